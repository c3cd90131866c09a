/*
 * Shows a fixed, read-only worked example in a modal dialog: a three-column SUMINISTRAR table, its
 * three two-column projections VENDER, COMPONER and ACREDITAR, the SUMINISTRAR2 table that joining
 * them yields, and the conclusion drawn from comparing the two. The constructor creates the
 * button, then places labels and tables on a GridBagLayout grid, then wires the button, and only
 * after that shows the dialog. All table data is hard-coded in PosicionarElementos, and nothing is
 * read from or written to the rest of the program. The only action is closing the dialog with the
 * Cerrar button.
 */
package ventanas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The dialog is its own ActionListener, but it registers itself only on BCancelar, so every action
 * it receives comes from that button.
 */
public class VEjemplo extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/*
	 * ATRIBUTOS
	 */
	// Botones:
	private JButton BCancelar;

	/*
	 * METODOS CONSTRUCTORES
	 */
	// Constructor recibe la ventana principal a la que pertenece el dialogo:
	public VEjemplo(JFrame ventanaPrincipal) {
		// The true flag makes the dialog modal, so the owner frame stays blocked while the example
		// is open.
		super(ventanaPrincipal, true);
		// The size is fixed at 600x700 and, with setResizable(false) below, the layout never gets
		// more room than this. That is why the minimum sizes set on the scroll panes matter.
		this.setSize(600, 700);
		this.setEnabled(true);
		this.setTitle("Ejemplo de Quinta Forma Normal");
		this.setResizable(false);
		// The order matters: BCancelar is created here, and both PosicionarElementos (add) and
		// DefinirEventos (addActionListener) would fail on a null button if they ran first.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		// Because the dialog is modal, this call blocks until dispose() runs, so the constructor
		// returns to its caller only after the user closes the example.
		setVisible(true);
	}

	// Crear los distintos elementos que se muestran en la ventana
	private void CrearElementos() {
		// Botones
		BCancelar = new JButton("Cerrar");
	}

	// Posiciona los distintos elementos que se muestran en la ventana
	private void PosicionarElementos() {

		// l is only an alias that each label's constraints object is assigned to before add; the
		// tables and the button are added with their c objects directly.
		GridBagConstraints l;
		l = null;

		/** Definicion del Layout **/
		setLayout(new GridBagLayout());

		/** Definicion del GridBagLayout **/
		
		// Marco 1
		GridBagConstraints c1 = new GridBagConstraints();
		// The grid has three columns and rows 0 to 13. Rows with gridwidth 3 span the full width,
		// while rows 5 and 6 use one cell per column so the three decomposed tables sit side by
		// side.
		c1.gridx = 0;
		c1.gridy = 0;
		c1.gridwidth = 3;
		c1.anchor = GridBagConstraints.WEST;
		// The bottom inset here is 0 and c2's top inset is 0, so the two label lines of the
		// introduction read as one paragraph. c15 and c16 do the same for the conclusion.
		c1.insets = new Insets(5, 5, 0, 5);

		// Marco 2
		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 0;
		c2.gridy = 1;
		c2.gridwidth = 3;
		c2.anchor = GridBagConstraints.WEST;
		c2.insets = new Insets(0, 5, 5, 5);
		
		// Marco 3
		GridBagConstraints c3 = new GridBagConstraints();
		c3.gridx = 0;
		c3.gridy = 2;
		c3.gridwidth = 3;
		c3.anchor = GridBagConstraints.WEST;
		c3.insets = new Insets(5, 5, 5, 5);
		
		// Marco 4
		GridBagConstraints c4 = new GridBagConstraints();
		c4.gridx = 0;
		c4.gridy = 3;
		c4.gridwidth = 3;
		c4.anchor = GridBagConstraints.WEST;
		c4.insets = new Insets(5, 5, 5, 5);
		
		// Marco 5
		GridBagConstraints c5 = new GridBagConstraints();
		c5.gridx = 0;
		c5.gridy = 4;
		c5.gridwidth = 3;
		c5.anchor = GridBagConstraints.WEST;
		c5.insets = new Insets(5, 5, 5, 5);
		
		// Marco 6
		GridBagConstraints c6 = new GridBagConstraints();
		// Rows 5 and 6 leave gridwidth at its default of 1; columns 0, 1 and 2 hold the titles
		// (row 5) and the tables (row 6) of VENDER, COMPONER and ACREDITAR.
		c6.gridx = 0;
		c6.gridy = 5;
		c6.anchor = GridBagConstraints.WEST;
		c6.insets = new Insets(5, 5, 5, 5);
		
		// Marco 7
		GridBagConstraints c7 = new GridBagConstraints();
		c7.gridx = 1;
		c7.gridy = 5;
		c7.anchor = GridBagConstraints.WEST;
		c7.insets = new Insets(5, 5, 5, 5);
		
		// Marco 8
		GridBagConstraints c8 = new GridBagConstraints();
		c8.gridx = 2;
		c8.gridy = 5;
		c8.anchor = GridBagConstraints.WEST;
		c8.insets = new Insets(5, 5, 5, 5);
		
		// Marco 9
		GridBagConstraints c9 = new GridBagConstraints();
		c9.gridx = 0;
		c9.gridy = 6;
		c9.anchor = GridBagConstraints.WEST;
		c9.insets = new Insets(5, 5, 5, 5);
		
		// Marco 10
		GridBagConstraints c10 = new GridBagConstraints();
		c10.gridx = 1;
		c10.gridy = 6;
		c10.anchor = GridBagConstraints.WEST;
		c10.insets = new Insets(5, 5, 5, 5);
		
		// Marco 11
		GridBagConstraints c11 = new GridBagConstraints();
		c11.gridx = 2;
		c11.gridy = 6;
		c11.anchor = GridBagConstraints.WEST;
		c11.insets = new Insets(5, 5, 5, 5);
		
		// Marco 12
		GridBagConstraints c12 = new GridBagConstraints();
		c12.gridx = 0;
		c12.gridy = 7;
		c12.gridwidth = 3;
		c12.anchor = GridBagConstraints.WEST;
		c12.insets = new Insets(5, 5, 5, 5);
		
		// Marco 13
		GridBagConstraints c13 = new GridBagConstraints();
		c13.gridx = 0;
		c13.gridy = 8;
		c13.gridwidth = 3;
		c13.anchor = GridBagConstraints.WEST;
		c13.insets = new Insets(5, 5, 5, 5);
		
		// Marco 14
		GridBagConstraints c14 = new GridBagConstraints();
		c14.gridx = 0;
		c14.gridy = 9;
		c14.gridwidth = 3;
		c14.anchor = GridBagConstraints.WEST;
		c14.insets = new Insets(5, 5, 5, 5);
		
		// Marco 15
		GridBagConstraints c15 = new GridBagConstraints();
		c15.gridx = 0;
		c15.gridy = 10;
		c15.gridwidth = 3;
		c15.anchor = GridBagConstraints.WEST;
		// A top inset of 15 instead of 5 separates the conclusion text from the SUMINISTRAR2 table
		// above it. c17 and c18 use the same gap.
		c15.insets = new Insets(15, 5, 0, 5);
		
		// Marco 16
		GridBagConstraints c16 = new GridBagConstraints();
		c16.gridx = 0;
		c16.gridy = 11;
		c16.gridwidth = 3;
		c16.anchor = GridBagConstraints.WEST;
		c16.insets = new Insets(0, 5, 5, 5);
		
		// Marco 17
		GridBagConstraints c17 = new GridBagConstraints();
		c17.gridx = 0;
		c17.gridy = 12;
		c17.gridwidth = 3;
		c17.anchor = GridBagConstraints.WEST;
		c17.insets = new Insets(15, 5, 5, 5);
		
		// Marco 18
		GridBagConstraints c18 = new GridBagConstraints();
		// Putting the button in the middle column (gridx 1) with CENTER anchor centres it under
		// the three-column grid.
		c18.gridx = 1;
		c18.gridy = 13;
		c18.anchor = GridBagConstraints.CENTER;
		c18.insets = new Insets(15, 5, 5, 5);
		

		// Each String array is one table row, in the same column order as the header of the table
		// it is added to. The three-element rows feed the SUMINISTRAR tables and the two-element
		// rows feed the projections.
		String[] filaPerezTornillosMotor = new String[3];
		filaPerezTornillosMotor[0] = new String("Pï¿½rez");
		filaPerezTornillosMotor[1] = new String("tornillos");
		filaPerezTornillosMotor[2] = new String("motor");

		String[] filaPerezTuercasGenerador = new String[3];
		filaPerezTuercasGenerador[0] = new String("Pï¿½rez");
		filaPerezTuercasGenerador[1] = new String("tuercas");
		filaPerezTuercasGenerador[2] = new String("generador");
		
		String[] filaLopezTornillosGenerador = new String[3];
		filaLopezTornillosGenerador[0] = new String("Lï¿½pez");
		filaLopezTornillosGenerador[1] = new String("tornillos");
		filaLopezTornillosGenerador[2] = new String("generador");
		
		// This row is the one the join adds to the original three. Its seller value is the one in
		// filaPerezTornillos, which sells tornillos (VENDER); tornillos compose generador
		// (COMPONER); and that seller is credited for generador (ACREDITAR). So the row satisfies
		// all three projections without being in SUMINISTRAR. Unlike every other row, it is
		// written in capitals.
		String[] filaPerezTornillosMotor2 = new String[3];
		filaPerezTornillosMotor2[0] = new String("Pï¿½REZ");
		filaPerezTornillosMotor2[1] = new String("TORNILLOS");
		filaPerezTornillosMotor2[2] = new String("GENERADOR");
		
		String[] filaPerezTornillos = new String[2];
		filaPerezTornillos[0] = new String("Pï¿½rez");
		filaPerezTornillos[1] = new String("tornillos");
		
		String[] filaPerezTuercas = new String[2];
		filaPerezTuercas[0] = new String("Pï¿½rez");
		filaPerezTuercas[1] = new String("tuercas");
		
		String[] filaLopezTornillos = new String[2];
		filaLopezTornillos[0] = new String("Lï¿½pez");
		filaLopezTornillos[1] = new String("tornillos");
		
		String[] filaTornillosMotor = new String[2];
		filaTornillosMotor[0] = new String("tornillos");
		filaTornillosMotor[1] = new String("motor");

		String[] filaTuercasGenerador = new String[2];
		filaTuercasGenerador[0] = new String("tuercas");
		filaTuercasGenerador[1] = new String("generador");

		String[] filaTornillosGenerador = new String[2];
		filaTornillosGenerador[0] = new String("tornillos");
		filaTornillosGenerador[1] = new String("generador");
		
		String[] filaPerezMotor = new String[2];
		filaPerezMotor[0] = new String("Pï¿½rez");
		filaPerezMotor[1] = new String("motor");
		
		String[] filaPerezGenerador = new String[2];
		filaPerezGenerador[0] = new String("Pï¿½rez");
		filaPerezGenerador[1] = new String("generador");
		
		String[] filaLopezGenerador = new String[2];
		filaLopezGenerador[0] = new String("Lï¿½pez");
		filaLopezGenerador[1] = new String("generador");

		JTable tablaSuministrar = new JTable();
		String[] headerSuministrar = new String[3];
		headerSuministrar[0] = new String("Vendedor");
		headerSuministrar[1] = new String("Pieza");
		headerSuministrar[2] = new String("Equipo");

		// The model starts with zero rows and takes its columns from the header. The anonymous
		// subclass returns false from isCellEditable for every cell, so the example data cannot be
		// edited in the table. The other four models repeat this pattern.
		DefaultTableModel modeloTablaSuministrar = new DefaultTableModel(
				headerSuministrar, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int fila, int columna) {
				return false;
			}
		};

		tablaSuministrar = new JTable(modeloTablaSuministrar);
		tablaSuministrar.setBorder(BorderFactory
				.createLineBorder(Color.lightGray));

		JTable tablaVender = new JTable();
		String[] headerVender = new String[2];
		headerVender[0] = new String("Vendedor");
		headerVender[1] = new String("Pieza");

		DefaultTableModel modeloTablaVender = new DefaultTableModel(
				headerVender, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int fila, int columna) {
				return false;
			}
		};

		tablaVender = new JTable(modeloTablaVender);
		tablaVender.setBorder(BorderFactory.createLineBorder(Color.lightGray));

		JTable tablaComponer = new JTable();
		String[] headerComponer = new String[2];
		headerComponer[0] = new String("Pieza");
		headerComponer[1] = new String("Equipo");

		DefaultTableModel modeloTablaComponer = new DefaultTableModel(
				headerComponer, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int fila, int columna) {
				return false;
			}
		};

		tablaComponer = new JTable(modeloTablaComponer);
		tablaComponer
				.setBorder(BorderFactory.createLineBorder(Color.lightGray));

		JTable tablaAcreditar = new JTable();
		String[] headerAcreditar = new String[2];
		headerAcreditar[0] = new String("Vendedor");
		headerAcreditar[1] = new String("Equipo");

		DefaultTableModel modeloTablaAcreditar = new DefaultTableModel(
				headerAcreditar, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int fila, int columna) {
				return false;
			}
		};

		tablaAcreditar = new JTable(modeloTablaAcreditar);
		tablaAcreditar.setBorder(BorderFactory
				.createLineBorder(Color.lightGray));
		
		// SUMINISTRAR2 has the same three columns as SUMINISTRAR, so the two can be compared row
		// by row. It ends up with four rows to SUMINISTRAR's three.
		JTable tablaSuministrar2 = new JTable();
		String[] headerSuministrar2 = new String[3];
		headerSuministrar2[0] = new String("Vendedor");
		headerSuministrar2[1] = new String("Pieza");
		headerSuministrar2[2] = new String("Equipo");

		DefaultTableModel modeloTablaSuministrar2 = new DefaultTableModel(
				headerSuministrar2, 0) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int fila, int columna) {
				return false;
			}
		};

		tablaSuministrar2 = new JTable(modeloTablaSuministrar2);
		tablaSuministrar2.setBorder(BorderFactory
				.createLineBorder(Color.lightGray));

		((DefaultTableModel) tablaSuministrar.getModel()).addRow(filaPerezTornillosMotor);
		((DefaultTableModel) tablaSuministrar.getModel()).addRow(filaPerezTuercasGenerador);
		((DefaultTableModel) tablaSuministrar.getModel()).addRow(filaLopezTornillosGenerador);
		
		((DefaultTableModel) tablaVender.getModel()).addRow(filaPerezTornillos);
		((DefaultTableModel) tablaVender.getModel()).addRow(filaPerezTuercas);
		((DefaultTableModel) tablaVender.getModel()).addRow(filaLopezTornillos);
		
		((DefaultTableModel) tablaComponer.getModel()).addRow(filaTornillosMotor);
		((DefaultTableModel) tablaComponer.getModel()).addRow(filaTuercasGenerador);
		((DefaultTableModel) tablaComponer.getModel()).addRow(filaTornillosGenerador);
		
		((DefaultTableModel) tablaAcreditar.getModel()).addRow(filaPerezMotor);
		((DefaultTableModel) tablaAcreditar.getModel()).addRow(filaPerezGenerador);
		((DefaultTableModel) tablaAcreditar.getModel()).addRow(filaLopezGenerador);
		
		((DefaultTableModel) tablaSuministrar2.getModel()).addRow(filaPerezTornillosMotor);
		((DefaultTableModel) tablaSuministrar2.getModel()).addRow(filaPerezTuercasGenerador);
		((DefaultTableModel) tablaSuministrar2.getModel()).addRow(filaLopezTornillosGenerador);
		((DefaultTableModel) tablaSuministrar2.getModel()).addRow(filaPerezTornillosMotor2);

		// Each table goes inside a JScrollPane; a JTable shows its column header only when it sits
		// in a scroll pane's viewport.
		JScrollPane jsp1 = new JScrollPane();
		jsp1.setViewportView(tablaSuministrar);
		JScrollPane jsp2 = new JScrollPane();
		jsp2.setViewportView(tablaVender);
		JScrollPane jsp3 = new JScrollPane();
		jsp3.setViewportView(tablaComponer);
		JScrollPane jsp4 = new JScrollPane();
		jsp4.setViewportView(tablaAcreditar);
		JScrollPane jsp5 = new JScrollPane();
		jsp5.setViewportView(tablaSuministrar2);

		JLabel label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11;

		label1 = new JLabel(
				"La siguiente tabla almacena informacion sobre vendedores que venden piezas,");
		l = c1;
		label1.setFont(new Font("Tahoma", Font.PLAIN, 11));
		add(label1, l);
		label2 = new JLabel("las cuales componen equipos");
		l = c2;
		label2.setFont(new Font("Tahoma", Font.PLAIN, 11));
		add(label2, l);
		label3 = new JLabel("Tabla SUMINISTRAR");
		l = c3;
		label3.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(label3, l);
		// The SUMINISTRAR table takes row 3 of the grid, below its bold title in row 2.
		add(jsp1, c4);
		label4 = new JLabel("Si descomponemos la tabla nos quedan las siguientes relaciones:");
		l = c5;
		label4.setFont(new Font("Tahoma", Font.PLAIN, 11));
		add(label4, l);
		label5 = new JLabel("Tabla VENDER");
		l = c6;
		label5.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(label5, l);
		label6 = new JLabel("Tabla COMPONER");
		l = c7;
		label6.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(label6, l);
		label7 = new JLabel("Tabla ACREDITAR");
		l = c8;
		label7.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(label7, l);
		add(jsp2, c9);
		add(jsp3, c10);
		add(jsp4, c11);
		label8 = new JLabel("Si ahora hacemos el JOIN obtenemos la siguiente tabla:");
		l = c12;
		label8.setFont(new Font("Tahoma", Font.PLAIN, 11));
		add(label8, l);
		label9 = new JLabel("Tabla SUMINISTRAR2");
		l = c13;
		label9.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(label9, l);
		add(jsp5, c14);
		
		// The dialog is fixed at 600 wide. When the preferred sizes do not fit, GridBagLayout
		// falls back to minimum sizes, so these values set the real sizes. In rows 5 and 6, three
		// panes of 150 plus 5+5 insets each need 480, which fits in 600. The height is 74 for the
		// three-row tables and 90 for SUMINISTRAR2's four rows. These must be set before the
		// dialog is laid out at setVisible.
		jsp1.setMinimumSize(new Dimension(400,74));
		jsp2.setMinimumSize(new Dimension(150,74));
		jsp3.setMinimumSize(new Dimension(150,74));
		jsp4.setMinimumSize(new Dimension(150,74));
		jsp5.setMinimumSize(new Dimension(400,90));
		
		// The conclusion rests on the extra fourth row: SUMINISTRAR has three rows and
		// SUMINISTRAR2 has four, so the join of the projections does not give back the original
		// table.
		label10 = new JLabel("Podemos comprobar que SUMINISTRAR es distinta de SUMINISTRAR2");
		l = c15;
		label10.setFont(new Font("Tahoma", Font.PLAIN, 11));
		add(label10, l);
		label11 = new JLabel("por lo tanto NO hay dependencia de JOIN, la descomposicion no es vï¿½lida");
		l = c16;
		label11.setFont(new Font("Tahoma", Font.PLAIN, 11));
		add(label11, l);
		JLabel label12;
		label12 = new JLabel("La tabla SUMINISTRAR estï¿½ en 5FN");
		l = c17;
		label12.setFont(new Font("Tahoma", Font.BOLD, 11));
		add(label12, l);
		
		// The button is added last, in row 13, below all the explanatory text.
		add(BCancelar, c18);
	}

	// Definir los eventos que se pueden llegar a generar en la ventana
	private void DefinirEventos() {
		// Botones:
		BCancelar.addActionListener(this);
	}

	/*
	 * METODOS PUBLICOS
	 */
	// Metodo que pertenece a la interfaz ActionListener y que maneja los eventos que se pueden llegar a generar en la ventana
	@Override
	public void actionPerformed(ActionEvent e) {
		// The event is not inspected, because BCancelar is the only source this listener is
		// registered on. dispose() closes the modal dialog and lets the blocked constructor call
		// return.
		dispose();
	}
}
