package gui;

import welbeVan.NormaRelacion;

import javax.swing.ListSelectionModel;

/**
 * Tabla que muestra la lista de relaciones normalizadas existentes.
 * Es capaz de mostrar las relaciones no normalizadas en su estado 
 * original para una posterior normalizacion.
 * 
 * @see GUITablaRelacionesN
 */

public class GUIListaRelacionesN extends GUITablaRelacionesN
{	
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Tablas"};

	/*
	 * Si cierto se muestran las relaciones normalizadas, sino las relaciones no normalizadas listas a normalizar
	 */
	private boolean normalizado;
	
	public GUIListaRelacionesN(boolean normal)
	{
		super (NOMBRE_COLUMNAS);
		// Fixed for the table's life. It decides which NormaRelacion list Recargar reads.
		normalizado = normal;
		Tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	public  NormaRelacion ElementoSeleccionado(){
		return (NormaRelacion) super.ElementoSeleccionado();
	}
	
	public  int ElementoSeleccionadoInd(){
		// Reads the view's selection directly, which is -1 when no row is selected.
		return Tabla.getSelectedRow();
	}
	
	/** Borra todos los datos de la tabla. */
	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}
	
	/** Recarga la tabla con los datos obtenidos de la clase NormaRelacion. */
	public void Recargar()
	{
		int i;
		NormaRelacion relac;
		
		BorraTabla();	
		// When true, lists the normalized relations; otherwise lists the original relations still
		// awaiting normalization.
		if (normalizado)
		{
			for (i=0 ; i<NormaRelacion.numeroDeNormalizadas() ; i++)
			{
				relac = (NormaRelacion) NormaRelacion.VerNormalizada(i);			
				AgnadeRelacion(relac);
			}
		}
		else
		{
			for (i=0 ; i<NormaRelacion.numeroDeRelaciones() ; i++)
			{
				relac = (NormaRelacion) NormaRelacion.VerRelacion(i);			
				AgnadeRelacion(relac);
			}
		}
		
		repaint();
	}
	
	/** Agrega la relacion normalizada dada al final de la tabla.
	 * @param relac NormaRelacion que agregar.*/
	public void AgnadeRelacion(NormaRelacion relac)
	{
		AgnadeFila(relac);
	}
}
