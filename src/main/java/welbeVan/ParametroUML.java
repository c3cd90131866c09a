package welbeVan;

import java.io.Serializable;

/**
 
 Esta clase determina un par&aacute;metro de una operaci&oacute;n UML.
*/
public class ParametroUML implements Serializable{

	/**
	 * Parameters are serializable. Changing this value or the fields stops previously saved
	 * objects from being read.
	 */
	private static final long serialVersionUID = 1L;

	/**
     Nombre del par&aacute;metro.
    */
    private String nombre;

	/**
     Dominio del par&aacute;metro.
    */
    private String dominio;

    /**
     Constructor por defecto.
     @param name Nombre del par&aacute;metro.
     @param dom Dominio del par&aacute;metro.
    */
    public ParametroUML(String name,String dom) {
        // The values are stored as given, with no check for null or empty strings.
        nombre= name;
        dominio = dom;
    }
    /**
     Devuelve el nombre del par&aacute;metro.
     @return Nombre.
    */
    public String nombre(){
        return nombre;
    }
    /**
     Cambia el nombre del par&aacute;metro.
     @param nom Nuevo valor del nombre.
    */
    public void cambiarNombre(String nom){
        nombre = nom;
    }
    /**
     Devuelve el dominio del par&aacute;metro.
     @return Dominio.
    */
    public String dominio(){
        return dominio;
    }
    /**
     Cambia el dominio del par&aacute;metro.
     @param dom Nuevo valor del dominio.
    */
    public void cambiarDominio(String dom){
        dominio = dom;
    }

}
