package ventanas;

import gui.GUIBarrasHerramientas;
import gui.GUIMenu;
import gui.GUIPanelTexto;
import gui.GUIPaneles;

import welbeVan.Dominio;
import welbeVan.Icono;
import welbeVan.Notacion;
import welbeVan.Preferencias;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeUML;

/**
 * La ventana principal.
 */
public class VPrincipal extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A static initializer, so the font is ready before any dialog, such as the VNotacion buttons,
	 * reads it.
	 */
	public static Font Fuente = new Font("Tahoma", Font.PLAIN, 11);			// La fuente por defecto
	public static Icono iconos = new Icono();							// Los iconos que se usan
	public static Notacion Notacion_2;							// La notacion usada por el usuario
	public static VNotacion vNotacion;
	public static Preferencias Preferencias;					// Las preferencias del usuario
	public static GUIMenu barraMenu;						// La barra de menus de la ventana
	public static GUIBarrasHerramientas barrasHerramientas;	// Las barras de herramientas de la ventana
	private JSplitPane Separador;								// El separador del panel con el arbol y el panel de texto
	private GUIPaneles Paneles;								// La zona central de la ventana
	public static GUIPanelTexto PEstado;					// La zona de texto de la ventana
	/**
	 * Assigned in main. The static helpers below dereference it and must only be called after the
	 * window exists.
	 */
	public static VPrincipal ventana;						// Para poder tener ventanas estaticas
	
	/**
	 * A relative path built with the platform separator, e.g. "iconos/menus/abrir.gif" on
	 * Unix-like systems.
	 */
	public static final String logoURL = 
		"iconos" + System.getProperty("file.separator") + "menus" + System.getProperty("file.separator") + "abrir.gif";
	
	private final static double versionCompilacionER = 2.0;			// Version de la clase para poder guardar
	private final static double versionCompilacionEstrella = 1.0;	// Version de la clase para poder guardar
	private final static double versionCompilacionUML = 1.0;		// Version de la clase para poder guardar
	
	/**
	 * Must equal the number of domains added in crearDominiosPrimitivos.
	 */
	private static int numDomPrimitivos = 0;				// Numero de dominios primitivos
	
	
	/**
	 * Constructor de la clase.
	 */
	public VPrincipal()
	{
		this.setSize(1024, 768);
		this.setEnabled(true);
		this.setTitle("DBDAp");
		this.setLocationRelativeTo(null);
		// Closing is decided by ManejadorVentana, which keeps the window open while there are
		// unsaved changes.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		crearGUI();
		crearDominiosPrimitivos();
		crearManejadoresEvts();
	}// FIN constructor	
	
	
	/**
	 * Se crean todos los componentes de la ventana.
	 */
	void crearGUI()
	{
		// Se crean las notaciones
		Notacion_2 = new Notacion();
		// Created once, hidden, and kept in a static field for reuse.
		vNotacion = new VNotacion(this);
		
		// Se crean las preferencias
		Preferencias = new Preferencias();
		
		// Se crean las barras de herramientas
		barrasHerramientas = new GUIBarrasHerramientas();
		
		// Se crea el area central
		Paneles = new GUIPaneles();
				
		// Se crea el panel de texto
		PEstado = new GUIPanelTexto(false);
		
		// Se crea la barra de menus
		barraMenu = new GUIMenu();
		add(barraMenu);
		setJMenuBar(barraMenu);
		
		// Se inserta la barra de botones
		add(barrasHerramientas, BorderLayout.PAGE_START);
			
		// Se crea el separador con el arbol y el panel de texto
		Separador = new JSplitPane(JSplitPane.VERTICAL_SPLIT, Paneles, PEstado);
		// The divider sits 580 px down in the 768 px frame, leaving the bottom strip for PEstado.
		Separador.setOneTouchExpandable(true);			// Mostrar las flechas del divisor
		Separador.setDividerLocation(580);					// Lugar del divisor
		add(Separador, BorderLayout.CENTER);		
	}// FIN crearGUI
	
	
	/**
	 * Crea los dominios primitivos.
	 */
	void crearDominiosPrimitivos()
	{
		Dominio domP;
		
		domP = new Dominio("ENTERO", "Entero", -1);
		domP.AgnadeDominioPrimitivo();
		
		domP = new Dominio("REAL", "Real", -1);
		domP.AgnadeDominioPrimitivo();
		
		domP = new Dominio("FECHA", "Fecha", -1);
		domP.AgnadeDominioPrimitivo();
		
		domP = new Dominio("HORA", "Hora", -1);
		domP.AgnadeDominioPrimitivo();
		
		domP = new Dominio("BOOLEANO", "Booleano", -1);
		domP.AgnadeDominioPrimitivo();
		
		domP = new Dominio("VARCHAR", "Cadena", -1);
		domP.AgnadeDominioPrimitivo();
	
		// Six calls above. Update this value when adding or removing one.
		numDomPrimitivos = 6;		
	}// end crearDominiosPrimitivos
	
	
	/**
	 * Crea los manejadores de eventos.
	 */
	void crearManejadoresEvts()
	{
		/*
		 * Los demas manejadores de eventos seran creados por los propios objetos
		 * a los que les ataÃ±en.
		 */
		
		this.addWindowListener(new ManejadorVentana());
		
	}// FIN crearManejadoresEvts
	
	/*** MANEJADORES DE EVENTOS ***/
	
	public class ManejadorVentana extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			// An unsaved change in any of the three drawing panels hands the decision to VSalir.
			// The application exits here only when there are none.
			if (PanelDeDibujo.cambios || PanelDeEstrella.cambios || PanelDeUML.cambios)
			{
				new VSalir(null, 0);
			}
			else
			{
				// Se guardan los iconos creados por el usuario
				Icono.GuardarIconosDelUsuario();
				
				// Se guardan las notaciones creadas por el usuario
				VPrincipal.Notacion_2.GuardarNotacionesDelUsuario();
				
				// Se sale de la aplicacion
				System.exit(0);
			}
		}			
	}
	
	
	/*** METODOS AUXILIARES ***/
	
	/**
	 * Habilita o deshabilita la transformacion de un diagrama
	 * en otro tipo en todos los menus.
	 * 
	 * @param habilitar Si esta o no habilitado
	 */
	public static void habilitarTransformar(boolean habilitar)
	{
		// Needs barraMenu and barrasHerramientas, which crearGUI builds.
		barraMenu.habilitarTransformar(habilitar);
		barrasHerramientas.TBEstandar.habilitarTransformar(habilitar);
	}
	
	
	/**
	 * Habilita o deshabilita deshacer o repetir las acciones
	 * dependiendo de si hay o no acciones almacenadas.
	 */
	public static void habilitarDeshacerRepetir()
	{
		barrasHerramientas.TBEstandar.habilitarDeshacerRepetir();
	}
	

	/**
	 * Metodo principal de la aplicacion.
	 *
	 * @param args Parametros pasados por linea de comandos.
	 */
	public static void main(String [] args)
	{
		// The window is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Se fijan los rasgos del Look & Feel
				try
				{
					// Any failure is ignored, and the default look and feel stays.
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				}
				catch (Exception e)
				{
				}
				
				ventana = new VPrincipal();
				ventana.setVisible(true);
			}
		});
		
	}// FIN main
	

	/**
	 * Recarga la ventana y los objetos de los que esta compuesta.
	 */
	public static void recargar()
	{
		ventana.setVisible(true);
	}
	
	
	/**
	 * Define el titulo de la ventana de la aplicacion.
	 * 
	 * @param titulo El titulo del documento en uso.
	 */
	public static void definirTitulo(String titulo)
	{
		// The title must not be null. An empty title gives "DBDAp", and "Modelo" gives "Modelo -
		// DBDAp".
		if (titulo.equals(""))
		{
			ventana.setTitle("DBDAp");
		}
		else
		{
			ventana.setTitle(titulo + " - DBDAp");
		}
	}// end definirTitulo
	
	
	/**
	 * Devuelve la version de compilacion, ER
	 * @return La version de compilacion, ER
	 */
	public static double versionCompilacionER()
	{
		return versionCompilacionER;
	}// end versionCompilacionER
	
	
	/**
	 * Devuelve la version de compilacion, Estrella
	 * @return La version de compilacion, Estrella
	 */
	public static double versionCompilacionEstrella()
	{
		return versionCompilacionEstrella;
	}// end versionCompilacionEstrella
	
	
	/**
	 * Devuelve la version de compilacion, UML
	 * @return La version de compilacion, UML
	 */
	public static double versionCompilacionUML()
	{
		return versionCompilacionUML;
	}
	
	
	/**
	 * Devuelve el numero de dominios primitivos
	 * 
	 * @return Numero de dominios primitivos
	 */
	public static int numDomPrimitivos()
	{
		return numDomPrimitivos;
	}// end numDomPrimitivos	

}// FIN VPrincipal
