/*
 * Turns a binary interrelation of an entity–relationship diagram into relational-schema steps.
 * TransformarRelacionBinariaPasos finds the two entity figures the interrelation links, reduces
 * each side's maximum cardinality to "1" or "n", and dispatches to the N:M, 1:N or 1:1 routine.
 * Relacion_1_1_Pasos reads the minimum cardinalities and either builds a new relation holding both
 * entities' keys or copies one entity's key columns as foreign keys into the other's relation,
 * adding restrictions as text through Relacion.AgnadeRestriccion. Between steps it opens
 * VTransformacion windows, and the static fields cancelado and seleccion are read after those
 * calls to decide whether a step is shown and where a 1:1 key goes.
 */
package welbeVan;

import java.util.Vector;
import ventanas.VPrincipal;
import ventanas.VTransformacion;

public class Compilador
{
	/**
	 * Checked right after AgnadirAtributos in every 1:1 case; while it is true no step window is
	 * opened and, in the total-total case, the closing restriction is not added either.
	 */
	public static Boolean cancelado;
	
	/**
	 * Read right after the mode-9 VTransformacion window in the total-total 1:1 case: 2 puts the
	 * foreign key in figura2's relation, any other value in figura1's.
	 */
	public static int seleccion;

	/**
	 * Finds both sides by scanning the interrelation's connectors with one shared index, so the
	 * second search resumes after the connector that gave figura1. A connector counts when its
	 * origin, or failing that its destination, has tipo 0, 1 or 9. For a 1:N pair the side whose
	 * maximum is "1" is always passed first to Relacion_1_N_Pasos, e.g. E1 "n" and E2 "1" passes
	 * figura2 and conector2 first.
	 */
	private static void TransformarRelacionBinariaPasos(Figura relacion)
	{
		Figura figura1, figura2;
		Conector conector1, conector2;
		String cardinalidadE1, cardinalidadE2;
		
		int x=0;
		figura1=null; figura2=null; conector1=null; conector2=null;
		
		//Datos de un lado
		while (figura1==null)
		{
			conector1=(Conector)relacion.VerConector(x);
			figura1=(Figura)Figura.VerFiguraId(conector1.origen);
			if (figura1.tipo!=0 && figura1.tipo!=1 && figura1.tipo!=9) //si no es una entidad ni una entidad asociativa
				figura1=null;
			if (figura1==null)
			{
				figura1=(Figura)Figura.VerFiguraId(conector1.destino);
				if (figura1.tipo!=0 && figura1.tipo!=1 && figura1.tipo!=9) //si no es una entidad ni una entidad asociativa
					figura1=null;
			}
			// x advances even on a match, so the search for figura2 never reuses conector1.
			x++;
		}
		
		//Datos de otro lado
		while (figura2==null)
		{
			conector2=(Conector)relacion.VerConector(x);
			figura2=(Figura)Figura.VerFiguraId(conector2.origen);
			if (figura2.tipo!=0 && figura2.tipo!=1 && figura2.tipo!=9) //si no es una entidad ni una entidad asociativa
				figura2=null;
			if (figura2==null)
			{			
				figura2=(Figura)Figura.VerFiguraId(conector2.destino);
				if (figura2.tipo!=0 && figura2.tipo!=1 && figura2.tipo!=9) // si no es una entidad ni una entidad asociativa
					figura2=null;
			}
			x++;
		}
		
		//Pasar cardinalidades
		if (VPrincipal.Preferencias.cardinalidad==0)
		{
			if (conector1.cardinalidad.equals("1"))
				cardinalidadE1="1";
			else //cardinalidad será *
				cardinalidadE1="n";
				
			if (conector2.cardinalidad.equals("1"))
				cardinalidadE2="1";
			else //cardinalidad será *
				cardinalidadE2="n";
		}
		else
		{
			// Otherwise the maximum decides: "n" or "N", or any number above 1, gives "n", e.g.
			// "3" parses to 3 > 1 so "n", while "1" gives "1"; text that is neither "n" nor an
			// integer makes parseInt throw NumberFormatException.
			if (conector1.cardinalidadMaxima.equalsIgnoreCase("n"))
				cardinalidadE1="n";
			else if (Integer.parseInt(conector1.cardinalidadMaxima)>1)
				cardinalidadE1="n";
			else
				cardinalidadE1="1";
			
			if (conector2.cardinalidadMaxima.equalsIgnoreCase("n"))
				cardinalidadE2="n";
			else if (Integer.parseInt(conector2.cardinalidadMaxima)>1)
				cardinalidadE2="n";
			else
				cardinalidadE2="1";
		}

		//Se elige la transformación según las cardinalidades máximas de las dos entidades
		if (cardinalidadE1.equals("n"))
			if (cardinalidadE2.equals("n"))
				Relacion_N_M_Pasos(figura1, conector1, relacion, conector2, figura2);
			else
				Relacion_1_N_Pasos(figura2, conector2, relacion, conector1, figura1);
		else if (cardinalidadE2.equals("n"))
			 Relacion_1_N_Pasos(figura1, conector1, relacion, conector2, figura2);
		else
			Relacion_1_1_Pasos(figura1, conector1, relacion, conector2, figura2);
	}
	
	/**
	 * Chooses by the pair of minimum cardinalities, each 0 (partial) or 1 (total); with preference
	 * 0 both count as 0. When exactly one minimum is 1, the relation of the side whose minimum is
	 * 0 receives the other side's key columns. A minimum other than 0 or 1 matches no branch and
	 * nothing is generated.
	 */
	private static void Relacion_1_1_Pasos(Figura figura1, Conector conector1, Figura relacion, Conector conector2, Figura figura2)
	{
		Relacion rel1, rel2;
		Atributo atr, nuevo;
	    Figura origen, destino, aux, aux2;

		int minimo1, minimo2;
	    String listaAtr, restriccion, claves="";
	    int i=0;

	    if (VPrincipal.Preferencias.cardinalidad==0)
	    	minimo1=minimo2=0; // 0 totalidad parcial, 1 totalidad total
	    else
	    {
	    	// Minimums are parsed as integers, so a non-numeric value throws
	    	// NumberFormatException.
	    	minimo1=Integer.parseInt(conector1.cardinalidadMinima);
	    	minimo2=Integer.parseInt(conector2.cardinalidadMinima);
	    }
	    
	    // Only the total-total case fills this list; the mixed cases hand it to the step window
	    // empty.
	    Vector<String> restriccionesAgnadidas = new Vector<String>();

	    // Partial on both sides: a new relation named after the interrelation, spaces turned to
	    // underscores, sharing its identifier, receives the primary keys of both entities'
	    // relations.
	    if (minimo1==0 && minimo2==0)		
	    {
	    	// nueva relación para la interrelación con las claves de ambas entidades
	    	Relacion relFig1=new Relacion(relacion.nombre.replace(" ", "_"), relacion.identificador());

	    	// Key columns come from both the own attributes and the foreign keys of the entity's
	    	// relation that are flagged primary, so a key carried in through a foreign key is
	    	// copied too; each copy is prefixed with the figure name, e.g. figure "Cliente" with
	    	// key dni gives Cliente_dni, and refers back to the figure.
	    	rel1=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    	listaAtr="";
	           
	    	//Las claves foráneas se generan con las primarias
	    	for (i=0; i<rel1.numeroDeAtributos(); i++)
	    	{
	    		atr=(Atributo)rel1.VerAtributo(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(figura1.nombre+"_"+atr.nombre, atr.identificador, true, atr.tipo);
	    			nuevo.referencia=figura1.identificador();
	    			relFig1.AgnadeAjena(nuevo);
	    			// Names gather with a leading comma, e.g. ",Cliente_dni,Cliente_num", which
	    			// substring(1) drops when the restriction text is built.
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	for (i=0; i<rel1.numeroDeAjenas(); i++)
	    	{
	    		atr=(Atributo)rel1.VerAjena(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(figura1.nombre+"_"+atr.nombre, atr.identificador, true, atr.tipo);
	    			nuevo.referencia=figura1.identificador();
	    			relFig1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	//Restricción de herencia
	    	//Primero si la relación no es la supertipo
	    	if (rel1.identificador!=figura1.identificador())
	    	{
	    		// Written only when the relation found has a different identifier from the figure
	    		// and the figure is a subtype; the text says the copied keys must exist in that
	    		// relation with the supertype name (spaces as underscores) equal to the figure
	    		// name in lower case.
	    		aux=figura1.EsSubtipo();
	    		if (aux!=null)
	    		{
	    			origen=aux.EsSupertipo();
	    			destino=figura1;
	    			restriccion="Verificar que para toda ocurrencia de "+listaAtr.substring(1);
	    			restriccion+=" en '"+relFig1.nombre+"' existe con ";
	    			restriccion+=origen.nombre.replaceAll(" ", "_")+" = "+destino.nombre.toLowerCase();
	    			restriccion+=" en '"+rel1.nombre+"'.";
	    			Relacion.AgnadeRestriccion(restriccion);
	    		}
	    	}
	         
	    	// Reset so the second entity's restriction lists only its own copied keys.
	    	listaAtr="";
	           
	    	rel2=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    	for (i=0; i<rel2.numeroDeAtributos(); i++)
	    	{
	    		atr=(Atributo)rel2.VerAtributo(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(figura2.nombre+"_"+atr.nombre, atr.identificador, true, atr.tipo);
	    			nuevo.referencia=figura2.identificador();
	    			relFig1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	for (i=0; i<rel2.numeroDeAjenas(); i++)
	    	{
	    		atr=(Atributo)rel2.VerAjena(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(figura2.nombre+"_"+atr.nombre, atr.identificador, true, atr.tipo);
	    			nuevo.referencia=figura2.identificador();
	    			relFig1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	//Restricción de herencia
	    	//Primero si la relación no es la supertipo
	    	if (rel2.identificador!=figura2.identificador())
	    	{
	    		aux=figura2.EsSubtipo();
	    		if (aux!=null)
	    		{
	    			origen=aux.EsSupertipo();
	    			destino=figura2;
	    			restriccion="Verificar que para toda ocurrencia de "+listaAtr.substring(1);
	    			restriccion+=" en '"+relFig1.nombre+"' existe con ";
	    			restriccion+=origen.nombre.replaceAll(" ", "_")+" = "+destino.nombre.toLowerCase();
	    			restriccion+=" en '"+rel2.nombre+"'.";
	    			Relacion.AgnadeRestriccion(restriccion);
	    		}
	    	}
	    	
	    	// AgnadirAtributos runs on the new relation and the interrelation before cancelado is
	    	// checked for the mode-7 window.
	    	AgnadirAtributos(relFig1, relacion);
	    	if (!cancelado)
	    		new VTransformacion(null, 7, relacion );
	    }
	    else if (minimo1==0 && minimo2==1)	
	    {
	    	// agnadir clave extranjera en figura 1
	    	rel1=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    	// Second minimum total: the keys of figura2's relation become foreign keys in
	    	// figura1's relation, prefixed with the relation name rather than the figure name,
	    	// with the flag relacion.tipo==5 instead of always true.
	    	rel2=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    	listaAtr="";

	    	for (i=0; i<rel2.numeroDeAtributos(); i++)
	    	{
	    		atr=(Atributo)rel2.VerAtributo(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(rel2.nombre+"_"+atr.nombre, atr.identificador, relacion.tipo==5, atr.tipo);
	    			// Set non-null in every mixed and total-total copy, unlike the partial-partial
	    			// copies.
	    			nuevo.esNoNulo=true;
	    			nuevo.referencia=rel2.identificador;
	    			rel1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	for (i=0; i<rel2.numeroDeAjenas(); i++)
	    	{
	    		atr=(Atributo)rel2.VerAjena(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(rel2.nombre+"_"+atr.nombre, atr.identificador, relacion.tipo==5, atr.tipo);
	    			nuevo.esNoNulo=true;
	    			nuevo.referencia=rel2.identificador;
	    			rel1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	//Restricción de herencia
	    	//Primero si la relación no es la supertipo
	    	if (rel2.identificador!=figura2.identificador())
	    	{
	    		// Only figura2 is checked here, as the side whose keys were copied.
	    		aux=figura2.EsSubtipo();
	    		if (aux!=null)
	    		{
	    			origen=aux.EsSupertipo();
	    			destino=figura2;
	    			restriccion="Verificar que para toda ocurrencia de "+listaAtr.substring(1);
	    			restriccion+=" en '"+rel1.nombre+"' existe con ";
	    			restriccion+=origen.nombre.replaceAll(" ", "_")+" = "+destino.nombre.toLowerCase();
	    			restriccion+=" en '"+rel2.nombre+"'.";
	    			Relacion.AgnadeRestriccion(restriccion);
	    		}
	    	}
	    	
	    	// Mode 8 receives rel2 and the still-empty restriccionesAgnadidas.
	    	AgnadirAtributos(rel1, relacion);
			if (!cancelado)
				new VTransformacion(null, 8, relacion, rel2, restriccionesAgnadidas );
	    }			
	    else if (minimo1==1 && minimo2==0)
	    {
	    	// Mirror of the previous case: figura1's keys go into figura2's relation, so rel1 and
	    	// rel2 swap the figure they come from.
	    	rel1=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    	rel2=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    	listaAtr="";
	           
	    	for (i=0; i<rel2.numeroDeAtributos(); i++)
	    	{
	    		atr=(Atributo)rel2.VerAtributo(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(rel2.nombre+"_"+atr.nombre, atr.identificador, relacion.tipo==5, atr.tipo);
	    			nuevo.esNoNulo=true;
	    			nuevo.referencia=rel2.identificador;

	    			rel1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	for (i=0; i<rel2.numeroDeAjenas(); i++)
	    	{
	    		atr=(Atributo)rel2.VerAjena(i);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			nuevo=new Atributo(rel2.nombre+"_"+atr.nombre, atr.identificador, relacion.tipo==5, atr.tipo);
	    			nuevo.esNoNulo=true;
	    			nuevo.referencia=rel2.identificador;
	    			rel1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	    	
	    	//Restricción de herencia
	    	//Primero si la relación no es la supertipo
	    	if (rel2.identificador!=figura1.identificador())
	    	{
	    		// The copied side is figura1 here, so its subtype link is checked.
	    		aux2=figura1.EsSubtipo();
	    		if (aux2!=null)
	    		{
	    			origen=aux2.EsSupertipo();
	    			destino=figura1;
	    			restriccion="Verificar que para toda ocurrencia de "+listaAtr.substring(1);
	    			restriccion+=" en '"+rel1.nombre+"' existe con ";
	    			restriccion+=origen.nombre.replaceAll(" ", "_")+" = "+destino.nombre.toLowerCase();
	    			restriccion+=" en '"+rel2.nombre+"'.";
	    			Relacion.AgnadeRestriccion(restriccion);
	    		}
	    	}
	    	
	    	AgnadirAtributos(rel1, relacion);
	    	if (!cancelado)
	    	{
	    	new VTransformacion(null, 8, relacion, rel2, restriccionesAgnadidas );
	    	}
	    }
	    else if (minimo1==1 && minimo2==1)
	    {
	    	// Total on both sides: for an interrelation of tipo 5 the relation of the figure with
	    	// tipo 1 receives the key (figura2's whenever figura1 is not tipo 1); otherwise the
	    	// user picks in a mode-9 window.
	    	if (relacion.tipo==5)
	    	{
	    		if (figura1.tipo==1)
	    		{
	    			rel1=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    			rel2=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    		}
	    		else
	    		{
	    			rel1=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    			rel2=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    		}
	    	}
	    	else
	    	{
	    		// el usuario elige en qué relación se pone la clave extranjera
	    		new VTransformacion(null, 9, relacion );
	    		
	    		// seleccion is read right after the window is built, so it must already hold the
	    		// choice by then.
	    		if (seleccion==2)
	    		{
	    			rel1=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    			rel2=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    		}
	    		else
	    		{
	    			rel1=(Relacion)Relacion.VerRelacionId(figura1.identificador());
	    			rel2=(Relacion)Relacion.VerRelacionId(figura2.identificador());
	    		}
	    	}
	    	
	    	listaAtr="";
	    	// i, still 0 in this branch, now counts copied key columns, and claves collects their
	    	// original names each with a leading space, e.g. " cod num".
	    	for (int j=0; j<rel2.numeroDeAtributos(); j++)
	    	{
	    		atr=(Atributo)rel2.VerAtributo(j);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			i+=1;
	    			claves+=" "+atr.nombre;

	    			nuevo=new Atributo(rel2.nombre+"_"+atr.nombre, atr.identificador, relacion.tipo==5, atr.tipo);
	    			nuevo.esNoNulo=true;
	    			nuevo.referencia=rel2.identificador;

	    			rel1.AgnadeAjena(nuevo);
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}
	        
	    	for (int j=0; j<rel2.numeroDeAjenas(); j++)
	    	{
	    		atr=(Atributo)rel2.VerAjena(j);
	    		if (atr.getEsClavePrimaria())
	    		{
	    			i+=1;
	    			claves+=" "+atr.nombre;

	    			nuevo=new Atributo(rel2.nombre+"_"+atr.nombre, atr.identificador, relacion.tipo==5, atr.tipo);
	    			nuevo.esNoNulo=true;
	    			nuevo.referencia=rel2.identificador;

	    			rel1.AgnadeAjena(nuevo);            
	    			listaAtr+=","+nuevo.nombre;
	    		}
	    	}

	    	//Restricción de herencia
	    	//Primero si la relación no es la supertipo
	    	
    		if (rel2.identificador!=figura1.identificador())
	    	{
	    		aux2=figura1.EsSubtipo();

	    		if (aux2!=null)
	    		{
	    			origen=aux2.EsSupertipo();
	    			destino=figura1;

	    			restriccion="Verificar que para toda ocurrencia de "+listaAtr.substring(1);
	    			restriccion+=" en '"+rel1.nombre+"' existe con ";
	    			restriccion+=origen.nombre.replaceAll(" ", "_")+" = "+destino.nombre.toLowerCase();
	    			restriccion+=" en '"+rel2.nombre+"'.";

	    			Relacion.AgnadeRestriccion(restriccion);
	    		}
	    	}
	    	
	    	AgnadirAtributos(rel1, relacion);
	    	if (!cancelado)
	    	{
	    		// Drops the leading space; with more than one key the names become a tuple, e.g. "
	    		// cod num" with i=2 gives "(cod,num)", while " dni" with i=1 stays "dni".
	    		String re=claves.substring(1, claves.length());
	    		if (i>1) 
	    		{
	    			re=re.replaceAll(" ", ",");
	    			re="("+re+")";
	    		}

	    		// Every key value of rel2 must appear in rel1; unlike the inheritance text, this
	    		// restriction is added only when not cancelled and is also recorded in
	    		// restriccionesAgnadidas for the mode-8 window.
	    		restriccion="Verificar que para toda ocurrencia de '"+re;
	    		restriccion+="' en '"+rel2.nombre+"' existe en '"+rel1.nombre+"'";
	    		Relacion.AgnadeRestriccion(restriccion);
	    		restriccionesAgnadidas.add(restriccion);
	    		new VTransformacion(null, 8, relacion, rel2, restriccionesAgnadidas );
	    	}
	    	
	    }
	}
}
