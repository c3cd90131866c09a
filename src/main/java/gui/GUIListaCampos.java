/*
 * Lists the attributes of a NormaRelacion by name, one row per attribute with the attribute object
 * attached, and reports the selected ones as a vector of their identificadores. After each reload
 * the first row is selected.
 */
package gui;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import java.util.Vector;

public class GUIListaCampos extends GUILista
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES
	protected static final String NOMBRE_COLUMNAS[] =  {"Atributos"};

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------
	
    public GUIListaCampos()
		{
		super(NOMBRE_COLUMNAS,false);
		}

    public void Recargar(NormaRelacion pRelacion)
		{
		NormaAtributo atributo;

		BorraTabla();
		for(int i=0;i<pRelacion.numeroDeAtributos();i++)
			{
			atributo = (NormaAtributo)pRelacion.VerAtributo(i);
			AgnadeFila(new String[] {atributo.nombre},atributo);
			}
			
		// Selecting row 0 throws when the relation has no attributes; the exception is swallowed,
		// so an empty list simply stays unselected.
		try
			{
      Tabla.setRowSelectionInterval(0,0);
			}
      catch(Exception e)
      	{
      	}
    
		repaint();
		}

    public int numElementosSeleccionados()
			{
			return Tabla.getSelectedRowCount();
			}

    public Vector ElementosSeleccionados()
			{
			Vector ids = new Vector();
			
			// Row i matches ObjetosAsociados element i. With rows 0 and 2 selected, the result
			// holds those two ids in row order.
			for(int i=0;i<ObjetosAsociados.size();i++)
				{
				if(Tabla.isRowSelected(i))
					ids.add(Integer.valueOf(((NormaAtributo)ObjetosAsociados.elementAt(i)).identificador));
				}
								
			return ids;
			}
	}
