package gui;

import welbeVan.Figura;
import welbeVan.Relacion;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import paneles.PanelDeTablas;

/**
 * Tabla que muestra la lista de restricciones existentes.
 * Se actualiza con los datos de la clase Figura y Relacion.
 * 
 * Para mostrar todo el texto en una ventana, hay que pulsar dos veces con el raton
 * encima de una restriccion.<br>
 */

public class GUIListaRestricciones extends GUILista implements MouseListener, ActionListener
{
	private static final long serialVersionUID = 1L;
	protected static final String [] NOMBRE_COLUMNAS = {"Restricciones"};
	
	/**
	 * Fixed at construction. When true, relation restrictions are listed too and the delete popup
	 * is installed.
	 */
	private boolean tablas;
	
	private JPopupMenu menu;
	private JMenuItem borrar;
	
	/*
	 * Para recordar si ya se mostro la restriccion con la doble pulsacion
	 * y asi no mostrarla de nuevo hasta la siguiente pulsacion simple
	 */
	private static boolean mostrado = false;
	
	/** 
	 * Constructor 
	 * @param tablas si cierto se muestran tambien las restricciones de las relaciones y se permite borrar, sino solo las de las figuras.*/
	
	public GUIListaRestricciones(boolean tablas)
	{	
		super (NOMBRE_COLUMNAS,false);
		this.tablas = tablas;
		Tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Tabla.setFont(new Font("Tahoma", Font.PLAIN, 11));
	}
	
	/** Borra todos los datos de la tabla. */
	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}
	
	/** Recarga la lista con las restricciones guardadas en las clases Relacion y Figura. */
	public void Recargar()
	{
		int n, i;
		
		if (tablas)
		{
			// Figure restrictions come first, marked with " * ", and relation restrictions follow.
			// A row below Figura.NumeroDeRestricciones() is a figure restriction; higher rows map
			// to Relacion index row minus that count.
			n = Figura.NumeroDeRestricciones();
			BorraTabla();	

			for (i=0 ; i<n ; i++)
				AgnadeFila(new String[] {" * " + (String) Figura.VerRestriccion(i)},null);
			
			n = Relacion.numeroDeRestricciones();
			for (i=0 ; i<n ; i++)
			{
				AgnadeFila(new String[] {(String) Relacion.VerRestriccion(i)},null);
			}
			// The popup and the mouse listener are only set up in this branch, so with tablas
			// false no clicks are handled here.
			menu = new JPopupMenu();
			borrar = new JMenuItem("Borrar");
			menu.add(borrar);
			
			borrar.addActionListener(this);
			Tabla.removeMouseListener(this);
			Tabla.addMouseListener(this);
		}
		else
		{
			n = Figura.NumeroDeRestricciones();
			BorraTabla();	
            
			for (i=0 ; i<n ; i++)
				AgnadeFila(new String[] {(String) Figura.VerRestriccion(i)},null);
		}
		repaint();		
	}
	
	
	public  String ElementoSeleccionado(){		
		return (String) super.ElementoSeleccionado();
	}
	
	public  int ElementoSeleccionadoInd(){
		return super.ElementoSeleccionadoInd();
	}
	
	/** Evento del raton.
	 * Si se hace click en tabla<tamaño, muestra un mendú despegable que permite borrar la fila seleccionada. */
	public void mouseClicked(MouseEvent ev)
	{		
		 
		 // The popup opens only on figure-restriction rows, so relation restrictions cannot be
		 // deleted from this table.
		 if (super.ElementoSeleccionadoInd() < Figura.NumeroDeRestricciones() && (ev.getButton() == MouseEvent.BUTTON3 || ev.getButton() == MouseEvent.BUTTON2)) 
		 {
			 menu.show(ev.getComponent(),ev.getX(),ev.getY());	
		 }
		
		// A double click shows the full text once. The static mostrado flag, shared by every
		// instance, blocks repeats until the next single click clears it.
		if (ev.getButton() == MouseEvent.BUTTON1 && ev.getClickCount() == 2 && !mostrado)
		{
			int ind;
			
			ind = super.ElementoSeleccionadoInd();
			// Splits the row index as built in Recargar. With 4 figure restrictions, row 6 shows
			// Relacion.VerRestriccion(2).
			if (ind < Figura.NumeroDeRestricciones())
				JOptionPane.showMessageDialog(null, Figura.VerRestriccion(ind), "Restricci\u00ef\u00bf\u00bdn", JOptionPane.PLAIN_MESSAGE);
			else
				JOptionPane.showMessageDialog(null, Relacion.VerRestriccion(ind - Figura.NumeroDeRestricciones()), "Restricci\u00ef\u00bf\u00bdn", JOptionPane.PLAIN_MESSAGE);

			mostrado = true;
		}
		if( ev.getButton() == MouseEvent.BUTTON1 && ev.getClickCount() == 1)
		{
			mostrado = false;
		}
		ev.consume();
	}
	
	public void mousePressed(MouseEvent arg0) {}
	
	public void mouseReleased(MouseEvent arg0) {}
	
	public void mouseEntered(MouseEvent arg0) {}
	
	public void mouseExited(MouseEvent arg0) {}

	/** Borra la restriccion seleccionada.
	 * Evento disparado al seleccionar borrar desde el menú. */
	public void actionPerformed(ActionEvent evt)
	{
		int ind;
		
		ind = super.ElementoSeleccionadoInd();
		// Treated as a figure restriction index, because the popup is only offered on those rows.
		Figura.BorrarRestriccion(ind);
		Recargar();
		
		// The legend stays visible only while at least one figure restriction remains.
		PanelDeTablas.Leyenda.setVisible(Figura.NumeroDeRestricciones() > 0);
	}
}
