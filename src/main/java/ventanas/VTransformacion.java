/*
 * Shows one step of turning an E/R diagram into relational tables, as a modal dialog with a
 * drawing panel on the left and an explanation panel on the right. A constructor stores the step
 * code and whichever of figure, table and restriction list that step needs. It then calls
 * Preparar, which builds and wires the widgets, fills the explanation for the step, and shows the
 * dialog. Results go back through static fields of Compilador: seleccion holds the chosen option
 * and cancelado is set on cancel. The static PosX, PosY and mostrarTablas carry the window
 * position and the visibility of the tables view from one dialog to the next.
 */
package ventanas;

import welbeVan.Atributo;
import welbeVan.Compilador;
import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.Rectangulo;
import welbeVan.Relacion;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import paneles.PanelDeDibujo;
import paneles.PanelDeTransformacion;

/**
 * Each instance serves one step and is disposed when it ends. The dialog is modal and Preparar
 * calls setVisible itself, so a constructor does not return until the user presses Siguiente or
 * Cancelar.
 */
public class VTransformacion extends JDialog implements ActionListener {

	// CONSTANTES

	private static final long serialVersionUID = 1L; // serialVersionUID
	/**
	 * actionPerformed compares these commands with ==, by reference. That only matches because
	 * DefinirEventos passes these same constant objects to setActionCommand, so any new button
	 * must also be given one of these constants.
	 */
	protected static final String EVT_SIGUIENTE = "evtSiguiente"; // siguiente
	protected static final String EVT_CANCELAR = "evtCancelar"; // cancelar
	protected static final String EVT_TABLAS = "evtTablas"; // tablas
	protected static final String EVT_VER_TABLA = "evtVerTabla"; // ver tabla

	// CODIGOS DE LOS PASOS DE TRANSFORMACION

	public static final int PASO_TRANSFORMAR_ENTIDADES = 0;
	public static final int PASO_TRANSFORMAR_ENTIDAD = 1;
	public static final int PASO_TRANSFORMAR_GENERALIZACION = 2;
	public static final int PASO_ATRIBUTO_MULTIVALUADO = 3;
	public static final int PASO_TRANSFORMAR_SUPERTIPO = 4;
	public static final int PASO_ATRIBUTO_MULTIVALUADO_SUBTIPO = 5;
	public static final int PASO_TRANSFORMAR_RELACIONES = 6;
	public static final int PASO_TRANSFORMAR_RELACION_1_1_NUEVO = 7;
	public static final int PASO_TRANSFORMAR_RELACION_1_1_PROPAGAR = 8;
	public static final int PASO_TRANSFORMAR_RELACION_1_1_ELEGIR = 9;
	public static final int PASO_TRANSFORMAR_RELACION_1_N_NUEVO = 10;
	public static final int PASO_TRANSFORMAR_RELACION_1_N_PROPAGAR = 11;
	public static final int PASO_TRANSFORMAR_RELACION_M_N = 12;
	public static final int PASO_TRANSFORMAR_RELACION_NARIA = 13;
	public static final int PASO_TRANSFORMAR_AGREGACION = 14;

	// VARIABLES GLOBALES

	public static int PosX = 0; // pantalla: posicion X
	public static int PosY = 0; // pantalla: posicion Y

	/**
	 * Static so the tables view stays open across steps. PosicionarElementos sees true, resets it
	 * to false and calls AccionTablas, which flips it back to true and re-adds the tables view to
	 * the new dialog.
	 */
	public static boolean mostrarTablas = false; // mostrar tablas

	// VARIABLES MIEMBRO

	private JButton BSiguiente; // pantalla: boton siguiente
	private JButton BCancelar; // pantalla: boton cancelar
	private JButton BTablas; // pantalla: boton quitar/poner tablas
	private JButton BVerTabla; // pantalla: boton ver tabla

	/**
	 * Read by Preparar to pick the step method, and by AccionSiguiente to decide which radio
	 * buttons map to Compilador.seleccion.
	 */
	private int Paso; // paso de transformacion
	/**
	 * Null when the dialog is built with constructor 3 or 6, so any step that reads Fig needs a
	 * constructor that passes it.
	 */
	private Figura Fig; // figura
	/**
	 * Serves as input for AtributoMultivaluadoSubtipo and for the two propagate steps. Most steps
	 * then overwrite it with the relation they describe, and AccionVerTabla hands that value to
	 * the tables view.
	 */
	private Relacion Tabla; // tabla
	/**
	 * Vector of restriction strings, set only by constructors 2 and 5. Steps that call
	 * Restric.size() need one of those constructors, because the field is otherwise null.
	 */
	private Vector Restric; // restricciones

	private PanelDeTransformacion Dibujo; // panel de dibujo
	private JPanel Panel; // panel de elementos
	/**
	 * Created only by TransformarGeneralizacion (all three) and TransformarRelacion_1_1_elegir
	 * (RB1 and RB2). AccionSiguiente reads them only for those two step codes, so they stay null
	 * elsewhere without harm.
	 */
	private JRadioButton RB1; // radiobutton 1
	private JRadioButton RB2; // radiobutton 2
	private JRadioButton RB3; // radiobutton 3

	/**
	 * A fresh tables view per dialog. It is only placed in the layout when AccionTablas or
	 * AccionVerTabla adds it.
	 */
	private VTablas Tablas; // ventana de tablas

	// CONSTRUCTOR 1

	public VTransformacion(JFrame PPadre, int pPaso, Figura pFig) {
		// The true argument makes the dialog modal. The fields must be assigned before Preparar,
		// because Preparar fills the step contents from them. This form suits steps that read only
		// Fig.
		super(PPadre, true);

		Fig = pFig;
		Paso = pPaso;
		setResizable(false);
		Preparar();
	}

	// CONSTRUCTOR 2

	public VTransformacion(JFrame PPadre, int pPaso, Figura pFig,
			Vector pRestric) {
		// Modal like the others. This form suits steps that read Fig and the restriction list but
		// no input table, such as the supertype, 1:N new-table, N:M and N-ary steps.
		super(PPadre, true);

		Fig = pFig;
		Paso = pPaso;
		Restric = pRestric;
		setResizable(false);
		Preparar();
	}

	// CONSTRUCTOR 3

	public VTransformacion(JFrame PPadre, int pPaso, Relacion pTabla) {
		// Sets only Tabla, leaving Fig and Restric null, so it fits only steps that read neither.
		super(PPadre, true);

		Tabla = pTabla;
		Paso = pPaso;
		setResizable(false);
		Preparar();
	}

	// CONSTRUCTOR 4

	public VTransformacion(JFrame PPadre, int pPaso, Figura pFig, Relacion pTabla) {
		// Passes a figure and an input table. AtributoMultivaluadoSubtipo reads both, taking the
		// subtype's table from Tabla.
		super(PPadre, true);

		Fig = pFig;
		Tabla = pTabla;
		Paso = pPaso;
		setResizable(false);
		Preparar();
	}

	// CONSTRUCTOR 5

	public VTransformacion(JFrame PPadre, int pPaso, Figura pFig, Relacion pTabla,
			Vector pRestric) {
		// Passes figure, input table and restrictions, which is what the propagate steps read:
		// Tabla to locate the source figure and Restric for the constraint lines.
		super(PPadre, true);

		Fig = pFig;
		Tabla = pTabla;
		Paso = pPaso;
		Restric = pRestric;
		setResizable(false);
		Preparar();
	}

	// CONSTRUCTOR 6

	public VTransformacion(JFrame PPadre, int pPaso) {
		// Neither Fig, Tabla nor Restric is set. This fits only the two introduction steps, which
		// draw the whole diagram.
		super(PPadre, true);

		Paso = pPaso;
		setResizable(false);
		Preparar();
	}

	// PREPARAR

	public void Preparar() {
		// 900x500 is the size with the tables view hidden; AccionTablas grows it to 900x720 when
		// the tables are shown.
		setSize(900, 500); // asignamos el tamagno de la ventana de dialogo
		setEnabled(true); // habilitamos la ventana de dialogo
		setTitle("Transformacion paso a paso"); // asignamos el titulo de la
												// ventana de dialogo
		setLocation(PosX, PosY); // posicionamos la ventana de dialogo
		// With the close box disabled, the dialog can only end through Siguiente or Cancelar, so
		// Compilador.seleccion or Compilador.cancelado is always set deliberately.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // impedimos el cerrado
														// de la ventana directo
		CrearElementos(); // creamos los elementos
		PosicionarElementos(); // acomodamos los elementos
		DefinirEventos(); // definimos los eventos de cada elemento

		// planteamos segun paso especificado
		switch (Paso) {
		// Each case fills Panel with labels and sets the drawing panel's paso, area and figure for
		// that step.
		case PASO_TRANSFORMAR_ENTIDADES:
			TransformarEntidades();
			break;
		case PASO_TRANSFORMAR_ENTIDAD:
			TransformarEntidad();
			break;
		case PASO_TRANSFORMAR_GENERALIZACION:
			TransformarGeneralizacion();
			break;
		case PASO_ATRIBUTO_MULTIVALUADO:
			AtributoMultivaluado();
			break;
		case PASO_TRANSFORMAR_SUPERTIPO:
			TransformarSupertipo();
			break;
		case PASO_ATRIBUTO_MULTIVALUADO_SUBTIPO:
			AtributoMultivaluadoSubtipo();
			break;
		case PASO_TRANSFORMAR_RELACIONES:
			TransformarRelaciones();
			break;
		case PASO_TRANSFORMAR_RELACION_1_1_NUEVO:
			TransformarRelacion_1_1_nuevaTabla();
			break;
		case PASO_TRANSFORMAR_RELACION_1_1_PROPAGAR:
			TransformarRelacion_1_1_propagar();
			break;
		case PASO_TRANSFORMAR_RELACION_1_1_ELEGIR:
			TransformarRelacion_1_1_elegir();
			break;
		case PASO_TRANSFORMAR_RELACION_1_N_NUEVO:
			TransformarRelacion_1_N_nuevaTabla();
			break;
		case PASO_TRANSFORMAR_RELACION_1_N_PROPAGAR:
			TransformarRelacion_1_N_propagar();
			break;
		case PASO_TRANSFORMAR_RELACION_M_N:
			TransformarRelacion_N_M();
			break;

		case PASO_TRANSFORMAR_RELACION_NARIA:
			TransformarRelacion_Naria();
			break;

		case PASO_TRANSFORMAR_AGREGACION:
			TransformarAgregacion();
			break;
		}

		// hacemos visible la ventana de dialogo
		setVisible(true);

	}

	// CREAR ELEMENTOS

	private void CrearElementos() {
		// instanciando los elementos...
		BSiguiente = new JButton("Siguiente"); // boton "siguiente"
		// The same small plain font is applied to all four buttons.
		BSiguiente.setFont(new Font("Tahoma", Font.PLAIN, 11)); // boton "siguiente"
		BCancelar = new JButton("Cancelar transformacion"); // boton "cancelar"
		BCancelar.setFont(new Font("Tahoma", Font.PLAIN, 11)); // boton "cancelar"
		BTablas = new JButton("Mostrar tablas"); // boton "tablas"
		BTablas.setFont(new Font("Tahoma", Font.PLAIN, 11)); // boton "tablas"
		BVerTabla = new JButton("Ver tabla"); // boton "ver tabla"
		BVerTabla.setFont(new Font("Tahoma", Font.PLAIN, 11)); // boton "ver tabla"
		// Holds the step's explanation labels. It is wrapped in a scroll pane in
		// PosicionarElementos, so long restriction lists can scroll.
		Panel = new JPanel(); // panel de elementos
		Dibujo = new PanelDeTransformacion(); // panel de dibujo
		// The tables view is built here but only shown when toggled on.
		Tablas = new VTablas(); // tablas
	}

	// POSICIONAR ELEMENTOS

	private void PosicionarElementos() {
		// Two-column grid: the drawing at row 0 col 0, the scrolled explanation at row 0 col 1,
		// the buttons at row 1 col 1, the tables toggle at row 1 col 0, and the optional tables
		// view at row 2 spanning both columns.
		setLayout(new GridBagLayout()); // definimos el layout de los elementos
		GridBagConstraints c; // layout del panel de dibujo
		GridBagConstraints cElementos; // layout del panel de elementos
		GridBagConstraints cSubPanel; // layout del sub panel
		GridBagConstraints cBoton; // layout de los botones del sub panel
		GridBagConstraints cTablas; // layout del boton "tablas"
		Container c2; // panel

		// panel de dibujo
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// The internal padding takes the drawing panel's own width and height constants, so the
		// cell is sized to the drawing.
		c.ipadx = PanelDeTransformacion.ancho;
		c.ipady = PanelDeTransformacion.alto;
		c.insets = new Insets(15, 15, 15, 15);

		// panel de elementos
		cElementos = new GridBagConstraints();
		cElementos.gridx = 1;
		cElementos.gridy = 0;
		// Fixed padding reserves a 320x284 area for the explanation scroll pane.
		cElementos.ipadx = 320;
		cElementos.ipady = 284;
		cElementos.insets = new Insets(15, 15, 15, 15);

		// sub panel
		cSubPanel = new GridBagConstraints();
		cSubPanel.gridx = 1;
		cSubPanel.gridy = 1;
		cSubPanel.insets = new Insets(5, 5, 5, 5);

		// panel de botones
		c2 = new Container();
		c2.setLayout(new GridBagLayout());

		// boton "siguiente"
		cBoton = new GridBagConstraints();
		cBoton.gridx = 1;
		cBoton.gridy = 0;
		cBoton.insets = new Insets(5, 5, 5, 5);

		c2.add(BSiguiente, cBoton);

		// boton "cancelar"
		cBoton = new GridBagConstraints();
		cBoton.gridx = 0;
		cBoton.gridy = 0;
		cBoton.insets = new Insets(5, 5, 5, 5);

		c2.add(BCancelar, cBoton);

		// boton "tablas"
		cTablas = new GridBagConstraints();
		cTablas.gridx = 0;
		cTablas.gridy = 1;
		cTablas.insets = new Insets(5, 5, 5, 5);

		JScrollPane sp = new JScrollPane();
		sp.setViewportView(Panel);

		add(Dibujo, c); // agregamos el panel de dibujo al layout
		add(sp, cElementos); // agregamos el panel de elementos al layout
		add(c2, cSubPanel); // agregamos el sub panel al layout
		add(BTablas, cTablas); // agregamos el boton "tablas" al layout

		// Restores the tables view when the previous dialog had it open. The flag is cleared first
		// because AccionTablas toggles it, and calling it with true would hide the view instead.
		if (mostrarTablas) {
			mostrarTablas = false;
			AccionTablas();
		}

	}

	// DEFINIR EVENTOS

	private void DefinirEventos() {
		// definiendo eventos...
		BSiguiente.setActionCommand(EVT_SIGUIENTE);
		BSiguiente.addActionListener(this); // boton "siguiente"
		BCancelar.setActionCommand(EVT_CANCELAR);
		BCancelar.addActionListener(this); // boton "cancelar"
		BTablas.setActionCommand(EVT_TABLAS);
		BTablas.addActionListener(this); // boton "tablas"
		BVerTabla.setActionCommand(EVT_VER_TABLA);
		BVerTabla.addActionListener(this); // boton "ver tabla"
	}

	// ACCION SIGUIENTE

	private void AccionSiguiente() {
		// For the generalization step the three radio buttons map to seleccion 1, 2 or 3. RB2 is
		// preselected, so seleccion becomes 2 unless the user picks another option.
		if (Paso == VTransformacion.PASO_TRANSFORMAR_GENERALIZACION) {
			if (RB1.isSelected())
				Compilador.seleccion = 1;
			if (RB2.isSelected())
				Compilador.seleccion = 2;
			if (RB3.isSelected())
				Compilador.seleccion = 3;
		}
		// For the 1:1 choice step, RB1 (propagate to the first entity) gives 1 and RB2 gives 2;
		// RB1 is preselected. For any other step seleccion is left untouched.
		if (Paso == VTransformacion.PASO_TRANSFORMAR_RELACION_1_1_ELEGIR) {
			if (RB1.isSelected())
				Compilador.seleccion = 1;
			if (RB2.isSelected())
				Compilador.seleccion = 2;
		}
		// The position is captured before dispose so the next step's dialog reopens at the same
		// place.
		PosX = getX(); // registramos la posicion X de la ventana
		PosY = getY(); // registramos la posicion Y de la ventana
		dispose(); // cerramos la ventana
	}

	// ACCION CANCELAR

	private void AccionCancelar() {
		// The position is not saved on cancel, so the next dialog opens at the last position
		// recorded by Siguiente.
		Compilador.cancelado = true; // activamos la cancelacion de la
										// transformacion
		dispose(); // cerramos la ventana
	}

	// ACCION TABLAS

	private void AccionTablas() {
		// The tables view goes in row 2, spanning both columns below the drawing and the buttons.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.insets = new Insets(5, 5, 5, 5);
		// mostrarTablas tracks the state. Showing sets the button to "Ocultar tablas", enlarges
		// the dialog to 900x720 and adds the view; hiding reverses each of these and returns to
		// 900x500.
		if (!mostrarTablas) { // ventana con tablas mostradas
			BTablas.setText("Ocultar tablas");
			mostrarTablas = true;
			this.setSize(900, 720);
			add(Tablas, c);
		} else { // ventana con tablas ocultas
			BTablas.setText("Mostrar tablas");
			mostrarTablas = false;
			this.remove(Tablas);
			this.setSize(900, 500);
		}
	}

	// ACCION VER TABLAS

	private void AccionVerTabla() {
		// Uses the toggle button's text, not mostrarTablas, to tell whether the tables view is
		// hidden, then shows it in the same way as AccionTablas. If it is already shown, it only
		// reloads it.
		if (BTablas.getText().equals("Mostrar tablas")) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 2;
			c.insets = new Insets(5, 5, 5, 5);
			BTablas.setText("Ocultar tablas");
			mostrarTablas = true;
			this.setSize(900, 720);
			add(Tablas, c);
		}
		// Reloads the tables view with the relation chosen by the current step. Most steps store
		// that in Tabla just before adding the Ver tabla button.
		Tablas.Recargar(Tabla);

	}

	// EVENTOS DE LOS ELEMENTOS

	public void actionPerformed(ActionEvent e) {
		// Dispatches on the reference-compared command strings, with one branch per button.
		String Evento = e.getActionCommand();
		if (Evento == EVT_SIGUIENTE)
			AccionSiguiente();
		else if (Evento == EVT_CANCELAR)
			AccionCancelar();
		else if (Evento == EVT_TABLAS)
			AccionTablas();
		else if (Evento == EVT_VER_TABLA)
			AccionVerTabla();
	}

	// PASOS

	private void TransformarEntidades() {
		// Every step stacks its labels vertically with a Y-axis BoxLayout on Panel.
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("El primer paso para transformar el diagrama E/R al"));
		Panel.add(new JLabel("modelo relacional es convertir las entidades"));
		Panel.add(new JLabel("en relaciones, y sus atributos en campos."));
		Dibujo.paso = PASO_TRANSFORMAR_ENTIDADES;
		// This introduction step has no figure, so the area is a rectangle built from the drawing
		// margin and the preferred diagram size plus that margin.
		Dibujo.area = new Rectangulo(PanelDeDibujo.margen, PanelDeDibujo.margen,
				VPrincipal.Preferencias.tamagnoX + PanelDeDibujo.margen,
				VPrincipal.Preferencias.tamagnoY + PanelDeDibujo.margen);
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarEntidad() {
		Relacion R;
		Atributo A;
		String Texto;
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("La entidad '" + Fig.nombre + "' se convierte en una relacion"));
		Panel.add(new JLabel("con los siguientes campos:"));
		// The entity's relation is found by the figure's own identifier, so a relation built from
		// an entity shares the entity's id.
		R = (Relacion) Relacion.VerRelacionId(Fig.identificador());
		// Two passes over the same attributes list the primary-key fields first and then the
		// others, whatever order the relation stores them in. For example, stored [nombre, id(PK)]
		// is shown as id, then nombre. Non-key fields get the not-null note when esNoNulo is set.
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		// Stored so Ver tabla shows this relation.
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_ENTIDAD;
		// The drawing is focused on the entity's own drawing area, with the entity as the
		// highlighted figure.
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarGeneralizacion() {
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("Para transformar una generalizacion existen tres posibilidades:"));
		Panel.add(new JLabel(" "));
		// The order of the three buttons fixes the value AccionSiguiente writes to
		// Compilador.seleccion: RB1 is 1, RB2 is 2 and RB3 is 3.
		RB1 = new JRadioButton("Una onica tabla con toda la informacion (supertipo y subtipos)");
		Panel.add(RB1);
		JLabel TX = new JLabel("         Acceso m\u00ef\u00bf\u00bds eficiente");
		TX.setFont(new Font("Tahoma", Font.ITALIC, 12));
		Panel.add(TX);
		RB2 = new JRadioButton("Una tabla para cada uno de los tipos de entidad (supertipo y subtipos)");
		Panel.add(RB2);
		TX = new JLabel("         Mejor la semontica");
		TX.setFont(new Font("Tahoma", Font.ITALIC, 12));
		Panel.add(TX);
		RB3 = new JRadioButton("Una tabla para cada uno de los subtipos (incluyen la del supertipo)");
		Panel.add(RB3);
		TX = new JLabel("         Acceso eficiente, peor la semontica");
		TX.setFont(new Font("Tahoma", Font.ITALIC, 12));
		Panel.add(TX);
		// Grouping makes the options exclusive, so at most one of the checks in AccionSiguiente
		// can fire.
		ButtonGroup BG = new ButtonGroup();
		BG.add(RB1);
		BG.add(RB2);
		BG.add(RB3);
		// Preselecting RB2 ensures Siguiente always finds an option chosen.
		RB2.setSelected(true);
		Dibujo.paso = PASO_TRANSFORMAR_GENERALIZACION;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void AtributoMultivaluado() {
		Relacion R;
		Atributo A;
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("El atributo multivaluado '" + Fig.nombre + "' se convierte en una"));
		Panel.add(new JLabel("nueva relacion cuya clave primaria resulta de la concatenacion"));
		Panel.add(new JLabel("de la clave primaria de la entidad y un nuevo campo 'valor'"));
		Panel.add(new JLabel("que almacena el propio valor del atributo:"));
		// The owning entity is taken as the origin of the attribute figure's first connector. Its
		// relation supplies the primary key the new relation inherits.
		Figura Fig2 = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(0)).origen);
		R = (Relacion) Relacion.VerRelacionId(Fig2.identificador());
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		// The 'valor' field is listed as a key alongside the owner's keys, forming the
		// concatenated key.
		Panel.add(new JLabel(" * valor: clave primaria"));
		// When the attribute's connector is not optional, a constraint is listed. Spaces in the
		// figure names are turned into underscores to match the table names.
		if (!((Conector) Fig.VerConector(0)).opcional) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("Al ser un atributo no opcional agnadimos la siguiente restriccion:"));
			Panel.add(new JLabel(" * Verificar que para toda ocurrencia de clave en '"
					+ Fig2.nombre.replace(' ', '_') + "'"));
			Panel.add(new JLabel("existe en '" + Fig.nombre.replace(' ', '_') + "'"));
		}
		// Ver tabla shows the owner's relation, not a separate table for the attribute.
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_ATRIBUTO_MULTIVALUADO;
		// The drawing area is the owner's, so both the entity and its attribute figure stay in
		// view.
		Dibujo.area = Fig2.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarSupertipo() {
		// The relation listed is the supertype's, reached from Fig through supertipo(); Fig itself
		// still fixes the drawing area below.
		Figura Fig2 = Fig.supertipo();
		Relacion R;
		Atributo A;
		String Texto;
		R = (Relacion) Relacion.VerRelacionId(Fig2.identificador());
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("La generalizacion se convierte en una relacion '" + Fig2.nombre + "'"));
		Panel.add(new JLabel("con los siguientes campos:"));
		// Fields are listed keys first and then the rest, as in TransformarEntidad.
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		// Restric must be non-null here.
		if (Restric.size() > 0) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("A\u00c3\u00b1adimos las siguientes restricciones:"));
			for (int F = 0; F < Restric.size(); F++) {
				Texto = (String) Restric.elementAt(F);
				// Restriction lines wrap at the first space at or after index 45. When the text is
				// longer than 90 chars and has a space at or after 90, they wrap again at the first
				// such space. For example, a 100-char text with spaces at 47 and 93 gives pieces
				// 0-46, 48-92 and 94-99. If there is no space at or after 45, indexOf returns -1
				// and substring throws.
				Panel.add(new JLabel(" * " + Texto.substring(0, Texto.indexOf(" ", 45))));
				if (Texto.length() > 90 && Texto.indexOf(" ", 90) >= 0) {
					Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto
							.indexOf(" ", 90))));
					Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 90) + 1, Texto
							.length())));
				} else
					Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto
							.length())));
			}
		}
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_SUPERTIPO;
		// Fig fixes the drawing area while the supertype figure is the one highlighted.
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig2;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void AtributoMultivaluadoSubtipo() {
		Relacion R;
		Atributo A;
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("El atributo multivaluado '" + Fig.nombre + "' se convierte en una"));
		Panel.add(new JLabel("nueva relacion formada por la clave primaria de la entidad"));
		Panel.add(new JLabel("y un nuevo campo 'valor' que almacena el propio valor del atributo:"));
		// The attribute's owner figure is the origin of its first connector. Here it serves only
		// to widen the drawing area; the keys come from the subtype table passed in Tabla.
		Figura Fig2 = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(0)).origen);
		// Tabla stays unchanged, so Ver tabla shows the table given to the constructor.
		R = Tabla;
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		Panel.add(new JLabel(" * valor: clave primaria"));
		if (!((Conector) Fig.VerConector(0)).opcional) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("Al ser un atributo no opcional agnadimos la siguiente restriccion:"));
			// The table name is used as stored, while the attribute name gets spaces turned into
			// underscores.
			Panel.add(new JLabel(" * Verificar que para toda ocurrencia de clave en '" + R.nombre
					+ "'"));
			Panel.add(new JLabel("existe en '" + Fig.nombre.replace(' ', '_') + "'"));
		}
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		// The figure whose id matches the subtype table is found so its area can be combined with
		// the owner's.
		Figura Fig3 = (Figura) Figura.VerFiguraId(R.identificador);
		Dibujo.paso = PASO_ATRIBUTO_MULTIVALUADO;
		// The combined area keeps both the subtype's figure and the owner figure in view. The
		// drawing mode is the same as for a plain multivalued attribute.
		Dibujo.area = Figura.Suma(Fig3.AreaDibujo(), Fig2.AreaDibujo());
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelaciones() {
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("El segundo paso para transformar el diagrama E/R al"));
		Panel.add(new JLabel("modelo relacional es convertir las interrelaciones"));
		Panel.add(new JLabel("de manera apropiada."));
		Dibujo.paso = PASO_TRANSFORMAR_RELACIONES;
		// Like TransformarEntidades, this introduction step frames the whole diagram.
		Dibujo.area = new Rectangulo(PanelDeDibujo.margen, PanelDeDibujo.margen,
				VPrincipal.Preferencias.tamagnoX + PanelDeDibujo.margen,
				VPrincipal.Preferencias.tamagnoY + PanelDeDibujo.margen);
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarAgregacion() {
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		// The figure whose id is stored in Fig.dependencia is the one whose table is converted.
		// Both names have spaces replaced by underscores to match table names.
		Figura D = (Figura) Figura.VerFiguraId(Fig.dependencia);
		Panel.add(new JLabel("Convertimos la tabla '" + D.nombre.replaceAll(" ", "_")
				+ "' en la tabla '" + Fig.nombre.replaceAll(" ", "_") + "'"));
		Panel.add(new JLabel("que corresponde a la agregacion"));
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_AGREGACION;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		// Tabla is set to the aggregation's relation, found by its id, so Ver tabla shows the
		// resulting table.
		Tabla = (Relacion) Relacion.VerRelacionId(Fig.identificador());
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_1_1_nuevaTabla() {
		Relacion R;
		Atributo A;
		String Texto;
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("La interrelacion '" + Fig.nombre + "' con tipo de correspondencia 1:1"));
		Panel.add(new JLabel("al tener ambas cardinalidades monimas con valor cero se"));
		Panel.add(new JLabel("convierte en una relacion con los siguientes campos:"));
		// The new relation shares the interrelation's identifier.
		R = (Relacion) Relacion.VerRelacionId(Fig.identificador());
		// Primary-key lines come only from foreign-key columns, and non-key lines only from the
		// relation's own attributes. Foreign keys that are not part of the primary key are not
		// listed in the fields block.
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			A = (Atributo) R.VerAjena(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		Panel.add(new JLabel(" "));
		Panel.add(new JLabel("Claves ajenas:"));
		// Consecutive foreign-key columns with the same referencia are joined into one line. For
		// example, ajenas a1 and a2 referring to table 7 and b1 referring to 9 give "(a1,a2)
		// referencia a T7(k1,k2)" and "(b1) referencia a T9(k)". Each referenced column is found
		// in the target relation by the foreign column's identifier. A group is flushed when the
		// next column refers elsewhere or at the last column, and no ajenas gives no lines.
		String Clave1 = "";
		String Clave2 = "";
		int MaxClaves = R.numeroDeAjenas();
		for (int F = 0; F < MaxClaves; F++) {
			A = (Atributo) R.VerAjena(F);
			Relacion Otra = (Relacion) Relacion.VerRelacionId(A.referencia);
			Atributo B = (Atributo) Otra.VerAtributoId(A.identificador);
			Clave1 += A.nombre;
			Clave2 += B.nombre;
			if (F + 1 < MaxClaves) {
				Atributo C = (Atributo) R.VerAjena(F + 1);
				if (A.referencia == C.referencia) {
					Clave1 += ",";
					Clave2 += ",";
				} else {
					Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
					Panel.add(new JLabel(" * " + Texto));
					Clave1 = "";
					Clave2 = "";
				}
			} else {
				Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
				Panel.add(new JLabel(" * " + Texto));
			}
		}
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_1_1_propagar() {
		Relacion R;
		Atributo A;
		String Texto;
		Figura Destino = null;
		Figura Dest = null;
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		// The source figure is the one whose id matches the table passed in, so that table's key
		// is the one propagated.
		Dest = (Figura) Figura.VerFiguraId(Tabla.identificador);
		// Destino becomes the origin of the first connector that is not the source and has tipo 0
		// or 1. Once set, later iterations skip the body. For example, origins [source, X of tipo
		// 0, Y of tipo 1] give X. If none qualifies, the source itself is used.
		for (int F = 0; F < Fig.numeroDeConectores(); F++)
			if (Destino == null) {
				Destino = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(F)).origen);
				if (Destino.identificador() == Dest.identificador())
					Destino = null;
				else if (Destino.tipo != 1 && Destino.tipo != 0)
					Destino = null;
			}
		if (Destino == null)
			Destino = Dest;
		Panel.add(new JLabel("La interrelacion '" + Fig.nombre + "' con tipo de correspondencia 1:1"));
		Panel.add(new JLabel("se transforma propagando la clave de '" + Dest.nombre + "' a"));
		Panel.add(new JLabel("'" + Destino.nombre + "' quedando la relacion con los siguientes campos:"));
		// The fields listed are those of the receiving relation, in four passes: own key, foreign
		// key, own non-key, then foreign non-key.
		R = (Relacion) Relacion.VerRelacionId(Destino.identificador());
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria()) {
				JLabel L = new JLabel(" * " + A.nombre + ": clave primaria");
				// Any field whose referencia is the source's id is shown in bold, which marks the
				// columns that came from the propagation.
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			A = (Atributo) R.VerAjena(F);
			if (A.getEsClavePrimaria()) {
				JLabel L = new JLabel(" * " + A.nombre + ": clave primaria");
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				JLabel L = new JLabel(Texto);
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			A = (Atributo) R.VerAjena(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				JLabel L = new JLabel(Texto);
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		// A figure of tipo 5 gets an extra note that the propagated key joins the primary key.
		if (Fig.tipo == 5) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("La clave propagada se convierte en clave primaria de la relacion"));
			Panel.add(new JLabel("debido a la dependencia en identificacion de la interrelacion"));
		}
		Panel.add(new JLabel(" "));
		Panel.add(new JLabel("Claves ajenas:"));
		String Clave1 = "";
		String Clave2 = "";
		int MaxClaves = R.numeroDeAjenas();
		for (int F = 0; F < MaxClaves; F++) {
			A = (Atributo) R.VerAjena(F);
			Relacion Otra = (Relacion) Relacion.VerRelacionId(A.referencia);
			Atributo B = (Atributo) Otra.VerAtributoId(A.identificador);
			Clave1 += A.nombre;
			Clave2 += B.nombre;
			if (F + 1 < MaxClaves) {
				Atributo C = (Atributo) R.VerAjena(F + 1);
				if (A.referencia == C.referencia) {
					Clave1 += ",";
					Clave2 += ",";
				} else {
					Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
					Panel.add(new JLabel(" * " + Texto));
					Clave1 = "";
					Clave2 = "";
				}
			} else {
				Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
				Panel.add(new JLabel(" * " + Texto));
			}
		}
		// Each restriction is split into two labels at the first space at or after index 45.
		// Unlike TransformarSupertipo there is no third line, so text past that point stays on the
		// second line.
		if (Restric.size() > 0) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("A\u00c3\u00b1adimos las siguientes restricciones:"));
			for (int F = 0; F < Restric.size(); F++) {
				Texto = (String) Restric.elementAt(F);
				Panel.add(new JLabel(" * " + Texto.substring(0, Texto.indexOf(" ", 45))));
				Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto.length())));
			}
		}
		// Tabla is replaced by the receiving relation, so Ver tabla shows the table that received
		// the key rather than the source.
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		// The drawing panel gets the 1:1 new-table code, the same one passed by all the later
		// interrelation steps.
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_1_1_elegir() {
		Figura Fig2 = null;
		Figura Fig3 = null;
		int F = 0;
		// Scans connectors from index 0. Each connector's origin is tried, then its destination,
		// and the first figure of tipo 0 or 1 becomes Fig2.
		while (Fig2 == null) {
			Conector C = (Conector) Fig.VerConector(F);
			Fig2 = (Figura) Figura.VerFiguraId(C.origen);
			if (Fig2.tipo != 0 && Fig2.tipo != 1)
				Fig2 = null;
			if (Fig2 == null) {
				Fig2 = (Figura) Figura.VerFiguraId(C.destino);
				if (Fig2.tipo != 0 && Fig2.tipo != 1)
					Fig2 = null;
			}
			F++;
		}
		// The search continues from the connector after the one that gave Fig2, so Fig3 comes from
		// a different connector. For example, c0 with origin A of tipo 0 and c1 with destination B
		// of tipo 1 give Fig2 = A and Fig3 = B. The loops need two such connectors.
		while (Fig3 == null) {
			Conector C = (Conector) Fig.VerConector(F);
			Fig3 = (Figura) Figura.VerFiguraId(C.origen);
			if (Fig3.tipo != 0 && Fig3.tipo != 1)
				Fig3 = null;
			if (Fig3 == null) {
				Fig3 = (Figura) Figura.VerFiguraId(C.destino);
				if (Fig3.tipo != 0 && Fig3.tipo != 1)
					Fig3 = null;
			}
			F++;
		}
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("La interrelacion '" + Fig.nombre + "' con tipo de correspondencia 1:1"));
		Panel.add(new JLabel("al tener ambas cardinalidades monimas con valor uno se"));
		Panel.add(new JLabel("puede propagar la clave a cualquiera de las dos:"));
		Panel.add(new JLabel(" "));
		// RB1 names Fig2 and RB2 names Fig3, which AccionSiguiente reports as seleccion 1 and 2.
		RB1 = new JRadioButton("Propagar la clave hacia la entidad '" + Fig2.nombre + "'");
		Panel.add(RB1);
		RB2 = new JRadioButton("Propagar la clave hacia la entidad '" + Fig3.nombre + "'");
		Panel.add(RB2);
		Panel.add(new JLabel(" "));
		JLabel TX = new JLabel("Es aconsejable propagar la clave hacia la tabla m\u00ef\u00bf\u00bds pequegna");
		TX.setFont(new Font("Tahoma", Font.ITALIC, 12));
		Panel.add(TX);
		ButtonGroup BG = new ButtonGroup();
		BG.add(RB1);
		BG.add(RB2);
		// A default choice guarantees that Siguiente always writes a seleccion for this step. No
		// Ver tabla button is added here and Tabla is not changed.
		RB1.setSelected(true);
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_1_N_nuevaTabla() {
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("La interrelacion '" + Fig.nombre + "' con tipo de correspondencia 1:N"));
		Panel.add(new JLabel("al tener la cardinalidad (0,1) se convierte en"));
		Panel.add(new JLabel("una relacion con los siguientes campos:"));
		// Works like the 1:1 new-table step, but with a third pass that also lists foreign-key
		// columns not in the primary key.
		Relacion R = (Relacion) Relacion.VerRelacionId(Fig.identificador());
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		String Texto;
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			Atributo A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		Panel.add(new JLabel(" "));
		Panel.add(new JLabel("Claves ajenas:"));
		// Groups consecutive foreign-key columns by referencia into one line each, as in
		// TransformarRelacion_1_1_nuevaTabla.
		String Clave1 = "";
		String Clave2 = "";
		int MaxClaves = R.numeroDeAjenas();
		for (int F = 0; F < MaxClaves; F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			Relacion Otra = (Relacion) Relacion.VerRelacionId(A.referencia);
			Atributo B = (Atributo) Otra.VerAtributoId(A.identificador);
			Clave1 += A.nombre;
			Clave2 += B.nombre;
			if (F + 1 < MaxClaves) {
				Atributo C = (Atributo) R.VerAjena(F + 1);
				if (A.referencia == C.referencia) {
					Clave1 += ",";
					Clave2 += ",";
				} else {
					Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
					Panel.add(new JLabel(" * " + Texto));
					Clave1 = "";
					Clave2 = "";
				}
			} else {
				Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
				Panel.add(new JLabel(" * " + Texto));
			}
		}
		// Restrictions split at the first space at or after index 45 into two labels. Restric must
		// be non-null.
		if (Restric.size() > 0) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("A\u00c3\u00b1adimos las siguientes restricciones:"));
			for (int F = 0; F < Restric.size(); F++) {
				Texto = (String) Restric.elementAt(F);
				Panel.add(new JLabel(" * " + Texto.substring(0, Texto.indexOf(" ", 45))));
				Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto.length())));
			}
		}
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_1_N_propagar() {
		Relacion R;
		Atributo A;
		String Texto;
		Figura Destino = null;
		Figura Dest = null;
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		// The source and destination are chosen as in TransformarRelacion_1_1_propagar: the first
		// connector origin other than the source with tipo 0 or 1, or else the source itself.
		Dest = (Figura) Figura.VerFiguraId(Tabla.identificador);
		for (int F = 0; F < Fig.numeroDeConectores(); F++)
			if (Destino == null) {
				Destino = (Figura) Figura.VerFiguraId(((Conector) Fig.VerConector(F)).origen);
				if (Destino.identificador() == Dest.identificador())
					Destino = null;
				else if (Destino.tipo != 1 && Destino.tipo != 0)
					Destino = null;
			}
		if (Destino == null)
			Destino = Dest;
		Panel.add(new JLabel("La interrelacion '" + Fig.nombre + "' con tipo de correspondencia 1:N"));
		Panel.add(new JLabel("al tener la cardinalidad (1,1) se transforma propagando"));
		Panel.add(new JLabel("la clave de '" + Dest.nombre + "' a '" + Destino.nombre + "'"));
		Panel.add(new JLabel("quedando la relacion con los siguientes campos:"));
		// Lists the receiving relation in the same four-pass order, with propagated columns in
		// bold.
		R = (Relacion) Relacion.VerRelacionId(Destino.identificador());
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria()) {
				JLabel L = new JLabel(" * " + A.nombre + ": clave primaria");
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			A = (Atributo) R.VerAjena(F);
			if (A.getEsClavePrimaria()) {
				JLabel L = new JLabel(" * " + A.nombre + ": clave primaria");
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				JLabel L = new JLabel(Texto);
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			A = (Atributo) R.VerAjena(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				JLabel L = new JLabel(Texto);
				if (A.referencia == Dest.identificador())
					L.setFont(new Font("Tahoma", Font.BOLD, 11));
				Panel.add(L);
			}
		}
		// Relations of tipo 5 add the note about identification dependency, as in the 1:1 case.
		if (Fig.tipo == 5) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("La clave propagada se convierte en clave primaria de la relacion"));
			Panel.add(new JLabel("debido a la dependencia en identificacion de la interrelacion"));
		}
		Panel.add(new JLabel(" "));
		Panel.add(new JLabel("Claves ajenas:"));
		String Clave1 = "";
		String Clave2 = "";
		int MaxClaves = R.numeroDeAjenas();
		for (int F = 0; F < MaxClaves; F++) {
			A = (Atributo) R.VerAjena(F);
			Relacion Otra = (Relacion) Relacion.VerRelacionId(A.referencia);
			Atributo B = (Atributo) Otra.VerAtributoId(A.identificador);
			Clave1 += A.nombre;
			Clave2 += B.nombre;
			if (F + 1 < MaxClaves) {
				Atributo C = (Atributo) R.VerAjena(F + 1);
				if (A.referencia == C.referencia) {
					Clave1 += ",";
					Clave2 += ",";
				} else {
					Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
					Panel.add(new JLabel(" * " + Texto));
					Clave1 = "";
					Clave2 = "";
				}
			} else {
				Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
				Panel.add(new JLabel(" * " + Texto));
			}
		}
		if (Restric.size() > 0) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("A\u00c3\u00b1adimos las siguientes restricciones:"));
			for (int F = 0; F < Restric.size(); F++) {
				Texto = (String) Restric.elementAt(F);
				Panel.add(new JLabel(" * " + Texto.substring(0, Texto.indexOf(" ", 45))));
				Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto.length())));
			}
		}
		// Ver tabla will show the receiving relation, not the table passed to the constructor.
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_N_M() {
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		// A single counter is reused by every loop in this method, and each loop resets it to
		// zero.
		int F = 0;
		Panel.add(new JLabel("La interrelacion '" + Fig.nombre + "' con tipo de correspondencia N:M"));
		Panel.add(new JLabel("se convierte en una relacion con los siguientes campos:"));
		// The N:M relation shares the interrelation's id. Its fields are listed as own keys,
		// foreign keys in the key, own non-keys, then foreign non-keys.
		Relacion R = (Relacion) Relacion.VerRelacionId(Fig.identificador());
		for (F = 0; F < R.numeroDeAtributos(); F++) {
			Atributo A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		for (F = 0; F < R.numeroDeAjenas(); F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		String Texto;
		for (F = 0; F < R.numeroDeAtributos(); F++) {
			Atributo A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		for (F = 0; F < R.numeroDeAjenas(); F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		Panel.add(new JLabel(" "));
		Panel.add(new JLabel("Claves ajenas:"));
		String Clave1 = "";
		String Clave2 = "";
		// Foreign keys are grouped by consecutive equal referencia into one "referencia a" line
		// per target, as in the other interrelation steps.
		int MaxClaves = R.numeroDeAjenas();
		for (F = 0; F < MaxClaves; F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			Relacion Otra = (Relacion) Relacion.VerRelacionId(A.referencia);
			Atributo B = (Atributo) Otra.VerAtributoId(A.identificador);
			Clave1 += A.nombre;
			Clave2 += B.nombre;
			if (F + 1 < MaxClaves) {
				Atributo C = (Atributo) R.VerAjena(F + 1);
				if (A.referencia == C.referencia) {
					Clave1 += ",";
					Clave2 += ",";
				} else {
					Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
					Panel.add(new JLabel(" * " + Texto));
					Clave1 = "";
					Clave2 = "";
				}
			} else {
				Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
				Panel.add(new JLabel(" * " + Texto));
			}
		}
		// Restric must be non-null. Each restriction is split once at the first space at or after
		// index 45.
		if (Restric.size() > 0) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("A\u00c3\u00b1adimos las siguientes restricciones:"));
			for (F = 0; F < Restric.size(); F++) {
				Texto = (String) Restric.elementAt(F);
				Panel.add(new JLabel(" * " + Texto.substring(0, Texto.indexOf(" ", 45))));
				Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto.length())));
			}
		}
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

	private void TransformarRelacion_Naria() {
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(new JLabel("La interrelacion N-aria '" + Fig.nombre + "' se convierte en"));
		Panel.add(new JLabel("una relacion con los siguientes campos:"));
		// Same layout as the N:M step. The relation is looked up by the N-ary interrelation's id
		// and its fields are listed in the same four-pass order.
		Relacion R = (Relacion) Relacion.VerRelacionId(Fig.identificador());
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			Atributo A = (Atributo) R.VerAtributo(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			if (A.getEsClavePrimaria())
				Panel.add(new JLabel(" * " + A.nombre + ": clave primaria"));
		}
		String Texto;
		for (int F = 0; F < R.numeroDeAtributos(); F++) {
			Atributo A = (Atributo) R.VerAtributo(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		for (int F = 0; F < R.numeroDeAjenas(); F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			if (!A.getEsClavePrimaria()) {
				Texto = " * " + A.nombre;
				if (A.esNoNulo)
					Texto += ": campo no nulo";
				Panel.add(new JLabel(Texto));
			}
		}
		Panel.add(new JLabel(" "));
		Panel.add(new JLabel("Claves ajenas:"));
		String Clave1 = "";
		String Clave2 = "";
		int MaxClaves = R.numeroDeAjenas();
		// Consecutive foreign-key columns referring to the same table share one line. For example,
		// three ajenas referring to tables 4, 4 and 6 give two lines.
		for (int F = 0; F < MaxClaves; F++) {
			Atributo A = (Atributo) R.VerAjena(F);
			Relacion Otra = (Relacion) Relacion.VerRelacionId(A.referencia);
			Atributo B = (Atributo) Otra.VerAtributoId(A.identificador);
			Clave1 += A.nombre;
			Clave2 += B.nombre;
			if (F + 1 < MaxClaves) {
				Atributo C = (Atributo) R.VerAjena(F + 1);
				if (A.referencia == C.referencia) {
					Clave1 += ",";
					Clave2 += ",";
				} else {
					Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
					Panel.add(new JLabel(" * " + Texto));
					Clave1 = "";
					Clave2 = "";
				}
			} else {
				Texto = "(" + Clave1 + ") referencia a " + Otra.nombre + "(" + Clave2 + ")";
				Panel.add(new JLabel(" * " + Texto));
			}
		}
		// Restrictions are split into two labels at the first space at or after index 45, so
		// Restric must be non-null.
		if (Restric.size() > 0) {
			Panel.add(new JLabel(" "));
			Panel.add(new JLabel("A\u00c3\u00b1adimos las siguientes restricciones:"));
			for (int F = 0; F < Restric.size(); F++) {
				Texto = (String) Restric.elementAt(F);
				Panel.add(new JLabel(" * " + Texto.substring(0, Texto.indexOf(" ", 45))));
				Panel.add(new JLabel(Texto.substring(Texto.indexOf(" ", 45) + 1, Texto.length())));
			}
		}
		// Ver tabla will show the relation built for the N-ary interrelation.
		Tabla = R;
		Panel.add(new JLabel(" "));
		Panel.add(BVerTabla);
		Dibujo.paso = PASO_TRANSFORMAR_RELACION_1_1_NUEVO;
		Dibujo.area = Fig.AreaDibujo();
		Dibujo.figura = Fig;
		Dibujo.zoom();
		Dibujo.repaint();
	}

}
