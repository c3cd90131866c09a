/*
 * Combo box listing only the relations that have at least one attribute, with a parallel vector
 * holding those relations at the same indices so the selected index returns the matching
 * NormaRelacion.
 */
package gui;

import welbeVan.NormaRelacion;

import java.util.Vector;

import javax.swing.JComboBox;

public class GUISeleccionRelacion extends JComboBox
{

	private static final long serialVersionUID = 1L;

	//Objetos Asociados
	protected Vector ObjetosAsociados = new Vector();
	
	public GUISeleccionRelacion()
	{
		super();
		Recargar();
	}
	
	public void Recargar()
	{
		removeAllItems();
		ObjetosAsociados=new Vector();
		
		// Relations without attributes are skipped, so a combo index and the relation's position
		// in the global list can differ.
		for (int i=0;i<NormaRelacion.numeroDeRelaciones();i++)
		{
			NormaRelacion r=(NormaRelacion) NormaRelacion.VerRelacion(i);
			if (r.numeroDeAtributos()>0)
			{
				addItem(r.nombre);
				ObjetosAsociados.add(r);
			}
		}
	}
	
	public NormaRelacion RelacionSeleccionada()
	{
		return (NormaRelacion) ObjetosAsociados.elementAt(getSelectedIndex());
	}
	
	public int ElementoSeleccionado()
	{
		return getSelectedIndex();
	}
	
	public void SeleccionarElemento(int ind)
	{
		setSelectedIndex(ind);
	}
	
	
}
