package gui;

import javax.swing.JComboBox;

/**
 * Clase GUISeleccionCardinalidad para la selección de una opción sobre la cardinalidad de los argumentos de una restricción.
 * Dichas opciones son: razón, cardinalidad ó ambas.  
 */
public class GUISeleccionCardinalidad extends JComboBox {
  private static final long serialVersionUID = 1L;
  
  /**
   * Crea un widget de selección con las opciones de cardinalidad.
   */
  public GUISeleccionCardinalidad(){
    super();
    this.Recargar();
  }
  
  /**
   * Recarga el selector con las opciones de cardinalidad.
   */
  public void Recargar(){
    this.removeAllItems();
    // The index order means 0 for ratio, 1 for minimum and maximum, 2 for both.
    this.addItem("Razon de cardinalidad");
    this.addItem("Cardinalidad monima y m\u00ef\u00bf\u00bdxima");
    this.addItem("Utilizar ambas");
  }
  
 
  /**
   * Devuelve el índice del elemento seleccionado en el combobox
   * @return índice del elemento seleccionado
   */
  public int ElementoSeleccionado(){
    // The value is -1 when nothing is selected.
    return this.getSelectedIndex();
  }

  /**
   * Agnade una acción al selector.
   * @param accion acción a añadir.
   */
  public void AgnadirAccion(String accion){
    this.addItem(accion);
  }
}
