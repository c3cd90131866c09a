/*
 * Builds the application's Swing menu bar and routes every item click according to which diagram
 * panel is active. Draw and Tools exist in three copies, for ER, star and UML schemas. Activar
 * shows one copy of each and enables or disables items for the current schema mode. The bar
 * registers itself as the only listener, and actionPerformed matches each item's label. It first
 * handles commands shared by all panels, then runs the branch for GUIPaneles.panelSeleccionado.
 * That branch calls Archivo or Compilador, opens a dialog, or sets static state on PanelDeDibujo,
 * PanelDeEstrella or PanelDeUML: the pending figure, cursor type, pan offsets or zoom.
 */
package gui;

import welbeVan.Archivo;
import welbeVan.Compilador;
import welbeVan.Figura;
import welbeVan.Icono;
import welbeVan.NormaRelacion;
import welbeVan.Notacion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeUML;

import ventanas.VCandidatas;
import ventanas.VConfiguracion;
import ventanas.VDependenciasF;
import ventanas.VDependenciasMF;
import ventanas.VDetector;
import ventanas.VDiccionario;
import ventanas.VDominios;
import ventanas.VMover;
import ventanas.VNormalizar;
import ventanas.VPrincipal;
import ventanas.VRestricciones;
import ventanas.VSalir;

/**
 *  Barra de menu.
 */
public class GUIMenu extends JMenuBar implements ActionListener {
	
	private static final long serialVersionUID = 1L;

	//Carpeta donde se encuentra el manual de usuario
	public static final String CARPETA_MANUAL = "ayuda\\";

	private JMenu menu1 = new JMenu("Archivo");
	private JMenu menu2 = new JMenu("Edicion");
	private JMenu menu3 = new JMenu("Vista");
	/**
	 * The three Dibujar menus share a label and a mnemonic. crearMenu hides the star and UML
	 * copies, and Activar modes 1 to 3 leave exactly one copy visible.
	 */
	private JMenu menu4 = new JMenu("Dibujar");		//en ER
	private JMenu menu4b = new JMenu("Dibujar");	//en Estrella
	private JMenu menu4c = new JMenu("Dibujar");	//en UML
	/**
	 * Same arrangement as the Dibujar copies: Activar modes 1 to 3 show one Herramientas copy and
	 * hide the other two.
	 */
	private JMenu menu5 = new JMenu("Herramientas");	//en ER
	private JMenu menu5b = new JMenu("Herramientas");	//en Estrella
	private JMenu menu5c = new JMenu("Herramientas");	//en UML
	private JMenu menu6 = new JMenu("Ayuda");
	/**
	 * Submenu nested inside Vista that holds the two zoom step items.
	 */
	private JMenu menuZoom = new JMenu("Zoom");

	/**
	 * Each item's label is also its action command, and actionPerformed compares against that
	 * text. Renaming a label without changing the matching string in actionPerformed leaves the
	 * item with no effect.
	 */
	private JMenuItem item11 = new JMenuItem("Nuevo");
	private JMenuItem item12 = new JMenuItem("Abrir");
	private JMenuItem item13 = new JMenuItem("Guardar");
	private JMenuItem item14 = new JMenuItem("Guardar como");
	private JMenuItem item15 = new JMenuItem("Imprimir");
	private JMenuItem item17 = new JMenuItem("Imprimir a imagen");
	private JMenuItem item16 = new JMenuItem("Salir");
	
	private JMenuItem item21 = new JMenuItem("Copiar");
	private JMenuItem item22 = new JMenuItem("Pegar");
	private JMenuItem item23 = new JMenuItem("Eliminar");
	private JMenuItem item24 = new JMenuItem("Seleccionar todo");
	private JMenuItem item25 = new JMenuItem("Texto");

	private JMenuItem item31 = new JMenuItem("Vista inicial");
	private JMenuItem item32 = new JMenuItem("Centrar");
	private JMenuItem item33 = new JMenuItem("Zoom");
	private JMenuItem item331 = new JMenuItem("Aumentar Zoom");
	private JMenuItem item332 = new JMenuItem("Disminuir Zoom");
	private JMenuItem item34 = new JMenuItem("Mover");

	private JMenuItem item41 = new JMenuItem("Entidad");
	private JMenuItem item42 = new JMenuItem("Entidad debil");
	private JMenuItem item43 = new JMenuItem("Interrelacion");
	private JMenuItem item44 = new JMenuItem("Interrelacion debil");
	private JMenuItem item45 = new JMenuItem("Atributo");
	private JMenuItem item46 = new JMenuItem("Atributo multivaluado");
	/**
	 * Shares its label with item69, so the active panel decides the result: Figura(8) on the ER
	 * panel, Figura(14) on the UML panel.
	 */
	private JMenuItem item461 = new JMenuItem("Generalizacion/especializacion");
	private JMenuItem item47 = new JMenuItem("Conector");
	/**
	 * Same label as item47. The star branch of actionPerformed arms Figura(6) with the selection
	 * cleared, and the ER branch arms Figura(6) without clearing it.
	 */
	private JMenuItem item471 = new JMenuItem("Conector");//En Estrella
	private JMenuItem item48 = new JMenuItem("Conector opcional");
	private JMenuItem item49 = new JMenuItem("Clave primaria");
	private JMenuItem item50 = new JMenuItem("Agregacion");

	private JMenuItem item51 = new JMenuItem("Dominios");
	private JMenuItem item51b = new JMenuItem("Dominios");		//En Estrella
	/**
	 * All three Dominios copies open VDominios, whichever panel is active.
	 */
	private JMenuItem item51c = new JMenuItem("Dominios");		//En UML
	private JMenuItem item511 = new JMenuItem("Claves alternativas");
	private JMenuItem item512 = new JMenuItem("Diccionario de datos");
	private JMenuItem item52 = new JMenuItem("Comprobar esquema");
	/**
	 * Same label as item52. On the ER panel it runs Compilador.ComprobarDiagrama, and on the star
	 * panel Compilador.ComprobarEsquemaEstrella.
	 */
	private JMenuItem item52b = new JMenuItem("Comprobar esquema");//En Estrella
	private JMenuItem item53 = new JMenuItem("Transformar");
	private JMenuItem item54 = new JMenuItem("Transformar paso a paso");
	/**
	 * Disabled in crearMenu and in Activar modes 1 to 3; only mode 0 enables it. The command has
	 * an effect only on the star panel or the relational panel.
	 */
	private JMenuItem item55 = new JMenuItem("Exportar SQL");
	private JMenuItem item55b = new JMenuItem("Exportar SQL");//En Estrella
	/**
	 * Acted on only when the relational panel is selected.
	 */
	private JMenuItem item552 = new JMenuItem("Normalizacion");
	
	private JMenuItem item56 = new JMenuItem("Configuracion");
	private JMenuItem item56b = new JMenuItem("Configuracion");   //En Estrella
	private JMenuItem item56c = new JMenuItem("Configuracion");   //En UML
	/**
	 * Enabled only by Activar mode 3. The ER and UML branches both show the shared
	 * VPrincipal.vNotacion window.
	 */
	private JMenuItem item562 = new JMenuItem("Notacion");
	private JMenuItem item57 = new JMenuItem("Guardar configuracion");
	private JMenuItem item58 = new JMenuItem("Cargar configuracion");
	private JMenuItem item59 = new JMenuItem("Restricciones");
	private JMenuItem item57b = new JMenuItem("Guardar configuracion");//En Estrella
	private JMenuItem item58b = new JMenuItem("Cargar configuracion");//En Estrella
	private JMenuItem item57c = new JMenuItem("Guardar configuracion");//En UML
	private JMenuItem item58c = new JMenuItem("Cargar configuracion");//En UML
	private JMenuItem item60 = new JMenuItem("Dependencias funcionales");
	private JMenuItem item602 = new JMenuItem("Dependencias multivaluadas");
	
	private JMenuItem item61 = new JMenuItem("Manual de usuario");
	private JMenuItem item62 = new JMenuItem("Acerca de...");
	
	/**
	 * Star-schema drawing items. The star branch arms Figura(10) for fact tables and Figura(11)
	 * for dimension tables.
	 */
	private JMenuItem item63 = new JMenuItem("Tabla de hechos");
	private JMenuItem item64 = new JMenuItem("Tabla de dimensiones");
	/**
	 * UML drawing items. Clase arms Figura(12), and the association, qualifier and generalization
	 * tools arm connector figures.
	 */
	private JMenuItem item65 = new JMenuItem("Clase");
	private JMenuItem item66 = new JMenuItem("Asociacion");
	private JMenuItem item67 = new JMenuItem("Asociacion a trazos");
	private JMenuItem item68 = new JMenuItem("Cualificador");
	private JMenuItem item69 = new JMenuItem("Generalizacion/especializacion");
	private JMenuItem iten70 = new JMenuItem("Interrelacion exclusiva");
	
	/**
	 * Crea la barra de menu.
	 */
	public GUIMenu () {
		// crearMenu must run first, because it places the items and sets their initial visibility.
		// crearManejadoresEvts then attaches this bar as each item's listener.
		crearMenu();
		crearManejadoresEvts();
	}
	
	/**
	 * Construye el menu y anade los items en los distintos menus.
	 */
	void crearMenu () {
		// The copies of Dibujar and Herramientas share the mnemonics D and H, and only one copy of
		// each is visible after Activar chooses a schema.
		menu1.setMnemonic(KeyEvent.VK_A);
		menu2.setMnemonic(KeyEvent.VK_E);
		menu3.setMnemonic(KeyEvent.VK_V);
		menu4.setMnemonic(KeyEvent.VK_D);
		menu4b.setMnemonic(KeyEvent.VK_D);
		menu4c.setMnemonic(KeyEvent.VK_D);
		menu5.setMnemonic(KeyEvent.VK_H);
		menu5b.setMnemonic(KeyEvent.VK_H);
		menu5c.setMnemonic(KeyEvent.VK_H);
		menu6.setMnemonic(KeyEvent.VK_Y);
		
		// The order of these add calls fixes each item's index, and the insertSeparator calls
		// below depend on those indices.
		menu1.add(item11);
		menu1.add(item12);
		menu1.add(item13);
		menu1.add(item14);
		menu1.add(item15);
		menu1.add(item17);
		menu1.add(item16);
		menu2.add(item21);
		menu2.add(item22);
		menu2.add(item23);
		menu2.add(item24);
		menu2.add(item25);
		menuZoom.add(item331);
		menuZoom.add(item332);
		menu3.add(item31);
		menu3.add(item32);
		menu3.add(menuZoom);
		menu3.add(item34);
		
		// Entity and relationship shapes come first, then attributes, generalization and
		// aggregation, then the connectors, then primary key.
		menu4.add(item41);
		menu4.add(item42);
		menu4.add(item43);
		menu4.add(item44);
		
		menu4.add(item45);
		menu4.add(item46);
		menu4.add(item461);
		menu4.add(item50);
		
		menu4.add(item47);
    	menu4.add(item48);
		menu4.add(item49);
		
		//Dibujar de estrella
		menu4b.add(item63);
		menu4b.add(item64);
		menu4b.add(item471);
		
		//Dibujar UML
		menu4c.add(item65);
		menu4c.add(item66);
		menu4c.add(item67);
		menu4c.add(item68);
		menu4c.add(item69);
		
		menu5.add(item51);
		menu5.add(item59);
		menu5.add(item511);
		menu5.add(item512);
		menu5.add(item60);
		menu5.add(item602);
		menu5.add(item52);
		menu5.add(item53);
		menu5.add(item54);
		menu5.add(item55);
		menu5.add(item552);
		menu5.add(item562);
		menu5.add(item56);		
		menu5.add(item57);
		menu5.add(item58);
		
		menu5b.add(item51b); //Dominios de Estrella
		menu5b.add(item52b);
		menu5b.add(item55b);
		menu5b.add(item56b);
		menu5b.add(item57b);
		menu5b.add(item58b);
		
		menu5c.add(item51c); //Dominios de UML
		menu5c.add(item56c);
		menu5c.add(item57c);
		menu5c.add(item58c);
		
		menu6.add(item61);
		menu6.add(item62);
		
		// Each insertSeparator shifts the later items down by one, so the second index in a menu
		// counts the first separator. In menu1, inserting at 4 puts a separator before Imprimir
		// and moves Salir from 6 to 7. Inserting at 7 then places a separator just before Salir.
		menu1.insertSeparator(4);
		menu1.insertSeparator(7);
		menu2.insertSeparator(3);
		menu3.insertSeparator(2);
		// menu4 has eleven items, so 8 puts a separator before Conector. That pushes Clave
		// primaria from 10 to 11, and the next separator goes just before it.
		menu4.insertSeparator(8);			
		menu4.insertSeparator(11);
		
		menu4b.insertSeparator(2);
		
		menu4c.insertSeparator(1);
		
		// menu5 has fifteen items. 7 goes before Transformar, which moves Notacion from 11 to 13
		// with a separator at 12 before it. 14 then splits Notacion from Configuracion, Guardar
		// configuracion and Cargar configuracion.
		menu5.insertSeparator(7);
		menu5.insertSeparator(12);
		menu5.insertSeparator(14);
		
		menu5b.insertSeparator(2);
		menu5b.insertSeparator(4);
		
		menu5c.insertSeparator(1);
		
		menu6.insertSeparator(1);
		
		// Menus appear left to right in add order. Hidden copies keep their place, so whichever
		// Dibujar copy is visible sits between Vista and Herramientas.
		add(menu1);
		add(menu2);
		add(menu3);
		add(menu4);
		
		//menú para Estrella
		add(menu4b);
		
		//menú para UML
		add(menu4c);
		
		add(menu5);
		add(menu5b);
		//Menú para UML
		add(menu5c);
		
		add(menu6);
		// Starts with the ER copies of Dibujar and Herramientas as the visible ones.
		menu4b.setVisible(false);
		menu4c.setVisible(false);
		menu5b.setVisible(false);
		menu5c.setVisible(false);
		item55.setEnabled(false);
		// Ctrl+N is Nuevo, Ctrl+A is Abrir, Ctrl+G is Guardar, Ctrl+P is Imprimir and Ctrl+S is
		// Salir. No other item gets an accelerator.
		item11.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		item12.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
		item13.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
		item15.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		item16.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
	}
	
	/**
	 * Establece qué manejador de eventos tendra cada item del menu.
	 */
	void crearManejadoresEvts () {
		// One listener instance serves every item, so all routing happens by label inside
		// actionPerformed. The menus themselves get no listener.
		item11.addActionListener(this);
		item12.addActionListener(this);
		item13.addActionListener(this);
		item14.addActionListener(this);
		item15.addActionListener(this);
		item16.addActionListener(this);
		item17.addActionListener(this);
		item21.addActionListener(this);
		item22.addActionListener(this);
		item23.addActionListener(this);
		item24.addActionListener(this);
		item25.addActionListener(this);
		item31.addActionListener(this);
		item32.addActionListener(this);
		item33.addActionListener(this);
		item331.addActionListener(this);
		item332.addActionListener(this);
		item34.addActionListener(this);
		item41.addActionListener(this);
		item42.addActionListener(this);
		item43.addActionListener(this);
		item44.addActionListener(this);
		item45.addActionListener(this);
		item46.addActionListener(this);
		item461.addActionListener(this);
		item47.addActionListener(this);
		item48.addActionListener(this);
		item49.addActionListener(this);
		item50.addActionListener(this);
		item51.addActionListener(this);
		item511.addActionListener(this);
		item512.addActionListener(this);
		item52.addActionListener(this);
		item53.addActionListener(this);
		item54.addActionListener(this);
		item55.addActionListener(this);
		item552.addActionListener(this);
		item562.addActionListener(this);
		item56.addActionListener(this);
		item57.addActionListener(this);
		item58.addActionListener(this);
		item59.addActionListener(this);
		item61.addActionListener(this);
		item60.addActionListener(this);
		item602.addActionListener(this);
		item62.addActionListener(this);
		item63.addActionListener(this);
		item64.addActionListener(this);
		item65.addActionListener(this);
		item66.addActionListener(this);
		item67.addActionListener(this);
		item68.addActionListener(this);
		item69.addActionListener(this);
		item471.addActionListener(this);
		item51b.addActionListener(this);
		item52b.addActionListener(this);
		item55b.addActionListener(this);
		item56b.addActionListener(this);
		item57b.addActionListener(this);
		item58b.addActionListener(this);
		
		item51c.addActionListener(this);
		item56c.addActionListener(this);
		item57c.addActionListener(this);
		item58c.addActionListener(this);
	}
	
	
	/**
	 * Enables both Transformar items together. Activar also sets these two, so a later Activar
	 * call replaces what this method set.
	 */
	public void habilitarTransformar (boolean habilitado) {
		item53.setEnabled(habilitado);
		item54.setEnabled(habilitado);
	}

	/**
	 *	Activa o Desactiva una serie de menus segun sea necesario en cada momento
	 *	@param modo Estado al que se ponen los menus.
	 *	0: inicializacion.
	 *	1: esquema de Estrella.
	 *	2: esquema UML.
	 *	3: esquema ER.
	 **/
	public void Activar (int modo) {	
		// Any mode other than 0 to 3 changes nothing. Each case sets only some items, and the
		// others keep the state from earlier calls. Only mode 1 enables menu5b and only mode 2
		// enables menu4c, and nothing here changes the enabled state of menu5 or menu5c.
		switch(modo){
		case 0 : // Inicializacion
			// Mode 0 changes no menu's visibility, only enabled states. It leaves Salir and the ER
			// Exportar SQL item usable, and turns off the ER and star drawing menus.
			menu2.setEnabled(false);
			menu3.setEnabled(false);
			menu4.setEnabled(false);
			menu4b.setEnabled(false);
			item11.setEnabled(false);
			item12.setEnabled(false);
			item13.setEnabled(false);
			item14.setEnabled(false);
			item15.setEnabled(false);	
			item16.setEnabled(true);	
			item17.setEnabled(false);	
			item51.setEnabled(false);
			item511.setEnabled(false);
			item512.setEnabled(false);
			item52.setEnabled(false);
			item53.setEnabled(false);
			item54.setEnabled(false);
			// The only place in this class that enables item55.
			item55.setEnabled(true);
			item59.setEnabled(false);
			item63.setEnabled(false);
			item64.setEnabled(false);
			break;
		case 1 : // Esquema de Estrella
			menu2.setEnabled(true);
			menu3.setEnabled(true);
			menu4b.setEnabled(true);
			menu5b.setEnabled(true);
			// Mode 1 swaps the ER Draw and Tools menus for the star copies and hides the UML ones.
			// It also turns off the ER-only tools, such as notation, dependencies and
			// normalization.
			menu4.setVisible(false);
			menu5.setVisible(false);
			menu4b.setVisible(true);
			menu5b.setVisible(true);
			item63.setEnabled(true);
			item64.setEnabled(true);
			menu5c.setVisible(false);
			menu4c.setVisible(false);
			item11.setEnabled(true);
			item12.setEnabled(true);
			item13.setEnabled(true);
			item14.setEnabled(true);
			item15.setEnabled(true);	
			item16.setEnabled(true);	
			item17.setEnabled(true);	
			// item51 is the ER Dominios copy. It is enabled here even though its menu is hidden in
			// this mode.
			item51.setEnabled(true);
			item511.setEnabled(false);
			item512.setEnabled(false);
			item52.setEnabled(true);
			item53.setEnabled(false);
			item54.setEnabled(false);
			item55.setEnabled(false);
			item59.setEnabled(false);
			item562.setEnabled(false); //NOtacion para ER
			item60.setEnabled(false);
			item602.setEnabled(false);
			item552.setEnabled(false);
			break;
		case 2 : // Esquema UML
			// Mode 2 shows only the UML copies of Dibujar and Herramientas. Its item states are
			// the same as in mode 1.
			menu2.setEnabled(true);
			menu3.setEnabled(true);
			menu4c.setEnabled(true);
			menu4.setVisible(false);
			menu4b.setVisible(false);
			menu4c.setVisible(true);
			menu5.setVisible(false);
			menu5b.setVisible(false);
			menu5c.setVisible(true);
			item11.setEnabled(true);
			item12.setEnabled(true);
			item13.setEnabled(true);
			item14.setEnabled(true);
			item15.setEnabled(true);	
			item16.setEnabled(true);	
			item17.setEnabled(true);	
			item51.setEnabled(true);
			item511.setEnabled(false);
			item512.setEnabled(false);
			item52.setEnabled(true);
			item53.setEnabled(false);
			item54.setEnabled(false);
			item55.setEnabled(false);
			item59.setEnabled(false);
			item562.setEnabled(false); //NOtacion para ER
			item60.setEnabled(false);
			item602.setEnabled(false);
			item552.setEnabled(false);
			break;
		case 3 : // Esquema ER
			// Mode 3 shows the ER copies and enables every ER tool except item55.
			menu2.setEnabled(true);
			menu3.setEnabled(true);
			menu4.setEnabled(true);
			menu4.setVisible(true);
			menu4b.setVisible(false);
			menu4c.setVisible(false);
			menu5.setVisible(true);
			menu5b.setVisible(false);
			menu5c.setVisible(false);
			item11.setEnabled(true);
			item12.setEnabled(true);
			item13.setEnabled(true);
			item14.setEnabled(true);
			item15.setEnabled(true);	
			item16.setEnabled(true);	
			item17.setEnabled(true);	
			item51.setEnabled(true);
			item511.setEnabled(true);
			item512.setEnabled(true);
			item52.setEnabled(true);
			item53.setEnabled(true);
			item54.setEnabled(true);
			item55.setEnabled(false);
			item59.setEnabled(true);
			item562.setEnabled(true); //NOtacion para ER
			item60.setEnabled(true);
			item602.setEnabled(true);
			item552.setEnabled(true);
			break;
		}
	}


	/**
	 * Determina la acción asociada para cada item de la barra de menu
	 */
	// Lleva el zoom al paso de 0.05 mas cercano entre 0.35 y 2.25, los valores que aumentarZoom y
	// disminuirZoom reconocen
	private static double zoomEnPasos(double zoom) {
		// Example: 0.52 gives round(10.4) = 10, so 0.5. 3.0 gives 60, capped to 45, so 2.25. 0.1
		// gives 2, raised to 7, so 0.35. The long from Math.round is divided by 20.0, so the
		// result is a double.
		return Math.max(7, Math.min(45, Math.round(zoom * 20))) / 20.0;
	}

	/**
	 * The shared commands are tested in one if chain. A second, independent chain then picks the
	 * active panel's branch. A shared command such as Acerca de... therefore also reaches that
	 * branch. There it matches nothing, but it still runs the figure reset in the ER and star
	 * branches.
	 */
	public void actionPerformed(ActionEvent event) {

		//ACCIONES COMUNES A TODOS LOS PANELES
		if (event.getActionCommand().equals("Salir")) {
			// Unsaved work is detected through the cambios flags of the ER, star and UML panels. If
			// any is set, the decision passes to VSalir. Its second argument is 0 for Salir, 1
			// for Nuevo and 2 for Abrir.
			if (PanelDeEstrella.cambios || PanelDeDibujo.cambios || PanelDeUML.cambios) {
				new VSalir (null, 0);
			}
			else {
				// The user's icons and notations are saved only on this path, where no panel has
				// unsaved changes. Otherwise the VSalir dialog takes over.
				Icono.GuardarIconosDelUsuario();
				Notacion.GuardarNotacionesDelUsuario();
				System.exit (0);
			}
		}
		else if (event.getActionCommand().equals("Acerca de...")) {
			String texto = "";
			texto = texto + "Herramienta docente para el aprendizaje de asignaturas de";
			texto = texto + " bases de datos\n\n";
			texto = texto + "Contribuyentes: Autor Uno (autor.uno@example.com), Autor Dos (autor.dos@example.com)\n";
			texto = texto + "Basado en proyectos fin de carrera de: Autor Uno (autor.uno@example.com) y Autor Tres (autor.tres@example.com), dirigidos por Autor Dos\n\n";
			texto = texto + "Escuela de Ingenieria y Arquitectura (EINA)\n";
			texto = texto + "Universidad de Zaragoza\n";
			// A null parent lets JOptionPane use its default frame, and PLAIN_MESSAGE shows the
			// text with no icon.
			JOptionPane.showMessageDialog(null,texto, "Acerca de...",JOptionPane.PLAIN_MESSAGE);
		}
		else if (event.getActionCommand().equals("Manual de usuario")) {
			String ruta = CARPETA_MANUAL+"Manual de Usuario PC.pdf";
			try {
				// Asks the Windows shell, through rundll32's FileProtocolHandler, to open the file
				// with the program associated with PDF files.
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+ruta);
			}catch (Exception paqueIntro) {
				// A failure to launch is only printed to standard output. No dialog is shown, and
				// the menu stays usable.
				System.out.println(paqueIntro);
			}		
		}
		
		//ACCIONES SI EL PANEL ACTIVO ES EL DE DIBUJO ER
		if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo) {
			if (event.getActionCommand().equals("Nuevo")) {
		          // Only the ER panel's cambios flag is checked here, while Salir checks all three
		          // panels. VSalir gets mode 1 so it knows a new file was requested.
		          if (PanelDeDibujo.cambios){
		        	  new VSalir (null, 1);
		          }
		          else {
		        	  Archivo.Nuevo();
		          }
				}
				else if (event.getActionCommand().equals("Abrir")) {
				  if (PanelDeDibujo.cambios){
					  new VSalir(null, 2);
				  }
				  else {
					  Archivo.Cargar();
				  }
				}
				else if (event.getActionCommand().equals("Guardar")) Archivo.Guardar();
				else if (event.getActionCommand().equals("Guardar como")) Archivo.GuardarComo();
				else if (event.getActionCommand().equals("Imprimir")) Archivo.Imprimir();
				else if (event.getActionCommand().equals("Imprimir a imagen"))  Archivo.GuardarImagen();

				else if (event.getActionCommand().equals("Copiar")) GUIPaneles.PDiagrama.copiarFigura();
				else if (event.getActionCommand().equals("Pegar")) GUIPaneles.PDiagrama.pegarFigura();
				else if (event.getActionCommand().equals("Eliminar")) GUIPaneles.PDiagrama.borrarAlgo();
			    else if (event.getActionCommand().equals("Seleccionar todo")) {
			    	// The panel's cursor mode is set to 0 before everything is selected. Texto
			    	// sets the same mode to 2.
			    	GUIPaneles.PDiagrama.cursor(0);
			    	GUIPaneles.PDiagrama.seleccionarTodo();
			    }
			    else if (event.getActionCommand().equals("Texto")) GUIPaneles.PDiagrama.cursor(2);

			    else if (event.getActionCommand().equals("Vista inicial")) { 
			    	// Resets pan and zoom to their starting values. TBEstandar.corregirFlechas is
			    	// called after every pan or zoom change in this method.
			    	PanelDeDibujo.movidoX = 0;
			    	PanelDeDibujo.movidoY = 0;
			    	PanelDeDibujo.zoom = 1;
			    	GUIBarrasHerramientas.TBEstandar.corregirFlechas();
			    }
			    else if (event.getActionCommand().equals("Centrar")) {
			    	PanelDeDibujo.movidoX = 0;
			    	PanelDeDibujo.movidoY = 0;
			    	// This zoom fits the sheet width, plus a margin on each side, into the panel
			    	// width, and is put on the 0.05 steps of the zoom buttons. For example, an
			    	// 800-pixel-wide panel with tamagnoX 1500 and margen 50 gives 800 / (1500 +
			    	// 100) = 0.5.
			    	PanelDeDibujo.zoom = zoomEnPasos((float)GUIPaneles.PDiagrama.getSize().width / (VPrincipal.Preferencias.tamagnoX + PanelDeDibujo.margen*2));
			    	GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				}
			    else if (event.getActionCommand().equals("Aumentar Zoom")) { 
			    	PanelDeDibujo.aumentarZoom();
			    }
			    else if (event.getActionCommand().equals("Disminuir Zoom")) { 
			    	PanelDeDibujo.disminuirZoom();
			    }
			    else if (event.getActionCommand().equals("Mover")) new VMover(null);
			
			else if (event.getActionCommand().equals("Clave primaria")) {
				// Clears the current selection and any pending figure, then sets cursor type 9.
				// The reset further down sets prueba to null a second time, which changes nothing.
				int figura = PanelDeDibujo.seleccionado;
			    PanelDeDibujo.seleccionado=-1;
			    PanelDeDibujo.prueba=null;
			    PanelDeDibujo.cursorTipo=9;
			}
			else if (event.getActionCommand().equals("Dominios")) {
				new VDominios(null);
			}
			else if (event.getActionCommand().equals("Restricciones")) {
				new VRestricciones(null);
			}
			else if (event.getActionCommand().equals("Dependencias funcionales")) {
				new VDependenciasF(null);
			}
			else if (event.getActionCommand().equals("Dependencias multivaluadas")) {
				new VDependenciasMF(null);
			}
			else if (event.getActionCommand().equals("Claves alternativas")) new VCandidatas(null);
			else if (event.getActionCommand().equals("Diccionario de datos")) new VDiccionario(null);
			else if (event.getActionCommand().equals("Comprobar esquema")) {
				// Cursor type 0 is set before the check. The empty-schema note is added only when
				// Figura counts no figures after ComprobarDiagrama has run.
				PanelDeDibujo.cursorTipo = 0;
				Compilador.ComprobarDiagrama();
				if (Figura.numeroDeFiguras() == 0)
			    	VPrincipal.PEstado.AgnadeTexto("Esquema E/R vac\u00ef\u00bf\u00bdo\n\n");
			}
			else if (event.getActionCommand().equals("Transformar")) {
				PanelDeDibujo.cursorTipo = 0;
				Compilador.Compilar();
			}
			else if (event.getActionCommand().equals("Transformar paso a paso")) {
				PanelDeDibujo.cursorTipo = 0;
				Compilador.CompilarPasoAPaso();
			}
			else if (event.getActionCommand().equals("Configuracion")) new VConfiguracion(null, 0);
			else if (event.getActionCommand().equals("Notacion")) VPrincipal.vNotacion.setVisible(true);
			else if (event.getActionCommand().equals("Detector de dependencias")) new VDetector(null);
		    else if (event.getActionCommand().equals("Guardar configuracion")) Archivo.GuardarConfiguracion(); 
		    else if (event.getActionCommand().equals("Cargar configuracion")) Archivo.CargarConfiguracion();

		    // Runs for every command that reaches the ER branch. So any menu action cancels a
		    // pending figure and clears the toolbar's pressed ER tool, and the chain below then
		    // arms a new tool if the command names one.
		    PanelDeDibujo.prueba=null;
		    PanelDeDibujo.figurasSeguidas = false;
		    VPrincipal.barrasHerramientas.TBDiagrama.pulsadoER="";
		    	    
		    // Shape tools set cursor type 0, and the two connector tools set type 1. Agregacion
		    // sets type 10 and leaves prueba null.
		    if (event.getActionCommand().equals("Entidad")) {
		    	PanelDeDibujo.prueba=new Figura(0);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Entidad debil")) {
		    	PanelDeDibujo.prueba=new Figura(1);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Interrelacion")) {
		    	PanelDeDibujo.prueba=new Figura(4);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Interrelacion debil")) {
		    	PanelDeDibujo.prueba=new Figura(5);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Atributo")) {
		    	PanelDeDibujo.prueba=new Figura(2);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Atributo multivaluado")) {
		    	PanelDeDibujo.prueba=new Figura(3);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Generalizacion/especializacion")) {
		    	PanelDeDibujo.prueba=new Figura(8);
		    	PanelDeDibujo.cursorTipo=0;
		    }
		    else if (event.getActionCommand().equals("Conector")) { //Conector para ER
		    	PanelDeDibujo.prueba=new Figura(6);
		    	PanelDeDibujo.cursorTipo=1;
		    }
		    else if (event.getActionCommand().equals("Conector opcional")) { //Conector opcional para ER
		    	PanelDeDibujo.prueba=new Figura(7);
		    	PanelDeDibujo.cursorTipo=1;
		    }
		    else if (event.getActionCommand().equals("Agregacion"))PanelDeDibujo.cursorTipo=10;
		    
			// Repaints so the change to the pending figure or cursor shows at once.
			GUIPaneles.PDiagrama.repaint();
		}
		//ACCIONES SI EL PANEL ACTIVO ES EL DE DIBUJO ESTRELLA
		else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella) {
			if (event.getActionCommand().equals("Nuevo")) {
		          // Checks only the star panel's cambios flag before passing the choice to VSalir.
		          if (PanelDeEstrella.cambios){
		        	  new VSalir (null, 1);
		          }
		          else {
		        	  Archivo.Nuevo();
		          }
				}
				else if (event.getActionCommand().equals("Abrir")) {
				  if (PanelDeEstrella.cambios){
					  new VSalir(null, 2);
				  }
				  else {
					  Archivo.Cargar();
				  }
				}
				else if (event.getActionCommand().equals("Guardar")) Archivo.Guardar();
				else if (event.getActionCommand().equals("Guardar como")) Archivo.GuardarComo();
				else if (event.getActionCommand().equals("Imprimir")) Archivo.Imprimir();
				else if (event.getActionCommand().equals("Imprimir a imagen"))  Archivo.GuardarImagen();

				else if (event.getActionCommand().equals("Copiar")) GUIPaneles.PEstrella.copiarFigura();
				else if (event.getActionCommand().equals("Pegar")) GUIPaneles.PEstrella.pegarFigura();
				else if (event.getActionCommand().equals("Eliminar")) GUIPaneles.PEstrella.borrarAlgo();
			    else if (event.getActionCommand().equals("Seleccionar todo")) {
			    	GUIPaneles.PEstrella.cursor(0);
			    	GUIPaneles.PEstrella.seleccionarTodo();
			    }
			    else if (event.getActionCommand().equals("Texto")) GUIPaneles.PEstrella.cursor(2);

			    else if (event.getActionCommand().equals("Vista inicial")) {
			    	 PanelDeEstrella.movidoX = 0;
				     PanelDeEstrella.movidoY = 0;
				     PanelDeEstrella.zoom = 1;
				     GUIBarrasHerramientas.TBEstandar.corregirFlechas();
			    }
			    else if (event.getActionCommand().equals("Centrar")) {
				     PanelDeEstrella.movidoX = 0;
				     PanelDeEstrella.movidoY = 0;
				     // Same fit-to-width formula as the ER Centrar, using the star panel's width
				     // and margin.
				     PanelDeEstrella.zoom = zoomEnPasos((float)GUIPaneles.PEstrella.getSize().width / (VPrincipal.Preferencias.tamagnoX + PanelDeEstrella.margen*2));
				     GUIBarrasHerramientas.TBEstandar.corregirFlechas();
			    }
			    else if (event.getActionCommand().equals("Aumentar Zoom")) { 
			    	PanelDeEstrella.aumentarZoom();
			    }
			    else if (event.getActionCommand().equals("Disminuir Zoom")) { 
			    	PanelDeEstrella.disminuirZoom();
			    }
			    else if (event.getActionCommand().equals("Mover")) new VMover(null);
			    
			    else if (event.getActionCommand().equals("Dominios")) {
					new VDominios(null);
				}
			    else if (event.getActionCommand().equals("Comprobar esquema")) {
			    	PanelDeEstrella.cursorTipo=0;
			    	// The boolean from ComprobarEsquemaEstrella is ignored here. Exportar SQL uses
			    	// it below.
			    	Compilador.ComprobarEsquemaEstrella();
			    	if (Figura.numeroDeFiguras() == 0)
				    	VPrincipal.PEstado.AgnadeTexto("Esquema de Estrella vac\u00ef\u00bf\u00bdo\n\n");
				}
			    else if (event.getActionCommand().equals("Exportar SQL")) {
			    	PanelDeEstrella.cursorTipo = 0;
			    	// The export runs only when the check returns true. Each export request runs
			    	// the check again, so edits made since the last check are taken into account.
			    	if (Compilador.ComprobarEsquemaEstrella()) Archivo.TransformarSQL();
			    	else VPrincipal.PEstado.AgnadeTexto("No se puede transformar, esquema incorrecto\n\n");
				}
			    else if (event.getActionCommand().equals("Configuracion")) new VConfiguracion(null, 1);
			    else if (event.getActionCommand().equals("Guardar configuracion")) Archivo.GuardarConfiguracion(); 
				else if (event.getActionCommand().equals("Cargar configuracion")) Archivo.CargarConfiguracion();
				
			    // Same reset as in the ER branch. It clears the pending figure and the toolbar's
			    // pressed star tool before a drawing tool is re-armed.
			    PanelDeEstrella.prueba=null;
			    PanelDeEstrella.figurasSeguidas = false;
			    VPrincipal.barrasHerramientas.TBDiagrama.pulsadoEstrella="";
			    
			    if (event.getActionCommand().equals("Tabla de hechos")) {
			    	PanelDeEstrella.prueba=new Figura(10);
			    	PanelDeEstrella.cursorTipo=0;
			    }
			    else if (event.getActionCommand().equals("Tabla de dimensiones")) {
			    	PanelDeEstrella.prueba=new Figura(11);
			    	PanelDeEstrella.cursorTipo=0;
			    }
			    else if (event.getActionCommand().equals("Conector")) { //Conector para Estrella
			    	PanelDeEstrella.prueba=new Figura(6);
			    	PanelDeEstrella.cursorTipo=1;
			    	// As the toolbar does, so the first click is taken as the origin.
			    	PanelDeEstrella.seleccionado=-1;
			    }
			    
				// Repaints the star panel so the pending figure or cursor change shows.
				GUIPaneles.PEstrella.repaint();
			
		}
		//ACCIONES SI EL PANEL ACTIVO ES EL DE DIBUJO UML
		else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML) {
			
			// This test is a separate if placed ahead of the chain below, so it never stops the
			// other commands from being checked. Unlike the ER and star blocks, nothing in the UML
			// block clears the pending figure first. Only Clase, Conector and the association and
			// generalization tools replace it.
			if (event.getActionCommand().equals("Clase")) {
		    	PanelDeUML.prueba=new Figura(12);
		    	PanelDeUML.cursorTipo=0;
		    }
			
			// The UML Nuevo and Abrir checks use only PanelDeUML.cambios before handing the choice
			// to VSalir.
			if (event.getActionCommand().equals("Nuevo")) {
		          if (PanelDeUML.cambios){
		        	  new VSalir (null, 1);
		          }
		          else {
		        	  Archivo.Nuevo();
		          }
				}
				else if (event.getActionCommand().equals("Abrir")) {
				  if (PanelDeUML.cambios){
					  new VSalir(null, 2);
				  }
				  else {
					  Archivo.Cargar();
				  }
				}
				else if (event.getActionCommand().equals("Guardar")) Archivo.Guardar();
				else if (event.getActionCommand().equals("Guardar como")) Archivo.GuardarComo();
				else if (event.getActionCommand().equals("Imprimir")) Archivo.Imprimir();
				else if (event.getActionCommand().equals("Imprimir a imagen"))  Archivo.GuardarImagen();

				else if (event.getActionCommand().equals("Copiar")) GUIPaneles.PUML.copiarFigura();
				else if (event.getActionCommand().equals("Pegar")) GUIPaneles.PUML.pegarFigura();
				else if (event.getActionCommand().equals("Eliminar")) GUIPaneles.PUML.borrarAlgo();
			    else if (event.getActionCommand().equals("Seleccionar todo")) {
			    	GUIPaneles.PUML.cursor(0);
			    	GUIPaneles.PUML.seleccionarTodo();
			    }
			    else if (event.getActionCommand().equals("Texto")) GUIPaneles.PUML.cursor(2);

			    else if (event.getActionCommand().equals("Vista inicial")) {
			    	 PanelDeUML.movidoX = 0;
				     PanelDeUML.movidoY = 0;
				     PanelDeUML.zoom = 1;
				     GUIBarrasHerramientas.TBEstandar.corregirFlechas();
			    }
			    else if (event.getActionCommand().equals("Centrar")) {
				     PanelDeUML.movidoX = 0;
				     PanelDeUML.movidoY = 0;
				     // Same fit-to-width formula, using the UML panel's width and margin.
				     PanelDeUML.zoom = zoomEnPasos((float)GUIPaneles.PUML.getSize().width / (VPrincipal.Preferencias.tamagnoX + PanelDeUML.margen*2));
				     GUIBarrasHerramientas.TBEstandar.corregirFlechas();
			    }
			    else if (event.getActionCommand().equals("Aumentar Zoom")) { 
			    	PanelDeUML.aumentarZoom();
			    }
			    else if (event.getActionCommand().equals("Disminuir Zoom")) { 
			    	PanelDeUML.disminuirZoom();
			    }
			    else if (event.getActionCommand().equals("Mover")) new VMover(null);
			    
			    else if (event.getActionCommand().equals("Dominios")) {
					new VDominios(null);
				}
			    
			    else if (event.getActionCommand().equals("Configuracion")) new VConfiguracion(null, 2);
			    
			    else if (event.getActionCommand().equals("Notacion")) VPrincipal.vNotacion.setVisible(true);
			    
			    else if (event.getActionCommand().equals("Guardar configuracion")) Archivo.GuardarConfiguracion(); 
				else if (event.getActionCommand().equals("Cargar configuracion")) Archivo.CargarConfiguracion();
				
				else if (event.getActionCommand().equals("Conector")) { //Conector para UML
			    	PanelDeUML.prueba=new Figura(6);
			    	PanelDeUML.cursorTipo=1;
			    	PanelDeUML.seleccionado=-1;
			    }
				// The association tools arm the same figures as the toolbar and, as it does, clear
				// the selection so the first click is taken as the origin.
				else if (event.getActionCommand().equals("Asociacion")) {
			    	PanelDeUML.prueba=new Figura(16);   // AsociacionUML
			    	PanelDeUML.cursorTipo=1;
			    	PanelDeUML.seleccionado=-1;
			    }
				else if (event.getActionCommand().equals("Asociacion a trazos")) {
			    	PanelDeUML.prueba=new Figura(17); // AsociacionRayasUML
			    	PanelDeUML.cursorTipo=1;
			    	PanelDeUML.seleccionado=-1;
			    }
				else if (event.getActionCommand().equals("Cualificador")) {
			    	// The qualifier is armed as a connector-style tool, with cursor type 1, like
			    	// the association tools.
			    	PanelDeUML.prueba=new Figura(15);
			    	PanelDeUML.cursorTipo=1;
			    	PanelDeUML.seleccionado=-1;
			    }
				else if (event.getActionCommand().equals("Generalizacion/especializacion")) {
			    	// On the UML panel this label arms Figura(14), not the Figura(8) the ER branch
			    	// uses.
			    	PanelDeUML.prueba=new Figura(14);
			    	PanelDeUML.cursorTipo=1;
			    	PanelDeUML.seleccionado=-1;
			    }
				
				// Repaints the UML panel after any command that reaches this branch.
				GUIPaneles.PUML.repaint();
		}
		//ACCIONES SI EL PANEL ACTIVO ES EL RELACIONAL
		else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceTabla) {
			if (event.getActionCommand().equals("Exportar SQL"))Archivo.ExportarSQL();
			else if (event.getActionCommand().equals("Normalizacion")) {
				// CargarNormaRelaciones runs before VNormalizar is constructed, so whatever it
				// loads is in place when the window is built.
				NormaRelacion.CargarNormaRelaciones();
				new VNormalizar(null);
			}
		}
	}
}
