/*
 * Models an attribute in a normalization step; each one is tied to a relation id and may reference
 * another attribute. Every constructor appends the new object to one static list shared by all
 * instances, and the static lookup and removal methods search that list.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Vector;

public class NormaAtributo implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected static Vector atributos = new Vector();
    protected static int contador = 0;
    public static int NUMIDENT = 100000;

    public int identificador;
    public int relacion;
    public int referencia;
    public String nombre;
    public Boolean esClavePrimaria;
    public Boolean esNoNulo;

    public NormaAtributo()
    {
        // contador supplies both the default name and the id, so the first default attribute is
        // Atributo0 with id 0 and the next is Atributo1 with id 1.
        nombre = "Atributo"+contador;
        identificador = contador++;
        esClavePrimaria = false;
        referencia = -1;
        esNoNulo = false;
        atributos.add(this);
    }

    public NormaAtributo(String nombre, int identificador, boolean clavePrimaria)
    {
        this.nombre = nombre;
        this.identificador = identificador;
        esClavePrimaria = clavePrimaria;
        referencia = -1;
        esNoNulo = false;
        atributos.add(this);
    }

    public NormaAtributo(NormaAtributo atributo)
    {
        nombre = atributo.nombre;
        // The copy keeps the same identificador and is registered too, so the list then holds two
        // entries with that id.
        identificador = atributo.identificador;
        relacion = atributo.relacion;
        referencia = atributo.referencia;
        esClavePrimaria = atributo.esClavePrimaria;
        esNoNulo = atributo.esNoNulo;
        atributos.add(this);
    }

    public NormaAtributo(Atributo atributo)
    {
        nombre = atributo.nombre;
        // Ids taken from an Atributo are shifted by NUMIDENT, so 5 becomes 100005.
        identificador = atributo.identificador+NUMIDENT;
        esClavePrimaria = atributo.getEsClavePrimaria();
        referencia = -1;
        esNoNulo = atributo.esNoNulo;
        atributos.add(this);
    }

    /**
     * Expects a Vector of Integer ids; an element of any other type throws ClassCastException.
     */
    public boolean existe(Vector atributos)
    {
        for (int i = 0; i < atributos.size(); i++)
            if ( ((Integer)atributos.elementAt(i)).intValue() == identificador )
                return true;
        return false;
    }

    public static Object VerAtributo(int indice) { return atributos.elementAt(indice); }
    public static int numeroDeAtributos() { return atributos.size(); }

    /**
     * Returns the earliest registered entry with that id, or null if there is none.
     */
    public static Object VerAtributoId(int id)
    {
        for (int i = 0; i < atributos.size(); i++)
            if ( ((NormaAtributo)VerAtributo(i)).identificador == id )
                return atributos.elementAt(i);
        return null;
    }

    public static void BorraAtributos(NormaRelacion relacion)
    {
        // Walks backwards so that removing index i does not shift entries still to be checked.
        for (int i = atributos.size()-1; i >= 0; i--)
            if ( ((NormaAtributo)VerAtributo(i)).relacion == relacion.identificador )
                atributos.removeElementAt(i);
    }
}
