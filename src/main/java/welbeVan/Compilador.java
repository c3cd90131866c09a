/*
 * Turns the E/R diagram held in Figura into relational tables, each a Relacion with Atributo
 * columns. It can do this in one pass or step by step. Both entry points first run
 * ComprobarDiagrama and stop on an empty diagram, recorded errors or cancellation. They then clear
 * the table panels and the Atributo and Relacion stores and rebuild them. The step-by-step path
 * works in a fixed order (entities and generalizations, then aggregations, then interrelations),
 * constructing a VTransformacion after each step and rechecking the shared static cancelado flag
 * so that a cancel stops all later work.
 */
package welbeVan;

import gui.GUIPaneles;

import java.util.Vector;

import paneles.PanelDeTablas;
import ventanas.VPrincipal;
import ventanas.VTransformacion;

/**
 * Everything here is static; the constructor is the only instance member.
 */
public class Compilador {

	/**
	 * Errors found in the diagram; both entry points transform only while it is empty. It is
	 * assigned only in the constructor, so a Compilador must be built before Compilar or
	 * CompilarPasoAPaso reads its size.
	 */
	public static Vector erroresER;
	public static Vector erroresEstrella;
	/**
	 * cancelado is read after every step and halts the remaining work once true; recordar is reset
	 * to false by Compilar only.
	 */
	public static Boolean cancelado, reinicio, recordar;
	/**
	 * Chooses the generalization layout in TransformarGeneralizacionPasos: 1 gives one table for
	 * the supertype, 2 a table per subtype plus the supertype, 3 a table per subtype only; any
	 * other value builds nothing.
	 */
	public static int seleccion;

	public Compilador()
		{erroresER=new Vector();}

	public static void Compilar()
		{
		ComprobarDiagrama();
		recordar=false;
		// An empty diagram only gets a status message; otherwise tables are rebuilt only if
		// ComprobarDiagrama left no errors and nothing was cancelled.
		if (Figura.figurasER.isEmpty())
			VPrincipal.PEstado.AgnadeTexto("Esquema E/R vac\u00ef\u00bf\u00bdo\n\n");
		else if (erroresER.size()==0 && !cancelado)
			{
			VPrincipal.PEstado.AgnadeTexto("Transformando esquema E/R...\n");
			PanelDeTablas.LRelaciones.Limpiar();
			PanelDeTablas.LAtributos.Limpiar();
			PanelDeTablas.LAjenas.Limpiar();
			// Earlier results are wiped first so a rerun does not mix old tables and columns with
			// the new ones.
			Atributo.BorrarTodos();
			Relacion.BorrarTodos();
			TransformarEntidades();
			TransformarAgregaciones();
			TransformarRelaciones();
			// The panels are reloaded only after all three passes, so they reflect the complete
			// table set.
			PanelDeTablas.LAtributos.RecargarCombo();
			PanelDeTablas.LRelaciones.Recargar();
			VPrincipal.PEstado.AgnadeTexto("Esquema E/R transformado\n\n");
			if (Atributo.haySinTipo())
				VPrincipal.PEstado.AgnadeTexto(" *** Atencion: "+"Algunos atributos no tienen dominio asignado\n\n");
			// Enables the tables panel and switches to panel 0 once a result exists.
			GUIPaneles.Paneles.ActivarTablas(true);
			GUIPaneles.Paneles.CambiarPanel(0);
			}
		}
	public static void CompilarPasoAPaso()
		{
		ComprobarDiagrama();
		if (Figura.figurasER.isEmpty())
			VPrincipal.PEstado.AgnadeTexto("Esquema E/R vac\u00ef\u00bf\u00bdo\n\n");
		else if (erroresER.size()==0 && !cancelado)
			{
			VPrincipal.PEstado.AgnadeTexto("Transformando esquema E/R...\n");
			PanelDeTablas.LRelaciones.Limpiar();
			PanelDeTablas.LAtributos.Limpiar();
			PanelDeTablas.LAjenas.Limpiar();
			Atributo.BorrarTodos();
			Relacion.BorrarTodos();
			// First step screen; cancelado is checked right after it, so a cancel here skips every
			// transformation and prints the cancel message.
			new VTransformacion(null, 0);
			if (!cancelado)
				{
				TransformarEntidadesPasoAPaso();
				// Each later stage is guarded separately because any step screen or loop may set
				// cancelado part way through.
				if (!cancelado)
					new VTransformacion(null, 6);
				// Aggregations must run before interrelations, because
				// TransformarRelacionesPasoAPaso skips every interrelation wrapped by an
				// aggregation.
				if (!cancelado)
					TransformarAgregacionesPasoAPaso();
				if (!cancelado)
					TransformarRelacionesPasoAPaso();
				if (!cancelado)
					{
					PanelDeTablas.LAtributos.RecargarCombo();
					PanelDeTablas.LRelaciones.Recargar();
					VPrincipal.PEstado.AgnadeTexto("Esquema E/R transformado\n\n");
					GUIPaneles.Paneles.ActivarTablas(true);
					GUIPaneles.Paneles.CambiarPanel(0);
					if (Atributo.haySinTipo())
					VPrincipal.PEstado.AgnadeTexto(" *** Atencion: "+"Algunos atributos no tienen dominio asignado\n\n");
					}
				else
					VPrincipal.PEstado.AgnadeTexto("Se cancel\u00ef\u00bf\u00bd la comprobacion del esquema E/R\n\n");
				}
			}
		}

	private static void TransformarEntidadesPasoAPaso()
		{
		for (int i=0; i<Figura.numeroDeFiguras(); i++)
			if (!cancelado)
				{
				Figura figura=(Figura)Figura.VerFigura(i);
				// Only figures with tipo 0 or 1 become tables in this pass; tipo 2 and 3 figures
				// become columns, and tipo 9, 5 and 4 figures are handled by the later passes.
				if (figura.tipo==1 || figura.tipo==0)
					{
					// A figure in a generalization is handled through its generalization only when
					// EsSupertipo returns one, so subtypes get no table here; their columns or
					// tables come from TransformarGeneralizacionPasos.
					if (figura.participaEnGeneralizacion())
						{
						Figura supertipo;
						if ( (supertipo=figura.EsSupertipo())!=null )
							{
							// Step code 2 comes before the layout is built, and seleccion is read
							// right after it.
							new VTransformacion(null, 2, supertipo);
							if (!cancelado)
								TransformarGeneralizacionPasos(supertipo, seleccion);
							}
						}
					else
						{
						// Spaces in the name become underscores, e.g. 'Cliente Final' becomes
						// 'Cliente_Final'. Simple columns are added before the step screen, and
						// multivalued ones after it only if not cancelled.
						Relacion relacion = new Relacion(figura.nombre.replace(' ','_'),figura.identificador());
						AgnadirAtributosPasos(relacion,figura);
						new VTransformacion(null, 1, figura);
						if (!cancelado)
							AgnadirAtributosMultivaluadosPasos(relacion,figura);
						}
					}
				}
		}
	/**
	 * In every layout, subtypes are found through the origen of each connector of the
	 * generalization, skipping the one whose origen is the supertype itself.
	 */
	private static void TransformarGeneralizacionPasos(Figura generalizacion, int seleccion)
		{
		Relacion relacion = null;

		switch (seleccion)
			{
			case 1:
				{
				// Una sola tabla para el supertipo, con los atributos de todos los subtipos.
				Figura supertipo=generalizacion.supertipo();
				Relacion relacionSuper=new Relacion(supertipo.nombre.replace(' ','_'), supertipo.identificador());
				AgnadirAtributosPasos(relacionSuper,supertipo);
				if (generalizacion.nombre.length()>0)
					{
					Atributo atributo=new Atributo(generalizacion.nombre.replace(' ','_'), generalizacion.identificador(), false, generalizacion.dominio);
					// Odd clase makes the generalization's own attribute non-null, e.g. clase 1 or
					// 3 gives esNoNulo true, while clase 0 or 2 gives false.
					atributo.esNoNulo=generalizacion.clase%2==1;
					relacionSuper.AgnadeAtributo(atributo);
					}
				// With exactly two connectors and an odd clase, subtype columns are non-null where
				// the connector is not optional; otherwise every subtype column is nullable. In
				// both cases none is a key.
				if (generalizacion.numeroDeConectores()==2 && (generalizacion.clase%2==1))
					{
					for (int j=0; j<generalizacion.numeroDeConectores(); j++)
						{
						Figura subtipo=(Figura)Figura.VerFiguraId( ((Conector)generalizacion.VerConector(j)).origen);
						if (subtipo.identificador()!=supertipo.identificador())
							AgnadirAtributosSubtipoPasosObligatorio(relacionSuper,subtipo);
						}
					}
				else
					{
					for (int j=0; j<generalizacion.numeroDeConectores(); j++)
						{
						Figura subtipo=(Figura)Figura.VerFiguraId( ((Conector)generalizacion.VerConector(j)).origen);
						if (subtipo.identificador()!=supertipo.identificador())
							AgnadirAtributosSubtipoPasos(relacionSuper,subtipo);
						}
					}
				Vector restricciones = new Vector();
				// A clase of 2 or more adds the exclusivity rule and an odd clase adds the
				// at-least-one rule, so clase 3 yields both clauses and clase 0 yields neither.
				if (generalizacion.clase>=2)
					{
					String clausula="Verificar que para cada tupla de '"+relacionSuper.nombre;
					clausula+="' si los atributos de un subtipo tienen valores, el resto";
					clausula+=" de atributos de los dem\u00ef\u00bf\u00bds subtipos son nulos";
					restricciones.add(clausula);
					Relacion.AgnadeRestriccion(clausula);
					}
				if (generalizacion.clase%2==1)
					{
					String clausula="Verificar que para cada tupla de '"+relacionSuper.nombre;
					clausula+="' por lo menos los atributos obligatorios de alguno ";
					clausula+="de los subtipos son no nulos";
					restricciones.add(clausula);
					Relacion.AgnadeRestriccion(clausula);
					}
				// Multivalued attributes are added only after this screen and only if it did not
				// cancel: the supertype's first, then each subtype's through the Subtipo variant.
				new VTransformacion(null, 4, generalizacion, restricciones);
				if (!cancelado)
					{
					AgnadirAtributosMultivaluadosPasos(relacionSuper,supertipo);
					for (int j=0; j<generalizacion.numeroDeConectores(); j++)
						{
						Figura subtipo=(Figura)Figura.VerFiguraId( ((Conector)generalizacion.VerConector(j)).origen);
						if (subtipo.identificador()!=supertipo.identificador())
							AgnadirAtributosMultivaluadosSubtipoPasos(relacionSuper,subtipo);
						}
					}
				break;
				}
			case 2:
				{
				// Una tabla por subtipo con clave ajena al supertipo, y otra tabla para el supertipo.
				Figura supertipo=generalizacion.supertipo();
				Vector restricciones=new Vector();
				int numSubtipos=0;
				// Each subtype table gets the supertype's key columns as non-null foreign columns
				// referencing the supertype's identifier, then its own columns and multivalued
				// attributes.
				for (int i=0; i<generalizacion.numeroDeConectores(); i++)
					{
					if (!cancelado)
						{
						Figura subtipo=(Figura)Figura.VerFiguraId( ((Conector)generalizacion.VerConector(i)).origen);
						if (subtipo.identificador()!=supertipo.identificador())
							{
							Relacion relacionSub=new Relacion(subtipo.nombre.replace(' ','_'), subtipo.identificador());
							String claves="";
							// Only connectors of the supertype whose destino has tipo 2 and
							// esClave set count as key columns.
							for (int j=0; j<supertipo.numeroDeConectores(); j++)
								{
								Figura figura=(Figura)Figura.VerFiguraId( ((Conector)supertipo.VerConector(j)).destino);
								if (figura.tipo == 2 && figura.esClave)
									{
									Atributo atributo = new Atributo(figura.nombre.replace(' ','_'),figura.identificador(),true,figura.dominio);
									atributo.esNoNulo=true;
									atributo.referencia=supertipo.identificador();
									relacionSub.AgnadeAjena(atributo);
									claves += ","+atributo.nombre;
									}
								}
							// claves gets a leading comma per key, e.g. ',dni,pais'; substring(1)
							// drops the first comma to give 'dni,pais'.
							String clausula="Verificar que para toda ocurrencia de ("+claves.substring(1);
							clausula+=") en '"+relacionSub.nombre+"' existe en '"+supertipo.nombre.replace(' ','_')+"'";
							restricciones.add(clausula);
							Relacion.AgnadeRestriccion(clausula);
							AgnadirAtributosPasos(relacionSub,subtipo);
							new VTransformacion(null, 1, subtipo);
							AgnadirAtributosMultivaluadosPasos(relacionSub,subtipo);
							numSubtipos++;
							}
						}
					}
				// The supertype table is built after all subtype tables, and only if nothing was
				// cancelled during them; its generalization attribute, if named, is always
				// non-null in this layout.
				if (!cancelado)
					{
					Figura figuraSuper=generalizacion.supertipo();
					Relacion relacionSuper=new Relacion(figuraSuper.nombre.replace(' ','_'), figuraSuper.identificador());
					AgnadirAtributosPasos(relacionSuper,figuraSuper);
					if (generalizacion.nombre.length()>0)
						{
						Atributo atributo=new Atributo(generalizacion.nombre.replace(' ','_'), generalizacion.identificador(), false, generalizacion.dominio);
						atributo.esNoNulo=true;
						relacionSuper.AgnadeAtributo(atributo);
						}
					AgnadirAtributosMultivaluadosPasos(relacionSuper,figuraSuper);
					String claves="";
					int atributosClave=0;
					for (int j=0; j<figuraSuper.numeroDeConectores(); j++)
						{
						Figura figura=(Figura)Figura.VerFiguraId( ((Conector)figuraSuper.VerConector(j)).destino);
						if (figura.tipo == 2 && figura.esClave)
							{
							claves += ","+figura.nombre.replace(' ','_');
							atributosClave++;
							}
						}
					// Several keys are wrapped in parentheses by turning the leading comma into
					// '(', e.g. ',a,b' becomes '(a,b)'; a single key ',a' becomes 'a'.
					if (atributosClave>1)
						claves=claves.replaceFirst(",", "(")+")";
					else
						claves=claves.substring(1);
					// Both rules compare subtypes, so they are produced only when at least two
					// subtype tables were built.
					if (generalizacion.clase>=2 && numSubtipos>1)
						{
						String clausula="Verificar que para toda ocurrencia de '"+claves;
						clausula+="' en el supertipo '"+relacionSuper.nombre+"' existe, como mucho, en uno ";
						clausula+="de los subtipos";
						restricciones.add(clausula);
						Relacion.AgnadeRestriccion(clausula);
						}
					if (generalizacion.clase%2==1 && numSubtipos>1)
						{
						String clausula="Verificar que para toda ocurrencia de '"+claves;
						clausula+="' en el supertipo '"+relacionSuper.nombre+"' existe en alguno ";
						clausula+="de los subtipos";
						restricciones.add(clausula);
						Relacion.AgnadeRestriccion(clausula);
						}
					new VTransformacion(null, 4, generalizacion, restricciones);
					}
				break;
				}
			case 3:
				{
				// Una tabla por subtipo que incorpora los atributos heredados del supertipo.
				Figura supertipo=generalizacion.supertipo();
				// Names of the subtype tables built, used afterwards to pair them in the
				// exclusivity clauses.
				Vector agregados=new Vector();
				for (int i=0; i<generalizacion.numeroDeConectores(); i++)
					{
					if (!cancelado)
						{
						Figura subtipo=(Figura)Figura.VerFiguraId( ((Conector)generalizacion.VerConector(i)).origen);
						if (subtipo.identificador()!=supertipo.identificador())
							{
							relacion=new Relacion(subtipo.nombre.replace(' ','_'), subtipo.identificador());
							agregados.add(relacion.nombre);
							// Each subtype table first copies the supertype's simple columns with
							// their key flags, so every subtype table carries the supertype key.
							AgnadirAtributosPasos(relacion,supertipo);
							if (generalizacion.nombre.length()>0)
								{
									Atributo atributo=new Atributo(generalizacion.nombre.replace(' ','_'), generalizacion.identificador(), false, generalizacion.dominio);
									atributo.esNoNulo=true;
									relacion.AgnadeAtributo(atributo);
								}
							// An even clase makes all of the subtype's own columns nullable; an
							// odd clase keeps them non-null unless the connector is optional.
							if (generalizacion.clase%2==0)
								AgnadirAtributosNoNulosPasos(relacion,subtipo);
							else
								AgnadirAtributosPasos(relacion,subtipo);
							new VTransformacion(null, 1, subtipo);
							if (!cancelado)
								AgnadirAtributosMultivaluadosSubtipoPasos(relacion,subtipo);
							}
						}
					}
				// relacion still holds the last subtype table built in the loop, so the
				// supertype's multivalued attributes are attached to that table.
				if (!cancelado)
					AgnadirAtributosMultivaluadosSubtipoPasos(relacion,supertipo);
				if (!cancelado)
					{
					String claves="";
					int atributosClave=0;
					for (int j=0; j<supertipo.numeroDeConectores(); j++)
						{
						Figura figura=(Figura)Figura.VerFiguraId( ((Conector)supertipo.VerConector(j)).destino);
						if (figura.tipo == 2 && figura.esClave)
							{
							claves += ","+figura.nombre.replace(' ','_');
							atributosClave++;
							}
						}
					if (atributosClave>1)
						claves=claves.replaceFirst(",", "(")+")";
					else
						claves=claves.substring(1);
					// With n subtype tables and a clase of 2 or more, one clause is added per
					// unordered pair: 2 tables give 1 clause, 3 give 3, 4 give 6.
					if (generalizacion.clase>=2 && agregados.size()>1)
						{
						// The two-table case adds its single clause, and the break leaves the
						// switch, skipping the pair loop below.
						if (agregados.size()==2)
							{
							String clausula="Verificar que no haya una ocurrencia en '"+agregados.elementAt(0)+"' y otra en '";
							Relacion.AgnadeRestriccion(clausula+agregados.elementAt(1)+"' con mismo "+claves);
							break;
							}
						for (int hh=0; hh<agregados.size()-1; hh++)
							for (int jh=hh+1; jh<agregados.size(); jh++)
								{
								String clausula="Verificar que no haya una ocurrencia en '"+agregados.elementAt(hh)+"' y otra en '";
								Relacion.AgnadeRestriccion(clausula+agregados.elementAt(jh)+"' con mismo "+claves);
								}
						}
					}
				break;
				}
			default:
				break;
			}
		}
	/**
	 * Adds one column per connected figure of tipo 2, keeping its key flag; esNoNulo is forced
	 * false only when the connector is optional, otherwise the value from the Atributo constructor
	 * stands.
	 */
	private static void AgnadirAtributosPasos(Relacion relacion,Figura figura)
		{
		Figura atributoSimple;
		Atributo atributo;
		Conector conector;
		for (int i=0; i<figura.numeroDeConectores(); i++)
			{
			conector=(Conector)figura.VerConector(i);
			atributoSimple=(Figura)Figura.VerFiguraId(conector.destino);
			if (atributoSimple.tipo==2)
				{
				atributo = new Atributo(atributoSimple.nombre.replace(' ','_'),atributoSimple.identificador(),atributoSimple.esClave,atributoSimple.dominio);
					if (conector.opcional)
						atributo.esNoNulo=false;
				relacion.AgnadeAtributo( atributo );
				}
			}
		}
	/**
	 * Same walk as AgnadirAtributosPasos, but every column is made nullable whatever the
	 * connector's opcional flag says; key flags are still copied.
	 */
	private static void AgnadirAtributosNoNulosPasos(Relacion relacion,Figura figura)
		{
		Figura atributoSimple;
		Atributo atributo;
		for (int i=0; i<figura.numeroDeConectores(); i++)
			{
			atributoSimple=(Figura)Figura.VerFiguraId( ((Conector)figura.VerConector(i)).destino);
			if (atributoSimple.tipo==2)
				{
				atributo = new Atributo(atributoSimple.nombre.replace(' ','_'),atributoSimple.identificador(),atributoSimple.esClave,atributoSimple.dominio);
				atributo.esNoNulo=false;
				relacion.AgnadeAtributo( atributo );
				}
			}
		}
	/**
	 * For each connected figure of tipo 3, delegates to AtributoMultivaluado with the connector's
	 * opcional flag and shows step code 3. cancelado is checked before each connector, so a cancel
	 * on one screen stops the rest.
	 */
	private static void AgnadirAtributosMultivaluadosPasos(Relacion relacion,Figura figura)
		{
		Figura atributoMulti;
		Conector conector;
		for (int i=0; i<figura.numeroDeConectores(); i++)
			if (!cancelado)
				{
				conector=(Conector)figura.VerConector(i);
				atributoMulti=(Figura)Figura.VerFiguraId(conector.destino);
				if (atributoMulti.tipo == 3)
					{
					AtributoMultivaluado(relacion,atributoMulti,conector.opcional);
					new VTransformacion(null, 3, atributoMulti);
					}
				}
		}
	/**
	 * Same walk as AgnadirAtributosMultivaluadosPasos, but shows step code 5 and also passes the
	 * target table to VTransformacion.
	 */
	private static void AgnadirAtributosMultivaluadosSubtipoPasos(Relacion relacion,Figura figura)
		{
		Figura atributoMulti;
		Conector conector;
		for (int i=0; i<figura.numeroDeConectores(); i++)
			if (!cancelado)
				{
				conector=(Conector)figura.VerConector(i);
				atributoMulti=(Figura)Figura.VerFiguraId(conector.destino);
				if (atributoMulti.tipo == 3)
					{
					AtributoMultivaluado(relacion,atributoMulti,conector.opcional);
					new VTransformacion(null, 5, atributoMulti, relacion);
					}
				}
		}
	/**
	 * Subtype columns added this way are never keys and are always nullable.
	 */
	private static void AgnadirAtributosSubtipoPasos(Relacion relacion,Figura figura)
		{
		Figura atributoSimple;
		Atributo atributo;
		for (int i=0; i<figura.numeroDeConectores(); i++)
			{
			atributoSimple=(Figura)Figura.VerFiguraId( ((Conector)figura.VerConector(i)).destino);
			if (atributoSimple.tipo==2)
				{
				atributo = new Atributo(atributoSimple.nombre.replace(' ','_'),atributoSimple.identificador(),false,atributoSimple.dominio);
				atributo.esNoNulo=false;
				relacion.AgnadeAtributo( atributo );
				}
			}
		}
	/**
	 * Subtype columns are never keys; they are non-null unless the connector is opcional.
	 */
	private static void AgnadirAtributosSubtipoPasosObligatorio(Relacion relacion,Figura figura)
		{
		Figura atributoSimple;
		Atributo atributo;
		Conector conector;
		for (int i=0; i<figura.numeroDeConectores(); i++)
			{
			conector=(Conector)figura.VerConector(i);
			atributoSimple=(Figura)Figura.VerFiguraId(conector.destino);
			if (atributoSimple.tipo==2)
				{
				atributo = new Atributo(atributoSimple.nombre.replace(' ','_'),atributoSimple.identificador(),false,atributoSimple.dominio);
				atributo.esNoNulo=!conector.opcional;
				relacion.AgnadeAtributo( atributo );
				}
			}
		}
	/**
	 * Each tipo 9 figure points through dependencia to an interrelation, which is transformed here
	 * according to how many participants it connects.
	 */
	private static void TransformarAgregacionesPasoAPaso()
		{
		int numero;
		Figura figura,relacion;
		Relacion nuevaRelacion;
		for (int i=0; i<Figura.numeroDeFiguras(); i++)
			if (!cancelado)
				{
				figura=(Figura)Figura.VerFigura(i);
				if (figura.tipo==9)
					{
					relacion=(Figura)Figura.VerFiguraId(figura.dependencia);
					numero=0;
					// Connectors leading to tipo 2 or 3 figures are attributes and are not
					// counted. For example, two participants plus one attribute gives numero 2, a
					// binary transformation.
					for (int j=0; j<relacion.numeroDeConectores(); j++)
						{
						Figura fi=(Figura)Figura.VerFiguraId( ((Conector)relacion.VerConector(j)).destino);
						if (fi.tipo!=2 && fi.tipo!=3)
							numero++;
						}
					switch(numero)
						{
						case 0:
							Error("Interrelacion sin conectores");
						break;
						case 1:
							Error("Interrelacion con un solo conector");
						break;
						case 2:
							TransformarRelacionBinariaPasos(relacion);
						break;
						default:
							TransformarRelacionNariaPasos(relacion);
						break;
						}
						// The table produced under the interrelation's identifier takes over the
						// aggregation figure's identifier and its name as written, without the
						// space replacement used elsewhere; if no table was produced, nothing is
						// renamed.
						nuevaRelacion=(Relacion)Relacion.VerRelacionId(relacion.identificador());
						if (nuevaRelacion!=null)
							{
							nuevaRelacion.identificador=figura.identificador();
							nuevaRelacion.nombre=figura.nombre;
							}
					// The aggregation's step screen is shown even when numero was 0 or 1 and Error
					// was called.
					new VTransformacion(null, 14, figura);
					}
				}
		}
	private static void TransformarRelacionesPasoAPaso()
		{
		int numero;
		Figura figura;
		// Identifiers of interrelations wrapped by an aggregation, gathered from every figure
		// before either transformation loop runs.
		Vector agregados=new Vector();
		for (int i=0; i<Figura.numeroDeFiguras(); i++)
			{
			figura=(Figura)Figura.VerFigura(i);
			if (figura.tipo==9)
				agregados.add(figura.dependencia);
			}
		// All tipo 5 figures are transformed in a full pass before any tipo 4 figure.
		for (int i=0; i<Figura.numeroDeFiguras(); i++)
			if (!cancelado)
				{
				figura=(Figura)Figura.VerFigura(i);
				if (figura.tipo==5 && !existe(figura.identificador(),agregados)) // las interrelaciones agregadas ya se han transformado
					{
					numero=0;
					// Participants are counted as for aggregations: connectors to tipo 2 or 3
					// figures are ignored, and 0 or 1 participants only report an error.
					for (int j=0; j<figura.numeroDeConectores(); j++)
						{
						Figura fi=(Figura)Figura.VerFiguraId( ((Conector)figura.VerConector(j)).destino);
						if (fi.tipo!=2 && fi.tipo!=3)
							numero++;
						}
					switch(numero)
						{
						case 0:
							Error("Interrelacion sin conectores");
						break;
						case 1:
							Error("Interrelacion con un solo conector");
						break;
						case 2:
							TransformarRelacionBinariaPasos(figura);
						break;
						default:
							TransformarRelacionNariaPasos(figura);
						break;
						}
					}
				}
		for (int i=0; i<Figura.numeroDeFiguras(); i++)
			if (!cancelado)
				{
				figura=(Figura)Figura.VerFigura(i);
				if (figura.tipo==4 && !existe(figura.identificador(),agregados)) // aquí tampoco se repiten las agregadas
					{
					// Same counting and dispatch as the tipo 5 pass.
					numero=0;
					for (int j=0; j<figura.numeroDeConectores(); j++)
						{
						Figura fi=(Figura)Figura.VerFiguraId( ((Conector)figura.VerConector(j)).destino);
						if (fi.tipo!=2 && fi.tipo!=3)
							numero++;
						}
					switch(numero)
						{
						case 0:
							Error("Interrelacion sin conectores");
						break;
						case 1:
							Error("Interrelacion con un solo conector");
						break;
						case 2:
							TransformarRelacionBinariaPasos(figura);
						break;
						default:
							TransformarRelacionNariaPasos(figura);
						break;
						}
					}
				}
		}
	} // Fin de la clase.
