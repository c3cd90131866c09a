/*
 * A tool bar that shows one of three button sets (ER, star and UML diagrams) and turns each press
 * into a pending figure and cursor mode in static fields of PanelDeDibujo, PanelDeEstrella or
 * PanelDeUML. The constructor builds every button once, shows the ER set and wires all buttons to
 * actionPerformed. HabilitarDeshabilitarBotones swaps the set by removing components by index, so
 * the flags that record which set is showing must match what is really in the bar. The
 * exclusive-relation button works as a toggle; cambiarRelacionExclusiva and anularExclusiva
 * rebuild the ER set to swap its icon.
 */
package gui;

import welbeVan.Figura;
import welbeVan.Icono;
import welbeVan.ImageUtils;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeUML;

import ventanas.VPrincipal;

public class GUIBarraDiagrama extends JToolBar implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	//Creacion de los eventos de los botones
	protected static final String EVT_ENTIDAD_FUERTE = "evtEntidadFuerte";
	protected static final String EVT_ENTIDAD_DEBIL = "evtEntidadDebil";
	protected static final String EVT_ATRIBUTO = "evtAtributo";
	protected static final String EVT_ATRIBUTO_MULTIVALUADO = "evtAtributoMultivaluado";
	protected static final String EVT_RELACION_FUERTE = "evtRelacionFuerte";
	protected static final String EVT_RELACION_DEBIL = "evtRelacionDebil";
	protected static final String EVT_GENERALIZACION = "evtGeneralizacion";
	protected static final String EVT_AGREGACION = "evtAgregacion";
	protected static final String EVT_CONECTOR = "evtConector";
	protected static final String EVT_CONECTOR_OPCIONAL = "evtConectorOpcional";
	protected static final String EVT_CLAVE_PRIMARIA = "evtClavePrimaria";
	protected static final String EVT_TABLA_HECHOS = "evtTablaHechos";
	protected static final String EVT_TABLA_DIMENSIONES = "evtTablaDimensiones";
	protected static final String EVT_CONECTOR_EST = "evtConectorEst";
	protected static final String EVT_CLASE = "evtClase";
	protected static final String EVT_ASOCIACION = "evtAsociacion";
	protected static final String EVT_GENERALIZACION_UML = "evtGeneralizacionUML";
	protected static final String EVT_CONECTOR_UML = "evtConectorUML";
	protected static final String EVT_CONECTOR_RAYAS = "evtConectorRayas";
	protected static final String EVT_CUALIFICADOR = "evtCualificador";
	protected static final String EVT_RELACION_EXCLUSIVA = "evtRelacionExclusiva";
	
		
	//Creacion de los botones
	private GUIBoton BotonEntidadFuerte; 
	private GUIBoton BotonEntidadDebil;
	private GUIBoton BotonAtributo;
	private GUIBoton BotonAtributoMultivaluado;
	private GUIBoton BotonRelacionFuerte; 
	private GUIBoton BotonRelacionDebil; 
	private GUIBoton BotonGeneralizacion;
	private GUIBoton BotonAgregacion;
	private GUIBoton BotonConector;
	private GUIBoton BotonConectorOpcional;
	private GUIBoton BotonClavePrimaria;
	private GUIBoton BotonTablaHechos;
	private GUIBoton BotonTablaDimensiones;
	private GUIBoton BotonConectorEst;
	private GUIBoton BotonClase;
	private GUIBoton BotonAsociacion;
	private GUIBoton BotonAsociacionRayas; // Asociaciones UML con rayas
	private GUIBoton BotonCualificador;
	private GUIBoton BotonAgregacionUML;
	private GUIBoton BotonComposicion;
	private GUIBoton BotonGeneralizacionUML;
	private GUIBoton BotonRelacionExclusiva;
	private GUIBoton BotonRelacionExclusivaSeleccionada;
	
	// Opciones de los botones segun el panel seleccionado
	private boolean hayEstrella = false;
	/**
	 * After each call to HabilitarDeshabilitarBotones with 1, 2 or 3, exactly one of these is
	 * true. It tells which set is in the bar, and so how many components to remove: 4 for star, 6
	 * for UML, 17 for ER. All three start false, although the constructor shows the ER set.
	 */
	private boolean hayER = false;
	private boolean hayUML = false;
	/**
	 * True while the exclusive-relation mode is on; agnadirBotones reads it to choose which of the
	 * two exclusive buttons to add.
	 */
	private boolean pulsadoRelacionExclusiva = false;
	/**
	 * These hold the last command pressed on each panel, or "" after a repeated press;
	 * actionPerformed uses them to decide PanelX.figurasSeguidas.
	 */
	public String pulsadoER= "";
	public String pulsadoEstrella= "";
	public String pulsadoUML = "";
		
	//Metodo de creacion de la barra de herramientas
	public GUIBarraDiagrama(String titulo) {
		// The buttons must exist before they are added or get listeners, so the order of these
		// calls matters; the ER set is the one shown at start.
		super(titulo);
		//inicia los componentes
		CrearElementos();
		agnadirBotones();
		crearManejadoresEvts();
		setFloatable(false);
	}
		
	
	/**
	 * Field initialisers run before the constructor body, so this is already false when the
	 * constructor calls CrearElementos.
	 */
	private boolean _elementosCreados=false;
	
	private void CrearElementos() {
		// The guard keeps a second call from replacing buttons that are already in the bar and
		// already carry listeners.
		if (!_elementosCreados) {
			//de la barra
			//características comunes
			BotonEntidadFuerte = new GUIBoton("","entidad_fuerte","Entidad fuerte",true);
			BotonEntidadDebil = new GUIBoton("","entidad_debil","Entidad debil",true);
			BotonRelacionFuerte = new GUIBoton("","relacion_fuerte","Interrelacion fuerte",true);
			BotonRelacionDebil = new GUIBoton("","relacion_debil","Interrelacion debil",true);
			BotonAtributo = new GUIBoton("","atributo","Atributo",true);
			BotonAtributoMultivaluado = new GUIBoton("","multivaluado","Atributo multivaluado",true);
			BotonGeneralizacion = new GUIBoton("","generalizacion","Generalizacion/especializacion",true);
			BotonAgregacion = new GUIBoton("","agrega","Agregacion",true);
			BotonConector = new GUIBoton("","conector","Conector",true);
			BotonConectorOpcional = new GUIBoton("","conector_opcional","Conector atributo opcional",true);
			BotonClavePrimaria = new GUIBoton("","llave","Clave primaria",true);
			BotonTablaHechos = new GUIBoton("","tabla_hechos","Tabla de Hechos",true);
			BotonTablaDimensiones = new GUIBoton("","tabla_dimensiones","Tabla de Dimesiones",true);
			BotonClase = new GUIBoton("","clase","Clase",true);
			BotonAsociacion = new GUIBoton("","asociacionUML","Asociacion",false);
			BotonAsociacionRayas = new GUIBoton("","asociacion1UML","Asociacion",false);
			BotonCualificador = new GUIBoton("", "cualificador", "Cualificador", false);
			BotonGeneralizacionUML = new GUIBoton("","GeneralizacionUML","Generalizacion",false);
			BotonRelacionExclusiva = new GUIBoton("","exclusiva","Interrelacion Exclusiva", false);
			BotonRelacionExclusivaSeleccionada = new GUIBoton("","exclusivaSelec","Interrelacion Exclusiva", false);

			//barra estrella
			BotonConectorEst = new GUIBoton("","conector","Conector",true);
			
			
			_elementosCreados=true;
			}
		}
		
	//Metodo de agnadir los botones a la barra de herramientas
	protected void agnadirBotones() {
		// Adds the ER set as 17 components (12 buttons and 5 separators); the exclusive button
		// lands at index 11, and the removal loops that count down from 16 depend on this total.
		add(BotonEntidadFuerte);
		add(BotonEntidadDebil);
		addSeparator();
		add(BotonRelacionFuerte);
		add(BotonRelacionDebil);
		addSeparator();
		add(BotonAtributo);
		add(BotonAtributoMultivaluado);
		addSeparator();
		add(BotonGeneralizacion);
		add(BotonAgregacion);
		// Both exclusive buttons send the same command, so the one shown only changes the icon the
		// user sees.
		if (!pulsadoRelacionExclusiva) add(BotonRelacionExclusiva); else add(BotonRelacionExclusivaSeleccionada);
		addSeparator();
		add(BotonConector);
		add(BotonConectorOpcional);
		addSeparator();
		add(BotonClavePrimaria);
		// Each rebuild reloads the icons, so they follow the notation currently held in
		// VPrincipal.Notacion_2.
		RecargarIconos();
	}
	
	//Metodo de agnadir los botones a la barra de herramientas estrella
	protected void agnadirBotonesEstrella() {
		// Adds the star set as 4 components, which is why the loops that clear it count down from
		// 3.
		add(BotonTablaHechos);
		add(BotonTablaDimensiones);
		addSeparator();
		add(BotonConectorEst);
	}
	
	//Metodo de agnadir los botones a la barra de herramientas UML
	protected void agnadirBotonesUML() {
		// Adds the UML set as 6 components (5 buttons and a separator), which is why the loops
		// that clear it count down from 5.
		add(BotonClase);
		addSeparator();
		add(BotonAsociacion);
		add(BotonAsociacionRayas);
		add(BotonCualificador);
		add(BotonGeneralizacionUML);
	}	
	
	//Metodo de creacion de los manejadores de los eventos de los botones
	protected void crearManejadoresEvts() {
		//de la barra
		BotonEntidadFuerte.setActionCommand(EVT_ENTIDAD_FUERTE);
		BotonEntidadFuerte.addActionListener(this);
		BotonEntidadDebil.setActionCommand(EVT_ENTIDAD_DEBIL);
		BotonEntidadDebil.addActionListener(this);
		BotonRelacionFuerte.setActionCommand(EVT_RELACION_FUERTE);
		BotonRelacionFuerte.addActionListener(this);
		BotonRelacionDebil.setActionCommand(EVT_RELACION_DEBIL);
		BotonRelacionDebil.addActionListener(this);
		BotonAtributo.setActionCommand(EVT_ATRIBUTO);
		BotonAtributo.addActionListener(this);
		BotonAtributoMultivaluado.setActionCommand(EVT_ATRIBUTO_MULTIVALUADO);
		BotonAtributoMultivaluado.addActionListener(this);
		BotonGeneralizacion.setActionCommand(EVT_GENERALIZACION);
		BotonGeneralizacion.addActionListener(this);
		BotonAgregacion.setActionCommand(EVT_AGREGACION);
		BotonAgregacion.addActionListener(this);
		BotonConector.setActionCommand(EVT_CONECTOR);
		BotonConector.addActionListener(this);
		BotonConectorOpcional.setActionCommand(EVT_CONECTOR_OPCIONAL);
		BotonConectorOpcional.addActionListener(this);
		BotonClavePrimaria.setActionCommand(EVT_CLAVE_PRIMARIA);
		BotonClavePrimaria.addActionListener(this);
		//barra estrella
		BotonTablaHechos.setActionCommand(EVT_TABLA_HECHOS);
		BotonTablaHechos.addActionListener(this);
		BotonTablaDimensiones.setActionCommand(EVT_TABLA_DIMENSIONES);
		BotonTablaDimensiones.addActionListener(this);
		// This button has its own instance and its own command, separate from BotonConector, so
		// actionPerformed can fill PanelDeEstrella rather than PanelDeDibujo.
		BotonConectorEst.setActionCommand(EVT_CONECTOR_EST);
		BotonConectorEst.addActionListener(this);
		//barra UML
		BotonClase.setActionCommand(EVT_CLASE);
		BotonClase.addActionListener(this);
		BotonGeneralizacionUML.setActionCommand(EVT_GENERALIZACION_UML);
		BotonGeneralizacionUML.addActionListener(this);
		BotonCualificador.setActionCommand(EVT_CUALIFICADOR);
		BotonCualificador.addActionListener(this);
		// The association button sends EVT_CONECTOR_UML, and actionPerformed maps that command to
		// figure 16.
		BotonAsociacion.setActionCommand(EVT_CONECTOR_UML);
		BotonAsociacion.addActionListener(this);
		BotonAsociacionRayas.setActionCommand(EVT_CONECTOR_RAYAS);
		BotonAsociacionRayas.addActionListener(this);
		BotonRelacionExclusiva.setActionCommand(EVT_RELACION_EXCLUSIVA);
		BotonRelacionExclusiva.addActionListener(this);
		BotonRelacionExclusivaSeleccionada.setActionCommand(EVT_RELACION_EXCLUSIVA);
		BotonRelacionExclusivaSeleccionada.addActionListener(this);
	}
								
	//Progama que habilita o deshabilita botones de la barra de herramientas segun la opcion del panel elegido
	protected void HabilitarDeshabilitarBotones(int opcion){
		// opcion 3 shows the ER set, 1 the star set and 2 the UML set; any other value changes
		// nothing.
		int pos;
		if (opcion==3){
			// The flag is cleared before agnadirBotones so the rebuilt ER set shows the plain
			// exclusive button.
			pulsadoRelacionExclusiva = false; 
			if (hayEstrella) {
				// Removing from the top index down keeps the lower indices valid: with 4 star
				// components, index 3 goes first and index 0 last. Counting upward would shift the
				// remaining components and skip some of them.
				for (pos=3;pos>=0;pos--) remove(pos); 
				agnadirBotones();				
			}
			if (hayUML) {
				for (pos=5;pos>=0;pos--) remove(pos); 
				agnadirBotones();				
			}
			hayEstrella= false; hayER= true;hayUML= false;
			//de la barra
			BotonEntidadFuerte.setEnabled(true);
			BotonEntidadDebil.setEnabled(true);
			BotonRelacionFuerte.setEnabled(true);
			BotonRelacionDebil.setEnabled(true);
			BotonAtributo.setEnabled(true);
			BotonAtributoMultivaluado.setEnabled(true);
			BotonGeneralizacion.setEnabled(true);
			BotonAgregacion.setEnabled(true);
			BotonConector.setEnabled(true);
			BotonConectorOpcional.setEnabled(true);
			BotonClavePrimaria.setEnabled(true);		
			// The enabled state is set even on buttons that are not in the bar, so they are
			// already correct when a later switch adds them.
			BotonTablaHechos.setEnabled(true);
			BotonTablaDimensiones.setEnabled(true);
			BotonConectorEst.setEnabled(true);
			BotonClase.setEnabled(false);
			}
		else if (opcion==1){
			if (hayER) {
				// Clears the 17 ER components, index 16 down to 0.
				for (pos=16;pos>=0;pos--) remove(pos); 
				agnadirBotonesEstrella();				
			}
			if (hayUML) {
				for (pos=5;pos>=0;pos--) remove(pos);
				agnadirBotonesEstrella();				
			}
			hayER=false; hayEstrella= true;hayUML = false;
			//de la barra
			BotonEntidadFuerte.setEnabled(false);
			BotonEntidadDebil.setEnabled(false);
			BotonRelacionFuerte.setEnabled(false);
			BotonRelacionDebil.setEnabled(false);
			BotonAtributo.setEnabled(false);
			BotonAtributoMultivaluado.setEnabled(false);
			BotonGeneralizacion.setEnabled(false);
			BotonAgregacion.setEnabled(false);
			BotonConector.setEnabled(false);
			BotonConectorOpcional.setEnabled(false);
			BotonClavePrimaria.setEnabled(false);
			BotonTablaHechos.setEnabled(true);
			BotonTablaDimensiones.setEnabled(true);
			BotonConectorEst.setEnabled(true);
			BotonClase.setEnabled(false);
		}
		else if (opcion==2){
			if (hayER) {
				for (pos=16;pos>=0;pos--) remove(pos); 
				agnadirBotonesUML();				
			}
			if (hayEstrella) {
				for (pos=3;pos>=0;pos--) remove(pos);
				agnadirBotonesUML();				
			}
			hayER=false; hayEstrella= false;hayUML = true;
			//de la barra
			BotonEntidadFuerte.setEnabled(false);
			BotonEntidadDebil.setEnabled(false);
			BotonRelacionFuerte.setEnabled(false);
			BotonRelacionDebil.setEnabled(false);
			BotonAtributo.setEnabled(false);
			BotonAtributoMultivaluado.setEnabled(false);
			BotonGeneralizacion.setEnabled(false);
			BotonAgregacion.setEnabled(false);
			BotonConector.setEnabled(false);
			BotonConectorOpcional.setEnabled(false);
			BotonClavePrimaria.setEnabled(false);
			BotonTablaHechos.setEnabled(false);
			BotonTablaDimensiones.setEnabled(false);
			BotonConectorEst.setEnabled(false);
			BotonClase.setEnabled(true);
			setVisible(true);
					}
		}

    //Programa que habilita la tabla de hechos
	protected void habilitarTablaHechos(Boolean habilitar){
		// The argument is a boxed Boolean, so passing null would throw on unboxing.
		if(habilitar){
			BotonTablaHechos.setEnabled(true);
		} else {
			BotonTablaHechos.setEnabled(false);
		}
		
	}
	
	/**
	 * Toggles exclusive mode and rebuilds the ER set so the other exclusive icon appears at index
	 * 11. It assumes the 17-component ER set is currently in the bar.
	 */
	public void cambiarRelacionExclusiva(){
		int pos;
		for (pos=16;pos>=0;pos--) remove(pos); 
		if (pulsadoRelacionExclusiva) {
			// When turning off, the panel first finishes the pending exclusive relation and then
			// returns to cursor 0; turning on sets cursor 11.
			PanelDeDibujo.finalizarExclusiva();
			PanelDeDibujo.cursorTipo = 0;
			pulsadoRelacionExclusiva = false; }
		else {PanelDeDibujo.cursorTipo = 11; 
			  pulsadoRelacionExclusiva = true;
			  }
		agnadirBotones();
		setVisible(true);
	}
	
	/**
	 * Forces exclusive mode off and clears any pending figure and cursor, then rebuilds the ER set
	 * with the plain icon; like cambiarRelacionExclusiva, it expects the ER set to be showing.
	 */
	public void anularExclusiva(){ // Cuando crea entidad cambio de icono a puntero
		
		PanelDeDibujo.prueba= null;
		PanelDeDibujo.cursorTipo = 0;
		int pos;
		for (pos=16;pos>=0;pos--) remove(pos); 
		pulsadoRelacionExclusiva = false; 
		agnadirBotones();
		setVisible(true);
	}
	
	//Progama que se ejecuta al pulsar un boton de la barra de herramientas
	public void actionPerformed(ActionEvent evt) {
		// The command is handled in two steps: the panel that is currently selected records the
		// press, and then a chain of checks on the command stores the figure and cursor mode.
		String evento = evt.getActionCommand();
		PanelDeDibujo.prueba= null; // Se anula la prueba para que no quede marcado cualquier figura.
		PanelDeDibujo.cursorTipo = 0; // Se anula para que  cambie el cursor por el normal.
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
			// Because cursorTipo was just reset to 0, pressing the exclusive button leaves 11 or
			// 0, set by cambiarRelacionExclusiva; any other ER button turns exclusive mode off.
			if (evento!="evtRelacionExclusiva") anularExclusiva();else cambiarRelacionExclusiva();
			PanelDeDibujo.seleccionado= -1;
			// Pressing the same button twice in a row turns on figurasSeguidas and clears the
			// memory, so a third press turns it off again. For example, Atributo, Atributo,
			// Atributo gives false, true, false.
			if (evento.equals(pulsadoER)) {
				PanelDeDibujo.figurasSeguidas= true;
				pulsadoER= "";}
			else {PanelDeDibujo.figurasSeguidas= false;
				  pulsadoER= evento;
				  }
			
		}
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
			// The star and UML panels use the same repeat-press scheme, each with its own memory
			// string.
			PanelDeEstrella.seleccionado= -1;
			if (evento.equals(pulsadoEstrella)) {
				PanelDeEstrella.figurasSeguidas= true;
				pulsadoEstrella= "";}
			else {PanelDeEstrella.figurasSeguidas= false;
				  pulsadoEstrella= evento;
				  }
			
		}
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			PanelDeUML.seleccionado= -1;
			if (evento.equals(pulsadoUML)) {
				PanelDeUML.figurasSeguidas= true;
				pulsadoUML= "";}
			else {PanelDeUML.figurasSeguidas= false;
				  pulsadoUML= evento;
				  }
		}
			
		// Buttons that place a shape set cursorTipo 0; connector-type buttons set 1 together with
		// a connector figure.
		if (evento == EVT_ENTIDAD_FUERTE) {
 			PanelDeDibujo.prueba = new Figura(0);
 			PanelDeDibujo.cursorTipo = 0;
 		}	
 		else if (evento == EVT_ENTIDAD_DEBIL) {
			PanelDeDibujo.prueba = new Figura(1); 
			PanelDeDibujo.cursorTipo = 0;		
		}
 		else if (evento == EVT_RELACION_FUERTE) {
			PanelDeDibujo.prueba = new Figura(4); 
			PanelDeDibujo.cursorTipo = 0;
 	
		}
 		else if (evento == EVT_RELACION_DEBIL) {
			PanelDeDibujo.prueba = new Figura(5);  
			PanelDeDibujo.cursorTipo = 0;
 	
		}
 		else if (evento == EVT_ATRIBUTO) {
			PanelDeDibujo.prueba = new Figura(2);  
			PanelDeDibujo.cursorTipo = 0;
 	
		}
 		else if (evento == EVT_ATRIBUTO_MULTIVALUADO) {
			PanelDeDibujo.prueba = new Figura(3);   
			PanelDeDibujo.cursorTipo = 0;
 	
		}
 		else if (evento == EVT_GENERALIZACION) {
			PanelDeDibujo.prueba = new Figura(8);    
			PanelDeDibujo.cursorTipo = 0;
 	
		}
		else if (evento == EVT_AGREGACION) {
			// Aggregation sets only a cursor mode; prueba stays null from the reset at the top.
			PanelDeDibujo.cursorTipo = 10;	    	   											
		}
		else if (evento == EVT_CONECTOR) {
			PanelDeDibujo.prueba = new Figura(6);
			PanelDeDibujo.cursorTipo = 1;
		}
	    else if (evento == EVT_CONECTOR_OPCIONAL) {
			PanelDeDibujo.prueba = new Figura(7);
			PanelDeDibujo.cursorTipo = 1;
		}	
        else if (evento == EVT_CLAVE_PRIMARIA) {
            // The primary key also places no figure, only cursor mode 9.
            PanelDeDibujo.prueba = null;
			PanelDeDibujo.cursorTipo = 9;
			}
		//barra estrella
		if (evento == EVT_TABLA_HECHOS) {
			PanelDeEstrella.prueba = new Figura(10);
			PanelDeEstrella.cursorTipo = 0;
		}	
		else if (evento == EVT_TABLA_DIMENSIONES) {
   			PanelDeEstrella.prueba = new Figura(11);   
   			PanelDeEstrella.cursorTipo = 0;
     	}
		else if (evento == EVT_CONECTOR_EST) {
   			PanelDeEstrella.prueba = new Figura(6);   
   			PanelDeEstrella.cursorTipo = 1;
     	}
		//barra uml
		else if (evento == EVT_CLASE) {
			PanelDeUML.prueba = new Figura(12);
			PanelDeUML.cursorTipo = 0;
		}	
		else if (evento == EVT_GENERALIZACION_UML) {
   			PanelDeUML.prueba = new Figura(14);   
   			PanelDeUML.cursorTipo = 1;
     	}
		else if (evento == EVT_CONECTOR_UML) {
   			PanelDeUML.prueba = new Figura(16);   // AsociacionUML
   			PanelDeUML.cursorTipo = 1;
     	}
		else if (evento == EVT_CUALIFICADOR) {
   			PanelDeUML.prueba = new Figura(15);   
   			PanelDeUML.cursorTipo = 1;
     	}
		else if (evento == EVT_CONECTOR_RAYAS) {
   			PanelDeUML.prueba = new Figura(17); // AsociacionRayasUML
   			PanelDeUML.cursorTipo = 1;
     	}
	}
	
	// Recargar Icono
	protected void RecargarIcono( int i ){
		// Rebuilds one button icon from the current notation, scaled to 23 by 22 pixels. Only
		// cases 0, 1, 2, 3, 8, 9 and 10 have an effect; other values fall to default.
		Image n = null;
		switch (i) {
		case 0:
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(VPrincipal.Notacion_2.entidadFuerte));
			BotonEntidadFuerte.setIcon(new ImageIcon(n));
			break;
		case 1:
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(VPrincipal.Notacion_2.entidadDebil));
			BotonEntidadDebil.setIcon(new ImageIcon(n));
			break;
		case 2:
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(VPrincipal.Notacion_2.interrelacionFuerte));
			BotonRelacionFuerte.setIcon(new ImageIcon(n));
			break;
		case 3:
			Icono aux = null;
			// The oriented flag selects the upward dependency icon instead of the plain
			// weak-relation icon.
			if (VPrincipal.Notacion_2.identificadoraOrientada) aux = VPrincipal.Notacion_2.dependenciaArriba;
			else aux = VPrincipal.Notacion_2.interrelacionDebil;			
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(aux)); 
			BotonRelacionDebil.setIcon(new ImageIcon(n));
			break;
		case 8:
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(VPrincipal.Notacion_2.atributo));			
			BotonAtributo.setIcon(new ImageIcon(n));
			break;
		case 9:
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(VPrincipal.Notacion_2.atributoMultivaluado));			
			BotonAtributoMultivaluado.setIcon(new ImageIcon(n));
			break;
		case 10:
			// aux was declared in case 3, and its scope covers the whole switch block, so case 10
			// reuses it here without declaring it.
			aux = null;
			if (VPrincipal.Notacion_2.generalizacionOrientada) 
				aux = VPrincipal.Notacion_2.generalizacionArriba;
			else aux = VPrincipal.Notacion_2.generalizacion;		
			n = ImageUtils.scaleToSize(23, 22, ImageUtils.loadBufferedImage(aux));			
			BotonGeneralizacion.setIcon(new ImageIcon(n));
			break;
		default:
			break;
		}
	}
	
	// Recargar Iconos
	public void RecargarIconos() {
		// Calls every case that RecargarIcono handles, so all icons that depend on the notation
		// are refreshed.
		RecargarIcono(0);
		RecargarIcono(1);
		RecargarIcono(2);
		RecargarIcono(3);
		RecargarIcono(8);
		RecargarIcono(9);
		RecargarIcono(10);
	}
	
	/**
	 * Lets callers check whether exclusive mode is on without changing it.
	 */
	public boolean hayExclusiva() {
		return pulsadoRelacionExclusiva;
	}	
}
