package gui;

import welbeVan.Figura;
import welbeVan.Relacion;

import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * One editable column of relation names; this model keeps its own listener list and notifies
 * listeners itself.
 */
class GUITableModelRelaciones implements TableModel
{
	private LinkedList suscriptores = new LinkedList();
	private LinkedList datos = new LinkedList();	
	
	public void addTableModelListener(TableModelListener l){
		suscriptores.add(l);
	}
	
	/**
	 * Metodo: getValueAt
	 * 
	 * Variables:
	 * f : int
	 * c : int
	 */
	public Object getValueAt(int f, int c)
	{
		Relacion r = (Relacion) datos.get(f);
		
		switch (c){
		case 0: return r.nombre;
		default: return null;
		}
	}
	
	/**
	 * Metodo: setValueAt
	 * 
	 * Variables:
	 * valor : Object
	 * f : int
	 * c : int
	 */
	public void setValueAt(Object valor, int f, int c)
	{
		Relacion rel = (Relacion) datos.get(f);
		// The figure shares the relation's identificador, so a new name is checked against figure
		// names.
		Figura fig = (Figura) Figura.VerFiguraId(rel.identificador);
			
		switch (c){
		case 0: {
				// A repeated name is refused with a dialog and the old name stays, but listeners
				// are still notified.
				if(fig.NombreRepetido((String) valor) == true)
				{
					JOptionPane.showMessageDialog(null,"Ya existe otro figura con ese nombre","Error",JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					rel.nombre = (String) valor;
					
					// Only figures of tipo 0 or 1 take the new name as well.
					if(fig.tipo == 0 || fig.tipo == 1)
					{
						fig.nombre = rel.nombre;
					}
				}
				
		}
		}
		// Runs after every edit, refused or not.
		rel.ImprimirSentencia();
		
		//Notificar a los suscriptores acerca de los cambios
		TableModelEvent changeEvent = new TableModelEvent(this, f, f, c);
		for (int i=0; i < suscriptores.size(); ++i){
			((TableModelListener)suscriptores.get(i)).tableChanged(changeEvent);
		}
	}
	
	/**
	 * Metodo: agnadeRelacion
	 * 
	 * Variables:
	 * r : Relacion
	 */
	public void agnadeRelacion(Relacion r)
	{
		// Rows are appended, so the insert event names the last row; with three relations that is
		// row 2.
		datos.add(r);
		
		//Notificar a los suscriptores acerca de los cambios
		TableModelEvent changeEvent = new TableModelEvent(this, getRowCount()-1,
				getRowCount()-1, TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT);
		for (int i=0; i < suscriptores.size(); ++i){
			((TableModelListener)suscriptores.get(i)).tableChanged(changeEvent);
		}
	}
	
	public void borraTabla()
	{
		// The size is kept before clearing because it gives the removed range.
		int r = datos.size();
		
		// An empty table sends no event.
		if(r > 0)
		{
			// ALL_COLUMNS as the event type equals DELETE (-1), so listeners see rows 0 to r-1
			// removed, for example 0 to 2 for three rows.
			datos.clear();
			
			//Notificar a los suscriptores acerca de los cambios
			TableModelEvent changeEvent = new TableModelEvent(this, 0, r-1, 
					TableModelEvent.ALL_COLUMNS, TableModelEvent.ALL_COLUMNS);
			for (int i=0; i < suscriptores.size(); ++i){
				((TableModelListener)suscriptores.get(i)).tableChanged(changeEvent);
			}
		}
	}
	
	/**
	 * Metodo: getColumnClass
	 * 
	 * Variables: 
	 * c : int
	 */
	public Class getColumnClass(int c)
	{
		// Takes the class from row 0, so it needs at least one row.
		return getValueAt(0, c).getClass();
	}

	public int getColumnCount() 
	{
		return 1;
	}

	/**
	 * Metodo: getColumnName
	 * 
	 * Variables:
	 * c : int
	 */
	public String getColumnName(int c)
	{
		switch (c){
		case 0: return "Tablas";
		}
		return null;
	}

	public int getRowCount()
	{
		return datos.size();
	}

	/**
	 * Metodo: isCellEditable
	 * 
	 * Variables:
	 * f : int
	 * c : int
	 */
	public boolean isCellEditable(int f, int c) {
		// Every cell is editable, so setValueAt decides which names are accepted.
		return true;
	}

	
	public void removeTableModelListener(TableModelListener l) {
		suscriptores.remove(l);
	}
}
