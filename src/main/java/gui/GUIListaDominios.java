package gui;

import welbeVan.Dominio;

/**
 * 
 *
 * Clase implementada de la clase abstracta GUILista que es capaz de mostrar una tabla con
 * los dominios definidos y guardados en la clase Dominio.
 * 
 * 
 * @see GUILista
 * @see Dominio
 * */

public class GUIListaDominios extends GUILista 
{	
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Dominio","Tipo"};
		
	/**
	 * Constructor 
	 * */
	public GUIListaDominios()
	{		
		super (NOMBRE_COLUMNAS,false);
	}
	
	/**
	 * Devuelve el objeto Dominio que se encuentra seleccionado de la tabla.
	 * @return el objeto Dominio que se encuentra seleccionado de la tabla
	 * */
	
	public  Dominio ElementoSeleccionado(){
		return (Dominio) super.ElementoSeleccionado();
	}
	
	/**
	 * Devuelve el identificador de la fila seleccionada significando que cada fila corresponde a un dominio
	 * y a la vez corresponde a la posicion en el vector de dominios en la clase Dominio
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
	 * Recarga la tabla con los datos cargados en la clase Dominio.
	 * */
	
	public void Recargar()
	{
		int i;
		Dominio domin;
		
		BorraTabla();	
            
		// Rows follow Dominio's index order. This keeps the selected row index equal to the
		// domain's position, as ElementoSeleccionadoInd promises.
		for (i=0 ; i<Dominio.numeroDeDominios(); i++)
		{
			domin = (Dominio) Dominio.VerDominio(i);			
			AgnadeDominio(domin);
		}
		
		repaint();		
	}
	
	/**
	 * Agnade un dominio a las filas de la tabla.
	 * */

	public void AgnadeDominio(Dominio domin)
	{
		// nombre goes under "Dominio" and tipo under "Tipo". The Dominio object is kept with the
		// row, and ElementoSeleccionado casts it back.
		AgnadeFila(new String [] {domin.nombre,domin.tipo},domin);
	}
}
