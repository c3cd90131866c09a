package gui;

import welbeVan.MetodoUML;
import welbeVan.ParametroUML;

/**
 * Tabla que muestra la lista de parametros de un metodo.
 * Se actualiza con los datos obtenidos de la clase MetodoUML.
 * 
 * @see MetodoUML
 */

public class GUIListaParametros extends GUILista
{
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Nombre","Dominio"};
	
	MetodoUML m;
	
	/** 
	 * Constructor 
	 * @param meto objeto metodo del que obtener sus parametros.
	 * */
		
	public GUIListaParametros(MetodoUML meto)
	{
		super (NOMBRE_COLUMNAS,false);
		// The method is kept so Recargar can rebuild the rows from its current parameters at any
		// time.
		m = meto;
	}
	
	public  ParametroUML ElementoSeleccionado(){
		return (ParametroUML) super.ElementoSeleccionado();
	}
	
	public  int ElementoSeleccionadoInd(){
		return super.ElementoSeleccionadoInd();
	}
	
	/** Borra todos los datos de la tabla. */
	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}
	
	/** Recarga la lista con los datos guardados en el objeto MetodoUML. */
	public void Recargar()
	{
		BorraTabla();	
            
		// Rows follow parameter order, so row index equals the parameter's index in m.
		for (int i=0 ; i<m.NumeroParametros() ; i++)
		{
			AgnadeParametro((ParametroUML) m.VerParametro(i));
		}
		
		repaint();		
	}
	
	/** Agrega una fila a la tabla
	 * @param par un ParametroUML que se guarda como referencia para la fila. */
	public void AgnadeParametro(ParametroUML par)
	{
		// The ParametroUML is stored with the row, and ElementoSeleccionado casts it back.
		AgnadeFila(new String [] {par.nombre(),par.dominio()},par);
	}
	
}
