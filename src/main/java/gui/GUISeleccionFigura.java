/*
 * Combo box listing a blank entry, a create-new option and then the name of every figure except
 * the one given to the constructor, matched by name.
 */
package gui;

import welbeVan.Figura;

import javax.swing.JComboBox;

public class GUISeleccionFigura extends JComboBox
{

	/**
	 * El atributo figura
	 */
	Figura figura;
	private static final long serialVersionUID = 1L;
	
	public GUISeleccionFigura(Figura fig)
	{
		super();
		figura=fig;
		Recargar();
	}
	
	public void Recargar()
	{
		removeAllItems();
		
		addItem("");
		addItem("Crear nueva figura");

			
		// Indices 0 and 1 are the fixed entries, so figure names start at index 2; any other
		// figure sharing the excluded name is skipped as well.
		for (int i=0;i<Figura.numeroDeFiguras();i++)
		{
			Figura o=(Figura) Figura.VerFigura(i);
			
			if (!figura.nombre.equals(o.nombre))
				addItem(o.nombre);						
		}	
	}
	
	public String ElementoSeleccionado()
	{
		return (String) getSelectedItem();
	}
	
	public void SeleccionarElemento(int ind)
	{
		setSelectedIndex(ind);
	}
	
	public void SeleccionarElemento(String s)
	{
		for (int i=0;i<getItemCount();i++)
			if (((String)(this.getItemAt(i))).equals(s)) this.setSelectedIndex(i);
	}
}
