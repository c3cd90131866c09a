/*
 * Draws and edits a UML-style class diagram on a Swing panel, turning mouse, wheel and key events
 * into changes to the shared model held by Figura and ConectorUML. Nearly all editing state is
 * static: the ghost figure prueba, the selection index and vectors, zoom, the scroll offset
 * movidoX/movidoY and the dirty flag. Toolbars and dialogs can therefore read and reset it through
 * the public fields and reiniciarVariables. The mouse handlers update that state and call repaint,
 * and paint maps model coordinates to the screen as model*zoom minus movido*zoom. Building a
 * connector takes several presses: one picks the origin figure, presses on empty space add bends,
 * and a press on a figure finishes it.
 */
package paneles;

import gui.GUIBarrasHerramientas;
import gui.GUIBoton;

import welbeVan.Archivo;
import welbeVan.AtributoUML;
import welbeVan.ConectorUML;
import welbeVan.Figura;
import welbeVan.Icono;
import welbeVan.ImageUtils;
import welbeVan.MetodoUML;
import welbeVan.Notacion;
import welbeVan.ParametroUML;
import welbeVan.Punto;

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
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ventanas.VConfigConectorUML;
import ventanas.VConfigFiguraUML;
import ventanas.VCrearAtributo;
import ventanas.VCrearMetodo;
import ventanas.VModificarAtributo;
import ventanas.VModificarMetodo;
import ventanas.VPrincipal;
import ventanas.VSalir;

/**
 * Instance state is limited to the popup menu, the enRojo flag and the vertex arrays filled by the
 * geometry helpers; everything else is static and so shared by every PanelDeUML.
 */
public class PanelDeUML extends JPanel implements MouseListener,MouseMotionListener,
KeyListener,MouseWheelListener {

	private static final long serialVersionUID = 1L;
	//--------------------------------------------
	//Variables caracteristicas de la clase.
	//--------------------------------------------
	private static final int TECLA_ARRIBA = 38;
	private static final int TECLA_ABAJO = 40;
	private static final int TECLA_IZQUIERDA = 37;
	private static final int TECLA_DERECHA = 39;
	/**
	 * These values equal the KeyEvent.VK_ codes that keyPressed receives from getKeyCode: 127 is
	 * VK_DELETE and 8 is VK_BACK_SPACE.
	 */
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

	//Tipos de cursores del raton.
	public static final int CRUZ = Cursor.CROSSHAIR_CURSOR;
	public static final int FLECHA = Cursor.DEFAULT_CURSOR;
	public static final int TEXTO = Cursor.TEXT_CURSOR;
	public static final int RELOJ = Cursor.WAIT_CURSOR;
	public static final int MANO = java.awt.Cursor.HAND_CURSOR;
	public static final int MOVER = Cursor.MOVE_CURSOR;
	/**
	 * cursor() intercepts 8 and installs a custom image cursor instead of passing it to
	 * getPredefinedCursor; mousePressed treats this cursor as pan mode.
	 */
	public static final int MANO2 = 8 ;

	//Figura "fantasma" que varia de posicion por el panel siguiendo al raton y los puntos intermedios para conectores.
	public static Figura prueba;
	//Figura que se haya copiado o cortado para perder.
	public static Figura copia = null;
	/**
	 * Group clipboard filled from seleccionados; when it is non-empty, pegarFigura uses it instead
	 * of the single copia.
	 */
	public static Vector copias = new Vector();
	/**
	 * Counts pastes since the last reset. Each paste moves 2 units further from (100,100) and
	 * takes the new count as its name suffix.
	 */
	public static int numeroDeCopia = 0;
	//Identificadores de las figuras que se encuentran seleccionadas.
	public static Vector seleccionados = new Vector();
	/**
	 * Connectors whose origin and destination are both in seleccionados; group drags also move
	 * their intermediate points.
	 */
	public static Vector seleccionadosC = new Vector();
	/**
	 * -1 means nothing is selected. Otherwise it is an index into the figure list when
	 * seleccionadoEsFigura is true, or into the connector list when false. While a connector is
	 * being drawn (prueba set), it holds the origin figure's index.
	 */
	public static int seleccionado= -1;
	public static boolean seleccionadoEsFigura;
	//Posicion previa para mover los conectores por el panel.
	public static int posAntX =-1;
	/**
	 * posAntX/posAntY hold the last grid-snapped pointer position, in model units, during a drag.
	 * -1 in both means no move is armed yet, and mouseDragged uses that to choose between arming
	 * and moving.
	 */
	public static int posAntY= -1;
	/**
	 * Bends of the connector being drawn, in model coordinates, added one per press on empty space
	 * and handed to the ConectorUML constructor.
	 */
	public static Vector puntosIntermedios = new Vector();
	/**
	 * Inside this class zoom is only ever assigned 1 and the stepped literals in
	 * aumentarZoom/disminuirZoom, which is why those methods can match it with exact equality.
	 */
	public static double zoom = 1;
	public static int cursorTipo = FLECHA;
	/**
	 * Model offset of the print-area rectangle in paint; guardarImagen subtracts the same amount.
	 */
	public static int margen = 15;
	/**
	 * Offset used by paint2 on both axes.
	 */
	public static int margenImpresion = 72;
	/**
	 * Base font size; the class-box layout (a three-row title band, one row per member) and the
	 * width estimates are multiples of it.
	 */
	public static int tamanyoLetra = 12;
	//Desplazamientos por el panel.
	public static int movidoX = 0;
	/**
	 * movidoX/movidoY are the scroll offset in model units: screen x = model x*zoom -
	 * movidoX*zoom.
	 */
	public static int movidoY = 0;
	/**
	 * Offset at the moment a hand-cursor pan starts; mouseDragged adds the pointer travel to it.
	 */
	public static int movidoXinicial = 0;
	public static int movidoYinicial = 0;
	public static int tamagnoCirculo = 5;
	//Si se produce un doble click sobre una figura del sistema se abre una ventana de configuracion correspondiente.
	public static boolean dobleClick = false;
	//Si se han producido cambios en el sistema desde su creacion.
	public static boolean cambios = false;
	//Seleccionando para mover varias figuras.
	public static boolean seleccionando = false;

	/**
	 * True from a hand-cursor press until release; mouseReleased then refreshes the toolbar
	 * arrows.
	 */
	public static boolean moviendo = false;
	//Variables para relativizar el movimiento de las figura con la posicion del raton.
	public static int moviendoX = -1;
	/**
	 * moviendoX/moviendoY hold the screen point where the pan press happened.
	 */
	public static int moviendoY = -1;
	//Origen y destino de la seleccion.
	public static int seleccionandoXo = -1;
	/**
	 * Rubber-band corners in screen pixels: the origin is fixed at the press, the destination
	 * follows the drag, and either one may be the larger.
	 */
	public static int seleccionandoYo = -1;
	public static int seleccionandoXd = -1;
	public static int seleccionandoYd = -1;
	//Figuras seguidas del mismo elemento.
	public static boolean figurasSeguidas = false;
	//Atributo o metodo seleccionados y si es realmente uno de ellos el seleccionado.
	private static boolean esAtributo = false;
	private static boolean esMetodo = false;
	/**
	 * Set as side effects of clickEnAtributo/clickEnMetodo and read by mouseClicked to build the
	 * context menu.
	 */
	private static AtributoUML atributoSeleccionado;
	private static MetodoUML metodoSeleccionado;
	private static int indiceAtributo = -1;
	/**
	 * Row indices hit by the last esFigura call; paint draws that row in red while its figure is
	 * the single selection.
	 */
	private static int indiceMetodo = -1;
	//Si el seleccionado es un conector.
	private static boolean conectorSeleccionado = false;
	//Figura origen y figura destino en una operacion de insercion.
	private static Figura fOrigen,fDestino;
	//Si el conector que se pinta esta seleccionado.
	private boolean enRojo = false;
	//Coordenadas x e y para pintar los tirangulos en corte de conector y en los conectores de generalizacion
	private int [] vx,vy,	vCualX,vCualY;
	
	public JPopupMenu popup;

	/**
	 * The panel listens to itself, so it receives all input. Keyboard events still need focus,
	 * which the mouse handlers request.
	 */
	public PanelDeUML(){
//		Inicializando las propiedades generales del panel del UML.
		//Color de fondo.
		setBackground(Color.white);
		//Escuchar para el raton.
		addMouseMotionListener(this);
		addMouseListener(this);
		//Tambien implementamos la interface KeyListener para capturar el 
		//evento de pulsar alguna tecla. 
		addKeyListener(this);
		//	Escuchar para la rueda del raton.
		addMouseWheelListener(this);
		//	Colocar el panel dentro de un ScrollPane para poder scrollear
		//	en caso de que el panel sea demasiado grande para las 
		//	dimensiones de la ventana.
		new JScrollPane(this);
	}

	public void Activar(){
	}
	/**
	 * Paints in layers, with later ones covering earlier ones: print-area rectangle, rubber band,
	 * connector preview, selection outlines, connectors with labels and end markers, class boxes
	 * and icons, then group outlines. Painting also changes the model: class boxes grow to fit
	 * their text, and connectors have their cardinality positions recomputed.
	 */
	public void paint(Graphics g){
		int i,j;
		//	Modificando la dimension del objeto g con movimientos que hubiese realizado el usuario.
		double desplazX=movidoX*zoom,desplazY=movidoY*zoom;
		// Runs first so the white background clears the previous frame.
		super.paint(g);
		//stroke es una variable que almacena el tipo de linea por defecto, para recuperarlo tras pintar una linea discontinua.
		Graphics2D g2d = (Graphics2D) g;
		// Saved so solid lines can be restored after the dashed print rectangle and dashed
		// connectors.
		Stroke stroke = g2d.getStroke();
		//Array de floats con el numero de guiones y sus anchos.
		float[] d2={6f, 6f};
		// Dash pattern of 6 on, 6 off with phase 2; the same pattern is used for connectors whose
		// esDiscontinuo is true.
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1, d2,2));
		//Dibujando un rectangulo para delimitar por donde se imprime.
		if (VPrincipal.Preferencias.mostrarRectangulo){
			g.setColor(Color.GRAY);
			// The rectangle starts at margen and spans tamagnoX by tamagnoY from the preferences,
			// all scaled by zoom and shifted by the scroll offset.
			g.drawRect((int)(zoom*margen)-(int)desplazX,(int)(zoom*margen)-(int)desplazY,(int)(zoom*VPrincipal.Preferencias.tamagnoX),(int)(zoom*VPrincipal.Preferencias.tamagnoY));
		}
		g2d.setStroke(stroke);
//		Dibujando un rectangulo con la seleccion cuando se produce.
		if (seleccionando){
			// drawRect needs a top-left corner and a positive size, so each axis takes the smaller
			// coordinate as origin and the difference as extent: origin 200 and destination 120
			// give x1=120, width 80.
			g.setColor(Color.RED);
			int x1,x2,y1,y2;
			if (seleccionandoXo < seleccionandoXd) {
				x1 = seleccionandoXo; 
				x2 = seleccionandoXd - seleccionandoXo;
			}
			else {
				x1 = seleccionandoXd;
				x2 = seleccionandoXo - seleccionandoXd;
			}
			if (seleccionandoYo < seleccionandoYd) {
				y1 = seleccionandoYo;
				y2 = seleccionandoYd - seleccionandoYo;
			}
			else{
				y1 = seleccionandoYd;
				y2 = seleccionandoYo - seleccionandoYd;
			}
			g.drawRect(x1,y1,x2,y2);
		}
		//Estableciendo la letra.
		g.setFont(new Font("Courier",Font.PLAIN,(int) (tamanyoLetra*zoom)));
		//Dibujando la prueba de la figura y las relaciones, generalizaciones, iconos, guardados etc..
		if (prueba!=null){
			//Si se va a pintar un conector.
			if (seleccionado!=-1){
				//Cogiendo la figura de la que fue seleccionada.
				Figura orig = (Figura) Figura.VerFigura(seleccionado);
				// The preview starts at the origin figure's center, passes each stored bend in
				// order and ends at the ghost position. The ghost position is already in screen
				// pixels, so it is neither scaled nor shifted.
				g.setColor(Color.black);
				int pX = (int) (orig.x*zoom),pY = (int) (orig.y*zoom);
				//Pintando las posibles lineas intermedias.
				for (i=0;i<puntosIntermedios.size();i++){
					Punto p = (Punto) puntosIntermedios.elementAt(i);
					g.drawLine(pX-(int)desplazX,pY-(int)desplazY,(int) (p.x*zoom)-(int)desplazX,(int) (p.y*zoom)-(int)desplazY);
					pX=(int) (p.x*zoom);
					pY=(int) (p.y*zoom);
				}
				//Pintando la ultima.
				g.drawLine((int)prueba.x,(int)prueba.y,pX-(int)desplazX,pY-(int)desplazY);
				// For type 14 the ghost end gets a white-filled triangle, computed by
				// posTrianguloFigura from the ghost point and the last vertex, with no figure to
				// clip against.
				if (prueba.tipo==14){
					posTrianguloFigura((int)prueba.x,(int)prueba.y,pX,pY,null);
					g.setColor(Color.white);
					g.fillPolygon(vx,vy,3);
					g.setColor(Color.black);
					g.drawPolygon(vx,vy,3);
				}
			}
			//Si se va a pintar un contenedor.
			if ((prueba.tipo==12 || prueba.tipo==13) && prueba.y>margen){
				// Types 12 and 13 preview their icon image centered on the pointer and scaled by
				// zoom; nothing is previewed while the pointer is within margen of the top.
				g.drawImage(ImageUtils.loadBufferedImage(prueba.icono()), prueba.x-(int)(prueba.ancho/2*zoom),prueba.y-(int)(prueba.alto/2*zoom),(int)(prueba.ancho*zoom),(int)(prueba.alto*zoom), this);
			}
		}
		//		Dibujando todas las figuras.
		for (i=0;i<Figura.numeroDeFiguras();i++){
			Figura figura = (Figura) Figura.VerFigura(i);
			if (seleccionado==i && prueba==null && seleccionadoEsFigura){
				g.setColor(Color.red);
				// The outline starts 3 units up and left of the box and is 5 wider and taller: a
				// box centered at (100,50), 80x40, at zoom 1 with no scroll gives a rectangle at
				// (57,27) sized 85x45.
				g.drawRect((int)((figura.x-3-(figura.ancho/2))*zoom)-(int)desplazX,(int)((figura.y-3-(figura.alto/2))*zoom)-(int)desplazY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));
			}
		} 	
		//Dibujando los conectores.
		for (i=0;i<ConectorUML.numeroDeConectores();i++){
			//Para ver si hay conectores sueltos.
			int cX2=-1,cY2=-1;
			//Identificadores de las figuras de las que se va a conectar.
			ConectorUML conector = (ConectorUML) ConectorUML.VerConector(i);
			// Reset for each connector, so only the selected one draws its qualifier outline in
			// red.
			enRojo = false;
			g.setColor(Color.black);
			g2d.setStroke(stroke);
			int cX = -1,cY = -1;
			// Solid connectors start at the origin figure's center; discontinuous ones start at
			// the stored posRel point instead.
			if (!conector.esDiscontinuo()){
				Figura fig = (Figura) Figura.VerFiguraId(conector.origen());
				if (fig!=null){
					cX = fig.x;
					cY = fig.y;
				}
			}	else {
				cX = conector.posRelX();
				cY = conector.posRelY();
			}
			Figura fig2 = (Figura) Figura.VerFiguraId(conector.destino());
			if (fig2!=null){
				cX2 = fig2.x;
				cY2 = fig2.y;
			}
			// -1 marks an endpoint whose VerFiguraId lookup returned null; such connectors are not
			// drawn at all.
			if (cX2!=-1 && cX!=-1){
				int cX3 = cX,cY3 = cY;
				if (conector.esDiscontinuo()){
					g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1, d2,2));
				}
				// A connector turns red only when it is the single selection and no ghost is
				// active.
				if (seleccionado==i && prueba==null && !seleccionadoEsFigura){
					enRojo = true;
					g.setColor(Color.red);
				}
				// Segments run from the start point through each stored point, then to the
				// destination center; every endpoint is scaled and shifted like any figure
				// coordinate.
				for(j=0;j<conector.numeroDePuntos();j++){
//					Punto dentro de la lista.
					Punto p = conector.VerPunto(j);
					g.drawLine((int) (cX3*zoom)-(int)desplazX,(int) (cY3*zoom)-(int)desplazY,(int) (p.x*zoom)-(int)desplazX,(int) (p.y*zoom)-(int)desplazY);
					cX3 = p.x;
					cY3 = p.y;
				}
				g.drawLine((int) (cX3*zoom)-(int)desplazX,(int) (cY3*zoom)-(int)desplazY,(int) (cX2*zoom)-(int)desplazX,(int) (cY2*zoom)-(int)desplazY);
				if (!conector.relacion().equals("")){
					// The label is shifted left by 3.5 units per character before scaling, so a
					// 10-character label starts 35 units left of posRelX.
					g.drawString(conector.relacion(),(int) ((conector.posRelX()-conector.relacion().length()*3.5)*zoom)-(int)desplazX,(int) (conector.posRelY()*zoom)-(int)desplazY);
				}
				if (conector.esGeneralizacion()){
					g.drawString(conector.restriccion(),(int) ((conector.posRestX()-conector.restriccion().length()*3.5)*zoom)-(int)desplazX,(int) (conector.posRestY()*zoom)-(int)desplazY);
				}
				// A qualifier box takes precedence over the generalization triangle. Both sit
				// where the line meets the destination figure, and the side code from corteFigura
				// picks their orientation.
				if (conector.idCualificador()!=-1){
					int lado=conector.corteFigura(fig2);
					posRectanguloCualificador(conector.puntoCorte(fig2),lado,conector);
					g.setColor(Color.white);
					// Filling white first hides the line's end under the box before its outline is
					// drawn.
					g.fillPolygon(vCualX,vCualY,4);
					if (enRojo) g.setColor(Color.red);
					else g.setColor(Color.black);
					g.drawPolygon(vCualX,vCualY,4);
					// Vertex 0 is top-left and vertex 2 is on the bottom edge, so the text sits
					// one pixel inside the lower-left corner.
					g.drawString(conector.cualificador(),vCualX[0]+1,vCualY[2]-1);
				}
				else if (conector.esGeneralizacion()){
					int lado = conector.corteFigura(fig2);
					posTrianguloCorte(conector.puntoCorte(fig2),lado);
					g.setColor(Color.white);
					g.fillPolygon(vx,vy,3);
					g.setColor(Color.black);
					g.drawPolygon(vx,vy,3);
				}
				// Cardinalities are skipped for generalizations and discontinuous connectors.
				// posCardinalidad recomputes the label position and stores it on the connector
				// during every paint, and the stored value is then read back to draw it.
				if (!conector.cardMinOrigen().equals("")&!conector.esGeneralizacion()&!conector.esDiscontinuo()){
					Figura fig = (Figura) Figura.VerFiguraId(conector.origen());
					boolean mod=true;
					int lado = conector.corteFigura(fig);
					posCardinalidad(conector,conector.puntoCorte(fig),lado,mod);
					g.drawString("("+conector.cardMinOrigen()+","+conector.cardMaxOrigen()+")",(int) (conector.posCardOrX()*zoom)-(int)desplazX,(int) (conector.posCardOrY()*zoom)-(int)desplazY);
				}
				if (!conector.cardMinDestino().equals("")&!conector.esGeneralizacion()&!conector.esDiscontinuo()){
					boolean mod=false;
					int lado = conector.corteFigura(fig2);
					posCardinalidad(conector,conector.puntoCorte(fig2),lado,mod);
					g.drawString("("+conector.cardMinDestino()+","+conector.cardMaxDestino()+")",(int) (conector.posCardDestX()*zoom)-(int)desplazX,(int) (conector.posCardDestY()*zoom)-(int)desplazY);
				}
			}
		}
		//Pintando el resto de las figuras(atributos,metodos,nombre etc...).
		for (i=0;i<Figura.numeroDeFiguras();i++){
			// Restored on each iteration because the class border switches to a 2-pixel stroke.
			g2d.setStroke(stroke);
			Figura figura = (Figura) Figura.VerFigura(i);
			// Type 12 is drawn as a box with a title band and two compartments; type 13 only as
			// its icon image.
			if (figura.tipo==12){
				// finTitulo is the zoomed y of the bottom of the title band, three font rows below
				// the top edge.
				int finTitulo=(int) ((figura.y-figura.alto/2+3*tamanyoLetra)*zoom);
				g.setColor(Color.WHITE);
				g.fillRect((int) ((figura.x-figura.ancho/2)*zoom)-(int)desplazX,(int) ((figura.y-figura.alto/2)*zoom)-(int)desplazY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom));
				g.setColor(Color.BLACK);
				g.drawLine((int) ((figura.x-figura.ancho/2)*zoom)-(int)desplazX,(int) ((figura.y-figura.alto/2)*zoom-(int)desplazY+3*tamanyoLetra*zoom),(int) ((figura.x+figura.ancho/2)*zoom)-(int)desplazX,(int) ((figura.y-figura.alto/2)*zoom-(int)desplazY+3*tamanyoLetra*zoom));
				//Hay que comprobar donde se sitúa en refencia al atribut.
				int siguienteAltura =(int) ((figura.y-figura.alto/2+(figura.alto-3*tamanyoLetra)/2+3*tamanyoLetra)*zoom);
				if (siguienteAltura <= finTitulo +(figura.numeroAtributos()+1.5)*tamanyoLetra){
					siguienteAltura = finTitulo +(int)((0.75+figura.numeroAtributos())*tamanyoLetra*zoom);
				}
				g.drawLine((int) ((figura.x-figura.ancho/2)*zoom)-(int)desplazX,siguienteAltura-(int)desplazY,(int) ((figura.x+figura.ancho/2)*zoom)-(int)desplazX,siguienteAltura-(int)desplazY);
				g2d.setStroke(new BasicStroke(2,BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
				g.drawRect((int) ((figura.x-figura.ancho/2)*zoom)-(int)desplazX,(int) ((figura.y-figura.alto/2)*zoom)-(int)desplazY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom));
				g2d.setStroke(stroke);
				// Width auto-grow: at two-thirds of the font size per character, a box fits
				// ancho/8 characters at size 12, and zoom cancels out of the comparison. A
				// 12-character name in an 80-wide box exceeds 10, so ancho becomes 12*8=96.
				if (figura.nombre.length()> figura.ancho*zoom/(((2*tamanyoLetra)*zoom)/3)){
					figura.ancho = (figura.nombre.length()*tamanyoLetra*2/3);
				}
				g.setColor(Color.black);
				// The name is centered at 3.5 units per character, with its baseline two font rows
				// below the top edge.
				g.drawString(figura.nombre,(int) ((figura.x-figura.nombre.length()*3.5)*zoom)-(int)desplazX,(int) ((figura.y-figura.alto/2+tamanyoLetra*2)*zoom)-(int)desplazY);
				g.setColor(Color.black);
				//Pintando los atributos y sus datos si los tiene.
				for (j=0;j<figura.numeroAtributos();j++){
					g.setColor(Color.black);
					// Only the row recorded by the last esFigura hit turns red, and only on the
					// single selected figure.
					if (indiceAtributo==j && seleccionado==i && prueba==null && seleccionadoEsFigura){
						g.setColor(Color.red);
					}
					AtributoUML atributo = (AtributoUML) figura.verAtributoUML(j);
					// Builds, for name tags with domain String, "…tags: Vector<String>" when
					// multivalued or "…tags: String" otherwise. An empty domain leaves just the
					// symbols and the name.
					String dato = atributo.simboloVisibilidad()+atributo.simboloClave()+atributo.nombre();
					if (atributo.multivaluado()){
						dato = dato + ": " + "Vector<";
					}
					else if (!atributo.dominio().equals("")){
						dato = dato + ": ";
					}
					dato += atributo.dominio();
					if (atributo.multivaluado()) dato+=">";
					g.drawString(dato,(int) ((figura.x-figura.ancho/2.2)*zoom)-(int)desplazX,(int) (finTitulo+(j+1.5)*tamanyoLetra*zoom)-(int)desplazY);
					g.setColor(Color.black);
					if (dato.length()> figura.ancho*zoom/(((2*tamanyoLetra)*zoom)/3)){
						figura.ancho = (dato.length()*tamanyoLetra*2/3);
						// repaint schedules another full pass so the wider box is drawn
						// consistently; rows already drawn in this pass used the old width.
						repaint();
					}

				}
				//Pintando los metodos y sus datos si los tiene.
				finTitulo = (int) (finTitulo+(int) ((0.75+figura.numeroAtributos())*tamanyoLetra)*zoom);
				if (siguienteAltura>finTitulo){
					finTitulo = siguienteAltura;
				}
				for(j=0;j<figura.numeroMetodos();j++){
					//Dibujando el metodo.
					MetodoUML metodo = (MetodoUML) figura.verMetodoUML(j);
					g.setColor(Color.black);
					//El metodo con el indice seleccionado se pinta en rojo.
					if (indiceMetodo==j && seleccionado==i && prueba==null && seleccionadoEsFigura){
						g.setColor(Color.red);
					}
					// Produces text such as "calc(a: int,b) : int": parameters separated by
					// commas, a domain only where one is set, and a space before the return part.
					String dato = metodo.simboloVisibilidad()+metodo.nombre()+"(";
		//			Pintando el nombre de los parametros y el dominio si lo tienen.
					int k;
					for (k=0;k<metodo.NumeroParametros();k++){
						ParametroUML parametro = (ParametroUML) metodo.VerParametro(k);
						dato = dato + parametro.nombre();
						if (!parametro.dominio().equals("")){
							dato = dato+": "+parametro.dominio();
						}
						if (k+1< metodo.NumeroParametros())
							dato=dato+",";
					}
					dato += ") ";
					//Si el metodo tiene un resultado de salida se escribe.
					if (!metodo.dominioRetorno().equals("")){
						dato += ": " + metodo.dominioRetorno();
					}
					g.drawString(dato,(int) ((figura.x-figura.ancho/2.2)*zoom)-(int)desplazX,(int) (finTitulo+(j+1)*tamanyoLetra*zoom)-(int)desplazY);
					g.setColor(Color.black);
					if (dato.length()> figura.ancho*zoom/(((2*tamanyoLetra)*zoom)/3)){
						figura.ancho = (dato.length()*tamanyoLetra*2/3);
						repaint();
					}
				}
				// Height auto-grow: with font 12, 2 attributes and 3 methods the minimum is
				// 36+6.25*12=111. A shorter box becomes 36+6.5*12=114, a quarter row more, so the
				// test does not fire again on the next pass.
				if (figura.alto<3*tamanyoLetra+(figura.numeroAtributos()+0.5+ figura.numeroMetodos()+0.75)*tamanyoLetra){
					figura.alto = (int) (3*tamanyoLetra+(figura.numeroAtributos()+0.5+ figura.numeroMetodos()+1)*tamanyoLetra);
					repaint();
				}
				if (seleccionado==i && prueba==null && seleccionadoEsFigura){
					g.setColor(Color.red);
					g.drawRect((int)((figura.x-3-(figura.ancho/2))*zoom)-(int)desplazX,(int)((figura.y-3-(figura.alto/2))*zoom)-(int)desplazY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));
				}
			}else if (figura.tipo==13){
				g.setColor(Color.black);
				g.drawImage(ImageUtils.loadBufferedImage(figura.icono()),(int) ((figura.x-figura.ancho/2)*zoom)-(int)desplazX,(int) ((figura.y-figura.alto/2)*zoom)-(int)desplazY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom), this);
				if (seleccionado==i && prueba==null && seleccionadoEsFigura){
					g.setColor(Color.red);
					g.drawRect((int)((figura.x-3-(figura.ancho/2))*zoom)-(int)desplazX,(int)((figura.y-3-(figura.alto/2))*zoom)-(int)desplazY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));
				}
			}
		}
		// Every member of a rubber-band or select-all group gets the same red outline.
		g.setColor(Color.red);
		for (i=0;i<seleccionados.size();i++){
			Figura figura = (Figura) seleccionados.elementAt(i);
			g.drawRect((int)((figura.x-3-(figura.ancho/2))*zoom)-(int)desplazX,(int)((figura.y-3-(figura.alto/2))*zoom)-(int)desplazY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));
		}
	}

//	----------------------------------
//	:::::::::::::::::::::::::::::::::
//	----------------------------------
	public void cursor(int cursor){
		//Si el cursor es igual a MANO2 se carga una imagen desde 
		//el directorio iconos.
		cursorTipo = cursor;

		// MANO2 loads cursorMano.gif from the icon folder with its hot spot at (16,16). Any other
		// value goes straight to getPredefinedCursor, so it must be a valid Cursor type constant.
		if (cursor==MANO2){
			try{
				Image im = new ImageIcon(GUIBoton.CARPETA_ICONOS+"cursorMano.gif").getImage();
				setCursor(Toolkit.getDefaultToolkit().createCustomCursor(im,new Point(16,16),null));
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(null,e,"Depura",JOptionPane.PLAIN_MESSAGE);
			}
			return;
		}
		setCursor(Cursor.getPredefinedCursor(cursorTipo));
	}

	/**
	 * Replaces both selections with every figure and connector, so a following drag or delete acts
	 * on the whole diagram.
	 */
	public void seleccionarTodo(){
		seleccionados = new Vector();
		seleccionadosC = new Vector();
		for( int H=0;H<Figura.numeroDeFiguras();H++ ){
			seleccionados.add(Figura.VerFigura(H));
		}
		for( int H=0;H<ConectorUML.numeroDeConectores();H++ ){
			seleccionadosC.add(ConectorUML.VerConector(H));
		}
		repaint();
	}

	/**
	 * Returns a new vector with the points in reverse order; the input vector is not modified, and
	 * both vectors hold the same Punto objects.
	 */
	private Vector voltearPuntos(Vector puntos){
		Vector puntosNuevos = new Vector();
		for( int H=puntos.size()-1;H>=0;H-- ){
			puntosNuevos.add((Punto)puntos.elementAt(H));
		}
		return puntosNuevos;
	}

	/**
	 * Deletes the group if there is one, otherwise the single selection; a ghost in progress
	 * blocks the single case. The undo snapshot is taken even when nothing ends up deleted.
	 */
	public void borrarAlgo(){
		//Guardando estado anterior para deshacer.
		Figura.Clonar();
		//Si hay figuras seleccionadas se eliminan.
		if (!seleccionados.isEmpty()){
			int tamanyo = seleccionados.size();
			for (int j=0;j<tamanyo;j++){
				Figura.BorraFiguraId((((Figura) seleccionados.elementAt(j)).identificador()));
			}
			cambios = true;
			seleccionados = new Vector();
		}
		else if (seleccionado!=-1 && prueba==null){

			if (seleccionadoEsFigura){
				// BorraFiguraId takes an identifier, so the selected index is first resolved to
				// its figure.
				Figura.BorraFiguraId(((Figura) Figura.VerFigura(seleccionado)).identificador());
				seleccionado = -1;
				cambios = true;
			}
			else{
				// For a connector, seleccionado is its index in the connector list.
				ConectorUML.BorraConector(seleccionado);
				seleccionado = -1;
				cambios = true;
			}
		}
	}

	/**
	 * Only type and name are carried over, since the Figura constructor here receives just those
	 * two values; position and members are not. A group selection wins over a single one, and
	 * filling one clipboard empties the other.
	 */
	public void copiarFigura(){
		copias = new Vector();
		copia = null;
		if (!seleccionados.isEmpty()){
			copias = new Vector();
			int tamanyo = seleccionados.size();
			int i;
			for (i=0;i<tamanyo;i++){
				Figura fig = (Figura) seleccionados.elementAt(i);
				// This local shadows the static copia, so on this path the static field stays
				// null.
				Figura copia = new Figura(fig.tipo,fig.nombre);
				copias.add(copia);
			}
			copia = null;
		}
		else if (seleccionado!=-1 && prueba==null && seleccionadoEsFigura){
			Figura figura = (Figura) Figura.VerFigura(seleccionado);
			copia = new Figura(figura.tipo,figura.nombre);
		}
	}

	/**
	 * Each paste lands 2 units further from (100,100): with numeroDeCopia at 2, figures go to
	 * (104,104) and get the suffix _3. All figures of a group paste share that one position.
	 */
	public void pegarFigura(){
		//Guardando el estado anterior para deshacer.
		Figura.Clonar();
		int x = 100+numeroDeCopia*2,y = 100+numeroDeCopia*2;
		numeroDeCopia++;
		if (!copias.isEmpty()){
			int i;
			for (i=0;i<copias.size();i++){
				Figura fig = (Figura) copias.elementAt(i);
				String nombreCopia = fig.nombre+"_"+numeroDeCopia;
				Figura.AgnadeFigura(new Figura(fig.tipo,x,y,nombreCopia));
			}
			seleccionados = new Vector();
			cambios = true;
		}
		else if (copia!=null){
			String nombreCopia = copia.nombre+"_"+numeroDeCopia;
			Figura.AgnadeFigura(copia.tipo,x,y,nombreCopia);
			cambios = true;
		}
	}

	/**
	 * Converts the screen y to model units and tests one band per attribute, from half a row to
	 * one and a half rows below the title band. With font 12 and the band ending at 100, attribute
	 * 0 matches 106..118 and attribute 1 matches 118..130. x is not tested, because the caller has
	 * already matched the figure's box.
	 */
	public boolean clickEnAtributo(Figura figura,int x,int y){
		int j;
		int desplazX=(int)(movidoX*zoom),desplazY=(int)(movidoY*zoom);
		for (j=0;j<figura.numeroAtributos();j++){
			int finTitulo = figura.y-figura.alto/2+3*tamanyoLetra;
			AtributoUML atributo = (AtributoUML) figura.verAtributoUML(j);
			if ((y+desplazY)/zoom>=finTitulo+(j+0.5)*tamanyoLetra && (y+desplazY)/zoom<=finTitulo+(j+1.5)*tamanyoLetra){
				atributoSeleccionado = atributo;
				indiceAtributo = j;
				return true;
			}
		}
		return false;
	}

	/**
	 * Repeats paint's layout in zoomed units to find where the method rows start, then matches the
	 * scrolled screen y against one row per method. Rows are half-open, so a y exactly on a
	 * boundary belongs to the next method.
	 */
	public boolean clickEnMetodo(Figura figura,int x,int y){
		int j;
		int desplazY=(int)(movidoY*zoom);
		int finTitulo = (int) ((figura.y-figura.alto/2+3*tamanyoLetra)*zoom);
		int siguienteAltura = (int) ((figura.y()-figura.alto/2+(figura.alto-3*tamanyoLetra)/2+3*tamanyoLetra)*zoom);
		if (siguienteAltura <= finTitulo +(figura.numeroAtributos()+1.5)*tamanyoLetra){
			siguienteAltura = finTitulo +(int)((0.75+figura.numeroAtributos())*tamanyoLetra*zoom);
		}
		finTitulo = (int) (finTitulo+(int) ((0.75+figura.numeroAtributos())*tamanyoLetra)*zoom);
		if (siguienteAltura>finTitulo){
			finTitulo = siguienteAltura;
		}

		for (j=0;j<figura.numeroMetodos();j++){
			MetodoUML metodo = (MetodoUML) figura.verMetodoUML(j);
			if (y+desplazY>=finTitulo+j*tamanyoLetra*zoom && y+desplazY<finTitulo+(j+1)*tamanyoLetra*zoom){
				metodoSeleccionado = metodo;
				indiceMetodo = j;
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the previous selection and row flags, then hit-tests from the last figure to the
	 * first, so the figure painted on top wins, and stops at the first one selected. With the text
	 * cursor, a hit opens the configuration dialog instead of selecting. A figure already in the
	 * group is not selected alone, so the group survives. Returns whether a figure became the
	 * single selection.
	 */
	public boolean esFigura(int x,int y){
		esAtributo = false;
		esMetodo = false;
		seleccionadoEsFigura = false;
		indiceAtributo = -1;
		indiceMetodo = -1;
		int i = -1,j = -1;
		int desplazX=(int)(movidoX*zoom),desplazY=(int)(movidoY*zoom);
		Figura fig;
		seleccionando = false;
		seleccionado = -1;
		for (i=Figura.numeroDeFiguras();i>0;i--){
			if (seleccionado!=-1) break;
			fig = (Figura) Figura.VerFigura(i-1);
			// (screen + movido*zoom)/zoom turns a screen point into model units: screen 100 with
			// movidoX 10 at zoom 2 gives (100+20)/2 = 60.
			if ((x+desplazX)/zoom>=fig.x-fig.ancho/2 && (x+desplazX)/zoom<=fig.x+fig.ancho/2 && (y+desplazY)/zoom>=fig.y-fig.alto/2 && (y+desplazY)/zoom<=fig.y+fig.alto/2){
				esAtributo = clickEnAtributo(fig,x,y);
				if (!esAtributo) esMetodo = clickEnMetodo(fig,x,y);
				if (cursorTipo==TEXTO){
					new VConfigFiguraUML(null,fig);
				} else {
					boolean hay = false;
					for (j=0;j<seleccionados.size();j++){
						if (((Figura)seleccionados.elementAt(j)).identificador()==fig.identificador()){
							hay = true;
						}
					}
					if (hay == false){
						seleccionado = i-1;
						seleccionadoEsFigura = true;
						seleccionados = new Vector();
						seleccionadosC = new Vector();
					}
				}
			}
		}
		return seleccionadoEsFigura;
	}

//	--------------------------------------
//	Implementando la interface MouseListener.
//	--------------------------------------
	public void mouseClicked(MouseEvent e){
		//Pedir el focus para poder capturar los eventos de teclado.
		this.requestFocus();
		int x,y;
		x = e.getX();
		y = e.getY();
		e.consume();
		VPrincipal.barrasHerramientas.TBDiagrama.pulsadoUML="";
		//Reseteamos el array de seleccionados.
		seleccionados = new Vector();
		seleccionadosC = new Vector();
		// Clicks act only on a selection made by the preceding mousePressed, and never while a
		// ghost is being placed.
		if (prueba == null && seleccionado!=-1){	
			// In AWT, isMetaDown is true for the third (right) mouse button, so this branch builds
			// the context menu.
			if (e.isMetaDown()){
				esFigura(x,y);
				if (seleccionadoEsFigura){
					Figura figura = (Figura) Figura.VerFigura(seleccionado);
					if (figura.estaSeleccionada(x,y)){
						//Creando un menu contextual.
						JMenuItem jmi;
						popup = new JPopupMenu();
						JPopupMenu menu = new JPopupMenu ();
						if (esAtributo){
							// Copied into final locals so the menu listeners keep the chosen item
							// after the static fields are cleared.
							final AtributoUML atributoEscogido = atributoSeleccionado;
							atributoSeleccionado = null;
							esAtributo = false;
							popup.add( jmi = new JMenuItem ("Modificar "+atributoEscogido.nombre()));
							
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(modificarAtributo(figura,atributoEscogido));
							popup.addSeparator();
							popup.add( jmi = new JMenuItem ("Eliminar "+atributoEscogido.nombre()));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(eliminarAtributo(figura,atributoEscogido));
							popup.show(e.getComponent(),x,y);
							
						}
						else if (esMetodo){
							final MetodoUML metodoEscogido = metodoSeleccionado;
							metodoSeleccionado = null;
							esMetodo = false;
							popup.add( jmi = new JMenuItem ("Modificar "+metodoEscogido.nombre()));
							
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(modificarMetodo(figura,metodoEscogido));
							popup.addSeparator();
							popup.add( jmi = new JMenuItem ("Eliminar "+metodoEscogido.nombre()));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(eliminarMetodo(figura,metodoEscogido));
							popup.show(e.getComponent(),x,y);
							
						}
						else{
							//Agnadiendo los items al menu.
							popup.add( jmi = new JMenuItem ("Cambiar nombre"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(cambiarNombre(figura));
							popup.add( jmi = new JMenuItem ("Redimensionar"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(redimesionar(figura));
							popup.add( jmi = new JMenuItem ("Ajustar al contenido"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(ajustarContenido(figura));
							// Separador.
							popup.addSeparator();
							//Pinchando en la opcion se abre una ventana para 
							//incorporar un nuevo atributo a la misma.
							popup.add( jmi = new JMenuItem ("Incorporar Atributo"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(agnadirAtributo(figura));
							//Pinchando en la opcion se abre una ventana para 
							//incorporar un metodo a la figura.
							popup.add( jmi = new JMenuItem ("Incorporar Metodo"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(agnadirMetodo(figura));
							// Separador.
							popup.addSeparator();
							//Eliminando la figura principal.
							popup.add( jmi = new JMenuItem ("Eliminar figura"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(new eliminarFigura());
							// Separador.
							popup.addSeparator();
							//Copiar.
							popup.add( jmi = new JMenuItem ("Copiar"));
							jmi.setHorizontalTextPosition(JMenuItem.RIGHT);
							jmi.addActionListener(new copiar());
							popup.show(e.getComponent(),x,y);
						}	
					}
				}
			}
			//Un doble click sobre la figura seleccionada abre su ventana de configuracion.
			else if (!e.isAltDown()){
//				Usamos variable de clase para ver si se a producido o no un doble click.
				Figura figura2;
				// A double click is detected with the dobleClick flag, not getClickCount. The
				// first click on the selected figure sets it, and a second opens VConfigFiguraUML.
				// Any mouse move or drag in between clears it.
				if (seleccionadoEsFigura){
					esFigura(x,y);
					if (seleccionadoEsFigura){
						figura2 = (Figura) Figura.VerFigura(seleccionado);
						if (figura2.estaSeleccionada(x,y)){
							if (dobleClick){
								new VConfigFiguraUML(null,figura2);
								dobleClick = false;
							}
							else{
								dobleClick = true;
							}
						}
					}
				}
			}
			//Repintando todo el panel dibujo.
			repaint();
		}
	}

	//--------------------------------------
	//Implementando la interface MouseMotionListener.
	//--------------------------------------
	public void mouseMoved(MouseEvent evt){
		// Pointer moves clear the double-click flag and move the ghost, whose x and y are kept in
		// screen pixels rounded to the nearest multiple of the grid step pasoMinimo.
		evt.consume();
		this.requestFocus();
		VPrincipal.barrasHerramientas.TBDiagrama.pulsadoUML="";
		dobleClick = false;
		//Comprobando si el cursor ha cambiado.
		if (Cursor.getPredefinedCursor(cursorTipo)!=getCursor()){
			cursor(cursorTipo);
		}
		if (prueba!=null){
			int x = evt.getX(),y = evt.getY();
			int tamCuadricula = VPrincipal.Preferencias.pasoMinimo;
			// Adding half a step before the integer division rounds to the nearest step: with step
			// 10, 24 goes to 20 and 27 to 30. Repainting only when the cell changes avoids a
			// redraw on every pixel. A pasoMinimo of 0 would make the division throw.
			if (!((x+tamCuadricula/2)/tamCuadricula==(prueba.x+tamCuadricula/2)/tamCuadricula && (y+tamCuadricula/2)/tamCuadricula==(prueba.y+tamCuadricula/2)/tamCuadricula)){
				prueba.x = ((x+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
				prueba.y = ((y+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
				repaint();		
			}
		}
	}

	public void mouseReleased(MouseEvent e){
		// Releases of the right button or with Alt held are ignored.
		if (e.isMetaDown() || e.isAltDown()) return;
		//Valores para coger la figura seleccionada y dibujar el rectangulo.
		VPrincipal.barrasHerramientas.TBDiagrama.pulsadoUML="";
		e.consume();
		// Clearing posAnt disarms the drag, so the next drag starts over by checking whether the
		// pointer is over the selection.
		posAntX = -1;
		posAntY = -1;
		int i,j;
		int desplazX=(int)(movidoX*zoom),desplazY=(int)(movidoY*zoom);
		//Pedir el focus para poder capturar los eventos de teclado.
		requestFocus();
		if (cursorTipo==MOVER)
			cursor(FLECHA);
		// The rubber band selects figures whose center lies inside it; its corners are converted
		// to model units the same way the hit tests do.
		if (seleccionando){
			seleccionados = new Vector();
			seleccionadosC = new Vector();
			int x1,x2,y1,y2;
			if (seleccionandoXo < seleccionandoXd){
				x1 = seleccionandoXo;
				x2 = seleccionandoXd;
			}
			else{
				x1 = seleccionandoXd;
				x2 = seleccionandoXo;
			}
			if (seleccionandoYo < seleccionandoYd){
				y1 = seleccionandoYo;
				y2 = seleccionandoYd;
			}
			else{
				y1 = seleccionandoYd;
				y2 = seleccionandoYo;
			}
			for (i=0;i<Figura.numeroDeFiguras();i++){
				Figura figura = (Figura) Figura.VerFigura(i);
				if (figura.x>=(x1+desplazX)/zoom && figura.x<=(x2+desplazX)/zoom && figura.y>=(y1+desplazY)/zoom && figura.y<=(y2+desplazY)/zoom){
					seleccionados.add(figura);
				}
			}
			// A connector joins the group only when both its origin and its destination were
			// selected.
			for (i=0;i<ConectorUML.numeroDeConectores();i++){
				ConectorUML cone = (ConectorUML) ConectorUML.VerConector(i);
				boolean hayOrg = false;
				for (j=0;j<seleccionados.size();j++){
					Figura figu = (Figura) seleccionados.elementAt(j);
					if (figu.identificador()==cone.origen()) hayOrg = true;
				}
				if (hayOrg == true){
					boolean hayDest = false;
					for (j=0;j<seleccionados.size();j++){
						Figura figu = (Figura) seleccionados.elementAt(j);
						if (figu.identificador()==cone.destino()) hayDest = true;
					}
					if (hayDest == true){
						seleccionadosC.add(cone);
					}
				}
			}
		}
		// corregirFlechas runs only when a pan has just ended.
		if (moviendo) VPrincipal.barrasHerramientas.TBEstandar.corregirFlechas();
		moviendo = false;
		seleccionando = false;
		repaint();
	}

	public void mouseDragged(MouseEvent evt){
		if (evt.isMetaDown() || evt.isAltDown()) return;
		evt.consume();
		VPrincipal.barrasHerramientas.TBDiagrama.pulsadoUML="";
		int i;
		dobleClick = false;
		// Pointer in model units: screen/zoom plus the scroll offset, which inverts paint's
		// mapping up to rounding.
		int x = (int) (evt.getX()/zoom)+movidoX,y = (int) (evt.getY()/zoom)+movidoY;
		int tamCuadricula = VPrincipal.Preferencias.pasoMinimo;
			if (moviendo){
				// Pan: the offset is the starting offset plus how far the pointer has moved back
				// since the press. Pressing at screen x 200 with movidoX 0 and dragging to 150
				// gives movidoX 50.
				movidoX = movidoXinicial-evt.getX()+moviendoX;
				movidoY = movidoYinicial-evt.getY()+moviendoY;
				repaint();
			}
			if (seleccionandoXo < seleccionandoXd){
				int x1 = seleccionandoXo;
				int x2 = seleccionandoXd;
			}
			else{
				int x1 = seleccionandoXd;
				int x2 = seleccionandoXo;
			}
			if (seleccionandoYo < seleccionandoYd){
				int y1 = seleccionandoYo;
				int y2 = seleccionandoYd;
			}
			else{
				int y1 = seleccionandoYd;
				int y2 = seleccionandoYo;
			}
			// Group drag: the first event arms the move only if the pointer is over a selected
			// figure; otherwise the group is dropped and a new rubber band starts.
			if (prueba==null && !seleccionados.isEmpty()){
				if (posAntX!=-1 && posAntY!=-1){
					// The group moves only when the pointer enters a new grid cell, by the
					// difference of the floored cells. With step 10, posAnt 40 and x 57,
					// everything moves 10 and posAnt becomes 50.
					if (!(posAntX/tamCuadricula*tamCuadricula==x/tamCuadricula*tamCuadricula && posAntY/tamCuadricula*tamCuadricula==y/tamCuadricula*tamCuadricula)){
						for (i=0;i<seleccionados.size();i++){
							Figura figura = (Figura) seleccionados.elementAt(i);
							figura.x+=(x/tamCuadricula*tamCuadricula)-(posAntX/tamCuadricula*tamCuadricula);
							figura.y+=(y/tamCuadricula*tamCuadricula)-(posAntY/tamCuadricula*tamCuadricula);
						}
						int j;
						// Intermediate points of the selected connectors move by the same amount,
						// so bends keep their place relative to the figures.
						for (i=0;i<seleccionadosC.size();i++){
							ConectorUML conector = (ConectorUML) seleccionadosC.elementAt(i);
							for (j=0;j<conector.puntosIntermedios().size();j++){
								Punto punto = (Punto) conector.VerPunto(j);
								punto.x+=(x/tamCuadricula*tamCuadricula)-(posAntX/tamCuadricula*tamCuadricula);
								punto.y+=(y/tamCuadricula*tamCuadricula)-(posAntY/tamCuadricula*tamCuadricula);
							}
						}
						posAntX = (x/tamCuadricula*tamCuadricula);
						posAntY = (y/tamCuadricula*tamCuadricula);
						cambios = true;
						repaint();	
					}
				}
				else{
					boolean encima = false;
					for (i=0;i<seleccionados.size();i++){
						Figura figura = (Figura) seleccionados.elementAt(i);
						if (x>=figura.x-figura.ancho/2 && x<=figura.x+figura.ancho/2 && y>=figura.y-figura.alto/2 && y<=figura.y+figura.alto/2){
							encima = true;
						}
					}
					if (encima==true){
						cursor(MOVER);
						posAntX = (x/tamCuadricula)*tamCuadricula;
						posAntY = (y/tamCuadricula)*tamCuadricula;	
					}
					else{
						seleccionados = new Vector();
						seleccionadosC = new Vector();
						seleccionando = true;
						seleccionandoXo = evt.getX();
						seleccionandoYo = evt.getY();
						seleccionandoXd = evt.getX();
						seleccionandoYd = evt.getY();
						seleccionado = -1;
					}
				}
			}
			else if (seleccionando){
				// While a rubber band is active, only its free corner follows the pointer.
				seleccionandoXd = evt.getX();
				seleccionandoYd = evt.getY();
				repaint();
				seleccionado = -1;
			}
			else if (posAntX!=-1 && posAntY!=-1 && prueba==null && seleccionados.isEmpty()){
				// Single-figure drag: the figure's center jumps to the pointer rounded to the
				// nearest grid line, whereas the group drag floors.
				if (seleccionado!=-1 && seleccionadoEsFigura){
					Figura orig = (Figura) Figura.VerFigura(seleccionado);
					if (!((posAntX+tamCuadricula/2)/tamCuadricula==(x+tamCuadricula/2)/tamCuadricula && (posAntY+tamCuadricula/2)/tamCuadricula==(y+tamCuadricula/2)/tamCuadricula)){
						orig.x = ((x+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
						orig.y = ((y+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
						posAntX = ((x+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
						posAntY = ((y+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
						repaint();	
						cambios = true;
					}
				}
			}
			//Si se va a arrastrar la figura seleccionada.
			else if (posAntX==-1 && posAntY==-1 && seleccionado!=-1 && prueba==null && seleccionadoEsFigura){
				Figura figura = (Figura) Figura.VerFigura(seleccionado);
				// A single-figure drag is armed only when the drag starts inside the selected
				// figure's box.
				if (x>=figura.x-figura.ancho/2 && x<=figura.x+figura.ancho/2 && y>=figura.y-figura.alto/2 && y<=figura.y+figura.alto/2){
					cursor(MOVER);
					posAntX = ((x+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
					posAntY = ((y+tamCuadricula/2)/tamCuadricula)*tamCuadricula;
				}
			}

			for (i=0;i<Figura.numeroDeFiguras();i++){
				Figura figura = (Figura) Figura.VerFigura(i);	
			}
	}

	public void mousePressed(MouseEvent e){
		int i,iBis;
		VPrincipal.barrasHerramientas.TBDiagrama.pulsadoUML="";
		e.consume();
		int x,y;
		int desplazX=(int)(movidoX*zoom),desplazY=(int)(movidoY*zoom);
		ConectorUML conexion;
		seleccionando = false;
		int cantidad;
		x = e.getX();
		y = e.getY();
		// Right press: select a figure; failing that, the topmost connector under the pointer if
		// the arrow cursor is active; failing that, start a rubber band.
		if (e.isMetaDown()){
			if (prueba==null){
				seleccionado = -1;
				cantidad = Figura.numeroDeFiguras();
				esFigura(e.getX(),e.getY());
				cantidad = ConectorUML.numeroDeConectores();
				// Connectors are searched from last to first, and the loop exits as soon as a
				// figure or connector has been selected.
				while (cantidad>0 && seleccionado==-1){
					cantidad--;
					conexion = (ConectorUML) ConectorUML.VerConector(cantidad);
					if (cursorTipo==FLECHA){
						if (conexion.PuntoPerteneceConector(x,y)){
							seleccionado = cantidad;
							seleccionados = new Vector();
							seleccionadosC = new Vector();
							seleccionadoEsFigura = false;
						}
					}
				}
				if (seleccionado==-1 && seleccionados.isEmpty()){
					seleccionandoXo = e.getX();
					seleccionandoYo = e.getY();
					seleccionandoXd = e.getX();
					seleccionandoYd = e.getY();
					seleccionando = true;
				}
			}
			repaint();
		}
		else if (!e.isAltDown()){
			// Hand cursor: records the press point and the current offset; mouseDragged pans
			// relative to them until release.
			if (cursorTipo==MANO2){
				moviendo = true;
				moviendoX = e.getX();
				moviendoY = e.getY();
				movidoXinicial = movidoX;
				movidoYinicial = movidoY;
			}
			else if (prueba!=null){
				//Caso en el que se introduce un contenedor.
				if (prueba.tipo==12 || prueba.tipo==13){
					//Guardando el estado anterior para deshacer.
					Figura.Clonar();
					// The ghost position is in screen pixels and is converted back to model units:
					// at zoom 2 with movidoX 10, a ghost x of 100 becomes 10+50 = 60.
					Figura.AgnadeFigura(prueba.tipo,movidoX+(int) (prueba.x/zoom),movidoY+(int) (prueba.y/zoom));
					cambios = true;
					//Si hay seleccionado la opcion de colocar varias figuras seguidas.
					if (figurasSeguidas){
						int pruebaX = prueba.x, pruebaY = prueba.y;
						prueba = new Figura(prueba.tipo);
						prueba.x = pruebaX;
						prueba.y = pruebaY;
					}
					else prueba = null;
				}
				else if (seleccionado==-1){
					// First press of a connector tool: the lowest-index figure under the pointer
					// becomes the origin, and earlier bends are discarded. If no figure is hit,
					// seleccionado stays -1 and the next press tries again.
					for (i=0;i<Figura.numeroDeFiguras();i++){
						if (seleccionado==-1){
							Figura figura = (Figura) Figura.VerFigura(i);
							if ((x+desplazX)/zoom>=figura.x-figura.ancho/2 && (x+desplazX)/zoom<=figura.x+figura.ancho/2 && (y+desplazY)/zoom>=figura.y-figura.alto/2 && (y+desplazY)/zoom<=figura.y+figura.alto/2){
								seleccionado=i;
								fOrigen = (Figura) Figura.VerFigura(seleccionado);
							}
						}
					}
					puntosIntermedios = new Vector();
				}
				else{
					// Later presses: the origin index is kept in iBis while the figures are
					// searched for a destination, and restored if none is hit.
					i = 0;
					iBis = seleccionado;
					seleccionado = -1;
					while (i<Figura.numeroDeFiguras() && seleccionado==-1){
						Figura figura = (Figura) Figura.VerFigura(i);
						if ((x+desplazX)/zoom>=figura.x-figura.ancho/2 && (x+desplazX)/zoom<=figura.x+figura.ancho/2 && (y+desplazY)/zoom>=figura.y-figura.alto/2 && (y+desplazY)/zoom<=figura.y+figura.alto/2){
							seleccionado = i;
							fDestino = (Figura) Figura.VerFigura(i);
							// Type 14 needs a destination other than the origin. If the
							// destination already has a generalization (conectorGen), the new
							// connector reuses its restriction point and text. Otherwise the
							// restriction starts at the midpoint of the two centers with
							// {incomplete, overlapping}.
							if (prueba.tipo==14 && fDestino!=fOrigen){
								ConectorUML conector;
//								Creando una generalizacion por defecto cuando se una la relación con un conector general.
								ConectorUML gen = Figura.conectorGen(fDestino);
								if (gen!=null){
									Punto restriccion = new Punto(gen.posRestX(),gen.posRestY());
									conector = new ConectorUML(fOrigen.identificador(),fDestino.identificador(),puntosIntermedios,restriccion,gen.restriccion());
								}else{
									Punto restriccion = puntoMedio(fOrigen,fDestino);
									conector = new ConectorUML(fOrigen.identificador(),fDestino.identificador(),puntosIntermedios,restriccion,"{incomplete, overlapping}");
								}
								ConectorUML.AgnadeConector(conector);
							}else if (prueba.tipo==16) {

								// Type 16 lets a figure connect to itself only if at least one
								// bend was added.
								if (fDestino!=fOrigen  || puntosIntermedios.size()>0){
									ConectorUML conexion2 = new ConectorUML(fOrigen.identificador(),fDestino.identificador(),puntosIntermedios," "," "," "," "," ");
									conexion2.puntoMedioConector();
									ConectorUML.AgnadeConector(conexion2);
								}

							}else if (prueba.tipo==15) {
								// Type 15 needs two different figures and also passes the
								// destination's identifier and the origin's name prefixed with #.
								if (fDestino!=fOrigen){
									ConectorUML conexion3 = new ConectorUML(fOrigen.identificador(),fDestino.identificador(),puntosIntermedios," "," "," "," "," ",fDestino.identificador(),"#"+fOrigen.nombre);
									conexion3.puntoMedioConector();
									ConectorUML.AgnadeConector(conexion3);
								}

							}	
							// Any press on a figure ends the tool, even when the checks above
							// created nothing.
							prueba = null;
							cursor(FLECHA);
							seleccionado = -1;
						}
						else if (prueba!=null && prueba.tipo==17){
							boolean hay = false;
							for (int h=0;h<ConectorUML.numeroDeConectores() && hay==false;h++){
								ConectorUML conector = (ConectorUML) ConectorUML.VerConector(h);
								if (conector.PuntoPerteneceConector(x,y) && conector.esNormal()){
									ConectorUML.AgnadeConector(new ConectorUML(fOrigen.identificador(),puntosIntermedios,x,y));
									hay = true;
								}
							}
							prueba = null;
							cursor(FLECHA);
							seleccionado = -1;
						}
						i++;

					}
					// No figure was hit. If the tool is still active, the press becomes a bend in
					// model units and the origin index is restored; if the tool has ended, all
					// connector-building state is cleared.
					if (seleccionado==-1){
						if (seleccionado==-1 && prueba!=null){
							puntosIntermedios.add(new Punto(movidoX+(int) (prueba.x/zoom),movidoY+(int) (prueba.y/zoom)));
							seleccionado = iBis;
						}
						else{
							prueba = null;
							seleccionado = -1;
							fOrigen = null;
							fDestino = null;
							cursor(FLECHA);
						}

					}

				}
			}
			//Quitamos el rectangulo del area a editar.
			else{		
				// Plain left press: select the topmost figure, then the topmost connector, or
				// start a rubber band. With the text cursor, a hit opens the configuration dialog
				// instead.
				seleccionado = -1;
				cantidad = Figura.numeroDeFiguras();
				while (cantidad>0 && seleccionado==-1){
					cantidad--;
					Figura figura = (Figura) Figura.VerFigura(cantidad);
					if ((x+desplazX)/zoom>=(figura.x-figura.ancho/2) &&(x+desplazX)/zoom<=(figura.x+figura.ancho/2) && (y+desplazY)/zoom>=(figura.y-figura.alto/2) && (y+desplazY)/zoom<=(figura.y+figura.alto/2)){
						if (cursorTipo==TEXTO){
							new VConfigFiguraUML(null,figura);
						}
						else{
							boolean hay = false;
							for (int j=0;j<seleccionados.size();j++){
								if (((Figura)seleccionados.elementAt(j)).identificador()==figura.identificador()){
									hay = true;
								}
							}
							// A figure already in the group leaves the group intact, so the
							// following drag moves all of it.
							if (hay == false){
								seleccionado = cantidad;
								seleccionadoEsFigura = true;
								seleccionados = new Vector();
								seleccionadosC = new Vector();
							}
						}
					}
				}
				cantidad = ConectorUML.numeroDeConectores();
				while (cantidad>0 && seleccionado==-1){
					cantidad--;
					conexion = (ConectorUML) ConectorUML.VerConector(cantidad);
					if (conexion.PuntoPerteneceConector(x,y)){
						if (cursorTipo==TEXTO){
							new VConfigConectorUML(null,conexion);
						}
						if (cursorTipo==FLECHA){
							seleccionado = cantidad;
							seleccionados = new Vector();
							seleccionadosC = new Vector();
							seleccionadoEsFigura = false;
						}
					}
				}

				// Empty space and no group: start a rubber band and abandon any half-built
				// connector.
				if (seleccionado==-1 && seleccionados.isEmpty()){
					seleccionandoXo = e.getX();
					seleccionandoYo = e.getY();
					seleccionandoXd = e.getX();
					seleccionandoYd = e.getY();
					seleccionando = true;
					prueba = null;
					fOrigen = null;
					fDestino = null;
					cursor(FLECHA);
				}
			}
			repaint();
		}
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}


	public void mouseWheelMoved(MouseWheelEvent e){
		//Modificando el valor del zoom según la rotación.
		int rotacion = e.getWheelRotation();
		// Ctrl+wheel zooms. Rotation > 0 (toward the user) zooms out while zoom > 0.5, and
		// rotation < 0 zooms in while zoom < 2.2, so the wheel alone keeps zoom between 0.5 and
		// 2.2.
		if (rotacion>0 && zoom>0.5 && e.isControlDown() && !e.isAltDown()){
			disminuirZoom();
			VPrincipal.barrasHerramientas.TBEstandar.corregirLupas();
		}
		else if (rotacion<0 && zoom<2.2 && e.isControlDown() && !e.isAltDown()){
			aumentarZoom();
			VPrincipal.barrasHerramientas.TBEstandar.corregirLupas();
		}
		//Desplazando el panel hacia arriba o hacia abajo.
		else if (rotacion>0 && movidoY<VPrincipal.Preferencias.tamagnoY && !e.isControlDown() && !e.isAltDown()){
			// The plain wheel scrolls vertically by pasoAlMover while movidoY is below tamagnoY,
			// and the last step may overshoot: step 20 from 90 with size 100 ends at 110.
			// Scrolling back up runs only while movidoY is positive.
			movidoY += VPrincipal.Preferencias.pasoAlMover;
			VPrincipal.barrasHerramientas.TBEstandar.corregirFlechas();
		}
		else if (rotacion<0 && movidoY>0 && !e.isControlDown() && !e.isAltDown()){
			movidoY -= VPrincipal.Preferencias.pasoAlMover;
			VPrincipal.barrasHerramientas.TBEstandar.corregirFlechas();

		}
		//Desplazando el panel hacia la derecha o izquierda.
		else if (rotacion>0 && movidoX<VPrincipal.Preferencias.tamagnoX && e.isAltDown() && !e.isControlDown()){
			// Alt+wheel does the same horizontally, using movidoX and tamagnoX.
			movidoX += VPrincipal.Preferencias.pasoAlMover;
			VPrincipal.barrasHerramientas.TBEstandar.corregirFlechas();

		}
		else if (rotacion<0 && movidoX>0 && !e.isControlDown() && e.isAltDown()){
			movidoX -= VPrincipal.Preferencias.pasoAlMover;
			VPrincipal.barrasHerramientas.TBEstandar.corregirFlechas();

		}
		repaint();
	}

	//	--------------------------------------
	//	Implementando la interface KeyListener.
	//	--------------------------------------

	public void keyPressed(KeyEvent evt){
		evt.consume();
		int tecla = evt.getKeyCode();
		Figura fig;
		// Arrow keys nudge the single selected figure by one model unit; they do nothing to groups
		// or connectors.
		if (seleccionado!=-1 && prueba==null && seleccionadoEsFigura){
			fig = (Figura) Figura.VerFigura(seleccionado);
			switch(tecla){
			//			Si se ha pulsado la tecla de arriba.
			case TECLA_ARRIBA:
				fig.y--;
				cambios = true;
				break;
				//			Si se ha pulsado la tecla de abajo.
			case TECLA_ABAJO:
				fig.y++;
				cambios = true;
				break;
				//			Si se ha pulsado la tecla de izquierda.
			case TECLA_IZQUIERDA:
				fig.x--;
				cambios = true;
				break;
				//			Si se ha pulsado la tecla de derecha.
			case TECLA_DERECHA:
				fig.x++;
				cambios = true;
				break;
			}
		}
		// The shortcuts below apply whatever is selected.
		switch(tecla){
		//		Si se ha pulsado la tecla "escape".
		case TECLA_ESC:
			// Cancels any tool, selection, rubber band and half-built connector.
			prueba = null;
			seleccionado = -1;
			seleccionados = new Vector();
			seleccionadosC = new Vector();
			seleccionando = false;
			cursor(FLECHA);
			fOrigen = null;
			fDestino = null;
			break;
			//		Si se ha pulsado la tecla "c" + control.
		case TECLA_C:
			if (evt.isControlDown()){
				copiarFigura();
			}
			break;
			//		Si se ha pulsado la tecla "v" + control.
		case TECLA_V:
			if (evt.isControlDown()){
				pegarFigura();
			}
			break;
			//		Si se ha pulsado la tecla "n" + control.
		case TECLA_N:
			if (evt.isControlDown()){
				//		Si se han producido cambios se solicita la confirmacion.
				if (hayCambios()){
					VSalir eeEs = new VSalir(null,1);
				}
				else{
					//Llamando a la funcion Nuevo() de la clase Archivo.
					Archivo.Nuevo();
				}
			}
			break;
			//		Si se ha pulsado la tecla "a" + control.
		case TECLA_A:
			if (evt.isControlDown()){
				//		Si se han producido cambios se solicita la confirmacion.
				if (hayCambios()){
					VSalir eeEs = new VSalir(null,2);
				}
				else{
					//Llamando a la funcion Cargar() de la clase Archivo.
					Archivo.Cargar();
				}
			}
			break;
			//		Si se ha pulsado la tecla "g" + control.
		case TECLA_G:
			if (evt.isControlDown()){
				//		Se dispara el evento de guardado.
				Archivo.Guardar();
			}
			break;
			//		Si se ha pulsado la tecla "p" + control.
		case TECLA_P:
			if (evt.isControlDown()){
				//		Se dispara el evento de impresión.
				Archivo.Imprimir();
			}
			break;
			//		Si se ha pulsado la tecla "s" + control.
		case TECLA_S:
			if (evt.isControlDown()){
				//Si hay cambios.
				if (hayCambios()){
					VSalir s = new VSalir(null,0);
				}
				else{
					// Ctrl+S ends the program: user icons and notations are saved first, then the
					// JVM stops.
					Icono.GuardarIconosDelUsuario();
					Notacion.GuardarNotacionesDelUsuario();
					System.exit(0);
				}
			}
			break;
		// Delete and Backspace both call borrarAlgo.
		case TECLA_SUPR:
			borrarAlgo();
			break;
		case TECLA_BACK:
			borrarAlgo();
			break;
		}
		// Repaints after every key, handled or not.
		repaint();
	}

	public void keyReleased(KeyEvent evt){
	}

	public void keyTyped(KeyEvent evt){
	}

	//	-----------------------------------
	//	::::::::: OTROS METODOS ::::::::::
	//	-----------------------------------


	public void paint2(Graphics g,Image img){
		// Draws an already rendered image offset by margenImpresion on both axes; nothing else is
		// painted.
		g.drawImage(img,margenImpresion,margenImpresion,null);
	}

	/**
	 * Renders the diagram onto any Graphics at scale 1, shifted left and up by margen so the print
	 * area's corner falls at the origin. Connectors are drawn first, then figures, with no
	 * selection outlines, ghost or scroll offset. Class boxes auto-grow here just as in paint.
	 */
	public void guardarImagen(Graphics g){
		int i,j;
		// Fixed factors of 1, so model coordinates pass through unscaled.
		float factMultX=1,factMultY=1;
		int factX=Math.round(margen*factMultX),factY=Math.round(margen*factMultY);
		g.setFont(new Font("Courier",Font.PLAIN,Math.round(tamanyoLetra*factMultX)));
		//			Dibujando los conectores.
		for (i=0;i<ConectorUML.numeroDeConectores();i++){
			//			Para ver si hay conectores sueltos.
			int cX2=-1,cY2=-1;
			//			Identificadores de las figuras de las que se va a conectar.
			ConectorUML conector = (ConectorUML) ConectorUML.VerConector(i);
			g.setColor(Color.black);
			int cX = -1,cY = -1;
			if (!conector.esDiscontinuo()){
				Figura fig = (Figura) Figura.VerFiguraId(conector.origen());
				if (fig!=null){
					cX = fig.x;
					cY = fig.y;
				}
			}	else {
				cX = conector.posRelX();
				cY = conector.posRelY();
			}
			Figura fig2 = (Figura) Figura.VerFiguraId(conector.destino());
			if (fig2!=null){
				cX2 = fig2.x;
				cY2 = fig2.y;
			}
			if (cX2!=-1 && cX!=-1){
				int cX3 = cX,cY3 = cY;
//				Punto dentro de la lista.
				for(j=0;j<conector.numeroDePuntos();j++){
					Punto p = conector.VerPunto(j);
					g.drawLine((int) (cX3*factMultX)-factX,(int) (cY3*factMultY)-factY,(int) (p.x*factMultX)-factX,(int) (p.y*factMultY)-factY);
					cX3 = p.x;
					cY3 = p.y;
				}
				g.drawLine((int) (cX3*factMultX)-factX,(int) (cY3*factMultY)-factY,(int) (cX2*factMultX)-factX,(int) (cY2*factMultY)-factY);
				if (!conector.relacion().equals("")){
					g.drawString(conector.relacion(),(int) ((conector.posRelX()-conector.relacion().length()*3.5)*factMultX)-factX,(int) (conector.posRelY()*factMultY)-factY);
				}
				if (conector.esGeneralizacion()){
					g.drawString(conector.restriccion(),(int) ((conector.posRestX()-conector.restriccion().length()*3.5)*factMultX)-factX,(int) (conector.posRestY()*factMultY)-factY);
				}
				if (conector.idCualificador()!=-1){
					int lado=conector.corteFigura(fig2);
					posRectanguloCualificador(conector.puntoCorte(fig2),lado,conector);
					g.setColor(Color.white);
					g.fillPolygon(vCualX,vCualY,4);
					g.setColor(Color.black);
					g.drawPolygon(vCualX,vCualY,4);
					g.drawString(conector.cualificador(),vCualX[0]+1,vCualY[2]-1);
				}
				else if (conector.esGeneralizacion()){
					int lado = conector.corteFigura(fig2);
					posTrianguloCorte(conector.puntoCorte(fig2),lado);
					g.setColor(Color.white);
					g.fillPolygon(vx,vy,3);
					g.setColor(Color.black);
					g.drawPolygon(vx,vy,3);
				}
				if (!conector.cardMinOrigen().equals("")&!conector.esGeneralizacion()&!conector.esDiscontinuo()){
					Figura fig = (Figura) Figura.VerFiguraId(conector.origen());
					boolean mod=true;
					int lado = conector.corteFigura(fig);
					posCardinalidad(conector,conector.puntoCorte(fig),lado,mod);
					g.drawString("("+conector.cardMinOrigen()+","+conector.cardMaxOrigen()+")",(int) (conector.posCardOrX()*factMultX)-factX,(int) (conector.posCardOrY()*factMultY)-factY);
				}
				if (!conector.cardMinDestino().equals("")&!conector.esGeneralizacion()&!conector.esDiscontinuo()){
					boolean mod=false;
					int lado = conector.corteFigura(fig2);
					posCardinalidad(conector,conector.puntoCorte(fig2),lado,mod);
					g.drawString("("+conector.cardMinDestino()+","+conector.cardMaxDestino()+")",(int) (conector.posCardDestX()*factMultX)-factX,(int) (conector.posCardDestY()*factMultY)-factY);
				}
			}
		}
		for (i=0;i<Figura.numeroDeFiguras();i++){
			Figura figura = (Figura) Figura.VerFigura(i);
			if (figura.tipo==12){
				int finTitulo=(int) ((figura.y-figura.alto/2+3*tamanyoLetra)*factMultY);
				g.setColor(Color.WHITE);
				g.fillRect((int) ((figura.x-figura.ancho/2)*factMultX)-factX,(int) ((figura.y-figura.alto/2)*factMultY)-factY,Math.round(figura.ancho*factMultX),Math.round(figura.alto*factMultY));
				g.setColor(Color.BLACK);
				g.drawLine((int) ((figura.x-figura.ancho/2)*factMultX)-factX,(int) ((figura.y-figura.alto/2)*factMultY-factY+3*tamanyoLetra*factMultY),(int) ((figura.x+figura.ancho/2)*factMultX)-factX,(int) ((figura.y-figura.alto/2)*factMultY-factY+3*tamanyoLetra*factMultY));
				//Hay que comprobar donde se sitúa en refencia al atribut.
				int siguienteAltura =(int) ((figura.y-figura.alto/2+(figura.alto-3*tamanyoLetra)/2+3*tamanyoLetra)*factMultY);
				if (siguienteAltura <= finTitulo +(figura.numeroAtributos()+1.5)*tamanyoLetra){
					siguienteAltura = finTitulo +(int)((0.75+figura.numeroAtributos())*tamanyoLetra*factMultY);
				}
				g.drawLine((int) ((figura.x-figura.ancho/2)*factMultX)-factX,siguienteAltura-factY,(int) ((figura.x+figura.ancho/2)*factMultX)-factX,siguienteAltura-factY);
				g.drawRect((int) ((figura.x-figura.ancho/2)*factMultX)-factX,(int) ((figura.y-figura.alto/2)*factMultY)-factY,Math.round(figura.ancho*factMultX),Math.round(figura.alto*factMultY));
				if (figura.nombre.length()> figura.ancho*factMultX/(((2*tamanyoLetra)*factMultX)/3)){
					figura.ancho = (figura.nombre.length()*tamanyoLetra*2/3);
				}
				g.setColor(Color.black);
				g.drawString(figura.nombre,(int) ((figura.x-figura.nombre.length()*3.5)*factMultX)-factX,(int) ((figura.y-figura.alto/2+tamanyoLetra*2)*factMultY)-factY);
				g.setColor(Color.black);
				//Pintando los atributos y sus datos si los tiene.
				for (j=0;j<figura.numeroAtributos();j++){
					g.setColor(Color.black);
					AtributoUML atributo = (AtributoUML) figura.verAtributoUML(j);
					String dato = atributo.simboloVisibilidad()+atributo.simboloClave()+atributo.nombre();
					if (atributo.multivaluado()){
						dato = dato + ": " + "Vector<";
					}
					else if (!atributo.dominio().equals("")){
						dato = dato + ": ";
					}
					dato += atributo.dominio();
					if (atributo.multivaluado()) dato+=">";
					g.drawString(dato,(int) ((figura.x-figura.ancho/2.2)*factMultX)-factX,(int) (finTitulo+(j+1.5)*tamanyoLetra*factMultY)-factY);
					g.setColor(Color.black);
					if (dato.length()> figura.ancho*factMultX/(((2*tamanyoLetra)*factMultX)/3)){
						figura.ancho = (dato.length()*tamanyoLetra*2/3);
						repaint();
					}

				}
				//Pintando los metodos y sus datos si los tiene.
				finTitulo = (int) (finTitulo+(int) ((0.75+figura.numeroAtributos())*tamanyoLetra)*factMultY);
				if (siguienteAltura>finTitulo){
					finTitulo = siguienteAltura;
				}
				for(j=0;j<figura.numeroMetodos();j++){
					//Dibujando el metodo.
					MetodoUML metodo = (MetodoUML) figura.verMetodoUML(j);
					g.setColor(Color.black);
					String dato = metodo.simboloVisibilidad()+metodo.nombre()+"(";
					//			Pintando el nombre de los parametros y el dominio si lo tienen.
					int k;
					for (k=0;k<metodo.NumeroParametros();k++){
						ParametroUML parametro = (ParametroUML) metodo.VerParametro(k);
						dato = dato + parametro.nombre();
						if (!parametro.dominio().equals("")){
							dato = dato+": "+parametro.dominio();
						}
						if (k+1< metodo.NumeroParametros())
							dato=dato+",";
					}
					dato += ") ";
					//Si el metodo tiene un resultado de salida se escribe.
					if (!metodo.dominioRetorno().equals("")){
						dato += ": " + metodo.dominioRetorno();
					}
					g.drawString(dato,(int) ((figura.x-figura.ancho/2.2)*factMultX)-factX,(int) (finTitulo+(j+1)*tamanyoLetra*factMultY)-factY);
					g.setColor(Color.black);
					if (dato.length()> figura.ancho*factMultX/(((2*tamanyoLetra)*factMultX)/3)){
						figura.ancho = (dato.length()*tamanyoLetra*2/3);
						repaint();
					}
				}
				if (figura.alto<3*tamanyoLetra+(figura.numeroAtributos()+0.5+ figura.numeroMetodos()+0.75)*tamanyoLetra){
					figura.alto = (int) (3*tamanyoLetra+(figura.numeroAtributos()+0.5+ figura.numeroMetodos()+1)*tamanyoLetra);
					repaint();
				}
			}else if (figura.tipo==13){
				g.setColor(Color.black);
				g.drawImage(ImageUtils.loadBufferedImage(figura.icono()),(int) ((figura.x-figura.ancho/2)*factMultX)-factX,(int) ((figura.y-figura.alto/2)*factMultY)-factY,Math.round(figura.ancho*factMultX),Math.round(figura.alto*factMultY), this);

			}
		}
	}

	/**
	 * These factories return listeners that capture the given figure, so each context menu acts on
	 * the figure it was built for. This one sets the dirty flag as soon as the item is chosen,
	 * before VCrearAtributo opens.
	 */
	private ActionListener agnadirAtributo(final Figura f){
		ActionListener a = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				cambios = true;
				new VCrearAtributo(null, f);
			}
		};
		return a;
	}
	private ActionListener modificarAtributo(final Figura f,final AtributoUML a){
		ActionListener acc = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new VModificarAtributo(null,f,a);
				repaint();
			}
		};
		return acc;
	}
	private ActionListener eliminarAtributo(final Figura f,final AtributoUML a){
		ActionListener b = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// An OK_CANCEL_OPTION dialog returns OK_OPTION, which has the same value as
				// YES_OPTION, so this test means OK was pressed.
				if (JOptionPane.showConfirmDialog(null,new Object[]{"Eliminar "+a.nombre()},"Eliminar Atributo",JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION){
					f.eliminarAtributo(a);
					repaint();
					cambios= true;
				}
			}
		};
		return b;
	}

	private ActionListener agnadirMetodo(final Figura f){
		ActionListener e  = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new VCrearMetodo(null, f);
				cambios = true;
			}
		};

		return e;
	}
	private ActionListener modificarMetodo(final Figura f,final MetodoUML m){
		ActionListener mod = new ActionListener(){
			public void actionPerformed(ActionEvent e){

				new VModificarMetodo(null,f,m);
			}
		};
		return mod;
	}
	private ActionListener eliminarMetodo(final Figura f,final MetodoUML m){
		ActionListener e = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Same OK test as in eliminarAtributo; the method is removed only on OK.
				if (JOptionPane.showConfirmDialog(null,new Object[]{"Eliminar "+m.nombre()},"Eliminar metodo",JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION){
					f.eliminarMetodo(m);
					repaint();
					cambios= true;
				}
			}
		};
		return e;
	}

	/**
	 * Menu action that copies the current selection and also marks the diagram as changed.
	 */
	class copiar implements ActionListener{
		public void actionPerformed(ActionEvent e){
			copiarFigura();
			cambios = true;
		}
	}
	/**
	 * Menu action that deletes whatever borrarAlgo finds selected at the moment the item is
	 * chosen.
	 */
	class eliminarFigura implements ActionListener{
		public void actionPerformed(ActionEvent e){
			borrarAlgo();
			repaint();
			cambios= true;
		}
	}

	private ActionListener cambiarNombre(final Figura f){
		ActionListener a = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JTextField nombre = new JTextField();
				nombre.addFocusListener(nuevoFocus());
				nombre.setText(f.nombre);
				// The new name is applied only on OK, when it is non-empty and NombreRepetido
				// reports no clash; a repeated name is dropped without a message.
				if (JOptionPane.showConfirmDialog(null,new Object[]{"Nombre ",nombre},"Cambiar nombre figura "+f.nombre,JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION && !nombre.getText().equals("")){
					if (!f.NombreRepetido(nombre.getText())){
						f.nombre = nombre.getText();
						cambios = true;
						repaint();
					}
				}
			}
		};
		return a;
	}

	/**
	 * Shrinks the box to 1x1. The next paint grows the width to the longest name, attribute or
	 * method line and the height to the row count, so the box ends up fitting its content.
	 */
	private ActionListener ajustarContenido(final Figura f){
		ActionListener ajustarContenido  = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				f.alto = 1;
				f.ancho = 1;
				repaint();
			}
		};
		return ajustarContenido;
	}

	private ActionListener redimesionar(final Figura f){
		ActionListener a = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JTextField alto = new JTextField();
				JTextField ancho = new JTextField();
				String alt = Integer.toString(f.alto);
				String acho = Integer.toString(f.ancho);
				alto.setText(alt);
				alto.addFocusListener(nuevoFocus());
				ancho.setText(acho);
				ancho.addFocusListener(nuevoFocus());
				// Height and width are parsed separately. A negative or unparsable value shows an
				// error and leaves that dimension unchanged, while the other may still be applied.
				// Only negatives are rejected, so 0 is accepted.
				if (JOptionPane.showConfirmDialog(null,new Object[]{"Alto ",alto,"Ancho ",ancho},"Redimensionar: "+f.nombre,JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION && !alto.getText().equals("") && !ancho.getText().equals("")){
					try{
						int r = Integer.parseInt(alto.getText());
						if (r<0){
							error("Debe introducir un entero mayor que 0");
							alto.setText(alt);
						}
						else{
							f.alto = r;
							cambios= true;
						}
					}
					catch(Exception ex){
						error("Debe introducir un entero mayor que 0");
						alto.setText(alt);
					}
					try{
						int rr = Integer.parseInt(ancho.getText());
						if (rr<0){
							error("Debe introducir un entero mayor que 0");
							ancho.setText(acho);
						}		else{
							f.ancho = rr;
							cambios= true;
						}
					}
					catch(Exception ex){
						error("Debe introducir un entero mayor que 0");
						ancho.setText(acho);
					}
				}
				repaint();
			}
		};
		return a;
	}

	/**
	 * Restores the static editing state to its initial values. The attribute/method row fields and
	 * fOrigen/fDestino are not reset here.
	 */
	public static void reiniciarVariables(){
		prueba = null;
		//Figura que se haya copiado o cortado para perder.
		copia = null;
		copias = new Vector();
		numeroDeCopia = 0;
		//Identificadores de las figuras que se encuentran seleccionadas.
		seleccionados = new Vector();
		seleccionadosC = new Vector();
		seleccionado= -1;
		seleccionadoEsFigura = false;
		//Posicion previa para mover los conectores por el panel.
		posAntX =-1;
		posAntY= -1;

		puntosIntermedios = new Vector();
		zoom=1;
		cursorTipo=FLECHA;
		margen = 15;
		margenImpresion = 72;
		tamanyoLetra = 12;
		//Desplazamientos del panel dibujo.
		movidoX=0;
		movidoY=0;
		movidoXinicial=0;
		movidoYinicial=0;

		tamagnoCirculo = 5;
		dobleClick = false;
		cambios = false;
		seleccionando = false;
		moviendo = false;
		moviendoX = -1;
		moviendoY = -1;

		seleccionandoXo = -1;
		seleccionandoYo = -1;
		seleccionandoXd = -1;
		seleccionandoYd = -1;
		figurasSeguidas = false;
		GUIBarrasHerramientas.habilitarTablaHechos(true);
	}

	public void error(String msg){
		JOptionPane.showMessageDialog(null,msg,"Error",JOptionPane.ERROR_MESSAGE);
		repaint();
	}

	/**
	 * Steps zoom down by 0.05 through exact values from 2.2 to a floor of 0.35; any value not
	 * matched, including 0.35, is left as it is.
	 */
	public static void disminuirZoom(){
		if (zoom==2.2) zoom=2.15;
		else if (zoom==2.15) zoom=2.1;
		else if (zoom==2.1) zoom=2.05;
		else if (zoom==2.05) zoom=2;
		else if (zoom==2) zoom=1.95;
		else if (zoom==1.95) zoom=1.9;
		else if (zoom==1.9) zoom=1.85;
		else if (zoom==1.85) zoom=1.8;
		else if (zoom==1.8) zoom=1.75;
		else if (zoom==1.75) zoom=1.7;
		else if (zoom==1.7) zoom=1.65;
		else if (zoom==1.65) zoom=1.6;
		else if (zoom==1.6) zoom=1.55;
		else if (zoom==1.55) zoom=1.5;
		else if (zoom==1.5) zoom=1.45;
		else if (zoom==1.45) zoom=1.4;
		else if (zoom==1.4) zoom=1.35;
		else if (zoom==1.35) zoom=1.3;
		else if (zoom==1.3) zoom=1.25;
		else if (zoom==1.25) zoom=1.2;
		else if (zoom==1.2) zoom=1.15;
		else if (zoom==1.15) zoom=1.1;
		else if (zoom==1.1) zoom=1.05;
		else if (zoom==1.05) zoom=1;
		else if (zoom==1) zoom=0.95;
		else if (zoom==0.95) zoom=0.9;
		else if (zoom==0.9) zoom=0.85;
		else if (zoom==0.85) zoom=0.8;
		else if (zoom==0.8) zoom=0.75;
		else if (zoom==0.75) zoom=0.7;
		else if (zoom==0.7) zoom=0.65;
		else if (zoom==0.65) zoom=0.6;
		else if (zoom==0.6) zoom=0.55;
		else if (zoom==0.55) zoom=0.5;
		else if (zoom==0.5) zoom=0.45;
		else if (zoom==0.45) zoom=0.4;
		else if (zoom==0.4) zoom=0.35;
	}

	/**
	 * Counterpart of disminuirZoom, stepping up by 0.05 from 0.4 to a ceiling of 2.25; unmatched
	 * values are left unchanged.
	 */
	public static void aumentarZoom(){
		if (zoom==2.2) zoom=2.25;
		else if (zoom==2.15) zoom=2.2;
		else if (zoom==2.1) zoom=2.15;
		else if (zoom==2.05) zoom=2.1;
		else if (zoom==2) zoom=2.05;
		else if (zoom==1.95) zoom=2;
		else if (zoom==1.9) zoom=1.95;
		else if (zoom==1.85) zoom=1.9;
		else if (zoom==1.8) zoom=1.85;
		else if (zoom==1.75) zoom=1.8;
		else if (zoom==1.7) zoom=1.75;
		else if (zoom==1.65) zoom=1.7;
		else if (zoom==1.6) zoom=1.65;
		else if (zoom==1.55) zoom=1.6;
		else if (zoom==1.5) zoom=1.55;
		else if (zoom==1.45) zoom=1.5;
		else if (zoom==1.4) zoom=1.45;
		else if (zoom==1.35) zoom=1.4;
		else if (zoom==1.3) zoom=1.35;
		else if (zoom==1.25) zoom=1.3;
		else if (zoom==1.2) zoom=1.25;
		else if (zoom==1.15) zoom=1.2;
		else if (zoom==1.1) zoom=1.15;
		else if (zoom==1.05) zoom=1.1;
		else if (zoom==1) zoom=1.05;
		else if (zoom==0.95) zoom=1;
		else if (zoom==0.9) zoom=0.95;
		else if (zoom==0.85) zoom=0.9;
		else if (zoom==0.8) zoom=0.85;
		else if (zoom==0.75) zoom=0.8;
		else if (zoom==0.7) zoom=0.75;
		else if (zoom==0.65) zoom=0.7;
		else if (zoom==0.6) zoom=0.65;
		else if (zoom==0.55) zoom=0.6;
		else if (zoom==0.5) zoom=0.55;
		else if (zoom==0.45) zoom=0.5;
		else if (zoom==0.4) zoom=0.45;
	}

	/**
	 * Selects the whole text when a field gains focus, so typing replaces the pre-filled value.
	 */
	private FocusListener nuevoFocus(){
		FocusListener cte = new FocusListener(){
			public void focusLost(FocusEvent e){}
			public void focusGained(FocusEvent e){
				JTextField guardar = (JTextField)e.getSource();
				guardar.selectAll();
			}
		};
		return cte;
	}

	public static void cambios(boolean s){
		cambios = s;
	}

	/**
	 * Dirty flag, checked by the Ctrl+N, Ctrl+A and Ctrl+S shortcuts before they discard or leave
	 * the diagram.
	 */
	public static boolean hayCambios(){
		return cambios;
	}

	/**
	 * Fills vx/vy with a triangle whose apex is (x1,y1) and whose other two points are 10 units
	 * away on each axis; where (x2,y2) lies picks the orientation. For x1==x2 and y1<y2 the result
	 * is (x1,y1), (x1-10,y1+10), (x1+10,y1+10).
	 */
	public void PosTrianguloPrueba(int x1,int y1,int x2,int y2){
		if(x1==x2){
			if (y1<y2){
				int xTrianguloIzquierda = x1-10;
				int yTrianguloIzquierda = y1+10;
				int xTriangulodcha = x1+10;
				int yTriangulodcha = y1+10;
				vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
				vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
			}else{
				int xTrianguloIzquierda = x1-10;
				int yTrianguloIzquierda = y1-10;
				int xTriangulodcha = x1+10;
				int yTriangulodcha = y1-10;
				vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
				vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
			}
		}
		else if(y1==y2){
			if (x1<x2){
				int xTrianguloIzquierda = x1+10;
				int yTrianguloIzquierda = y1+10;
				int xTriangulodcha = x1+10;
				int yTriangulodcha = y1-10;
				vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
				vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
			}else{
				int xTrianguloIzquierda = x1-10;
				int yTrianguloIzquierda = y1+10;
				int xTriangulodcha = x1-10;
				int yTriangulodcha = y1-10;
				vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
				vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
			}
		}
		else if(x1<x2 && y1<y2){
			int xTrianguloIzquierda = x1+10;
			int yTrianguloIzquierda = y1+10;
			int xTriangulodcha = x1+10;
			int yTriangulodcha = y1-10;
			vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
			vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
		}
		else if(x1<x2 && y1>y2){
			int xTrianguloIzquierda = x1-10;
			int yTrianguloIzquierda = y1-10;
			int xTriangulodcha = x1+10;
			int yTriangulodcha = y1-10;
			vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
			vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
		}
		else if(x1>x2 && y1<y2){
			int xTrianguloIzquierda = x1-10;
			int yTrianguloIzquierda = y1+10;
			int xTriangulodcha = x1+10;
			int yTriangulodcha = y1+10;
			vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
			vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
		}
		else if(x1>x2 && y1>y2){
			int xTrianguloIzquierda = x1-10;
			int yTrianguloIzquierda = y1+10;
			int xTriangulodcha = x1-10;
			int yTriangulodcha = y1-10;
			vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
			vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
		}
	}

	/**
	 * With fi null the apex is (x1,y1): axis-aligned lines use fixed 10-unit offsets, and sloped
	 * lines use the angle of the slope. With a figure, the apex moves from its center (x1,y1) to
	 * the edge facing (x2,y2): left or right side when |slope| ≤ 1, otherwise top or bottom. The
	 * result goes to vx/vy.
	 */
	public void posTrianguloFigura(int x1,int y1,int x2,int y2,Figura fi){
		if (fi==null){
			if(x1==x2){
				if (y1<y2){
					int xTrianguloIzquierda = x1-10;
					int yTrianguloIzquierda = y1+10;
					int xTriangulodcha = x1+10;
					int yTriangulodcha = y1+10;
					vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
				}else{
					int xTrianguloIzquierda = x1-10;
					int yTrianguloIzquierda = y1-10;
					int xTriangulodcha = x1+10;
					int yTriangulodcha = y1-10;
					vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
				}

			}
			else if(y1==y2){
				if (x1<x2){
					int xTrianguloIzquierda = x1+10;
					int yTrianguloIzquierda = y1+10;
					int xTriangulodcha = x1+10;
					int yTriangulodcha = y1-10;
					vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
				}else{
					int xTrianguloIzquierda = x1-10;
					int yTrianguloIzquierda = y1+10;
					int xTriangulodcha = x1-10;
					int yTriangulodcha = y1-10;
					vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
				}
			}
			else{
				// atan only covers -π/2..π/2, so the branches below adjust alfa by the quadrant of
				// (x2,y2) relative to (x1,y1); when x1>x2 and y1>y2, atan's value is kept. x1==x2
				// is handled above, so the denominator here is never 0.
				float pendiente = ((float)y2-y1)/(x2-x1);
				double alfa = Math.atan(pendiente);
				if(x1<x2 && y1>y2){
					alfa = Math.PI/2+(Math.PI/2+alfa);
				}
				else if(x1<x2 && y1<y2){
					alfa = Math.PI +alfa;
				}
				else if(x1>x2 && y1<y2){
					alfa = Math.PI+(Math.PI/2+alfa);
				}
				// 5√3 is the height of an equilateral triangle with side 10. E1 is that far from
				// the apex along the line, and A and B lie 5 units from E1 in opposite directions
				// along angle beto.
				double hato = 5*Math.sqrt(3);
				int E1x = x1-(int) (Math.cos(alfa)*(hato));
				int E1y = y1-(int) (Math.sin(alfa)*(hato));
				float yPrim=-1/pendiente;
				double beto = Math.PI/2-alfa;
				double giga = 5;
				int Ax=E1x-(int) (Math.cos(beto)*giga);
				int Ay=E1y-(int) (Math.sin(beto)*giga);
				int Bx=E1x+(int) (Math.cos(beto)*giga);
				int By=E1y+(int) (Math.sin(beto)*giga);
				if (x1>x2 && y1>y2){
					vx = new int[]{x1,Ax,Bx};
					vy = new int[]{y1,By,Ay};
				} else if(x1<x2 && y1>y2){
					vx = new int[]{x1,Bx,Ax};
					vy = new int[]{y1,Ay,By};
				} else if(x1<x2 && y1<y2){
					vx = new int[]{x1,Ax,Bx};
					vy = new int[]{y1,By,Ay};
				}
				else if(x1>x2 && y1<y2){
					vx = new int[]{x1,Ax,Bx};
					vy = new int[]{y1,By,Ay};
				}
			}
		}
		else {
			if(x1==x2){
				if (y1<y2){
					int y2es = y1+fi.alto/2;
					int xTrianguloIzquierda = x1-10;
					int yTrianguloIzquierda = y2es+10;
					int xTriangulodcha = x1+10;
					int yTriangulodcha = y2es+10;
					vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y2es,yTrianguloIzquierda,yTriangulodcha};
				}else{
					int y2es = y1-fi.alto/2;
					int xTrianguloIzquierda = x1-10;
					int yTrianguloIzquierda = y2es-10;
					int xTriangulodcha = x1+10;
					int yTriangulodcha = y2es-10;
					vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y2es,yTrianguloIzquierda,yTriangulodcha};
				}
			}else if(y1==y2){
				if (x1<x2){
					int x2es = x1+fi.ancho/2;
					int xTrianguloIzquierda = x2es+10;
					int yTrianguloIzquierda = y1+10;
					int xTriangulodcha = x2es+10;
					int yTriangulodcha = y1-10;
					vx = new int[]{x2es,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
				}else{
					int x2es = x1-fi.ancho/2;
					int xTrianguloIzquierda = x2es-10;
					int yTrianguloIzquierda = y1+10;
					int xTriangulodcha = x2es-10;
					int yTriangulodcha = y1-10;
					vx = new int[]{x2es,xTrianguloIzquierda,xTriangulodcha};
					vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
				}
			}else{
				float pendiente = ((float)y2-y1)/(x2-x1);
				//arriba o abajo.
				if(x1>x2){
					if(-1<=pendiente && pendiente<=1){
						int x2es = x1-fi.ancho/2;
						int xTrianguloIzquierda = x2es-10;
						int yTrianguloIzquierda = y1+10;
						int xTriangulodcha = x2es-10;
						int yTriangulodcha = y1-10;
						vx = new int[]{x2es,xTrianguloIzquierda,xTriangulodcha};
						vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
					}else if(pendiente>1){
						int y2es = y1-fi.alto/2;
						int xTrianguloIzquierda = x1-10;
						int yTrianguloIzquierda = y2es-10;
						int xTriangulodcha = x1+10;
						int yTriangulodcha = y2es-10;
						vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
						vy = new int[]{y2es,yTrianguloIzquierda,yTriangulodcha};
					}else {
						int y2es = y1+fi.alto/2;
						int xTrianguloIzquierda = x1-10;
						int yTrianguloIzquierda = y2es+10;
						int xTriangulodcha = x1+10;
						int yTriangulodcha = y2es+10;
						vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
						vy = new int[]{y2es,yTrianguloIzquierda,yTriangulodcha};
					}
				}else if(x1<x2){
					if (-1<=pendiente && pendiente<=1){
						int x2es = x1+fi.ancho/2;
						int xTrianguloIzquierda = x2es+10;
						int yTrianguloIzquierda = y1+10;
						int xTriangulodcha = x2es+10;
						int yTriangulodcha = y1-10;
						vx = new int[]{x2es,xTrianguloIzquierda,xTriangulodcha};
						vy = new int[]{y1,yTrianguloIzquierda,yTriangulodcha};
					}else if(pendiente>1){
						int y2es = y1+fi.alto/2;
						int xTrianguloIzquierda = x1-10;
						int yTrianguloIzquierda = y2es+10;
						int xTriangulodcha = x1+10;
						int yTriangulodcha = y2es+10;
						vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
						vy = new int[]{y2es,yTrianguloIzquierda,yTriangulodcha};
					}else {
						int y2es = y1-fi.alto/2;
						int xTrianguloIzquierda = x1-10;
						int yTrianguloIzquierda = y2es-10;
						int xTriangulodcha = x1+10;
						int yTriangulodcha = y2es-10;
						vx = new int[]{x1,xTrianguloIzquierda,xTriangulodcha};
						vy = new int[]{y2es,yTrianguloIzquierda,yTriangulodcha};
					}
				}
			}
		}
	}

	/**
	 * The apex is at the cut point and the other vertices are 10 units away, chosen by the side
	 * code. Case 0 puts the base below, 3 above, 1 to the left and 2 to the right; cases 4 to 7
	 * give right-angled triangles with legs along the axes. Any other code leaves vx/vy as they
	 * were.
	 */
	public void posTrianguloCorte(Punto corte,int lado){
		switch (lado){
		case 0:
			vx = new int[]{corte.x,corte.x-10,corte.x+10};
			vy = new int[]{corte.y,corte.y+10,corte.y+10};
			break;
		case 1:
			vx = new int[]{corte.x,corte.x-10,corte.x-10};
			vy = new int[]{corte.y,corte.y-10,corte.y+10};
			break;
		case 2:
			vx = new int[]{corte.x,corte.x+10,corte.x+10};
			vy = new int[]{corte.y,corte.y-10,corte.y+10};
			break;
		case 3:
			vx = new int[]{corte.x,corte.x-10,corte.x+10};
			vy = new int[]{corte.y,corte.y-10,corte.y-10};
			break;
		case 4:
			vx = new int[]{corte.x,corte.x+10,corte.x};
			vy = new int[]{corte.y,corte.y,corte.y+10};
			break;
		case 5:
			vx = new int[]{corte.x,corte.x-10,corte.x};
			vy = new int[]{corte.y,corte.y,corte.y+10};
			break;
		case 6:
			vx = new int[]{corte.x,corte.x,corte.x+10};
			vy = new int[]{corte.y,corte.y-10,corte.y};
			break;
		case 7:
			vx = new int[]{corte.x,corte.x-10,corte.x};
			vy = new int[]{corte.y,corte.y,corte.y-10};
			break;
		}
	}

	/**
	 * The size comes from the qualifier text: integer len*font*3/4, then times zoom, so "id" at
	 * font 12 and zoom 1 is 18 wide and 24 high. The box is centered below the cut point for 0, 4
	 * and 5, centered above it for 3, 6 and 7, to its left for 1 and to its right for 2, and
	 * shifted by the scroll offset. Vertices run top-left, top-right, bottom-right, bottom-left.
	 */
	public void posRectanguloCualificador(Punto corte,int lado,ConectorUML conector){
		int ancho = (int) (conector.cualificador().length()*tamanyoLetra*3/4*zoom);
		int alto = (int) ((2*tamanyoLetra)*zoom);
		double desplazX=movidoX*zoom,desplazY=movidoY*zoom;
		switch (lado){
		case 0:
			vCualX = new int[]{corte.x-ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x-ancho/2-(int)desplazX};
			vCualY = new int[]{corte.y-(int)desplazY,corte.y-(int)desplazY,corte.y+alto-(int)desplazY,corte.y+alto-(int)desplazY};
			break;
		case 1:
			vCualX = new int[]{corte.x-ancho-(int)desplazX,corte.x-(int)desplazX,corte.x-(int)desplazX,corte.x-ancho-(int)desplazX};
			vCualY = new int[]{corte.y-alto/2-(int)desplazY,corte.y-alto/2-(int)desplazY,corte.y+alto/2-(int)desplazY,corte.y+alto/2-(int)desplazY};
			break;
		case 2:
			vCualX = new int[]{corte.x-(int)desplazX,corte.x+ancho-(int)desplazX,corte.x+ancho-(int)desplazX,corte.x-(int)desplazX};
			vCualY = new int[]{corte.y-alto/2-(int)desplazY,corte.y-alto/2-(int)desplazY,corte.y+alto/2-(int)desplazY,corte.y+alto/2-(int)desplazY};
			break;
		case 3:
			vCualX = new int[]{corte.x-ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x-ancho/2-(int)desplazX};
			vCualY = new int[]{corte.y-alto-(int)desplazY,corte.y-alto-(int)desplazY,corte.y-(int)desplazY,corte.y-(int)desplazY};
			break;
		case 4:
			vCualX = new int[]{corte.x-ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x-ancho/2-(int)desplazX};
			vCualY = new int[]{corte.y-(int)desplazY,corte.y-(int)desplazY,corte.y+alto-(int)desplazY,corte.y+alto-(int)desplazY};
			break;
		case 5:
			vCualX = new int[]{corte.x-ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x-ancho/2-(int)desplazX};
			vCualY = new int[]{corte.y-(int)desplazY,corte.y-(int)desplazY,corte.y+alto-(int)desplazY,corte.y+alto-(int)desplazY};
			break;
		case 6:
			vCualX = new int[]{corte.x-ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x-ancho/2-(int)desplazX};
			vCualY = new int[]{corte.y-alto-(int)desplazY,corte.y-alto-(int)desplazY,corte.y-(int)desplazY,corte.y-(int)desplazY};			break;
		case 7:
			vCualX = new int[]{corte.x-ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x+ancho/2-(int)desplazX,corte.x-ancho/2-(int)desplazX};
			vCualY = new int[]{corte.y-alto-(int)desplazY,corte.y-alto-(int)desplazY,corte.y-(int)desplazY,corte.y-(int)desplazY};			break;
		}
	}

	/**
	 * Stores a label position on the connector instead of returning it: mod true writes the origin
	 * label, false the destination label. The label goes 1 unit right of the cut point (0, 2, 4,
	 * 6) or its width plus 1 to the left (1, 3, 5, 7). It sits one label height below (0, 1, 5, 7)
	 * or above (2, 3, 4, 6). Example: "(0,n)" at font 12, zoom 1 is 45 wide, so side 1 at
	 * (200,100) gives (154,124).
	 */
	public void posCardinalidad(ConectorUML conector,Punto corte,int lado,boolean mod){
		String etiqueta = "";
		if (mod) etiqueta = "("+conector.cardMinOrigen()+","+conector.cardMaxOrigen()+")";
		else etiqueta = "("+conector.cardMinDestino()+","+conector.cardMaxDestino()+")";
		int ancho = (int) (etiqueta.length()*tamanyoLetra*3/4*zoom);
		int alto = (int) ((2*tamanyoLetra)*zoom);
		double desplazX=movidoX*zoom,desplazY=movidoY*zoom;
		switch (lado){
		case 0:
			if (mod){
				conector.actulizarPosCardOrX(corte.x+1);
				conector.actulizarPosCardOrY(corte.y+alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x+1);
				conector.actulizarPosCardDestY(corte.y+alto);
			}
			break;
		case 1:
			if (mod){
				conector.actulizarPosCardOrX(corte.x-1-ancho);
				conector.actulizarPosCardOrY(corte.y+alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x-1-ancho);
				conector.actulizarPosCardDestY(corte.y+alto);
			}
			break;
		case 2:
			if (mod){
				conector.actulizarPosCardOrX(corte.x+1);
				conector.actulizarPosCardOrY(corte.y-alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x+1);
				conector.actulizarPosCardDestY(corte.y-alto);
			}
			break;
		case 3:
			if (mod){
				conector.actulizarPosCardOrX(corte.x-1-ancho);
				conector.actulizarPosCardOrY(corte.y-alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x-1-ancho);
				conector.actulizarPosCardDestY(corte.y-alto);
			}
			break;
		case 4:
			if (mod){
				conector.actulizarPosCardOrX(corte.x+1);
				conector.actulizarPosCardOrY(corte.y-alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x+1);
				conector.actulizarPosCardDestY(corte.y-alto);
			}
			break;
		case 5:
			if (mod){
				conector.actulizarPosCardOrX(corte.x-1-ancho);
				conector.actulizarPosCardOrY(corte.y+alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x-1-ancho);
				conector.actulizarPosCardDestY(corte.y+alto);
			}
			break;
		case 6:
			if (mod){
				conector.actulizarPosCardOrX(corte.x+1);
				conector.actulizarPosCardOrY(corte.y-alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x+1);
				conector.actulizarPosCardDestY(corte.y-alto);
			}
			break;
		case 7:
			if (mod){
				conector.actulizarPosCardOrX(corte.x-1-ancho);
				conector.actulizarPosCardOrY(corte.y+alto);
			}
			else{
				conector.actulizarPosCardDestX(corte.x-1-ancho);
				conector.actulizarPosCardDestY(corte.y+alto);
			}
			break;
		}

	}

	/**
	 * Midpoint of the two centers using integer division: (10,0) and (15,5) give (12,2).
	 */
	public Punto puntoMedio(Figura a,Figura b){
		int x = (a.x+b.x)/2;
		int y = (a.y+b.y)/2;
		return new Punto(x,y);
	}
}
