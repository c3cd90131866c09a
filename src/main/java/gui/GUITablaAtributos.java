/*
 * Scroll pane wrapping a JTable over an attribute table model, with a parallel vector holding each
 * row's Atributo. Rows are added and cleared in both together, so the selected row maps back to
 * its Atributo.
 */
package gui;

import welbeVan.Atributo;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;

public class GUITablaAtributos extends JScrollPane
{	
	private static final long serialVersionUID = 1L;
	
	public JTable Tabla;
	public GUIMiTableModel Modelo;
	
	protected Vector ObjetosAsociados;

	public GUITablaAtributos(String[] titulos)
	{	
		super();
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
    	Tabla = new JTable();
    	Modelo = new GUIMiTableModel();
    	ObjetosAsociados = new Vector();
        Tabla.setModel(Modelo);
        Modelo.addTableModelListener(Tabla);

        Tabla.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        //Estableciendo el JComboBox para el tipo
        TableColumn tipos=Tabla.getColumnModel().getColumn(3);
    	GUISeleccionTipo GTipo=new GUISeleccionTipo(true);
    	tipos.setCellEditor(new DefaultCellEditor(GTipo));
        
//      Insertando la tabla en la JScrollPane
        this.setViewportView(Tabla);
    }
	
	/**
	 * Metodo: AgnadeFila
	 * 
	 * Variables:
	 * atributo
	 */
	protected void AgnadeFila(Atributo atributo)
	{
		Modelo.agnadeAtributo(atributo);
		ObjetosAsociados.add(atributo);
	}
	
	protected void BorraTabla()
	{
		Modelo.borraTabla();
		ObjetosAsociados.clear();
	}
	
	protected Object ElementoSeleccionado()
	{
		// Returns the row's Atributo only when exactly one in-range row is selected; no selection
		// or several rows give null.
		if (Tabla.getSelectedRow()>-1 && Tabla.getSelectedRow()<Tabla.getRowCount() && Tabla.getSelectedRowCount()==1)
			return ObjetosAsociados.elementAt(Tabla.getSelectedRow());
		else return null;
	}
	
}
