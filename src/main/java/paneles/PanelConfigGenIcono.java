/*
 * Lets the user set the generalization icon of the current notation, VPrincipal.Notacion_2, either
 * as one icon or as four icons chosen by direction. Two radio buttons choose which of two
 * sub-panels is visible: Config1 for the single icon, Config2 for the four oriented ones. Activar
 * loads the notation's icons into the selectors, size boxes and previews. List selections and
 * edits to the size boxes change only the preview icons. Aplicar or Aplicar2 then writes new Icono
 * objects built from those previews back into the notation and asks the palette, toolbar, figures
 * and diagram to reload.
 */
package paneles;

import gui.GUIBarrasHerramientas;
import gui.GUIBoton;
import gui.GUIBotoncito;
import gui.GUIPaneles;
import gui.GUISeleccionIcono;

import welbeVan.Figura;
import welbeVan.Icono;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ventanas.VAnadirIconos;
import ventanas.VPrincipal;

public class PanelConfigGenIcono extends JPanel implements FocusListener, ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * True only after an "Incorporar" that added an icon and before the next Aplicar or list
	 * selection. While it is true, the preview holds a placeholder and the real name and path sit
	 * in rutaGuardada and nombreGuardado.
	 */
	private boolean iconoIncorporado = false;
	/**
	 * Set to false while the four orientation lists reload, so the SelIcono1 to SelIcono4 branches
	 * of actionPerformed ignore the selection events those reloads fire.
	 */
	private boolean podemos = true;
	
	//Para guardar el nombre y la ruta del icono de la BD
	public static String ruta1;
	
	/**
	 * Real path and name of a newly incorporated icon, kept while the preview shows the
	 * placeholder name taken from the static ruta1. This class only reads ruta1 and never assigns
	 * it.
	 */
	private String rutaGuardada;
	private String nombreGuardado;
	

	// COMPONENTES
	private JTextField Alto;
	/**
	 * Width and height boxes for the single icon; each change is written straight into
	 * Dibujo.prueba.
	 */
	private JTextField Ancho;
	
	/**
	 * One shared size pair for all four oriented previews; a change to either box is applied to
	 * all of Dibujo1 to Dibujo4.
	 */
	private JTextField Alto2;
	private JTextField Ancho2;
	
	private JPanel Tamagno;
	private JPanel Tamagno2;
	/**
	 * Config1 and Config2 share the same grid cell of this panel, and only one of them is visible
	 * at a time.
	 */
	private JPanel Config1;
	private JPanel Config2;
	/**
	 * Preview of the single icon. Its prueba is the working icon that selections and size edits
	 * change until Aplicar builds the notation icon from it.
	 */
	private PanelDeDibujoMini Dibujo; 
	private JButton BAplicar;
	private JButton BAplicar2;
	private JButton BAgnadir;
	
	/**
	 * Last accepted width and height text. It is captured in Activar and on focusGained, and
	 * restored when a value is out of range or not an integer.
	 */
	private String AntAncho;
	private String AntAlto;
	
	/**
	 * Same fallback values for the shared oriented size boxes.
	 */
	private String AntAncho2;
	private String AntAlto2;

	private GUISeleccionIcono SelIcono;

	/**
	 * RB1 selects the single-icon mode and RB2 the oriented mode; the choice only takes effect in
	 * the notation when the matching apply button is pressed.
	 */
	private JRadioButton RB1;
	private JRadioButton RB2;

	
	/**
	 * All four add buttons send the same command, because any of them reloads all four orientation
	 * lists.
	 */
	private GUIBotoncito BAgnadir1;
	private GUIBotoncito BAgnadir2;
	private GUIBotoncito BAgnadir3;
	private GUIBotoncito BAgnadir4;

	
	/**
	 * These head the rows of Config2 in the order up, down, left, right; Aplicar2 maps rows 1 to 4
	 * to generalizacionArriba, Abajo, Izquierda and Derecha.
	 */
	private GUIBoton BArriba;
	private GUIBoton BAbajo;
	private GUIBoton BIzquierda;
	private GUIBoton BDerecha;
	
	/**
	 * The selector in row n drives the preview Dibujo n.
	 */
	private GUISeleccionIcono SelIcono1;
	private GUISeleccionIcono SelIcono2;
	private GUISeleccionIcono SelIcono3;
	private GUISeleccionIcono SelIcono4;
	
	private PanelDeDibujoMini2 Dibujo1;
	private PanelDeDibujoMini2 Dibujo2;
	private PanelDeDibujoMini2 Dibujo3;
	private PanelDeDibujoMini2 Dibujo4;

	// CONSTRUCTOR
	public PanelConfigGenIcono() {
		
		// Listeners are added last, so the selections Activar makes during construction fire no
		// events into actionPerformed; later calls to Activar run with the listeners in place.
		crearElementos();
		situarComponentes();
		definirEventos();
	}

	// CREACION DE ELEMENTOS
	public void crearElementos() {
		SelIcono = new GUISeleccionIcono();
		Ancho = new JTextField();
		Alto = new JTextField();
		
		Ancho2 = new JTextField();
		Alto2 = new JTextField();
		
		BAgnadir = new JButton("Incorporar nuevo icono");
		BAplicar = new JButton("Aplicar cambios");
		BAplicar2 = new JButton("Aplicar cambios");
		
		BAgnadir.setFont(VPrincipal.Fuente);
		BAplicar.setFont(VPrincipal.Fuente);
		BAplicar2.setFont(VPrincipal.Fuente);
		Tamagno = new JPanel();
		Tamagno.setBorder(BorderFactory.createTitledBorder("Tamagno por defecto"));
		
		Tamagno2 = new JPanel();
		Tamagno2.setBorder(BorderFactory.createTitledBorder("Tamagno por defecto"));
		
		Config1 = new JPanel();
		Config1.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Generalizacion/especializacion'"));
		Config2 = new JPanel();
		Config2.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Generalizacion/especializacion'"));
		
		
		Tamagno.setFont(VPrincipal.Fuente);
		
		Tamagno2.setFont(VPrincipal.Fuente);
		
		Config1.setFont(VPrincipal.Fuente);
		Config2.setFont(VPrincipal.Fuente);
		
		Dibujo = new PanelDeDibujoMini();
		
		//Los dos radiobuttons
		RB1 = new JRadioButton("Un onico icono");
		RB2 = new JRadioButton("Iconos orientados");
		
		RB1.setFont(VPrincipal.Fuente);
		RB2.setFont(VPrincipal.Fuente);
		
		//Para que solamente se quede uno seleccionado...
		ButtonGroup grupo = new ButtonGroup();
		grupo.add(RB1);
		grupo.add(RB2);
		
		// The radio state mirrors the notation flag, so the sub-panel shown on opening matches the
		// mode currently stored.
		RB1.setSelected(!VPrincipal.Notacion_2.generalizacionOrientada);
		RB2.setSelected(VPrincipal.Notacion_2.generalizacionOrientada);
		
		//Para que se vean la que se deba
		if( RB1.isSelected() )
			Config2.setVisible(false);
		else
			Config1.setVisible(false);
		
		//Iconos "mas"
		BAgnadir1 = new GUIBotoncito("mas", "Incorporar nuevo icono");
		BAgnadir2 = new GUIBotoncito("mas", "Incorporar nuevo icono");
		BAgnadir3 = new GUIBotoncito("mas", "Incorporar nuevo icono");
		BAgnadir4 = new GUIBotoncito("mas", "Incorporar nuevo icono");
		
		SelIcono1 = new GUISeleccionIcono();
		SelIcono2 = new GUISeleccionIcono();
		SelIcono3 = new GUISeleccionIcono();
		SelIcono4 = new GUISeleccionIcono();
		
		// Each oriented preview is a smaller preview panel placed in its row next to its selector.
		Dibujo1 = new PanelDeDibujoMini2();
		Dibujo2 = new PanelDeDibujoMini2();
		Dibujo3 = new PanelDeDibujoMini2();
		Dibujo4 = new PanelDeDibujoMini2();
		
		BArriba = new GUIBoton("","mover_arriba","Supertipo arriba",true);
		BAbajo = new GUIBoton("","mover_abajo","Supertipo abajo",true);
		BIzquierda = new GUIBoton("","mover_izquierda","Supertipo izquierda",true);
		BDerecha = new GUIBoton("","mover_derecha","Supertipo derecha",true);
	}

	// SITUACION DE COMPONENTES
	private void situarComponentes() {
		//LAYOUT PRINCIPAL
		setLayout(new GridBagLayout());
		
		//RESTRICCIONES DE LOS RADIOBUTTON
		GridBagConstraints constraintsRadiobuttons = new GridBagConstraints();
		constraintsRadiobuttons.gridx = 0; constraintsRadiobuttons.gridy = 0;
		constraintsRadiobuttons.fill = GridBagConstraints.HORIZONTAL;
		constraintsRadiobuttons.insets = new Insets(5,5,5,5);
		
		//RESTRICCIONES DEL CONFIGURADOR
		GridBagConstraints constraintsConfig = new GridBagConstraints();
		// Row 1 receives both Config1 (here) and Config2 (at the end), using the same constraints;
		// visibility decides which one shows.
		constraintsConfig.gridx = 0; constraintsConfig.gridy = 1;
		constraintsConfig.fill = GridBagConstraints.HORIZONTAL;
		constraintsConfig.insets = new Insets(5,5,5,5);
		
		//AQUI SE SITUAN LOS DOS COMPONENTES SOUBERBIOS EN CONFIG1
		add(Config1,constraintsConfig);
		Config1.setLayout(new GridBagLayout());
		
			Container contenedorR = new Container();
			contenedorR.setLayout(new GridLayout(1,2));
			
			contenedorR.add(RB1);
			contenedorR.add(RB2);
			
			// The radio pair goes on row 0, above whichever configurator is visible.
			add(contenedorR,constraintsRadiobuttons);
				
			//EN EL PRIMER CASO
			//CONTENEDOR 1
			Container contenedor1 = new Container();
			contenedor1.setLayout(new GridLayout(1,2));
			
				//CONTENEDOR DEL DIBUJO
				Container contenedorDibujo = new Container();
				contenedorDibujo.setLayout(new GridBagLayout());
				
				//CONTENEDOR DEL TAMAGNO
				Container contenedorTamagno = new Container();
				contenedorTamagno.setLayout(new GridBagLayout());
					
					GridBagConstraints constraintsDibujo = new GridBagConstraints();
					constraintsDibujo.gridx = 0; constraintsDibujo.gridy = 0;
					// The internal padding gives the single preview a fixed minimum area of about
					// 150 by 80 pixels beyond its preferred size.
					constraintsDibujo.ipadx = 150; constraintsDibujo.ipady = 80;
					constraintsDibujo.insets = new Insets(5,5,5,5);
			
					
					GridBagConstraints constraintsDems = new GridBagConstraints();
					constraintsDems.gridx = 0; constraintsDems.gridy = 0;
					constraintsDems.ipadx = 80;
					constraintsDems.insets = new Insets(5,5,5,5);
						
					contenedorDibujo.add(Dibujo,constraintsDibujo);
					contenedorTamagno.add(Tamagno,constraintsDems);
					
				contenedor1.add(contenedorDibujo);
				contenedor1.add(contenedorTamagno);
				
				//RESTRICCIONES DEL CONTENEDOR1
				GridBagConstraints constraintsContenedor1 = new GridBagConstraints();
				constraintsContenedor1.gridx = 0; constraintsContenedor1.gridy = 1;
				constraintsContenedor1.insets = new Insets(5,5,5,5);
				constraintsContenedor1.fill = GridBagConstraints.HORIZONTAL;
			
			Config1.add(contenedor1,constraintsContenedor1);
			
			// A 2x2 grid puts the width label and box on the first line and the height label and
			// box on the second.
			Tamagno.setLayout(new GridLayout(2,2));
			Tamagno.add(new JLabel("  Ancho:"));
			Tamagno.add(Ancho);
			Tamagno.add(new JLabel("  Alto:"));
			Tamagno.add(Alto);
			
			
			//CONTENEDOR 4
			Container contenedor4 = new Container();
			contenedor4.setLayout(new GridLayout(1,2));
			
			//CONTENEDOR DEL BOTON QUE AGREGA ICONOS
			Container contenedorAgnadir = new Container();
			contenedorAgnadir.setLayout(new GridBagLayout());
			
			//CONTENEDOR DEL SELECTOR DE ICONOS
			Container contenedorIcono = new Container();
			contenedorIcono.setLayout(new GridBagLayout());
			
			GridBagConstraints constraintsBotonGen = new GridBagConstraints();
			constraintsBotonGen.gridx = 0; constraintsBotonGen.gridy = 0;
			constraintsBotonGen.insets = new Insets(5,5,5,5);
			contenedorAgnadir.add(BAgnadir,constraintsBotonGen);
			contenedorIcono.add(SelIcono,constraintsBotonGen);
			
			contenedor4.add(contenedorAgnadir);
			contenedor4.add(contenedorIcono);
			
			//RESTRICCION DEL CONTENEDOR4
			GridBagConstraints constraintsContenedor4 = new GridBagConstraints();
			constraintsContenedor4.gridx = 0; constraintsContenedor4.gridy = 2;
			constraintsContenedor4.insets = new Insets(5,5,5,5);
			constraintsContenedor4.fill = GridBagConstraints.HORIZONTAL;
			
			//RESTRICCION DEL BOTON
			GridBagConstraints constraintsBAplicar = new GridBagConstraints();
			// Inside Config1 the rows are: 1 preview plus size, 2 add button plus selector, 3
			// apply button.
			constraintsBAplicar.gridx = 0; constraintsBAplicar.gridy = 3;
			constraintsBAplicar.insets = new Insets(5,5,5,5);
			constraintsBAplicar.fill = GridBagConstraints.HORIZONTAL;
			
			Config1.add(BAplicar,constraintsBAplicar);

			Config1.add(contenedor4,constraintsContenedor4);
			Config1.add(BAplicar,constraintsBAplicar);
			
			
			//PARA EL CONFIGURADOR 2:
			//RESTRICCIONES DEL CONFIGURADOR2
			GridBagConstraints constraintsFila1 = new GridBagConstraints();
			// Config2 uses six rows: four orientation rows, the shared size row, then the apply
			// button.
			constraintsFila1.gridx = 0; constraintsFila1.gridy = 0;
			constraintsFila1.fill = GridBagConstraints.HORIZONTAL;
			constraintsFila1.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsFila2 = new GridBagConstraints();
			constraintsFila2.gridx = 0; constraintsFila2.gridy = 1;
			constraintsFila2.fill = GridBagConstraints.HORIZONTAL;
			constraintsFila2.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsFila3 = new GridBagConstraints();
			constraintsFila3.gridx = 0; constraintsFila3.gridy = 2;
			constraintsFila3.fill = GridBagConstraints.HORIZONTAL;
			constraintsFila3.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsFila4 = new GridBagConstraints();
			constraintsFila4.gridx = 0; constraintsFila4.gridy = 3;
			constraintsFila4.fill = GridBagConstraints.HORIZONTAL;
			constraintsFila4.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsFila5 = new GridBagConstraints();
			constraintsFila5.gridx = 0; constraintsFila5.gridy = 4;
			constraintsFila5.fill = GridBagConstraints.HORIZONTAL;
			constraintsFila5.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsFila6 = new GridBagConstraints();
			constraintsFila6.gridx = 0; constraintsFila6.gridy = 5;
			constraintsFila6.fill = GridBagConstraints.HORIZONTAL;
			constraintsFila6.insets = new Insets(5,5,5,5);
			
			
			//CONTENEDOR DE LAS FILAS...
			
			GridBagConstraints constraintsBoton = new GridBagConstraints();
			// Columns within each orientation row: direction button, preview, selector, add
			// button. The same constraint objects are reused across rows, which works because
			// GridBagLayout stores its own copy of the constraints on each add.
			constraintsBoton.gridx = 0; constraintsBoton.gridy = 0;
			constraintsBoton.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsDibujoMini = new GridBagConstraints();
			constraintsDibujoMini.gridx = 1; constraintsDibujoMini.gridy = 0;
			constraintsDibujoMini.ipadx = 75; constraintsDibujoMini.ipady = 40;
			constraintsDibujoMini.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsSelIcono = new GridBagConstraints();
			constraintsSelIcono.gridx = 2; constraintsSelIcono.gridy = 0;
			constraintsSelIcono.insets = new Insets(5,5,5,5);
			
			GridBagConstraints constraintsBAgnadirB = new GridBagConstraints();
			constraintsBAgnadirB.gridx = 3; constraintsBAgnadirB.gridy = 0;
			constraintsBAgnadirB.insets = new Insets(5,5,5,5);
			
			
			Container contenedorFila1 = new Container();
			contenedorFila1.setLayout(new GridBagLayout());
			
				contenedorFila1.add(BArriba,constraintsBoton);
				contenedorFila1.add(Dibujo1,constraintsDibujoMini);
				contenedorFila1.add(SelIcono1,constraintsSelIcono);
				contenedorFila1.add(BAgnadir1,constraintsBAgnadirB);
			
			Container contenedorFila2 = new Container();
			contenedorFila2.setLayout(new GridBagLayout());
			
				contenedorFila2.add(BAbajo,constraintsBoton);
				contenedorFila2.add(Dibujo2,constraintsDibujoMini);
				contenedorFila2.add(SelIcono2,constraintsSelIcono);
				contenedorFila2.add(BAgnadir2,constraintsBAgnadirB);
			
			Container contenedorFila3 = new Container();
			contenedorFila3.setLayout(new GridBagLayout());
				contenedorFila3.add(BIzquierda,constraintsBoton);
				contenedorFila3.add(Dibujo3,constraintsDibujoMini);
				contenedorFila3.add(SelIcono3,constraintsSelIcono);
				contenedorFila3.add(BAgnadir3,constraintsBAgnadirB);
			
			Container contenedorFila4 = new Container();
			contenedorFila4.setLayout(new GridBagLayout());
				contenedorFila4.add(BDerecha,constraintsBoton);
				contenedorFila4.add(Dibujo4,constraintsDibujoMini);
				contenedorFila4.add(SelIcono4,constraintsSelIcono);
				contenedorFila4.add(BAgnadir4,constraintsBAgnadirB);
			
			Config2.setLayout(new GridBagLayout());
			
			Config2.add(contenedorFila1,constraintsFila1);
			Config2.add(contenedorFila2,constraintsFila2);
			Config2.add(contenedorFila3,constraintsFila3);
			Config2.add(contenedorFila4,constraintsFila4);
			
			Config2.add(Tamagno2,constraintsFila5);
			// A 1x4 grid keeps the shared width and height fields on a single line.
			Tamagno2.setLayout(new GridLayout(1,4));
			Tamagno2.add(new JLabel("  Ancho:"));
			Tamagno2.add(Ancho2);
			Tamagno2.add(new JLabel("  Alto:"));
			Tamagno2.add(Alto2);
			
			
			Config2.add(BAplicar2,constraintsFila6);
		
		add(Config2,constraintsConfig);
		
		// Fills every widget from the notation once the layout exists.
		Activar();
	}

	
	//BOTON ACEPTAR
	public void Aceptar(){
	}
	//BOTON APLICAR
	//Para la generalizacion sin orientacion
	public void Aplicar(){
		// Pressing this button is what switches the notation to single-icon mode; the radio
		// buttons alone do not.
		VPrincipal.Notacion_2.generalizacionOrientada = false;
		
		//Primero hay que aplicar el icono, y luego cambiar si hay que hacerlo
		if(iconoIncorporado){
			// Puts back the real name and path saved by "Incorporar" in place of the placeholder,
			// before the notation icon is built from the preview.
			Dibujo.prueba.nombre = nombreGuardado;
			Dibujo.prueba.ruta = rutaGuardada;
			iconoIncorporado = false;
		}
		
		// The notation icon is rebuilt from the preview, so size edits and selections made since
		// Activar take effect only here.
		VPrincipal.Notacion_2.generalizacion = new Icono(Dibujo.prueba);
		
		// Refreshes the palette button, the figures and the toolbar icon with the given indexes,
		// then repaints the diagram so existing shapes show the new icon.
		PanelDeFiguras.BotonGeneralizacion.Recargar(Dibujo.prueba);
		Figura.RecargarIconos(14);
		GUIBarrasHerramientas.RecargarIcono(10);
		GUIPaneles.PDiagrama.repaint();
	}
	
	//BOTON APLICAR2
	//Para la generalizacion con orientacion
	public void Aplicar2(){
		
		// Pressing this button switches the notation to oriented mode and replaces all four
		// direction icons at once.
		VPrincipal.Notacion_2.generalizacionOrientada = true;
		
		// The palette button and the toolbar icon are refreshed from the "up" preview only; each
		// direction then reloads its own figure index.
		VPrincipal.Notacion_2.generalizacionArriba = new Icono(Dibujo1.prueba);
		PanelDeFiguras.BotonGeneralizacion.Recargar(Dibujo1.prueba);
		GUIBarrasHerramientas.RecargarIcono(10);
		Figura.RecargarIconos(10);
		
		VPrincipal.Notacion_2.generalizacionAbajo = new Icono(Dibujo2.prueba);
		Figura.RecargarIconos(11);
		
		VPrincipal.Notacion_2.generalizacionIzquierda = new Icono(Dibujo3.prueba);
		Figura.RecargarIconos(12);
		
		VPrincipal.Notacion_2.generalizacionDerecha = new Icono(Dibujo4.prueba);
		Figura.RecargarIconos(13);
		
		GUIPaneles.PDiagrama.repaint();
		
	}

	//Activado
	public void Activar() {

		// The radios are set directly from the flag rather than by simulating a click, so no
		// "RB1"/"RB2" event is needed to sync the visible sub-panel.
		RB1.setSelected(!VPrincipal.Notacion_2.generalizacionOrientada);
		RB2.setSelected(VPrincipal.Notacion_2.generalizacionOrientada);

		//Para que se vean la que se deba
		if( RB1.isSelected() ){
			Config2.setVisible(false);
			Config1.setVisible(true);
		}
		else{
			Config1.setVisible(false);
			Config2.setVisible(true);
		}
		
		// Assumes the notation always has a generalizacion icon; its fields are read without a
		// null check.
		Icono generalizacion = VPrincipal.Notacion_2.generalizacion;
		
		// The list is set first, since its selection event fills the boxes with the list icon's
		// size; the boxes then show the notation's own size.
		SelIcono.SeleccionarElemento(generalizacion);
		// Stored as the fallback before the boxes are filled, so a later invalid entry reverts to
		// the notation's size.
		AntAncho = generalizacion.ancho + "";
		AntAlto = generalizacion.alto + "";
		Ancho.setText(AntAncho);
		Alto.setText(AntAlto);
		
		// The preview is replaced after the list selection, so anything the list's selection event
		// copied into the old preview is discarded and the preview matches the notation icon.
		Dibujo.prueba = new Icono (generalizacion);
		Dibujo.repaint();
		
				//La parte para la otra generalizacion...
				Icono arriba = VPrincipal.Notacion_2.generalizacionArriba;
				
				// The shared boxes show the "up" icon's size only; the other directions keep their
				// own sizes in their previews.
				AntAncho2 = arriba.ancho + "";
				AntAlto2 = arriba.alto + "";
				Ancho2.setText(AntAncho2);
				Alto2.setText(AntAlto2);
				
				// The boxes are filled before this selection. If the selection fires an event with
				// podemos true, the SelIcono1 branch rewrites them with the list icon's size.
				SelIcono1.SeleccionarElemento(arriba);
				Dibujo1.prueba = new Icono(arriba);
				Dibujo1.repaint();
				
				//NO SE MUESTRA EL TAMAGNO...
				Icono abajo = VPrincipal.Notacion_2.generalizacionAbajo;
				// As with the single icon, each preview is rebuilt from the notation icon after
				// its list is selected, so the preview ends up equal to the notation icon.
				SelIcono2.SeleccionarElemento(abajo);
				Dibujo2.prueba = new Icono(abajo);
				Dibujo2.repaint();
				
				Icono izquierda = VPrincipal.Notacion_2.generalizacionIzquierda;
				SelIcono3.SeleccionarElemento(izquierda);
				Dibujo3.prueba = new Icono(izquierda);
				Dibujo3.repaint();
				
				Icono derecha = VPrincipal.Notacion_2.generalizacionDerecha;
				SelIcono4.SeleccionarElemento(derecha);
				Dibujo4.prueba = new Icono(derecha);
				Dibujo4.repaint();
		
	}
	
	//DEFINIR EVENTOS
	private void definirEventos() {
		//BOTON INCORPORAR (1er ELEM)
		BAgnadir.setActionCommand("Incorporar");
		// Every button, radio and selector reports to this panel's single actionPerformed, which
		// dispatches on the action command string.
		BAgnadir.addActionListener(this);
		
		BAgnadir1.setActionCommand("Incorporar1");
		BAgnadir1.addActionListener(this);
		BAgnadir2.setActionCommand("Incorporar1");
		BAgnadir2.addActionListener(this);
		BAgnadir3.setActionCommand("Incorporar1");
		BAgnadir3.addActionListener(this);
		BAgnadir4.setActionCommand("Incorporar1");
		BAgnadir4.addActionListener(this);
		
		//RADIOBUTTONS
		RB1.setActionCommand("RB1");
		// The radio commands only toggle visibility; see the "RB1"/"RB2" branch.
		RB1.addActionListener(this);
		RB2.setActionCommand("RB2");
		RB2.addActionListener(this);
		
		//BOTON APLICAR
		BAplicar.setActionCommand("Aplicar");
		BAplicar.addActionListener(this);
		BAplicar2.setActionCommand("Aplicar2");
		BAplicar2.addActionListener(this);
		
		//SELECIONADOR DE ICONOS
		SelIcono.setActionCommand("SelIcono");
		SelIcono.addActionListener(this);
		
		SelIcono1.setActionCommand("SelIcono1");
		SelIcono1.addActionListener(this);
		SelIcono2.setActionCommand("SelIcono2");
		SelIcono2.addActionListener(this);
		SelIcono3.setActionCommand("SelIcono3");
		SelIcono3.addActionListener(this);
		SelIcono4.setActionCommand("SelIcono4");
		SelIcono4.addActionListener(this);
		
		//ANCHO Y ALTO
		Ancho.addFocusListener(this);
		// The component names set below are how focusLost and focusGained tell the four size
		// fields apart.
		Alto.addFocusListener(this);
		Ancho.setName("ancho");
		Alto.setName("alto");
		
		Ancho2.addFocusListener(this);
		Alto2.addFocusListener(this);
		Ancho2.setName("ancho2");
		Alto2.setName("alto2");
		
	}

	//LOSTFOCUS
	@Override
	public void focusLost(FocusEvent evento) {
		
		// The cast holds because only the four size text fields register this object as a focus
		// listener.
		String nombre = ((JTextField)evento.getSource()).getName();
		if( nombre == "ancho" ){
			
			String tam = Ancho.getText();
			try {
				// The value is written to the preview before the range check and reverted if it
				// fails. Example: AntAncho "40", user enters 500, so ancho becomes 500, the error
				// is shown, the text returns to "40" and ancho to 40.
				int nuevoTamagno = Integer.parseInt(tam);
				Dibujo.prueba.ancho = nuevoTamagno;
				if( nuevoTamagno < 10 || nuevoTamagno > 400 ){
					JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 400", "Error",JOptionPane.ERROR_MESSAGE);
					Ancho.setText(AntAncho);
					Dibujo.prueba.ancho = Integer.parseInt(AntAncho);
				}
			}
			catch (Exception e) {
				// A non-integer such as "abc" makes parseInt throw before any assignment, so only
				// the box text needs restoring.
				JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 400", "Error",JOptionPane.ERROR_MESSAGE);
				Ancho.setText(AntAncho);
			}
		}
			
		else if( nombre == "alto" )
		{
			String tam = Alto.getText();
			try {
				int nuevoTamagno = Integer.parseInt(tam);
				Dibujo.prueba.alto = nuevoTamagno;
				// Height has a smaller valid range than width: 10 to 300 against 10 to 400.
				if( nuevoTamagno < 10 || nuevoTamagno > 300 ){
					JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 300", "Error",JOptionPane.ERROR_MESSAGE);
					Alto.setText(AntAlto);
					Dibujo.prueba.alto = Integer.parseInt(AntAlto);
				}
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 300", "Error",JOptionPane.ERROR_MESSAGE);
				Alto.setText(AntAlto);
			}
		}
		
		else if( nombre == "ancho2" ){
			
			String tam = Ancho2.getText();
			try {
				int nuevoTamagno = Integer.parseInt(tam);
				// One shared width applies to all four directions, overriding each direction's own
				// width.
				Dibujo1.prueba.ancho = nuevoTamagno;
				Dibujo2.prueba.ancho = nuevoTamagno;
				Dibujo3.prueba.ancho = nuevoTamagno;
				Dibujo4.prueba.ancho = nuevoTamagno;
				
				// An out-of-range width reverts all four previews to the previous shared value.
				if( nuevoTamagno < 10 || nuevoTamagno > 400 ){
					JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 400", "Error",JOptionPane.ERROR_MESSAGE);
					Ancho2.setText(AntAncho2);
					Dibujo1.prueba.ancho = Integer.parseInt(AntAncho2);
					Dibujo2.prueba.ancho = Integer.parseInt(AntAncho2);
					Dibujo3.prueba.ancho = Integer.parseInt(AntAncho2);
					Dibujo4.prueba.ancho = Integer.parseInt(AntAncho2);
				}
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 400", "Error",JOptionPane.ERROR_MESSAGE);
				Ancho2.setText(AntAncho2);
			}
		}
			
		else if( nombre == "alto2" )
		{
			String tam = Alto2.getText();
			try {
				int nuevoTamagno = Integer.parseInt(tam);
				Dibujo1.prueba.alto = nuevoTamagno;
				Dibujo2.prueba.alto = nuevoTamagno;
				Dibujo3.prueba.alto = nuevoTamagno;
				Dibujo4.prueba.alto = nuevoTamagno;
				
				if( nuevoTamagno < 10 || nuevoTamagno > 300 ){
					JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 300", "Error",JOptionPane.ERROR_MESSAGE);
					Alto2.setText(AntAlto2);
					Dibujo1.prueba.alto = Integer.parseInt(AntAlto2);
					Dibujo2.prueba.alto = Integer.parseInt(AntAlto2);
					Dibujo3.prueba.alto = Integer.parseInt(AntAlto2);
					Dibujo4.prueba.alto = Integer.parseInt(AntAlto2);
				}
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 300", "Error",JOptionPane.ERROR_MESSAGE);
				Alto2.setText(AntAlto2);
			}
		}

		// All previews are repainted whatever field lost focus, since the shared fields touch four
		// of them.
		Dibujo.repaint();
		Dibujo1.repaint();
		Dibujo2.repaint();
		Dibujo3.repaint();
		Dibujo4.repaint();
	}

	//GANADO FOCO
	@Override
	public void focusGained(FocusEvent evento) {
		String nombre = ((JTextField)evento.getSource()).getName();
		if( nombre == "ancho" )
		{
			// Records the text present on entry as the value to restore if the edit is rejected in
			// focusLost.
			AntAncho = Ancho.getText();
			// Selecting the whole text lets typing replace the old value instead of appending to
			// it.
			Ancho.setSelectionEnd(  Ancho.getText().length() );
			Ancho.setSelectionStart(0);
		}
		else if( nombre == "alto" )
		{
			AntAlto = Alto.getText();
			Alto.setSelectionEnd(  Alto.getText().length() );
			Alto.setSelectionStart(0);
		}
		else if( nombre == "ancho2" )
		{
			AntAncho2 = Ancho2.getText();
			Ancho2.setSelectionEnd(  Ancho2.getText().length() );
			Ancho2.setSelectionStart(0);
		}
		else if( nombre == "alto2" )
		{
			AntAlto2 = Alto2.getText();
			Alto2.setSelectionEnd(  Alto2.getText().length() );
			Alto2.setSelectionStart(0);
		}
		
	}

	//ACTION PERFORMED
	@Override
	public void actionPerformed(ActionEvent evento) {
		
		String accion = evento.getActionCommand();
		// The add dialog is opened; the existing comment after it says control comes back once the
		// user applies or cancels.
		if(accion == "Incorporar")
		{	
			// Counted from the icon lists, since this panel's list may not show yet the icons
			// added from another panel.
			int num =Icono.iconosDefecto.size() + Icono.iconosUsuario.size();
			// Any action event SelIcono fires while it reloads carries this command instead of
			// "SelIcono", so the "SelIcono" branch does not overwrite the preview; the usual
			// command is restored before the new icon is selected, so the preview takes its fields.
			SelIcono.setActionCommand("SelIconoRecarga");
			//Puelve al panel de gestion de iconos
			 new VAnadirIconos(null);
			//Volve un vez se aplica o cancela
			SelIcono.Recargar();
			SelIcono.setActionCommand("SelIcono");
			
			// Cleared before the selection below, because that selection's "SelIcono" branch also
			// clears it; it is set to true only after that branch has run.
			iconoIncorporado = false;
			
			// Only if the list grew is the first new entry selected. Example: 5 default plus 2
			// user icons gives num 7; after one addition the list holds 8 and index 7 is selected.
			if(num < SelIcono.NumeroDeElementos()){
				
				SelIcono.SeleccionarElemento(num);
				// While iconoIncorporado is true the preview shows the placeholder name from ruta1 with an
				// empty ruta, and the real values are kept in rutaGuardada and nombreGuardado; Aplicar puts
				// them back before building the notation icon.
				iconoIncorporado = true;
				
				// The real values are saved before they are replaced, so Aplicar can restore them.
				rutaGuardada = Dibujo.prueba.ruta;
				nombreGuardado = Dibujo.prueba.nombre;
				
				// The preview is drawn with an empty path and the ruta1 text as its name until
				// Aplicar or a new list selection.
				Dibujo.prueba.ruta = "";
				Dibujo.prueba.nombre = ruta1;
				Dibujo.repaint();
				
				
			}
		}
		else if(accion=="Incorporar1")
		{
			// Unlike "Incorporar", this does not select the added icon; it only reloads the four
			// lists so they offer it.
			new VAnadirIconos(null);
			
			// Guards the reloads so their selection events leave the previews and the shared size
			// boxes untouched.
			podemos = false;
			SelIcono1.Recargar();
			SelIcono2.Recargar();
			SelIcono3.Recargar();
			SelIcono4.Recargar();
			podemos = true;
		}
		else if(accion == "Aplicar")
		{
			Aplicar();
		}
		else if(accion == "Aplicar2")
		{
			Aplicar2();
		}
		else if(accion == "RB1" || accion == "RB2")
		{
			// Only visibility changes here; the mode stored in the notation changes when Aplicar
			// or Aplicar2 runs.
			if( RB1.isSelected() ){
				Config2.setVisible(false);
				Config1.setVisible(true);
			}
			else{
				Config1.setVisible(false);
				Config2.setVisible(true);
			}
		}
		else if(accion == "SelIcono")
		{
			// Fields are copied one by one into the existing preview object instead of replacing
			// it, so the preview never shares the list's own Icono.
			Icono i = SelIcono.IconoSeleccionado();
			
			Dibujo.prueba.nombre = i.nombre;
			Dibujo.prueba.ruta = i.ruta;
			Dibujo.prueba.formato = i.formato;
			Dibujo.prueba.ancho = i.ancho;
			Dibujo.prueba.alto = i.alto;
			// A manual selection drops any pending incorporated icon, so Aplicar uses the selected
			// icon's real name and path.
			iconoIncorporado=false;
			
			// The boxes show the chosen icon's default size; AntAncho and AntAlto are refreshed
			// from them on the next focusGained.
			Ancho.setText(i.ancho+"");
			Alto.setText(i.alto+"");
			
			Dibujo.repaint();
		}
		else if(accion == "SelIcono1" && podemos)
		{
			// Each of the four branches writes its size into the shared boxes, so the boxes show
			// the size of the direction chosen last, while the other previews keep their own sizes
			// until a shared box loses focus.
			Icono i = SelIcono1.IconoSeleccionado();
			
			Dibujo1.prueba.nombre = i.nombre;
			Dibujo1.prueba.ruta = i.ruta;
			Dibujo1.prueba.formato = i.formato;
			Dibujo1.prueba.ancho = i.ancho;
			Dibujo1.prueba.alto = i.alto;
			
			Ancho2.setText(i.ancho+"");
			Alto2.setText(i.alto+"");
			
			Dibujo1.repaint();
		}
		else if(accion == "SelIcono2" && podemos)
		{
			Icono i = SelIcono2.IconoSeleccionado();
			
			Dibujo2.prueba.nombre = i.nombre;
			Dibujo2.prueba.ruta = i.ruta;
			Dibujo2.prueba.formato = i.formato;
			Dibujo2.prueba.ancho = i.ancho;
			Dibujo2.prueba.alto = i.alto;
			
			Ancho2.setText(i.ancho+"");
			Alto2.setText(i.alto+"");
			
			Dibujo2.repaint();
		}
		else if(accion == "SelIcono3" && podemos)
		{
			Icono i = SelIcono3.IconoSeleccionado();
			
			Dibujo3.prueba.nombre = i.nombre;
			Dibujo3.prueba.ruta = i.ruta;
			Dibujo3.prueba.formato = i.formato;
			Dibujo3.prueba.ancho = i.ancho;
			Dibujo3.prueba.alto = i.alto;
			
			Ancho2.setText(i.ancho+"");
			Alto2.setText(i.alto+"");
			
			Dibujo3.repaint();
		}
		else if(accion == "SelIcono4" && podemos)
		{
			Icono i = SelIcono4.IconoSeleccionado();
			
			Dibujo4.prueba.nombre = i.nombre;
			Dibujo4.prueba.ruta = i.ruta;
			Dibujo4.prueba.formato = i.formato;
			Dibujo4.prueba.ancho = i.ancho;
			Dibujo4.prueba.alto = i.alto;
			
			Ancho2.setText(i.ancho+"");
			Alto2.setText(i.alto+"");
			
			Dibujo4.repaint();
		}
		
	}
}
