/*
 * A modal dialog for editing one UML connector. The constructor reads the connector's current
 * values into text fields and radio buttons, then lays out one of two forms: a relation name with
 * origin and destination cardinalities, or, for a generalization, only the restriction buttons.
 * Accepting validates the input, writes it back to the connector, repaints the shared UML panel
 * and sets PanelDeUML.cambios, while cancelling writes nothing. The connector field is shared by
 * every step, and both exit paths reset PanelDeUML.prueba before disposing.
 */
package ventanas;

import gui.GUIPaneles;

import welbeVan.ConectorUML;
import welbeVan.Figura;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import paneles.PanelDeUML;

/**
 * The dialog is its own listener for both buttons and for key presses in the text fields.
 */
public class VConfigConectorUML extends JDialog implements ActionListener,
		KeyListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Conextor sobre el que aplicar los cambios
	 */
	private ConectorUML c;
	/**
	 * Paneles de la ventana
	 */
	private JPanel pRelacion, pCardinalidad;
	/**
	 * Campos de texto
	 */
	private JTextField tfRelacion, tfCMinO, tfCMaxO, tfCMinD, tfCMaxD;
	/**
	 * Botones para la restriccion en las generalizaciones
	 */
	private JRadioButton rbComplete, rbIncomplete, rbOverlapping, rbDisjont;
	/**
	 * Botones de la ventana
	 */
	private JButton BAceptar, BCancelar;
	/**
	 * Figuras que relaciona el conector
	 */
	private Figura fO, fD;
	/**
	 * Read once from the connector only to preselect the radio buttons; the value saved on accept
	 * is rebuilt from the buttons.
	 */
	private String restriccion;

	/**
	 * Teclas del teclado
	 */
	private static final int TECLA_ENTER = 10;
	/**
	 * These match KeyEvent.VK_ENTER and KeyEvent.VK_ESCAPE and are compared with getKeyCode() in
	 * keyPressed.
	 */
	private static final int TECLA_ESC = 27;

	/**
	 * @param frame
	 *            Ventana padre
	 * @param conector
	 *            Conector sobre el que se aplicaran los cambios
	 */
	public VConfigConectorUML(JFrame frame, ConectorUML conector) {
		// Modal, so the setVisible(true) call at the end of this constructor blocks until the
		// dialog is disposed.
		super(frame, true);
		c = conector;

		this.setSize(250, 320);
		this.setEnabled(true);
		this.setTitle("Configurar conector");
		// A null argument centres the dialog on the screen rather than over the parent frame.
		this.setLocationRelativeTo(null);
		this.setResizable(false);

		// The order matters: the other two steps use the components created here, and setVisible
		// must come last because a modal dialog blocks on it.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		this.setVisible(true);
	}

	private void CrearElementos() {
		// Relacion
		tfRelacion = new JTextField();
		// Each field starts with the connector's current value, so accepting without edits writes
		// back the same values.
		tfRelacion.setText(c.relacion());

		// Cardinalidad Origen
		tfCMinO = new JTextField();
		tfCMinO.setText(c.cardMinOrigen());
		tfCMaxO = new JTextField();
		tfCMaxO.setText(c.cardMaxOrigen());

		// Cardinalidad Destino
		tfCMinD = new JTextField();
		tfCMinD.setText(c.cardMinDestino());
		tfCMaxD = new JTextField();
		tfCMaxD.setText(c.cardMaxDestino());

		// Figuras
		fO = (Figura) Figura.VerFiguraId(c.origen());
		fD = (Figura) Figura.VerFiguraId(c.destino());

		// Paneles
		pRelacion = new JPanel();
		pRelacion.setBorder(BorderFactory.createTitledBorder("Conector de "
				+ fO.nombre + " a " + fD.nombre));
		pCardinalidad = new JPanel();
		pCardinalidad.setBorder(BorderFactory.createTitledBorder("Cardinalidad"));
		
		restriccion = c.restriccion();
		
		// Botones
		rbComplete = new JRadioButton("complete");
		rbIncomplete = new JRadioButton("incomplete");
		// Each ButtonGroup makes its pair exclusive: complete/incomplete and disjont/overlapping.
		ButtonGroup bGroup1 = new ButtonGroup();
		bGroup1.add(rbComplete);
		bGroup1.add(rbIncomplete);
		
		rbDisjont = new JRadioButton("disjont");
		rbOverlapping = new JRadioButton("overlapping");
		ButtonGroup bGroup2 = new ButtonGroup();
		bGroup2.add(rbDisjont);
		bGroup2.add(rbOverlapping);
		
		// Only these four exact strings preselect buttons; any other stored value leaves all four
		// unselected.
		if(restriccion.equals("{complete, disjont}")){
			rbComplete.setSelected(true);
			rbIncomplete.setSelected(false);
			rbDisjont.setSelected(true);
			rbOverlapping.setSelected(false);
		}else if(restriccion.equals("{complete, overlapping}")){
			rbComplete.setSelected(true);
			rbIncomplete.setSelected(false);
			rbDisjont.setSelected(false);
			rbOverlapping.setSelected(true);
		}else if(restriccion.equals("{incomplete, overlapping}")){
			rbComplete.setSelected(false);
			rbIncomplete.setSelected(true);
			rbDisjont.setSelected(false);
			rbOverlapping.setSelected(true);
		}else if(restriccion.equals("{incomplete, disjont}")){
			rbComplete.setSelected(false);
			rbIncomplete.setSelected(true);
			rbDisjont.setSelected(true);
			rbOverlapping.setSelected(false);
		}

		BAceptar = new JButton("Aceptar");
		BCancelar = new JButton("Cancelar");
	}

	private void PosicionarElementos() {
		// This local shadows the connector field, so the connector is reached as this.c inside
		// this method.
		GridBagConstraints c;
		this.setLayout(new GridBagLayout());

		// Ordinary connector: a label with the relation field below it, widened by ipadx 150.
		if (!this.c.esGeneralizacion()) {
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 1;
			c2.ipadx = 150;
			c2.insets = new Insets(5, 5, 5, 5);
			pRelacion.setLayout(new GridBagLayout());
			pRelacion.add(new JLabel("Relacion "), c);
			pRelacion.add(tfRelacion, c2);
		}
		else{
			// Generalization: a title spanning three columns, then complete, spacer, incomplete on
			// row 1 and overlapping, spacer, disjont on row 2.
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 3;
			c.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 1;
			c2.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 1;
			c3.gridy = 1;
			c3.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 2;
			c4.gridy = 1;
			c4.insets = new Insets(5, 5, 5, 5);
			
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 0;
			c5.gridy = 2;
			c5.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c6 = new GridBagConstraints();
			c6.gridx = 1;
			c6.gridy = 2;
			c6.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c7 = new GridBagConstraints();
			c7.gridx = 2;
			c7.gridy = 2;
			c7.insets = new Insets(5, 5, 5, 5);
			
			pRelacion.setLayout(new GridBagLayout());
			pRelacion.add(new JLabel("Restriccion"), c);
			pRelacion.add(rbComplete, c2);
			pRelacion.add(new JLabel(" "), c3);
			pRelacion.add(rbIncomplete, c4);
			pRelacion.add(rbOverlapping, c5);
			pRelacion.add(new JLabel(" "), c6);
			pRelacion.add(rbDisjont, c7);
		}
		
		// The relation panel sits at grid row 0, cardinality at row 2 and buttons at row 4;
		// GridBagLayout gives empty rows no height, so the gaps add no space.
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(pRelacion, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 5);
		
		// The cardinality panel is added only for ordinary connectors: origin label spanning four
		// columns, then min and max fields, then the same for the destination.
		if(!this.c.esGeneralizacion()){
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 0;
			c2.gridwidth = 4;
			c2.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 0;
			c3.gridy = 2;
			c3.gridwidth = 4;
			c3.insets = new Insets(5, 5, 5, 5);
	
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 0;
			c4.gridy = 1;
			c4.ipadx = 20;
			c4.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 1;
			c5.gridy = 1;
			c5.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c6 = new GridBagConstraints();
			c6.gridx = 2;
			c6.gridy = 1;
			c6.ipadx = 20;
			c6.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c7 = new GridBagConstraints();
			c7.gridx = 3;
			c7.gridy = 1;
			c7.insets = new Insets(5, 5, 5, 5);
	
			GridBagConstraints c8 = new GridBagConstraints();
			c8.gridx = 0;
			c8.gridy = 3;
			c8.ipadx = 20;
			c8.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c9 = new GridBagConstraints();
			c9.gridx = 1;
			c9.gridy = 3;
			c9.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c10 = new GridBagConstraints();
			c10.gridx = 2;
			c10.gridy = 3;
			c10.ipadx = 20;
			c10.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints c11 = new GridBagConstraints();
			c11.gridx = 3;
			c11.gridy = 3;
			c11.insets = new Insets(5, 5, 5, 5);
	
			pCardinalidad.setLayout(new GridBagLayout());
			pCardinalidad.add(new JLabel("Cardinalidad de " + fO.nombre()), c2);
			pCardinalidad.add(tfCMinO, c4);
			pCardinalidad.add(new JLabel(""), c5);
			pCardinalidad.add(tfCMaxO, c6);
			pCardinalidad.add(new JLabel(""), c7);
			pCardinalidad
					.add(new JLabel("Cardinalidad de " + fD.nombre()), c3);
			pCardinalidad.add(tfCMinD, c8);
			pCardinalidad.add(new JLabel(""), c9);
			pCardinalidad.add(tfCMaxD, c10);
			pCardinalidad.add(new JLabel(""), c11);
	
			this.add(pCardinalidad, c);
		}

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 4;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 5);
		
		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 0;
		c2.gridy = 0;
		c2.insets = new Insets(5, 5, 5, 5);
		
		// Each button sits in its own GridBagLayout container inside a 1x2 GridLayout, so both
		// halves share the width equally and each button is centred in its half.
		Container container = new Container();
		container.setLayout(new GridLayout(1, 2));
		
		Container container2 = new Container();
		container2.setLayout(new GridBagLayout());
		container2.add(BAceptar, c2);
		
		Container container3 = new Container();
		container3.setLayout(new GridBagLayout());
		container3.add(BCancelar, c2);
		
		container.add(container2);
		container.add(container3);
		
		this.add(container, c);
	}

	/**
	 * Key and focus listeners go on the text fields only, so Enter and Esc act only while a field
	 * has focus; in the generalization form none of the fields is shown.
	 */
	private void DefinirEventos() {
		this.addWindowListener(new ManejadorVentana());

		BAceptar.addActionListener(this);
		BAceptar.setActionCommand("Aceptar");
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");

		tfCMaxD.addKeyListener(this);
		tfCMaxD.addFocusListener(nuevoFocus());
		tfCMaxO.addKeyListener(this);
		tfCMaxO.addFocusListener(nuevoFocus());
		tfCMinD.addKeyListener(this);
		tfCMinD.addFocusListener(nuevoFocus());
		tfCMinO.addKeyListener(this);
		tfCMinO.addFocusListener(nuevoFocus());
		tfRelacion.addKeyListener(this);
		tfRelacion.addFocusListener(nuevoFocus());
	}

	/**
	 * Evento de cerrar la ventana
	 */
	public class ManejadorVentana extends WindowAdapter {
		/**
		 * Closing the window takes the same path as Cancel, so nothing is written to the
		 * connector.
		 */
		public void windowClosing(WindowEvent e) {
			AccionCancelar();
		}
	}

	/**
	 * Generalizations skip every check and save only the restriction. An ordinary connector needs
	 * a non-empty relation name not used by another connector, plus two valid cardinality pairs.
	 * On any failure the dialog stays open.
	 */
	private void AccionAceptar() {
		// The first operand lets generalizations through even though their relation field is
		// hidden and may be empty.
		if (c.esGeneralizacion() || tfRelacion.getText().length() >= 1) {
			// The negation short-circuits, so relacionRepetida is never called for
			// generalizations. A repeated name restores the field to the connector's current
			// relation.
			if (!c.esGeneralizacion() && c.relacionRepetida(tfRelacion.getText())) {
				error("El nombre introducido ya esta en otro conector");
				tfRelacion.setText(c.relacion());
			} else if (c.esGeneralizacion()
					|| (comprobarCardinalidadCorrecta(tfCMinO.getText(),
							tfCMaxO.getText()) && comprobarCardinalidadCorrecta(
							tfCMinD.getText(), tfCMaxD.getText()))) {
				// Invalid cardinalities reach none of this: comprobarCardinalidadCorrecta has
				// already shown its message, and the typed values stay in the fields for
				// correction.
				if(!c.esGeneralizacion()){
					c.cambiarRelacion(tfRelacion.getText());
					c.cambiarCMinO(tfCMinO.getText());
					c.cambiarCMaxO(tfCMaxO.getText());
					c.cambiarCMinD(tfCMinD.getText());
					c.cambiarCMaxD(tfCMaxD.getText());
				}else{
					// Rebuilds exactly the strings recognised in CrearElementos. If either group
					// has no selection, no branch matches and the restriction is left as it was
					// before actualizarRestriccion runs.
					if(rbComplete.isSelected() && rbDisjont.isSelected())
						c.cambiarRestriccion("{complete, disjont}");
					else if(rbIncomplete.isSelected() && rbDisjont.isSelected())
						c.cambiarRestriccion("{incomplete, disjont}");
					else if(rbComplete.isSelected() && rbOverlapping.isSelected())
						c.cambiarRestriccion("{complete, overlapping}");
					else if(rbIncomplete.isSelected() && rbOverlapping.isSelected())
						c.cambiarRestriccion("{incomplete, overlapping}");
					c.actualizarRestriccion();
				}
				// Accept resets PanelDeUML.prueba as cancel does, then repaints the shared panel
				// and sets PanelDeUML.cambios to true.
				PanelDeUML.prueba = null;
				GUIPaneles.PUML.repaint();
				PanelDeUML.cambios = true;
				dispose();
			}
		} else {
			// An empty relation name on an ordinary connector shows an error and puts back the
			// connector's current name.
			error("Debe introducir un relacion");
			tfRelacion.setText(c.relacion());
		}
	}

	/**
	 * Cancel writes nothing to the connector; it only resets PanelDeUML.prueba and closes.
	 */
	private void AccionCancelar() {
		PanelDeUML.prueba = null;
		dispose();
	}

	/**
	 * Devuelve true si las dos cardinalidades que se le pongan son
	 * correctas y, ademas, la maxima es igual o superior a la minima
	 * 
	 * @param cMin
	 *            Cardinalidad minima
	 * @param cMax
	 *            Cardinalidad maxima
	 */
	private boolean comprobarCardinalidadCorrecta(String cMin, String cMax) {
		// The error flag records a rejected value. The min flag is false only when error is
		// already set or an exception escapes, so returning !error is enough.
		boolean min = false, max = false, error = false;
		int iMin = -1, iMax = -1;

		try {
			// Compruebo la cardinalidad minima
			if (cMin.equalsIgnoreCase("n") || cMin.equalsIgnoreCase("m")) {
				min = true;
			} else {
				iMin = Integer.parseInt(cMin);

				if (iMin >= 0) {
					min = true;
				} else {
					error = true;
					error("La cardinalidad monima debe ser N, M o un entero mayor o igual que cero");
				}
			}

			// Si la minima no fue correcta no seguimos
			if (min) {
				// Compruebo la cardinalidad maxima
				if (cMax.equalsIgnoreCase("n") || cMax.equalsIgnoreCase("m")) {
					// Min and max may both be letters only if they differ: ("n", "m") passes,
					// ("n", "N") fails.
					if (!cMax.equalsIgnoreCase(cMin)) {
						max = true;
					} else {
						error = true;
						error("La cardinalidad monima y m\u00ef\u00bf\u00bdxima no pueden usar la misma letra");
					}
				} else {
					iMax = Integer.parseInt(cMax);

					// An integer maximum must be at least 1 and at least the minimum: ("0", "1")
					// passes, ("3", "2") and ("0", "0") fail.
					if (iMax >= 1) {
						if (iMax >= iMin) {
							max = true;
						} else {
							error = true;
							error("La cardinalidad m\u00ef\u00bf\u00bdxima no puede ser menor que la minima");
						}
					} else {
						error = true;
						error("La cardinalidad m\u00ef\u00bf\u00bdxima debe ser N, M o un entero mayor cero");
					}
				}
			}
		} catch (Exception e) {
			error("Solo son validos los valores N, M o enteros positivos");
			return false;
		}

		return (!error);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String orden = event.getActionCommand();
		// Matches the action commands set in DefinirEventos.
		if (orden == "Aceptar")
			AccionAceptar();
		else if (orden == "Cancelar")
			AccionCancelar();
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int keyCode = event.getKeyCode();

		// Enter in any text field works like the accept button, and Esc like cancel.
		if (keyCode == TECLA_ENTER)
			AccionAceptar();

		if (keyCode == TECLA_ESC)
			AccionCancelar();
	}

	/**
	 * Required by KeyListener; only keyPressed acts.
	 */
	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * A new listener is created for each field. The cast is valid because it is only attached to
	 * JTextFields, and selecting all the text means typing replaces the current value.
	 */
	private FocusListener nuevoFocus() {
		return new FocusListener() {
			public void focusLost(FocusEvent event) {
			}

			/**
			 * Selecciona todo el texto del campo de texto
			 */
			public void focusGained(FocusEvent event) {
				((JTextField) event.getSource()).selectAll();
			}
		};
	}

	/**
	 * Muetra un mensaje de error
	 * 
	 * @param texto
	 *            Mensaje del error
	 */
	public void error(String texto) {
		// With a null parent the message box is not tied to this dialog; being modal, it blocks
		// the caller until dismissed.
		JOptionPane.showMessageDialog(null, texto, "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
