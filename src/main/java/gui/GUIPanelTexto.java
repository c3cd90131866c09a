package gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *  Panel de texto sin formato ni edición para otros paneles de uso interno.
 */
public class GUIPanelTexto extends JScrollPane implements MouseListener, ActionListener{
  private static final long serialVersionUID = 1L;
  
  /**
   * The text area is always read-only; habilitado only sets whether it is enabled.
   */
  private JTextArea PTexto = new JTextArea(5,30); // Panel de texto interno
  private JPopupMenu menu; // Menu del click derecho
  private JMenuItem limpiar; // Item del menu para limpiar el panel.
  
  
  /**
   * Crea un panel de texto sin formato ni edición.
   * @param habilitado boolean para definir el estado habilitado/deshabilitado del panel.
   */
  public GUIPanelTexto(Boolean habilitado){
    super();
    this.setViewportView(PTexto);
    PTexto.setEnabled(habilitado);
    PTexto.setEditable(false);
    PTexto.setFont(new Font("Courier", Font.PLAIN, 12));
    // The clear menu and the mouse listener exist only for a disabled panel, so mouseClicked never
    // runs with a null menu.
    if(!habilitado){
      menu = new JPopupMenu();
      limpiar= new JMenuItem("Limpiar");
      menu.add(limpiar);
      
      limpiar.addActionListener((ActionListener) this);
      PTexto.addMouseListener(this);
    }
    
  }
  
  /**
   * Borra el contenido del panel.
   */
  public void BorrarPanel(){
    PTexto.setText("");
  }
  
  /**
   * Agnade un texto al panel.
   * @param texto texto a agnadir.
   */
  public void AgnadeTexto(String texto){
    PTexto.append(texto);
  }

  /**
   * Metodo necesario para el uso del menú del click derecho.
   * @param me evento del ratón.
   */
  public void mouseClicked(MouseEvent me) {
    
    // Both the middle and the right button open the menu.
    if (me.getButton()==MouseEvent.BUTTON3 || me.getButton()==MouseEvent.BUTTON2) 
      menu.show(me.getComponent(),me.getX(),me.getY());
    }
  
  /**
   * Metodo necesario para el uso del menú del click derecho.
   * @param me evento del ratón.
   */
  public void mousePressed(MouseEvent me) {
  }
  
  /**
   * Metodo necesario para el uso del menú del click derecho.
   * @param me evento del ratón.
   */
  public void mouseReleased(MouseEvent me) {
  }
  
  /**
   * Metodo necesario para el uso del menú del click derecho.
   * @param me evento del ratón.
   */
  public void mouseEntered(MouseEvent me) {
  }
  
  /**
   * Metodo necesario para el uso del menú del click derecho.
   * @param me evento del ratón.
   */
  public void mouseExited(MouseEvent me) {
  }

  /**
   * Metodo necesario para el uso del botón del menú derecho.
   * @param e siempre es el botón de limpiar
   */
  public void actionPerformed(ActionEvent e){
    // The clear item is the only registered action source.
    this.BorrarPanel();
  }

}
