/*
 * Offers character column types in a combo box whose first item is a free-text slot: the box is
 * editable only while index 0 is selected, while CHAR and VARCHAR stay fixed.
 */
package gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class GUISeleccionCadena extends JComboBox implements ItemListener {
  private static final long serialVersionUID = 1L;
  
  public GUISeleccionCadena(){
    super();
    // Registered before Recargar, so selecting the blank first item during loading already makes
    // the box editable.
    this.addItemListener(this);
    this.Recargar();
  }
  
  public void Recargar(){
    this.removeAllItems();
    this.addItem("");
   
    this.addItem("CHAR");
    this.addItem("VARCHAR");
    
  }
  
 
 public String ElementoSeleccionado(){
  return (String)this.getSelectedItem();
 }
 public void SeleccionarElemento(int indice){
   this.setSelectedIndex(indice);
 }
 public void SeleccionarElemento(String especie){
  for(int i=0;i<this.getItemCount();i++)
    if(((String)this.getItemAt(i)).equals(especie))
      this.setSelectedIndex(i);
 }
 public int ElementoSeleccionadoInd(){
   return this.getSelectedIndex();
 }
 /**
  * Puts the given type in slot 0 instead of the blank.
  */
 public void CambiarElemento(String tipoPer){
   this.removeAllItems();
   this.addItem(tipoPer);
   this.addItem("CHAR");
   this.addItem("VARCHAR");
   
 }
 public void itemStateChanged(ItemEvent e){
    if(this.getSelectedIndex()==0)
      this.setEditable(true);
    else
      this.setEditable(false);
  }
}
