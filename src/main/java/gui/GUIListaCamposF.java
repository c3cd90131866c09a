package gui;

import welbeVan.Conector;
import welbeVan.Figura;

import java.util.Vector;

/**
 * 
 *
 * Clase implementada de la clase abstracta GUILista que es capaz de mostrar una tabla con los atributos de una coleccion de figuras.
 * Este objeto no permite su edicion dentro de la tabla.
 * 
 * @see GUILista
 * @see Figura
 * */

public class GUIListaCamposF extends GUILista 
{	
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Atributos"};

	/**
	 * Constructor 
	 * */
	public GUIListaCamposF()
	{
		super (NOMBRE_COLUMNAS,false);
	}
	
	/**
	 * Recarga la lista en funcion de los conectores de la figura pasado como parametro, donde cada conector describe un atributo de la figura
	 * @param fig la figura cuyo conjunto de conectores pueden o no representar atributos
	 * */
	
	public void Recargar(Figura fig)
        {
		int i;
		Figura azar;
		
		BorraTabla();	
            
		// Each connector points to a figure by id through its destino field. Only destinations of
		// type 2 or 3 become rows, so the table can have fewer rows than the figure has
		// connectors.
		for (i=0 ; i<fig.numeroDeConectores() ; i++)
		{
			azar = (Figura) Figura.VerFiguraId(((Conector) fig.VerConector(i)).destino);
			// Tipos 2 y 3: atributos
			if (azar.tipo == 2 || azar.tipo == 3)
				AgnadeFila(new String[] {azar.nombre.replaceAll(" ","_")},azar);  //Para los atributos con espacios
		}
		
		try
		{
			// Selects the first row. With no attribute rows this throws, and the empty catch
			// leaves the table with no selection.
			Tabla.setRowSelectionInterval(0, 0);
		}
		catch (Exception e) {}
		
		repaint();		

	}
	
	/**
	 * Devuelve el número de atributos seleccionados en la tabla
	 * @return el número de atributos seleccionados en la tabla
	 * */
	
	public int numElementosSeleccionados()
	{
		return Tabla.getSelectedRowCount();
	}
	
	/**
	 * Devuelve un Vector con los identificadores de los atributos seleccionados de la tabla
	 * @return un Vector con los identificadores de los atributos seleccionados de la tabla
	 * */
	
	public Vector ElementosSeleccionados()
	{
		Vector res = new Vector();
		int i;
		
		// Assumes row i shows the figure stored at index i of ObjetosAsociados. Identifiers come
		// back in table order, and the Vector is empty when nothing is selected.
		for (i=0 ; i<ObjetosAsociados.size() ; i++)
		{
			if (Tabla.isRowSelected(i))
			{
				res.add(Integer.valueOf(((Figura)ObjetosAsociados.elementAt(i)).identificador));
			}
		}
		
		return res;
	}
}
