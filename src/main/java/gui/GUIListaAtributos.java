/*
 * Shows the attributes of the relation selected in the relations list of PanelDeTablas, with
 * columns for name, primary key, not null and type. A click on that relations table reloads this
 * list, and each reload also refreshes the foreign-key list LAjenas, so both show the same
 * relation. Rows come in this order: primary-key attributes, primary-key foreign keys, then
 * non-key attributes and non-key foreign keys.
 */
package gui;

import welbeVan.Atributo;
import welbeVan.Relacion;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableColumn;

import paneles.PanelDeTablas;

//Clase GUIListaAtributos
//-----------------------

public class GUIListaAtributos extends GUITablaAtributos implements MouseListener
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	protected static final String NOMBRE_COLUMNAS[] =  {"Atributo","Clave primaria","No nulo","Tipo"};

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------

	public GUIListaAtributos()
	{
		super(NOMBRE_COLUMNAS);
		
		// The constructor registers on the shared relations table, so PanelDeTablas.LRelaciones
		// must exist before this list is built.
		PanelDeTablas.LRelaciones.Tabla.addMouseListener(this);
	}
    
    public Atributo ElementoSeleccionado()
    {
		return (Atributo)super.ElementoSeleccionado();
	}

	public void Limpiar()
	{
		BorraTabla();
		repaint();
	}

    public void Recargar(Relacion pRelacion)
    {
		int i;
		Atributo atributo;

		BorraTabla();
	
		// Four passes fix the row order. For attributes a (key) and b and foreign keys f (key) and
		// g, the rows are a, f, b, g.
		for(i=0;i<pRelacion.numeroDeAtributos();i++)
		{
			atributo = (Atributo)pRelacion.VerAtributo(i);
			if (atributo.getEsClavePrimaria())
				AgnadeAtributo(atributo);
		}
		
		for(i=0;i<pRelacion.numeroDeAjenas();i++)
		{
			atributo = (Atributo)pRelacion.VerAjena(i);
			if (atributo.getEsClavePrimaria())
				AgnadeAtributo(atributo);
		}
				
		for(i=0;i<pRelacion.numeroDeAtributos();i++)
		{
			atributo = (Atributo)pRelacion.VerAtributo(i);
			if (!atributo.getEsClavePrimaria())
				AgnadeAtributo(atributo);
		}
		
		for(i=0;i<pRelacion.numeroDeAjenas();i++)
		{
			atributo = (Atributo)pRelacion.VerAjena(i);
			if (!atributo.getEsClavePrimaria())
				AgnadeAtributo(atributo);
		}

		// Keeps the foreign-key list on the same relation as this one.
		PanelDeTablas.LAjenas.Recargar(pRelacion);
		pRelacion.ImprimirSentencia();
		repaint();

	}

	public void RecargarCombo()
	{
		TableColumn columna;

		// Column 3 is the type column; its cells are edited through a new GUISeleccionTipo wrapped
		// in a DefaultCellEditor.
		columna = Tabla.getColumnModel().getColumn(3);
		GUISeleccionTipo tipo = new GUISeleccionTipo(true); 
		columna.setCellEditor(new DefaultCellEditor(tipo));
		repaint();
	}

    public void AgnadeAtributo(Atributo atributo)
    {
		AgnadeFila(atributo);
    }

  @Override
  public void mouseClicked(MouseEvent mouseEvent)
  {
	Relacion relacion;

	// Reloads only when the relations list reports a selection; a null result leaves the current
	// rows in place.
	if ((relacion=PanelDeTablas.LRelaciones.ElementoSeleccionado())!=null)
	{
			Recargar(relacion);
	}
  }

  public void mousePressed(MouseEvent mouseEvent)
  {
  }

  public void mouseReleased(MouseEvent mouseEvent)
  {
  }

  public void mouseEntered(MouseEvent mouseEvent)
  {
  }

  public void mouseExited(MouseEvent mouseEvent)
  {
  }

}
