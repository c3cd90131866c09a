/*
 * Validates an entity-relationship diagram and then steps relational schemas through the normal
 * forms, from 1FN up to 5FN. The checks take one Figura at a time. Each problem either opens a
 * VSolucion dialog, when interactive checking is on, or is added as a message to erroresER.
 * Normalizar and Normalizar2 start from a copy made by NormaRelacion.clonar and show a
 * VNormalizacion chooser, then apply one method per normal form to the chosen schemas. The dialogs
 * and these methods share state through the static fields cancelado and seleccion, the
 * VNormalizacion text buffers and Dependencia.problemas.
 */
package welbeVan;

import java.util.Vector;

import ventanas.VExportar;
import ventanas.VNormalizacion;
import ventanas.VPrincipal;
import ventanas.VSolucion;

public class Compilador
{

  /**
   * Holds the model-check messages gathered in non-interactive mode; nothing here clears it, so it
   * must be set up before the Comprobar methods run.
   */
  public static Vector erroresER;
  /**
   * Shared cancel flag; the check loops skip their remaining work once it is true, and the
   * Normalizar methods set it to false before opening the chooser.
   */
  public static Boolean cancelado;
  /**
   * Read only by ComprobarGeneralizacion, where a true value skips the missing-subtype report.
   */
  public static Boolean reinicio;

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
  public static  int seleccion;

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
        // In this branch indice equals the relation count and also sets how many forms run. With 3
        // relations, j runs 0..2, so each relation gets 1FN, 2FN and 3FN. Values of j above 5
        // match no case and do nothing.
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
        // Here seleccion is both the index of the single relation and the number of forms. For
        // example, seleccion 2 runs 1FN and 2FN on the relation at index 2.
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
   * Same pattern as 2FN, with dialog 5 followed by dialog 9 while problems remain.
   */
  public static void Normalizar3FN(NormaRelacion rel)
  { new VNormalizacion(null, 5, rel);

    if (Dependencia.problemas.size()>0 && !cancelado)
      new VNormalizacion(null, 9, rel);
  }// 3FN

  /**
   * After dialog 6, a non-empty problem list opens dialog 10, and the result is read back from
   * seleccion.
   */
  public static void NormalizarFNBC(NormaRelacion rel)
  { // si Dependencia.problemas>0 sigo normalizando
    new VNormalizacion(null, 6, rel);

    // seleccion is preset to 3 before dialog 10, so if the dialog leaves it unchanged, neither the
    // undo branch (1) nor the decomposition branch (2) runs.
    if ( Dependencia.problemas.size()>0)
    { seleccion=3;
      if (!cancelado)
      new VNormalizacion(null, 10, rel);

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
   * Same pattern as 2FN, with dialog 7 followed by dialog 12 while problems remain.
   */
  public static void Normalizar4FN(NormaRelacion rel)
  { new VNormalizacion(null, 7, rel);

    if (Dependencia.problemas.size()>0 && !cancelado)
      new VNormalizacion(null, 12, rel);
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
      { new VNormalizacion(null, 11, rel);
        // Cancelling and choice 1 both delete the last three relations; any other choice deletes
        // every relation with this identificador.
        if (cancelado)// cancelado
          NormaRelacion.BorrarUltima(3);
        else
          if ( seleccion==1 )// repara
            NormaRelacion.BorrarUltima(3);
          else // divide sin reparar
            NormaRelacion.BorrarRelacionId( rel.identificador);
      }
    }
  }// 5FN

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
        // The number of forms again equals seleccion, so only the first min(seleccion, 6) forms
        // run on each relation.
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
        // Forms 0 to seleccion-1 run on the one relation fetched before the loop.
        for( int j=0; j<seleccion; j++)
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
      }else
      { VNormalizacion.buffer2 += "El esquema '"+rel.nombre+"' se encuentra en 2FN, ya que\n";
        VNormalizacion.buffer2 += "ningon atributo no clave depende funcionalmente\n";
        VNormalizacion.buffer2 += "de parte de la clave.\n";
      }
    }
  }
}
