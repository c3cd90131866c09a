/*
 * Describes one data field: its name, its domain, and not-null, unique and primary-key flags. The
 * name, domain, not-null and unique values can be changed later, while the primary-key flag is set
 * only by a constructor.
 */
package welbeVan;

import java.io.Serializable;

public class Dato implements Serializable{
	private static final long serialVersionUID = 1L;
	private String nombre;
	private boolean notNull;
	private boolean unique;
	private String dominio;
	private boolean primaryKey;

	public Dato(String nombre, String dominio, boolean notNull, boolean unique, boolean primaryKey) {
		this.nombre = nombre;
		this.dominio = dominio;
		this.notNull = notNull;
		this.unique = unique;
		this.primaryKey=primaryKey;
	}
	/**
	 * Copies all five fields from d, so later actualizar calls on either object leave the other
	 * unchanged.
	 */
	public Dato (Dato d) {
		this.nombre = d.nombre;
		this.dominio = d.dominio;
		this.notNull = d.notNull;
		this.unique = d.unique;
		this.primaryKey = d.primaryKey;
	}

	public String nombre() {
		return this.nombre;
	}

	public String dominio() {
		return this.dominio;
	}

	public void actualizarNombre(String nombre){
		this.nombre=nombre;
	}

	public void actualizarDominio(String dominio){
		this.dominio=dominio;
	}

	public boolean esNoNulo() {
		return this.notNull;
	}

	public boolean esUnico() {
		return this.unique;
	}

	public boolean esClavePrimaria() {
		return this.primaryKey;
	}

	public void actualizarNoNulo(boolean notNull) {
		this.notNull = notNull;
	}

	public void actualizarUnico(boolean unique) {
		this.unique = unique;
	}
}
