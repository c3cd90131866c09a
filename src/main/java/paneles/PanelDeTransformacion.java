/*
 * Draws the current diagram, read from the static registries of Figura and Conector, scaled by
 * zoom and shifted by movidoX/movidoY. A click toggles between a view that fits area into ancho by
 * alto and a 1:1 view centred on the clicked point, which the arrow keys can then pan. All view
 * state is static, so paint and the mouse and key handlers share one zoom, offset, highlight mode
 * and selected figure. Painting runs in a fixed order: connectors touching tipo 9 figures, tipo 9
 * rectangles, the remaining connectors, then the other figures with their names and a red outline
 * chosen by paso. zoom() needs area to be set before it runs.
 */
package paneles;

import gui.GUIBoton;

import welbeVan.Cadena;
import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.ImageUtils;
import welbeVan.Punto;
import welbeVan.Rectangulo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PanelDeTransformacion extends JPanel implements MouseListener,KeyListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Scale from diagram units to pixels; every drawn coordinate is (value - offset) * zoom, so
	 * 1.0 draws the diagram at its own size.
	 */
	public static float zoom=1.0f;
	/**
	 * Blank border, in diagram units, that zoom() keeps around the area on each side.
	 */
	public static int margen=15;
	/**
	 * Font size at zoom 1.0; paint and subrayar scale it by zoom, and the name-wrapping width is
	 * derived from it.
	 */
	public static int tamagnoLetra=12;
	/**
	 * Diagram coordinates of the view's top-left corner; paint multiplies them by zoom and
	 * subtracts the result from every scaled coordinate.
	 */
	public static int movidoX=0;
	public static int movidoY=0;
	/**
	 * Diameter, in diagram units, of the circle drawn on optional connectors.
	 */
	public static int tamagnoCirculo=5;
	/** ancho de la pantalla digitalización*/
	public static int ancho=400;
	/** alto de la pantalla digitalización*/	
	public static int alto=300;
	/**
	 * Selects which figures get a red outline: tipo 0 and 1 for 0, tipo 4 and 5 for 6, and the
	 * figure held in the static figura for every other value.
	 */
	public static int paso=0;
	/** Area del diagrama */
	public static Rectangulo area;
	/** Figura seleccionada en el diagrama*/
	public static Figura figura=null;
	/**
	 * True while the view is fitted to the area, so the next click switches to scale 1.0; false
	 * means the next click refits and the arrow keys pan.
	 */
	public static boolean acercar=true;

	// Códigos de las teclas de cursor
	private static final int TECLA_ARRIBA = 38;
	private static final int TECLA_ABAJO = 40;
	private static final int TECLA_IZQUIERDA = 37;
	private static final int TECLA_DERECHA = 39;

	// Constructor
	public PanelDeTransformacion(){
		setBackground(Color.white);
		addMouseListener(this);
		addKeyListener(this);
		// Focus is requested so arrow keys reach keyPressed; cursor() then shows the icon matching
		// the current acercar value.
		requestFocus();
		cursor();
	}

	// Cambiar cursor lupa
	public void cursor(){
		try{
			Image image=null;
			// The icon shows what the next click will do: go to scale 1.0 while acercar is true,
			// refit otherwise.
			if(acercar)
				image=new ImageIcon(GUIBoton.CARPETA_ICONOS+"acercar.gif").getImage();
			else
				image=new ImageIcon(GUIBoton.CARPETA_ICONOS+"alejar.gif").getImage();
			// The hotspot (11,11) is the point of the image the cursor position refers to; any
			// exception, such as an image that cannot be loaded, is swallowed and the cursor stays
			// as it was.
			setCursor(Toolkit.getDefaultToolkit().createCustomCursor(image,new Point(11,11),null));
		}catch(Exception ex){}
	}

	// Calcular el zoom
	public void zoom(){
		// Fits the area plus margen on every side into ancho by alto. The width gives a first
		// scale, and if the height would overflow at that scale the height scale is used instead.
		// Example: a 570 by 470 area with margen 15 gives 400/600 ≈ 0.667, but 500 * 0.667 ≈ 333 >
		// 300, so zoom becomes 300/500 = 0.6.
		zoom=(float)ancho/(area.dx-area.ox+margen*2);
		if((area.dy-area.oy+margen*2)*zoom>alto) zoom=(float)alto/(area.dy-area.oy+margen*2);
		// Putting the offset margen units before the area's origin makes ox and oy draw
		// margen*zoom pixels from the panel's edges.
		movidoX=area.ox-margen;
		movidoY=area.oy-margen;
	}

	// Pintar
	public void paint(Graphics g){

		// Inicializar
		Image vactx=null;
		// The offsets are scaled once here, so each point is drawn at value*zoom - ACTX, which is
		// (value - movidoX)*zoom up to int truncation.
		int ACTX = (int)(movidoX*zoom);
		int ACTY = (int)(movidoY*zoom);

		super.paint(g);
		Graphics2D g2=(Graphics2D)g;
		Stroke stroke=g2.getStroke();
		// Dashes and gaps of six units each, used only for the tipo 9 outlines.
		float dasharray[]={6,6};
		// The font is scaled with zoom so labels keep their size relative to the figures.
		g.setFont(new Font("Courier",Font.PLAIN,(int)(tamagnoLetra*zoom)));

		// pintar los conectores unidos a agregaciones
		for(int i=0;i<Conector.numeroDeConectores();i++){
			Conector conector=(Conector)Conector.VerConector(i);	
			if(((Figura)Figura.VerFiguraId(conector.origen)).tipo==9 ||
					((Figura)Figura.VerFiguraId(conector.destino)).tipo==9){
				g.setColor(Color.black);
				int ax=((Figura)Figura.VerFiguraId(conector.origen)).x;
				int ay=((Figura)Figura.VerFiguraId(conector.origen)).y;
				int bx=((Figura)Figura.VerFiguraId(conector.destino)).x;
				int by=((Figura)Figura.VerFiguraId(conector.destino)).y;

				// Each connector is a polyline from the origin figure's centre through its stored
				// points to the destination figure's centre; with no points it is a single
				// segment.
				int ox=ax,oy=ay;
				for(int j=0;j<conector.numeroDePuntos();j++){
					Punto punto=conector.VerPunto(j);
					g.drawLine((int)(ox*zoom)-ACTX,(int)(oy*zoom)-ACTY,(int)(punto.x*zoom)-ACTX,(int)(punto.y*zoom)-ACTY);
					ox=punto.x;oy=punto.y;
				}
				g.drawLine((int)(ox*zoom)-ACTX,(int)(oy*zoom)-ACTY,(int)(bx*zoom)-ACTX,(int)(by*zoom)-ACTY);
				// The pair "(min,max)" is written only when the minimum is non-empty, at the
				// connector's own stored position.
				if(!conector.cardinalidadMinima.equals("")){
					g.setColor(Color.black);
					g.drawString("("+conector.cardinalidadMinima+","+conector.cardinalidadMaxima+")",(int)(conector.posCardinalidadX*zoom)-ACTX,(int)(conector.posCardinalidadY*zoom)-ACTY);
				}
			}
		}

		// pintar las agregaciones del diagrama en vista
		for(int i=0;i<Figura.numeroDeFiguras();i++){
			Figura figura=(Figura)Figura.VerFigura(i);
			if(figura.tipo==9){
				// The white fill erases whatever lies under the rectangle before the dashed border
				// is drawn on top; the original stroke is restored before the name is written 3
				// units above the top-left corner.
				g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,1.0f,dasharray,2.0f));
				g.setColor(Color.white);
				g.fillRect((int)((figura.x-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-figura.alto/2)*zoom)-ACTY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom));
				g.setColor(Color.black);
				g.drawRect((int)((figura.x-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-figura.alto/2)*zoom)-ACTY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom));
				g2.setStroke(stroke);
				g.drawString(figura.nombre,(int)((figura.x-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-figura.alto/2-3)*zoom)-ACTY);
			}
		}

		// pintar los conectores del diagrama en vista
		for(int i=0;i<Conector.numeroDeConectores();i++){
			Conector conector=(Conector)Conector.VerConector(i);	
			if(((Figura)Figura.VerFiguraId(conector.origen)).tipo!=9 &&
					((Figura)Figura.VerFiguraId(conector.destino)).tipo!=9){
				g.setColor(Color.black);
				int ax=((Figura)Figura.VerFiguraId(conector.origen)).x;
				int ay=((Figura)Figura.VerFiguraId(conector.origen)).y;
				int bx=((Figura)Figura.VerFiguraId(conector.destino)).x;
				int by=((Figura)Figura.VerFiguraId(conector.destino)).y;

				int ox=ax,oy=ay;
				for(int j=0;j<conector.numeroDePuntos();j++){
					Punto punto=conector.VerPunto(j);
					g.drawLine((int)(ox*zoom)-ACTX,(int)(oy*zoom)-ACTY,(int)(punto.x*zoom)-ACTX,(int)(punto.y*zoom)-ACTY);
					ox=punto.x;oy=punto.y;
				}
				g.drawLine((int)(ox*zoom)-ACTX,(int)(oy*zoom)-ACTY,(int)(bx*zoom)-ACTX,(int)(by*zoom)-ACTY);
				if(conector.opcional){ // pintar en vista el círculo del conector opcional con fondo blanco
					// The black outline is drawn first, then a white disc inset 1 pixel and 1
					// pixel smaller is filled over it, so only a thin black ring remains.
					g.drawOval((int)(conector.posOpcionalX*zoom)-ACTX,(int)(conector.posOpcionalY*zoom)-ACTY,(int)(tamagnoCirculo*zoom),(int)(tamagnoCirculo*zoom));
					g.setColor(Color.white);
					g.fillOval((int)(conector.posOpcionalX*zoom)-ACTX+1,(int)(conector.posOpcionalY*zoom)-ACTY+1,(int)(tamagnoCirculo*zoom)-1,(int)(tamagnoCirculo*zoom)-1);
				}
				if(!conector.cardinalidadMinima.equals("")){
					g.setColor(Color.black);
					g.drawString("("+conector.cardinalidadMinima+","+conector.cardinalidadMaxima+")",(int)(conector.posCardinalidadX*zoom)-ACTX,(int)(conector.posCardinalidadY*zoom)-ACTY);
				}
			}
		}

		// pintar figuras del diagrama en vista
		for(int i=0;i<Figura.numeroDeFiguras();i++){
			Figura figura=(Figura)Figura.VerFigura(i);
			if (figura.tipo==8){ // pintar generalizaciones o especializaciones
				// clase 2 and above draw a 140-degree arc. Dependencia 1 and 3 use a wide ellipse
				// (3*ancho by 4/3*alto), 2 and 4 a tall one. The start angles 200, 110, 20 and
				// 290, measured counter-clockwise from three o'clock as drawArc does, put the arc
				// below, left, above and right of the centre. Any other dependencia leaves the
				// size and angles at zero.
				if(figura.clase>=2){
					int AX=0,AY=0,tamagnoX=0,tamagnoY=0;
					int dcomienzo=0;
					int arco=0;	
					switch(figura.dependencia){ // seleccionar el comienzo y la extensión del arco del círculo de la generalización o especialización
					case 1 : tamagnoX=figura.ancho*3;tamagnoY=(4*figura.alto)/3;AX=figura.x-tamagnoX/2;AY=figura.y-tamagnoY/2;dcomienzo=200;arco=140;break;
					case 2 : tamagnoX=(4*figura.ancho)/3;tamagnoY=figura.alto*3;AX=figura.x-tamagnoX/2;AY=figura.y-tamagnoY/2;dcomienzo=110;arco=140;break;
					case 3 : tamagnoX=figura.ancho*3;tamagnoY=(4*figura.alto)/3;AX=figura.x-tamagnoX/2;AY=figura.y-tamagnoY/2;dcomienzo=20;arco=140;break;
					case 4 : tamagnoX=(4*figura.ancho)/3;tamagnoY=figura.alto*3;AX=figura.x-tamagnoX/2;AY=figura.y-tamagnoY/2;dcomienzo=290;arco=140;break;
					}		
					g.setColor(Color.black);
					g.drawArc((int)(AX*zoom)-ACTX,(int)(AY*zoom)-ACTY,(int)(tamagnoX*zoom),(int)(tamagnoY*zoom),dcomienzo,arco);
				}
				// An odd clase adds a 16-unit circle just outside the figure: above it for
				// dependencia 1, to the right for 2, below for 3 and to the left for 4, each
				// opposite its arc.
				if(figura.clase % 2==1){ // pintar el círculo de la especialización con borde negro y fondo blanco
					int AX=0,AY=0;
					int rectangulo=16;
					switch(figura.dependencia){
					case 1 : AX=figura.x-rectangulo/2;AY=figura.y-figura.alto/2-rectangulo;break;
					case 2 : AX=figura.x+figura.ancho/2;AY=figura.y-rectangulo/2;break;
					case 3 : AX=figura.x-rectangulo/2;AY=figura.y+figura.alto/2;break;
					case 4 : AX=figura.x-rectangulo-figura.ancho/2;AY=figura.y-rectangulo/2;break;
					}
					g.setColor(Color.black);
					g.drawOval((int)(AX*zoom)-ACTX,(int)(AY*zoom)-ACTY,(int)(rectangulo*zoom),(int)(rectangulo*zoom));
					g.setColor(Color.white);
					g.fillOval((int)(AX*zoom)-ACTX+1,(int)(AY*zoom)-ACTY+1,(int)(rectangulo*zoom)-1,(int)(rectangulo*zoom)-1);
				}
				if(!figura.nombre.equals("")){ // pintar la etiqueta de la generalización o especialización
					// The label sits in a 20-unit circle to the right (dependencia 1 and 3) or
					// below (2 and 4), joined to the figure's centre by a line. The text starts 3
					// units right of the circle, with its baseline 13 units below the circle's top
					// (2*20/3 in integer arithmetic).
					int AX=0,AY=0;
					int rectangulo=20;
					switch(figura.dependencia){
					case 1 : AX=figura.x+figura.ancho/2;AY=figura.y-rectangulo/2;break;
					case 2 : AX=figura.x-rectangulo/2;AY=figura.y+figura.alto/2;break;
					case 3 : AX=figura.x+figura.ancho/2;AY=figura.y-rectangulo/2;break;
					case 4 : AX=figura.x-rectangulo/2;AY=figura.y+figura.alto/2;break;
					}
					g.setColor(Color.black);
					g.drawLine((int)(figura.x*zoom)-ACTX,(int)(figura.y*zoom)-ACTY,(int)((AX+rectangulo/2)*zoom)-ACTX,(int)((AY+rectangulo/2)*zoom)-ACTY);
					g.drawOval((int)(AX*zoom)-ACTX,(int)(AY*zoom)-ACTY,(int)(rectangulo*zoom),(int)(rectangulo*zoom));
					g.setColor(Color.white);
					g.fillOval((int)(AX*zoom)-ACTX+1,(int)(AY*zoom)-ACTY+1,(int)(rectangulo*zoom)-1,(int)(rectangulo*zoom)-1);
					g.setColor(Color.black);
					g.drawString(figura.nombre,(int)((AX+rectangulo+3)*zoom)-ACTX,(int)((AY+2*rectangulo/3)*zoom)-ACTY);
				}
				// The icon is drawn last, so it covers the inner end of the label line.
				g.drawImage(ImageUtils.loadBufferedImage(figura.icono()),(int)((figura.x-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-figura.alto/2)*zoom)-ACTY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom),this);
			}
			else if(figura.tipo!=9){ // pintar las figuras del diagrama
				g.drawImage(ImageUtils.loadBufferedImage(figura.icono()),(int)((figura.x-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-figura.alto/2)*zoom)-ACTY,(int)(figura.ancho*zoom),(int)(figura.alto*zoom),this);
				g.setColor(Color.black);
				// The limit in characters is ancho*zoom divided by two thirds of the scaled font
				// size, so zoom cancels out: with tamagnoLetra 12 it is ancho/8, e.g. 10
				// characters for ancho 80. Text is centred by assuming 3.5 units per character,
				// with the baseline 4 units below the centre.
				if(figura.nombre.length()<=figura.ancho*zoom/(2*tamagnoLetra*zoom/3.0f)){ // pintar el nombre de la figura en una línea si cabe
					// Key figures are drawn as an AttributedString so the name comes out
					// underlined.
					if(figura.esClave)
						g.drawString(subrayar(figura.nombre).getIterator(),(int)((figura.x-figura.nombre.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-ACTY);
					else
						g.drawString(figura.nombre,(int)((figura.x-figura.nombre.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-ACTY);
				}
				else{ // pintar el nombre de la figura en más de una línea
					String nombre=figura.nombre;
					Vector caracteres=new Vector();
					Vector objetos=new Vector();
					// Words are split off from the right, so caracteres holds them last word first
					// and the loop below walks it from the end to read them in order.
					while(nombre.lastIndexOf(' ')>-1){
						caracteres.add(new Cadena(nombre.substring(nombre.lastIndexOf(' ')+1,nombre.length())));
						nombre=nombre.substring(0,nombre.lastIndexOf(' '));
					}
					if(nombre.length()>0) caracteres.add(new Cadena(nombre));
					// A word longer than the limit has that many characters moved to objetos and
					// the rest put back, with j++ making the loop see the same entry again.
					// Otherwise a word is merged into the next entry when both plus a space fit,
					// or emitted as its own line. Example with limit 10 and "Fecha de alta
					// cliente": "Fecha de" is merged, then emitted because adding "alta" makes 13;
					// "alta cliente" makes 12, so "alta" and then "cliente" are emitted, giving
					// three lines.
					for(int j=caracteres.size()-1;j>=0;j--){
						String str=((Cadena)caracteres.elementAt(j)).cadena;
						if(str.length()>figura.ancho*zoom/(2*tamagnoLetra*zoom/3.0f)){
							objetos.add(new Cadena(str.substring(0,(int)(figura.ancho*zoom/(2*tamagnoLetra*zoom/3.0f)))));
							str=str.substring((int)(figura.ancho*zoom/(2*tamagnoLetra*zoom/3.0f)),str.length());
							((Cadena)caracteres.elementAt(j)).cadena=str;
							j++;
						}
						else if(j-1>=0){
							String s2=((Cadena)caracteres.elementAt(j-1)).cadena;
							if(str.length()+s2.length()+1<=figura.ancho*zoom/(2*tamagnoLetra*zoom/3.0f)){
								str=str+" "+s2;
								((Cadena)caracteres.elementAt(j-1)).cadena=str;
							}
							else objetos.add(new Cadena(str));
						}
						else objetos.add(new Cadena(str));
					}
					// Because the whole name exceeded the limit, wrapping yields at least two
					// lines. Two lines go 8 units above and below the one-line baseline; any other
					// count takes the three-line branch, which draws entries 0 to 2 at -13, 0 and
					// +13 units.
					if(objetos.size()==2){
						if(figura.esClave){
							String s1=((Cadena)objetos.elementAt(0)).cadena;
							g.drawString(subrayar(s1).getIterator(),(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-(int)(8.0f*zoom)-ACTY);
							s1=((Cadena)objetos.elementAt(1)).cadena;
							g.drawString(subrayar(s1).getIterator(),(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)+(int)(8.0f*zoom)-ACTY);
						}
						else{
							String s1=((Cadena)objetos.elementAt(0)).cadena;
							g.drawString(s1,(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-(int)(8.0f*zoom)-ACTY);
							s1=((Cadena)objetos.elementAt(1)).cadena;
							g.drawString(s1,(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)+(int)(8.0f*zoom)-ACTY);
						}
					}
					else{ // pintar el nombre de la figura en tres líneas
						if(figura.esClave){
							String s1=((Cadena)objetos.elementAt(0)).cadena;
							g.drawString(subrayar(s1).getIterator(),(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-(int)(13.0f*zoom)-ACTY);
							s1=((Cadena)objetos.elementAt(1)).cadena;
							g.drawString(subrayar(s1).getIterator(),(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-ACTY);
							String s2=((Cadena)objetos.elementAt(2)).cadena;
							g.drawString(subrayar(s2).getIterator(),(int)((figura.x-s2.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)+(int)(13.0f*zoom)-ACTY);
						}
						else{
							String s1=((Cadena)objetos.elementAt(0)).cadena;
							g.drawString(s1,(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-(int)(13.0f*zoom)-ACTY);
							s1=((Cadena)objetos.elementAt(1)).cadena;
							g.drawString(s1,(int)((figura.x-s1.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)-ACTY);
							String s2=((Cadena)objetos.elementAt(2)).cadena;
							g.drawString(s2,(int)((figura.x-s2.length()*3.5)*zoom)-ACTX,(int)((figura.y+4)*zoom)+(int)(13.0f*zoom)-ACTY);
						}
					}
				}
			}
			// This runs for every figure inside the figure loop; the red outline starts 3 units
			// left of and above the figure and is 5 units wider and taller. Cases 2, 3 and default
			// read the static figura, so it must be set before painting with those paso values.
			switch(paso){ // resaltar en rojo las figuras en función del paso
			case 2:case 3:if(figura.identificador()==PanelDeTransformacion.figura.identificador()){g.setColor(Color.red);g.drawRect((int)((figura.x-3-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-3-figura.alto/2)*zoom)-ACTY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));}break;
			case 0:if(figura.tipo==1||figura.tipo==0){g.setColor(Color.red);g.drawRect((int)((figura.x-3-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-3-figura.alto/2)*zoom)-ACTY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));}break;
			case 6:if(figura.tipo==5||figura.tipo==4){g.setColor(Color.red);g.drawRect((int)((figura.x-3-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-3-figura.alto/2)*zoom)-ACTY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));}break;
			default :if(figura.identificador()==PanelDeTransformacion.figura.identificador()){g.setColor(Color.red);g.drawRect((int)((figura.x-3-figura.ancho/2)*zoom)-ACTX,(int)((figura.y-3-figura.alto/2)*zoom)-ACTY,(int)((figura.ancho+5)*zoom),(int)((figura.alto+5)*zoom));}break;
			}
		}	
	}

	// Subrayar el nombre de la figura
	private AttributedString subrayar(String s){
		// An AttributedString is drawn from its own attributes rather than the Graphics font, so
		// the same scaled Courier font is attached along with a one-pixel underline to keep key
		// names in the same font as plain ones.
		Font font=new Font("Courier",Font.PLAIN,(int)(tamagnoLetra*zoom));
		AttributedString string=new AttributedString(s);
		string.addAttribute(TextAttribute.FONT,font);
		string.addAttribute(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		return string;
	}


	// "presionar ratón"
	public void mouseClicked(MouseEvent event){
		
		// Iniciar
		event.consume();
		int x=event.getX();int y=event.getY();
		// Focus is taken on click so arrow keys reach keyPressed.
		requestFocus();
		if(acercar){
			// Turns the clicked pixel back into diagram coordinates, then at zoom 1.0 moves the
			// offset so that point sits in the middle of the ancho by alto view. The locals shadow
			// the static ancho and alto, which is why those are reached through the class name.
			// Example: zoom 0.5, movidoX -15 and a click at x 100 give 185, so movidoX becomes 185
			// - 200 = -15.
			int ancho=(int)(x/zoom)+movidoX;
			int alto=(int)(y/zoom)+movidoY;
			zoom=(float)1.0f;
			movidoX=ancho-PanelDeTransformacion.ancho/2;
			movidoY=alto-PanelDeTransformacion.alto/2;
			acercar=false;
		}
		else{
			// Refitting recomputes zoom and offset from area, which drops any panning done with
			// the keys.
			zoom();
			acercar=true;
		}
		// The cursor and the picture are refreshed after every toggle so both match the new
		// acercar value.
		cursor();
		repaint();
	}

	// Eventos del ratón
	public void mousePressed(MouseEvent event){}
	public void mouseReleased(MouseEvent event){}
	public void mouseEntered(MouseEvent event){}
	public void mouseExited(MouseEvent event){}

	// "pulsar teclas cursor"
	public void keyPressed(KeyEvent event){
		// Iniciar el procesamiento del evento
		event.consume();
		int tecla=event.getKeyCode();
		
		// Movimiento en pasos de 15 píxeles
		int pasos=15;
		// Movimientos acercamiento
		if (acercar==false) { 
			// Arrow keys only pan while acercar is false. Key codes 37 to 40 are the values of
			// KeyEvent.VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN. Each press moves the offset 15
			// diagram units, which is 15 pixels at zoom 1.0; other keys only trigger a repaint.
			switch (tecla) {
			case TECLA_IZQUIERDA:
				movidoX-=pasos;
				break;
			case TECLA_ARRIBA:
				movidoY-=pasos;
				break;				
			case TECLA_DERECHA:
				movidoX+=pasos;
				break;	
			case TECLA_ABAJO:
				movidoY+=pasos;
				break;	
				}
			repaint();
			}
	}
	// Eventos del teclado
	public void keyReleased(KeyEvent event){}
	public void keyTyped(KeyEvent event){}
}
