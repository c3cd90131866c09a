/*
 * Shows the attributes of a NormaRelacion in a single-selection table with name, primary-key and
 * not-null columns. Recargar lists primary-key attributes, then primary-key foreign keys, then the
 * remaining attributes and foreign keys. ElementoSeleccionado returns the selection as a
 * NormaAtributo.
 */
package gui;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import javax.swing.ListSelectionModel;

//Clase GUIListaAtributosN
//-----------------------

public class GUIListaAtributosN extends GUITablaAtributosN
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	protected static final String NOMBRE_COLUMNAS[] =  {"Atributo","Clave primaria","No nulo"};

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------

	public GUIListaAtributosN()
	{
		super(NOMBRE_COLUMNAS);
		Tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
    
    public NormaAtributo ElementoSeleccionado()
    {
		return (NormaAtributo)super.ElementoSeleccionado();
	}

	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}

    public void Recargar(NormaRelacion pRelacion)
    {
		int i;
		NormaAtributo atributo;

		// Unlike GUIListaAtributos, this reload does not refresh any foreign-key list.
		BorraTabla();
		
		for(i=0;i<pRelacion.numeroDeAtributos();i++)
		{
			atributo = (NormaAtributo)pRelacion.VerAtributo(i);
			// Reads the esClavePrimaria field directly; the same test decides all four passes, so
			// each attribute lands in exactly one of them.
			if (atributo.esClavePrimaria)
				AgnadeAtributo(atributo);
		}
		
		for(i=0;i<pRelacion.numeroDeAjenas();i++)
		{
			atributo = (NormaAtributo)pRelacion.VerAjena(i);
			if (atributo.esClavePrimaria)
				AgnadeAtributo(atributo);
		}
				
		for(i=0;i<pRelacion.numeroDeAtributos();i++)
		{
			atributo = (NormaAtributo)pRelacion.VerAtributo(i);
			if (!atributo.esClavePrimaria)
				AgnadeAtributo(atributo);
		}
		
		for(i=0;i<pRelacion.numeroDeAjenas();i++)
		{
			atributo = (NormaAtributo)pRelacion.VerAjena(i);
			if (!atributo.esClavePrimaria)
				AgnadeAtributo(atributo);
		}

		repaint();

	}

    public void AgnadeAtributo(NormaAtributo atributo)
    {
		AgnadeFila(atributo);
    }
}
