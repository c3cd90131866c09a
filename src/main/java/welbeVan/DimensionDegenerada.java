package welbeVan;

import java.io.Serializable;

/**
 * DimensionDegenerada.java
 *
 * Description: Clase utilizada para la creacion de objetos de las dimensiones
 *              degeneradas
 */
public class DimensionDegenerada implements Serializable
{
	   /**
	    * Keeping this value lets earlier serialized objects still load after compatible changes.
	    */
	   private static final long serialVersionUID = 1L; 
    //Variables de una dimension degenerada
    private String nombre;
    private String dominio;
    private boolean notNull;
    private boolean unique;
    private boolean primaryKey;
    
    /**
     * Crea el constructor de la clase DimensionDegenerada
     * @param nombre : nombre de la dimension degenerada
     * @param dominio : dominio que corresponde a la dimension degenerada
     * @param notNull : booleano que indica si no puede ser nulo
     * @param unique : booleano que indica si es unico
     * @param primaryKey :booleano que indica si es clave primaria
     */
    public DimensionDegenerada(String nombre,String dominio,boolean notNull,boolean unique,boolean primaryKey)
    {
        // The three flags are stored independently. Nothing keeps primaryKey consistent with
        // notNull or unique, here or in the setters.
        this.nombre=nombre;
        this.dominio=dominio;
        this.notNull=notNull;
        this.unique=unique;
        this.primaryKey=primaryKey;
    }
    
    /**
     * Copia los valores del objeto ya creado a otro objeto nuevo
     * @param dimDegClonar : dimension degenerada a clonar
     */
    public DimensionDegenerada(DimensionDegenerada dimDegClonar)
    {
        // All fields are strings or primitives, so the copy and the original can be updated
        // without affecting each other.
        this.nombre=dimDegClonar.nombre;
        this.dominio=dimDegClonar.dominio;
        this.notNull=dimDegClonar.notNull;
        this.unique=dimDegClonar.unique;
        this.primaryKey=dimDegClonar.primaryKey;
    }
    
    /*Metodos para ver o actualizar la dimension degenerada*/
    public String nombre(){return nombre;}
    public void actualizarNombre(String nombre){this.nombre=nombre;}
    public String dominio(){return dominio;}
    public void actualizarDominio(String dominio){this.dominio=dominio;}
    public boolean esNoNulo(){return notNull;}
    public void actualizarNoNulo(boolean notNull){this.notNull=notNull;}
    public void actualizarClavePrimaria(boolean primaryKey){this.primaryKey=primaryKey;}
    public boolean esUnico(){return unique;}
    public boolean esClavePrimaria(){return primaryKey;}
    public void actualizarUnico(boolean unique){this.unique=unique;}
}
