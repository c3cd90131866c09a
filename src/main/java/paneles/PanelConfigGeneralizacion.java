/*
 * Tabbed pane holding the generalization options and icon panels in static fields, which each
 * construction replaces; Recargar reloads the options from the stored notation and calls the icon
 * panel's Activar.
 */
package paneles;

import javax.swing.JTabbedPane;

public class PanelConfigGeneralizacion extends JTabbedPane {

	protected static final String EVT_CLICK = "evtClick";

	public static PanelConfigGenOpciones POpciones;
	public static PanelConfigGenIcono PIcono;
	
	public PanelConfigGeneralizacion(){
		POpciones = new PanelConfigGenOpciones();
		PIcono = new PanelConfigGenIcono();

	    addTab("Opciones", null,POpciones, null);
	    addTab("Icono", null,PIcono, null);
	}

	
	public void Recargar(){
		POpciones.Establecer();
		PIcono.Activar();
	}

}
