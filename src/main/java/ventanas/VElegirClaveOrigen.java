package ventanas;

import gui.GUISeleccionClave;

import welbeVan.Figura;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import paneles.PanelDeEstrella;

/**
 * Modal dialog for choosing the origin key of a connector in fOrigen. Its option list is built
 * from the figure alone.
 */
public class VElegirClaveOrigen extends JDialog implements ActionListener,
		KeyListener {

	private static final long serialVersionUID = 1L;

	/*
	 * CONSTANTES
	 */
	// Constantes de referencia a las teclas utilizadas en la ventana:
	private static final int TECLA_SUPR = 127;
	/**
	 * These constants match the standard java.awt.event.KeyEvent VK_ codes. Only TECLA_ESC is
	 * compared.
	 */
	private static final int TECLA_BACK = 8;
	private static final int TECLA_IZQUIERDA = 37;
	private static final int TECLA_DERECHA = 39;
	private static final int TECLA_ENTER = 10;
	private static final int TECLA_ESC = 27;

	/*
	 * ATRIBUTOS
	 */
	// Figura que recibe la ventana para trabajar sobre ella:
	private Figura fOrigen;

	// Paneles:
	private JPanel PClave;

	// Combo Box:
	private GUISeleccionClave selecClave;

	private boolean esPosible;

	// Constructor:
	public VElegirClaveOrigen(JFrame ventanaPrincipal, Figura figuraOrigen) {
		super(ventanaPrincipal, true);
		// The field must be assigned before the title, which reads fOrigen.nombre, and before
		// CrearElementos, which builds the combo from fOrigen. A null figure fails here.
		fOrigen = figuraOrigen;
		// Se definen las propiedades del dialogo
		this.setSize(150, 100);
		this.setEnabled(true);
		this.setTitle("Seleccionar clave origen conector en " + fOrigen.nombre);
		// Called after setSize so that centring on screen uses the final size.
		this.setLocationRelativeTo(null);
		// Se crean, posicionan y definen los eventos de los elementos
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();

		// Blocks here until dispose(), because the dialog is modal.
		setVisible(true);
	}

	// Crear los distintos elementos que se muestran en la ventana:
	private void CrearElementos() {
		// Paneles:
		PClave = new JPanel();
		PClave.setBorder(BorderFactory.createTitledBorder("Seleccionar Clave"));

		// Combo Box:
		selecClave = new GUISeleccionClave(fOrigen);
	}

	// Posiciona los distintos elementos que se muestran en la ventana:
	private void PosicionarElementos() {
		// Se define el Layout Manager
		this.setLayout(new GridBagLayout());

		// Paneles:
		// Panel Clave
		PClave.setLayout(new GridLayout(1, 1));
		PClave.add(selecClave);

		// Formato GrillaBag
		// Definicion del grillaBag Panel Clave
		GridBagConstraints restriccionesClave = new GridBagConstraints();
		restriccionesClave.gridx = 0;
		restriccionesClave.gridy = 0;
		restriccionesClave.anchor = GridBagConstraints.WEST;
		restriccionesClave.fill = GridBagConstraints.HORIZONTAL;
		restriccionesClave.insets = new Insets(5, 5, 5, 5);
		this.add(PClave, restriccionesClave);
	}

	// Definir los eventos que se pueden generar en la ventana:
	private void DefinirEventos() {
		this.addWindowListener(new ManejadorVentana());

		selecClave.addActionListener(this);
		selecClave.addKeyListener(this);
		selecClave.setActionCommand("Clave");
	}

	public class ManejadorVentana extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent arg0) {
			AccionTerminar();
		}
	}

	/*
	 * METODOS PRIVADOS
	 */
	// Cierra la ventana
	private void AccionTerminar() {
		dispose();
	}

	// Metodo que pertenece a la interfaz ActionListener y que maneja los
	// eventos que se pueden llegar a generar en la ventana.
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == "Clave") {
			int opcion = selecClave.getSelectedIndex();
			// Index 0 does nothing and leaves the dialog open.
			if (opcion == 0) {
				return;
			} else if (opcion == 1) { // Si se selecciona crear clave:
				// This dialog is disposed before the creation dialog is built, so the two are
				// never shown together.
				dispose();
				new VCrearClaveOrigenConector(null, fOrigen);
			} else if (opcion > 1) { // Si se selecciona una clave:
				// From index 2 up, the selected text names a key of fOrigen, which is passed to
				// PanelDeEstrella as the connector's origin key.
				String strClave = selecClave.ElementoSeleccionado();
				PanelDeEstrella.asignarClaveOrigenConector(fOrigen
						.VerClaveNombre(strClave));
				dispose();
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Ante cada evento de presionar una tecla
		// Obtiene el codigo de la tecla presionada
		int cod = e.getKeyCode();

		// Escape closes the dialog the same way as the window's close button.
		if (cod == TECLA_ESC) {
			AccionTerminar();
		}
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	// Metodo que llama cuadros de dialogo con ventanas de error:
	public void Error(String texto) {
		JOptionPane.showMessageDialog(null, texto, "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
