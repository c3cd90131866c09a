/*
 * Wraps a JTable in a scroll pane and pairs each table row with an object kept in
 * ObjetosAsociados, so a selected row can be turned back into the domain object it shows.
 * AgnadeFila and BorraTabla update the table model and the vector together, which keeps row i
 * matched to element i. The selection helpers return an object or an index only when exactly one
 * in-range row is selected. The subclasses build on this to list relations, attributes and keys.
 */
package gui;

import welbeVan.Relacion;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

//Clase GUILista
//--------------

public class GUILista extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	// ATRIBUTOS

    public JTable Tabla;
	/**
	 * Parallel to the table rows: element i belongs to row i, and it is null where a subclass adds
	 * a row with no object.
	 */
	public Vector ObjetosAsociados;
	/**
	 * Read by the model for every cell, so the whole table is either editable or read-only.
	 */
	private Boolean Editable;

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------
    
    public GUILista(String nombres_columnas[],Boolean pEditable)
    {
		DefaultTableModel modelo;

		Editable = pEditable;
		this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The anonymous model overrides isCellEditable so that the single Editable flag governs
		// all cells.
		modelo = new DefaultTableModel (nombres_columnas,0)
		{
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column)
			{
				return Editable;
    		}
  		};

  		Tabla = new JTable(modelo);
  		Tabla.setBorder(BorderFactory.createLineBorder(Color.lightGray));

  		setViewportView(Tabla);

		ObjetosAsociados = new Vector();
    }

    public void AgnadeFila(String nombre_FilaNueva[],Object NuevoObjeto)
    {
		((DefaultTableModel)Tabla.getModel()).addRow(nombre_FilaNueva);
		// The object is appended right after the row, keeping both sequences the same length.
		ObjetosAsociados.add(NuevoObjeto);
    }

    public void BorraTabla()
    {
		((DefaultTableModel)Tabla.getModel()).setRowCount(0);
		ObjetosAsociados.clear();
    }

    public boolean estaVacia()
    {
		return ObjetosAsociados.isEmpty();
	}
    
    public Object ElementoSeleccionado()
    {
		Object objeto;

		// Needs a row index within range and exactly one selected row; with no selection or a
		// multiple selection the result is null.
		if ((Tabla.getSelectedRow()> -1) && (Tabla.getSelectedRow()<Tabla.getRowCount()) && (Tabla.getSelectedRowCount()==1))
		{
			objeto = ObjetosAsociados.elementAt(Tabla.getSelectedRow());
		}
		else objeto = null;

		return objeto;
	}

    public int ElementoSeleccionadoInd()
    {
		if ((Tabla.getSelectedRow()> -1) && (Tabla.getSelectedRow()<Tabla.getRowCount()) && (Tabla.getSelectedRowCount()==1))
		{
			return Tabla.getSelectedRow();
		}
		else return -1;
	}

	/**
	 * Linear search that casts each associated object to Relacion and returns the index of the
	 * first one with the given identificador, or -1 if none matches.
	 */
	public int BuscarElemento(int id)
	{
		for(int i=0;i<ObjetosAsociados.size();i++)
		{
			if(((Relacion)ObjetosAsociados.elementAt(i)).identificador==id) return i;
		}
		return -1;
	}

}
