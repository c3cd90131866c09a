/*
 * Combo box listing the names of the default icons and then the user icons, with a parallel vector
 * holding the Icono objects in the same order. Because both are filled together, a combo index
 * maps directly to the vector, which lets the selection be read or set as an Icono.
 */
package gui;

import welbeVan.Icono;

import java.util.Vector;

import javax.swing.JComboBox;

import ventanas.VPrincipal;

public class GUISeleccionIcono extends JComboBox
{

	private static final long serialVersionUID = 1L;

	//Objetos Asociados
	protected Vector ObjetosAsociados = new Vector();
	
	public GUISeleccionIcono()
	{
		super();
		Recargar();
		this.setFont(VPrincipal.Fuente);
	}
	
	public void Recargar()
	{
		// The box is disabled while it is rebuilt and re-enabled once both icon lists are added.
		this.setEnabled(false);
		removeAllItems();
		ObjetosAsociados=new Vector();
		
		for (int i=0;i<Icono.iconosDefecto.size();i++)
		{
			Icono o=(Icono) Icono.iconosDefecto.elementAt(i);
			addItem(o.nombre);
			ObjetosAsociados.add(o);
		}
		
		for (int i=0;i<Icono.iconosUsuario.size();i++)
		{
			Icono o=(Icono) Icono.iconosUsuario.elementAt(i);
			addItem(o.nombre);
			ObjetosAsociados.add(o);
		}
		this.setEnabled(true);
	}
	
	public String ElementoSeleccionado()
	{
		return (String) getSelectedItem();
	}
	
	public int ElementoSeleccionadoInd()
	{
		return getSelectedIndex();
	}
	
	public int NumeroDeElementos()
	{
		return ObjetosAsociados.size();
	}
	
	public Icono IconoSeleccionado()
	{
		return (Icono) ObjetosAsociados.elementAt(getSelectedIndex());
	}
	
	public void SeleccionarElemento(int ind)
	{
		setSelectedIndex(ind);
	}
	
	/**
	 * Selects index 0 first, then the first icon for which esIgual holds; with no match, index 0
	 * stays selected.
	 */
	public void SeleccionarElemento(Icono ico)
	{
		int i=0,encontrado=0;
		this.setSelectedIndex(0);
		while (encontrado==0 && i<ObjetosAsociados.size())
			if (ico.esIgual((Icono)ObjetosAsociados.elementAt(i)))
			{
				encontrado=1;this.setSelectedIndex(i);
			}
			else i++;
	}
}
