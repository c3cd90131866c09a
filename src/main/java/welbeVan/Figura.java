/*
 * Figura is one shape in three diagram editors: entity-relationship (ER), star schema and UML.
 * Each editor keeps its shapes in its own static Vector, and GUIPaneles.panelSeleccionado chooses
 * which one is in use. Most static and instance methods branch on that selected panel, so the same
 * call reads a different list and a different identifier field depending on the active editor.
 * Shapes never hold references to each other: methods scan the Conector, ConectorEstrella or
 * ConectorUML lists for connectors whose ends match this figure's id, then resolve the other end
 * with VerFiguraId. Beyond geometry and lookup, the class stores star-table columns and UML
 * members, keeps one-step undo and redo snapshots, derives ER functional dependencies, and
 * converts a whole diagram between the ER and UML editors.
 */
package welbeVan;

import gui.GUIPaneles;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.JOptionPane;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeUML;

import ventanas.VCrearCorrespondenciaFigura;
import ventanas.VPrincipal;

/**
 * Instances are Serializable, so their instance fields, including the private lists, are written
 * with them; the static per-editor registries and undo snapshots are not part of an instance and
 * are not serialized with it.
 */
public class Figura implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The shape kinds 0 to 13 are stored in tipo. The constructors' switches turn them into an
	 * icon index and tipo() turns them into a label. Kinds with no case in a switch, such as
	 * AGREGACION, keep whatever icono held before the switch.
	 */
	public static final int ENTIDAD_FUERTE=0;
	public static final int ENTIDAD_DEBIL=1;
	public static final int ATRIBUTO=2;
	public static final int ATRIBUTO_MULTIVALUADO=3;
	public static final int RELACION_FUERTE=4;
	public static final int RELACION_DEBIL=5;
	public static final int CONECTOR=6;
	public static final int CONECTOR_OPCIONAL=7;
	public static final int GENERALIZACION=8;
	public static final int AGREGACION=9;
	public static final int TABLA_HECHOS=10;
	public static final int TABLA_DIMENSIONES=11;
	public static final int CLASE=12;
	public static final int N_ARIA=13;

	/**
	 * These continue the numbering after the shape kinds, so none of them equals a tipo value
	 * between 0 and 13.
	 */
	public static final int CON_GENERALIZACION=14;
	public static final int CON_CUALIFICADOR=15;
	public static final int CON_UML=16;
	public static final int CON_RAYAS=17;
	
	/**
	 * These values match how a generalization's clase is read in convertirERAUML: an odd value
	 * means complete, and a value of 1 or less means overlapping. So 0 is incomplete overlapping,
	 * 1 is complete overlapping, 2 is incomplete disjoint and 3 is complete disjoint.
	 */
	public static final int SOLAPAMIENTO_PARCIAL=0;
	public static final int SOLAPAMIENTO_TOTAL=1;
	public static final int EXCLUSION_PARCIAL=2;
	public static final int EXCLUSION_TOTAL=3;
	
	/**
	 * There is one registry per editor, shared by every instance. VerFigura, VerFiguraId,
	 * AgnadeFigura and the rest pick one of them from GUIPaneles.panelSeleccionado, while the
	 * converters and the methods that take a boolean address the ER or UML list directly.
	 */
	protected static Vector figurasER=new Vector();
	protected static Vector figurasEstrella=new Vector();
	protected static Vector figurasUML=new Vector();
	
	/**
	 * These are one-level undo snapshots, where null means there is nothing to undo. Clonar fills
	 * them with Vector.clone, which is a shallow copy, so undo restores which figures are in the
	 * list but not edits made in place to figures that are still present.
	 */
	public static Vector figurasAntER=null;
	public static Vector figurasAntEstrella=null;
	
	/**
	 * These are one-level redo snapshots. Deshacer fills them, while Clonar and Repetir set them
	 * back to null, so a new change always discards a pending redo.
	 */
	public static Vector figurasPosER=null;
	public static Vector figurasPosEstrella=null;
	
	public static Vector figurasPosUML=null;
	public static Vector figurasAntUML=null;
	
	/**
	 * This holds free-text restriction strings in insertion order. BorrarTodos empties it only
	 * when the ER panel is active.
	 */
	protected static Vector restricciones=new Vector();
	
	// ATRIBUTOS DE FIGURA
	public int identificador;
	/**
	 * A figure carries one identifier per editor. The constructors fill only the one for the panel
	 * in use (or the list chosen by the boolean flag), and the others stay at 0. identificador()
	 * returns the one that matches the active panel.
	 */
	public int identificadorEstrella;
	public int identificadorUML;
	public int tipo;
	/**
	 * The meaning of dependencia depends on tipo. For a generalization it is an orientation code
	 * from 1 to 4 that EsSubtipo and EsSupertipo read, and the constructors start it at 1. For an
	 * aggregation it is the identifier of the wrapped relationship, which BorraFiguraId,
	 * AsignarTamagno and convertirERAUML read. For other kinds it is 0.
	 */
	public int dependencia;
	/**
	 * x and y are the centre of the figure and ancho and alto are its full size. Every rectangle
	 * in this class spans x-ancho/2 to x+ancho/2, and likewise for y.
	 */
	public int x;
	public int y;
	public int ancho;
	public int alto;
	/**
	 * For generalizations, clase holds the restriction code described by the SOLAPAMIENTO and
	 * EXCLUSION constants. convertirUMLAER sets it from the UML constraint text and
	 * convertirERAUML reads it back.
	 */
	public int clase;
	public Boolean esClave;
	public int icono;
	public String nombre;
	public String aux;
	public String dominio;
	public String descripcion;
	/**
	 * Each element is a Vector of Integer attribute identifiers that form one alternative key
	 * group. esAlternativa, Dependencias and eliminarCandidata all read this layout.
	 */
	public Vector candidatas;
	public Boolean derivado;
	
	/**
	 * hayClavePrimaria is set when a column is promoted to a type-0 key and cleared when a type-0
	 * key is removed or demoted. convertirClaveADD copies it into the new degenerate dimension.
	 */
	public Boolean hayClavePrimaria;
	
	/**
	 * listaDatos holds Dato columns of a star table. Methods match them by nombre(), not by
	 * reference.
	 */
	private Vector listaDatos;
	/**
	 * listaClaves holds Clave objects. AnyadirClave keeps type-0 keys ahead of type-2 keys, and
	 * type-2 keys ahead of type-1 keys.
	 */
	private Vector listaClaves;
	private Vector listaDD;
	/**
	 * listaElementos holds String elements of a star table. It can be null on some instances,
	 * which is why numeroElementos, existeNombreEnTablaEstrella and comprobarListaElementos check
	 * for it.
	 */
	private Vector listaElementos;
	private Vector listaAtributos;
	private Vector listaMetodos;
	/**
	 * vectoresExclusion holds Integer connector identifiers. verConectorExclusion resolves them
	 * through Conector.VerConectorId.
	 */
	private Vector vectoresExclusion;
	private boolean ocultarAtributos;
	private boolean mostrarSoloNombre;
	
	
	// CONSTRUCTOR 1
		public Figura(int tipo, int x, int y, String nombre){
			// The new identifier is the smallest non-negative number not used by any figure in the
			// active list, found by testing each i from 0 to size-1 against every figure. For
			// example, ids {0,1,3} give 2, and ids {0,1,2} leave the sentinel -1, so the size 3 is
			// used instead. The figure is not added here, so two figures built before either
			// reaches AgnadeFigura receive the same number.
			if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
				if(figurasER.isEmpty())
					identificador=0;
				else{
					// -1 marks "no gap found yet". The rep==0 test together with identificador==-1
					// keeps the first free value and ignores any later ones.
					identificador=-1;
					for (int i = 0; i < figurasER.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasER.size(); c++) {
							if(((Figura)figurasER.elementAt(c)).identificador==i)
								rep = 1;
						}
						if(rep==0 && identificador==-1){
							identificador=i;
						}
					}
					// If every number from 0 to size-1 is taken, the ids are exactly 0 to size-1,
					// so the size itself is the first free value.
					if(identificador==-1)
						identificador=figurasER.size();
				}
			}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
				// This is the same smallest-free-number search, run over the star list and stored
				// in identificadorEstrella.
				if(figurasEstrella.isEmpty())
					identificadorEstrella=0;
				else{
					identificadorEstrella=-1;
					for (int i = 0; i < figurasEstrella.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasEstrella.size(); c++) {
							if(((Figura)figurasEstrella.elementAt(c)).identificadorEstrella==i)
								rep = 1;
						}
						if(rep==0 && identificadorEstrella==-1){
							identificadorEstrella=i;
						}
					}
					if(identificadorEstrella==-1)
						identificadorEstrella=figurasEstrella.size();
				}
			}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
				// This is the same smallest-free-number search, run over the UML list and stored
				// in identificadorUML.
				if(figurasUML.isEmpty())
					identificadorUML=0;
				else{
					identificadorUML=-1;
					for (int i = 0; i < figurasUML.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasUML.size(); c++) {
							if(((Figura)figurasUML.elementAt(c)).identificadorUML==i)
								rep = 1;
						}
						if(rep==0 && identificadorUML==-1){
							identificadorUML=i;
						}
					}
					if(identificadorUML==-1)
						identificadorUML=figurasUML.size();
				}
			}
			
			

			this.tipo=tipo;
			dependencia = 0;
			this.x=x;
			this.y=y;
			esClave=false;
			this.nombre=nombre;
			clase=0;
			derivado=false;
			dominio="";
			// Every list starts empty and is never null at this point, so methods such as
			// NumeroClaves or numeroAtributos can be called on a new figure straight away.
			candidatas=new Vector();
			listaDatos=new Vector();
			listaClaves=new Vector();
			listaAtributos=new Vector();
			listaElementos=new Vector();
			listaMetodos=new Vector();
			vectoresExclusion=new Vector();
			listaDD = new Vector();
			hayClavePrimaria=false;
			ocultarAtributos=false;
			mostrarSoloNombre=false;
			
			// The icon index chosen here is looked up later through icono(). A generalization also
			// starts with dependencia 1, which is the orientation EsSubtipo and EsSupertipo use by
			// default.
			switch (this.tipo) {
			case ENTIDAD_FUERTE:
				icono=0;
				break;
			case ENTIDAD_DEBIL:
				icono=1;
				break;
			case ATRIBUTO:
				icono=8;
				break;
			case ATRIBUTO_MULTIVALUADO:
				icono=9;
				break;
			case RELACION_FUERTE:
				icono=2;
				break;
			case RELACION_DEBIL:
				icono=3;
				break;
			case GENERALIZACION:
				icono=10;
				dependencia=1;
				break;
			case TABLA_HECHOS:
				icono=16;
				break;
			case TABLA_DIMENSIONES:
				icono=17;
				break;
			case CLASE:
				icono=18;
				break;
			case N_ARIA:
				icono=19;
				break;
			}
			// The size is taken from the icon that icono() resolves under the current notation
			// settings, so it must come after the switch has set icono.
			ancho=icono().ancho;
			alto=icono().alto;
		}
	
	//CONSTRUCTOR 2
		public Figura(int tipo, int x, int y, String nombre, boolean esER){
			// The boolean chooses the list, whatever panel is active: true searches figurasER for
			// a free identificador, and false searches figurasUML for a free identificadorUML.
			// convertirERAUML relies on this to build UML classes while reading ER data.
			if (esER) {
				if(figurasER.isEmpty())
					identificador=0;
				else{
					identificador=-1;
					for (int i = 0; i < figurasER.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasER.size(); c++) {
							if(((Figura)figurasER.elementAt(c)).identificador==i)
								rep = 1;
						}
						if(rep==0 && identificador==-1){
							identificador=i;
						}
					}
					if(identificador==-1)
						identificador=figurasER.size();
				}
			}else if (esER==false) {
				if(figurasUML.isEmpty())
					identificadorUML=0;
				else{
					identificadorUML=-1;
					for (int i = 0; i < figurasUML.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasUML.size(); c++) {
							if(((Figura)figurasUML.elementAt(c)).identificadorUML==i)
								rep = 1;
						}
						if(rep==0 && identificadorUML==-1){
							identificadorUML=i;
						}
					}
					if(identificadorUML==-1)
						identificadorUML=figurasUML.size();
				}
			}
			
			// Apart from how the identifier is chosen, the initialisation below matches
			// constructor 1 field for field.
			this.tipo=tipo;
			dependencia = 0;
			this.x=x;
			this.y=y;
			esClave=false;
			this.nombre=nombre;
			clase=0;
			derivado=false;
			dominio="";
			candidatas=new Vector();
			listaDatos=new Vector();
			listaElementos = new Vector();
			listaClaves=new Vector();
			listaAtributos=new Vector();
			listaMetodos=new Vector();
			listaDD = new Vector();
			vectoresExclusion=new Vector();
			hayClavePrimaria=false;
			ocultarAtributos=false;
			mostrarSoloNombre=false;
			
			switch (this.tipo) {
			case ENTIDAD_FUERTE:
				icono=0;
				break;
			case ENTIDAD_DEBIL:
				icono=1;
				break;
			case ATRIBUTO:
				icono=8;
				break;
			case ATRIBUTO_MULTIVALUADO:
				icono=9;
				break;
			case RELACION_FUERTE:
				icono=2;
				break;
			case RELACION_DEBIL:
				icono=3;
				break;
			case GENERALIZACION:
				icono=10;
				dependencia=1;
				break;
			case TABLA_HECHOS:
				icono=16;
				break;
			case TABLA_DIMENSIONES:
				icono=17;
				break;
			case CLASE:
				icono=18;
				break;
			case N_ARIA:
				icono=19;
				break;
			}
			ancho=icono().ancho;
			alto=icono().alto;
		}
	
	//CONSTRUCTOR 3
		public Figura(int tipo,int x,int y){ // Elementos en al panel diagrama
			// Besides the identifier, this constructor makes up a default name from the kind and
			// the new id, for example "Entidad 4" or "Clase 2". A generalization gets an empty
			// name, which NombreRepetido tolerates because it skips generalizations in the ER
			// list.
			this.tipo=tipo;
			dependencia=0;
			if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
				if(figurasER.isEmpty())
					identificador=0;
				else{
					identificador=-1;
					for (int i = 0; i < figurasER.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasER.size(); c++) {
							if(((Figura)figurasER.elementAt(c)).identificador==i)
								rep = 1;
						}
						if(rep==0 && identificador==-1){
							identificador=i;
						}
					}
					if(identificador==-1)
						identificador=figurasER.size();
				}
				// Only the kinds that belong to the ER editor have cases here, so any other kind
				// created from this panel keeps its default icono and a null name.
				switch (this.tipo) {
				case ENTIDAD_FUERTE:
					icono=0;
					nombre="Entidad "+identificador;
					break;
				case ENTIDAD_DEBIL:
					icono=1;
					nombre="Ent Debil "+identificador;
					break;
				case ATRIBUTO:
					icono=8;
					nombre="Atributo "+identificador;
					break;
				case ATRIBUTO_MULTIVALUADO:
					icono=9;
					nombre="Multivaluado "+identificador;
					break;
				case RELACION_FUERTE:
					icono=2;
					nombre="Interrelacion "+identificador;
					break;
				case RELACION_DEBIL:
					icono=3;
					nombre="Int Debil "+identificador;
					break;
				case GENERALIZACION:
					icono=10;
					nombre="";
					dependencia=1;
					break;
				}
			}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
				
				if(figurasEstrella.isEmpty())
					identificadorEstrella=0;
				else{
					identificadorEstrella=-1;
					for (int i = 0; i < figurasEstrella.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasEstrella.size(); c++) {
							if(((Figura)figurasEstrella.elementAt(c)).identificadorEstrella==i)
								rep = 1;
						}
						if(rep==0 && identificadorEstrella==-1){
							identificadorEstrella=i;
						}
					}
					if(identificadorEstrella==-1)
						identificadorEstrella=figurasEstrella.size();
				}
				// The star panel names only fact and dimension tables, using identificadorEstrella
				// in the default name.
				switch (this.tipo) {
				case TABLA_HECHOS:
					icono=16;
					nombre="Tabla Hechos "+identificadorEstrella;
					break;
				case TABLA_DIMENSIONES:
					icono=17;
					nombre="Tabla Dimension "+identificadorEstrella;
					break;
				}
			}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
					if(figurasUML.isEmpty())
					identificadorUML=0;
				else{
					identificadorUML=-1;
					for (int i = 0; i < figurasUML.size(); i++) {
						int rep = 0;
						for (int c = 0; c < figurasUML.size(); c++) {
							if(((Figura)figurasUML.elementAt(c)).identificadorUML==i)
								rep = 1;
						}
						if(rep==0 && identificadorUML==-1){
							identificadorUML=i;
						}
					}
					if(identificadorUML==-1)
						identificadorUML=figurasUML.size();
				}
				// The UML panel names only classes and n-ary nodes, using identificadorUML in the
				// default name.
				switch (this.tipo) {
				case CLASE:
					icono=18;
					nombre="Clase "+identificadorUML;
					break;
				case N_ARIA:
					icono=19;
					nombre="n-aria "+identificadorUML;
					break;
				}
			}
			
			this.x=x;
			this.y=y;
			derivado=false;
			esClave=false;
			clase=0;
			dominio="";
			candidatas=new Vector();
			listaDatos=new Vector();
			listaElementos  = new Vector();
			listaClaves=new Vector();
			listaAtributos=new Vector();
			listaMetodos=new Vector();
			listaDD=new Vector();
			vectoresExclusion=new Vector();
			hayClavePrimaria=false;
			ocultarAtributos=false;
			mostrarSoloNombre=false;
			
			// ancho and alto are copied only when icono() resolves an icon. When it does not, both
			// stay 0.
			if(icono()!=null){
				ancho=icono().ancho;
				alto=icono().alto;
			}
		}
	
	//CONSTRUCTOR 4
		public Figura(int t){ // Elementos para el panel de propiedades
			// This builds a detached figure for the properties panel. No identifier is searched
			// for, so all three stay 0, the position is (-1,-1), and icono starts at -1 until the
			// switch below sets it.
			tipo=t;
			dependencia = 0;
			x=-1;
			y=-1;
			nombre="";
			esClave=false;
			derivado=false;
			clase=0;
			icono=-1;
			dominio="";
			candidatas=new Vector();
			listaDatos=new Vector();
			listaElementos = new Vector();
			listaClaves=new Vector();
			listaAtributos=new Vector();
			listaMetodos=new Vector();
			listaDD=new Vector();
			hayClavePrimaria=false;
			vectoresExclusion=new Vector();
			ocultarAtributos=false;
			mostrarSoloNombre=false;
			
			// icono stays -1 for kinds without a case, and the null check further down then
			// decides whether a size is copied.
			switch (this.tipo) {
			case ENTIDAD_FUERTE:
				icono=0;
				break;
			case ENTIDAD_DEBIL:
				icono=1;
				break;
			case ATRIBUTO:
				icono=8;
				break;
			case ATRIBUTO_MULTIVALUADO:
				icono=9;
				break;
			case RELACION_FUERTE:
				icono=2;
				break;
			case RELACION_DEBIL:
				icono=3;
				break;
			case GENERALIZACION:
				icono=10;
				dependencia=1;
				break;
			case TABLA_HECHOS:
				icono=16;
				break;
			case TABLA_DIMENSIONES:
				icono=17;
				break;
			case CLASE:
				icono=18;
				break;
			case N_ARIA:
				icono=19;
				break;
				}
			if(icono()!=null){
				ancho=icono().ancho;
				alto=icono().alto;
			}
		}
	
	//CONSTRUCTOR 5
		public Figura(int t, String nombre){ // Elementos a importar
			// This is the same as constructor 4 except that the caller supplies the name. The
			// figure still gets no identifier and no position, so a caller that later adds it to a
			// list has to set those first.
			tipo=t;
			dependencia = 0;
			x=-1;
			y=-1;
			this.nombre=nombre;
			esClave=false;
			derivado=false;
			clase=0;
			icono=-1;
			dominio="";
			candidatas=new Vector();
			listaDatos=new Vector();
			listaElementos = new Vector();
			listaClaves=new Vector();
			listaAtributos=new Vector();
			listaMetodos=new Vector();
			listaDD=new Vector();
			hayClavePrimaria=false;
			vectoresExclusion=new Vector();
			ocultarAtributos=false;
			mostrarSoloNombre=false;
			
			switch (this.tipo) {
			case ENTIDAD_FUERTE:
				icono=0;
				break;
			case ENTIDAD_DEBIL:
				icono=1;
				break;
			case ATRIBUTO:
				icono=8;
				break;
			case ATRIBUTO_MULTIVALUADO:
				icono=9;
				break;
			case RELACION_FUERTE:
				icono=2;
				break;
			case RELACION_DEBIL:
				icono=3;
				break;
			case GENERALIZACION:
				icono=10;
				dependencia=1;
				break;
			case TABLA_HECHOS:
				icono=16;
				break;
			case TABLA_DIMENSIONES:
				icono=17;
				break;
			case CLASE:
				icono=18;
				break;
			case N_ARIA:
				icono=19;
				break;
				}
			if(icono()!=null){
				ancho=icono().ancho;
				alto=icono().alto;
			}
		}
	
	/**
	 * Strong and weak variants share one label. Any kind not listed, including connectors and
	 * aggregations, yields an empty string.
	 */
	public String tipo(){
		switch (tipo) {
		case ENTIDAD_FUERTE: return "entidad";
		case ENTIDAD_DEBIL: return "entidad";
		case ATRIBUTO: return "atributo";
		case ATRIBUTO_MULTIVALUADO: return "atributo";
		case RELACION_FUERTE: return "interrelacion";
		case RELACION_DEBIL: return "interrelacion";
		case GENERALIZACION: return "generalizacion/especializacion";
		case TABLA_HECHOS: return "tabla";
		case TABLA_DIMENSIONES: return "tabla";
		case CLASE: return "clase";
		case N_ARIA: return "n-aria";
			}
		return "";
	}
	
	/**
	 * This resolves the stored index through VPrincipal.Notacion_2, substituting indices according
	 * to the two orientation flags. For example, a generalization stored as 10 is drawn with icon
	 * 14 when generalizacionOrientada is false, and a figure stored as 3 is drawn with icon 4 when
	 * identificadoraOrientada is true. Every other index is passed through unchanged.
	 */
	public Icono icono(){
		if(icono==3 && VPrincipal.Notacion_2.identificadoraOrientada)
			return VPrincipal.Notacion_2.icono(4);
		if(icono>=4 && icono<=7 && !VPrincipal.Notacion_2.identificadoraOrientada)
			return VPrincipal.Notacion_2.icono(3);
		if(icono==14 && VPrincipal.Notacion_2.generalizacionOrientada)
			return VPrincipal.Notacion_2.icono(10);
		if(icono>=10 && icono<=13 && !VPrincipal.Notacion_2.generalizacionOrientada)
			return VPrincipal.Notacion_2.icono(14);
		
		return VPrincipal.Notacion_2.icono(icono);
	}
	
	/**
	 * The figure's own rectangle is grown to cover related figures. An entity adds the attributes
	 * at the destino end of its connectors. A relationship adds the key area of each entity at the
	 * origen end. A generalization adds the key area of every figure at the origen end. Connectors
	 * are enumerated with numeroDeConectores and VerConector, so only the active panel's
	 * connectors are considered.
	 */
	public Rectangulo AreaDibujo(){ // Area que ocuparía el icono
		Rectangulo r=new Rectangulo(x-ancho/2,y-alto/2,x+ancho/2,y+alto/2);
		Figura atr;
		Rectangulo a;
		
		if(tipo==ENTIDAD_FUERTE || tipo==ENTIDAD_DEBIL){
			for (int i = 0; i < numeroDeConectores(); i++) {
				atr=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
				
				if(atr.tipo==ATRIBUTO || atr.tipo==ATRIBUTO_MULTIVALUADO){
					if((atr.x-ancho/2)<r.ox)
						r.ox=atr.x-ancho/2;
					if((atr.y-alto/2)<r.oy)
						r.oy=atr.y-alto/2;
					if((atr.x+ancho/2)>r.dx)
						r.dx=atr.x+ancho/2;
					if((atr.y+alto/2)>r.dy)
						r.dy=atr.y+alto/2;
				}
			}
		}else if(tipo==RELACION_FUERTE || tipo==RELACION_DEBIL){
			Figura f;
			for (int i = 0; i < numeroDeConectores(); i++) {
				f=(Figura)VerFiguraId(((Conector)VerConector(i)).origen);
				if(f.tipo==Figura.ENTIDAD_FUERTE || f.tipo==Figura.ENTIDAD_DEBIL){
					// Each participating entity adds its key area from AreaDibujoClave rather than
					// its full area, so its non-key attributes do not stretch the relationship's
					// rectangle.
					a=f.AreaDibujoClave();
					if(a.ox<r.ox)
						r.ox=a.ox;
					if(a.oy<r.oy)
						r.oy=a.oy;
					if(a.dx>r.dx)
						r.dx=a.dx;
					if(a.dy>r.dy)
						r.dy=a.dy;
				}
			}
		}else if(tipo==GENERALIZACION){
			for (int i = 0; i < numeroDeConectores(); i++) {
				a=((Figura)VerFiguraId(((Conector)VerConector(i)).origen)).AreaDibujoClave();
				if(a.ox<r.ox)
					r.ox=a.ox;
				if(a.oy<r.oy)
					r.oy=a.oy;
				if(a.dx>r.dx)
					r.dx=a.dx;
				if(a.dy>r.dy)
					r.dy=a.dy;
			}
		}
		return r;
	}
	
	/**
	 * This is like AreaDibujo for entities, except that only plain ATRIBUTO figures with esClave
	 * set are included. For any other kind it returns just the figure's own rectangle.
	 */
	public Rectangulo AreaDibujoClave(){ // Area que ocuparía el icono de la entidad con atributos clave
		Rectangulo r=new Rectangulo(x-ancho/2,y-alto/2,x+ancho/2,y+alto/2);
		Figura atr;
		
		if(tipo==ENTIDAD_FUERTE || tipo==ENTIDAD_DEBIL){
			for (int i = 0; i < numeroDeConectores(); i++) {
				atr=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
				if((atr.tipo==ATRIBUTO) && atr.esClave){
					if((atr.x-ancho/2)<r.ox)
						r.ox=atr.x-ancho/2;
					if((atr.y-alto/2)<r.oy)
						r.oy=atr.y-alto/2;
					if((atr.x+ancho/2)>r.dx)
						r.dx=atr.x+ancho/2;
					if((atr.y+alto/2)>r.dy)
						r.dy=atr.y+alto/2;
				}
			}
		}
		return r;
	}
	
	/**
	 * An attribute counts as alternative when its identificador appears in any candidate group of
	 * an entity at the origen end of one of its connectors. For example, an entity with candidatas
	 * [[5,7]] makes attribute 7 alternative. It always returns false for kinds other than
	 * ATRIBUTO.
	 */
	public boolean esAlternativa(){ // Comprueba si el atributo es alternativo
		if(tipo==ATRIBUTO){
			Figura fi2;
			Vector candidata;
			for (int i = 0; i < numeroDeConectores(); i++) {// Recorre conectores
				fi2=(Figura)Figura.VerFiguraId(((Conector)VerConector(i)).origen);
				if(fi2.tipo==ENTIDAD_FUERTE || fi2.tipo==ENTIDAD_DEBIL){// Si son dependientes son candidatas
					for (int j = 0; j < fi2.candidatas.size(); j++) {// Recorre grupos candidatos de cada figura
						candidata=(Vector)fi2.candidatas.elementAt(j);
						for (int k = 0; k < candidata.size(); k++) {// Recorre grupo y comprueba el identificador con el de la figura
							if(((Integer)candidata.elementAt(k)).intValue()==identificador){
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * The screen point is converted to model coordinates by adding the pan offset scaled by zoom
	 * and dividing by zoom. For example, with zoom 2 and movidoX 10, a click at xx=100 maps to
	 * (100+20)/2 = 60. The edges of the box count as inside. It returns false when no diagram
	 * panel is selected.
	 */
	public boolean estaSeleccionada(int xx, int yy){
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			int movX=(int)(PanelDeDibujo.movidoX*PanelDeDibujo.zoom);
			int movY=(int)(PanelDeDibujo.movidoY*PanelDeDibujo.zoom);
			return (((xx+movX)/PanelDeDibujo.zoom)>=x-ancho/2 && ((xx+movX)/PanelDeDibujo.zoom)<=x+ancho/2) && (((yy+movY)/PanelDeDibujo.zoom)>=y-alto/2 && ((yy+movY)/PanelDeDibujo.zoom)<=y+alto/2);
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			int movX=(int)(PanelDeEstrella.movidoX*PanelDeEstrella.zoom);
			int movY=(int)(PanelDeEstrella.movidoY*PanelDeEstrella.zoom);
			return (((xx+movX)/PanelDeEstrella.zoom)>=x-ancho/2 && ((xx+movX)/PanelDeEstrella.zoom)<=x+ancho/2) && (((yy+movY)/PanelDeEstrella.zoom)>=y-alto/2 && ((yy+movY)/PanelDeEstrella.zoom)<=y+alto/2);
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			int movX=(int)(PanelDeUML.movidoX*PanelDeUML.zoom);
			int movY=(int)(PanelDeUML.movidoY*PanelDeUML.zoom);
			return (((xx+movX)/PanelDeUML.zoom)>=x-ancho/2 && ((xx+movX)/PanelDeUML.zoom)<=x+ancho/2) && (((yy+movY)/PanelDeUML.zoom)>=y-alto/2 && ((yy+movY)/PanelDeUML.zoom)<=y+alto/2);
		}
		return false;
	}
	
	/**
	 * This is true as soon as any connector touching the figure has a generalization at its
	 * destino end.
	 */
	public boolean participaEnGeneralizacion(){ //Comprueba si la figura es subtipo o supertipo
		Figura fi1;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			fi1=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
			
			if(fi1.tipo==GENERALIZACION)
				return true;
		}
		return false;
	}
		
	/**
	 * This is called on a generalization and tests whether point (px,py) lies on its subtype side.
	 * Depending on dependencia, that side is greater y (1), smaller x (2), smaller y (3) or
	 * greater x (4). Any other dependencia value gives false.
	 */
	public boolean EsSubtipo(int px, int py){ //Comprueba si la figura es subtipo en una generalización
		switch (dependencia) {
		case 1:
			return py>y;
		case 2:
			return px<x;
		case 3:
			return py<y;
		case 4:
			return px>x;
		}
		return false;
	}
	
	
	/**
	 * This is the opposite side of EsSubtipo(int,int), with equality counting as supertype. For
	 * example, with dependencia 1 and the generalization at y=200, a point at y=200 is supertype
	 * and a point at y=201 is subtype.
	 */
	public boolean EsSupertipo(int px, int py){ //Comprueba si la figura es supertipo en una generalización
		switch (dependencia) {
		case 1:
			return py<=y;
		case 2:
			return px>=x;
		case 3:
			return py>=y;
		case 4:
			return px<=x;
		}
		return false;
	}
	
	/**
	 * This is called on an entity. It returns the first connected generalization for which the
	 * entity sits on the supertype side (equality included), or null if there is none.
	 */
	public Figura EsSupertipo(){ //Comprueba si la figura es supertipo en una generalización
		Figura fi1;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			fi1=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
			
			if(fi1.tipo==GENERALIZACION){
				switch (fi1.dependencia) {
				case 1:
					if(y<=fi1.y)
						return fi1;
					break;
				case 2:
					if(x>=fi1.x)
						return fi1;
					break;
				case 3:
					if(y>=fi1.y)
						return fi1;
					break;
				case 4:
					if(x<=fi1.x)
						return fi1;
					break;
				}
			}
		}
		return null;
	}
	
	/**
	 * This is called on an entity. It finds the first connected generalization for which the
	 * entity lies strictly on the subtype side and returns that generalization's supertipo(), that
	 * is, the supertype entity rather than the generalization.
	 */
	public Figura EsSubtipo(){ //Obtiene el supertipo de la figura en caso de que el subtipo sea jerarquico
		Figura fi1;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			fi1=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
			
			if(fi1.tipo==GENERALIZACION){
				switch (fi1.dependencia) {
				case 1:
					if(y>fi1.y)
						return fi1.supertipo();
					break;
				case 2:
					if(x<fi1.x)
						return fi1.supertipo();
					break;
				case 3:
					if(y<fi1.y)
						return fi1.supertipo();
					break;
				case 4:
					if(x>fi1.x)
						return fi1.supertipo();
					break;
				}
			}
		}
		return null;
	}
	
	/**
	 * This is called on a generalization. It returns the first figure at the origen end of its
	 * connectors that lies strictly on the supertype side of the orientation in dependencia, or
	 * null. A figure exactly level with the generalization is not returned here, although
	 * EsSupertipo(int,int) would accept it.
	 */
	public Figura supertipo(){
		Figura fi1;
		for (int i = 0; i < numeroDeConectores(); i++) {
			fi1=(Figura)VerFiguraId(((Conector)VerConector(i)).origen);
			
				switch (dependencia) {
				case 1:
					if(y>fi1.y)
						return fi1;
					break;
				case 2:
					if(x<fi1.x)
						return fi1;
					break;
				case 3:
					if(y<fi1.y)
						return fi1;
					break;
				case 4:
					if(x>fi1.x)
						return fi1;
					break;
				}
		}
		return null;
	}
	
	/**
	 * This is called on a generalization. It is true when some figure at the origen end of its
	 * connectors lies on the subtype side and has a plain key attribute at the destino end of one
	 * of that figure's own connectors.
	 */
	public boolean claveEnSubtipo(){ //Comprueba si la clave es jerarquica
		Figura fi1, fi2;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			fi1=(Figura)VerFiguraId(((Conector)VerConector(i)).origen);
			if(EsSubtipo(fi1.x,fi1.y)){// comprueba que sea subtipo
				for (int c = 0; c < fi1.numeroDeConectores(); c++) {// busca en los atributos
					fi2=(Figura)VerFiguraId(((Conector)fi1.VerConector(c)).destino);
					if(fi2.tipo==ATRIBUTO && fi2.esClave){// si encuentra clave, devuelve true
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * This places this figure on the supertype side of generalization f, leaving d=50 between the
	 * facing edges. For example, with dependencia 1, f at y=300 with alto 40 and this figure with
	 * alto 60, the new y is 300-20-30-50 = 200.
	 */
	public void HacerSupertipo(Figura f){ // Coloca la figura en posición de supertipo con respecto a la entidad seleccionada
		int d=50;
		
			switch (f.dependencia) {
			case 1:
				x=f.x;
				y=f.y-f.alto/2-alto/2-d;
				break;
			case 2:
				x=f.x+f.ancho/2+ancho/2+d;
				y=f.y;
				break;
			case 3:
				x=f.x;
				y=f.y+f.alto/2+alto/2+d;
				break;
			case 4:
				x=f.x-f.ancho/2-ancho/2-d;
				y=f.y;
				break;
			}
	
	}
	
	/**
	 * For generalization f, this places every other figure that EsSupertipo accepts in a row
	 * (dependencia 1 or 3) or a column (2 or 4) starting at px,py, and moves this figure itself
	 * with HacerSupertipo.
	 */
	public void HacerSupertipoUnico(Figura f){ // Coloca todos los supertipos de una figura en posición de supertipo con respecto a ella
		int d=15;// separación entre los mismos
		int px=0, py=0;// posición de la entidad
		Figura fi1;
		
			// The starting corner is a fixed offset from f. For example, with dependencia 1 and f
			// at x=500, placement starts at px=250.
			switch (f.dependencia) {
			case 1:
				px=f.x-250;
				py=f.y+f.alto+50;
				break;
			case 2:
				px=f.x-f.ancho-50;
				py=f.y-150;
				break;
			case 3:
				px=f.x-250;
				py=f.y-f.alto-50;
				break;
			case 4:
				px=f.x+f.ancho+50;
				py=f.y-150;
				break;
			}
			for (int i = 0; i < f.numeroDeConectores(); i++) {//Recorre conectores de la entidad
				fi1=(Figura)VerFiguraId(((Conector)f.VerConector(i)).origen);
				if(f.EsSupertipo(fi1.x, fi1.y) && fi1.identificador!=identificador){// Si el conector es supertipo y no es la misma figura
					switch (f.dependencia) {// Coloca la nueva figura en posicion de supertipo
					case 1:
						// The centre is placed half a width past the cursor, and then the cursor
						// advances by half a width plus d. For example, with px=250 and a figure
						// of width 100, the figure gets x=300 and px becomes 315.
						fi1.x=px+fi1.ancho/2;
						fi1.y=py;
						px=px+fi1.ancho/2+d;
						break;
					case 2:
						fi1.x=px;
						fi1.y=py+fi1.alto/2;
						py=py+fi1.alto/2+d;
						break;
					case 3:
						fi1.x=px+fi1.ancho/2;
						fi1.y=py;
						px=px+fi1.ancho/2+d;
						break;
					case 4:
						fi1.x=px;
						fi1.y=py+fi1.alto/2;
						py=py+fi1.alto/2+d;
						break;
					}
				}else if(fi1.identificador==identificador){// si la figura es la misma
					fi1.HacerSupertipo(f);
				}
			}
		
	}
	
	/**
	 * This counts the connectors of the active panel whose origen or destino equals this figure's
	 * identifier for that panel. The table panel uses the ER connectors. A connector with both
	 * ends on this figure is counted once. VerConector enumerates the same connectors in the same
	 * order.
	 */
	public int numeroDeConectores(){ // Devuelve el número de conectores que va desde o hacia la figura
		int num=0;
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo|| GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla){
			for (int i = 0; i < Conector.numeroDeConectores(); i++) {
				if(((Conector)Conector.VerConector(i)).origen==identificador ||((Conector)Conector.VerConector(i)).destino== identificador)
					num++;
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			for (int i = 0; i < ConectorEstrella.numeroDeConectores(); i++) {
				if(((ConectorEstrella)ConectorEstrella.VerConector(i)).origen()==identificadorEstrella ||((ConectorEstrella)ConectorEstrella.VerConector(i)).destino()== identificadorEstrella)
					num++;
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			for (int i = 0; i < ConectorUML.numeroDeConectores(); i++) {
				if(((ConectorUML)ConectorUML.VerConector(i)).origen()==identificadorUML ||((ConectorUML)ConectorUML.VerConector(i)).destino()== identificadorUML)
					num++;
			}
		}
		return num;
	}
	
/**
 * This is the ER count regardless of the selected panel. The converters use it while another panel
 * is active.
 */
public int numeroDeConectoresER(){ // Devuelve el número de conectores que va desde o hacia la figura
	int num=0;
		for (int i = 0; i < Conector.numeroDeConectores(); i++) {
			if(((Conector)Conector.VerConector(i)).origen==identificador ||((Conector)Conector.VerConector(i)).destino== identificador)
				num++;
		}
		return num;
	}

	/**
	 * This is the UML count regardless of the selected panel, and it pairs with VerConectorUML.
	 */
	public int numeroDeConectoresUML(){ // Devuelve el número de conectores que va desde o hacia la figura en el panel UML
		int num=0;
		for (int i = 0; i < ConectorUML.numeroDeConectores(); i++) {
			if(((ConectorUML)ConectorUML.VerConector(i)).origen()==identificadorUML ||((ConectorUML)ConectorUML.VerConector(i)).destino()== identificadorUML)
				num++;
		}
		return num;
	}
	
	
	/**
	 * This returns the p-th connector that numeroDeConectores would count, in list order, so
	 * looping p from 0 to numeroDeConectores()-1 visits each connector of the figure exactly once.
	 * It returns null for an out-of-range p and for the UML panel, where VerConectorUML is the
	 * matching accessor.
	 */
	public Object VerConector(int p){
		int pos=0;
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo|| GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla){
			for (int i = 0; i < Conector.numeroDeConectores(); i++) {
				if(((Conector)Conector.VerConector(i)).origen==identificador ||((Conector)Conector.VerConector(i)).destino== identificador){
					if(pos==p)
						return ((Conector)Conector.VerConector(i));
					pos++;
				}
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			for (int i = 0; i < ConectorEstrella.numeroDeConectores(); i++) {
				if(((ConectorEstrella)ConectorEstrella.VerConector(i)).origen()==identificadorEstrella ||((ConectorEstrella)ConectorEstrella.VerConector(i)).destino()== identificadorEstrella){
					if(pos==p)
						return ((ConectorEstrella)ConectorEstrella.VerConector(i));
					pos++;
				}
			}
		}
		return null;
	}
	
	/**
	 * This is the ER enumeration regardless of panel, and it pairs with numeroDeConectoresER.
	 */
	public Object VerConectorER(int p){
		int pos=0;
			for (int i = 0; i < Conector.numeroDeConectores(); i++) {
				if(((Conector)Conector.VerConector(i)).origen==identificador ||((Conector)Conector.VerConector(i)).destino== identificador){
					if(pos==p)
						return ((Conector)Conector.VerConector(i));
					pos++;
				}
			}
		return null;
	}
	
	
	public Object VerConectorUML(int p){
		int pos=0;
		for (int i = 0; i < ConectorUML.numeroDeConectores(); i++) {
			if(((ConectorUML)ConectorUML.VerConector(i)).origen()==identificadorUML ||((ConectorUML)ConectorUML.VerConector(i)).destino()== identificadorUML){
				if(pos==p)
					return ((ConectorUML)ConectorUML.VerConector(i));
				pos++;
			}
		}
	return null;
	}
	
	/**
	 * Every ER connector touching this figure has its coordinates recomputed through
	 * ObtenerCoordenadas(false), except those whose destino is an attribute, which have no
	 * cardinality labels to move.
	 */
	public void MoverCardinalidades(){ // Reubica las cardinalidades del conector en caso de solapamiento
		Figura fi1;
		Conector con;
	
		for (int i = 0; i < Conector.numeroDeConectores(); i++) {
			con=(Conector)Conector.VerConector(i);
			if(con.origen==identificador || con.destino==identificador){
				fi1=(Figura)VerFiguraId(con.destino);
				if(fi1.tipo!=ATRIBUTO && fi1.tipo!=ATRIBUTO_MULTIVALUADO){ // Comprueba que ninguna de las figuras sea atributo para moverla
					con.ObtenerCoordenadas(false);
				}
			}
		}
	}
	
	/**
	 * For connectors touching this figure, it looks at the figure at the origen end. It returns
	 * true at the first strong entity whose position matches dependencia: above for 1 (smaller y),
	 * below for 2, left for 3 (smaller x), right for 4.
	 */
	public boolean FlechaCorrecta(){
		Conector con;
		Figura f2;
	
		for (int i = 0; i < Conector.numeroDeConectores(); i++) 
			if(((Conector)Conector.VerConector(i)).origen==identificador || ((Conector)Conector.VerConector(i)).destino==identificador){
				con=(Conector)Conector.VerConector(i);
				f2=(Figura)VerFiguraId(con.origen);
				if(f2.tipo==ENTIDAD_FUERTE){
					if(dependencia==1)
						if(f2.y<y)
							return true;
					if(dependencia==2)
						if(f2.y>y)
							return true;
					if(dependencia==3)
						if(f2.x<x)
							return true;
					if(dependencia==4)
						if(f2.x>x)
							return true;
				}
			}
			return false;
	}
	
	/**
	 * For each strong entity at the origen end of a connector touching this figure, it adds 1 if
	 * the entity is above, 2 if below, 3 if left and 4 if right, so one entity can add two codes.
	 * For example, with the figure at (100,100) and an entity at (50,40), it adds 1 and then 3. An
	 * equal coordinate adds nothing on that axis.
	 */
	public Vector DependenciaCorrecta(){// Devuelve las posiciones de las entidades fuertes conectadas respecto a la figura
		Conector con;
		Figura f2;
		Vector v=new Vector();
		
		for (int i = 0; i < Conector.numeroDeConectores(); i++) 
			if(((Conector)Conector.VerConector(i)).origen==identificador || ((Conector)Conector.VerConector(i)).destino==identificador){
				con=(Conector)Conector.VerConector(i);
				f2=(Figura)VerFiguraId(con.origen);
				if(f2.tipo==ENTIDAD_FUERTE){
					if(f2.y<y) v.add(1);
					if(f2.y>y) v.add(2);
					if(f2.x<x) v.add(3);
					if(f2.x>x) v.add(4);
				}
			}
			return v;
	}
	
	/**
	 * Only connectors whose destino is an attribute or a multivalued attribute get
	 * PosConectorOpcional. Others keep their optional marker where it is.
	 */
	public void MoverCirculosOpcionales(){ // Reubica los círculos en caso de solapamiento
		Conector con;
		Figura f;

		for (int i = 0; i < Conector.numeroDeConectores(); i++) // Recorre conectores
			if(((Conector)Conector.VerConector(i)).origen==identificador || ((Conector)Conector.VerConector(i)).destino==identificador){
				con=(Conector)Conector.VerConector(i);
				f=(Figura)VerFiguraId(con.destino);
				
				if(f.tipo==ATRIBUTO || f.tipo==ATRIBUTO_MULTIVALUADO){// Si es atributo
					con.PosConectorOpcional(); // vuelve a calcular la posicion del círculo
				}
			}
	}
	
	/**
	 * This changes the kind, resets dependencia and remaps icono for the kinds listed. Kinds
	 * without a case, such as generalizations or classes, keep the previous icono. ancho and alto
	 * are left alone, so a caller wanting the new default size calls TamagnoDefecto afterwards.
	 */
	public void CambiarTipo(int t){ // Cambia el tipo de icono de la figura
		tipo=t;
		dependencia = 0;
		
				switch (this.tipo) {
				case ENTIDAD_FUERTE:
					icono=0;
					break;
				case ENTIDAD_DEBIL:
					icono=1;
					break;
				case ATRIBUTO:
					icono=8;
					break;
				case ATRIBUTO_MULTIVALUADO:
					icono=9;
					break;
				case RELACION_FUERTE:
					icono=2;
					break;
				case RELACION_DEBIL:
					icono=3;
					break;
				case TABLA_HECHOS:
					icono=16;
					break;
				case TABLA_DIMENSIONES:
					icono=17;
					break;
				}
	}
	
	public static int tamagnoLista(Vector l){
		return l.size();
	}
	
	
	/**
	 * This renames a domain wherever the active editor stores one. In ER it is each figure's
	 * dominio field. In star it is every key, degenerate dimension and data column. In UML it is
	 * every attribute, method return type and method parameter. Matches must be exact
	 * String.equals comparisons. The star and UML branches repaint their panel, while the ER
	 * branch leaves repainting to the caller.
	 */
	public static void ActualizaDominio(String dominioIni, String dominioFin){
		Figura f;
		
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){ // Recorre figuras
			for (int i = 0; i < figurasER.size(); i++) {
				f=(Figura)figurasER.elementAt(i);
				if(f.dominio.equals(dominioIni)) // si su dominio tiene el nombre antiguo lo cambia por el nuevo
					f.dominio=dominioFin;
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			for (int i = 0; i < figurasEstrella.size(); i++) {
				f=(Figura)figurasEstrella.elementAt(i);
				for (int c = 0; c < f.listaClaves.size(); c++) {
					Clave clave=(Clave)f.listaClaves.elementAt(c);
					if(clave.dominio().equals(dominioIni))
						clave.cambiarDominio(dominioFin);
				}
				for (int c = 0; c < f.listaDD.size(); c++) {
					DimensionDegenerada dd=(DimensionDegenerada)f.listaDD.elementAt(c);
					if(dd.dominio().equals(dominioIni))
						dd.actualizarDominio(dominioFin);
				}
				for (int c = 0; c < f.listaDatos.size(); c++) {
					Dato dato=(Dato)f.listaDatos.elementAt(c);
					if(dato.dominio().equals(dominioIni))
						dato.actualizarDominio(dominioFin);
				}
			}
			GUIPaneles.PEstrella.repaint();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			for (int i = 0; i < figurasUML.size(); i++) {
				f=(Figura)figurasUML.elementAt(i);
				for (int c = 0; c < f.listaAtributos.size(); c++) {
					AtributoUML atr=(AtributoUML)f.listaAtributos.elementAt(c);
					if(atr.dominio().equals(dominioIni))
						atr.cambiarDominio(dominioFin);
				}
				for (int c = 0; c < f.listaMetodos.size(); c++) {
					MetodoUML met=(MetodoUML)f.listaMetodos.elementAt(c);
					if(met.dominioRetorno().equals(dominioIni))
						met.cambiarDominioRetorno(dominioFin);
					for (int c2 = 0; c2 < met.NumeroParametros(); c2++) {
						ParametroUML par=(ParametroUML)met.VerParametro(c2);
						if(par.dominio().equals(dominioIni))
							par.cambiarDominio(dominioFin);
					}
				}
			}
			GUIPaneles.PUML.repaint();
		}
	}
	
	/**
	 * This restores the icon's default size and, if it grew, pushes overlapping connected figures
	 * away by half the growth on each axis. For example, width going from 80 to 120 gives difA=40,
	 * so an overlapping neighbour on the left moves 20 to the left. When the size shrinks or stays
	 * the same, no neighbour moves. In the UML panel only the size is reset.
	 */
	public void TamagnoDefecto(){ // Elimina el tamagno deseado por el usuario para el icono y lo establece al que tenga por defecto
		int ancho1=ancho;
		int alto1=alto;
		ancho=icono().ancho;
		alto=icono().alto;

		int difA=ancho-ancho1;
		int difH=alto-alto1;
		
		// The count is taken once, before any neighbour moves, and the same enumeration order is
		// used in both loops below.
		int numeroConectores=numeroDeConectores();
		
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			if(difA>0){
				for (int i = 0; i < numeroConectores; i++) {
					Figura f;
					Conector conec=(Conector)VerConector(i);
					
					// The neighbour is whichever end of the connector is not this figure.
					if(conec.origen==identificador)
						f=(Figura)VerFiguraId(conec.destino);
					else
						f=(Figura)VerFiguraId(conec.origen);
					
					if(f.x<x) {
						if(f.Solapamiento(this))
							f.x-=difA/2;
					}else
						if(f.Solapamiento(this)) f.x+=difA/2;
				}
			}
			if(difH>0){
				for (int i = 0; i < numeroConectores; i++) {
					Figura f;
					Conector conec=(Conector)VerConector(i);
					
					if(conec.origen==identificador)
						f=(Figura)VerFiguraId(conec.destino);
					else
						f=(Figura)VerFiguraId(conec.origen);
						
					if(f.y<y) {
						if(f.Solapamiento(this))
							f.y-=difH/2;
					}else
						if(f.Solapamiento(this))
							f.y+=difH/2;
				}
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			if(difA>0){
				for (int i = 0; i < numeroConectores; i++) {
					Figura f;
					ConectorEstrella conec=(ConectorEstrella)VerConector(i);
					
					if(conec.origen()==identificadorEstrella)
						f=(Figura)VerFiguraId(conec.destino());
					else
						f=(Figura)VerFiguraId(conec.origen());
					
					if(f.x<x) {
						if(f.Solapamiento(this))
							f.x-=difA/2;
					}else
						if(f.Solapamiento(this)) f.x+=difA/2;
				}
			}
			if(difH>0){
				for (int i = 0; i < numeroConectores; i++) {
					Figura f;
					ConectorEstrella conec=(ConectorEstrella)VerConector(i);
					
					if(conec.origen()==identificadorEstrella)
						f=(Figura)VerFiguraId(conec.destino());
					else
						f=(Figura)VerFiguraId(conec.origen());
						
					if(f.y<y) {
						if(f.Solapamiento(this))
							f.y-=difH/2;
					}else
						if(f.Solapamiento(this))
							f.y+=difH/2;
				}
			}
		}
	}
	
	/**
	 * This is an axis-aligned box test in which touching edges count as overlapping. For example,
	 * boxes spanning x 0 to 10 and 10 to 20 overlap, because neither 10<10 test succeeds.
	 */
	public boolean Solapamiento(Figura f){ // Comprueba si dos figuras estan solapadas
		int ox1=x-ancho/2;
		int oy1=y-alto/2;
		int dx1=x+ancho/2;
		int dy1=y+alto/2;
		
		int ox2=f.x-f.ancho/2;
		int oy2=f.y-f.alto/2;
		int dx2=f.x+f.ancho/2;
		int dy2=f.y+f.alto/2;
		
		if(dy2<oy1 || dy1<oy2) return false;
		if(dx2<ox1 || dx1<ox2) return false;

		return true;
	}
	
	/**
	 * Only plain ATRIBUTO figures at the destino end are counted, and multivalued attributes are
	 * excluded.
	 */
	public int numeroDeAtributos(){ // Devuelve el numero de atributos de la figura
		Figura atr;
		int num=0;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			atr=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
			
			if(atr.tipo==ATRIBUTO)
				num++;
		}
		return num;
	}
	
	/**
	 * This is meant for an aggregation: dependencia is the wrapped relationship, and the box
	 * covers that relationship plus the entities at the origen end of its connectors. While
	 * computing, ancho and alto hold the right and bottom edges. They are then turned into a size,
	 * the centre is derived, and 20 is added. For example, a relationship at (200,100) of size
	 * 40x20 and an entity at (100,100) of size 60x30 give the box x 70 to 220 and y 85 to 115, so
	 * the result is centre (145,100) and size 170x50.
	 */
	public void AsignarTamagno(){ // Redimensiona la figura para que ajuste a su entidad
		Figura e1=(Figura)VerFiguraId(dependencia);
		Figura atr;
		
				
		x=e1.x-e1.ancho/2;
		y=e1.y-e1.alto/2;
		ancho=e1.x+e1.ancho/2;
		alto=e1.y+e1.alto/2;
		
		// Participating entities are added only in the ER panel. In other panels the box is just
		// the relationship's own rectangle plus the padding.
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			for (int i = 0; i < e1.numeroDeConectores(); i++) {// Recorre conectores
				atr=(Figura)VerFiguraId(((Conector)e1.VerConector(i)).origen);
				if(atr.tipo==ENTIDAD_FUERTE || atr.tipo==ENTIDAD_DEBIL){
					if((atr.x-atr.ancho/2)<x)
						x=atr.x-atr.ancho/2;
					if((atr.y-atr.alto/2)<y)
						y=atr.y-atr.alto/2;
					if((atr.x+atr.ancho/2)>ancho)
						ancho=atr.x+atr.ancho/2;
					if((atr.y+atr.alto/2)>alto)
						alto=atr.y+atr.alto/2;
				}
			}
		}
		
				
		ancho-=x;
		alto-=y;
		x+=ancho/2;
		y+=alto/2;
		ancho+=20;
		alto+=20;
	}
	
	// Metodos para la lista de Figuras -------------------------------------------------------
	
	public static void AgnadeFigura(int tip, int x, int y, String nombre){ // Añadir con nombre
		// The boolean result of the add is dropped, so a name clash (already shown in a dialog by
		// NombreRepetido) leaves the new figure out silently.
		AgnadeFigura(new Figura(tip,x,y,nombre));
	}
	
	public static void AgnadeFigura(int tip, int x, int y){ // Añadir sin nombre
		AgnadeFigura(new Figura(tip,x,y));
	}
	
	/**
	 * This is the single entry point that reserves an identifier by putting the figure into the
	 * active list. It returns false, without adding, when the name clashes or when the selected
	 * panel has no figure list here, for example the table panel.
	 */
	public static boolean AgnadeFigura(Figura f){ // Aqui es donde se agregan las figuras
		if(f.NombreRepetido(f.nombre)){
			return false;
		}
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			figurasER.add(f);
			return true;
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			figurasEstrella.add(f);
			return true;
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			figurasUML.add(f);
			return true;
		} 
		return false;
				
	}
	
	/**
	 * This deletes figure id from the active editor after first removing its connectors. In ER,
	 * the cascade preference also deletes connected attributes and, recursively, connected
	 * relationships. Deleting a relationship also deletes the aggregations wrapping it and their
	 * connectors, and deleting the figure clears its Dependencia entries. In star, deleting a
	 * table first unlinks its key restrictions through EliminarDependenciasClaves.
	 */
	public static void BorraFiguraId(int id){ // Borrar figura por identificador
		Figura f,f2,f3;
		Conector con;
		int i=-1, t;
		
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			t=Conector.numeroDeConectores();
			
			
			// Walking from the end means that removing connector t only shifts entries that have
			// already been visited.
			while(t>0){ // Recorre los conectores desde el final
				t--;
				con=(Conector)Conector.VerConector(t);
				
				if(con.origen!=id && con.destino!=id) // Si el conector no coincide con el identificador
					continue;
				
				if(VPrincipal.Preferencias.eliminarRelacionados){ // Si las preferencias activan la eliminación en cascada
					if(con.origen==id){
						f3=(Figura)VerFiguraId(con.origen);
						f2=(Figura)VerFiguraId(con.destino);
					}else{
						f3=(Figura)VerFiguraId(con.destino);
						f2=(Figura)VerFiguraId(con.origen);
					}
					
					// The attribute's connector is removed first, then every ER figure with that
					// identifier, scanning backwards so removals do not skip entries.
					if(f2.tipo==ATRIBUTO || f2.tipo==ATRIBUTO_MULTIVALUADO){ // Si la otra figura del conector es atributo o multivaluado
						Conector.BorraConector(t); // Lo borra
						int j=figurasER.size(); // Borra los atributos
						while(j>0){
							j--;
							f=(Figura)Figura.VerFigura(j);
							if(f.identificador==f2.identificador)
								figurasER.removeElementAt(j);
						}
					}else if(f2.tipo==RELACION_FUERTE || f2.tipo==RELACION_DEBIL){ // Borra recursivamente la relación asociada
						// The recursive call removes the relationship and its own connectors,
						// possibly several at lower indices, so t is reloaded from the new count
						// and the scan starts again from the end. Connectors that no longer touch
						// id are passed over by the continue above.
						BorraFiguraId(f2.identificador);
						t=Conector.numeroDeConectores();
					}else{
						Conector.BorraConector(t);
					}
				}else{// Sin eliminación en cascada solo se borra el conector
					Conector.BorraConector(t);
				}
			}
	
			// This lookup happens after all connectors are gone but before the figure itself is
			// removed, so its kind can still be read.
			f3=(Figura)Figura.VerFiguraId(id);
			if(f3.tipoFigura()==Figura.RELACION_FUERTE || f3.tipoFigura()==Figura.RELACION_DEBIL){
				i=figurasER.size(); // Elimina las agregaciones de la relación y sus conectores
				while(i>0){
					i--;
					f=(Figura)Figura.VerFigura(i);
					// For an aggregation, dependencia holds the identifier of the relationship it
					// wraps, which is how the wrapping aggregations are found.
					if(f.tipoFigura()==Figura.AGREGACION && f.dependencia==id){
						int c=Conector.numeroDeConectores();
						while (c>0) {
							c--;
							con=(Conector)Conector.VerConector(c);
							if(con.origen==f.identificador || con.destino==f.identificador)
								Conector.BorraConector(c);
						}
						figurasER.removeElementAt(i);	
					}
				}	
			}
			i=figurasER.size(); // Cuando ya no quedan conectores, elimina las figuras
			while(i>0){
				i--;
				f=(Figura)Figura.VerFigura(i);
				if(f.identificador==id){
					Dependencia.borraDependencias(id);
					figurasER.removeElementAt(i);					
				}
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			t=ConectorEstrella.numeroDeConectores();
			
			
			// After each removal the index is reset to -1 and the bound shrinks, so the scan
			// starts over from the first connector and never reads a shifted index.
			while(i<t-1){ // Recorre los conectores
				i++;
				ConectorEstrella con2=(ConectorEstrella)ConectorEstrella.VerConector(i);
				
				if(con2.origen() ==id || con2.destino()==id){ // Si el conector coincide con el identificador
					ConectorEstrella.BorraConector(i);
					i=-1;
					t--;
				}
			}
			
			
			i=figurasEstrella.size(); // Cuando ya no quedan conectores, elimina las figuras
			while(i>0){
				i--;
				f=(Figura)Figura.VerFigura(i);
				if(f.identificadorEstrella==id){
					EliminarDependenciasClaves(f);
					figurasEstrella.removeElementAt(i);					
				}
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			t=ConectorUML.numeroDeConectores();
			
			
			while(i<t-1){ // Recorre los conectores
				i++;
				ConectorUML con2=(ConectorUML)ConectorUML.VerConector(i);
				
				if(con2.origen() ==id || con2.destino()==id){ // Si el conector coincide con el identificador
					ConectorUML.BorraConector(i);
					i=-1;
					t--;
				}
			}
			
			
			i=figurasUML.size(); // Cuando ya no quedan conectores, elimina las figuras
			while(i>0){
				i--;
				f=(Figura)Figura.VerFigura(i);
				if(f.identificadorUML==id){
					figurasUML.removeElementAt(i);					
				}
			}
		}
	}
	
	/**
	 * For any other panel, including IndiceTabla, it returns -1.
	 */
	public static int numeroDeFiguras(){ // Devuelve el número de figuras en el diagrama
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
			return figurasER.size();
		else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
			return figurasEstrella.size();
		else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			return figurasUML.size();
		return -1;
	}
	
	/**
	 * For each key of star table f that has restrictions, it removes the mirror restriction held
	 * by the referenced table's key. If f's key is type 0, the referenced key is also turned back
	 * into a data column. Finally it clears the key's own restrictions.
	 */
	public static void EliminarDependenciasClaves(Figura f){
		for (int c = 0; c < f.listaClaves.size(); c++) {
			Clave clave=(Clave)f.listaClaves.elementAt(c);
			if(clave.restriccionesSize()!=0){
				for (int i = 0; i < clave.restriccionesSize(); i++) {
					Restriccion r=(Restriccion)clave.restriccionAt(i);
					Figura f2 = (Figura)VerFiguraId(r.id());
					Clave clave2 = f2.VerClaveNombre(r.nombre());
						clave2.eliminarRestriccion(f, clave);
						if(clave.tipo()==0)
							f2.convertirClaveADato(clave2);
				}
				clave.eliminarTodasLasRestriciones();
			}
		}
	}
	
	/**
	 * p is a position in the active list, not an identifier. The table panel reads the ER list.
	 */
	public static Object VerFigura(int p){ // Devuelve la figura de la posicion indicada
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo|| GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla)
			return figurasER.elementAt(p);
		else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			return figurasEstrella.elementAt(p);
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			return figurasUML.elementAt(p);
		}
		return null;
	}
	
	/**
	 * This searches from the end of the active list and compares identificador(), which yields the
	 * identifier field for the active panel. It returns null when nothing matches.
	 */
	public static Object VerFiguraId(int p){ // Devuelve la figura con el identificador indicado
		int i = 0;
		Figura f;
		
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo|| GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla){
			i=figurasER.size();
			while(i>0){
				i--;
				f=(Figura)VerFigura(i);
				if(f.identificador()==p)
					return figurasER.elementAt(i);
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			i=figurasEstrella.size();
			while(i>0){
				i--;
				f=(Figura)VerFigura(i);
				if(f.identificador()==p)
					return figurasEstrella.elementAt(i);
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			i=figurasUML.size();
			while(i>0){
				i--;
				f=(Figura)VerFigura(i);
				if(f.identificador()==p)
					return figurasUML.elementAt(i);
			}
		}
		return null;
	}
	
	/**
	 * The boolean chooses the list whatever panel is active: the ER list is matched on
	 * identificador and the UML list on identificadorUML.
	 */
	public static Object VerFiguraId(int p, boolean er){ // Devuelve la figura con el identificador indicado en el diagrama E-R o UML
		int i = 0;
		
		if(er){
			i=figurasER.size();
			while(i>0){
				i--;
				if(((Figura)figurasER.elementAt(i)).identificador==p)
					return figurasER.elementAt(i);
			}
		}else{
			i=figurasUML.size();
			while(i>0){
				i--;
				if(((Figura)figurasUML.elementAt(i)).identificadorUML==p)
					return figurasUML.elementAt(i);
			}
		}
		return null;
	}
	
	/**
	 * This searches from the end, so if several figures share the name (ER attributes and
	 * generalizations may), the last one added is returned. The table panel gets null.
	 */
	public static Object VerFiguraNom(String name){ // Devuelve la figura con el nombre indicado
		int i = 0;
		Figura f;
		
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			i=figurasER.size();
			while(i>0){
				i--;
				f=(Figura)VerFigura(i);
				if(f.nombre.equals(name))
					return figurasER.elementAt(i);
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			i=figurasEstrella.size();
			while(i>0){
				i--;
				f=(Figura)VerFigura(i);
				if(f.nombre.equals(name))
					return figurasEstrella.elementAt(i);
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			i=figurasUML.size();
			while(i>0){
				i--;
				f=(Figura)VerFigura(i);
				if(f.nombre.equals(name))
					return figurasUML.elementAt(i);
			}
		}
		
		return null;
	}
	
	/**
	 * This is the name lookup with the list chosen by the flag instead of by the selected panel.
	 */
	public static Object VerFiguraNom(String name, boolean er){ // Devuelve la figura con el nombre indicado en el diagrama E-R o UML
		int i = 0;
		Figura f;
		
		if(er){
			i=figurasER.size();
			while(i>0){
				i--;
				f=(Figura)figurasER.elementAt(i);
				if(f.nombre.equals(name))
					return figurasER.elementAt(i);
			}
		}else{
			i=figurasUML.size();
			while(i>0){
				i--;
				f=(Figura)figurasUML.elementAt(i);
				if(f.nombre.equals(name))
					return figurasUML.elementAt(i);
			}
		}
		
		return null;
	}

	
	/**
	 * This replaces only the active editor's figure list and snapshots, so other editors are
	 * untouched. In ER it also resets restrictions and both Dependencia vectors. Connector lists
	 * are not cleared here.
	 */
	public static void BorrarTodos(){
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			figurasER=new Vector();
			figurasAntER=null;
			figurasPosER=null;
			restricciones=new Vector();
			Dependencia.dependenciasER=new Vector();
			Dependencia.dependenciasMER=new Vector();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			figurasEstrella=new Vector();
			figurasAntEstrella=null;
			figurasPosEstrella=null;
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			figurasUML=new Vector();
			figurasAntUML=null;
			figurasPosUML=null;
		}
	}
	
	/**
	 * A name clashes when another figure in the active list has it. In ER, generalizations and
	 * attributes are ignored as the other figure, so attribute names may repeat. The figure's own
	 * identifier is excluded, so renaming a figure to its current name passes. A clash shows an
	 * error dialog before returning true.
	 */
	public boolean NombreRepetido(String nom){
		Figura f;
		
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			for (int i = 0; i < figurasER.size(); i++) {
				f=(Figura)figurasER.elementAt(i);
				if((f.tipo!=GENERALIZACION && f.tipo!=ATRIBUTO)&&nom.equals(f.nombre) && identificador!=f.identificador){
					JOptionPane.showMessageDialog(null, "Ya existe otra figura con el mismo nombre", "Error", JOptionPane.OK_OPTION);
					return true;
				}
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			for (int i = 0; i < figurasEstrella.size(); i++) {
				f=(Figura)figurasEstrella.elementAt(i);
				if(nom.equals(f.nombre) && identificadorEstrella!=f.identificadorEstrella){
					JOptionPane.showMessageDialog(null, "Ya existe otra figura con el mismo nombre", "Error", JOptionPane.OK_OPTION);
					return true;
				}
			}
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			for (int i = 0; i < figurasUML.size(); i++) {
				f=(Figura)figurasUML.elementAt(i);
				if(nom.equals(f.nombre) && identificadorUML!=f.identificadorUML){
					JOptionPane.showMessageDialog(null, "Ya existe otra figura con el mismo nombre", "Error", JOptionPane.OK_OPTION);
					return true;
				}
			}
		}
		return false;
	}
	
/**
 * This is the silent ER-only variant with the same matching rule. The converters call it to decide
 * whether to reuse an existing relationship.
 */
public boolean NombreRepetidoER(String nom){
	Figura f;
	
	
			for (int i = 0; i < figurasER.size(); i++) {
				f=(Figura)figurasER.elementAt(i);
				if((f.tipo!=GENERALIZACION && f.tipo!=ATRIBUTO) && nom.equals(f.nombre) && identificador!=f.identificador){
					return true;
				}
			
		}
		return false;
	}
	
	//métodos para las restricciones
	public static int NumeroDeRestricciones(){
		return restricciones.size();
	}
	
	public static void AgnadirRestriccion(String texto){
		// Restrictions keep insertion order, and VerRestriccion and BorrarRestriccion take
		// positions in that order.
		restricciones.add(texto);
	}
	
	public static Object VerRestriccion(int p){
		return restricciones.elementAt(p);
	}
	
	public static void BorrarRestriccion(int p){
		restricciones.removeElementAt(p);
	}
	
	//Métodos para los atributos, métodos, etc. UML
	
	// #1 Atributos
	
	public Object verAtributoUML(int p){
		return listaAtributos.elementAt(p);
	}
	
	public boolean estaEnAtributos(String nombre){
		AtributoUML atributo;
		
		// Matching is by exact nombre() equality.
		for(int i=0; i<listaAtributos.size(); i++){
			atributo=(AtributoUML)listaAtributos.elementAt(i);
			if(atributo.nombre().equals(nombre))
				return true;
		}
		return false;
	}
	
	public int numeroAtributos(){
		return listaAtributos.size();
	}
	
	public Object clonarAtributos(){
		// Vector.clone copies the list but not the AtributoUML objects, so an editor can work on
		// the copy and then hand it back through actualizarAtributos.
		return listaAtributos.clone();
	}
	
	public void actualizarAtributos(Vector v){
		// The passed Vector itself becomes the figure's list, so later changes the caller makes to
		// it are seen by the figure.
		listaAtributos=v;
	}
	
	public void agregarAtributo(AtributoUML a){
		listaAtributos.add(a);
	}
	
	// #2 Metodos
	
	public Object verMetodoUML(int p){
		return listaMetodos.elementAt(p);
	}
	
	public boolean estaEnMetodos(String nombre){
		MetodoUML metodo;
		
		for(int i=0; i<listaMetodos.size(); i++){
			metodo=(MetodoUML)listaMetodos.elementAt(i);
			if(metodo.nombre().equals(nombre))
				return true;
		}
		return false;
	}
	
	public int numeroMetodos(){
		return listaMetodos.size();
	}
	
	public Object clonarMetodos(){
		// This is the same shallow copy as clonarAtributos, for methods.
		return listaMetodos.clone();
	}
	
	public void actualizarMetodos(Vector v){
		listaMetodos=v;
	}
	
	public void agregarMetodo(MetodoUML m){
		listaMetodos.add(m);
	}
	
	//Metodos misceláneos
	
	public static Rectangulo Suma(Rectangulo r1, Rectangulo r2){
		// This returns the smallest rectangle covering both, built on a copy of r1 so neither
		// argument changes.
		Rectangulo r=new Rectangulo(r1);
		
		if(r2.ox<r1.ox)
			r.ox=r2.ox;
		if(r2.oy<r1.oy)
			r.oy=r2.oy;
		if(r2.dx>r1.dx)
			r.dx=r2.dx;
		if(r2.dy>r1.dy)
			r.dy=r2.dy;
		
		return r;
	}
	
	/**
	 * s is an icon index. Figures whose kind uses that icon are reset to the default size, then
	 * RecargarIconoBoton repeats the same per-kind reset for every index except 0. On that second
	 * pass TamagnoDefecto finds no size difference, so neighbours are not pushed twice. Indices 4
	 * to 7 reset weak relationships, 10 to 14 reset generalizations, and 15 or anything above 17
	 * resets nothing.
	 */
	public static void RecargarIconos(int s){
		switch (s) {
		case 0:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==ENTIDAD_FUERTE)
					f.TamagnoDefecto();
			}
			break;
		case 1:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.ENTIDAD_DEBIL)
					f.TamagnoDefecto();
			}
			break;
		case 2:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.RELACION_FUERTE)
					f.TamagnoDefecto();
			}
			break;
		case 3:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.RELACION_DEBIL)
					f.TamagnoDefecto();
			}
			break;
		case 4:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.RELACION_DEBIL)
					f.TamagnoDefecto();
			}
			break;
			case 5:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.RELACION_DEBIL)
						f.TamagnoDefecto();
				}
				break;
			case 6:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.RELACION_DEBIL)
						f.TamagnoDefecto();
				}
				break;
			case 7:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.RELACION_DEBIL)
						f.TamagnoDefecto();
				}
				break;
			case 8:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.ATRIBUTO)
						f.TamagnoDefecto();
				}
				break;
		case 9:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.ATRIBUTO_MULTIVALUADO)
					f.TamagnoDefecto();
			}
			break;
		case 10:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 11:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 12:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 13:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 14:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 16:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.TABLA_HECHOS)
					f.TamagnoDefecto();
			}
			break;
		case 17:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.TABLA_DIMENSIONES)
					f.TamagnoDefecto();
			}
			break;
		default:
			break;
		}
		RecargarIconoBoton(s);
	}
	
	/**
	 * This resets every figure in the active list to its icon's default size. Each call may push
	 * neighbours that have already been visited.
	 */
	public static void RecargarIconos(){
		for (int i = 0; i < numeroDeFiguras(); i++) {
			Figura f2;
			f2=(Figura)VerFigura(i);
			f2.TamagnoDefecto();
		}
	}
	
	/**
	 * This runs the same per-kind reset as RecargarIconos(int) except for index 0. It repeats the
	 * same index-to-kind groups.
	 */
	public static void RecargarIconoBoton(int s){
		switch (s) {
		case 1:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.ENTIDAD_DEBIL)
					f.TamagnoDefecto();
			}
			break;
		case 2:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.RELACION_FUERTE)
					f.TamagnoDefecto();
			}
			break;
		case 3:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.RELACION_DEBIL)
					f.TamagnoDefecto();
			}
			break;
		case 4:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.RELACION_DEBIL)
					f.TamagnoDefecto();
			}
			break;
			case 5:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.RELACION_DEBIL)
						f.TamagnoDefecto();
				}
				break;
			case 6:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.RELACION_DEBIL)
						f.TamagnoDefecto();
				}
				break;
			case 7:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.RELACION_DEBIL)
						f.TamagnoDefecto();
				}
				break;
			case 8:
				for (int i = 0; i < numeroDeFiguras(); i++) {
					Figura f;
					f=(Figura)VerFigura(i);
					if(f.tipo==Figura.ATRIBUTO)
						f.TamagnoDefecto();
				}
				break;
		case 9:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.ATRIBUTO_MULTIVALUADO)
					f.TamagnoDefecto();
			}
			break;
		case 10:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 11:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 12:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 13:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 14:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.GENERALIZACION)
					f.TamagnoDefecto();
			}
			break;
		case 16:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.TABLA_HECHOS)
					f.TamagnoDefecto();
			}
			break;
		case 17:
			for (int i = 0; i < numeroDeFiguras(); i++) {
				Figura f;
				f=(Figura)VerFigura(i);
				if(f.tipo==Figura.TABLA_DIMENSIONES)
					f.TamagnoDefecto();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Call this before a change to make it undoable. It snapshots the active list, clears redo,
	 * and for ER and star also snapshots the connectors. The UML branch takes no connector
	 * snapshot.
	 */
	public static void Clonar(){ // Método para que el usuario pueda deshacer cambios
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			Figura.figurasAntER=(Vector)figurasER.clone();
			
			Figura.figurasPosER=null;
			
			Conector.Clonar();
			VPrincipal.habilitarDeshacerRepetir();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			figurasAntEstrella=(Vector)figurasEstrella.clone();
			
			figurasPosEstrella=null;
			
			ConectorEstrella.Clonar();
			VPrincipal.habilitarDeshacerRepetir();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			Figura.figurasAntUML=(Vector)figurasUML.clone();
			
			Figura.figurasPosUML=null;
			
			VPrincipal.habilitarDeshacerRepetir();
		}
	}
	
	/**
	 * This moves the current list to the redo slot, restores the snapshot and clears it, so only
	 * one step can be undone. It needs Clonar to have run since the last undo, because
	 * figurasAntER and the others must not be null here.
	 */
	public static void Deshacer(){ // Método para deshacer cambios
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			Conector.Deshacer();
			
			Figura.figurasPosER=(Vector)figurasER.clone();
			
			Figura.figurasER=(Vector)figurasAntER.clone();
			
			Figura.figurasAntER=null;
			
			VPrincipal.habilitarDeshacerRepetir();
			GUIPaneles.PDiagrama.repaint();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			ConectorEstrella.Deshacer();
			
			figurasPosEstrella=(Vector)figurasEstrella.clone();
			
			figurasEstrella=(Vector)figurasAntEstrella.clone();
			
			figurasAntEstrella=null;
			
			VPrincipal.habilitarDeshacerRepetir();
			GUIPaneles.PEstrella.repaint();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			
			Figura.figurasPosUML=(Vector)figurasUML.clone();
			
			Figura.figurasUML=(Vector)figurasAntUML.clone();
			
			Figura.figurasAntUML=null;
			
			VPrincipal.habilitarDeshacerRepetir();
			GUIPaneles.PUML.repaint();
		}
	}
	
	/**
	 * This mirrors Deshacer: the current list becomes the undo snapshot and the redo list becomes
	 * current. It needs a prior Deshacer, with no Clonar in between, so that the redo slot is set.
	 */
	public static void Repetir(){ // Método para repetir cambios
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo){
			Conector.Repetir();
			
			Figura.figurasAntER=(Vector)figurasER.clone();
			
			Figura.figurasER=(Vector)figurasPosER.clone();
			
			Figura.figurasPosER=null;
			
			VPrincipal.habilitarDeshacerRepetir();
			GUIPaneles.PDiagrama.repaint();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella){
			ConectorEstrella.Repetir();
			
			figurasAntEstrella=(Vector)figurasEstrella.clone();
			
			figurasEstrella=(Vector)figurasPosEstrella.clone();
			
			figurasPosEstrella=null;
			
			VPrincipal.habilitarDeshacerRepetir();
			GUIPaneles.PEstrella.repaint();
		}else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML){
			
			Figura.figurasAntUML=(Vector)figurasUML.clone();
			
			Figura.figurasUML=(Vector)figurasPosUML.clone();
			
			Figura.figurasPosUML=null;
			
			VPrincipal.habilitarDeshacerRepetir();
			GUIPaneles.PUML.repaint();
		}
	}
	
	// -----------------------------------------------------------------------------------------
	
	public static void Dependencias(){ // Calcula dependencias de todas las clave del M-E-R
		// For every ER figure, it adds a dependency from its key attributes to its non-key
		// attributes, then one per candidate group from that group to all the others. For example,
		// an entity with key 3, non-key attributes 4 and 5, and candidate group [4] adds
		// {3}->{4,5} and {4}->{3,5}. A dependency with an empty side is skipped. Connectors come
		// from the active panel.
		Figura f, f2;
		Vector claves, noClaves;
		
		for (int i = 0; i < figurasER.size(); i++) {
			f=(Figura)figurasER.elementAt(i);
			
			claves=new Vector();
			noClaves=new Vector();

			for (int c = 0; c < f.numeroDeConectores(); c++) {
				f2=(Figura)VerFiguraId(((Conector)f.VerConector(c)).destino);
				if(f2.tipo==ATRIBUTO || f2.tipo==ATRIBUTO_MULTIVALUADO){
					if(f2.esClave)
						claves.add(f2.identificador);
					else
						noClaves.add(f2.identificador);
				}
			}
			if(!claves.isEmpty() && !noClaves.isEmpty())
				Dependencia.AgnadeDependenciaER(new Dependencia(claves,noClaves));
			
			for (int c = 0; c < f.candidatas.size(); c++) {
				claves=new Vector();
				noClaves=new Vector();
				
				Vector v=(Vector)f.candidatas.elementAt(c);
				
				for (int i2 = 0; i2 < f.numeroDeConectores(); i2++) {
					f2=(Figura)VerFiguraId(((Conector)f.VerConector(i2)).destino);
					if(f2.tipo==ATRIBUTO || f2.tipo==ATRIBUTO_MULTIVALUADO){
						if(Existe(f2.identificador,v))
							claves.add(f2.identificador);
						else
							noClaves.add(f2.identificador);
					}
				}
				if(!claves.isEmpty() && !noClaves.isEmpty())
					Dependencia.AgnadeDependenciaER(new Dependencia(claves,noClaves));
			}
		}
	}
	
	/**
	 * The elements of v must be Integer. Finding the value gives true, and an empty vector gives
	 * false.
	 */
	public static boolean Existe(int ident, Vector v){
		for (int i = 0; i < v.size(); i++) {
			if(((Integer)v.elementAt(i)).intValue()==ident)
				return true;
		}
		return false;
	}
	
	/**
	 * For each entity at the origen end of relationship r's connectors, it updates that entity's
	 * dependencies with r's identifier.
	 */
	public static void AgnadeDependencia(Figura r){
		Figura f;
		
		for (int i = 0; i < r.numeroDeConectores(); i++) {
			f=(Figura)VerFiguraId(((Conector)r.VerConector(i)).origen);
			if(f.tipo==ENTIDAD_FUERTE || f.tipo==ENTIDAD_DEBIL)
				f.AgnadeDependencia(r.identificador);
		}
	}
	
	/**
	 * Figures at the destino end are sorted into two pairs of sides. A key attribute joins claves1
	 * and noClaves1. A non-key attribute joins claves2 and noClaves2. The figure ident joins both
	 * "1" or both "2" sides according to esClave. For example, key 3, non-key 4 and relationship 9
	 * give claves1={3}, noClaves2={4,9}, noClaves1={3,9} and claves2={4}, so {3}->{4,9} is added
	 * and {3,9}->{4} is removed.
	 */
	public void AgnadeDependencia(int ident){
		Figura f;
		Vector claves1=new Vector();
		Vector noClaves1=new Vector();
		Vector noClaves2=new Vector();
		Vector claves2=new Vector();
		
			for (int i = 0; i < numeroDeConectores(); i++) {
				f=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
					if(f.identificador==ident){
						if(f.esClave){
							claves1.add(f.identificador);
							claves2.add(f.identificador);
						}else{
							noClaves2.add(f.identificador);
							noClaves1.add(f.identificador);
						}
					}else if(f.tipo==ATRIBUTO || f.tipo==ATRIBUTO_MULTIVALUADO){
						if(f.esClave){
							claves1.add(f.identificador);
							noClaves1.add(f.identificador);
						}else{
							noClaves2.add(f.identificador);
							claves2.add(f.identificador);
						}
					}
			}
			if(!claves1.isEmpty() && !noClaves2.isEmpty())
				Dependencia.AgnadeDependenciaER(new Dependencia(claves1,noClaves2));
			
			if(!noClaves1.isEmpty() && !claves2.isEmpty())
				Dependencia.BorraDependenciaER(new Dependencia(noClaves1,claves2));
	}
	
	/**
	 * Attributes listed in v form the left side and the remaining attributes the right side. The
	 * dependency is added only when both sides are non-empty.
	 */
	public void AgnadeDependencia(Vector v){
		Vector claves=new Vector();
		Vector noClaves=new Vector();
		Figura f;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			f=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
			
				if(f.tipo==ATRIBUTO || f.tipo==ATRIBUTO_MULTIVALUADO){
					if(Existe(f.identificador,v))
						claves.add(f.identificador);
					else
						noClaves.add(f.identificador);
				}
		}
		
		if(!claves.isEmpty() && !noClaves.isEmpty())
			Dependencia.AgnadeDependenciaER(new Dependencia(claves,noClaves));
	}
	
	/**
	 * This is the exact inverse of AgnadeDependencia(Vector). It builds the same two sides and
	 * removes that dependency.
	 */
	public void BorraDependencia(Vector v){
		Vector claves=new Vector();
		Vector noClaves=new Vector();
		Figura f;
		
		for (int i = 0; i < numeroDeConectores(); i++) {
			f=(Figura)VerFiguraId(((Conector)VerConector(i)).destino);
			
				if(f.tipo==ATRIBUTO || f.tipo==ATRIBUTO_MULTIVALUADO){
					if(Existe(f.identificador,v))
						claves.add(f.identificador);
					else
						noClaves.add(f.identificador);
				}
		}
		
		if(!claves.isEmpty() && !noClaves.isEmpty())
			Dependencia.BorraDependenciaER(new Dependencia(claves,noClaves));
	}
	
	public void AnyadirDato(String nom, String dom, boolean noNulo, boolean unico){
		// The column is appended without a name check. Callers use ExisteDato or
		// existeNombreEnTablaEstrella for that.
		listaDatos.add(new Dato(nom, dom, noNulo, unico,false));
	}
	
	public void AnyadirDD(String nom, String dom, boolean noNulo, boolean unico, boolean esPrimaria){
		listaDD.add(new DimensionDegenerada(nom, dom, noNulo, unico,esPrimaria));
	}
	
	/**
	 * This keeps the key list ordered as type 0, then type 2, then type 1. Adding type 0 pulls out
	 * every type-1 and type-2 key, appends the new key, then re-appends the type-2 keys followed
	 * by the type-1 keys. For example, [P0, A1, PA2] plus a new type 0 becomes [P0, new, PA2, A1].
	 * Adding type 2 pulls out only the type-1 keys. Keys of other types stay where they are.
	 */
	public void AnyadirClave(Clave c){
		if(c.tipo()==0){
			Vector ajenas=new Vector();
			Vector primariasAjenas=new Vector();
			Clave clave;
			int p=0;
			while(p<listaClaves.size()){
				clave=(Clave)listaClaves.elementAt(p);
				if(clave.tipo()==1){
					ajenas.add(clave);
					listaClaves.removeElementAt(p);
				}else if(clave.tipo()==2){
					primariasAjenas.add(clave);
					listaClaves.removeElementAt(p);
				}else p++;
			}
			listaClaves.add(c);
			for (int i = 0; i < primariasAjenas.size(); i++) {
				listaClaves.add(primariasAjenas.elementAt(i));
			}
			for (int i = 0; i < ajenas.size(); i++) {
				listaClaves.add(ajenas.elementAt(i));
			}
		}else if(c.tipo()==2){
			Vector ajenas=new Vector();
			Clave clave;
			int p=0;
			while(p<listaClaves.size()){
				clave=(Clave)listaClaves.elementAt(p);
				if(clave.tipo()==1){
					ajenas.add(clave);
					listaClaves.removeElementAt(p);
				}else
					p++;
			}
			listaClaves.add(c);
			for (int i = 0; i < ajenas.size(); i++) {
				listaClaves.add(ajenas.elementAt(i));
			}
		}else
			listaClaves.add(c);
	}
	
	public void AnyadirClave(String nom, int t, String dom){
		AnyadirClave(new Clave(nom,t, dom));
	}
	
	public Object VerClave(int p){
		return listaClaves.elementAt(p);
	}
	
	public Object VerDato(int p){
		return listaDatos.elementAt(p);
	}
	
	public Object VerDD(int p){
		return listaDD.elementAt(p);
	}
	
	/**
	 * The key is matched by name. If it has restrictions, each referenced table's key drops the
	 * mirror restriction, and when a type-0 key is removed, that key becomes a data column. Then
	 * this key is removed.
	 */
	public void eliminarClave(Clave c){
		if(c.tipo()==0)
			hayClavePrimaria=false;
		Clave clave;
		
		for (int i = 0; i < listaClaves.size(); i++) {
			clave=(Clave)listaClaves.elementAt(i);
			if(clave.nombre().equals(c.nombre())){
				if(c.restriccionesSize()==0)
					listaClaves.removeElementAt(i);
				else{
					for (int r = 0; r < c.restriccionesSize(); r++) {
						Restriccion re=(Restriccion)c.restriccionAt(r);
						Figura f2=(Figura)VerFiguraId(re.id());
						Clave clave2=f2.VerClaveNombre(re.nombre());
						clave2.eliminarRestriccion(this, c);
						if(c.tipo()==0)
							f2.convertirClaveADato(clave2);
					}
					c.eliminarTodasLasRestriciones();
					listaClaves.removeElementAt(i);
				}
			}
		}
		
	}
	
	/**
	 * This removes by name rather than by reference, so a different Dato object with the same name
	 * also matches.
	 */
	public void eliminarDato(Dato d){
		Dato dato;
		
		for (int i = 0; i < listaDatos.size(); i++) {
			dato=(Dato)listaDatos.elementAt(i);
			if(d.nombre().equals(dato.nombre()))
				listaDatos.removeElementAt(i);
		}
	}
	
	public void eliminarDD(DimensionDegenerada d){
		DimensionDegenerada dato;
		
		for (int i = 0; i < listaDD.size(); i++) {
			dato=(DimensionDegenerada)listaDD.elementAt(i);
			if(d.nombre().equals(dato.nombre()))
				listaDD.removeElementAt(i);
		}
	}
	
	public void eliminarAtributo(AtributoUML a){
		AtributoUML atributo;
		
		for (int i = 0; i < listaAtributos.size(); i++) {
			atributo=(AtributoUML)listaAtributos.elementAt(i);
			if(atributo.nombre().equals(a.nombre()))
				listaAtributos.removeElementAt(i);
		}
	}
	
	public void eliminarMetodo(MetodoUML m){
		MetodoUML metodo;
		
		for (int i = 0; i < listaMetodos.size(); i++) {
			metodo=(MetodoUML)listaMetodos.elementAt(i);
			if(metodo.nombre().equals(m.nombre()))
				listaMetodos.removeElementAt(i);
		}
	}
	
	public boolean ExisteClave(String c){
		for (int i = 0; i < listaClaves.size(); i++) {
			if(((Clave)listaClaves.elementAt(i)).nombre().equals(c))
				return true;
		}
		return false;
	}
	
	public boolean existeAtributo(String c){
		for (int i = 0; i < listaAtributos.size(); i++) {
			if(((AtributoUML)listaAtributos.elementAt(i)).nombre().equals(c))
				return true;
		}
		return false;
	}
	
	public boolean existeMetodo(String c){
		for (int i = 0; i < listaMetodos.size(); i++) {
			if(((MetodoUML)listaMetodos.elementAt(i)).nombre().equals(c))
				return true;
		}
		return false;
	}
	
	public boolean ExisteDD(String c){
		for (int i = 0; i < listaDD.size(); i++) {
			if(((DimensionDegenerada)listaDD.elementAt(i)).nombre().equals(c))
				return true;
		}
		return false;
					
	}
	
	public boolean ExisteDato(String c){
		for (int i = 0; i < listaDatos.size(); i++) {
			if(((Dato)listaDatos.elementAt(i)).nombre().equals(c))
				return true;
		}
		return false;
	}
	
	/**
	 * This is the name check across all star-table column lists: degenerate dimensions, data, keys
	 * and plain elements. listaElementos may be null, so it is checked first.
	 */
	public boolean existeNombreEnTablaEstrella(String c){
		int i = 0;
		
		for (i = 0; i < listaDD.size(); i++) {
			if(((DimensionDegenerada)listaDD.elementAt(i)).nombre().equals(c))
				return true;
		}
			
		for (i = 0; i < listaDatos.size(); i++) {
			if(((Dato)listaDatos.elementAt(i)).nombre().equals(c))
				return true;
		}
		
		for (i = 0; i < listaClaves.size(); i++) {
			if(((Clave)listaClaves.elementAt(i)).nombre().equals(c))
				return true;
		}
		if(listaElementos!=null){
			for (i = 0; i < listaElementos.size(); i++) {
				if(((String)listaElementos.elementAt(i)).equals(c))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * This returns null when no key has that name.
	 */
	public Clave VerClaveNombre(String c){
		Clave cl;
		for (int i = 0; i < listaClaves.size(); i++) {
			cl=(Clave)listaClaves.elementAt(i);
			if(cl.nombre().equals(c))
				return cl;
		}
		return null;
	}
	
	public int NumeroClaves(){
		return listaClaves.size();
	}
	
	public int NumeroDatos(){
		return listaDatos.size();
	}
	
	public int NumeroDD(){
		return listaDD.size();
	}
	
	public Object ClonarClaves(){
		return listaClaves.clone();
	}
	
	public Object ClonarDatos(){
		return listaDatos.clone();
	}
	
	public Object ClonarDD(){
		return listaDD.clone();
	}
	
	public void ActualizarClaves(Vector c){
		listaClaves=c;
	}
	
	public void ActualizarDatos(Vector c){
		listaDatos=c;
	}
	
	public void ActualizarDD(Vector c){
		listaDD=c;
	}
	
	/**
	 * This returns -1 when no key has that name, otherwise the position in the ordering that
	 * AnyadirClave keeps.
	 */
	public int VerIndiceClave(String nom){
		for (int i = 0; i < listaClaves.size(); i++) {
			if(((Clave)listaClaves.elementAt(i)).nombre().equals(nom))
				return i;
		}
		return -1;
	}
	
	/**
	 * This demotes a key to a data column marked not-null and unique. Restrictions are unlinked
	 * first. When the key is type 0, each referenced table's key is demoted as well, through a
	 * recursive call on that table.
	 */
	public void convertirClaveADato(Clave c){
		Clave clave;
		if(c.tipo()==0)
			hayClavePrimaria=false;
		for (int i = 0; i < listaClaves.size(); i++) {
			clave=(Clave)listaClaves.elementAt(i);
			if(c.nombre().equals(clave.nombre())){
				if(c.restriccionesSize()!=0){
					for (int a = 0; a < c.restriccionesSize(); a++) {
						Restriccion r=(Restriccion)c.restriccionAt(a);
						Figura f2=(Figura)VerFiguraId(r.id());
						Clave clave2=f2.VerClaveNombre(r.nombre());
						clave2.eliminarRestriccion(this, c);
						if(c.tipo()==0)
							f2.convertirClaveADato(clave2);
					}
					c.eliminarTodasLasRestriciones();
				}
				listaClaves.removeElementAt(i);
				AnyadirDato(c.nombre(), c.dominio(), true, true);
			}
		}
		
	}
	
	/**
	 * This is like convertirClaveADato, but the column becomes a degenerate dimension whose
	 * primary flag is copied from hayClavePrimaria.
	 */
	public void convertirClaveADD(Clave c){
		Clave clave;
		
		for (int i = 0; i < listaClaves.size(); i++) {
			clave=(Clave)listaClaves.elementAt(i);
			if(c.nombre().equals(clave.nombre())){
				if(c.restriccionesSize()!=0){
					for (int a = 0; a < c.restriccionesSize(); a++) {
						Restriccion r=(Restriccion)c.restriccionAt(a);
						Figura f2=(Figura)VerFiguraId(r.id());
						Clave clave2=f2.VerClaveNombre(r.nombre());
						clave2.eliminarRestriccion(this, c);
						if(c.tipo()==0)
							f2.convertirClaveADato(clave2);
					}
					c.eliminarTodasLasRestriciones();
				}
				listaClaves.removeElementAt(i);
				AnyadirDD(c.nombre(), c.dominio(), true, true, hayClavePrimaria);
			}
		}
		
	}
	
	public void convertirDDADato(DimensionDegenerada d){
		DimensionDegenerada dd;
		for (int i = 0; i < listaDD.size(); i++) {
			dd=(DimensionDegenerada)listaDD.elementAt(i);
			if(d.nombre().equals(dd.nombre())){
				listaDD.removeElementAt(i);
				// The not-null and unique flags move across unchanged.
				AnyadirDato(d.nombre(), d.dominio(), d.esNoNulo(), d.esUnico());
			}
		}
	}
	
	public void convertirDatoADD(Dato d){
		Dato dato;
		for (int i = 0; i < listaDatos.size(); i++) {
			dato=(Dato)listaDatos.elementAt(i);
			if(d.nombre().equals(dato.nombre())){
				listaDatos.removeElementAt(i);
				// The Dato's own esClavePrimaria value is passed on as the new dimension's primary
				// flag.
				AnyadirDD(d.nombre(), d.dominio(), d.esNoNulo(), d.esUnico(),d.esClavePrimaria());
			}
		}
	}
	
	
	/**
	 * This promotes a column to a type-0 key, so AnyadirClave places it ahead of foreign keys.
	 * Only name and domain carry over, and the Clave constructor takes no not-null or unique
	 * flags.
	 */
	public void convertirDatoAPrimaria(Dato d){
		hayClavePrimaria=true;
		Dato dato;
		for (int i = 0; i < listaDatos.size(); i++) {
			dato=(Dato)listaDatos.elementAt(i);
			if(d.nombre().equals(dato.nombre())){
				listaDatos.removeElementAt(i);
				AnyadirClave(d.nombre(), 0, d.dominio());
			}
		}
	}
	
	
	public void convertirDDAPrimaria(DimensionDegenerada d){
		hayClavePrimaria=true;
		DimensionDegenerada dd;
		for (int i = 0; i < listaDD.size(); i++) {
			dd=(DimensionDegenerada)listaDD.elementAt(i);
			if(d.nombre().equals(dd.nombre())){
				listaDD.removeElementAt(i);
				AnyadirClave(d.nombre(), 0, d.dominio());
			}
		}
	}
	
	/**
	 * A new type-1 key is handed to VCrearCorrespondenciaFigura, and its restrictions are read as
	 * soon as that constructor returns. If none were attached, an error is reported and the column
	 * stays a data column. Otherwise the column is replaced by the key and the star panel is
	 * marked changed.
	 */
	public void convertirDatoAAjena(Dato d){
		Dato dato;
		for (int i = 0; i < listaDatos.size(); i++) {
			dato=(Dato)listaDatos.elementAt(i);
			if(d.nombre().equals(dato.nombre())){
				Clave clave=new Clave(d.nombre(), 1, d.dominio());
				new VCrearCorrespondenciaFigura(null, this, clave);
				if(clave.restriccionesSize()==0)
						Error.error("Debe asociar a la clave ajena una clave primaria  en otra tabla");
				else{
					listaDatos.removeElementAt(i);
					AnyadirClave(clave);
					GUIPaneles.PEstrella.repaint();
					PanelDeEstrella.cambios=true;
				}
			}
		}
	}
	
	/**
	 * This is the same flow as convertirDatoAAjena, starting from a degenerate dimension.
	 */
	public void convertirDDAAjena(DimensionDegenerada d){
		DimensionDegenerada dato;
		for (int i = 0; i < listaDD.size(); i++) {
			dato=(DimensionDegenerada)listaDD.elementAt(i);
			if(d.nombre().equals(dato.nombre())){
				Clave clave=new Clave(d.nombre(), 1, d.dominio());
				new VCrearCorrespondenciaFigura(null, this, clave);
				if(clave.restriccionesSize()==0)
						Error.error("Debe asociar a la clave ajena una clave primaria  en otra tabla");
				else{
					listaDD.removeElementAt(i);
					AnyadirClave(clave);
					GUIPaneles.PEstrella.repaint();
					PanelDeEstrella.cambios=true;
				}
			}
		}
	}
	
	/**
	 * This is the same flow as convertirDatoAAjena, but the new key is type 2, which AnyadirClave
	 * keeps between primary and foreign keys.
	 */
	public void convertirDatoAPriAj(Dato d){
		Dato dato;
		for (int i = 0; i < listaDatos.size(); i++) {
			dato=(Dato)listaDatos.elementAt(i);
			if(d.nombre().equals(dato.nombre())){
				Clave clave=new Clave(d.nombre(), 2, d.dominio());
				new VCrearCorrespondenciaFigura(null, this, clave);
				if(clave.restriccionesSize()==0)
						Error.error("Debe asociar a la clave ajena una clave primaria  en otra tabla");
				else{
					listaDatos.removeElementAt(i);
					AnyadirClave(clave);
					GUIPaneles.PEstrella.repaint();
					PanelDeEstrella.cambios=true;
				}
			}
		}
	}
	
	/**
	 * This is the type-2 flow starting from a degenerate dimension.
	 */
	public void convertirDDAPriAj(DimensionDegenerada d){
		DimensionDegenerada dato;
		for (int i = 0; i < listaDD.size(); i++) {
			dato=(DimensionDegenerada)listaDD.elementAt(i);
			if(d.nombre().equals(dato.nombre())){
				Clave clave=new Clave(d.nombre(), 2, d.dominio());
				new VCrearCorrespondenciaFigura(null, this, clave);
				if(clave.restriccionesSize()==0)
						Error.error("Debe asociar a la clave ajena una clave primaria  en otra tabla");
				else{
					listaDD.removeElementAt(i);
					AnyadirClave(clave);
					GUIPaneles.PEstrella.repaint();
					PanelDeEstrella.cambios=true;
				}
			}
		}
	}
	
	// Métodos para obtener y asignar valores a los atributos restringidos---------------------------
	
	public int identificador(){
		// The table panel reuses the ER identifier. Any unrecognised panel gives -1.
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo|| GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla)
			return identificador;
		else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
			return identificadorEstrella;
		else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			return identificadorUML;
		return -1;
	}
		
	public String nombre(){
		return nombre;
	}
	
	public int tipoFigura(){
		return tipo;
	}
	
	/**
	 * Renames cl in the restrictions that other star tables hold towards figura1. figura1 itself
	 * is skipped by comparing each table's id with figura1's id.
	 */
	public static void CambiarNombreClaveRestricciones(Figura figura1, Clave cl, String nuevo){
		Figura f2;
		Clave clave2;
		
		for (int i = 0; i < figurasEstrella.size(); i++) {
			// Both comparisons call figura1.identificador(), which returns identificadorEstrella
			// only while the star panel is the selected one.
			if(figura1.identificador()!=((Figura)Figura.figurasEstrella.elementAt(i)).identificadorEstrella){
				f2=((Figura)(Figura.figurasEstrella.elementAt(i)));
				for (int c = 0; c < f2.listaClaves.size(); c++) {
					clave2=(Clave)f2.listaClaves.elementAt(c);
					for (int c2 = 0; c2 < clave2.restriccionesSize(); c2++) {
						Restriccion r2=(Restriccion)clave2.restriccionAt(c2);
						if(r2.id()==figura1.identificador() && r2.nombre().equals(cl.nombre())){
							r2.cambiarNombre(nuevo);
						}
					}
				}
			}
		}
	}
	
	/**
	 * There are two passes over the ER list. The first turns entities into UML classes with their
	 * attributes, and aggregations into zero-size classes. The second turns relationships into
	 * associations or n-ary nodes, and generalizations into generalization connectors.
	 * AgnadeFigura and the unflagged VerFiguraNom and VerFiguraId calls resolve against the
	 * selected panel, while ER data is read through the flagged and ER-specific helpers.
	 */
	public static void convertirERAUML(){
		Figura f, f2, f3;
		int esMapeada;
		int idMapeado;
		Vector mapeo=new Vector();
		
		Dominio.copiarDominiosAUML();
		
		for (int i = 0; i < figurasER.size(); i++) {
			PanelDeUML.cambios(true);
			
			f=(Figura)figurasER.elementAt(i);
			if(f.tipo==Figura.ENTIDAD_FUERTE || f.tipo==Figura.ENTIDAD_DEBIL){
				
				// Passing false makes the constructor take a free identificadorUML from the UML
				// list.
				f3=new Figura(Figura.CLASE,f.x,f.y, f.nombre,false);
				AgnadeFigura(f3);
				
				for (int c = 0; c < Conector.numeroDeConectores(); c++) {
					Conector conector=(Conector)Conector.VerConector(c);
					if(conector.origen==f.identificador){
						f2=(Figura)VerFiguraId(conector.destino, true);
						if(f2.tipo==Figura.ATRIBUTO){
							// Attribute marker: 1 for a key, 2 for an alternative key attribute, 0
							// otherwise. A derived attribute's name gets a leading "/", which
							// convertirAtributosUMLaER strips back off.
							int clave=0;
							
							if(f2.esClave)
								clave=1;
							else if(f2.esAlternativa())
								clave=2;
							
							String derivado = "";
							
							if(f2.derivado) {
								derivado = "/";								
							}
							
							derivado = derivado + f2.nombre;
							
							AtributoUML a=new AtributoUML(derivado, 0, clave, f2.dominio);
							f3.agregarAtributo(a);
						}else if(f2.tipo==Figura.ATRIBUTO_MULTIVALUADO){
							String derivado = "";
							
							if(f2.derivado) {
								derivado = "/";								
							}
							
							derivado = derivado + f2.nombre;
							
							AtributoUML a=new AtributoUML(derivado, 0, 0, f2.dominio,true);
							f3.agregarAtributo(a);						
						}
					}
				}
			}else if(f.tipo==Figura.AGREGACION){
				// mapeo stores pairs: the even positions hold the wrapped relationship's ER id and
				// the odd positions the new class's UML id. The association pass reads them two at
				// a time.
				mapeo.add(f.dependencia);
				
				f3=new Figura(Figura.CLASE,f.x,f.y, f.nombre,false);
				f3.alto=0;
				f3.ancho=0;
				AgnadeFigura(f3);
				
				mapeo.add(f3.identificadorUML);
			}
		}
		
		for (int i = 0; i < figurasER.size(); i++) {
			f=(Figura)figurasER.elementAt(i);
			esMapeada=0;
			idMapeado=-1;
			
			if(f.tipo==Figura.RELACION_FUERTE ||f.tipo==Figura.RELACION_DEBIL){
				
				int relacion=numeroEntidadesRel(f);
				int relacionDoble=numeroEntidadesRelDoble(f);
				int agregacion=numeroAgregaciones(f);
						
				// Only relationships with exactly two participants become plain associations.
				// Participants are counted as connectors ending at the relationship, plus entities
				// and aggregations at the far end of connectors leaving it.
				if(relacion+relacionDoble+agregacion==2){
					for (int c = 0; c < mapeo.size(); c+=2) {
						if(((Integer)mapeo.elementAt(c)).intValue()==f.identificador){
							esMapeada=1;
							idMapeado=((Integer)mapeo.elementAt(c+1)).intValue();
						}
					}
					


					for (int c = 0; c < Conector.numeroDeConectores(); c++) {
						Conector conector=(Conector)Conector.VerConector(c);
						if(conector.destino==f.identificador){
							f2=(Figura)VerFiguraId(conector.origen, true);
							if(f2.tipo==Figura.ENTIDAD_FUERTE || f2.tipo==Figura.ENTIDAD_DEBIL){ 
								String nombre=f.nombre;
								String mMin=conector.cardinalidadMinima();
								String mMax=conector.cardinalidadMaxima();
								
								// A relationship wrapped by an aggregation links each entity to
								// the aggregation's class with cardinality 1..1 on the entity
								// side, and the connector name joins the relationship and entity
								// names.
								if(esMapeada!=0){
									nombre+=f2.nombre;
									mMin="1";
									mMax="1";
								}
								
								ConectorUML nuevoCon;
								int posX=f.x;
								int posY=f.y;
								
								int idUMLFuente=((Figura)(Figura.VerFiguraNom(f2.nombre))).identificadorUML;
								
								if(esMapeada!=0){
									int idMapeadoUML=((Figura)(Figura.VerFiguraId(idMapeado))).identificador();
									
									String mMin2=conector.cardinalidadMinima();
									String mMax2=conector.cardinalidadMaxima();
									Vector puntos=new Vector();
									if(conector.numeroDePuntos()!=0){
										puntos=(Vector)conector.puntosIntermedios();
									}
									nuevoCon=new ConectorUML(idUMLFuente, idMapeadoUML, puntos, mMin, mMax, mMin2, mMax2, nombre, posX, posY);
									
									ConectorUML.AgnadeConector(nuevoCon);
									nuevoCon.puntoMedioConector();
								}else{
									Vector puntos2, puntos3, totalPuntos;
									for (int ind = 0; ind < Conector.numeroDeConectores(); ind++) {
										totalPuntos=new Vector();
										puntos3=new Vector();
										Conector con=(Conector)Conector.VerConector(ind);
										// This pairs the current entity's connector with another
										// connector on the same relationship: connectors entering
										// it when relacionDoble is 0, leaving it when
										// relacionDoble is 1. The points are joined through the
										// relationship's position with unirVector.
										if(con.identificador()!=conector.identificador() && (con.destino==f.identificador && relacionDoble==0 || con.origen==f.identificador && relacionDoble==1)){
											
											//Recuperamos las entidades
											if(relacionDoble==0){
												f3=(Figura)VerFiguraId(con.origen, true);
												puntos3=(Vector)con.puntosIntermedios();
											}else{
												f3=(Figura)VerFiguraId(con.destino, true);
												puntos2=(Vector)con.puntosIntermedios();
												puntos3=voltearPuntos((Vector)con.puntosIntermedios());
											}
											
											int id=((Figura)(Figura.VerFiguraNom(f3.nombre))).identificadorUML;
											String mMin3=con.cardinalidadMinima();
											String mMax3=con.cardinalidadMaxima();
											
											totalPuntos=unirVector((Vector)conector.puntosIntermedios(),puntos3, posX, posY);
											
											// A weak relationship between a strong and a weak
											// entity becomes a qualified association. Its
											// qualifier id points at the strong entity's class and
											// its qualifier text is "#" plus the weak entity's
											// name.
											if(f3.tipo==Figura.ENTIDAD_DEBIL && f2.tipo==Figura.ENTIDAD_FUERTE && f.tipo==Figura.RELACION_DEBIL){
												nuevoCon=new ConectorUML(id, idUMLFuente, totalPuntos, mMin, mMax, mMin3, mMax3, nombre, posX, posY, idUMLFuente, "#"+f3.nombre);//Se crea la relación entre la entidad débil que participa

												ConectorUML.AgnadeConector(nuevoCon);
											}else if(f3.tipo==Figura.ENTIDAD_FUERTE && f2.tipo==Figura.ENTIDAD_DEBIL && f.tipo==Figura.RELACION_DEBIL){
												nuevoCon=new ConectorUML(idUMLFuente,id,totalPuntos, mMin, mMax, mMin3, mMax3, nombre, posX, posY, id, "#"+f2.nombre);//Se crea la relación entre la entidad débil que participa

												ConectorUML.AgnadeConector(nuevoCon);
											}else
												ConectorUML.AgnadeConector(idUMLFuente,id,totalPuntos, mMin, mMax, mMin3, mMax3, nombre, posX, posY);
										}
									}
								}
							}
						}else if(conector.origen==f.identificador){
							f2=(Figura)VerFiguraId(conector.destino, true);
							if(f2.tipo==Figura.ATRIBUTO){
								int clave=0;
								// A relationship's own attribute becomes a zero-size class named
								// "relationship/attribute". convertirUMLAER splits that name at
								// the first "/" to recover the relationship.
								Figura claseAtr=new Figura(Figura.CLASE,f2.x, f2.y, f.nombre+"/"+f2.nombre,false);
								claseAtr.alto=0;
								claseAtr.ancho=0;
								AgnadeFigura(claseAtr);
								AtributoUML a=new AtributoUML(f2.nombre, 0, clave, f2.dominio);
								claseAtr.agregarAtributo(a);
								
								ConectorUML.AgnadeConector(new ConectorUML(claseAtr.identificadorUML, (Vector)conector.puntosIntermedios(), f.x, f.y));
							}
						}
					}
				}else if(relacion>2){
					Figura naria=new Figura(Figura.N_ARIA,f.x, f.y, f.nombre,false);
					AgnadeFigura(naria);
					for (int c = 0; c < Conector.numeroDeConectores(); c++) {
						Conector conector=(Conector)Conector.VerConector(c);
						if(conector.destino==f.identificador){
							f2=(Figura)VerFiguraId(conector.origen, true);
							int id1=((Figura)(Figura.VerFiguraNom(f2.nombre))).identificadorUML;
							int id2=naria.identificadorUML;
							Vector puntos=(Vector)conector.puntosIntermedios();
							String nombre=f.nombre+f2.nombre;
							String mMin=conector.cardinalidadMinima();
							String mMax=conector.cardinalidadMaxima();
							String mMin2="1";
							String mMax2="1";
							int posX=f.x;
							int posY=f.y;
							
							ConectorUML nuevoCon=new ConectorUML(id1, id2, puntos, mMin2, mMax2, mMin, mMax, nombre, posX, posY);
							nuevoCon.puntoMedioConector();
							
							ConectorUML.AgnadeConector(nuevoCon);
						}
					}
				}
			}else if(f.tipo==Figura.GENERALIZACION){
				Figura f4 = null;
				String dis = "";
				// The constraint text must stay identical to the strings compared in
				// convertirUMLAER, spelling included, or the round trip loses the generalization's
				// clase.
				if(f.clase%2 == 1) {
					dis = "{complete, ";
				} else {
					dis = "{incomplete, ";
				}
				
				if(f.clase<=1) {
					dis += "overlapping}";
				} else {
					dis += "disjont}";
				}
				int superTipo=-1;
				
				for (int c = 0; c < f.numeroDeConectoresER(); c++) { // Recorre conectores de la entidad
					f3=(Figura)VerFiguraId(((Conector)f.VerConectorER(c)).origen, true);
					// The last figure on the supertype side wins if there are several. With none,
					// no generalization connector is created.
					if(f.EsSupertipo(f3.x, f3.y)){ // Si el conector es supertipo
						f4 =f3;
						superTipo=((Figura)(Figura.VerFiguraNom(f3.nombre))).identificadorUML;
					}
				}
				if(superTipo!=-1){
					for (int c = 0; c < f.numeroDeConectoresER(); c++) { // Recorre conectores de la entidad
						Conector con=(Conector)f.VerConectorER(c);
						f3=(Figura)VerFiguraId(con.origen, true);
						if(f.EsSubtipo(f3.x, f3.y)){
							int subTipo=((Figura)(Figura.VerFiguraNom(f3.nombre))).identificadorUML;
							Punto punto1= new Punto(f.x,f.y);
							ConectorUML.AgnadeConector(new ConectorUML(subTipo,superTipo, (Vector)con.puntosIntermedios(), punto1, dis));
						}
					}
				}
			}
		}
		
		GUIPaneles.PUML.repaint();
		
	}
	
	
	/**
	 * For each UML class there are three cases. A dashed connector marks a relationship's
	 * attribute class, whose first attribute becomes an ER attribute of the relationship named
	 * before the "/". A qualified connector turns the class into a weak entity linked through a
	 * weak relationship. Otherwise the class becomes a strong entity with its attributes and one
	 * relationship or generalization per connector. AgnadeFigura and the unflagged lookups resolve
	 * against the selected panel.
	 */
	public static void convertirUMLAER(){
		Figura f, f2, f3, f4;
		ConectorUML conector;
		Vector puntos1, puntos2, puntos3, puntos5;
		
		Dominio.copiarDominiosAER();
		
		for (int i = 0; i < figurasUML.size(); i++) {
			PanelDeDibujo.cambios(true);
			
			f=(Figura)figurasUML.elementAt(i);
			if(f.tipo==Figura.CLASE){
				int cualificador=0;
				int discontinuo=0;
				for (int c = 0; c < f.numeroDeConectoresUML(); c++) {
					conector=(ConectorUML)f.VerConectorUML(c);
					
					if(conector.esDiscontinuo()){
						discontinuo=1;
						
						AtributoUML at = (AtributoUML)f.verAtributoUML(0);
						
						f2=new Figura(Figura.ATRIBUTO, f.x, f.y, at.nombre());
						f2.dominio=at.dominio();
						AgnadeFigura(f2);
						
						String nom = f.nombre;
						
						// The relationship name is the class name up to the first "/". An existing
						// relationship with that name is reused instead of added.
						f3=new Figura(Figura.RELACION_FUERTE, conector.posRelX(), conector.posRelY(), nom.substring(0,nom.indexOf("/")));
						if(!f3.NombreRepetidoER(f3.nombre))
							AgnadeFigura(f3);
						else
							f3=(Figura)VerFiguraNom(f3.nombre);
						
						puntos2=conector.puntosIntermedios();
						
						Conector.AgnadeConector(f3.identificador, f2.identificador, puntos2, "", "", "", false);
					}else if(conector.idCualificador()!=-1 && conector.idCualificador()!=f.identificadorUML){
						cualificador=1;
						f2=new Figura(Figura.ENTIDAD_DEBIL, f.x, f.y, f.nombre());
						if(!f2.NombreRepetidoER(f2.nombre)){
							AgnadeFigura(f2);
							//Pasar los atributos de la clase a la entidad
							convertirAtributosUMLaER(f2, f);
						}else
							f2=(Figura)VerFiguraNom(f2.nombre);
						
						f3=new Figura(Figura.RELACION_DEBIL, conector.posRelX(), conector.posRelY(), conector.relacion());
						if(!f3.NombreRepetidoER(f3.nombre))
							AgnadeFigura(f3);
						else{
							// A relationship found by name that was created strong is switched to
							// weak, because this end is qualified.
							f3=(Figura)VerFiguraNom(f3.nombre);
							if(f3.tipo==Figura.RELACION_FUERTE)
								f3.tipo=Figura.RELACION_DEBIL;
						}
						
						// The connector's points are split at the relationship's position. The
						// half on the far side is reversed so the ER connector runs from the
						// entity toward the relationship.
						if(conector.origen()==conector.idCualificador()){
							puntos1=separarVector2(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
							
							puntos3=voltearPuntos(puntos1);
							
							Conector.AgnadeConector(f2.identificador, f3.identificador, puntos3, conector.cardMinOrigen(), conector.cardMaxOrigen(), "", false);
							
						}else if(conector.destino()==conector.idCualificador()){
							puntos1=separarVector1(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
							
							Conector.AgnadeConector(f2.identificador, f3.identificador, puntos1, conector.cardMinDestino(), conector.cardMaxDestino(), "", false);
						}
						
					}
				}
				if(discontinuo==0 && cualificador==0){
					f2=new Figura(Figura.ENTIDAD_FUERTE, f.x, f.y, f.nombre());
					AgnadeFigura(f2);
					//Pasar los atributos de la clase a la entidad
					convertirAtributosUMLaER(f2, f);
					
					for (int c = 0; c < f.numeroDeConectoresUML(); c++) {
						conector=(ConectorUML)f.VerConectorUML(c);
						
						if(conector.origen()==f.identificadorUML)
							f3=(Figura)VerFiguraId(conector.destino(), false);
						else
							f3=(Figura)VerFiguraId(conector.origen(), false);
						
						String nombre=conector.relacion();
						int x=conector.posRelX();
						int y=conector.posRelY();
						
						int naria=0;
						
						// For an n-ary node, the association name ends with this entity's name,
						// which is cut off to recover the relationship name, and the node's
						// position is used instead.
						if(f3!=null && f3.tipo==Figura.N_ARIA){// solo hay en n-aria
							nombre=nombre.substring(0, nombre.indexOf(f2.nombre));
							x=f3.x;
							y=f3.y;
							naria=1;
						}
						
						if(conector.esGeneralizacion()){
							f4=new Figura(Figura.GENERALIZACION,conector.posRestX(),conector.posRestY());
							
							// Generalizations are matched by exact position, so all subtype
							// connectors sharing one rest point attach to a single ER
							// generalization.
							if(!hayGeneralizacion(f4)){
								AgnadeFigura(f4);
								
								String restriccion = conector.restriccion();
								
								if(restriccion.equals("{complete, disjont}")) f4.clase=3;
								else if(restriccion.equals("{complete, overlapping}")) f4.clase=1;
								else if(restriccion.equals("{incomplete, overlapping}")) f4.clase=0;
								else if(restriccion.equals("{incomplete, disjont}")) f4.clase=2;
							}else{
								f4=generalizacionEn(f4);
							}
							
						}else{
							f4=new Figura(Figura.RELACION_FUERTE, x, y, nombre);
							// The first class of an association creates the relationship, and the
							// second finds it by name and links to it. A new name with a qualifier
							// set becomes a weak relationship instead.
							if(f4.NombreRepetidoER(f4.nombre)==false && conector.idCualificador()==-1){
								AgnadeFigura(f4);
							}else if(f4.NombreRepetidoER(f4.nombre)==true){
								f4=(Figura)VerFiguraNom(f4.nombre);
							}else{
								f4=new Figura(Figura.RELACION_DEBIL, x, y, nombre);
								AgnadeFigura(f4);
							}
						}
					
						if(conector.origen()==f.identificadorUML){
							String mMin=conector.cardMinOrigen();
							String mMax=conector.cardMaxOrigen();
							
							// For n-ary nodes the cardinality comes from the node's end of the
							// connector instead of the class's end.
							if(naria!=0){
								mMin=conector.cardMinDestino();
								mMax=conector.cardMaxDestino();
							}
							
							puntos1=separarVector1(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
							
							Conector.AgnadeConector(f2.identificador, f4.identificador, puntos1, mMin, mMax, "", false);
							
							// A reflexive association, where both ends are this class, gets a
							// second ER connector built from the other half of the points and the
							// other end's cardinalities.
							if(f3!=null && f3.identificadorUML==f.identificadorUML){
								mMin=conector.cardMinDestino();
								mMax=conector.cardMaxDestino();
								
								puntos3=separarVector2(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
								
								puntos5=voltearPuntos(puntos3);
								
								Conector.AgnadeConector(f2.identificador, f4.identificador, puntos5, mMin, mMax, "", false);
							}
						}else{
							String mMin=conector.cardMinDestino();
							String mMax=conector.cardMaxDestino();
							
							if(naria!=0){
								mMin=conector.cardMinOrigen();
								mMax=conector.cardMaxOrigen();
							}
							
							puntos5=separarVector2(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
							
							puntos5=voltearPuntos(puntos5);
							
							Conector.AgnadeConector(f2.identificador, f4.identificador, puntos5, mMin, mMax, "", false);
							
							if(f3!=null && f3.identificadorUML==f.identificadorUML){
								String mMin2=conector.cardMinOrigen();
								String mMax2=conector.cardMaxOrigen();
								
								puntos3=separarVector1(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
								
								Conector.AgnadeConector(f2.identificador, f4.identificador, puntos3, mMin2, mMax2, "", false);
							}
						}
					}
				}
				// The weak entity created above now gets its ordinary, unqualified associations as
				// strong relationships.
				if(cualificador!=0){
					f2=(Figura)VerFiguraNom(f.nombre);
					
					for (int c = 0; c < f.numeroDeConectoresUML(); c++) {
						conector=(ConectorUML)f.VerConectorUML(c);
						if(conector.origen()==f.identificadorUML)
							f3=(Figura)VerFiguraId(conector.destino(), false);
						else
							f3=(Figura)VerFiguraId(conector.origen(), false);
						
						String nombre=conector.relacion();
						int x=conector.posRelX();
						int y=conector.posRelY();
						
						if(f3.tipo==Figura.N_ARIA){// solo hay en n-aria
							nombre=nombre.substring(0, nombre.indexOf(f2.nombre));
							x=f3.x;
							y=f3.y;
						}

						if(conector.idCualificador()==-1){
							f3=new Figura(Figura.RELACION_FUERTE, x, y, nombre);
							if(!f3.NombreRepetidoER(f3.nombre))
								AgnadeFigura(f3);
							else
								f3=(Figura)VerFiguraNom(f3.nombre);
						
							if(conector.origen()==f.identificadorUML){
								puntos1=separarVector1(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
								
								Conector.AgnadeConector(f2.identificador, f3.identificador, puntos1, conector.cardMinOrigen(), conector.cardMaxOrigen(), "", false);
								
							}else{
								puntos5=separarVector2(conector.puntosIntermedios(),conector.posRelX(),conector.posRelY());
								
								puntos5=voltearPuntos(puntos5);
								
								Conector.AgnadeConector(f2.identificador, f3.identificador, puntos5, conector.cardMinDestino(), conector.cardMaxDestino(), "", false);								
							}
						}
					}
				}
			}
		}
		GUIPaneles.PDiagrama.repaint();
	}
	
	/**
	 * This lays out class f2's attributes as ER attributes in a row above entity f, starting at y
	 * = f.y-(alto+15) and x = f.x-(ancho/2+15*(n-1)), with each next x advanced by the attribute's
	 * width plus 10. For example, an entity at (300,200) of size 100x50 with 3 attributes starts
	 * the row at (220,135). A leading "/" marks the attribute as derived and is stripped from the
	 * name.
	 */
	public static void convertirAtributosUMLaER(Figura f, Figura f2){
		Figura atributo;
		AtributoUML a;
		int x=f.x;
		int y=f.y-(f.alto+15);
		int tam=f2.numeroAtributos();
		x-=(f.ancho/2+15*(tam-1));
		String nombre;
		Vector puntos1=new Vector();
		
		for (int a2 = 0; a2 < tam; a2++) {
			a=(AtributoUML)f2.verAtributoUML(a2);

			int clave=0;
			
			nombre = a.nombre();
			boolean derivado = false;
			
			if(nombre.charAt(0) == '/') {
				derivado = true;
				nombre = nombre.substring(1);
			}
			
			if(a.multivaluado()){
				atributo=new Figura(Figura.ATRIBUTO_MULTIVALUADO, x, y, nombre);
			}else{
				atributo=new Figura(Figura.ATRIBUTO, x, y, nombre);
			}
			atributo.derivado=derivado;
			atributo.dominio=a.dominio();
			x+=atributo.ancho+10;
			AgnadeFigura(atributo);
			Conector.AgnadeConector(f.identificador, atributo.identificador, puntos1, "", "", "", false);
			
			// Only key marker 1 becomes esClave. Marker 2 (alternative) and 0 leave the attribute
			// as non-key.
			switch (a.clave()) {
			case 1:
				atributo.esClave = true;
				break;	
			}
		}
	}
	
	/**
	 * Función que une los puntos que recorre un conector de cada relación
	 */
	public static Vector unirVector(Vector v1, Vector v2, int px, int py){
		// The result is v1 reversed, then the point (px,py), then v2 reversed. For example,
		// v1=[a,b] and v2=[c] give [b,a,P,c]. The inputs are not modified, but the same Punto
		// objects are placed in the new vector.
		Vector v=new Vector();
		
		//Los puntos del primero
		if(v1.size()!=0){
			for (int i = v1.size()-1; i >= 0; i--) {
				v.add((Punto)v1.elementAt(i));
			}
		}
		
		//Los puntos comunes
		v.add(new Punto(px, py));
		
		//Los puntos del segundo
		if(v2.size()!=0){
			for (int i = v2.size()-1; i >= 0; i--) {
				v.add((Punto)v2.elementAt(i));
			}
		}
		
		return v;
	}
	
	/**
	 * This keeps the points before the first one equal to (px,py) and excludes that point. For
	 * example, [a,P,b] gives [a], and a list without P is returned whole.
	 */
	public static Vector separarVector1(Vector v, int px, int py){
		Vector vector=new Vector();
		
		Punto p;
		
		int dejarDeGuardar=0;
		
		for (int i = 0; i < v.size(); i++) {
			p=(Punto)v.elementAt(i);// voy cogiendo los puntos
			if(p.x()!=px || p.y()!=py){// guarda los puntos anteriores al punto de la relacion
				if(dejarDeGuardar==0){
					vector.add(p);
				}
			}else
				if(p.x()==px && p.y()==py)
					dejarDeGuardar=1;
		}
		
		return vector;
	}
	
	/**
	 * This keeps the points after the first one equal to (px,py). For example, [a,P,b] gives [b],
	 * and a list without P gives an empty vector. Later copies of P are skipped.
	 */
	public static Vector separarVector2(Vector v, int px, int py){
		Vector vector=new Vector();
		
		Punto p;
		
		int dejarDeGuardar=0;
		
		for (int i = 0; i < v.size(); i++) {
			p=(Punto)v.elementAt(i);// voy cogiendo los puntos
			if(p.x()!=px || p.y()!=py){// guarda los puntos posteriores al punto de la relacion
				if(dejarDeGuardar!=0){
					vector.add(p);
				}
			}else
				if(p.x()==px && p.y()==py)
					dejarDeGuardar=1;
		}
		
		return vector;
	}
	
	public int x(){
		return x;
	}
	
	public int y(){
		return y;
	}
	
	/**
	 * This counts every ER connector whose destino is f, whatever kind of figure is at the origen
	 * end.
	 */
	public static int numeroEntidadesRel(Figura f){
		int num=0;
		for (int c = 0; c < Conector.numeroDeConectores(); c++) {
			Conector conector=(Conector)Conector.VerConector(c);
			if(conector.destino==f.identificador)
				num++;
		}
		return num;
	}
	
	/**
	 * This counts ER connectors leaving f whose destino is an entity, strong or weak.
	 */
	public static int numeroEntidadesRelDoble(Figura f){
		int num=0;
		Figura f3;
		for (int c = 0; c < Conector.numeroDeConectores(); c++) {
			Conector conector=(Conector)Conector.VerConector(c);
			if(conector.origen==f.identificador){
				f3=(Figura)VerFiguraId(conector.destino, true);
				if(f3.tipo==Figura.ENTIDAD_FUERTE || f3.tipo==Figura.ENTIDAD_DEBIL)
					num++;
			}
		}
		return num;
	}
	
	/**
	 * This counts ER connectors leaving f whose destino is an aggregation.
	 */
	public static int numeroAgregaciones(Figura f){
		int num=0;
		Figura f3;
		for (int c = 0; c < Conector.numeroDeConectores(); c++) {
			Conector conector=(Conector)Conector.VerConector(c);
			if(conector.origen==f.identificador){
				f3=(Figura)VerFiguraId(conector.destino, true);
				if(f3.tipo==Figura.AGREGACION)
					num++;
			}
		}
		return num;
	}
	
	
	/**
	 * This returns a new vector in reverse order. The input is left as it is.
	 */
	private static Vector voltearPuntos(Vector p){
		Vector v=new Vector();
		for (int c = p.size()-1; c >= 0; c--) {
			v.add((Punto)p.elementAt(c));
		}
		
		return v;
	}
	
	/**
	 * Generalizations are identified by exact centre position. Any figure at those coordinates
	 * matches.
	 */
	public static boolean hayGeneralizacion(Figura f2){
		Figura f;
		
		for (int i = 0; i < figurasER.size(); i++) {
			f=(Figura)figurasER.elementAt(i);
			if(f.tipo==Figura.GENERALIZACION)
				if(f2.x==f.x && f2.y==f.y){
					return true;
				}
		}
		
		return false;
	}
	
	/**
	 * This is the positional lookup that goes with hayGeneralizacion. It returns null when no ER
	 * generalization sits at those coordinates.
	 */
	public static Figura generalizacionEn(Figura f2){
		Figura f;
		
		for (int i = 0; i < figurasER.size(); i++) {
			f=(Figura)figurasER.elementAt(i);
			if(f.tipo==Figura.GENERALIZACION)
				if(f2.x==f.x && f2.y==f.y){
					return f;
				}
		}
		
		return null;
	}
	
	/**
	 * This returns the first UML connector of f that is a generalization, or null.
	 */
	public static ConectorUML conectorGen(Figura f){
		ConectorUML conUml;
		
		for (int i = 0; i < f.numeroDeConectoresUML(); i++) {
			conUml=(ConectorUML)f.VerConectorUML(i);
			if(conUml.esGeneralizacion())
				return conUml;
		}
		
		return null;
	}
	
	/**
	 * The owning entity is taken from the origen end of attribute a's first connector in the
	 * active panel, so a must have at least one connector. Candidate groups equal to {a} are
	 * removed together with their dependencies.
	 */
	public static void eliminarCandidata(Figura a){
		Figura subtipo;
		Vector v;
		
		v=new Vector();
		v.add(a.identificador());
		
		subtipo=(Figura)VerFiguraId(((Conector)a.VerConector(0)).origen);
		
		for (int c = 0; c < subtipo.candidatas.size(); c++) {
			Vector ids=(Vector)subtipo.candidatas.elementAt(c);
			if(iguales(ids, v)){
				subtipo.BorraDependencia(ids);
				subtipo.candidatas.removeElementAt(c);
			}
		}
	}
	
	/**
	 * Sizes are compared first, then each element of v1 must be found in v2, so order does not
	 * matter. For example, [3,5] and [5,3] are equal.
	 */
	public static boolean iguales(Vector v1, Vector v2){
		if(v1.size()!=v2.size())
			return false;
		
		int i,c;
		
		for (i = 0; i < v1.size(); i++) {
			int id1=((Integer)v1.elementAt(i)).intValue();
			int esta=0;
			for (c = 0; c < v2.size(); c++) {
				if(id1==((Integer)v2.elementAt(c)).intValue())
					esta=1;
			}
			if(esta==0) return false;
		}
		
		return true;
	}
	
	public void asignarCExclusion(Vector v){
		vectoresExclusion=v;
	}
	
	/**
	 * A null list counts as having no exclusions.
	 */
	public boolean hayExclusion(){
		if(vectoresExclusion!=null)
			return vectoresExclusion.size()!=0;
		else
			return false;
	}
	
	public int numExclusiones(){
		return vectoresExclusion.size();
	}
	
	public Conector verConectorExclusion(int c){
		return (Conector)Conector.VerConectorId(((Integer)vectoresExclusion.elementAt(c)));
	}
	
	public int verExclusion(int pos){
		return ((Integer)vectoresExclusion.elementAt(pos)).intValue();
	}
	
	public int perteneceAExclusion(int id){
		// The int is autoboxed and matched with equals. The result is the position in the list, or
		// -1 when absent.
		return vectoresExclusion.indexOf(id);
	}
	
	public void eliminarCExclusion(int pos){
		vectoresExclusion.removeElementAt(pos);
	}
	
	public Object ClonarExclusion(){
		return vectoresExclusion.clone();
	}
	
	/**
	 * The no-argument form flips the current value, while the overload sets it outright.
	 */
	public void cambiarOcultacionAtributos(){
		ocultarAtributos = !ocultarAtributos;
	}
	
	public void cambiarOcultacionAtributos(boolean ocultar){
		ocultarAtributos = ocultar;
	}
	
	
	public boolean ocultarAtributos(){
		return ocultarAtributos;
	}
	
	public void cambiarMostrarSoloNombre(){
		mostrarSoloNombre = !mostrarSoloNombre;
	}
	
	public void cambiarMostrarSoloNombre(boolean soloNombre){
		mostrarSoloNombre = soloNombre;
	}
	
	
	public boolean mostrarSoloNombre(){
		return mostrarSoloNombre;
	}
	
	/**
	 * This needs listaElementos to exist. comprobarListaElementos creates it when it is null, and
	 * numeroElementos tolerates null.
	 */
	public void agregarElementoEstrella (String elemento) {
		listaElementos.add(elemento);
		
	}
	
	public int numeroElementos(){
		if(listaElementos!=null){
			return listaElementos.size();
		}else{
			return 0;
		}
	}
	
	public Object verElemento(int i){
		return listaElementos.elementAt(i);
	}
	
	public void eliminarElemento(String elemento){
		// This scans backwards so removing one match does not shift entries that have not been
		// checked yet. Every duplicate of the element is removed.
		for(int i=listaElementos.size()-1; i>=0; i--){
			if(elemento.equals((String)listaElementos.elementAt(i)))
				listaElementos.removeElementAt(i);
		}
	}
	
	public void eliminarElementoIndex(int index){
		listaElementos.removeElementAt(index);
	}
	
	/**
	 * Each matching element becomes a type-0 key with an empty domain, placed ahead of foreign
	 * keys by AnyadirClave.
	 */
	public void convertirElementoAPrimaria(String elemento){
		hayClavePrimaria = true;
		for(int i=listaElementos.size()-1; i>=0; i--){
			if(elemento.equals((String)listaElementos.elementAt(i))){
				listaElementos.removeElementAt(i);
				AnyadirClave(elemento, 0, "");
			}
			
		}
	}
	
	/**
	 * Call this before the element accessors on a figure whose listaElementos may still be null.
	 */
	public void comprobarListaElementos(){
		if(listaElementos==null){
			listaElementos = new Vector();
		}
	}
	
	
}
