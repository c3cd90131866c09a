/*
 * Combo box whose content depends on the constructor flag: false gives a blank entry and the four
 * basic type names, while true gives a blank entry, a create-new option and every domain name. The
 * selection is read or set by text or index.
 */
package gui;

import welbeVan.Dominio;

import javax.swing.JComboBox;

public class GUISeleccionTipo extends JComboBox
{
	private static final long serialVersionUID = 1L;
	public static final String ENTERO="Entero";
	public static final String CADENA="Cadena";
	public static final String REAL="Real";
	public static final String ENUMERADO="Enumerado";
	private Boolean dominio;

	
	public GUISeleccionTipo(Boolean e)
	{
		super();
		dominio=e;
		Recargar();
	}
	
	public void Recargar()
	{
		if (!dominio){
		
			removeAllItems();
			addItem("");
			addItem(ENTERO);
			addItem(CADENA);
			addItem(REAL);
			addItem(ENUMERADO);
			
		}
		else
		{
			removeAllItems();
			
			addItem("");
			addItem("Crear nuevo dominio");

			
			for (int i=0;i<Dominio.numeroDeDominios();i++)
			{
				Dominio o=(Dominio) Dominio.VerDominio(i);
				
				addItem(o.nombre);
							
			}	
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
	
	/**
	 * Selects the last entry whose text equals s; with no match the current selection is kept.
	 */
	public void SeleccionarElemento(String s)
	{
		for (int i=0;i<getItemCount();i++)
			if (((String)(this.getItemAt(i))).equals(s)) this.setSelectedIndex(i);
	}
}
