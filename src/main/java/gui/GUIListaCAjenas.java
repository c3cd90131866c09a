/*
 * Lists a Relacion's foreign keys as rows of the form (a,b) referencia a R(x,y), joining
 * consecutive foreign-key attributes that share a referenced relation id. Each referenced
 * attribute is looked up once, in the relation found by its id, without trying other relations.
 */
package gui;

import welbeVan.Atributo;
import welbeVan.Relacion;

//Clase GUIListaCAjenas
//--------------------
public class GUIListaCAjenas extends GUILista
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	protected static final String NOMBRE_COLUMNAS[] =  {"Claves ajenas"};

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------

    public GUIListaCAjenas()
    {
		super(NOMBRE_COLUMNAS,false);
    }

	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}

    public void Recargar(Relacion pRelacion)
    {
		int i;
		String atrib;
		String referencia;

		Atributo ajena;
		Atributo aux;
		Relacion relacion;

		atrib = "";
		referencia = "";
		int maximo = pRelacion.numeroDeAjenas();
		BorraTabla();
		
		for (i = 0; i < maximo; i++)
		{
			ajena = (Atributo)pRelacion.VerAjena(i);
			relacion =  (Relacion)Relacion.VerRelacionId(ajena.referencia);
			aux = (Atributo)relacion.VerAtributoId(ajena.identificador);

			atrib = atrib + ajena.nombre;
			referencia = referencia + aux.nombre;
			if ((i+1)<maximo)
			{
				// Adjacent keys to the same relation id extend the open row, and a change of
				// relation or the last key closes it with a null object. Foreign keys a to R.x and
				// b to R.y give the row (a,b) referencia a R(x,y).
				if(ajena.referencia == ((Atributo)pRelacion.VerAjena(i+1)).referencia)
				{
					atrib = atrib + ",";
					referencia = referencia + ",";
				}
				else
				{
					AgnadeFila(new String[] {"(" + atrib + ") referencia a " + relacion.nombre + "(" + referencia + ")"},null);
					atrib = "";
					referencia = "";
				}
			}
			else AgnadeFila(new String[] {"(" + atrib + ") referencia a " + relacion.nombre + "(" + referencia + ")"},null);
		}

		pRelacion.ImprimirSentencia();
		repaint();
    }
}
