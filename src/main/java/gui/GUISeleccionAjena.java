/*
 * Fills a combo box with the attribute names of a NormaRelacion and keeps the matching
 * NormaAtributo objects in a parallel Vector, so each list index maps back to its attribute.
 */
package gui;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import java.util.Vector;

import javax.swing.JComboBox;

public class GUISeleccionAjena extends JComboBox {
  private static final long serialVersionUID = 1L;
  protected Vector ObjetosAsociados;
  
  public GUISeleccionAjena(){
    super();
    ObjetosAsociados = new Vector();
  }
  
  public void Recargar(NormaRelacion r){
    this.removeAllItems();
    ObjetosAsociados =new Vector();;
    NormaAtributo a;
    for(int i=0;i<r.numeroDeAtributos();i++){
      a=(NormaAtributo)r.VerAtributo(i); 
      this.addItem(a.nombre);
      ObjetosAsociados.add(a);
    }
  }
  
  /**
   * Relies on both lists matching index for index; with nothing selected the index is -1 and
   * elementAt throws.
   */
  public NormaAtributo AtributoSeleccionado(){
    return (NormaAtributo)ObjetosAsociados.elementAt(this.getSelectedIndex());
  }
 public int ElementoSeleccionado(){
  return this.getSelectedIndex();
 }
 public void SeleccionarElemento(int indice){
   this.setSelectedIndex(indice);
 }
}
