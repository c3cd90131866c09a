package ventanas;

import gui.GUISeleccionClave;

import welbeVan.Clave;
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
 * Modal dialog for choosing the destination key of a connector in fDestino. The option list also
 * gets the origin key's tipo.
 */
public class VElegirClaveDestino extends JDialog implements ActionListener,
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
	// Figura/Clave que recibe la ventana para trabajar sobre ellas:
	private Figura fDestino;
	private Figura fOrigen;
	private Clave cOrigen;

	// Paneles:
	private JPanel PClave;

	// Combo Box:
	private GUISeleccionClave selecClave;

	private boolean esPosible;

	// Constructor:
	public VElegirClaveDestino(JFrame ventanaPrincipal, Figura figuraOrigen,
			Clave claveOrigen, Figura figuraDestino) {
		super(ventanaPrincipal, true);
		// The fields must be set before CrearElementos, because the combo box is built from
		// fDestino and cOrigen. cOrigen must be non-null for its tipo() call.
		fOrigen = figuraOrigen;
		cOrigen = claveOrigen;
		fDestino = figuraDestino;
		// Se definen las propiedades del dialogo
		this.setSize(150, 100);
		this.setEnabled(true);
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
		selecClave = new GUISeleccionClave(fDestino, cOrigen.tipo());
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
		// HORIZONTAL fill lets the key panel stretch to the width of its grid cell.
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
				new VCrearClaveDestinoConector(null, fOrigen, cOrigen, fDestino);
			} else if (opcion > 1) { // Si se selecciona una clave:
				// From index 2 up, the selected text names a key of fDestino. That key is handed
				// to PanelDeEstrella as the connector's destination key before the dialog closes.
				String strClave = selecClave.ElementoSeleccionado();
				PanelDeEstrella.asignarClaveDestinoConector(fDestino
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
	public void keyReleased(KeyEvent e) {
		e.getKeyCode();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		e.getKeyCode();
	}

	// Metodo que llama cuadros de dialogo con ventanas de error:
	public void Error(String texto) {
		JOptionPane.showMessageDialog(null, texto, "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
