/*
 * Translates 1:1 and 1:N relationships of an entity-relationship diagram into relational tables,
 * choosing the layout from the minimum cardinalities on the two connectors. Each method looks up
 * the tables already registered for the two entities through Relacion.VerRelacionId. It copies
 * their primary-key columns, including key columns that are themselves foreign keys, as foreign
 * keys into either a new table named after the relationship or one entity's table. It then passes
 * the relationship's attributes to AgnadirAtributos and records textual integrity restrictions
 * with Relacion.AgnadeRestriccion. The static VPrincipal.Preferencias.cardinalidad flag decides
 * whether connector cardinalities are read at all. Entity tables must be registered before these
 * methods run.
 */
package welbeVan;
import ventanas.VPrincipal;

/**
 * The translation routines shown are static and keep no instance state; they read and extend only
 * the static registries reached through Relacion.
 */
public class Compilador {

	/**
	 * Traduce al modelo relacional una relación 1:1 del diagrama entidad relación,
	 * según las cardinalidades mínimas con que cada entidad participa en ella.
	 * 
	 * Los atributos de la relación se agregan a la tabla que recibe las ajenas.
	 * 
	 * 
	 * @param ent1	Entidad conectada al conector 1.
	 * @param con1	Conector 1 de la relación.
	 * @param rel	Relación del diagrama que une ambas entidades.
	 * @param con2	Conector 2 de la relación.
	 * @param ent2	Entidad conectada al conector 2.
	 */
	private static void Relacion_1_1(
			Figura ent1, Conector con1, 
			Figura rel, Conector con2,
			Figura ent2){
		
		//Nombre de los atributos de la clave primaria que pasan como ajenas no nulas
		String noNulos = "";
		// Both are filled only in the 1::1 branch, where each copied key's bare name is appended
		// with a leading space and counted, feeding the closing restriction of that branch.
		int noNuloNum = 0;
		
		//Cardinalidad mínima para cada entidad en la relación
		int min0 = 0;
		// Both stay 0 when cardinalities are disabled, so the method then always takes the 0::0
		// branch and builds an intermediate table.
		int min1 = 0;
		
		//Si se usan cardinalidades, se leen de los conectores
		if(VPrincipal.Preferencias.cardinalidad!=0){
			// parseInt throws NumberFormatException when the minimum is not numeric text. Only 0
			// and 1 are handled below; any other pair, such as 2::1, matches no branch and the
			// relationship adds nothing.
			min0 = Integer.parseInt(con1.cardinalidadMinima);
			min1 = Integer.parseInt(con2.cardinalidadMinima);
		}
		
		
		// Neither side is required, so neither entity table receives the other's key; a new table
		// named after rel, with spaces turned into underscores ("Tiene pedido" becomes
		// "Tiene_pedido"), holds prefixed copies of both keys.
		if(min0==0 && min1==0){
		//	0 :: 0
		//  Incluir una nueva relación que contendrá las ajenas a las entidades
		//  que se asocian en la relación 1:1. Además la relación contendrá los atributos de rel.
			
			//Crear una nueva tabla para las ajenas a las entidades ent1 y ent2
			Relacion nueva = new Relacion(rel.nombre.replace(" ", "_"), rel.identificador());
			
			//Añadimos las relaciones con la primera entidad
			{
					// The cast and the dereferences that follow assume the table for ent1 is
					// already registered under ent1's identifier.
					Relacion r1 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
					
					String nombres = "";
					// Every primary-key column of ent1's table is copied with the entity name as
					// prefix, so key dni of entity Persona becomes Persona_dni; the copy keeps the
					// source identificador and type, gets true as third argument, references ent1,
					// and unlike other branches is not marked esNoNulo.
					for(int c=0; c<r1.numeroDeAtributos(); c++)
					{
						Atributo aux = (Atributo) r1.VerAtributo(c);
						
						if(aux.getEsClavePrimaria())
						{
							Atributo a2 = new Atributo(ent1.nombre + "_" + 
									aux.nombre, aux.identificador, true, aux.tipo);
							a2.referencia = ent1.identificador();
							nueva.AgnadeAjena(a2);

							// nombres gathers the new column names, each with a leading comma, for
							// example ",Persona_dni,Persona_num"; it is used only by the subtype
							// restriction below.
							nombres = nombres + "," + a2.nombre;							
						}
					}
	            	
					//	Añadimos las claves primarias que provienen de las ajenas de las que dependen
					//	las ajenas a la entidad
					for(int c=0; c<r1.numeroDeAjenas(); c++)
					{
						// Foreign keys of ent1's table that also belong to its primary key are
						// copied the same way, so a key that ent1's table takes from another table
						// still arrives complete in the new table.
						Atributo aux = (Atributo) r1.VerAjena(c);
						
						if(aux.getEsClavePrimaria())
						{
							Atributo a2 = new Atributo(ent1.nombre + "_" + 
									aux.nombre, aux.identificador, true, aux.tipo);
							a2.referencia = ent1.identificador();
							nueva.AgnadeAjena(a2);

							nombres = nombres + "," + a2.nombre;							
						}
					}
		            	
					// The restriction is built only when the table found for ent1 has a different
					// identificador than ent1 itself and ent1 is a subtype.
					if(r1.identificador!=ent1.identificador()){
						
					//Restricción que verifica que las ajenas de la relación principal de la entidad
					//existen como clave primaria de la entidad especializada
	            	Figura e1 = ent1.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		// substring(1) drops the leading comma of nombres. With nombres
	            		// ",Persona_dni", new table "Tiene", supertype "Tipo persona", entity
	            		// "Cliente" and source table "Persona", the text is "Verificar que para
	            		// toda ocurrencia de Persona_dni en 'Tiene' existe con Tipo_persona =
	            		// cliente en 'Persona'.".
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+nueva.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent1.nombre.toLowerCase();
	            		restriccion+= " en '"+ r1.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}

			//Añadimos las relaciones con la segunda entidad
			{
				// ent2 is processed exactly like ent1, with ent2's name as prefix, so the new
				// table ends up holding both full keys.
				Relacion r2 = (Relacion) Relacion.VerRelacionId(ent2.identificador());

				String nombres = "";
				for(int c=0; c<r2.numeroDeAtributos(); c++)
				{
					Atributo aux = (Atributo) r2.VerAtributo(c);
					
					if(aux.getEsClavePrimaria())
					{
						Atributo a2 = new Atributo(ent2.nombre + "_" + 
								aux.nombre, aux.identificador, true, aux.tipo);
						a2.referencia = ent2.identificador();
						nueva.AgnadeAjena(a2);

						nombres = nombres + "," + a2.nombre;								
					}
				}

				//	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
				for(int c=0; c<r2.numeroDeAjenas(); c++)
				{
					Atributo aux = (Atributo) r2.VerAjena(c);
					
					if(aux.getEsClavePrimaria())
					{
						Atributo a2 = new Atributo(ent2.nombre + "_" + 
								aux.nombre, aux.identificador, true, aux.tipo);
						a2.referencia = ent2.identificador();
						nueva.AgnadeAjena(a2);

						nombres = nombres + "," + a2.nombre;								
					}
				}

				// Same subtype check as for ent1, this time comparing ent2's table with ent2's own
				// identificador.
				if(r2.identificador!=ent2.identificador()){

					Figura e1 = ent2.EsSubtipo();
					if( e1 !=null){

						Figura e2 = e1.EsSupertipo();							
						
						//Restricción que verifica que las ajenas de la relación principal de la entidad
						//existen como clave primaria de la entidad especializada
						String restriccion = "Verificar que para toda ocurrencia de " + 
								nombres.substring(1);
						restriccion += " en '"+nueva.nombre+"' existe con ";
						restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent2.nombre.toLowerCase();
						restriccion+= " en '"+ r2.nombre +"'.";

						//Agregar la restricción a la base de datos.
						Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}

			//Añadimos atributos de la relación
			AgnadirAtributos(nueva, rel);
		}
		else if(min0==0 && min1==1)
		{
			//	0 :: 1
			//	Añadir la clave primaria de ent2 a la tabla de ent1
			
			//Relación a la que se asociará las nuevas ajenas
			Relacion pro0 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
			
			//Relación de la que provienen las claves primarias
			Relacion pro1 = (Relacion) Relacion.VerRelacionId(ent2.identificador());
			
			//	Añadimos el identificador y los identificadores de los que dependen los padre a la entidad 1
			String nombres = "";
			{
				// In 0::1 only ent2 is required, so ent2's table pro1 is the source and ent1's
				// table pro0 receives the copies. The prefix here is the table name pro1.nombre,
				// not the entity name; the third argument is true only when rel.tipo is 5; every
				// copy is marked non-null and references pro1's identificador.
				for(int c=0; c<pro1.numeroDeAtributos(); c++)
	            {
	            	Atributo aux = (Atributo) pro1.VerAtributo(c);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		Atributo a2 = new Atributo(pro1.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro1.identificador;	            				            		
	            		pro0.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
				
            	//	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
	            for(int c=0; c<pro1.numeroDeAjenas(); c++)
	            {
	            	// Key columns of pro1 that are foreign keys are copied with the same settings,
	            	// so ent2's whole key arrives in pro0.
	            	Atributo aux = (Atributo) pro1.VerAjena(c);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		Atributo a2 = new Atributo(pro1.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro1.identificador;	            				            		
	            		pro0.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
	            
	            //Restricción que verifica que las ajenas de la relación principal de la entidad
				//existen como clave primaria de la entidad especializada
	            if(pro1.identificador!=ent2.identificador()){
	            	// The message names pro0 as the table holding the copied columns and pro1 as
	            	// the table where their values must exist with the supertype condition.
	            	Figura e1 = ent2.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+pro0.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent2.nombre.toLowerCase();
	            		restriccion+= " en '"+ pro1.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}					          
			}

			//Añadimos atributos de la relación
			AgnadirAtributos(pro0, rel);
			
		}else if(min0==1 && min1==0 )
		{
			//	1 :: 0
			//	Añadir la clave primaria de ent1 a la tabla de ent2
			
			//Relación a la que se asociará las nuevas ajenas
			Relacion pro1 = (Relacion) Relacion.VerRelacionId(ent2.identificador());
			
			//Relación de la que provienen las claves primarias
			Relacion pro0 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
			
            //	Añadimos el identificador y los identificadores de los que dependen los padre a la entidad 2
            String nombres = "";
			{
				

	            // Mirror of 0::1: ent1 is the required side, so the key of ent1's table pro0 goes
	            // into ent2's table pro1, prefixed with pro0's name, non-null, and with true as
	            // third argument only when rel.tipo is 5.
	            for(int f=0; f<pro0.numeroDeAtributos(); f++)
	            {
	            	Atributo aux = (Atributo) pro0.VerAtributo(f);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		Atributo a2 = new Atributo(pro0.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro0.identificador;
	            		pro1.AgnadeAjena(a2);
	            		
	            		nombres = nombres + "," + a2.nombre;
	            	}
	            }

	            //	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
	            for(int f=0; f<pro0.numeroDeAjenas(); f++)
	            {
	            	// Completes ent1's key with the columns pro0 takes from other tables, so pro1
	            	// receives every column of that key.
	            	Atributo aux = (Atributo) pro0.VerAjena(f);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		Atributo a2 = new Atributo(pro0.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro0.identificador;	            				            		
	            		pro1.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
	            
	            //Restricción que verifica que las ajenas de la relación principal de la entidad
				//existen como clave primaria de la entidad especializada
	            if(pro0.identificador!=ent1.identificador()){
	            	// Built only when pro0 is not ent1's own table and ent1 is a subtype; the text
	            	// cites pro1 as holder and pro0 as the referenced table.
	            	Figura e1 =ent1.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+pro1.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent1.nombre.toLowerCase();
	            		restriccion+= " en '"+ pro0.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}

			//Añadimos atributos de la relación
			AgnadirAtributos(pro1, rel);
		}else if(min0==1 && min1==1)
		{
			//	1 :: 1
            
            //Relación a la que se asociarán las nuevas ajenas
            Relacion pro0;
            
            //Relación cuya clave primaria pasa como ajena a pro0
            Relacion pro1;
            
			// With rel.tipo 5 the receiver depends on ent1.tipo: when it is 1, ent1's table
			// receives ent2's key, otherwise ent2's table receives ent1's. For any other rel.tipo
			// ent2's table always receives ent1's key.
			if(rel.tipo==5){
				if(ent1.tipo==1){

					pro0 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
					
					pro1 = (Relacion) Relacion.VerRelacionId(ent2.identificador());

				}else
				{

					pro0 = (Relacion) Relacion.VerRelacionId(ent2.identificador());
					
					pro1 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
				}
			}
			else {
				//	Agregar la clave primaria de ent1 a ent2 como clave ajena
				
				pro0 = (Relacion) Relacion.VerRelacionId(ent2.identificador());
				
				pro1 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
				
			}
			
			//	Añadimos el identificador y los identificadores de los que dependen los padre
			String nombres = "";
			{

	            // Besides the non-null prefixed copy, each key's bare name goes into noNulos and
	            // is counted, so the closing restriction names the columns as they appear in pro1.
	            for(int f=0; f<pro1.numeroDeAtributos(); f++)
	            {
	            	Atributo aux = (Atributo) pro1.VerAtributo(f);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		noNuloNum++;
	            		noNulos += " " + aux.nombre;

	            		Atributo a2 = new Atributo(pro1.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro1.identificador;
	            		pro0.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}
	            }

	            //	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
	            for(int f=0; f<pro1.numeroDeAjenas(); f++)
	            {
	            	// Key columns pro1 takes from other tables are counted and copied too, so the
	            	// closing restriction lists the complete key.
	            	Atributo aux = (Atributo) pro1.VerAjena(f);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		noNuloNum++;
	            		noNulos += " " + aux.nombre;
	            		
	            		Atributo a2 = new Atributo(pro1.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro1.identificador;	            				            		
	            		pro0.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
	            
	            //Restricción que verifica que las ajenas de la relación principal de la entidad
				//existen como clave primaria de la entidad especializada
	            if(pro1.identificador!=ent1.identificador()){
	            	Figura e1 =ent1.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+pro0.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent1.nombre.toLowerCase();
	            		restriccion+= " en '"+ pro1.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}

			//Añadimos atributos de la relación
			AgnadirAtributos(pro0, rel);

			//	Toda clave primaria de pro1 debe existir como ajena en pro0
			{	
				// Strips the leading space; with more than one key the spaces become commas inside
				// parentheses, so " dni num" becomes "(dni,num)" while " dni" stays "dni". The
				// result reads, for example, "Verificar que para toda ocurrencia de '(dni,num)' en
				// 'Persona' existe en 'Cliente'".
				String infoEnt = noNulos.substring(1, noNulos.length());
				if(noNuloNum>1){
					infoEnt = "("+infoEnt.replaceAll(" ", ",")+")";
				}
				String restriccion = "Verificar que para toda ocurrencia de '";
				restriccion += infoEnt;
				restriccion += "' en '" + pro1.nombre + "' existe en '" + pro0.nombre + "'";

				//Agregar la restricción a la base de datos.
				Relacion.AgnadeRestriccion(restriccion);

			}
		}
		
	}

	/**
	 * Traduce al modelo relacional una relación 1:N del diagrama entidad relación,
	 * según la cardinalidad mínima con que la primera entidad participa en ella.
	 * 
	 * Los atributos de la relación se agregan a la tabla que recibe las ajenas.
	 * 
	 * 
	 * @param ent1	Entidad conectada al conector 1.
	 * @param con1	Conector 1 de la relación.
	 * @param rel	Relación del diagrama que une ambas entidades.
	 * @param con2	Conector 2 de la relación.
	 * @param ent2	Entidad conectada al conector 2.
	 */
	private static void Relacion_1_N(
			Figura ent1, Conector con1, 
			Figura rel, Conector con2,
			Figura ent2)
	{
		
		//Cardinalidad máxima y mínima de la entidad n
		int max1 = -1;
		// max1 stays -1 when con2's maximum is "n" or cardinalities are disabled, and then no
		// upper-bound restriction is recorded; min1 shapes only the restrictions, never the table
		// layout.
		int min1 = 0;
		
		//Cardinalidad mínima con que la entidad 1 se conecta a la relación
		int min0 = 0;
		
		//Nombre de los atributos del identificador
		String noNulos = "";
		
		//Número de atributos del identificador
		int noNuloNum = 0;
		
		//Si se usan cardinalidades, se leen de los conectores
		if(VPrincipal.Preferencias.cardinalidad!=0){
			//Mínimo de veces que la primera entidad puede estar en relación con la segunda
			min0 = Integer.parseInt(con1.cardinalidadMinima);
			
			//Mínimo y máximo de la segunda entidad
			min1 = Integer.parseInt(con2.cardinalidadMinima);
			// Only the text n, in either case, counts as unbounded; any other maximum goes through
			// parseInt and must be numeric.
			if(!con2.cardinalidadMaxima.equalsIgnoreCase("n"))max1 = Integer.parseInt(con2.cardinalidadMaxima);
		}
		
		// min0 alone picks the layout: 0, which is also the value when cardinalities are disabled,
		// creates an auxiliary table named after rel; any other value copies ent1's key into
		// ent2's table.
		if(min0==0){
			//	Añadir una tabla auxiliar donde se incluyen las claves de las entidades
			//	relacionadas
			
			Relacion nueva = new Relacion(rel.nombre.replace(" ", "_"), rel.identificador());
			
			//Añadimos las relaciones con la primera entidad
			{
				Relacion pro1 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
				
				String nombres = "";
				// ent1's key columns get false as third argument and no non-null mark, while
				// ent2's columns below get true; both keep the entity name as prefix and reference
				// the entity's identifier.
				for(int g=0; g<pro1.numeroDeAtributos(); g++)
	            {
	            	Atributo aux = (Atributo) pro1.VerAtributo(g);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		Atributo a2 = new Atributo(ent1.nombre + "_" + 
	            				aux.nombre, aux.identificador, false, aux.tipo);
	            		a2.referencia = ent1.identificador();
	            		nueva.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	
	            }
	            
	            //	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
	            for(int f=0; f<pro1.numeroDeAjenas(); f++)
	            {
	            	Atributo aux = (Atributo) pro1.VerAjena(f);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		Atributo a2 = new Atributo(ent1.nombre + "_" + 
	            				aux.nombre, aux.identificador, false, aux.tipo);
	            		a2.referencia = ent1.identificador();
	            		nueva.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
	            
	           //Restricción que verifica que las ajenas de la relación principal de la entidad
				//existen como clave primaria de la entidad especializada
	            if(pro1.identificador!=ent1.identificador()){
	            	Figura e1 =ent1.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+nueva.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent1.nombre.toLowerCase();
	            		restriccion+= " en '"+ pro1.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}
			
			//Añadimos las relaciones con la segunda entidad, que forman la clave de la tabla auxiliar
			Relacion pro2 = (Relacion) Relacion.VerRelacionId(ent2.identificador());
			{
				String nombres = "";
				// Each of ent2's key names is also appended to noNulos with a leading space and
				// counted, because the cardinality restrictions are expressed over ent2's table.
				for(int g=0; g<pro2.numeroDeAtributos(); g++)
	            {
	            	Atributo aux = (Atributo) pro2.VerAtributo(g);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		noNuloNum++;
	            		noNulos += " " + aux.nombre;
	            		
	            		Atributo a2 = new Atributo(ent2.nombre + "_" + 
	            				aux.nombre, aux.identificador, true, aux.tipo);
	            		a2.referencia = ent2.identificador();
	            		nueva.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	
	            }
	            
	            //	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
	            for(int f=0; f<pro2.numeroDeAjenas(); f++)
	            {
	            	Atributo aux = (Atributo) pro2.VerAjena(f);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		noNuloNum++;
	            		noNulos += " " + aux.nombre;
	            		
	            		Atributo a2 = new Atributo(ent2.nombre + "_" + 
	            				aux.nombre, aux.identificador, true, aux.tipo);
	            		a2.referencia = ent2.identificador();
	            		nueva.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
	            
	           //Restricción que verifica que las ajenas de la relación principal de la entidad
				//existen como clave primaria de la entidad especializada
	            if(pro2.identificador!=ent2.identificador()){
	            	// Recorded only when ent2's table has another identificador than ent2 and ent2
	            	// is a subtype, pointing the copied columns of nueva at ent2's table.
	            	Figura e1 =ent2.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+nueva.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent2.nombre.toLowerCase();
	            		restriccion+= " en '"+ pro2.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}

			//Añadimos atributos de la relación a la tabla auxiliar
			AgnadirAtributos(nueva, rel);
			
			//Claves primarias de la segunda entidad
			String claves = noNulos.substring(1, noNulos.length());
			// Same formatting as the 1::1 case: " cod" becomes "cod", and " cod lin" becomes
			// "(cod,lin)".
			if(noNuloNum>1){
				claves = "("+claves.replaceAll(" ", ",")+")";
			}
			
       		//Mínimo de veces que la segunda entidad está relacionada con la primera
       		if(min1>0){
       			String restriccion = "Verificar que para toda ocurrencia de '" + claves;
       			restriccion += "' en '"+pro2.nombre+"' existe";
       			// Appending "n" turns "existe" into the plural "existen": min1 = 3 gives
       			// "...existen al menos 3 ocurrencias en 'Tabla'", while min1 = 1 gives "...existe
       			// al menos 1 ocurrencia en 'Tabla'".
       			if(min1==1){
       				restriccion += " al menos 1 ocurrencia en '"+nueva.nombre+"'";
       			}else{
       				restriccion += "n al menos "+min1+" ocurrencias en '"+nueva.nombre+"'";
       			}

       		//Almacenar la restricción en la base de datos
       		Relacion.AgnadeRestriccion(restriccion);
       		}
       		
       		//Máximo de veces que la segunda entidad está relacionada con la primera
       		if(max1!=-1){
           		// With max1 = 5 the text ends "existen como mucho 5 ocurrencias en" followed by
           		// the auxiliary table's name, bounding how often each ent2 key may appear there.
           		String restriccion = "Verificar que para toda ocurrencia de '" + claves;
           		restriccion += "' en '"+pro2.nombre+"' existen como mucho "+max1+" ocurrencias en '"+nueva.nombre+"'";

           		//Almacenar la restricción en la base de datos
	           	Relacion.AgnadeRestriccion(restriccion);
       		}
		}
		else
		{
			//	Añadir la clave primaria de ent1 a ent2 como clave ajena
			
			//Relación que recibe las ajenas
			Relacion pro1 = (Relacion) Relacion.VerRelacionId(ent2.identificador());
			
			//Relación que pierde las ajenas
			Relacion pro2 = (Relacion) Relacion.VerRelacionId(ent1.identificador());
			
			//	Añadimos el identificador y los identificadores de los que dependen los padre a la entidad 2
			{
				// ent1's table pro2 is the source and ent2's table pro1 receives non-null copies
				// prefixed with pro2's name; noNulos here gathers ent1's bare key names, not
				// ent2's as in the other branch.
				String nombres = "";

				for(int c=0; c<pro2.numeroDeAtributos(); c++)
	            {
	            	Atributo aux = (Atributo) pro2.VerAtributo(c);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		noNuloNum++;
	            		noNulos += " " + aux.nombre;

	            		Atributo a2 = new Atributo(pro2.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro2.identificador;
	            		pro1.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }

	            //	Añadimos las claves primarias que provienen de las ajenas de las que dependen
				//	las ajenas a la entidad
	            for(int c=0; c<pro2.numeroDeAjenas(); c++)
	            {
	            	Atributo aux = (Atributo) pro2.VerAjena(c);
	            	
	            	if(aux.getEsClavePrimaria())
	            	{
	            		noNuloNum++;
	            		noNulos += " " + aux.nombre;
	            		
	            		Atributo a2 = new Atributo(pro2.nombre + "_" + 
	            				aux.nombre, aux.identificador, 
	            				(rel.tipo==5), aux.tipo);
	            		a2.esNoNulo = true;
	            		a2.referencia = pro2.identificador;
	            		pro1.AgnadeAjena(a2);

	            		nombres = nombres + "," + a2.nombre;
	            	}	            	
	            }
	            
	          //Restricción que verifica que las ajenas de la relación principal de la entidad
				//existen como clave primaria de la entidad especializada
	            if(pro2.identificador!=ent1.identificador()){
	            	// Recorded only when pro2 is not ent1's own table and ent1 is a subtype; the
	            	// text cites pro1 as holder of the copied columns.
	            	Figura e1 =ent1.EsSubtipo();
	            	if(e1   !=null){
	            		Figura e2 = e1.EsSupertipo();
	            		String restriccion = "Verificar que para toda ocurrencia de " + 
	            				nombres.substring(1);
	            		restriccion += " en '"+pro1.nombre+"' existe con ";
	            		restriccion += e2.nombre.replaceAll(" ", "_") + " = " + ent1.nombre.toLowerCase();
	            		restriccion+= " en '"+ pro2.nombre +"'.";

						//Agregar la restricción a la base de datos.
	            		Relacion.AgnadeRestriccion(restriccion);
					}
				}
			}

			//Añadimos atributos de la relación
			AgnadirAtributos(pro1, rel);
			
			// Formats ent1's key names exactly as above, so the restrictions that follow bound how
			// many rows of pro1 may carry each key of pro2.
			noNulos = noNulos.substring(1, noNulos.length());
			if(noNuloNum>1){
				noNulos = "("+noNulos.replaceAll(" ", ",")+")";
			}
			
			//Mínimo de veces que la segunda entidad está relacionada con la primera
       		if(min1>0){
       			String restriccion = "Verificar que para toda ocurrencia de '" + noNulos;
       			restriccion += "' en '"+pro2.nombre+"' existe";
       			// Same singular and plural wording as the auxiliary-table case, with pro1 as the
       			// table where the occurrences are counted.
       			if(min1==1){
       				restriccion += " al menos 1 ocurrencia en '"+pro1.nombre+"'";
       			}else{
       				restriccion += "n al menos "+min1+" ocurrencias en '"+pro1.nombre+"'";
       			}

       		//Almacenar la restricción en la base de datos
       		Relacion.AgnadeRestriccion(restriccion);
       		}
       		
       		//Máximo de veces que la segunda entidad está relacionada con la primera
       		if(max1!=-1){
           		// Emitted only for a numeric maximum on con2; with max1 = 2 the text ends "existen
           		// como mucho 2 ocurrencias en" followed by pro1's name.
           		String restriccion = "Verificar que para toda ocurrencia de '" + noNulos;
           		restriccion += "' en '"+pro2.nombre+"' existen como mucho "+max1+" ocurrencias en '"+pro1.nombre+"'";

           		//Almacenar la restricción en la base de datos
	           	Relacion.AgnadeRestriccion(restriccion);
       		}

		}
	}
	
}
