package gui;

import java.awt.ComponentOrientation;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTabbedPane;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeTablas;
import paneles.PanelDeUML;

import ventanas.VPrincipal;

/**
 * GUIPaneles es la clase que agrupa y muestra los paneles que se han de utilizar en la aplicación.
 */
public class GUIPaneles extends JTabbedPane implements MouseListener{
  private static final long serialVersionUID = 1L;
  protected static final String EVT_CLICK = "evtClick";
  public static GUIPaneles Paneles;//Clase con todos los paneles juntos.
  public static PanelDeDibujo PDiagrama;//Panel de dibujo
  public static PanelDeTablas PTablas;//Panel de tablas
  public static PanelDeEstrella PEstrella;//Panel del esquema en estrella
  public static PanelDeUML PUML;//Panel del UML
  //Numero identificativo de cada panel
  public static final int IndiceTabla=0;//Tablas
  public static final int IndiceEstrella=1;//Esquema en estrella
  public static final int IndiceUML=2;//UML
  public static final int IndiceModelo=3;//Entidad-relación
  public static int panelSeleccionado;//Indice del panel seleccionado actualmente
  
  public GUIPaneles(){
    super();
    PDiagrama= new PanelDeDibujo();
    PTablas= new PanelDeTablas();
    PEstrella= new PanelDeEstrella();
    PUML=new PanelDeUML();
      
    // The static fields are filled before this point, so the static methods work only after one
    // instance has been built.
    Paneles = this;//El "Panel" es entonces "paneles" (la llamada a este constructor)
    //Añado el panel de tablas
    Paneles.addTab("Tablas",null,PTablas,null); 
    //Añado el panel de transformación en estrella.
    Paneles.addTab("Esquema Estrella",null,PEstrella,null); 
      //Añado el panel de diagrama (con el modelo entidad relación)
    Paneles.addTab("Modelo E-R",null,PDiagrama,null); //Añado el panel de diagrama
    // Tabs are laid out right to left; indexAtLocation still returns the model index.
    Paneles.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    Paneles.addMouseListener(this);//Si hace click
    // The E-R model is shown first, and the toolbar is set for id 3 to match.
    Paneles.setSelectedComponent(PDiagrama);
    GUIPaneles.panelSeleccionado=GUIPaneles.IndiceModelo;//Selecciono el panel del modelo
    GUIBarrasHerramientas.HabilitarDeshabilitarBotones(3);//Act. los botones de las barras
    // The tables tab starts disabled until ActivarTablas enables it.
    Paneles.setEnabledAt(IndiceTabla, false);//Desactivo inicialmente el panel de Tablas.
  }

  /**
   * Coloca el panel seleccionado en primer plano
   * @param indiceP es el indice del panel seleccionado.
   */
  public static void CambiarPanel(int indiceP){   
    // A request for the tables tab is ignored while that tab is disabled.
    if(indiceP!=IndiceTabla||(indiceP==IndiceTabla && Paneles.isEnabledAt(IndiceTabla))){
    	GUIPaneles.panelSeleccionado=indiceP;
    	// Any id above 1 means the model tab. The title of tab 2 decides whether it is E-R (id 3)
    	// or UML (id 2).
    	if(Paneles.getTitleAt(2).equals("Modelo E-R")&&GUIPaneles.panelSeleccionado>1)
    		GUIPaneles.panelSeleccionado=GUIPaneles.IndiceModelo;
    	else if(Paneles.getTitleAt(2).equals("Modelo UML")&&GUIPaneles.panelSeleccionado>1)
    		GUIPaneles.panelSeleccionado=GUIPaneles.IndiceUML;
    	if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla){
    		if(Paneles.isEnabledAt(GUIPaneles.IndiceTabla)){
	    		Paneles.setSelectedComponent(PTablas);
	    		PTablas.Recargar();
    		}
    	}
    	else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
    		Paneles.setSelectedComponent(PEstrella);	    
    	}
    	else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
    		Paneles.setSelectedComponent(PUML);	    
    	}
    	else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
    		Paneles.setSelectedComponent(PDiagrama);     
    	}
    	// The menu and the toolbar are refreshed only when the selection has been accepted.
    	VPrincipal.barraMenu.Activar(panelSeleccionado);//Activo las opciones del menu seg. panel
    	GUIBarrasHerramientas.HabilitarDeshabilitarBotones(panelSeleccionado);//Act.botones
    }
  }
  
  /* Activa o desactiva el panel de tablas 
   */
  public static void ActivarTablas(Boolean activo){
	  Paneles.setEnabledAt(IndiceTabla, activo);
  }

  public void mouseClicked(MouseEvent me){
   
  }
  
  public void mousePressed(MouseEvent e){
    if(e.getSource() == this){//Si se ha hecho click y no es en otro panel sino en este.
      // indexAtLocation returns -1 outside the tabs, and the range check drops that value.
      int indP=this.indexAtLocation(e.getX(),e.getY());
      if(indP>=0 && indP < this.getComponentCount()){
        CambiarPanel(indP);
      }
    }
    
  }
  
  public void mouseReleased(MouseEvent e){
  }
  
  public void mouseEntered(MouseEvent e){
  }
  
  public void mouseExited(MouseEvent e){
  }
  public static void crearUML(){
	// Tab 2 is swapped, and CambiarPanel then reads its new title to choose the UML id.
	Paneles.remove(PDiagrama);
	Paneles.insertTab("Modelo UML",null,PUML,null,2);

  }
  public static void crearER(){
	  Paneles.remove(PUML);
	  Paneles.insertTab("Modelo E-R",null,PDiagrama,null,2);
  }

}
