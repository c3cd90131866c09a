/*
 * Models the connectors of a UML diagram and keeps every live one in a static Vector shared across
 * the program, with two snapshot Vectors for one step of undo and redo. Each ConectorUML joins an
 * origen and a destino figure, found by id through Figura.VerFiguraId, through an ordered list of
 * Punto bends. It also carries texts such as cardinalities, a relation name, a qualifier and a
 * restriction, with the positions where they are drawn. Constructors take an id from a static
 * counter and copy the panel's font size, zoom and offsets, and several then call
 * ObtenerCoordenadas and PosCualificador, which read the linked figures and bends to place labels.
 * Hit tests turn screen coordinates into diagram coordinates with the panel's live zoom and
 * offsets and walk the polyline one segment at a time.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

import paneles.PanelDeUML;

/**
 * A serializable connector; searches and removals in conectores match instances by identificador
 * rather than by reference.
 */
public class ConectorUML implements Serializable{

	private static final long serialVersionUID = 1;

	/**
	 * Edge and corner codes returned by corteFigura, which returns -1 when no edge of the figure
	 * is hit.
	 */
	public static final int ABAJO=0;
	public static final int IZQ=1;
	public static final int DCH=2;
	public static final int ARRIBA=3;
    public static final int ESQ_INF_DCH=4;
    public static final int ESQ_INF_IZQ=5;
    public static final int ESQ_SUP_DCH=6;
    public static final int ESQ_SUP_IZQ=7;
	
	/**
	 * Font size copied from PanelDeUML at construction; label offsets in ObtenerCoordenadas and
	 * PosCualificador scale with this copy, not with the panel's current value.
	 */
	private int tamagnoLetra;
	/**
	 * Live connectors read by every static helper and instance search; BorrarTodos, Deshacer and
	 * Repetir replace this field with another Vector object instead of emptying it, so a reference
	 * to it held elsewhere goes stale.
	 */
	protected static Vector conectores= new Vector(); //Conectores en vigor

	/**
	 * One-step snapshots: Clonar fills conectoresAnt, Deshacer moves the live list to
	 * conectoresPos and restores conectoresAnt, Repetir does the reverse. Vector.clone is shallow,
	 * so the snapshots share ConectorUML objects with the live list and edits made to a connector
	 * in place are not undone.
	 */
	protected static Vector conectoresAnt = new Vector();    //Para deshacer/rehacer
	protected static Vector conectoresPos = new Vector();    

	/**
	 * Next identifier to hand out; each constructor takes the current value and increments it, and
	 * contador(int) resets it.
	 */
	protected static int contador=0;
 

	/**
	 * Id from contador, also used in the default relation name "relacion N".
	 */
	private int identificador;
	/**
	 * Figure ids resolved through Figura.VerFiguraId; the dashed constructor sets origen to -1
	 * because it has no origin figure.
	 */
	private int origen;
	private int destino;

	//Cardinalidades
	private String cardMinOrigen;
	private String cardMaxOrigen;
	private String cardMinDestino;
	private String cardMaxDestino;
	private String rolOrigen;
	private String rolDestino;
	private String relacion;    
	/**
	 * Label positions, -1 until computed; posCardOr and posCardDest come from ObtenerCoordenadas
	 * or the actulizar setters, posRel from constructor arguments or puntoMedioConector.
	 */
	private int posCardOrX;
	private int posCardOrY;
	private int posCardDestX;
	private int posCardDestY;
	private int posRelX;
	private int posRelY;

	//Agregacion
	private boolean agregacion;
	private int idAgregacion;
	private int posAgregX;
	private int posAgregY;

	//Composicion
	private boolean composicion;
	private int idComposicion;
	private int posCompX;
	private int posCompY;

	//Supertipo
	private boolean generalizacion;
	/**
	 * Id of the supertype figure; the generalization constructor sets it to destino, every other
	 * constructor to -1.
	 */
	private int idSuperTipo;
	private int posGenX;
	private int posGenY;

	//Restriccion
	private String restriccion;
	private int posRestX;
	private int posRestY;


	/**
	 * Ordered Punto bends from the origin side to the destination side, as PuntoPerteneceConector
	 * walks origin, bends, destination; constructors store the Vector they are given without
	 * copying it.
	 */
	private Vector puntosIntermedios;

    //Propiedades del cualificador
    private boolean discontinuo;
    /**
     * Figure id compared with origen in PosCualificador to decide which end is the class; -1 when
     * there is no qualifier.
     */
    private int idCualificador;
    private String cualificador;
    private int posCualifX;
    private int posCualifY;

	//Propiedades de panel
	private double zoom;
	/**
	 * Panel offsets captured at construction; puntoCorte subtracts these stored values, while
	 * PuntoPerteneceConector reads the live PanelDeUML ones.
	 */
	private int movidoX;
	private int movidoY;

    
	/**
	 * Plain connector with empty cardinalities, a default relation name from the new id and every
	 * label position at -1; nothing is looked up, so the figures are not read here.
	 */
	public ConectorUML(int origen, int destino, Vector puntosIntermedios) {                 //NORMAL 

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;
        
		// Post-increment: with contador at 0 this connector gets id 0 and the next one gets 1.
		identificador=contador++;

		this.origen=origen;
		this.destino=destino;

		//Cardinalidades y rol
		this.cardMinOrigen="";
		this.cardMaxOrigen="";
		this.cardMinDestino="";
		this.cardMaxDestino="";
		this.rolOrigen = "";
		this.rolDestino = "";
		this.relacion="relacion "+identificador;    
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=-1;
		this.posRelY=-1;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
		this.generalizacion=false;
		this.idSuperTipo=-1;
		this.posGenX=-1;
		this.posGenY=-1;
        
        //Cualificadores
        this.idCualificador=-1;
        this.cualificador="";
        
		//Puntos intermedios
		this.puntosIntermedios=puntosIntermedios;
        
        this.posCualifX=-1;
        this.posCualifY=-1;

        this.discontinuo=false;

		//Restriccion
		restriccion="";
		posRestX=-1;
		posRestY=-1;        

	}        

	/**
	 * Editing constructor: keeps the given cardinalities, relation name and relation position,
	 * then computes both cardinality positions.
	 */
	public ConectorUML(int origen, int destino, Vector puntosIntermedios, 
			String cardMinO, String cardMaxO, String cardMinD,  String cardMaxD,
			String relacion,int posRelX, int posRelY) {                             //NORMAL (EDITAR)

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;
        
		identificador=contador++;

		this.origen=origen;
		this.destino=destino;
		this.cardMinOrigen=cardMinO;
		this.cardMaxOrigen=cardMaxO;
		this.cardMinDestino=cardMinD;
		this.cardMaxDestino=cardMaxD;
		this.rolOrigen = "";
		this.rolDestino = "";
		this.relacion=relacion;    
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=posRelX;
		this.posRelY=posRelY;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
		this.generalizacion=false;
		this.idSuperTipo=-1;
		this.posGenX=-1;
		this.posGenY=-1;

		this.puntosIntermedios=puntosIntermedios;

        //Cualificadores
        this.discontinuo=false;
        this.idCualificador=-1;
        this.cualificador="";
        this.posCualifX=-1;
        this.posCualifY=-1;

        // Runs after puntosIntermedios is assigned because it reads the bends; both origen and
        // destino must resolve through Figura.VerFiguraId.
        ObtenerCoordenadas(false);

		//Restriccion
		restriccion="";
		posRestX=-1;
		posRestY=-1;        

	}        

	/**
	 * Editing constructor plus a qualifier; PosCualificador runs after ObtenerCoordenadas, once
	 * cualificador and the bends are set, because it reads both.
	 */
	public ConectorUML(int origen, int destino, Vector puntosIntermedios, 
			String cardMinO, String cardMaxO, String cardMinD,  String cardMaxD,
			String relacion,int posRelX, int posRelY, int idCualificador,String cualificador) {                             //NORMAL (EDITAR)

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;

		identificador=contador++;
		this.origen=origen;
		this.destino=destino;
		this.cardMinOrigen=cardMinO;
		this.cardMaxOrigen=cardMaxO;
		this.cardMinDestino=cardMinD;
		this.cardMaxDestino=cardMaxD;
		this.rolOrigen = "";
		this.rolDestino = "";
		this.relacion=relacion;    
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=posRelX;
		this.posRelY=posRelY;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
		this.generalizacion=false;
		this.idSuperTipo=-1;
		this.posGenX=-1;
		this.posGenY=-1;

		this.puntosIntermedios=puntosIntermedios;

        //Cualificadores
        this.discontinuo=false;
        this.idCualificador=idCualificador;
        this.cualificador=cualificador;
        this.posCualifX=-1;
        this.posCualifY=-1;

        ObtenerCoordenadas(false);
        PosCualificador();

		//restriccion
		restriccion="";
		posRestX=-1;
		posRestY=-1;        

	}        
    
    
	/**
	 * Dashed connector with no origin: origen is -1 and posX, posY become the relation position,
	 * which PuntoPerteneceConector uses as the line start instead of an origin figure. No label
	 * position is computed, so id -1 is never looked up here.
	 */
	public ConectorUML(int destino, Vector puntosIntermedios, int posX, int posY) { //Discontinuo, sin origen

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;

		identificador=contador++;

		this.origen=-1;
		this.destino=destino;

		//Cardinalidades
		this.cardMinOrigen="";
		this.cardMaxOrigen="";
		this.cardMinDestino="";
		this.cardMaxDestino="";
		this.rolOrigen = "";
		this.rolDestino = "";
		this.relacion="";    
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=posX;
		this.posRelY=posY;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
		this.generalizacion=false;
		this.idSuperTipo=-1;
		this.posGenX=-1;
		this.posGenY=-1;
        
		
		this.puntosIntermedios=puntosIntermedios;

        //Cualificadores
        this.discontinuo=true;
        this.cualificador="";
        this.idCualificador=-1;
        this.posCualifX=-1;
        this.posCualifY=-1;

		//Restriccion
		restriccion="";
		posRestX=-1;
		posRestY=-1;        

	}        
    
    
	/**
	 * Generalization: destino is recorded as the supertype and the restriction text is placed at
	 * p; cardinality and relation positions stay at -1.
	 */
	public ConectorUML(int origen, int destino,Vector puntosIntermedios,Punto p, String restriccion) {      //Generalizacion

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;
        
		identificador=contador++;

		this.generalizacion=true;
		this.idSuperTipo=destino;
		this.puntosIntermedios=puntosIntermedios;
		this.restriccion=restriccion;
		this.posRestX=p.x();
		this.posRestY=p.y();
		this.origen=origen;
		this.destino=destino;

		//Cardinalidades
		this.cardMinOrigen="";
		this.cardMaxOrigen="";
		this.cardMinDestino="";
		this.cardMaxDestino="";
		this.rolOrigen = "";
		this.rolDestino = "";
		this.relacion="relacion "+identificador;    
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=-1;
		this.posRelY=-1;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
        this.posGenX=-1;
		this.posGenY=-1;

        //Cualificadores
        this.discontinuo=false;
        this.cualificador="";
        this.idCualificador=-1;
        this.posCualifX=-1;
        this.posCualifY=-1;

	}        
    
    
	/**
	 * Relation constructor; unlike the editing constructor, the relation position stays at -1
	 * here.
	 */
	public ConectorUML(int origen, int destino, Vector puntosIntermedios, 
			String cardMinO, String cardMaxO, String cardMinD,  String cardMaxD,
			String relacion) {     //Relacion

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;
        
		identificador=contador++;

		this.origen=origen;
		this.destino=destino;
		this.cardMinOrigen=cardMinO;
		this.cardMaxOrigen=cardMaxO;
		this.cardMinDestino=cardMinD;
		this.cardMaxDestino=cardMaxD;
        this.puntosIntermedios=puntosIntermedios;
		this.relacion=relacion;
		this.rolOrigen = "";
		this.rolDestino = "";
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=-1;
		this.posRelY=-1;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
		this.generalizacion=false;
		this.idSuperTipo=-1;
		this.posGenX=-1;
		this.posGenY=-1;

        //Cualificadores
        this.discontinuo=false;
        this.cualificador="";
        this.idCualificador=-1;
        this.posCualifX=-1;
        this.posCualifY=-1;

        ObtenerCoordenadas(false);

		//Restriccion
		this.restriccion="";
		this.posRestX=-1;
		this.posRestY=-1;

	}        
    
	/**
	 * Qualified relation; PosCualificador runs last, after every field it reads is set.
	 */
	public ConectorUML(int origen, int destino, Vector puntosIntermedios, 
			String cardMinO, String cardMaxO, String cardMinD,  String cardMaxD,
			String relacion,int idCualificador,String cualificador) {     //Relacion cualificada

        tamagnoLetra = PanelDeUML.tamanyoLetra;
        zoom=PanelDeUML.zoom;
        movidoX=PanelDeUML.movidoX;
        movidoY=PanelDeUML.movidoY;

		identificador=contador++;
		this.origen=origen;
		this.destino=destino;
		this.cardMinOrigen=cardMinO;
		this.cardMaxOrigen=cardMaxO;
		this.cardMinDestino=cardMinD;
		this.cardMaxDestino=cardMaxD;
		this.relacion=relacion;
        this.idCualificador=idCualificador;
        this.cualificador=cualificador;
		this.rolOrigen = "";
		this.rolDestino = "";
		this.posCardOrX=-1;
		this.posCardOrY=-1;
		this.posCardDestX=-1;
		this.posCardDestY=-1;
		this.posRelX=-1;
		this.posRelY=-1;

        //Agregacion
		this.agregacion=false;
		this.idAgregacion=-1;
		this.posAgregX=-1;
		this.posAgregY=-1;
        
        //Composicion
		this.composicion=false;
		this.idComposicion=-1;
		this.posCompX=-1;
		this.posCompY=-1;

		//Supertipo
		this.generalizacion=false;
		this.idSuperTipo=-1;
		this.posGenX=-1;
		this.posGenY=-1;
        
		this.puntosIntermedios=puntosIntermedios;
        
        //Cualificadores
        this.discontinuo=false;
        this.posCualifX=-1;
        this.posCualifY=-1;

        ObtenerCoordenadas(false);

		//Restriccion
		this.restriccion="";
		this.posRestX=-1;
		this.posRestY=-1;        

        PosCualificador();

	}        
	
    
	public int numeroDePuntos() {
		return puntosIntermedios.size();
	}

	public Punto VerPunto(int i) { // Begins at 0
		return (Punto) puntosIntermedios.elementAt(i);
	}        
    
    
	/**
	 * Walks from the end so that removeElementAt does not shift entries not yet checked; each
	 * entry with this id is removed, and nothing changes when none matches.
	 */
	public void BorraConector() {                       //Borra el conector cuyo identificador está en conectores.
		int i = conectores.size();
		while(i>0){
			i--;
			if(((ConectorUML)VerConector(i)).identificador == identificador){
				conectores.removeElementAt(i);
			}
		}
	}        

	/**
	 * Picks a fixed offset pair from |m|: the first threshold that |m| exceeds wins, checked from
	 * steep to flat, and anything at or below 0.05 gives (60,0). For a positive m, x is mirrored
	 * and moved left by the circle size, x = -x - radio. Example: m = 0.9 fails > 0.9 and passes >
	 * 0.85, giving (24,23), and since m is positive the result is (-24 - radio, 23); m = -1.5
	 * passes > 1.4 and returns (15,24) unchanged.
	 */
	public Punto puntoEnElipse(float m) {       //Busca coordenadas relativas del cualificador dada la pendiente m y el tamaño de los circulos
        Punto p;
		int radio=PanelDeUML.tamagnoCirculo;
		// The sign is saved before m is made positive, because the sign alone decides the
		// mirroring at the end.
		boolean positiva=m>0;

		if(m<0){                                                   
			m=-m;
        }

		if(m>10) {
			p = new Punto(0,25);
		}else if(m>8) {
		    p = new Punto(1,25);
		}else if(m>5) {
		    p = new Punto(2,25);
		}else if(m>4) {
		    p = new Punto(3,25);
		}else if(m>3.5) {
			p = new Punto(4,25);
		}else if(m>3) {
		    p = new Punto(5,25);
		}else if(m>2.7) {
		    p = new Punto(6,25);
		}else if(m>2.5) {
		    p = new Punto(7,25);
		}else if(m>2.3) {
		    p = new Punto(8,25);
		}else if(m>2.2) {
			p = new Punto(9,25);
		}else if(m>2.1) {
		    p = new Punto(10,25);
		}else if(m>2) {
		    p = new Punto(11,25);
		}else if(m>1.8) {
			p = new Punto(12,24);
		}else if(m>1.6) {
			p = new Punto(13,24);
		}else if(m>1.5) {
			p = new Punto(14,24);
		}else if(m>1.4) {
			p = new Punto(15,24);
		}else if(m>1.3) {
			p = new Punto(16,24);
		}else if(m>1.25) {
			p = new Punto(17,24);
		}else if(m>1.2) {
			p = new Punto(18,24);
		}else if(m>1.15) {
			p = new Punto(19,24);
		}else if(m>1.1) {
			p = new Punto(20,23);
		}else if(m>1) {
			p = new Punto(21,23);
		}else if(m>0.95) {
			p = new Punto(22,23);
		}else if(m>0.9) {
			p = new Punto(23,23);
		}else if(m>0.85) {
			p = new Punto(24,23);
		}else if(m>0.8) {
			p = new Punto(25,23);
		}else if(m>0.75) {
			p = new Punto(26,22);
		}else if(m>0.73) {
			p = new Punto(27,22);
		}else if(m>0.71) {
			p = new Punto(28,22);
		}else if(m>0.7) {
			p = new Punto(29,22);
		}else if(m>0.68) {
			p = new Punto(30,21);
		}else if(m>0.66) {
			p = new Punto(31,21);
		}else if(m>0.64) {
			p = new Punto(32,21);
		}else if(m>0.62) {
			p = new Punto(33,21);
		}else if(m>0.6) {
			p = new Punto(34,20);
		}else if(m>0.55) {
			p = new Punto(35,20);
		}else if(m>0.53) {
			p = new Punto(36,20);
		}else if(m>0.51) {
			p = new Punto(37,19);
		}else if(m>0.49) {
			p = new Punto(38,19);
		}else if(m>0.47) {
			p = new Punto(39,19);
		}else if(m>0.45) {
			p = new Punto(40,18);
		}else if(m>0.42) {
			p = new Punto(41,18);
		}else if(m>0.40) {
			p = new Punto(42,18);
		}else if(m>0.38) {
			p = new Punto(43,17);
		}else if(m>0.35) {
			p = new Punto(44,17);
		}else if(m>0.33) {
			p = new Punto(45,16);
		}else if(m>0.32) {
			p = new Punto(46,16);
		}else if(m>0.31) {
			p = new Punto(47,15);
		}else if(m>0.305) {
			p = new Punto(48,15);
		}else if(m>0.30) {
			p = new Punto(49,14);
		}else if(m>0.295) {
			p = new Punto(50,13);
		}else if(m>0.26) {
			p = new Punto(52,12);
		}else if(m>0.23) {
			p = new Punto(53,11);
		}else if(m>0.22) {
			p = new Punto(54,10);
		}else if(m>0.21) {
			p = new Punto(55,9);
		}else if(m>0.18) {
			p = new Punto(56,8);
		}else if(m>0.14) {
			p = new Punto(57,7);
		}else if(m>0.1) {
			p = new Punto(58,5);
		}else if(m>0.05) {
			p = new Punto(59,2);
		}else {
			p = new Punto(60,0);
		}

		if(positiva){
			p.x=-p.x-radio;
        }

		return p;
	}

	/**
	 * Obtiene los valores de posicion X e Y para el cualificador
	 *
	 */
	public void PosCualificador() {
    	int x; //Resultados
    	int y;        
        Figura atributo;
        Figura clase;

        // If origen equals idCualificador, the origin figure is the class and the destination the
        // other end; otherwise the roles swap. Both ids must resolve, or the field reads below
        // fail.
        if(this.origen==idCualificador){
            atributo=(Figura)Figura.VerFiguraId(destino);
            clase=(Figura)Figura.VerFiguraId(origen);
        }else{
            atributo=(Figura)Figura.VerFiguraId(origen);
            clase=(Figura)Figura.VerFiguraId(destino);
        }            

        Punto claseP = new Punto(clase.x,clase.y);
        int ca=clase.alto;
        int cl=clase.ancho;
        
        Punto proximoP;
        // The neighbour point is the bend nearest the class end, the first bend when the class is
        // the origin and the last one otherwise; with no bends it is the other figure's position.
        if(this.numeroDePuntos()!=0){
            if(this.origen==idCualificador){
                proximoP= new Punto(this.VerPunto(0).x,this.VerPunto(0).y);
            }else{
                proximoP= new Punto(this.VerPunto(this.numeroDePuntos()-1).x,this.VerPunto(this.numeroDePuntos()-1).y);
            }
        }else{
            proximoP= new Punto(atributo.x(),atributo.y());
        }

        // Vertical line: the label is shifted left by half the text length and placed above or
        // below the class box by half its height plus 1.5 font sizes, on the side where the line
        // leaves.
        if(claseP.x()==proximoP.x()){       
            x=claseP.x() - cualificador.length()/2 ;
            if(claseP.y()<proximoP.y()){    
                y=claseP.y() + ca/2 + tamagnoLetra*3/2;
            }else{                          
                y=claseP.y() - ca/2 - tamagnoLetra*3/2;
            }                            
        }else{
            // Slope in screen coordinates, where y grows downward. Example: class at (100,100) and
            // neighbour at (150,50) give -50/50 = -1; the neighbour is higher, so
            // puntoEnElipse(-1) returns (22,23), giving x = 122 and y = 100 - 23 - tamagnoLetra/2.
            float pendiente=((float)(proximoP.y()-claseP.y()))/((float)(proximoP.x()-claseP.x()));

            if(pendiente==0){
                // Horizontal line: the label sits half a font size above the centre line, to the
                // right of the box when the neighbour is to the right, otherwise to the left with
                // room for the text length.
                y=claseP.y()-tamagnoLetra/2;
                if(claseP.x()<proximoP.x()){
                    x=claseP.x()+cl/2 + cualificador.length()*3/2;
                }else{
                    x=claseP.x()-cl/2 - cualificador.length()*tamagnoLetra*3/4;
                }
            }else if(claseP.y()>proximoP.y()){
				Punto p = puntoEnElipse(pendiente);
				y=claseP.y()-p.y()-tamagnoLetra/2;
				x=claseP.x()+p.x();
			}else{
				// Neighbour below: the negated slope is passed, so puntoEnElipse mirrors for the
				// opposite sign than in the branch above, and p.y is added instead of subtracted.
				Punto p = puntoEnElipse(-pendiente);
				x=claseP.x()+p.x();
				y=claseP.y()+p.y();
			}
		}                
        this.posCualifX=x;
        this.posCualifY=y;
        
	}
	
	/**
	 * Obtiene los valores de posicion X e Y para las cardinalidades del destino y del origen
	 *
	 */
	public void ObtenerCoordenadas(boolean origenODestino) {        //origenODestino = true -> Obtener Origen, false -> Obtener Destino
    	// Computes one label position and stores it. A call with false stores posCardDest and then
    	// calls itself once with true to fill posCardOr, so one false call updates both; a true
    	// call does not call itself again.
    	int x; //Resultados
    	int y;        
		Figura figuraO = (Figura)Figura.VerFiguraId(origen); 
		Figura figuraD = (Figura)Figura.VerFiguraId(destino); 
        
		// Width allowance of three font sizes, used to move labels that sit left of the box.
		int tamanyoCar=(int)(tamagnoLetra*3);               

        // When the origin figure has tipo 12, or on the true call, the label is placed next to the
        // destino figure and the neighbour is the last bend; otherwise it goes next to the origen
        // figure with the first bend as neighbour. The origen figure is looked up on every path,
        // so origen must resolve.
        if(((Figura)Figura.VerFiguraId(origen)).tipo==12 || origenODestino){    //En el caso de cardinalidades con relaciones discontinuas
	        figuraO = (Figura)Figura.VerFiguraId(destino);
	        figuraD = (Figura)Figura.VerFiguraId(origen);
        }            

		Punto figuraPr, figuraSg;   //Punto Primero y punto Siguiente para obtener
        int ca;                     //coordenadas de cardinalidades
        int cl;

		figuraPr = new Punto(figuraO.x,figuraO.y);
        ca=figuraO.alto;
        cl=figuraO.ancho;
        
        Punto proximoP;
        if(numeroDePuntos()!=0){
            if(((Figura)Figura.VerFiguraId(origen)).tipo==12 || origenODestino){
                proximoP= new Punto(VerPunto(numeroDePuntos()-1).x,VerPunto(numeroDePuntos()-1).y);
            }else{
                proximoP= new Punto(VerPunto(0).x,VerPunto(0).y);
            }
        }else{
            proximoP= new Punto(figuraD.x(),figuraD.y());
        }

        // Vertical line: the label goes below or above the box by half its height and left of the
        // centre by 5 plus the width allowance.
        if(figuraPr.x()==proximoP.x()){        
            if(figuraPr.y()<proximoP.y()){
                y=figuraPr.y() + ca/2+tamagnoLetra;
				x=figuraPr.x()-5-tamanyoCar;
            }else{
				y=figuraPr.y()-5-ca/2;
				x=figuraPr.x()-5-tamanyoCar;
			}
		}else{
			float pendiente;
            // The slope is compared with ca/cl, the box's height-to-width ratio, to tell whether
            // the line leaves through the top or bottom edge (steeper) or through a side
            // (flatter); the label is placed near that exit.
            pendiente=((float)(proximoP.y()-figuraPr.y()))/((float)(proximoP.x()-figuraPr.x()));

            if(pendiente<0){
                if(-pendiente>(float)ca/(float)cl){
                    if(figuraPr.y()>=proximoP.y()){
                        y=figuraPr.y() - 5 - ca/2 ;
						x=(int)(-ca/2/pendiente+figuraPr.x())-5-tamanyoCar;
					}else{
						y=figuraPr.y()+ca/2 +tamagnoLetra;
						x=(int)(ca/2/pendiente+figuraPr.x())+5 ;
					}
				}else{
					if(figuraPr.y()>=proximoP.y()){
						y=(int)(cl/2*pendiente+figuraPr.y())+5+tamagnoLetra;
						x=figuraPr.x() + cl/2;
					}else{
						y=(int)(-cl/2*pendiente+figuraPr.y())-5;
						x=figuraPr.x() - cl/2-tamanyoCar; 
                    }                            
                }                        
            }else if(pendiente==0){
                // Horizontal line example: box at (100,100) with cl = 80, neighbour at (200,100),
                // tamagnoLetra 12, false call: y = 100 + 2 + 12 = 114 and x = 100 + 40 = 140,
                // stored as posCardDestX = 156 after the +16 shift.
                if(origenODestino){
                    y=figuraPr.y() -5;
                }else{
                    y=figuraPr.y() +2 + tamagnoLetra;
                }
                if(figuraPr.x()<proximoP.x()){
                    x=figuraPr.x()+cl/2;
                }else{
                    x=figuraPr.x()-cl/2-tamanyoCar;
                }                    
            }else if(pendiente>(float)ca/(float)cl){
                if(figuraPr.y()>=proximoP.y()){
					y=figuraPr.y() -5-ca/2;
					x=(int)((-5-ca/2-tamagnoLetra)/pendiente+figuraPr.x())-5-tamanyoCar;
                    // Steep exit upward: if the computed x falls left of the box's left edge, the
                    // label is moved to the left side and y is recomputed from the slope at that
                    // edge.
                    if(x+tamanyoCar < figuraPr.x()-cl/2){
						x=figuraPr.x()-cl/2-tamanyoCar;
						y=(int)(-cl/2*pendiente+figuraPr.y())+5+tamagnoLetra;
                    }
                }else{
					y=figuraPr.y()+ca/2+tamagnoLetra;
					x=(int)((5+ca/2 +tamagnoLetra)/pendiente+figuraPr.x())+5 ;
					// Steep exit downward: if x passes the box's right edge, the label is moved to
					// that edge and y is recomputed from the slope there.
					if(x > figuraPr.x()+cl/2){
                        x=figuraPr.x()+cl/2;
						y=(int)(cl/2*pendiente+figuraPr.y())-8;
                    }
                }
            }else{
                if(figuraPr.y()>=proximoP.y()){
					y=(int)(-cl/2*pendiente+figuraPr.y())+5+tamagnoLetra;
					x=figuraPr.x() -cl/2-tamanyoCar;
                }else{
					y=(int)(cl/2*pendiente+figuraPr.y())-5;
					x=figuraPr.x() + cl/2;                        
                }                        
            }                            
        }

        // The destination label is shifted 16 to the right; the origin label is stored as
        // computed.
        if(origenODestino){
			posCardOrX=x;
			posCardOrY=y;
		}else{
			posCardDestX=x+16;
			posCardDestY=y;
		}
        
		if(!origenODestino){
			ObtenerCoordenadas(true);
		}
        
    } 
    
       
    
    
	/**
	 * True when screen point (x,y) lies within 3 units of any segment of this connector. The point
	 * is first turned into diagram coordinates with the live PanelDeUML values, x/zoom + movidoX;
	 * with zoom 2 and movidoX 10, screen x 100 becomes 60.
	 */
	public boolean PuntoPerteneceConector(int x, int y) {
		//Obtiene puntos de inicio y fin para las líneas
		int coord0X=0;
		int coord0Y=0;
		int coordSigX=0;
		int coordSigY=0;        

        //Si es discontinua comprueba hasta posicion de la relacion, sino según el tipo
        if(this.discontinuo){
            coord0X=posRelX;
            coord0Y=posRelY;
        }else{
            coord0X=((Figura)Figura.VerFiguraId(origen)).x;
            coord0Y=((Figura)Figura.VerFiguraId(origen)).y;
        }            

		coordSigX = ((Figura)Figura.VerFiguraId(destino)).x;
		coordSigY = ((Figura)Figura.VerFiguraId(destino)).y;

		int coordSigXAux = coord0X;
		int coordSigYAux = coord0Y;        

		Punto punto;
		// Each bend closes the segment that began at the previous point; with no bends the loop is
		// skipped and only the start-to-destination segment below is tested.
		for(int i = 0; i < numeroDePuntos();i++){//Si no tiene puntos intermedios habría que comprobar el origen y el destino
			//Para obtener el siguiente punto hay que consultar el punto intermedio
			punto = VerPunto(i);
			if(PuntoEnSegmento((int)(x/PanelDeUML.zoom+PanelDeUML.movidoX),
                               (int)(y/PanelDeUML.zoom+PanelDeUML.movidoY),
					coordSigXAux,coordSigYAux,punto.x,punto.y,3)){
				return true;
            }
			coordSigXAux = punto.x;
			coordSigYAux = punto.y;            
		}//Para obtener el último punto siguiente hay que consultar el siguiente
        
		if(PuntoEnSegmento((int)(x/PanelDeUML.zoom+PanelDeUML.movidoX),
                           (int)(y/PanelDeUML.zoom+PanelDeUML.movidoY),
				coordSigXAux,coordSigYAux,coordSigX,coordSigY,3)){
			return true;
        }

		return false;
	}

	/**
	 * Checks whether (px,py) is within error of the segment (x0,y0)-(x1,y1). Segments that are
	 * horizontal, vertical or within error of it use a box test with margin; others need the point
	 * inside the box, then the line's y at px is found with integer arithmetic and |py - y| <=
	 * error is accepted. Example: segment (0,0)-(10,20) and point (5,11) give y = 5*20/10 = 10,
	 * and 11 is within 3, so true.
	 */
	private boolean PuntoEnSegmento(int px, int py, int x0,int y0,int x1,int y1, int error){
		if(x0==x1||y0==y1||x0+error>=x1&&x0<x1||x0-error<=x1&&x0>x1||y0>=y1-error&&y0<y1||y0<=y1+error&&y0>y1){//horizontal, vertical o casi: basta el rectangulo con margen
			if(x0-error<=px&&px<=x1+error||x0+error>=px&&px>=x1-error){
				if(y0-error<=py&&py<=y1+error||y0-error>=py&&py>=y1+error){
					return true;
                }
			}
			return false;
        }
        if(!(x0<=px&&px<=x1||x0>=px&&px>=x1)){
			return false;
        }            
        if(!(y0<=py&&py<=y1||y0>=py&&py>=y1)){
			return false;
		}
		// Reached only when x0 differs from x1, since equal x values go to the first branch, so
		// this division never divides by zero.
		int y=(px-x0)*(y1-y0)/(x1-x0)+y0;
                            
		if(y<0){
			y=-y;
		}

		if(py>y+error||py<y-error){
			return false;
        }else{
			return true;
		}
	}
	//Metodos estaticos
	public static void AgnadeConector(int origen, int destino, Vector puntosIntermedios, 
			String cardMinO, String cardMaxO, String cardMinD,  String cardMaxD,
			String relacion,int posRelX, int posRelY) {

		// Builds and adds an editing-constructor connector only when no stored one has the same
		// ends and bends; a duplicate is dropped silently and consumes no id, because the
		// constructor is not called.
		if (!conectorRepetido(origen,destino,puntosIntermedios)){
			conectores.add(new ConectorUML(origen, destino, puntosIntermedios, 
					cardMinO, cardMaxO, cardMinD, cardMaxD
					, relacion, posRelX,posRelY));
        }
	}        
	/**
	 * Adds an already built connector under the same duplicate rule; a rejected one has still used
	 * an id when it was constructed.
	 */
	public static void AgnadeConector(ConectorUML c) {

		if (!conectorRepetido(c.origen,c.destino,c.puntosIntermedios)){
			conectores.add(c);
        }
	}        
    
	public static void AgnadeConectorGen(ConectorUML c) {   //Añade sin comprobar si esta repetido
		conectores.add(c);            
	}        
	/**
	 * Removes by position, not by id; an index out of range makes Vector throw.
	 */
	public static void BorraConector(int i) {
		ConectorUML conectorEliminado=(ConectorUML)conectores.elementAt(i);
        
		conectores.removeElementAt(i);                
	}        
    
	public static int numeroDeConectores() {
		return conectores.size();
	}        
    
	/**
	 * Returns by position in the live list; callers cast the Object to ConectorUML.
	 */
	public static Object VerConector(int i) {
		return conectores.elementAt(i);

	}        

	public static Object VerConectorId(int id) {                    //Busca que conector tiene ese identificador en su posicion
		// Searches from the end and returns the last entry with the id, or null when none has it.
		int i = conectores.size();
		while(i>0){
			i--;
			if(((ConectorUML)VerConector(i)).identificador == id){
				return (Object)conectores.elementAt(i);
			}
		}	
		return null;
	}

	/**
	 * True when a stored connector joins the same figures through the same points. One in the
	 * opposite direction is compared with the given points in reverse order, and only when both
	 * have the same number of points.
	 */
	public static boolean conectorRepetido(int origen, int destino, Vector puntosIntermedios) {             //Comprueba si exite un conector con esos datos en la lista
		boolean existe=false;
		for(int i = 0; i < conectores.size();i++){
			ConectorUML v=(ConectorUML)conectores.elementAt(i);
			// iguales starts true for each stored connector and turns false on any differing
			// point, while existe keeps any match found. Example: stored 3->5 with bends [A,B]
			// matches a query 5->3 with [B,A].
			boolean iguales=true;
			if (v.origen==origen && v.destino==destino && puntosIntermedios.size()==v.numeroDePuntos()) {
				for (int j=0; j<puntosIntermedios.size();j++){
					if(Punto.puntosDistintos(v.VerPunto(j),(Punto)puntosIntermedios.elementAt(j))){
						iguales=false;
                    }
                }
				existe=existe||iguales;
			}else if(v.origen==destino && v.destino==origen && puntosIntermedios.size()==v.numeroDePuntos()) {
				for (int j=0; j<puntosIntermedios.size();j++){
					if(Punto.puntosDistintos(v.VerPunto(j),(Punto)puntosIntermedios.elementAt(puntosIntermedios.size()-j-1))){
						iguales=false;
                    }
                }
				existe=existe||iguales;
            }
        }		
		return existe;                
	}        

	/**
	 * Like conectorRepetido but ignores bends: any stored connector between the two figures, in
	 * either direction, counts.
	 */
	public static boolean conectorExiste(int origen, int destino) {
		//Comprueba si exite un conector con esos datos en la lista

		for(int k=0;k<conectores.size();k++){
			if(((ConectorUML)conectores.elementAt(k)).origen==origen && ((ConectorUML)conectores.elementAt(k)).destino==destino
					|| ((ConectorUML)conectores.elementAt(k)).origen==destino && ((ConectorUML)conectores.elementAt(k)).destino==origen){
				return true;
            }
        }
        
		return false;
	}        

	/**
	 * Replaces the live list with a new empty Vector; the undo snapshots and the id counter are
	 * left as they are.
	 */
	public static void BorrarTodos() {
		conectores = new Vector();
	}	

	public static void contador(int c) {        //Reasigna valor del contador de conectores
		contador=c;
	}	

	/**
	 * Takes the undo snapshot before a change and clears redo; Deshacer clones conectoresAnt, so
	 * Clonar must have run first.
	 */
	public static void Clonar() {
		conectoresAnt=(Vector)conectores.clone();
		conectoresPos=null;
	}
	/**
	 * Restores the snapshot and saves the current list for Repetir; conectoresAnt is set to null,
	 * so calling Deshacer again needs a new Clonar or a Repetir first.
	 */
	public static void Deshacer() {
		conectoresPos=(Vector)conectores.clone();
		conectores=(Vector)conectoresAnt.clone();
		conectoresAnt=null;
	}

	/**
	 * Reverse of Deshacer; needs conectoresPos, which Deshacer sets and Clonar clears.
	 */
	public static void Repetir() {
		conectoresAnt=(Vector)conectores.clone();
		conectores=(Vector)conectoresPos.clone();
		conectoresPos=null;
	}
	
    
    
    
	public int identificador() {
		return identificador;
	}        

	public int origen() {
		return origen;
	}        

	public int destino() {
		return destino;
	}        

	public String cardMinOrigen() {
		return cardMinOrigen;
	} 
	public String cardMaxOrigen() {
		return cardMaxOrigen;
	} 

	public String cardMinDestino() {
		return cardMinDestino;
	} 
	public String cardMaxDestino() {
		return cardMaxDestino;
	}
    
	public void cambiarCMinO(String cmo) {
		this.cardMinOrigen=cmo;
	}        
	public void cambiarCMaxO(String cmo) {
		this.cardMaxOrigen=cmo;
	}        
	public void cambiarCMinD(String cmo) {
		this.cardMinDestino=cmo;
	}        
	public void cambiarCMaxD(String cmo) {
		this.cardMaxDestino=cmo;
	}
    
	public String rolOrigen() {
		return rolOrigen;
	} 
	public String rolDestino() {
		return rolDestino;
	}
    public String relacion() {
        return relacion;
    }

	/**
	 * Sets the name without checking relacionRepetida; callers that need unique names check first.
	 */
	public void cambiarRelacion(String r) {
		this.relacion=r;
	}

	public int posCardOrX() {
		return posCardOrX;
	} 
	public int posCardOrY() {
		return posCardOrY;
	} 

	public int posCardDestX() {
		return posCardDestX;
	} 
	public int posCardDestY() {
		return posCardDestY;
	}
	
	public int posRelX() {
		return posRelX;
	} 
	public int posRelY() {
		return posRelY;
	}         

	/**
	 * Returns the stored Vector itself, so the caller's changes affect this connector;
	 * clonarPuntosIntermedios returns a shallow copy instead.
	 */
	public Vector puntosIntermedios() {
		return puntosIntermedios;
	}        
	public Object clonarPuntosIntermedios() {
		return puntosIntermedios.clone();
	}        

	/**
	 * Replaces the bends without recomputing any label position; ObtenerCoordenadas,
	 * PosCualificador or puntoMedioConector must run again for the labels to follow.
	 */
	public void actualizarPuntosIntermedios(Vector puntosIntermedios) {
		this.puntosIntermedios=puntosIntermedios;
	}
	
	
	/**
	 * Changes where PuntoPerteneceConector starts the line and whether esNormal and
	 * relacionRepetida treat this connector as normal.
	 */
	public void cambiarDiscontinuo(boolean b) {
		this.discontinuo=b;
	}
	
	public boolean esDiscontinuo() {
		return discontinuo;
	}


	public int idCualificador() {
		return idCualificador;
	}
	
	/**
	 * Changing the qualifier id or text leaves posCualifX and posCualifY as they were until
	 * PosCualificador runs again.
	 */
	public void cambiarIdCualificador(int id) {
		this.idCualificador=id;
	}

	public String cualificador() {
		return cualificador;
	}
	
	public void cambiarCualificador(String c) {
		this.cualificador=c;
	}
	
	public int posCualifX() {
		return posCualifX;
	}

	public int posCualifY() {
		return posCualifY;
	}





	/**
	 * Places the relation label at the middle of the path: midway between the two figures with no
	 * bends, the middle bend for an odd count (index 1 of 3), or the average of the two middle
	 * bends for an even count (indexes 1 and 2 of 4); integer division truncates the averages.
	 */
	public void puntoMedioConector() {

		//Obtiene puntos de inicio y fin para las líneas
		int coord0X=0;
		int coord0Y=0;
		int coordSigX=0;
		int coordSigY=0;        

		// Reads the origin figure even for dashed connectors, so origen must resolve here.
		coord0X= ((Figura)Figura.VerFiguraId(origen)).x;
		coord0Y= ((Figura)Figura.VerFiguraId(origen)).y;
		coordSigX = ((Figura)Figura.VerFiguraId(destino)).x();
		coordSigY = ((Figura)Figura.VerFiguraId(destino)).y();


		if (puntosIntermedios.size()==0){
			posRelX = (coord0X+coordSigX)/2;
			posRelY = (coord0Y+coordSigY)/2;
		}else if (puntosIntermedios.size()%2==1){
			posRelX = VerPunto(puntosIntermedios.size()/2).x();
			posRelY = VerPunto(puntosIntermedios.size()/2).y();            
		}else{
			Punto p1=VerPunto(puntosIntermedios.size()/2);
			Punto p2=VerPunto((puntosIntermedios.size()/2)-1);
			posRelX = (p1.x()+p2.x())/2;
			posRelY = (p1.y()+p2.y())/2;
		}
	}        
	public boolean esGeneralizacion() {
		return generalizacion;
	}        

	public int idSuperTipo() {
		return idSuperTipo;
	}        

	public int posRestX() {
		return posRestX;
	}        
    
	public int posRestY() {
		return posRestY;
	}      

	public String restriccion() {
		return restriccion;
	}

	public void cambiarRestriccion(String r) {
		restriccion=r;
	}        

	public int corteFigura(Figura f){   //Devuelve por donde corta el conector a la figura, diediendo entre las 4 esquinas y las 4 direcciones simples.
        // Corners are tested first, then the bottom and top edges scanned left to right, then the
        // left and right edges top to bottom, and the first hit wins. Each test goes through
        // PuntoPerteneceConector and therefore through its screen-to-diagram conversion.
        if(this.PuntoPerteneceConector(f.x+f.ancho/2,f.y+f.alto/2)){
            return this.ESQ_INF_DCH;
        }else if(this.PuntoPerteneceConector(f.x-f.ancho/2,f.y+f.alto/2)){
            return this.ESQ_INF_IZQ;
        }else if(this.PuntoPerteneceConector(f.x-f.ancho/2,f.y-f.alto/2)){
            return this.ESQ_SUP_IZQ;
        }else if(this.PuntoPerteneceConector(f.x+f.ancho/2,f.y-f.alto/2)){
            return this.ESQ_SUP_DCH;
        }
        
        for(int i=f.x-f.ancho/2;i<f.x+f.ancho/2;i++){
            if(this.PuntoPerteneceConector(i,f.y+f.alto/2)){
                return this.ABAJO;
            }else if(this.PuntoPerteneceConector(i,f.y-f.alto/2)){
                return this.ARRIBA;
            }
        }
        
        for(int i=f.y-f.alto/2;i<f.y+f.alto/2;i++){
            if(this.PuntoPerteneceConector(f.x-f.ancho/2,i)){
                return this.IZQ;
            }else if(this.PuntoPerteneceConector(f.x+f.ancho/2,i)){
                return this.DCH;
            }
        }
        return -1;
    }

	/**
	 * Same search order as corteFigura, but returns the hit point. Corner hits subtract j,k, the
	 * live offsets scaled by zoom. Edge scans run over the figure's box scaled by the live zoom
	 * minus this connector's stored movidoX/movidoY, subtract j or k only on the scanned axis, and
	 * give (-1,-1) when nothing is hit.
	 */
	public Punto puntoCorte(Figura f){ //Devuelve las coordenadas del corte con la figura (igual que corteFigura)
        int j, k;
        j=(int)(PanelDeUML.movidoX*PanelDeUML.zoom);
        k=(int)(PanelDeUML.movidoY*PanelDeUML.zoom);

        if(this.PuntoPerteneceConector(f.x+f.ancho/2,f.y+f.alto/2)){
            return new Punto(f.x+f.ancho/2-j,f.y+f.alto/2-k);
        }else if(this.PuntoPerteneceConector(f.x-f.ancho/2,f.y+f.alto/2)){
            return new Punto(f.x-f.ancho/2-j,f.y+f.alto/2-k);
        }else if(this.PuntoPerteneceConector(f.x-f.ancho/2,f.y-f.alto/2)){
            return new Punto(f.x-f.ancho/2-j,f.y-f.alto/2-k);
        }else if(this.PuntoPerteneceConector(f.x+f.ancho/2,f.y-f.alto/2)){
            return new Punto(f.x+f.ancho/2-j,f.y-f.alto/2-k);
        }
        
        for(int i=(int)((f.x-f.ancho/2)*PanelDeUML.zoom)-movidoX;i<=(int)((f.x+f.ancho/2)*PanelDeUML.zoom)-movidoX;i++){
            if(this.PuntoPerteneceConector(i,(int)((f.y+f.alto/2)*PanelDeUML.zoom)-movidoY)){
                return new Punto(i-j,(int)((f.y+f.alto/2)*PanelDeUML.zoom)-movidoY);
            }else if(this.PuntoPerteneceConector(i,(int)((f.y-f.alto/2)*PanelDeUML.zoom)-movidoY)){
                return new Punto(i-j,(int)((f.y-f.alto/2)*PanelDeUML.zoom)-movidoY);
            }
        }
        
        for(int i=(int)((f.y-f.alto/2)*PanelDeUML.zoom)-movidoY;i<=(int)((f.y+f.alto/2)*PanelDeUML.zoom)-movidoY;i++){
            if(this.PuntoPerteneceConector((int)((f.x-f.ancho/2)*PanelDeUML.zoom)-movidoX,i)){
                return new Punto((int)((f.x-f.ancho/2)*PanelDeUML.zoom)-movidoX,i-k);
            }else if(this.PuntoPerteneceConector((int)((f.x+f.ancho/2)*PanelDeUML.zoom)-movidoX,i)){
                return new Punto((int)((f.x+f.ancho/2)*PanelDeUML.zoom)-movidoX,i-k);
            }
        }
        return new Punto(-1,-1);//Error
    }



    

	public boolean esNormal() {             //Es conector normal? Ni generalizacion ni discontinuo
        if(!this.generalizacion&&!this.discontinuo){
            return true;
        }else{
            return false;
        }
    }
        
    
    /**
     * True when another normal connector (neither generalization nor dashed) has relacion s;
     * Objects.equals also matches two null names.
     */
    public boolean relacionRepetida(String s){
        // Other connectors are compared by id so that a connector keeping its own current name is
        // not reported as a clash.
        for(int i=0;i<conectores.size();i++){
            ConectorUML c=(ConectorUML)conectores.elementAt(i);

            if(c.identificador!=this.identificador && Objects.equals(c.relacion,s) && !c.generalizacion && !c.discontinuo){
                return true;
            }
        }    
        return false;
    }
    
        
    
    
    
    /**
     * Copies this connector's restriction text to every other generalization with the same
     * destino, so generalizations that share a supertype all show one restriction.
     */
    public void actualizarRestriccion(){
        for(int i=0;i<conectores.size();i++){
            ConectorUML c=(ConectorUML)conectores.elementAt(i);

            if(c.identificador!=this.identificador && c.generalizacion && c.destino==this.destino){
                c.restriccion=this.restriccion;
            }
        }    
    }


	/**
	 * Overwrites one computed cardinality coordinate; a later ObtenerCoordenadas call replaces it
	 * again.
	 */
	public void actulizarPosCardOrX(int x){	 
        this.posCardOrX=x;
	}
	
	public void actulizarPosCardOrY(int y){	 
        this.posCardOrY=y;
	}

	public void actulizarPosCardDestX(int x){	 
        this.posCardDestX=x;
	}
	
	public void actulizarPosCardDestY(int y){	 
        this.posCardDestY=y;
	}
	
    
    
 }
