package gui;

import welbeVan.Atributo;
import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.Relacion;

import java.util.LinkedList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import paneles.PanelDeTablas;

/**
 * Tabla que contiene los atributos de una entidad en el Diagrama E/R 
 * para visualizar y poder cambiar sus caraceristicas
 */
class GUIMiTableModel implements TableModel{
	
	  /**
	   * Listeners are notified in the order they were added; the same listener added twice is
	   * notified twice.
	   */
	  private LinkedList suscriptores = new LinkedList(); // Listado con los suscriptores a los eventos del modelo. 
	  private LinkedList datos = new LinkedList(); // Listado con los datos de los registros.
	    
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
	   * @param indiceC es la columna donde se encuentra: nombre, si es clave primaria, si es no nulo o el
	   * tipo.
	   */
	  public Object getValueAt(int indiceF, int indiceC) {
		  // Rows map one to one to the entries of datos, in insertion order.
		  Atributo a=(Atributo)datos.get(indiceF);
		  switch(indiceC){
		  	case 0: return a.nombre;//Nombre
		  	case 1: return a.getEsClavePrimaria();//Es clave
		   
		  	case 2: return a.esNoNulo;
		  	case 3: return a.tipo;
		  	
		  }
		  // Columns outside 0 to 3 have no value.
		  return null;
	  }
	    
	  /**
	   * Añade un valor al atributo de una celda.
	   * @param valor es el nuevo valor de la celda.
	   * @param indiceF es la fila.
	   * @param indiceC es la columna.
	   */
	  public void setValueAt(Object valor, int indiceF, int indiceC) {
		  Atributo atributo=(Atributo)datos.get(indiceF);
		  // The owning figure is found by the attribute's identificador and is used by the name,
		  // key and not-null cases.
		  Figura figura=(Figura)Figura.VerFiguraId(atributo.identificador);
		  Relacion r;
		  String nombre;
		  switch(indiceC){
		  	case 0: //Cambia el nombre del atributo
		  		// The old name is kept because recargarRestricciones needs both the old and the
		  		// new name to rewrite the restrictions.
		  		nombre=atributo.nombre;
		  		atributo.nombre=(String)valor;
		  		// A negative referencia marks an attribute of the entity or relation itself, so
		  		// its name is copied to the figure as well.
		  		if(atributo.referencia<0)//Si es un atributo de la entidad o relación
		  			figura.nombre=atributo.nombre;
		  		//Recarga el panel de select de restricciones y de atributos ajenos
		  		if((r=PanelDeTablas.LRelaciones.ElementoSeleccionado())!=null)
		  			GUIPaneles.PTablas.LAjenas.Recargar(r);
		  		//Cambia los atributos en las restricciones.
		  		Relacion.recargarRestricciones(nombre,atributo.nombre,atributo.relacion);
		  		//Recarga el panel de lista de restricciones
		  		GUIPaneles.PTablas.LRestricciones.Recargar();
		  		break;
		  	case 1: //Cambia si el atributo es o no clave principal
		  		// A primary key is always not null, so turning the key on also sets column 2. That
		  		// nested call fires its own event before this one. Turning the key off leaves the
		  		// not-null flag as it is.
		  		atributo.setEsClavePrimaria((Boolean)valor);
		  		if(atributo.referencia<0)//Si es un atributo de la entidad o relación
		  			figura.esClave=atributo.getEsClavePrimaria();
		  		if((Boolean)valor)//Si es clave principal se pone a no nulo por defecto.
		  			setValueAt(new Boolean(true),indiceF, 2);
		  		break;
		  	
		  	case 2: //Cambia si el atributo es obligatorio o no
		  		atributo.esNoNulo=(Boolean)valor;
		  		// The figure's first connector shows optionality as the inverse of not-null.
		  		Conector c=(Conector)figura.VerConector(0);
		  		if(atributo.referencia<0)//Si es un atributo de la entidad o relación	
		  			c.opcional=!atributo.esNoNulo;
		  		break;
		  	case 3: //Cambia el tipo del atributo.
		  		atributo.tipo=(String)valor;
		  		break;
		  	
		  }
		  // Every edit, whatever the column, refreshes the statement of the relation selected in
		  // the tables panel, if there is one.
		  if((r=PanelDeTablas.LRelaciones.ElementoSeleccionado())!=null)
			  r.ImprimirSentencia();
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
	  public void agnadeAtributo(Atributo a) {
		  // Rows are appended, so the new row index is size minus one. For example, the third
		  // attribute becomes row 2.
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
		  // The size is read before clearing, because afterwards it is 0 and the deleted range
		  // could not be reported.
		  int numFilas = datos.size(); // Número de registros.
		  // An empty table fires no event.
		  if (numFilas > 0) {
			  datos.clear();
			  // The deleted range is inclusive. Five rows give rows 0 to 4.
			  TableModelEvent e = new TableModelEvent(this, 0, numFilas-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
      // Dispara el evento para las clases suscritas. 
      for (int i = 0; i < suscriptores.size(); i++)
        ((TableModelListener) suscriptores.get(i)).tableChanged(e);
    }
  }

  
  /**
   * Devuelve el tipo de la clase que contiene la columna. 
   * @param indiceC es el número de la columna. 
   * @return Tipo de la colunma.
   */
  public Class getColumnClass(int indiceC) {
	  // The class is taken from row 0, so this needs at least one row. Column 3 also needs a
	  // non-null tipo there.
	  return getValueAt(0, indiceC).getClass();
  }

  /**
   * Devuelve el número de columnas que contiene el modelo.
   * @return Número de columnas.
   */
  public int getColumnCount() {
    // This must match the cases in getValueAt and getColumnName.
    return 4;
  }
  
  /**
   * Devuelve el nombre de la columna en la posición indiceC. 
   * @param indiceC índice de la columna. 
   * @return Nombre de la columna.
   */
  public String getColumnName(int indiceC) {
	  switch(indiceC) {
	  case 0: return "Atributo"; 
	  case 1: return "Clave primaria"; 
	  case 2: return "No nulo"; 

	  case 3: return "Tipo"; 
   
	  }
	  return null;
  }


  /**
   * Devuelve el numero de filas almacenadas.
   * @return Número de registros en el modelo.
   */
  public int getRowCount() {
    return datos.size();
  }
  
  /**
   * Devuelve si una celda es modificable o no. 
   * @param indiceF es el núm. de la fila. 
   * @param indiceC es el núm. de la columna.
   * @return boolean indicando si está activa la edición en la celda.
   */
  public boolean isCellEditable(int indiceF, int indiceC) {
	  if(indiceC==2){
		  // Not-null stays locked while the attribute is a primary key, so a key can never be made
		  // nullable from the table.
		  return !(((Atributo)datos.get(indiceF)).getEsClavePrimaria());
	  }
	  return true;
  }

}
