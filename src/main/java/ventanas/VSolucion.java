package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionAccion;

import welbeVan.Compilador;
import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.Punto;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import paneles.PanelDeDibujo;

/**
 * Ventana que gestiona todos los errores producidos al interpretar el diagrama
 *
 */
public class VSolucion extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	// Constantes para las acciones
	protected static final String EVT_EJECUTAR = "evtEjecutar";

	protected static final String EVT_OMITIR = "evtOmitir";

	protected static final String EVT_CANCELAR = "evtCancelar";

	protected static final String EVT_COMBO = "evtCombo";

	// Constantes para distinguir el tipo de error
	public static final int ERR_ENTIDAD_SIN_CLAVE = 0;

	public static final int ERR_ENTIDAD_DEBIL_SIN_DEPENDENCIA = 1;

	public static final int ERR_CARDINALIDAD = 2;

	public static final int ERR_INTERRELACION_SIN_ENTIDADES = 3;

	public static final int ERR_INTERRELACION_SIMPLE = 4;

	public static final int ERR_INTERRELACION_N_ARIA = 5;

	public static final int ERR_ATRIBUTO_HUERFANO = 6;

	public static final int ERR_ATRIBUTO_MULTIPADRE = 7;

	public static final int ERR_DEBIL_SIN_ENTIDAD_DEBIL = 8;

	public static final int ERR_DEBIL_SIN_ENTIDAD_FUERTE = 9;

	public static final int ERR_DEBIL_CON_CARDINALIDAD_CERO = 10;

	public static final int ERR_GENERALIZACION_SIN_SUPERTIPO = 11;

	public static final int ERR_GENERALIZACION_VARIOS_SUPERTIPOS = 12;

	public static final int ERR_GENERALIZACION_SIN_SUBTIPOS = 13;

	public static final int ERR_TERNARIA_CON_0 = 14;

	public static final int ERR_INTERRELACION_N_ARIA_DEBIL = 15;

	public static final int ERR_DEBIL_FLECHA_INCORRECTA = 16;

	// Botones
	private JButton BEjecutar;

	private JButton BOmitir;

	private JButton BCancelar;

	// Etiquetas
	private JLabel LTitulo;

	private JLabel LError;

	private JLabel LAccion;

	// Selector de acciones
	private GUISeleccionAccion SelAccion;

	// Variable con el error producido
	private int Error;

	// Figura que tiene el error
	private Figura Fig;

	// Conector que tiene el error
	private Conector Con;

	/**
	 * Contructor para los errores relativos a las figuras (casi todos)
	 * 
	 * @param padre
	 *            Ventana padre
	 * @param error
	 *            Error producido
	 * @param fig
	 *            Figura causante del error
	 */
	public VSolucion(JFrame padre, int error, Figura fig) {
		// The dialog is modal, so once Preparar shows it this constructor does not return until
		// the dialog is disposed. Con stays null here, so only error codes whose methods read Fig
		// should come through this constructor.
		super(padre, true);
		Fig = fig;
		Error = error;
		this.setResizable(false);
		Preparar();
	}

	/**
	 * Contructor para los errores relativos a los conectores (cardinalidades)
	 * 
	 * @param padre
	 *            Ventana padre
	 * @param error
	 *            Error producido
	 * @param con
	 *            Conector causante del error
	 */
	public VSolucion(JFrame padre, int error, Conector con) {
		// Fig stays null here; only ERR_CARDINALIDAD and ERR_DEBIL_CON_CARDINALIDAD_CERO read Con,
		// so those are the codes to pass to this constructor.
		super(padre, true);
		Con = con;
		Error = error;
		this.setResizable(false);
		Preparar();
	}

	/**
	 * Configuracion general de la ventana
	 */
	public void Preparar() {
		// Configuracion general
		this.setSize(700, 190);
		this.setEnabled(true);
		this.setTitle("Error en el diragama E/R");
		// A null argument centres the dialog on the screen.
		this.setLocationRelativeTo(null);
		// 0 is DO_NOTHING_ON_CLOSE; closing the window is handled by ManejadorVentana instead,
		// which cancels the whole check.
		this.setDefaultCloseOperation(0);
		this.setLayout(new GridBagLayout());
		// Creacion de todos los elementos
		CrearElementos();
		// The elements must exist before they are laid out and listened to, and before the
		// error-specific method below fills LError and the combo.
		PosicionarElementos();
		DefinirEventos();

		// Prepara la ventana para el error correspondiente
		switch (Error) {
		// Every error code needs a case here and a matching case in AccionEjecutar. An unknown
		// code leaves the message empty and adds no actions to the combo.
		case ERR_CARDINALIDAD:
			ErrorCardinalidad();
			break;
		case ERR_ENTIDAD_SIN_CLAVE:
			ErrorEntidadSinClave();
			break;
		case ERR_ATRIBUTO_HUERFANO:
			ErrorAtributoHuerfano();
			break;
		case ERR_INTERRELACION_SIMPLE:
			ErrorInterrelacionSimple();
			break;
		case ERR_INTERRELACION_N_ARIA:
			ErrorInterrelacionNaria();
			break;
		case ERR_INTERRELACION_N_ARIA_DEBIL:
			ErrorNariaDebil();
			break;
		case ERR_INTERRELACION_SIN_ENTIDADES:
			ErrorInterrelacionSinEntidades();
			break;
		case ERR_ENTIDAD_DEBIL_SIN_DEPENDENCIA:
			ErrorEntidadDebilSinDependencia();
			break;
		case ERR_ATRIBUTO_MULTIPADRE:
			ErrorAtributoMultipadre();
			break;
		case ERR_DEBIL_SIN_ENTIDAD_DEBIL:
			ErrorDebilSinDebil();
			break;
		case ERR_DEBIL_SIN_ENTIDAD_FUERTE:
			ErrorDebilSinFuerte();
			break;
		case ERR_DEBIL_CON_CARDINALIDAD_CERO:
			ErrorDebilConCardinalidadCero();
			break;
		case ERR_DEBIL_FLECHA_INCORRECTA:
			ErrorFlechaIncorrecta();
			break;
		case ERR_GENERALIZACION_SIN_SUPERTIPO:
			ErrorGeneralizacionSinSupertipo();
			break;
		case ERR_GENERALIZACION_VARIOS_SUPERTIPOS:
			ErrorGeneralizacionVariosSupertipo();
			break;
		case ERR_GENERALIZACION_SIN_SUBTIPOS:
			ErrorGeneralizacionSinSubtipo();
			break;
		case ERR_TERNARIA_CON_0:
			ErrorNariaCardinalidadCero();
			break;
		}
		// Shown only after the combo is filled. Since the dialog is modal, this call blocks until
		// one of the actions disposes it.
		this.setVisible(true);
	}

	/**
	 * Crea todos los elementos de la ventana
	 */
	private void CrearElementos() {
		BEjecutar = new JButton("Ejecutar accion");
		// Stays disabled until AccionCombo sees a selection other than index 0, so no Solucion
		// method runs with selection 0.
		BEjecutar.setEnabled(false);

		BOmitir = new JButton("Omitir error");

		BCancelar = new JButton("Cancelar comprobacion");

		LTitulo = new JLabel("Se encontr\u00ef\u00bf\u00bd el siguiente error:");
		LError = new JLabel("");
		LError.setFont(new Font("Courier", Font.PLAIN, 12));

		LAccion = new JLabel(
				"Puede elegir una de las siguientes acciones u omitir el error para corregirlo posteriormente");

		SelAccion = new GUISeleccionAccion();

	}

	/**
	 * Posiciona todos los componentes en su sitio
	 */
	private void PosicionarElementos() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.insets = new Insets(5, 5, 5, 5);

		GridBagConstraints d = new GridBagConstraints();
		d.gridx = 0;
		d.gridy = 1;
		d.gridwidth = 3;
		d.insets = new Insets(5, 5, 5, 5);

		GridBagConstraints e = new GridBagConstraints();
		e.gridx = 0;
		e.gridy = 2;
		e.gridwidth = 3;
		e.insets = new Insets(5, 5, 5, 5);

		// Rows 0 to 4 stack the title, the message, the action text, the combo and the button bar,
		// each spanning three columns.
		this.add(LTitulo, c);
		this.add(LError, d);
		this.add(LAccion, e);

		GridBagConstraints e2 = new GridBagConstraints();
		e2.gridx = 0;
		e2.gridy = 3;
		e2.gridwidth = 3;
		e2.ipadx = 30;
		e2.insets = new Insets(5, 5, 5, 5);

		this.add(SelAccion, e2);

		// Panel para los botones
		Container PInterno = new Container();
		PInterno.setLayout(new GridLayout(1, 3));
		GridBagConstraints f = new GridBagConstraints();
		f.gridx = 0;
		f.gridy = 4;
		f.gridwidth = 3;
		f.insets = new Insets(5, 5, 5, 5);
		this.add(PInterno, f);

		// A cada uno un container para los botones
		Container ContInterno1 = new Container();
		ContInterno1.setLayout(new GridBagLayout());

		Container ContInterno2 = new Container();
		ContInterno2.setLayout(new GridBagLayout());

		Container ContInterno3 = new Container();
		ContInterno3.setLayout(new GridBagLayout());
		// Agregando
		PInterno.add(ContInterno1);
		PInterno.add(ContInterno2);
		PInterno.add(ContInterno3);

		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.insets = new Insets(5, 5, 5, 5);

		ContInterno1.add(BEjecutar, g);

		ContInterno2.add(BOmitir, g);

		ContInterno3.add(BCancelar, g);
	}

	/**
	 * Asocia los eventos de los objetos a la ventana
	 */
	private void DefinirEventos() {
		this.addWindowListener(new ManejadorVentana());

		BEjecutar.setActionCommand(EVT_EJECUTAR);
		BEjecutar.addActionListener(this);

		BOmitir.setActionCommand(EVT_OMITIR);
		BOmitir.addActionListener(this);

		BCancelar.setActionCommand(EVT_CANCELAR);
		BCancelar.addActionListener(this);

		SelAccion.setActionCommand(EVT_COMBO);
		SelAccion.addActionListener(this);
	}

	/**
	 * Dada la seleccion de una accion en el combo ejecuta la correspondiente
	 * redireccionando a la accion asociada al error producido
	 */
	private void AccionEjecutar() {
		// Se marcan cambios en el diagrama
		PanelDeDibujo.cambios = true;
		// Redirecciona a la accion pertinente de correccion del error
		switch (Error) {
		// Selections are positions in the combo, and index 1 is the first action added by the
		// matching Error method. Each Solucion method must walk the diagram in the same order and
		// with the same filter that built the list.
		case ERR_CARDINALIDAD:
			SolucionCardinalidad();
			break;
		case ERR_ENTIDAD_SIN_CLAVE:
			SolucionEntidadSinClave();
			break;
		case ERR_ATRIBUTO_HUERFANO:
			SolucionAtributoHuerfano();
			break;
		case ERR_INTERRELACION_SIMPLE:
			SolucionInterrelacionSimple();
			break;
		case ERR_INTERRELACION_N_ARIA:
			SolucionInterrelacionNaria();
			break;
		case ERR_INTERRELACION_N_ARIA_DEBIL:
			SolucionNariaDebil();
			break;
		case ERR_INTERRELACION_SIN_ENTIDADES:
			SolucionInterrelacionSinEntidades();
			break;
		case ERR_ENTIDAD_DEBIL_SIN_DEPENDENCIA:
			SolucionEntidadDebilSinDependencia();
			break;
		case ERR_ATRIBUTO_MULTIPADRE:
			SolucionAtributoMultipadre();
			break;
		case ERR_DEBIL_SIN_ENTIDAD_DEBIL:
			SolucionDebilSinDebil();
			break;
		case ERR_DEBIL_SIN_ENTIDAD_FUERTE:
			SolucionDebilSinFuerte();
			break;
		case ERR_DEBIL_CON_CARDINALIDAD_CERO:
			SolucionDebilConCardinalidadCero();
			break;
		case ERR_DEBIL_FLECHA_INCORRECTA:
			SolucionFlechaIncorrecta();
			break;
		case ERR_GENERALIZACION_SIN_SUPERTIPO:
			SolucionGeneralizacionSinSupertipo();
			break;
		case ERR_GENERALIZACION_VARIOS_SUPERTIPOS:
			SolucionGeneralizacionVariosSupertipo();
			break;
		case ERR_GENERALIZACION_SIN_SUBTIPOS:
			SolucionGeneralizacionSinSubtipo();
			break;
		case ERR_TERNARIA_CON_0:
			SolucionNariaCardinalidadCero();
			break;
		}
		// Set only after a correction has run, never when the error is skipped or the check is
		// cancelled.
		Compilador.reinicio = true;
	}

	/**
	 * Añade el error a la lista de errores ignorados y cierra la ventana
	 * Las interrelaciones n-arias sospechosas no se meten en la lista
	 */
	private void AccionOmitir() {
		// The stored entry is the message shown in LError, so skipped errors are recorded by their
		// wording.
		if (Error != ERR_INTERRELACION_N_ARIA)
			Compilador.erroresER.add(LError.getText());
		this.dispose();

	}

	/**
	 * Controla los cambios de seleccion del combo, solo permite habilitar el boton
	 * ejecutar si no está seleccionado el titular del combo
	 */
	private void AccionCombo() {
		if (SelAccion.ElementoSeleccionado() == 0)
			BEjecutar.setEnabled(false);
		else
			BEjecutar.setEnabled(true);
	}

	/**
	 * Cancela totalmente la comprobacion
	 */
	private void AccionCancelar() {
		// Closing the window ends up here too, through ManejadorVentana.
		Compilador.cancelado = true;
		this.dispose();
	}

	/**
	 * Maneja todos los eventos de accion de los botones y del combo
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		String evento = arg0.getActionCommand();

		// Commands are compared by reference, so they must be the same constant objects set in
		// DefinirEventos. An equal string built elsewhere matches nothing.
		if (evento == EVT_COMBO)
			AccionCombo();
		else if (evento == EVT_EJECUTAR)
			AccionEjecutar();
		else if (evento == EVT_OMITIR)
			AccionOmitir();
		else if (evento == EVT_CANCELAR)
			AccionCancelar();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una entidad sin clave
	 * primaria
	 */
	private void ErrorEntidadSinClave() {
		LError.setText("Entidad '" + Fig.nombre + "' no tiene clave primaria");
		SelAccion.AgnadirAccion("Crear un nuevo atributo como clave primaria");
		// Options 2 onward list the attributes (tipo 2) reached through Fig's connectors, in
		// connector order. SolucionEntidadSinClave counts them in that same order.
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			Conector conector = (Conector) Fig.VerConector(i);
			Figura hijo = (Figura) Figura.VerFiguraId(conector.destino);
			if (hijo.tipo == 2)
				SelAccion.AgnadirAccion(
						"Convertir el atributo '" + hijo.nombre + "' en clave primaria");
		}
	}

	/**
	 * Accion a ejecutar en el caso de una entidad sin clave primaria
	 */
	private void SolucionEntidadSinClave() {
		Figura hijo = null;
		this.setVisible(false);
		int seleccion;
		// Option 1 creates a new key attribute. Any other value is a position among Fig's tipo 2
		// children.
		if ((seleccion = SelAccion.ElementoSeleccionado()) == 1) {
			PanelDeDibujo.prueba = new Figura(2);
			// The new attribute is placed above the entity: with y = 200 and alto = 40 it goes at
			// y = 145.
			Figura atributo = new Figura(2, Fig.x, (Fig.y - Fig.alto - 15));
			atributo.esClave = true;
			Figura.AgnadeFigura(atributo);
			Conector.AgnadeConector(Fig.identificador(), atributo.identificador(), new Vector<Punto>(), "", "", "",
					false);
			PanelDeDibujo.cambios = true;
			PanelDeDibujo.prueba = null;
		} else {
			// Counting starts at 1 and stops as soon as the count reaches the selection, which
			// leaves hijo on the chosen attribute. For selection 3 the loop ends right after the
			// second attribute it finds.
			int cuenta = 1, n = 0;
			while (cuenta < seleccion) {
				Conector conector = (Conector) Fig.VerConector(n);
				hijo = (Figura) Figura.VerFiguraId(conector.destino);
				if (hijo.tipo == 2)
					cuenta++;
				n++;
			}
			hijo.esClave = true;
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una entidad debil sin
	 * dependencia
	 */
	private void ErrorEntidadDebilSinDependencia() {
		LError.setText("No se indic\u00ef\u00bf\u00bd la dependencia de la entidad debil '" + Fig.nombre + "'");
		SelAccion.AgnadirAccion("Convertir la entidad '" + Fig.nombre + "' en una entidad fuerte");
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			Conector conector = (Conector) Fig.VerConector(i);
			Figura hijo = (Figura) Figura.VerFiguraId(conector.destino);
			if (hijo.tipo == 4)
				SelAccion.AgnadirAccion("Hacer debil la interrelacion '" + hijo.nombre + "'");
		}
	}

	/**
	 * Accion a ejecutar en el caso de una entidad debil sin dependencia
	 */
	private void SolucionEntidadDebilSinDependencia() {
		Figura hijo = null;
		this.setVisible(false);
		int seleccion;
		// Option 1 turns Fig into a strong entity (tipo 0). Other options pick among its tipo 4
		// relationships, and the chosen one becomes weak (tipo 5).
		if ((seleccion = SelAccion.ElementoSeleccionado()) == 1) {
			Fig.CambiarTipo(0);
		} else {
			int cuenta = 1, n = 0;
			while (cuenta < seleccion) {
				Conector conector = (Conector) Fig.VerConector(n);
				hijo = (Figura) Figura.VerFiguraId(conector.destino);
				if (hijo.tipo == 4)
					cuenta++;
				n++;
			}
			hijo.CambiarTipo(5);
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una cardinalidad
	 * erronea
	 */
	private void ErrorCardinalidad() {
		Figura entidad = (Figura) Figura.VerFiguraId(Con.destino);
		Figura interrelacion = (Figura) Figura.VerFiguraId(Con.origen);
		String texto;
		// When the connector's destino is a relationship the ends are reversed, so the names are
		// swapped to keep the message as entity first, then relationship.
		if (entidad.tipo == 4 || entidad.tipo == 5)
			texto = "Cardinalidad erronea (" + Con.cardinalidadMinima + "," + Con.cardinalidadMaxima
					+ ") de '" + interrelacion.nombre + "' en la interrelacion '" + entidad.nombre + "'";
		else
			texto = "Cardinalidad erronea (" + Con.cardinalidadMinima + ","
					+ Con.cardinalidadMaxima + ") de '" + entidad.nombre + "' en la interrelacion '"
					+ interrelacion.nombre + "'";
		LError.setText(texto);
		SelAccion.AgnadirAccion("Convertir la cardinalidad en (0,1)");
		SelAccion.AgnadirAccion("Convertir la cardinalidad en (1,1)");
		SelAccion.AgnadirAccion("Convertir la cardinalidad en (0,N)");
		SelAccion.AgnadirAccion("Convertir la cardinalidad en (1,N)");
	}

	/**
	 * Accion a ejecutar en el caso de una cardinalidad erronea
	 */
	private void SolucionCardinalidad() {
		this.setVisible(false);
		// Cases follow the order in which ErrorCardinalidad added the four options; cardinalities
		// are stored as text.
		switch (SelAccion.ElementoSeleccionado()) {
		case 1:
			Con.cardinalidadMinima = "0";
			Con.cardinalidadMaxima = "1";
			break;
		case 2:
			Con.cardinalidadMinima = "1";
			Con.cardinalidadMaxima = "1";
			break;
		case 3:
			Con.cardinalidadMinima = "0";
			Con.cardinalidadMaxima = "N";
			break;
		case 4:
			Con.cardinalidadMinima = "1";
			Con.cardinalidadMaxima = "N";
			break;
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una interrelacion sin
	 * entidades que relacione
	 */
	private void ErrorInterrelacionSinEntidades() {
		Figura Interrelacion = null;
		Figura Entidad = null;
		int totalFiguras = Figura.numeroDeFiguras();
		LError.setText("Interrelacion '" + Fig.nombre + "' no relaciona ninguna entidad");
		SelAccion.AgnadirAccion("Eliminar la interrelacion '" + Fig.nombre + "'");
	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion sin entidades
	 */
	private void SolucionInterrelacionSinEntidades() {
		this.setVisible(false);
		Figura.BorraFiguraId(Fig.identificador());
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una interrelacion
	 * solitaria
	 */
	private void ErrorInterrelacionSimple() {
		Figura entidadUnica = null;
		Figura entidadNueva = null;
		int totalFiguras = Figura.numeroDeFiguras();
		LError.setText("Interrelacion '" + Fig.nombre + "' s\u00ef\u00bf\u00bdlo se relaciona con una entidad");
		SelAccion.AgnadirAccion("Eliminar la interrelacion '" + Fig.nombre + "'");
		// Busca la entidad unica asociada a la interrelacion
		int i = 0;
		// Assumes at least one connector has a tipo 0 or 1 figure as its origen. Without one, the
		// loop runs past the end of Fig's connectors.
		while (entidadUnica == null) {
			Conector conector = (Conector) Fig.VerConector(i);
			entidadUnica = (Figura) Figura.VerFiguraId(conector.origen);
			if (entidadUnica.tipo != 0 && entidadUnica.tipo != 1)
				entidadUnica = null;
			i++;
		}
		// A weak relationship (tipo 5) is offered only entities of the other kind than the one it
		// already has. A strong one is offered every tipo 0 entity, including the existing one,
		// which yields a relationship of the entity with itself.
		if (Fig.tipo == 5) {
			if (entidadUnica.tipo == 0) {
				for (int x = 0; x < totalFiguras; x++) {
					entidadNueva = (Figura) Figura.VerFigura(x);
					if (entidadNueva.tipo == 1)
						SelAccion.AgnadirAccion("Interrelacionar las entidades '" + entidadUnica.nombre
								+ "' y '" + entidadNueva.nombre + "'");
				}
			} else {
				for (int x = 0; x < totalFiguras; x++) {
					entidadNueva = (Figura) Figura.VerFigura(x);
					if (entidadNueva.tipo == 0)
						SelAccion.AgnadirAccion("Interrelacionar las entidades '" + entidadUnica.nombre
								+ "' y '" + entidadNueva.nombre + "'");
				}
			}
		} else {
			for (int x = 0; x < totalFiguras; x++) {
				entidadNueva = (Figura) Figura.VerFigura(x);
				if (entidadNueva.tipo == 0)
					SelAccion.AgnadirAccion("Interrelacionar las entidades '" + entidadUnica.nombre + "' y '"
							+ entidadNueva.nombre + "'");
			}
		}
	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion con una entidad
	 */
	private void SolucionInterrelacionSimple() {
		Figura entidadUnica = null;
		Figura entidadNueva = null;
		int totalFiguras = Figura.numeroDeFiguras();
		this.setVisible(false);
		int seleccion;
		if ((seleccion = SelAccion.ElementoSeleccionado()) == 1) {
			Figura.BorraFiguraId(Fig.identificador());

		} else {
			// Busca la entidad unica asociada a la interrelacion
			int i = 0;
			while (entidadUnica == null) {
				Conector conector = (Conector) Fig.VerConector(i);
				entidadUnica = (Figura) Figura.VerFiguraId(conector.origen);
				if (entidadUnica.tipo != 0 && entidadUnica.tipo != 1)
					entidadUnica = null;
				i++;
			}
			// Option 1 was deletion, so candidate entities are numbered from 2. They are counted
			// in the same figure order and with the same type filter as in
			// ErrorInterrelacionSimple.
			int cuenta = 2;
			Figura hijo = null;
			if (Fig.tipo == 5) {
				// Entidad debil
				if (entidadUnica.tipo == 0) {
					for (int x = 0; x < totalFiguras; x++) {
						hijo = (Figura) Figura.VerFigura(x);
						if (hijo.tipo == 1) {
							if (cuenta == seleccion) {
								Conector conector = new Conector(hijo.identificador(),
										Fig.identificador(), new Vector<Punto>(), " ", " ", " ",
										false);
								Conector.AgnadeConector(conector);
								// Keeps asking until the connector holds a valid cardinality. The
								// reply comes back in PanelDeDibujo.prueba, with nombre as the
								// minimum and aux as the maximum. A maximum of "1" gives
								// cardinality "1"; anything else gives "N". prueba is cleared so a
								// later prompt cannot reuse the old reply.
								while (!conector.ComprobarCardinalidad()) {
									new VCardinalidades(null, hijo.nombre, Fig.nombre,
											conector.cardinalidadMinima,
											conector.cardinalidadMaxima, conector.cardinalidad,
											VPrincipal.Preferencias.cardinalidad == 0);
									if (PanelDeDibujo.prueba != null) {
										conector.cardinalidadMinima = PanelDeDibujo.prueba.nombre;
										conector.cardinalidadMaxima = PanelDeDibujo.prueba.aux;
										if (conector.cardinalidadMaxima.equals("1"))
											conector.cardinalidad = "1";
										else
											conector.cardinalidad = "N";
										PanelDeDibujo.prueba = null;
									}
								}
								cuenta++;
							} else
								cuenta++;
						}
					}
				} else { // Interrelacion debil--> entidad principal
					for (int x = 0; x < totalFiguras; x++) {
						hijo = (Figura) Figura.VerFigura(x);
						if (hijo.tipo == 0) {
							if (cuenta == seleccion) {
								Conector conector = new Conector(hijo.identificador(),
										Fig.identificador(), new Vector<Punto>(), " ", " ", " ",
										false);
								Conector.AgnadeConector(conector);
								while (!conector.ComprobarCardinalidad()) {
									new VCardinalidades(null, hijo.nombre, Fig.nombre,
											conector.cardinalidadMinima,
											conector.cardinalidadMaxima, conector.cardinalidad,
											VPrincipal.Preferencias.cardinalidad == 0);
									if (PanelDeDibujo.prueba != null) {
										conector.cardinalidadMinima = PanelDeDibujo.prueba.nombre;
										conector.cardinalidadMaxima = PanelDeDibujo.prueba.aux;
										if (conector.cardinalidadMaxima.equals("1"))
											conector.cardinalidad = "1";
										else
											conector.cardinalidad = "N";
										PanelDeDibujo.prueba = null;
									}
								}
								cuenta++;
							} else
								cuenta++;
						}
					}
				}
			} else { // Interrelaciones fuertes
				for (int x = 0; x < totalFiguras; x++) {
					hijo = (Figura) Figura.VerFigura(x);
					if (hijo.tipo == 0) {
						if (cuenta == seleccion) {
							Conector conector;
							// For a link back to the same entity, the connector runs from the
							// relationship and gets one bend point at the relationship's
							// lower-right corner. With x = 100, ancho = 80, y = 50 and alto = 40,
							// that point is (180, 90).
							if (hijo == entidadUnica) { // En caso de que sea el mismo, ciclo de una sola conexion
								Vector<Punto> puntos = new Vector<Punto>();
								puntos.add(new Punto(Fig.x + Fig.ancho, Fig.y + Fig.alto));
								conector = new Conector(Fig.identificador(), hijo.identificador(),
										puntos, " ", " ", " ", false);
							} else
								conector = new Conector(hijo.identificador(), Fig.identificador(),
										new Vector<Punto>(), " ", " ", " ", false);
							Conector.AgnadeConector(conector);
							while (!conector.ComprobarCardinalidad()) {
								new VCardinalidades(null, hijo.nombre, Fig.nombre,
										conector.cardinalidadMinima, conector.cardinalidadMaxima,
										conector.cardinalidad,
										VPrincipal.Preferencias.cardinalidad == 0);
								if (PanelDeDibujo.prueba != null) {
									conector.cardinalidadMinima = PanelDeDibujo.prueba.nombre;
									conector.cardinalidadMaxima = PanelDeDibujo.prueba.aux;
									if (conector.cardinalidadMaxima.equals("1"))
										conector.cardinalidad = "1";
									else
										conector.cardinalidad = "N";
									PanelDeDibujo.prueba = null;
								}
							}
							cuenta++;
						} else
							cuenta++;
					}
				}
			}
		}

		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una interrelacion
	 * n-aria posible o seguro
	 */
	private void ErrorInterrelacionNaria() {
		LError.setText("Interrelacion '" + Fig.nombre + "' n-aria sospechosa");
		SelAccion.AgnadirAccion("Eliminar la interrelacion '" + Fig.nombre + "'");
		// The confirm option appears only here. SolucionInterrelacionNaria changes nothing for it
		// and just closes the dialog.
		if (Fig.tipo == 4) // Solo si la interrelacion es fuerte
			SelAccion.AgnadirAccion("Confirmar que la interrelacion '" + Fig.nombre + "' es correcta");
	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion n-aria
	 */
	private void SolucionInterrelacionNaria() {
		this.setVisible(false);
		if (SelAccion.ElementoSeleccionado() == 1)
			Figura.BorraFiguraId(Fig.identificador());
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por un atributo huerfano
	 */
	private void ErrorAtributoHuerfano() {
		LError.setText("Atributo '" + Fig.nombre
				+ "' no est\u00ef\u00bf\u00bd asociado a ninguna entidad o interrelacion");
		SelAccion.AgnadirAccion("Eliminar el atributo '" + Fig.nombre + "'");
		int totalFiguras = Figura.numeroDeFiguras();
		Figura entidad = null;
		// Options 2 onward list every entity (tipo 0 or 1) in figure order.
		// SolucionAtributoHuerfano counts them the same way, starting at 2.
		for (int i = 0; i < totalFiguras; i++) {
			entidad = (Figura) Figura.VerFigura(i);
			if (entidad.tipo == 0 || entidad.tipo == 1)
				SelAccion.AgnadirAccion("Incorporarlo a la entidad '" + entidad.nombre + "'");
		}
	}

	/**
	 * Accion a ejecutar en el caso de un atributo huerfano
	 */
	private void SolucionAtributoHuerfano() {
		this.setVisible(false);
		int seleccion;
		if ((seleccion = SelAccion.ElementoSeleccionado()) == 1) {
			Figura.BorraFiguraId(Fig.identificador());
		} else {
			int totalFiguras = Figura.numeroDeFiguras(), cuenta = 2;
			Figura entidad = null;
			for (int i = 0; i < totalFiguras; i++) {
				entidad = (Figura) Figura.VerFigura(i);
				if (entidad.tipo == 0 || entidad.tipo == 1) {
					if (cuenta == seleccion) {
						Conector.AgnadeConector(entidad.identificador(), Fig.identificador(),
								new Vector<Punto>(), "", "", "", false);
						cuenta++;
					} else
						cuenta++;
				}
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por un atributo que se
	 * relaciona con varios padres
	 */
	private void ErrorAtributoMultipadre() {
		LError.setText("Atributo '" + Fig.nombre
				+ "' est\u00ef\u00bf\u00bd asociado a m\u00ef\u00bf\u00bds de una entidad o interrelacion");
		SelAccion.AgnadirAccion("Eliminar el atributo '" + Fig.nombre + "'");
		Conector conector;
		Figura hijo;
		// Option i + 2 stands for connector i, whatever kind of parent sits at its origen.
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			conector = (Conector) Fig.VerConector(i);
			hijo = (Figura) Figura.VerFiguraId(conector.origen);
			if (hijo.tipo == 1 || hijo.tipo == 0)
				SelAccion.AgnadirAccion("Asociar el atributo s\u00ef\u00bf\u00bdlo a la entidad '" + hijo.nombre + "'");
			else
				SelAccion.AgnadirAccion("Asociar el atributo s\u00ef\u00bf\u00bdlo a la interrelacion '" + hijo.nombre
						+ "'");
		}
	}

	/**
	 * Accion a ejecutar en el caso de un atributo con multiples padres
	 */
	private void SolucionAtributoMultipadre() {
		Conector conector;
		this.setVisible(false);
		int seleccion;
		if ((seleccion = SelAccion.ElementoSeleccionado()) == 1) {
			Figura.BorraFiguraId(Fig.identificador());

		} else {
			// Los conectores siguen el mismo orden que las opciones del combo
			int cuenta = Fig.numeroDeConectores() + 1;
			// Walking from the last index down means a removal that shortens the list does not
			// shift the indices still to be visited.
			for (int i = Fig.numeroDeConectores() - 1; i >= 0; i--) {
				// Borra todos los conectores salvo el seleccionado
				if (cuenta != seleccion) {
					conector = (Conector) Fig.VerConector(i);
					conector.BorraConector();
				}
				cuenta--;
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una interrelacion
	 * debil que no se relaciona con ninguna entidad debil
	 */
	private void ErrorDebilSinDebil() {
		LError.setText("Interrelacion '" + Fig.nombre + "' debil no se relaciona con ninguna entidad debil");
		SelAccion.AgnadirAccion("Convertir la interrelacion '" + Fig.nombre + "' en fuerte");
		Figura entidad;
		// Options 2 onward are the strong entities (tipo 0) found at the origen of Fig's
		// connectors.
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			entidad = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(i)).origen);
			if (entidad.tipo == 0)
				SelAccion.AgnadirAccion("Convertir la entidad '" + entidad.nombre + "' en debil");
		}
	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion debil que no se relaciona
	 * con entidades debiles
	 */
	private void SolucionDebilSinDebil() {
		this.setVisible(false);
		int seleccion;
		if ((seleccion = SelAccion.ElementoSeleccionado()) == 1) {
			Fig.CambiarTipo(4);
		} else {
			// Option 1 was the conversion of the relationship, so the entities are numbered from 2
			// with the same tipo 0 filter.
			int cuenta = 2;
			Figura entidad;
			for (int i = 0; i < Fig.numeroDeConectores(); i++) {
				entidad = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(i)).origen);
				if (entidad.tipo == 0) {
					if (cuenta == seleccion) {
						entidad.CambiarTipo(1);
						cuenta++;
					} else
						cuenta++;
				}
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una interrelacion
	 * debil que no se relaciona con ninguna entidad fuerte
	 */
	private void ErrorDebilSinFuerte() {
		LError.setText("Interrelacion '" + Fig.nombre + "' debil no se relaciona con ninguna entidad fuerte");
		Figura entidad;
		// There is no fixed first option here, so the weak entities (tipo 1) start at option 1.
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			entidad = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(i)).origen);
			if (entidad.tipo == 1)
				SelAccion.AgnadirAccion("Convertir la entidad '" + entidad.nombre + "' en fuerte");
		}
	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion debil que no se relaciona
	 * con entidades fuertes
	 */
	private void SolucionDebilSinFuerte() {
		this.setVisible(false);
		int seleccion = SelAccion.ElementoSeleccionado();
		// Starts at 1 because ErrorDebilSinFuerte adds no leading option.
		int cuenta = 1;
		Figura entidad;
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			entidad = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(i)).origen);
			if (entidad.tipo == 1) {
				if (cuenta == seleccion) {
					entidad.CambiarTipo(0);
					cuenta++;
				} else
					cuenta++;
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una interrelacion
	 * debil con cardinalidad 0
	 */
	private void ErrorDebilConCardinalidadCero() {
		Figura entidad = (Figura) Figura.VerFiguraId(Con.destino);
		Figura interrelacion = (Figura) Figura.VerFiguraId(Con.origen);
		String texto;

		texto = "Cardinalidad monima de '" + interrelacion.nombre + "' en la interrelacion '"
				+ entidad.nombre + "' no puede ser cero";

		LError.setText(texto);
		SelAccion.AgnadirAccion("Poner cardinalidad monima 1");
	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion debil con cardinalidad a 0
	 */
	private void SolucionDebilConCardinalidadCero() {
		this.setVisible(false);
		Con.cardinalidadMinima = "1";
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una
	 * generalizacion/especializacion sin supertipo
	 */
	private void ErrorGeneralizacionSinSupertipo() {
		LError.setText("Generalizacion/especializacion sin supertipo");
		// With at most one connector the only offer is deletion. Otherwise every connected figure
		// is a candidate supertype, shown as option i + 1 for connector i.
		if (Fig.numeroDeConectores() <= 1) {
			SelAccion.AgnadirAccion("Eliminar generalizacion/especializacion");
		} else {
			for (int i = 0; i < Fig.numeroDeConectores(); i++) {
				Conector c = (Conector) Fig.VerConector(i);
				Figura f = (Figura) Figura.VerFiguraId(c.origen);
				SelAccion.AgnadirAccion(
						"Convertir la entidad '" + f.nombre + "' en supertipo");
			}
		}
	}

	/**
	 * Accion a ejecutar en el caso de una generalizacion/especializacion sin
	 * supertipo
	 */
	private void SolucionGeneralizacionSinSupertipo() {
		this.setVisible(false);

		// Must use the same test as ErrorGeneralizacionSinSupertipo, because the meaning of the
		// selection depends on which list was built.
		if (Fig.numeroDeConectores() <= 1) {
			Figura.BorraFiguraId(Fig.identificador());
		} else {
			int cuenta = 1;
			int seleccion = SelAccion.ElementoSeleccionado();
			for (int i = 0; i < Fig.numeroDeConectores(); i++) {
				Conector c = (Conector) Fig.VerConector(i);
				Figura f = (Figura) Figura.VerFiguraId(c.origen);
				if (cuenta == seleccion) {
					f.HacerSupertipo(Fig);
					cuenta++;
				} else
					cuenta++;
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();

	}

	/**
	 * Prepara la ventana para acometer el error producido por una
	 * generalizacion/especializacion con varios supertipos
	 */
	private void ErrorGeneralizacionVariosSupertipo() {
		LError.setText("Generalizacion/especializacion con varios supertipos");
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			Conector c = (Conector) Fig.VerConector(i);
			Figura f = (Figura) Figura.VerFiguraId(c.origen);
			// Only figures that pass EsSupertipo are offered, numbered from 1.
			if (Fig.EsSupertipo(f.x, f.y))
				SelAccion.AgnadirAccion("Dejar la entidad '" + f.nombre + "' como supertipo");
		}
	}

	/**
	 * Accion a ejecutar en el caso de una generalizacion/especializacion con varios
	 * supertipos
	 */
	private void SolucionGeneralizacionVariosSupertipo() {
		this.setVisible(false);
		int cuenta = 1;
		int seleccion = SelAccion.ElementoSeleccionado();
		for (int i = 0; i < Fig.numeroDeConectores(); i++) {
			Conector c = (Conector) Fig.VerConector(i);
			Figura f = (Figura) Figura.VerFiguraId(c.origen);
			// Same EsSupertipo filter as in ErrorGeneralizacionVariosSupertipo, so the count lines
			// up with the options shown.
			if (Fig.EsSupertipo(f.x, f.y)) {
				if (cuenta == seleccion) {
					f.HacerSupertipoUnico(Fig);
					cuenta++;
				} else
					cuenta++;
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una
	 * generalizacion/especializacion sin subtipos
	 */
	private void ErrorGeneralizacionSinSubtipo() {
		LError.setText("Generalizacion/especializacion sin subtipos");
		SelAccion.AgnadirAccion("Eliminar generalizacion/especializacion");

	}

	/**
	 * Accion a ejecutar en el caso de una generalizacion/especializacion sin
	 * subtipos
	 */
	private void SolucionGeneralizacionSinSubtipo() {
		this.setVisible(false);
		Figura.BorraFiguraId(Fig.identificador());
		GUIPaneles.PDiagrama.repaint();
		this.dispose();

	}

	/**
	 * Prepara la ventana para acometer el error producido por una ternaria con
	 * cardinalidad 0 al menos
	 */
	private void ErrorNariaCardinalidadCero() {
		String texto;

		texto = "Interrelacion n-aria '" + Fig.nombre + "' con alguna cardinalidad monima cero";

		LError.setText(texto);
		SelAccion.AgnadirAccion("Utilizar cardinalidad de participacion en las N-arias");
		SelAccion.AgnadirAccion("Poner a 1 todas las cardinalidades monimas con 0");

	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion n-aria con cardinalidad a 0
	 * al menos
	 */
	private void SolucionNariaCardinalidadCero() {
		this.setVisible(false);

		if (SelAccion.ElementoSeleccionado() == 1) {
			// Option 1 changes a global preference, not this relationship; its connectors are left
			// as they are.
			VPrincipal.Preferencias.cardinalidadParticipacionNarias = true; // Cambia la preferencia
		} else {
			// Only minimums equal to "0" are raised to "1"; all other values are left untouched.
			for (int i = 0; i < Fig.numeroDeConectores(); i++) {
				Conector c = (Conector) Fig.VerConector(i);
				if (c.cardinalidadMinima.equals("0"))
					c.cardinalidadMinima = "1";
			}
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error producido por una ternaria debil
	 */
	private void ErrorNariaDebil() {
		String texto;

		texto = "Interrelacion '" + Fig.nombre + "' debil n-aria";

		LError.setText(texto);
		SelAccion.AgnadirAccion("Convertir la interrelacion '" + Fig.nombre + "' en fuerte");

	}

	/**
	 * Accion a ejecutar en el caso de una interrelacion n-aria debil
	 */
	private void SolucionNariaDebil() {
		this.setVisible(false);
		Fig.CambiarTipo(4);
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Prepara la ventana para acometer el error de una flecha mal puesta para una
	 * entidad debil
	 */
	private void ErrorFlechaIncorrecta() {
		String texto;
		texto = "Interrelacion '" + Fig.nombre
				+ "' con dependencia en identificacion no apunta a una entidad fuerte";
		LError.setText(texto);

		// Candidate directions, in order. Each code from 1 to 4 adds one option; any other code
		// adds nothing.
		Vector<Integer> d = Fig.DependenciaCorrecta();

		// Crea la seleccion de posibles puntos de apuntado
		for (int i = 0; i < d.size(); i++) {
			switch (d.elementAt(i)) {
			case 1:
				SelAccion.AgnadirAccion("Orientar la flecha hacia la arriba");
				break;
			case 2:
				SelAccion.AgnadirAccion("Orientar la flecha hacia la abajo");
				break;
			case 3:
				SelAccion.AgnadirAccion("Orientar la flecha hacia la izquierda");
				break;
			case 4:
				SelAccion.AgnadirAccion("Orientar la flecha hacia la derecha");
				break;
			}
		}
	}

	/**
	 * Accion a ejecutar en el caso de una flecha para una entidad debil mal
	 * apuntada
	 */
	private void SolucionFlechaIncorrecta() {
		this.setVisible(false);
		// Recomputed here, so it must return the same list, in the same order, as when the options
		// were built.
		Vector<Integer> d = Fig.DependenciaCorrecta();

		// Combo option 1 corresponds to element 0 of the list.
		int seleccion = SelAccion.ElementoSeleccionado() - 1;
		Fig.dependencia = d.elementAt(seleccion);
		// Icono de flecha segun la direccion de la dependencia
		switch (Fig.dependencia) {
		case 1:
			Fig.icono = 4;
			break;
		case 2:
			Fig.icono = 5;
			break;
		case 3:
			Fig.icono = 6;
			break;
		case 4:
			Fig.icono = 7;
			break;
		}
		GUIPaneles.PDiagrama.repaint();
		this.dispose();
	}

	/**
	 * Clase para manejar el evento de cierre de la ventana a traves del aspa
	 */
	public class ManejadorVentana extends WindowAdapter {

		@Override
		public void windowClosing(WindowEvent arg0) {
			// Closing the window is treated like the Cancelar button and stops the whole check.
			AccionCancelar();
		}
	}
}
