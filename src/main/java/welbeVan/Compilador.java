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

import javax.swing.JOptionPane;
import paneles.PanelDeTablas;
import ventanas.VExportar;
import ventanas.VGeneralizacion;
import ventanas.VNormalizacion;
import ventanas.VPrincipal;
import ventanas.VSolucion;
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
			GUIPaneles.Paneles.CambiarPanel(GUIPaneles.IndiceTabla);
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
					GUIPaneles.Paneles.CambiarPanel(GUIPaneles.IndiceTabla);
					if (Atributo.haySinTipo())
					VPrincipal.PEstado.AgnadeTexto(" *** Atencion: "+"Algunos atributos no tienen dominio asignado\n\n");
					}
				}
			if (cancelado)
				VPrincipal.PEstado.AgnadeTexto("Se cancel\u00ef\u00bf\u00bd la comprobacion del esquema E/R\n\n");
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
	    	
    		Figura fuente=(relacion.tipo==5 ? figura1.tipo==1 : seleccion!=2) ? figura2 : figura1;
    		if (rel2.identificador!=fuente.identificador())
	    	{
	    		aux2=fuente.EsSubtipo();

	    		if (aux2!=null)
	    		{
	    			origen=aux2.EsSupertipo();
	    			destino=fuente;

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
	/** Clase donde se encuentra la lógica de compilación */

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
	

	/*
	 * Translates the diagram's figures into the relational schema: entities and generalizations become
	 * Relacion objects with Atributo columns, and multivalued attributes become child relations.
	 * Binary and aggregated interrelations are handed to per-cardinality routines, and rules the
	 * schema cannot express are recorded as text through Relacion.AgnadeRestriccion. Everything works
	 * on shared static state. Figures and their Conector links are read from Figura's registry by
	 * index or identifier, relations are built into Relacion's registry, and the static flags below
	 * steer the process. Each figure's tipo decides its role: 0 and 1 are entities, 2 simple
	 * attributes, 3 multivalued attributes, 4 and 5 interrelations, and 9 aggregations.
	 */

  /**
   * Traduce las formas definidas en el diseño del Grafo
   * en una estructura de datos que almacena la información
   * relativa a todas las relaciones del esquema relacional resultante.
   */
  private static void TransformarEntidades() {
    Figura entidad;
    // Goes through figures by position; the cancelado test stops the loop early without undoing
    // relations already added.
    for( int i = 0; i < Figura.numeroDeFiguras() && !cancelado; i++ ) {
      entidad = (Figura)Figura.VerFigura(i);
      /* Tipos 0 y 1: entidades */
      if( entidad.tipo == 1 || entidad.tipo == 0 ) {
 
        // An entity in a generalization gets no relation of its own here; it gets one only when
        // EsSupertipo returns a figure for it, and then through TransformarGeneralizacion. A
        // subtype is covered when its supertype's generalization is transformed.
        if( entidad.participaEnGeneralizacion() ) {
          Figura superEntidad;
          if( ( superEntidad = entidad.EsSupertipo() ) != null ) {
            // The window is created only when recordar is false; either way, the value of
            // seleccion at the next line decides the mechanism.
            if( !recordar ) new VGeneralizacion( null, entidad.nombre );
            TransformarGeneralizacion( superEntidad, seleccion );
          }
        } 

        else {
          // Spaces in the entity name become underscores, so "Tipo Pago" yields a relation named
          // Tipo_Pago.
          AgnadirAtributos( new Relacion( entidad.nombre.replace(' ','_'), entidad.identificador() ), entidad );
        }

      }
    }
  }

  /**
   * Builds the relations for one generalization figure according to mecanismo. Its clase works as
   * two flags, both read from the code's tests: clase >= 2 adds the rule that a tuple is in at
   * most one subtype, and an odd clase adds the rule that it is in at least one. For example,
   * clase 3 adds both rules, clase 2 only the first, and clase 0 neither. A non-empty
   * generalization name becomes a discriminator column that is always non-null.
   */
  private static void TransformarGeneralizacion( Figura generalizacion, int mecanismo ) {
    Figura superEntidad;
    Figura subEntidad;
    Conector conexion;
    Atributo claveAjena;
    Relacion relacion = null;
    Vector nombresSubEntidades;
    Atributo elemento = null;
    Figura elementoClave = null;
    String listaDeClaves;
    String rest;
    int clave, contadorClaves;

    switch( mecanismo ) {
      case 1: /* Una sola relacion para el supertipo y sus subtipos */
        // Mechanism 1 uses one relation named after the supertype, holding the supertype's columns
        // plus every subtype's simple columns.
        relacion = new Relacion( (superEntidad=generalizacion.supertipo()).nombre.replace(' ','_'), superEntidad.identificador() );
        AgnadirAtributos(relacion, superEntidad);
        if(generalizacion.nombre.length() > 0) {
          elemento = new Atributo(generalizacion.nombre.replace(' ','_'), generalizacion.identificador(), false, generalizacion.dominio);
          elemento.esNoNulo = true;
          relacion.AgnadeAtributo(elemento);
        }
        /* Agnade todos los atributos del subtipo */
        if( generalizacion.numeroDeConectores() == 2 && generalizacion.clase % 2 == 1 )  {
          // With exactly two connectors and an odd clase, subtype columns keep each connector's
          // optionality as their non-null flag. In every other case, subtype columns are added as
          // nullable and never as keys.
          for( int i = 0; i < generalizacion.numeroDeConectores(); i++ ) {
            conexion = (Conector)generalizacion.VerConector(i);
            subEntidad = (Figura)Figura.VerFiguraId(conexion.origen);
            if( subEntidad.identificador() != superEntidad.identificador() ) {
              AgnadirAtributosSubtipoObligatorio(relacion, subEntidad);
            } 
          }
        } else {
          for( int i = 0; i < generalizacion.numeroDeConectores(); i++ ) {
            conexion = (Conector)generalizacion.VerConector(i);
            subEntidad = (Figura)Figura.VerFiguraId(conexion.origen);
            if( subEntidad.identificador() != superEntidad.identificador() )
              AgnadirAtributosSubtipo( relacion, subEntidad );
          }
        }
        /* Agregan las diferentes restricciones adicionadas a la clase */
        if( generalizacion.clase >= 2 && generalizacion.numeroDeConectores() > 2 ) {
          // With more than two connectors and clase >= 2, the rule records that only one subtype's
          // columns may be filled in each tuple.
          rest = "Verificar que para cada tupla de '"+relacion.nombre;
          rest += "' si los atributos de un subtipo tienen valores, el resto ";
          rest += "de atributos de los dem\u00ef\u00bf\u00bds subtipos son nulos";
        Relacion.AgnadeRestriccion( rest );}
        // With more than two connectors and an odd clase, the rule records that some subtype's
        // mandatory columns must be filled.
        if( generalizacion.clase % 2 == 1 && generalizacion.numeroDeConectores() > 2 ) {
          rest = "Verificar que para cada tupla de '"+relacion.nombre;
          rest += "' por lo menos los atributos obligatorios de alguno ";
          rest += "de los subtipos son no nulos";
        Relacion.AgnadeRestriccion( rest );}

        /* Agnade los atributos multivaluados de los subtipos */
        for( int i = 0; i < generalizacion.numeroDeConectores(); i++ ) {
          // Multivalued subtype attributes are added last. At this point the shared relation holds
          // all its simple columns, so each child relation copies the relation's primary key.
          conexion = (Conector)generalizacion.VerConector(i);
          subEntidad = (Figura)Figura.VerFiguraId(conexion.origen);
          if( subEntidad.identificador() != superEntidad.identificador() )
          AgnadirAtributosMultivaluadosSubtipo(relacion, subEntidad);
        }

        break;

      case 2: /* Una relacion para el supertipo y otra para cada subtipo */
        // Mechanism 2 keeps a relation for the supertype and adds one relation per subtype.
        relacion = new Relacion( (superEntidad=generalizacion.supertipo()).nombre.replace(' ','_'), superEntidad.identificador() );
        AgnadirAtributos(relacion, superEntidad);
        if(generalizacion.nombre.length() > 0) {
          elemento = new Atributo(generalizacion.nombre.replace(' ','_'), generalizacion.identificador(), false, generalizacion.dominio);
          elemento.esNoNulo = true;
          relacion.AgnadeAtributo(elemento);
        }
        /* Crea una relacion por subtipo con la clave del supertipo como clave ajena */
        contadorClaves = 0;
        // The supertype is skipped by comparing identifiers, so only true subtypes get a relation.
        // contadorClaves counts the subtypes that do.
        for( int i = 0; i < generalizacion.numeroDeConectores(); i++ ) {
          conexion = (Conector)generalizacion.VerConector(i);
          subEntidad = (Figura)Figura.VerFiguraId(conexion.origen);
          if( subEntidad.identificador() != superEntidad.identificador() ) {
            Relacion subrelacion = new Relacion( subEntidad.nombre.replace(' ','_'), subEntidad.identificador() );
            listaDeClaves = "";
            // Each key attribute of the supertype (tipo 2 with esClave) becomes a non-null foreign
            // key in the subtype relation, pointing at the supertype relation.
            for(int j=0; j < superEntidad.numeroDeConectores(); j++) {
              elementoClave = (Figura)Figura.VerFiguraId(((Conector)superEntidad.VerConector(j)).destino);
              if(elementoClave.tipo == 2 && elementoClave.esClave) {
                claveAjena = new Atributo(elementoClave.nombre.replace(' ','_'), elementoClave.identificador(), true, elementoClave.dominio);
                claveAjena.esNoNulo = true;
                claveAjena.referencia = relacion.identificador;
                subrelacion.AgnadeAjena(claveAjena);
                listaDeClaves += ","+claveAjena.nombre;
              }
            }
            // substring(1) drops the leading comma, so keys id and cod turn ",id,cod" into
            // "id,cod". This step needs the supertype to have at least one key attribute.
            rest = "Verificar que para toda ocurrencia de ("+listaDeClaves.substring(1);
            Relacion.AgnadeRestriccion( rest+") en '"+subrelacion.nombre+
                                "' existe en '"+superEntidad.nombre.replace(' ','_')+"'");
            AgnadirAtributos(subrelacion, subEntidad);
            contadorClaves++;
          }
        }
        /* Agregan las diferentes restricciones adicionadas a la clase */
        listaDeClaves = "";
        // The supertype key list is rebuilt for the class rules that follow; the same non-empty
        // key precondition applies at substring(1).
        clave = 0;
        for(int j=0; j < superEntidad.numeroDeConectores(); j++) {
          elementoClave = (Figura)Figura.VerFiguraId(((Conector)superEntidad.VerConector(j)).destino);
          if(elementoClave.tipo == 2 && elementoClave.esClave) {
            listaDeClaves += ","+elementoClave.nombre.replace(' ','_');
            clave++;
          }
        }
        listaDeClaves = listaDeClaves.substring(1);

        // The at-most-one and at-least-one rules are added only when more than one subtype
        // relation was created; with a single subtype neither rule is written.
        if( generalizacion.clase >= 2 && contadorClaves > 1 ) {
          rest = "Verificar que para toda ocurrencia de ("+listaDeClaves;
          rest = rest+") en el supertipo '"+relacion.nombre+"' existe, como mucho, en uno ";
          rest += "de los subtipos";
        Relacion.AgnadeRestriccion( rest );}
        if( generalizacion.clase % 2 == 1 && contadorClaves > 1) {
          rest = "Verificar que para toda ocurrencia de ("+listaDeClaves;
          rest = rest+") en el supertipo '"+relacion.nombre+"' existe en alguno ";
          rest += "de los subtipos";
        Relacion.AgnadeRestriccion( rest );}
        break;

      case 3: /* Una relacion por subtipo que incluye los atributos del supertipo */
        // Mechanism 3 gives the supertype no relation of its own. Each subtype relation repeats
        // the supertype's columns, and the subtype names are kept for the pairwise rules.
        superEntidad = generalizacion.supertipo();
        nombresSubEntidades = new Vector();
        for( int i = 0; i < generalizacion.numeroDeConectores(); i++ ) {
          conexion = (Conector)generalizacion.VerConector(i);
          subEntidad = (Figura)Figura.VerFiguraId(conexion.origen);
          if( subEntidad.identificador() != superEntidad.identificador() ) {
            relacion = new Relacion( subEntidad.nombre.replace(' ','_'), subEntidad.identificador() );
            nombresSubEntidades.add(relacion.nombre);
            AgnadirAtributos(relacion, superEntidad);
            // The discriminator column is repeated in every subtype relation, always marked
            // non-null.
            if(generalizacion.nombre.length() > 0) {
              elemento = new Atributo(generalizacion.nombre.replace(' ','_'), generalizacion.identificador(), false, generalizacion.dominio);
              elemento.esNoNulo = true;
              relacion.AgnadeAtributo(elemento);
            }
            /* Agnadir las clases hojas */
            if( generalizacion.clase % 2 == 0 )
              AgnadirAtributosNoNulos( relacion, subEntidad );
            else
              AgnadirAtributos( relacion, subEntidad );
          }
        }

        // This collects the supertype's key names to name them in the disjointness rules.
        listaDeClaves = "";
        clave = 0;
        for(int j=0; j < superEntidad.numeroDeConectores(); j++) {
          elementoClave = (Figura)Figura.VerFiguraId(((Conector)superEntidad.VerConector(j)).destino);
          if(elementoClave.tipo == 2 && elementoClave.esClave) {
            listaDeClaves += ","+elementoClave.nombre.replace(' ','_');
            clave++;
          }
        }
        // With several keys, the first comma becomes a parenthesis: ",id,cod" gives "(id,cod)". A
        // single key ",id" gives just "id". An empty list would make substring(1) fail.
        if( clave > 1 ) {
          rest=listaDeClaves.replaceFirst(",","(")+")";
        }
        else rest=listaDeClaves.substring(1);

        // Disjointness needs clase >= 2 and at least two subtype relations.
        if( generalizacion.clase >= 2 && nombresSubEntidades.size() > 1 ) {
          // With exactly two subtypes, one rule is written; this is the same single pair the
          // nested loops would produce.
          if( nombresSubEntidades.size() == 2 ) {
           String r= "Verificar que no haya una ocurrencia en '";
           r = r+nombresSubEntidades.elementAt(0)+"' y otra en '"+
               nombresSubEntidades.elementAt(1)+"' con mismo "+rest;
           Relacion.AgnadeRestriccion(r);
          } else
            for( int ii = 0; ii < nombresSubEntidades.size()-1; ii++ )
              for( int j = ii+1; j < nombresSubEntidades.size(); j++ ) {
                // With n subtypes, every unordered pair gets a rule, n(n-1)/2 in all. For three
                // subtypes that is (0,1), (0,2) and (1,2).
                String r= "Verificar que no haya una ocurrencia en '";
                r = r+nombresSubEntidades.elementAt(ii)+"' y otra en '"+
                   nombresSubEntidades.elementAt(j)+"' con mismo "+rest;
                Relacion.AgnadeRestriccion(r);
              }
        }
        break;

    } /* switch(mecanismo) */
  }

  /**
   * Adds the entity's attributes in two passes. The simple (tipo 2) columns come first so the
   * relation's primary key is complete before any multivalued attribute copies it into a child
   * relation. Reversing the passes would leave child relations without key columns.
   */
  private static void AgnadirAtributos( Relacion rel, Figura entidad ) {
    Conector conexion;
    Figura attr;
    Atributo a;
    for(int i=0; i < entidad.numeroDeConectores(); i++) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 2) {
        a = new Atributo( attr.nombre.replace(' ','_'), attr.identificador(), attr.esClave, attr.dominio);
        // An optional connector clears esNoNulo. A mandatory one leaves the flag as the Atributo
        // constructor set it.
        if( conexion.opcional ) a.esNoNulo = false;
        rel.AgnadeAtributo(a);
      }
    }
    // The second pass creates one child relation per multivalued attribute, using the key columns
    // gathered in the first pass.
    for(int i=0; i < entidad.numeroDeConectores(); i++ ) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 3) {
        Compilador.AtributoMultivaluado( rel, attr, conexion.opcional );
      }
    }
  }

  /**
   * This has the same two-pass order as AgnadirAtributos, but every simple column is forced to
   * esNoNulo = false whatever its connector says. Multivalued attributes still pass the
   * connector's optionality.
   */
  private static void AgnadirAtributosNoNulos( Relacion rel, Figura entidad ) {
    Conector conexion;
    Figura attr;
    Atributo a;
    for(int i=0; i < entidad.numeroDeConectores(); i++ ) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 2) {
        a = new Atributo( attr.nombre.replace(' ','_'), attr.identificador(), attr.esClave, attr.dominio);
        a.esNoNulo = false;
        rel.AgnadeAtributo(a);
      }
    }
    for(int i=0; i < entidad.numeroDeConectores(); i++ ) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 3) {
        Compilador.AtributoMultivaluado( rel, attr, conexion.opcional );
      }
    }
  }

  /**
   * Only creates child relations for multivalued attributes; mechanism 1 calls it after all simple
   * columns are in place. It also stops when cancelado becomes true.
   */
  private static void AgnadirAtributosMultivaluadosSubtipo(Relacion rel, Figura entidad) {
    Conector conexion;
    Figura attr;
    for(int i=0; i<entidad.numeroDeConectores() && !cancelado; i++ ) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 3)
        AtributoMultivaluado( rel, attr, conexion.opcional );
    }
  }

  /**
   * Adds only simple columns, passing false as the key flag so subtype keys do not join the shared
   * relation's key. Every column is nullable here, because a tuple may belong to another subtype.
   */
  private static void AgnadirAtributosSubtipo( Relacion rel, Figura entidad ) {
    Conector conexion;
    Figura attr;
    Atributo a;
    for(int i=0; i < entidad.numeroDeConectores(); i++) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 2) {
        // Passing false as the key flag keeps a subtype's key attributes out of the shared
        // relation's key.
        a = new Atributo( attr.nombre.replace(' ','_'), attr.identificador(), false, attr.dominio);
        a.esNoNulo = false;
        rel.AgnadeAtributo(a);
      }
    }
  }

  /**
   * This is the same as AgnadirAtributosSubtipo, except each column's non-null flag follows its
   * connector: mandatory gives true, optional gives false.
   */
  private static void AgnadirAtributosSubtipoObligatorio( Relacion rel, Figura entidad ) {
    Conector conexion;
    Figura attr;
    Atributo a;
    for(int i=0; i < entidad.numeroDeConectores(); i++) {
      conexion = (Conector)entidad.VerConector(i);
      attr = (Figura)Figura.VerFiguraId(conexion.destino);
      if(attr.tipo == 2) {
        a = new Atributo( attr.nombre.replace(' ','_'), attr.identificador(), false, attr.dominio);
        a.esNoNulo = conexion.opcional?false:true;
        rel.AgnadeAtributo(a);
      }
    }
  }

  /**
   * Turns a multivalued attribute into a child relation. The child's key is the parent's primary
   * key, copied as foreign keys, plus a "valor" column. hayCard0 is the connector's optionality:
   * when it is false, a rule also requires every parent key to appear in the child.
   */
  private static void AtributoMultivaluado( Relacion relacionPadre, Figura atributo, Boolean hayCard0 ) {
    Relacion relacionHija;
    String primaria = "";
    String valor;
    Atributo a;
    int tamanho = 0;

    relacionHija = new Relacion( atributo.nombre.replace(' ','_'), atributo.identificador() );
    /* Copia a la relacion hija, como claves ajenas, los atributos de clave primaria de la relacion padre */
    for( int i = 0; i < relacionPadre.numeroDeAtributos(); i++ ) {
      // Primary key columns come from both the parent's own attributes and its foreign keys. Each
      // copy is renamed parent_column and references the parent relation.
      a = (Atributo)relacionPadre.VerAtributo(i);
      if( a.getEsClavePrimaria() ) {
        tamanho++;
        primaria += " "+a.nombre;
        Atributo ry = new Atributo(relacionPadre.nombre+"_"+a.nombre,a.identificador,true,a.tipo);
        ry.referencia = relacionPadre.identificador;
        relacionHija.AgnadeAjena(ry);
      }
    }
    for( int i= 0; i < relacionPadre.numeroDeAjenas(); i++ ) {
      a = (Atributo)relacionPadre.VerAjena(i);
      if( a.getEsClavePrimaria() ) {
        tamanho++;
        primaria += " "+a.nombre;
        Atributo ry = new Atributo(relacionPadre.nombre+"_"+a.nombre,a.identificador,true,a.tipo);
        ry.referencia = relacionPadre.identificador;
        relacionHija.AgnadeAjena(ry);
      }
    }
    // The "valor" column is passed true as its key flag, so a parent with key id and values x and
    // y gives child rows (id,x) and (id,y).
    relacionHija.AgnadeAtributo(new Atributo("valor",atributo.identificador(),true,atributo.dominio));
    
    // primaria is built as " a b": substring(1) gives "a b", and with tamanho 2 it becomes
    // "(a,b)". A single key stays "a". The parent needs at least one primary key column for the
    // substring to succeed.
    if( !hayCard0 ) {
      primaria = primaria.substring(1,primaria.length());
      if(tamanho > 1) primaria = "("+primaria.replaceAll(" ",",")+")";
      valor = "Verificar que para toda ocurrencia de '"+primaria;
      Relacion.AgnadeRestriccion(valor+"' en '"+relacionPadre.nombre+"' existe en '"+relacionHija.nombre+"'");}
  }

  /**
   * Traduce las relaciones definidas en el diseño del Grafo
   * en una estructura de datos que almacena la información
   * relativa a todas las relaciones del esquema relacional resultante.
   */
  private static void TransformarRelaciones() {
    // Transforms the interrelation figures. Each one is classified by how many of its ends are
    // neither simple nor multivalued attributes.
    int n;
    Figura relacion, entidad;
    Conector conexion;

    /* Interrelaciones que forman parte de una agregacion (tipo 9); se tratan aparte */
    Vector dependientes = new Vector();
    // This gathers the dependencia of every aggregation. Interrelations that existe matches
    // against this list are left for TransformarAgregaciones, so they are not built twice.
    for( int i = 0; i < Figura.numeroDeFiguras(); i++ ) {
      relacion = (Figura)Figura.VerFigura( i );
      if( relacion.tipo == 9 ) dependientes.add(Integer.valueOf(relacion.dependencia));
    }
    for( int i = 0; i < Figura.numeroDeFiguras(); i++ ) {
      relacion = (Figura)Figura.VerFigura( i );
      // Every tipo 5 interrelation is processed before any tipo 4 one, because these are two
      // separate full passes.
      if( relacion.tipo == 5 && !existe(relacion.identificador(),dependientes)) {
        // n counts connector destinations that are not attributes. For example, two entities plus
        // a date attribute give n = 2, which means a binary interrelation.
        n = 0;
        for( int j = 0; j < relacion.numeroDeConectores(); j++ ) {
          conexion = (Conector)relacion.VerConector(j);
          entidad = (Figura)Figura.VerFiguraId( conexion.destino );
          /* Cuenta los extremos que no son atributos (tipos 2 y 3) */
          if( entidad.tipo != 2 && entidad.tipo != 3 )
            n++;
        }
        // Fewer than two non-attribute ends is reported through Error, exactly two goes to the
        // binary routine, and three or more goes to the n-ary routine.
        switch( n ) {
          case 0: Error("Interrelacion sin conectores"); break;
          case 1: Error("Interrelacion con un solo conector"); break;
          case 2: TransformarRelacionBinaria( relacion ); break;
          default: TransformarRelacionNaria( relacion ); break;
        }
      }
    }
    // The second pass applies the same counting and dispatch to tipo 4 interrelations.
    for( int i = 0; i < Figura.numeroDeFiguras(); i++ ) {
      relacion = (Figura)Figura.VerFigura( i );
      if( relacion.tipo == 4 && !existe(relacion.identificador(),dependientes)) {
        n = 0;
        for( int j = 0; j < relacion.numeroDeConectores(); j++ ) {
          conexion = (Conector)relacion.VerConector(j);
          entidad = (Figura)Figura.VerFiguraId( conexion.destino );
          if( entidad.tipo != 2 && entidad.tipo != 3 )
            n++;
        }
        switch( n ) {
          case 0: Error("Interrelacion sin conectores"); break;
          case 1: Error("Interrelacion con un solo conector"); break;
          case 2: TransformarRelacionBinaria( relacion ); break;
          default: TransformarRelacionNaria( relacion ); break;
        }
      }
    }
  }

  /**
   * Traduce las agregaciones definidas en el diseño del Grafo
   * en una estructura de datos que almacena la información
   * relativa a todas las relaciones del esquema relacional resultante.
   */
  private static void TransformarAgregaciones() {
    // Builds each aggregation from the interrelation it depends on, then relabels the result so it
    // answers to the aggregation's own identifier and name.
    Relacion relacion;
    Figura agregacion, subRelacion, entConectada;
    int n;

    for( int i = 0; i < Figura.numeroDeFiguras(); i++ ) {
      agregacion = (Figura)Figura.VerFigura( i );
      // Only aggregation figures (tipo 9) are handled here.
      if( agregacion.tipo != 9 ) continue;
      // dependencia holds the identifier of the wrapped interrelation, which is looked up in the
      // figure registry.
      subRelacion = ((Figura)Figura.VerFiguraId( agregacion.dependencia ));

      // Non-attribute ends are counted and dispatched the same way as in TransformarRelaciones.
      n = 0;
      for( int j = 0; j < subRelacion.numeroDeConectores(); j++ ) {
        entConectada = (Figura)Figura.VerFiguraId( ((Conector)subRelacion.VerConector(j)).destino );
        if( entConectada.tipo != 2 && entConectada.tipo != 3 )
          n++;
      }
      switch( n ) {
        case 0: Error("Interrelacion sin conectores"); break;
        case 1: Error("Interrelacion con un solo conector"); break;
        case 2: TransformarRelacionBinaria(subRelacion); break;
        default: TransformarRelacionNaria(subRelacion); break;
      }

      // If the transformation registered a relation under the interrelation's identifier, that
      // relation takes the aggregation's identifier and name. Later lookups by the aggregation's
      // identifier then find it. If none was registered, nothing is changed.
      if( (relacion=(Relacion)Relacion.VerRelacionId( subRelacion.identificador())) != null ) {
        relacion.identificador = agregacion.identificador();
        relacion.nombre = agregacion.nombre;
      }
    }
  }

  /**
   * Finds the two non-attribute ends, reduces each connector's cardinality to "1" or "n", and
   * dispatches to the matching routine. It relies on the caller having counted two such ends.
   */
  private static void TransformarRelacionBinaria( Figura relacion ) {
    Figura e1, e2;
    Conector conexion = null, conexion2 = null;
    int i=0;
    e1 = e2 = null;
    /* Busca los dos extremos que son entidades (tipos 0 y 1) o agregaciones (tipo 9) */
    while( e1 == null ) {
      // For each connector, origen is tested first and then destino for an entity or aggregation.
      // The first match becomes e1, together with its connector.
      conexion = (Conector)relacion.VerConector( i );
      e1 = (Figura)Figura.VerFiguraId( conexion.origen );
      if( e1.tipo != 0 && e1.tipo != 1 && e1.tipo != 9 ) e1 = null;
      if( e1 == null ) {
        e1 = (Figura)Figura.VerFiguraId( conexion.destino );
        if( e1.tipo != 0 && e1.tipo != 1 && e1.tipo != 9 ) e1 = null;
      }
      i++;
    }
    // The index i continues from where the e1 search stopped, so e2 always comes from a later
    // connector than e1.
    while( e2 == null ) {
      conexion2 = (Conector)relacion.VerConector( i );
      e2 = (Figura)Figura.VerFiguraId( conexion2.origen );
      if( e2.tipo != 0 && e2.tipo != 1 && e2.tipo != 9 ) e2 = null;
      if( e2 == null ) {
        e2 = (Figura)Figura.VerFiguraId( conexion2.destino );
        if( e2.tipo != 0 && e2.tipo != 1 && e2.tipo != 9 ) e2 = null;
      }
      i++;
    }
    String es1,es2;
    // When the preference is 0, only the cardinalidad text counts: exactly "1" means 1, and
    // anything else means n.
    if( VPrincipal.Preferencias.cardinalidad == 0) {
      if (conexion.cardinalidad.equals("1"))
        es1 = "1";
      else
        es1 = "n";

      if (conexion2.cardinalidad.equals("1"))
        es2 = "1";
      else
        es2 = "n";
    } else {

      // Otherwise the maximum cardinality is used: "n" in either case, or a number above 1, means
      // n. For example, "3" gives n and "1" gives 1. Any other non-numeric text makes parseInt
      // throw.
      if(conexion.cardinalidadMaxima.equalsIgnoreCase("n"))
        es1 = "n";
      else if (Integer.parseInt(conexion.cardinalidadMaxima) > 1)
        es1 = "n";
      else
        es1 = "1";

      if(conexion2.cardinalidadMaxima.equalsIgnoreCase("n"))
        es2 = "n";
      else if (Integer.parseInt(conexion2.cardinalidadMaxima) > 1)
        es2 = "n";
      else
        es2 = "1";
    }

    // When both ends are n, the result is N:M. When exactly one end is n, the end whose connector
    // reads "1" is always passed first to Relacion_1_N, with the arguments swapped when needed.
    // When both ends are 1, the result is 1:1.
    if (es1.equals("n")) {
      if (es2.equals("n"))
        Relacion_N_M( e1, conexion, relacion, conexion2, e2 );
      else
        Relacion_1_N( e2, conexion2, relacion, conexion, e1 );
    } else {
      if (es2.equals("n"))
        Relacion_1_N( e1, conexion, relacion, conexion2, e2 );
      else
        Relacion_1_1( e1, conexion, relacion, conexion2, e2 );
    }
  }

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
	/**
	 * The translation routines shown are static and keep no instance state; they read and extend only
	 * the static registries reached through Relacion.
	 */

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
	

	/*
	 * Checks an entity/relationship diagram and turns interrelations into relations with textual
	 * integrity restrictions. ComprobarDiagrama walks every figure by index and sends each one to a
	 * check method chosen by its tipo. Each check either records message text in erroresER or, in
	 * interactive mode, opens a VSolucion window for the figure. The transform methods build a
	 * Relacion for an interrelation by copying the key columns of the linked entities' relations as
	 * foreign attributes. They then register restrictions derived from connector cardinalities through
	 * Relacion.AgnadeRestriccion. Both halves read the shared VPrincipal.Preferencias settings.
	 */

	/**
	 * Builds the relation for a binary many-to-many interrelation inter between edici and edi.
	 * coni's limits become restrictions on edici's key and coned's limits on edi's key. Every key
	 * column of both sides is copied with the Boolean flag set to true. Example: Alumno(dni) and
	 * Curso(cod) joined by Matricula give Matricula with Alumno_dni and Curso_cod.
	 */
	private static void Relacion_N_M(Figura edici,Conector coned,Figura inter,Conector coni,Figura edi) {
		int maxCei=-1,maxCed=-1;
		String primariosEdici="";
		int numeroPrimariosEdici=0;
		int minCed,minCei;

		// With the cardinalidad preference at 0 no limits are read. Both minimums are 0 and both
		// maximums stay -1, so none of the min/max restrictions below are produced.
		if(VPrincipal.Preferencias.cardinalidad==0) {
			minCed=0;minCei=0;
		}
		else {
			minCed=Integer.parseInt(coned.cardinalidadMinima);
			minCei=Integer.parseInt(coni.cardinalidadMinima);
			// A maximum of "n" (any case) leaves -1, meaning unbounded. Any other value must parse
			// as an int, or parseInt throws NumberFormatException.
			if(!coned.cardinalidadMaxima.equalsIgnoreCase("n")) maxCed=Integer.parseInt(coned.cardinalidadMaxima);
			if(!coni.cardinalidadMaxima.equalsIgnoreCase("n")) maxCei=Integer.parseInt(coni.cardinalidadMaxima);
		}

		// Spaces in the interrelation name become underscores. The relation takes the
		// interrelation's identifier, matching how entity relations are looked up by figure
		// identifier just below.
		Relacion rel=new Relacion(inter.nombre.replace(' ','_'),inter.identificador());

		// las claves primarias de Edici pasan como ajenas a la nueva relacion
		Relacion relEdici=(Relacion)Relacion.VerRelacionId(edici.identificador());
		String ajenasEdici="";
		Atributo atributoClavePrimaria,atributo_k;
		// A key column may sit in either the attribute list or the foreign list, so both are
		// scanned and only columns flagged primary are copied. Each copy is prefixed with the
		// entity name and references edici's id. primariosEdici gathers the original names behind
		// leading spaces, and ajenasEdici gathers the new names behind leading commas.
		for(int k=0;k<relEdici.numeroDeAtributos();k++) {
			atributoClavePrimaria=(Atributo)relEdici.VerAtributo(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdici++;primariosEdici+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edici.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edici.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdici+=","+atributo_k.nombre;
			}
		}
		for(int k=0;k<relEdici.numeroDeAjenas();k++) {
			atributoClavePrimaria=(Atributo)relEdici.VerAjena(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdici++;primariosEdici+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edici.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edici.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdici+=","+atributo_k.nombre;
			}
		}
		// Edici es subtipo de una generalizacion
		Figura generalizacion;
		// An identifier that differs from edici's means edici is stored in another figure's
		// relation. If edici is also a subtype, a restriction ties the copied columns to rows of
		// that relation whose supertype-named column equals edici's lower-cased name.
		if(relEdici.identificador!=edici.identificador() && (generalizacion=edici.EsSubtipo())!=null) {
			Figura supertipo=generalizacion.EsSupertipo();
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de "+ajenasEdici.substring(1)+" en '"+rel.nombre+"' existe con "
					+supertipo.nombre.replaceAll(" ","_")+" = "+edici.nombre.toLowerCase()+" en '"+relEdici.nombre+"'.");
		}

		// Drops the leading space. edici needs at least one key column, because with none
		// substring(1,0) throws. Example: " dni curso" becomes "dni curso", and with two columns
		// it becomes "(dni,curso)".
		String strclaveEdici=primariosEdici.substring(1,primariosEdici.length());
		if(numeroPrimariosEdici>1) strclaveEdici="("+strclaveEdici.replaceAll(" ",",")+")";
		if(minCei>0) {
			String strcondicion="Verificar que para toda ocurrencia de '"+strclaveEdici+"' en '"+relEdici.nombre+"' existe";
			// The appended "n" turns "existe" into the plural "existen". For example, minCei 3
			// gives "...existen al menos 3 ocurrencias en 'Matricula'".
			if(minCei==1) strcondicion+=" al menos 1 ocurrencia en '"+rel.nombre+"'";
			else strcondicion+="n al menos "+minCei+" ocurrencias en '"+rel.nombre+"'";
			Relacion.AgnadeRestriccion(strcondicion);
		}
		// Only a bounded maximum yields an upper-limit restriction.
		if(maxCei!=-1) {
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de '"+strclaveEdici+"' en '"+relEdici.nombre
					+"' existen como mucho "+maxCei+" ocurrencias en '"+rel.nombre+"'");
		}

		// las claves primarias de Edi pasan como ajenas a la nueva relacion
		String primariosEdi="";
		int numeroPrimariosEdi=0;
		Relacion relEdi=(Relacion)Relacion.VerRelacionId(edi.identificador());
		String ajenasEdi="";
		// Same copying as for edici, now prefixed with edi's name and referencing edi.
		for(int k=0;k<relEdi.numeroDeAtributos();k++) {
			atributoClavePrimaria=(Atributo)relEdi.VerAtributo(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edi.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdi+=","+atributo_k.nombre;
			}
		}
		for(int k=0;k<relEdi.numeroDeAjenas();k++) {
			atributoClavePrimaria=(Atributo)relEdi.VerAjena(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edi.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdi+=","+atributo_k.nombre;
			}
		}
		// Edi es subtipo de una generalizacion
		Figura generalizacionEdi;
		// Same subtype restriction as above, applied to edi's copied columns.
		if(relEdi.identificador!=edi.identificador() && (generalizacionEdi=edi.EsSubtipo())!=null) {
			Figura supertipo=generalizacionEdi.EsSupertipo();
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de "+ajenasEdi.substring(1)+" en '"+rel.nombre+"' existe con "
					+supertipo.nombre.replaceAll(" ","_")+" = "+edi.nombre.toLowerCase()+" en '"+relEdi.nombre+"'.");
		}

		// agnadimos atributos pertinentes
		AgnadirAtributos(rel,inter);

		// Mirrors the edici side using coned's limits. Again at least one key column is needed for
		// substring.
		String strclaveEdi=primariosEdi.substring(1,primariosEdi.length());
		if(numeroPrimariosEdi>1) strclaveEdi="("+strclaveEdi.replaceAll(" ",",")+")";
		if(minCed>0) {
			String strcondicion="Verificar que para toda ocurrencia de '"+strclaveEdi+"' en '"+relEdi.nombre+"' existe";
			if(minCed==1) strcondicion+=" al menos 1 ocurrencia en '"+rel.nombre+"'";
			else strcondicion+="n al menos "+minCed+" ocurrencias en '"+rel.nombre+"'";
			Relacion.AgnadeRestriccion(strcondicion);
		}
		if(maxCed!=-1) {
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de '"+strclaveEdi+"' en '"+relEdi.nombre
					+"' existen como mucho "+maxCed+" ocurrencias en '"+rel.nombre+"'");
		}
	}

	/**
	 * Builds the relation for an interrelation with any number of linked entities, adding its own
	 * attributes first. For each connector whose origin has tipo 0 or 1, that relation's key
	 * columns are copied as non-null foreign attributes. When cardinalities are in use, each
	 * connector's limits then become restrictions over tuples of the other linked entities.
	 */
	private static void TransformarRelacionNaria(Figura inter) {
		String intb="",strri="";
		Integer minCi,maxCi;

		int ri=0;
		Vector tuplas=new Vector(),conectores=new Vector();

		Relacion rel=new Relacion(inter.nombre.replace(' ','_'),inter.identificador());

		AgnadirAtributos(rel,inter);

		Conector conector_j;
		for(int k=0;k<inter.numeroDeConectores();k++) {
			conector_j=(Conector)inter.VerConector(k);
			// dardN is false only for a maximum of exactly "1". With cardinalidad 0 the single
			// cardinalidad field is read, otherwise cardinalidadMaxima. The comparison is
			// case-sensitive, so "N", "n" or "3" all give true.
			Boolean dardN;
			if(VPrincipal.Preferencias.cardinalidad==0) {
				if(conector_j.cardinalidad.equals("1")) dardN=false; else dardN=true;
			}
			else {
				if(conector_j.cardinalidadMaxima.equals("1")) dardN=false; else dardN=true;
			}
			Figura edi=(Figura)Figura.VerFiguraId(conector_j.origen);
			// Connectors to other figure kinds are skipped, so tuplas and conectores stay aligned
			// index for index.
			if((edi.tipo==0) || (edi.tipo==1)) { // entidad fuerte o debil
				// sacamos los primarios de Edi
				Relacion relEdi=(Relacion)Relacion.VerRelacionId(edi.identificador());
				int numeroPrimariosEdi=0;
				String primariosEdi="";
				Atributo atributoClavePrimaria,atributo_j;
				for(int j=0;j<relEdi.numeroDeAtributos();j++) {
					atributoClavePrimaria=(Atributo)relEdi.VerAtributo(j);
					if(atributoClavePrimaria.getEsClavePrimaria()) {
						numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
						// Unlike the N:M builder, the prefix is the relation's name rather than
						// the figure's. The flag comes from dardN, and esNoNulo makes every copied
						// column non-null.
						atributo_j=new Atributo(relEdi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,Boolean.valueOf(dardN),atributoClavePrimaria.tipo);
						atributo_j.esNoNulo=true;
						atributo_j.referencia=relEdi.identificador;
						rel.AgnadeAjena(atributo_j);
					}
				}
				for(int j=0;j<relEdi.numeroDeAjenas();j++) {
					atributoClavePrimaria=(Atributo)relEdi.VerAjena(j);
					if(atributoClavePrimaria.getEsClavePrimaria()) {
						numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
						atributo_j=new Atributo(relEdi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,Boolean.valueOf(dardN),atributoClavePrimaria.tipo);
						atributo_j.esNoNulo=true;
						atributo_j.referencia=relEdi.identificador;
						rel.AgnadeAjena(atributo_j);
					}
				}

				// replaceAll keeps the length, so substring(1,length) just drops the leading
				// comma. For example, " dni num" becomes "Empleado(dni,num)". An entity with no
				// key column makes substring throw.
				tuplas.add(relEdi.nombre+"("+primariosEdi.replaceAll(" ",",").substring(1,primariosEdi.length())+")");
				conectores.add(conector_j);
			}
		}
		// With cardinalidad 0 there are no connector limits, so no restrictions are produced.
		if(VPrincipal.Preferencias.cardinalidad!=0) {
			// describiremos para cada tupla, en filas, la interrelacion de N
			// conectores que relacionan N entidades;se sacaran restricciones a las
			// tuplas de las entidades y no a los atributos pertinentes al ser el caso
			// general para cualquier interrelacion n-ario
			for(int i=0;i<conectores.size();i++) {
				intb="";
				conector_j=(Conector)conectores.elementAt(i);
				strri=(String)tuplas.elementAt(i);
				for(int k=0;k<conectores.size();k++) {
					if(i!=k) intb+=","+(String)tuplas.elementAt(k);
				}
				// Row i is described by the tuples of every other entity. Example: tuples A(a),
				// B(b), C(c) with i=0 give intb ",B(b),C(c)", and replaceFirst turns its first
				// comma into "(" to give "(B(b),C(c))".
				strri=intb.replaceFirst(",","(")+")";
				// para todas las filas agnadimos las restricciones pertinentes
				minCi=new Integer(Integer.parseInt(conector_j.cardinalidadMinima));
				// -1 stands for an "n" maximum (any case). Other values must parse as ints.
				if(conector_j.cardinalidadMaxima.equalsIgnoreCase("n")) {
					maxCi=new Integer(-1);
				}
				else {
					maxCi=new Integer(Integer.parseInt(conector_j.cardinalidadMaxima));
				}

				// With cardinalidadParticipacionNarias on, any positive minimum is enforced. With
				// it off, only minimums above 1 are enforced, so a minimum of 1 produces no
				// restriction.
				if((VPrincipal.Preferencias.cardinalidadParticipacionNarias) && (minCi.intValue()>0)) {
					String strcondicion="Verificar que para cada tupla '"+strri+"' existe";
					if(minCi.intValue()==1) strcondicion+=" al menos 1 ocurrencia en '"+rel.nombre+"'";
					else strcondicion+="n al menos "+minCi+" ocurrencias en '"+rel.nombre+"'";
					Relacion.AgnadeRestriccion(strcondicion);
				}
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias) && (minCi.intValue()>1)) {
					String strcondicion="Verificar que para cada tupla '"+strri+"' existen ";
					strcondicion+="al menos "+minCi+" ocurrencias en '"+rel.nombre+"'";
					Relacion.AgnadeRestriccion(strcondicion);
				}
				// A bounded maximum of 1 reads "existe como mucho 1 ocurrencia", while 4 reads
				// "existen como mucho 4 ocurrencias".
				if(maxCi.intValue()!=-1) {
					String strcondicion="Verificar que para cada tupla '"+strri+"' existe";
					if(maxCi.intValue()==1) strcondicion+=" como mucho 1 ocurrencia en '"+rel.nombre+"'";
					else strcondicion+="n como mucho "+maxCi+" ocurrencias en '"+rel.nombre+"'";
					Relacion.AgnadeRestriccion(strcondicion);
				}
			}
		}
	}

	/**
	 * Shows msg in a modal error dialog with no parent window and blocks until it is closed.
	 */
	private static void Error(String msg) {
		JOptionPane.showMessageDialog(null,msg,"Error",JOptionPane.ERROR_MESSAGE);
	}

	// COMPROBACION DEL ESQUEMA E/R
	public static void ComprobarDiagrama() {
		erroresER=new Vector();
		cancelado=false;reinicio=false;

		VPrincipal.PEstado.AgnadeTexto("Comprobando esquema E/R...\n");

		int i=0;
		// tipo picks the check method, and types without a branch are passed over. cancelado is
		// only tested between figures.
		while((i<Figura.numeroDeFiguras())&&(!cancelado)) {
			Figura figura=(Figura)Figura.VerFigura(i);
			if(figura.tipo==0) ComprobarEntidadFuerte(figura);
			else if(figura.tipo==1) ComprobarEntidadDebil(figura);
			else if(figura.tipo==4) ComprobarRelacionFuerte(figura);
			else if(figura.tipo==5) ComprobarRelacionDebil(figura);
			else if((figura.tipo==2) || (figura.tipo==3)) ComprobarAtributo(figura);
			else if(figura.tipo==8) ComprobarGeneralizacion(figura);
			// After a restart, figures that were already checked are checked again.
			if(reinicio) {i=0;reinicio=false;}
			else i++;
		}

		// Outcomes are tested in this order: cancellation, no errors, interactive mode, then more
		// than one error versus exactly one.
		if(cancelado) VPrincipal.PEstado.AgnadeTexto("Se cancel\u00ef\u00bf\u00bd la comprobacion del esquema E/R\n\n");
		else if(erroresER.size()==0) {
			// With no errors and an empty diagram, nothing is printed or shown.
			if(!Figura.figurasER.isEmpty()) {
				VPrincipal.PEstado.AgnadeTexto("Esquema E/R correcto\n\n");
				JOptionPane.showMessageDialog(null,"Esquema E/R correcto","Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if(VPrincipal.Preferencias.comprobacionInteractiva) {
			// In interactive mode any collected messages are listed as omitted, with no closing
			// dialog.
			VPrincipal.PEstado.AgnadeTexto("Errores omitidos:\n");
			for(int k=0;k<erroresER.size();k++) {
				String msg=(String)erroresER.elementAt(k);
				VPrincipal.PEstado.AgnadeTexto(" *** "+msg+"\n");
			}
			VPrincipal.PEstado.AgnadeTexto("Si no se han solucionado se deben corregir manualmente.\n");
		}
		else if(erroresER.size()>1) {
			VPrincipal.PEstado.AgnadeTexto("Se han encontrado "+erroresER.size()+" errores:\n");
			for(int k=0;k<erroresER.size();k++) {
				String msg=(String)erroresER.elementAt(k);
				VPrincipal.PEstado.AgnadeTexto(" *** "+msg+"\n");
			}
			JOptionPane.showMessageDialog(null,"Se encontraron "+erroresER.size()+" errores: ver panel de estado","Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			VPrincipal.PEstado.AgnadeTexto("Se ha encontrado 1 error:\n");
			for(int k=0;k<erroresER.size();k++) {
				String msg=(String)erroresER.elementAt(k);
				VPrincipal.PEstado.AgnadeTexto(" *** "+msg+"\n");
			}
			JOptionPane.showMessageDialog(null,"Se encontr\u00ef\u00bf\u00bd 1 error: ver panel de estado","Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
		}

	}

	// ENTIDADES
	public static void ComprobarEntidadFuerte(Figura entidad) {
		Conector conector_j;

		// The entity passes if a connector leads to a key attribute (tipo 2 with esClave) or to a
		// tipo 8 figure whose EsSubtipo holds at the entity's x,y. The loop stops at the first key
		// found. If neither holds, interactive mode opens VSolucion for the entity, and otherwise
		// a message is queued.
		Boolean atributoPrimario=false,subtipo=false;
		for(int i=0;(i<entidad.numeroDeConectores()) && (!atributoPrimario);i++) {
			conector_j=(Conector)entidad.VerConector(i);
			Figura atr=(Figura)Figura.VerFiguraId(conector_j.destino);
			if((atr.tipo==2) && (atr.esClave)) atributoPrimario=true;
			if((atr.tipo==8) && (atr.EsSubtipo(entidad.x,entidad.y))) subtipo=true;
		}
		if((!atributoPrimario) && (!subtipo)) {
			if(VPrincipal.Preferencias.comprobacionInteractiva) new VSolucion(null,0,entidad);
			else {
				String msg="Entidad '"+entidad.nombre+"' no tiene clave primaria";
				erroresER.add(msg);
			}
		}
	}

	public static void ComprobarEntidadDebil(Figura entidad) {
		Conector conector_j;

		Boolean atributoPrimario=false,interrelacion=false,subtipo=false;
		// The loop runs until both a key attribute and a tipo 5 figure have been seen. Only a
		// missing tipo 5 link is reported, and never after cancellation.
		for(int i=0;(i<entidad.numeroDeConectores())&&((!atributoPrimario)||(!interrelacion));i++) {
			conector_j=(Conector)entidad.VerConector(i);
			Figura atr=(Figura)Figura.VerFiguraId(conector_j.destino);
			if((atr.tipo==2) && (atr.esClave)) atributoPrimario=true;
			else if(atr.tipo==5) interrelacion=true;
			if((atr.tipo==8) && (atr.EsSubtipo(entidad.x,entidad.y))) subtipo=true;
		}
		if((!interrelacion) && (!cancelado)) {
			if(VPrincipal.Preferencias.comprobacionInteractiva) {
				new VSolucion(null,1,entidad);
			}
			else {
				String msg="No se indic\u00ef\u00bf\u00bd la dependencia de la entidad debil '"+entidad.nombre+"'";
				erroresER.add(msg);
			}
		}
	}

	public static void ComprobarRelacionFuerte(Figura inter) {
		// numNodos counts connectors whose destination is not an attribute (tipo 2 or 3).
		// nuloMinCard records whether any connector that passes its cardinality check has a
		// minimum of "0".
		int numNodos=0;
		Boolean nuloMinCard=false;
		for(int i=0;(i<inter.numeroDeConectores()) && (!cancelado);i++) {
			Conector con=(Conector)inter.VerConector(i);
			Figura nodo=(Figura)Figura.VerFiguraId(con.destino);
			if((nodo.tipo!=2) && (nodo.tipo!=3)) {
				numNodos++;
				// For an invalid connector whose destination has tipo 4, the message names the
				// origin figure instead, so it names the figure at the other end. Invalid
				// connectors never set nuloMinCard.
				if(!con.ComprobarCardinalidad()) {
					if(VPrincipal.Preferencias.comprobacionInteractiva)
						new VSolucion(null,2,con);
					else {
						if(nodo.tipo==4) nodo=(Figura)Figura.VerFiguraId(con.origen);
						String msg="Cardinalidad erronea ("+con.cardinalidadMinima+","+con.cardinalidadMaxima+") de '"+nodo.nombre+"' en la interrelacion '"+inter.nombre+"'";
						erroresER.add(msg);
					}
				}
				else if(con.cardinalidadMinima.equals("0")) nuloMinCard=true;
			}
		}
		if(!cancelado) {
			// Zero or one linked node is always reported, and two nodes are accepted as binary.
			// Three or more are reported only when cardinalidadParticipacionNarias is off and some
			// minimum is 0.
			switch(numNodos) {
			case 0:
				if(VPrincipal.Preferencias.comprobacionInteractiva)
					new VSolucion(null,3,inter);
				else {
					String msg="Interrelacion '"+inter.nombre+"' no relaciona ninguna entidad";
					erroresER.add(msg);
				}
				break;
			case 1:
				if(VPrincipal.Preferencias.comprobacionInteractiva)
					new VSolucion(null,4,inter);
				else {
					String msg="Interrelacion '"+inter.nombre+"' s\u00ef\u00bf\u00bdlo se relaciona con una entidad";
					erroresER.add(msg);
				}
				break;
			case 2: break; // interrelacion binaria
			case 3: // interrelacion ternaria
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias) && (nuloMinCard)) {
					if(VPrincipal.Preferencias.comprobacionInteractiva)
						new VSolucion(null,14,inter);
					else {
						String msg="Interrelacion ternaria '"+inter.nombre+"' con alguna cardinalidad monima cero";
						erroresER.add(msg);
					}
				}
				break;
			default: // n-aria
			// For four or more nodes, interactive mode always opens a VSolucion: code 14 in the
			// zero-minimum case and 5 otherwise. Batch mode records a message only in the
			// zero-minimum case.
			if(VPrincipal.Preferencias.comprobacionInteractiva) {
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias)&&(nuloMinCard)) new VSolucion(null,14,inter);
				else new VSolucion(null,5,inter);
			}
			else {
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias)&&(nuloMinCard)) {
					String msg="Interrelacion n-aria '"+inter.nombre+"' con alguna cardinalidad monima cero";
					erroresER.add(msg);
				}
			}
				break;
			}
		}
	}


	/*
	 * Validates an entity-relationship diagram and then steps relational schemas through the normal
	 * forms, from 1FN up to 5FN. The checks take one Figura at a time. Each problem either opens a
	 * VSolucion dialog, when interactive checking is on, or is added as a message to erroresER.
	 * Normalizar and Normalizar2 start from a copy made by NormaRelacion.clonar and show a
	 * VNormalizacion chooser, then apply one method per normal form to the chosen schemas. The dialogs
	 * and these methods share state through the static fields cancelado and seleccion, the
	 * VNormalizacion text buffers and Dependencia.problemas.
	 */

  ////////////////////////////////////////////////
  // Comprobacion del modelo

    // Comprobar el mapeo del conector
    // ojo con las particularidades de las interrelaciones debiles
    // en cuanto a este mapeo
  public static void ComprobarRelacionDebil(Figura fig)
  { int numDebil, numEntidades;
    // conDebil remembers the last connector whose origin has tipo 0; numDebil counts origins of
    // tipo 1, and only connectors to other kinds of figure count toward numEntidades.
    Conector con; Conector conDebil;
    Figura fig1, fig2;

    conDebil=null;
    numDebil = 0; numEntidades = 0;

    // Once cancelado is set, the loop keeps iterating but does nothing more, so no later connector
    // is checked or reported.
    for(int i=0; i<fig.numeroDeConectores(); i++)
    { if (cancelado) continue;
      con = (Conector)fig.VerConector( i );
      // hay vinculadas dos interrelaciones?
      fig1=(Figura)Figura.VerFiguraId(con.destino);
      // A destination of tipo 2 or 3 is skipped entirely, so it adds nothing to the entity count
      // and its cardinality is not checked.
      if (fig1.tipo==2 || fig1.tipo==3) continue;
      //por otro lado hemos encontrado otra entidad
      numEntidades++;
      // en este caso salta el conector y vemos el origen
      fig2=(Figura)Figura.VerFiguraId(con.origen);
      // Tipo 1 and tipo 0 are exclusive here; an origin of any other tipo still counts as an
      // entity but sets neither numDebil nor conDebil.
      if ( fig2.tipo==1 ) numDebil++;
      if ( fig2.tipo==0 ) conDebil=con;

      // se comprueba la cardinalidad del conector
      if ( !con.ComprobarCardinalidad() )
        if (VPrincipal.Preferencias.comprobacionInteractiva)
          new VSolucion(null, 2, con);
        else
        { String formato = "Cardinalidad erronea ("+con.cardinalidadMinima+","+con.cardinalidadMaxima+") de '"+fig2.nombre+"' en la interrelacion '"+fig.nombre+"'";
          erroresER.add (formato);
        }
    }

    // Stops before the count checks so a cancelled dialog does not start another one.
    if (cancelado) return;
    // tratamiento del numero de entidades de la interrelacion
    switch (numEntidades)
    { case 0:
        if (VPrincipal.Preferencias.comprobacionInteractiva)
          new VSolucion(null, 3, fig);
        else
        { String formato = "Interrelacion '"+fig.nombre+"' no relaciona ninguna entidad";
          erroresER.add (formato);
        }
        break;
      case 1:
        if (VPrincipal.Preferencias.comprobacionInteractiva)
          new VSolucion(null, 4, fig);
        else
        { String formato = "Interrelacion '"+fig.nombre+"' s\u00ef\u00bf\u00bdlo se relaciona con una entidad";
          erroresER.add (formato);
        }
        break;
      // With exactly two entities there are three outcomes: numDebil 0 is an error, numDebil 2
      // ends the check at once, and otherwise (numDebil 1) the minimum cardinality and
      // identification dependency are checked.
      case 2:
        if (numDebil==0)
        { if (VPrincipal.Preferencias.comprobacionInteractiva)
            new VSolucion(null, 8, fig);
          else
          { String formato = "Interrelacion '"+fig.nombre+"' debil no se relaciona "+
                 "con ninguna entidad debil";
            erroresER.add (formato);
          }
          break;
        }
        // las dos entidades son debiles
        if (numDebil==2) break;

        // A minimum cardinality of "0" is rejected on the connector kept in conDebil; the message
        // names the figure at that connector's origin.
        if (conDebil.cardinalidadMinima.equals( "0" ) )
        { if (VPrincipal.Preferencias.comprobacionInteractiva)
            new VSolucion(null, 10, conDebil);
          else
          { Figura fig3 = (Figura)Figura.VerFiguraId( conDebil.origen );
            String formato = "Cardinalidad monima de '"+fig3.nombre+"' en la interrelacion '"+fig.nombre+"' no puede ser cero";
            erroresER.add (formato);
          }
        }

        // ahora hay que ver si tiene dependencia en el identificador
        // eso implica que debe apuntar siempre a una entidad fuerte
        // si apunta a una débil esta mal
        if ( !cancelado && fig.dependencia > 0 && VPrincipal.Notacion_2.identificadoraOrientada )
        { if (! fig.FlechaCorrecta() )
            if (VPrincipal.Preferencias.comprobacionInteractiva)
              new VSolucion(null, 16, fig);
            else
            { String formato = "Interrelacion '"+fig.nombre+"' con dependencia en identificacion no apunta a una entidad fuerte";
              // The arrow test runs only when the relationship has dependencia above zero and the
              // notation marks identifying relationships as oriented.
              erroresER.add (formato);
            }
        }
        break;
      // Three or more entities reach this case, for example numEntidades 3.
      default:
        if (VPrincipal.Preferencias.comprobacionInteractiva)
          new VSolucion(null, 15, fig);
        else
        { String formato = "Interrelacion '"+fig.nombre+"' debil n-aria";
          erroresER.add (formato);
        }
    }
  }

  // comprobacion atributo aislado?
  public static void ComprobarAtributo(Figura fig)
  { // no puede estar aislado
    // ni asociado a más de un elemento
    if ( fig.numeroDeConectores()==0 )
    { if (VPrincipal.Preferencias.comprobacionInteractiva)
        new VSolucion(null, 6, fig);
      else
      { String formato = "Atributo '"+fig.nombre+"' no est\u00ef\u00bf\u00bd asociado a ninguna entidad o interrelacion";
        // Zero connectors and more than one connector are reported separately; exactly one
        // connector passes without any message.
        erroresER.add (formato);
      }
    } else
    if ( fig.numeroDeConectores()>1 )
    { if (VPrincipal.Preferencias.comprobacionInteractiva)
        new VSolucion(null, 7, fig);
      else
      { String formato = "Atributo '"+fig.nombre+"' est\u00ef\u00bf\u00bd asociado a m\u00ef\u00bf\u00bds de una entidad o interrelacion";
        erroresER.add (formato);
      }
    }
  }

  // comprobacion generalizacion
  public static void ComprobarGeneralizacion(Figura fig)
  { Boolean conSubtipo=false;
    int numSupertipos=0;
    Conector con;
    Figura fig2;

    for(int i=0; i<fig.numeroDeConectores(); i++)
    { con = (Conector)fig.VerConector( i );
      fig2=(Figura)Figura.VerFiguraId(con.origen);

      // One connector can count as both supertype and subtype, because the two tests are
      // independent.
      if ( fig.EsSupertipo(fig2.x,fig2.y))
        numSupertipos=numSupertipos+1;

      if ( fig.EsSubtipo(fig2.x,fig2.y))
        conSubtipo=true;
    }

    // hay varios casos: no hay supertipos, hay más de uno, hay uno
    switch ( numSupertipos )
    { case 0:
        if (VPrincipal.Preferencias.comprobacionInteractiva)
          new VSolucion(null, 11, fig);
        else
          erroresER.add ("Generalizacion/especializacion sin supertipo");
        break;
      // Exactly one supertype is the only count that passes.
      case 1:
        break;
      default:
        if (VPrincipal.Preferencias.comprobacionInteractiva)
          new VSolucion(null, 12, fig);
        else
          erroresER.add ("Generalizacion/especializacion con varios supertipos");
    }

    // ademas hace falta algun subtipo
    if ( cancelado || conSubtipo || reinicio ) return;
    // Reached only when no connector looked like a subtype and neither cancelado nor reinicio is
    // set.
    if (VPrincipal.Preferencias.comprobacionInteractiva)
      new VSolucion(null, 13, fig);
    else
      erroresER.add ("Generalizacion/especializacion sin subtipos");
  }// ComprobarGeneralizacion

  ///////////////////////////////////////////////////////
  // Normalizacion
  //

  /**
   * Resets the output buffers, copies the model and asks which schemas and forms to process. After
   * the loops it either discards the normalized list when cancelled or removes duplicates and
   * opens the export window.
   */
  public static void Normalizar()
  { // vacío los buffers de salida de texto
    // The form methods append to these buffers, so clearing them keeps text from an earlier run
    // out of the new report.
    VNormalizacion.buffer="";
    VNormalizacion.buffer1="";
    VNormalizacion.buffer2="";
    VNormalizacion.buffer3="";
    VNormalizacion.buffer4="";
    VNormalizacion.buffer5="";
    VNormalizacion.buffer6="";

    // clono el modelo para ir almacenando el esquema relacional
    // en caso de cancelado, borro todo lo añadido
    NormaRelacion.clonar();

    // Must be cleared after cloning and before the chooser, because the chooser and every later
    // dialog may set it.
    cancelado = false;

    // mostrar la elección
    new VNormalizacion(null, 0);

    // The branch depends on seleccion as it stands after the chooser returns; a value equal to the
    // number of relations means every relation.
    if (!cancelado)
    { if (seleccion== NormaRelacion.numeroDeRelaciones() )


      {
        // recorrer completamente
        new VNormalizacion(null, 2); // barra de progreso
        // The progress bar leaves in seleccion how many forms run, from 1 (1FN) to 6 (5FN); indice
        // keeps it, since the FNBC decision changes seleccion.
        int indice = seleccion; int nRel = NormaRelacion.numeroDeRelaciones();
        for (int i=0; i< nRel; i++)
        { if (cancelado) continue;

          for (int j=0; j< indice; j++)
          { // sabemos ya la forma y la copia del esquema
            // The relation is fetched again on every form pass, so each form sees the list as the
            // previous form left it.
            NormaRelacion rel = (NormaRelacion)NormaRelacion.VerNormalizada( i );
            if (cancelado) continue;

            // cada forma a su metodo
            switch ( j )
            { case 0: // 1FN
                Normalizar1FN( rel );
                break;
              case 1:
                Normalizar2FN( rel );
                break;
              case 2:
                Normalizar3FN( rel );
                break;
              case 3:
                NormalizarFNBC( rel );
                break;
              case 4:
                Normalizar4FN( rel );
                break;
              case 5:
                Normalizar5FN( rel );
                break;
            }

          }// for forma
        } // for esquema
      } else
      {
        // recorrer unicamente esquema, todas las formas
        int numSelec = seleccion;
        // numSelec keeps the index of the chosen relation; the progress bar then leaves in
        // seleccion how many forms run on it.
        NormaRelacion relRepaso = (NormaRelacion)NormaRelacion.VerNormalizada( numSelec );
        new VNormalizacion(null, 2); // barra de progreso
        int indice = seleccion;
        for( int j=0; j<indice; j++)
        { NormaRelacion rel = (NormaRelacion)NormaRelacion.VerNormalizada( numSelec );
          if (!cancelado)
          { // cada forma a su metodo
            switch ( j )
            { case 0: // 1FN
                Normalizar1FN( rel );
                break;
              case 1:
                Normalizar2FN( rel );
                break;
              case 2:
                Normalizar3FN( rel );
                break;
              case 3:
                NormalizarFNBC( rel );
                break;
              case 4:
                Normalizar4FN( rel );
                break;
              case 5:
                Normalizar5FN( rel );
                break;
            }

          }// if
        }// for
      }
    }

    // On cancel the normalized list is replaced by an empty Vector, which drops everything added
    // since clonar.
    if (cancelado)
      NormaRelacion.normalizadas = new Vector();
    else
    { // borrados identicos duplicados
      // Duplicates left by the decompositions are removed before export.
      NormaRelacion.BorrarRedundancias();

      // mostrar panel exportar
      new VExportar(null);
    }

  }// Normalizar

  /**
   * 1FN has no checks of its own; it only shows dialog 3 for the relation.
   */
  public static void Normalizar1FN(NormaRelacion rel)
  { new VNormalizacion(null, 3, rel);
  }// 1FN

  /**
   * Dependencia.problemas is read after dialog 4 returns; dialog 8 opens only if problems remain
   * and the run was not cancelled.
   */
  public static void Normalizar2FN(NormaRelacion rel)
  { new VNormalizacion(null, 4, rel);

    // solo si quedan dependencias problematicas
    if (Dependencia.problemas.size()>0 && !cancelado)
      new VNormalizacion(null, 8, rel);
  }// 2FN

  /**
   * Same pattern as 2FN, with dialog 5 followed by dialog 9 while problems remain, for each
   * relation that shares rel's identificador, as Normalizar3FN2 does.
   */
  public static void Normalizar3FN(NormaRelacion rel)
  { NormalizarGrupo(rel, 5, 9);
  }// 3FN

  /**
   * Dialog comprobar and, while problems remain, dialog descomponer, for each relation that
   * shares rel's identificador; relations split off meanwhile are left for the next form.
   */
  private static void NormalizarGrupo(NormaRelacion rel, int comprobar, int descomponer)
  { int NumeroR = NormaRelacion.numRelaciones(rel.identificador);
    for (int i=0; i<NumeroR && !cancelado; i++)
    { NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(rel.identificador,i);
      new VNormalizacion(null, comprobar, actual);

      if (Dependencia.problemas.size()>0 && !cancelado)
        new VNormalizacion(null, descomponer, actual);
    }
  }

  /**
   * Runs the FNBC step on each relation that shares rel's identificador, as NormalizarFNBC2 does.
   */
  public static void NormalizarFNBC(NormaRelacion rel)
  { int NumeroR = NormaRelacion.numRelaciones(rel.identificador);
    for (int i=0; i<NumeroR && !cancelado; i++)
      NormalizarFNBC(rel, (NormaRelacion)NormaRelacion.VerRelacionId(rel.identificador,i));
  }

  /**
   * FNBC step on actual, one relation of rel's group. After dialog 6, a non-empty problem list
   * opens dialog 10, and the result is read back from seleccion.
   */
  public static void NormalizarFNBC(NormaRelacion rel, NormaRelacion actual)
  { // si Dependencia.problemas>0 sigo normalizando
    new VNormalizacion(null, 6, actual);

    // seleccion is preset to 3 before dialog 10, so if the dialog leaves it unchanged, neither the
    // undo branch (1) nor the decomposition branch (2) runs.
    if ( Dependencia.problemas.size()>0)
    { seleccion=3;
      if (!cancelado)
      new VNormalizacion(null, 10, actual);

      // comprueba valor seleccion para ejecutar una u otra
      if (!cancelado)
      { if (seleccion==1)
        { NormaRelacion.ReponerUltima();
          // Choice 1 restores the last relation and then deletes the last entry.
          NormaRelacion.BorrarUltima();
        }
        // descomposición
        if (seleccion==2)
        { NormaRelacion.BorrarUltima();
          // Choice 2 deletes the last entry and writes rel followed by the other relations sharing
          // its identificador into buffer4.
          VNormalizacion.buffer4 += "\nDescomponemos el esquema:\n"+rel.imprime()+"\n";
          // Listing starts at index 1, after rel itself has already been printed.
          for (int k=1; k<NormaRelacion.numRelaciones(rel.identificador); k++)
          { NormaRelacion rel1 = (NormaRelacion)NormaRelacion.VerRelacionId(rel.identificador,k);
            VNormalizacion.buffer4+=rel1.imprime()+"\n";
          }
          VNormalizacion.buffer4 +="\n";
        }
      }
    }
  }// FNBC

  /**
   * Same pattern as 3FN, with dialog 7 followed by dialog 12 while problems remain.
   */
  public static void Normalizar4FN(NormaRelacion rel)
  { NormalizarGrupo(rel, 7, 12);
  }// 4FN

  // se cuentan los grupos de claves ajenas con distinta referencia
  public static void Normalizar5FN(NormaRelacion rel)
  { if (rel.numeroDeAjenas()>=3)
    { int cuenta = 0;
      // The counter starts from a sentinel so that the first foreign key always opens a group.
      int referencia = -7; // valor que no es nunca una referencia
      // Counts runs of consecutive foreign keys with the same referencia. References 4,4,5,6 give
      // 3 groups, and so do 4,5,4, because only changes between neighbours are counted.
      for (int i=0; i<rel.numeroDeAjenas(); i++)
      { NormaAtributo atr = (NormaAtributo)rel.VerAjena(i);
        if (atr.referencia!=referencia)
        { referencia = atr.referencia;
          cuenta++;
        }
      }
      // sólo hay problemas con tres uniones y cero atributos
      if (cuenta==3 && rel.numeroDeAtributos()==0)
        Descomponer5FN(rel);
    }
  }// 5FN

  /**
   * Asks whether rel, the join of three groups of foreign keys, is split into three relations.
   */
  public static void Descomponer5FN(NormaRelacion rel)
  { new VNormalizacion(null, 11, rel);
    // Cancelling and choice 1 both delete the three relations the dialog added; choice 2 deletes
    // rel, the first relation with this identificador.
    if (cancelado)// cancelado
      NormaRelacion.BorrarUltima(3);
    else
      if ( seleccion==1 )// repara
        NormaRelacion.BorrarUltima(3);
      else // divide sin reparar
        NormaRelacion.BorrarRelacionId( rel.identificador);
  }

  ///////////////////////////////////////////////////////////
  // analisis de dependencias
  //
  public static void Normalizar2()
  { // vacío los buffers de salida de texto
    // Normalizar2 follows the same steps as Normalizar, but calls the ...2 methods, which write
    // their reasoning into the buffers instead of opening one dialog per form.
    VNormalizacion.buffer="";
    VNormalizacion.buffer1="";
    VNormalizacion.buffer2="";
    VNormalizacion.buffer3="";
    VNormalizacion.buffer4="";
    VNormalizacion.buffer5="";
    VNormalizacion.buffer6="";

    // clono el modelo para ir almacenando el esquema relacional
    // en caso de cancelado, borro todo lo añadido
    NormaRelacion.clonar();

    // Cleared after cloning and before the chooser, as in Normalizar.
    cancelado = false;

    // mostrar la elección
    new VNormalizacion(null, 0);

    // seleccion equal to the relation count means all relations; any other value is taken as the
    // index of a single relation.
    if (!cancelado)
    { if (seleccion== NormaRelacion.numeroDeRelaciones() )
      {
        // recorrer completamente
        new VNormalizacion(null, 2); // barra de progreso
        // As in Normalizar, indice keeps the number of forms chosen on the progress bar.
        int indice = seleccion; int nRel = NormaRelacion.numeroDeRelaciones();
        for (int i=0; i< nRel; i++)
        { if (cancelado) continue;
          // Unlike Normalizar, the relation is fetched once per relation and the same object is
          // passed to every form.
          NormaRelacion rel = (NormaRelacion)NormaRelacion.VerNormalizada( i );

          for (int j=0; j< indice; j++)
          { // sabemos ya la forma y la copia del esquema
            if (cancelado) continue;
            // cada forma a su metodo
            switch ( j )
            { case 0: // 1FN
                Normalizar1FN2( rel );
                break;
              case 1:
                Normalizar2FN2( rel );
                break;
              case 2:
                Normalizar3FN2( rel );
                break;
              case 3:
                NormalizarFNBC2( rel );
                break;
              case 4:
                Normalizar4FN2( rel );
                break;
              case 5:
                Normalizar5FN2( rel );
                break;
            }

          }// for forma
        } // for esquema
      } else
      {
        // recorrer unicamente esquema, todas las formas
        NormaRelacion relRepaso = (NormaRelacion)NormaRelacion.VerNormalizada( seleccion );
        new VNormalizacion(null, 2); // barra de progreso
        // Forms 0 to indice-1 run on the one relation fetched before the loop.
        int indice = seleccion;
        for( int j=0; j<indice; j++)
        { if (cancelado) continue;
          // cada forma a su metodo
          switch ( j )
          { case 0: // 1FN
              Normalizar1FN2( relRepaso );
              break;
            case 1:
              Normalizar2FN2( relRepaso );
              break;
            case 2:
              Normalizar3FN2( relRepaso );
              break;
            case 3:
              NormalizarFNBC2( relRepaso );
              break;
            case 4:
              Normalizar4FN2( relRepaso );
              break;
            case 5:
              Normalizar5FN2( relRepaso );
              break;
          }// switch

        }// for
      }
    }

    // As in Normalizar, cancelling empties the normalized list; otherwise duplicates are removed
    // and the export window opens.
    if (cancelado)
      NormaRelacion.normalizadas = new Vector();
    else
    { // borrados identicos duplicados
      NormaRelacion.BorrarRedundancias();

      // mostrar panel exportar
      new VExportar(null);
    }
  }

  /**
   * Always reports 1FN; no check is made on the relation.
   */
  public static void Normalizar1FN2(NormaRelacion rel)
  { VNormalizacion.buffer1 += "El esquema '"+rel.nombre+"' se encuentra en 1FN, ya que no\n";
    VNormalizacion.buffer1 += "tiene campos multivaluados.\n";
  }

  /**
   * Decides 2FN by the result code of rel.FN2: 0 means the key is atomic and 1 means there are no
   * non-key attributes. Any other value asks FN2Dependencias for partial dependencies and splits
   * rel once for each one.
   */
  public static void Normalizar2FN2(NormaRelacion rel)
  { Comprobar2FN(rel);
    if (Dependencia.problemas.size()>0)
      Descomponer2FN(rel);
  }

  /**
   * Comprobacion de la 2FN de rel: deja en Dependencia.problemas las dependencias parciales.
   */
  public static void Comprobar2FN(NormaRelacion rel)
  { // reiniciar Dependencia.problemas
    // A fresh list keeps problems found for an earlier relation out of this one.
    Dependencia.problemas = new Vector();

    // ver si la clave es atomica o no hay atributos no clave
    int ret = rel.FN2();
    if (ret==0)
    { VNormalizacion.buffer2 += "El esquema '"+rel.nombre+"' se encuentra en 2FN, ya que\n";
      VNormalizacion.buffer2 += "su clave es at\u00ef\u00bf\u00bdmica.\n";
    }else if (ret==1)
    { VNormalizacion.buffer2 += "El esquema '"+rel.nombre+"' se encuentra en 2FN, ya que\n";
      VNormalizacion.buffer2 += "no tiene atributos no clave.\n";
    }else
    { // descomposición según dependencias incorrectas
      rel.FN2Dependencias();
      // An empty list after FN2Dependencias means no non-key attribute depends on part of the key,
      // and that is reported in the last else branch.
      if (Dependencia.problemas.size()>0)
      { VNormalizacion.buffer2 += "El esquema '"+rel.nombre+"' no se encuentra en 2FN\n";
        VNormalizacion.buffer2 += "debido a dependencias funcionales:\n";
        for (int k=0; k<Dependencia.problemas.size(); k++)
        { String buf =((Dependencia)Dependencia.problemas.elementAt( k )).imprime();
          VNormalizacion.buffer2 += buf+"\n";
        }
      }else
      { VNormalizacion.buffer2 += "El esquema '"+rel.nombre+"' se encuentra en 2FN, ya que\n";
        VNormalizacion.buffer2 += "ningon atributo no clave depende funcionalmente\n";
        VNormalizacion.buffer2 += "de parte de la clave.\n";
      }
    }
  }

  /**
   * Descompone rel segun las dependencias parciales de Dependencia.problemas.
   */
  public static void Descomponer2FN(NormaRelacion rel)
  {
    // descomposición resolviendo problemas
    for (int k=0; k<Dependencia.problemas.size(); k++)
    { // tomar una dependencia problematica
      Dependencia dep;
      // Each dependency X→Y becomes a new relation named rel.nombre plus k+1, for example
      // "Pedido" with k 0 gives "Pedido1", sharing rel.identificador.
      dep = (Dependencia)Dependencia.problemas.elementAt( k );
      // crear otra tabla con el nuevo nombre
      NormaRelacion rel1 = new NormaRelacion(rel.nombre+(k+1), rel.identificador);

      // atributos clave principal
      for(int e=0; e< rel.numeroDeAtributos(); e++)// atributos
      { NormaAtributo c = (NormaAtributo)rel.VerAtributo( e );
        // Key attributes of rel whose identifier is in X become non-null foreign keys of the
        // new relation, referring to rel.
        if (c.esClavePrimaria)
          if ( existe(c.identificador, dep.X) )
          { // añadir una ajena con las mismas propiedades
            NormaAtributo nuc = new NormaAtributo(c.nombre,c.identificador,true);
            nuc.esNoNulo=true;
            nuc.referencia=rel.identificador;
            // referida a la relacion madre
            rel1.AgnadeAjena(nuc);
          }
      } // atributos

      // ajenas clave principal
      for (int e=0; e< rel.numeroDeAjenas(); e++)// ajenas
      { NormaAtributo ajena = (NormaAtributo)rel.VerAjena( e );

        // Key foreign keys in X are copied the same way, but they now refer to rel and no
        // longer to their old target.
        if (ajena.esClavePrimaria)
          if ( existe(ajena.identificador, dep.X) )
          { // copiar una ajena con las mismas propiedades
            NormaAtributo nuc = new NormaAtributo(ajena.nombre,ajena.identificador,true);
            nuc.esNoNulo=true;
            nuc.referencia=rel.identificador;
            // referida a la relacion madre
            rel1.AgnadeAjena(nuc);
          }
      } // for ajenas

      // atributos no clave principal
      for(int e=0; e< rel.numeroDeAtributos(); e++)// atributos
      { NormaAtributo c = (NormaAtributo)rel.VerAtributo( e );
        // Non-key attributes in Y are copied as plain attributes and keep their esNoNulo
        // setting.
        if (!c.esClavePrimaria)
          if ( existe(c.identificador, dep.Y) )
          { // añadir un atributo con las mismas propiedades
            NormaAtributo nuc = new NormaAtributo(c.nombre,c.identificador,false);
            nuc.esNoNulo=c.esNoNulo;
            rel1.AgnadeAtributo(nuc);
          }
      } // atributos

      // ajenas no clave principal
      for (int e=0; e< rel.numeroDeAjenas(); e++)// ajenas
      { NormaAtributo ajena = (NormaAtributo)rel.VerAjena( e );

        // Non-key foreign keys in Y are copied as plain attributes, so their reference is not
        // carried over.
        if (!ajena.esClavePrimaria)
          if ( existe(ajena.identificador, dep.Y) )
          { // se copia como atributo con las mismas propiedades
            NormaAtributo nuc = new NormaAtributo(ajena.nombre,ajena.identificador,false);
            nuc.esNoNulo=ajena.esNoNulo;
            rel1.AgnadeAtributo(nuc);
          }
      } // for ajenas

      // borrar el atributo identificado por su identificador
      for (int e=0; e<dep.Y.size(); e++)
        rel.BorrarAtributo( ((Integer)dep.Y.elementAt(e)).intValue() );
    }// desde --k

    // Y is removed from rel only after the copies are made. A later dependency therefore
    // cannot copy attributes that an earlier one already removed.
    VNormalizacion.buffer2 += "\nDescomponemos el esquema:\n";
    // The report prints rel and then the other relations sharing its identificador, starting
    // at index 1.
    int l = NormaRelacion.numRelaciones(rel.identificador);
    VNormalizacion.buffer2+=rel.imprime()+"\n";
    for (int k=1; k<l; k++)
    { NormaRelacion rel1 = (NormaRelacion)NormaRelacion.VerRelacionId(rel.identificador,k);
      VNormalizacion.buffer2+=rel1.imprime()+"\n";
    }
    VNormalizacion.buffer2 +="\n";
  }

	/*
	 * Runs relational normalization passes (3FN, FNBC, 4FN) over every relation that shares an
	 * identificador with a given root relation, appending a Spanish explanation of each result to the
	 * VNormalizacion text buffers, and checks a diagram of Figura tables as a star schema. The
	 * normalization methods read Dependencia.problemas, which the FN3Dependencias, FNBCDependencias
	 * and FN4Dependencias calls fill, and they decompose by creating new NormaRelacion objects under
	 * the same identificador. The star check collects messages in erroresEstrella and reports them
	 * through VPrincipal.PEstado. The static flags cancelado, reinicio and seleccion are shared
	 * between these methods and the VNormalizacion dialog.
	 */

  /**
   * Checks each relation of r's group for 3FN and splits off a new relation for every reported
   * dependency X→Y: non-key attributes of X become non-null foreign keys referencing
   * r.identificador, and non-key attributes of Y move into the new relation.
   */
  public static void Normalizar3FN2(NormaRelacion r)
  {

    // The count is fixed before the loop, so relations created by decomposition during this call
    // are not examined by it.
    int NumeroR = NormaRelacion.numRelaciones(r.identificador);

    for (int i = 0; i < NumeroR; i++)
    {
      NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i);
      Comprobar3FN(actual);
      Descomponer3FN(r, actual);
    }//fin para r
  }

  /**
   * Comprobacion de la 3FN de actual: deja en Dependencia.problemas las dependencias transitivas.
   */
  public static void Comprobar3FN(NormaRelacion actual)
  {
    Dependencia.problemas = new Vector();

    int resultados;

    // Results below 2 are reported without a dependency search: 0 as having no non-key
    // attributes, 1 as having only one.
    if ((resultados = actual.FN3()) < 2)
    {
      VNormalizacion.buffer3 = VNormalizacion.buffer3 + "El esquema '" +
                               actual.nombre + "' se encuentra en 3FN, ya que\n";

      if (resultados == 0)
         VNormalizacion.buffer3 = VNormalizacion.buffer3 + "no tiene atributos no clave.\n";
      else
         VNormalizacion.buffer3 = VNormalizacion.buffer3 + "sï¿½lo tiene un atributo no clave.\n";
    }
    else
    {
      // Only this call refills Dependencia.problemas before it is read for the current relation.
      actual.FN3Dependencias();

      if (Dependencia.problemas.size() == 0)
      {
        VNormalizacion.buffer3 = VNormalizacion.buffer3 + "El esquema '" +
                                 actual.nombre+"' se encuentra en 3FN, ya que\n";

        VNormalizacion.buffer3 = VNormalizacion.buffer3 +  "ningon atributo no clave depende funcionalmente\n";
        VNormalizacion.buffer3 = VNormalizacion.buffer3 +  "de un conjunto de atributos no clave.\n";
      }
      else
      {
        VNormalizacion.buffer3 = VNormalizacion.buffer3 +  "El esquema '" + actual.nombre +
                                 "' no se encuentra en 3FN\n";
        VNormalizacion.buffer3 = VNormalizacion.buffer3 +  "debido a dependencias funcionales:\n";
        for (int m = 0; m < Dependencia.problemas.size(); m++)
        {
          Dependencia otra = (Dependencia)Dependencia.problemas.elementAt(m);

          VNormalizacion.buffer3 = VNormalizacion.buffer3 + otra.imprime() + "\n";
        }
      }

    }
  }

  /**
   * Descompone actual, del grupo de r, segun las dependencias de Dependencia.problemas.
   */
  public static void Descomponer3FN(NormaRelacion r, NormaRelacion actual)
  {
    for (int k = 0; k < Dependencia.problemas.size(); k++)
    {
       Dependencia d = (Dependencia)Dependencia.problemas.elementAt(k);

       // The new relation is named after r plus the current group size, e.g. "R2" when the
       // group holds two relations; the code treats it as the last relation, since
       // BorrarUltima discards it when nothing is copied into it.
       NormaRelacion nueva = new NormaRelacion(r.nombre+NormaRelacion.numRelaciones(r.identificador),r.identificador);

       for (int j = 0; j < actual.numeroDeAtributos(); j++)
       {
         NormaAtributo a = (NormaAtributo)actual.VerAtributo(j);

         // Primary-key attributes are skipped, so only non-key members of X are carried over
         // as foreign keys.
         if (!a.esClavePrimaria && existe(a.identificador, d.X))
         {
           NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, true);
           na.esNoNulo = true;
           na.referencia = r.identificador;
           nueva.AgnadeAjena(na);
         }
       }

       // Foreign keys of actual are checked the same way, so X members that were already
       // foreign keys are also carried over.
       for (int j = 0; j < actual.numeroDeAjenas(); j++)
       {
         NormaAtributo a = (NormaAtributo)actual.VerAjena(j);

         if (!a.esClavePrimaria && existe(a.identificador, d.X))
         {
           NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, true);
           na.esNoNulo = true;
           na.referencia = r.identificador;
           nueva.AgnadeAjena(na);
         }
       }

       // No foreign key means no attribute of X qualified, so the empty relation is dropped
       // and actual is left untouched for this dependency.
       if (nueva.numeroDeAjenas() == 0)
         NormaRelacion.BorrarUltima();
       else
       {
         for (int j = 0; j < actual.numeroDeAtributos(); j++)
         {
           NormaAtributo a = (NormaAtributo)actual.VerAtributo(j);

           // Y attributes are copied as ordinary attributes (flag false), keeping their own
           // not-null setting.
           if (!a.esClavePrimaria && existe(a.identificador, d.Y))
           {
             NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, false);
             na.esNoNulo = a.esNoNulo;
           	 nueva.AgnadeAtributo(na);
           }
         }

         for (int j = 0; j < actual.numeroDeAjenas(); j++)
         {
           NormaAtributo a = (NormaAtributo)actual.VerAjena(j);

           if (!a.esClavePrimaria && existe(a.identificador, d.Y))
           {
             NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, false);
             na.esNoNulo = a.esNoNulo;
             nueva.AgnadeAtributo(na);
           }
         }


         // Each Integer in d.Y is passed to BorrarAtributo, removing the moved attributes from
         // actual after they have been copied.
         for (int j = 0; j < d.Y.size(); j++)
           actual.BorrarAtributo(((Integer)d.Y.elementAt(j)).intValue());
       }
     }

    /* Si hay error: */

     if (!Dependencia.problemas.isEmpty())
     {
       VNormalizacion.buffer3 = VNormalizacion.buffer3 + "\nDescomponemos el esquema:\n";
       int NumR = NormaRelacion.numRelaciones(r.identificador);
       VNormalizacion.buffer3 = VNormalizacion.buffer3 + r.imprime() + "\n";

       // Index 0 is skipped because r itself was printed just above; indices 1 up to NumR-1
       // are the split-off relations.
       for (int i2 = 1; i2 < NumR; i2++)
       {
         NormaRelacion descompuesta = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i2);

         VNormalizacion.buffer3 = VNormalizacion.buffer3 + descompuesta.imprime() + "\n";
       }

       VNormalizacion.buffer3 = VNormalizacion.buffer3 + "\n";
      }
  }

  /**
   * Checks each relation of r's group for FNBC and, when dependencies break it, opens a
   * VNormalizacion dialog whose answer in cancelado and seleccion decides what happens to the last
   * relation.
   */
  public static void NormalizarFNBC2(NormaRelacion r)
  {
    int NumeroR = NormaRelacion.numRelaciones(r.identificador);

    for (int i = 0; i < NumeroR; i++)
    {
      NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i);
      ComprobarFNBC(actual);

      if (Dependencia.problemas.size() > 0)
      {
         // The flags read next are taken as the dialog's answer, so cancelado and seleccion must
         // hold that answer once this constructor returns.
         new VNormalizacion(null, 13, actual);

         if (!Compilador.cancelado)
         {
           if (Compilador.seleccion == 1)
           {
             NormaRelacion.ReponerUltima();
             NormaRelacion.BorrarUltima();
           }

           if (Compilador.seleccion == 2)
           {
             NormaRelacion.BorrarUltima();

             VNormalizacion.buffer4 = VNormalizacion.buffer4 + "\nDescomponemos el esquema:\n" + r.imprime() + "\n";

             // The bound is re-evaluated on every pass, so the printout reflects the group after
             // BorrarUltima.
             for (int i2 = 1; i2 < NormaRelacion.numRelaciones(r.identificador); i2++)
             {
               NormaRelacion descompuesta = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i2);

               VNormalizacion.buffer4 = VNormalizacion.buffer4 + descompuesta.imprime() + "\n";
             }

             VNormalizacion.buffer4 = VNormalizacion.buffer4 + "\n";
           }
         }
      }
    }//fin para r

  }

  /**
   * Comprobacion de la FNBC de actual: deja en Dependencia.problemas las dependencias cuyo
   * determinante no contiene una clave.
   */
  public static void ComprobarFNBC(NormaRelacion actual)
  {
    Dependencia.problemas = new Vector();

    // Fills Dependencia.problemas for this relation; an empty vector means every determinant
    // contains a key, as the message states.
    actual.FNBCDependencias();

    /* Ver si se encuentra en FNBC */

    if (Dependencia.problemas.size() == 0)
    {
      VNormalizacion.buffer4 = VNormalizacion.buffer4 + "El esquema '" + actual.nombre +
                               "' se encuentra en FNBC, ya que\n";

		VNormalizacion.buffer4 = VNormalizacion.buffer4 + "todo determinante de dependencias funcionales\n";
		VNormalizacion.buffer4 = VNormalizacion.buffer4 + "contiene una clave de la relacion.\n";
    }
     else
    {
       VNormalizacion.buffer4 = VNormalizacion.buffer4 + "El esquema '" + actual.nombre +
                                "' no se encuentra en FNBC\n";
      VNormalizacion.buffer4 = VNormalizacion.buffer4 + "debido a dependencias funcionales:\n";

      for (int k = 0; k < Dependencia.problemas.size(); k++)
      {
         Dependencia d = (Dependencia)Dependencia.problemas.elementAt(k);

         VNormalizacion.buffer4 = VNormalizacion.buffer4 + d.imprime() + "\n";
       }
    }
  }

  /**
   * Same decomposition scheme as Normalizar3FN2, but for multivalued dependencies and with no
   * primary-key filter: every member of X is copied; attributes refer to r and foreign keys keep
   * their own referencia.
   */
  public static void Normalizar4FN2(NormaRelacion r)
  {
    int NumeroR = NormaRelacion.numRelaciones(r.identificador);

    for (int q = 0; q < NumeroR; q++)
    {
      NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,q);
      Comprobar4FN(actual);
      if (Dependencia.problemas.size() > 0)
        Descomponer4FN(r, actual);
    }//fin para q
  }

  /**
   * Comprobacion de la 4FN de actual: deja en Dependencia.problemas sus dependencias multivaluadas.
   */
  public static void Comprobar4FN(NormaRelacion actual)
  {
    Dependencia.problemas = new Vector();

    // Fills Dependencia.problemas with the multivalued dependencies, which are printed with
    // imprimeM rather than imprime.
    actual.FN4Dependencias();

    if (Dependencia.problemas.size() == 0)
    {
        VNormalizacion.buffer5 = VNormalizacion.buffer5 + "El esquema '" + actual.nombre +
                                 "' se encuentra en 4FN, ya que\n";
        VNormalizacion.buffer5 = VNormalizacion.buffer5 + "no tiene dependencias multivaluadas.\n";
    }
     else
    {
      VNormalizacion.buffer5 = VNormalizacion.buffer5 + "El esquema '" + actual.nombre +
                               "' no se encuentra en 4FN\n";

      VNormalizacion.buffer5 = VNormalizacion.buffer5 + "debido a dependencias multivaluadas:\n";

      for (int k = 0; k < Dependencia.problemas.size(); k++)
      {
         Dependencia d = (Dependencia)Dependencia.problemas.elementAt(k);

         VNormalizacion.buffer5 = VNormalizacion.buffer5 + d.imprimeM() + "\n";
       }
    }
  }

  /**
   * Descompone actual, del grupo de r, segun las dependencias multivaluadas de Dependencia.problemas.
   */
  public static void Descomponer4FN(NormaRelacion r, NormaRelacion actual)
  {
    // Each dependency yields one new relation, named r.nombre followed by the group size at
    // that moment.
    for (int k = 0; k < Dependencia.problemas.size(); k++)
    {
      Dependencia d = (Dependencia)Dependencia.problemas.elementAt(k);

      NormaRelacion nueva = new NormaRelacion(r.nombre+NormaRelacion.numRelaciones(r.identificador),r.identificador);

      for (int j = 0; j < actual.numeroDeAtributos(); j++)
      {
        NormaAtributo a = (NormaAtributo)actual.VerAtributo(j);

        if (existe(a.identificador, d.X))
        {
          NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, true);
          na.esNoNulo = true;
          na.referencia = r.identificador;
          nueva.AgnadeAjena(na);
          // The attribute in actual is replaced by a copy marked as primary key, so it keeps
          // serving as the link to the new relation and the initial schema, which shares the
          // original object, is left as it was.
          NormaAtributo clave = new NormaAtributo(a);
          clave.esClavePrimaria = true;
          actual.atributos.set(j, clave);
        }
      }

      for (int j = 0; j < actual.numeroDeAjenas(); j++)
      {
        NormaAtributo a = (NormaAtributo)actual.VerAjena(j);

        if (existe(a.identificador, d.X))
        {
           NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, true);
           na.esNoNulo = true;
           na.referencia = a.referencia;
           nueva.AgnadeAjena(na);
           NormaAtributo clave = new NormaAtributo(a);
           clave.esClavePrimaria = true;
           actual.ajenas.set(j, clave);
        }
      }

      if (nueva.numeroDeAjenas() == 0)
        NormaRelacion.BorrarUltima();
      else
      {
        for (int j = 0; j < actual.numeroDeAtributos(); j++)
        {
          NormaAtributo a = (NormaAtributo)actual.VerAtributo(j);

          // Unlike 3FN, Y members are copied with the same flag value as the X copies.
          if (existe(a.identificador, d.Y))
          {
            NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, true);
            na.esNoNulo = a.esNoNulo;
            nueva.AgnadeAtributo(na);
          }
        }

        for (int j = 0; j < actual.numeroDeAjenas(); j++)
        {
          NormaAtributo a = (NormaAtributo)actual.VerAjena(j);

          if (existe(a.identificador, d.Y))
          {
             NormaAtributo na = new NormaAtributo(a.nombre, a.identificador, true);
             na.esNoNulo = a.esNoNulo;
             nueva.AgnadeAtributo(na);
          }
        }


        // Moves Y out of actual only after both copy loops have finished reading it.
        for (int j = 0; j < d.Y.size(); j++)
          actual.BorrarAtributo(((Integer)d.Y.elementAt(j)).intValue());
      }
    }

   /* Si hay error: */

      VNormalizacion.buffer5 = VNormalizacion.buffer5 + "\nDescomponemos el esquema:\n";
      VNormalizacion.buffer5 = VNormalizacion.buffer5 + r.imprime() + "\n";

      int NumR = NormaRelacion.numRelaciones(r.identificador);

      // Runs whenever problems were found; index 0 is left out since r was printed above.
      for (int i2 = 1; i2 < NumR; i2++)
      {
        NormaRelacion descompuesta = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i2);

        VNormalizacion.buffer5 = VNormalizacion.buffer5 + descompuesta.imprime() + "\n";
      }

      VNormalizacion.buffer5 = VNormalizacion.buffer5 + "\n";
  }

  /**
   * Counts the distinct foreign-key references of r when it has at least three foreign keys; a
   * count of exactly three with no ordinary attributes asks, as Normalizar5FN does, whether r is
   * split.
   */
  public static void Normalizar5FN2(NormaRelacion r)
  {
     if (r.numeroDeAjenas() >= 3)
    {
      // ultima starts at -7 so the first foreign key always counts as a new reference, provided no
      // referencia equals -7.
      int cuantos = 0, ultima = -7;

      for (int i = 0; i < r.numeroDeAjenas(); i++)
      {
       NormaAtributo a = (NormaAtributo)r.VerAjena(i);

       // Only changes between neighbours are counted: references 4,4,5,6 give 3, and 4,5,4 also
       // give 3.
       if (a.referencia != ultima)
       {
         ultima = a.referencia;
         cuantos++;
       }
      }

      if (cuantos == 3)
      {
       if (r.numeroDeAtributos() == 0)
       {
         Descomponer5FN(r);
       }
     }
   }
  }

  /**
   * Linear search for a in a Vector of Integer; an empty vector gives false, and any element that
   * is not an Integer causes a ClassCastException.
   */
  public static boolean existe(int a, Vector VA)
  {
    for (int i = 0; i < VA.size(); i++)
      if (a == ((Integer)VA.elementAt(i)).intValue())
        return true;

    return false;
  }

  /**
   * Resets the shared state, checks every figure of type 10 as a fact table and of type 11 as a
   * dimension table, and returns true only when nothing was cancelled, no errors were collected, a
   * fact table exists and Figura.figurasEstrella is not empty.
   */
  public static boolean ComprobarEsquemaEstrella()
  {
	erroresEstrella = new Vector();
    	cancelado = false;
    	boolean esEstrella = true;
    	reinicio = false;
	boolean hayHechos = false;

	VPrincipal.PEstado.AgnadeTexto("Comprobando esquema Estrella...\n");

    	// The loop also stops as soon as cancelado becomes true.
    	for (int i = 0; i < Figura.numeroDeFiguras() && !cancelado; i++)
    	{
      		Figura actual = (Figura)Figura.VerFigura(i);

      		if (actual.tipo == 10)
      		{
        		hayHechos = true;
        		ComprobarTablaHechos(actual);
      		}
      		else
      		if (actual.tipo == 11)
        		ComprobarTablaDimensiones(actual);

	      	// On a restart the errors already collected are kept, and the loop goes back to the
	      	// first figure.
	      	if (reinicio)
        	{
          		reinicio = false;
          		// tras el incremento del bucle se vuelve a la primera figura
          		i = -1;
        	}
    	}

    	// Cancellation wins over any errors collected so far and prints none of them.
    	if (cancelado)
    	{
      		VPrincipal.PEstado.AgnadeTexto("Se cancelï¿½ la comprobacion del" +
                                    			"esquema en estrella\n\n");
	      	esEstrella = false;
    	}
    	else
    	if (erroresEstrella.size() != 0 || !hayHechos)
    	{
		// A missing fact table is added as an error, so it is printed along with any
		// dimension-table errors.
		if (!hayHechos)
		erroresEstrella.add("El esquema en estrella no tiene tabla de hechos");
		
	      	// The "Errores:" header is written only when a fact table exists; without one the
	      	// messages are listed with no header.
	      	if (hayHechos)
			VPrincipal.PEstado.AgnadeTexto("Errores:\n");

      		for (int i = 0; i < erroresEstrella.size(); i++)
      		{
			String er = (String)erroresEstrella.elementAt(i);

        		VPrincipal.PEstado.AgnadeTexto(" *** "+ er + "\n");
      		}

      		esEstrella = false;
    	}
    	else
    	{
		// Even with no errors, an empty figurasEstrella makes the result false, and no message is
		// shown.
		if (!Figura.figurasEstrella.isEmpty())
		{
      			VPrincipal.PEstado.AgnadeTexto("Esquema en estrella correcto\n\n");
      			JOptionPane.showMessageDialog(null,"Esquema Estrella correcto",
                                	      "Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
		}
		else
      			esEstrella = false;
    	}

    	return esEstrella;
  }

  /**
   * Checks a fact table: it must have at least one key, every key needs a domain, and every
   * foreign key (tipo 1) needs at least one restriction whose target key has the same domain;
   * every Dato needs a domain as well.
   */
  public static void ComprobarTablaHechos(Figura actual)
  {
    boolean hayPP = false;

    if( actual.NumeroClaves() == 0)
      erroresEstrella.add("Tabla '"+actual.nombre()+
		"' no tiene clave primaria");

    for(int j=0; j < actual.NumeroClaves();j++)
    {
      	Clave clave = (Clave) actual.VerClave(j);

      	if (clave.dominio().equals(""))
        	erroresEstrella.add("Clave '"+clave.nombre()
		+"' en tabla '"+actual.nombre()+"' no tiene dominio asociado");

      	// The target key is looked up by the restriction's figure id and key name, and the domains
      	// are compared as strings.
      	if (clave.tipo() == 1)
      	{
        	if (clave.restriccionesSize() == 0)
           		erroresEstrella.add("Clave '"+clave.nombre()+
                    		"' en tabla '"+actual.nombre()+
		      "'\nEs clave ajena y no tiene clave primaria relacionada");
        	else
         	for (int k = 0; k < clave.restriccionesSize(); k++)
        	{
           		Restriccion rest = (Restriccion)clave.restriccionAt(k);
           		Figura ffr = (Figura)Figura.VerFiguraId(rest.id());

           		Clave claveReferenciada = (Clave)ffr.VerClaveNombre(rest.nombre());

           		if (!clave.dominio().equals(claveReferenciada.dominio()))
             		erroresEstrella.add("Las claves '"+clave.nombre()+
                                         "' en tabla '"+actual.nombre()+
                                         "' y '"+claveReferenciada.nombre()+
                                         "' en tabla: '"+ffr.nombre()+
                                         "' \nNo tienen el mismo dominio");
    		}
	  }//clave.secundaria
	}//claves

	//-----------DATOS-----------------//
	for (int j = 0; j < actual.NumeroDatos(); j++)
	{
      		// A Dato with an empty domain string is reported as a fact with no domain.
      		Dato dato = (Dato) actual.VerDato(j);

      		if (dato.dominio().equals(""))
        		erroresEstrella.add("Hecho '"+dato.nombre()+
                                     	"' en tabla '"+actual.nombre+
                                     	"'\nNo tiene dominio asociado");
	 }
  }

  /**
   * Checks a dimension table like a fact table, and also requires a primary key (tipo 0), allowing
   * more than one only when the variasPKTDimension preference is set.
   */
  public static void ComprobarTablaDimensiones(Figura actual)
  {

      int cuantasClaves;

      boolean hayPP = false;

      cuantasClaves = 0;

      for(int j=0; j<actual.NumeroClaves();j++)
      {
        Clave clavector = (Clave) actual.VerClave(j);

	    // With the preference on, extra primary keys are accepted silently and only their presence
	    // is recorded.
	    if ( VPrincipal.Preferencias.variasPKTDimension)
	    {
		    if ( clavector.tipo() == 0)
	        {
	          	if (!hayPP)
	            	hayPP = true;
	        }
	    }
        else if (clavector.tipo() == 0)
        {
          // With the preference off, every primary key after the first adds one error, so three
          // tipo-0 keys give two errors.
          if (!hayPP)
	      hayPP = true;
	      else
	      {
	        String er = "Tabla '"+actual.nombre()+ "' tiene mas de una clave primaria";
		    erroresEstrella.add(er);
	      }
        }

        if (clavector.dominio().equals(""))
        {
          String er = "Clave '" + clavector.nombre() + "' en tabla '"+
                      actual.nombre() + "' no tiene dominio asociado";
          erroresEstrella.add(er);
        }

        // Foreign keys need at least one restriction, and each restriction's target key must have
        // the same domain.
        if( clavector.tipo() == 1)
        {
          if (clavector.restriccionesSize() == 0)
          {
            erroresEstrella.add("Clave '"+clavector.nombre()+
                    "' en tabla '"+actual.nombre()+
                    "'\nEs clave ajena y no tiene clave primaria relacionada");
          }
          else
          {
            for (int k = 0; k < clavector.restriccionesSize(); k++)
            {
            Restriccion rest = (Restriccion)clavector.restriccionAt(k);

            Figura ffr = (Figura)Figura.VerFiguraId(rest.id());

            Clave restriccion = (Clave)ffr.VerClaveNombre(rest.nombre());

            if (!clavector.dominio().equals(restriccion.dominio()))
            erroresEstrella.add("Las claves '"+clavector.nombre()+"' en"+
				     " tabla '"+actual.nombre()+"' y '"+restriccion.nombre()+
                                     "' en tabla: '"+ ffr.nombre()+
                                     "' \nNo tienen el mismo dominio");

            }
          }
       }
     }

      // Reported after all keys have been examined, so one message covers a table with no tipo-0
      // key.
      if ( !hayPP)
      {
        String er = "Tabla '"+actual.nombre()+
	"' no tiene clave primaria";
	erroresEstrella.add(er);
      }

      /*		Datos		*/

      for(int j=0;j<actual.NumeroDatos();j++)
      {
        Dato dato = (Dato) actual.VerDato(j);

	if (dato.dominio().equals(""))
	{
	  String er = "Atributo '"+dato.nombre()+
	  "' en tabla '"+actual.nombre+
	  "'\nNo tiene dominio asociado";
	  erroresEstrella.add(er);
	 }
    }
  }

	} // Fin de la clase.
