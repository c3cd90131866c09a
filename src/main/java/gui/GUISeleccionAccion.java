package gui;

import javax.swing.JComboBox;

/**
 * Clase GUISeleccionAccion para la selección de una acción en una restricción relacional.
 */
public class GUISeleccionAccion extends JComboBox {
  private static final long serialVersionUID = 1L;
  
  /**
   * Crea un selector de acciones con el elemento informativo.
   */
  public GUISeleccionAccion(){
    super();
    // Index 0 is always the prompt item, so real actions start at index 1.
    this.Recargar();
  }
  
  /**
   * Recarga el selector de acciones con un elemento informativo.
   */
  public void Recargar(){
    this.removeAllItems();
    this.addItem("Elija una opcion");
  }
  
 
  /**
   * Devuelve el índice del elemento seleccionado en el combobox
   * @return índice del elemento seleccionado
   */
  public int ElementoSeleccionado(){
    // The value is -1 with no selection and 0 while the prompt is selected.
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
