/*
 * Combo box listing the figures of tipo 0, 1, 4 or 5 that have at least one connector leading to a
 * figure of tipo 2. A parallel vector holds those figures at the combo's indices so the selection
 * maps back to a Figura.
 */
package gui;

import welbeVan.Conector;
import welbeVan.Figura;

import java.util.Vector;

import javax.swing.JComboBox;

public class GUISeleccionRelacionF extends JComboBox
{

	private static final long serialVersionUID = 1L;

	//Objetos Asociados
	protected Vector ObjetosAsociados = new Vector();
	
	public GUISeleccionRelacionF()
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
			
			if (o.tipo==0 || o.tipo==1 || o.tipo==4 || o.tipo==5)
			{
				int contador = 0;
				
				// Counts the connectors whose destination, looked up by id, has tipo 2; a count
				// above zero is enough to list the figure.
				for(int j=0; j<o.numeroDeConectores(); j++)
				{
					Conector con = (Conector) o.VerConector(j);
					Figura fig = (Figura) Figura.VerFiguraId(con.destino);
					
					if(fig.tipo == 2)
					{
						contador++;
					}
				}
				if(contador >  0)
				{
					addItem(o.nombre);
					ObjetosAsociados.add(o);
				}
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
