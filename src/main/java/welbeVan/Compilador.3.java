/*
 * Converts relationship figures of an entity-relationship diagram into relations, covering 1:N,
 * N:M and n-ary relationships. For each participant it looks up the Relacion already built for
 * that figure with Relacion.VerRelacionId and copies its key attributes, both its own and its
 * primary foreign ones, as foreign attributes into either a new Relacion or the many side's
 * Relacion. Textual integrity constraints are registered with Relacion.AgnadeRestriccion, and a
 * VTransformacion window is opened with a step code from 10 to 13. The static flag cancelado is
 * read after each AgnadirAtributos call, and the cardinality constraints and the window are
 * produced only while it is false.
 */
package welbeVan;

import java.util.Vector;
import ventanas.VPrincipal;
import ventanas.VTransformacion;

/** Clase donde se encuentra la lógica de compilación */

@SuppressWarnings("synthetic-access")
public class Compilador
{
  // -------------------------------------- Datos estáticos
  
	public static Boolean cancelado;

	/**
	 * Handles a 1:N relationship: uno is the figure on the one side with connector c, and muchos
	 * is on the many side with connector cMuchos. If the minimum on c is 0, or the notation is
	 * Chen, a separate relation is created for the relationship (code 10). Otherwise uno's key
	 * moves into the many side's relation as non-null foreign attributes (code 11).
	 */
	private static void Relacion_1_N_Pasos(Figura uno, Conector c, Figura relacionFigura, Conector cMuchos, Figura muchos)
	{
		// Cardinalidades de los conectores (con la notación de Chen no se tienen en cuenta)
		int maximaMuchos = -1;
		int minimaUno;
		int minimaMuchos;
		// With Chen notation (value 0) the connectors' cardinalities are never read, so both
		// minimums are 0 and maximaMuchos stays -1, meaning no upper limit.
		if (VPrincipal.Preferencias.cardinalidad == 0)
		{
			minimaUno = 0;
			minimaMuchos = 0;
		}
		else
		{
			// The minimum cardinalities must hold integer text, because Integer.parseInt throws
			// NumberFormatException on anything else.
			minimaUno = Integer.parseInt(c.cardinalidadMinima);
			minimaMuchos = Integer.parseInt(cMuchos.cardinalidadMinima);
			// A maximum of "n", in either case, leaves maximaMuchos at -1, so no "como mucho"
			// constraint is generated for it.
			if (!cMuchos.cardinalidadMaxima.equalsIgnoreCase("n"))
				maximaMuchos = Integer.parseInt(cMuchos.cardinalidadMaxima);
		}
		
		// A zero minimum on the one side always takes the new-relation path, so with Chen notation
		// every 1:N relationship becomes its own relation.
		if (minimaUno == 0)
		{
			// PASO 6.1 ->  La relación 1_N se convierte en una nueva relación
			Relacion nuevaRelacion = new Relacion(relacionFigura.nombre.replace(" ", "_"),relacionFigura.identificador());
			
			// Cogemos todos los atributos clave primaria de UNO (que es una relación ahora)
			// y los pasamos como atributos ajenos (no clave primaria) a la nueva relación
			String cadenaNuevaClavePrimaria="";
			// The relation registered for uno's identifier may carry a different identifier from
			// uno itself, and that difference is how the subtype case below is detected.
			Relacion viejaRelacion =  (Relacion)Relacion.VerRelacionId(uno.identificador());
		
			// Cogemos los atributos clave primaria
			for (int i = 0; i < viejaRelacion.numeroDeAtributos(); i++)
			{
				Atributo cAt = (Atributo)viejaRelacion.VerAtributo(i);
				if ( cAt.getEsClavePrimaria() )
				{
					// The copied name is prefixed with the entity name, so key "id" of entity
					// "Hotel" becomes "Hotel_id". The flag is false here, while the many side's
					// copies get true, so per PASO 6.2 only the many side supplies the new
					// relation's key.
					Atributo nuevoAtributo = new Atributo(uno.nombre + "_" + cAt.nombre,cAt.identificador,false,cAt.tipo);
					// The referencia points at uno's identifier, not at the relation found for it,
					// even when the two differ.
					nuevoAtributo.referencia = uno.identificador();
					nuevaRelacion.AgnadeAjena(nuevoAtributo);
					// The names collect as ",Hotel_id,..." and the leading comma is dropped by
					// substring(1) when the subtype constraint is built.
					cadenaNuevaClavePrimaria+= "," + nuevoAtributo.nombre;
				}
			}
			
			// Cogemos las claves ajenas clave primaria
			for (int i = 0; i < viejaRelacion.numeroDeAjenas(); i++)
			{
				Atributo cAt = (Atributo)viejaRelacion.VerAjena(i);
				if ( cAt.getEsClavePrimaria() )
				{
					Atributo nuevoAtributo = new Atributo(uno.nombre + "_" + cAt.nombre,cAt.identificador,false,cAt.tipo);
					nuevoAtributo.referencia = uno.identificador();
					nuevaRelacion.AgnadeAjena(nuevoAtributo);
					cadenaNuevaClavePrimaria+= "," + nuevoAtributo.nombre;
				}
			}
			
			// Si la entidad UNO es una relación porque es subtipo hacemos la restricción de que existan las entidades supertipo con un valor concreto
			// al que referencian (Por ejemplo en "Hotel rural", hotel, al final en hotel rural hay restricción de que exista un hotel con un identificador)
			if (viejaRelacion.identificador != (uno.identificador()))
			{
				// Runs only when uno maps to a relation with another identifier. EsSubtipo may
				// return null, and only a non-null result leads to a constraint; EsSupertipo on it
				// gives the figure whose name, with spaces turned into underscores, names the
				// discriminating column.
				Figura supertipo = uno.EsSubtipo( );
				if (supertipo != null)
				{
					Figura entidadSupertipo = supertipo.EsSupertipo( );
					// substring(1) removes the leading comma, so at least one key attribute must
					// have been copied or it throws. uno's name is only lowercased, keeping any
					// spaces, as the value compared with the supertype column.
					String nuevaRestriccion = "Verificar que para toda ocurrencia de " + cadenaNuevaClavePrimaria.substring(1);
					nuevaRestriccion += " en '" + nuevaRelacion.nombre+ "' existe con ";
					nuevaRestriccion += entidadSupertipo.nombre.replaceAll(" ", "_") + " = " + 	uno.nombre.toLowerCase();
					nuevaRestriccion += " en '" + viejaRelacion.nombre+ "'." ;
					Relacion.AgnadeRestriccion(nuevaRestriccion);
				}
			}

			
			// PASO 6.2 ->  Proceso de la entidad que tiene como muchos
			// Le metemos su clave como ajena clave primaria a la nueva relación
			cadenaNuevaClavePrimaria="";
			// Two strings are kept for the many side: cadenaNuevaClavePrimaria collects the
			// original key names separated by spaces for the cardinality text, and
			// viejaCadenaNuevaClavePrimaria collects the prefixed new names for the subtype text.
			// contp counts the key parts.
			String viejaCadenaNuevaClavePrimaria="";
			int contp =0;
			
			Relacion viejaRelacion2 =  (Relacion)Relacion.VerRelacionId(muchos.identificador());
			for (int i = 0; i < viejaRelacion2.numeroDeAtributos(); i++)
			{
				Atributo cAt = (Atributo)viejaRelacion2.VerAtributo(i);
				if ( cAt.getEsClavePrimaria() )
				{
					contp ++; // Habemos una nueva clave primaria
					cadenaNuevaClavePrimaria+= " " + cAt.nombre;
					Atributo nuevoAtributo = new Atributo(muchos.nombre + "_" + cAt.nombre,cAt.identificador,true,cAt.tipo);
					nuevoAtributo.referencia = muchos.identificador();
					nuevaRelacion.AgnadeAjena(nuevoAtributo);
					viejaCadenaNuevaClavePrimaria+= "," + nuevoAtributo.nombre;
				}
			}
			
			// Cogemos las claves ajenas clave primaria
			for (int i = 0; i < viejaRelacion2.numeroDeAjenas(); i++)
			{
				Atributo cAt = (Atributo)viejaRelacion2.VerAjena(i);
				if ( cAt.getEsClavePrimaria() )
				{
					contp ++; // Habemos una nueva clave primaria
					cadenaNuevaClavePrimaria+= " " + cAt.nombre;
					Atributo nuevoAtributo = new Atributo(muchos.nombre + "_" + cAt.nombre,cAt.identificador,true,cAt.tipo);
					nuevoAtributo.referencia = muchos.identificador();
					nuevaRelacion.AgnadeAjena(nuevoAtributo);
					viejaCadenaNuevaClavePrimaria+= "," + nuevoAtributo.nombre;
				}
			}
			
			// Si la entidad MUCHOS es una relación porque es subtipo hacemos la restricción de que existan las entidades supertipo con un valor concreto
			// al que referencian
			if (viejaRelacion2.identificador != (muchos.identificador()))
			{
				Figura supertipo = muchos.EsSubtipo( );
				if (supertipo != null)
				{
					Figura entidadSupertipo = supertipo.EsSupertipo( );
					String nuevaRestriccion = "Verificar que para toda ocurrencia de " + viejaCadenaNuevaClavePrimaria.substring(1);
					nuevaRestriccion += " en '" + nuevaRelacion.nombre+ "' existe con ";
					nuevaRestriccion += entidadSupertipo.nombre.replaceAll(" ", "_") + " = " + 	muchos.nombre.toLowerCase();
					nuevaRestriccion += " en '" + viejaRelacion2.nombre+ "'." ;
					Relacion.AgnadeRestriccion(nuevaRestriccion);
				}
			}

			
			// PASO 6.3 ->  Cogemos los atributos de la relación y se los añadimos a la relación que se formó
			AgnadirAtributos(nuevaRelacion,relacionFigura);
			
			// When cancelado is set by the attribute step, no cardinality constraint is built and
			// no window opens. The subtype constraints above have already been registered by then.
			if (!cancelado)
			{
				// Restricciones de cardinalidad
				cadenaNuevaClavePrimaria = cadenaNuevaClavePrimaria.substring(1,cadenaNuevaClavePrimaria.length());
				if (contp>1) 
				{
					cadenaNuevaClavePrimaria = "(" + cadenaNuevaClavePrimaria.replaceAll(" ", ",") + ")";
				}
		
				Vector<String> restricciones = new Vector<String>( );
				
				// A positive minimum on the many connector requires every key value of the many
				// relation to appear in the new relation. Appending "n al menos" to "existe" gives
				// the plural "existen al menos" when the minimum is above 1.
				if (minimaMuchos>0)
				{
					String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaNuevaClavePrimaria;
					nuevaRestriccion += "' en '" + viejaRelacion2.nombre + "' existe";
					if (minimaMuchos == 1)
						nuevaRestriccion += " al menos 1 ocurrencia en '" + nuevaRelacion.nombre + "'";
					else
						nuevaRestriccion += "n al menos " + minimaMuchos + " ocurrencias en '" + nuevaRelacion.nombre + "'";
					Relacion.AgnadeRestriccion(nuevaRestriccion);
					restricciones.add(nuevaRestriccion);
				}
				
				// Generated only when the many side's maximum was numeric. For example, a maximum
				// of 3 yields "existen como mucho 3 ocurrencias".
				if (maximaMuchos != -1)
				{
					String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaNuevaClavePrimaria;
					nuevaRestriccion += "' en '" + viejaRelacion2.nombre + "' existen como mucho " + maximaMuchos + " ocurrencias en '" + nuevaRelacion.nombre + "'";
					Relacion.AgnadeRestriccion(nuevaRestriccion);
					restricciones.add(nuevaRestriccion);
				}
				
				// Only the cardinality constraints go to the window; the subtype constraints of
				// this branch were registered but never added to restricciones.
				new VTransformacion(null,10,relacionFigura,restricciones);
			}
		}
		else
		{
			// La clave de UNO pasa como ajena a la relación de la entidad MUCHOS
			Relacion relacionMuchos =  (Relacion)Relacion.VerRelacionId(muchos.identificador());
			// The migrated attributes are named after this relation's name, not uno's, and
			// reference its identifier, which differs from uno's for a subtype.
			Relacion viejaRelacion =  (Relacion)Relacion.VerRelacionId(uno.identificador());
			String cadenaNuevaClavePrimaria = "";
			String cadenaAjenas = "";
			int contp =0;
			
			// Cogemos los atributos clave primaria
			for (int i = 0; i < viejaRelacion.numeroDeAtributos(); i++)
			{
				Atributo cAt = (Atributo)viejaRelacion.VerAtributo(i);
				if ( cAt.getEsClavePrimaria() )
				{
					contp ++; // Habemos una nueva clave primaria
					cadenaNuevaClavePrimaria+= " " + cAt.nombre;
					// The key flag is true only when relacionFigura.tipo equals 5; otherwise the
					// migrated key is a plain foreign attribute of the many relation.
					Atributo nuevoAtributo = new Atributo(viejaRelacion.nombre + "_" + cAt.nombre,cAt.identificador,relacionFigura.tipo == 5,cAt.tipo);
					// Marked non-null because this branch runs only when the one side's minimum is
					// non-zero, so every row of the many relation must reference a row of uno.
					nuevoAtributo.esNoNulo = true;
					nuevoAtributo.referencia = viejaRelacion.identificador;
					relacionMuchos.AgnadeAjena(nuevoAtributo);
					cadenaAjenas+= "," + nuevoAtributo.nombre;
				}
			}
			
			// Cogemos las claves ajenas clave primaria
			for (int i = 0; i < viejaRelacion.numeroDeAjenas(); i++)
			{
				Atributo cAt = (Atributo)viejaRelacion.VerAjena(i);
				if ( cAt.getEsClavePrimaria() )
				{
					contp ++; // Habemos una nueva clave primaria
					cadenaNuevaClavePrimaria+= " " + cAt.nombre;
					Atributo nuevoAtributo = new Atributo(viejaRelacion.nombre + "_" + cAt.nombre,cAt.identificador,relacionFigura.tipo == 5,cAt.tipo);
					nuevoAtributo.esNoNulo = true;
					nuevoAtributo.referencia = viejaRelacion.identificador;
					relacionMuchos.AgnadeAjena(nuevoAtributo);
					cadenaAjenas+= "," + nuevoAtributo.nombre;
				}
			}
			
			// Unlike the other branch, the subtype constraint built below is also added to
			// restricciones, so the window shows it.
			Vector<String> restricciones = new Vector<String>( );
			
			// Si la entidad UNO es subtipo, restricción de existencia en el supertipo
			if (viejaRelacion.identificador != (uno.identificador()))
			{
				Figura supertipo = uno.EsSubtipo( );
				if (supertipo != null)
				{
					Figura entidadSupertipo = supertipo.EsSupertipo( );
					String nuevaRestriccion = "Verificar que para toda ocurrencia de " + cadenaAjenas.substring(1);
					nuevaRestriccion += " en '" + relacionMuchos.nombre+ "' existe con ";
					nuevaRestriccion += entidadSupertipo.nombre.replaceAll(" ", "_") + " = " + 	uno.nombre.toLowerCase();
					nuevaRestriccion += " en '" + viejaRelacion.nombre+ "'." ;
					Relacion.AgnadeRestriccion(nuevaRestriccion);
					restricciones.add(nuevaRestriccion);
				}
			}
			
			// Los atributos de la relación pasan a la relación de MUCHOS
			AgnadirAtributos(relacionMuchos,relacionFigura);
			
			// These constraints count, for each key value of uno's relation, its occurrences in
			// the many relation through the migrated foreign attributes.
			if (!cancelado)
			{
				// Restricciones de cardinalidad
				cadenaNuevaClavePrimaria = cadenaNuevaClavePrimaria.substring(1,cadenaNuevaClavePrimaria.length());
				if (contp>1) 
				{
					cadenaNuevaClavePrimaria = "(" + cadenaNuevaClavePrimaria.replaceAll(" ", ",") + ")";
				}
				
				// The minimum read from cMuchos is applied to each key value of uno's relation,
				// counted within relacionMuchos.
				if (minimaMuchos>0)
				{
					String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaNuevaClavePrimaria;
					nuevaRestriccion += "' en '" + viejaRelacion.nombre + "' existe";
					if (minimaMuchos == 1)
						nuevaRestriccion += " al menos 1 ocurrencia en '" + relacionMuchos.nombre + "'";
					else
						nuevaRestriccion += "n al menos " + minimaMuchos + " ocurrencias en '" + relacionMuchos.nombre + "'";
					Relacion.AgnadeRestriccion(nuevaRestriccion);
					restricciones.add(nuevaRestriccion);
				}
				
				if (maximaMuchos != -1)
				{
					String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaNuevaClavePrimaria;
					nuevaRestriccion += "' en '" + viejaRelacion.nombre + "' existen como mucho " + maximaMuchos + " ocurrencias en '" + relacionMuchos.nombre + "'";
					Relacion.AgnadeRestriccion(nuevaRestriccion);
					restricciones.add(nuevaRestriccion);
				}
				
				// Code 11 also passes uno's relation so the window can name the relation whose key
				// was migrated.
				new VTransformacion(null,11,relacionFigura,viejaRelacion,restricciones);
			}
		}
	}
	
  
	/** Cuando se relacion un N con un M, pasos */
	private static void Relacion_N_M_Pasos(Figura uno, Conector c, Figura relacionFigura, Conector cMuchos, Figura muchos)
	{
		// Cardinalidades de los conectores (con la notación de Chen no se tienen en cuenta)
		int maximaMuchos = -1;
		// maximaUno comes from connector c and maximaMuchos from cMuchos. Each stays -1 for "n" or
		// for Chen notation, which skips the matching "como mucho" constraint.
		int maximaUno = -1;
		int minimaUno;
		int minimaMuchos;
		if (VPrincipal.Preferencias.cardinalidad == 0)
		{
			minimaUno = 0;
			minimaMuchos = 0;
		}
		else
		{
			minimaUno = Integer.parseInt(c.cardinalidadMinima);
			minimaMuchos = Integer.parseInt(cMuchos.cardinalidadMinima);
			if (!c.cardinalidadMaxima.equalsIgnoreCase("n"))
				maximaUno = Integer.parseInt(c.cardinalidadMaxima);
			if (!cMuchos.cardinalidadMaxima.equalsIgnoreCase("n"))
				maximaMuchos = Integer.parseInt(cMuchos.cardinalidadMaxima);
		}

		// 5.1 Creamos la nueva relacion a partir de la relación N_M
		Relacion nuevaRelacion = new Relacion(relacionFigura.nombre.replace(" ", "_"),relacionFigura.identificador());
		// Both sides' keys are added with the flag set to true, so the new relation's key combines
		// the keys of uno and muchos. contp and the strings are first used for uno's side and
		// later reset for muchos's side.
		int contp =0;
		String cadenaNuevaClavePrimaria = "";
		String cadenaAjenas = "";
		Relacion viejaRelacion =  (Relacion)Relacion.VerRelacionId(uno.identificador());
		
		// Cogemos todos los atributos clave primaria de UNO (que es una relacion ahora) y los pasamos como claves ajenas
		for (int i = 0; i < viejaRelacion.numeroDeAtributos(); i++)
		{
			Atributo cAt = (Atributo)viejaRelacion.VerAtributo(i);
			if ( cAt.getEsClavePrimaria() )
			{
				contp ++; // Habemos una nueva clave primaria
				cadenaNuevaClavePrimaria += " " + cAt.nombre;
			
				Atributo nuevoAtributo = new Atributo(uno.nombre + "_" + cAt.nombre,cAt.identificador,true,cAt.tipo);
				nuevoAtributo.referencia = uno.identificador();
				nuevaRelacion.AgnadeAjena(nuevoAtributo);
				cadenaAjenas += "," + nuevoAtributo.nombre;
			}
		}
		
		// Cogemos las claves ajenas clave primaria de uno (que ahora es una relacion)
		for (int i = 0; i < viejaRelacion.numeroDeAjenas(); i++)
		{
			Atributo cAt = (Atributo)viejaRelacion.VerAjena(i);
			if ( cAt.getEsClavePrimaria() )
			{
				contp ++; // Habemos una nueva clave primaria
				cadenaNuevaClavePrimaria += " " + cAt.nombre;
		
				Atributo nuevoAtributo = new Atributo(uno.nombre + "_" + cAt.nombre,cAt.identificador,true,cAt.tipo);
				nuevoAtributo.referencia = uno.identificador();
				nuevaRelacion.AgnadeAjena(nuevoAtributo);
				cadenaAjenas += "," + nuevoAtributo.nombre;
			}
		}
		
		// Si la primera entidad es subtipo, restricción de existencia en el supertipo
		if (viejaRelacion.identificador != (uno.identificador()))
		{
			Figura supertipo = uno.EsSubtipo( );
			if (supertipo != null)
			{
				Figura entidadSupertipo = supertipo.EsSupertipo( );
				String nuevaRestriccion = "Verificar que para toda ocurrencia de " + cadenaAjenas.substring(1);
				nuevaRestriccion += " en '" + nuevaRelacion.nombre+ "' existe con ";
				nuevaRestriccion += entidadSupertipo.nombre.replaceAll(" ", "_") + " = " + 	uno.nombre.toLowerCase();
				nuevaRestriccion += " en '" + viejaRelacion.nombre+ "'." ;
				Relacion.AgnadeRestriccion(nuevaRestriccion);
			}
		}
		
		// Restricciones de cardinalidad de la primera entidad
		cadenaNuevaClavePrimaria = cadenaNuevaClavePrimaria.substring(1,cadenaNuevaClavePrimaria.length());
		if (contp>1) 
		{
			cadenaNuevaClavePrimaria = "(" + cadenaNuevaClavePrimaria.replaceAll(" ", ",") + ")";
		}
		
		// The constraint on uno's key values uses the numbers on cMuchos, and the later one on
		// muchos's key values uses those on c. These first-side constraints are built before
		// AgnadirAtributos, so they are registered even when cancelado is later set, and they
		// never reach the window.
		if (minimaMuchos>0)
		{
			String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaNuevaClavePrimaria;
			nuevaRestriccion += "' en '" + viejaRelacion.nombre + "' existe";
			if (minimaMuchos == 1)
				nuevaRestriccion += " al menos 1 ocurrencia en '" + nuevaRelacion.nombre + "'";
			else
				nuevaRestriccion += "n al menos " + minimaMuchos + " ocurrencias en '" + nuevaRelacion.nombre + "'";
			Relacion.AgnadeRestriccion(nuevaRestriccion);
		}
		
		
		if (maximaMuchos != -1)
		{
			String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaNuevaClavePrimaria;
			nuevaRestriccion += "' en '" + viejaRelacion.nombre + "' existen como mucho " + maximaMuchos + " ocurrencias en '" + nuevaRelacion.nombre + "'";
			Relacion.AgnadeRestriccion(nuevaRestriccion);
		}
		
		// 5.2 Meterle como clave ajena clave primaria la clave primaria de muchos (que ahora es relacion)
		String cadenaNuevasAjenas ="";
		// Resetting contp keeps the bracket decision for muchos's key independent of how many key
		// parts uno contributed.
		contp =0;
		Relacion viejaRelacion2 =  (Relacion)Relacion.VerRelacionId(muchos.identificador());
		
		// Cogemos la clave primaria antigua de muchos
		String cadenaClaveVieja = "";			
		
		for (int i = 0; i < viejaRelacion2.numeroDeAtributos(); i++)
		{
			Atributo cAt = (Atributo)viejaRelacion2.VerAtributo(i);
			
			if ( cAt.getEsClavePrimaria() )
			{
				contp ++; // Habemos una nueva clave primaria
				cadenaClaveVieja+= " " + cAt.nombre;

				Atributo nuevoAtributo = new Atributo(muchos.nombre + "_" + cAt.nombre,cAt.identificador,true,cAt.tipo);
				nuevoAtributo.referencia = muchos.identificador();
				nuevaRelacion.AgnadeAjena(nuevoAtributo);
				cadenaNuevasAjenas += "," + nuevoAtributo.nombre;
			}
		}
		
		// Cogemos las claves ajenas clave primaria de muchos (que ahora es una relacion)
		for (int i = 0; i < viejaRelacion2.numeroDeAjenas(); i++)
		{
			Atributo cAt = (Atributo)viejaRelacion2.VerAjena(i);
			if ( cAt.getEsClavePrimaria() )
			{
				contp ++; // Habemos una nueva clave primaria
				cadenaClaveVieja+= " " + cAt.nombre;

				Atributo nuevoAtributo = new Atributo(muchos.nombre + "_" + cAt.nombre,cAt.identificador,true,cAt.tipo);
				nuevoAtributo.referencia = muchos.identificador();
				nuevaRelacion.AgnadeAjena(nuevoAtributo);
				cadenaNuevasAjenas += "," + nuevoAtributo.nombre;
			}
		}
		
		// Si la segunda entidad es subtipo, restricción de existencia en el supertipo
		if (viejaRelacion2.identificador != (muchos.identificador()))
		{
			Figura supertipo = muchos.EsSubtipo( );
			if (supertipo != null)
			{
				Figura entidadSupertipo = supertipo.EsSupertipo( );
				String nuevaRestriccion = "Verificar que para toda ocurrencia de " + cadenaNuevasAjenas.substring(1);
				nuevaRestriccion += " en '" + nuevaRelacion.nombre+ "' existe con ";
				nuevaRestriccion += entidadSupertipo.nombre.replaceAll(" ", "_") + " = " + 	muchos.nombre.toLowerCase();
				nuevaRestriccion += " en '" + viejaRelacion2.nombre+ "'." ;
				Relacion.AgnadeRestriccion(nuevaRestriccion);
			}
		}
		
		// PASO 5.3 ->  Cogemos los atributos de la relación y se los metemos a la relación que se forma
		AgnadirAtributos(nuevaRelacion,relacionFigura);
		
		// The second side's constraints and the window depend on cancelado, unlike the first
		// side's.
		if (!cancelado)
		{
			// Restricciones de cardinalidad de la segunda entidad
			cadenaClaveVieja = cadenaClaveVieja.substring(1,cadenaClaveVieja.length());
			if (contp>1) 
			{
				cadenaClaveVieja = "(" + cadenaClaveVieja.replaceAll(" ", ",") + ")";
			}
			
			Vector<String> restricciones = new Vector<String>( );
			
			// A positive minimum on c requires each key value of muchos's relation to appear in
			// the new relation at least that many times.
			if (minimaUno>0)
			{
				String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaClaveVieja;
				nuevaRestriccion += "' en '" + viejaRelacion2.nombre + "' existe";
				if (minimaUno == 1)
					nuevaRestriccion += " al menos 1 ocurrencia en '" + nuevaRelacion.nombre + "'";
				else
					nuevaRestriccion += "n al menos " + minimaUno + " ocurrencias en '" + nuevaRelacion.nombre + "'";
				Relacion.AgnadeRestriccion(nuevaRestriccion);
				restricciones.add(nuevaRestriccion);
			}
			
			if (maximaUno != -1)
			{
				String nuevaRestriccion = "Verificar que para toda ocurrencia de '" + cadenaClaveVieja;
				nuevaRestriccion += "' en '" + viejaRelacion2.nombre + "' existen como mucho " + maximaUno + " ocurrencias en '" + nuevaRelacion.nombre + "'";
				Relacion.AgnadeRestriccion(nuevaRestriccion);
				restricciones.add(nuevaRestriccion);
			}
			
			// Only the second side's constraints reach the window.
			new VTransformacion(null,12,relacionFigura,restricciones);
		}
	}

	
  /** Transforma una relacion Naria en una nueva relación */
  private static void TransformarRelacionNariaPasos(Figura relacionOrigen)
  {
	  	// Collects the constraints that are shown in the window; every one is also registered
	  	// through Relacion.AgnadeRestriccion.
	  	Vector<String> restricciones = new Vector<String>( );
	    
		// The n-ary relation takes the relationship figure's name and identifier and gets its own
		// attributes before any participant's keys, unlike the binary cases.
		Relacion relacidBase =  new Relacion(relacionOrigen.nombre.replace(" ", "_"),relacionOrigen.identificador());
		Vector<String> ristras = new Vector<String>( );
		Vector<Conector> cardinalidades = new Vector<Conector>( );
		
		// Añadimos los atributos propios de la relación
		AgnadirAtributos(relacidBase,relacionOrigen);
		
		// If the attribute step sets cancelado, no keys are migrated and no window opens.
		if (!cancelado)
		{
			// Each connector leads to one participant, whose key becomes foreign attributes of the
			// new relation.
			for (int i = 0; i < relacionOrigen.numeroDeConectores(); i++)
			{
				Conector c = (Conector)relacionOrigen.VerConector(i);
		        
		        // Comprobamos la cardinalidad a ver si es muchos
	    		boolean esMuchos = false;
	    		// With Chen notation the single cardinality string is tested, otherwise the
	    		// maximum. Any value other than "1", such as "N" or "3", counts as many.
	    		if (VPrincipal.Preferencias.cardinalidad == 0)
	    		{
	    			if (!c.cardinalidad.equals("1"))
	    				esMuchos = true;
	    		}
	    		else
	    		{
	    			if (!c.cardinalidadMaxima.equals("1"))
	    				esMuchos = true;
	    		}
	    		
				// c.origen holds the identifier of the figure at the connector's other end; only
				// figures of tipo 0 or 1 contribute keys and constraints.
				Figura 		f = (Figura)Figura.VerFiguraId(c.origen);
		        
		        // Solo las figuras de tipo 0 y 1 aportan su clave como ajena
		        if (f.tipo == 0 || f.tipo == 1)
		        {
			        // Cogemos la relación correspondiente a esta figura
					Relacion relacionAntigua =  (Relacion)Relacion.VerRelacionId(f.identificador());
					
					// Cogemos primero los atributos
					String cadenaIdentificador = "";
					int contp =0;
					for (int j = 0; j < relacionAntigua.numeroDeAtributos(); j++)
					{
						Atributo cAt = (Atributo)relacionAntigua.VerAtributo(j);
						if ( cAt.getEsClavePrimaria() )
						{
							contp ++; // Habemos una nueva clave primaria
							cadenaIdentificador+= " " + cAt.nombre;
				
							// The flag follows esMuchos, so only participants on a many connector
							// are passed true. All copies are non-null and reference the
							// participant's relation.
							Atributo nuevoAtributo = new Atributo(relacionAntigua.nombre + "_" + cAt.nombre,cAt.identificador,esMuchos,cAt.tipo);
							nuevoAtributo.esNoNulo = true;
							nuevoAtributo.referencia = relacionAntigua.identificador;
							relacidBase.AgnadeAjena(nuevoAtributo);
				
						}
					}

					// Cogemos ahora las ajenas
					for (int j = 0; j < relacionAntigua.numeroDeAjenas( ); j++)
					{
						Atributo cAt = (Atributo)relacionAntigua.VerAjena(j);
						if ( cAt.getEsClavePrimaria() )
						{
							contp ++; // Habemos una nueva clave primaria
							cadenaIdentificador+= " " + cAt.nombre;
				
							Atributo nuevoAtributo = new Atributo(relacionAntigua.nombre + "_" + cAt.nombre,cAt.identificador,esMuchos,cAt.tipo);
							nuevoAtributo.esNoNulo = true;
							nuevoAtributo.referencia = relacionAntigua.identificador;
							relacidBase.AgnadeAjena(nuevoAtributo);
				
						}
					}
							
					// Guardamos la cadena identificadora de cada relación
					ristras.add(relacionAntigua.nombre + "(" + cadenaIdentificador.replaceAll(" ", ",").substring(1,cadenaIdentificador.length()) + ")");
					// ristras and cardinalidades only grow together, so index i pairs a
					// participant's key text with its connector. For relation "Cliente" with keys
					// " id fecha", replaceAll gives ",id,fecha", substring drops the comma (the
					// length is unchanged by the replacement), and the stored text is
					// "Cliente(id,fecha)".
					cardinalidades.add(c);
		        }
	    	}
		
			// Generar las restricciones de muchos a muchos
			int cav,cin;
			String cadenaRegalias;
			
			// Con las cardinalidades de Chen no se generan restricciones
			if (VPrincipal.Preferencias.cardinalidad != 0)
			{
				// For each participant i, cadenaRegalias joins the key texts of all other
				// participants, because the constraint counts how often a combination of the
				// others appears in the new relation.
				for (int i = 0; i < cardinalidades.size(); i++)
				{
					
					cadenaRegalias = "";
					Conector cactual = (Conector)cardinalidades.elementAt(i);
					String cadenaSinNombre = (String)ristras.elementAt(i);
					
					for (int j = 0; j < cardinalidades.size(); j++)
					{
						if (i != j) 
							cadenaRegalias+= "," + (String)ristras.elementAt(j);
					}
					
					// Replacing the first comma with a bracket and closing it turns ",A(x),B(y)"
					// into "(A(x),B(y))".
					cadenaRegalias = cadenaRegalias.replaceFirst(",", "(") + ")";
					
					// Comprobamos la cardinalidades
					cin = Integer.parseInt(cactual.cardinalidadMinima);
					// A maximum of "n" gives cav = -1, which suppresses the upper-bound
					// constraint; cin must be integer text or parseInt throws.
					if (cactual.cardinalidadMaxima.equalsIgnoreCase("n")) 
						cav = -1;
					else
						cav = Integer.parseInt(cactual.cardinalidadMaxima);
					
					// Comprobamos la participación 
					if (VPrincipal.Preferencias.cardinalidadParticipacionNarias && cin > 0)
					{
						// With the participation preference on, any positive minimum is stated,
						// using the singular for 1 and "existen al menos" for larger values.
						String cadenaR = "Verificar que para cada tupla '" + cadenaRegalias + "' existe";
						if (cin == 1)
							cadenaR += " al menos 1 ocurrencia en '" + relacidBase.nombre + "'";
						else
							cadenaR += "n al menos " + cin + " ocurrencias en '" + relacidBase.nombre + "'";
		
						restricciones.add(cadenaR);
						Relacion.AgnadeRestriccion(cadenaR);
						
					}
					
					// Si no tengo que poner la cardinalidad referente a la participación y es mayor que 1 la minima inclusion
					if (!VPrincipal.Preferencias.cardinalidadParticipacionNarias && cin > 1)
					{
						// With the preference off, a minimum of 1 is not stated, and only minimums
						// of 2 or more produce this always plural text.
						String cadenaR = "Verificar que para cada tupla '" + cadenaRegalias + "' existen ";
						cadenaR += "al menos " + cin + " ocurrencias en '" + relacidBase.nombre + "'";
						restricciones.add(cadenaR);
						Relacion.AgnadeRestriccion(cadenaR);
					}
					
					// Any numeric maximum is stated, including 1, which produces "como mucho 1
					// ocurrencia".
					if (cav != -1)
					{
						String cadenaR = "Verificar que para cada tupla '" + cadenaRegalias + "' existe";
						if (cav == 1)
							cadenaR +=" como mucho 1 ocurrencia en '" + relacidBase.nombre + "'";
						else
							cadenaR += "n como mucho " + cav + " ocurrencias en '" + relacidBase.nombre + "'";
						restricciones.add(cadenaR);
						Relacion.AgnadeRestriccion(cadenaR);
					}
				}
			}
			
			// Code 13 shows every constraint this method generated, unlike the binary steps, which
			// withhold some.
			new VTransformacion(null,13,relacionOrigen,restricciones);
		}
  } 
	
}
