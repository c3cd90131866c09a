package gui;

import welbeVan.NormaAtributo;

import java.util.LinkedList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Tabla que representa los atributos de una norma para visualizar y poder cambiar su contenido.
 */
class GUIMiTableModelN implements TableModel{
	  /**
	   * Listeners are notified in the order they were added.
	   */
	  private LinkedList suscriptores = new LinkedList(); 
	  private LinkedList datos = new LinkedList();
	    
	  /**
	   * Añade un nuevo suscriptor a los eventos del modelo. 
	   * @param l es el nuevo suscriptor.
	   */
	  public void addTableModelListener(TableModelListener l) {
	    suscriptores.add(l);
	  }
	    
	  /**
	   * Elimina un suscriptor de los eventos del modelo.
	   * @param l es el suscriptor a eliminar.
	   */
	  public void removeTableModelListener(TableModelListener l) {
	    suscriptores.remove(l);
	  }

	  /**
	   * Devuelve el valor de un atributo de la tabla.
	   * @param indiceF es la fila donde se encuentra.
	   * @param indiceC es la columna donde se encuentra: nombre, si es clave primaria o si es no nulo.
	   */
	  public Object getValueAt(int indiceF, int indiceC) {
		  // Rows map one to one to the entries of datos, in insertion order.
		  NormaAtributo a=(NormaAtributo)datos.get(indiceF);
		  switch(indiceC){
		  	case 0: return a.nombre;//Nombre
		  	case 1: return a.esClavePrimaria;
		  	case 2: return a.esNoNulo;		  	
		  }
		  // Columns outside 0 to 2 have no value.
		  return null;
	  }
	    
	  /**
	   * Añade un valor al atributo de una celda.
	   * @param valor es el nuevo valor de la celda.
	   * @param indiceF es la fila.
	   * @param indiceC es la columna.
	   */
	  public void setValueAt(Object valor, int indiceF, int indiceC) {
		  NormaAtributo atributo=(NormaAtributo)datos.get(indiceF);
		  switch(indiceC){
		  	case 0: //Cambia el nombre del atributo
		  		atributo.nombre=(String)valor;
		  		break;
		  	case 1: //Cambia si el atributo es o no clave principal
		  		// A primary key is always not null. The nested call for column 2 fires its own
		  		// event before the event for this cell.
		  		atributo.esClavePrimaria=(Boolean)valor;
		  		if((Boolean)valor)//Si es clave principal se pone a no nulo por defecto.
		  			setValueAt(new Boolean(true),indiceF, 2);
		  		break;
		  	case 2: //Cambia si el atributo es obligatorio o no
		  		atributo.esNoNulo=(Boolean)valor;
		  		break;
		  }
		  // The event covers only the edited cell.
		  TableModelEvent e = new TableModelEvent(this, indiceF, indiceF, indiceC);
	    // Dispara el evento para las clases suscritas. 
		  for (int i = 0; i < suscriptores.size(); i++)
			  ((TableModelListener) suscriptores.get(i)).tableChanged(e);
	  }

	  /**
	   * Añade un nuevo atributo a la última posición de la tabla.
	   * @param a es el atributo a añadir.
	   */
	  public void agnadeAtributo(NormaAtributo a) {
		  // Rows are appended, so the new row index is size minus one.
		  datos.add(a);
	    // El registro se añade al final de la tabla.
		  TableModelEvent e = new TableModelEvent(this, getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		  // Dispara el evento para las clases suscritas. 
		  for (int i = 0; i < suscriptores.size(); i++)
			  ((TableModelListener) suscriptores.get(i)).tableChanged(e);
	  }

	  /**
	   * Borra los datos de la tabla.
	   */
	  public void borraTabla() {
		  // The size is read before clearing, because afterwards it is 0.
		  int numFilas = datos.size(); // Número de registros.
		  if (numFilas > 0) {
			  datos.clear();
			  // The deleted range is inclusive. Three rows give rows 0 to 2.
			  TableModelEvent e = new TableModelEvent(this, 0, numFilas-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
      // Dispara el evento para las clases suscritas. 
      for (int i = 0; i < suscriptores.size(); i++)
        ((TableModelListener) suscriptores.get(i)).tableChanged(e);
    }
  }

  
  public Class getColumnClass(int indiceC) {
	  // The class is taken from row 0, so at least one row must exist.
	  return getValueAt(0, indiceC).getClass();
  }

  public int getColumnCount() {
    // This must match the cases in getValueAt and getColumnName.
    return 3;//Nombre, es clave, no nulo
  }
  
  public String getColumnName(int indiceC) {
	  switch(indiceC) {
	  case 0: return "Atributo"; 
	  case 1: return "Clave primaria"; 
	  case 2: return "No nulo"; 
	  }
	  return null;
  }


  public int getRowCount() {
    return datos.size();
  }
  
  public boolean isCellEditable(int indiceF, int indiceC) {
	  if(indiceC==2){
		  // Not-null is locked while the attribute is a primary key.
		  return !(((NormaAtributo)datos.get(indiceF)).esClavePrimaria);
	  }
	  return true;
  }

}
