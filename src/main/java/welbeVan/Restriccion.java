package welbeVan;

import java.io.Serializable;

/**
 
 Esta clase Restriccion una relaci&oacute;n entre una tabla sin clave candidata
 y otra similar con clave candidata, dando lugar a la correspondiente
 restricci&oacute;n de claves relatias.
*/
public class Restriccion implements Serializable {

	/**
	 * Restrictions are serializable. Changing this value or the fields stops saved instances from
	 * being read.
	 */
	private static final long serialVersionUID = 1L;

/**
     Identificador del icono origen de la Restricción.
*/
    private int idFigura;

/**
     Nombre de la tabla con la clave candidata.
*/
    private String nombreClave;


/**
     Constructor por defecto.
     @param id Identificador del icono origen de la Restricción.
     @param name Nombre de la tabla con la clave candidata.
*/
    public Restriccion(int id, String name) {
        // Neither value is checked, so name may be null.
        idFigura = id;
        nombreClave = name;
    }

/**
     Constructor de copia.
     @param Restriccion Restriccion a copiar.
*/
    public Restriccion(Restriccion Restriccion){
        // The parameter has the same name as the class, so Restriccion.idFigura here reads the
        // parameter's field, not a static member.
        idFigura = Restriccion.idFigura;
        nombreClave = Restriccion.nombreClave;
    }

/**
     Devuelve el identificador de la Restricción.
     @return Identificador de Restricci&oacute;n.
*/
    public int id(){
        return idFigura;
    }
/**
     Devuelve el nombre de la tabla con clave candidata.
     @return Nombre de la tabla.
*/
    public String nombre(){
        return nombreClave;
    }
/**
     Cambia el indentificador de la tabla origen.
     @param id Nuevo identificador.
*/
    public void cambiarId(int id){
        idFigura = id;
    }
/**
     Cambia el nombre de la tabla.
     @param name Nuevo nombre de la tabla.
*/
    public void cambiarNombre(String name){
        nombreClave = name;
    }
}
