/*
 * Scroll pane showing attributes in a JTable over its own attribute model, while a parallel vector
 * stores each row's Atributo in the same order. Its add and clear methods are public, so other
 * classes can refill it directly.
 */
package gui;

import welbeVan.Atributo;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

public class GUITablaAtributosNoEditable extends JScrollPane
{	
	private static final long serialVersionUID = 1L;
	
	public JTable Tabla;
	public GUIAtributosModel Modelo;
	
	protected Vector ObjetosAsociados;

	public GUITablaAtributosNoEditable(String[] titulos)
	{	
		super();
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
    	Tabla = new JTable();
    	Modelo = new GUIAtributosModel();
    	ObjetosAsociados = new Vector();
        Tabla.setModel(Modelo);
        Modelo.addTableModelListener(Tabla);

        Tabla.setBorder(BorderFactory.createLineBorder(Color.lightGray));

//      Insertando la tabla en la JScrollPane
        this.setViewportView(Tabla);
    }
	
	/**
	 * Metodo: AgnadeFila
	 * 
	 * Variables:
	 * atributo : Atributo
	 */
	public void AgnadeFila(Atributo atributo)
	{
		Modelo.agnadeAtributo(atributo);
		ObjetosAsociados.add(atributo);
	}
	
	public void BorraTabla()
	{
		// Clears the model and the vector together so later rows start again at index 0 in both.
		Modelo.borraTabla();
		ObjetosAsociados.clear();
	}
	
	protected Object ElementoSeleccionado()
	{
		// Null for no selection or a multi-row selection.
		if (Tabla.getSelectedRow()>-1 && Tabla.getSelectedRow()<Tabla.getRowCount() && Tabla.getSelectedRowCount()==1)
			return ObjetosAsociados.elementAt(Tabla.getSelectedRow());
		else return null;
	}
}
