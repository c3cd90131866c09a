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
package welbeVan;

import java.util.Vector;

import javax.swing.JOptionPane;
import ventanas.VNormalizacion;
import ventanas.VPrincipal;

public class Compilador
{

	/**
	 * Messages gathered by ComprobarTablaHechos and ComprobarTablaDimensiones;
	 * ComprobarEsquemaEstrella recreates it on every run and prints it at the end.
	 */
	public static Vector erroresEstrella;
    /**
     * cancelado stops the star-check loop and is read by NormalizarFNBC2 after its dialog closes;
     * reinicio makes the star check restart from the first figure.
     */
    public static Boolean cancelado, reinicio;
	/**
	 * Choice read by NormalizarFNBC2 after its dialog: 1 runs ReponerUltima then BorrarUltima, 2
	 * runs BorrarUltima and prints the decomposition, and any other value changes nothing.
	 */
	public static int seleccion;

  /**
   * Checks each relation of r's group for 3FN and splits off a new relation for every reported
   * dependency X→Y: non-key attributes of X become non-null foreign keys referencing
   * r.identificador, and non-key attributes of Y move into the new relation.
   */
  public static void Normalizar3FN2(NormaRelacion r)
  {
    Dependencia.problemas = new Vector();

    // The count is fixed before the loop, so relations created by decomposition during this call
    // are not examined by it.
    int NumeroR = NormaRelacion.numRelaciones(r.identificador);

    for (int i = 0; i < NumeroR; i++)
    {
      NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i);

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
    }//fin para r
  }

  /**
   * Checks each relation of r's group for FNBC and, when dependencies break it, opens a
   * VNormalizacion dialog whose answer in cancelado and seleccion decides what happens to the last
   * relation.
   */
  public static void NormalizarFNBC2(NormaRelacion r)
  {
    Dependencia.problemas = new Vector();

    int NumeroR = NormaRelacion.numRelaciones(r.identificador);

    for (int i = 0; i < NumeroR; i++)
    {
      NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,i);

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
   * Same decomposition scheme as Normalizar3FN2, but for multivalued dependencies and with no
   * primary-key filter: every member of X is copied, and it keeps its own referencia.
   */
  public static void Normalizar4FN2(NormaRelacion r)
  {
    Dependencia.problemas = new Vector();

    int NumeroR = NormaRelacion.numRelaciones(r.identificador);

    for (int q = 0; q < NumeroR; q++)
    {
      NormaRelacion actual = (NormaRelacion)NormaRelacion.VerRelacionId(r.identificador,q);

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
               na.referencia = a.referencia;
               nueva.AgnadeAjena(na);
               // The original attribute in actual is also marked as primary key, so it keeps
               // serving as the link to the new relation.
               a.esClavePrimaria = true;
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
                a.esClavePrimaria = true;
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
    }//fin para q
  }

  /**
   * Counts the distinct foreign-key references of r when it has at least three foreign keys; a
   * count of exactly three with no ordinary attributes leads into an empty branch.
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

           		Clave kk = (Clave)ffr.VerClaveNombre(rest.nombre());

           		if (!clave.dominio().equals(kk.dominio()))
             		erroresEstrella.add("Las claves '"+clave.nombre()+
                                         "' en tabla '"+actual.nombre()+
                                         "' y '"+kk.nombre()+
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

}//fin de clase
