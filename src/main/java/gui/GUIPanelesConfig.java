package gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTabbedPane;

import paneles.PanelConfigDibujo;
import paneles.PanelConfigOpciones;
import paneles.PanelConfigOpcionesEstrella;
import paneles.PanelConfigSQL;

/**
 * GUIPanelesConfig es la clase que agrupa y muestra los paneles de configuración de la herramienta
 */
public class GUIPanelesConfig extends JTabbedPane implements MouseListener {

  private static final long serialVersionUID = 1L;
  protected static final String EVT_CLICK = "evtClick";
  public static PanelConfigDibujo PDibujo;
  public static PanelConfigOpciones POpcionesER;
  public static PanelConfigOpcionesEstrella POpcionesEstrella;
  public static PanelConfigSQL PSQL;

  /**
   * tipoPanelInicial 0, 1 or 2 picks the first tab shown. Any other value leaves the first added
   * tab selected.
   */
  public GUIPanelesConfig(int tipoPanelInicial) {
    super();
    PDibujo = new PanelConfigDibujo();
    POpcionesEstrella=new PanelConfigOpcionesEstrella();
    POpcionesER=new PanelConfigOpciones();
    PSQL = new PanelConfigSQL();
    
    // Tab order: 0 E/R options, 1 star schema options, 2 drawing, 3 SQL.
    this.addTab("Opciones E/R",null,POpcionesER,null);//panel de opciones E/R
    this.addTab("Opciones Esquemas en Estrella",null,POpcionesEstrella,null);//panel de opciones esquema en estrella
    this.addTab("Dibujo",null,PDibujo,null);//Panel de configuración del dibujo
    this.addTab("SQL",null,PSQL,null);//panel de configuración SQL
    this.addMouseListener(this);//Si hace click

    //Panel seleccionado inicialmente según el tipo pedido
    if (tipoPanelInicial==0) 
      this.setSelectedComponent(POpcionesER);
    else if(tipoPanelInicial==1)
      this.setSelectedComponent(POpcionesEstrella);
    else if(tipoPanelInicial==2)
      this.setSelectedComponent(PDibujo);

  }
  
  public void mouseClicked(MouseEvent e){
    if(e.getSource() == this){//Si se ha hecho click y no es en otro panel sino en este.
      int indP=this.indexAtLocation(e.getX(),e.getY());
      // indexAtLocation returns -1 outside the tabs, and this check drops it.
      if(indP>=0 && indP < this.getComponentCount())
        //Hay que habilitar el panel seleccionado.
        switch(indP){
        //Opciones de generación del E/R
        case 0: POpcionesER.Activar();
        break;
        //Opciones de generación del esquema en estrella.
        case 1: POpcionesEstrella.Activar();
        break;
        //Dibujo
        case 2: PDibujo.Activar();
        break;
        //SQL  
        case 3: PSQL.Activar();
        break;

        }
    }
    
  }
  
  public void mousePressed(MouseEvent e){}
  
  public void mouseReleased(MouseEvent e){}
  
  public void mouseEntered(MouseEvent e){}
  
  public void mouseExited(MouseEvent e){}
}
