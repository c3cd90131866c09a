package welbeVan;

import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

/**
 * Dependencia.java
 *
 * Description: Clase generadora de los objetos dependencia
 */

public class Dependencia implements Serializable
{
    //Vector de id de atributos que determinan (X) y vector de id de atributos dependientes (Y)
    public Vector X,Y;
    /**
     * Shared by every instance; unificar reads and shrinks this vector in place.
     */
    public static Vector problemas=new Vector();
	// Agrupacion de dependencias
	public static Vector dependencias=new Vector();
	public static Vector dependenciasER=new Vector();
	public static Vector dependenciasM=new Vector();
	public static Vector dependenciasMER=new Vector();
	   private static final long serialVersionUID = 1L; 

	
	/**
	 *	Constructor de la clase
	 *
	 * @param X: Vector de id de atributos que determinan
	 * @param Y: Vector de id de atributos dependientes
	 */
    public Dependencia(Vector X,Vector Y)
    {

        // X and Y are stored as given, not copied, so later changes through the caller's vectors
        // show up here.
        this.X=X;
        this.Y=Y;
    }
    
    /*
     * Se crean los vectores introduciendo el id de cada atributo + NUMIDENT
     * y lo guarda dentro del vector de dependencias
     * @param copia: objeto dependencia, el cual va a realizar la copia
     */
    public Dependencia(Dependencia copia)
	{
		
		// Side effect: the new object appends itself to dependencias, which CargarDependencias
		// relies on. Every id is shifted by NUMIDENT, so copying a copy shifts it twice. Elements
		// must be Integer, and a null element fails on unboxing.
		X=new Vector();
		for(int i=0;i<copia.X.size();i++)
		{
			int var=(int)(Integer)copia.X.elementAt(i);
			X.add(var+ NormaAtributo.NUMIDENT);
		}
		Y=new Vector();
		for(int i=0;i<copia.Y.size();i++)
		{
			int var=(int)(Integer)copia.Y.elementAt(i);
			Y.add(var+ NormaAtributo.NUMIDENT);
		}
		dependencias.add(this);
	}
    
    /*
     * Se realiza una copia en el nuevo vector de dependencias introduciendo el id de cada atributo + NUMIDENT
     * y lo guarda dentro del vector de dependenciasM
     * @param copia: objeto dependencia, el cual va a realizar la copia
     * @param esM: no se usa; solo distingue este constructor del anterior
     */
    public Dependencia(Dependencia copia, boolean esM)
	{
		
		// Same as the other copy constructor, but the new object goes into dependenciasM.
		X=new Vector();
		for(int i=0;i<copia.X.size();i++)
		{
			int var=(int)(Integer)copia.X.elementAt(i);
			X.add(var+NormaAtributo.NUMIDENT);
		}
		Y=new Vector();
		for(int i=0;i<copia.Y.size();i++)
		{
			int var=(int)(Integer)copia.Y.elementAt(i);
			Y.add(var+NormaAtributo.NUMIDENT);
		}
		dependenciasM.add(this);
	}

    /**
     * Construye el texto de la dependencia con los nombres de los atributos
     * (o figuras) del vector X y del vector Y
     * @return String compuesto por las variables del vector X y el vector Y
     */
  	public String imprime()
    {
        String variableX="";
                boolean problema= false;
		// Each id is looked up as an attribute first and only then as a figure. An id matching
		// neither turns the whole result into the lost-reference message.
		for(int i=0;i<X.size();i++)
		{
        	NormaAtributo atributoX=(NormaAtributo) NormaAtributo.VerAtributoId((Integer)X.elementAt(i));
                if(atributoX!=null)
                    {
                    variableX+=atributoX.nombre+", ";
                    }
                else
                    {
                    // Spaces in figure names become underscores, so "Mi figura" prints as
                    // Mi_figura.
                    Figura figuraX=(Figura) Figura.VerFiguraId((Integer)X.elementAt(i));
                    if(figuraX!=null)
                        variableX+=figuraX.nombre.replaceAll(" ", "_")+", ";
                    else
                        problema=true;
                    }
		}
                // Drops the trailing ", " (two characters), so "a, b, " becomes "a, b". An empty X
                // stays empty and prints as "{  }".
                if(variableX.length()>0)
		variableX=variableX.substring(0,variableX.length()-2);
		String variableY="";
		for(int i=0;i<Y.size();i++)
		{
			NormaAtributo atributoY=(NormaAtributo) NormaAtributo.VerAtributoId((Integer)Y.elementAt(i));
            if(atributoY!=null)
                {
                variableY+=atributoY.nombre+", ";
                }
			else
                {
                Figura figuraY=(Figura) Figura.VerFiguraId((Integer)Y.elementAt(i));
                if(figuraY!=null)
                    variableY+=figuraY.nombre.replaceAll(" ", "_")+", ";
                else
                    problema=true;
                }
		}
                if(variableY.length()>0)
		variableY=variableY.substring(0,variableY.length()-2);
                if(problema)
                    return "{ Referencia perdida -> Dependencia no vï¿½lida }";
                else
                    return "{ "+variableX+" } --> { "+variableY+" }";
	}
    
    /**
     * 
     * @return devuelve el string compuesto por los nombres pero diferenciado del
     * metodo imprime() por la desagregación de X e Y con --> ...--> ...
     */
    public String imprimeM()
	{
		// Same lookup and trimming as imprime; only the arrow differs ("--> -->").
		String variableX="";
                boolean problema= false;
		for(int i=0;i<X.size();i++)
		{
			NormaAtributo atributoX=(NormaAtributo) NormaAtributo.VerAtributoId((Integer)X.elementAt(i));
            if(atributoX!=null)
                {
                variableX+=atributoX.nombre+", ";
                }
			else
                {
                Figura figuraX=(Figura) Figura.VerFiguraId((Integer)X.elementAt(i));
                if(figuraX!=null)
                    variableX+=figuraX.nombre.replaceAll(" ", "_")+", ";
                else
                    problema=true;
                }
		}
                if(variableX.length()>0)
		variableX=variableX.substring(0,variableX.length()-2);
		String variableY="";
		for(int i=0;i<Y.size();i++)
		{
			NormaAtributo atributoY=(NormaAtributo) NormaAtributo.VerAtributoId((Integer)Y.elementAt(i));
                if(atributoY!=null)
                    {
                    variableY+=atributoY.nombre+", ";
                    }
                else
                    {
                    Figura figuraY=(Figura) Figura.VerFiguraId((Integer)Y.elementAt(i));
                    if(figuraY!=null)
                        variableY+=figuraY.nombre.replaceAll(" ", "_")+", ";
                    else
                        problema=true;
                   }
		}
                if(variableY.length()>0)
		variableY=variableY.substring(0,variableY.length()-2);
                if(problema)
                    return "{ Referencia perdida -> Dependencia no vï¿½lida }";
                else
                    return "{ "+variableX+" } --> --> { "+variableY+" }";
	}
    
    /**
     * Unifica las dependencias de problemas que tienen el mismo vector X,
     * juntando sus vectores Y en una sola dependencia
     */
    public static void unificar(int j)
	{
		// Each entry l absorbs the Y ids of every later entry with the same X set, and those later
		// entries are removed. The kept entry's Y is changed in place.
		for(int l=0;l<Dependencia.problemas.size();l++)
		{
			Dependencia Dep=(Dependencia)Dependencia.problemas.elementAt(l);
			Vector X=Dep.X;
			Vector Y=Dep.Y;
			// Walks backwards so that removing index k does not shift entries still to be
			// compared.
			for(int k=Dependencia.problemas.size()-1;k>l;k--)
			{
				if((Dependencia.iguales(X,((Dependencia)(Dependencia.problemas.elementAt(k))).X))==true)
				{
					Vector Y2=((Dependencia)(Dependencia.problemas.elementAt(k))).Y;
					for(int m=0;m<Y2.size();m++)
					{
						Dependencia.agnade(Y,(Integer)(Y2.elementAt(m)));
					}
					Dependencia.problemas.removeElementAt(k);
				}
			}
		}
	}
    
	/**
	* @param V1 :vector 1
	* @param V2 :vector 2
	* @return true: si los vectores tienen el mismo tamano y cada elemento de V1 esta en V2
	* @return false: en otro caso
	*/
	public static boolean iguales(Vector V1, Vector V2)
	{
		if(V1.size()!=V2.size()) return(false);
		for(int l=0;l<V1.size();l++)
		{
			Integer Entero=(Integer)V1.elementAt(l);
			boolean encontrado=false;
			for(int k=0;k<V2.size();k++)
			{
				if(Objects.equals(Entero,(Integer)(V2.elementAt(k))))
				{
					encontrado=true;
				}
			}
			if(encontrado==false) return(false);
		}
		return(true);
	}
	
	/**
	 * Agrega un numero al final del vector si no estaba ya
	 * @param V: vector donde se situara el valor
	 * @param Entero :entero a agregar
	 */
	public static void agnade(Vector V, int Entero)
	{
		// V gets no duplicate as long as it had none before. A null element in V fails on
		// intValue.
		boolean encontrado=false;
		for(int k=0;k<V.size();k++)
		{
			if(((Integer)(V.elementAt(k))).intValue()==Entero)
			{
				encontrado=true;
			}
		}
		if(encontrado==false)
		{
			V.add(Entero);
		}
	}
	
	/**
	 * Agrega una dependencia al vector de dependencias, unificandola con la que tenga el mismo X
	 * @param Dep: dependencia a agregar
	 */
	public static void AgnadeDependencia(Dependencia Dep)
	{
		// Dep is added only when no entry has the same X set. Otherwise its Y ids are merged into
		// every matching entry, because the loop does not stop at the first match, and Dep itself
		// is dropped.
		boolean encontrado=false;
		Dependencia Dep2;
		for(int l=0;l<Dependencia.dependencias.size();l++)
		{
			Dep2=(Dependencia)(Dependencia.dependencias.elementAt(l));
			if(Dependencia.iguales(Dep2.X,Dep.X)==true)
			{
				encontrado=true;
				for(int j=0;j<Dep.Y.size();j++)
				{
					Dependencia.agnade(Dep2.Y,(Integer)Dep.Y.elementAt(j));
				}
			}
		}
		if(encontrado==false)
		{
			Dependencia.dependencias.add(Dep);
		}
	}
	
	/**
	 * Agrega una dependencia al vector de dependencias M, unificandola con la que tenga el mismo X
	 * @param Dep: dependencia a agregar
	 */
	public static void AgnadeDependenciaM(Dependencia Dep)
	{
		// Same rule as AgnadeDependencia, applied to dependenciasM.
		boolean encontrado=false;
		Dependencia Dep2;
		for(int l=0;l<Dependencia.dependenciasM.size();l++)
		{
			Dep2=(Dependencia)(Dependencia.dependenciasM.elementAt(l));
			if(Dependencia.iguales(Dep2.X,Dep.X)==true)
			{
				encontrado=true;
				for(int j=0;j<Dep.Y.size();j++)
				{
					Dependencia.agnade(Dep2.Y,(Integer)Dep.Y.elementAt(j));
				}
			}
		}
		if(encontrado==false)
		{
			Dependencia.dependenciasM.add(Dep);
		}
	}
	
	/**
	 * Agrega una dependencia al vector de dependenciasER, unificandola con la que tenga el mismo X
	 * @param Dep: dependencia a agregar
	 */
	public static void AgnadeDependenciaER(Dependencia Dep)
	{
		// Same rule as AgnadeDependencia, applied to dependenciasER.
		boolean encontrado=false;
		Dependencia Dep2;
		for(int l=0;l<Dependencia.dependenciasER.size();l++)
		{
			Dep2=(Dependencia)(Dependencia.dependenciasER.elementAt(l));
			if(Dependencia.iguales(Dep2.X,Dep.X)==true)
			{
				encontrado=true;
				for(int j=0;j<Dep.Y.size();j++)
				{
					Dependencia.agnade(Dep2.Y,(Integer)Dep.Y.elementAt(j));
				}
			}
		}
		if(encontrado==false)
		{
			Dependencia.dependenciasER.add(Dep);
		}
	}
	
	/**
	 * Agrega una dependencia al vector de dependenciasMER, unificandola con la que tenga el mismo X
	 * @param Dep: dependencia a agregar
	 */
	public static void AgnadeDependenciaMER(Dependencia Dep)
	{
		// Same rule as AgnadeDependencia, applied to dependenciasMER.
		boolean encontrado=false;
		Dependencia Dep2;
		for(int l=0;l<Dependencia.dependenciasMER.size();l++)
		{
			Dep2=(Dependencia)(Dependencia.dependenciasMER.elementAt(l));
			if(iguales(Dep2.X,Dep.X)==true)
			{
				encontrado=true;
				for(int j=0;j<Dep.Y.size();j++)
				{
					agnade(Dep2.Y,(Integer)Dep.Y.elementAt(j));
				}
			}
		}
		if(encontrado==false)
		{
			dependenciasMER.add(Dep);
		}
	}
	
	/**
	 * Borra una dependencia del vector de dependenciasER; la dependencia con el mismo X
	 * solo se elimina si su Y queda vacio
	 * @param Dep: dependencia a borrar
	 */
	public static void BorraDependenciaER(Dependencia Dep)
	{
		// Dep's Y ids are removed from each entry with the same X. Only the last such entry can be
		// removed, and only if its Y ends up empty.
		int borrar=-1;
		Dependencia Dep2;
		for(int l=0;l<Dependencia.dependenciasER.size();l++)
		{
			Dep2=(Dependencia)(Dependencia.dependenciasER.elementAt(l));
			if(iguales(Dep2.X,Dep.X)==true)
			{
				borrar=l;
				for(int j=0;j<Dep.Y.size();j++)
				{
					borra(Dep2.Y,(Integer)Dep.Y.elementAt(j));
				}
				if(!Dep2.Y.isEmpty()) borrar=-1;
			}
		}
		if(borrar>-1)
		{
			dependenciasER.removeElementAt(borrar);
		}
	}
	
	/**
	 * Rehace dependencias y dependenciasM con copias de dependenciasER y dependenciasMER,
	 * sumando NUMIDENT a cada id
	 */
	public static void CargarDependencias()
	{
		// The vectors must be replaced before copying, since each copy constructor appends to the
		// current dependencias or dependenciasM. Code holding the old vectors does not see the new
		// ones.
		Dependencia.dependencias=new Vector();
		for(int i=0;i<Dependencia.dependenciasER.size();i++)
		{
			Dependencia dep=(Dependencia) Dependencia.dependenciasER.elementAt(i);
			new Dependencia(dep);
		}
		Dependencia.dependenciasM=new Vector();
		for(int i=0;i<Dependencia.dependenciasMER.size();i++)
		{
			Dependencia dep=(Dependencia) Dependencia.dependenciasMER.elementAt(i);
			new Dependencia(dep,true);
		}
	}
    
    /**
     * borra un entero del vector seleccionado
     * @param vector : Vector de atributos del cual se quiere borrar un atributo
     * @param Entero : atributo el cual se desea borrar
	 */
    public static void borra(Vector vector,Integer Entero)
    {
        // Removes only the last occurrence of Entero; nothing happens if it is absent.
        int borrar=-1;
        for (int i=0;i<vector.size();i++)
        {
            if(Objects.equals((Integer)(vector.elementAt(i)),Entero))
            {
                borrar=i;
            }
        }
        if (borrar>-1)
        {
            vector.removeElementAt(borrar);   
        }
    }
    
    /**
     * Quita el entero de los vectores X e Y de cada dependencia de dependenciasER,
     * y elimina las dependencias cuyo X o Y queda vacio
     * @param ent : entero que se va a quitar del vector X y del vector Y
     */
    public static void borraDependencias(int ent)
    {
    	// Runs from the end so that removeElementAt(j) does not skip an entry. Every occurrence of
    	// ent leaves X, and an entry whose X empties is removed without checking Y. Otherwise ent
    	// also leaves Y, and an empty Y removes the entry, even if Y was empty before.
    	for(int j=dependenciasER.size()-1;j>=0;j--)
    	{
    		Dependencia d= (Dependencia) dependenciasER.elementAt(j);
    		for(int i=d.X.size()-1;i>=0;i--)
    		{
    			if(((Integer)d.X.elementAt(i)).intValue()==ent)
    			{
    				d.X.removeElementAt(i);
    			}
    		}
    		
    		if(d.X.isEmpty()) 
    		{
    			dependenciasER.removeElementAt(j);
    		}
    		else
    		{
    			for(int i=d.Y.size()-1;i>=0;i--)
    			{
    				if(((Integer)d.Y.elementAt(i)).intValue()==ent)
    				{
    					d.Y.removeElementAt(i);
    				}	
    			}
    			
    			if(d.Y.isEmpty()) 
        		{
        			dependenciasER.removeElementAt(j);
        		}
    		}
    	}
    }
}
