/*
 * Lists the foreign keys of a NormaRelacion in the same (a,b) referencia a R(x,y) form, grouping
 * consecutive foreign-key attributes by referenced relation id. The normalizadas flag given at
 * construction decides how the referenced relation is first looked up, and only one row can be
 * selected at a time.
 */
package gui;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import javax.swing.ListSelectionModel;

//Clase GUIListaAjenasN
//---------------------
public class GUIListaAjenasN extends GUILista
{
    
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	protected static final String NOMBRE_COLUMNAS[] =  {"Claves ajenas"};

	// ATRIBUTOS
	
	private boolean normalizadas;
	// COMPORTAMIENTO

    //Metodos publicos
    //----------------
    
    public GUIListaAjenasN(boolean normalizadas)
    {
		super(NOMBRE_COLUMNAS,false);
		Tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.normalizadas = normalizadas;
    }

	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}
    
    public void Recargar(NormaRelacion pRelacion)
    {
		int i;
		String atrib;
		String referencia;

		NormaAtributo ajena;
		NormaRelacion relacion;

		atrib = "";
		referencia = "";
		int maximo = pRelacion.numeroDeAjenas();
		BorraTabla();
		
		for (i = 0; i < maximo; i++)
		{
			int j = 1;
			ajena = (NormaAtributo)pRelacion.VerAjena(i);
			
			// With normalizadas set, the first lookup passes an explicit index of 0; otherwise the
			// one-argument lookup is used. Either way, indexes 1, 2, ... are tried in turn until
			// the found relation holds the attribute.
			if (normalizadas) relacion =  (NormaRelacion)NormaRelacion.VerRelacionId(ajena.referencia,0);
			else relacion =  (NormaRelacion)NormaRelacion.VerRelacionId(ajena.referencia);
			
			NormaAtributo aux = (NormaAtributo)relacion.VerAtributoId(ajena.identificador);
			while(aux==null)
			{
				relacion=(NormaRelacion)NormaRelacion.VerRelacionId(ajena.referencia,j);
				aux = (NormaAtributo)relacion.VerAtributoId(ajena.identificador);
				j++;
			}

			atrib = atrib + ajena.nombre;
			referencia = referencia + aux.nombre;
			if ((i+1)<maximo)
			{
				// Grouping checks only the referenced relation id, so adjacent keys to the same
				// relation share a row even when they repeat an attribute.
				if(ajena.referencia == ((NormaAtributo)pRelacion.VerAjena(i+1)).referencia)
				{
					atrib = atrib + ",";
					referencia = referencia + ",";
				}
				else
				{
					// Rows carry no object, so a selected row cannot be mapped back to an
					// attribute.
					AgnadeFila(new String[] {"(" + atrib + ") referencia a " + relacion.nombre + "(" + referencia + ")"},null);
					atrib = "";
					referencia = "";
				}
			}
			else AgnadeFila(new String[] {"(" + atrib + ") referencia a " + relacion.nombre + "(" + referencia + ")"},null);
		}
		
		repaint();
    }

}
