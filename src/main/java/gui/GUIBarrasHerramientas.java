/*
 * Stacks the standard tool bar above a panel that holds the diagram tool bar. Both bars are kept
 * in static fields, and the static methods forward calls to them, so an instance must be built
 * before any of those methods is used.
 */
package gui;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class GUIBarrasHerramientas extends Container {
	
	private static final long serialVersionUID = 1L;
	
	//Identificadores de cada menu
	private static final int TABLAS=0;
	private static final int ESTRELLA=1;
	private static final int UML=2;
	private static final int DIAGRAMA=3;
	
	//Creacion de las barras de los menus
	public static GUIBarraEstandar TBEstandar;
	public static GUIBarraDiagrama TBDiagrama;

	private JPanel PMenus;

	//Constructor de las barras de herramientas
	public GUIBarrasHerramientas() {
		setLayout(new GridLayout(2,1));
		TBEstandar = new GUIBarraEstandar("Estondar");
		TBDiagrama = new GUIBarraDiagrama("Diagrama");
		PMenus = new JPanel();
		PMenus.setLayout(new GridLayout(1,2));
		PMenus.add(TBDiagrama);
		add(TBEstandar);
		add(PMenus);
	}
	
	//Programa de habilitacion/deshabilitacion de los botones
	public static void HabilitarDeshabilitarBotones(int opcion){
		// TABLAS only disables the standard bar and leaves the diagram bar as it is; the other
		// options pass their value on unchanged, because it uses the same 1, 2, 3 numbering.
		if (opcion==TABLAS) TBEstandar.HabilitarDeshabilitarBotones(false);
		else if (opcion==ESTRELLA) {
			TBDiagrama.HabilitarDeshabilitarBotones(opcion);
			TBEstandar.HabilitarDeshabilitarBotones(true);
			// Hiding and then showing the bar makes Swing lay it out and repaint it with the
			// buttons that were just swapped in.
			TBDiagrama.setVisible(false);
			TBDiagrama.setVisible(true);
			}
		else if (opcion==UML) {
			TBDiagrama.HabilitarDeshabilitarBotones(opcion);
			TBEstandar.HabilitarDeshabilitarBotones(true);
		    TBDiagrama.setVisible(false);
			TBDiagrama.setVisible(true);
			}
		else if (opcion==DIAGRAMA) {
			TBDiagrama.HabilitarDeshabilitarBotones(opcion);
			TBEstandar.HabilitarDeshabilitarBotones(true);
			TBDiagrama.setVisible(false);
			TBDiagrama.setVisible(true);
		}
	}

    //Programa de habilitacion la tabla de hechos
	public static void habilitarTablaHechos(boolean habilitar){
		TBDiagrama.habilitarTablaHechos(habilitar);
	}
		
	public static void anularExclusiva (){
		TBDiagrama.anularExclusiva();
	}
	
	// Recargar Icono
	public static void RecargarIcono( int i ){TBDiagrama.RecargarIcono(i);}
	// Recargar Iconos
	public static void RecargarIconos(){TBDiagrama.RecargarIconos();}
		
}
