/*
 * Keeps a static registry of connectors between figures, each joining a named key of an origin
 * figure to a key of a destination figure through an optional list of intermediate points. Static
 * methods add, find, rename and remove connectors in the shared list. Clonar, Deshacer and Repetir
 * swap in shallow snapshots of that list for one step of undo and redo. Instance methods turn a
 * screen click into model coordinates using the panel's zoom and offset. They rebuild the polyline
 * from the origin key's row through each point to the destination key's row, and test, insert or
 * delete points against its segments with PuntoEnSegmento.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Vector;

import paneles.PanelDeEstrella;

public class ConectorEstrella implements Serializable {
	/**
	 * These lists are static, so every instance shares them and they are not written when a
	 * connector is serialized; conectores holds the live connectors, while conectoresAnt and
	 * conectoresPos hold the undo and redo snapshots.
	 */
	protected static Vector conectores=new Vector();
	protected static Vector conectoresAnt = new Vector();
	protected static Vector conectoresPos = new Vector();
	/**
	 * The next identifier to hand out; each constructor takes its value and increments it, and
	 * contador(int) sets it directly.
	 */
	protected static int    contador=0;
	private   static final long serialVersionUID = 1L;
	private   int identificador;
	private   int origen;
	private   int destino;
	private   String claveOrigen;
	private   String claveDestino;
	private   Vector puntosIntermedios;
	/**
	 * Copied from the panel when the connector is created, so later changes to
	 * PanelDeEstrella.tamanyoLetra do not move the anchor rows of existing connectors.
	 */
	private   int tamanyoLetra=PanelDeEstrella.tamanyoLetra;

	public ConectorEstrella(int origen, int destino, Vector puntosIntermedios) {
		this.identificador = contador++;
		this.origen        = origen;
		this.destino       = destino;
		// The caller's vector is stored itself, not copied, so later edits through either
		// reference change this connector's path.
		this.puntosIntermedios = puntosIntermedios;
		this.claveOrigen  = "";
		this.claveDestino = "";
	}

	public ConectorEstrella(int origen, int destino, Vector puntosIntermedios, String claveOrigen, String claveDestino) {
		this.identificador = contador++;
		this.origen        = origen;
		this.destino       = destino;
		this.puntosIntermedios = puntosIntermedios;
		this.claveOrigen  = claveOrigen;
		this.claveDestino = claveDestino;
	}

	public int numeroDePuntos() {
		return this.puntosIntermedios.size();
	}
	public Punto verPunto(int i) {
		return (Punto)this.puntosIntermedios.elementAt(i);
	}

	public void BorraConector(){
		// Walks backwards, decrementing i inside the test, so removing an element never skips the
		// next one; every entry with this identifier is removed.
		for (int i=conectores.size();i>0;) {
			if (((ConectorEstrella)ConectorEstrella.VerConector(--i)).identificador==this.identificador) {
				conectores.removeElementAt(i);
			}
		}
	}
	/************************************************************************
	 * Comprobamos si una posición (x,y) de pantalla pertenece a alguno de los
	 * segmentos del conector que une las claves de las dos figuras.
	 */
	public boolean PuntoPerteneceConector(int x, int y) {
		Figura orig = (Figura)Figura.VerFiguraId(this.origen);
		Figura dest = (Figura)Figura.VerFiguraId(this.destino);

		// Anchor rows start at the figure's top plus three letter heights, then move down one
		// letter height per key index plus one. For y=100, alto=60, tamanyoLetra=10 and key index
		// 1: 100-30+30=100, then 100+20=120.
		int x_orig=orig.x;
		int x_dest=dest.x;
		float y_orig=orig.y-orig.alto/2+3*tamanyoLetra;
		int y_dest=dest.y-dest.alto/2+3*tamanyoLetra;
		int indice_clave_origen=orig.VerIndiceClave(this.claveOrigen);
		int indice_clave_destino=dest.VerIndiceClave(this.claveDestino);

		int xi=x_orig;
		int yi=(int)(y_orig+(indice_clave_origen+1)*tamanyoLetra);
		for (int i=0;i<this.numeroDePuntos();i++) {
			Punto p=this.verPunto(i);
			// The click is mapped from screen to model space by dividing by the zoom and adding
			// the scroll offset; segments run from the origin anchor through each point in order
			// to the destination anchor, with a tolerance of 3.
			if (PuntoEnSegmento((int)(x / PanelDeEstrella.zoom + PanelDeEstrella.movidoX),(int)(y / PanelDeEstrella.zoom + PanelDeEstrella.movidoY),xi,yi,p.x,p.y,3)){
				return true;
			}
			xi=p.x;
			yi=p.y;
		}
		y_dest=y_dest+(indice_clave_destino+1)*tamanyoLetra;
		if (PuntoEnSegmento((int)(x / PanelDeEstrella.zoom + PanelDeEstrella.movidoX),(int)(y / PanelDeEstrella.zoom + PanelDeEstrella.movidoY),xi,yi,x_dest,y_dest,3)){
			return true;
		}
		return false;
	}
	/***********************************************************************************
	 * Comprobamos si un punto( pasado como un par de coordenadas ) pertenece ó no
	 * a la recta que forma el segmento cuyos puntos extremos (x1,y1) y (x2,y2) se pasan
	 * como parametro, con una tolerancia de radio
	 */
	private boolean PuntoEnSegmento( int x, int y, int x1,int y1,int x2,int y2,int radio){
		//Si los dos puntos están (casi) alineados en vertical u horizontal no los
		//tratamos como recta y comprobamos si el punto cae en el rectángulo que forman:
		if ((x1==x2)||(y1==y2)||((x1+3>=x2)&&(x1<x2))||((x1-3<=x2)&&(x1>x2))||((y1>=y2-3)&&(y1<y2))||((y1<=y2+3)&&(y1>y2))) {
			// This branch is taken when the ends differ by at most 3 in x or in y. The click then
			// only has to fall inside the box widened by radio on each side, tested both ways so
			// either end may be the larger.
			if((((x1-radio)<=x)&&(x<=(x2+radio)))||(((x1+radio)>=x)&&(x>=(x2-radio)))) {
			if((((y1-radio)<=y)&&(y<=(y2+radio)))||(((y1+radio)>=y)&&(y>=(y2-radio)))) {
				return true;
			}
			}
		}
		else {
			// Here the ends differ by more than 3 in x, so dx below is never zero. The click must
			// lie inside the unwidened box and within radio of the line's height at x. For
			// (0,0)-(100,50) and click (40,21): 50*40/100+0=20, and 21 is within 3 of 20.
			if((((x1)<=x)&&(x<=(x2)))||(((x1)>=x)&&(x>=(x2)))) {
				if((((y1)<=y)&&(y<=(y2)))||(((y1)>=y)&&(y>=(y2)))) {
					int dx=x2-x1;
					int dy=y2-y1;
					int y2PX=dy*(x-x1)/dx+y1;
					if (y2PX<0) {
						y2PX=-y2PX;
					}
					if ((y2PX+radio>=y)&&(y2PX-radio<=y)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Self-connections are dropped without notice; the constructor is not called then, so no
	 * identifier is used up.
	 */
	public static void AgnadeConector(int origen,int destino,Vector puntosIntermedios) {
		if (origen!=destino) {
			conectores.add( new ConectorEstrella(origen, destino,puntosIntermedios));
		}
	}

	public static void AgnadeConector(int origen,int destino,Vector puntosIntermedios,String claveOrigen,String claveDestino) {
		if (origen!=destino) {
			conectores.add( new ConectorEstrella(origen, destino,puntosIntermedios,claveOrigen,claveDestino));
		}
	}
	public static void AgnadeConector(ConectorEstrella ce) {
		if (ce.origen!=ce.destino) {
			conectores.add(ce);
		}
	}

	public static void BorraConector(int i) {
		// i is a position in the list, not an identifier.
		ConectorEstrella c             = (ConectorEstrella)conectores.elementAt(i);

		Figura figuraOrigen = (Figura)Figura.VerFiguraId(c.origen());
		Figura figuraDestino = (Figura)Figura.VerFiguraId(c.destino());
		Clave claveOrigen   = figuraOrigen.VerClaveNombre(c.claveOrigen());
		Clave claveDestino  = figuraDestino.VerClaveNombre(c.claveDestino());

		// Before removal, one end's key is turned back into a plain data field: the destination's
		// when the origin key's type is 0, otherwise the origin's.
		if (claveOrigen.tipo()==0){
			figuraDestino.convertirClaveADato(claveDestino);
		}
		else{
			figuraOrigen.convertirClaveADato(claveOrigen);
		}

		conectores.removeElementAt(i);
	}

	public static void borrarPunto(int i,int j) {
		ConectorEstrella c=(ConectorEstrella)conectores.elementAt(i);
		// Edits the connector's own point vector in place, which is also the vector passed at
		// construction.
		c.puntosIntermedios.removeElementAt(j);
	}

	public static int numeroDeConectores() {
		return conectores.size();
	}
	public static Object VerConector(int i) {
		return conectores.elementAt(i);
	}
	public static Object VerConectorId(int ident) {
		// Searches from the end and returns the first match, or null if no connector has that
		// identifier.
		for (int i=conectores.size();i>0;) {
			if (((ConectorEstrella)ConectorEstrella.VerConector(--i)).identificador==ident) {
				return conectores.elementAt(i);
			}
		}
		return null;
	}
	/**
	 * A connector in either direction counts as a repeat, whatever its keys.
	 */
	public static boolean conectorRepetido(int origen,int destino) {
		boolean repetido=false;
		for (int i=0;(i<conectores.size())&&(!repetido);i++) {
			ConectorEstrella c=(ConectorEstrella)conectores.elementAt(i);
			if ((c.origen==origen)&&(c.destino==destino)) {
				repetido=true;
			}
			if ((c.origen==destino)&&(c.destino==origen)) {
				repetido=true;
			}
		}
		return repetido;
	}
	/**
	 * Matches in either direction, but the key names must swap along with the ends: a reversed
	 * connector repeats only if its origin key equals destino and its destination key equals
	 * origen.
	 */
	public static boolean conectorRepetido(int idOrigen, String origen,int idDestino, String destino) {
		for (int i=0;(i<conectores.size());i++) {
			ConectorEstrella c=(ConectorEstrella)conectores.elementAt(i);
			if ((c.origen==idOrigen)&&(c.destino==idDestino)) {
				if ((c.claveOrigen.equals(origen))&&(c.claveDestino.equals(destino))) {
					return true;
				}
			}
			if ((c.origen==idDestino)&&(c.destino==idOrigen)) {
				if ((c.claveOrigen.equals(destino))&&(c.claveDestino.equals(origen))) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Unlike conectorRepetido, only the given direction counts.
	 */
	public static boolean conectorExiste(int origen, int destino){
		boolean existe = false;
		for (int i = 0; i < conectores.size() && !existe; i++) {
			if(((ConectorEstrella)conectores.elementAt(i)).origen == origen &&
			   ((ConectorEstrella)conectores.elementAt(i)).destino == destino) {
				existe = true;
			}
		}
		return existe;
	}

	public static void BorrarTodos() {
		// Replaces only the live list; the counter and the undo and redo snapshots keep their
		// values.
		ConectorEstrella.conectores=new Vector();
	}
	public static void contador(int v) {
		ConectorEstrella.contador=v;
	}

	public static void Clonar(){
		// Vector.clone is shallow, so snapshots share the connector objects. Undo therefore
		// restores only which connectors exist, not edits to a connector's points or key names.
		conectoresAnt 	= (Vector)conectores.clone();
		conectoresPos 	= null;
	}

	public static void Deshacer(){
		// Needs conectoresAnt from Clonar or Repetir; since it is cleared here, a second Deshacer
		// without one of those in between fails on the null snapshot.
		conectoresPos 	= (Vector)conectores.clone();
		conectores 		= (Vector)conectoresAnt.clone();
		conectoresAnt 	= null;
	}

	public static void Repetir(){
		// Needs conectoresPos, which only Deshacer sets; Clonar clears it, so a new change
		// discards the redo step.
		conectoresAnt 	= (Vector)conectores.clone();
		conectores 		= (Vector)conectoresPos.clone();
		conectoresPos 	= null;
	}

	public int identificador() {
		return this.identificador;
	}
	public int origen() {
		return this.origen;
	}
	public int destino() {
		return this.destino;
	}
	public String claveOrigen() {
		return this.claveOrigen;
	}
	public String claveDestino() {
		return this.claveDestino;
	}
	public Vector puntosIntermedios() {
		return this.puntosIntermedios;
	}

	public void newPuntosIntermedios(Vector v) {
		this.puntosIntermedios=v;
	}

	/**
	 * Updates every connector end that refers to this figure and key name, so links follow a key
	 * rename.
	 */
	public static void CambiarNombreClave(Figura f, Clave clave, String newNombre) {
		for (int i=0;i<conectores.size();i++) {
			ConectorEstrella ce=(ConectorEstrella)ConectorEstrella.VerConector(i);
			if ((ce.origen==f.identificador())&&(ce.claveOrigen.equals(clave.nombre()))) {
				ce.claveOrigen=newNombre;
			}
			if ((ce.destino==f.identificador())&&(ce.claveDestino.equals(clave.nombre()))) {
				ce.claveDestino=newNombre;
			}
		}
	}

	public static void eliminarConector(Figura f, Clave clave) {
		// Runs from the end so removals do not shift entries not yet visited.
		for (int i=conectores.size()-1;i>=0;i--) {
			ConectorEstrella ce=(ConectorEstrella)ConectorEstrella.VerConector(i);
			if ((ce.origen==f.identificador())&&(ce.claveOrigen.equals(clave.nombre()))) {
				conectores.removeElementAt(i);
			}
			if ((ce.destino==f.identificador())&&(ce.claveDestino.equals(clave.nombre()))) {
				conectores.removeElementAt(i);
			}
		}
	}

	public void eliminarPunto(int x, int y) {
		boolean borrado=false;
		int xi=(int)( x / PanelDeEstrella.zoom + PanelDeEstrella.movidoX);
		int yi=(int)( y / PanelDeEstrella.zoom + PanelDeEstrella.movidoY);
		// With one point or none, the list is emptied wherever the click is.
		if (this.numeroDePuntos()<=1) {
			this.puntosIntermedios=new Vector();
		}
		else {
			for (int i=this.numeroDePuntos()-1;i>=0;i--) {
				Punto p=this.verPunto(i);
				// Every point within 5 units of the click on both axes is removed; the backward
				// loop keeps the remaining indices valid.
				if ((p.x()<=xi+5)&&(xi-5<=p.x())&&(p.y()<=yi+5)&&(yi-5<=p.y())) {
					borrado=true;
					this.puntosIntermedios.removeElementAt(i);
				}
			}
			if (!borrado) {
				Figura orig = (Figura)Figura.VerFiguraId(this.origen);
				Figura dest = (Figura)Figura.VerFiguraId(this.destino);

				int x_orig=orig.x;
				int x_dest=dest.x;
				int y_orig=orig.y-orig.alto/2+3*tamanyoLetra;
				int y_dest=dest.y-dest.alto/2+3*tamanyoLetra;
				int indice_clave_origen=orig.VerIndiceClave(this.claveOrigen);
				int indice_clave_destino=dest.VerIndiceClave(this.claveDestino);

				int xPp=x_orig;
				int yPp=y_orig+(indice_clave_origen+1)*tamanyoLetra;
				// If no point was hit, a click on a segment removes that segment's end point, and
				// a click on the final segment removes the last point.
				for (int j=0;(!borrado)&&(j<this.numeroDePuntos());j++) {
					Punto p=this.verPunto(j);
					if (PuntoEnSegmento(xi,yi,xPp,yPp,p.x,p.y,3)) {
						borrado=true;
						this.puntosIntermedios.removeElementAt(j);
					}
					xPp=p.x;
					yPp=p.y;
				}
				if (!borrado){
					if (PuntoEnSegmento(xi,yi,xPp,yPp,x_dest,y_dest+(indice_clave_destino+1)*tamanyoLetra,3)){
						borrado=true;
						this.puntosIntermedios.removeElementAt(this.numeroDePuntos()-1);
					}
				}
			}
		}
	}

	public void agregarPunto(int x, int y) {
		boolean insertado=false;
		int xi=(int)( x / PanelDeEstrella.zoom + PanelDeEstrella.movidoX);
		int yi=(int)( y / PanelDeEstrella.zoom + PanelDeEstrella.movidoY);
		Punto pn=new Punto(xi,yi);
		// A first point is simply appended.
		if (this.numeroDePuntos()==0) {
			this.puntosIntermedios.add(pn);
		}
		else {
			Figura orig = (Figura)Figura.VerFiguraId(this.origen);
			Figura dest = (Figura)Figura.VerFiguraId(this.destino);
			int x_orig=orig.x;
			int x_dest=dest.x;
			int y_orig=orig.y-orig.alto/2+3*tamanyoLetra;
			int y_dest=dest.y-dest.alto/2+3*tamanyoLetra;
			int indice_clave_origen=orig.VerIndiceClave(this.claveOrigen);
			int indice_clave_destino=dest.VerIndiceClave(this.claveDestino);
			int xPp=x_orig;
			int yPp=y_orig+(indice_clave_origen+1)*tamanyoLetra;
			// Otherwise the point is inserted before the end of the segment it lies on, keeping
			// the list in origin-to-destination order. With points [A,B] and a click on A-B, it
			// goes in at index 1, giving [A,P,B]. A click on no segment adds nothing.
			for (int j=0;(!insertado)&&(j<this.numeroDePuntos());j++) {
				Punto p=this.verPunto(j);
				if (PuntoEnSegmento(xi,yi,xPp,yPp,p.x,p.y,3)) {
					insertado=true;
					this.puntosIntermedios.add(j,pn);
				}
				xPp=p.x;
				yPp=p.y;
			}
			if (!insertado){
				if (PuntoEnSegmento(xi,yi,xPp,yPp,x_dest,y_dest+(indice_clave_destino+1)*tamanyoLetra,3)){
					insertado=true;
					this.puntosIntermedios.add(pn);
				}
			}
		}
	}

	public void remplazarPunto(int index, Punto p) {
		// index must be an existing position; the point is replaced, not inserted.
		this.puntosIntermedios.setElementAt(p,index);
	}
}
