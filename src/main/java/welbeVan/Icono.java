/*
 * Describes symbol images by name, folder, file extension and display size, and keeps two lists of
 * them shared by all instances: built-in symbols and user-added ones. The image file is found as
 * ruta+nombre+"."+formato. The no-argument constructor fills both lists: the built-ins from code
 * and the user list from simbolos.txt in the symbols folder. Agnadir adds to the user list, and
 * GuardarIconosDelUsuario writes that list back to the same file in the line format that
 * CargarIconosDelUsuario parses. existe matches by name only, while esIgual matches by name,
 * folder and format.
 */
package welbeVan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Icono implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Relative path, resolved against the working directory, ending in the platform separator so
	 * file names can be appended directly, e.g. iconos/simbolos/ on Unix-like systems.
	 */
	private static final String CARPETA_SIMBOLOS = "iconos"+System.getProperty("file.separator")+"simbolos"+System.getProperty("file.separator");
	private static final String FICHERO_SIMBOLOS = "simbolos.txt";
	
    /**
     * Shared by every instance and never cleared by the loaders, so each call to a loader appends
     * to these lists.
     */
    public static Vector iconosDefecto = new Vector();
    public static Vector iconosUsuario = new Vector();

    public String nombre;
    public String ruta;
    public String formato;
    public int ancho;
    public int alto;

    public Icono(String nombre, String ruta, String formato, int ancho, int alto)
    {
        this.nombre = nombre;
        this.ruta = ruta;
        this.formato = formato;
        this.ancho = ancho;
        this.alto = alto;
    }

    /**
     * Sets none of its own fields, which stay null or zero; it only appends the built-in and saved
     * user icons to the shared lists.
     */
    public Icono()
    {
		CargarIconosPorDefecto();
		CargarIconosDelUsuario();
    }

    /**
     * Field-by-field copy; the fields are Strings and ints, so the copy shares no mutable state
     * with the source.
     */
    public Icono(Icono icono)
    {
        nombre = icono.nombre;
        ruta = icono.ruta;
        formato = icono.formato;
        ancho = icono.ancho;
        alto = icono.alto;
    }

    /**
     * Searches the user list first and the built-ins only if the name was not found there;
     * matching is exact and case-sensitive.
     */
    public static boolean existe(String nombre)
    {
        boolean encontrado = false;
        for (int i = 0; i < iconosUsuario.size(); i++)
            if ( ((Icono)iconosUsuario.elementAt(i)).nombre.equals(nombre) )
                encontrado = true;

        if (!encontrado)
            for (int i = 0; i < iconosDefecto.size(); i++)
                if ( ((Icono)iconosDefecto.elementAt(i)).nombre.equals(nombre) )
                    encontrado = true;

        return encontrado;
    }

    /**
     * Renames this instance, then stores a copy, so later changes to this object leave the stored
     * entry alone. An image registered under a name other than its file's is copied to the symbols
     * folder under that name, so it is found as ruta+nombre.formato.
     */
    public void Agnadir(String nombre)
    {
        // Registering under the file's current name needs no copy, so ruta stays as it was.
        if (!nombre.equals(this.nombre))
        {
            try
            {
                // REPLACE_EXISTING overwrites any file in the symbols folder that already has the
                // target name. If the copy fails, for example because the source is missing, the
                // method returns with nombre, ruta and the user list unchanged.
                Files.copy(new File(ruta+this.nombre+"."+formato).toPath(), new File(CARPETA_SIMBOLOS+nombre+"."+formato).toPath(), StandardCopyOption.REPLACE_EXISTING);
                ruta = CARPETA_SIMBOLOS;
            }
            catch (Exception e) { return; }
        }
        // The rename happens only after a successful copy, so nombre and ruta together still point
        // at an existing file.
        this.nombre = nombre;
        iconosUsuario.add(new Icono(this));
    }

    public static void CargarIconosPorDefecto()
    {
    	
        // All built-ins live in the symbols folder, and sizes depend on the symbol family: 120x50
        // for entities, relationships and attributes, and 60x60 for generalizations.
        iconosDefecto.add(new Icono("fybd_entidad_fuerte", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_entidad_debil", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_interrelacion_fuerte", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_interrelacion_debil", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_dep_identifica_arriba", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_dep_identifica_abajo", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_dep_identifica_izquierda", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_dep_identifica_derecha", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_atributo", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_atributo_multivaluado", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("fybd_generalizacion_abajo", CARPETA_SIMBOLOS, "gif", 60, 60));
        iconosDefecto.add(new Icono("fybd_generalizacion_izquierda", CARPETA_SIMBOLOS, "gif", 60, 60));
        iconosDefecto.add(new Icono("fybd_generalizacion_arriba", CARPETA_SIMBOLOS, "gif", 60, 60));
        iconosDefecto.add(new Icono("fybd_generalizacion_derecha", CARPETA_SIMBOLOS, "gif", 60, 60));
        iconosDefecto.add(new Icono("navathe_generalizacion", CARPETA_SIMBOLOS, "gif", 60, 60));
        iconosDefecto.add(new Icono("navathe_atributo_multivaluado", CARPETA_SIMBOLOS, "gif", 120, 50));
        iconosDefecto.add(new Icono("tabla_hechos", CARPETA_SIMBOLOS, "jpg", 167, 149));
        iconosDefecto.add(new Icono("tabla_dimensiones", CARPETA_SIMBOLOS, "jpg", 167, 149));
        iconosDefecto.add(new Icono("clase", CARPETA_SIMBOLOS, "jpg", 194, 151));
        iconosDefecto.add(new Icono("n-aria", CARPETA_SIMBOLOS, "gif", 50, 50));
        
    }

    /**
     * Width and height are ignored, so two icons for the same file at different sizes count as
     * equal.
     */
    public boolean esIgual(Icono icono)
    {
        return  (nombre+ruta+formato).equals(icono.nombre+icono.ruta+icono.formato);
    }

    /**
     * Writes iconosUsuario in the format CargarIconosDelUsuario reads: ruta+nombre.formato
     * (ancho,alto), one icon per line. An error ends the write and is shown in a message.
     */
    public static void GuardarIconosDelUsuario()
    {
        try
        {
            File fichero = new File(CARPETA_SIMBOLOS+FICHERO_SIMBOLOS);
            // PrintWriter creates the file or truncates it, so the current user list replaces all
            // previous content.
            PrintWriter pw = new PrintWriter( fichero );

            // Every icon except the last is written with a trailing newline and the last one
            // without, so the file has no blank final line. An empty list leaves an empty file.
            // Example line: iconos/simbolos/x.gif (60,60).
            for (int i = 0; i < iconosUsuario.size()-1; i++)
            {
                Icono icono = (Icono)iconosUsuario.elementAt(i);
                pw.print(icono.ruta+icono.nombre+"."+icono.formato+" ("+icono.ancho+","+icono.alto+")"+"\n");
            }
            if (!iconosUsuario.isEmpty())
            {
                Icono icono = (Icono)iconosUsuario.elementAt(iconosUsuario.size()-1);
                pw.print(icono.ruta+icono.nombre+"."+icono.formato+" ("+icono.ancho+","+icono.alto+")");
            }

            pw.close();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null,e, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void CargarIconosDelUsuario()
    {
		FileReader fr = null;
		try
		{
			File  fichero = new File (CARPETA_SIMBOLOS+FICHERO_SIMBOLOS);      
			fr = new FileReader (fichero);
			BufferedReader br = new BufferedReader(fr);
			
			// Cada línea tiene la forma: rutanombre.formato (ancho,alto)
			String linea;
			while((linea=br.readLine())!=null)
			{
			    String nombre = "";
			    // Indices are taken from the right, so for iconos/simbolos/x.gif (60,60) the dot
			    // is the extension dot. ancho is the "60" between ( and the comma, and alto is the
			    // "60" between the comma and ).
			    int indice = linea.lastIndexOf(".");
			    int indiceA = linea.lastIndexOf("(");
			    int indiceC = linea.lastIndexOf(",");
			    int indiceP = linea.lastIndexOf(")");
			    // A line missing these markers, or holding a non-number, throws and ends the whole
			    // load in the empty catch; icons read from earlier lines are kept.
			    int ancho = Integer.parseInt(linea.substring(indiceA + 1, indiceC));
			    int alto = Integer.parseInt(linea.substring(indiceC + 1, indiceP));
			    String formato = "";
			    if (indice > 0)
			    {
			        // indiceA - 1 drops the space before the parenthesis, which gives gif, and
			        // linea is cut to iconos/simbolos/x.
			        formato = linea.substring(indice + 1, indiceA - 1);
			        linea = linea.substring(0, indice);
			    }
			    // Splits at the last platform separator, so nombre becomes x and ruta keeps the
			    // trailing separator, iconos/simbolos/. With no separator, indiceR is -1, nombre
			    // is the whole remainder and ruta is empty.
			    int indiceR = linea.lastIndexOf(System.getProperty("file.separator"));
			    nombre = linea.substring(indiceR + 1);
			    linea = linea.substring(0, indiceR + 1);
			    iconosUsuario.add(new Icono(nombre, linea, formato, ancho, alto));
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
	                // If the file could not be opened, fr is still null and nothing is closed; the
	                // BufferedReader only wraps fr.
	                try {
	                    if( null != fr ){   
	                        fr.close();     
	                    }                  
	                }
	                catch (Exception e2)
	                {
	                }
		}
    }

}
