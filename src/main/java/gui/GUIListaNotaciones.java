package gui;

import welbeVan.Notacion;

/**
 * 
 *
 * Clase implementada de la clase abstracta GUILista que es capaz de mostrar una tabla con
 * las notaciones definidas y guardadas en la clase Notacion.
 * 
 * 
 * @see GUILista
 * @see Notacion
 * */

public class GUIListaNotaciones extends GUILista 
{	
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Notaciones"};
		
	/**
	 * Constructor 
	 * */
	public GUIListaNotaciones()
	{		
		super (NOMBRE_COLUMNAS,false);
		// The table is filled as soon as it is built.
		Recargar();
	}
	
	/**
	 * Devuelve el objeto Notacion que se encuentra seleccionado de la tabla.
	 * @return el objeto Notacion que se encuentra seleccionado de la tabla
	 * */
	
	public  Object ElementoSeleccionado(){
		return super.ElementoSeleccionado();
	}
	
	/**
	 * Devuelve el identificador de la fila seleccionada significando que cada fila corresponde a una notacion
	 * @return el identificador de la fila seleccionada
	 * */
	
	public  int ElementoSeleccionadoInd(){
		return super.ElementoSeleccionadoInd();
	}
	
	/**
	 * Borra todos los datos de la tabla.
	 * */
	
	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}
	
	/**
	 * Agrega a la tabla las notaciones cargadas en la clase Notacion.
	 * Son dos tipos de datos: las notaciones por defecto y las del usuario.
	 * */
	
	public void Recargar()
	{
		int i;
		Notacion notacion;
		
		// Rows are appended to whatever the table already holds, since nothing is cleared here;
		// Limpiar empties it. Default notations come first, then user ones. With 3 defaults, user
		// notation 0 sits at row 3.
		for (i=0 ; i<Notacion.notacionesDefecto.size(); i++)
		{
			notacion = (Notacion) Notacion.notacionesDefecto.elementAt(i);			
			AgnadeFila(new String [] {notacion.nombre},notacion);
		}
		
		for (i=0 ; i<Notacion.notacionesUsuario.size(); i++)
		{
			notacion = (Notacion) Notacion.notacionesUsuario.elementAt(i);			
			AgnadeFila(new String [] {notacion.nombre},notacion);
		}
		
		repaint();		
	}
	
}
