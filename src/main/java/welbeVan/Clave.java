/*
 * Relational key with a name, a type code, a domain and a vector of Restriccion entries, each
 * pairing a Figura identifier with another key's name. agregarRestriccion, eliminarRestriccion and
 * estaEnRestriccion build, remove and look up those pairs from a Figura and a Clave.
 * clonarRestricciones and actualizarRestricciones let callers take a copy of the vector and later
 * replace it.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

public class Clave implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int CLAVE_PRIMARIA = 0;
	public static final int CLAVE_AJENA = 1;
	public static final int CLAVE_PRI_AJ = 2;

	private String nombre;
	private int tipo;
	private String dominio;
	private Vector restricciones;
	
	// Constructoras
	public Clave(String nombre, int tipo) {
		this.nombre = nombre;
		this.tipo = tipo;
		this.dominio = "";
		this.restricciones = new Vector();
	}

	public Clave(String nombre, int tipo, int restr, String dominio) {
		this.nombre = nombre;
		this.tipo = tipo;
		this.dominio = dominio;
		this.restricciones = new Vector();
	}

	public Clave(String nombre, int tipo, String dominio) {
		this.nombre = nombre;
		this.tipo = tipo;
		this.dominio = dominio;
		this.restricciones = new Vector();
	}

	public Clave(String nombre, int tipo, String dominio, Vector restricciones) {
		this.nombre = nombre;
		this.tipo = tipo;
		this.dominio = dominio;
		this.restricciones = restricciones;
	}

	/**
	 * Maps the type code to a label; any code other than 0, 1 or 2 gives an empty string.
	 */
	public String devolverTipo() {
		switch(tipo) {
			case CLAVE_PRIMARIA:
				return "Clave Primaria";
			case CLAVE_AJENA:
				return "Clave Ajena";
			case CLAVE_PRI_AJ:
				return "Clave Primaria Ajena";
		}
		return "";
	}

	public void agregarRestriccion(Figura figura, Clave clave) {
		// The pair stores only the figure's identifier and the key's name, not the objects
		// themselves.
		Restriccion r = new Restriccion(figura.identificador(), clave.nombre());
		restricciones.add(r);
	}

	public void eliminarRestriccion(Figura figura, Clave clave) {
		for(int i=0; i<restricciones.size(); i++) {
			Restriccion r = (Restriccion)this.restriccionAt(i);
			if(r.id()==figura.identificador() && r.nombre().equals(clave.nombre())) {
				// Stepping i back after a removal rechecks the element that shifted into slot i,
				// so every matching pair is removed, duplicates included.
				restricciones.removeElementAt(i);
				i--;
			}
		}
	}

	public void eliminarTodasLasRestriciones() {
		this.restricciones = new Vector();
	}

	public int tipo() {
		return tipo;
	}

	public String nombre() {
		return nombre;
	}

	public String dominio() {
		return dominio;
	}
	
	public Object restriccionAt(int i) {
		return restricciones.elementAt(i);
	}

	public boolean estaEnRestriccion(Figura figura, Clave clave) {
		for(int i=0; i<restricciones.size(); i++) {
			Restriccion r = (Restriccion)restricciones.elementAt(i);
			// Objects.equals treats two null names as equal rather than throwing.
			if(r.id()==figura.identificador() && Objects.equals(r.nombre(), clave.nombre()) )
				return true;
		}
		return false;
	}

	public int restriccionesSize() {
		return restricciones.size();
	}

	public void cambiarDominio(String dominio) {
		this.dominio = dominio;
	}

	public void cambiarTipo(int tipo) {
		this.tipo = tipo;
	}

	public void cambiarNombre(String nombre) {
		this.nombre = nombre;
	}

	public Object clonarRestricciones() {
		// Vector.clone copies the list but shares the Restriccion objects.
		return restricciones.clone();
	}

	public void actualizarRestricciones(Vector restricciones) {
		this.restricciones = restricciones;
	}
}
