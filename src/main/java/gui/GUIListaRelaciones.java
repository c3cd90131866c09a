package gui;

import welbeVan.Relacion;

import paneles.PanelDeTablas;

/**
 * Tabla que muestra las relaciones existentes construidas desde el diagrama ER.
 * Se actualiza con los datos obtenidos de la clase Relacion.
 * 
 * @see Relacion
 */

public class GUIListaRelaciones extends GUITablaRelaciones
{	
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Tablas"};
	
	/** 
	 * Constructor 
	 * */
	
	public GUIListaRelaciones()
	{		
		super (NOMBRE_COLUMNAS);
	}
	
	public  Relacion ElementoSeleccionado(){
		return (Relacion) super.ElementoSeleccionado();
	}
	
	/** Borra todos los datos de la tabla. */
	public void Limpiar()
	{
		BorraTabla();
		// Emptying the relations also empties the restrictions list shown in PanelDeTablas.
		PanelDeTablas.LRestricciones.Limpiar();
		repaint();
	}
	
	/** Recarga la lista con los datos guardados en la clase Relacion. */
	
	public void Recargar()
	{
		int i;
		Relacion relac;					
		
		BorraTabla();	
            
		// Escribo las tablas de las relaciones guardadas
		for (i=0 ; i<Relacion.numeroDeRelaciones() ; i++)
		{
			relac = (Relacion) Relacion.VerRelacion(i);			
			AgnadeRelacion(relac);
		}
			
		repaint();
		
		// The restrictions list is reloaded after the relations, so both lists reflect the same
		// data.
		PanelDeTablas.LRestricciones.Recargar();		
	}
		
	/** Agrega la relacion dada<br>
	 * @param relac la relacion a agregar. */
	public void AgnadeRelacion(Relacion relac)
	{
		// Only the relation object is passed. The row's text is built from it by the one-argument
		// AgnadeFila.
		AgnadeFila(relac);
	}
}
