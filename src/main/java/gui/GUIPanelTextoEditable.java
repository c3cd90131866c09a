/*
 * Wraps an editable monospaced text area in a scroll pane so other panels can clear it, append
 * text, read the text back and check whether it is empty.
 */
package gui;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GUIPanelTextoEditable extends JScrollPane{
  private static final long serialVersionUID = 1L;
  
  private JTextArea PTexto = new JTextArea(5,30);
  
  public GUIPanelTextoEditable(Boolean habilitado){
    super();
    this.setViewportView(PTexto);
    PTexto.setEnabled(habilitado);
    PTexto.setEditable(true);
    PTexto.setFont(new Font("Courier", Font.PLAIN, 12));
  }
  
  public void BorrarPanel(){
    PTexto.setText("");
  }
  
  public void AgnadeTexto(String texto){
    PTexto.append(texto);
  }
  
  public String VerTexto(){
    return PTexto.getText();
  }
  
  /**
   * Text made only of spaces or line breaks counts as not empty.
   */
  public boolean EstaVacio(){
    return PTexto.getText().equals("");
  }
  
}
