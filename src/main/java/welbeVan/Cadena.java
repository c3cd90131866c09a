/*
 * Mutable holder wrapping one public String field that callers may reassign.
 */
package welbeVan;

public class Cadena {
	public String cadena;
	
	public Cadena(String cadena) {
		this.cadena = cadena;
	}
}
