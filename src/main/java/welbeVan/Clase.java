/*
 * UML class made of a name plus vectors of AtributoUML and MetodoUML objects. Callers read
 * elements by index, check for one by name, append, take a clone of either vector and later put a
 * vector back with actualizarAtributos or actualizarMetodos.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Vector;

public class Clase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String nombre;
	private Vector atributos;
	private Vector metodos;

	public Clase(String nombre) {
		this.nombre = nombre;
		this.atributos = new Vector();
		this.metodos = new Vector();
	}

	public Clase(String nombre, Vector atributos, Vector metodos) {
		this.nombre = nombre;
		// The given vectors are kept as passed, so later changes made through the caller's
		// reference show up here.
		this.atributos = atributos;
		this.metodos = metodos;
	}

	public String nombre() {
		return this.nombre;
	}

	public void cambiarNombre(String nombre) {
		this.nombre = nombre;
	}

	public Object atributoAt(int index) {
		return this.atributos.elementAt(index);
	}

	public boolean estaEnAtributos(String nombre) {
		for(int i=0; i<this.atributos.size(); i++) {
			// The cast requires every element to be an AtributoUML; the first equal name ends the
			// search.
			String nombreAux = ((AtributoUML)atributos.elementAt(i)).nombre();
			if(nombreAux.equals(nombre))
				return true;	
		}
		return false;
	}

	public int atributosSize() {
		return this.atributos.size();
	}

	public Object clonarAtributos() {
		// Vector.clone copies the list but not the AtributoUML objects, so edits to an element
		// stay shared.
		return this.atributos.clone();
	}

	public void actualizarAtributos(Vector v) {
		this.atributos = v;
	}

	public void agregarAtributo(AtributoUML a) {
		this.atributos.add(a);
	}

	public Object metodoAt(int index) {
		return this.metodos.elementAt(index);
	}

	public boolean estaEnMetodos(String nombre) {
		for(int i=0; i<this.metodos.size(); i++) {
			String nombreAux = ((MetodoUML)metodos.elementAt(i)).nombre();
			if(nombreAux.equals(nombre))
				return true;	
		}
		return false;
	}

	public int metodosSize() {
		return this.metodos.size();
	}

	public Object clonarMetodos() {
		return this.metodos.clone();
	}

	public void actualizarMetodos(Vector v) {
		this.metodos = v;
	}

	public void agregarMetodo(MetodoUML m) {
		this.metodos.add(m);
	}
}
