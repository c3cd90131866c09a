/*
 * Shows and edits the SQL column types that generated scripts use for integer, string, date and
 * enumerated attributes. The constructor builds the widgets, lays them out, wires the listeners
 * and then loads the saved choices from VPrincipal.Preferencias. The Oracle, MySQL and Access
 * buttons apply fixed presets. Each change refreshes a sample column declaration next to its row.
 * Aceptar copies the current choices back into the shared preferences, and CargarActual reads
 * them, so the two methods are inverse mappings of the same six fields.
 */
package paneles;

import gui.GUISeleccionCadena;
import gui.GUISeleccionEntero;
import gui.GUISeleccionEnum;
import gui.GUISeleccionFecha;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import ventanas.VPrincipal;

public class PanelConfigSQL extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	

	/**
	 * Titled inner panel that holds the grid of type rows; the outer panel places it above the
	 * preset buttons.
	 */
	private JPanel Panel;
	private JButton BOracle, BMysql, BAccess;

	private GUISeleccionEntero SelEntero;
	private GUISeleccionCadena SelCadena;
	private GUISeleccionFecha SelFecha;
	private GUISeleccionEnum SelEnum;
	/**
	 * CB1 decides whether the integer sample gets a length. RB1 and RB2 choose between a length
	 * and a value list for the enumerated type. Only RB2's state is stored in preferences; RB1 is
	 * its complement.
	 */
	private JCheckBox CB1;
	private JRadioButton RB1, RB2;
	private JLabel Ejemplo1, Ejemplo2, Ejemplo3, Ejemplo4;

	/**
	 * The order matters: the widgets must exist before layout and listener wiring, and
	 * CargarActual runs last so the saved preferences replace the Oracle preset applied inside
	 * crearElementos.
	 */
	public PanelConfigSQL() {
		super();
		crearElementos();
		situarComponentes();
		definirEventos();
		CargarActual();
	}

	public void crearElementos() {
		BOracle = new JButton("Oracle");
		BMysql = new JButton("MySQL");
		BAccess = new JButton("Access");

		Panel = new JPanel();
		Panel.setBorder(BorderFactory.createTitledBorder("Tipos de datos"));

		SelEntero = new GUISeleccionEntero();
		SelCadena = new GUISeleccionCadena();
		SelFecha = new GUISeleccionFecha();
		SelEnum = new GUISeleccionEnum();
		CB1 = new JCheckBox("Longitud");
		CB1.setHorizontalTextPosition(SwingConstants.LEFT);
		RB1 = new JRadioButton("Longitud");
		RB1.setHorizontalTextPosition(SwingConstants.LEFT);
		RB2 = new JRadioButton("Enumeracion");
		RB2.setHorizontalTextPosition(SwingConstants.LEFT);

		// The sample labels are created before CargarOracle is called, because that preset ends in
		// RecargarEjemplos, which calls setText on all four labels.
		String texten = SelEntero.ElementoSeleccionado();
		if (CB1.isSelected()) {
			texten = texten + "(5)";
		}
		Ejemplo1 = new JLabel(texten);
		Ejemplo2 = new JLabel(SelCadena.ElementoSeleccionado() + "(20)");
		Ejemplo3 = new JLabel(SelFecha.ElementoSeleccionado() + "");

		String tipoE = SelEnum.ElementoSeleccionado();
		String textenum;
		if (RB1.isSelected()) {
			textenum = tipoE + "(5)";
		} else {
			textenum = tipoE + "('a','b','c')";
		}
		Ejemplo4 = new JLabel(textenum);

		CargarOracle();

		// The group makes RB1 and RB2 mutually exclusive. Selecting RB2 in CargarMysql therefore
		// clears RB1, which RecargarEjemplos relies on when it tests only RB1.
		ButtonGroup bgr = new ButtonGroup();
		bgr.add(RB1);
		bgr.add(RB2);
	}

	

	private void situarComponentes() {


		setLayout(new GridBagLayout());

		GridBagConstraints resPanel = new GridBagConstraints();
		resPanel.gridx = 0;
		resPanel.gridy = 0;
		resPanel.fill = GridBagConstraints.HORIZONTAL;
		resPanel.gridwidth = 4;
		resPanel.insets = new Insets(5, 5, 5, 5);

		// The grid has five rows of four cells: a header row, then one row each for integer,
		// string, date and enumerated types, holding a caption, selector, parameter control and
		// sample. Cells fill in add order, so every row must add exactly four components or all
		// later cells shift.
		Panel.setLayout(new GridLayout(5, 4));
		Panel.add(new JLabel(""));
		Panel.add(new JLabel("Tipo"));
		Panel.add(new JLabel("Par\u00ef\u00bf\u00bdmetros"));
		Panel.add(new JLabel("Ejemplo"));
		Panel.add(new JLabel("  Entero:"));
		Panel.add(SelEntero);
		Panel.add(CB1);
		Panel.add(Ejemplo1);
		
		
		
		
		Panel.add(new JLabel("  Cadena:"));
		Panel.add(SelCadena);
		JLabel caca = new JLabel(" ");
		Panel.add(caca);
		Panel.add(Ejemplo2);
		Panel.add(new JLabel("  Fecha:"));
		Panel.add(SelFecha);
		JLabel pedo = new JLabel(" ");
		Panel.add(pedo);
		Panel.add(Ejemplo3);

		Panel.add(new JLabel("  Enumerado:"));
		Panel.add(SelEnum);
		Container cRB = new Container();
		cRB.setLayout(new GridLayout(1, 2));
		cRB.add(RB1);
		cRB.add(RB2);
		Panel.add(cRB);

		Panel.add(Ejemplo4);

		

		// The type grid takes row 0 across four columns, and the three preset buttons sit centred
		// in columns 0 to 2 of row 1.
		add(Panel, resPanel);

		GridBagConstraints resBOracle;
		resBOracle = new GridBagConstraints();
		resBOracle.gridx = 0;
		resBOracle.gridy = 1;
		resBOracle.insets = new Insets(5, 5, 5, 5);
		resBOracle.anchor = GridBagConstraints.CENTER;
		GridBagConstraints resBMysql;
		resBMysql = new GridBagConstraints();
		resBMysql.gridx = 1;
		resBMysql.gridy = 1;
		resBMysql.insets = new Insets(5, 5, 5, 5);
		resBMysql.anchor = GridBagConstraints.CENTER;
		GridBagConstraints resBAccess;
		resBAccess = new GridBagConstraints();
		resBAccess.gridx = 2;
		resBAccess.gridy = 1;
		resBAccess.insets = new Insets(5, 5, 5, 5);
		resBAccess.anchor = GridBagConstraints.CENTER;
		GridBagConstraints resDeAqui;
		resDeAqui = new GridBagConstraints();
		resDeAqui.gridx = 3;
		resDeAqui.gridy = 1;
		resDeAqui.insets = new Insets(5, 5, 5, 5);
		resDeAqui.anchor = GridBagConstraints.EAST;

		add(BOracle, resBOracle);
		add(BMysql, resBMysql);
		add(BAccess, resBAccess);

	}

	/**
	 * Writes the current selector values and the two flags into the shared preferences.
	 * enumeracion is true when the value-list option (RB2) is chosen.
	 */
	public void Aceptar() {
		
		VPrincipal.Preferencias.tipoEntero = SelEntero.ElementoSeleccionado();
		VPrincipal.Preferencias.tipoCadena = SelCadena.ElementoSeleccionado();
		VPrincipal.Preferencias.tipoFecha = SelFecha.ElementoSeleccionado();
		VPrincipal.Preferencias.tipoEnum = SelEnum.ElementoSeleccionado();
		VPrincipal.Preferencias.longitudEnt = CB1.isSelected();
		VPrincipal.Preferencias.enumeracion = RB2.isSelected();
	}
	
	/**
	 * Restores each selector from the stored type name. If a selector reports index 0 afterwards,
	 * CambiarElemento is called with the same stored name. The radio buttons are both set
	 * explicitly from one flag, so exactly one ends selected, and the samples are rebuilt at the
	 * end.
	 */
	public void CargarActual(){

		SelEntero.SeleccionarElemento(VPrincipal.Preferencias.tipoEntero);
		if (SelEntero.ElementoSeleccionadoInd() == 0) {
			SelEntero.CambiarElemento(VPrincipal.Preferencias.tipoEntero);
		}
		SelCadena.SeleccionarElemento(VPrincipal.Preferencias.tipoCadena);
		if (SelCadena.ElementoSeleccionadoInd() == 0) {
			SelCadena.CambiarElemento(VPrincipal.Preferencias.tipoCadena);
		}
		SelFecha.SeleccionarElemento(VPrincipal.Preferencias.tipoFecha);
		if (SelFecha.ElementoSeleccionadoInd() == 0) {
			SelFecha.CambiarElemento(VPrincipal.Preferencias.tipoFecha);
		}
		SelEnum.SeleccionarElemento(VPrincipal.Preferencias.tipoEnum);
		if (SelEnum.ElementoSeleccionadoInd() == 0) {
			SelEnum.CambiarElemento(VPrincipal.Preferencias.tipoEnum);
		}
		CB1.setSelected(VPrincipal.Preferencias.longitudEnt);
		RB1.setSelected(!VPrincipal.Preferencias.enumeracion);
		RB2.setSelected(VPrincipal.Preferencias.enumeracion); 
		
		RecargarEjemplos();
	}

	/**
	 * Oracle preset: integer with length and enumerated as a sized type. If the selectors report
	 * these names, the samples read NUMBER(5), CHAR(20), DATE and CHAR(5).
	 */
	public void CargarOracle() {
		SelEntero.SeleccionarElemento("NUMBER");
		SelCadena.SeleccionarElemento("CHAR");
		SelFecha.SeleccionarElemento("DATE");
		SelEnum.SeleccionarElemento("CHAR");
		CB1.setSelected(true);
		RB1.setSelected(true);
		RecargarEjemplos();
	}

	public void CargarAccess() {
		SelEntero.SeleccionarElemento("NUMBER");
		SelCadena.SeleccionarElemento("CHAR");
		SelFecha.SeleccionarElemento("DATE");
		SelEnum.SeleccionarElemento("CHAR");
		// Access differs from Oracle only here: with no integer length, the integer sample is just
		// the type name.
		CB1.setSelected(false);
		RB1.setSelected(true);
		RecargarEjemplos();
	}

	public void CargarMysql() {
		SelEntero.SeleccionarElemento("INTEGER");
		SelCadena.SeleccionarElemento("CHAR");
		SelFecha.SeleccionarElemento("DATE");
		SelEnum.SeleccionarElemento("ENUM");
		CB1.setSelected(true);
		// MySQL preset picks the value-list form, so the enumerated sample becomes
		// ENUM('a','b','c') when the selector reports ENUM.
		RB2.setSelected(true);
		RecargarEjemplos();
	}

	/**
	 * Rebuilds all four samples from the current state. Integers get (5) only when CB1 is checked,
	 * and strings always get (20). Dates take no parameter. Enumerations get (5) when RB1 is
	 * selected and the list ('a','b','c') otherwise.
	 */
	public void RecargarEjemplos() {
		String texten = SelEntero.ElementoSeleccionado();
		if (CB1.isSelected()) {
			texten = texten + "(5)";
		}
		Ejemplo1.setText(texten);
		Ejemplo2.setText(SelCadena.ElementoSeleccionado() + "(20)");
		Ejemplo3.setText(SelFecha.ElementoSeleccionado() + "");
		String tipoE = SelEnum.ElementoSeleccionado();
		String textenum;
		if (RB1.isSelected()) {
			textenum = tipoE + "(5)";
		} else {
			textenum = tipoE + "('a','b','c')";
		}
		Ejemplo4.setText(textenum);
	}

	// ---------- MÉTODOS PREDETERMINADOS ----------

	

	public void Activar() {

	
	}

	

	private void definirEventos() {
		BOracle.setActionCommand("Oracle");
		BOracle.addActionListener(this);
		BMysql.setActionCommand("MySQL");
		BMysql.addActionListener(this);
		BAccess.setActionCommand("Access");
		BAccess.addActionListener(this);

		SelEntero.setActionCommand("SelEntero");
		SelEntero.addActionListener(this);
		SelCadena.setActionCommand("SelCadena");
		SelCadena.addActionListener(this);
		SelFecha.setActionCommand("SelFecha");
		SelFecha.addActionListener(this);
		SelEnum.setActionCommand("SelEnum");
		SelEnum.addActionListener(this);
		CB1.setActionCommand("CB1");
		CB1.addActionListener(this);
		RB1.setActionCommand("RB1");
		RB1.addActionListener(this);
		RB2.setActionCommand("RB2");
		RB2.addActionListener(this);
	}

	/**
	 * Presets reload everything. Other commands refresh only the sample row they affect, using the
	 * same formatting rules as RecargarEjemplos.
	 */
	public void actionPerformed(ActionEvent e) {
		String opcion = e.getActionCommand();
		if (opcion == "Oracle")
			CargarOracle();
		else if (opcion == "MySQL")
			CargarMysql();
		else if (opcion == "Access")
			CargarAccess();
		else if (opcion == "SelEntero" || opcion == "CB1") {
			String texten = SelEntero.ElementoSeleccionado();
			if (CB1.isSelected()) {
				texten = texten + "(5)";
			}
			Ejemplo1.setText(texten);
		} else if (opcion == "SelCadena")
			Ejemplo2.setText(SelCadena.ElementoSeleccionado() + "(20)");
		else if (opcion == "SelFecha")
			Ejemplo3.setText(SelFecha.ElementoSeleccionado() + "");
		else if (opcion == "SelEnum" || opcion == "RB1" || opcion == "RB2") {
			String tipoE = SelEnum.ElementoSeleccionado();
			String textenum;
			if (RB1.isSelected()) {
				textenum = tipoE + "(5)";
			} else {
				textenum = tipoE + "('a','b','c')";
			}
			Ejemplo4.setText(textenum);
		}

	}

}
