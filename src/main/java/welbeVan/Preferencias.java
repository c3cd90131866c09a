package welbeVan;

import java.io.Serializable;

/**
 
 Esta clase establece valores por defecto para el funcionamiento general
 del programa.
*/
public class Preferencias implements Serializable {

	/**
	 * Preferences are serializable. Changing this value or the fields stops saved instances from
	 * being read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These are the values for cardinalidad: ratio only, min-max only, or both. Inicializar()
	 * picks CARDINALIDAD_MINMAX.
	 */
	public static final int CARDINALIDAD_RAZON	= 0;

	public static final int CARDINALIDAD_MINMAX	= 1;

	public static final int CARDINALIDAD_AMBAS	= 2;


/**
     Comprobaci&oacute;n interactiva de conversi&oacute;n.
*/
    public Boolean comprobacionInteractiva;

/**
     Borrar atributos de entidades cuando se borra la relaci&oacute;n.
*/
    public Boolean eliminarRelacionados;

/**
     Mostrar los iconos de los elementos con un rect&aacute;ngulo que los
     engloba.
*/
    public Boolean mostrarRectangulo;

/**
     Permitir cardinalidad m&aacute;xima 0 en la participación de Restricción
     en las relaciones n-aria.
*/
	public Boolean cardinalidadParticipacionNarias;


/**
     Anchura por defecto del panel de dibujo.
*/
    public int tamagnoX;

/**
     Altura por defecto del panel de dibujo.
*/
    public int tamagnoY;

/**
     Paso con el que se mueven los objetos.
*/
    public int pasoAlMover;

/**
     Espacio que se reserva entre objetos para poder
     conectar relaciones, etc.
*/
    public int pasoMinimo;

/**
     Forma de mostrar la cardinalidad en relaciones.
     Las posibilidades son constantes: CARDINALIDAD_XXXX.
*/
    public int cardinalidad;

/**
     Tipo entero.
*/
    public String tipoEntero;

/**
     Tipo cadena.
*/
    public String tipoCadena;

/**
     Tipo fecha.
*/
    public String tipoFecha;

/**
     Tipo enumerado.
*/
    public String tipoEnum;

/**
     Tipo booleano.
*/
    public String tipoBool;

/**
     Tipo hora.
*/
    public String tipoHora;

/**
     Tipo real.
*/
    public String tipoReal;

/**
     Width off the long tipo longitudes.
*/
    public boolean longitudEnt;

/**
     Control de tipo enum.
*/
    public boolean enumeracion;

/**
     Mostrar el rect&aacute;ngulo que engloba los iconos en los diagramas en estrella.
*/
	public boolean mostrarRectanguloEstrella;

/**
     Mostrar el rect&aacute;ngulo que engloba los iconos en los diagramas UML.
*/
	public boolean mostrarRectanguloUML;

/**
     Permite varias tablas de hecho 
*/
	public boolean variasTablasHechos;

/**
     Permite que el pkt de alguna dimensión tenga como FK
		 el atributo de otra tabla
*/
	public boolean variasPKTDimension;

/**
     Constructor por defecto.
*/
    public Preferencias() {
        // Every field starts with the built-in defaults.
        Inicializar();
    }

    /**
     * Every field is copied from preferencias, and a null argument throws NullPointerException. A
     * new field must be added here and in Inicializar(), or it keeps its previous value. The
     * Boolean fields are copied as references, so a null in the source stays null.
     */
    public void Inicializar(Preferencias preferencias) {
		eliminarRelacionados 			= 	preferencias.eliminarRelacionados;
  		comprobacionInteractiva 		= 	preferencias.comprobacionInteractiva;
  		mostrarRectangulo 				= 	preferencias.mostrarRectangulo;
  		mostrarRectanguloUML 			= 	preferencias.mostrarRectanguloUML;
  		mostrarRectanguloEstrella 		= 	preferencias.mostrarRectanguloEstrella;
  		cardinalidadParticipacionNarias = 	preferencias.cardinalidadParticipacionNarias;
  		tamagnoX 						= 	preferencias.tamagnoX;
  		tamagnoY 						= 	preferencias.tamagnoY;
  		cardinalidad 					= 	preferencias.cardinalidad;
  		pasoAlMover 					= 	preferencias.pasoAlMover;
  		pasoMinimo 						= 	preferencias.pasoMinimo;
		tipoEntero						=	preferencias.tipoEntero;
		tipoCadena						=	preferencias.tipoCadena;
		tipoFecha						=	preferencias.tipoFecha;
		tipoEnum						=	preferencias.tipoEnum;
		tipoReal						=	preferencias.tipoReal;
		tipoBool						=	preferencias.tipoBool;
		tipoHora						=	preferencias.tipoHora;
		longitudEnt						=	preferencias.longitudEnt;
		enumeracion						= 	preferencias.enumeracion;
		variasTablasHechos 				= 	preferencias.variasTablasHechos;
		variasPKTDimension				= 	preferencias.variasPKTDimension;
    }

    public void Inicializar() {
		eliminarRelacionados 			= 	false;
      	comprobacionInteractiva 		= 	true;
      	mostrarRectangulo 				= 	true;
      	mostrarRectanguloUML 			= 	true;
      	mostrarRectanguloEstrella 		= 	true;
  		cardinalidadParticipacionNarias = 	true;
      	// The drawing panel defaults to 800 x 600, and objects move in steps of 15.
      	tamagnoX 						=	800;
      	tamagnoY 						=	600;
      	pasoAlMover 					= 	15;
      	pasoMinimo 						= 	15;
      	cardinalidad 					= 	Preferencias.CARDINALIDAD_MINMAX;
		tipoEntero						=	"NUMBER";
		tipoCadena						=	"CHAR";
		tipoFecha						=	"DATE";
		// Enumerated values default to the same type name as strings.
		tipoEnum						=	"CHAR";
		tipoReal						=	"FLOAT";
		tipoBool						=	"BOOLEAN";
		tipoHora						=	"TIME";
		longitudEnt						=	true;
		enumeracion						= 	false;
		variasTablasHechos 				= 	true;
		variasPKTDimension 				= 	true;
	}

}
