/*
 * Attribute record for the relational model whose instances add themselves to a shared static
 * Vector on construction, copies included. Static methods scan that registry to count entries,
 * fetch one by position, look one up by identificador, blank out a domain name in tipo, and report
 * whether any attribute has an empty tipo.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Vector;

public class Atributo implements Serializable {
	private static final long serialVersionUID = 1L;
	// Atributos estáticos
	protected static Vector atributos = new Vector();

	// Atributos concretos

	public int identificador;
	public int relacion;
	public int referencia;

	public String nombre;
	private Boolean esClavePrimaria;
	public Boolean esNoNulo;
	public String tipo;	// dominio

	public Atributo(String nombre, int identificador, Boolean esClavePrimaria, String dominio) {
		this.nombre = nombre;
		this.identificador = identificador;
		// relacion and referencia start at -1 and esNoNulo at true, whatever the arguments.
		this.relacion = -1;
		this.referencia = -1;
		setEsClavePrimaria(esClavePrimaria);
		this.esNoNulo = true;
		this.tipo = dominio;
		atributos.add(this);
	}

	public Atributo(Atributo aClonar) {
		this.nombre = aClonar.nombre;
		this.identificador = aClonar.identificador;
		this.relacion = aClonar.relacion;
		this.referencia = aClonar.referencia;
		this.setEsClavePrimaria(aClonar.getEsClavePrimaria());
		this.esNoNulo = aClonar.esNoNulo;
		this.tipo = aClonar.tipo;
		atributos.add(this);
	}

	public static void BorrarTodos() {
		atributos = new Vector();
	}

	public static void BorrarDominio(String nombre) {
		for(int i=0; i<atributos.size(); i++) {
			Atributo aux = (Atributo)atributos.elementAt(i);
			// Blanking the type is what makes haySinTipo report true afterwards.
			if(aux.tipo.equals(nombre)) aux.tipo = "";
		}
	}

	public static int numeroDeAtributos() {
		return atributos.size();
	}

	public static Object VerAtributo(int i) {
		return atributos.elementAt(i);
	}

	public static Object VerAtributoId(int id) {
		// Scans from the end, so with duplicate identifiers the most recently registered match is
		// returned.
		for(int i=atributos.size(); i>0; i--) {
			if(((Atributo)VerAtributo(i-1)).identificador==id) {
				return atributos.elementAt(i-1);
			}
		}
		return null;
	}

	public static boolean haySinTipo() {
		for(int i=0; i<atributos.size(); i++) {
			Atributo a = (Atributo)atributos.elementAt(i);
			if(a.tipo.equals("")) return true;
		}
		return false;
	}

	public Boolean getEsClavePrimaria() {
		return esClavePrimaria;
	}

	public void setEsClavePrimaria(Boolean esClavePrimaria) {
		this.esClavePrimaria = esClavePrimaria;
	}
}
