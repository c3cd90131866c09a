package gui;

import welbeVan.Dependencia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

/**
 * Tabla que muestra la lista de dependencias funcionales existentes.
 * Se actualiza cada vez que se agrega una nueva dependencia o se borra una.
 * 
 * @see Dependencia
 */

public class GUIListaDependenciasF extends GUILista implements MouseListener, ActionListener
{
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Dependencias funcionales"};
	
	private JPopupMenu menu;
	private JMenuItem borrar;
	
	
	/** 
	 * Constructor 
	 * */
	
	public GUIListaDependenciasF()
	{
		super (NOMBRE_COLUMNAS,false);
		// Single selection, so the popup and deletion always act on exactly one dependency.
		Tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Recargar();
	}
	
	/**
	 * Borra todos los datos de la tabla.
	 * */
	
	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}
	
	/** Recarga la lista con los datos guardados en la clase Dependencia. */
	public void Recargar()
	{
		int n, i;
		Dependencia depen;
		
		BorraTabla();	

		// Rows are rebuilt in the order of Dependencia.dependenciasER. Row index then equals
		// vector index, which actionPerformed relies on when deleting.
		n = Dependencia.dependenciasER.size();
		for (i=0 ; i<n ; i++)
		{
			depen = (Dependencia) Dependencia.dependenciasER.elementAt(i);
			AgnadeFila(new String[] {depen.imprime()},depen);
		}
		
		menu = new JPopupMenu();
		borrar = new JMenuItem("Borrar");
		menu.add(borrar);
		
		borrar.addActionListener(this);
		Tabla.removeMouseListener(this);
		Tabla.addMouseListener(this);

		repaint();		
	}
	
	
	public  String ElementoSeleccionado(){
		Object sel = super.ElementoSeleccionado();
		return sel == null ? null : ((Dependencia) sel).imprime();
	}
	
	public  int ElementoSeleccionadoInd(){
		return super.ElementoSeleccionadoInd();
	}
	
	/** Evento del raton.
	 * Si se hace click en tabla<tamaño, muestra un mendú despegable que permite borrar la fila seleccionada. */
	public void mouseClicked(MouseEvent ev)
	{		
        // The popup opens only for the right or middle button, and only while the selected row
        // index is below the size of dependenciasER.
        if (super.ElementoSeleccionadoInd() < Dependencia.dependenciasER.size() && (ev.getButton() == MouseEvent.BUTTON3 || ev.getButton() == MouseEvent.BUTTON2)) 
        {
            menu.show(ev.getComponent(),ev.getX(),ev.getY());	
        }
	}
	
	public void mousePressed(MouseEvent arg0) {}
	
	public void mouseReleased(MouseEvent arg0) {}
	
	public void mouseEntered(MouseEvent arg0) {}
	
	public void mouseExited(MouseEvent arg0) {}

	/** Borra la fila seleccionada.
	 * Evento disparado al seleccionar borrar desde el menú. */
	public void actionPerformed(ActionEvent evt)
	{
		int ind;
		
		// The selected row index is used directly as the position in dependenciasER. Recargar then
		// rebuilds the rows from the shortened vector, keeping indices aligned.
		ind = super.ElementoSeleccionadoInd();
		
		Dependencia.dependenciasER.removeElementAt(ind);
		Recargar();
	}				
}
