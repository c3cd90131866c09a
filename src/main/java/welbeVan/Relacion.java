/*
 * Models one table of a relational schema: a name, an identificador, its own attributes
 * (atributos) and its foreign-key attributes (ajenas), whose referencia points at another
 * relation's identificador. Both constructors append the new object to the static relaciones list,
 * which together with restricciones is global state shared by every instance and static method.
 * From those lists the class builds a Swing label, counts keys for normal-form checks that append
 * offending dependencies to Dependencia.problemas, and writes CREATE TABLE text or a plain-text
 * schema. ExportarSQL and esquema emit referenced relations before the relations that point at
 * them, making up to 50 passes before emitting whatever is left. Lookups by identificador fall
 * back to Figura supertipo/subtipo links when no relation carries that id.
 */
package welbeVan;

import java.awt.Container;
import java.awt.Font;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import paneles.PanelDeTablas;

import ventanas.VPrincipal;

/**
 * Static lists are not part of an instance's serialized form, so relaciones and restricciones are
 * not written out with a Relacion.
 */
public class Relacion implements Serializable, Cloneable {
	
	// Atributos ##############################################################
	
	protected static Vector relaciones  = new Vector(); // Relaciones
	/**
	 * Holds constraint texts as Strings. imprime selects the ones that mention this relation's
	 * name, and recargarRestricciones rewrites them in place.
	 */
	protected static Vector restricciones = new Vector(); // Restricciones adicionales

	// Variables de tipo serial
	private static final long serialVersionUID = 1L;
	
	// Atributos de cada relacion
	public int      identificador;
	public String   nombre;
	public Vector   atributos; // Atributos propios
	/**
	 * Foreign-key attributes. Each keeps the identificador of the attribute it copies, and its
	 * referencia names the relation that owns that attribute. SentenciaSql and imprime merge
	 * adjacent entries that share a referencia into one foreign key.
	 */
	public Vector   ajenas; // Atributos que son clave ajena
	
	// Metodos ################################################################
	
	public Relacion(String n, int i) {
		nombre        = n;
		identificador = i;
		
		atributos   = new Vector();
		ajenas      = new Vector();
		
		relaciones.add(this);
	} 
	
	// Constructor de copia: copia nombre e identificador, los atributos empiezan vacios.
	public Relacion(Relacion v) {
		nombre          = v.nombre;
		identificador   = v.identificador;
		
		atributos   = new Vector();
		ajenas      = new Vector();
		
		relaciones.add(this);
	} 
	
	public int numeroDeAtributos()
	{
		return atributos.size();
	}
	
	public int numeroDeAjenas()
	{
		return ajenas.size();
	}
	
	/**
	 * Walks each list from the end so that removing index i does not shift elements not yet
	 * visited. Every case-insensitive match in both lists is removed, not just the first.
	 */
	public void BorrarAtributo(String n)
	{
		Atributo a;
		
		for (int i = atributos.size() - 1; i >= 0; i--)
		{
			a = (Atributo)atributos.elementAt(i);
			if (a.nombre.equalsIgnoreCase(n)) atributos.removeElementAt(i);
		}
		
		for (int i = ajenas.size() - 1; i >= 0; i--)
		{
			a = (Atributo)ajenas.elementAt(i);
			if (a.nombre.equalsIgnoreCase(n)) ajenas.removeElementAt(i);
		}
	}
	
	/**
	 * Overwrites the attribute's relacion with this relation's identificador, so an attribute
	 * moved between relations follows its last owner.
	 */
	public void AgnadeAtributo(Atributo a)
	{
		atributos.add(a);
		a.relacion = identificador;
	}
	
	public void AgnadeAjena(Atributo a)
	{
		ajenas.add(a);
		a.relacion = identificador;
	}
	
	/**
	 * Index runs from 0 to numeroDeAtributos()-1; Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException outside that range.
	 */
	public Object VerAtributo(int numeroDeAtributo)
	{
		return atributos.elementAt(numeroDeAtributo);
	}
	
	// Introduce este visual una etiqueta que contiene el nombre de la relacion y
	//   sus atributos. Los que sean primarios van en negrita.
	public Container Label()
	{
		Container c = new Container();
		c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
		
		Atributo a;
		JLabel   j;
		
		j = new JLabel(nombre+"(");
		j.setFont(new Font("Tahoma", Font.PLAIN, 11));
		c.add(j);
		
		// Counts the key labels already added, only so that every key after the first gets a
		// separating comma label.
		int numClaves = 0;
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			
			if (a.getEsClavePrimaria())
			{
				if (numClaves > 0) { j = new JLabel(","); j.setFont(new Font("Tahoma", Font.PLAIN, 11)); c.add(j); j = new JLabel(a.nombre); j.setFont(new Font("Tahoma", Font.BOLD, 11)); c.add(j);
				                     numClaves++; }
				else               { j = new JLabel(a.nombre); j.setFont(new Font("Tahoma", Font.BOLD, 11)); c.add(j);
									 numClaves++; }
			}
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			a = (Atributo)VerAjena(i);
			
			if (a.getEsClavePrimaria())
			{
				if (numClaves > 0) { j = new JLabel(","); j.setFont(new Font("Tahoma", Font.PLAIN, 11)); c.add(j); j = new JLabel(a.nombre); j.setFont(new Font("Tahoma", Font.BOLD, 11)); c.add(j);
				                     numClaves++; }
				else               { j = new JLabel(a.nombre); j.setFont(new Font("Tahoma", Font.BOLD, 11)); c.add(j);
				                     numClaves++; }
			}
		}
		
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			
			if (!a.getEsClavePrimaria()) { j = new JLabel(","+a.nombre); j.setFont(new Font("Tahoma", Font.PLAIN, 11)); c.add(j); }
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			a = (Atributo)VerAjena(i);
			
			if (!a.getEsClavePrimaria()) { j = new JLabel(","+a.nombre); j.setFont(new Font("Tahoma", Font.PLAIN, 11)); c.add(j); }
		}
		
		j = new JLabel(")");
		j.setFont(new Font("Tahoma", Font.PLAIN, 11));
		c.add(j);
		
		return c;
	}
	
    // Devuelve un entero que indica si la relacion está en la segunda forma
    // normal.
	public int FN2()
	{
		int nClaves = 0;
		
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			Atributo a = (Atributo)VerAtributo(i);
			if (a.getEsClavePrimaria()) nClaves++;
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			Atributo a = (Atributo)VerAjena(i);
			if (a.getEsClavePrimaria()) nClaves++;
		}
		
		if (nClaves == 1) return 0; // Cumple 2FN por tener una unica clave primaria.
		
		if (nClaves == numeroDeAtributos() + numeroDeAjenas()) return 1; // Todos los atributos son claves primarias.
		
		return -1;
	}
	
	// Encuentra las dependencias que rompen la segunda forma normal en la
	// relacion.
	public void FN2Dependencias()
	{
		Vector claves    = new Vector();
		Vector noClaves  = new Vector();
		
		Atributo a;
		
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			
			if (a.getEsClavePrimaria()) claves.add(Integer.valueOf(a.identificador));
			else noClaves.add(Integer.valueOf(a.identificador));
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			a = (Atributo)VerAjena(i);
			
			if (a.getEsClavePrimaria()) claves.add(Integer.valueOf(a.identificador));
			else noClaves.add(Integer.valueOf(a.identificador));
		}
		
		for (int i = 0; i < Dependencia.dependencias.size(); i++)
		{
			Dependencia d  = (Dependencia) Dependencia.dependencias.elementAt(i);
			// A candidate is built for each dependency. It keeps the same left side and collects
			// only the qualifying right-side ids, and it is stored only if that collection is not
			// empty.
			Dependencia dN = new Dependencia(d.X, new Vector());
			
			// A left side as large as the key cannot be a proper part of it. With key {1,2}, X={1}
			// is examined while X={1,2} is skipped.
			if (d.X.size() < claves.size())
			{
				if (contenido(d.X, claves)) // Si X es parte de la clave
				{
					for (int j = 0; j < d.Y.size(); j++)
					{
						// Each right-side id is wrapped in a one-element Vector so that contenido
						// can test that single id for membership.
						Vector Y = new Vector();
						Y.add(d.Y.elementAt(j));
						
						if (contenido(Y, noClaves)) // Si un atributo Y es una parte de no-clave.
							dN.Y.add(Y.elementAt(0));
					}
					
					if (!dN.Y.isEmpty()) Dependencia.problemas.add(dN);
				}
			}
			
		}
	}
	
	/**
	 * Elements of both vectors must be Integers or the casts throw ClassCastException. An empty v1
	 * returns true. Objects.equals compares values, so equal ids held in distinct Integer objects
	 * still match. For example, {3} against {1,3} gives true.
	 */
	public boolean contenido(Vector v1, Vector v2) // Devuelve true si v1 esta completamente contenido en v2.
	{
		for (int i = 0; i < v1.size(); i++)
		{
			Integer el = (Integer)v1.elementAt(i);
			
			boolean b = false;
			for (int j = 0; j < v2.size(); j++)
				if (Objects.equals((Integer)v2.elementAt(j), el)) b = true;
			
			if (!b) return false;
		}
		
		return true;
	}
	
	// Devuelve un entero que indica si la relacion está en la tercera forma
	// normal.
	public int FN3()
	{
		int nClaves = 0;
		
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			Atributo a = (Atributo)VerAtributo(i);
			if (a.getEsClavePrimaria()) nClaves++;
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			Atributo a = (Atributo)VerAjena(i);
			if (a.getEsClavePrimaria()) nClaves++;
		}
		
		return numeroDeAtributos() + numeroDeAjenas() - nClaves;
	}
	
	// Encuentra las dependencias que rompen la tercera forma normal en la
	// relacion.
	public void FN3Dependencias()
	{
		Vector noClaves  = new Vector();
		Vector claves    = new Vector();
		
		Atributo a;
		
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			
			if (a.getEsClavePrimaria()) claves.add(Integer.valueOf(a.identificador));
			else noClaves.add(Integer.valueOf(a.identificador));
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			a = (Atributo)VerAjena(i);
			
			if (a.getEsClavePrimaria()) claves.add(Integer.valueOf(a.identificador));
			else noClaves.add(Integer.valueOf(a.identificador));
		}
		
		for (int i = 0; i < Dependencia.dependencias.size(); i++)
		{
			Dependencia d  = (Dependencia) Dependencia.dependencias.elementAt(i);
			Dependencia dN = new Dependencia(d.X, new Vector());
			
			if (d.X.size() <= noClaves.size())
			{
				if (contenido(d.X, noClaves)) // Si X es parte de la no-clave
				{
					for (int j = 0; j < d.Y.size(); j++)
					{
						Vector Y = new Vector();
						Y.add(d.Y.elementAt(j));
						
						if (contenido(Y, noClaves)) // Si un atributo Y es una parte de no-clave.
							dN.Y.add(Y.elementAt(0));
					}
					
					if (!dN.Y.isEmpty()) Dependencia.problemas.add(dN);
				}
			}
		}
	}
	
	// Encuentra las dependencias que rompen la forma normal de Boyce
	//   Codd en la relacion.
	public void FNBCDependencias()
	{
		Vector noClaves  = new Vector();
		Vector todos     = new Vector();
		
		Atributo a;
		
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			
			todos.add(Integer.valueOf(a.identificador));
			if (!a.getEsClavePrimaria()) noClaves.add(Integer.valueOf(a.identificador));
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			a = (Atributo)VerAjena(i);

			todos.add(Integer.valueOf(a.identificador));
			if (!a.getEsClavePrimaria()) noClaves.add(Integer.valueOf(a.identificador));
		}
		
		for (int i = 0; i < Dependencia.dependencias.size(); i++)
		{
			Dependencia d  = (Dependencia) Dependencia.dependencias.elementAt(i);
			Dependencia dN = new Dependencia(d.X, new Vector());
			
			if (d.X.size() <= noClaves.size())
			{
				if (contenido(d.X, noClaves)) // Si X es parte de la no-clave
				{
					for (int j = 0; j < d.Y.size(); j++)
					{
						Vector Y = new Vector();
						Y.add(d.Y.elementAt(j));
						
						if (contenido(Y, todos)) // Si un atributo Y es una parte de todos.
							dN.Y.add(Y.elementAt(0));
					}
					
					if (dN.Y.size() > 0) Dependencia.problemas.add(dN);
				}
			}
		}
	}

	// Devuelve el puntero al atributo con el identificador que se pide.
	//   Si no lo encuentra devuelve null.
	public Object VerAtributoId(int i)
	{
		for (int l = 0; l < atributos.size(); l++)
		{
			Atributo  a = (Atributo) atributos.elementAt(l);
			
			if (a.identificador == i) return a;
		}
		
		for (int l = 0; l < ajenas.size(); l++)
		{
			Atributo  a = (Atributo) ajenas.elementAt(l);
			
			if (a.identificador == i) return a;
		}
		
		return null;
	}
	
	// Devuelve el puntero al atributo con el identificador que se pide.
	//   k determina que atributo queremos de entre los que tienen de
	//   identificador i.
	public Object VerAtributoId(int i, int k)
	{
		int    m = 0;
		
		for (int l = 0; l < atributos.size(); l++)
		{
			Atributo a = (Atributo) atributos.elementAt(l);

			if (a.identificador == i)
			{
				if (m == k) return a;
				m++;
			}
		}
		
		for (int l = 0; l < ajenas.size(); l++)
		{
			Atributo a = (Atributo) ajenas.elementAt(l);

			if (a.identificador == i)
			{
				if (m == k) return a;
				m++;
			}
		}
		
		return null;
	}
	
	public Object VerAjena(int numeroDeAjena)
	{
		return ajenas.elementAt(numeroDeAjena);
	}
	
	/**
	 * Clears the shared SQL panel first, so it shows only this relation's statement.
	 */
	public void ImprimirSentencia()
	{
		PanelDeTablas.PanelSQL.BorrarPanel();
		PanelDeTablas.PanelSQL.AgnadeTexto(SentenciaSql());
	}
	
	/**
	 * SentenciaSql runs inside the try, so an exception raised while building the text also ends
	 * in the error dialog, and nothing is written for that relation.
	 */
	public void ImprimirSentencia(PrintWriter out)
	{
		try
		{
			out.write(SentenciaSql()+"\n\n");
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, "Error al exportar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Builds a complete CREATE TABLE statement. Column names are padded to the longest name so
	 * that the types line up. The one-key layout puts PRIMARY KEY on the key's own line, while any
	 * other key count adds a separate PRIMARY KEY clause. Foreign keys and the composite UNIQUE
	 * clause follow in both layouts.
	 */
	public String SentenciaSql()
	{
		String   sql = "";
		
		Atributo a, aj;
		
		int      l;
		int      longitudMaxima = 0;
		// This local shadows the method of the same name for the rest of SentenciaSql.
		int      numeroDeAjenas = numeroDeAjenas();
		int      numeroDeClaves = 0;
		// Holds the index of the last key seen, and indiceEnAjenas tells which list that index
		// belongs to. Both matter only when numeroDeClaves ends at 1, where that key is the only
		// one.
		int      indiceAtrClave = -1;
		Boolean  indiceEnAjenas = false;
		
		String TipoEntero = VPrincipal.Preferencias.tipoEntero;
		String TipoCadena = VPrincipal.Preferencias.tipoCadena;
		String TipoFecha  = VPrincipal.Preferencias.tipoFecha;
		String TipoEnum   = VPrincipal.Preferencias.tipoEnum;
		String TipoReal   = VPrincipal.Preferencias.tipoReal;

		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			if (a.nombre.length() > longitudMaxima) longitudMaxima = a.nombre.length();

			if (a.getEsClavePrimaria())
			{
				numeroDeClaves++;
				indiceAtrClave = i;
			}
		}
		
		for (int i = 0; i < numeroDeAjenas; i++)
		{
			a = (Atributo)VerAjena(i);
			if (a.nombre.length() > longitudMaxima) longitudMaxima = a.nombre.length();

			if (a.getEsClavePrimaria())
			{
				numeroDeClaves++;
				indiceAtrClave = i;
				indiceEnAjenas = true;
			}
		}
		
		sql = sql + "CREATE TABLE "+nombre+"\n(\n";
		
		// For example, a single key id whose type maps to an integer produces the line "
		// id<padding>   <integer type> PRIMARY KEY", and every other column follows on its own
		// line.
		if (numeroDeClaves == 1) // Si solo hay una clave primaria se escribe en la misma linea
		{
			if (indiceEnAjenas) a = (Atributo)VerAjena(indiceAtrClave); // que el atributo.
			else                a = (Atributo)VerAtributo(indiceAtrClave);
			
			sql = sql + "   "+a.nombre;
			// Pads up to the longest name. With longitudMaxima 8 and name "id", 6 spaces are added
			// before the type text, which itself begins with three spaces.
			for (l = 0; l < longitudMaxima - a.nombre.length(); l++) sql = sql + " ";
			
			Dominio dom = (Dominio) Dominio.VerDominio(a.tipo);
			sql = sql + transformarDominio(dom);

			sql = sql + " PRIMARY KEY";
			
			for (int i = 0; i < numeroDeAtributos(); i++)
			{
				// When the single key lives in ajenas, every own attribute is printed; otherwise
				// only the key's index is skipped. The second loop applies the mirror test.
				if (indiceEnAjenas || i != indiceAtrClave)
				{
					a = (Atributo)VerAtributo(i);
					// Attribute ids double as figure ids. The lookup must return a figure, because
					// f.esAlternativa() is called on it.
					Figura f = (Figura)Figura.VerFiguraId(a.identificador);
					
					sql = sql + ",\n   "+a.nombre;

					for (l = 0; l < longitudMaxima - a.nombre.length(); l++) sql = sql + " ";
					
					dom = (Dominio) Dominio.VerDominio(a.tipo);
					sql = sql + transformarDominio(dom);

					if (a.esNoNulo) { sql = sql + "       "; // 7 espacios para justificar izquierda.
						              sql = sql + " NOT NULL";
						              if (f.esAlternativa()) sql = sql+" UNIQUE"; }
					else            // 9 espacios para justificar izquierda.
              	      if (f.esAlternativa()) sql = sql + "        UNIQUE";
				}
			
			}
			
			for (int i = 0; i < numeroDeAjenas; i++)
			{
				if (!indiceEnAjenas || i != indiceAtrClave)
				{
					a = (Atributo)VerAjena(i);
					Figura f = (Figura)Figura.VerFiguraId(a.identificador);
					
					sql = sql + ",\n   "+a.nombre;

					for (l = 0; l < longitudMaxima - a.nombre.length(); l++) sql = sql + " ";
					
					dom = (Dominio) Dominio.VerDominio(a.tipo);
					sql = sql + transformarDominio(dom);

					if (a.esNoNulo) { sql = sql + "       "; // 7 espacios para justificar izquierda.
						              sql = sql + " NOT NULL";
						              if (f.esAlternativa()) sql = sql+" UNIQUE"; }
					else            // 9 espacios para justificar izquierda.
              	      if (f.esAlternativa()) sql = sql + "        UNIQUE";
				}
			
			}
			
			String claves      = "";
			String aClaves     = "";
			boolean repetida = false;
			
			// Resolves each foreign attribute to the attribute it copies, in the relation named by
			// referencia. Runs of adjacent ajenas with the same referencia are merged into one
			// clause. For example, a1(ref 4) and a2(ref 4) followed by a3(ref 6) give FOREIGN KEY
			// (a1,a2) REFERENCES R4(...) and FOREIGN KEY (a3) REFERENCES R6(...).
			for (int l1 = 0; l1 < numeroDeAjenas; l1++) // Agregar claves ajenas.
			{
				aj               = (Atributo)VerAjena(l1);
				
				Relacion r = (Relacion)VerRelacionId(aj.referencia);
				a          = (Atributo)r.VerAtributoId(aj.identificador);
				
				int contador = 1;
				// If the first relation with that referencia lacks the attribute, the loop tries
				// the next occurrence of the same id (contador 1, 2, ...). It ends only once a
				// relation that holds the attribute is found.
				while (a == null)
				{
					r = (Relacion)VerRelacionId(aj.referencia, contador);
					a = (Atributo)r.VerAtributoId(aj.identificador);
					contador++;
				}
				
				aClaves = aClaves + aj.nombre;
				
				// Set when two adjacent foreign attributes share both referencia and identificador
				// and the referenced attribute is itself a foreign key there (referencia > -1).
				// The second attribute then takes the second match for that id in r, and the flag
				// is cleared after that single use.
				if (repetida) { a = (Atributo)r.VerAtributoId(aj.identificador, 1);
				                repetida = false; }	
				
				claves = claves + a.nombre;
				
				if (l1+1 < numeroDeAjenas)
				{
					Atributo ajens = (Atributo)VerAjena(l1+1);
					
					if (aj.referencia == ajens.referencia && aj.identificador != ajens.identificador)
					{ aClaves = aClaves+","; claves = claves+","; }
					else if (aj.referencia == ajens.referencia && aj.identificador == ajens.identificador && a.referencia > -1)
					{ repetida = true;
					  aClaves = aClaves+","; claves = claves+","; }
					else
					{ sql = sql + ",\n   FOREIGN KEY ("+aClaves+") REFERENCES "+r.nombre+"("+claves+")";
					  aClaves = ""; claves = ""; }
				}
				else
				{ sql = sql + ",\n   FOREIGN KEY ("+aClaves+") REFERENCES "+r.nombre+"("+claves+")";}
			}
			
			// Agregar restricciones adicionales de aquí no. Se agregan despues
			
			if (((Figura)Figura.VerFiguraId(identificador)).tipo == 1) // Relacion
			{
				// Si todas las claves son ajenas, pero no todos los atributos son
				//   claves, tendremos que crear una tabla nueva con clave primaria
				//   compuesta. Pero no puede haber repetidos. Hay que colocar una
				//   restriccion unique.
				//   Esto tambien puede deberse a atributos que no son clave pero si
				//   alternativas.
				
				String indicesPrimarios =  "";
				String indicesAlternativos =  "";
				
				for (int l1 = 0; l1 < numeroDeAjenas; l1++)
				{
					aj = (Atributo)VerAjena(l1);					
					if (aj.getEsClavePrimaria()) indicesPrimarios = indicesPrimarios+","+aj.nombre;
				}
				
				for (int l1 = 0; l1 < numeroDeAtributos(); l1++)
				{
					a = (Atributo)VerAtributo(l1);
					Figura f = (Figura)Figura.VerFiguraId(a.identificador);
					
					if (f.esAlternativa()) indicesAlternativos = indicesAlternativos+","+a.nombre;
				}
				
				if (indicesPrimarios.length() > 0 && indicesAlternativos.length() > 0)
					sql = sql + ",\n   UNIQUE ("+indicesPrimarios.substring(1)+indicesAlternativos+")";
			}
			
		}
		else      // Si hay mas de una clave primaria hay que escribir una linea despues
		{         //   de todos los atributos con la clave primaria.
			// This branch handles zero keys and two or more keys. Every column is printed, key
			// columns get no NOT NULL or UNIQUE suffix, and a separator precedes every column but
			// the first.
			for (int i = 0; i < numeroDeAtributos(); i++)
			{
				if (i != 0) sql = sql + ",\n";
				
				a = (Atributo)VerAtributo(i);
				Figura f = (Figura)Figura.VerFiguraId(a.identificador);
				
				sql = sql + "   "+a.nombre;

				for (l = 0; l < longitudMaxima - a.nombre.length(); l++) sql = sql + " ";
				
				Dominio dom = (Dominio) Dominio.VerDominio(a.tipo);
				sql = sql + transformarDominio(dom);

				if (a.esNoNulo && !a.getEsClavePrimaria()) { sql = sql + "       "; // 7 espacios para justificar izquierda.
				  	                                     sql = sql + " NOT NULL";
				  	                                     if (f.esAlternativa()) sql = sql+" UNIQUE"; }
				else if (!a.esNoNulo && !a.getEsClavePrimaria())     // 9 espacios para justificar izquierda.
					               if (f.esAlternativa()) sql = sql + "        UNIQUE";
			}
		
			for (int i = 0; i < numeroDeAjenas; i++)
			{
				// The first foreign column needs a separator only if own columns were already
				// written.
				if (numeroDeAtributos() > 0 || i != 0) sql = sql + ",\n";

				a = (Atributo)VerAjena(i);
				Figura f = (Figura)Figura.VerFiguraId(a.identificador);
				
				sql = sql + "   "+a.nombre;

				for (l = 0; l < longitudMaxima - a.nombre.length(); l++) sql = sql + " ";
				
				Dominio dom = (Dominio) Dominio.VerDominio(a.tipo);
				sql = sql + transformarDominio(dom);

				if (a.esNoNulo && !a.getEsClavePrimaria()) { sql = sql + "       "; // 7 espacios para justificar izquierda.
				                                         sql = sql + " NOT NULL";
						                                 if (f.esAlternativa()) sql = sql+" UNIQUE"; }
				else if (!a.esNoNulo && !a.getEsClavePrimaria())     // 9 espacios para justificar izquierda.
						 	   if (f.esAlternativa()) sql = sql + "        UNIQUE";
				
			}
			
			// With no keys at all, no PRIMARY KEY clause is written.
			if (numeroDeClaves > 0)
			{
				sql = sql + ",\n   PRIMARY KEY (";
			
				for (int i = 0; i < numeroDeAtributos(); i++)
				{
					a = (Atributo)VerAtributo(i);
					
					if (a.getEsClavePrimaria())
					{
						sql = sql + a.nombre;

						// numeroDeClaves is counted down so that a comma follows every key except
						// the last. With 3 keys the clause reads a, then b, then c.
						numeroDeClaves--;
						if (numeroDeClaves > 0) sql = sql + ",";
					}
				}
			
				for (int i = 0; i < numeroDeAjenas; i++)
				{
					a = (Atributo)VerAjena(i);
					
					if (a.getEsClavePrimaria())
					{
						sql = sql + a.nombre;

						numeroDeClaves--;
						if (numeroDeClaves > 0) sql = sql + ",";
					}
				}
				
				sql = sql + ")";
			}
			
			String claves      = "";
			String aClaves     = "";
			boolean repetida = false;
			
			for (int l1 = 0; l1 < numeroDeAjenas; l1++) // Agregar claves ajenas.
			{
				aj               = (Atributo)VerAjena(l1);
				
				Relacion r = (Relacion)VerRelacionId(aj.referencia);
				a = (Atributo)r.VerAtributoId(aj.identificador);
				
				int contador = 1;
				while (a == null)
				{
					r = (Relacion)VerRelacionId(aj.referencia, contador);
					a = (Atributo)r.VerAtributoId(aj.identificador);
					contador++;
				}
				
				aClaves = aClaves + aj.nombre;
				
				if (repetida) { a = (Atributo)r.VerAtributoId(aj.identificador, 1);
				                repetida = false; }	
				
				claves = claves + a.nombre;
				
				if (l1+1 < numeroDeAjenas)
				{
					Atributo ajens = (Atributo)VerAjena(l1+1);
					
					if (aj.referencia == ajens.referencia && aj.identificador != ajens.identificador)
					{ aClaves = aClaves+","; claves = claves+","; }
					else if (aj.referencia == ajens.referencia && aj.identificador == ajens.identificador && a.referencia > -1)
					{ repetida = true;
					  aClaves = aClaves+","; claves = claves+","; }
					else
					{ sql = sql + ",\n   FOREIGN KEY ("+aClaves+") REFERENCES "+r.nombre+"("+claves+")";
					  aClaves = ""; claves = ""; }
				}
				else
				{ sql = sql + ",\n   FOREIGN KEY ("+aClaves+") REFERENCES "+r.nombre+"("+claves+")";}
			}
			
			// Agregar restricciones adicionales de aquí no. Se agregan despues
			
			if (((Figura)Figura.VerFiguraId(identificador)).tipo == 1) // Relacion
			{
				// Si todas las claves son ajenas, pero no todos los atributos son
				//   claves, tendremos que crear una tabla nueva con clave primaria
				//   compuesta. Pero no puede haber repetidos. Hay que colocar una
				//   restriccion unique.
				//   Esto tambien puede deberse a atributos que no son clave pero si
				//   alternativas.
				
				String indicesPrimarios =  "";
				String indicesAlternativos =  "";
				
				for (int l1 = 0; l1 < numeroDeAjenas; l1++)
				{
					aj = (Atributo)VerAjena(l1);					
					if (aj.getEsClavePrimaria()) indicesPrimarios = indicesPrimarios+","+aj.nombre;
				}
				
				for (int l1 = 0; l1 < numeroDeAtributos(); l1++)
				{
					a = (Atributo)VerAtributo(l1);
					Figura f = (Figura)Figura.VerFiguraId(a.identificador);
					
					if (f.esAlternativa()) indicesAlternativos = indicesAlternativos+","+a.nombre;
				}
				
				if (indicesPrimarios.length() > 0 && indicesAlternativos.length() > 0)
					sql = sql + ",\n   UNIQUE ("+indicesPrimarios.substring(1)+indicesAlternativos+")";
			}
		}
			
		
		// Closes the column list. ExportarSQL adds a blank line between statements.
		sql = sql + "\n);";		
		
		return sql;
	}
	
	/**
	 * Picks the type by the prefix of dom.tipo and returns three spaces followed by the type text
	 * from the preferences. A null domain gives the tab-indented UNDEFINED text, and an unmatched
	 * prefix gives an empty string. For integer and real types, a positive length is appended only
	 * when the longitudEnt preference is on.
	 */
	public static String transformarDominio(Dominio dom)
	{
		String saliente = "";
		String TipoEntero = VPrincipal.Preferencias.tipoEntero;
		String TipoCadena = VPrincipal.Preferencias.tipoCadena;
		String TipoFecha = VPrincipal.Preferencias.tipoFecha;
		String TipoEnum = VPrincipal.Preferencias.tipoEnum;
		String TipoReal = VPrincipal.Preferencias.tipoReal;
		String TipoBool = VPrincipal.Preferencias.tipoBool;
        String TipoHora = VPrincipal.Preferencias.tipoHora;
		
		if (dom == null)
			saliente = saliente+"\t\tUNDEFINED       ";
		else
		{
        if (dom.tipo.startsWith("Ent"))
        {
            saliente = saliente+"   "+TipoEntero;
            if(VPrincipal.Preferencias.longitudEnt)
            {
                if (dom.longitud > 0) saliente = saliente+"("+dom.longitud+")";
                Integer intJavascript = dom.longitud * 1000;
            }else    
            {
                Integer intJavascript = 0;
            }
        }
        else if (dom.tipo.startsWith("Cadena"))
        {
            // As for integers, the length is appended only when one is set (VARCHAR has -1).
            saliente = saliente+"   "+TipoCadena;
            if (dom.longitud > 0) saliente = saliente+"("+dom.longitud+")";
            Integer strJavascript = dom.longitud;
        }
        else if (dom.tipo.startsWith("Enu"))
        {
            saliente = saliente+"   "+TipoEnum;
            // With the enumeracion preference on, everything after the first nine characters of
            // dom.tipo is appended, so tipo must be at least that long or substring throws. With
            // the preference off, the length is written in parentheses instead.
            if(VPrincipal.Preferencias.enumeracion)
            {
                saliente = saliente+dom.tipo.substring(9, dom.tipo.length());
                Integer strJavascript = dom.tipo.substring(9, dom.tipo.length()).length() - 2;
            }else    
            {
                saliente = saliente+"("+dom.longitud+")";
                Integer strJavascript = Integer.valueOf(dom.longitud).toString().length();
            }
        }   
        else if (dom.tipo.startsWith("Fecha"))
        {
            saliente = saliente+"   "+TipoFecha;
        }
        else if (dom.tipo.startsWith("Real"))
        {
            saliente = saliente+"   "+TipoReal;
            if(VPrincipal.Preferencias.longitudEnt)
            {
                if (dom.longitud > 0) saliente = saliente+"("+dom.longitud+")";
                Integer intJavascript = dom.longitud * 1000;
            }else    
            {
                Integer intJavascript = 0;
            }
        }
        else if (dom.tipo.startsWith("Bool"))
        {
            saliente = saliente+"   "+TipoBool;
        }
        else if (dom.tipo.startsWith("Hora"))
        {
            saliente = saliente+"   "+TipoHora;
        }
		}
        return saliente;
	}
	
	/**
	 * Elements of v must be Integers. Only identificador is compared, so a relation that shares an
	 * id with one already listed counts as present.
	 */
	public boolean Existe(Vector v) // Existe esta relacion
	{
		for (int i = 0; i < v.size(); i++)
		{
			int num = ((Integer)v.elementAt(i)).intValue();
			if (identificador == num) return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true if any foreign attribute references an id missing from v, and false when there
	 * are no ajenas. A self-reference stays unresolved until the relation's own id is in v, so
	 * such a relation is emitted only by the fallback pass of ExportarSQL or esquema.
	 */
	public boolean Depende(Vector v) // Depende de alguna relacion no impresa
	{
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			Atributo a = (Atributo)VerAjena(i);
			int rel = a.referencia;
			
			boolean b = true;
			for (int j = 0; j < v.size(); j++)
				if (rel == ((Integer)v.elementAt(j)).intValue()) b = false;
			
			if (b) return true; // Si depende de una relacion todavia no declarada.
		}
		
		return false;
	}
	
	/**
	 * Installs new empty lists; instances and attributes already created are not changed.
	 */
	public static void BorrarTodos() // Borra todos los objetos de este tipo.
	{
		relaciones = new Vector();
		restricciones = new Vector();
	}
	
	public static int numeroDeRelaciones()
	{
		return relaciones.size();
	}
	
	public static int numeroDeRestricciones()
	{
		return restricciones.size();
	}
	
	/**
	 * Positional access in creation order, from 0 to numeroDeRelaciones()-1.
	 */
	public static Object VerRelacion(int numeroDeRelacion)
	{
		return relaciones.elementAt(numeroDeRelacion);
	}
	
	public static void AgnadeRestriccion(String r)
	{
		restricciones.add(r);
	}
	
	public static Object VerRestriccion(int numeroDeRestriccion)
	{
		return restricciones.elementAt(numeroDeRestriccion);
	}
	
	/**
	 * Looks for a direct match by identificador first. Otherwise it asks Figura: for a supertipo
	 * it follows the first connector whose origin is another figure, and otherwise it recurses on
	 * the subtipo's identificador. null is returned only when a supertipo has no such connector.
	 */
	public static Object VerRelacionId(int idDeRelacion)
	{
		for (int i = 0; i < relaciones.size(); i++)
		{
			Relacion v = (Relacion)VerRelacion(i);
			
			if (v.identificador == idDeRelacion) return relaciones.elementAt(i);
		}
		
		// Si es supertipo hay que buscar su padre en el subtipo opuesto del conector.
		//   Si es subtipo hay que buscar su padre en el supertipo del conector.
		
		Figura f = (Figura)Figura.VerFiguraId(idDeRelacion);
		
		Figura fC = f.EsSupertipo();
		if (fC != null)
		{
			for (int i = 0; i < fC.numeroDeConectores(); i++)
			{
				Conector c = (Conector)fC.VerConector(i);
				if (c.origen != f.identificador()) return VerRelacionId(c.origen);
			}
		}
		else return VerRelacionId(f.EsSubtipo().identificador());
		
		return null;
	}
	
	/**
	 * Zero-based occurrence among relations sharing the id. It has no Figura fallback and returns
	 * null once the occurrences run out, for example k=1 when only one relation carries the id.
	 */
	public static Object VerRelacionId(int idDeRelacion, int numeroDeOcurrencia)
	{
		for (int i = 0; i < relaciones.size(); i++)
		{
			Relacion v = (Relacion)VerRelacion(i);
			
			if (v.identificador == idDeRelacion)
			{
				if (numeroDeOcurrencia == 0) return relaciones.elementAt(i);
				numeroDeOcurrencia--;
			}
		}
		
		return null;
	}
	
	/**
	 * Counts the relations sharing idComponente; copies made with the copy constructor add to the
	 * count.
	 */
	public static int numRelaciones(int idComponente)
	{
		int numero = 0;
		
		for (int i = 0; i < relaciones.size(); i++)
		{
			Relacion v = (Relacion)VerRelacion(i);
			if (v.identificador == idComponente) numero++;
		}
		
		return numero;
	}
	
	/**
	 * Scans the list cyclically and prints a relation once everything it references is printed. i
	 * wraps to 0 after each full pass, and the loop stops when all ids are printed or after 50
	 * passes. For example, with [A,B] where A references B, pass one prints B and pass two prints
	 * A. With an empty list the loop does not run.
	 */
	public static void ExportarSQL(PrintWriter out) // Escribe las sentencias SQL de todas las relaciones.
	{
		int      numeroDeRelaciones = numeroDeRelaciones();
		Vector   relacionesImpresas = new Vector();
		
		int      i = 0;
		Relacion v;
		
		int numeroDeVecesLoop = 0;
		while (relacionesImpresas.size() < numeroDeRelaciones && numeroDeVecesLoop < 50)
		{
			v = (Relacion) Relacion.VerRelacion(i);
			
			if (!v.Existe(relacionesImpresas) && !v.Depende(relacionesImpresas))
			{
				v.ImprimirSentencia(out);
				relacionesImpresas.add(Integer.valueOf(v.identificador));
			}
			
			i++;
			if (i == numeroDeRelaciones) { i = 0; numeroDeVecesLoop++; }
		}
		
		// Prints in list order the relations still missing after the loop. A relation whose id
		// matches one already printed passes Existe and is not written at all.
		for (int k = 0; k < numeroDeRelaciones(); k++) // Enseña las relaciones que no se han impreso, que son aquellas
		{                                                                                // que forman relaciones circulares (>50 intentos)
			v = (Relacion) Relacion.VerRelacion(k);

			if (!v.Existe(relacionesImpresas)) v.ImprimirSentencia(out);
		}
	}
	
	/**
	 * Removes the most recently created relation. On an empty list removeElementAt(-1) throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void BorrarUltima() // Borra la ultima relacion.
	{
		int pos = relaciones.size();
		relaciones.removeElementAt(pos-1);
	}
	
	/**
	 * Lists the domains first, then the relations in the same dependency order as ExportarSQL
	 * using imprime, then the restrictions kept by Figura. Restrictions from this class's own list
	 * appear inside each imprime block.
	 */
	public static String esquema()
	{
		String       saliente = "ESQUEMA RELACIONAL\n\n"+"Dominios:\n";
		
		Dominio  dom;
		for (int i = 0; i < Dominio.numeroDeDominios(); i++)
		{
			dom = (Dominio) Dominio.VerDominio(i);
            saliente = saliente+"   "+dom.nombre+": "+dom.tipo+";\n";
		}
		
		saliente = saliente+"\nEsquemas de relacion:\n";
		
		int      numeroDeRelaciones = numeroDeRelaciones();
		Vector   relacionesImpresas = new Vector();
		
		int      i = 0;
		Relacion v;
		
		int numeroDeVecesLoop = 0;
		while (relacionesImpresas.size() < numeroDeRelaciones && numeroDeVecesLoop < 50)
		{
			v = (Relacion) Relacion.VerRelacion(i);
			
			if (!v.Existe(relacionesImpresas) && !v.Depende(relacionesImpresas))
			{
				saliente = saliente+v.imprime();
				relacionesImpresas.add(Integer.valueOf(v.identificador));
			}
			
			i++;
			if (i == numeroDeRelaciones) { i = 0; numeroDeVecesLoop++; }
		}
		
		for (int k = 0; k < numeroDeRelaciones(); k++) // Enseña las relaciones que no se han impreso, que son aquellas
		{                                                                                // que forman relaciones circulares (>50 intentos)
			v = (Relacion) Relacion.VerRelacion(k);

			if (!v.Existe(relacionesImpresas)) saliente = saliente+v.imprime();
		}
		
		if (Figura.NumeroDeRestricciones() > 0)
			saliente = saliente+"Restricciones adicionales:\n";
		
		for (int k = 0; k < Figura.NumeroDeRestricciones(); k++)
		{
            saliente = saliente+" * "+(String)Figura.VerRestriccion(k)+"\n";
		}
		
		return saliente;
	}
	
	/**
	 * Renders one relation as text. With one key, that key comes first labelled clave primaria;
	 * otherwise keys, then non-keys, then a separate clave primaria line. Continuation lines are
	 * indented by nombre.length()+7 spaces, which equals the width of "   "+nombre+" = ("
	 * (3+len+4), so they align under the first attribute.
	 */
	public String imprime()
	{
		String saliente = "   "+nombre+" = (";
		
		Atributo a;
		Atributo ultimoPrimario = null;
		String   clavesPrimarias = "";
		
		int numClaves = 0;
		for (int i = 0; i < numeroDeAtributos(); i++)
		{
			a = (Atributo)VerAtributo(i);
			
			if (a.getEsClavePrimaria()) { numClaves++; ultimoPrimario = a; }
		}
		
		for (int i = 0; i < numeroDeAjenas(); i++)
		{
			a = (Atributo)VerAjena(i);
			
			if (a.getEsClavePrimaria()) { numClaves++; ultimoPrimario = a; }
		}
		
		if (numClaves == 1)
		{
			// Starts at 1 because the key is already written, so the first line break comes after
			// the key plus one attribute: numAtr is 2 before the second non-key.
			int numAtr = 1;
			
			saliente = saliente + ultimoPrimario.nombre+": "+ultimoPrimario.tipo+", clave primaria; ";
			
			for (int i = 0; i < numeroDeAtributos(); i++)
			{
				a = (Atributo)VerAtributo(i);
				
				// Skips by identificador, so any other attribute that shares the key's id is
				// omitted as well.
				if (a.identificador != ultimoPrimario.identificador)
				{
				    if (numAtr%2 == 0 && numAtr > 0)
					{ saliente = saliente + "\n";
				      for (int j = 0; j < nombre.length()+7; j++) saliente = saliente + " "; }
				
				    saliente = saliente + a.nombre+": "+a.tipo;
				    if (!a.esNoNulo) saliente = saliente + "; ";
				    else saliente = saliente + ", NO NULO; ";

				    numAtr++;
				}
			}
			
			for (int i = 0; i < numeroDeAjenas(); i++)
			{
				a = (Atributo)VerAjena(i);
				
				if (a.identificador != ultimoPrimario.identificador)
				{
				    if (numAtr%2 == 0 && numAtr > 0)
					{ saliente = saliente + "\n";
				      for (int j = 0; j < nombre.length()+7; j++) saliente = saliente + " "; }
				
				    saliente = saliente + a.nombre+": "+a.tipo;
				    if (!a.esNoNulo) saliente = saliente + "; ";
				    else saliente = saliente + ", NO NULO; ";

				    numAtr++;
				}
			}
			
			// Cuts the trailing "; " (two characters) before closing. A relation with only its key
			// ends "...clave primaria);".
			saliente = saliente.substring(0, saliente.length()-2) + ");\n";
		}
		else
		{
			int numAtr = 0;
			
			for (int i = 0; i < numeroDeAtributos(); i++)
			{
				a = (Atributo)VerAtributo(i);
				
				if (a.getEsClavePrimaria())
				{
				    if (numAtr%2 == 0 && numAtr > 0)
					{ saliente = saliente + "\n";
				      for (int j = 0; j < nombre.length()+7; j++) saliente = saliente + " "; }
				
				    saliente = saliente + a.nombre+": "+a.tipo+"; ";
				
				    numAtr++;
				    clavesPrimarias = clavesPrimarias + "," + a.nombre;
				}
			}
			
			for (int i = 0; i < numeroDeAjenas(); i++)
			{
				a = (Atributo)VerAjena(i);
				
				if (a.getEsClavePrimaria())
				{
				    if (numAtr%2 == 0 && numAtr > 0)
					{ saliente = saliente + "\n";
				      for (int j = 0; j < nombre.length()+7; j++) saliente = saliente + " "; }
				
				    saliente = saliente + a.nombre+": "+a.tipo+"; ";
				
				    numAtr++;
				    clavesPrimarias = clavesPrimarias + "," + a.nombre;
				}
			}
			
			for (int i = 0; i < numeroDeAtributos(); i++)
			{
				a = (Atributo)VerAtributo(i);
				
				if (!a.getEsClavePrimaria())
				{
				    if (numAtr%2 == 0 && numAtr > 0)
					{ saliente = saliente + "\n";
				      for (int j = 0; j < nombre.length()+7; j++) saliente = saliente + " "; }
				
				    saliente = saliente + a.nombre+": "+a.tipo;
				
				    if (!a.esNoNulo) saliente = saliente + "; ";
				    else saliente = saliente + ", NO NULO; ";

				    numAtr++;
				}
			}
			
			for (int i = 0; i < numeroDeAjenas(); i++)
			{
				a = (Atributo)VerAjena(i);
				
				if (!a.getEsClavePrimaria())
				{
				    if (numAtr%2 == 0 && numAtr > 0)
					{ saliente = saliente + "\n";
				      for (int j = 0; j < nombre.length()+7; j++) saliente = saliente + " "; }
				
				    saliente = saliente + a.nombre+": "+a.tipo;
				
				    if (!a.esNoNulo) saliente = saliente + "; ";
				    else saliente = saliente + ", NO NULO; ";

				    numAtr++;
				}
			}
			
			saliente = saliente.substring(0, saliente.length()-2) + ");\n";
			
			// With zero keys no clave primaria line is written.
			if (clavesPrimarias.length() > 0)
			{
			for (int i = 0; i < nombre.length()+7; i++) saliente = saliente + " ";
			
            // substring(1) strips the leading comma.
            saliente = saliente+"clave primaria ("+clavesPrimarias.substring(1)+");\n";
			}
		}
		
		String claves      = "";
		String aClaves     = "";
		Atributo aj;
		
		int      l1 = 0;
		int      l = 0;
		boolean repetida = false;
		int      numeroDeAjenas = numeroDeAjenas();
		
		// Same adjacent grouping as SentenciaSql, with the same retry across relations sharing an
		// identificador.
		for (l1 = 0; l1 < numeroDeAjenas; l1++) // Agregar claves ajenas.
		{
			aj               = (Atributo)VerAjena(l1);
			
			Relacion r = (Relacion)Relacion.VerRelacionId(aj.referencia);
			
			a = (Atributo)r.VerAtributoId(aj.identificador);
			
			int contador = 1;
			while (a == null)
			{
				r = (Relacion)VerRelacionId(aj.referencia, contador);
				a = (Atributo)r.VerAtributoId(aj.identificador);
				contador++;
			}
			
			aClaves = aClaves + aj.nombre;
			
			if (repetida) { a = (Atributo)r.VerAtributoId(aj.identificador, 1);
			                repetida = false; }				
			
			claves = claves + a.nombre;
			
			if (l1+1 < numeroDeAjenas)
			{
				Atributo ajens = (Atributo)VerAjena(l1+1);
				
				if (aj.referencia == ajens.referencia && aj.identificador != ajens.identificador)
				{ aClaves = aClaves+","; claves = claves+","; }
				else if (aj.referencia == ajens.referencia && aj.identificador == ajens.identificador && a.referencia > -1)
				{ repetida = true;
				  aClaves = aClaves+","; claves = claves+","; }
				else
				{ for (l = 0; l < nombre.length()+7; l++) saliente = saliente + " ";
			      saliente = saliente + "clave ajena ("+aClaves+") referencia a "+r.nombre+"("+claves+")\n";
			      aClaves = ""; claves = ""; }
			}
			else
			{ for (l = 0; l < nombre.length()+7; l++) saliente = saliente + " ";
			  saliente = saliente + "clave ajena ("+aClaves+") referencia a "+r.nombre+"("+claves+")\n";}
		}
		
		saliente = saliente + "\n";
		
		String restricc = "";
		int numRestricciones = 0;
		
		// A restriction is shown if it ends with the quoted name, or ends with "subtipos" or
		// "nulos" and contains the name anywhere, or ends with "." and contains the quoted name
		// before its last three characters. The endings differ, so a restriction matches at most
		// one rule. The second rule uses the bare name, so "Cli" also matches text mentioning
		// "Cliente".
		for (int i = 0; i < numeroDeRestricciones(); i++)
		{
			restricc = (String)VerRestriccion(i);
			
			if (restricc.endsWith("'"+nombre+"'"))
			{
				saliente = saliente + "   " + restricc + "\n";
				numRestricciones++;
			}
			if ((restricc.endsWith("subtipos") || restricc.endsWith("nulos")) && restricc.contains(nombre))
			{
				saliente = saliente + "   " + restricc + "\n";
				numRestricciones++;
			}
			if (restricc.endsWith("."))
			{
				String nombreTabla = "'"+nombre+"'";
				String s = restricc.substring(0,restricc.length()-3);
				if(s.contains(nombreTabla))
				{
					saliente = saliente + "   " + restricc + "\n";
					numRestricciones++;
				}
			}
		}
		
		if (numRestricciones > 0) saliente = saliente + "\n";
		
		return saliente;
	}
	
	/**
	 * Rewrites, in the restrictions that contain the quoted current name of relation idRel, the
	 * first match of old with nuevo. String.replaceFirst treats old as a regular expression and
	 * gives $ and \ special meaning in nuevo. The relation must exist, because r.nombre is read.
	 */
	public static void recargarRestricciones(String old, String nuevo, int idRel)
	{
		int numeroRestr = numeroDeRestricciones();
		Relacion r = (Relacion)VerRelacionId(idRel);
		
		for (int i = 0; i < numeroRestr; i++)
		{
			String s = (String) VerRestriccion(i);
			
			if (s.contains("'"+r.nombre+"'"))
			{
				s = s.replaceFirst(old, nuevo);
			}
			
			// Every restriction, changed or not, is appended after the originals. This keeps the
			// list order once the originals are removed: ["x","y"] becomes ["x","y","x'","y"] and
			// then ["x'","y"].
			AgnadeRestriccion(s);
		}
		
		// Removes exactly the original count from the front, leaving only the rewritten copies.
		for (int i = 0; i < numeroRestr; i++) restricciones.removeElementAt(0);
	}
	
}
