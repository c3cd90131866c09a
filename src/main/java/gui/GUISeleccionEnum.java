/*
 * Combo box holding a blank first entry followed by the fixed choices CHAR and ENUM. It listens to
 * its own item events so that only the first entry can be typed over, and the selection is read or
 * set by text or by index.
 */
package gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class GUISeleccionEnum extends JComboBox implements ItemListener
{

	private static final long serialVersionUID = 1L;
	
	public GUISeleccionEnum()
	{
		super();
		addItemListener(this);
		Recargar();
	}
	
	public void Recargar()
	{
		removeAllItems();
		addItem("");addItem("CHAR");addItem("ENUM");
	}
	
	public String ElementoSeleccionado()
	{
		return (String) getSelectedItem();
	}
	
	public void SeleccionarElemento(int ind)
	{
		setSelectedIndex(ind);
	}
	
	/**
	 * Selects the last entry whose text equals s, since a later match overrides an earlier one;
	 * with no match the selection is left as it was.
	 */
	public void SeleccionarElemento(String s)
	{
		for (int i=0;i<getItemCount();i++)
			if (((String)(this.getItemAt(i))).equals(s)) this.setSelectedIndex(i);
	}
	
	public int ElementoSeleccionadoInd()
	{
		return getSelectedIndex();
	}
	
	public void CambiarElemento(String s){
		
		removeAllItems();
		addItem(s);
		addItem("CHAR");addItem("ENUM");
	}

	public void itemStateChanged(ItemEvent arg0) {
		// Solo el primer elemento se puede editar
		if (this.getSelectedIndex()==0) this.setEditable(true);
		else this.setEditable(false);
		
	}
}
