package gui;

import welbeVan.Figura;

/**
 * 
 *
 * Clase implementada de la clase abstracta GUILista que es capaz de mostrar una tabla con
 * las figuras de ciertos tipos existentes.
 * 
 * 
 * @see GUILista
 * @see Figura
 * */

public class GUIListaTiposER extends GUILista 
{	
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Elemento"};
	
	/**
	 * Constructor 
	 * */
	public GUIListaTiposER()
	{		
		super (NOMBRE_COLUMNAS,false);
		// The table is filled as soon as it is built.
		Recargar();
	}
	
	/**
	 * Devuelve el objeto Figura que se encuentra seleccionado de la tabla.
	 * @return el objeto Figura que se encuentra seleccionado de la tabla
	 * */
	
	public  Figura ElementoSeleccionado(){
		return (Figura) super.ElementoSeleccionado();
	}
	
	/**
	 * Devuelve el identificador de la fila seleccionada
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
	 * Recarga la tabla con los datos cargados en la clase Figura.
	 * */
	
	public void Recargar()
	{
		int i;
		Figura contenedor;
		
		BorraTabla();	
            
		// Only types 0, 1, 4 and 5 are listed, so a row index does not match the figure's index in
		// Figura. Get the figure through ElementoSeleccionado instead.
		for (i=0 ; i<Figura.numeroDeFiguras(); i++)
		{
			contenedor = (Figura) Figura.VerFigura(i);
			// Solo las figuras de los tipos 0, 1, 4 y 5
			if (contenedor.tipo == 0 || contenedor.tipo == 1 || contenedor.tipo == 4 || contenedor.tipo == 5)
				AgnadeFigura(contenedor);
		}

		repaint();		
	}
	
	/**
	 * Agnade una figura a las filas de la tabla.
	 * */

	public void AgnadeFigura(Figura contenedor)
	{
		// Only the name is shown, and the Figura is stored with the row for ElementoSeleccionado.
		AgnadeFila(new String[] {contenedor.nombre},contenedor);
	}
	
}
