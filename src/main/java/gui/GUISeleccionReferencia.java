/*
 * Combo box for picking another relation to reference: a blank entry, then every relation other
 * than the given one that none of its foreign attributes already reference. A parallel vector
 * holds those relations, offset by one from the combo indices.
 */
package gui;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import java.util.Vector;

import javax.swing.JComboBox;

public class GUISeleccionReferencia extends JComboBox
{

	private static final long serialVersionUID = 1L;

	//Objetos Asociados
	protected Vector ObjetosAsociados = new Vector();
	
	public GUISeleccionReferencia()
	{
		super();
	}
	
	public void Recargar(NormaRelacion relacion)
	{
		removeAllItems();
		ObjetosAsociados=new Vector();
		addItem("");
		for (int i=0;i<NormaRelacion.numeroDeRelaciones();i++)
		{
			NormaRelacion r=(NormaRelacion)NormaRelacion.VerRelacion(i);
			
			if (r.identificador!=relacion.identificador)
			{
				boolean existe=false;
				
				for (int j=0;j<relacion.numeroDeAjenas();j++)
				{
					NormaAtributo a=(NormaAtributo)relacion.VerAjena(j);
					if (a.referencia==r.identificador)
						existe=true;
				}
				
				if (!existe)
				{
					addItem(r.nombre);
					ObjetosAsociados.add(r);
				}
			}
		}
	}
	
	public NormaRelacion RelacionSeleccionada()
	{
		// Index 0 is the blank entry and yields null; other indices are shifted down by one, so
		// combo index 3 reads vector element 2.
		if (this.getSelectedIndex()==0)
			return null;
		
		return (NormaRelacion) ObjetosAsociados.elementAt(getSelectedIndex()-1);
		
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
