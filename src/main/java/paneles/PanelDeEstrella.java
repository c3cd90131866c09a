/*
 * Draws and edits a star-schema diagram: fact tables (tipo 10) and dimension tables (tipo 11) held
 * in Figura's static list, and ConectorEstrella links that join a key of one table to a key of
 * another. Nearly all state is static and shared between paint and the mouse, wheel and key
 * handlers. mousePressed picks a table, connector or bend point, or anchors a selection band;
 * mouseDragged pans, moves or stretches the band; mouseReleased collects the band; mouseClicked
 * opens popups and double-click editors. paint also grows each table until its text fits, so
 * resize actions set sizes to 1 and let the next paint rebuild them. Placing uses the floating
 * prueba; with tipo 6, presses pick origin and destination keys and presses on empty paper add
 * bend points.
 */
package paneles;

import gui.GUIBarrasHerramientas;
import gui.GUIBoton;

import welbeVan.Archivo;
import welbeVan.Clave;
import welbeVan.ConectorEstrella;
import welbeVan.Dato;
import welbeVan.DimensionDegenerada;
import welbeVan.Dominio;
import welbeVan.Figura;
import welbeVan.Icono;
import welbeVan.ImageUtils;
import welbeVan.Notacion;
import welbeVan.Punto;
import welbeVan.Restriccion;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ventanas.VConfigFiguraEstrella;
import ventanas.VCrearClave;
import ventanas.VCrearDD;
import ventanas.VCrearDato;
import ventanas.VCrearElementos;
import ventanas.VElegirClaveDestino;
import ventanas.VElegirClaveOrigen;
import ventanas.VModificarClave;
import ventanas.VModificarDD;
import ventanas.VModificarDato;
import ventanas.VModificarElemento;
import ventanas.VPrincipal;
import ventanas.VSalir;

/**
 * The constructor registers this panel as its own mouse, motion, key and wheel listener; every
 * listener method below reads and writes the shared static state.
 */
public class PanelDeEstrella extends JPanel implements MouseListener,
		MouseMotionListener, KeyListener, MouseWheelListener {

	private static final long serialVersionUID = 1L;

	//constantes de los tipos de cursor
	public final static int MANO =  12;
	/**
	 * cursor() passes MOVER straight to Cursor.getPredefinedCursor while a drag moves items. MANO2
	 * is instead the value that makes cursor() load cursorMano.gif as a custom cursor, and
	 * mousePressed treats it as pan mode.
	 */
	public final static int MOVER = 13;
	public final static int MANO2 = 8;
	
	/**
	 * These reuse AWT's predefined cursor constants, and cursorTipo doubles as the current tool:
	 * only FLECHA lets a press hit connectors, and TEXTO makes a press on a table open its
	 * configuration window.
	 */
	public static final int FLECHA = java.awt.Cursor.DEFAULT_CURSOR;
	public static final int CRUZ = java.awt.Cursor.CROSSHAIR_CURSOR;
	public static final int TEXTO = java.awt.Cursor.TEXT_CURSOR;
	public static final int RELOJ = java.awt.Cursor.WAIT_CURSOR;
	
	//constantes de teclas
	private static final int TECLA_ARRIBA = 38;
	/**
	 * Together with the up-arrow value above, these are virtual key codes compared with
	 * KeyEvent.getKeyCode() in keyPressed; the letter codes act only when Ctrl is held.
	 */
	private static final int TECLA_ABAJO = 40;
	private static final int TECLA_IZQUIERDA = 37;
	private static final int TECLA_DERECHA = 39;
	private static final int TECLA_SUPR  = 127;
	private static final int TECLA_BACK = 8;
	private static final int TECLA_ESC = 27;
	private static final int TECLA_A = 65;
	private static final int TECLA_C = 67;
	private static final int TECLA_G = 71;
	private static final int TECLA_N = 78;
	private static final int TECLA_P = 80;
	private static final int TECLA_V = 86;
	private static final int TECLA_S = 83;
	
	/**
	 * Its x and y are screen pixels, snapped to pasoMinimo by mouseMoved, while placed figures
	 * live in sheet units; mousePressed converts with /zoom plus movidoX. A tipo 6 prueba means
	 * connector drawing, not a table to place.
	 */
	public static Figura prueba; //la figura que se va a situar, mientras no se situe esta es una copia y sigue el cursor

	//variables del panel de edor
	public static Figura copia = null;
	/**
	 * copiarFigura fills either copias (from a band selection) or copia (a single table), never
	 * both; pegarFigura uses copias when it is not empty.
	 */
	public static Vector copias = new Vector(); 
	/**
	 * Incremented before naming: the first paste lands at 100,100 with suffix _1, the second at
	 * 102,102 with suffix _2.
	 */
	public static int numeroDeCopia = 0;
	/**
	 * Holds Figura objects; seleccionadosC holds connectors whose two ends are both in it.
	 * Handlers clear them by assigning new Vectors.
	 */
	public static Vector seleccionados = new Vector(); //si hay varios seleccionados los guarda aqui
	public static Vector seleccionadosC = new Vector(); //para las cruces
	/**
	 * Index into Figura's list or ConectorEstrella's list depending on seleccionadoEsFigura; -1
	 * means nothing. While a connector is being drawn it holds the origin table's index, which
	 * paint uses for the preview line.
	 */
	public static int seleccionado = -1; //guarda el indice de la figura o la cruz seleccionada
	public static boolean seleccionadoEsFigura; //si lo seleccionado es una figura o una cruz
	/**
	 * Snapped sheet coordinates of the last drag step; -1 means no drag has started, which
	 * mouseDragged uses to decide whether this event begins a move. mouseReleased resets them.
	 */
	public static int posAntX = -1, posAntY = -1; //para saber donde se encontraba el cursor en el ultimo evento, para mover figuras
	
	/**
	 * Sheet-unit bend points gathered for a connector in progress; replaced by a new Vector on
	 * each origin press and handed to AgnadeConector when the connector is made.
	 */
	public static Vector puntosIntermedios = new Vector(); //los puntos por los que pasa el "conector" 
	/**
	 * Pixels per sheet unit. aumentarZoom and disminuirZoom step it by matching exact literal
	 * values, so it must stay on values their chains contain.
	 */
	public static double zoom = 1.0;//zoom
	/**
	 * Last type given to cursor(); mouseMoved re-applies it when the real cursor differs.
	 */
	public static int cursorTipo = 0;
	/**
	 * Sheet-unit offset of the sheet outline in paint; guardarImagen subtracts it so the outline
	 * corner falls at the image origin.
	 */
	public static int margen = 15; //el margen q hay hasta la primera fig

	/**
	 * Offset in pixels applied on both axes by paint2 when drawing a prepared image.
	 */
	public static int margenImpresion = 72; //el margen q hay hasta la primera fig en la impresion
	
	/**
	 * Height of one text line in sheet units: header height, key rows, section gaps and all hit
	 * tests are multiples of it.
	 */
	public static int tamanyoLetra = 12; //para el texto de la tabla, el nombre, claves o datos
	/**
	 * Pan offset in sheet units; paint multiplies it by zoom and subtracts it from each scaled
	 * position. Example: x=200, movidoX=50, zoom=1.5 draws at 300-75=225.
	 */
	public static int movidoX = 0, movidoY = 0; //para saber cuanto se ha desplasado el papel desde el origen
	/**
	 * Pan offset when a hand drag began; mouseDragged sets the pan to this minus the pointer's
	 * pixel travel since the press.
	 */
	public static int movidoXinicial = 0, movidoYinicial = 0; //para saber cuanto se ha desplasado el papel desde el anterior movido
	public static int tamagnoCirculo = 5;
	/**
	 * First click on the selected table sets it and the second opens an editor; mouseMoved and
	 * mouseDragged clear it, so both clicks must happen without moving the mouse.
	 */
	public static boolean dobleClick = false; //para saber si el proximo click sera el primero, segundo, etc..
	/**
	 * Ctrl+N, Ctrl+A and Ctrl+S check it to decide whether VSalir is shown before acting.
	 */
	public static boolean cambios= false; //para saber si hay algun cambio sin guardar
	/**
	 * The band is kept in raw pixel coordinates; only mouseReleased converts it to sheet units.
	 */
	public static boolean seleccionando = false; //para hacer rectangulo y automaticamente seleccionar las figuras dntro de este
	public static boolean moviendo = false; //si se esta desplazando el papel
	public static int moviendoX = -1, moviendoY = -1; //para saber donde se encontraba el cursor antes de desplazar el papel
	/**
	 * Anchor corner (o) and moving corner (d) in pixels; they can be in any order, so paint and
	 * mouseReleased sort them first.
	 */
	public static int seleccionandoXo = -1, seleccionandoYo = -1; //rectangulo que se esta haciendo para seleccionar varias figuras
	public static int seleccionandoXd = -1, seleccionandoYd = -1;
	/**
	 * When true, placing a table creates a new prueba of the same tipo at the same position so
	 * another can be placed at once; placing the only allowed fact table turns it off.
	 */
	public static boolean figurasSeguidas = false;//si queremos situar varias figuras seguidas
	
	/**
	 * esFigura sets at most one of esClave, esDato, esDD and esElemento, tested in that priority;
	 * borrarAlgo and the popup menus read them to know which part of the selected table was hit.
	 */
	private static boolean esClave = false;//para saber si el click fue en una clave la tabla y su indice
	/**
	 * Set when a fact table is placed while Preferencias.variasTablasHechos is off; it blocks
	 * placing another and hides the menu entry. Deleting a fact table clears it.
	 */
	public static boolean hayTHechos= false; //parm caso de que no se permitan mas de una, saber si la hay o no

	private static boolean esDato = false; //para saber si el click fue en un dato
	private static boolean esDD = false; //para saber si el click fue en un dD
	private static boolean esElemento = false; //para saber si el click fue en un elemento de la estrella
	private static Clave claveSeleccionada; //almacena la clave de una tabla sobre la que se ha hecho click
	private static Dato datoSeleccionado; //almacena el dato de una tabla sobre la que se ha hecho click
	private static DimensionDegenerada dDSeleccionada; //almacena la DD de una tabla sobre la que se ha hecho click
	private static String elementoSeleccionado; //almacena el elemento de una tabla sobre la que se ha hecho click
	/**
	 * -1 means no entry; paint compares them with loop indices to draw the hit entry in red, but
	 * only inside the table at seleccionado.
	 */
	private static int indiceClave,indiceDato,indiceDD,indiceElemento; //guardan el indice dentro de la tabla de lo que se ha hecho click

	/**
	 * Set by paint once it draws the selected connector and never turned off again; the key
	 * highlight then depends only on idOrigen, idDestino and the key names, which handlers reset
	 * to -1 and empty.
	 */
	private static boolean conectorSeleccionado = false;
	private static int idOrigen = -1, idDestino = -1; //para guardar los dos ids de los extremos de las cruces seleccionadas,
	//para luego saber a cual de las claves se ha hecho c
	private static String claveOrigen = "", claveDestino= ""; //guardar la clave en la que se esta haciendo click antes de hacer una asociacion
	/**
	 * Ends of the connector being drawn. claOrigen and claDestino are its keys; besides
	 * mousePressed, the static setters at the end of the class can assign them.
	 */
	private static Figura fOrigen, fDestino;
	private static Clave claOrigen,claDestino;
	/**
	 * When true, resetIndicesConector deletes that key from its table, so a key made only for an
	 * abandoned connector is removed again.
	 */
	public static boolean claOrigenCreado,claDestinoCreado; //variable q nos dice si la clave se creo o se selecciono
	
	/**
	 * Set after a connector is created; the next paint blocks for 450 ms and then calls
	 * resetIndicesConector, which clears it, so this happens once per connector.
	 */
	private static boolean esperar = false;

	public JPopupMenu popup;
	
	private static boolean vistaSimplificada = false;  //por defecto se muestran los dominios y restricciones en las claves y DD
	private static boolean ocultarAtributosTablas = false; //si estan visibles o no los demas datos
	private static boolean mostrarSoloNombreTablas = false; //si se muestra solamente el nombre de las tablas
	/**
	 * Also -1 when a whole connector rather than one of its bend points is selected; borrarAlgo,
	 * keyPressed and paint branch on this.
	 */
	private static int index = -1; //indice del punto intermedio de una cruz obtenido al hacer click en uno

	public PanelDeEstrella() {	
		setBackground(java.awt.Color.white);
		
		addMouseMotionListener(this);
		addMouseListener(this);
		addKeyListener(this);
		addMouseWheelListener(this);

		new JScrollPane(this);
	}
	
	public void Activar(){}
	
	//dibujado de elementos
	public void paint(Graphics g) {
		// Pan offset converted to pixels once; every item below is drawn at coordinate*zoom minus
		// this.
		int movX = (int) (movidoX * zoom);
		int movY = (int) (movidoY * zoom);
		
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;

		//rectangulo que rodea todo
		Stroke stroke = g2.getStroke();//guardamos el stroke para luego reaplizarlo
		
		// Dash of 6 on, 6 off, used only for the sheet outline; the stroke saved above is put back
		// right after.
		float dash1[] = { 6.0f, 6.0f };
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER, 1.0f, dash1, 2f));
		if(VPrincipal.Preferencias.mostrarRectanguloEstrella){
			g.setColor(Color.GRAY);
			// Sheet outline from margen with size tamagnoX by tamagnoY, scaled and panned like the
			// tables.
			g.drawRect((int) (zoom * margen) - movX, (int) (zoom * margen) - movY, 
					(int) (zoom * VPrincipal.Preferencias.tamagnoX) , (int) (zoom * VPrincipal.Preferencias.tamagnoY));
		}
		g2.setStroke(stroke);//reaplicamos el stroke anterior
		
		
		//rectangulo para seleccionar diferentes figuras con la tecla ctrl
		if (seleccionando) {
			g.setColor(Color.RED);
			int x, y, ancho, alto;
			// Sort the corners so drawRect always gets a positive width and height whichever way
			// the user dragged; band coordinates are already pixels, so no zoom or pan applies.
			if (seleccionandoXo < seleccionandoXd) {
				x = seleccionandoXo;
				ancho = seleccionandoXd - seleccionandoXo;
			} else {
				x = seleccionandoXd;
				ancho = seleccionandoXo - seleccionandoXd;
			}
			if (seleccionandoYo < seleccionandoYd) {
				y = seleccionandoYo;
				alto = seleccionandoYd - seleccionandoYo;
			} else {
				y = seleccionandoYd;
				alto = seleccionandoYo - seleccionandoYd;
			}
			g.drawRect(x, y, ancho, alto);

		}

		// The font scales with zoom; width checks below assume each character is about 2/3 of
		// tamanyoLetra wide.
		g.setFont(new Font("Courier", Font.PLAIN,
				(int) (tamanyoLetra * zoom)));

		//mostrar el conector de la nueva figura, para saber a que otra esta conectado
		if (prueba != null) {
			// Preview of the connector being drawn: from the origin table's centre through each
			// pending bend point, with a 10-pixel dot on each.
			if (seleccionado!=-1){
				Figura origen = (Figura) Figura.VerFigura(seleccionado);
				
				g.setColor(Color.black);
				int x=(int) (origen.x*zoom);
				int y=(int) (origen.y*zoom);
				
				Punto p;
				for (int i = 0; i < puntosIntermedios.size(); i++) {
					p = (Punto)puntosIntermedios.elementAt(i);
					g.drawLine(x-movX, y-movY
							,(int) (p.x*zoom)-movX,
							(int) (p.y*zoom)-movY);
							g.fillOval((int) (p.x*zoom)-movX-5, (int) (p.y*zoom)-movY-5, 10, 10);	
					x=(int)(p.x*zoom);
					y=(int)(p.y*zoom);
				}
				
				// Last segment goes to the cursor; prueba.x and prueba.y are already pixels, so
				// they are neither scaled nor panned.
				g.drawLine(prueba.x, prueba.y, x-movX, y-movY);
			}
			
			// comprobamos que no se situe una figura por encima del margen
			// superior
			if (prueba.tipo != 6
					&& (prueba.y > (int)(margen))) {

				// Table icon preview centred on the cursor; skipped in connector mode (tipo 6) and
				// while the cursor is at or above margen pixels from the top.
				Image img = ImageUtils.loadBufferedImage(prueba.icono());
				g.drawImage(img, prueba.x
						- (int) ((prueba.ancho/2) * zoom),
						prueba.y - (int) ((prueba.alto/2) * zoom),
						(int) (prueba.ancho * zoom),
						(int) (prueba.alto * zoom), this);
			}
		}

		//mostrar las figuras o las cruces ya situadas
		Figura f = null;
		// First pass of the red frame 3 units outside the selected table; the same frame is drawn
		// again after the tables are filled.
		for (int a1 = 0; a1 < Figura.numeroDeFiguras(); a1++) {
			
			f = (Figura) Figura.VerFigura(a1);
			
			// seleccionar de rojo la figura o la cruz seleccionada
			if (seleccionado == a1 && this.prueba == null && seleccionadoEsFigura) {
				
				g.setColor(Color.red);
				g.drawRect((int) (((f.x - 3 ) - (f.ancho/2)) * zoom) - movX,
						(int) (((f.y - 3) - (f.alto/2)) * zoom) - movY,
						(int) ((f.ancho + 5) * zoom),
						(int) ((f.alto + 5) * zoom));
			}
		}
		
		int ax, ay, bx, by;
		
		ConectorEstrella c;
		//se dibujan los conectores antes que las tablas para que queden debajo de estas
		for (int claux = 0; claux < ConectorEstrella.numeroDeConectores(); claux++) {
			c = (ConectorEstrella) ConectorEstrella.VerConector(claux);
			g.setColor(Color.black);
			g2.setStroke(stroke);
			Figura a1 = (Figura) Figura.VerFiguraId(c.origen());
			Figura a2 = (Figura) Figura.VerFiguraId(c.destino());
				
			ax=a1.x;
			ay=a1.y;
			bx=a2.x;
			by=a2.y;
			// Top of the key rows is the table top plus the 3-line header, and a connector leaves
			// at its key's row. Example: y=200, alto=100, tamanyoLetra=12, key index 2:
			// 150+36=186, then 186+3*12=222.
			float clavesAlt1 = ay - (a1.alto/2) + (3 * tamanyoLetra);
			int clavesAlt2= by - (a2.alto/2) + (3 * tamanyoLetra);
			int indiceOrigen = a1.VerIndiceClave(c.claveOrigen());
			int indiceDestino = a2.VerIndiceClave(c.claveDestino());
		
			// The whole selected connector (no bend point chosen) turns red, and its end ids and
			// key names are copied out so the table pass can colour the two linked keys as well.
			if (seleccionado == claux && this.prueba == null && !seleccionadoEsFigura&&this.index==-1){
				g.setColor(Color.red);	
				conectorSeleccionado = true;
				idOrigen = c.origen();
				idDestino = c.destino();
				claveOrigen = c.claveOrigen();
				claveDestino = c.claveDestino();
			}
			
			//el conector sale de la altura de la clave origen
			int lastX=ax;
			int lastY=ay;
			
			// A table showing only its name has no key rows, so the line leaves from its centre
			// instead.
			if (!a1.mostrarSoloNombre())
				lastY=(int) (clavesAlt1 + (indiceOrigen + 1) * tamanyoLetra);
			
			Punto pp1;
			// Each bend point is joined to the previous position and marked with a 10-pixel dot;
			// lastX and lastY stay in sheet units until drawing.
			for (int j = 0; j < c.numeroDePuntos(); j++) {
				pp1 = c.verPunto(j);
				g.drawLine((int) (lastX*zoom)-movX, (int) (lastY*zoom)-movY, (int) (pp1.x*zoom)-movX,(int) (pp1.y*zoom)-movY);
				
				g.fillOval((int) (pp1.x*zoom)-movX-5, (int) (pp1.y*zoom)-movY-5, 10, 10);	
				lastX=pp1.x;
				lastY=pp1.y;
			}
			
			//y llega a la altura de la clave destino
			int lastY2=by;
			
			if (!a2.mostrarSoloNombre())
				lastY2=clavesAlt2 + (indiceDestino + 1) * tamanyoLetra;
			
			// Final segment enters the destination table at its key's row, or at its centre when
			// that table shows only its name.
			g.drawLine((int) (lastX*zoom)-movX, (int) (lastY*zoom)-movY, (int) (bx*zoom)-movX,(int) (lastY2*zoom)-movY);
			
				//al seleccionar una cruz volver rojo el punto intermedio seleccionado
			if (seleccionado == claux && this.prueba == null&&!seleccionadoEsFigura&&this.index!=-1) {
				Color col = g.getColor();
				Punto pp=c.verPunto(index);
					
				g.setColor(java.awt.Color.red);
				g.fillOval((int) (pp.x*zoom)-movX-5, (int) (pp.y*zoom)-movY-5, 10, 10);
			
				g.setColor(col);
			}	
		}
		
		// Table pass: white body, header band, thick borders, name, then keys, DDs, data and
		// elements, growing the table whenever text does not fit.
		for (int a1 = 0; a1 < Figura.numeroDeFiguras(); a1++) {
			f = (Figura) Figura.VerFigura(a1);

			// Pixel y (before panning) of the bottom of the 3-line header; key, DD and data
			// baselines are measured from it.
			int altTexto = (int) ((f.y- (f.alto/2) + (3 * tamanyoLetra) ) * zoom);
			
				//general
			g.setColor(Color.WHITE);
			g.fillRect((((int) ((f.x- (f.ancho/2)) * zoom))-movX), ((int) ((f.y - (f.alto/2)) * zoom))-movY, 
					(int) (f.ancho * zoom), (int) (f.alto * zoom));
			
			//la zona donde estara el nombre ligeramente coloreada
			if(f.tipo==10)
				g.setColor(java.awt.Color.LIGHT_GRAY);
			 else if(f.tipo==11)
			 	g.setColor(java.awt.Color.WHITE);
			 	
			// Header band is light grey for fact tables; any other tipo keeps white.
			g.fillRect((((int) ((f.x - (f.ancho/2)) * zoom)))-movX, ((int) ((f.y - (f.alto/2)) * zoom))-movY, 
						(int) (f.ancho * zoom), 
						(int) ((3 * tamanyoLetra) * zoom));			
			
				//el borde de la tabla
			g.setColor(Color.BLACK);	
			// 4-pixel border for the outline and the header divider, then the saved stroke
			// returns.
			g2.setStroke(new BasicStroke(4.0f,
					BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_MITER));
			
			g.drawRect((((int) ((f.x - f.ancho/2) * zoom))-movX), ((int) ((f.y - f.alto/2) * zoom))-movY, 
					(int) (f.ancho * zoom), (int) (f.alto * zoom));
			
			g.drawRect((((int) ((f.x - (f.ancho/2) ) * zoom))-movX), ((int) ((f.y - (f.alto/2)) * zoom))-movY, 
					(int) (f.ancho * zoom), (int) ((3 * tamanyoLetra) * zoom));
			
			g2.setStroke(stroke);//reaplicamos el stroke anterior
			
			int size=0;
			
			//si la tabla se ha hecho mas pequenya por cambiar el tamanyo de letra reajustar su ancho
			if(f.nombre.length() >((f.ancho*zoom) /((2*tamanyoLetra*zoom) /3)) ){
				f.ancho = (f.nombre.length() * tamanyoLetra) * 2 /3;
			}
			
			g.setColor(Color.black);
			// Name is centred by shifting left 3.5 units per character, with its baseline two
			// lines below the top.
			g.drawString(f
					.nombre,
					(int)(((int) ((f.x - (f.nombre.length()*3.5)) * zoom)) - movX),
					(int)(((int) (
							(f.y - (f.alto/2) + (tamanyoLetra * 2 )) * zoom)) - movY));
								
			//si la tabla es much menor que su ancho volver a los tamanyos por defecto
			if( f.alto < (3 * tamanyoLetra )){
				f.alto = (3 * tamanyoLetra );
				this.repaint();
			}
			
			//mostrar las claves
			if(!f.mostrarSoloNombre()){
				g.setColor(Color.black);
				int linea = 0;
				for (int a2 = 0; a2 < f.NumeroClaves(); a2++) {
					// Keys are drawn in black unless they are ends of the selected connector, the
					// hit entry of the selected table, or an end of a connector being built, each
					// of which turns them red.
					Clave clau = (Clave) f.VerClave(a2);
					
					//resaltar de rojo la clave seleccionada para hacer una asociacion(la varible de la clase esta a true)
					if(conectorSeleccionado &&(
						(idOrigen == f.identificador() && claveOrigen.equals(clau.nombre())) || (idDestino == f.identificador() && claveDestino.equals(clau.nombre())))){
							g.setColor(Color.red);
					}
					
					String textoClave;
					textoClave = clau.nombre();
					
					// Full view appends ": domain" when a domain is set and the role: tipo 0 gives
					// (PK), 1 gives (FK), any other value (PK) (FK).
					if (!vistaSimplificada){

						if(!clau.dominio().equals(""))
							textoClave+=": " + clau.dominio();
						
						if(clau.tipo()==0)
							textoClave+=" (PK)";
						
						else if (clau.tipo()==1)
							textoClave+=" (FK)";
						else
							textoClave+=" (PK) (FK)";
					}
						
					//si es una clave seleccionada dentro de una tabla
					if (a2 == indiceClave && seleccionado == a1 && this.prueba == null && this.seleccionadoEsFigura) {
					g.setColor(Color.red);
					}
					
						//al establecer la relacion de una clave resaltarla con rojo
					if( (claOrigen!=null&& claOrigen.nombre().equals(clau.nombre())&&fOrigen!=null&& fOrigen.identificador()==f.identificador())||
						(claDestino!=null&& claDestino.nombre().equals(clau.nombre())&&fDestino!=null&& fDestino.identificador()==f.identificador())){
							g.setColor(Color.red);
					}
					
					// Key row a2 has its baseline at altTexto+(a2+1.5) lines; at 12 points and
					// zoom 1, key 0 sits 18 pixels below the header.
					g.drawString(textoClave,
							((int)((f.x- ( f.ancho/2.2)) * zoom)) - movX,
							(int) (altTexto + (((a2 + 1.5) * tamanyoLetra)) * zoom)  - movY);
		
					g.setColor(Color.black);//volver a negro	
					
					//ajustar la anchura a la clave mas grande
					size=textoClave.length();
					 
					// Widen to the longest text seen so far; each widening repaints, so the table
					// converges over a few passes.
					if(size>((f.ancho*zoom) /((2*tamanyoLetra*zoom) /3)) ){
						f.ancho = size * tamanyoLetra * 2 /3;
						this.repaint();
					}
					
					// Height needed for keys: 3 header lines plus keys+0.75 lines. Example: 2 keys
					// at 12 points need 36+2.75*12=69 units.
					if( (f.NumeroClaves()>0) && 
							(f.alto < (3 * tamanyoLetra + ((f.NumeroClaves() + 0.75) * tamanyoLetra))) ){
							f.alto = (int) (3 * tamanyoLetra + ((f.NumeroClaves() + 0.75) * tamanyoLetra));
							this.repaint();
					}
				}

				// Pixel y below the last key (0.5+keys lines past the header), used as the base
				// for the DD rows.
				linea = (int) (altTexto + (((int)((0.5+f.NumeroClaves()) * tamanyoLetra)) * zoom));
		
				//mostrar dimensiones degeneradas
				for (int b = 0; b < f.NumeroDD(); b++) {
					// DDs show "(DD)" appended without a space and (PK) when they are primary;
					// vistaSimplificada drops both and the domain.
					DimensionDegenerada Refe = (DimensionDegenerada) f.VerDD(b);
					String texto;
					texto = Refe.nombre();
					
					if (!vistaSimplificada){
						
						if (!Refe.dominio().equals(""))
							texto += ": " + Refe.dominio();
		
						texto += "(DD)";
						
						if(Refe.esClavePrimaria())
							texto+=" (PK)";
					}
	
					if(b==indiceDD && seleccionado==a1 &&this.prueba==null&&this.seleccionadoEsFigura){
						g.setColor(Color.red);
					}
					
					g.drawString(texto, ((int) ((f.x - (f.ancho/2.2)) * zoom)) - movX,
							(int) (
							(linea + ((b + 1) * tamanyoLetra) * zoom - movY))  );

					g.setColor(Color.black);
					
					size=texto.length();

					if (size > (f.ancho * zoom) / (2 * tamanyoLetra * zoom / 3)) {
						f.ancho = size * tamanyoLetra * 2 / 3;
						this.repaint();
					}
					
					// Height with DDs adds 0.5 line and one line per DD to the key height.
					if (f.NumeroDD() > 0
							&& (f.alto < (3 * tamanyoLetra + (f
									.NumeroClaves()
									+ 0.75 
									+ 0.5 
									+ f.NumeroDD()) * tamanyoLetra))) {
						f.alto = (int) (3 * tamanyoLetra + (f
								.NumeroClaves()
								+ 0.75 
								+ 0.5 
								+ f.NumeroDD()) * tamanyoLetra);
						this.repaint();
					}
				}
							
				if(!f.ocultarAtributos()){
					// Move the base past the DDs plus 0.1 line; data and elements are drawn only
					// when this table's attributes are not hidden.
					linea = (int) (linea + (((int)((0.1+f.NumeroDD()) * tamanyoLetra)) * zoom));
					
					//pintar la linea que separa las claves y las dimensiones degeneradas de los atributos
					if((f.NumeroClaves()>0)||(f.NumeroDatos()>0)||
							(f.NumeroDD()>0) ||
							(f.numeroElementos()>0)){
							
						// Separator between the key and DD area and the attribute area, drawn when
						// the table has any entry at all.
						g.drawLine(  ((int)((f.x- (f.ancho/2))* zoom)-movX), ((int)((linea  )))-movY,(((int)((f.x + (f.ancho/2))* zoom))-movX), 
								((int)((linea  )))-movY);
					}
					
					//hay que predecir si se va a mostrar la linea antes de mostrarla
					if( ((f.NumeroClaves()>0)||(f.NumeroDatos()>0)||(f.numeroElementos()>0)||(f.NumeroDD()>0))&&
							(f.alto < (3 * tamanyoLetra + (f.NumeroClaves()+ 0.5 + f.NumeroDatos()+ 0.5+f.numeroElementos() + 0.75 + 0.5 + f.NumeroDD()) * tamanyoLetra ))){
							// The test above and this assignment add the same terms: all counts
							// plus 2.25 lines. Example: 1 key and 3 data at 12 points need
							// 36+(4+2.25)*12=111 units.
							f.alto = (int) (3 * tamanyoLetra + (f.NumeroClaves()+ 0.5 + f.NumeroDD()+ 0.5+ f.NumeroDatos()+ 0.5+f.numeroElementos() + 0.75) * tamanyoLetra);
							this.repaint();
					}
					
					//mostrar datos
					for (int b = 0; b < f.NumeroDatos(); b++) {
						// Data rows follow the DD area; vistaSimplificada drops their domains.
						Dato Refe = (Dato) f.VerDato(b);
						String texto = Refe.nombre();
						
						if (!vistaSimplificada){
							if (!Refe.dominio().equals(""))
								texto += ": " + Refe.dominio();
						}
						
						if(b==indiceDato && seleccionado==a1 &&this.prueba==null&&this.seleccionadoEsFigura){
							g.setColor(Color.red);
						}
						 
						g.drawString(texto,
						((int) ((f.x - (f.ancho/2.2))* zoom) -movX),
						 (int) (linea + 
								(( 1 + b ) * tamanyoLetra) * zoom - movY    ));
		
						g.setColor(Color.black);

						size=texto.length();
						
						if (size > (f.ancho * zoom) / (2 * tamanyoLetra * zoom / 3)) {
							f.ancho = size * tamanyoLetra * 2 / 3;
							this.repaint();
						}
					}
					// Elements start below the last data row; they are plain strings with no
					// domain.
					linea = (int) (linea + (((int)((f.NumeroDatos()) * tamanyoLetra)) * zoom));
					//mostrar los elementos
					for (int b=0; b<f.numeroElementos();  b++){
						String texto = (String) f.verElemento(b);
						
						if(b==indiceElemento && seleccionado==a1 &&this.prueba==null&&this.seleccionadoEsFigura){
							g.setColor(Color.red);
						}
						
						g.drawString(texto,
						((int) ((f.x - (f.ancho/2.2))* zoom) -movX),
						 (int) (linea + 
								(( 1 + b ) * tamanyoLetra) * zoom - movY    ));
		
						g.setColor(Color.black);

						size=texto.length();

						if (size > (f.ancho * zoom) / (2 * tamanyoLetra * zoom / 3)) {
							f.ancho = size * tamanyoLetra * 2 / 3;
							this.repaint();
						}	
					}
				}//if de ocultar atributos
			}//if de mostar solo nombre
			
			//los bordes de la tabla seleccionada los pintamos de rojo
			if (seleccionado == a1 && this.prueba == null && this.seleccionadoEsFigura) {
				// Red frame drawn again on top so the white body fill cannot hide it.
				g.setColor(Color.red);
				g.drawRect((int) (((f.x - 3 ) - (f.ancho/2)) * zoom) - movX,
				(int) (((f.y - 3) - (f.alto/2)) * zoom) - movY,
				(int) ((f.ancho + 5) * zoom),
				(int) ((f.alto + 5) * zoom));
			}
		}
		
		
		//marcar de rojo las figura con el rectangulo contenedor
		g.setColor(Color.red);
		// Every table in the band selection gets the same red frame.
		Figura seleccionado1;
		for(int n=0;n < seleccionados.size(); n++){
			seleccionado1 = (Figura) seleccionados.elementAt(n);
			
			g.drawRect((int) (((seleccionado1.x - 3 ) - (seleccionado1.ancho/2)) * zoom) - movX,
					(int) (((seleccionado1.y - 3) - (seleccionado1.alto/2)) * zoom) - movY,
					(int) ((seleccionado1.ancho + 5) * zoom),
					(int) ((seleccionado1.alto + 5) * zoom));
		}
		
		//si hay que esperar tras crear un conector
		if(esperar){
			// Blocks the thread running paint so the finished connector stays visible briefly,
			// then leaves connector mode.
			esperarMiliSeg(450);
			resetIndicesConector();//para acabar de crear el conector tras poner una mensaje
		}
	}

	//cambia el cursor del panel, la mano se carga desde un icono
	public void cursor(int tipo){
		// Remembered so mouseMoved can restore it. MANO2 loads cursorMano.gif from the icon folder
		// with hotspot 16,16; a load failure is shown in a dialog instead of being thrown.
		cursorTipo = tipo;
		
		if(tipo == MANO2){
			try{
				Image imagen = new ImageIcon(GUIBoton.CARPETA_ICONOS + "cursorMano.gif").getImage();
				setCursor(Toolkit.getDefaultToolkit().createCustomCursor(imagen, new Point(16,16), null));
			}catch(Exception e){
				JOptionPane.showMessageDialog(null, e, "Depura", JOptionPane.PLAIN_MESSAGE);
			}
		}else
			setCursor(Cursor.getPredefinedCursor(cursorTipo));
	}
	
	/**
	 * Puts every table and every connector into the band selection; a later drag starting inside
	 * any of them moves all tables and all bend points together.
	 */
	public void seleccionarTodo(){
		seleccionados = new Vector();
		seleccionadosC = new Vector();
		
		for(int n=0;n < Figura.numeroDeFiguras(); n++)
			seleccionados.add(Figura.VerFigura(n));
		
		for(int n=0;n < ConectorEstrella.numeroDeConectores(); n++)
			seleccionadosC.add(ConectorEstrella.VerConector(n));
		
		this.repaint();
	}
	
	//devuelve los puntos en orden inverso
	private Vector voltearPuntos(Vector puntos){
		// New Vector holding the same Punto objects in reverse order; the points themselves are
		// shared, not copied.
		Vector volteados = new Vector();
		
		for(int n=puntos.size()-1;n >= 0; n--)
			volteados.add((Punto)puntos.elementAt(n));
		
		return volteados;
	}
	
	//borra lo seleccionado: figuras, claves, datos, DD, elementos, conectores o sus puntos
	public void borrarAlgo(){
		// Deletes by priority: the whole band selection; otherwise, when nothing is being placed,
		// the hit key, DD, data or element of the selected table, else the table itself; for a
		// selected connector, the chosen bend point when index is set, else the whole connector.
		Figura.Clonar();
		
		// Removing a fact table here or below clears hayTHechos and re-enables the toolbar button,
		// so another fact table can be added.
		if(!seleccionados.isEmpty()){
			int total = seleccionados.size();
			for(int n=0;n < total; n++){
				Figura f = (Figura) seleccionados.elementAt(n);
				
				if(f.tipo==10){
					hayTHechos = false;
					GUIBarrasHerramientas.habilitarTablaHechos(true);
				}
				Figura.BorraFiguraId(f.identificador());
			}
			cambios=true;
			seleccionados = new Vector();
			
		}else if(seleccionado!=-1 && prueba==null){
			
			if(seleccionadoEsFigura){
				Figura f = (Figura) Figura.VerFigura(seleccionado);
				
				if(!esClave && !esDD && !esElemento && !esDato){
					if(f.tipo==10){
						hayTHechos = false;
						GUIBarrasHerramientas.habilitarTablaHechos(true);
					}
					Figura.BorraFiguraId(f.identificador());
					seleccionado = -1;
					cambios=true;
				}else if(esClave){
					Clave clave = claveSeleccionada;
					claveSeleccionada = null;
					esClave = false;
					
					// Removing a key also removes every connector that used it.
					f.eliminarClave(clave);
					ConectorEstrella.eliminarConector(f,clave);
					
					this.repaint();
					cambios=true;
					indiceClave = -1;
				}else if(esDD){
					DimensionDegenerada dd = dDSeleccionada;
					dDSeleccionada = null;
					esDD = false;
					
					f.eliminarDD(dd);
					
					this.repaint();
					cambios=true;
					indiceDD = -1;
				}else if(esDato){
					Dato dato = datoSeleccionado;
					datoSeleccionado = null;
					esDato = false;
					
					f.eliminarDato(dato);
					
					this.repaint();
					cambios=true;
					indiceDato = -1;
				}else if(esElemento){
					// Elements are strings, so removal uses the stored index rather than the
					// object.
					f.eliminarElementoIndex(indiceElemento);
					indiceElemento = -1;
					cambios=true;
					this.repaint();
				}
			}else if(index==-1){
				// Both connector branches reset the end names and index so paint stops
				// highlighting the keys.
				ConectorEstrella.BorraConector(seleccionado);
				seleccionado = -1;
				claveOrigen = "";
				claveDestino = "";
				index = -1;
				cambios=true;
			}else{
				ConectorEstrella.borrarPunto(seleccionado, index);
				seleccionado = -1;
				claveOrigen = "";
				claveDestino = "";
				index = -1;
				cambios=true;
			}
		}
	}
	
	/**
	 * Stores references only; pegarFigura reads the source tables when pasting, so edits made
	 * between copy and paste appear in the copy. A fact table is skipped unless several are
	 * allowed.
	 */
	public void copiarFigura(){
		copias = new Vector();
		copia = null;
		
		if(!seleccionados.isEmpty()){
			copias = new Vector();
			int total = seleccionados.size();
			for(int n=0;n < total; n++){
				Figura f = (Figura) seleccionados.elementAt(n);
				
				//la tabla de hechos solo se copia si se permiten varias
				if(f.tipo!=10 || VPrincipal.Preferencias.variasTablasHechos)
					copias.add(f);
			}
			copia = null;
		}else if(seleccionado!=-1 && prueba==null && seleccionadoEsFigura){
			Figura f = (Figura) Figura.VerFigura(seleccionado);
			
			if(f.tipo!=10 || VPrincipal.Preferencias.variasTablasHechos)
				copia = f;
		}
	}
	
	/**
	 * Builds new tables named source_N and fills them from the sources: keys of tipo 0 stay keys,
	 * other keys become data with both flags true (the not-null and unique slots that data copies
	 * use), and data, DDs and elements are copied. Links and connectors are not copied.
	 */
	public void pegarFigura(){
		Figura.Clonar();
		
		// Computed before numeroDeCopia is incremented, so each paste starts 2 units further down
		// and right than the last one.
		int posX = 100 + numeroDeCopia * 2;
		int posY = 100 + numeroDeCopia * 2;
		numeroDeCopia++;
		
		if(!copias.isEmpty()){
			for(int n=0;n < copias.size(); n++){
				Figura f = (Figura) copias.elementAt(n);
				String nombre = f.nombre + "_" + numeroDeCopia;
				
				// Band copies are laid out left to right: each next table starts ancho+25 units
				// after the previous x, e.g. widths of 120 give 100 then 245.
				Figura.AgnadeFigura(new Figura(f.tipo, posX, posY, nombre));
				posX = posX + f.ancho + 25;
				
				// The new table is found again by its new name so its contents can be filled in.
				Figura nueva = (Figura) Figura.VerFiguraNom(nombre);
				
				for(int m=0;m < f.NumeroClaves(); m++){
					Clave clave = (Clave) f.VerClave(m);
					if(clave.tipo()==0)
						nueva.AnyadirClave(clave.nombre(), clave.tipo(), clave.dominio());
					else
						nueva.AnyadirDato(clave.nombre(), clave.dominio(), true, true);
				}
				for(int m=0;m < f.NumeroDatos(); m++){
					Dato dato = (Dato) f.VerDato(m);
					nueva.AnyadirDato(dato.nombre(), dato.dominio(), dato.esNoNulo(), dato.esUnico());
				}
				for(int m=0;m < f.NumeroDD(); m++){
					DimensionDegenerada dd = (DimensionDegenerada) f.VerDD(m);
					nueva.AnyadirDD(dd.nombre(), dd.dominio(), dd.esNoNulo(), dd.esUnico(), dd.esClavePrimaria());
				}
				for(int m=0;m < f.numeroElementos(); m++)
					nueva.agregarElementoEstrella((String) f.verElemento(m));
			}
			seleccionados = new Vector();
			cambios=true;
			
		}else if(copia!=null){
			String nombre = copia.nombre + "_" + numeroDeCopia;
			
			// Single copy uses the overload that takes tipo, position and name directly.
			Figura.AgnadeFigura(copia.tipo, posX, posY, nombre);
			
			Figura nueva = (Figura) Figura.VerFiguraNom(nombre);
			
			for(int m=0;m < copia.NumeroClaves(); m++){
				Clave clave = (Clave) copia.VerClave(m);
				if(clave.tipo()==0)
					nueva.AnyadirClave(clave.nombre(), clave.tipo(), clave.dominio());
				else
					nueva.AnyadirDato(clave.nombre(), clave.dominio(), true, true);
			}
			for(int m=0;m < copia.NumeroDatos(); m++){
				Dato dato = (Dato) copia.VerDato(m);
				nueva.AnyadirDato(dato.nombre(), dato.dominio(), dato.esNoNulo(), dato.esUnico());
			}
			for(int m=0;m < copia.NumeroDD(); m++){
				DimensionDegenerada dd = (DimensionDegenerada) copia.VerDD(m);
				nueva.AnyadirDD(dd.nombre(), dd.dominio(), dd.esNoNulo(), dd.esUnico(), dd.esClavePrimaria());
			}
			for(int m=0;m < copia.numeroElementos(); m++)
				nueva.agregarElementoEstrella((String) copia.verElemento(m));
			
			cambios=true;
		}
	}
	
	//mira si el click fue sobre una clave de la figura
	public boolean clickEnClave(Figura f, int x, int y){
		// Only the vertical position is compared; callers have already checked that the point lies
		// inside the table. Sets claveSeleccionada and indiceClave on a hit.
		int movY = (int) (movidoY * zoom);
		
		for(int n=0;n < f.NumeroClaves(); n++){
			int altClaves = f.y - (f.alto/2) + (3 * tamanyoLetra);
			Clave clave = (Clave) f.VerClave(n);
			
			// Pixel y is unpanned and divided by zoom; key n spans altClaves+(n+0.5) to (n+1.5)
			// lines. Example: y=200, alto=100, 12 points: altClaves=186, so key 0 covers 192 to
			// 204.
			if((y+movY)/zoom >= altClaves + (n + 0.5) * tamanyoLetra && (y+movY)/zoom <= altClaves + (n + 1.5) * tamanyoLetra){
				claveSeleccionada = clave;
				indiceClave = n;
				return true;
			}
		}
		return false;
	}
	
	//mira si el click fue sobre una dimension degenerada de la figura
	public boolean clickEnDD(Figura f, int x, int y){
		int movY = (int) (movidoY * zoom);
		
		for(int n=0;n < f.NumeroDD(); n++){
			// DD rows start 0.75 line after the keys; each row is a half-open band one line high.
			// Example: table top 150, 2 keys, 12 points: 150+36+9+24=219.
			int altDD = (int) (f.y - (f.alto/2) + (3 * tamanyoLetra)
					+ (0.75 * tamanyoLetra + f.NumeroClaves() * tamanyoLetra));
			DimensionDegenerada dd = (DimensionDegenerada) f.VerDD(n);
			
			if((y+movY)/zoom >= altDD + n * tamanyoLetra && (y+movY)/zoom < altDD + (n + 1) * tamanyoLetra){
				dDSeleccionada = dd;
				indiceDD = n;
				return true;
			}
		}
		return false;
	}
	
	//mira si el click fue sobre un dato de la figura
	public boolean clickEnDato(Figura f, int x, int y){
		int movY = (int) (movidoY * zoom);
		
		for(int n=0;n < f.NumeroDatos(); n++){
			// Data rows start after keys and DDs, with the same 0.75-line gap.
			int altDatos = (int) (f.y - (f.alto/2) + (3 * tamanyoLetra)
					+ (0.75 * tamanyoLetra + (f.NumeroClaves() + f.NumeroDD()) * tamanyoLetra));
			Dato dato = (Dato) f.VerDato(n);
			
			if((y+movY)/zoom >= altDatos + n * tamanyoLetra && (y+movY)/zoom < altDatos + (n + 1) * tamanyoLetra){
				datoSeleccionado = dato;
				indiceDato = n;
				return true;
			}
		}
		return false;
	}
	
	//mira si el click fue sobre un elemento de la figura
	public boolean clickEnElemento(Figura f, int x, int y){
		int movY = (int) (movidoY * zoom);
		
		for(int n=0;n < f.numeroElementos(); n++){
			// Elements start after keys, DDs and data.
			int altElementos = (int) (f.y - (f.alto/2) + (3 * tamanyoLetra) + (0.75 * tamanyoLetra
					+ (f.NumeroClaves() + f.NumeroDD() + f.NumeroDatos()) * tamanyoLetra));
			String elemento = (String) f.verElemento(n);
			
			if((y+movY)/zoom >= altElementos + n * tamanyoLetra && (y+movY)/zoom < altElementos + (n + 1) * tamanyoLetra){
				elementoSeleccionado = elemento;
				indiceElemento = n;
				return true;
			}
		}
		return false;
	}
	
	//mira en que figura y en que parte de ella se ha hecho click
	public boolean esFigura(int x, int y){
		// All part flags and indices are cleared first, so each call reports only this click.
		esClave = false;
		esDato = false;
		esDD = false;
		esElemento = false;
		seleccionadoEsFigura = false;
		indiceClave = -1;
		indiceDato = -1;
		indiceDD = -1;
		indiceElemento = -1;
		
		// Kept so a miss leaves the previous selection index, though seleccionadoEsFigura stays
		// false.
		int anterior = seleccionado;
		int movX = (int) (movidoX * zoom);
		int movY = (int) (movidoY * zoom);
		
		seleccionando = false;
		seleccionado = -1;
		
		Figura b;
		// Walks from the last table to the first so the table painted on top wins when tables
		// overlap.
		for (int a = Figura.numeroDeFiguras(); a > 0 && seleccionado == -1; a--) {
			b = (Figura) Figura.VerFigura(a - 1);
			
			if ( (x+movX)/zoom >= (b.x - b.ancho/2) && (x+movX)/zoom <= (b.x + b.ancho/2)
				&& (y+movY)/zoom >= (b.y - b.alto/2) && (y+movY)/zoom <= (b.y + b.alto/2) ) {
				
				// Keys are tested first; the other parts are tested in DD, data, element order,
				// and only when attributes are visible both globally and for this table.
				esClave = clickEnClave(b, x, y);
				
				if((!mostrarSoloNombreTablas || !b.mostrarSoloNombre()) && !esClave && !ocultarAtributosTablas
						&& !b.ocultarAtributos()){
					esDD = clickEnDD(b, x, y);
					if(!esDD){
						esDato = clickEnDato(b, x, y);
						if(!esDato)
							esElemento = clickEnElemento(b, x, y);
					}
				}
				
				//con el cursor de texto se configura la figura
				if (this.cursorTipo == TEXTO) {
					// With the TEXTO cursor a hit opens the table's configuration instead of
					// selecting it.
					new VConfigFiguraEstrella(null, b);
				}else {
					boolean estaSel = false;
					
					//comprobar que no esta seleccionada ya
					for(int n=0;n < seleccionados.size(); n++){
						if( ((Figura)seleccionados.elementAt(n)).identificador()== b.identificador()){
							estaSel = true;
						}
					}
					
					// A table already in the band selection is not turned into the single
					// selection, so the group stays intact.
					if(!estaSel){
						seleccionado = a-1;
						seleccionadoEsFigura = true;
					
						seleccionados = new Vector();
						seleccionadosC = new Vector();
					}
				}
			}
		}
		
		if(seleccionado == -1)
			seleccionado = anterior;
		
		return seleccionadoEsFigura;
	}

	// - -----------------------------------------------------------------------------------------
	// mouse listeners
	
	//menus contextuales con el boton derecho y doble click con el izquierdo
	public void mouseClicked(MouseEvent e) {
		// Focus is requested so later key presses reach keyPressed.
		this.requestFocus();
		
		int x = e.getX(), y = e.getY();
		e.consume();
		
		indiceClave = -1;	
		indiceDato =-1;
		indiceDD= -1;
		indiceElemento = -1;
		
		// Every click drops the band selection.
		GUIBarrasHerramientas.TBDiagrama.pulsadoEstrella = "";
		seleccionados = new Vector();
		seleccionadosC = new Vector();
		
		// Clicks act on an existing selection; with nothing selected only the sheet menu further
		// down can appear.
		if (prueba == null && seleccionado != -1) {
			
			// isMetaDown is true for the right button; esFigura re-resolves which part of the
			// table was hit.
			if (e.isMetaDown()) {
				claveOrigen = "";
				claveDestino= "";
				
				esFigura(x, y);
				
				if (seleccionadoEsFigura) {
					Figura f = (Figura) Figura.VerFigura(seleccionado);
					
					// Popup branches consume the hit flag and stored part and reset them, so a
					// later delete does not act on a stale part.
					if (f.estaSeleccionada(x, y)) {
						popup = new JPopupMenu();
						JMenuItem item;
						
						if (esClave) {
							Clave clave = claveSeleccionada;
							claveSeleccionada = null;
							esClave = false;
							
							popup.add(item = new JMenuItem("Modificar clave: " + clave.nombre()));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(modificarClave(f, clave));
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Eliminar clave: " + clave.nombre()));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(eliminarClave(f, clave));
							popup.addSeparator();
							
							// Keys of a fact table may become a DD or a fact ("Hecho"); keys of
							// other tables only become an attribute.
							if (f.tipoFigura() == 10) {
								JMenu menu = new JMenu("Convertir a");
								
								menu.add(item = new JMenuItem("Dimension Degenerada"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(convertirClaveADD(f, clave));
								menu.addSeparator();
								
								menu.add(item = new JMenuItem("Hecho"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(convertirClaveADato(f, clave));
								
								popup.add(menu);
							} else {
								popup.add(item = new JMenuItem("Convertir a atributo"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(convertirClaveADato(f, clave));
							}
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Info"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(infoClave(f, clave));
							
							popup.show(e.getComponent(), x, y);
							
						} else if (esDato) {
							Dato dato = datoSeleccionado;
							datoSeleccionado = null;
							esDato = false;
							
							String tipoDato;
							if (f.tipo == 10)
								tipoDato = "hecho: ";
							else
								tipoDato = "atributo: ";
							
							popup.add(item = new JMenuItem("Modificar " + tipoDato + dato.nombre()));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(modificarDato(f, dato));
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Eliminar " + tipoDato + dato.nombre()));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(eliminarDato(f, dato));
							popup.addSeparator();
							
							JMenu menu = new JMenu("Convertir a");
							
							menu.add(item = new JMenuItem("Clave Primaria"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(convertirDatoAPrimaria(f, dato));
							
							// The primary-foreign and DD conversions are offered only for fact
							// tables.
							if (f.tipoFigura() == 10) {
								menu.add(item = new JMenuItem("Clave Primaria-Ajena"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(convertirDatoAPriAj(f, dato));
							}
							
							menu.add(item = new JMenuItem("Clave Ajena"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(convertirDatoAAjena(f, dato));
							
							if (f.tipoFigura() == 10) {
								menu.addSeparator();
								menu.add(item = new JMenuItem("Dimension Degenerada"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(convertirDatoADD(f, dato));
							}
							popup.add(menu);
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Info"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(infoDato(f, dato));
							
							popup.show(e.getComponent(), x, y);
							
						} else if (esDD) {
							DimensionDegenerada dd = dDSeleccionada;
							dDSeleccionada = null;
							esDD = false;
							
							popup.add(item = new JMenuItem("Modificar DD " + dd.nombre()));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(modificarDD(f, dd));
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Eliminar DD " + dd.nombre()));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(eliminarDD(f, dd));
							popup.addSeparator();
							
							JMenu menu = new JMenu("Convertir a");
							
							menu.add(item = new JMenuItem("Clave Primaria"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(convertirDDAPrimaria(f, dd));
							
							menu.add(item = new JMenuItem("Clave Primaria-Ajena"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(convertirDDAPriAj(f, dd));
							
							menu.add(item = new JMenuItem("Clave Ajena"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(convertirDDAAjena(f, dd));
							menu.addSeparator();
							
							menu.add(item = new JMenuItem("Hecho"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(convertirDDADato(f, dd));
							
							popup.add(menu);
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Info"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(infoDD(f, dd));
							
							popup.show(e.getComponent(), x, y);
							
						} else if (esElemento) {
							String elemento = elementoSeleccionado;
							elementoSeleccionado = "";
							esElemento = false;
							
							popup.add(item = new JMenuItem("Modificar Elemento " + elemento));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(modificarElemento(f, elemento));
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Eliminar Elemento " + elemento));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(eliminarElemento(f));
							
							popup.show(e.getComponent(), x, y);
							
						} else {
							//menu de la tabla
							popup.add(item = new JMenuItem("Cambiar nombre"));
							// Table menu: rename, resize, fit, visibility toggles whose labels
							// show the current state, add entries, delete and copy.
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(cambiarNombre(f));
							
							popup.add(item = new JMenuItem("Redimensionar"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(redimesionar(f));
							
							popup.add(item = new JMenuItem("Ajustar al contenido"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(ajustarContenido(f));
							
							if (!f.mostrarSoloNombre()) {
								if (!f.ocultarAtributos() && !ocultarAtributosTablas) {
									popup.add(item = new JMenuItem("Ocultar atributos de esta tabla"));
									item.setHorizontalTextPosition(SwingConstants.RIGHT);
									item.addActionListener(ocultarMostrarAtributos(f));
								} else {
									popup.add(item = new JMenuItem("Mostrar atributos de esta tabla"));
									item.setHorizontalTextPosition(SwingConstants.RIGHT);
									item.addActionListener(ocultarMostrarAtributos(f));
								}
							}
							
							if (f.mostrarSoloNombre()) {
								popup.add(item = new JMenuItem("Mostrar la tabla completa"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(ocultarMostrarTablaCompleta(f));
							} else {
								popup.add(item = new JMenuItem("Mostrar solo el nombre de la tabla"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(ocultarMostrarTablaCompleta(f));
							}
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Incorporar elementos"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(agnadirElementos(f));
							
							popup.add(item = new JMenuItem("Incorporar Clave (PK, FK)"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(agnadirClave(f));
							
							// Fact tables also offer adding a DD, and their data are labelled
							// "Hecho" instead of "Atributo".
							String tipoDato;
							if (f.tipoFigura() == 10) {
								popup.add(item = new JMenuItem("Incorporar Dimension Degenerada (DD)"));
								item.setHorizontalTextPosition(SwingConstants.RIGHT);
								item.addActionListener(agnadirDD(f));
								tipoDato = "Hecho";
							} else {
								tipoDato = "Atributo";
							}
							
							popup.add(item = new JMenuItem("Incorporar " + tipoDato));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(agnadirDato(f));
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Eliminar figura"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(new eliminarFigura());
							popup.addSeparator();
							
							popup.add(item = new JMenuItem("Copiar"));
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(new copiar());
							
							popup.show(e.getComponent(), x, y);
						}
					}
				} else {
					//menu del conector
					ConectorEstrella c = (ConectorEstrella) ConectorEstrella.VerConector(seleccionado);
					
					// Connector menu only when the click lies on the selected connector; a miss
					// deselects it.
					if (c.PuntoPerteneceConector(x, y)) {
						popup = new JPopupMenu();
						JMenuItem item;
						
						popup.add(item = new JMenuItem("Eliminar un punto intermedio"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						item.addActionListener(eliminarPunto(c, x, y));
						
						popup.add(item = new JMenuItem("Incorporar un punto intermedio"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						item.addActionListener(agregarPunto(c, x, y));
						
						popup.show(e.getComponent(), x, y);
					} else {
						seleccionado = -1;
					}
				}
			} else if (!e.isAltDown() && seleccionadoEsFigura) {
				esFigura(x, y);
				
				if (seleccionadoEsFigura) {
					Figura f = (Figura) Figura.VerFigura(seleccionado);
					
					if (f.estaSeleccionada(x, y)) {
						//el doble click abre la ventana de modificacion de lo pulsado
						if (dobleClick) {
							// Second click opens the editor for the hit part, or the table
							// configuration when no part was hit, then clears dobleClick.
							if (esClave) {
								Clave clave = claveSeleccionada;
								claveSeleccionada = null;
								esClave = false;
								
								new VModificarClave(null, f, clave);
								
								indiceClave = -1;
								indiceDato = -1;
								indiceDD = -1;
								indiceElemento = -1;
								this.repaint();
							} else if (esDato) {
								Dato dato = datoSeleccionado;
								datoSeleccionado = null;
								esDato = false;
								
								new VModificarDato(null, f, dato);
								
								indiceClave = -1;
								indiceDato = -1;
								indiceDD = -1;
								indiceElemento = -1;
								this.repaint();
							} else if (esDD) {
								DimensionDegenerada dd = dDSeleccionada;
								dDSeleccionada = null;
								esDD = false;
								
								new VModificarDD(null, f, dd);
								
								indiceClave = -1;
								indiceDato = -1;
								indiceDD = -1;
								indiceElemento = -1;
								this.repaint();
							} else if (esElemento) {
								String elemento = elementoSeleccionado;
								elementoSeleccionado = "";
								esElemento = false;
								
								new VModificarElemento(null, f, elemento);
								
								indiceClave = -1;
								indiceDato = -1;
								indiceDD = -1;
								indiceElemento = -1;
								this.repaint();
							} else {
								new VConfigFiguraEstrella(null, f);
							}
							dobleClick = false;
						} else {
							dobleClick = true;
						}
					}
				}
			}
			this.repaint();
			
		} else if (seleccionado == -1) {
			// The sheet menu is built only for a right click on empty paper.
			popup = new JPopupMenu();
			
			//menu del papel
			if (e.isMetaDown()) {
				JMenuItem item;
				
				// The fact-table entry is hidden once a fact table exists unless several are
				// allowed.
				if (VPrincipal.Preferencias.variasTablasHechos || !hayTHechos) {
					popup.add(item = new JMenuItem("Incorporar tabla de hechos"));
					item.setHorizontalTextPosition(SwingConstants.RIGHT);
					item.addActionListener(agregarTHechos());
				}
				
				popup.add(item = new JMenuItem("Incorporar tabla de dimension"));
				item.setHorizontalTextPosition(SwingConstants.RIGHT);
				item.addActionListener(agregarTDimension());
				
				popup.add(item = new JMenuItem("Incorporar conector"));
				item.setHorizontalTextPosition(SwingConstants.RIGHT);
				item.addActionListener(agregarConector());
				popup.addSeparator();
				
				//mirar si alguna tabla no se muestra completa
				boolean hayOcultas = false;
				// Detects tables hidden individually so the "show all" entry appears even when no
				// global flag is set.
				for (int n = 0; n < Figura.numeroDeFiguras(); n++) {
					Figura f = (Figura) Figura.VerFigura(n);
					if (f.ocultarAtributos() || f.mostrarSoloNombre())
						hayOcultas = true;
				}
				
				if (ocultarAtributosTablas || vistaSimplificada || mostrarSoloNombreTablas || hayOcultas) {
					popup.add(item = new JMenuItem("Mostrar las tablas completas"));
					item.setHorizontalTextPosition(SwingConstants.RIGHT);
					// Clears all three global view flags and both flags on every table.
					item.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							mostrarSoloNombreTablas = false;
							cambios = true;
							vistaSimplificada = false;
							ocultarAtributosTablas = false;
							
							Figura ff;
							for (int n = 0; n < Figura.numeroDeFiguras(); n++) {
								ff = (Figura) Figura.VerFigura(n);
								ff.cambiarOcultacionAtributos(false);
								ff.cambiarMostrarSoloNombre(false);
							}
							PanelDeEstrella.this.repaint();
						}
					});
				}
				
				if (!mostrarSoloNombreTablas) {
					if (ocultarAtributosTablas) {
						popup.add(item = new JMenuItem("Mostrar atributos de las tablas"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						item.addActionListener(ocultarMostrarAtributosTablas());
					} else {
						popup.add(item = new JMenuItem("Ocultar atributos de las tablas"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						item.addActionListener(ocultarMostrarAtributosTablas());
					}
					
					if (!mostrarSoloNombreTablas) {
						popup.add(item = new JMenuItem("Mostrar solo el nombre de las tablas"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						// Turns every table to name-only and shrinks it to 1x1 so paint rebuilds
						// it around its name; the entry appears only while the flag is false, so
						// the toggle turns it on.
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								mostrarSoloNombreTablas = !mostrarSoloNombreTablas;
								
								Figura ff;
								for (int n = 0; n < Figura.numeroDeFiguras(); n++) {
									ff = (Figura) Figura.VerFigura(n);
									ff.alto = 1;
									ff.ancho = 1;
									ff.cambiarMostrarSoloNombre(true);
								}
								cambios = true;
								PanelDeEstrella.this.repaint();
							}
						});
					}
					
					if (vistaSimplificada) {
						popup.add(item = new JMenuItem("Mostrar dominios de valores de las tablas"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						item.addActionListener(simplificarRepresentacion());
					} else {
						popup.add(item = new JMenuItem("Mostrar representacion simplificada de las tablas"));
						item.setHorizontalTextPosition(SwingConstants.RIGHT);
						item.addActionListener(simplificarRepresentacion());
					}
				}
				
				// These three entries are always shown: fit all tables, select everything and
				// paste.
				popup.add(item = new JMenuItem("Ajustar tablas al contenido"));
				item.setHorizontalTextPosition(SwingConstants.RIGHT);
				item.addActionListener(ajustarContenidoTablas());
				
				popup.add(item = new JMenuItem("Seleccionar todo"));
				item.setHorizontalTextPosition(SwingConstants.RIGHT);
				item.addActionListener(seleccionarTodasTablas());
				popup.addSeparator();
				
				popup.add(item = new JMenuItem("Pegar"));
				item.setHorizontalTextPosition(SwingConstants.RIGHT);
				item.addActionListener(pegarAlgo());
				
				popup.show(e.getComponent(), x, y);
			}
		}
	}
	
	public void mouseMoved(MouseEvent evt) {
		
		evt.consume();

		this.requestFocus();
		GUIBarrasHerramientas.TBDiagrama.pulsadoEstrella = "";
		// Any movement cancels a pending double click.
		dobleClick = false;

		//por si el cursor ha cambiado sin querer sin que el panel se entere
		if(	java.awt.Cursor.getPredefinedCursor(cursorTipo) != getCursor()){
			// Re-applies cursorTipo when the real cursor differs, such as after agregarConector
			// changed cursorTipo without calling cursor().
			cursor(cursorTipo);
		}
		
		//si estamos situando una figura nueva
		if (prueba != null) {

			int posY = evt.getY();
			int posX = evt.getX();

			// pasoMinimo is a divisor here and in mouseDragged, so it must be positive.
			int paso=VPrincipal.Preferencias.pasoMinimo;
			
			//el nuevo cursor tiene que estar un paso lejos del aterior para repintar
			if (((posX + (paso /2)) / paso) != ((prueba.x + (paso /2)) / paso)
					|| ((posY + (paso /2)) / paso) != ((prueba.y + (paso /2)) / paso)) {
				
				// Rounds to the nearest step: with paso 10, x=37 gives 40 and x=34 gives 30;
				// repaint happens only when the snapped cell changes.
				prueba.x = ((posX + (paso /2))) / paso * paso;
				prueba.y = ((posY + (paso /2))) / paso * paso;
				
				this.repaint();
			}
		}
	}

	public void mouseReleased(MouseEvent evt) {
		
		// Right and Alt releases are ignored.
		if(!evt.isMetaDown()&&!evt.isAltDown()){
			GUIBarrasHerramientas.TBDiagrama.pulsadoEstrella = "";
			evt.consume();
			
			posAntX = -1;
			posAntY = -1;			
			
			int movX = (int) (movidoX * zoom);
			int movY = (int) (movidoY * zoom);

			this.requestFocus();
			
			// A move drag ends, so the cursor goes back to the arrow.
			if(cursorTipo == MOVER) cursor(FLECHA);
						
			// The band selects tables whose centre is inside it, converted to sheet units.
			// Example: band x 100 to 300 pixels, movidoX 50, zoom 2 gives sheet x from 100 to 200.
			if(this.seleccionando){
				seleccionados = new Vector();
				seleccionadosC = new Vector();
				
				int ax,ay,bx,by;
				
				if(seleccionandoXo<seleccionandoXd){
					ax=seleccionandoXo;
					bx=seleccionandoXd;
				}else{
					bx=seleccionandoXo;
					ax=seleccionandoXd;
				}
				
				if(seleccionandoYo<seleccionandoYd){
					ay=seleccionandoYo;
					by=seleccionandoYd;
				}else{
					by=seleccionandoYo;
					ay=seleccionandoYd;
				}
								
				//evaluar si esta dentro del rectangulo(tiene que estar dentro el centro)
				
				Figura seleccionado1;
				for(int n=0;n < Figura.numeroDeFiguras(); n++){
					seleccionado1 = (Figura) Figura.VerFigura(n);
					
					if(seleccionado1.x>=(ax+ movX)/zoom && seleccionado1.x<=(bx + movX)/zoom 
						&& seleccionado1.y>=(ay + movY)/zoom && seleccionado1.y<=(by+ movY)/zoom ){
						
						seleccionados.add(seleccionado1);
					}
				}
				
				//se seleccionan los conectores con los dos extremos seleccionados
				ConectorEstrella cruz;
				
				// A connector joins the selection only when both its origin and destination tables
				// were selected.
				for(int n=0;n < ConectorEstrella.numeroDeConectores(); n++){
					cruz = (ConectorEstrella) ConectorEstrella.VerConector(n);
					
					boolean sele1 = false, sele2 = false;
					
					for(int n1=0;n1 < seleccionados.size(); n1++){
						seleccionado1 = (Figura) seleccionados.elementAt(n1);
						
						if(seleccionado1.identificador()==cruz.origen())
							sele1 = true;
					}
					if(sele1){
						for(int n1=0;n1 < seleccionados.size(); n1++){
							seleccionado1 = (Figura) seleccionados.elementAt(n1);
							
							if(seleccionado1.identificador()==cruz.destino())
								sele2 = true;
						}
						if (sele2)
							seleccionadosC.add(cruz);
					}
				}
			}
	
			// After panning the toolbar arrows are updated.
			if(moviendo){
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
			}
			
			moviendo = false;		
			
			seleccionando=false;
			
			this.repaint();
		}
	}
	
	//---------------------------------------------------
	// mouse motion listeners
	public void mouseDragged(MouseEvent e) {

		// Any drag cancels a pending double click.
		e.consume();

		GUIBarrasHerramientas.TBDiagrama.pulsadoEstrella = "";
		dobleClick = false; //no hago click no puedo doble click

		// Sheet coordinates: pixel/zoom plus pan. Example: pixel 150, zoom 1.5, movidoX 20 gives
		// 120.
		int posX = (int) ((  e.getX()/zoom)+movidoX);
		int posY = (int) ((e.getY()/zoom)+movidoY);

		int paso=VPrincipal.Preferencias.pasoMinimo;
		
		// The branches below act only for left drags without Alt: pan, move the group or start a
		// band, stretch the band, move the single item, or decide whether the first drag event
		// starts on it.
		if(!e.isMetaDown()&&!e.isAltDown()){
	
			//desplazando el papel
			if(moviendo){
				// Pan follows pixel travel and is not divided by zoom: dragging 40 pixels right
				// lowers movidoX by 40.
				movidoX = movidoXinicial-e.getX()+moviendoX;
				movidoY = movidoYinicial-e.getY() +moviendoY;
				this.repaint();
			}

			//hay figuras seleccionadas con tecla ctrl
			if(prueba==null&&!seleccionados.isEmpty()){

				//si ya estababamos moviendo las figuras
				if(posAntX!=-1&&posAntY!=-1){
					
					//el nuevo cursor tiene que estar un paso lejos del aterior para que sea valido
					if (((posAntX /paso) * paso) != ((posX /paso)	* paso)
							||((posAntY /paso) * paso) != ((posY /paso)* paso)) {
						

						// Group moves use floor-to-step and shift each table by the step
						// difference, keeping their relative layout. Example paso 10: posAnt 40
						// and posX 57 move every table by 50-40=10.
						Figura seleccionado1;
						for(int n=0;n < seleccionados.size(); n++){
							seleccionado1 = (Figura) seleccionados.elementAt(n);
							
							seleccionado1.x= seleccionado1.x + (posX /paso) * paso - (posAntX /paso) * paso;
							seleccionado1.y= seleccionado1.y + (posY /paso) * paso - (posAntY /paso) * paso;
						}
						
						ConectorEstrella cruzSel;
						for (int a1 = 0; a1 < seleccionadosC .size(); a1++) {
							cruzSel = (ConectorEstrella) seleccionadosC.elementAt(a1);
							// Bend points of fully selected connectors move by the same amount as
							// their tables.
							for (int j = 0; j < cruzSel .puntosIntermedios().size(); j++) {
								Punto pp = cruzSel.verPunto(j);
								
								pp.x= pp.x +(posX /paso) * paso - (posAntX /paso) * paso;
								pp.y= pp.y +(posY /paso) * paso - (posAntY /paso) * paso;
							}
						}
						// Stored floored, matching the arithmetic above.
						posAntX = (posX /paso) * paso;
						posAntY = (posY /paso) * paso;
						
						cambios=true;
						this.repaint();
					}
				}else{
					
					// First drag event with a group: starting inside one of the tables begins a
					// move; starting elsewhere drops the group and starts a new band.
					boolean hayDentro=false;
					Figura selec;
					for (int a1 = 0; a1 < seleccionados .size(); a1++) {
						selec = (Figura) seleccionados.elementAt(a1);
						
						if( posX>= (selec.x - (selec.ancho/2)) && posX <= (selec.x + (selec.ancho/2)) 
								&& posY >= (selec.y - (selec.alto/2)) && posY <= (selec.y + (selec.alto/2)) )
								hayDentro=true;
					}
					
					//hay una figura seleccionada con tecla ctrl y va a ser movida
					if(hayDentro){
						cursor(MOVER);
						
						posAntX = (posX /paso) * paso;
						posAntY = (posY /paso) * paso;
					}else{
						
						//seleccionando rectangulo
						seleccionados = new Vector();
						seleccionadosC = new Vector();
							
						// The band starts where this drag event is, not at the original press.
						seleccionando=true;
						seleccionandoXo = e.getX();
						seleccionandoYo= e.getY() ;
						seleccionandoXd = e.getX();
						seleccionandoYd = e.getY();
						
						seleccionado = -1;
					}
				}
			
			}else if(seleccionando){
			///seleccionando rectangulo
				seleccionandoXd = e.getX();
				// Stretch the band and keep the single selection cleared while it grows.
				seleccionandoYd = e.getY();
				
				//repintamos el rectangulo
				this.repaint();
				
				seleccionado = -1;
			}else if(posAntX!=-1&&posAntY!=-1&&prueba==null&&seleccionados.isEmpty()){
				//se esta moviendo la figura o el punto de la cruz seleccionado
				if(seleccionado!=-1){
					// Moving the single selected table or bend point; only after posAnt was set by
					// the first drag event.
					if(seleccionadoEsFigura){
						Figura selec = (Figura)Figura.VerFigura(seleccionado);
						
						// The table snaps to the nearest step and moves only when the snapped cell
						// changes.
						if ((posAntX + (paso/2)) / paso != (posX + (paso/2)) / paso
								|| (posAntY + (paso/2)) / paso != (posY + (paso/2)) / paso) {
							selec.x = (posX + (paso/2)) / paso * paso;
							selec.y = (posY + (paso/2)) / paso * paso;
							
							posAntX = (posX + (paso/2)) / paso * paso;
							posAntY = (posY + (paso/2)) / paso * paso;
							
							this.repaint();
							cambios=true;
						}
					}else{
						ConectorEstrella selec = (ConectorEstrella)ConectorEstrella.VerConector(seleccionado);
						
						if(index!=-1){
							// A bend point follows the unsnapped sheet position; only posAnt is
							// snapped.
							Punto pp = selec.verPunto(index);
							pp.x = posX;
							pp.y = posY;
							
							posAntX = (posX + (paso/2)) / paso * paso;
							posAntY = (posY + (paso/2)) / paso * paso;
							
							// The modified point is written back under the same index.
							selec.remplazarPunto(index, pp);
							
							this.repaint();
							cambios=true;
						}
					}
				}
			}else if(posAntX==-1&&posAntY==-1&&seleccionado!=-1&&prueba==null){
				
				//---si la figura esta seleccionada y a punto de desplazarse
				if(seleccionadoEsFigura ){
					// First drag event: the move starts only if the pointer is inside the selected
					// table.
					Figura selec = (Figura)Figura.VerFigura(seleccionado);
					if( posX>= (selec.x - (selec.ancho/2)) && posX <= (selec.x + (selec.ancho/2)) 
						&& posY >= (selec.y - (selec.alto/2)) && posY <= (selec.y + (selec.alto/2)) ){
						cursor(MOVER);
						
						posAntX = (posX + (paso/2)) / paso * paso;
						posAntY = (posY + (paso/2)) / paso * paso;
					}
				}else{
					// For a connector, a drag starting on it also checks whether it starts on a
					// bend point.
					ConectorEstrella selec = (ConectorEstrella)ConectorEstrella.VerConector(seleccionado);
					
					//si se ha hecho click en la cruz seleccionada
					if(selec.PuntoPerteneceConector(posX, posY)){
						cursor(MOVER);
						// para el caso del punto
						posAntX = (posX + (paso/2)) / paso * paso;
						posAntY = (posY + (paso/2)) / paso * paso;
						this.index=-1;
						Punto pp;
						
						// Scans from the last bend point down so the lowest index within 5 units
						// wins.
						for (int j = selec.numeroDePuntos()-1; j >= 0; j--) {
							pp = selec.verPunto(j);
							if(pp.x()<=posX+5&&posX-5<=pp.x()&&pp.y()<=posY+5&&posY-5<=pp.y())
								index = j; 
						} 
					}else{//la cruz no se ha seleccionado directamente
						// A drag starting off the selected connector deselects it.
						seleccionado = -1;
						idOrigen = -1;
						idDestino = -1;
						index=-1;
						this.repaint();
					}
				}
			}
		}
	}

	
	//controlar los clicks con el raton
	public void mousePressed(MouseEvent e) {

		// Only esClave and esDato are cleared here; the press branches below reset the rest where
		// they need it.
		GUIBarrasHerramientas.TBDiagrama.pulsadoEstrella = "";
		esClave = false; //variable para las claves
		esDato = false;
		e.consume();

		int x = e.getX(), y = e.getY();
		
		int movX = (int) (movidoX * zoom);
		int movY = (int) (movidoY * zoom);
		
		seleccionando=false;//variable para la seleccion de varias figuras y cruces con ctrl
		
		//por el momento no es ninguna de las dos cosas
		indiceClave = -1;	
		indiceDato =-1;
		indiceDD= -1;
		indiceElemento = -1;
		
		//Cuando se hace click con el boton derecho
		if (e.isMetaDown()) {
			// Right press: pick whatever lies under the pointer, even if it was not selected, so
			// mouseClicked can open its menu.
			claveOrigen = "";
			claveDestino= "";
			
			if (this.prueba == null) {

				// Cleared first so esFigura has nothing to restore after a miss.
				seleccionado = -1;
				
				//bucle para ver en que figura se ha hecho click aunque no estuviese seleccionada
				esFigura(e.getX(),e.getY());
				
				//mirar si se ha hecho click en una cruz
				ConectorEstrella d;
				// Connectors are tested only if no table was hit, and only with the arrow cursor.
				for (int a = ConectorEstrella.numeroDeConectores(); (a > 0)
						&& (seleccionado == -1); a--) {
					d = (ConectorEstrella) ConectorEstrella
							.VerConector(a - 1);
					if (this.cursorTipo == FLECHA && d.PuntoPerteneceConector(x, y)) {
						
						seleccionado = a - 1;
						
						//quitar todas las que hubiese seleccionadas
						seleccionados = new Vector();
						seleccionadosC = new Vector();
						
						seleccionadoEsFigura = false;
					} 
				}

				// Nothing hit and no group: anchor a selection band at the press.
				if (seleccionado == -1 &&  seleccionados.isEmpty()) {
					seleccionandoXo = e.getX();
					seleccionandoYo = e.getY();
					seleccionandoXd = e.getX();
					seleccionandoYd = e.getY();
					seleccionando=true;
				} 
			}
			this.repaint();
			
		}
		else if(!e.isAltDown()){
		
		//se puede mover el papel con la manita
		
		if(this.cursorTipo==MANO2){
			// Hand cursor: record the press and the current pan so drags can pan relative to them.
			moviendo=true;
			moviendoX = e.getX();
			moviendoY = e.getY();
			movidoXinicial = movidoX;
			movidoYinicial = movidoY;
			
		}
		//Cuando se hace click con el boton izquierdo, se esta situando una figura por primera vez o mas a la vez

		else if (this.prueba != null) {
				//--se esta situando una tabla
				if(prueba.tipo==11||prueba.tipo==10){
				
					// A second fact table is refused while only one is allowed.
					if((!VPrincipal.Preferencias.variasTablasHechos)&&hayTHechos&&prueba.tipo==10){
						//no hacer nada
					}
					//si no hay tabla de hechos aun
					else{
						Figura.Clonar();
						// prueba is in pixels; the table is stored in sheet units. Example: pixel
						// 300, zoom 1.5, movidoX 20 gives 220.
						Figura.AgnadeFigura(prueba.tipo, movidoX+(int) (prueba.x/zoom), movidoY+(int) (prueba.y/zoom));
						
						this.cambios=true;
												
						// The only allowed fact table disables its toolbar button and ends
						// consecutive placement.
						if(prueba.tipo==10 &&!VPrincipal.Preferencias.variasTablasHechos&&!hayTHechos){
							hayTHechos = true;
							this.figurasSeguidas = false;
							GUIBarrasHerramientas.habilitarTablaHechos(false);
						}	
						// For consecutive placement a fresh prueba of the same tipo starts at the
						// current pointer position.
						if(!this.figurasSeguidas){
							prueba = null; 
						}else{ //poder insertar otra figura
							int pruebaX = prueba.x, pruebaY = prueba.y;
							prueba = new Figura(prueba.tipo);
							
							prueba.x = pruebaX;
							prueba.y = pruebaY;
						}
					}
				//---si se clica sobre una CRUZ para que sea la primera o la segunda figura
				//se esta creando una asociacion entre las figuras
				}else{
					
					// First connector press picks the origin table, searching from the first table
					// in the list rather than the last.
					if (seleccionado == -1){
						Figura b;
						int a=0;
						for (a = 0; (a < Figura.numeroDeFiguras())
								&& (seleccionado == -1); a++) {
							b = (Figura) Figura.VerFigura(a);
							if (((x+movX)/zoom >= b.x - (b.ancho/2))
									&& ((x+ movX)/zoom <= b.x + (b.ancho/2))
									&& ((y+movY)/zoom >= b.y - (b.alto/2))
									&& ((y+movY)/zoom <= b.y + (b.alto/2)) ) {
	
								seleccionado = a;
								fOrigen = (Figura) Figura.VerFigura( seleccionado);
							
								claOrigen = null;
								
								//en pimer lugar miramos si se ha hecho click sobre una clave de la figura
								
								if (clickEnClave(fOrigen,x,y)){
									// Pressing on a key uses it directly; indiceClave is reset so
									// paint does not treat it as the table's selected entry.
									claOrigen = (Clave)fOrigen.VerClave(indiceClave);
									this.indiceClave = -1;
								}else{ //si no podremos seleccionar una clave guardada o crear una nueva
									// Otherwise VElegirClaveOrigen lets the user choose or create
									// a key; claOrigen must be set by the time it returns, or
									// drawing is abandoned.
									claOrigenCreado=false;
									new VElegirClaveOrigen(null,fOrigen);
									if (claOrigen == null)
										resetIndicesConector();
								}
								
							}
						}
						
						// Cleared on every first press, even one that missed all tables.
						puntosIntermedios = new Vector();
						
					}else{// hizo click y esta seleccionada la clave que asociara con otra
						
						// -----------------------------------------
						// asociacion
						
						Figura b;
						int a=0;
						// Origin index saved so a press on empty paper can restore it and keep
						// drawing.
						int id=seleccionado;
						seleccionado = -1;
						for (a = 0; (a < Figura.numeroDeFiguras())
								&& (seleccionado == -1); a++) {
							b = (Figura) Figura.VerFigura(a);
							if (((x+movX)/zoom >= b.x - (b.ancho/2))
									&& ((x+movX)/zoom <= b.x + (b.ancho/2))
									&& ((y+movY)/zoom >= b.y - (b.alto/2))
									&& ((y+movY)/zoom <= b.y + (b.alto/2)) ) {
								seleccionado = a;
								fDestino = (Figura) Figura.VerFigura(a);
								// Linking a table to itself abandons the connector.
								if(fDestino != fOrigen ){
									
									if (clickEnClave(fDestino,x,y)){
										claDestino = (Clave)fDestino.VerClave(indiceClave);
										
										this.indiceClave = -1;
									}else{
										// As with the origin, VElegirClaveDestino must set
										// claDestino before it returns or drawing ends.
										claDestinoCreado=false;
										new VElegirClaveDestino(null,fOrigen,claOrigen,fDestino);
										if (claDestino == null)
											resetIndicesConector();
									}

									//---comprobaciones
									if(claDestino!= null&&claOrigen!= null){
										// Checks in order: equal key tipos are refused; tipo 2
										// with tipo 1 are refused; different domains are refused;
										// a link that already has a connector is refused; a link
										// without one just gets the connector; otherwise both keys
										// get a restriction and a connector, unless either is a
										// tipo 1 or 2 key already linked. Example: tipo 0 to tipo
										// 1 with the same domain is accepted.
										if(claOrigen.tipo() == claDestino.tipo())
											{
												error("Las claves deben ser de distinto tipo");
												resetIndicesConector();
											}
										else if((claOrigen.tipo() == 2 &&claDestino.tipo() == 1)||
												(claDestino.tipo() == 2&&claOrigen.tipo() == 1))
											{
												error("Las claves deben ser de distinto tipo, ambas son ajenas");
												resetIndicesConector();
											}
										else if (!claOrigen.dominio().equals(claDestino.dominio()))
											{
												error("Las claves deben tener el mismo dominio");
												resetIndicesConector();
											}
										else if ( claOrigen.estaEnRestriccion(fDestino, claDestino) //esta relacion ya existe
											//debe existir tmb un conector
											&&(ConectorEstrella.conectorRepetido(fOrigen.identificador(),claOrigen .nombre(),fDestino.identificador(),claDestino .nombre())	
											)){
										
												error("Ya existe el conector");
												resetIndicesConector();
											}
										else if(claOrigen.estaEnRestriccion(fDestino, claDestino)	){
												//crear el conector
												ConectorEstrella.AgnadeConector(fOrigen.identificador(),fDestino.identificador(),	puntosIntermedios,	claOrigen .nombre(),	claDestino .nombre());
												
												// paint then waits briefly and resets the connector
												// state; the created flags are cleared so the new
												// keys are kept.
												this.esperar = true;
												claOrigenCreado=false;
												claDestinoCreado=false;
											}
										//la clave origen no es ya ajena o primaria-ajena asociada
										else if(!( (claOrigen.tipo() == 2||claOrigen.tipo() == 1	)&&claOrigen.restriccionesSize()>0	)){
											//la clave destino tampoco
											if(!( (claDestino.tipo() == 2||claDestino.tipo() == 1	)&&claDestino.restriccionesSize()>0	))
											{
												//asociar
												claOrigen.agregarRestriccion(fDestino,claDestino);
												claDestino.agregarRestriccion(fOrigen,claOrigen);
												
												//crear el conector
												ConectorEstrella.AgnadeConector(
														fOrigen.identificador(),
														fDestino.identificador(),
														puntosIntermedios,
														claOrigen.nombre(),
														claDestino.nombre()
												);
													
												this.esperar = true;
												claOrigenCreado=false;
												claDestinoCreado=false;
											} else {
												error("La clave destino ya esta asociada con una clave primaria");
												resetIndicesConector();
											}
										} else {
											error("La clave origen ya esta asociada con una clave primaria");
											resetIndicesConector();
										}
									}
								}else{//else de si fDestino != fOrigen
									resetIndicesConector();
								}
							}
						}
						
						//no se ha hecho click en ninguna figura, se agnade un punto intermedio
						if (seleccionado == -1) {
							if (seleccionado == -1&&prueba!=null) {
								// A miss on every table adds a bend point at the pointer in sheet
								// units and restores the origin index for the next press.
								puntosIntermedios.add(new Punto(movidoX+(int)(prueba.x/ zoom),movidoY+(int) (prueba.y/ zoom)));
								seleccionado = id;
							} else{
								
								resetIndicesConector();
							}
						}
						
					}
					//---else de si se hay click y esta seleccionada la clave que asociara con otra
				}
		
		// se ha hecho click y no se está situando ninguna figura nueva
		
		}else{
			// Plain left press: clear the selection and connector end names, then hit-test tables
			// from the top down.
			seleccionado = -1;
			claveOrigen= "";
			claveDestino= "";
			index = -1;

			//bucle para ver en que figura se ha hecho click aunque no estuviese seleccionada
			
			Figura b;
			for (int a = Figura.numeroDeFiguras(); a > 0	&& seleccionado == -1; a--) {
				b = (Figura) Figura.VerFigura(a - 1);
				
				if ( ((x+movX)/zoom >= (b.x - b.ancho/2)	&& (x+movX)/zoom <= (b.x + b.ancho/2)
					&& (y+movY)/zoom >= (b.y - b.alto/2)
					&& (y+movY)/zoom <= (b.y + b.alto/2) )) {
				//se ha hecho click en esta figura
					
					
					//con el cursor de texto se configura la figura
					if (this.cursorTipo == TEXTO) {
						// The TEXTO cursor opens the table's configuration instead of selecting
						// it.
						new VConfigFiguraEstrella(null, b);
					}else {
						boolean estaSel = false;
						
						//comprobar que no esta seleccionada ya
						for(int n=0;n < seleccionados.size(); n++){
							if( ((Figura)seleccionados.elementAt(n)).identificador()== b.identificador()){
								estaSel = true;
							}
						}
						
						if(!estaSel){
							seleccionado = a-1;
							seleccionadoEsFigura = true;
						
							seleccionados = new Vector();
							seleccionadosC = new Vector();
						}
					}
				}
			}

			ConectorEstrella d;
			// Connectors are tested only when no table was hit and the arrow cursor is active.
			for (int a = ConectorEstrella.numeroDeConectores(); (a > 0) && (seleccionado == -1); a--) {
				d = (ConectorEstrella) ConectorEstrella.VerConector(a - 1);
				if (this.cursorTipo == FLECHA && d.PuntoPerteneceConector(x, y)) {
					
					//comprobación de si se ha hecho click en un punto intermedio de la cruz
					
					Punto pp;
					
					// Same rule as in mouseDragged: the lowest matching index within 5 units wins.
					for (int j=d.numeroDePuntos()-1;j>=0;j--){
					
						pp=d.verPunto(j);
						
						if(pp.x()<=(x+movX)/zoom+5&&(x+movX)/zoom-5<=pp.x()&&pp.y()<=(y+movY)/zoom+5&&(y+movY)/zoom-5<=pp.y())
							index = j;
					}
				
					// index stays -1 unless a bend point matched, so the whole connector is then
					// selected.
					seleccionado = a - 1;
					seleccionados = new Vector();
					seleccionadosC = new Vector();
					seleccionadoEsFigura = false;
				}
			}

			// A press on empty paper starts a band and also abandons any connector in progress,
			// deleting keys created only for it.
			if (seleccionado == -1 && seleccionados.isEmpty()) {
								
				seleccionandoXo = e.getX();
				seleccionandoYo = e.getY();
				seleccionandoXd = e.getX();
				seleccionandoYd = e.getY();
				seleccionando=true;
				
				claveOrigen= "";
				claveDestino= "";
				indiceClave = -1;
				indiceDato =-1;
				indiceDD=-1;
				indiceElemento = -1;
				// Clears claOrigen and claDestino so paint stops drawing them in red.
				resetIndicesConector();
			}
		}//else de prueba!=null}
		
		this.repaint();
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		
		// Negative rotation means wheel up: zoom in with Ctrl, pan up or left otherwise.
		int clicks = e.getWheelRotation();
		
		//modificar zoom con el wheel
		if(clicks>0 &&zoom>0.5&& e.isControlDown()&&!e.isAltDown()){
			// Ctrl+wheel zooms only between 0.5 and 2.2, the limits checked before each step.
			disminuirZoom();
			GUIBarrasHerramientas.TBEstandar.corregirLupas();
		}else if(clicks<0 &&zoom<2.2&& e.isControlDown()&&!e.isAltDown()){
			aumentarZoom();
			GUIBarrasHerramientas.TBEstandar.corregirLupas();
		//mover el papel con el wheel
		}else if(clicks>0&&movidoY < VPrincipal.Preferencias.tamagnoY &&!e.isControlDown()&&!e.isAltDown()){
			// Plain wheel pans vertically and Alt+wheel horizontally by pasoAlMover; the bound is
			// checked before the step, so movidoY can pass tamagnoY by up to one step, e.g. 990
			// plus 30 against 1000 gives 1020.
			movidoY+=VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}else if(clicks<0&&movidoY>0 &&!e.isControlDown()&&!e.isAltDown()){
			movidoY-=VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}
		else if(clicks>0&&movidoX < VPrincipal.Preferencias.tamagnoX&&e.isAltDown()&&!e.isControlDown()){
			movidoX+=VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}
		else if(clicks<0&&movidoX>0 &&!e.isControlDown()&&e.isAltDown()){
			movidoX-=VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}
		
		this.repaint();
	}
	// - --------------------------------------------------------------------------------
	// teclas

	//manejo de teclas
	public void keyPressed(KeyEvent e) {	
				
		// Shortcuts act whatever the selection; after each key the panel repaints.
		e.consume();

		// Arrow keys move the selected table or chosen bend point by one sheet unit without
		// snapping, and only when nothing is being placed.
		int code = e.getKeyCode();
		//flechas para mover las figuras o los puntos de las cruces
		if(seleccionado!=-1 && this.prueba==null ){
			
			//si lo seleccionado es una figura
			if(seleccionadoEsFigura){
				Figura f = (Figura)Figura.VerFigura(seleccionado);
				
				switch (code) {
					case TECLA_ARRIBA:
						f.y--;
						cambios = true;
						break;
					case TECLA_ABAJO:
						f.y++;
						cambios = true;
						break;
					case TECLA_DERECHA:
						f.x++;
						cambios = true;
						break;
					case TECLA_IZQUIERDA:
						f.x--;
						cambios = true;
						break;
				}
			
			//si lo seleccionado es un punto de una cruz
			}else if(index!=-1){
				// With a connector selected, arrows move only a chosen bend point; a whole
				// connector does not move.
				ConectorEstrella c = (ConectorEstrella)ConectorEstrella.VerConector(seleccionado);
				Punto p = (Punto)c.verPunto(index);
				
				switch (code) {
					case TECLA_ARRIBA:
						p.y--;
						cambios = true;
						break;
					case TECLA_ABAJO:
						p.y++;
						cambios = true;
						break;
					case TECLA_DERECHA:
						p.x++;
						cambios = true;
						break;
					case TECLA_IZQUIERDA:
						p.x--;
						cambios = true;
						break;
				}
			}
		}
		
		// codigo para "dejar" una cruz a medias
		if (code == TECLA_ESC) {
			// Esc abandons placement, selection, band and connector drawing together.
			prueba=null;
			seleccionado = -1;
			
			seleccionados = new Vector();
			seleccionadosC = new Vector();
			seleccionando = false;
			
			cursor(FLECHA);
			resetIndicesConector();
			
		}
		
		// Ctrl+C and Ctrl+V run the same copy and paste as the menus.
		if ( code == TECLA_C && e.isControlDown() ) {
			copiarFigura();
		}
		if( code == TECLA_V && e.isControlDown() ) {
			pegarFigura();
		}
			
		if ( code == TECLA_N && e.isControlDown() ) {
			
			// With unsaved changes VSalir is shown first; Ctrl+N, Ctrl+A and Ctrl+S pass it the
			// modes 1, 2 and 0.
			if( cambios ) 
				new VSalir(null, 1);
			else
				Archivo.Nuevo();
			
		}
		
		if ( code == TECLA_A && e.isControlDown() ) {
			
			if( cambios ) 
				new VSalir(null, 2);
			else
				Archivo.Cargar();
			
		}
		
		if ( code == TECLA_G && e.isControlDown() ) {
			
			// Ctrl+G saves and Ctrl+P prints, whatever cambios holds.
			Archivo.Guardar();
			
		}
		
		if((code == TECLA_P && e.isControlDown()))
			Archivo.Imprimir();
		
		if ( code == TECLA_S && e.isControlDown() ) {
			
			if( cambios ) 
				new VSalir(null, 0);
			else{
				// Without pending changes Ctrl+S stores the user's icons and notations before
				// ending the JVM.
				Icono.GuardarIconosDelUsuario();
				Notacion.GuardarNotacionesDelUsuario();
				System.exit(0);			
			}
			
		}
		
		//---quitar tabla
		if (code == TECLA_SUPR|| code == TECLA_BACK) {
				// Delete and Backspace both run borrarAlgo.
				borrarAlgo();
		}
		
		this.repaint();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Draws an already rendered image shifted by margenImpresion on both axes.
	 */
	public void paint2(Graphics g, Image imagen) {
		g.drawImage(imagen, margenImpresion, margenImpresion,  null);
	}

	/**
	 * Renders the diagram for export at zoom 1 with no pan, shifted by margen, and without
	 * selection colours, the dashed outline, elements or the hide and simplified settings;
	 * connectors are drawn first. DDs follow the keys after a separator and data come last. Like
	 * paint, it widens or heightens tables whose text does not fit.
	 */
	public void guardarImagen(Graphics g) {
		// Local zoom of 1 hides the static one, so the current screen zoom does not affect the
		// export.
		float zoom=(float)1.0;
		int movX = margen;
		int movY = margen;
		
		g.setFont(new Font("Courier", Font.PLAIN,
				(int) (tamanyoLetra * zoom)));
		
		//mostrar las relaciones, antes que las figuras
		ConectorEstrella c;
		for (int a1 = 0; a1 < ConectorEstrella.numeroDeConectores(); a1++) {
			c = (ConectorEstrella) ConectorEstrella.VerConector(a1);
			g.setColor(Color.black);

			Figura a2 = (Figura) Figura.VerFiguraId(c.origen());
			Figura a3 = (Figura) Figura.VerFiguraId(c.destino());
			
			int ax=a2.x;
			int ay=a2.y;
			int bx=a3.x;
			int by=a3.y;
			float clavesAlt1 = ay - (a2.alto/2) + (3 * tamanyoLetra);
			int clavesAlt2= by - (a3.alto/2) + (3 * tamanyoLetra);
			int indiceOrigen = a2.VerIndiceClave(c.claveOrigen());
			int indiceDestino = a3.VerIndiceClave(c.claveDestino());

			int lastX=ax;
			// Connectors always leave and enter at their key rows here, since name-only tables are
			// drawn in full.
			int lastY=(int) (clavesAlt1 + (indiceOrigen + 1) * tamanyoLetra);
			
			Punto pp1;
			for (int j = 0; j < c.numeroDePuntos(); j++) {
				pp1 = c.verPunto(j);
				g.drawLine((int) (lastX*zoom)-movX, (int) (lastY*zoom)-movY, (int) (pp1.x*zoom)-movX,(int) (pp1.y*zoom)-movY);
				lastX=pp1.x;
				lastY=pp1.y;
			}
			
			g.drawLine((int) (lastX*zoom)-movX, (int) (lastY*zoom)-movY, (int) (bx*zoom)-movX,
					(int) ((clavesAlt2 + (indiceDestino + 1) * tamanyoLetra)*zoom)-movY);
		}
		
		Figura f = null;
		for (int a1 = 0; a1 < Figura.numeroDeFiguras(); a1++) {
			f = (Figura) Figura.VerFigura(a1);
			int altTexto = (int) ((f.y- (f.alto/2) + (3 * tamanyoLetra) ) * zoom);

			// clear
			g.setColor(Color.WHITE);
			g.fillRect((((int) ((f.x- (f.ancho/2)) * zoom))-movX), ((int) ((f.y - (f.alto/2)) * zoom))-movY, 
					(int) (f.ancho * zoom), (int) (f.alto * zoom));

			if(f.tipo==10)
				g.setColor(java.awt.Color.LIGHT_GRAY);
			 else if(f.tipo==11)
			 	g.setColor(java.awt.Color.WHITE);
			
			g.fillRect((((int) ((f.x - (f.ancho/2)) * zoom)))-movX, ((int) ((f.y - (f.alto/2)) * zoom))-movY, 
						(int) (f.ancho * zoom), 
						(int) ((3 * tamanyoLetra) * zoom));

			
			g.setColor(Color.BLACK);

			//el borde de la tabla
			g.drawRect((((int) ((f.x - f.ancho/2) * zoom))-movX), ((int) ((f.y - f.alto/2) * zoom))-movY, 
					(int) (f.ancho * zoom), (int) (f.alto * zoom));
			
			g.drawRect((((int) ((f.x - (f.ancho/2) ) * zoom))-movX), ((int) ((f.y - (f.alto/2)) * zoom))-movY, 
					(int) (f.ancho * zoom), (int) ((3 * tamanyoLetra) * zoom));

			int size=0;
			
			//si la tabla se ha hecho mas pequen~a por cambiar el tamanyo de letra reajustar su ancho
			if(f.nombre.length() >((f.ancho*zoom) /((2*tamanyoLetra*zoom) /3)) ){
				f.ancho = (f.nombre.length() * tamanyoLetra) * 2 /3;
			}

			g.setColor(Color.black);
			g.drawString(f
					.nombre,
					(int)(((int) ((f.x - (f.nombre.length()*3.5)) * zoom)) - movX),
					(int)(((int) (
							(f.y - (f.alto/2) + (tamanyoLetra * 2 )) * zoom)) - movY));
								
			g.setColor(Color.black);
			
			for (int a2 = 0; a2 < f.NumeroClaves(); a2++) {
				Clave clau = (Clave) f.VerClave(a2);
				
				String textoClave;
				textoClave = clau.nombre();

				
				if(!clau.dominio().equals(""))
					textoClave+=": " + clau.dominio();
				
				if(clau.tipo()==0)
					textoClave+=" (PK)";
				
				else if (clau.tipo()==1)
					textoClave+=" (FK)";
				
				else
					textoClave+=" (PK) (FK)";
				
				g.drawString(textoClave,
						((int)((f.x- (f.ancho/2.2)) * zoom)) - movX,
						(int) (altTexto + (((a2 + 1.5) * tamanyoLetra)) * zoom)  - movY);
	
				g.setColor(Color.black);
	
				size=textoClave.length();
				 
				if(size>((f.ancho*zoom) /((2*tamanyoLetra*zoom) /3)) ){
					f.ancho = size * tamanyoLetra * 2 /3;
					this.repaint();
				}
			}
			
			// Separator sits 0.75 line below the last key.
			int linea = (int) (altTexto +
					((int)((0.75+f.NumeroClaves()) * tamanyoLetra)) * zoom);
			
			//pintar la linea que separa las claves y las relaciones
			if(f.NumeroClaves()>0||
					(f.NumeroDatos()>0)||
					(f.NumeroDD()>0))
					g.drawLine(   ((int)((f.x- (f.ancho/2))* zoom)-movX), ((int)((linea  )))-movY,(((int)((f.x + (f.ancho/2))* zoom))-movX), 
							((int)((linea  )))-movY);
			
			// Height check covers keys and data only.
			if((f.alto < (3 * tamanyoLetra + ((f.NumeroClaves()+ 0.5 + f.NumeroDatos()+ 0.75) * tamanyoLetra ))) ){
					f.alto = (int) (3 * tamanyoLetra + ((f.NumeroClaves()+ 0.5 + f.NumeroDatos()+ 0.75) * tamanyoLetra));
					this.repaint();
			}
			
			//pintar las dimensiones degeneradas
			for (int b = 0; b < f.NumeroDD(); b++) {
				DimensionDegenerada Refe = (DimensionDegenerada) f.VerDD(b);
				String texto = Refe.nombre();
				
				if(!Refe.dominio().equals(""))
					texto+=": " + Refe.dominio() ;
							
				texto+="(DD)";
				
				g.drawString(texto,
				((int) ((f.x - ( f.ancho/2.2) ) * zoom)) - movX,
				  (int) (linea + ((1 + b) * tamanyoLetra) * zoom - movY));

				
				g.setColor(Color.black);
				
				if( (size=texto.length())>((f.ancho*zoom) /((2*tamanyoLetra*zoom) /3)) ){
					f.ancho = size * tamanyoLetra * 2 /3;
					this.repaint();
				}
			}

			// Data start below the last DD row.
			linea = (int) (linea + (((int)((f.NumeroDD()) * tamanyoLetra)) * zoom));
			
			//pintar los datos al final
			for (int b = 0; b < f.NumeroDatos(); b++) {
				Dato Refe = (Dato) f.VerDato(b);
				String texto = Refe.nombre();
				
				if(!Refe.dominio().equals(""))
					texto+=": " + Refe.dominio();
				 
				g.drawString(texto,
				((int) ((f.x - (f.ancho/2.2))* zoom) -movX),
				 (int) (linea + 
						(( 1 + b ) * tamanyoLetra) * zoom - movY    ));

				g.setColor(Color.black);
				
				if((size=texto.length())>((f.ancho*zoom) /((2*tamanyoLetra*zoom) /3)) ){
					f.ancho = size * tamanyoLetra * 2 /3;
				
					this.repaint();
				}
			}
		}//for de las figuras de mostrar
	}

	private ActionListener cambiarNombre(final Figura f){		
		return new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		
			JTextField nombrefig = new JTextField();
			nombrefig.addFocusListener(nuevoFocus());
			
			nombrefig.setText(f.nombre);
					
			// 0 is JOptionPane.OK_OPTION; an empty name is ignored.
			if( (JOptionPane.showConfirmDialog(null, new Object[] { "Nombre ",	nombrefig}, "Cambiar nombre figura " + f.nombre,JOptionPane.OK_CANCEL_OPTION)== 0)
				&&!nombrefig.getText().equals("")){
				 
				 //comprobar todos lso nombres de todas las figuras
				 boolean repe=f.NombreRepetido(nombrefig.getText());
				 // The rename happens only when Figura.NombreRepetido reports no clash; otherwise
				 // the name stays without a message.
				 if(!repe){
					 
					f.nombre = nombrefig.getText();
					PanelDeEstrella.this.repaint();
					cambios=true;
				 }
			}
		}};
	}
	
	/**
	 * Each dimension is parsed on its own: a negative or non-numeric value shows an error and
	 * leaves that dimension, while 0 passes the v < 0 test. paint raises any size smaller than the
	 * content again.
	 */
	private ActionListener redimesionar(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JTextField jAlto = new JTextField();
				JTextField jAncho = new JTextField();
				
				String alto = Integer.toString(f.alto);
				String ancho = Integer.toString(f.ancho);
				
				jAlto.setText(alto);
				jAlto.addFocusListener(nuevoFocus());
				
				jAncho.setText(ancho);
				jAncho.addFocusListener(nuevoFocus());
				
				Object[] mensaje = { "Alto ", jAlto, "Ancho ", jAncho};
				
				int res = JOptionPane.showConfirmDialog(null, mensaje,
						"Redimensionar: " + f.nombre,
						JOptionPane.OK_CANCEL_OPTION);
				if (res == JOptionPane.OK_OPTION && !jAlto.getText().equals("")
						&& !jAncho.getText().equals("")) {
					try {
						int v = Integer.parseInt(jAlto.getText());
						if (v < 0) {
							error("Debe introducir un entero mayor que 0");
							jAlto.setText(alto);
						} else
							{f.alto = v;
							cambios=true;}
					} catch (Exception e1) {
						error("Debe introducir un entero mayor que 0");
						jAlto.setText(alto);
					}
					try {
						int v = Integer.parseInt(jAncho.getText());
						if (v < 0) {
							error("Debe introducir un entero mayor que 0");
							jAncho.setText(ancho);
						}else {
							f.ancho = v;
							cambios=true;
						}
					} catch (Exception e1) {
						error("Debe introducir un entero mayor que 0");
						jAncho.setText(ancho);
					}
				}
	
				PanelDeEstrella.this.repaint();
			}
		};
	}
	
	/**
	 * With the table menu none of the part flags is set, so borrarAlgo deletes the whole selected
	 * table.
	 */
	class eliminarFigura implements ActionListener {
		public void actionPerformed(ActionEvent evt) {				
			
			PanelDeEstrella.this.borrarAlgo();
						
			PanelDeEstrella.this.repaint();
			cambios=true;
		}
	}
	
	
	/**
	 * Toggles attribute hiding for this table, turns off name-only, and shrinks it to 1x1 so paint
	 * rebuilds its size.
	 */
	private ActionListener ocultarMostrarAtributos(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.cambiarOcultacionAtributos();
				f.cambiarMostrarSoloNombre(false);
				
				f.alto=1;
				f.ancho=1;
				cambios=true;
				
				PanelDeEstrella.this.repaint();
			}};
	}
	
	/**
	 * Toggles name-only for this table and shows its attributes again, shrinking it so paint
	 * rebuilds its size.
	 */
	private ActionListener ocultarMostrarTablaCompleta(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.cambiarMostrarSoloNombre();
				f.cambiarOcultacionAtributos(false);
				
				f.alto=1;
				f.ancho=1;
				cambios=true;
				
				PanelDeEstrella.this.repaint();
			}};
	}
	
	/**
	 * These listeners only open the creation windows; they neither set cambios nor repaint here.
	 */
	private ActionListener agnadirClave(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new VCrearClave(null,f,true,"");
			}};
	}

	private ActionListener agnadirElementos(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new VCrearElementos(null,f,true);
			}};
	}

	private ActionListener agnadirDD(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new VCrearDD(null,f);
			}};
	}

	private ActionListener agnadirDato(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				 new VCrearDato(null,f);
			}};
	}
	
	
	/**
	 * After editing, all part indices are reset so no entry stays red.
	 */
	private ActionListener modificarClave(final Figura f,final Clave c){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new VModificarClave(null,f,c);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
			}};
	}
	
	/**
	 * Converting a key removes every connector that used it.
	 */
	private ActionListener convertirClaveADato(final Figura f, final Clave c){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirClaveADato(c);
				
				ConectorEstrella.eliminarConector(f,c);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	/**
	 * Converting a key to a DD removes its connectors too.
	 */
	private ActionListener convertirClaveADD(final Figura f, final Clave c){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirClaveADD(c);
				
				ConectorEstrella.eliminarConector(f,c);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	/**
	 * DD and data swap only inside the table; no connector is touched.
	 */
	private ActionListener convertirDDADato(final Figura f, final DimensionDegenerada d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDDADato(d);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	private ActionListener convertirDatoADD(final Figura f, final Dato d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDatoADD(d);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}

	/**
	 * Refused when variasPKTDimension is off and the table is not a fact table and either already
	 * has a primary key or is not a dimension table; so fact tables always accept, dimension
	 * tables accept while they have no primary key. cambios is set only on success.
	 */
	private ActionListener convertirDatoAPrimaria(final Figura f, final Dato d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				//en el caso de las figuras solo se permite una clave primaria a
				//menos que sea tabla dimension
				if(!VPrincipal.Preferencias.variasPKTDimension && (f.hayClavePrimaria||f.tipoFigura()!=11)
					&&  (f.tipoFigura()!=10)
				)
					error("La tabla ya tiene una clave primaria, no puede agnadir otra");
				else{
					f.convertirDatoAPrimaria(d);
					cambios=true;
				}
				
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();	
			}};
	}
	
	
	/**
	 * No primary-key count check is made for DDs here.
	 */
	private ActionListener convertirDDAPrimaria(final Figura f, final DimensionDegenerada d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDDAPrimaria(d);
				
				cambios=true;
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
			}};
	}
	
	/**
	 * The foreign-key conversions update cambios and indices like the others; no connector is
	 * created.
	 */
	private ActionListener convertirDatoAAjena(final Figura f, final Dato d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDatoAAjena(d);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	private ActionListener convertirDDAAjena(final Figura f, final DimensionDegenerada d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDDAAjena(d);

				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	private ActionListener convertirDatoAPriAj(final Figura f, final Dato d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDatoAPriAj(d);

				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	private ActionListener convertirDDAPriAj(final Figura f, final DimensionDegenerada d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.convertirDDAPriAj(d);

				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.indiceDato=-1;
				PanelDeEstrella.this.indiceDD=-1;
				PanelDeEstrella.this.indiceElemento =-1;
				
				PanelDeEstrella.this.repaint();
				cambios=true;
			}};
	}
	
	/**
	 * The key and then its connectors are removed only after OK in the confirmation dialog.
	 */
	private ActionListener eliminarClave(final Figura f,final Clave c){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {			
				if( (JOptionPane.showConfirmDialog(null, new Object[] { "Eliminar clave "  + c.nombre() },	"Eliminar clave",JOptionPane.OK_CANCEL_OPTION) == 0) ){
					
					f.eliminarClave(c);
					
					//eliminar los conectores q esten relacionados con esta clave
					ConectorEstrella.eliminarConector(f,c);
					
					PanelDeEstrella.this.repaint();
					
					PanelDeEstrella.this.indiceClave=-1;
					cambios=true;
				}
		}};
	}
	
	/**
	 * Shows name and role, the domain when Dominio.VerDominio finds it, and one line per
	 * restriction with the linked table's name and key.
	 */
	private ActionListener infoClave(Figura f, final Clave c){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Dominio d = (Dominio)Dominio.VerDominio(c.dominio());
				Figura f;
				
				String linea1;
				linea1 = c.nombre() + " - " + c.devolverTipo();
				
				String linea2;
				linea2 = "Dominio";
				if (d != null) 
					linea2 += ": " + d.nombre +" tipo: " + d.tipo;
											
				String linea3 = "";
				
				if (c.restriccionesSize() > 0)
					linea3+="RELACIONADA CON: (Figura, Clave)\n";
				
				for (int e = 0; e < c.restriccionesSize(); e++) {
					Restriccion res = (Restriccion) c.restriccionAt(e); 
					// The local f hides the parameter; each restriction's table is looked up by
					// its id.
					f = (Figura) Figura.VerFiguraId(res.id()); 
					
					linea3 += f.nombre() + ", " + res.nombre()+"\n";
				}				
				
				JOptionPane.showMessageDialog(null, new Object[] { linea1, linea2, linea3}, c.nombre(),JOptionPane.INFORMATION_MESSAGE);
				
				PanelDeEstrella.this.indiceClave=-1;
				PanelDeEstrella.this.repaint();
			}};
	}
	
	/**
	 * The label is "Hecho" for fact tables and "Atributo" otherwise; an unknown domain shows just
	 * "Dominio".
	 */
	private ActionListener infoDato(final Figura f, final Dato d) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Dominio dom = (Dominio) Dominio.VerDominio(d.dominio());

				String linea1;

				if (f.tipo == 10)
					linea1 = "Hecho: " + d.nombre();

				else
					linea1 = "Atributo: " + d.nombre();

				String linea2;
				linea2 = "Dominio";
				if (dom != null)
					linea2 += ": " + dom.nombre() + " tipo: " + dom.tipo();

				JOptionPane.showMessageDialog(null, new Object[] { linea1,
						linea2 }, d.nombre(), JOptionPane.INFORMATION_MESSAGE);
			}
		};
	}
	
	
	private ActionListener infoDD(Figura f, final DimensionDegenerada d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Dominio dom = (Dominio)Dominio.VerDominio(d.dominio());
				
				String linea1;
				linea1 = "Dimension Degenerada: " + d.nombre();
				
				String linea2;
				linea2 = "Dominio";
				if (dom != null) 
					linea2 += ": " + dom.nombre() +  " tipo: " +dom.tipo();
					
				JOptionPane.showMessageDialog(null, new Object[] { linea1, linea2 }, d.nombre(),JOptionPane.INFORMATION_MESSAGE);
			}};
	}
	
	/**
	 * Removal happens only after OK in the confirmation dialog.
	 */
	private ActionListener eliminarDato(final Figura f, final Dato a){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if( (JOptionPane.showConfirmDialog(null, new Object[] { "Eliminar dato "  + a.nombre() },	"Eliminar dato",JOptionPane.OK_CANCEL_OPTION) == 0)){
					
					f.eliminarDato(a);
					
					PanelDeEstrella.this.indiceDato=-1;

					PanelDeEstrella.this.repaint();
					cambios=true;
				}
		}};
	}
	
	private ActionListener eliminarDD(final Figura f, final DimensionDegenerada a){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if( (JOptionPane.showConfirmDialog(null, new Object[] { "Eliminar dimension degenerada "  + a.nombre() },	"Eliminar dimension degenerada",JOptionPane.OK_CANCEL_OPTION) == 0) ){
					
					f.eliminarDD(a);
					
					PanelDeEstrella.this.indiceDD=-1;

					PanelDeEstrella.this.repaint();
					cambios=true;
				}
		}};
	}
	
	private ActionListener modificarDato(final Figura f,final Dato a){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new VModificarDato(null,f,a);  
			}};
	}
	
	private ActionListener modificarDD(final Figura f,final DimensionDegenerada d){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new VModificarDD(null,f,d);  
			}};
	}
	
	
	/**
	 * Shrinks to 1x1; paint then widens to the longest text at 2/3 tamanyoLetra per character and
	 * raises the height to fit the rows, which fits the table to its content.
	 */
	private ActionListener ajustarContenido(final Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				f.alto=1;
				f.ancho=1;
				PanelDeEstrella.this.repaint();
				PanelDeEstrella.cambios=true;
			}};
	}
	
	/**
	 * Same copy as Ctrl+C; the menu's Copy acts on the selection that was right-clicked.
	 */
	class copiar implements ActionListener {
		
		public void actionPerformed(ActionEvent evt) {
			PanelDeEstrella.this.copiarFigura();
		}
	}
	
	
	/**
	 * Only arms placement; the table is added on the next left press.
	 */
	private ActionListener agregarTHechos() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				prueba = new Figura(10);
			}
		};
	}
	
	private ActionListener agregarTDimension() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				prueba = new Figura(11);
			}
		};
	}
	
	//ocultar los atributos de todas las tablas (a la vez)
	private ActionListener ocultarMostrarAtributosTablas(){
		// Flips the global flag, copies the new value to every table and shrinks them so paint
		// resizes them.
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelDeEstrella.ocultarAtributosTablas = !PanelDeEstrella.ocultarAtributosTablas ;
				
				//apuntar el valors en todas las figuras
				Figura ff;
				for(int n=0;n < Figura.numeroDeFiguras(); n++){
					ff = (Figura) Figura.VerFigura(n);
					if(!ocultarAtributosTablas)
						ff.cambiarOcultacionAtributos(false);
					else
						ff.cambiarOcultacionAtributos(true);
					
					ff.alto=1;
					ff.ancho=1;
				}

				PanelDeEstrella.this.repaint();
				cambios=true;
			}
		};
	}
	
	/**
	 * Flips the simplified view and shrinks every table so it is resized to the shorter or longer
	 * text.
	 */
	private ActionListener simplificarRepresentacion(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelDeEstrella.vistaSimplificada =  !PanelDeEstrella.vistaSimplificada;
				
				//ajustar todas las figuras al hacerlas mas pequenyas
				Figura ff;
				for(int n=0;n < Figura.numeroDeFiguras(); n++){
					ff = (Figura) Figura.VerFigura(n);
					
					ff.alto=1;
					ff.ancho=1;
				}

				PanelDeEstrella.this.repaint();
				cambios=true;
			}
		};
	}
	
	/**
	 * Same fit as ajustarContenido applied to every table.
	 */
	private ActionListener ajustarContenidoTablas(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Figura ff;
				
				for(int n=0;n < Figura.numeroDeFiguras(); n++){
					ff = (Figura) Figura.VerFigura(n);
					
					ff.alto=1;
					ff.ancho=1;
				}
				PanelDeEstrella.this.repaint();
				cambios=true;
			}
		};
	}
	
	private ActionListener seleccionarTodasTablas(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				seleccionarTodo();
			}
		};
	}
		
	private ActionListener pegarAlgo(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelDeEstrella.this.pegarFigura();
				PanelDeEstrella.this.repaint();
			}
		};
	}
	
	/**
	 * Arms connector drawing; cursorTipo is set directly, and mouseMoved applies the crosshair on
	 * the next movement.
	 */
	private ActionListener agregarConector() {
		return new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			prueba = new Figura(6);
			cursorTipo = CRUZ;
			}
		};
	}
	
	/**
	 * The index is reset before the editor opens so the element is no longer red.
	 */
	private ActionListener modificarElemento(final Figura f,final String s){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelDeEstrella.this.indiceElemento =-1;
				
				new VModificarElemento(null,f,s);
				
				PanelDeEstrella.this.repaint();
			}
		};
	}
	
	/**
	 * Reads indiceElemento when the item is chosen, i.e. the index set by the click that opened
	 * the menu.
	 */
	private ActionListener eliminarElemento(Figura f){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				f.eliminarElementoIndex(indiceElemento);
				
				indiceElemento = -1;
				
				cambios=true;
				
				PanelDeEstrella.this.repaint();
			}
		};
	}
	
	/**
	 * The pixel position of the right click is captured when the menu is built and passed to the
	 * connector.
	 */
	private ActionListener eliminarPunto(ConectorEstrella c1,int x,int y){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				c1.eliminarPunto(x,y);
				
				cambios=true;
				
				PanelDeEstrella.this.repaint();
			}
		};
	}
	
	/**
	 * Same captured position is used to insert a new bend point.
	 */
	private ActionListener agregarPunto(ConectorEstrella c1,int x,int y){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				c1.agregarPunto(x,y);
				
				cambios=true;
				
				PanelDeEstrella.this.repaint();
			}
		};
	}
	
	
	// - ---------------------------------------------------------
	// devuelve las variables del panel a su estado inicial
	public static void reiniciarVariables(){
		// Returns the listed static fields to their declared values, clears the placement, copy
		// and selection state, and re-enables the fact-table toolbar button.
		prueba = null;

		//variables para las copias
		copia = null;
		copias = new Vector(); 
		numeroDeCopia=0;
		
		//variables del panel de edor
		seleccionados = new Vector(); //array que guarda si hay varios seleccionados
		seleccionadosC = new Vector(); //array que guarda si hay varias cruces seleccionadas
		seleccionado = -1;
		seleccionadoEsFigura = false;
		posAntX = -1;
		posAntY = -1;
		
		puntosIntermedios = new Vector(); //los puntos por los que pasa el "conector" 
		zoom = 1.0;//zoom
		
		cursorTipo = 0;
		margen = 15;
		
		margenImpresion = 72;
		tamanyoLetra = 12;
		movidoX=0;
		movidoY=0;
		movidoXinicial=0;
		movidoYinicial=0;
		tamagnoCirculo = 5;
		dobleClick = false; //para saber si el proximo click sera el primero, segundo, etc..
		cambios= false; //para saber si hay algun cambio sin guardar
		seleccionando=false;
		moviendo=false;
		moviendoX=-1;
		moviendoY=-1;
		seleccionandoXo=-1;
		seleccionandoYo=-1;
		seleccionandoXd=-1;
		seleccionandoYd=-1;
		figurasSeguidas=false;
		
		index = -1;
		
		esClave = false; //para saber si el click fue en una clave la tabla y su indice
		//para la tabla de hechos
		hayTHechos= false;
				
		
		esDato = false;	
		claveSeleccionada=null; //clave que se ha seleccionado haciendo click encima
		datoSeleccionado=null; //Dato seleccionado haciendo click encima	

		GUIBarrasHerramientas.habilitarTablaHechos(true);
		
		vistaSimplificada = false;
		ocultarAtributosTablas = false;
		mostrarSoloNombreTablas = false;
	}
	
	/**
	 * An interruption ends the wait early without any message.
	 */
	public void esperarMiliSeg(int miliseg){
		try {Thread.sleep(miliseg);
		} catch (Exception f) {}
	}
	
	/**
	 * Modal error dialog, then repaint so red marks reflect any reset done by the caller.
	 */
	public void error(String s) {
		JOptionPane.showMessageDialog(null, s, "Error",
				JOptionPane.ERROR_MESSAGE);
		this.repaint();
	}
	
	/**
	 * Abandons connector drawing. Keys created only for it are deleted first, since that needs
	 * fOrigen and fDestino before they are cleared. Runs after every failure and, through esperar,
	 * after every success.
	 */
	public void resetIndicesConector(){
		
		if(claOrigenCreado)
			fOrigen.eliminarClave(claOrigen);
	
		if(claDestinoCreado)
			fDestino.eliminarClave(claDestino);
		
		// Clearing prueba leaves connector mode; the cursor goes back to the arrow.
		prueba = null;
		
		claDestino= null;
		claOrigen=null;
		
		fOrigen=null;
		fDestino=null;
		
		cursor(FLECHA);
		 idOrigen = -1; idDestino = -1; claveOrigen = ""; claveDestino = "";
		claOrigenCreado=false; claDestinoCreado=false;
		esperar=false;
		this.repaint();
		
		// Set after repaint() has only scheduled painting, so that paint still sees -1.
		index=-1;
	}
	
	/**
	 * Static entry points that let other classes set the connector ends; mousePressed reads
	 * claOrigen and claDestino right after constructing the choice windows.
	 */
	public static void asignarClaveOrigenConector(Clave c){
		PanelDeEstrella.claOrigen=c;
	}
	
	public static void asignarClaveDestinoConector(Clave c){
		PanelDeEstrella.claDestino=c;
	}
	
	//metodos para zoom 
	public static void disminuirZoom(){

		// Steps down by 0.05 by matching exact literal values from 2.2 to 0.4, e.g. 1.0 becomes
		// 0.95; any value outside the list, such as 0.35 or 2.25, stays unchanged. The wheel only
		// calls this above 0.5.
		if(zoom==(double)2.2)
			zoom=2.15;
		else if(zoom==2.15)
			zoom=2.1;
		else if(zoom==2.1)
			zoom=2.05;
		else if(zoom==2.05)
			zoom=2.0;		
		else if(zoom==2.0)
			zoom=1.95;
		else if(zoom==1.95)
			zoom=1.9;
		else if(zoom==1.9)
			zoom=1.85;
		else if(zoom==1.85)
			zoom=1.8;
		else if(zoom==1.80)
			zoom=1.75;
		else if(zoom==1.75)
			zoom=1.7;
		else if(zoom==1.7)
			zoom=1.65;
		else if(zoom==1.65)
			zoom=1.6;
		else if(zoom==1.6)
			zoom=1.55;
		else if(zoom==1.55)
			zoom=1.5;		
		else if(zoom==1.5)
			zoom=1.45;
		else if(zoom==1.45)
			zoom=1.4;
		else if(zoom==1.4)
			zoom=1.35;
		else if(zoom==1.35)
			zoom=1.3;	
		else if(zoom==1.3)
			zoom=1.25;
		else if(zoom==1.25)
			zoom=1.2;
		else if(zoom==1.2)
			zoom=1.15;	
		else if(zoom==1.15)
			zoom=1.1;	
		else if(zoom==1.1)
			zoom=1.05;			
		else if(zoom==1.05)
			zoom=1.0;			
		else if(zoom==1.0)
			zoom=0.95;			
		else if(zoom==0.95)
			zoom=0.9;					
		else if(zoom==0.9)
			zoom=0.85;			
		else if(zoom==0.85)
			zoom=0.8;					
		else if(zoom==0.8)
			zoom=0.75;			
		else if(zoom==0.75)
			zoom=0.7;			
		else if(zoom==0.7)
			zoom=0.65;			
		else if(zoom==0.65)
			zoom=0.6;		
		else if(zoom==0.6)
			zoom=0.55;
		else if(zoom==0.55)
			zoom=0.5;
		else if(zoom==0.5)
			zoom=0.45;	
		else if(zoom==0.45)
			zoom=0.4;	
		else if(zoom==0.4)
			zoom=0.35;	
	}
	
	public static void aumentarZoom(){

		// Mirror chain upward from 0.4 to 2.25; 2 and 1 compare equal to 2.0 and 1.0, so every
		// value disminuirZoom sets is matched here. The wheel only calls this below 2.2.
		if(zoom==(double)2.2)
			zoom=2.25;
		else if(zoom==2.15)
			zoom=2.20;
		else if(zoom==2.1)
			zoom=2.15;
		else if(zoom==2.05)
			zoom=2.1;		
		else if(zoom==2)
			zoom=2.05;
		else if(zoom==1.95)
			zoom=2.0;
		else if(zoom==1.9)
			zoom=1.95;
		else if(zoom==1.85)
			zoom=1.9;
		else if(zoom==1.8)
			zoom=1.85;
		else if(zoom==1.75)
			zoom=1.8;
		else if(zoom==1.7)
			zoom=1.75;
		else if(zoom==1.65)
			zoom=1.7;
		else if(zoom==1.6)
			zoom=1.65;
		else if(zoom==1.55)
			zoom=1.6;
		else if(zoom==1.5)
			zoom=1.55;		
		else if(zoom==1.45)
			zoom=1.5;
		else if(zoom==1.4)
			zoom=1.45;
		else if(zoom==1.35)
			zoom=1.4;
		else if(zoom==1.3)
			zoom=1.35;	
		else if(zoom==1.25)
			zoom=1.3;
		else if(zoom==1.2)
			zoom=1.25;	
		else if(zoom==1.15)
			zoom=1.2;		
		else if(zoom==1.1)
			zoom=1.15;		
		else if(zoom==1.05)
			zoom=1.10;		
		else if(zoom==1)
			zoom=1.05;		
		else if(zoom==0.95)
			zoom=1.00;						
		else if(zoom==0.9)
			zoom=0.95;				
		else if(zoom==0.85)
			zoom=0.9;						
		else if(zoom==0.8)
			zoom=0.85;				
		else if(zoom==0.75)
			zoom=0.8;				
		else if(zoom==0.7)
			zoom=0.75;				
		else if(zoom==0.65)
			zoom=0.7;			
		else if(zoom==0.6)
			zoom=0.65;		
		else if(zoom==0.55)
			zoom=0.6;		
		else if(zoom==0.5)
			zoom=0.55;		
		else if(zoom==0.45)
			zoom=0.5;
		else if(zoom==0.4)
			zoom=0.45;
	}

	//para seleccionar el contenido de los inputs
	private FocusListener nuevoFocus() {
		// Selecting all text when a dialog field gains focus lets typing replace the prefilled
		// value.
		return new FocusListener() {
				public void focusLost(FocusEvent e) {}
				
				public void focusGained(FocusEvent e) {
					JTextField tf = (JTextField) e.getSource();
					tf.selectAll();
			}
		};
	}
	
}
