package welbeVan;

import gui.GUIPaneles;

import java.io.Serializable;
import java.util.Vector;

import ventanas.VSobrescribir;

/**
 * Dominio.java
 *
 * Description: Clase que define un dominio y guarda los dominios de cada panel
 * (ER, estrella y UML). Los primeros de cada vector son los dominios primitivos.
 */
public class Dominio implements Serializable
{
	
	// Dominios de cada panel (ER, estrella y UML)
	protected static Vector dominiosER=new Vector();
	protected static Vector dominiosEstrella=new Vector();
	protected static Vector dominiosUML=new Vector();
    private static final long serialVersionUID = 1L; 
	/**
	 * Set by the overwrite dialog and read by nombreRepetido right after that dialog is created.
	 */
	public static boolean respuesta;
	// Se guardan las constantes indicativas de los dominios primarios
	public static final int BOOLEANO=0;
	public static final int NATURAL=1;
	public static final int ENTERO=2;
	public static final int REAL=3;
	public static final int CADENA=4;
	public static final int FECHA=5;
	public static final int HORA=6;
	public static final int ENUMERADO=7;
	// Numero de dominios primitivos.
	public static int numDomPrimitivos=6;
    
    //Nombre del dominio
    public String nombre;      
	//Tipo de dominio (determina el tipo de datos basico en que se definen los atributos) 
	public String tipo;
	//Longitud del campo
	public int longitud;
	//Numero de valores validos para el dominio. Vale -1 si no se indica
	public int numElementos;
	
	/**
	 * numElementos -1 means the number of values was not given.
	 */
	public Dominio(String nombre,String tipo,int longitud)
	{
		this.nombre=nombre;
		this.tipo=tipo;
		this.longitud=longitud;
		this.numElementos=-1;
	}
	
	
	public Dominio(String nombre,String tipo,int longitud, int numElementos)
	{
		this.nombre=nombre;
		this.tipo=tipo;
		this.longitud=longitud;
		this.numElementos=numElementos;
	}

	//Agnade el nuevo dominio al vector del panel seleccionado (3: ER, 1: estrella, 2: UML).
	public boolean AgnadeDominio()
	{
		// Panel codes: 3 is ER, 1 is estrella, 2 is UML. Any other code, including 0, adds nothing
		// and returns false. A repeated name also returns false, even when the existing domain was
		// overwritten.
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
			{
			if(nombreRepetido()) return false;
			else
			{
				dominiosER.add(this);
				return true;
			}
			}
		else if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
			{
			if(nombreRepetido()) return false;
			else
			{
				dominiosEstrella.add(this);
				return true;
			}
			}
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
			if(nombreRepetido()) return false;
			else
			{
				dominiosUML.add(this);
				return true;
			}
			}
		return false;
	}

	
	/* Si el dominio ya existe pregunta si se quiere sobreescribir o no.
	La existencia viene determinada por repetir nombre entre dos dominios. */
	// Los nombres BOOLEANO, ENTERO, REAL, FECHA, HORA y VARCHAR se consideran siempre repetidos
	public boolean nombreRepetido()
	{
		// These names count as taken before any vector is searched, and no dialog is shown. The
		// comparison is case-sensitive.
		if (nombre.equals("ENTERO") || nombre.equals("REAL") || nombre.equals("FECHA") || nombre.equals("HORA") || nombre.equals("BOOLEANO") || nombre.equals("VARCHAR"))
			{
			return true;
			}
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
		{
			// Starts at numDomPrimitivos to skip the primitive domains.
			for (int i = numDomPrimitivos; i < dominiosER.size(); i++)
			{
				Dominio dom=(Dominio)dominiosER.elementAt(i);
				if (dom.nombre.equals(nombre))
				{
					// respuesta is read right after the dialog is built, so it must already hold
					// the user's answer. Overwriting changes longitud and tipo only, not
					// numElementos.
					new VSobrescribir(null,nombre);
					if (respuesta)
					{
						dom.longitud=longitud;
						dom.tipo=tipo;
					}
				return true;
				}
			}
		return false;
		}
		
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{
			for (int i = numDomPrimitivos; i < dominiosEstrella.size(); i++)
			{
				Dominio dom=(Dominio)dominiosEstrella.elementAt(i);
				if (dom.nombre.equals(nombre))
				{
					new VSobrescribir(null,nombre);
					if (respuesta)
					{
						dom.longitud=longitud;
						dom.tipo=tipo;
					}
				return true;
				}
			}
		return false;
		}
		
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
		{
			for (int i = numDomPrimitivos; i < dominiosUML.size(); i++)
			{
				Dominio dom=(Dominio)dominiosUML.elementAt(i);
				if (dom.nombre.equals(nombre))
				{
					new VSobrescribir(null,nombre);
					if (respuesta)
					{
						dom.longitud=longitud;
						dom.tipo=tipo;
					}
				return true;
				}
			}
		return false;
		}
	return false;	
	}
	
	/*Borra el dominio de uno de los tres tipos de vectores indicados anteriormente en los diferentes paneles
	 */
	public static void BorraDominio(int posicion)
	{
		// posicion indexes the selected panel's vector, primitives included; an index out of range
		// throws.
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
		{
			dominiosER.removeElementAt(posicion);
		}
		else
			if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{	
			dominiosEstrella.removeElementAt(posicion);
		}
			else
				if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
				dominiosUML.removeElementAt(posicion);
			}
	}
	
	/*
	 * Borra todos los dominios que no son constituidos por defecto (Primarios)
	 */
	public static void BorrarTodos()
	{
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
		{
			// Runs from the end down to numDomPrimitivos, so removals don't shift pending indices
			// and the primitives stay.
			for(int i=dominiosER.size()-1;i>=numDomPrimitivos;i--)
			{
				Dominio.BorraDominio(i);
			}
		}
		else
			if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{	
			for(int i=dominiosEstrella.size()-1;i>=numDomPrimitivos;i--)
			{
				Dominio.BorraDominio(i);
			}
		}
		else
			if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
				for(int i=dominiosUML.size()-1;i>=numDomPrimitivos;i--)
				{
					Dominio.BorraDominio(i);
				}
			}
	}
	
	/**
	 * Indica el numero de dominios que hay en el panel seleccionado (ER, estrella o UML)
	 * 
	 */
	public static int numeroDeDominios()
	{
		// Returns -1 for any other code, including 0, which VerDominio treats as ER.
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
		return dominiosER.size();
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
			return dominiosEstrella.size();
			else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
				return dominiosUML.size();
				else return -1;
	}
	
	//Esta funcion copia los dominios de ER a UML
	public static void copiarDominiosAUML()
	{
		// Adds the same Dominio objects, not copies, so edits show in both panels. Names already
		// in UML are not checked and can repeat.
		for (int i = numDomPrimitivos; i < dominiosER.size(); i++)
		{
			dominiosUML.add(dominiosER.elementAt(i));
		}
	}
	
	//Esta funcion copia los dominios de UML a ER
	public static void copiarDominiosAER()
	{
		for (int i = numDomPrimitivos; i < dominiosUML.size(); i++)
		{
			dominiosER.add(dominiosUML.elementAt(i));
		}
	}
	
	public static Object VerDominio(int posicion)
	{
		if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo || GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla)
		return (dominiosER.elementAt(posicion));
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
			return (dominiosEstrella.elementAt(posicion));
			else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
				return(dominiosUML.elementAt(posicion));
				else return null;
	}
	
	public static Object VerDominio(String dom)
	{
			if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo || GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla)
			{
				// Searches from index 0, primitives included; returns the first match or null.
				for(int i=0;i<dominiosER.size();i++)
				{
					if((((Dominio)(dominiosER.elementAt(i))).nombre.equals(dom)))
					return dominiosER.elementAt(i);
				}
			}
			else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
			{
				for(int i=0;i<dominiosEstrella.size();i++)
				{
					if((((Dominio)(dominiosEstrella.elementAt(i))).nombre.equals(dom)))
					return dominiosEstrella.elementAt(i);
				}
			}
			else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
				for(int i=0;i<dominiosUML.size();i++)
				{
					if((((Dominio)(dominiosUML.elementAt(i))).nombre.equals(dom)))
					return dominiosUML.elementAt(i);
				}
			}
		return null;
	}
	
	public void AgnadeDominioPrimitivo()
	{
		// The same instance goes into all three vectors, so a change to a primitive shows in every
		// panel.
		dominiosER.add(this);
		dominiosEstrella.add(this);
		dominiosUML.add(this);	
	}
	
	public String nombre()
	{
		return nombre;
	}
	public String tipo()
	{
		return tipo;
	}
}
