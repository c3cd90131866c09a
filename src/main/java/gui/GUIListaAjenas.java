/*
 * Shows the foreign keys of a Relacion in a read-only one-column list, one row per referenced
 * group, in the form (a,b) referencia a R(x,y). Recargar walks the relation's foreign-key
 * attributes in order and looks up the referenced relation and attribute for each. Consecutive
 * attributes that point to the same relation are joined into one row before it is added.
 */
package gui;

import welbeVan.Atributo;
import welbeVan.Relacion;

//Clase GUIListaAjenas
//--------------------
public class GUIListaAjenas extends GUILista
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	protected static final String NOMBRE_COLUMNAS[] =  {"Claves ajenas"};

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------

    public GUIListaAjenas()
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
		int pendiente;

		String atrib;
		String referencia;

		Atributo ajena;
		Atributo aux;
		Relacion relacion;


		atrib = "";
		referencia = "";
		int maximo = pRelacion.numeroDeAjenas();
		BorraTabla();
		pendiente = 0;

		// For foreign keys a to R.x, b to R.y and c to S.z, the rows are (a,b) referencia a R(x,y)
		// and (c) referencia a S(z).
		for (i = 0; i < maximo; i++)
		{
			// If the first relation found for the id lacks the attribute, VerRelacionId is called
			// again with j = 1, 2, ... until a relation that holds it is returned.
			int j = 1;
			ajena = (Atributo)pRelacion.VerAjena(i);
			relacion =  (Relacion)Relacion.VerRelacionId(ajena.referencia);
			aux = (Atributo)relacion.VerAtributoId(ajena.identificador);

			while(aux==null)
			{
				relacion =  (Relacion)Relacion.VerRelacionId(ajena.referencia,j);
				aux = (Atributo)relacion.VerAtributoId(ajena.identificador);
				j++;
			}

			atrib = atrib + ajena.nombre;

			// pendiente is set when the previous foreign key repeated the same referenced
			// attribute; the attribute is then looked up again with a second argument of 1 instead
			// of the plain lookup.
			if(pendiente!=0)
			{
				aux = (Atributo)relacion.VerAtributoId(ajena.identificador,1);
				pendiente = 0;
			}

			referencia = referencia + aux.nombre;

			if ((i+1)<maximo)
			{
				ajena = (Atributo)pRelacion.VerAjena(i+1);
				// Same referenced relation but a different attribute: both strings get a comma and
				// the row stays open.
				if((ajena.referencia == ((Atributo)pRelacion.VerAjena(i)).referencia)&&(ajena.identificador != ((Atributo)pRelacion.VerAjena(i)).identificador))
				{
				atrib = atrib + ",";
				referencia = referencia + ",";
				}
				else if ((ajena.referencia == ((Atributo)pRelacion.VerAjena(i)).referencia)&&(ajena.identificador == ((Atributo)pRelacion.VerAjena(i)).identificador)&&(aux.referencia>-1))
				{
					// Same relation and same attribute id, where the matched attribute has a
					// reference of 0 or more: the row stays open, and pendiente marks the next key
					// for the alternate lookup.
					pendiente = 1;
					atrib = atrib + ",";
					referencia = referencia + ",";
				}
				else
				{
					// Any other case closes the group. The row is added with a null object, so
					// ElementoSeleccionado on this list returns null.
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
