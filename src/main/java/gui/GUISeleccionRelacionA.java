/*
 * Combo box listing the figures whose tipo is 0 or 1, with a parallel vector in the same order so
 * the selected index maps to its Figura; numElementos reports how many were listed.
 */
package gui;

import welbeVan.Figura;

import java.util.Vector;

import javax.swing.JComboBox;

public class GUISeleccionRelacionA extends JComboBox
{

	private static final long serialVersionUID = 1L;

	//Objetos Asociados
	protected Vector ObjetosAsociados = new Vector();
	
	public GUISeleccionRelacionA()
	{
		super();
		Recargar();
	}
	
	public void Recargar()
	{
		removeAllItems();
		ObjetosAsociados=new Vector();
		
		for (int i=0;i<Figura.numeroDeFiguras();i++)
		{
			Figura o=(Figura) Figura.VerFigura(i);
			// Other figure types are left out, so indices here don't match positions in the full
			// figure list.
			if (o.tipo==0 || o.tipo==1)
			{
				addItem(o.nombre);
				ObjetosAsociados.add(o);
			}
		}
	}
	
	public Figura FiguraSeleccionada()
	{
		return (Figura) ObjetosAsociados.elementAt(getSelectedIndex());
	}
	
	public int ElementoSeleccionado()
	{
		return getSelectedIndex();
	}
	
	public void SeleccionarElemento(int ind)
	{
		setSelectedIndex(ind);
	}
	
	public int numElementos()
	{
		return ObjetosAsociados.size();
	}
}
