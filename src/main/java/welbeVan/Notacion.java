/*
 * Holds one diagram notation: an Icono for each kind of figure plus four boolean drawing options,
 * with icono(int) mapping the id constants to those fields. Two shared static vectors keep the
 * built-in notations and the user's notations. The no-arg constructor fills both vectors the first
 * time they are empty. Built-in notations come from the int constructor, which takes icons from
 * fixed slots of Icono.iconosDefecto. User notations are read from an index file of names, each
 * naming a serialized .not file, and GuardarNotacionesDelUsuario writes the names back.
 */
package welbeVan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 
 Esta clase define una notación para un diagrama E/R, es decir, un conjunto de
 iconos con los que se representan las figuras del diagrama.
*/
public class Notacion implements Serializable {

	/**
	 * User notations are stored as serialized objects in .not files, so this value must stay in
	 * step with the files already saved or reading them fails in CargarNotacionDelUsuario.
	 */
	private static final long serialVersionUID = 1L;

/**
      Nombre por defecto del fichero de notaciones.
*/
    public static final String FICHERO_NOTACIONES= "notaciones.txt";

/**
     Nombre de la carpeta donde se almacenan las notaciones.
*/
     public static final String CARPETA_NOTACIONES = "notaciones" + 
                                                System.getProperty("file.separator");
/**
     Vector de notaciones fijas del sistema.
*/
    public static Vector notacionesDefecto = new Vector();

/**
     Vector de notaciones definidas por el usuario.
*/
    public static Vector notacionesUsuario = new Vector();

    /**
     * Ids accepted by icono(int), running 0 to 19 with no constant for 15, so icono(15) returns
     * null.
     */
    public static final int ENTIDAD_FUERTE       = 0;
    public static final int ENTIDAD_DEBIL	 	 = 1;
    public static final int INTERRELACION_FUERTE = 2;
    public static final int INTERRELACION_DEBIL  = 3;
    public static final int DEPENDENCIA_ARRIBA   = 4;
    public static final int DEPENDENCIA_ABAJO    = 5;
    public static final int DEPENDENCIA_IZQUIERDA= 6;
    public static final int DEPENDENCIA_DERECHA  = 7;
    public static final int ATRIBUTO 			 = 8;
    public static final int ATRIBUTO_MULTIVALUADO= 9;
    public static final int GENERALIZACION_ARRIBA = 10;
    public static final int GENERALIZACION_IZQUIERDA = 11;
    public static final int GENERALIZACION_ABAJO= 12;
    public static final int GENERALIZACION_DERECHA = 13;
    public static final int GENERALIZACION 		 = 14;
    public static final int TABLA_HECHOS = 16;
    public static final int TABLA_DIMENSIONES = 17;
    public static final int CLASE = 18;
	public static final int N_ARIA = 19;

	/**
	 * Every field holds the icon drawn for one figure kind, and the directional variants are kept
	 * as separate icons so each orientation can look different.
	 */
	public Icono entidadFuerte;
	public Icono entidadDebil;
	public Icono interrelacionFuerte;
	public Icono interrelacionDebil;
	public Icono dependenciaArriba;
	public Icono dependenciaAbajo;
	public Icono dependenciaIzquierda;
	public Icono dependenciaDerecha;
	public Icono atributo;
	public Icono atributoMultivaluado;
	public Icono generalizacion;
	public Icono generalizacionArriba;
	public Icono generalizacionIzquierda;
	public Icono generalizacionAbajo;
	public Icono generalizacionDerecha;
	public Icono tablaHechos;
	public Icono tablaDimensiones;
	public Icono clase;
	public Icono nAria;
	
    /**
     * Both built-in notations set these four flags together: all true for "FyBD" (tipo 0) and all
     * false for "Navathe" (tipo 1).
     */
    public boolean generalizacionTotalCirculo;
    public boolean generalizacionDisjuntaArco;
    public boolean identificadoraOrientada;
    public boolean generalizacionOrientada;

/**
     Nombre de la notaci&oacute;n.
*/
    public String nombre;


/**
     Constructor por defecto.
*/
    public Notacion() {
    	// Both loaders append to the static vectors without clearing them, so each one runs only
    	// while its vector is still empty. nombre is left null here.
    	if (notacionesDefecto.isEmpty()) CargarNotacionPorDefecto();
    	if (notacionesUsuario.isEmpty()) CargarNotacionDelUsuario();
    	// Reads slots 0 to 19 of Icono.iconosDefecto, so that vector needs at least 20 entries.
    	// The slots and flags match tipo 0, so the result looks like "FyBD" but has no name.
    	entidadFuerte = new Icono((Icono)Icono.iconosDefecto.elementAt(0));
    	entidadDebil = new Icono((Icono)Icono.iconosDefecto.elementAt(1));
    	interrelacionFuerte = new Icono((Icono)Icono.iconosDefecto.elementAt(2));
    	interrelacionDebil = new Icono((Icono)Icono.iconosDefecto.elementAt(3));
    	dependenciaArriba = new Icono((Icono)Icono.iconosDefecto.elementAt(4));
    	dependenciaAbajo = new Icono((Icono)Icono.iconosDefecto.elementAt(5));
    	dependenciaIzquierda = new Icono((Icono)Icono.iconosDefecto.elementAt(6));
    	dependenciaDerecha = new Icono((Icono)Icono.iconosDefecto.elementAt(7));
    	atributo = new Icono((Icono)Icono.iconosDefecto.elementAt(8));
    	atributoMultivaluado = new Icono((Icono)Icono.iconosDefecto.elementAt(9));
    	// generalizacion and generalizacionArriba are both built from slot 12.
    	generalizacion = new Icono((Icono)Icono.iconosDefecto.elementAt(12));
    	generalizacionAbajo = new Icono((Icono)Icono.iconosDefecto.elementAt(10));
    	generalizacionIzquierda = new Icono((Icono)Icono.iconosDefecto.elementAt(11));
    	generalizacionArriba = new Icono((Icono)Icono.iconosDefecto.elementAt(12));
    	generalizacionDerecha = new Icono((Icono)Icono.iconosDefecto.elementAt(13));
    	tablaHechos = new Icono((Icono)Icono.iconosDefecto.elementAt(16));
    	tablaDimensiones = new Icono((Icono)Icono.iconosDefecto.elementAt(17));
    	clase = new Icono((Icono)Icono.iconosDefecto.elementAt(18));
		nAria = new Icono((Icono)Icono.iconosDefecto.elementAt(19));    	
    	generalizacionTotalCirculo		= true;
    	generalizacionDisjuntaArco 		= true;
    	identificadoraOrientada 		= true;
    	generalizacionOrientada 		= true;

    }
/** 
     Constructor de copia.     
     @param notacion Notacion a copiar.
*/
    public Notacion(Notacion notacion){
        // Assigns references, so the new notation shares the same Icono objects as the source.
        // Unlike the other two constructors it reads no static vector and loads nothing.
        entidadFuerte           = notacion.entidadFuerte;
        entidadDebil            = notacion.entidadDebil;
        interrelacionFuerte     = notacion.interrelacionFuerte;
        interrelacionDebil      = notacion.interrelacionDebil;
        dependenciaArriba       = notacion.dependenciaArriba;
        dependenciaAbajo      	= notacion.dependenciaAbajo;
        dependenciaIzquierda    = notacion.dependenciaIzquierda;
        dependenciaDerecha      = notacion.dependenciaDerecha;
        atributo                = notacion.atributo;
        atributoMultivaluado	= notacion.atributoMultivaluado;
        generalizacion			= notacion.generalizacion;
        generalizacionAbajo		= notacion.generalizacionAbajo;
        generalizacionIzquierda	= notacion.generalizacionIzquierda;
        generalizacionArriba	= notacion.generalizacionArriba;
        generalizacionDerecha	= notacion.generalizacionDerecha;
        generalizacionTotalCirculo		= notacion.generalizacionTotalCirculo;
        generalizacionDisjuntaArco 		= notacion.generalizacionDisjuntaArco;
        identificadoraOrientada 		= notacion.identificadoraOrientada;
        generalizacionOrientada 		= notacion.generalizacionOrientada;
        tablaHechos						= notacion.tablaHechos;
        tablaDimensiones				= notacion.tablaDimensiones;
        clase							= notacion.clase;
		nAria							= notacion.nAria;
        nombre                			= notacion.nombre;
    }
/**
     Constructor de la notaci&oacute;n a partir de un c&oacute;digo que referencia
     a una notaci&oacute;n por defecto.
     @param tipo C&oacute;digo de la notaci&oacute;n.
*/
    public Notacion(int tipo) {
        // Only 0 and 1 are handled. Any other tipo leaves every icon and nombre null and all four
        // flags false. This constructor never triggers the loading of the static vectors.
        if ( tipo == 0 ) {
            entidadFuerte           = new Icono((Icono)Icono.iconosDefecto.elementAt(0));
            entidadDebil            = new Icono((Icono)Icono.iconosDefecto.elementAt(1));
            interrelacionFuerte     = new Icono((Icono)Icono.iconosDefecto.elementAt(2));
            interrelacionDebil      = new Icono((Icono)Icono.iconosDefecto.elementAt(3));
            dependenciaArriba       = new Icono((Icono)Icono.iconosDefecto.elementAt(4));
            dependenciaAbajo      	= new Icono((Icono)Icono.iconosDefecto.elementAt(5));
            dependenciaIzquierda    = new Icono((Icono)Icono.iconosDefecto.elementAt(6));
            dependenciaDerecha      = new Icono((Icono)Icono.iconosDefecto.elementAt(7));
            atributo                = new Icono((Icono)Icono.iconosDefecto.elementAt(8));
            atributoMultivaluado	= new Icono((Icono)Icono.iconosDefecto.elementAt(9));
            generalizacion			= new Icono((Icono)Icono.iconosDefecto.elementAt(12));
            generalizacionAbajo		= new Icono((Icono)Icono.iconosDefecto.elementAt(10));
            generalizacionIzquierda	= new Icono((Icono)Icono.iconosDefecto.elementAt(11));
            generalizacionArriba	= new Icono((Icono)Icono.iconosDefecto.elementAt(12));
            generalizacionDerecha	= new Icono((Icono)Icono.iconosDefecto.elementAt(13));
            tablaHechos				= new Icono((Icono)Icono.iconosDefecto.elementAt(16));
            tablaDimensiones		= new Icono((Icono)Icono.iconosDefecto.elementAt(17));
            clase					= new Icono((Icono)Icono.iconosDefecto.elementAt(18));
			nAria					= new Icono((Icono)Icono.iconosDefecto.elementAt(19));
            generalizacionTotalCirculo		= true;
            generalizacionDisjuntaArco 		= true;
            identificadoraOrientada 		= true;
            generalizacionOrientada 		= true;
            nombre                = "FyBD";
        }
        else if ( tipo == 1 ) {
            entidadFuerte           = new Icono((Icono)Icono.iconosDefecto.elementAt(0));
            entidadDebil            = new Icono((Icono)Icono.iconosDefecto.elementAt(1));
            interrelacionFuerte     = new Icono((Icono)Icono.iconosDefecto.elementAt(2));
            interrelacionDebil      = new Icono((Icono)Icono.iconosDefecto.elementAt(3));
            // Navathe uses slot 3 for all four dependency directions, slot 14 for every
            // generalization field and slot 15 for multivalued attributes.
            dependenciaArriba       = new Icono((Icono)Icono.iconosDefecto.elementAt(3));
            dependenciaAbajo      	= new Icono((Icono)Icono.iconosDefecto.elementAt(3));
            dependenciaIzquierda    = new Icono((Icono)Icono.iconosDefecto.elementAt(3));
            dependenciaDerecha      = new Icono((Icono)Icono.iconosDefecto.elementAt(3));
            atributo                = new Icono((Icono)Icono.iconosDefecto.elementAt(8));
            atributoMultivaluado	= new Icono((Icono)Icono.iconosDefecto.elementAt(15));
            generalizacion			= new Icono((Icono)Icono.iconosDefecto.elementAt(14));
            generalizacionAbajo		= new Icono((Icono)Icono.iconosDefecto.elementAt(14));
            generalizacionIzquierda	= new Icono((Icono)Icono.iconosDefecto.elementAt(14));
            generalizacionArriba	= new Icono((Icono)Icono.iconosDefecto.elementAt(14));
            generalizacionDerecha	= new Icono((Icono)Icono.iconosDefecto.elementAt(14));
            tablaHechos				= new Icono((Icono)Icono.iconosDefecto.elementAt(16));
            tablaDimensiones		= new Icono((Icono)Icono.iconosDefecto.elementAt(17));
            clase					= new Icono((Icono)Icono.iconosDefecto.elementAt(18));
			nAria					= new Icono((Icono)Icono.iconosDefecto.elementAt(19));
            generalizacionTotalCirculo		= false;
            generalizacionDisjuntaArco 		= false;
            identificadoraOrientada 		= false;
            generalizacionOrientada 		= false;
            nombre					= "Navathe";
        }
    }

    /**
     * Appends tipo 0 and then tipo 1 without checking the vector, so a second call adds
     * duplicates. The no-arg constructor guards against that by calling it only while the vector
     * is empty. Building with new Notacion(int) avoids recursing back into the no-arg constructor.
     */
    public static void CargarNotacionPorDefecto(){
    	notacionesDefecto.add(new Notacion(0));
    	notacionesDefecto.add(new Notacion(1));
    }
/**
     Carga del fichero de notaciones el vector de notaciones de usuario.
*/
    public static void CargarNotacionDelUsuario() {
        // Only fileReader is closed in the finally block. Closing it also releases the
        // BufferedReader that wraps it.
        BufferedReader reader = null;
        FileReader fileReader = null;
        FileInputStream fis = null;
        try {
            // If the index file is missing or cannot be read, the method returns quietly and
            // leaves notacionesUsuario as it was.
            try {
                // CARPETA_NOTACIONES already ends in the system separator, giving for example
                // "notaciones/notaciones.txt" on a system that uses a slash.
                File fichero = new File(CARPETA_NOTACIONES+FICHERO_NOTACIONES);
                fileReader = new FileReader(fichero);
                reader = new BufferedReader(fileReader);

                String linea;
                // Each line is treated as a notation name. The line "Mia" leads to the file
                // "notaciones/Mia.not", and blank or trailing lines are tried as names too.
                while ((linea = reader.readLine()) != null) {
                    try {
                        fis = new FileInputStream(new File(CARPETA_NOTACIONES+linea+".not"));
                        ObjectInput o = new ObjectInputStream(fis);
                        // The deserialized object is wrapped by the copy constructor, so the
                        // stored notation is a new instance that shares the icons and name of what
                        // was read.
                        Notacion not = new Notacion ((Notacion)o.readObject());
                        notacionesUsuario.add(not);
                        // Closing the ObjectInputStream also closes the FileInputStream under it.
                        o.close ();
                    }
                    catch (Exception e) {
                        // A missing, unreadable or wrongly typed .not file only skips that name,
                        // and the loop goes on with the next line.
                        try { if (null != fis) fis.close(); } catch (Exception e2) { }
                    }
                }
            } catch (Exception ex) { return; }
        } finally { try { if (null != fileReader) fileReader.close();
                    }catch (Exception ex2) {} }

    }

/**
     Devuelve el icono con el identificador correspondiente.
     Se pueden obtener los identificadores de los iconos mediante las constantes
     que los definen en esta clase.
     @param id C&oacute;digo del icono.
     @return Icono especificado por el identificador dado.
*/
    public Icono icono(int id){
        // Stays null for any id without a case, such as 15, 20 or a negative number.
        Icono icono=null;
        switch(id){
            case ENTIDAD_FUERTE: icono=entidadFuerte;break;
            case ENTIDAD_DEBIL: icono=entidadDebil;break;
            case INTERRELACION_FUERTE: icono=interrelacionFuerte;break;
            case INTERRELACION_DEBIL: icono=interrelacionDebil;break;
            case DEPENDENCIA_ARRIBA: icono=dependenciaArriba;break;
            case DEPENDENCIA_ABAJO: icono=dependenciaAbajo;break;
            case DEPENDENCIA_IZQUIERDA: icono=dependenciaIzquierda;break;
            case DEPENDENCIA_DERECHA: icono=dependenciaDerecha;break;
            case ATRIBUTO: icono=atributo;break;
            case ATRIBUTO_MULTIVALUADO: icono=atributoMultivaluado;break;
            case GENERALIZACION_ARRIBA: icono=generalizacionArriba;break;
            case GENERALIZACION_IZQUIERDA: icono=generalizacionIzquierda;break;
            case GENERALIZACION_ABAJO: icono=generalizacionAbajo;break;
            case GENERALIZACION_DERECHA: icono=generalizacionDerecha;break;
            case GENERALIZACION: icono=generalizacion;break;
            case TABLA_HECHOS: icono=tablaHechos;break;
            case TABLA_DIMENSIONES: icono=tablaDimensiones;break;
            case CLASE: icono=clase;break;
            case N_ARIA: icono=nAria;break;
        }
        return icono;
    }
/**
     Comprueba si existe en el vector de notaciones del usuario.
*/
    public static boolean existe(String name){
        // Only user notations are searched, not the built-in ones. The match ignores case, so
        // "mia" finds a notation named "Mia".
        boolean sw=false;
        for(int i = 0; i < notacionesUsuario.size(); i++){
            Notacion not = (Notacion)notacionesUsuario.elementAt(i);
            if ( not.nombre.equalsIgnoreCase(name)){
                sw = true;
                break;
            }
        }
        return sw;
    }
/**
     Almacena el vector de notaciones del usuario en el fichero FICHERO_NOTACIONES
     de la carpeta CARPETA_NOTACIONES mediante la escritura de los nombres de las notaciones,
     para posteriormente recuperar cada una mediante serializaci&oacute;n de objetos.
*/
    public static void GuardarNotacionesDelUsuario(){
        try {
            // The index file is truncated and rewritten. Only the names are written here, so a
            // name loads again only if its .not file exists in the folder. An error is shown.
            File fichero = new File (CARPETA_NOTACIONES +  FICHERO_NOTACIONES);
            PrintWriter pw = new PrintWriter(fichero);
            try {
            // Every name except the last is followed by "\n", and the last is written without one.
            // For example, A, B and C give "A\nB\nC", and an empty vector gives an empty file.
            for (int i=0; i<notacionesUsuario.size()-1; i++){
                Notacion not = (Notacion)notacionesUsuario.elementAt(i);
                pw.print (not.nombre +"\n");
            }
            if (notacionesUsuario.size() > 0)
                pw.print (((Notacion)notacionesUsuario.elementAt(notacionesUsuario.size()-1)).nombre);
            } finally {
                // Closing in finally releases the file even if a cast or a null element throws
                // while writing.
                pw.close();
            }
        }
        catch (Exception ia) {
            // Any failure, such as a missing notaciones folder making the PrintWriter throw, is
            // shown in a modal error dialog with no parent window, and the method then returns.
            JOptionPane.showMessageDialog(null,ia, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
