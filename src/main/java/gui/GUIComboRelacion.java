/*
 * Keeps a combo box of relation names in step with a parallel vector of the NormaRelacion objects
 * they stand for, so a selected index maps back to its relation. Recargar rebuilds both lists,
 * leaving out the relation passed in, and RelacionSeleccionada reads the object at the current
 * index.
 */
package gui;

import welbeVan.NormaRelacion;

import java.util.Vector;

import javax.swing.JComboBox;

//Clase GUIComboRelacion
//----------------------
public class GUIComboRelacion extends JComboBox
{
	private static final long serialVersionUID = 1L;

	// ATRIBUTOS

	protected Vector ObjetosAsociados;

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------
    
    public GUIComboRelacion()
	{
      super();
	  ObjetosAsociados = new Vector();
	}

    public void Recargar(NormaRelacion pRelacion)
    {
		NormaRelacion Relacion;

		removeAllItems();
		ObjetosAsociados = new Vector();
		for (int i=0;i<NormaRelacion.numeroDeRelaciones();i++)
		{
			Relacion = (NormaRelacion)NormaRelacion.VerRelacion(i);
			// Relations are compared by identificador, so the relation passed in never appears as
			// a choice for itself.
			if (Relacion.identificador!=pRelacion.identificador)
			{
				addItem(Relacion.nombre);
				ObjetosAsociados.add(Relacion);
			}
		}
    }

    public NormaRelacion RelacionSeleccionada()
    {
		NormaRelacion objeto;
		// getSelectedIndex is -1 when nothing is selected, and elementAt rejects that index with
		// an exception.
		objeto = (NormaRelacion)ObjetosAsociados.elementAt(getSelectedIndex());
		return objeto;
	}

    public int ElementoSeleccionado()
    {
 		return getSelectedIndex();
    }

    public void SeleccionarElemento(int indice)
    {
		setSelectedIndex(indice);
    }

}
