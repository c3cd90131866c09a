/*
 * Keeps two shared static lists of normalized-relation objects: relaciones, the working schema
 * built from Relacion objects, and normalizadas, the decomposed pieces. Each NormaRelacion holds
 * its plain attributes and foreign keys as NormaAtributo lists, matched by identificador. A
 * foreign key's referencia holds the identificador of the relation it points to. The
 * FN2/FN3/FN4/FNBC methods check one relation against the global Dependencia.dependencias (or
 * dependenciasM) and append the offending dependencies to Dependencia.problemas.
 * CargarNormaRelaciones must run first, since it fills relaciones and loads the dependencies that
 * every check reads.
 */
package welbeVan;

import java.awt.Container;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * One relation of the schema being normalized; its identificador may be shared by several entries
 * in normalizadas when a relation is split.
 */
public class NormaRelacion implements java.io.Serializable, Cloneable {

	/**
	 * Working relations, looked up by identificador through VerRelacionId(int); the constructors
	 * marked below register themselves here.
	 */
	protected static java.util.Vector relaciones = new java.util.Vector();
	/**
	 * Normalized pieces; several entries may share one identificador, and VerRelacionId(int,int)
	 * and numRelaciones count them in list order.
	 */
	public static java.util.Vector normalizadas = new java.util.Vector();
	/**
	 * Read only by the no-argument constructor, which takes both the default name suffix and the
	 * identificador from it, then increments it.
	 */
	protected static int contador=0;
	// Propiedades
	protected static int NUMIDENT=100000;
	public int identificador;
	public String nombre;

	public java.util.Vector atributos, ajenas; //atributos normales y claves ajenas,
	//estas ultimas con la referencia a la relacion a la que apuntan.

	// Constructores
	private static final long serialVersionUID = 1L;

	/**
	 * Registers itself in relaciones; two consecutive calls give "Relacion0"/0 and then
	 * "Relacion1"/1.
	 */
	public NormaRelacion() {
		nombre = "Relacion" + contador;
		identificador = contador++;
		atributos = new java.util.Vector();
		ajenas=new java.util.Vector();
		relaciones.add(this);
	}

	/**
	 * Registers itself in normalizadas with empty attribute lists.
	 */
	public NormaRelacion(String name, int ident) {
		nombre = name;
		identificador=ident;
		atributos = new java.util.Vector();
		ajenas=new java.util.Vector();
		normalizadas.add(this);
	}

	/**
	 * Copies only the name and identificador, not the attributes, and registers the copy in
	 * relaciones.
	 */
	public NormaRelacion(NormaRelacion a) {
		nombre = a.nombre;
		identificador=a.identificador;
		atributos = new java.util.Vector();
		ajenas=new java.util.Vector();
		relaciones.add(this);
	}

	/**
	 * Deep copy that is registered in neither static list. Each attribute and foreign key is a new
	 * NormaAtributo owned by this copy, and each foreign key keeps the source's referencia.
	 */
	public NormaRelacion(NormaRelacion a,int parametro) {
		nombre = a.nombre;
		identificador=a.identificador;
		atributos = new java.util.Vector();
		for (int j = 0; j < a.numeroDeAtributos(); j++) {
			NormaAtributo aux=new NormaAtributo((NormaAtributo)a.VerAtributo(j));
			aux.relacion=identificador;
			atributos.add(aux);
		}
		ajenas=new java.util.Vector();
		for (int j = 0; j < a.numeroDeAjenas(); j++) {
			NormaAtributo aux=(NormaAtributo)a.VerAjena(j);
			NormaAtributo foranea=new NormaAtributo(aux);
			foranea.relacion=identificador;
			foranea.referencia=aux.referencia;
			ajenas.add(foranea);
		}
	}

	/**
	 * Empty relation that is registered in neither static list.
	 */
	public NormaRelacion(String name, int ident, int parametro) {
		nombre = name;
		identificador=ident;
		atributos = new java.util.Vector();
		ajenas=new java.util.Vector();
	}

	/**
	 * Copy of name and identificador only, registered in normalizadas; clonar fills its lists
	 * afterwards.
	 */
	public NormaRelacion(NormaRelacion a, boolean clonar) {
		nombre = a.nombre;
		identificador=a.identificador;
		atributos = new java.util.Vector();
		ajenas=new java.util.Vector();
		normalizadas.add(this);
	}

	/**
	 * Converts a Relacion by shifting its identifier and every foreign-key referencia by NUMIDENT,
	 * so references still match the converted targets. A key pointing to Relacion 5 gets
	 * referencia 100005, the identificador of converted Relacion 5.
	 */
	public NormaRelacion(Relacion a) {
		identificador=NUMIDENT+a.identificador;
		nombre=a.nombre;
		atributos = new java.util.Vector();
		for (int j = 0; j < a.numeroDeAtributos(); j++) {
			NormaAtributo aux=new NormaAtributo((Atributo)a.VerAtributo(j));
			aux.relacion=identificador;
			atributos.add(aux);
		}
		ajenas=new java.util.Vector();
		for (int j = 0; j < a.numeroDeAjenas(); j++) {
			Atributo aux=(Atributo)a.VerAjena(j);
			NormaAtributo foranea=new NormaAtributo(aux);
			foranea.relacion=identificador;
			foranea.referencia=aux.referencia+NUMIDENT;
			ajenas.add(foranea);
		}
		relaciones.add(this);
	}

	/**
	 * Moves every plain attribute and foreign key of b whose identificador matches d into this
	 * relation, setting its relacion to this one's identificador.
	 */
	public void MoverAtributo(NormaRelacion b, NormaAtributo d) {
		// Walks backward so removeElementAt does not shift unvisited entries; matches are appended
		// in reverse order.
		for (int i = b.numeroDeAtributos() - 1; i >= 0; i--) {
			Object a = b.VerAtributo(i);
			if (((NormaAtributo)a).identificador == d.identificador) {
				((NormaAtributo)a).relacion=identificador;
				atributos.add(a);
				b.atributos.removeElementAt(i);
			}
		}
		for (int i = b.numeroDeAjenas() - 1; i >= 0; i--) {
			Object a = b.VerAjena(i);
			if (((NormaAtributo)a).identificador == d.identificador) {
				((NormaAtributo)a).relacion=identificador;
				ajenas.add(a);
				b.ajenas.removeElementAt(i);
			}
		}
	}

	public int numeroDeAtributos() {
		return atributos.size();
	}

	public int numeroDeAjenas() {
		return ajenas.size();
	}

	/**
	 * Removes every entry with a's identificador from both lists, walking backward so removals do
	 * not skip elements.
	 */
	public void BorrarAtributo(NormaAtributo a) {
		for (int i = atributos.size() - 1; i >= 0; i--) {
			NormaAtributo b = (NormaAtributo)atributos.elementAt(i);
			if (b.identificador == a.identificador) {
				atributos.removeElementAt(i);
			}
		}
		for (int i = ajenas.size() - 1; i >= 0; i--) {
			NormaAtributo b = (NormaAtributo)ajenas.elementAt(i);
			if (b.identificador == a.identificador) {
				ajenas.removeElementAt(i);
			}
		}
	}

	public void BorrarAtributo(int ident) {
		for (int j=atributos.size()-1; j>=0;j--){
			NormaAtributo a = (NormaAtributo)atributos.elementAt(j);
			if (a.identificador == ident) {
				atributos.removeElementAt(j);
			}
		}
		for (int j=ajenas.size()-1; j>=0;j--){
			NormaAtributo a = (NormaAtributo)ajenas.elementAt(j);
			if (a.identificador == ident) {
				ajenas.removeElementAt(j);
			}
		}
	}

	/**
	 * Appends a new NormaAtributo tied to this relation through relacion.
	 */
	public void CrearAtributo() {
		NormaAtributo a = new NormaAtributo();
		a.relacion = identificador;
		atributos.add(a);
	}

	/**
	 * Turns the orden-th foreign key (counting from 0) back into plain attributes. A foreign key
	 * is a run of adjacent ajenas with the same referencia, so it only works if entries pointing
	 * to one relation are consecutive. With referencias [7,7,9], group 0 is indices 0 and 1 and
	 * group 1 is index 2. The moved entries get referencia -1.
	 */
	public void BorrarAjena(int orden) {
		java.util.Vector componentes=new java.util.Vector();
		int j=0,calificado=0;
		int contador=numeroDeAjenas();
		// calificado stops the scan once the requested group has been moved.
		for (int i=0;i<contador&&calificado==0;i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			NormaRelacion relacion=(NormaRelacion)VerRelacionId(a.referencia);
			NormaAtributo clave=(NormaAtributo)relacion.VerAtributoId(a.identificador);
			int orden_relacion=0;
			// When the referenced relation in relaciones lacks the attribute, tries each
			// normalized piece with that identificador in turn.
			while (clave==null){
				relacion=(NormaRelacion)VerRelacionId(a.referencia,orden_relacion);
				clave=(NormaAtributo)relacion.VerAtributoId(a.identificador);
				orden_relacion++;
			}
			componentes.add(i);
			if (i+1<contador){
				NormaAtributo siguiente=(NormaAtributo)VerAjena(i+1);
				// A change of referencia closes the current group; componentes holds its indices.
				if (a.referencia!=siguiente.referencia){
					if (j==orden){
						// Removes the highest index first so the lower indices in componentes stay
						// valid.
						for (int k=componentes.size()-1;k>=0;k--){
							int l=(int)componentes.elementAt(k);
							a=(NormaAtributo)ajenas.elementAt(l);
							a.referencia=-1;
							atributos.add(a);
							ajenas.removeElementAt(l);

						}
						calificado=1;
					}
					j++;
					componentes=new java.util.Vector();
				}
			}
			else {
				// The last ajena always closes the final group.
				if (j==orden){
					for (int k=componentes.size()-1;k>=0;k--){
						int l=(int)componentes.elementAt(k);
						a=(NormaAtributo)ajenas.elementAt(l);
						a.referencia=-1;
						atributos.add(a);
						ajenas.removeElementAt(l);
					}
				}
				j++;
			}
		}
	}

	/**
	 * Every plain attribute with a's identificador becomes a foreign key to b's relation. It also
	 * takes b's identificador, which is how VerAtributoId later finds the matching key in the
	 * referenced relation.
	 */
	public void CrearAjena(NormaAtributo a, NormaAtributo b){
		for(int i = atributos.size()-1; i >= 0; i--){
			NormaAtributo x=(NormaAtributo)atributos.elementAt(i);
			if (a.identificador==x.identificador){
				x.referencia=b.relacion;
				x.identificador=b.identificador;
				ajenas.add(x);
				atributos.removeElementAt(i);
			}
		}
	}

	/**
	 * Appends a and sets its relacion to this one's identificador.
	 */
	public void AgnadeAtributo(NormaAtributo a) {
		atributos.add(a);
		a.relacion = identificador;
	}

	public void AgnadeAjena(NormaAtributo a) {
		ajenas.add(a);
		a.relacion = identificador;
	}

	public Object VerAtributo(int orden) {
		return atributos.elementAt(orden);
	}

	/**
	 * Builds a one-line Swing rendering "Name(k1,k2,a,b)". Key names are bold, first from
	 * atributos and then from ajenas; non-keys come after them in plain text, each preceded by a
	 * comma.
	 */
	public Container Label() {
		Container ct = new Container();
		ct.setLayout(new BoxLayout(ct, BoxLayout.X_AXIS));
		JLabel apertura=new JLabel(nombre+"(");
		apertura.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		ct.add(apertura);
		// Counts the keys shown so far, so that only the second and later keys get a separating
		// comma.
		int numClaves=0;
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)VerAtributo(i);
			if (a.esClavePrimaria){
				if (numClaves>0){
					JLabel coma=new JLabel(",");
					coma.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
					ct.add(coma);
					JLabel atr_clave=new JLabel(a.nombre);
					atr_clave.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
					ct.add(atr_clave);
					numClaves++;
				}
				else {
					JLabel atr_clave=new JLabel(a.nombre);
					atr_clave.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
					ct.add(atr_clave);
					numClaves++;
				}
    		}
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			if (a.esClavePrimaria){
				if (numClaves>0){
					JLabel coma=new JLabel(",");
					coma.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
					ct.add(coma);
					JLabel atr_clave=new JLabel(a.nombre);
					atr_clave.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
					ct.add(atr_clave);
					numClaves++;
				}
				else {
					JLabel atr_clave=new JLabel(a.nombre);
					atr_clave.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
					ct.add(atr_clave);
					numClaves++;
				}
    		}
		}
		// Non-key labels carry their own leading comma.
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)VerAtributo(i);
			if (!a.esClavePrimaria){
				JLabel nombre_atr=new JLabel(","+a.nombre);
				nombre_atr.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
				ct.add(nombre_atr);
			}
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			if (!a.esClavePrimaria){
				JLabel nombre_atr=new JLabel(","+a.nombre);
				nombre_atr.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
				ct.add(nombre_atr);
			}
		}
		JLabel cierre=new JLabel(")");
		cierre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
		ct.add(cierre);
		return ct;
	}		
	
	/**
	 * Text form in the same order as Label, e.g. "R(id: clave primaria,nombre)".
	 */
	public String imprime(){
		String resultado="";
		resultado=nombre+"(";
		int numClaves=0;
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)VerAtributo(i);
			if (a.esClavePrimaria){
				if (numClaves>0){
					resultado+=","+a.nombre+": clave primaria";
					numClaves++;
				}
				else {
					resultado+=a.nombre+": clave primaria";
					numClaves++;
				}
    		}
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			if (a.esClavePrimaria){
				if (numClaves>0){
					resultado+=","+a.nombre+": clave primaria";
					numClaves++;
				}
				else {
					resultado+=a.nombre+": clave primaria";
					numClaves++;
				}
    		}
		}
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)VerAtributo(i);
			if (!a.esClavePrimaria){
				resultado+=","+a.nombre;
			}
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			if (!a.esClavePrimaria){
				resultado+=","+a.nombre;
			}
		}
		resultado+=")";
		return resultado;
	}
	
	/**
	 * Counts key attributes across both lists. Returns 0 for a single-attribute key, since no part
	 * of the key is smaller. Returns 1 when every attribute is key, including a relation with no
	 * attributes (0 == 0), and -1 otherwise.
	 */
	public int FN2(){
		int contador=0;
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo atributo=(NormaAtributo)VerAtributo(i);
			if (atributo.esClavePrimaria)
				contador++;
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo ajena=(NormaAtributo)VerAjena(i);
			if (ajena.esClavePrimaria)
				contador++;
		}
		if (contador==1){
			return 0;
		}
		else if (contador==numeroDeAtributos()+numeroDeAjenas()){
			return 1;
		}
		else return -1;
	}
	
	//se sacan las dependencias parciales y se guardan en el vector problemas
	public void FN2Dependencias(){
		// Collects the key and non-key identifiers, then keeps each dependency whose left side is
		// a proper subset of the key, trimming its right side to non-key attributes. With key
		// {1,2} and non-key {3,4}, {1}->{3,5} is added as {1}->{3}.
		java.util.Vector clavePrimaria=new java.util.Vector();
		java.util.Vector noClavePrimaria=new java.util.Vector();
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo atributo=(NormaAtributo)VerAtributo(i);
			if (atributo.esClavePrimaria){
				clavePrimaria.add(atributo.identificador);
			}
			else {
				noClavePrimaria.add(atributo.identificador);
			}
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo ajena=(NormaAtributo)VerAjena(i);
			if (ajena.esClavePrimaria){
				clavePrimaria.add(ajena.identificador);
			}
			else {
				noClavePrimaria.add(ajena.identificador);
			}
		}
		for (int i=0;i<Dependencia.dependencias.size();i++){
			Dependencia d=(Dependencia)Dependencia.dependencias.elementAt(i);
			Dependencia nueva_d=new Dependencia(d.X,new java.util.Vector());
			
			// The size test makes the subset proper; a left side equal to the whole key is not
			// partial.
			if (d.X.size()<clavePrimaria.size()&&contenido(d.X,clavePrimaria)){
				for (int j=0;j<d.Y.size();j++){
					java.util.Vector y=new java.util.Vector();
					y.add(d.Y.elementAt(j));
					if (contenido(y,noClavePrimaria)){
						nueva_d.Y.add(y.elementAt(0));
					}
				}
				if (!nueva_d.Y.isEmpty()){
					Dependencia.problemas.add(nueva_d);
				}
			}
		}
	}
	
	/**
	 * True when every Integer in a also appears in b, compared by int value; an empty a yields
	 * true.
	 */
	public boolean contenido(java.util.Vector a, java.util.Vector b){
		boolean resultado=true;
		
		int x;
		for (int i=0;i<a.size();i++){
			int repetido=0;
			x=(Integer)a.elementAt(i);
			for (int j=0;j<b.size();j++){
				if ((Integer)b.elementAt(j)==x) repetido=1;
			}
			if (repetido==0) return false;
		}
		return resultado;
	}
	
	/**
	 * Number of attributes, across both lists, that are not part of the primary key.
	 */
	public int FN3(){
		int contador=0;
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo atributo=(NormaAtributo)VerAtributo(i);
			if (atributo.esClavePrimaria)
				contador++;
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo ajena=(NormaAtributo)VerAjena(i);
			if (ajena.esClavePrimaria)
				contador++;
		}
		return numeroDeAtributos()+numeroDeAjenas()-contador;
	}
	
	/**
	 * Adds a copy of each multivalued dependency from dependenciasM whose two sides both lie
	 * inside this relation's attributes.
	 */
	public void FN4Dependencias(){
		java.util.Vector atr=new java.util.Vector();
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)VerAtributo(i);
			atr.add(a.identificador);
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			atr.add(a.identificador);
		}
		for (int i=0;i<Dependencia.dependenciasM.size();i++){
			Dependencia d=(Dependencia)Dependencia.dependenciasM.elementAt(i);
			// A side longer than the attribute set cannot be contained, so the size check skips
			// those before scanning.
			if (d.X.size()<=atr.size()&&d.Y.size()<=atr.size()){
				if(contenido(d.X,atr)&&contenido(d.Y,atr)){
					Dependencia nueva=new Dependencia(d.X,d.Y);
					Dependencia.problemas.add(nueva);
				}
			}
		}
	}
	
	/**
	 * Transitive-dependency check: each dependency whose left side is all non-key is added with
	 * its right side trimmed to non-key attributes. With non-key {3,4} and {3}->{4,1}, it adds
	 * {3}->{4}.
	 */
	public void FN3Dependencias(){
	   // This local hides the field atributos; VerAtributo still reads the field.
	   java.util.Vector atributos=new java.util.Vector();
	   java.util.Vector clavePrimaria=new java.util.Vector();
	   for (int i=0;i<numeroDeAtributos();i++){
	   	NormaAtributo a=(NormaAtributo)VerAtributo(i);
	   	if (a.esClavePrimaria){
	   		clavePrimaria.add(a.identificador);
	   	}
	   	else atributos.add(a.identificador);
	   }
	   for (int i=0;i<numeroDeAjenas();i++){
	   	NormaAtributo a=(NormaAtributo)VerAjena(i);
	   	if (a.esClavePrimaria){
	   		clavePrimaria.add(a.identificador);
	   	}
	   	else atributos.add(a.identificador);
	   }
	   for (int i=0;i<Dependencia.dependencias.size();i++){
	   	Dependencia d=(Dependencia)Dependencia.dependencias.elementAt(i);
	   	Dependencia nueva_d=new Dependencia(d.X,new java.util.Vector());
	   	
	   	if (d.X.size()<=atributos.size()&&contenido(d.X,atributos)){
	   		for (int j=0;j<d.Y.size();j++){
	   			java.util.Vector y=new java.util.Vector();
	   			y.add(d.Y.elementAt(j));
	   			if (contenido(y,atributos)){
	   				nueva_d.Y.add(y.elementAt(0));
	   			}
	   		}
	   		if (!nueva_d.Y.isEmpty()){
	   			Dependencia.problemas.add(nueva_d);
	   		}
	   	}
	   }
	}
	
	//dependencias perdidas de BCNF
	//se captan las dependencias de la relacion pre-normalizada
	public void FNBCPerdidas(){
		// The original is looked up in relaciones by this relation's own identificador, which the
		// normalized pieces share.
		NormaRelacion original=(NormaRelacion)VerRelacionId(identificador);
		java.util.Vector atr=new java.util.Vector();
		for (int j=0;j<original.numeroDeAtributos();j++){
			NormaAtributo a=(NormaAtributo)original.VerAtributo(j);
			atr.add(a.identificador);
		}
		for (int j=0;j<original.numeroDeAjenas();j++){
			NormaAtributo ajena=(NormaAtributo)original.VerAjena(j);
			atr.add(ajena.identificador);
		}
		// First appends every global dependency that lies entirely inside the original, adding the
		// same object rather than a copy.
		for (int i=0;i<Dependencia.dependencias.size();i++){
			Dependencia d=(Dependencia)Dependencia.dependencias.elementAt(i);
			if(contenido(d.X,atr)&&contenido(d.Y,atr)){
				Dependencia.problemas.add(d);
			}
		}
		// Then drops, walking backward, each problemas entry that fits wholly inside some
		// normalized piece with this identificador. This also filters entries added earlier by
		// other calls, and what is left is the set of dependencies the decomposition loses.
		for (int i=Dependencia.problemas.size()-1;i>=0;i--){
			Dependencia d=(Dependencia)Dependencia.problemas.elementAt(i);
			boolean contenidas=false;
			for (int j=0; j<numRelaciones(identificador);j++){
				NormaRelacion r=(NormaRelacion)VerRelacionId(identificador,j);
				java.util.Vector res=new java.util.Vector();
				for (int k=0;k<r.numeroDeAtributos();k++){
					NormaAtributo atr_a=(NormaAtributo)r.VerAtributo(k);
					res.add(atr_a.identificador);
				}
				for (int k=0; k<r.numeroDeAjenas();k++){
					NormaAtributo atr_a=(NormaAtributo)r.VerAjena(k);
					res.add(atr_a.identificador);
				}
				if(contenido(d.X,res)&&contenido(d.Y,res))
					contenidas=true;
			}
			if (contenidas)
				Dependencia.problemas.removeElementAt(i);
		}
	}
	
	/**
	 * Adds each dependency whose left side is all non-key, but only when every attribute on its
	 * right side belongs to this relation (trimmed size equals the original size).
	 */
	public void FNBCDependencias(){
		java.util.Vector atributos=new java.util.Vector();
		java.util.Vector todos=new java.util.Vector();
		for (int i=0;i<numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)VerAtributo(i);
			todos.add(a.identificador);
			if (!a.esClavePrimaria){
				atributos.add(a.identificador);
			}
		}
		for (int i=0;i<numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)VerAjena(i);
			todos.add(a.identificador);
			if (!a.esClavePrimaria){
				atributos.add(a.identificador);
			}
		}
		
		for (int i=0;i<Dependencia.dependencias.size();i++){
			Dependencia d=(Dependencia)Dependencia.dependencias.elementAt(i);
			Dependencia nueva_d=new Dependencia(d.X,new java.util.Vector());
			
			if (d.X.size()<=atributos.size()&&contenido(d.X,atributos)){
				for (int j=0;j<d.Y.size();j++){
					java.util.Vector y=new java.util.Vector();
					y.add(d.Y.elementAt(j));
					if (contenido(y,todos)){
						nueva_d.Y.add(y.elementAt(0));
					}
				}
				if (nueva_d.Y.size()==d.Y.size()){
					Dependencia.problemas.add(nueva_d);
				}
			}
		}
	}
	
	/**
	 * First match by identificador, searching plain attributes before foreign keys; null if
	 * neither list has it.
	 */
	public Object VerAtributoId(int ident) {
		for (int j = 0; j < atributos.size(); j++) {
			NormaAtributo a = (NormaAtributo)atributos.elementAt(j);
			if (a.identificador == ident) {
				return a;
			}
		}
		for (int j = 0; j < ajenas.size(); j++) {
			NormaAtributo a = (NormaAtributo)ajenas.elementAt(j);
			if (a.identificador == ident) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Same lookup restricted to plain attributes.
	 */
	public Object VerAtributoIdT(int ident) {
		for (int j = 0; j < atributos.size(); j++) {
			NormaAtributo a = (NormaAtributo)atributos.elementAt(j);
			if (a.identificador == ident) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Same lookup restricted to foreign keys.
	 */
	public Object VerAtributoIdJ(int ident) {
		for (int j = 0; j < ajenas.size(); j++) {
			NormaAtributo a = (NormaAtributo)ajenas.elementAt(j);
			if (a.identificador == ident) {
				return a;
			}
		}
		return null;
	}

	public Object VerAjena(int orden) {
		return ajenas.elementAt(orden);
	}

	/**
	 * True if this relation's identificador is one of the Integers in vector.
	 */
	public boolean Existe(Vector vector) {
		for (int i=0;i<vector.size();i++){
			if (identificador==(Integer)vector.elementAt(i))
					return true;
		}
		return false;
	}

	/**
	 * True as soon as one foreign key's referencia is absent from v; false when there are no
	 * foreign keys or all targets are listed.
	 */
	public boolean Depende(Vector v) {
		for (int i=0;i<numeroDeAjenas();i++){
			int key=((Atributo)VerAjena(i)).referencia;
			boolean dep=true;
			for (int j=0;j<v.size();j++){
				if (key==(Integer)v.elementAt(j)){
					dep=false;
				}
			}
			if (dep)
				return true;
		}
		return false;
	}

	/**
	 * Keeps each dependency for which every foreign key reports existe on its left or right side.
	 * With no foreign keys, every dependency is kept.
	 */
	public Vector ClavesCandidatas() {
		java.util.Vector futuras=new java.util.Vector();
		for (int i=0;i<Dependencia.dependencias.size();i++){
			Dependencia d=(Dependencia)Dependencia.dependencias.elementAt(i);
			boolean calificada=false;
			for (int j=0;j<numeroDeAjenas();j++){
				NormaAtributo a=(NormaAtributo)VerAjena(j);
				// One foreign key absent from both sides disqualifies the dependency.
				if (!a.existe(d.X)&&!a.existe(d.Y)) calificada=true;
			}
			if (!calificada) futuras.add(d);
		}
		return futuras;
	}

	/**
	 * Replaces the list rather than clearing it, so any caller still holding the old Vector keeps
	 * its contents.
	 */
	public static void BorrarTodos() {
		relaciones=new java.util.Vector();
	}

    public static void BorrarNormalizados() {
        normalizadas=new java.util.Vector();
    }

	public static int numeroDeRelaciones() {
		return relaciones.size();
	}

	public static Object VerRelacion(int orden) {
		return relaciones.elementAt(orden);
	}

	public static int numeroDeNormalizadas() {
		return normalizadas.size();
	}

	public static Object VerNormalizada(int orden) {
		return normalizadas.elementAt(orden);
	}

	/**
	 * Searches relaciones only and returns the first match, or null.
	 */
	public static Object VerRelacionId(int ident) {
		for (int j = 0; j < numeroDeRelaciones(); j++) {
			if (((NormaRelacion)VerRelacion(j)).identificador == ident) {
				return relaciones.elementAt(j);
			}
		}
		return null;
	}

	/**
	 * Unlike VerRelacionId, this searches normalizadas and removes only the first piece with that
	 * identificador.
	 */
	public static boolean BorrarRelacionId(int ident) {
		for (int j = 0; j < numeroDeNormalizadas(); j++) {
			if (((NormaRelacion)VerNormalizada(j)).identificador == ident) {
				normalizadas.removeElementAt(j);
				return true;
			}
		}
		return false;
	}

	public static void BorrarRelacion(int orden) {
		relaciones.removeElementAt(orden);
	}

	/**
	 * Returns the orden-th piece (from 0) in normalizadas with identificador ident, or null;
	 * iterador counts down once per match.
	 */
	public static Object VerRelacionId(int ident, int orden) {
		int iterador=orden;
		for (int j = 0; j < numeroDeNormalizadas(); j++) {
			if (((NormaRelacion)VerNormalizada(j)).identificador == ident) {
				if (iterador==0) return normalizadas.elementAt(j);
				iterador--;
			}
		}
		return null;
	}

	/**
	 * Counts the pieces in normalizadas that share identificador ident; FNBCPerdidas pairs it with
	 * VerRelacionId(ident, j).
	 */
	public static int numRelaciones(int ident) {
		int iterador=0;
		for (int j = 0; j < numeroDeNormalizadas(); j++) {
			if (((NormaRelacion)VerNormalizada(j)).identificador == ident) {
				iterador++;
			}
		}
		return iterador;
	}

	public static void BorrarUltima() {
		int x=normalizadas.size();
		normalizadas.removeElementAt(x-1);
	}

	/**
	 * x is read once, so indices x-1, x-2, ... stay valid as the list shrinks; with size 5 and
	 * veces 2, indices 4 and then 3 are removed.
	 */
	public static void BorrarUltima(int veces) {
		int x=normalizadas.size();
		for (int j=1;j<=veces;j++)
			normalizadas.removeElementAt(x-j);
	}

	/**
	 * Rebuilds normalizadas with one piece per working relation. The new lists hold the same
	 * NormaAtributo objects, so changing an attribute through a piece also changes it in
	 * relaciones.
	 */
	public static void clonar(){
		normalizadas=new java.util.Vector();
		for (int i=0;i<numeroDeRelaciones();i++){
			NormaRelacion a=(NormaRelacion)VerRelacion(i);
			NormaRelacion nueva=new NormaRelacion(a,true);
			for (int j=0;j<a.numeroDeAtributos();j++){
				NormaAtributo att=(NormaAtributo)a.VerAtributo(j);
				nueva.atributos.add(att);
			}
			for (int j=0;j<a.numeroDeAjenas();j++){
				NormaAtributo att=(NormaAtributo)a.VerAjena(j);
				nueva.ajenas.add(att);
			}
		}
	}

	/**
	 * Clears both lists before converting, because the Relacion constructor appends each new
	 * object to relaciones; dependencies are loaded afterwards.
	 */
	public static void CargarNormaRelaciones() {
		relaciones=new java.util.Vector();
		normalizadas=new java.util.Vector();
		for (int i=0;i<Relacion.numeroDeRelaciones();i++){
			Relacion a=(Relacion)Relacion.VerRelacion(i);
			new NormaRelacion(a);
		}
		Dependencia.CargarDependencias();
	}

	/**
	 * Merges s into r: moves s's attributes, redirects other relations' foreign keys from s to r,
	 * and adds s's foreign keys except those pointing to r. It drops r's keys to s, renames r
	 * "R_S", and removes s from relaciones.
	 */
	public static void Fusionar(NormaRelacion r, NormaRelacion s) {
		for (int i=0;i<s.numeroDeAtributos();i++){
			NormaAtributo a=(NormaAtributo)s.VerAtributo(i);
			a.relacion=r.identificador;
			r.atributos.add(a);
		}
		// Redirection has to happen before s is removed, or those keys would point at an
		// identifier that no longer exists.
		for (int j=0;j<relaciones.size();j++){
			NormaRelacion b=(NormaRelacion)relaciones.elementAt(j);
			if (b.identificador!=r.identificador&&b.identificador!=s.identificador){
				for (int k=0;k<b.numeroDeAjenas();k++){
					NormaAtributo c=(NormaAtributo)b.VerAjena(k);
					if (c.referencia==s.identificador){
						c.referencia=r.identificador;
					}
				}
			}
		}
		// Keys from s to r would become self-references after the merge, so they are skipped.
		for (int i=0;i<s.numeroDeAjenas();i++){
			NormaAtributo a=(NormaAtributo)s.VerAjena(i);
			if (a.referencia!=r.identificador){
				a.relacion=r.identificador;
				r.ajenas.add(a);
			}
		}
		// Also removes any key of s that pointed to s itself, since those were added above with
		// referencia still set to s.
		for (int i=r.numeroDeAjenas()-1;i>=0;i--){
			NormaAtributo a=(NormaAtributo)r.VerAjena(i);
			if (a.referencia==s.identificador){
				r.ajenas.removeElementAt(i);
			}
		}
		r.nombre+="_"+s.nombre;
		NormaAtributo.BorraAtributos(s);
		for (int i=relaciones.size()-1;i>=0;i--){
			NormaRelacion a=(NormaRelacion)relaciones.elementAt(i);
			if (a.identificador==s.identificador){
				relaciones.removeElementAt(i);
			}
		}
	}

	/**
	 * Removes every normalized piece that has no plain attributes and whose foreign keys form
	 * exactly one run of the same referencia. A piece with no foreign keys counts 0 runs and
	 * stays.
	 */
	public static void BorrarRedundancias() {
		String name="";
		for (int i=normalizadas.size()-1;i>=0;i--){
			NormaRelacion a=(NormaRelacion)normalizadas.elementAt(i);
			if (a.numeroDeAtributos()==0){
				// ref starts at a sentinel so the first foreign key always opens a run.
				int contador=0, ref=-100000;
				for (int j=0;j<a.numeroDeAjenas();j++){
					NormaAtributo b=(NormaAtributo)a.VerAjena(j);
					if (b.referencia!=ref){
						contador++;
						ref=b.referencia;
					}
				}
				if (contador==1) {
					name=a.nombre;
					normalizadas.removeElementAt(i);
				}
			}
		}
		// name holds the name of the last removed piece, which is the lowest-index one because the
		// scan goes backward. A piece named that plus "1" (case-insensitive) takes the bare name,
		// e.g. "Pedido1" becomes "Pedido".
		for (int i=normalizadas.size()-1;i>=0;i--){
			NormaRelacion a=(NormaRelacion)normalizadas.elementAt(i);
			if (a.nombre.equalsIgnoreCase(name+"1")) a.nombre=name;
		}
	}

	/**
	 * Needs a non-empty normalizadas. Pops the last piece and puts it in place of the first
	 * earlier piece with the same name, returning true. If no name matches, the popped piece is
	 * dropped and false is returned.
	 */
	public static boolean ReponerUltima() {
		int pos=normalizadas.size();
		NormaRelacion a=(NormaRelacion)normalizadas.elementAt(pos-1);
		normalizadas.removeElementAt(pos-1);
		boolean encontrada=false;
		for (int i=0;i<normalizadas.size();i++){
			NormaRelacion r=(NormaRelacion)normalizadas.elementAt(i);
			// Removing and then inserting at i keeps the replaced piece's position in the list.
			if (a.nombre.equals(r.nombre)){
				normalizadas.removeElementAt(i);
				normalizadas.add(i,a);
				encontrada=true;
				break;
			}
		}
		return encontrada;
	}
}
