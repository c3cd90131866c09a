package gui;

import welbeVan.Clave;
import welbeVan.Figura;

import javax.swing.JComboBox;

/**
 * Clase GUISeleccionClave donde se muestran las claves de relaciones auxiliares en una lista que se puede
 * elegir o crear una
 */
public class GUISeleccionClave extends JComboBox{
  private static final long serialVersionUID = 1L;
  private Figura f;//Figura que contiene todas las posibles claves
  /**
   * -1 lists all keys for editing. 0 lists keys with tipo above 0. 1 and 2 list keys with tipo 0.
   */
  private int tipoClave;//Tipo de clave a mostrar, si se muestra clave primaria, ajena o de lectura
  
  /**
   * Crea un selector de clave dada una relación con claves y un tipo de clave (-1:primaria y de lectura, 0:prim. y 1:ajena,
   * 2:prim. y ajena).
   * @param f Figura con las claves relacionadas (si lo hay).
   * @param tipC tipo de clave.
   */
  public GUISeleccionClave(Figura f,int tipC){
    super();
    this.f=f;
    this.tipoClave=tipC;
    this.Recargar();
  }
  
  /**
   * Crea un selector de clave dada una relación sin claves
   * @param f Figura con las claves relacionadas (si lo hay).
   */
  public GUISeleccionClave(Figura f){
    super();
    this.f=f;
    this.tipoClave=-1;
    this.Recargar();
  }
  
  /**
   * Recarga el selector de claves con un elemento informativo y otro para la creación de claves
   */
  public void Recargar(){
    Clave c;
    this.removeAllItems();
    // Index 0 is blank and index 1 creates a key, so keys start at index 2.
    this.addItem("");
    this.addItem("Crear nueva clave");
    
    for(int i=0;i<f.NumeroClaves();i++){
      c=(Clave)f.VerClave(i);
      //Si es clave de lectura para Clave primaria o para Clave Ajena
      if((tipoClave==0 && c.tipo()>0) || ((tipoClave==1||tipoClave==2) && c.tipo()==0)){
        if(c.tipo()==0)
          this.addItem(c.nombre()+" (PK)");
        else if(c.tipo()==1)
          this.addItem(c.nombre()+" (FK)");
        else if(c.tipo()==2)
          this.addItem(c.nombre()+" (PK)(FK)");
      }
      //Si se quiere editar las claves
      else if(tipoClave==-1){
        if(c.tipo()==0)
          this.addItem(c.nombre()+" (PK)");
        else if(c.tipo()==1)
          this.addItem(c.nombre()+" (FK)");
        else if(c.tipo()==2)
          this.addItem(c.nombre()+" (PK)(FK)");
      }
      
    }
  }
  
 /**
  * Devuelve el elemento seleccionado en el combobox, cortando la palabra PK o FK.
  * @return el nombre del elemento seleccionado.
  */
 public String ElementoSeleccionado(){
  String cadena=(String)this.getSelectedItem();
  // The text is cut before the space and the opening parenthesis, so "id (PK)" gives "id". The
  // blank item and the create item have no "(" and must not be selected here.
  cadena=cadena.substring(0,cadena.indexOf("(")-1);
  return cadena;
 }
 
 /**
  * Selecciona un elemento en el combobox por orden de declaración.
  * @param indice indice del elemento a seleccionar.
  */
 public void SeleccionarElemento(int indice){
   this.setSelectedIndex(indice);
 }

 /**
  * Selecciona el elemento indicado.
  * @param especie nombre del elemento a seleccionar.
  */
 public void SeleccionarElemento(String especie){
  // The match must include the suffix, as in "id (PK)". The last match wins.
  for(int i=0;i<this.getItemCount();i++)
    if(((String)this.getItemAt(i)).equals(especie))
      this.setSelectedIndex(i);
 }

}
