/*
 * Holds one UML class method: its name, a visibility code, a return type and a Vector of
 * ParametroUML parameters. It renders the visibility as a word or as a UML symbol. Parameters are
 * matched by name when they are looked up or removed, and by name and domain when two parameter
 * lists are compared.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Vector;

public class MetodoUML implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final int PUBLICO    = 0;
    public static final int PROTEGIDO  = 1;
    public static final int PRIVADO    = 2;

    public static final int NO_CLAVE = 0;
    public static final int CLAVE_PRIMARIA = 1;
    public static final int CLAVE_AJENA = 2;

    private String nombre;
    private int visibilidad;
    private String dominioRetorno;
    private Vector parametros;

    public MetodoUML()
    {
        this.nombre = "";
        // -1 matches no visibility constant, so devolverVisibilidad and simboloVisibilidad both
        // return an empty string until a visibility is set.
        this.visibilidad = -1;
        this.dominioRetorno = "";
        this.parametros = new Vector();
    }

    public MetodoUML(String nombre, int visibilidad)
    {
        this.nombre = nombre;
        this.visibilidad = visibilidad;
        this.dominioRetorno = "";
        this.parametros = new Vector();
    }

    public MetodoUML(String nombre, int visibilidad, String dominioRetorno, Vector parametros)
    {
        this.nombre = nombre;
        this.visibilidad = visibilidad;
        this.dominioRetorno = dominioRetorno;
        // The caller's Vector is stored itself, so later changes made through either reference are
        // seen by the other; actualizarParametros behaves the same way.
        this.parametros = parametros;
    }

    public String devolverVisibilidad()
    {
        switch(visibilidad)
        {
            case PUBLICO:
                return "Publico";
            case PROTEGIDO:
                return "Protegido";
            case PRIVADO:
                return "Privado";
            default: return "";
        }
    }

    public String simboloVisibilidad()
    {
        switch(visibilidad)
        {
            case PUBLICO:
                return "+ ";
            case PROTEGIDO:
                return "# ";
            case PRIVADO:
                return "- ";
            default: return "";
        }
    }

    public int visibilidad() { return visibilidad; }
    public void cambiarVisibilidad(int visibilidad) { this.visibilidad = visibilidad; }

    public String nombre()
    {
        return nombre;
    }

    public void cambiarNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public String dominioRetorno()
    {
        return dominioRetorno;
    }

    public void cambiarDominioRetorno(String dominioRetorno)
    {
        this.dominioRetorno = dominioRetorno;
    }

    public Object VerParametro(int i)
    {
        return parametros.elementAt(i);
    }

    public boolean estaEnParametros(String nombre)
    {
        for (int i = 0; i < parametros.size(); i ++)
            if ( ((ParametroUML) parametros.elementAt(i)).nombre().equals(nombre) )
                return true;
        return false;
    }

    public int NumeroParametros()
    {
        return parametros.size();
    }

    /**
     * Vector.clone copies the list but not its elements, so the ParametroUML objects are still
     * shared with this method.
     */
    public Vector clonarParametros()
    {
        return (Vector)parametros.clone();
    }

    public void actualizarParametros(Vector parametros)
    {
        this.parametros = parametros;
    }

    public void agregarParametro(ParametroUML parametro)
    {
        parametros.add(parametro);
    }

    public void eliminarParametro(ParametroUML parametro)
    {
        for (int i = 0; i < parametros.size(); i ++)
        {
            ParametroUML parametro2 = (ParametroUML)VerParametro(i);
            // Every parameter with a matching name is removed, not only the first. The i-- makes
            // the next pass re-check the element that slid into slot i.
            if (parametro.nombre().equals(parametro2.nombre()))
                parametros.removeElementAt(i--);
        }
    }

    /**
     * Order matters: [a:int, b:int] against [b:int, a:int] counts as different. Lists of equal
     * length are compared pair by pair on nombre and dominio only.
     */
    public static boolean sonDistintos(Vector old, Vector nuevo)
    {
        if (old.size() != nuevo.size())
            return true;

        for (int i = 0; i < old.size(); i ++)
        {
            ParametroUML p1 = (ParametroUML)old.elementAt(i);
            ParametroUML p2 = (ParametroUML)nuevo.elementAt(i);
            if  (!(p1.nombre().equals(p2.nombre()) && p1.dominio().equals(p2.dominio())))
                return true;
        }
        return false;
    }
}
