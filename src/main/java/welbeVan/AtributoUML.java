/*
 * UML class attribute with a name, a visibility, a domain, a key kind and a multivalued flag, each
 * changeable through a cambiar method. Integer codes for visibility and key kind become display
 * words through devolverVisibilidad and devolverClave, and diagram prefixes through
 * simboloVisibilidad and simboloClave. An unrecognised code gives an empty string in each of them.
 */
package welbeVan;

import java.io.Serializable;

public class AtributoUML implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int PUBLICO = 0;
	public static final int PROTEGIDO = 1;
	public static final int PRIVADO = 2;
	
	public static final int NO_CLAVE = 0;
	public static final int CLAVE_PRIMARIA = 1;
	public static final int CLAVE_ALTERNATIVA = 2;
	
	private String nombre;
	private int visibilidad;
	private String dominio;
	private int clave;
	private boolean multivaluado;

	/**
	 * The short constructor starts with an empty domain, no key and not multivalued; the
	 * four-argument one only leaves multivaluado false.
	 */
	public AtributoUML(String nombre, int visibilidad) {
		this.nombre = nombre;
		this.visibilidad = visibilidad;
		this.dominio = "";
		this.clave = NO_CLAVE;
		this.multivaluado = false;
	}

	public AtributoUML(String nombre, int visibilidad, int clave, String dominio) {
		this.nombre = nombre;
		this.visibilidad = visibilidad;
		this.dominio = dominio;
		this.clave = clave;
		this.multivaluado = false;
	}

	public AtributoUML(String nombre, int visibilidad, int clave, String dominio, boolean multivaluado) {
		this.nombre = nombre;
		this.visibilidad = visibilidad;
		this.dominio = dominio;
		this.clave = clave;
		this.multivaluado = multivaluado;
	}

	public String devolverVisibilidad() {
		switch(visibilidad) {
			case PUBLICO:
				return "Publico";
			case PROTEGIDO:
				return "Protegido";
			case PRIVADO:
				return "Privado";
		}
		return "";
	}

	public String devolverClave() {
		switch(clave) {
			case NO_CLAVE:
				return "";
			case CLAVE_PRIMARIA:
				return "Clave Primaria";
			case CLAVE_ALTERNATIVA:
				return "Clave Alternativa";
		}
		return "";
	}

	public int visibilidad() {
		return visibilidad;
	}

	/**
	 * Each symbol ends with a space so it can go directly in front of the name, e.g. PRIVADO gives
	 * "- ".
	 */
	public String simboloVisibilidad() {
		switch(visibilidad) {
			case PUBLICO:
				return "+ ";
			case PROTEGIDO:
				return "# ";
			case PRIVADO:
				return "- ";
		}
		return "";
	}

	public void cambiarVisibilidad(int visibilidad) {
		this.visibilidad = visibilidad;
	}

	public String nombre() {
		return nombre;
	}

	public void cambiarNombre(String nombre) {
		this.nombre = nombre;
	}

	public String dominio() {
		return dominio;
	}

	public void cambiarDominio(String dominio) {
		this.dominio = dominio;
	}

	public int clave() {
		return clave;
	}

	public String simboloClave() {
		switch(clave) {
			case NO_CLAVE:
				return "";
			case CLAVE_PRIMARIA:
				// Key markers also end with a space, e.g. CLAVE_PRIMARIA gives "<<PK>> ", while
				// NO_CLAVE adds nothing.
				return "<<PK>> ";
			case CLAVE_ALTERNATIVA:
				return "<<AK>> ";
		}
		return "";
	}

	public void cambiarClave(int clave) {
		this.clave = clave;
	}

	public boolean multivaluado() {
		return multivaluado;
	}

	public void cambiarMultivaluado(boolean multivaluado) {
		this.multivaluado = multivaluado;
	}
}
