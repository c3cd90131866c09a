/*
 * Shows the alternative keys of a Figura, one row per key listing the names of the figures that
 * form it, and lets the user delete a key from a right- or middle-click popup menu. Recargar fills
 * the rows from figura.candidatas, stores each key's vector of figure ids as the row object, and
 * remembers the figure. The menu action then removes the selected key from that figure and
 * reloads. The menu and the figure are only set in Recargar, so it has to run before the first
 * click.
 */
package gui;

import welbeVan.Figura;
import paneles.PanelDeDibujo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

//Clase GUIListaAlternativas
//--------------------------
public class GUIListaAlternativas extends GUILista implements MouseListener, ActionListener
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	protected static final String NOMBRE_COLUMNAS[] =  {"Claves alternativas"};

	// ATRIBUTOS

	private JPopupMenu menu;
	private JMenuItem borrar;
	/**
	 * The figure last passed to Recargar; the delete action edits its candidatas list.
	 */
	private Figura figura;

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------

    public GUIListaAlternativas()
    {
	super(NOMBRE_COLUMNAS,false);
	Tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}

    public void Recargar(Figura figura)
    {
	this.figura = figura;
	int i,numCandidatas;

	numCandidatas = figura.candidatas.size();
	BorraTabla();
	for (i = 0; i < numCandidatas; i++)
	    {
		String candidatas = "";
		Vector claves = (Vector)figura.candidatas.elementAt(i);
		// Each id is resolved to its figure, and its name is appended with spaces turned into
		// underscores, followed by a comma and a space.
		for(int j = 0; j < claves.size(); j++)
		{
			Figura entidadClave = (Figura) Figura.VerFiguraId((((Integer)claves.elementAt(j)).intValue()));
			candidatas = candidatas + entidadClave.nombre.replaceAll(" ", "_") + ", ";
		}
		// Cutting the last two characters drops the final separator, so ids naming A and B give
		// the row A, B.
		AgnadeFila(new String[] {candidatas.substring(0,candidatas.length()-2)},claves);
	    }
	
	// A fresh menu is built on each reload. Removing this listener before adding it stops the
	// table from receiving it twice after repeated reloads.
	menu = new JPopupMenu();
	borrar = new JMenuItem("Borrar");
	menu.add(borrar);
	
	borrar.addActionListener(this);
	Tabla.removeMouseListener(this);
	Tabla.addMouseListener(this);
	
	repaint();
    }

    public String ElementoSeleccionado()
    {
		return (String)super.ElementoSeleccionado();
	}

    public int ElementoSeleccionadoInd()
    {
		return super.ElementoSeleccionadoInd();
	}
    
    public void mouseClicked(MouseEvent mouseEvent)
    {
	if (super.ElementoSeleccionadoInd()<figura.candidatas.size())
	{
	// Button 3 or 2 opens the menu at the click point, provided the selected row index is below
	// the number of keys.
	if (mouseEvent.getButton() == MouseEvent.BUTTON3 || mouseEvent.getButton() == MouseEvent.BUTTON2)
	{
	menu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
	}
	}
    }

  public void mousePressed(MouseEvent mouseEvent) {
  }

  public void mouseReleased(MouseEvent mouseEvent) {
  }

  public void mouseEntered(MouseEvent mouseEvent) {
  }

  public void mouseExited(MouseEvent mouseEvent) {
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
  	int fila;
  	
  	// The table row index matches the position in figura.candidatas, because Recargar adds the
  	// rows in that order.
  	fila = super.ElementoSeleccionadoInd();
  	if(figura!=null)
  	{
  		// Dependencies tied to the key are removed before the key itself. The list is then
  		// rebuilt, and the shared PanelDeDibujo.cambios flag is set.
  		figura.BorraDependencia((Vector)figura.candidatas.elementAt(fila));
  		figura.candidatas.removeElementAt(fila);
  		Recargar(figura);
  		PanelDeDibujo.cambios = true;
  	}
  }
}
