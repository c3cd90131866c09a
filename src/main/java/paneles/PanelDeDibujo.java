/*
 * Draws and edits a diagram on a Swing panel. Figures and the connectors between them come from
 * the static stores in Figura and Conector and are drawn in paint with a shared zoom and pan
 * offset; the mouse, wheel and key handlers change them. All editing state lives in public static
 * fields, so other windows and toolbars read and reset it directly: the armed tool in prueba, the
 * single selection in seleccionado and its flags, the group vectors, pan, zoom and the pending
 * exclusion. Model coordinates map to the screen as (model - movido) * zoom, and handlers invert
 * that before hit-testing or storing positions. guardarImagen renders the same model at zoom 1
 * without selection marks, and paint2 draws a finished image at the print margin.
 */
package paneles;

import gui.GUIBarrasHerramientas;
import gui.GUIBoton;

import welbeVan.Archivo;
import welbeVan.Cadena;
import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.Icono;
import welbeVan.ImageUtils;
import welbeVan.LineaDoble;
import welbeVan.Notacion;
import welbeVan.Punto;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ventanas.VAgregacion;
import ventanas.VCardinalidades;
import ventanas.VConfigFigura;
import ventanas.VPrincipal;
import ventanas.VSalir;

/**
 * The panel implements all four listener interfaces itself, so one instance both receives the
 * input and holds the behaviour that reacts to it; the constructor attaches the listeners.
 */
public class PanelDeDibujo extends JPanel implements MouseListener, MouseMotionListener, KeyListener, MouseWheelListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Raw key codes compared with KeyEvent.getKeyCode in keyPressed; the letter codes act only
	 * when Control is held.
	 */
	private static final int TECLA_ARRIBA = 38;
	private static final int TECLA_ABAJO = 40;
	private static final int TECLA_IZQUIERDA = 37;
	private static final int TECLA_DERECHA = 39;
	private static final int TECLA_SUPR = 127;
	private static final int TECLA_BACK = 8;
	private static final int TECLA_ESC = 27;
	private static final int TECLA_A = 65;
	private static final int TECLA_C = 67;
	private static final int TECLA_G = 71;
	private static final int TECLA_N = 78;
	private static final int TECLA_P = 80;
	private static final int TECLA_V = 86;
	private static final int TECLA_S = 83;
	private static final int TECLA_ENTER = 10;

	/**
	 * Cursor modes kept in cursorTipo; these and MANO and MOVER are predefined AWT cursor types
	 * that cursor() passes straight to Cursor.getPredefinedCursor.
	 */
	final public static int CRUZ = Cursor.CROSSHAIR_CURSOR;
	final public static int FLECHA = Cursor.DEFAULT_CURSOR;
	final public static int TEXTO = Cursor.TEXT_CURSOR;
	final public static int RELOJ = Cursor.WAIT_CURSOR;

	final public static int MANO = Cursor.HAND_CURSOR;
	final public static int MOVER = Cursor.MOVE_CURSOR;
	/**
	 * Custom cursor modes: cursor() catches these four values and loads an image for each before
	 * its predefined fallback, and mousePressed dispatches on them to start a pan, add an
	 * aggregation box or build an exclusion.
	 */
	final public static int CLAVE = 9;
	final public static int MANO2 = 8;
	final public static int AGREGACION = 10;
	final public static int EXCLUSIVA = 11;

	/**
	 * Armed tool, shown as a preview that follows the pointer, with x and y in snapped screen
	 * pixels; null means no tool is armed. After a VCardinalidades dialog closes, a non-null
	 * prueba instead carries the dialog's answer in nombre and aux.
	 */
	public static Figura prueba;
	/**
	 * Single copied figure, holding only its type and name, which pegarFigura uses when copias is
	 * empty.
	 */
	public static Figura copia = null;
	/**
	 * Copied group; pegarFigura keeps each member's offset from the first entry.
	 */
	public static Vector copias = new Vector();
	/**
	 * Number of pastes since the last copy; it sets the 15-unit cascade offset and the number in
	 * the generated name.
	 */
	public static int numeroDeCopia = 0;
	/**
	 * Group selection of figures, filled by the rubber band, by select-all or by a paste.
	 */
	public static Vector seleccionados = new Vector();
	/**
	 * Connectors of the group; only these have their bend points moved along with the group.
	 */
	public static Vector seleccionadosC = new Vector();
	/**
	 * Identifiers, boxed as Integer, of the connectors picked for an exclusion under construction,
	 * all starting at the figure in entidadExclusiva.
	 */
	public static Vector vConectoresExclusivos = new Vector();
	/**
	 * Index of the single selected item, or -1 for none. It indexes figures when
	 * seleccionadoEsFigura is set and connectors otherwise; while a connector is being drawn it
	 * holds the origin figure's index.
	 */
	public static int seleccionado = -1;
	/**
	 * These flags tell which part of a selected connector is meant: the line itself, a cardinality
	 * label or the role text.
	 */
	public static boolean seleccionadoEsFigura;
	public static boolean seleccionadoEsCardinalidad;
	public static boolean seleccionadoEsRol;
	/**
	 * Last grid position of a drag, in model units; -1 means no move is armed, and mouseReleased
	 * resets both to -1.
	 */
	public static int posAntX = -1;
	public static int posAntY = -1;
	/**
	 * Bend points of the connector being drawn, in model units, in the order they were clicked.
	 */
	public static Vector puntosIntermedios = new Vector();
	/**
	 * Scale factor applied to every drawn model coordinate; the zoom methods change it in steps of
	 * 0.05.
	 */
	public static double zoom = 1;
	/**
	 * Current cursor mode, read by the mouse handlers to decide what a press does.
	 */
	public static int cursorTipo = FLECHA;
        
	/**
	 * Offset of the paper outline in model units; guardarImagen subtracts it from every
	 * coordinate, and the figure preview is hidden while the pointer is above it.
	 */
	public static int margen = 15;
	/**
	 * Margin in pixels at which paint2 places a printed image on both axes.
	 */
	public static int margenImpresion = 72;
	/**
	 * Base font size; it also drives text width estimates, at two thirds of it per character.
	 */
	public static int tamagnoLetra = 12;
	/**
	 * Pan offset in model units, subtracted from every coordinate before zoom is applied.
	 */
	public static int movidoX = 0;
	public static int movidoY = 0;
	/**
	 * Pan offset at the moment the current pan drag began, so the drag can be measured from it.
	 */
	public static int movidoXinicial = 0;
	public static int movidoYinicial = 0;
	/**
	 * Diameter of the optional-connector circle in model units.
	 */
	public static int tamagnoCirculo = 5;
	/**
	 * Set by the first of two clicks on the same selected item; the second click then opens its
	 * editor.
	 */
	public static boolean dobleClick = false;
	/**
	 * Unsaved-change flag; while it is set, the New, Open and Exit shortcuts go through VSalir
	 * instead of acting at once.
	 */
	public static boolean cambios = false;

	/**
	 * True while a rubber-band selection is being dragged.
	 */
	public static boolean seleccionando = false;
	/**
	 * True during a pan drag started with the MANO2 cursor.
	 */
	public static boolean moviendo = false;
	/**
	 * Screen point where the pan drag began.
	 */
	public static int moviendoX = -1;
	public static int moviendoY = -1;
	/**
	 * Rubber-band corners in raw screen pixels: the origin is the press point and the destination
	 * follows the pointer.
	 */
	public static int seleccionandoXo = -1;
	public static int seleccionandoYo = -1;
	public static int seleccionandoXd = -1;
	public static int seleccionandoYd = -1;
	/**
	 * When set, placing a figure or finishing a connector keeps the same tool armed for the next
	 * one.
	 */
	public static boolean figurasSeguidas = false;
	/**
	 * Chooses which label of a connector is selected or dragged: true for the single label at
	 * posCardinalidad2, false for the (min,max) pair at posCardinalidad.
	 */
	public static boolean cardinalidadRazon = false;

	/**
	 * Identifier of the figure that every connector in the pending exclusion starts from, or -1
	 * when no exclusion is being built.
	 */
	private static int entidadExclusiva = -1;

	/**
	 * Role menu shown when a selected connector is right-clicked.
	 */
	public JPopupMenu popup;

	/**
	 * Registers itself as mouse, motion, wheel and key listener. Key events arrive only while the
	 * panel holds focus, which is why the mouse handlers request it.
	 */
	public PanelDeDibujo() {
		super();
		setBackground(Color.white);
               
		addMouseMotionListener(this);
		addMouseListener(this);
		addMouseWheelListener(this);
		addKeyListener(this);

               
		}

	public void Activar() {

	}

	/**
	 * Redraws everything in a fixed layer order: paper outline, rubber band, armed-tool preview,
	 * connectors touching a type 9 figure, type 9 boxes, the remaining connectors with their
	 * labels, other figures, then the group selection boxes. Later layers paint over earlier ones,
	 * which is how icons hide connector ends.
	 */
	public void paint(Graphics g1) {
		Graphics2D g2;
		Conector conector;
		Figura otraFigura = null;
		int i, j;
		Punto ultimoPunto, siguientePunto;
		boolean doble;
		int ox, oy;
		int ox2, oy2;

		// The pan offset is converted to pixels once here. Every model coordinate is drawn as
		// model * zoom minus this value; for example x 100, movidoX 20 and zoom 1.5 give 150 - 30
		// = 120.
		int moviXZoom = (int) (movidoX * zoom);
		int moviYZoom = (int) (movidoY * zoom);

		// Dibujar el fondo del panel
		super.paint(g1);
		g2 = (Graphics2D) g1;
		Stroke lineaNormal, lineaPuntos;
		lineaNormal = g2.getStroke();
		// Dash pattern of 6 units on and 6 off with phase 2; it is reused for the paper outline
		// and for connectors whose destination is derived.
		float[] puntos = { 6, 6 };
		lineaPuntos = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1, puntos, 2);

		// Dibujar el papel
		g2.setStroke(lineaPuntos);
		// The paper rectangle takes its size from the preferences in model units, so it scales and
		// pans with the drawing.
		if (VPrincipal.Preferencias.mostrarRectangulo) {
			g1.setColor(Color.GRAY);
			g1.drawRect((int) (margen * zoom) - moviXZoom, (int) (margen * zoom) - moviYZoom, (int) (VPrincipal.Preferencias.tamagnoX * zoom), (int) (VPrincipal.Preferencias.tamagnoY * zoom));
		}
		g2.setStroke(lineaNormal);

		// The rubber band is stored as raw screen points, so it is drawn without zoom or pan. The
		// corners are sorted because drawRect needs a positive width; for example Xo 50 and Xd 20
		// give x 20 and width 30.
		if (seleccionando) {
			int x, y, ancho, alto;
			g1.setColor(Color.RED);

			if (seleccionandoXo < seleccionandoXd) {
				x = seleccionandoXo;
				ancho = seleccionandoXd - seleccionandoXo;
			}
			else {
				x = seleccionandoXd;
				ancho = seleccionandoXo - seleccionandoXd;
			}

			if (seleccionandoYo < seleccionandoYd) {
				y = seleccionandoYo;
				alto = seleccionandoYd - seleccionandoYo;
			}
			else {
				y = seleccionandoYd;
				alto = seleccionandoYo - seleccionandoYd;
			}

			g1.drawRect(x, y, ancho, alto);
		}

		// Base font scaled by zoom; bold labels below switch temporarily and then restore it.
		g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom)));
		
		if (prueba != null) {
			// Dibujar las líneas de la figura que sostiene el ratón
			if (seleccionado != -1) {
				// While a connector is being drawn, seleccionado holds the origin figure's index.
				// The rubber line runs from that figure's centre through each stored bend point,
				// which are in model units and so are zoomed and panned.
				Figura auxrelacion1 = (Figura) Figura.VerFigura(seleccionado);
				g1.setColor(Color.black);
				ox = (int) (auxrelacion1.x * zoom);
				oy = (int) (auxrelacion1.y * zoom);
				for (i = 0; i < puntosIntermedios.size(); i++) {
					ultimoPunto = (Punto) puntosIntermedios.elementAt(i);
					g1.drawLine(ox - moviXZoom, oy - moviYZoom, (int) (ultimoPunto.x * zoom) - moviXZoom, (int) (ultimoPunto.y * zoom) - moviYZoom);
					ox = (int) (ultimoPunto.x * zoom);
					oy = (int) (ultimoPunto.y * zoom);
				}
				
				// prueba.x and prueba.y are already screen pixels from mouseMoved, so the last
				// segment to the pointer uses them unscaled.
				g1.drawLine(prueba.x, prueba.y, ox - moviXZoom, oy - moviYZoom);
			}
			
			// Dibujar la figura que sostiene el ratón
			if (prueba.tipo != 6 && prueba.tipo != 7 && prueba.y > margen)
				g1.drawImage(ImageUtils.loadBufferedImage(prueba.icono()), prueba.x - (int) ((prueba.ancho / 2) * zoom), prueba.y - (int) ((prueba.alto / 2) * zoom), (int) (prueba.ancho * zoom), (int) (prueba.alto * zoom), this);
		}

		// Dibujar las uniones de las figuras
		for (i = 0; i < Conector.numeroDeConectores(); i++) {
			// The first pass covers only connectors with a type 9 end. They are drawn before the
			// type 9 boxes, so each box's white fill covers the stretch of line from the box
			// centre out to its edge.
			conector = (Conector) Conector.VerConector(i);

			// VerFiguraId looks a figure up by identifier, while VerFigura takes a list index;
			// connectors store identifiers in origen and destino.
			if (((Figura) Figura.VerFiguraId(conector.origen)).tipo == 9
					|| ((Figura) Figura.VerFiguraId(conector.destino)).tipo == 9) {
				// Si une una agregación
				g1.setColor(Color.black);
				g2.setStroke(lineaNormal);

				// Buscar las figuras a la que está unido el conector
				ox = ((Figura) Figura.VerFiguraId(conector.origen)).x;
				oy = ((Figura) Figura.VerFiguraId(conector.origen)).y;
				ox2 = ((Figura) Figura.VerFiguraId(conector.destino)).x;
				oy2 = ((Figura) Figura.VerFiguraId(conector.destino)).y;

				// Si la figura está seleccionada cambiamos el color del texto.
				if (seleccionado == i && prueba == null && !seleccionadoEsFigura && !seleccionadoEsCardinalidad)
					g1.setColor(Color.red);

				// Dibujar las líneas
				doble = conector.doble();
				// Each bend point closes one segment and becomes the start of the next; after the
				// loop, ox and oy hold the last bend point, so the final segment can reach the
				// destination centre.
				for (j = 0; j < conector.numeroDePuntos(); j++) {
					siguientePunto = conector.VerPunto(j);

					if (doble) {
						// For a double connector, LineaDoble yields two parallel segments (ox1 to
						// dx1 and ox2 to dx2) in model units, and each is then scaled and panned
						// like a single line.
						LineaDoble ld = new LineaDoble(new Punto(ox, oy), siguientePunto);

						g1.drawLine((int) (ld.ox1 * zoom) - moviXZoom, (int) (ld.oy1 * zoom) - moviYZoom, (int) (ld.dx1 * zoom) - moviXZoom, (int) (ld.dy1 * zoom) - moviYZoom);
						g1.drawLine((int) (ld.ox2 * zoom) - moviXZoom, (int) (ld.oy2 * zoom) - moviYZoom, (int) (ld.dx2 * zoom) - moviXZoom, (int) (ld.dy2 * zoom) - moviYZoom);
					}
					else
						g1.drawLine((int) (ox * zoom) - moviXZoom, (int) (oy * zoom) - moviYZoom, (int) (siguientePunto.x * zoom) - moviXZoom, (int) (siguientePunto.y * zoom) - moviYZoom);

					ox = siguientePunto.x;
					oy = siguientePunto.y;
				}

				g1.drawLine((int) (ox * zoom) - moviXZoom, (int) (oy * zoom) - moviYZoom, (int) (ox2 * zoom) - moviXZoom, (int) (oy2 * zoom) - moviYZoom);

				// Buscar en el Vector la cardinalidad para dibujarla
				switch (VPrincipal.Preferencias.cardinalidad) {
				// Arrow-form cases do not fall through: preference 0 draws only the single label,
				// 1 draws only the (min,max) pair, and any other value draws both.
				case 0->
                                {
                                    // The single label is drawn bold and 3 points larger than the
                                    // base size.
                                    g1.setFont(new Font("Courier", Font.BOLD, (int) ((tamagnoLetra + 3) * zoom)));
                                    // An empty label draws nothing. A single space draws the
                                    // placeholder box below, and the label turns red only when
                                    // this connector is selected with cardinalidadRazon true.
                                    if (!conector.cardinalidad.equals("")) {
                                        // Si la figura está seleccionada cambiamos el color del texto.
                                        if (seleccionado == i && prueba == null && !seleccionadoEsFigura
                                                        && seleccionadoEsCardinalidad && cardinalidadRazon)
                                                g1.setColor(Color.red);
                                        else
                                                g1.setColor(Color.black);

                                        // The stored label position is the text baseline in model
                                        // units; the placeholder box for a single space spans 16
                                        // by 15 units, starting 4 left of it and 12 above it.
                                        g1.drawString(conector.cardinalidad, (int) (conector.posCardinalidad2X * zoom) - moviXZoom, (int) (conector.posCardinalidad2Y * zoom)
                                                        - moviYZoom);

                                        // Si la cardinalidad es un espacio, dibujamos un cuadro
                                        if (conector.cardinalidad.equals(" "))
                                                g1.drawRect((int) ((conector.posCardinalidad2X - 4) * zoom) - moviXZoom, (int) ((conector.posCardinalidad2Y - 12) * zoom)
                                                                - moviYZoom, (int) (16 * zoom), (int) (15 * zoom));
                                    }
                                    // Restores the plain base font so the pair label and later
                                    // text are not drawn bold.
                                    g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom)));
                                }
				case 1->
                                {
                                    // The pair is drawn as (min,max) at posCardinalidadX/Y; it
                                    // turns red only when the selected label is this pair, that is
                                    // with cardinalidadRazon false.
                                    if (!conector.cardinalidadMinima.equals("")) {
                                        // Si la figura está seleccionada cambiamos el color del texto.
                                        if (seleccionado == i && prueba == null && !seleccionadoEsFigura && seleccionadoEsCardinalidad
                                                        && !cardinalidadRazon)
                                                g1.setColor(Color.red);
                                        else
                                                g1.setColor(Color.black);

                                        g1.drawString("(" + conector.cardinalidadMinima + "," + conector.cardinalidadMaxima + ")", (int) (conector.posCardinalidadX * zoom)
                                                        - moviXZoom, (int) (conector.posCardinalidadY * zoom) - moviYZoom);
                                    }
                                }
                                    // Combines both previous cases; the font returns to plain
                                    // between them so the pair is not drawn bold.
                                    default->
                                    {
                                    g1.setFont(new Font("Courier", Font.BOLD, (int) ((tamagnoLetra + 3) * zoom)));

                                    if (!conector.cardinalidad.equals("")) {
                                            // Si la figura está seleccionada cambiamos el color del texto.
                                            if (seleccionado == i && prueba == null && !seleccionadoEsFigura
                                                            && seleccionadoEsCardinalidad && cardinalidadRazon)
                                                    g1.setColor(Color.red);
                                            else
                                                    g1.setColor(Color.black);

                                            g1.drawString(conector.cardinalidad, (int) (conector.posCardinalidad2X * zoom) - moviXZoom, (int) (conector.posCardinalidad2Y * zoom)
                                                            - moviYZoom);

                                            // Si la cardinalidad es un espacio, dibujamos un cuadro
                                            if (conector.cardinalidad.equals(" "))
                                                    g1.drawRect((int) ((conector.posCardinalidad2X - 4) * zoom) - moviXZoom, (int) ((conector.posCardinalidad2Y - 12) * zoom)
                                                                    - moviYZoom, (int) (16 * zoom), (int) (15 * zoom));
                                    }

                                    g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom)));

                                    if (!conector.cardinalidadMinima.equals("")) {
                                            // Si la figura está seleccionada cambiamos el color del texto.
                                            if (seleccionado == i && prueba == null && !seleccionadoEsFigura && seleccionadoEsCardinalidad
                                                            && !cardinalidadRazon)
                                                    g1.setColor(Color.red);
                                            else
                                                    g1.setColor(Color.black);

                                            g1.drawString("(" + conector.cardinalidadMinima + "," + conector.cardinalidadMaxima + ")", (int) (conector.posCardinalidadX * zoom)
                                                            - moviXZoom, (int) (conector.posCardinalidadY * zoom) - moviYZoom);
                                    }
                                    }
				}
			}
		}
		// Dibujar las agregaciones
		for (i = 0; i < Figura.numeroDeFiguras(); i++) {
			// Second layer: the type 9 boxes, drawn over the first connector pass.
			Figura auxfigura = (Figura) Figura.VerFigura(i);

			// Dibujar las agregaciones con línea de puntos
			if (auxfigura.tipo == 9)
				dibujarAgregacion(g2, auxfigura, zoom, moviXZoom, moviYZoom);

			// Dibujar los cuadros de selección
			if (seleccionado == i && prueba == null && seleccionadoEsFigura) {
				g1.setColor(Color.red);
				// The selection outline sits 3 units outside the figure: its corner is at (x - 3 -
				// ancho/2, y - 3 - alto/2) and its size is ancho + 5 by alto + 5, scaled and
				// panned.
				g1.drawRect((int) ((auxfigura.x - 3 - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - 3 - auxfigura.alto / 2) * zoom) - moviYZoom, (int) ((auxfigura.ancho + 5) * zoom), (int) ((auxfigura.alto + 5) * zoom));
			}
		}

		// Dibujar las uniones de las figuras
		for (i = 0; i < Conector.numeroDeConectores(); i++) {
			// Third layer: connectors with neither end of type 9, drawn after the boxes so they
			// stay visible over them.
			conector = (Conector) Conector.VerConector(i);

			// Si no une ninguna agregación
			if (((Figura) Figura.VerFiguraId(conector.origen)).tipo != 9
					&& ((Figura) Figura.VerFiguraId(conector.destino)).tipo != 9) {

				// Black is reset for every connector. vConectoresExclusivos holds boxed
				// identifiers, so indexOf with this connector's identificador finds those already
				// picked for the pending exclusion and turns them red. The stroke is reset so no
				// dashed stroke carries over from the previous connector.
				g1.setColor(Color.black);
				
				// Si el conector está en la exclusión que se está creando
				if (vConectoresExclusivos.size() != 0 && vConectoresExclusivos.indexOf(conector.identificador) != -1)
					// Pone el color a rojo
					g1.setColor(Color.red);
					
				g2.setStroke(lineaNormal);

				// Buscar las figuras a la que está unido el conector
				ox = ((Figura) Figura.VerFiguraId(conector.origen)).x;
				oy = ((Figura) Figura.VerFiguraId(conector.origen)).y;
				ox2 = ((Figura) Figura.VerFiguraId(conector.destino)).x;
				oy2 = ((Figura) Figura.VerFiguraId(conector.destino)).y;

				// Si la figura está seleccionada cambiamos el color del texto.
				if (seleccionado == i && prueba == null && !seleccionadoEsFigura && !seleccionadoEsCardinalidad)
					g1.setColor(Color.red);
				// Comprobar si no tiene identificador propio
					Figura destino = (Figura) Figura.VerFiguraId(conector.destino);
					// A dashed stroke marks connectors whose destination has derivado set to true;
					// the null test keeps an unset Boolean from being unboxed.
					if(destino != null)
						if((destino.derivado != null) && (destino.derivado))
							g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1, puntos, 2));
				// Dibujar las líneas
				doble = conector.doble();
				for (j = 0; j < conector.numeroDePuntos(); j++) {
					siguientePunto = conector.VerPunto(j);

					if (doble) {
						LineaDoble ld = new LineaDoble(new Punto(ox, oy), siguientePunto);

						g1.drawLine((int) (ld.ox1 * zoom) - moviXZoom, (int) (ld.oy1 * zoom) - moviYZoom, (int) (ld.dx1 * zoom) - moviXZoom, (int) (ld.dy1 * zoom) - moviYZoom);
						g1.drawLine((int) (ld.ox2 * zoom) - moviXZoom, (int) (ld.oy2 * zoom) - moviYZoom, (int) (ld.dx2 * zoom) - moviXZoom, (int) (ld.dy2 * zoom) - moviYZoom);
					}
					else
						g1.drawLine((int) (ox * zoom) - moviXZoom, (int) (oy * zoom) - moviYZoom, (int) (siguientePunto.x * zoom) - moviXZoom, (int) (siguientePunto.y * zoom) - moviYZoom);

					ox = siguientePunto.x;
					oy = siguientePunto.y;
				}

				// Unlike the first pass, here the final segment to the destination is also doubled
				// when the connector is double.
				if (doble) {
					LineaDoble ld = new LineaDoble(new Punto(ox, oy), new Punto(ox2, oy2));

					g1.drawLine((int) (ld.ox1 * zoom) - moviXZoom, (int) (ld.oy1 * zoom) - moviYZoom, (int) (ld.dx1 * zoom) - moviXZoom, (int) (ld.dy1 * zoom) - moviYZoom);
					g1.drawLine((int) (ld.ox2 * zoom) - moviXZoom, (int) (ld.oy2 * zoom) - moviYZoom, (int) (ld.dx2 * zoom) - moviXZoom, (int) (ld.dy2 * zoom) - moviYZoom);
				}
				else
					g1.drawLine((int) (ox * zoom) - moviXZoom, (int) (oy * zoom) - moviYZoom, (int) (ox2 * zoom) - moviXZoom, (int) (oy2 * zoom) - moviYZoom);

				// Back to the solid stroke before the optional circle and the labels, so only the
				// line itself can be dashed.
				g2.setStroke(lineaNormal);

				// Dibujar la opcionalidad
				if (conector.opcional) {
					// Optional marker: an outlined circle tamagnoCirculo units wide, filled white
					// 1 pixel inside so the connector line underneath is hidden. The colour is
					// left white, and the label code below sets its own colour.
					g1.drawOval((int) (conector.posOpcionalX * zoom) - moviXZoom, (int) (conector.posOpcionalY * zoom) - moviYZoom, (int) (tamagnoCirculo * zoom), (int) (tamagnoCirculo * zoom));
					g1.setColor(Color.white);
					g1.fillOval((int) (conector.posOpcionalX * zoom) - moviXZoom + 1, (int) (conector.posOpcionalY * zoom) - moviYZoom + 1, (int) (tamagnoCirculo * zoom) - 1, (int) (tamagnoCirculo * zoom) - 1);
				}

				// Buscar en el Vector la cardinalidad para dibujarla
				switch (VPrincipal.Preferencias.cardinalidad) {
				// Same label rules as in the first pass.
				case 0->
                                {
                                    g1.setFont(new Font("Courier", Font.BOLD, (int) ((tamagnoLetra + 3) * zoom)));
                                    if (!conector.cardinalidad.equals("")) {
                                        // Si la figura está seleccionada cambiamos el color del texto.
                                        if (seleccionado == i && prueba == null && !seleccionadoEsFigura
                                                        && seleccionadoEsCardinalidad && cardinalidadRazon)
                                                g1.setColor(Color.red);
                                        else
                                                g1.setColor(Color.black);

                                        g1.drawString(conector.cardinalidad, (int) (conector.posCardinalidad2X * zoom) - moviXZoom, (int) (conector.posCardinalidad2Y * zoom)
                                                        - moviYZoom);

                                        // Si la cardinalidad es un espacio, dibujamos un cuadro
                                        if (conector.cardinalidad.equals(" "))
                                                g1.drawRect((int) ((conector.posCardinalidad2X - 4) * zoom) - moviXZoom, (int) ((conector.posCardinalidad2Y - 12) * zoom)
                                                                - moviYZoom, (int) (16 * zoom), (int) (15 * zoom));
                                    }
                                    g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom)));
                                }
				case 1->
                                {
                                    if (!conector.cardinalidadMinima.equals("")) {
                                        // Si la figura está seleccionada cambiamos el color del texto.
                                        if (seleccionado == i && prueba == null && !seleccionadoEsFigura && seleccionadoEsCardinalidad
                                                        && !cardinalidadRazon)
                                                g1.setColor(Color.red);
                                        else
                                                g1.setColor(Color.black);

                                        g1.drawString("(" + conector.cardinalidadMinima + "," + conector.cardinalidadMaxima + ")", (int) (conector.posCardinalidadX * zoom)
                                                        - moviXZoom, (int) (conector.posCardinalidadY * zoom) - moviYZoom);
                                    }
                                }
                                    default->
                                    {
                                    g1.setFont(new Font("Courier", Font.BOLD, (int) ((tamagnoLetra + 3) * zoom)));

                                    if (!conector.cardinalidad.equals("")) {
                                            // Si la figura está seleccionada cambiamos el color del texto.
                                            if (seleccionado == i && prueba == null && !seleccionadoEsFigura
                                                            && seleccionadoEsCardinalidad && cardinalidadRazon)
                                                    g1.setColor(Color.red);
                                            else
                                                    g1.setColor(Color.black);

                                            g1.drawString(conector.cardinalidad, (int) (conector.posCardinalidad2X * zoom) - moviXZoom, (int) (conector.posCardinalidad2Y * zoom)
                                                            - moviYZoom);

                                            // Si la cardinalidad es un espacio, dibujamos un cuadro
                                            if (conector.cardinalidad.equals(" "))
                                                    g1.drawRect((int) ((conector.posCardinalidad2X - 4) * zoom) - moviXZoom, (int) ((conector.posCardinalidad2Y - 12) * zoom)
                                                                    - moviYZoom, (int) (16 * zoom), (int) (15 * zoom));
                                    }

                                    g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom)));

                                    if (!conector.cardinalidadMinima.equals("")) {
                                            // Si la figura está seleccionada cambiamos el color del texto.
                                            if (seleccionado == i && prueba == null && !seleccionadoEsFigura && seleccionadoEsCardinalidad
                                                            && !cardinalidadRazon)
                                                    g1.setColor(Color.red);
                                            else
                                                    g1.setColor(Color.black);

                                            g1.drawString("(" + conector.cardinalidadMinima + "," + conector.cardinalidadMaxima + ")", (int) (conector.posCardinalidadX * zoom)
                                                            - moviXZoom, (int) (conector.posCardinalidadY * zoom) - moviYZoom);
                                    }
                                    }
				}

				// Buscar en el Vector el rol para dibujarlo
				if (conector.rol != null && !conector.rol.equals("")) {
					// Si la figura está seleccionada cambiamos el color del texto.
					if (seleccionado == i && prueba == null && !seleccionadoEsFigura && seleccionadoEsRol)
						g1.setColor(Color.red);
					else
						g1.setColor(Color.black);

					// When either end is a type 0 figure, the role position is recomputed on every
					// paint from where the connector meets that figure, with the origin checked
					// first; otherwise the stored posRolX/Y is drawn as it is.
					Figura fig1 = (Figura) Figura.VerFiguraId(conector.origen);
					Figura fig2 = (Figura) Figura.VerFiguraId(conector.destino);

					// Colocar el rol junto a la entidad
					if (fig1.tipo == 0) {
						// corteFigura gives a side code that posRol turns into an offset from the
						// point returned by puntoCorte.
						int corte = conector.corteFigura(fig1);
                                                Punto p = conector.puntoCorte(fig1);
						posRol(conector, p, corte);

					}
					else if (fig2.tipo == 0) {
						int corte = conector.corteFigura(fig2);
						Punto p = conector.puntoCorte(fig2);
						posRol(conector, p, corte);

					}
					// The role position is in model units, so it is scaled and panned like the
					// line.
					g1.drawString(conector.rol, (int) (conector.posRolX * zoom) - moviXZoom, (int) (conector.posRolY * zoom) - moviYZoom);
				}
			}
		}

		// Dibujar las figuras (generalizaciones)
		for (i = 0; i < Figura.numeroDeFiguras(); i++) {
			// Last layer: figure icons and names, so they cover connector ends. Type 8 figures get
			// extra decorations, type 9 figures are skipped because they were drawn earlier, and
			// every other type is an icon with its name centred on it.
			Figura auxfigura = (Figura) Figura.VerFigura(i);
			int ancho, alto, grado, angulo;

			// Dibujar otras figuras
			if (auxfigura.tipo == 8) {

				// Si está usando notación bubble, dibuja el arco y el círculo
				if (auxfigura.clase >= 2 && VPrincipal.Notacion_2.generalizacionDisjuntaArco) {
					// dependencia picks one of four orientations for the arc; for any other value
					// all four sizes stay 0 and nothing visible is drawn. For example, dependencia
					// 1 on a 40 by 30 figure gives a 120 by 40 box centred on the figure, with the
					// arc starting at 200 degrees and spanning 140.
					ancho = alto = angulo = grado = 0;

					int auxX = 0;
					int auxY = 0;

					switch (auxfigura.dependencia) {
					case 1:
						ancho = auxfigura.ancho * 3;
						alto = 4 * auxfigura.alto / 3;
						angulo = 200;
						grado = 140;
						break;
					case 2:
						ancho = 4 * auxfigura.ancho / 3;
						alto = auxfigura.alto * 3;
						angulo = 110;
						grado = 140;
						break;
					case 3:
						ancho = auxfigura.ancho * 3;
						alto = 4 * auxfigura.alto / 3;
						angulo = 20;
						grado = 140;
						break;
					case 4:
						ancho = 4 * auxfigura.ancho / 3;
						alto = auxfigura.alto * 3;
						angulo = 290;
						grado = 140;
						break;
					}
					auxX = auxfigura.x - ancho / 2;
					auxY = auxfigura.y - alto / 2;

					g1.setColor(Color.black);
					g1.drawArc((int) (auxX * zoom) - moviXZoom, (int) (auxY * zoom) - moviYZoom, (int) (ancho * zoom), (int) (alto * zoom), angulo, grado);
				}

				// Si es total
				if (auxfigura.clase % 2 == 1 && VPrincipal.Notacion_2.generalizacionTotalCirculo) {
					// A 16 by 16 circle placed just outside one side of the figure, chosen by
					// dependencia: 1 above, 2 right, 3 below, 4 left. It is filled white 1 pixel
					// inside.
					ancho = alto = 16;

					int auxX = 0;
					int auxY = 0;

					switch (auxfigura.dependencia) {
					case 1:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y - auxfigura.alto / 2 - alto;
						break;
					case 2:
						auxX = auxfigura.x + auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					case 3:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y + auxfigura.alto / 2;
						break;
					case 4:
						auxX = auxfigura.x - ancho - auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					}

					g1.setColor(Color.black);
					g1.drawOval((int) (auxX * zoom) - moviXZoom, (int) (auxY * zoom) - moviYZoom, (int) (ancho * zoom), (int) (alto * zoom));
					g1.setColor(Color.white);
					g1.fillOval((int) (auxX * zoom) - moviXZoom + 1, (int) (auxY * zoom) - moviYZoom + 1, (int) (ancho * zoom) - 1, (int) (alto * zoom) - 1);
				}

				// Si está usando notación bubble, dibuja el nombre
				if (!auxfigura.nombre.equals("")) {
					// A named type 8 figure gets a 20-unit bubble joined to its centre by a line,
					// placed to the right for dependencia 1 or 3 and below for 2 or 4. The line is
					// drawn first so the bubble's white fill hides its end, and the name starts 3
					// units right of the bubble.
					ancho = alto = 20;

					int auxX = 0;
					int auxY = 0;

					// Buscar a que figuras esta unida
					switch (auxfigura.dependencia) {
					case 1:
						auxX = auxfigura.x + auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					case 2:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y + auxfigura.alto / 2;
						break;
					case 3:
						auxX = auxfigura.x + auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					case 4:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y + auxfigura.alto / 2;
						break;
					}

					g1.setColor(Color.black);
					// The line ends at the bubble centre, which is its corner plus half of 20 on
					// each axis.
					g1.drawLine((int) (auxfigura.x * zoom) - moviXZoom, (int) (auxfigura.y * zoom) - moviYZoom, (int) ((auxX + ancho / 2) * zoom) - moviXZoom, (int) ((auxY + alto / 2) * zoom)
							- moviYZoom);
					g1.drawOval((int) (auxX * zoom) - moviXZoom, (int) (auxY * zoom) - moviYZoom, (int) (ancho * zoom), (int) (alto * zoom));
					g1.setColor(Color.white);
					g1.fillOval((int) (auxX * zoom) - moviXZoom + 1, (int) (auxY * zoom) - moviYZoom + 1, (int) (ancho * zoom) - 1, (int) (alto * zoom) - 1);
					g1.setColor(Color.black);
					g1.drawString(auxfigura.nombre, (int) ((auxX + ancho + 3) * zoom) - moviXZoom, (int) ((auxY + 2 * alto / 3) * zoom) - moviYZoom);
				}

				// The icon is drawn after the arc and circles so it covers their inner parts.
				g1.drawImage(ImageUtils.loadBufferedImage(auxfigura.icono()), (int) ((auxfigura.x - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2) * zoom)
						- moviYZoom, (int) (auxfigura.ancho * zoom), (int) (auxfigura.alto * zoom), this);

				// Si no está usando notación bubble, dibuja la D, S
				if (!VPrincipal.Notacion_2.generalizacionDisjuntaArco) {
					// Drawn only when the arc notation is off; clase 0 or 1 gives s and any higher
					// clase gives d, placed 3 left of and 2 below the centre.
					g1.setColor(Color.black);

					// Si es parcial
					if (auxfigura.clase <= 1)
						g1.drawString("s", (int) ((auxfigura.x - 3) * zoom) - moviXZoom, (int) ((auxfigura.y + 2) * zoom) - moviYZoom);
					else
						g1.drawString("d", (int) ((auxfigura.x - 3) * zoom) - moviXZoom, (int) ((auxfigura.y + 2) * zoom) - moviYZoom);
				}
			}
			else if (auxfigura.tipo != 9) {
				// The icon uses the current ancho; if the name check just below widens the figure,
				// the wider icon appears on the next repaint.
				g1.drawImage(ImageUtils.loadBufferedImage(auxfigura.icono()), (int) ((auxfigura.x - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2) * zoom)
						- moviYZoom, (int) (auxfigura.ancho * zoom), (int) (auxfigura.alto * zoom), this);

				// Dibujar el nombre de las figuras
				g1.setColor(Color.black);
				
				// Modifica el tamaño si el nombre no es visible entero
				if (auxfigura.nombre.length() > auxfigura.ancho * zoom / (2 * tamagnoLetra * zoom / 3.0))
					auxfigura.ancho = auxfigura.nombre.length() * tamagnoLetra * 2 / 3;
				
				// In the widening rule above zoom cancels out, so a name fits when its length is
				// at most ancho / (2 * tamagnoLetra / 3), which is ancho / 8 at size 12. A
				// 13-letter name on an 80-wide figure, with room for 10, sets ancho to 13 * 8 =
				// 104. Names are centred by moving left 3.5 units per character and drawn 4 units
				// below the centre; esClave gives a solid underline and esAlternativa a dashed
				// one.
				if (auxfigura.esClave)
					g1.drawString(subrayar(auxfigura.nombre).getIterator(), (int) ((auxfigura.x - auxfigura.nombre.length() * 3.5) * zoom) - moviXZoom, (int) ((auxfigura.y + 4) * zoom)
							- moviYZoom);

				else if (auxfigura.esAlternativa())
                                        g1.drawString(subrayarAlter(auxfigura.nombre, zoom).getIterator(), (int) ((auxfigura.x - auxfigura.nombre.length() * 3.5) * zoom) - moviXZoom, (int) ((auxfigura.y + 4) * zoom)
										- moviYZoom);
				
				else
					g1.drawString(auxfigura.nombre, (int) ((auxfigura.x - auxfigura.nombre.length() * 3.5) * zoom) - moviXZoom, (int) ((auxfigura.y + 4) * zoom) - moviYZoom);

				// Draws an arc around the figure that covers the directions of its exclusion
				// connectors. Each direction runs from the figure centre toward the connector's
				// first bend point, or toward the destination centre if the connector has none.
				if (auxfigura.hayExclusion()) {
					Conector auxconector;
					
					Vector angulos = new Vector();
					int maximo = 0, minimo = 360, d;

					for (j = 0; j < auxfigura.numExclusiones(); j++) {
						auxconector = auxfigura.verConectorExclusion(j);
						Figura auxfigura2 = (Figura) Figura.VerFiguraId(auxconector.destino);

						Punto auxPunto;

						if (auxconector.numeroDePuntos() > 0)
							auxPunto = auxconector.VerPunto(0);
						else
							auxPunto = new Punto(auxfigura2.x, auxfigura2.y);

						// Angles are degrees counter-clockwise from the positive x axis, as
						// calcularAngulo returns them; the loop also tracks the minimum and
						// maximum.
						d = calcularAngulo(auxfigura.x, auxfigura.y, auxPunto.x, auxPunto.y);
						if (d < minimo)
							minimo = d;
						if (maximo < d)
							maximo = d;
						angulos.add(Integer.valueOf(d));
					}
					// Sorted ascending, so neighbouring entries are neighbouring directions when
					// the gaps are scanned below.
					Collections.sort(angulos);

					// Suponer que se rellena todo
					angulo = minimo - 20;
					// The default arc spans from the minimum to the maximum with 20 degrees of
					// margin on each side.
					grado = maximo - minimo + 40;

					// With two directions the arc takes the shorter way round. For 10 and 300, the
					// direct span of 290 exceeds 360 - 300 + 10 = 70, so the arc starts at 280 and
					// spans 110, passing through 0.
					if (auxfigura.numExclusiones() == 2) {
						// Comprobar si a es mayor que b
						if (maximo - minimo > 360 - maximo + minimo) {
							angulo = maximo - 20;
							grado = 360 - maximo + minimo + 40;
						}
						else {
							angulo = minimo - 20;
							grado = maximo - minimo + 40;
						}

					}
					else {
						// Buscar el intervalo mayor
						d = maximo - minimo;

						// With three or more directions, each gap between neighbours n and m is
						// tried as the part left uncovered; the arc then starts at m - 20 and
						// covers 360 - (m - n) + 40. For 10, 200 and 220, the gap from 10 to 200
						// gives 170, which is below 210, so the arc starts at 180 and spans 210,
						// reaching round to 30.
						for (j = 1; j < angulos.size(); j++) {
							int m = ((Integer) angulos.elementAt(j)).intValue();
							int n = ((Integer) angulos.elementAt(j - 1)).intValue();

							if (d > 360 - m + n) {
								d = 360 - m + n;
								angulo = m - 20;
								grado = d + 40;
							}
						}
					}

					g1.setColor(Color.black);
					// The arc's bounding box is the figure grown by 40 units on every side.
					g1.drawArc((int) ((auxfigura.x - 40 - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - 40 - auxfigura.alto / 2) * zoom) - moviYZoom, (int) ((auxfigura.ancho + 80) * zoom),
							(int) ((auxfigura.alto + 80) * zoom), angulo, grado);
				}
			}

			// Dibujar los cuadros de selección
			if (seleccionado == i && prueba == null && seleccionadoEsFigura) {
				g1.setColor(Color.red);
				g1.drawRect((int) ((auxfigura.x - 3 - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - 3 - auxfigura.alto / 2) * zoom) - moviYZoom, (int) ((auxfigura.ancho + 5) * zoom), (int) ((auxfigura.alto + 5) * zoom));
			}

		}

		g1.setColor(Color.red);
		// Group members get the same red outline as the single selection, drawn last so it stays
		// on top.
		for (i = 0; i < seleccionados.size(); i++) {
			Figura auxfigura = (Figura) seleccionados.elementAt(i);

			g1.drawRect((int) ((auxfigura.x - 3 - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - 3 - auxfigura.alto / 2) * zoom) - moviYZoom, (int) ((auxfigura.ancho + 5) * zoom),
					(int) ((auxfigura.alto + 5) * zoom));
		}
	}

	/**
	 * Returns the direction from the first point to the second in whole degrees, counter-clockwise
	 * from the positive x axis as drawArc expects. Screen y grows downward, so y1 - y2 is used as
	 * the rise. From (0,0): (10,-10) gives 45, (-10,-10) gives 180 - 45 = 135, and (10,10) gives
	 * 360 - 45 = 315.
	 */
	private int calcularAngulo(int x1, int y1, int x2, int y2) {
		int alpha = 0;

		// Comprobar si están alineados horizontal y vertical
		if (x1 == x2) {
			// The vertical case is handled apart to avoid dividing by zero: a target above, with
			// smaller y, is 90 and one below is 270.
			if (y1 > y2)
				alpha = 90;
			else
				alpha = 270;
		}
		else {
			if (y1 == y2) {
				if (x1 > x2)
					alpha = 180;
				else
					alpha = 0;
			}
			else
				alpha = (int) (Math.atan(1 * (double) (y1 - y2) / (x2 - x1)) * 180 / Math.PI);

			// The atan result only covers -90 to 90. Targets to the left are shifted by 180 and
			// targets down and to the right by 360 to keep the value positive; equal y values fail
			// both tests, so 0 and 180 are kept.
			if ((x1 > x2 && y1 > y2) || (x1 > x2 && y1 < y2))
				alpha = 180 + alpha;
			else if (x1 < x2 && y1 < y2)
				alpha = 360 + alpha;
		}

		return alpha;
	}

	/**
	 * Records the mode in cursorTipo before anything else, so handlers that dispatch on it see the
	 * new mode even if loading an image fails. Any exception is shown in a dialog, and setCursor
	 * is then skipped.
	 */
	public void cursor(int tipo) {
		cursorTipo = tipo;

		if (tipo == CLAVE) {
			try {
				Image imageCursor = new ImageIcon(GUIBoton.CARPETA_ICONOS+"clave.gif").getImage();
				// The click point of these custom cursors is at (16,16) within the image; the
				// EXCLUSIVA cursor further down uses its top-left corner instead.
				setCursor(Toolkit.getDefaultToolkit().createCustomCursor(imageCursor, new Point(16, 16), null));
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null, e, "Depura", JOptionPane.PLAIN_MESSAGE);
			}
		}
		else if (tipo == MANO2) {
			try {
				Image imageCursor = new ImageIcon(GUIBoton.CARPETA_ICONOS+"cursorMano.gif").getImage();
				setCursor(Toolkit.getDefaultToolkit().createCustomCursor(imageCursor, new Point(16, 16), null));
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null, e, "Depura", JOptionPane.PLAIN_MESSAGE);
			}
		}
		else if (tipo == AGREGACION) {
			try {
				Image imageCursor = new ImageIcon(GUIBoton.CARPETA_ICONOS+"agregacion.gif").getImage();
				setCursor(Toolkit.getDefaultToolkit().createCustomCursor(imageCursor, new Point(16, 16), null));
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null, e, "Depura", JOptionPane.PLAIN_MESSAGE);
			}
		}
		else if (tipo == EXCLUSIVA) {
			try {
				Image imageCursor = new ImageIcon(GUIBoton.CARPETA_ICONOS+"flechaExclusiva.gif").getImage();
				// Hotspot at (0,0) for the exclusion arrow cursor.
				setCursor(Toolkit.getDefaultToolkit().createCustomCursor(imageCursor, new Point(0, 0), null));
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null, e, "Depura", JOptionPane.PLAIN_MESSAGE);
			}
		}
		else
			setCursor(Cursor.getPredefinedCursor(cursorTipo));
	}

	/**
	 * Builds text in plain Courier at the current zoom with a one-pixel low underline; paint uses
	 * it for names of figures with esClave set.
	 */
	private AttributedString subrayar(String iString) {
		Font fuente = new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom));
		AttributedString as = new AttributedString(iString);
		as.addAttribute(TextAttribute.FONT, fuente);
		as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		return as;
	}

        /**
         * Same as subrayar but with a dashed low underline.
         */
        private AttributedString subrayarAlter(String iString) {
		Font fuente = new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom));
		AttributedString as = new AttributedString(iString);
		as.addAttribute(TextAttribute.FONT, fuente);
		as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_DASHED);
		return as;
	}
        
	/**
	 * Same as subrayar with an explicit scale, so guardarImagen can render at zoom 1 whatever the
	 * panel's zoom is.
	 */
	private AttributedString subrayar(String iString, double zoomLocal) {
		Font fuente = new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoomLocal));
		AttributedString as = new AttributedString(iString);
		as.addAttribute(TextAttribute.FONT, fuente);
		as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		return as;
	}
	
        /**
         * Dashed-underline form with an explicit scale; paint passes its zoom and guardarImagen
         * passes 1.
         */
        private AttributedString subrayarAlter(String iString, double zoomLocal) {
		Font fuente = new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoomLocal));
		AttributedString as = new AttributedString(iString);
		as.addAttribute(TextAttribute.FONT, fuente);
		as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_DASHED);
		return as;
	}
        
	/**
	 * Replaces both group vectors with every figure and connector. New vectors are created rather
	 * than cleared, so code still holding the old vectors keeps their contents.
	 */
	public void seleccionarTodo() {
		// Limpiar las selecciones anteriores
		seleccionados = new Vector();
		seleccionadosC = new Vector();

		// Buscar en todos los elementos que hay
		for (int i = 0; i < Figura.numeroDeFiguras(); i++)
			seleccionados.add(Figura.VerFigura(i));

		for (int i = 0; i < Conector.numeroDeConectores(); i++)
			seleccionadosC.add(Conector.VerConector(i));

		repaint();
	}

	/**
	 * Reverses bend points for connectors stored opposite to the order the figures were pressed.
	 * Points A, B, C become C, B, A so they run from the stored origin to the destination; the
	 * Punto objects themselves are shared, not copied.
	 */
	private Vector voltearPuntos(Vector iPuntos) {
		Vector oPuntos = new Vector();
		int i;

		// Introducir los puntos invertidos
		for (i = iPuntos.size() - 1; i >= 0; i--)
			oPuntos.add((Punto) iPuntos.elementAt(i));

		return oPuntos;
	}

	/**
	 * Deletes in priority order: the whole group if there is one, otherwise the single selection.
	 * Figura.Clonar runs before anything is removed.
	 */
	public void borrarAlgo() {
		// Guarda los cambios por si se quiere deshacer
		Figura.Clonar();

		// Borrar todos los elementos que estén seleccionados
		if (!seleccionados.isEmpty()) {
			int numElemSeleccionados = seleccionados.size();
			// Deletion goes by identifier because list indexes shift as figures are removed.
			for (int i = 0; i < numElemSeleccionados; i++)
				Figura.BorraFiguraId(((Figura) seleccionados.elementAt(i)).identificador());

			cambios = true;
			seleccionados = new Vector();

		}
		else if (seleccionado != -1 && prueba == null) {
			if (seleccionadoEsFigura) {
				// The index is cleared after deleting, since it would now point at another figure
				// or past the end.
				Figura.BorraFiguraId(((Figura) Figura.VerFigura(seleccionado)).identificador());
				seleccionado = -1;
				cambios = true;
			}
			else {
				Conector auxconector = (Conector) Conector.VerConector(seleccionado);

				// Si está seleccionado la cardinalidad o el rol lo borra
				if (seleccionadoEsCardinalidad) {
					// Clearing a label sets minimum, maximum and single label to a single space,
					// which paint draws as an empty placeholder box; an empty string would hide it
					// instead.
					auxconector.cardinalidadMinima = auxconector.cardinalidadMaxima = auxconector.cardinalidad = " ";
					cambios = true;
				}
				else if (seleccionadoEsRol) {
					auxconector.rol = "";
					cambios = true;
				}
				else {
					// Deleting the line itself removes the connector by index and clears the index
					// for the same reason as for figures.
					Conector.BorraConector(seleccionado);
					seleccionado = -1;
					cambios = true;
				}
			}
		}

		// With no figures left, the transform action is switched off.
		if (Figura.numeroDeFiguras() == 0)
			VPrincipal.habilitarTransformar(false);
	}

	/**
	 * Copying keeps only the type, position and name of each figure; connectors are not copied. A
	 * group goes into copias and a single figure into copia, and the other holder is emptied so
	 * pegarFigura takes the right branch.
	 */
	public void copiarFigura() {
		// Reemplazar la copia con las figuras seleccionadas
		if (!seleccionados.isEmpty()) {
			int numElemSeleccionados = seleccionados.size();
			copias.clear();

			for (int i = 0; i < numElemSeleccionados; i++) {
				Figura auxfigura = (Figura) seleccionados.elementAt(i);
				// Original positions are kept so the group's relative layout survives the paste.
				Figura fig = new Figura(auxfigura.tipo, auxfigura.x, auxfigura.y, auxfigura.nombre);
				copias.add(fig);
				numeroDeCopia = 0;
			}

			copia = null;
		}
		else {
			// Sino copia la figura seleccionada
			if (seleccionado != -1 && prueba == null) {
				if (seleccionadoEsFigura) {
					Figura auxfigura = (Figura) Figura.VerFigura(seleccionado);
					copias.clear();
					copia = new Figura(auxfigura.tipo);
					copia.nombre = auxfigura.nombre;
					numeroDeCopia = 0;
				}
			}
		}
	}

	/**
	 * Pastes around the centre of the visible area, with the panel size converted to model units
	 * and a shift of 15 units per earlier paste so repeated pastes do not stack. For example, 800
	 * pixels wide, zoom 2, movidoX 10 and the second paste give 10 + 200 + 15 = 225.
	 */
	public void pegarFigura() {
		// Guarda los cambios por si se quiere deshacer
		Figura.Clonar();

		Dimension tamagnoDelPanel = getSize();
		// Same centring on the vertical axis, with the same cascade step.
		int x = movidoX + (int) (tamagnoDelPanel.width / (2 * zoom)) + numeroDeCopia * 15;
		int y = movidoY + (int) (tamagnoDelPanel.height / (2 * zoom)) + numeroDeCopia * 15;

		// Añadir la copia de las figuras seleccionadas
		if (!copias.isEmpty()) {
			// The old group size is noted first. The new figures are appended, then that many
			// entries are removed from the front, which leaves only the pasted figures selected.
			int numElemSeleccionados = seleccionados.size();

			Figura primeraCopia = (Figura) copias.elementAt(0);

			// Generated names number each paste from 1; type 8 figures get an empty name, which
			// paint treats as having no bubble. A figure is selected only if AgnadeFigura reports
			// it was added.
			String nombre = "Copia " + (numeroDeCopia + 1) + " de " + primeraCopia.nombre;

			if (primeraCopia.tipo == 8)
				nombre = "";

			Figura figura = new Figura(primeraCopia.tipo, x, y, nombre);

			if (Figura.AgnadeFigura(figura))
				seleccionados.add(figura);

			for (int i = 1; i < copias.size(); i++) {
				Figura otraCopia = (Figura) copias.elementAt(i);
				nombre = "Copia " + (numeroDeCopia + 1) + " de " + otraCopia.nombre;

				if (otraCopia.tipo == 8)
					nombre = "";

				// Other members keep their offset from the first copy: originals at (100,100) and
				// (160,120) pasted at x 225, y 200 land at (225,200) and (285,220).
				Figura oFigura = new Figura(otraCopia.tipo, x + otraCopia.x - primeraCopia.x, y + otraCopia.y - primeraCopia.y, nombre);

				if (Figura.AgnadeFigura(oFigura))
					seleccionados.add(oFigura);
			}

			// Borrar las antiguas figuras seleccionadas
			for (int i = 0; i < numElemSeleccionados; i++)
				seleccionados.remove(0);

			cambios = true;
			numeroDeCopia++;

		}
		else if (copia != null) {
			// Generar un nombre para la copia
			String nombre = "Copia " + (numeroDeCopia + 1) + " de " + copia.nombre;

			if (copia.tipo == 8)
				nombre = "";

			// A single pasted figure is added without being selected.
			Figura.AgnadeFigura(copia.tipo, x, y, nombre);
			cambios = true;

			numeroDeCopia++;
		}

		if (Figura.numeroDeFiguras() > 0)
			VPrincipal.habilitarTransformar(true);
	}

	// Resto de los métodos
	public void mouseClicked(MouseEvent e) {
                // Runs after mousePressed has already chosen the selection, and only opens menus
                // and editing dialogs for it. Focus is requested so the keyboard shortcuts reach
                // this panel.
                requestFocus();
		e.consume();

		int x = e.getX(), y = e.getY();
		GUIBarrasHerramientas.TBDiagrama.pulsadoER = "";

		// Limpiar las selecciones anteriores
		seleccionados = new Vector();
		// Every click drops the group selection, so a group survives only across presses and
		// drags.
		seleccionadosC = new Vector();

		if (prueba == null) {
			if (seleccionado != -1) {
				// Si es el botón derecho del ratón
				if (e.isMetaDown()) {
					// A right click (isMetaDown) on a selected connector offers the role menu if
					// the point really lies on the line; anywhere else it clears the selection.
					// Right clicks on a selected figure do nothing.
					if (!seleccionadoEsFigura) {
						Conector auxconector = (Conector) Conector.VerConector(seleccionado);

						if (auxconector.PuntoPerteneceConector(x, y)) {
							// A new menu is built on each right click, with a listener bound to
							// this connector through modificarRol.
							popup = new JPopupMenu();
							JMenuItem item;
														
							popup.add(item = new JMenuItem("Rol "));
							
							item.setHorizontalTextPosition(SwingConstants.RIGHT);
							item.addActionListener(modificarRol(auxconector));
							popup.show(e.getComponent(), x, y);							
						}
						else
							seleccionado = -1;

					}
				}
				else if (!e.isAltDown()) {
					// A double click is detected with a flag rather than the click count: the
					// first click on the selected item sets dobleClick, and the next click on it
					// opens the editor. mouseMoved and mouseDragged clear the flag, and Alt-clicks
					// skip this block.
					if (seleccionadoEsFigura) {
						Figura auxfigura = (Figura) Figura.VerFigura(seleccionado);

						// Type 9 figures open VAgregacion; every other type opens VConfigFigura.
						if (auxfigura.estaSeleccionada(x, y)) {

							// Configurar las figuras
							if (dobleClick) {

								// Dependiendo del tipo de figura la modificamos
								if (auxfigura.tipo == 9)
									new VAgregacion(null, auxfigura);
								else
									new VConfigFigura(null, auxfigura);

								dobleClick = false;
							}
							else
								dobleClick = true;
						}

					}
					else if (seleccionadoEsCardinalidad) {
						Conector auxconector = (Conector) Conector.VerConector(seleccionado);

						// Si es cardinalidad
						if (auxconector.PuntoSegnalaCardinalidad(false, x, y)) {

							if (dobleClick) {
								// After the dialog the code reads its answer from prueba, with
								// nombre as the minimum and aux as the maximum; a null prueba
								// leaves the connector unchanged.
								new VCardinalidades(null, ((Figura) Figura.VerFiguraId(auxconector.origen)).nombre, ((Figura) Figura.VerFiguraId(auxconector.destino)).nombre,
										auxconector.cardinalidadMinima, auxconector.cardinalidadMaxima, auxconector.cardinalidad, false);

								if (prueba != null) {
									auxconector.cardinalidadMinima = prueba.nombre;
									auxconector.cardinalidadMaxima = prueba.aux;

									// The single label follows the maximum: 1 gives 1, anything
									// else gives N, upgraded to M when another connector on the
									// destination figure, from a different origin, already has N.
									// For example, max 5 where the destination also has an N link
									// becomes M.
									if (auxconector.cardinalidadMaxima.equals("1"))
										auxconector.cardinalidad = "1";
									else {
										auxconector.cardinalidad = "N";

										// La otra entidad tiene un enlace *
										Figura auxfigura = (Figura) Figura.VerFiguraId(auxconector.destino);

										// Comprobar en sus conectores
										for (int j = 0; j < auxfigura.numeroDeConectores(); j++) {
											Conector auxconector2 = (Conector) auxfigura.VerConector(j);

											if (auxconector2.origen != auxconector.origen && auxconector2.cardinalidad.equals("N"))
												auxconector.cardinalidad = "M";
										}
									}

									repaint();
									cambios = true;
									// prueba is cleared afterwards so the dialog's answer is not
									// later taken for an armed tool.
									prueba = null;
								}

								dobleClick = false;
							}
							else
								dobleClick = true;

						}
						else if (auxconector.PuntoSegnalaCardinalidad(true, x, y)) {

							if (dobleClick) {
								new VCardinalidades(null, ((Figura) Figura.VerFiguraId(auxconector.origen)).nombre, ((Figura) Figura.VerFiguraId(auxconector.destino)).nombre,
										auxconector.cardinalidadMinima, auxconector.cardinalidadMaxima, auxconector.cardinalidad, true);

								// Here the dialog edited the single label, whose value comes from
								// prueba.aux. An unset minimum becomes 0, and the maximum is kept
								// consistent: label 1 forces max 1, while a max of 1, 0 or unset
								// becomes N; any other max, such as 5, is kept.
								if (prueba != null) {
									// Modificar la cardinalidad
									auxconector.cardinalidad = prueba.aux;

									if (auxconector.cardinalidadMinima.equals(" "))
										auxconector.cardinalidadMinima = "0";

									if (auxconector.cardinalidad.equals("1"))
										auxconector.cardinalidadMaxima = "1";
									else if (auxconector.cardinalidadMaxima.equals("1") || auxconector.cardinalidadMaxima.equals("0") || auxconector.cardinalidadMaxima.equals(" "))
										auxconector.cardinalidadMaxima = "N";

									repaint();
									cambios = true;
									prueba = null;
								}

								dobleClick = false;
							}
							else
								dobleClick = true;

						}
					}
					else if (seleccionadoEsRol) {
						Conector auxconector = (Conector) Conector.VerConector(seleccionado);

						// Si es el rol
						if (auxconector.PuntoSegnalaRol(x, y)) {
							if (dobleClick) {
								// A cancelled input (null) keeps the old role, but the change flag
								// is set either way.
								String aux = JOptionPane.showInputDialog(null, new Object[] { "Introduzca el rol en sustitucion de: " + auxconector.rol });

								if (aux != null)
									auxconector.rol = aux;

								cambios = true;
								dobleClick = false;
							}
							else
								dobleClick = true;
						}
					}
				}
			}
		}
		repaint();
		
		if (Figura.numeroDeFiguras() > 0)
			VPrincipal.habilitarTransformar(true);

	}

	public void mouseMoved(MouseEvent e) {
		// Clearing dobleClick here means two clicks count as a double click only if the pointer
		// did not move between them.
		e.consume();
		requestFocus();
		GUIBarrasHerramientas.TBDiagrama.pulsadoER = "";
		dobleClick = false;

		// Re-applies the cursor when the component's cursor is not the predefined one for
		// cursorTipo; for the four custom modes the two never match, so cursor() runs again on
		// every move.
		if (Cursor.getPredefinedCursor(cursorTipo) != getCursor())
			cursor(cursorTipo);

		if (prueba != null) {
			int x = e.getX(), y = e.getY();
			int paso = VPrincipal.Preferencias.pasoMinimo;

			// Snaps to the nearest multiple of pasoMinimo in screen pixels, which must be
			// positive: paso 10 turns 37 into (37 + 5) / 10 * 10 = 40. Only a change of snapped
			// cell moves the preview, and it repaints only for types below 6, type 8, or while a
			// connector is being drawn.
			if (((x + paso / 2) / paso != (prueba.x + paso / 2) / paso || (y + paso / 2) / paso != (prueba.y + paso / 2) / paso)) {
				prueba.x = ((x + paso / 2) / paso) * paso;
				prueba.y = ((y + paso / 2) / paso) * paso;

				// Si no es figura de clase no la dibuja
				if (prueba.tipo < 6 || prueba.tipo == 8 || seleccionado != -1)
					repaint();
			}

		}
	}

	/**
	 * Ends any drag. posAnt goes back to -1 so no move stays armed, a rubber band becomes a group
	 * selection, and a finished pan updates the toolbar arrows.
	 */
	public void mouseReleased(MouseEvent e) {
		GUIBarrasHerramientas.TBDiagrama.pulsadoER = "";
		int i;

		e.consume();
		posAntX = posAntY = -1;
		int moviXZoom = (int) (movidoX * zoom);
		int moviYZoom = (int) (movidoY * zoom);
		requestFocus();

		// The move cursor shown during a drag reverts to the arrow; other modes keep their cursor.
		if (cursorTipo == PanelDeDibujo.MOVER)
			cursor(PanelDeDibujo.FLECHA);

		// Si se estaba seleccionando
		if (seleccionando) {
			// Limpiar las selecciones anteriores
			seleccionados = new Vector();
			seleccionadosC = new Vector();

			// Buscar el cuadro mayor
			int xo, yo, xd, yd;
			if (seleccionandoXo < seleccionandoXd) {
				xo = seleccionandoXo;
				xd = seleccionandoXd;
			}
			else {
				xo = seleccionandoXd;
				xd = seleccionandoXo;
			}

			if (seleccionandoYo < seleccionandoYd) {
				yo = seleccionandoYo;
				yd = seleccionandoYd;
			}
			else {
				yo = seleccionandoYd;
				yd = seleccionandoYo;
			}

			// Buscar todas las figuras que estén dentro
			for (i = 0; i < Figura.numeroDeFiguras(); i++) {
				// A figure is selected when its centre lies inside the rectangle. The screen
				// corners become model units as (screen + movido * zoom) / zoom; for example zoom
				// 2, movidoX 10 and corner 100 give 60.
				Figura auxfigura = (Figura) Figura.VerFigura(i);

				if (auxfigura.x >= (xo + moviXZoom) / zoom && auxfigura.x <= (xd + moviXZoom) / zoom) {
					if (auxfigura.y >= (yo + moviYZoom) / zoom && auxfigura.y <= (yd + moviYZoom) / zoom)
						seleccionados.add(auxfigura);
				}
			}

			// Buscar los conectores que están entre ellas y añadirlos
			for (i = 0; i < Conector.numeroDeConectores(); i++) {
				// A connector joins the group only when both its ends are selected figures, so it
				// can move with them.
				Conector auxconector = (Conector) Conector.VerConector(i);
				boolean esta = false;

				// Comprobar que el conector está dentro
				for (int j = 0; j < seleccionados.size(); j++)
					if (((Figura) seleccionados.elementAt(j)).identificador() == auxconector.origen)
						esta = true;

				if (esta) {
					esta = false;
					for (int j = 0; j < seleccionados.size(); j++)
						if (((Figura) seleccionados.elementAt(j)).identificador() == auxconector.destino)
							esta = true;

					if (esta)
						seleccionadosC.add(auxconector);
				}
			}

		}

		// A finished pan refreshes the scroll arrows on the toolbar.
		if (moviendo)
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();

		moviendo = false;
		seleccionando = false;
		repaint();
	}

	/**
	 * Each drag event does one of five things, chosen in order: pan, move the group or start a
	 * rubber band, grow the rubber band, move the armed single figure or label, or arm such a
	 * move. The first event over a selected item only records posAntX/Y; movement starts with the
	 * next event.
	 */
	public void mouseDragged(MouseEvent e) {
		e.consume();
		int aux, aux1, aux2;
		GUIBarrasHerramientas.TBDiagrama.pulsadoER = "";
		dobleClick = false;

		// Obtener la posición
		int x = (int) (e.getX() / zoom) + movidoX;
		// Pointer in model units: screen position divided by zoom plus the pan offset; screen 300
		// at zoom 1.5 with movidoX 20 gives 220.
		int y = (int) (e.getY() / zoom) + movidoY;
		int paso = VPrincipal.Preferencias.pasoMinimo;

		// The pan follows the pointer in screen pixels, not divided by zoom: dragging 30 pixels
		// right from a start of movidoX 100 makes it 70. The handler then carries on through the
		// checks below.
		if (moviendo) {
			movidoX = movidoXinicial - e.getX() + moviendoX;
			movidoY = movidoYinicial - e.getY() + moviendoY;
			repaint();
		}

		// Buscar los extremos
		if (seleccionandoXo < seleccionandoXd) {
			aux1 = seleccionandoXo;
			aux2 = seleccionandoXd;
		}
		else {
			aux1 = seleccionandoXd;
			aux2 = seleccionandoXo;
		}

		if (seleccionandoYo < seleccionandoYd) {
			aux = seleccionandoYo;
			aux2 = seleccionandoYd;
		}
		else {
			aux = seleccionandoYd;
			aux2 = seleccionandoYo;
		}

		// Mover si hay algún elemento seleccionado
		if (prueba == null && !seleccionados.isEmpty()) {
			// Moves by the change between the grid cells of the previous and current pointer, both
			// floored to multiples of paso, so figures keep their grid offset; with paso 10,
			// previous 43 and current 58, everything moves by 50 - 40 = 10.
			if (posAntX != -1 && posAntY != -1) {
				if ((posAntX / paso) * paso != (x / paso) * paso || (posAntY / paso) * paso != (y / paso) * paso) {

					// Mover todas las elementos seleccionados
					for (int i = 0; i < seleccionados.size(); i++) {
						Figura auxfigura = (Figura) seleccionados.elementAt(i);

						auxfigura.x = auxfigura.x + (x / paso) * paso - (posAntX / paso) * paso;
						auxfigura.y = auxfigura.y + (y / paso) * paso - (posAntY / paso) * paso;

						if (auxfigura.tipo != 2 && auxfigura.tipo != 3 && auxfigura.tipo != 8)
							auxfigura.MoverCardinalidades();

						// Cardinality labels follow every type except 2, 3 and 8; optional circles
						// always follow.
						auxfigura.MoverCirculosOpcionales();
					}

					// Mover todas las líneas
					Punto auxPunto;
					// Only bend points of the group's connectors move here; their ends follow the
					// figures by themselves because paint draws them from the figure centres.
					for (int i = 0; i < seleccionadosC.size(); i++) {
						Conector auxconector = (Conector) seleccionadosC.elementAt(i);

						// Mover los puntos intermedios
						for (int j = 0; j < auxconector.puntosIntermedios.size(); j++) {
							auxPunto = (Punto) auxconector.puntosIntermedios.elementAt(j);

							auxPunto.x = auxPunto.x + (x / paso) * paso - (posAntX / paso) * paso;
							auxPunto.y = auxPunto.y + (y / paso) * paso - (posAntY / paso) * paso;
						}
					}

					posAntX = (x / paso) * paso;
					posAntY = (y / paso) * paso;

					cambios = true;
					repaint();
				}
			}
			else {
				// On the first drag event with a group, pressing on one of its figures arms a
				// move; otherwise the group is dropped and a rubber band starts at the pointer.
				boolean seSeleccionado = false;
				// Comprobar si seguimos pulsando el seleccionado
				for (int i = 0; i < seleccionados.size(); i++) {
					Figura auxfigura = (Figura) seleccionados.elementAt(i);

					if (x >= auxfigura.x - auxfigura.ancho / 2 && x <= auxfigura.x + auxfigura.ancho / 2) {
						if (y >= auxfigura.y - auxfigura.alto / 2 && y <= auxfigura.y + auxfigura.alto / 2)
							seSeleccionado = true;
					}
				}

				// Si es aquí se mueve
				if (seSeleccionado) {
					cursor(PanelDeDibujo.MOVER);
					posAntX = ((x + paso / 2) / paso) * paso;
					posAntY = ((y + paso / 2) / paso) * paso;
				}
				else {
					// Borrar los seleccionados y empezar a seleccionar
					seleccionados = new Vector();
					seleccionadosC = new Vector();
					seleccionando = true;
					seleccionandoXo = e.getX() + 0;
					seleccionandoYo = e.getY() + 0;
					seleccionandoXd = e.getX() + 0;
					seleccionandoYd = e.getY() + 0;
					seleccionado = -1;
				}
			}
		}
		else if (seleccionando) {
			// Seguir seleccionando
			seleccionandoXd = e.getX();
			seleccionandoYd = e.getY();
			repaint();
			seleccionado = -1;
		}
		else if (posAntX != -1 && posAntY != -1 && prueba == null && seleccionados.isEmpty()) {

			// Si había algo seleccionado, lo mueve
			if (seleccionado != -1) {
				if (seleccionadoEsFigura) {
					Figura auxfigura = (Figura) Figura.VerFigura(seleccionado);

					// Guarda las posiciones anteriores
					if (((posAntX + paso / 2) / paso != (x + paso / 2) / paso || (posAntY + paso / 2) / paso != (y + paso / 2) / paso)) {
						auxfigura.x = ((x + paso / 2) / paso) * paso;
						auxfigura.y = ((y + paso / 2) / paso) * paso;

						posAntX = ((x + paso / 2) / paso) * paso;
						posAntY = ((y + paso / 2) / paso) * paso;

						if (auxfigura.tipo != 2 && auxfigura.tipo != 3 && auxfigura.tipo != 8)
							auxfigura.MoverCardinalidades();

						auxfigura.MoverCirculosOpcionales();
						repaint();
						cambios = true;

					}

				}
				else if (seleccionadoEsCardinalidad) {
					Conector auxconector = (Conector) Conector.VerConector(seleccionado);

					// The single label is kept with the pointer near its middle: its stored
					// baseline is 8 left and 7 below the pointer, matching the 16 by 15
					// placeholder box. PosCorrecta can refuse the spot, and the label then stays
					// where it was.
					if (cardinalidadRazon) {
						// Comprobar si es una posición correcta
						int tamagnoArriba = 16;
						int tamagnoDerecha = 15;

						if (!(posAntX == x - tamagnoArriba / 2 && posAntY == y + tamagnoDerecha / 2))
							if (auxconector.PosCorrecta(x - tamagnoArriba / 2, y + tamagnoDerecha / 2)) {
								auxconector.posCardinalidad2X = x - tamagnoArriba / 2;
								auxconector.posCardinalidad2Y = y + tamagnoDerecha / 2;
								posAntX = x;
								posAntY = y;
								repaint();
								cambios = true;
							}
					}
					else {
						// The pair label is offset left by half of three characters, 18 units at
						// size 12, and down by half a zoomed letter height.
						int tamagnoArriba = tamagnoLetra * 3;
						int tamagnoDerecha = (int) (tamagnoLetra * zoom);

						if (!(posAntX == x - tamagnoArriba / 2 && posAntY == y + tamagnoDerecha / 2))
							if (auxconector.PosCorrecta(x - tamagnoArriba / 2, y + tamagnoDerecha / 2)) {
								auxconector.posCardinalidadX = x - tamagnoArriba / 2;
								auxconector.posCardinalidadY = y + tamagnoDerecha / 2;
								posAntX = x;
								posAntY = y;
								repaint();
								cambios = true;
							}
					}
				}
			}
		}

		// Si estábamos pulsando el botón se queda fijo
		else if (posAntX == -1 && posAntY == -1 && seleccionado != -1 && prueba == null) {
			// Arming: the first drag after pressing on the selected figure or label records the
			// start point and switches to the move cursor; the next event then takes the moving
			// branch above.
			if (seleccionadoEsFigura) {
				Figura auxfigura = (Figura) Figura.VerFigura(seleccionado);

				// Comprobar si estaba pulsando el botón
				if (x >= auxfigura.x - auxfigura.ancho / 2 && x <= auxfigura.x + auxfigura.ancho / 2) {
					if (y >= auxfigura.y - auxfigura.alto / 2 && y <= auxfigura.y + auxfigura.alto / 2) {
						cursor(PanelDeDibujo.MOVER);
						posAntX = ((x + paso / 2) / paso) * paso;
						posAntY = ((y + paso / 2) / paso) * paso;
					}
				}
			}
			else {
				Conector auxconector = (Conector) Conector.VerConector(seleccionado);

				// Label hit tests take raw screen coordinates, while the stored start uses model x
				// and y; cardinalidadRazon records which of the two labels is being dragged.
				if (auxconector.PuntoSegnalaCardinalidad(false, e.getX(), e.getY())) {
					cursor(PanelDeDibujo.MOVER);
					posAntX = x;
					posAntY = y;
					cardinalidadRazon = false;
				}
				else if (auxconector.PuntoSegnalaCardinalidad(true, e.getX(), e.getY())) {
					cursor(PanelDeDibujo.MOVER);
					posAntX = x;
					posAntY = y;
					cardinalidadRazon = true;
				}
			}
		}

		// Asignar los tamaños a las agregaciones
		for (int i = 0; i < Figura.numeroDeFiguras(); i++) {
			// After every drag event each type 9 figure recomputes its size, so aggregation boxes
			// follow members that moved.
			Figura auxfigura = (Figura) Figura.VerFigura(i);
			if (auxfigura.tipo == 9)
				auxfigura.AsignarTamagno();
		}

	}

	/**
	 * Dispatches on cursorTipo: start a pan, add an aggregation box, build an exclusion, or apply
	 * the normal tool, which places the armed figure, draws a connector over two or more presses,
	 * or picks what to select. Hit tests convert the press to model units as (screen + movido *
	 * zoom) / zoom and compare it with the figure's centred bounds.
	 */
	public void mousePressed(MouseEvent e) {
            GUIBarrasHerramientas.TBDiagrama.pulsadoER = "";
		e.consume();
		int i;
		int x = e.getX(), y = e.getY();
		int moviXZoom = (int) (movidoX * zoom);
		int moviYZoom = (int) (movidoY * zoom);
		// Any rubber band still marked from earlier is ended before the press is handled.
		seleccionando = false;

		// Records the pan start and the current offset; mouseDragged measures the pan from these.
		if (cursorTipo == PanelDeDibujo.MANO2) {
			moviendo = true;
			moviendoX = e.getX() + 0;
			moviendoY = e.getY() + 0;
			movidoXinicial = movidoX;
			movidoYinicial = movidoY;
		}
		else if (cursorTipo == AGREGACION) {
			// The first figure containing the press is taken.
			seleccionado = -1;

			for (i = 0; i < Figura.numeroDeFiguras() && seleccionado == -1; i++) {
				Figura auxfigura = (Figura) Figura.VerFigura(i);

				if ((x + moviXZoom) / zoom >= auxfigura.x - auxfigura.ancho / 2 && (x + moviXZoom) / zoom <= auxfigura.x + auxfigura.ancho / 2) {
					if ((y + moviYZoom) / zoom >= auxfigura.y - auxfigura.alto / 2 && (y + moviYZoom) / zoom <= auxfigura.y + auxfigura.alto / 2)
						seleccionado = i;
				}
			}

			// Buscar si hay alguna figura seleccionada
			if (seleccionado != -1) {
				Figura auxfigura = (Figura) Figura.VerFigura(seleccionado);

				// Solo se pueden poner agregaciones a relaciones
				if (auxfigura.tipo == 5 || auxfigura.tipo == 4) {
					// The new type 9 figure starts at 0,0 with dependencia set to the pressed
					// figure's identifier before AsignarTamagno runs, and its name takes its own
					// identifier as a suffix. The cursor returns to the arrow only when a box was
					// added.
					Figura aux = new Figura(9, 0, 0);
					aux.dependencia = auxfigura.identificador();
					aux.AsignarTamagno();
					
					// Se le asigna un nombre autogenerado y se añade
					aux.nombre = "AGREGACION_"+aux.identificador();
					Figura.AgnadeFigura(aux);

					cursor(PanelDeDibujo.FLECHA);
				}
			}

			// The hit-test index is cleared so adding a box leaves nothing selected.
			seleccionado = -1;
		}
		
		else if (cursorTipo == EXCLUSIVA) {
			boolean guardado = false;
			boolean incluir = false;
			Conector auxconector;
			int n = Conector.numeroDeConectores();
			
			// Connectors are scanned from the last one, so the most recently added wins where
			// lines overlap; only the first hit is handled.
			while (n > 0 && !guardado) {
				// Buscar el conector que cruza el punto
				auxconector = (Conector) Conector.VerConector(--n);

				if (auxconector.PuntoPerteneceConector(x, y)) {
					guardado = true;

					// Si no hay ninguna entidad, poner
					if (entidadExclusiva == -1) {
						// The first pick fixes the shared figure: the origin must be type 0 or 1
						// and the destination type 4 or 5, and the identifier list restarts with
						// this connector.
						Figura aux = (Figura) Figura.VerFiguraId(auxconector.origen);
						Figura aux2 = (Figura) Figura.VerFiguraId(auxconector.destino);

						if ((aux.tipo == 0 || aux.tipo == 1) && (aux2.tipo == 5 || aux2.tipo == 4)) {
							entidadExclusiva = auxconector.origen;
							vConectoresExclusivos = new Vector();
							vConectoresExclusivos.add(Integer.valueOf(auxconector.identificador));
						}
						else
							error("No se puede crear interrelaciones exclusivas\nentre elementos que no sean entidades o relaciones,\no en una relacion reflexiva");
					}
					else {
						// Si es la misma entidad elimina el conector si ya estaba o lo añade
						if (entidadExclusiva == auxconector.origen) {
							// Later picks from the same origin toggle. A connector already listed
							// is removed, and removing the last one forgets the figure; a new one
							// is added only if its destination is type 4 or 5.
							incluir = true;

							// Buscar en el Vector el conector pulsado para quitarlo
							for (i = vConectoresExclusivos.size() - 1; i >= 0; i--) {
								// The list is walked backwards so remove(i) does not skip the next
								// entry.
								Conector auxconector2 = (Conector) Conector.VerConectorId(((Integer) vConectoresExclusivos.elementAt(i)).intValue());

								if (auxconector2.identificador() == auxconector.identificador()) {
									incluir = false;

									vConectoresExclusivos.remove(i);

									if (vConectoresExclusivos.size() == 0)
										entidadExclusiva = -1;
								}
							}

							// Si hay que incluirlo
							if (incluir) {
								Figura aux2 = (Figura) Figura.VerFiguraId(auxconector.destino);

								if (aux2.tipo == 5 || aux2.tipo == 4)
									vConectoresExclusivos.add(Integer.valueOf(auxconector.identificador));
								else
									error("No se puede crear interrelaciones exclusivas\nentre elementos que no sean entidades o relaciones,\no en una relacion reflexiva");

							}
						}
						else
							error("No se puede poner interrelaciones exclusivas\nreferidas a dos entidades distintas");
					}
				}
			}
		}
		else {
			// Comprobar si hay que poner una figura, conector, cardinalidad o rol
			if (prueba != null) {
				// Types 6 and up, except 8, are connector tools; type 7 draws double lines where
				// the pair allows it.
				if (prueba.tipo >= 6 && prueba.tipo != 8) {

					// Comprobar si hay algún elemento encima
					if (seleccionado == -1) {
						// First press: picks the origin figure, or none, in which case the tool
						// keeps waiting; bend points restart empty.
						for (i = 0; i < Figura.numeroDeFiguras() && seleccionado == -1; i++) {
							Figura auxfigura = (Figura) Figura.VerFigura(i);

							if ((x + moviXZoom) / zoom >= auxfigura.x - auxfigura.ancho / 2 && (x + moviXZoom) / zoom <= auxfigura.x + auxfigura.ancho / 2) {
								if ((y + moviYZoom) / zoom >= auxfigura.y - auxfigura.alto / 2 && (y + moviYZoom) / zoom <= auxfigura.y + auxfigura.alto / 2)
									seleccionado = i;
							}
						}

						puntosIntermedios = new Vector();
					}
					else {
						// Tiene un conector
						boolean doble;
						// Second or later press: the origin index is saved, and seleccionado is
						// reused for the figure under this press.
						int anterior = seleccionado;

						seleccionado = -1;

						doble = prueba.tipo == 7;

						// Buscar si hay algún elemento encima
						for (i = 0; i < Figura.numeroDeFiguras() && seleccionado == -1; i++) {
							Figura auxfigura = (Figura) Figura.VerFigura(i);

							if ((x + moviXZoom) / zoom >= auxfigura.x - auxfigura.ancho / 2 && (x + moviXZoom) / zoom <= auxfigura.x + auxfigura.ancho / 2) {
								if ((y + moviYZoom) / zoom >= auxfigura.y - auxfigura.alto / 2 && (y + moviYZoom) / zoom <= auxfigura.y + auxfigura.alto / 2)
									seleccionado = i;
							}
						}

						// Si se ha pulsado otra figura y no hay ya un conector entre ambas
						if (seleccionado != -1 && !Conector.conectorRepetido(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador())) {

							int tipo1 = ((Figura) Figura.VerFigura(anterior)).tipo;
							int tipo2 = ((Figura) Figura.VerFigura(seleccionado)).tipo;

							// The snapshot is taken only once the pair is known to be new, so
							// rejected presses leave none.
							Figura.Clonar();

							// Si está seleccionada una entidad
							if (tipo1 == 1 || tipo1 == 0) {
								// For most pairs the stored origin does not depend on press order.
								// A type 0 or 1 figure is the origin toward types 2, 3, 4, 5 and
								// 8, and a type 4 or 5 figure toward 2 or 3; reversed presses flip
								// the bend points with voltearPuntos. Between type 9 and type 4 or
								// 5, the figure pressed first becomes the origin. Pairs not listed
								// create nothing but still end the tool.
								switch (tipo2) {
								case 5:
								case 4:
									// Links between these types start with single-space labels,
									// drawn as placeholder boxes; links to types 2, 3 and 8 get
									// empty labels, which draw nothing.
									Conector.AgnadeConector(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador(),
											puntosIntermedios, " ", " ", " ", Boolean.valueOf(false));

									// Cambiar el tamaño a todas las agregaciones
									Figura auxfigura;
									// Type 9 boxes built around the pressed type 4 or 5 figure
									// resize, since that figure gained a connector.
									for (int j = 0; j < Figura.numeroDeFiguras(); j++) {
										auxfigura = (Figura) Figura.VerFigura(j);

										if (auxfigura.tipo == 9 && auxfigura.dependencia == ((Figura) Figura.VerFigura(seleccionado)).identificador())
											auxfigura.AsignarTamagno();
									}

									break;

								case 2:
								case 3:
									Conector.AgnadeConector(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador(),
											puntosIntermedios, "", "", "", Boolean.valueOf(doble));
									break;

								case 8:
									Conector.AgnadeConector(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador(),
											puntosIntermedios, "", "", "", Boolean.valueOf(false));
									break;
								}
							}

							// Si está seleccionada una relación
							if (tipo1 == 5 || tipo1 == 4) {
								switch (tipo2) {
								case 1:
								case 0:
									Conector.AgnadeConector(new Conector(((Figura) Figura.VerFigura(seleccionado)).identificador(), ((Figura) Figura.VerFigura(anterior)).identificador(), voltearPuntos(puntosIntermedios),
											" ", " ", " ", Boolean.valueOf(false)));

									// Cambiar el tamaño a todas las agregaciones
									Figura auxfigura;
									for (int j = 0; j < Figura.numeroDeFiguras(); j++) {
										auxfigura = (Figura) Figura.VerFigura(j);

										if (auxfigura.tipo == 9 && auxfigura.dependencia == ((Figura) Figura.VerFigura(anterior)).identificador())
											auxfigura.AsignarTamagno();
									}
									break;

								case 2:
								case 3:
									Conector.AgnadeConector(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador(),
											puntosIntermedios, "", "", "", Boolean.valueOf(doble));
									break;

								case 9:
									Conector.AgnadeConector(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador(),
											puntosIntermedios, " ", " ", " ", Boolean.valueOf(false));
									break;
								}
							}

							// Si está seleccionado un atributo
							if (tipo1 == 2 || tipo1 == 3) {
								switch (tipo2) {
								case 1:
								case 0:
								case 5:
								case 4:
									Conector.AgnadeConector(((Figura) Figura.VerFigura(seleccionado)).identificador(), ((Figura) Figura.VerFigura(anterior)).identificador(),
											voltearPuntos(puntosIntermedios), "", "", "", Boolean.valueOf(doble));
									break;
								}
							}

							// Si está seleccionada una generalización
							if (tipo1 == 8 && (tipo2 == 1 || tipo2 == 0))
								Conector.AgnadeConector(((Figura) Figura.VerFigura(seleccionado)).identificador(), ((Figura) Figura.VerFigura(anterior)).identificador(),
										voltearPuntos(puntosIntermedios), "", "", "", Boolean.valueOf(false));

							// Si está seleccionada una agregación
							if (tipo1 == 9 && (tipo2 == 5 || tipo2 == 4))
								Conector.AgnadeConector(((Figura) Figura.VerFigura(anterior)).identificador(), ((Figura) Figura.VerFigura(seleccionado)).identificador(),
										puntosIntermedios, " ", " ", " ", Boolean.valueOf(false));

							cambios = true;

							// With figurasSeguidas a fresh preview of the same type stays armed;
							// otherwise the tool ends and the arrow cursor returns.
							if (figurasSeguidas) {
								prueba = new Figura(prueba.tipo);
								cursor(PanelDeDibujo.CRUZ);
							}
							else {
								prueba = null;
								cursor(PanelDeDibujo.FLECHA);
							}

							seleccionado = -1;
						}
						else if (seleccionado == -1) {
							// Poner un punto más si no se ha seleccionado a una figura
							puntosIntermedios.add(new Punto(movidoX + (int) (prueba.x / zoom), movidoY + (int) (prueba.y / zoom)));
							// A press on empty space adds a bend point, converted to model units
							// from the snapped preview, and restores the origin so drawing
							// continues.
							seleccionado = anterior;
						}
						else {
							// Here the second figure already shares a connector with the origin. A
							// type 0 and type 4 pair may still get a second connector in the other
							// direction, with roles rol1 and rol2 on the two connectors; any other
							// pair, or a pair already linked both ways, cancels the tool.
							Figura fig3, fig4;

							// Comprobar si podemos poner alguna cardinalidad
							fig3 = (Figura) Figura.VerFigura(anterior);
							fig4 = (Figura) Figura.VerFigura(seleccionado);

							// Si es una relación reflexiva
							if (fig3.tipo == 0 && fig4.tipo == 4) {
								// conectorExiste is directional; whichever direction is missing is
								// created, with bend points reversed when the new connector starts
								// at the second-pressed figure.
								if (!Conector.conectorExiste(fig3.identificador(), fig4.identificador())) {

									Figura.Clonar();

									// Hay que crear el conector y dos cardinalidades
									Conector conector1 = new Conector(fig3.identificador(), fig4.identificador(), puntosIntermedios, " ", " ", " ", false);
									Conector conector2 = Conector.buscarConector(fig4.identificador(), fig3.identificador());

									Conector.AgnadeConector(conector1);

									conector1.rol = "rol1";
									conector2.rol = "rol2";

									if (figurasSeguidas) {
										prueba = new Figura(prueba.tipo);
										cursor(PanelDeDibujo.CRUZ);
									}
									else {
										prueba = null;
										cursor(PanelDeDibujo.FLECHA);
									}

									seleccionado = -1;

									cambios = true;
								}
								else if (!Conector.conectorExiste(fig4.identificador(), fig3.identificador())) {

									Figura.Clonar();

									// Hay que crear el conector y dos cardinalidades
									Conector conector1 = new Conector(fig4.identificador(), fig3.identificador(), voltearPuntos(puntosIntermedios), " ", " ", " ", false);
									Conector conector2 = Conector.buscarConector(fig3.identificador(), fig4.identificador());

									Conector.AgnadeConector(conector1);

									conector1.rol = "rol1";
									conector2.rol = "rol2";

									if (figurasSeguidas) {
										prueba = new Figura(prueba.tipo);
										cursor(PanelDeDibujo.CRUZ);
									}
									else {
										prueba = null;
										cursor(PanelDeDibujo.FLECHA);
									}

									seleccionado = -1;

									cambios = true;
								}
								else {
									prueba = null;
									cursor(PanelDeDibujo.FLECHA);
									seleccionado = -1;
								}

							}
							// Comprobar si podemos poner alguna cardinalidad
							else if (fig3.tipo == 4 && fig4.tipo == 0) {
								if (!Conector.conectorExiste(fig4.identificador(), fig3.identificador())) {

									Figura.Clonar();

									// Hay que crear el conector y dos cardinalidades
									Conector conector1 = new Conector(fig4.identificador(), fig3.identificador(), voltearPuntos(puntosIntermedios), " ", " ", " ", false);
									Conector conector2 = Conector.buscarConector(fig3.identificador(), fig4.identificador());

									Conector.AgnadeConector(conector1);

									conector1.rol = "rol1";
									conector2.rol = "rol2";

									if (figurasSeguidas) {
										prueba = new Figura(prueba.tipo);
										cursor(PanelDeDibujo.CRUZ);
									}
									else {
										prueba = null;
										cursor(PanelDeDibujo.FLECHA);
									}

									seleccionado = -1;

									cambios = true;
								}
								else if (!Conector.conectorExiste(fig3.identificador(), fig4.identificador())) {

									Figura.Clonar();

									// Hay que crear el conector y dos cardinalidades
									Conector conector1 = new Conector(fig3.identificador(), fig4.identificador(), puntosIntermedios, " ", " ", " ", false);
									Conector conector2 = Conector.buscarConector(fig4.identificador(), fig3.identificador());

									Conector.AgnadeConector(conector1);

									conector1.rol = "rol1";

									if (conector2 != null)
										conector2.rol = "rol2";

									if (figurasSeguidas) {
										prueba = new Figura(prueba.tipo);
										cursor(PanelDeDibujo.CRUZ);
									}
									else {
										prueba = null;
										cursor(PanelDeDibujo.FLECHA);
									}

									seleccionado = -1;

									cambios = true;
								}
								else {
									prueba = null;
									cursor(PanelDeDibujo.FLECHA);
									seleccionado = -1;

								}
							}
							else {
								prueba = null;
								cursor(PanelDeDibujo.FLECHA);
								seleccionado = -1;

							}
						}
					}
				}
				else {
					// Hay que poner una figura en el papel
					Figura.Clonar();

					// Adds the figure at the preview's snapped screen point converted to model
					// units. With figurasSeguidas a fresh preview of the same type stays at that
					// point for the next placement.
					Figura.AgnadeFigura(prueba.tipo, movidoX + (int) (prueba.x / zoom), movidoY + (int) (prueba.y / zoom));
					cambios = true;

					if (figurasSeguidas) {
						int pruebaX = prueba.x, pruebaY = prueba.y;
						prueba = new Figura(prueba.tipo);
						prueba.x = pruebaX;
						prueba.y = pruebaY;
					}
					else
						prueba = null;
				}

			}
			else {
				// No estamos poniendo ninguna figura
				Figura auxfigura;
				Conector auxconector;
				// Selection mode: figures first, then connectors and their labels, then type 9
				// boxes, each search running only if the earlier ones found nothing.
				seleccionado = -1;
				// Se pulsa sobre una figura del grupo seleccionado
				boolean enGrupo = false;

				// Figures are scanned from the last, the one painted on top, and type 9 boxes are
				// skipped so a figure inside a box wins over the box; the scan stops at the first
				// hit.
				i = Figura.numeroDeFiguras();
				while (i > 0 && seleccionado == -1 && !enGrupo) {
					// Buscar las figuras que no son agregaciones
					auxfigura = (Figura) Figura.VerFigura(--i);

					// No incluir las agregaciones
					if (auxfigura.tipo != 9) {
						if ((x + moviXZoom) / zoom >= auxfigura.x - auxfigura.ancho / 2 && (x + moviXZoom) / zoom <= auxfigura.x + auxfigura.ancho / 2) {
							if ((y + moviYZoom) / zoom >= auxfigura.y - auxfigura.alto / 2 && (y + moviYZoom) / zoom <= auxfigura.y + auxfigura.alto / 2) {
								// Si está configurado para cambiar el nombre
								if (cursorTipo == TEXTO) {
									new VConfigFigura(null, auxfigura);
									// Selecting it keeps the aggregation test below from also taking the click.
									seleccionado = i;
									seleccionadoEsFigura = true;
								}

								else if (cursorTipo == CLAVE) {
									// Buscar si tiene alguna unión a una entidad
									if (auxfigura.tipo == 2 && auxfigura.numeroDeConectores() == 1) {
										// The key mode toggles esClave only on a type 2 figure
										// with exactly one connector whose origin is type 0 or 1.
										// Setting the flag also calls eliminarCandidata, and
										// AgnadeDependencia runs after either toggle.
										auxconector = (Conector) auxfigura.VerConector(0);

										if (((Figura) Figura.VerFiguraId(auxconector.origen)).tipo == 0 || ((Figura) Figura.VerFiguraId(auxconector.origen)).tipo == 1) {
											if (auxfigura.esClave)
												auxfigura.esClave = false;
											else {
												auxfigura.esClave = true;

												// Eliminar el conector si hubiera
												Figura.eliminarCandidata(auxfigura);
											}

											cambios = true;
											Figura.AgnadeDependencia(auxfigura);
										}
									}
								}
								else {

									// Comprobar si está seleccionado o no
									boolean esta = false;

									// Pressing a figure already in the group keeps the group
									// (enGrupo), so the following drag moves all of it; pressing
									// any other figure makes it the single selection and drops the
									// group.
									for (int j = 0; j < seleccionados.size(); j++) {
										Figura f = (Figura) seleccionados.elementAt(j);
										if (f.identificador() == auxfigura.identificador())
											esta = true;
									}

									// Si no está seleccionado todavía
									if (!esta) {
										seleccionado = i;
										seleccionadoEsFigura = true;
										// Limpiar las selecciones anteriores
										seleccionados = new Vector();
										seleccionadosC = new Vector();
									}
									else
										enGrupo = true;
								}
							}
						}

					}
				}

				// Connectors are tried only when no figure was hit. Within one connector the label
				// and role tests run after the line test, so a press on a label overrides the
				// plain line flags.
				i = Conector.numeroDeConectores();
				while (i > 0 && seleccionado == -1 && !enGrupo) {
					// Buscar las entidades de las conectores
					auxconector = (Conector) Conector.VerConector(--i);

					if (cursorTipo == FLECHA && auxconector.PuntoPerteneceConector(x, y)) {
						seleccionado = i;
						seleccionados = new Vector();
						seleccionadosC = new Vector();
						seleccionadoEsFigura = seleccionadoEsCardinalidad = seleccionadoEsRol = false;
					}

					// Buscar si se ha pulsado cardinalidad
					if (auxconector.PuntoSegnalaCardinalidad(false, x, y)) {

						// In text mode the label dialog opens at once, and its answer is applied
						// with the same rules as the double-click path in mouseClicked; prueba is
						// cleared afterwards in every case.
						if (cursorTipo == TEXTO) {
							seleccionado = i;
							seleccionadoEsFigura = false;

							// Abrir un cuadro para modificarlo
							new VCardinalidades(null, ((Figura) Figura.VerFiguraId(auxconector.origen)).nombre, ((Figura) Figura.VerFiguraId(auxconector.destino)).nombre, auxconector.cardinalidadMinima,
									auxconector.cardinalidadMaxima, auxconector.cardinalidad, false);

							if (prueba != null) {
								auxconector.cardinalidadMinima = prueba.nombre;
								auxconector.cardinalidadMaxima = prueba.aux;

								if (auxconector.cardinalidadMaxima.equals("1"))
									auxconector.cardinalidad = "1";
								else {
									auxconector.cardinalidad = "N";

									// La otra entidad tiene un enlace *
									auxfigura = (Figura) Figura.VerFiguraId(auxconector.destino);

									// Comprobar en sus conectores
									for (int j = 0; j < auxfigura.numeroDeConectores(); j++) {
										Conector auxconector2 = (Conector) auxfigura.VerConector(j);

										if (auxconector2.origen != auxconector.origen && auxconector2.cardinalidad.equals("N"))
											auxconector.cardinalidad = "M";
									}
								}

								cambios = true;
							}

							prueba = null;
						}
						else if (cursorTipo == FLECHA) {
							// Si se pulsa sobre él, se selecciona
							seleccionado = i;
							seleccionados = new Vector();
							seleccionadosC = new Vector();
							seleccionadoEsFigura = false;
							// cardinalidadRazon false marks the (min,max) pair as the selected
							// label; the branch below sets it true for the single label.
							seleccionadoEsCardinalidad = true;
							cardinalidadRazon = false;
							seleccionadoEsRol = false;

						}
					}
					else if (auxconector.PuntoSegnalaCardinalidad(true, x, y)) {

						if (cursorTipo == TEXTO) {
							seleccionado = i;
							seleccionadoEsFigura = false;
							// Abrir un cuadro para modificarlo
							new VCardinalidades(null, ((Figura) Figura.VerFiguraId(auxconector.origen)).nombre, ((Figura) Figura.VerFiguraId(auxconector.destino)).nombre, auxconector.cardinalidadMinima,
									auxconector.cardinalidadMaxima, auxconector.cardinalidad, true);

							if (prueba != null) {
								// Modificar la cardinalidad
								auxconector.cardinalidad = prueba.aux;

								if (auxconector.cardinalidadMinima.equals(" "))
									auxconector.cardinalidadMinima = "0";

								if (auxconector.cardinalidad.equals("1"))
									auxconector.cardinalidadMaxima = "1";
								else if (auxconector.cardinalidadMaxima.equals("1") || auxconector.cardinalidadMaxima.equals("0") || auxconector.cardinalidadMaxima.equals(" "))
									auxconector.cardinalidadMaxima = "N";

								cambios = true;
							}

							prueba = null;

						}
						else if (cursorTipo == FLECHA) {
							// Si se pulsa sobre él, se selecciona
							seleccionado = i;
							seleccionados = new Vector();
							seleccionadosC = new Vector();
							seleccionadoEsFigura = false;
							seleccionadoEsCardinalidad = true;
							cardinalidadRazon = true;
							seleccionadoEsRol = false;

						}
					}

					// Buscar si se ha pulsado el rol
					if (auxconector.PuntoSegnalaRol(x, y)) {

						// In text mode the role is edited at once; a cancelled input keeps the old
						// role.
						if (cursorTipo == TEXTO) {
							seleccionado = i;
							seleccionadoEsFigura = false;
							String aux = JOptionPane.showInputDialog(null, new Object[] { "Introduzca el rol en sustitucion de: " + auxconector.rol });

							if (aux != null)
								auxconector.rol = aux;

							cambios = true;
						}
						else if (cursorTipo == FLECHA) {
							// Si se pulsa sobre él, se obtiene la posición de lo seleccionado
							seleccionado = i;
							seleccionados = new Vector();
							seleccionadosC = new Vector();
							seleccionadoEsFigura = false;
							seleccionadoEsCardinalidad = false;
							cardinalidadRazon = false;
							seleccionadoEsRol = true;

						}
					}
				}

				// Comprobar las agregaciones
				i = Figura.numeroDeFiguras();
				// Boxes are tried last, only when no figure or connector took the press; in key
				// mode they are ignored.
				while (i > 0 && seleccionado == -1 && !enGrupo) {
					// Buscar las agregaciones
					auxfigura = (Figura) Figura.VerFigura(--i);

					if (auxfigura.tipo == 9) {
						if ((x + moviXZoom) / zoom >= auxfigura.x - auxfigura.ancho / 2 && (x + moviXZoom) / zoom <= auxfigura.x + auxfigura.ancho / 2) {
							if ((y + moviYZoom) / zoom >= auxfigura.y - auxfigura.alto / 2 && (y + moviYZoom) / zoom <= auxfigura.y + auxfigura.alto / 2) {

								// Si está configurado para cambiar el nombre
								if (cursorTipo == TEXTO)
									new VAgregacion(null, auxfigura);

								else if (cursorTipo != CLAVE) {

									// Comprobar si está seleccionado o no
									boolean esta = false;

									for (int j = 0; j < seleccionados.size(); j++) {
										Figura f = (Figura) seleccionados.elementAt(j);
										if (f.identificador() == auxfigura.identificador())
											esta = true;
									}

									// Si no está seleccionado todavía
									if (!esta) {
										seleccionado = i;
										seleccionadoEsFigura = true;
										// Limpiar las selecciones anteriores
										seleccionados = new Vector();
										seleccionadosC = new Vector();
									}
									else
										enGrupo = true;
								}
							}
						}

					}
				}

				// Sino se ha puesto en ninguna figura tiene que seleccionar todo
				if (seleccionado == -1) {
					// A rubber band starts only when nothing was hit and no group exists; with a
					// group, mouseDragged decides on the first drag whether to move it.
					if (seleccionados.isEmpty()) {
						// Si estoy comenzando a seleccionar
						seleccionandoXo = e.getX();
						seleccionandoYo = e.getY();

						seleccionandoXd = e.getX();
						seleccionandoYd = e.getY();

						seleccionando = true;
					}
				}
			}

			if (Figura.numeroDeFiguras() > 0)
				VPrincipal.habilitarTransformar(true);
		}

		repaint();
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Control with the wheel zooms one 0.05 step per event within 0.5 to 2.2. The plain wheel
	 * scrolls vertically and Alt with the wheel scrolls horizontally, by pasoAlMover units, until
	 * the offset reaches 0 or the paper size. Only the sign of the rotation is used.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		int notches = e.getWheelRotation();

		// Obtener la rueda del ratón para redimensionar el zoom
		if (notches > 0 && zoom > 0.5 && e.isControlDown() && !e.isAltDown()) {
			disminuirZoom();
			GUIBarrasHerramientas.TBEstandar.corregirLupas();
		}
		else if (notches < 0 && zoom < 2.2 && e.isControlDown() && !e.isAltDown()) {
			aumentarZoom();
			GUIBarrasHerramientas.TBEstandar.corregirLupas();
		}
		else if (notches > 0 && movidoY < VPrincipal.Preferencias.tamagnoY && !e.isControlDown() && !e.isAltDown()) {
			movidoY += VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}
		else if (notches < 0 && movidoY > 0 && !e.isControlDown() && !e.isAltDown()) {
			movidoY -= VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}
		else if (notches > 0 && movidoX < VPrincipal.Preferencias.tamagnoX && e.isAltDown() && !e.isControlDown()) {
			movidoX += VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}
		else if (notches < 0 && movidoX > 0 && !e.isControlDown() && e.isAltDown()) {
			movidoX -= VPrincipal.Preferencias.pasoAlMover;
			GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		}

		repaint();
	}

	/**
	 * Arrow keys nudge the selected figure or label by one model unit; the other keys act whatever
	 * is selected, and every key press ends with a repaint.
	 */
	public void keyPressed(KeyEvent e) {
		e.consume();
		int tecla = e.getKeyCode();

		// Si hay algún elemento seleccionado
		if (seleccionado != -1 && prueba == null) {

			// Si es una figura
			if (seleccionadoEsFigura) {
				Figura auxfigura = (Figura) Figura.VerFigura(seleccionado);

				switch (tecla) {
				case TECLA_IZQUIERDA:
					auxfigura.x--;

					// Mover las cardinalidades
					if (auxfigura.tipo != 2 && auxfigura.tipo != 3 && auxfigura.tipo != 8)
						auxfigura.MoverCardinalidades();

					auxfigura.MoverCirculosOpcionales();
					cambios = true;
					break;

				case TECLA_ARRIBA:
					auxfigura.y--;

					// Mover las cardinalidades
					if (auxfigura.tipo != 2 && auxfigura.tipo != 3 && auxfigura.tipo != 8)
						auxfigura.MoverCardinalidades();

					auxfigura.MoverCirculosOpcionales();
					cambios = true;
					break;

				case TECLA_DERECHA:
					auxfigura.x++;

					// Mover las cardinalidades
					if (auxfigura.tipo != 2 && auxfigura.tipo != 3 && auxfigura.tipo != 8)
						auxfigura.MoverCardinalidades();

					auxfigura.MoverCirculosOpcionales();
					cambios = true;
					break;

				case TECLA_ABAJO:
					auxfigura.y++;

					// Mover las cardinalidades
					if (auxfigura.tipo != 2 && auxfigura.tipo != 3 && auxfigura.tipo != 8)
						auxfigura.MoverCardinalidades();
					
					auxfigura.MoverCirculosOpcionales();
					cambios = true;
					break;
				}

			}
			// Si la posición es una cardinalidad
			else if (seleccionadoEsCardinalidad && !cardinalidadRazon) {
				Conector auxconector = (Conector) Conector.VerConector(seleccionado);

				// Si alguna tecla se está pulsando
				switch (tecla) {
				case TECLA_IZQUIERDA:
					// A label nudge is applied only if PosCorrecta accepts the new spot, so a
					// label cannot be pushed where the connector rejects it.
					if (auxconector.PosCorrecta(auxconector.posCardinalidadX - 1, auxconector.posCardinalidadY)) {
						auxconector.posCardinalidadX--;
						cambios = true;
					}
					break;

				case TECLA_ARRIBA:
					if (auxconector.PosCorrecta(auxconector.posCardinalidadX, auxconector.posCardinalidadY - 1)) {
						auxconector.posCardinalidadY--;
						cambios = true;
					}
					break;

				case TECLA_DERECHA:
					if (auxconector.PosCorrecta(auxconector.posCardinalidadX + 1, auxconector.posCardinalidadY)) {
						auxconector.posCardinalidadX++;
						cambios = true;
					}
					break;

				case TECLA_ABAJO:
					if (auxconector.PosCorrecta(auxconector.posCardinalidadX, auxconector.posCardinalidadY + 1)) {
						auxconector.posCardinalidadY++;
						cambios = true;
					}
					break;

				}

			}
			else if (seleccionadoEsCardinalidad && cardinalidadRazon) {
				Conector auxconector = (Conector) Conector.VerConector(seleccionado);

				switch (tecla) {
				case TECLA_IZQUIERDA:
					if (auxconector.PosCorrecta(auxconector.posCardinalidad2X - 1, auxconector.posCardinalidad2Y)) {
						auxconector.posCardinalidad2X--;
						cambios = true;
					}
					break;

				case TECLA_ARRIBA:
					if (auxconector.PosCorrecta(auxconector.posCardinalidad2X, auxconector.posCardinalidad2Y - 1)) {
						auxconector.posCardinalidad2Y--;
						cambios = true;
					}
					break;

				case TECLA_DERECHA:
					if (auxconector.PosCorrecta(auxconector.posCardinalidad2X + 1, auxconector.posCardinalidad2Y)) {
						auxconector.posCardinalidad2X++;
						cambios = true;
					}
					break;

				case TECLA_ABAJO:
					if (auxconector.PosCorrecta(auxconector.posCardinalidad2X, auxconector.posCardinalidad2Y + 1)) {
						auxconector.posCardinalidad2Y++;
						cambios = true;
					}
					break;

				}

			}
		}

		// Si se pulsa ESC
		if (tecla == TECLA_ESC) {
			// Escape resets the tool, both selections, the rubber band and any exclusion under
			// construction, and returns to the arrow cursor.
			prueba = null;
			seleccionado = -1;
			seleccionados = new Vector();
			seleccionadosC = new Vector();
			seleccionando = false;
			cursor(PanelDeDibujo.FLECHA);
			
			GUIBarrasHerramientas.anularExclusiva();
			vConectoresExclusivos = new Vector();
			entidadExclusiva = -1;
		}

		// Si se pulsa CONTROL+C
		if (tecla == TECLA_C && e.isControlDown()) {
                    copiarFigura();
                }

		// Si se pulsa CONTROL+V
		if (tecla == TECLA_V && e.isControlDown()) {
                    pegarFigura();
                }

		// Si se pulsa CONTROL+N
		if (tecla == TECLA_N && e.isControlDown()) {
			// With unsaved changes the VSalir window opens with a code instead of acting directly;
			// without changes a new diagram starts at once.
			if (cambios)
				new VSalir(null, 1);
			else
				Archivo.Nuevo();
		}

		// Si se pulsa CONTROL+A
		if (tecla == TECLA_A && e.isControlDown()) {
                    if (cambios)
                        new VSalir(null, 2);
                    else
                        Archivo.Cargar();
                }

		// Si se pulsa CONTROL+G
		if (tecla == TECLA_G && e.isControlDown())
			Archivo.Guardar();

		// Si se pulsa CONTROL+P
		if (tecla == TECLA_P && e.isControlDown())
			Archivo.Imprimir();

		// Si se pulsa CONTROL+S
		if (tecla == TECLA_S && e.isControlDown()) {
			// Without unsaved changes, the user icons and notations are written out and the
			// program exits.
			if (cambios)
                            new VSalir(null, 0);
                        else {
                            Icono.GuardarIconosDelUsuario();
                            Notacion.GuardarNotacionesDelUsuario();
                            System.exit(0);
                        }
		}

		// Si se pulsa la tecla SUPR o la tecla borrar
		if (tecla == TECLA_SUPR || tecla == TECLA_BACK){
                    // Delete and Backspace both go through borrarAlgo, which uses the same
                    // group-then-single priority as the menu.
                    borrarAlgo();
                }

		// Si se pulsa ENTER
		if(tecla == TECLA_ENTER){
                    // Enter finishes an exclusion under construction. It needs at least two
                    // connectors, which are handed to the shared figure through asignarCExclusion;
                    // the exclusion state and the tool are then reset in every case.
                    Object auxfigura = null;
                    // Terminar la exclusión que se está creando
                    if (cursorTipo == EXCLUSIVA) {
                        // No se puede poner una sola
                        if (vConectoresExclusivos.size() == 1)
                            error("No se puede crear interrelaciones exclusivas\ncon un solo elemento");
                        else if (vConectoresExclusivos.size() > 1) {
                            if (entidadExclusiva == -1)
                            error("ERROR");
                            else {
                                auxfigura = (Figura.VerFiguraId(entidadExclusiva));
                                ((Figura) auxfigura).asignarCExclusion(vConectoresExclusivos);
                                cambios = true;
                            }
                        }
                    }
			cursor(PanelDeDibujo.FLECHA);
			GUIBarrasHerramientas.anularExclusiva();
			vConectoresExclusivos = new Vector();
			entidadExclusiva = -1;
		}
                repaint();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Static form of the Enter handling for callers outside the panel. It applies the same rule of
	 * two or more connectors, shows no messages, and always clears the pending exclusion, but it
	 * leaves the cursor as it is.
	 */
	public static void finalizarExclusiva() {
		Object auxfigura = null;

		// Tiene que haber más de 1
		if (vConectoresExclusivos.size() != 1 && vConectoresExclusivos.size() > 1) {
			if (entidadExclusiva != -1) {
				// Buscar la figura
				auxfigura = (Figura.VerFiguraId(entidadExclusiva));

				((Figura) auxfigura).asignarCExclusion(vConectoresExclusivos);
				cambios = true;
			}

		}

		vConectoresExclusivos = new Vector();
		entidadExclusiva = -1;
	}

	/**
	 * Draws a prepared image with its top-left corner at margenImpresion on both axes.
	 */
	public void paint2(Graphics g1, Image img) {
		g1.drawImage(img, margenImpresion, margenImpresion, null);
	}

	/**
	 * Dibuja una agregacion (tipo 9) como un recuadro de linea de puntos con su nombre encima.
	 */
	private static void dibujarAgregacion(Graphics2D g1, Figura auxfigura, double zoom, int moviXZoom, int moviYZoom) {
		// The white fill hides whatever earlier layers drew inside the box. The caller's stroke is
		// saved and restored before the name, so the text is not dashed, and the name's baseline
		// sits 3 units above the top edge.
		Stroke lineaNormal = g1.getStroke();
		float[] puntos = { 6, 6 };
		g1.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1, puntos, 2));
		g1.setColor(Color.white);
		g1.fillRect((int) ((auxfigura.x - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2) * zoom) - moviYZoom, (int) (auxfigura.ancho * zoom), (int) (auxfigura.alto * zoom));

		g1.setColor(Color.black);
		g1.drawRect((int) ((auxfigura.x - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2) * zoom) - moviYZoom, (int) (auxfigura.ancho * zoom), (int) (auxfigura.alto * zoom));
		g1.setStroke(lineaNormal);
		g1.drawString(auxfigura.nombre, (int) ((auxfigura.x - auxfigura.ancho / 2) * zoom) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2 - 3) * zoom) - moviYZoom);
	}

	/**
	 * Renders the diagram for export at zoom 1, shifted up and left by margen, in layers: type 9
	 * boxes, every connector with its labels, then the figures. No selection marks, roles,
	 * exclusion arcs or previews are drawn, and long names are wrapped instead of widening the
	 * figure.
	 */
	public void guardarImagen(Graphics g1) {
		Conector conector;
		int i, j;
		Punto siguientePunto;
		boolean doble;
		int ox, oy;
		int ox2, oy2;

		// With a scale of 1 the multiplications below leave coordinates unchanged; the scale still
		// goes to the fonts and the underline helpers.
		double zoom2 = 1;
		// margen takes the place of the pan offset, so content at model 15,15 lands at the image
		// origin.
		int moviXZoom = PanelDeDibujo.margen;
		int moviYZoom = PanelDeDibujo.margen;

		g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom2)));

		// Dibujar las agregaciones, como paint, antes que lo que agregan
		for (i = 0; i < Figura.numeroDeFiguras(); i++) {
			Figura auxfigura = (Figura) Figura.VerFigura(i);

			if (auxfigura.tipo == 9)
				dibujarAgregacion((Graphics2D) g1, auxfigura, zoom2, moviXZoom, moviYZoom);
		}

		// Dibujar las uniones de las figuras
		for (i = 0; i < Conector.numeroDeConectores(); i++) {
			// Unlike paint, connectors to type 9 boxes are drawn after the boxes here, so they
			// show across the boxes' white fill.
			conector = (Conector) Conector.VerConector(i);

			g1.setColor(Color.black);

			// Buscar las figuras a la que está unido el conector
			ox = ((Figura) Figura.VerFiguraId(conector.origen)).x;
			oy = ((Figura) Figura.VerFiguraId(conector.origen)).y;
			ox2 = ((Figura) Figura.VerFiguraId(conector.destino)).x;
			oy2 = ((Figura) Figura.VerFiguraId(conector.destino)).y;

			// Dibujar las líneas
			doble = conector.doble();
			for (j = 0; j < conector.numeroDePuntos(); j++) {
				siguientePunto = conector.VerPunto(j);

				if (doble) {
					LineaDoble ld = new LineaDoble(new Punto(ox, oy), siguientePunto);

					g1.drawLine((int) (ld.ox1 * zoom2) - moviXZoom, (int) (ld.oy1 * zoom2) - moviYZoom, (int) (ld.dx1 * zoom2) - moviXZoom, (int) (ld.dy1 * zoom2) - moviYZoom);
					g1.drawLine((int) (ld.ox2 * zoom2) - moviXZoom, (int) (ld.oy2 * zoom2) - moviYZoom, (int) (ld.dx2 * zoom2) - moviXZoom, (int) (ld.dy2 * zoom2) - moviYZoom);
				}
				else
					g1.drawLine((int) (ox * zoom2) - moviXZoom, (int) (oy * zoom2) - moviYZoom, (int) (siguientePunto.x * zoom2) - moviXZoom, (int) (siguientePunto.y * zoom2) - moviYZoom);

				ox = siguientePunto.x;
				oy = siguientePunto.y;
			}

			if (doble) {
				LineaDoble ld = new LineaDoble(new Punto(ox, oy), new Punto(ox2, oy2));

				g1.drawLine((int) (ld.ox1 * zoom2) - moviXZoom, (int) (ld.oy1 * zoom2) - moviYZoom, (int) (ld.dx1 * zoom2) - moviXZoom, (int) (ld.dy1 * zoom2) - moviYZoom);
				g1.drawLine((int) (ld.ox2 * zoom2) - moviXZoom, (int) (ld.oy2 * zoom2) - moviYZoom, (int) (ld.dx2 * zoom2) - moviXZoom, (int) (ld.dy2 * zoom2) - moviYZoom);
			}
			else
				g1.drawLine((int) (ox * zoom2) - moviXZoom, (int) (oy * zoom2) - moviYZoom, (int) (ox2 * zoom2) - moviXZoom, (int) (oy2 * zoom2) - moviYZoom);

			// Dibujar la opcionalidad
			if (conector.opcional) {
				g1.drawOval((int) (conector.posOpcionalX * zoom2) - moviXZoom, (int) (conector.posOpcionalY * zoom2) - moviYZoom, (int) (tamagnoCirculo * zoom2), (int) (tamagnoCirculo * zoom2));
				g1.setColor(Color.white);
				g1.fillOval((int) (conector.posOpcionalX * zoom2) - moviXZoom + 1, (int) (conector.posOpcionalY * zoom2) - moviYZoom + 1, (int) (tamagnoCirculo * zoom2) - 1,
						(int) (tamagnoCirculo * zoom2) - 1);
			}

			// Buscar en el Vector la cardinalidad para dibujarla
			switch (VPrincipal.Preferencias.cardinalidad) {
			// A classic switch with break, so each case matches the arrow form in paint: 0 draws
			// the single label, 1 the pair, and any other value both.
			case 0:
				g1.setFont(new Font("Courier", Font.BOLD, (int) ((tamagnoLetra + 3) * zoom2)));

				if (!conector.cardinalidad.equals("")) {

					g1.drawString(conector.cardinalidad, (int) (conector.posCardinalidad2X * zoom2) - moviXZoom, (int) (conector.posCardinalidad2Y * zoom2) - moviYZoom);

					// Si la cardinalidad es un espacio, dibujamos un cuadro
					if (conector.cardinalidad.equals(" "))
						g1.drawRect((int) ((conector.posCardinalidad2X - 4) * zoom2) - moviXZoom, (int) ((conector.posCardinalidad2Y - 12) * zoom2) - moviYZoom, (int) (16 * zoom2),
								(int) (15 * zoom2));
				}

				g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom2)));
				break;

			case 1:
				if (!conector.cardinalidadMinima.equals("")) {
					g1.drawString("(" + conector.cardinalidadMinima + "," + conector.cardinalidadMaxima + ")", (int) (conector.posCardinalidadX * zoom2) - moviXZoom, (int) (conector.posCardinalidadY * zoom2)
							- moviYZoom);
				}
				break;

			default:
				g1.setFont(new Font("Courier", Font.BOLD, (int) ((tamagnoLetra + 3) * zoom2)));

				if (!conector.cardinalidad.equals("")) {

					g1.drawString(conector.cardinalidad, (int) (conector.posCardinalidad2X * zoom2) - moviXZoom, (int) (conector.posCardinalidad2Y * zoom2) - moviYZoom);

					// Si la cardinalidad es un espacio, dibujamos un cuadro
					if (conector.cardinalidad.equals(" "))
						g1.drawRect((int) ((conector.posCardinalidad2X - 4) * zoom2) - moviXZoom, (int) ((conector.posCardinalidad2Y - 12) * zoom2) - moviYZoom, (int) (16 * zoom2),
								(int) (15 * zoom2));
				}

				g1.setFont(new Font("Courier", Font.PLAIN, (int) (tamagnoLetra * zoom2)));

				if (!conector.cardinalidadMinima.equals("")) {

					g1.drawString("(" + conector.cardinalidadMinima + "," + conector.cardinalidadMaxima + ")", (int) (conector.posCardinalidadX * zoom2) - moviXZoom, (int) (conector.posCardinalidadY * zoom2)
							- moviYZoom);
				}
				break;

			}

		}

		// Dibujar las figuras (generalizaciones)
		for (i = 0; i < Figura.numeroDeFiguras(); i++) {
			Figura auxfigura = (Figura) Figura.VerFigura(i);
			int ancho, alto, grado, angulo;

			// Dibujar otras figuras
			if (auxfigura.tipo == 8) {

				// Si está usando notación bubble, dibuja el arco y el círculo
				if (auxfigura.clase >= 2 && VPrincipal.Notacion_2.generalizacionDisjuntaArco) {
					ancho = alto = angulo = grado = 0;

					int auxX = 0;
					int auxY = 0;

					switch (auxfigura.dependencia) {
					case 1:
						ancho = auxfigura.ancho * 3;
						alto = 4 * auxfigura.alto / 3;
						angulo = 200;
						grado = 140;
						break;
					case 2:
						ancho = 4 * auxfigura.ancho / 3;
						alto = auxfigura.alto * 3;
						angulo = 110;
						grado = 140;
						break;
					case 3:
						ancho = auxfigura.ancho * 3;
						alto = 4 * auxfigura.alto / 3;
						angulo = 20;
						grado = 140;
						break;
					case 4:
						ancho = 4 * auxfigura.ancho / 3;
						alto = auxfigura.alto * 3;
						angulo = 290;
						grado = 140;
						break;
					}
					auxX = auxfigura.x - ancho / 2;
					auxY = auxfigura.y - alto / 2;

					g1.setColor(Color.black);
					g1.drawArc((int) (auxX * zoom2) - moviXZoom, (int) (auxY * zoom2) - moviYZoom, (int) (ancho * zoom2), (int) (alto * zoom2), angulo, grado);
				}

				// Si es total
				if (auxfigura.clase % 2 == 1 && VPrincipal.Notacion_2.generalizacionTotalCirculo) {
					ancho = alto = 16;

					int auxX = 0;
					int auxY = 0;

					switch (auxfigura.dependencia) {
					case 1:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y - auxfigura.alto / 2 - alto;
						break;
					case 2:
						auxX = auxfigura.x + auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					case 3:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y + auxfigura.alto / 2;
						break;
					case 4:
						auxX = auxfigura.x - ancho - auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					}

					g1.setColor(Color.black);
					g1.drawOval((int) (auxX * zoom2) - moviXZoom, (int) (auxY * zoom2) - moviYZoom, (int) (ancho * zoom2), (int) (alto * zoom2));
					g1.setColor(Color.white);
					g1.fillOval((int) (auxX * zoom2) - moviXZoom + 1, (int) (auxY * zoom2) - moviYZoom + 1, (int) (ancho * zoom2) - 1, (int) (alto * zoom2) - 1);
				}

				// Si está usando notación bubble, dibuja el nombre
				if (!auxfigura.nombre.equals("")) {
					ancho = alto = 20;

					int auxX = 0;
					int auxY = 0;

					// Buscar a que figuras esta unida
					switch (auxfigura.dependencia) {
					case 1:
						auxX = auxfigura.x + auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					case 2:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y + auxfigura.alto / 2;
						break;
					case 3:
						auxX = auxfigura.x + auxfigura.ancho / 2;
						auxY = auxfigura.y - alto / 2;
						break;
					case 4:
						auxX = auxfigura.x - ancho / 2;
						auxY = auxfigura.y + auxfigura.alto / 2;
						break;
					}

					g1.setColor(Color.black);
					g1.drawLine((int) (auxfigura.x * zoom2) - moviXZoom, (int) (auxfigura.y * zoom2) - moviYZoom, (int) ((auxX + ancho / 2) * zoom2) - moviXZoom, (int) ((auxY + alto / 2) * zoom2) - moviYZoom);
					g1.drawOval((int) (auxX * zoom2) - moviXZoom, (int) (auxY * zoom2) - moviYZoom, (int) (ancho * zoom2), (int) (alto * zoom2));
					g1.setColor(Color.white);
					g1.fillOval((int) (auxX * zoom2) - moviXZoom + 1, (int) (auxY * zoom2) - moviYZoom + 1, (int) (ancho * zoom2) - 1, (int) (alto * zoom2) - 1);
					g1.setColor(Color.black);
					g1.drawString(auxfigura.nombre, (int) ((auxX + ancho + 3) * zoom2) - moviXZoom, (int) ((auxY + 2 * alto / 3) * zoom2) - moviYZoom);
				}

				g1.drawImage(ImageUtils.loadBufferedImage(auxfigura.icono()), (int) ((auxfigura.x - auxfigura.ancho / 2) * zoom2) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2) * zoom2)
						- moviYZoom, (int) (auxfigura.ancho * zoom2), (int) (auxfigura.alto * zoom2), this);

				// Si no está usando notación bubble, dibuja la D, S
				if (!VPrincipal.Notacion_2.generalizacionDisjuntaArco) {
					g1.setColor(Color.black);

					// Si es parcial
					if (auxfigura.clase <= 1)
						g1.drawString("s", (int) ((auxfigura.x - 3) * zoom2) - moviXZoom, (int) ((auxfigura.y + 2) * zoom2) - moviYZoom);
					else
						g1.drawString("d", (int) ((auxfigura.x - 3) * zoom2) - moviXZoom, (int) ((auxfigura.y + 2) * zoom2) - moviYZoom);
				}
			}
			else if (auxfigura.tipo != 9) {
				// The fit test here uses the integer capacity ancho / (2 * tamagnoLetra / 3),
				// which is 10 characters for an 80-wide figure at size 12. Names within it are
				// drawn on one line as in paint; longer ones are wrapped below.
				g1.drawImage(ImageUtils.loadBufferedImage(auxfigura.icono()), (int) ((auxfigura.x - auxfigura.ancho / 2) * zoom2) - moviXZoom, (int) ((auxfigura.y - auxfigura.alto / 2) * zoom2)
						- moviYZoom, (int) (auxfigura.ancho * zoom2), (int) (auxfigura.alto * zoom2), this);

				// Dibujar el nombre de las figuras
				g1.setColor(Color.black);

				// Si el nombre cabe entero se dibuja en una línea
				if (auxfigura.nombre.length() <= (int) (auxfigura.ancho * zoom2 / (2 * tamagnoLetra * zoom2 / 3)))
					if (auxfigura.esClave)
						g1.drawString(subrayar(auxfigura.nombre, zoom2).getIterator(), (int) ((auxfigura.x - auxfigura.nombre.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2)
								- moviYZoom);
					else if (auxfigura.esAlternativa())
						g1.drawString(subrayarAlter(auxfigura.nombre, zoom2).getIterator(), (int) ((auxfigura.x - auxfigura.nombre.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2)
                                        - moviYZoom);
                                else
						g1.drawString(auxfigura.nombre, (int) ((auxfigura.x - auxfigura.nombre.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2) - moviYZoom);
				else {
					// Partir el nombre
					String nombre = auxfigura.nombre;

					// vPalabras holds the words and vLineas collects the finished lines.
					Vector vPalabras = new Vector(), vLineas = new Vector();
					String palabra;

					// Dividir el nombre en palabras
					while (nombre.lastIndexOf(' ') > -1) {
						// Words are taken off from the end, so vPalabras holds them last word
						// first and the loop below walks it from the highest index to read them in
						// order. Cadena serves as a mutable holder so merges can rewrite an entry.
						palabra = new String(nombre.substring(nombre.lastIndexOf(' ') + 1, nombre.length()));
						vPalabras.add(new Cadena(palabra));
						nombre = nombre.substring(0, nombre.lastIndexOf(' '));
					}

					if (nombre.length() > 0)
						vPalabras.add(new Cadena(nombre));
					// Compactar las palabras
					for (j = vPalabras.size() - 1; j >= 0; j--) {
						// With capacity L, a word longer than L emits its first L characters as a
						// line and is processed again with the rest (j++ undoes the loop's j--).
						// Otherwise it joins the next word when both plus a space fit, and the
						// result is carried forward; if not, it becomes its own line. For L 10,
						// Numero de (9) is carried, adding cliente would make 17, so the lines are
						// Numero de and cliente.
						String auxP1 = new String(((Cadena) vPalabras.elementAt(j)).cadena);

						if (auxP1.length() > (int) (auxfigura.ancho * zoom2 / (2 * tamagnoLetra * zoom2 / 3))) {
							// Si la palabra es muy grande

							String auxP2 = new String(auxP1.substring(0, (int) (auxfigura.ancho * zoom2 / (2 * tamagnoLetra * zoom2 / 3))));
							vLineas.add(new Cadena(auxP2));

							auxP2 = auxP1.substring((int) (auxfigura.ancho * zoom2 / (2 * tamagnoLetra * zoom2 / 3)), auxP1.length());

							((Cadena) vPalabras.elementAt(j)).cadena = auxP2;

							j++;
						}
						else if (j - 1 >= 0) {
							// Si la siguiente palabra es menor

							String auxP2 = new String(((Cadena) vPalabras.elementAt(j - 1)).cadena);

							if (auxP1.length() + auxP2.length() + 1 <= (int) (auxfigura.ancho * zoom2 / (2 * tamagnoLetra * zoom2 / 3))) {
								auxP1 = auxP1 + " " + auxP2;
								((Cadena) vPalabras.elementAt(j - 1)).cadena = auxP1;
							}
							else
								vLineas.add(new Cadena(auxP1));

						}
						else
							vLineas.add(new Cadena(auxP1));

					}

					// Two lines are drawn 8 units above and below the single-line baseline; any
					// other count is drawn as three lines at -13, 0 and +13, reading entries 0 to
					// 2.
					if (vLineas.size() == 2) {
						String auxLinea;

						if (auxfigura.esClave) {
							// Dibujar la primera linea
							auxLinea = new String(((Cadena) vLineas.elementAt(0)).cadena);
							g1.drawString(subrayar(auxLinea, zoom2).getIterator(), (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom,
									(int) ((auxfigura.y + 4) * zoom2) - (int) (8 * zoom2) - moviYZoom);

							// Dibujar la siguiente linea
							auxLinea = new String(((Cadena) vLineas.elementAt(1)).cadena);
							g1.drawString(subrayar(auxLinea, zoom2).getIterator(), (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom,
									(int) ((auxfigura.y + 4) * zoom2) + (int) (8 * zoom2) - moviYZoom);
						}
						else {
							// Dibujar la primera linea
							auxLinea = new String(((Cadena) vLineas.elementAt(0)).cadena);
							g1.drawString(auxLinea, (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2) - (int) (8 * zoom2) - moviYZoom);

							// Dibujar la siguiente linea
							auxLinea = new String(((Cadena) vLineas.elementAt(1)).cadena);
							g1.drawString(auxLinea, (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2) + (int) (8 * zoom2) - moviYZoom);
						}
					}
					else {
						String auxLinea;

						if (auxfigura.esClave) {
							// Dibujar la primera linea
							auxLinea = new String(((Cadena) vLineas.elementAt(0)).cadena);
							g1.drawString(subrayar(auxLinea, zoom2).getIterator(), (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom,
									(int) ((auxfigura.y + 4) * zoom2) - (int) (13 * zoom2) - moviYZoom);

							// Dibujar la siguiente linea
							auxLinea = new String(((Cadena) vLineas.elementAt(1)).cadena);
							g1.drawString(subrayar(auxLinea, zoom2).getIterator(), (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom,
									(int) ((auxfigura.y + 4) * zoom2) - moviYZoom);

							// Dibujar la siguiente linea
							auxLinea = new String(((Cadena) vLineas.elementAt(2)).cadena);
							g1.drawString(subrayar(auxLinea, zoom2).getIterator(), (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom,
									(int) ((auxfigura.y + 4) * zoom2) + (int) (13 * zoom2) - moviYZoom);
						}
						else {
							// Dibujar la primera linea
							auxLinea = new String(((Cadena) vLineas.elementAt(0)).cadena);
							g1.drawString(auxLinea, (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2) - (int) (13 * zoom2) - moviYZoom);

							// Dibujar la siguiente linea
							auxLinea = new String(((Cadena) vLineas.elementAt(1)).cadena);
							g1.drawString(auxLinea, (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2) - moviYZoom);

							// Dibujar la siguiente linea
							auxLinea = new String(((Cadena) vLineas.elementAt(2)).cadena);
							g1.drawString(auxLinea, (int) ((auxfigura.x - auxLinea.length() * 3.5) * zoom2) - moviXZoom, (int) ((auxfigura.y + 4) * zoom2) + (int) (13 * zoom2) - moviYZoom);
						}
					}
				}
			}
		}
	}

	// Método para variar el zoom
	public static void disminuirZoom() {
		// Steps down 0.05 along a fixed ladder from 2.2 to 0.35 using exact double comparisons,
		// which match because this class only ever assigns zoom these same literals, starting from
		// 1. A value off the ladder, or 0.35 itself, stays unchanged.
		if (zoom == 2.2)
			zoom = 2.15;
		else if (zoom == 2.15)
			zoom = 2.1;
		else if (zoom == 2.1)
			zoom = 2.05;
		else if (zoom == 2.05)
			zoom = 2.0;
		else if (zoom == 2.0)
			zoom = 1.95;
		else if (zoom == 1.95)
			zoom = 1.9;
		else if (zoom == 1.9)
			zoom = 1.85;
		else if (zoom == 1.85)
			zoom = 1.8;
		else if (zoom == 1.8)
			zoom = 1.75;
		else if (zoom == 1.75)
			zoom = 1.7;
		else if (zoom == 1.7)
			zoom = 1.65;
		else if (zoom == 1.65)
			zoom = 1.6;
		else if (zoom == 1.6)
			zoom = 1.55;
		else if (zoom == 1.55)
			zoom = 1.5;
		else if (zoom == 1.5)
			zoom = 1.45;
		else if (zoom == 1.45)
			zoom = 1.4;
		else if (zoom == 1.4)
			zoom = 1.35;
		else if (zoom == 1.35)
			zoom = 1.3;
		else if (zoom == 1.3)
			zoom = 1.25;
		else if (zoom == 1.25)
			zoom = 1.2;
		else if (zoom == 1.2)
			zoom = 1.15;
		else if (zoom == 1.15)
			zoom = 1.1;
		else if (zoom == 1.1)
			zoom = 1.05;
		else if (zoom == 1.05)
			zoom = 1.0;
		else if (zoom == 1.0)
			zoom = 0.95;
		else if (zoom == 0.95)
			zoom = 0.9;
		else if (zoom == 0.9)
			zoom = 0.85;
		else if (zoom == 0.85)
			zoom = 0.8;
		else if (zoom == 0.8)
			zoom = 0.75;
		else if (zoom == 0.75)
			zoom = 0.7;
		else if (zoom == 0.7)
			zoom = 0.65;
		else if (zoom == 0.65)
			zoom = 0.6;
		else if (zoom == 0.6)
			zoom = 0.55;
		else if (zoom == 0.55)
			zoom = 0.5;
		else if (zoom == 0.5)
			zoom = 0.45;
		else if (zoom == 0.45)
			zoom = 0.4;
		else if (zoom == 0.4)
			zoom = 0.35;
		
	}

	// Método para variar el zoom
	public static void aumentarZoom() {
		// Mirror of disminuirZoom: steps up 0.05 from 0.4 to a top of 2.25; the wheel handler
		// stops calling it once zoom reaches 2.2.
		if (zoom == 2.2)
			zoom = 2.25;
		else if (zoom == 2.15)
			zoom = 2.2;
		else if (zoom == 2.1)
			zoom = 2.15;
		else if (zoom == 2.05)
			zoom = 2.1;
		else if (zoom == 2.0)
			zoom = 2.05;
		else if (zoom == 1.95)
			zoom = 2.0;
		else if (zoom == 1.9)
			zoom = 1.95;
		else if (zoom == 1.85)
			zoom = 1.9;
		else if (zoom == 1.8)
			zoom = 1.85;
		else if (zoom == 1.75)
			zoom = 1.8;
		else if (zoom == 1.7)
			zoom = 1.75;
		else if (zoom == 1.65)
			zoom = 1.7;
		else if (zoom == 1.6)
			zoom = 1.65;
		else if (zoom == 1.55)
			zoom = 1.6;
		else if (zoom == 1.5)
			zoom = 1.55;
		else if (zoom == 1.45)
			zoom = 1.5;
		else if (zoom == 1.4)
			zoom = 1.45;
		else if (zoom == 1.35)
			zoom = 1.4;
		else if (zoom == 1.3)
			zoom = 1.35;
		else if (zoom == 1.25)
			zoom = 1.3;
		else if (zoom == 1.2)
			zoom = 1.25;
		else if (zoom == 1.15)
			zoom = 1.2;
		else if (zoom == 1.1)
			zoom = 1.15;
		else if (zoom == 1.05)
			zoom = 1.1;
		else if (zoom == 1.0)
			zoom = 1.05;
		else if (zoom == 0.95)
			zoom = 1.0;
		else if (zoom == 0.9)
			zoom = 0.95;
		else if (zoom == 0.85)
			zoom = 0.9;
		else if (zoom == 0.8)
			zoom = 0.85;
		else if (zoom == 0.75)
			zoom = 0.8;
		else if (zoom == 0.7)
			zoom = 0.75;
		else if (zoom == 0.65)
			zoom = 0.7;
		else if (zoom == 0.6)
			zoom = 0.65;
		else if (zoom == 0.55)
			zoom = 0.6;
		else if (zoom == 0.5)
			zoom = 0.55;
		else if (zoom == 0.45)
			zoom = 0.5;
		else if (zoom == 0.4)
			zoom = 0.45;
	}

	/**
	 * Sets the unsaved-change flag that the handlers raise and the New, Open and Exit shortcuts
	 * consult.
	 */
	public static void cambios(boolean iCambios) {
		cambios = iCambios;
	}

	/**
	 * Reports the same flag to callers outside the panel.
	 */
	public static boolean hayCambios() {
		return cambios;
	}

	// Colocar el rol junto al punto de corte según el lado de la figura
	public void posRol(Conector conector, Punto p, int corte) {
		// Estimated role width is length * tamagnoLetra * 3 / 4 in integer steps, then zoomed;
		// rol1 at size 12 and zoom 1 gives 36. The vertical offset is two letter heights, 24 at
		// zoom 1.
		int longitud = (int) (conector.rol.length() * tamagnoLetra * 3 / 4 * zoom);
		int tamagno = (int) (tamagnoLetra * 2 * zoom);

		// Even side codes put the text just right of the cut point and odd ones end it just left
		// of it; codes 0, 1, 5 and 7 place it below, and 2, 3, 4 and 6 above. Any other code
		// leaves the stored position unchanged.
		switch (corte) {
		case 0:
			conector.posRolX = p.x + 1;
			conector.posRolY = p.y + tamagno;
			break;

		case 1:
			conector.posRolX = p.x - 1 - longitud;
			conector.posRolY = p.y + tamagno;
			break;

		case 2:
			conector.posRolX = p.x + 1;
			conector.posRolY = p.y - tamagno;
			break;

		case 3:
			conector.posRolX = p.x - 1 - longitud;
			conector.posRolY = p.y - tamagno;
			break;

		case 4:
			conector.posRolX = p.x + 1;
			conector.posRolY = p.y - tamagno;
			break;

		case 5:
			conector.posRolX = p.x - 1 - longitud;
			conector.posRolY = p.y + tamagno;
			break;

		case 6:
			conector.posRolX = p.x + 1;
			conector.posRolY = p.y - tamagno;
			break;

		case 7:
			conector.posRolX = p.x - 1 - longitud;
			conector.posRolY = p.y + tamagno;
			break;
		}
	}

	/**
	 * Shows a modal error message, then repaints so red marks from the exclusion being built are
	 * refreshed.
	 */
	public void error(String msg) {
            JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
            repaint();
	}

	/**
	 * Returns a listener bound to the given connector. A cancelled input keeps the old role, but
	 * the change flag is set and the panel repainted either way.
	 */
	private ActionListener modificarRol(Conector c) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String aux = JOptionPane.showInputDialog(null, new Object[] { "Introduzca el rol en sustitucion de: " + c.rol });

				if (aux != null)
					c.rol = aux;

				cambios = true;
				repaint();
			}
		};
	}
}
