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
package welbeVan;

import java.util.Vector;
import ventanas.VGeneralizacion;
import ventanas.VPrincipal;

public class Compilador{
  /**
   * Checked before each entity and each multivalued subtype attribute; once it is true, the
   * remaining entities and attributes are skipped. Being a Boolean, it must hold a value before
   * those loops run or unboxing fails.
   */
  public static Boolean cancelado;
  /**
   * When true, no VGeneralizacion window is created and the current seleccion is reused for every
   * generalization.
   */
  public static Boolean recordar;
  /**
   * Chooses the generalization mechanism: 1, 2 or 3 pick a case in TransformarGeneralizacion, and
   * any other value adds nothing.
   */
  public static int seleccion;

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
}
