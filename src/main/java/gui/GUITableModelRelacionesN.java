/*
 * Table model that shows a list of NormaRelacion objects in one editable column holding each
 * object's nombre. Rows live in datos and listeners in suscriptores. agnadeRelacion, borraTabla
 * and setValueAt each change the rows and then pass an event describing the affected rows to every
 * registered listener's tableChanged.
 */
package gui;

import welbeVan.NormaRelacion;

import java.util.LinkedList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class GUITableModelRelacionesN implements TableModel {
	private LinkedList suscriptores = new LinkedList();
	private LinkedList datos = new LinkedList();

	public void addTableModelListener(TableModelListener l) {
		this.suscriptores.add(l);
	}

	public void removeTableModelListener(TableModelListener l){
		this.suscriptores.remove(l);
	}

	public Object getValueAt(int row, int column){
		// Only column 0 maps to a field; any other column yields null.
		NormaRelacion da = (NormaRelacion) this.datos.get(row);
		switch(column){
		case 0:
			return da.nombre;
		default:
			return null;
		}
	}

	// metodo que establece un valor en la casilla (fila y columna)
	public void setValueAt(Object valor,int row, int column){
		NormaRelacion da = (NormaRelacion)this.datos.get(row);
		switch(column){
		case 0:
			da.nombre=(String)valor;
			break;
		default:
		}
		// The update event is sent for the row even when the column is not 0 and nothing was
		// stored.
		TableModelEvent te = new TableModelEvent(this,row,row,column);
		for(int i = 0; i < this.suscriptores.size(); i++){
			TableModelListener tml = (TableModelListener) this.suscriptores.get(i);
			tml.tableChanged(te);
		}

	}

	public void agnadeRelacion(NormaRelacion norma) {
		this.datos.add(norma);
		// After the add, the new row sits at getRowCount()-1, so adding to a 3-row table reports
		// an insert at row 3.
		TableModelEvent te = new TableModelEvent(this,this.getRowCount()-1,this.getRowCount()-1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT);

		for(int i=0;i<this.suscriptores.size(); i++) {
			TableModelListener tml=(TableModelListener)this.suscriptores.get(i);
			tml.tableChanged(te);
		}
	}

	public void borraTabla() {
		int count=this.datos.size();
		// An empty table sends no event, since a DELETE range of 0 to -1 would name no rows.
		if(count>0) {
			this.datos.clear();
			TableModelEvent te=new TableModelEvent(this,0,count-1,TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE);
			for(int i=0;i<this.suscriptores.size();i++) {
				TableModelListener tml=(TableModelListener)this.suscriptores.get(i);
				tml.tableChanged(te);
			}
		}
	}

	public Class getColumnClass(int columnIndex){
		return this.getValueAt(0,columnIndex).getClass();
	}

	public int getColumnCount(){
		return 1;
	}

	public String getColumnName(int column){
		switch(column){
		case 0:
			return "Tablas";
		default:
			return null;
		}
	}

	public int getRowCount() {
		return this.datos.size();
	}

	public boolean isCellEditable(int rowIndex, int columndIndex) {
		return true;
	}


}
