/*
 * Builds a fixed, non-floating Swing toolbar of GUIBoton buttons for a diagram editor. Each button
 * gets an action-command constant and reports its clicks to this object's actionPerformed. That
 * handler branches first on GUIPaneles.panelSeleccionado and then on the command, acting on the
 * static state and methods of PanelDeDibujo, PanelDeEstrella or PanelDeUML, and calling Archivo,
 * Compilador and Figura. The other methods recompute which buttons are enabled or visible from
 * that same shared static state: zoom, the pan offsets movidoX/movidoY and the Figura undo/redo
 * lists. So after zoom or offsets change, the matching corregir method has to run.
 */
package gui;

import welbeVan.Archivo;
import welbeVan.Compilador;
import welbeVan.Figura;
import welbeVan.NormaRelacion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeUML;

import ventanas.VDominios;
import ventanas.VNormalizar;
import ventanas.VPrincipal;
import ventanas.VSalir;

/**
 * Acts as both the toolbar and the single ActionListener for all of its buttons, so every click
 * arrives at actionPerformed with the command set in crearManejadoresEvts.
 */
public class GUIBarraEstandar extends JToolBar implements ActionListener
{	
private static final long serialVersionUID = 1L;
/**
 * Action-command strings. actionPerformed compares them with ==, which matches because
 * getActionCommand hands back the very String object given to setActionCommand. A new button must
 * therefore be given one of these constants, not an equal string built at runtime.
 */
protected static final String EVT_NUEVO 	  	 	= "evtNuevo";
protected static final String EVT_ABRIR   	  	 	= "evtAbrir";
protected static final String EVT_GUARDAR 	  	 	= "evtGuardar";
protected static final String EVT_GUARDAR_COMO	 	= "evtGuardarComo";
protected static final String EVT_ELIMINAR		 	= "evtEliminar";
protected static final String EVT_COPIAR		 	= "evtCopiar";
protected static final String EVT_PEGAR			 	= "evtPegar";
protected static final String EVT_IMPRIMIR 	  	 	= "evtImprimir";
protected static final String EVT_TEXTO           	= "evtTexto";
protected static final String EVT_FLECHA          	= "evtFlecha";
protected static final String EVT_ACERCAR       	= "evtAcercar";
protected static final String EVT_ALEJAR      	 	= "evtAlejar";
protected static final String EVT_ARRIBA      	 	= "evtArriba";
protected static final String EVT_ABAJO      	 	= "evtAbajo";
protected static final String EVT_IZQUIERDA      	= "evtIzquierda";
protected static final String EVT_DERECHA       	= "evtDerecha";
protected static final String EVT_COMPROBAR 	  	= "evtComprobar";
protected static final String EVT_TRANSFORMAR 	  	= "evtTransformar";
protected static final String EVT_PASOS 	  	 	= "evtPasos";
protected static final String EVT_DOMINIOS       	= "evtDominios";
protected static final String EVT_SQL 		  	 	= "evtSQL";
protected static final String EVT_NORMALIZAR	  	= "evtNormalizar";
protected static final String EVT_DESHACER			= "evtDeshacer";
protected static final String EVT_REPETIR		 	= "evtRepetir";
protected static final String EVT_MOVER				= "evtMover";
protected static final String EVT_SQL_ESTRELLA		= "evtSQLEstrella";

/**
 * The two conversion commands are each handled in one panel branch only: E/R to UML in the
 * IndiceModelo branch, and UML to E/R in the IndiceUML branch.
 */
protected static final String EVT_TRANSFORMAR_UML	= "evtTransformarUML";
protected static final String EVT_TRANSFORMAR_ER	= "evtTransformarER";

/**
 * All fields stay null until agnadirBotones runs, and every other method dereferences them without
 * checking.
 */
private	GUIBoton BotonNuevo,
				 BotonAbrir,
				 BotonGuardar,
				 BotonGuardarComo,
				 BotonEliminar,
				 BotonCopiar,
				 BotonPegar,
				 BotonImprimir,
				 BotonTexto,
				 BotonFlecha,
				 BotonAcercar,
				 BotonAlejar,
				 BotonArriba,
				 BotonAbajo,
				 BotonIzquierda,
				 BotonDerecha,
				 BotonComprobar,
				 BotonTransformar,
				 BotonPasos,
				 BotonDominios,
				 BotonSQL,
				 BotonNormalizar,
				 BotonDeshacer,
				 BotonRepetir,
				 BotonMover,
				 BotonSQLEstrella, 
				 BotonTransformarUML,
				 BotonTransformarAER;
		
	// metodo constructor
	public GUIBarraEstandar(String tipo) {
		// The string is passed to JToolBar as the toolbar's name.
		super(tipo);
		// Keeps the toolbar docked, so the user cannot drag it out into its own window.
		setFloatable(false);
		// Order matters: crearManejadoresEvts calls methods on every button field, so running it
		// before agnadirBotones would throw NullPointerException.
		agnadirBotones();
		crearManejadoresEvts();
	}
	
	// metodo para agnadir botones a la barra de Estandar
	protected void agnadirBotones(){
		//	boton para nuevo
		BotonNuevo = new GUIBoton ("", "nuevo", "Nuevo", true);
		// The order of the add calls fixes the left-to-right order of the buttons, and
		// addSeparator puts a gap at the current position.
		add(BotonNuevo);
		
		//	boton para abrir
		BotonAbrir = new GUIBoton("", "abrir", "Abrir", true);
		add(BotonAbrir);
		
		//	boton para guardar
		BotonGuardar = new GUIBoton("", "guardar", "Guardar", true);
		add(BotonGuardar);
		
		//	boton para guardar como
		BotonGuardarComo = new GUIBoton("", "guardar_como", "Guardar como", true);
		add(BotonGuardarComo);
		
		//	separacion...
		addSeparator();
		
		//	boton para copiar
		BotonCopiar = new GUIBoton("", "copiar", "Copiar", true);
		add(BotonCopiar);
		
		//	boton para pegar
		BotonPegar = new GUIBoton("", "pegar", "Pegar", true);
		add(BotonPegar);
		
		
		//	boton para eliminar
		BotonEliminar = new GUIBoton("", "eliminar", "Eliminar", true);
		add(BotonEliminar);
				
		//	boton para imprimir...
		BotonImprimir = new GUIBoton ("","imprimir", "Imprimir", true);
		add(BotonImprimir);
		
		//	separador
		addSeparator();
		
		//	boton para deshacer 
		BotonDeshacer = new GUIBoton ("","deshacer", "Deshacer", true);
		add(BotonDeshacer);
		// Undo and redo start disabled. habilitarDeshacerRepetir later sets them from whether the
		// Figura undo/redo lists are null.
		BotonDeshacer.setEnabled(false);
		
		//	boton para repetir 
		BotonRepetir = new GUIBoton ("","repetir", "Repetir", true);
		add(BotonRepetir);
		BotonRepetir.setEnabled(false);
		
		//	separador
		addSeparator();
		
		//	boton para flecha......
		BotonFlecha = new GUIBoton ("", "flecha", "Seleccionar", true);
		add(BotonFlecha);
		
		//	boton para texto........
		BotonTexto = new GUIBoton ("", "texto", "Texto", true);
		add(BotonTexto);
		
		//	separador
		addSeparator();
		
		//	boton para acercar...
		BotonAcercar = new GUIBoton ("", "zoom+", "Acercar", true);
		add(BotonAcercar);
		
		//	boton para alejar
		BotonAlejar = new GUIBoton ("", "zoom-", "Alejar", true);
		add(BotonAlejar);
		
		//	botones para mover el diagrama
		BotonArriba = new GUIBoton("", "mover_arriba", "Mover arriba", true);
		add(BotonArriba);
		// Up and left start disabled while down and right start enabled. corregirFlechas later
		// sets all four both ways from the current pan offsets.
		BotonArriba.setEnabled(false);
		BotonAbajo = new GUIBoton("", "mover_abajo", "Mover abajo", true);
		add(BotonAbajo);
		BotonIzquierda = new GUIBoton("", "mover_izquierda", "Mover izquierda", true);
		add(BotonIzquierda);
		BotonIzquierda.setEnabled(false);
		BotonDerecha = new GUIBoton("", "mover_derecha", "Mover derecha", true);
		add(BotonDerecha);
		
		//	boton para mover el diagrama....
		BotonMover = new GUIBoton ("", "mano", "Mover diagrama", true);
		add(BotonMover);
		
		//	separador
		addSeparator();
		
		//	boton para editar los dominios
		BotonDominios =new GUIBoton("", "dominios", "Dominios", true);
		add(BotonDominios);
			
		//	boton para comprobar errores...
		BotonComprobar= new GUIBoton("", "comprobar", "Comprobar esquema E/R", true);
		add(BotonComprobar);
		
		//	boton para transformar...
		BotonTransformar = new GUIBoton("","transformar" ,"Transformar", true);
		add(BotonTransformar);
		// Transform and step-by-step transform start disabled. habilitarTransformar, or
		// HabilitarDeshabilitarBotones(true) on the E/R or UML panel, enables them.
		BotonTransformar.setEnabled(false);
		
		//	boton para transformar paso a paso
		BotonPasos = new GUIBoton("","pasos" ,"Transformar paso a paso", true);
		add(BotonPasos);
		BotonPasos.setEnabled(false);
		
		//	separador
		addSeparator();
		
		//	boton para SQL (relacional) .....
		BotonSQL = new GUIBoton("", "sql", "Exportar SQL", true);
		// Disabled here; only the false branch of HabilitarDeshabilitarBotones enables it.
		BotonSQL.setEnabled(false);
		add(BotonSQL);
		
		//	boton para SQL (en estrella)
		BotonSQLEstrella = new GUIBoton("", "sql", "Transformar a SQL", true);
		// Shares the "sql" image key with BotonSQL but has its own command. It stays hidden and
		// disabled until HabilitarDeshabilitarBotones(true) runs with the star panel selected.
		BotonSQLEstrella.setEnabled(false);
		BotonSQLEstrella.setVisible(false);
		add(BotonSQLEstrella);
		
		//	boton para normalizar
		BotonNormalizar = new GUIBoton ("","normalizar", "Normalizar esquema", true);
		// Disabled here; only the false branch of HabilitarDeshabilitarBotones enables it, since
		// the true branch ends by disabling it.
		BotonNormalizar.setEnabled(false);
		add(BotonNormalizar);
		
		//	separador
		addSeparator();
		
		//	boton para transformar de ER a UML y viceversa
		BotonTransformarUML = new GUIBoton ("", "transformarAUML", "Transformar a UML", true);
		// Both conversion buttons start visible and enabled. HabilitarDeshabilitarBotones(true)
		// then shows only the one that fits the selected panel: to UML on E/R, to E/R on UML, and
		// neither on star.
		add(BotonTransformarUML);
		BotonTransformarUML.setEnabled(true);
		
		BotonTransformarAER = new GUIBoton ("", "transformarAER", "Transformar a ER", true);
		add(BotonTransformarAER);
		BotonTransformarAER.setEnabled(true);
		

	}//fin del metodo agnadirBOtones()
	
	// metodo para añadir los manejadores de los eventos a los botones...
	protected void crearManejadoresEvts(){
		// Each button gets a distinct constant and this same listener. A button left out here is
		// drawn but its clicks reach no handler.
		BotonNuevo.setActionCommand(EVT_NUEVO);
		BotonNuevo.addActionListener(this);
		
		BotonAbrir.setActionCommand(EVT_ABRIR);
		BotonAbrir.addActionListener(this);
		
		BotonGuardar.setActionCommand(EVT_GUARDAR);
		BotonGuardar.addActionListener(this);
		
		BotonGuardarComo.setActionCommand(EVT_GUARDAR_COMO);
		BotonGuardarComo.addActionListener(this);
		
		BotonEliminar.setActionCommand(EVT_ELIMINAR);
		BotonEliminar.addActionListener(this);
		
		BotonCopiar.setActionCommand(EVT_COPIAR);
		BotonCopiar.addActionListener(this);
		
		BotonPegar.setActionCommand(EVT_PEGAR);
		BotonPegar.addActionListener(this);
		
		BotonDeshacer.setActionCommand(EVT_DESHACER);
		BotonDeshacer.addActionListener(this);
		
		BotonRepetir.setActionCommand(EVT_REPETIR);
		BotonRepetir.addActionListener(this);
		
		BotonImprimir.setActionCommand(EVT_IMPRIMIR);
		BotonImprimir.addActionListener(this);
		
		BotonTexto.setActionCommand(EVT_TEXTO);
		BotonTexto.addActionListener(this);
		
		BotonFlecha.setActionCommand(EVT_FLECHA);
		BotonFlecha.addActionListener(this);
		
		BotonAcercar.setActionCommand(EVT_ACERCAR);
		BotonAcercar.addActionListener(this);
		
		BotonAlejar.setActionCommand(EVT_ALEJAR);
		BotonAlejar.addActionListener(this);
		
		BotonMover.setActionCommand(EVT_MOVER);
		BotonMover.addActionListener(this);
		
		BotonArriba.setActionCommand(EVT_ARRIBA);
		BotonArriba.addActionListener(this);
		
		BotonAbajo.setActionCommand(EVT_ABAJO);
		BotonAbajo.addActionListener(this);
		
		BotonIzquierda.setActionCommand(EVT_IZQUIERDA);
		BotonIzquierda.addActionListener(this);
		
		BotonDerecha.setActionCommand(EVT_DERECHA);
		BotonDerecha.addActionListener(this);
		
		BotonComprobar.setActionCommand(EVT_COMPROBAR);
		BotonComprobar.addActionListener(this);
		
		BotonTransformar.setActionCommand(EVT_TRANSFORMAR);
		BotonTransformar.addActionListener(this);
		
		BotonPasos.setActionCommand(EVT_PASOS);
		BotonPasos.addActionListener(this);
		
		BotonDominios.setActionCommand(EVT_DOMINIOS);
		BotonDominios.addActionListener(this);
		
		BotonSQL.setActionCommand(EVT_SQL);
		BotonSQL.addActionListener(this);
		
		BotonSQLEstrella.setActionCommand(EVT_SQL_ESTRELLA);
		BotonSQLEstrella.addActionListener(this);
		
		BotonNormalizar.setActionCommand(EVT_NORMALIZAR);
		BotonNormalizar.addActionListener(this);
		
		BotonTransformarUML.setActionCommand(EVT_TRANSFORMAR_UML);
		BotonTransformarUML.addActionListener(this);
		
		BotonTransformarAER.setActionCommand(EVT_TRANSFORMAR_ER);
		BotonTransformarAER.addActionListener(this);
				
	}//fin del metodo crearManejadoresEvts()
	
	// metodo que habilita y deshabilita los botones dependiendo del estado
	// en el que se encuentre el programa
	protected void HabilitarDeshabilitarBotones (Boolean b){
		// b is a boxed Boolean, so the comparison unboxes it and a null argument throws
		// NullPointerException.
		if (b==true){
			// These eleven file, edit and tool buttons are enabled whatever panel is selected.
			BotonNuevo.setEnabled(true);
			BotonAbrir.setEnabled(true);
			BotonGuardar.setEnabled(true);
			BotonGuardarComo.setEnabled(true);
			BotonEliminar.setEnabled(true);
			BotonCopiar.setEnabled(true);
			BotonPegar.setEnabled(true);
			BotonImprimir.setEnabled(true);
			BotonTexto.setEnabled(true);
			BotonFlecha.setEnabled(true);
			BotonMover.setEnabled(true);
			// paneles: 3 diagrama E/R, 2 UML, 1 estrella, 0 relacional
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
				// This branch only ever turns the zoom buttons on. For example, at zoom 2.2
				// Acercar keeps whatever state it had before; only corregirLupas turns a zoom
				// button off by range.
				if (PanelDeDibujo.zoom < 2.2){
					BotonAcercar.setEnabled(true);
				}//fin del if para comprobar el zoom
				if (PanelDeDibujo.zoom > 0.5){
					BotonAlejar.setEnabled(true);
				}//fin de la comprobacion al zoom
				
				//	comprobar los botones de deshacer y rehacer
				if (Figura.figurasAntER == null){
					BotonDeshacer.setEnabled(false);
				}
				if (Figura.figurasPosER == null){
					BotonRepetir.setEnabled(false);
				}
				//	comprobar el mover el diagrama
				if (PanelDeDibujo.movidoY > 0){
					// The pan buttons are likewise only enabled here. Valid offsets run from 0 to
					// Preferencias.tamagnoX/tamagnoY, and each button is enabled only while its
					// offset can still move in its direction.
					BotonArriba.setEnabled(true);
				}
				if (PanelDeDibujo.movidoY < VPrincipal.Preferencias.tamagnoY){
					BotonAbajo.setEnabled(true);
				}
				if (PanelDeDibujo.movidoX > 0){
					BotonIzquierda.setEnabled(true);
				}
				if (PanelDeDibujo.movidoX < VPrincipal.Preferencias.tamagnoX){
					BotonDerecha.setEnabled(true);
				}
				
				// On the E/R panel the compile buttons are shown and enabled. BotonSQL is shown
				// but disabled, and BotonNormalizar is shown but is disabled again after the
				// branches.
				BotonComprobar.setVisible(true);
				BotonTransformar.setVisible(true);
				BotonPasos.setVisible(true);
				BotonComprobar.setEnabled(true);
				BotonTransformar.setEnabled(true);
				BotonPasos.setEnabled(true);
				BotonDominios.setEnabled(true);
				BotonSQL.setEnabled(false);
				BotonSQL.setVisible(true);
				BotonSQLEstrella.setVisible(false);
				BotonNormalizar.setVisible(true);
				BotonTransformarUML.setVisible(true);
				BotonTransformarAER.setVisible(false);
			} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML) {
				// Same bounds as the E/R case, 0.5 to 2.2, but read from PanelDeUML.zoom.
				if (PanelDeUML.zoom < 2.2){
					BotonAcercar.setEnabled(true);
				}//fin del if para comprobar el zoom
				if (PanelDeUML.zoom > 0.5){
					BotonAlejar.setEnabled(true);
				}//fin de la comprobacion al zoom
				
				//	comprobar los botones de deshacer y rehacer
				if (Figura.figurasAntUML == null){
					BotonDeshacer.setEnabled(false);
				}
				if (Figura.figurasPosUML == null){
					BotonRepetir.setEnabled(false);
				}
				//	comprobar el mover el diagrama
				if (PanelDeUML.movidoY > 0){
					BotonArriba.setEnabled(true);
				}
				if (PanelDeUML.movidoY < VPrincipal.Preferencias.tamagnoY){
					BotonAbajo.setEnabled(true);
				}
				if (PanelDeUML.movidoX > 0){
					BotonIzquierda.setEnabled(true);
				}
				if (PanelDeUML.movidoX < VPrincipal.Preferencias.tamagnoX){
					BotonDerecha.setEnabled(true);
				}
				
				// The compile buttons are hidden yet left enabled on UML. BotonTransformarAER is
				// the only conversion button shown.
				BotonComprobar.setVisible(false);
				BotonTransformar.setVisible(false);
				BotonPasos.setVisible(false);
				BotonComprobar.setEnabled(true);
				BotonTransformar.setEnabled(true);
				BotonPasos.setEnabled(true);
				BotonDominios.setEnabled(true);
				BotonSQL.setEnabled(false);
				BotonSQL.setVisible(false);
				BotonSQLEstrella.setVisible(false);
				BotonNormalizar.setVisible(false);
				BotonTransformarUML.setVisible(false);
				BotonTransformarAER.setVisible(true);
			} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella) {
				// Same zoom and pan checks, read from the star panel's own static fields.
				if (PanelDeEstrella.zoom < 2.2){
					BotonAcercar.setEnabled(true);
				}//fin del if para comprobar el zoom
				if (PanelDeEstrella.zoom > 0.5){
					BotonAlejar.setEnabled(true);
				}//fin de la comprobacion al zoom
				
				//	comprobar los botones de deshacer y rehacer
				if (Figura.figurasAntEstrella == null){
					BotonDeshacer.setEnabled(false);
				}
				if (Figura.figurasPosEstrella == null){
					BotonRepetir.setEnabled(false);
				}
				//	comprobar el mover el diagrama
				if (PanelDeEstrella.movidoY > 0){
					BotonArriba.setEnabled(true);
				}
				if (PanelDeEstrella.movidoY < VPrincipal.Preferencias.tamagnoY){
					BotonAbajo.setEnabled(true);
				}
				if (PanelDeEstrella.movidoX > 0){
					BotonIzquierda.setEnabled(true);
				}
				if (PanelDeEstrella.movidoX < VPrincipal.Preferencias.tamagnoX){
					BotonDerecha.setEnabled(true);
				}
				
				// On the star panel the compile buttons are hidden and BotonSQLEstrella replaces
				// BotonSQL in the visible set. BotonDominios is enabled only by the shared step
				// after the branches.
				BotonComprobar.setVisible(false);
				BotonTransformar.setVisible(false);
				BotonPasos.setVisible(false);
				BotonSQLEstrella.setEnabled(true);
				BotonSQL.setVisible(false);
				BotonSQLEstrella.setVisible(true);
				BotonNormalizar.setVisible(false);
				BotonTransformarUML.setVisible(false);
				BotonTransformarAER.setVisible(false);
			}
			// Runs for every panel, including IndiceTabla. That panel matches no branch above, so
			// only the common buttons plus these two change.
			BotonDominios.setEnabled(true);
			BotonNormalizar.setEnabled(false);
		} else{
				 // Disables every editing, zoom, pan, compile and undo button but enables SQL
				 // export and normalisation, the two commands actionPerformed handles on the
				 // IndiceTabla panel. Visibility is not touched, so a button hidden by an earlier
				 // true call stays hidden though enabled.
				 BotonNuevo.setEnabled(false);
				 BotonAbrir.setEnabled(false);
				 BotonGuardar.setEnabled(false);
				 BotonGuardarComo.setEnabled(false);
				 BotonEliminar.setEnabled(false);
				 BotonCopiar.setEnabled(false);
				 BotonPegar.setEnabled(false);
				 BotonImprimir.setEnabled(false);
				 BotonTexto.setEnabled(false);
				 BotonFlecha.setEnabled(false);
				 BotonAcercar.setEnabled(false);
				 BotonMover.setEnabled(false);
				 BotonAlejar.setEnabled(false);
				 BotonArriba.setEnabled(false);
				 BotonAbajo.setEnabled(false);
				 BotonIzquierda.setEnabled(false);
				 BotonDerecha.setEnabled(false);
				 BotonComprobar.setEnabled(false);
				 BotonTransformar.setEnabled(false);
				 BotonPasos.setEnabled(false);
				 BotonDominios.setEnabled(false);
				 BotonSQL.setEnabled(true);
				 BotonNormalizar.setEnabled(true);
				 BotonDeshacer.setEnabled(false);
				 BotonRepetir.setEnabled(false);
		}//fin del la seleccion del estado del programa
	}//fin del metodo HabilitarDeshabilitarBotones()
	
	// metodo para habilitar o deshabilitar los botones de transformar
	public void habilitarTransformar( boolean b ){
		// Sets only the enabled state; on the UML and star panels these buttons may be hidden, so
		// the change is not seen there.
		BotonPasos.setEnabled( b );
		BotonTransformar.setEnabled( b );
	}
	
	// metodo para comprobar y habilitar los botones 
	// de deshacer y repetir
	public void habilitarDeshacerRepetir(){
		// Recomputes undo and redo both ways from the null-ness of the lists for the selected
		// diagram. For the UML or table panel the buttons are left as they were.
		if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
			if (Figura.figurasAntER == null){
				BotonDeshacer.setEnabled(false);
			} else {
				BotonDeshacer.setEnabled(true);
			}
			if (Figura.figurasPosER == null){
				BotonRepetir.setEnabled(false);
			} else {
				BotonRepetir.setEnabled(true);
			}
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
			if (Figura.figurasAntEstrella == null){
				BotonDeshacer.setEnabled(false);
			} else {
				BotonDeshacer.setEnabled(true);
			}
			if (Figura.figurasPosEstrella == null){
				BotonRepetir.setEnabled(false);
			} else {
				BotonRepetir.setEnabled(true);
			}
		}
	}
	
	/**
	 * Sets each pan arrow both ways from the selected panel's offsets. For example, movidoY at 0
	 * disables Up and enables Down, and movidoY equal to tamagnoY disables Down. On the table
	 * panel nothing changes.
	 */
	public void corregirFlechas(){
		if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
			if (PanelDeDibujo.movidoY > 0){
				BotonArriba.setEnabled(true);
			} else {
				BotonArriba.setEnabled(false);
			}
			if (PanelDeDibujo.movidoY < VPrincipal.Preferencias.tamagnoY){
				BotonAbajo.setEnabled(true);
			}else {
				BotonAbajo.setEnabled(false);
			}
			if (PanelDeDibujo.movidoX > 0){
				BotonIzquierda.setEnabled(true);
			}else {
				BotonIzquierda.setEnabled(false);
			}
			if (PanelDeDibujo.movidoX < VPrincipal.Preferencias.tamagnoX){
				BotonDerecha.setEnabled(true);
			} else {
				BotonDerecha.setEnabled(false);
			}
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
			if (PanelDeEstrella.movidoY > 0){
				BotonArriba.setEnabled(true);
			}else {
				BotonArriba.setEnabled(false);
			}
			if (PanelDeEstrella.movidoY < VPrincipal.Preferencias.tamagnoY){
				BotonAbajo.setEnabled(true);
			}else {
				BotonAbajo.setEnabled(false);
			}
			if (PanelDeEstrella.movidoX > 0){
				BotonIzquierda.setEnabled(true);
			}else {
				BotonIzquierda.setEnabled(false);
			}
			if (PanelDeEstrella.movidoX < VPrincipal.Preferencias.tamagnoX){
				BotonDerecha.setEnabled(true);
			} else {
				BotonDerecha.setEnabled(false);
			}
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML){
			if (PanelDeUML.movidoY > 0){
				BotonArriba.setEnabled(true);
			}else {
				BotonArriba.setEnabled(false);
			}
			if (PanelDeUML.movidoY < VPrincipal.Preferencias.tamagnoY){
				BotonAbajo.setEnabled(true);
			}else {
				BotonAbajo.setEnabled(false);
			}
			if (PanelDeUML.movidoX > 0){
				BotonIzquierda.setEnabled(true);
			}else {
				BotonIzquierda.setEnabled(false);
			}
			if (PanelDeUML.movidoX < VPrincipal.Preferencias.tamagnoX){
				BotonDerecha.setEnabled(true);
			} else {
				BotonDerecha.setEnabled(false);
			}
		}
	}
	
	/**
	 * Sets both zoom buttons from the selected panel's zoom. For example, zoom 1.0 enables both;
	 * 2.2 or more disables Acercar; 0.5 or less disables Alejar. On the table panel nothing
	 * changes.
	 */
	public void corregirLupas(){
		if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
			if ( PanelDeDibujo.zoom < 2.2 ){
				BotonAcercar.setEnabled(true);
			} else {
				BotonAcercar.setEnabled(false);
			}
			if ( PanelDeDibujo.zoom > 0.5){
				BotonAlejar.setEnabled(true);
			} else {
				BotonAlejar.setEnabled(false);
			}
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
			if ( PanelDeEstrella.zoom < 2.2 ){
				BotonAcercar.setEnabled(true);
			} else {
				BotonAcercar.setEnabled(false);
			}
			if ( PanelDeEstrella.zoom > 0.5){
				BotonAlejar.setEnabled(true);
			} else {
				BotonAlejar.setEnabled(false);
			}
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML){
			if ( PanelDeUML.zoom < 2.2 ){
				BotonAcercar.setEnabled(true);
			} else {
				BotonAcercar.setEnabled(false);
			}
			if ( PanelDeUML.zoom > 0.5){
				BotonAlejar.setEnabled(true);
			} else {
				BotonAlejar.setEnabled(false);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// getActionCommand returns the constant set on the clicked button. A command whose
		// constant the selected panel's branch does not list is ignored and only causes a repaint.
		String evt = e.getActionCommand();	
		if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
			// Cleared on every toolbar click while the E/R panel is selected, before the command
			// is even examined.
			PanelDeDibujo.prueba = null;
			if (evt == EVT_NUEVO){
				// With unsaved changes, the VSalir window is built with mode 1 instead of creating
				// a new file directly. Mode 2 is used for opening, so Archivo.Nuevo or Cargar runs
				// here only when there are no changes.
				if (PanelDeDibujo.cambios){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 1);
				}
				else{
					Archivo.Nuevo();
				}
			} else if (evt == EVT_ABRIR){
				if (PanelDeDibujo.cambios){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 2);
				}
				else{
					Archivo.Cargar();
				}
			} else if (evt == EVT_GUARDAR){
				Archivo.Guardar();
			} else if (evt == EVT_GUARDAR_COMO){
				Archivo.GuardarComo();
			} else if (evt == EVT_ELIMINAR){
				GUIPaneles.PDiagrama.borrarAlgo();
			} else if (evt == EVT_COPIAR){
				GUIPaneles.PDiagrama.copiarFigura();
			} else if (evt == EVT_PEGAR){
				GUIPaneles.PDiagrama.pegarFigura();
			} else if (evt == EVT_IMPRIMIR){
				Archivo.Imprimir();
			} else if (evt == EVT_TEXTO){
				// cursorTipo uses the same values in all three panels: 2 for text, 0 for selection
				// and 8 for the move hand.
				PanelDeDibujo.cursorTipo=2;
			} else if (evt == EVT_FLECHA){
				PanelDeDibujo.cursorTipo=0;
			} else if (evt == EVT_ACERCAR){
				// The zoom is changed first so that corregirLupas reads the new value when it
				// refreshes the two zoom buttons.
				PanelDeDibujo.aumentarZoom();
				corregirLupas();
			} else if (evt == EVT_ALEJAR){
				PanelDeDibujo.disminuirZoom();
				corregirLupas();
			} else if (evt == EVT_ARRIBA){
				// Clamped into the 0 to tamagnoY range that corregirFlechas tests. For example,
				// with movidoY 30 and a step of 50, the value becomes -20, is set to 0, and
				// corregirFlechas then disables Up.
				PanelDeDibujo.movidoY -= VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeDibujo.movidoY <= 0){
					PanelDeDibujo.movidoY = 0;
				}
				corregirFlechas();
			} else if (evt == EVT_MOVER){
				PanelDeDibujo.cursorTipo=8;
			} else if (evt== EVT_ABAJO){
				// Clamped at the upper bound, so a step that overshoots lands exactly on tamagnoY
				// and Down becomes disabled.
				PanelDeDibujo.movidoY += VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeDibujo.movidoY >= VPrincipal.Preferencias.tamagnoY){
					PanelDeDibujo.movidoY = VPrincipal.Preferencias.tamagnoY; 
				}
				corregirFlechas();
			} else if (evt == EVT_IZQUIERDA){
				PanelDeDibujo.movidoX -= VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeDibujo.movidoX <= 0){
					PanelDeDibujo.movidoX = 0; 
				}
				corregirFlechas();
			} else if (evt == EVT_DERECHA){
				PanelDeDibujo.movidoX += VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeDibujo.movidoX >= VPrincipal.Preferencias.tamagnoX){
					PanelDeDibujo.movidoX = VPrincipal.Preferencias.tamagnoX; 
				}
				corregirFlechas();
			} else if (evt == EVT_COMPROBAR){
				// Resets the cursor to selection before checking. When the diagram has no figures,
				// a notice is also written to the status panel after the check.
				PanelDeDibujo.cursorTipo=0;
				Compilador.ComprobarDiagrama();
				if (Figura.numeroDeFiguras() == 0){
					VPrincipal.PEstado.AgnadeTexto("Esquema E/R sin definir\n\n");
				}
			} else if (evt == EVT_TRANSFORMAR){
				PanelDeDibujo.cursorTipo=0;
				Compilador.Compilar();
			} else if (evt == EVT_PASOS){
				PanelDeDibujo.cursorTipo=0;
				Compilador.CompilarPasoAPaso();
			} else if (evt == EVT_DOMINIOS){
				@SuppressWarnings("unused")
				VDominios Dominios = new VDominios(null);
			} else if (evt == EVT_DESHACER){
				// Undo and redo here do not themselves refresh the undo/redo buttons.
				Figura.Deshacer();
			} else if (evt == EVT_REPETIR){
				Figura.Repetir();
			} else if (evt == EVT_TRANSFORMAR_UML){
				// The panel is switched to UML before the unsaved-changes check, so hayCambios and
				// the VSalir call concern the UML diagram that receives the conversion, not the
				// E/R one. The conversion runs unless the VSalir shown reports a cancel.
				GUIPaneles.crearUML();
				// CambiarPanel runs before the checks below, so the selected panel is UML from
				// this point on.
				GUIPaneles.CambiarPanel(GUIPaneles.IndiceUML);
				// VSalir.haCancelado() se lee solo si se ha mostrado la pregunta
				boolean preguntado = PanelDeUML.hayCambios();
				if (preguntado){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 1);
				}
				else{
					Archivo.Nuevo();
				}
				if (!preguntado || !VSalir.haCancelado()){
					// The conversion runs after any Archivo.Nuevo call in the branch above, and
					// only when no question was shown or the question was not cancelled.
					Figura.convertirERAUML();
				}
			}
			// Repaints the E/R panel after every command handled in this branch, including the
			// conversion that has just switched the selection to UML.
			GUIPaneles.PDiagrama.repaint();
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
			// Same per-click clearing as on the E/R panel, applied to the star panel's field.
			PanelDeEstrella.prueba = null;
			if (evt == EVT_NUEVO){
				// Same unsaved-changes rule as the E/R branch, using the star panel's own cambios
				// flag.
				if (PanelDeEstrella.cambios){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 1);
				}
				else{
					Archivo.Nuevo();
				}
			} else if (evt == EVT_ABRIR){
				if (PanelDeEstrella.cambios){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 2);
				}
				else{
					Archivo.Cargar();
				}
			} else if (evt == EVT_GUARDAR){
				Archivo.Guardar();
			} else if (evt == EVT_GUARDAR_COMO){
				Archivo.GuardarComo();
			} else if (evt == EVT_ELIMINAR){
				GUIPaneles.PEstrella.borrarAlgo();
			} else if (evt == EVT_COPIAR){
				GUIPaneles.PEstrella.copiarFigura();
			} else if (evt == EVT_PEGAR){
				GUIPaneles.PEstrella.pegarFigura();
			} else if (evt == EVT_IMPRIMIR){
				Archivo.Imprimir();
			} else if (evt == EVT_TEXTO){
				PanelDeEstrella.cursorTipo=2;
			} else if (evt == EVT_FLECHA){
				PanelDeEstrella.cursorTipo=0;
			} else if (evt == EVT_ACERCAR){
				PanelDeEstrella.aumentarZoom();
				corregirLupas();
			} else if (evt == EVT_ALEJAR){
				PanelDeEstrella.disminuirZoom();
				corregirLupas();
			} else if (evt == EVT_ARRIBA){
				PanelDeEstrella.movidoY -= VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeEstrella.movidoY <= 0){
					PanelDeEstrella.movidoY = 0;
				}
				corregirFlechas();
			} else if (evt == EVT_MOVER){
				PanelDeEstrella.cursorTipo=8;
			} else if (evt== EVT_ABAJO){
				PanelDeEstrella.movidoY += VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeEstrella.movidoY >= VPrincipal.Preferencias.tamagnoY){
					PanelDeEstrella.movidoY = VPrincipal.Preferencias.tamagnoY; 
				}
				corregirFlechas();
			} else if (evt == EVT_IZQUIERDA){
				PanelDeEstrella.movidoX -= VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeEstrella.movidoX <= 0){
					PanelDeEstrella.movidoX = 0; 
				}
				corregirFlechas();
			} else if (evt == EVT_DERECHA){
				PanelDeEstrella.movidoX += VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeEstrella.movidoX >= VPrincipal.Preferencias.tamagnoX){
					PanelDeEstrella.movidoX = VPrincipal.Preferencias.tamagnoX; 
				}
				corregirFlechas();
			} else if (evt == EVT_DESHACER){
				Figura.Deshacer();
			} else if (evt == EVT_REPETIR){
				Figura.Repetir();
			} else if (evt == EVT_DOMINIOS){
				@SuppressWarnings("unused")
				VDominios Dominios = new VDominios(null);
			} else if (evt == EVT_SQL_ESTRELLA){
				// The SQL transformation runs only when ComprobarEsquemaEstrella returns true. The
				// check, compile and step buttons have no case in this branch, so those commands
				// do nothing here.
				if(Compilador.ComprobarEsquemaEstrella())
					Archivo.TransformarSQL();
			}
			// Repaint covers only the star panel.
			GUIPaneles.PEstrella.repaint();
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML){
			PanelDeUML.prueba = null;
			if (evt == EVT_NUEVO){
				// The UML panel reports unsaved changes through hayCambios() rather than a static
				// cambios field.
				if (PanelDeUML.hayCambios()){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 1);
				}
				else{
					Archivo.Nuevo();
				}
			} else if (evt == EVT_ABRIR){
				if (PanelDeUML.hayCambios()){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 2);
				}
				else{
					Archivo.Cargar();
				}
			} else if (evt == EVT_GUARDAR){
				Archivo.Guardar();
			} else if (evt == EVT_GUARDAR_COMO){
				Archivo.GuardarComo();
			} else if (evt == EVT_ELIMINAR){
				GUIPaneles.PUML.borrarAlgo();
			} else if (evt == EVT_COPIAR){
				GUIPaneles.PUML.copiarFigura();
			} else if (evt == EVT_PEGAR){
				GUIPaneles.PUML.pegarFigura();
			} else if (evt == EVT_IMPRIMIR){
				Archivo.Imprimir();
			} else if (evt == EVT_TEXTO){
				PanelDeUML.cursorTipo=2;
			} else if (evt == EVT_FLECHA){
				PanelDeUML.cursorTipo=0;
			} else if (evt == EVT_ACERCAR){
				PanelDeUML.aumentarZoom();
				corregirLupas();
			} else if (evt == EVT_ALEJAR){
				PanelDeUML.disminuirZoom();
				corregirLupas();
			} else if (evt == EVT_ARRIBA){
				PanelDeUML.movidoY -= VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeUML.movidoY <= 0){
					PanelDeUML.movidoY = 0;
				}
				corregirFlechas();
			} else if (evt == EVT_MOVER){
				PanelDeUML.cursorTipo=8;
			} else if (evt== EVT_ABAJO){
				PanelDeUML.movidoY += VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeUML.movidoY >= VPrincipal.Preferencias.tamagnoY){
					PanelDeUML.movidoY = VPrincipal.Preferencias.tamagnoY; 
				}
				corregirFlechas();
			} else if (evt == EVT_IZQUIERDA){
				PanelDeUML.movidoX -= VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeUML.movidoX <= 0){
					PanelDeUML.movidoX = 0; 
				}
				corregirFlechas();
			} else if (evt == EVT_DERECHA){
				PanelDeUML.movidoX += VPrincipal.Preferencias.pasoAlMover;
				if (PanelDeUML.movidoX >= VPrincipal.Preferencias.tamagnoX){
					PanelDeUML.movidoX = VPrincipal.Preferencias.tamagnoX; 
				}
				corregirFlechas();
			} else if (evt == EVT_DESHACER){
				Figura.Deshacer();
			} else if (evt == EVT_REPETIR){
				Figura.Repetir();
			} else if (evt == EVT_DOMINIOS){
				@SuppressWarnings("unused")
				VDominios Dominios = new VDominios(null);
			} else if (evt == EVT_TRANSFORMAR_ER){
				// Mirror of the E/R to UML case: switch to the E/R panel, check its own changes,
				// then convert unless the VSalir shown reports a cancel.
				GUIPaneles.crearER();
				// The E/R panel is selected from here on, so PanelDeDibujo.hayCambios() below
				// checks the panel that receives the converted diagram.
				GUIPaneles.CambiarPanel(GUIPaneles.IndiceModelo);
				// VSalir.haCancelado() se lee solo si se ha mostrado la pregunta
				boolean preguntado = PanelDeDibujo.hayCambios();
				if (preguntado){
					@SuppressWarnings("unused")
					VSalir VSalir = new VSalir(null, 1);
				}
				else{
					Archivo.Nuevo();
				}
				if (!preguntado || !VSalir.haCancelado()){
					// As in the E/R-to-UML case, the conversion is skipped only when the question
					// was shown and cancelled.
					Figura.convertirUMLAER();
				}
			}
			// Repaints the UML panel even after the conversion has switched the selection to E/R.
			GUIPaneles.PUML.repaint();
		} else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceTabla){
			// Only SQL export and normalisation are handled on the table panel, and this branch
			// does no repaint.
			if (evt == EVT_SQL){
				Archivo.ExportarSQL();
			} else if (evt == EVT_NORMALIZAR){
				// The relations are loaded before VNormalizar is created, so the window is built
				// after they are in place.
				NormaRelacion.CargarNormaRelaciones();
				@SuppressWarnings("unused")
				VNormalizar VNormalizar = new VNormalizar(null);
			}
		}
	}

}// fin de la clase GUIBarraEstandar
