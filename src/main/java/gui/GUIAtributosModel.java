/*
 * Supplies a Swing table model that shows a list of Atributo objects in four columns: name,
 * primary-key flag, not-null flag and type. Rows are kept in datos in insertion order.
 * agnadeAtributo appends a row and borraTabla empties the list, and each one notifies every
 * registered listener with an INSERT or DELETE event. setValueAt writes a cell back into its
 * Atributo, asks the relation selected in PanelDeTablas.LRelaciones to print its statement, and
 * then sends an update event for that cell.
 */
package gui;

import welbeVan.Atributo;
import welbeVan.Relacion;

import java.util.LinkedList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import paneles.PanelDeTablas;

class GUIAtributosModel implements TableModel{
	/**
	 * Registered table listeners, notified in registration order by each method that changes the
	 * data.
	 */
	private LinkedList suscriptores;
	private LinkedList datos;
	
	GUIAtributosModel(){
		suscriptores = new LinkedList();
		datos = new LinkedList();
	}
	
	public void addTableModelListener(TableModelListener l)
	{
		suscriptores.add(l);
	}
	
	public void removeTableModelListener(TableModelListener l)
	{
		suscriptores.remove(l);
	}
	
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// The row index is used directly as the position in datos.
		Atributo aux=(Atributo)datos.get(rowIndex);
		
		switch(columnIndex)
		{
			case 0:return aux.nombre;
			case 1:return aux.getEsClavePrimaria();
			case 2:return aux.esNoNulo;
			case 3:return aux.tipo;
			default:break;
		}
		return null;
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		Atributo aux=(Atributo)datos.get(rowIndex);
		
		switch(columnIndex)
		{
			case 0:aux.nombre=(String)value;break;
			case 1:aux.setEsClavePrimaria(((Boolean)value).booleanValue());break;
			case 2:aux.esNoNulo=((Boolean)value).booleanValue();break;
			case 3:aux.tipo=(String)value;break;
			default:break;
		}
		Relacion actual;
		// The selected relation is refreshed before listeners hear of the change, and this step is
		// skipped when nothing is selected.
		if(( actual = PanelDeTablas.LRelaciones.ElementoSeleccionado() )!=null)
			actual.ImprimirSentencia();
		
		TableModelEvent e = new TableModelEvent(this, rowIndex, rowIndex, columnIndex);
		for(int i=0;i<suscriptores.size();i++)
		{
			TableModelListener aux2 = (TableModelListener)suscriptores.get(i);
			aux2.tableChanged(e);
		}
	}
	
	public void agnadeAtributo(Atributo a)
	{
		datos.add(a);
		// The new row is always last, so adding to three rows gives first and last index 3.
		TableModelEvent e = new TableModelEvent(this, getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		for(int i=0;i<suscriptores.size();i++)
		{
			TableModelListener aux = (TableModelListener)suscriptores.get(i);
			aux.tableChanged(e);
		}
	}
	
	public void borraTabla()
	{
		int tam=datos.size();
		
		// An empty table sends no event.
		if(tam>0)
		{
			// The list is cleared before notifying, so listeners already see zero rows while the
			// event covers the old rows 0 to tam-1.
			datos.clear();
			TableModelEvent e = new TableModelEvent(this, 0, tam-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
			
			for(int i=0;i<suscriptores.size();i++)
			{
				TableModelListener aux = (TableModelListener)suscriptores.get(i);
				aux.tableChanged(e);
			}
		}
	}
	
	public Class getColumnClass(int columna){
		
		// The column type is taken from the value in the first row.
		Object a=getValueAt(0, columna);

		return a.getClass();
	}
	
	public int getColumnCount(){
		
		/**
		 * Número de columnas que va a tener la tabla
		 */
		return 4;
	}
	
	public String getColumnName(int columna)
	{
		switch(columna)
		{
			case 0:return "Atributo";
			case 1:return "Clave primaria";
			case 2:return "No nulo";
			case 3:return "Tipo";
			default:break;
		}
		return null;
	}
	
	public int getRowCount()
	{
		/**
		 * Número de filas que va a tener la tabla
		 */
		return datos.size();
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// No cell can be edited from the table view.
		return false;
	}
	
	
}
