/*
 * Runs a modal dialog that takes an image file from disk, sizes it to fit within 400x300, lets the
 * user adjust width, height and name, and then registers it as a new icon. Choosing a file loads
 * the image, computes the scaled size, fills the fields and puts a pending Icono in Dibujo.prueba,
 * which the preview panel repaints. The focus handlers check each size entry and write it into
 * that pending Icono. If an entry is rejected, they restore the value the field held when it
 * gained focus. Incorporar checks the width and the name, publishes the icon's path to three
 * configuration panels, registers the icon and closes the dialog.
 */
package ventanas;

import gui.GUIExampleFileFilter;

import welbeVan.Icono;
import welbeVan.ImageUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import paneles.PanelConfigGenIcono;
import paneles.PanelConfigIdentificador;
import paneles.PanelConfigNotacion;
import paneles.PanelDeIcono;

/**
 * The dialog is its own action and focus listener. Buttons are told apart by action command and
 * text fields by component name, both set in DefinirEventos.
 */
public class VAnadirIconos extends JDialog implements FocusListener, ActionListener {

	private static final long					serialVersionUID	= 1L;
	/**
	 * Ancho and Alto hold the size that will be registered. They stay disabled until a selected
	 * image has loaded.
	 */
	private JTextField							Alto, Ancho, Nombre;
	private JPanel								Tamagno, Config;
	private PanelDeIcono Dibujo;
	private JButton								BAgnadir, BCerrar, BSeleccionar;
	/**
	 * These hold the text of the width and height fields at the moment each field gained focus.
	 * focusLost writes it back when the new entry is rejected.
	 */
	private String								AntAncho, AntAlto;

	/**
	 * Order matters here: DefinirEventos wires fields that CrearElementos creates. Because the
	 * dialog is modal, setVisible(true) blocks, so the constructor returns only after the dialog
	 * is disposed.
	 */
	public VAnadirIconos(JFrame parent) {
		super(parent, true);
		setSize(450, 300);
		setEnabled(true);
		setTitle("Incorporar nuevo icono");
		// Passing null centres the dialog on the screen rather than on the parent frame.
		setLocationRelativeTo(null);
		setResizable(false);
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}

	/**
	 * Everything starts with no pending icon (Dibujo.prueba is null) and with the size fields and
	 * Incorporar disabled. AccionSeleccionar enables them once an image loads.
	 */
	private void CrearElementos() {
		Ancho = new JTextField();
		Alto = new JTextField();
		Ancho.setEnabled(false);
		Alto.setEnabled(false);
		BCerrar = new JButton("Cancelar");
		BAgnadir = new JButton("Incorporar");
		BAgnadir.setEnabled(false);
		BSeleccionar = new JButton("Seleccionar icono");
		Nombre = new JTextField();
		Tamagno = new JPanel();
		Tamagno.setBorder(BorderFactory.createTitledBorder("Tamagno por defecto"));
		Config = new JPanel();
		Config.setBorder(BorderFactory.createTitledBorder("Nuevo icono"));
		Dibujo = new PanelDeIcono();
		Dibujo.prueba=null;
		Dibujo.setEnabled(true);
	}

	/**
	 * The dialog grid has two rows: Config with the icon form at row 0 and the Incorporar/Cancelar
	 * pair at row 1. Config holds two rows of its own: the preview beside the default-size panel,
	 * then the select button beside the name field.
	 */
	private void PosicionarElementos() {
		setLayout(new GridBagLayout());
		///////ficha de nuevo icono//////////////////////////////////
		GridBagConstraints Fila = new GridBagConstraints();
		Fila.gridx = 0;
		Fila.gridy = 0;
		Fila.fill=GridBagConstraints.HORIZONTAL;
		Fila.insets = new Insets(5, 5, 5, 5);
		////////////panel botones/////////////////////
		GridBagConstraints Fila2 = new GridBagConstraints();
		Fila2.gridx = 0;
		Fila2.gridy = 1;
		Fila2.insets = new Insets(5, 5, 5, 5);
		////incorporar///////
		GridBagConstraints BotonIncorporar = new GridBagConstraints();
		BotonIncorporar.gridx = 0;
		BotonIncorporar.gridy = 0;
		BotonIncorporar.insets = new Insets(5, 5, 5, 5);
		//////Cerrar////////
		GridBagConstraints BotonCerrar = new GridBagConstraints();
		BotonCerrar.gridx = 1;
		BotonCerrar.gridy = 0;
		BotonCerrar.insets = new Insets(5, 5, 5, 5);
		Container Panel1 = new Container();
		Panel1.setLayout(new GridBagLayout());
		Panel1.add(BAgnadir, BotonIncorporar);
		Panel1.add(BCerrar, BotonCerrar);
		//añadimos
		add(Config, Fila);
		add(Panel1, Fila2);
		//////ficha del icono//////
		Config.setLayout(new GridBagLayout());
		///////////panel icono y tamagno por defecto//////////////////
		Container Ventana2 = new Container();
		Ventana2.setLayout(new GridLayout(1, 2));
		///edicion icono
		Container Panel2 = new Container();
		Panel2.setLayout(new GridBagLayout());
		//tamagno
		Container Panel3 = new Container();
		Panel3.setLayout(new GridBagLayout());
		//////colocar los controles//////////////////////
		GridBagConstraints Posicion = new GridBagConstraints();
		Posicion.gridx = 0;
		Posicion.gridy = 0;
		// Internal padding makes the preview cell 150 px wider and 80 px taller than the panel's
		// preferred size, giving the drawing room.
		Posicion.ipadx = 150;
		Posicion.ipady = 80;
		Posicion.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Posicion2 = new GridBagConstraints();
		Posicion2.gridx = 0;
		Posicion2.gridy = 0;
		Posicion2.ipadx = 80;
		Posicion2.insets = new Insets(5, 5, 5, 5);
		Panel2.add(Dibujo, Posicion);
		Panel3.add(Tamagno, Posicion2);
		Ventana2.add(Panel2);
		Ventana2.add(Panel3);
		GridBagConstraints Arriba = new GridBagConstraints();
		Arriba.gridx = 0;
		Arriba.gridy = 0;
		Arriba.insets = new Insets(5, 5, 5, 5);
		Arriba.fill = GridBagConstraints.HORIZONTAL;
		Config.add(Ventana2, Arriba);
		////panel tamagno por defecto
		Tamagno.setLayout(new GridLayout(2, 2));
		////etiquetas tamagno
		Tamagno.add(new JLabel("  Ancho:"));
		Tamagno.add(Ancho);
		Tamagno.add(new JLabel("  Alto:"));
		Tamagno.add(Alto);
		////panel boton seleccionar icono
		Container Ventana3 = new Container();
		Ventana3.setLayout(new GridLayout(1, 2));
		Container Panel5 = new Container();
		Panel5.setLayout(new GridBagLayout());
		
		Container Panel4 = new Container();
		Panel4.setLayout(new GridBagLayout());
		
		////etiqueta y campo nombre
		Container Panel6 = new Container(); 
		Panel6.setLayout(new GridBagLayout());
		
		
		GridBagConstraints NombreBoton = new GridBagConstraints();
		NombreBoton.gridx = 0;
		NombreBoton.gridy = 0;
		NombreBoton.insets = new Insets(5, 5, 5, 5);
		
		GridBagConstraints Control = new GridBagConstraints();
		Control.gridx = 0;
		Control.gridy = 0;
		Control.anchor=GridBagConstraints.WEST;
		Control.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Control5 = new GridBagConstraints();
		Control5.gridx = 0;
		Control5.gridy = 0;
		Control5.anchor=GridBagConstraints.WEST;
		Panel6.add(new JLabel("Nombre:  "),Control5);
		
		GridBagConstraints Control6 = new GridBagConstraints();
		Control6.gridx = 1;
		Control6.gridy = 0;
		Control6.ipadx=100;
		Panel6.add(Nombre,Control6);
		
		Panel5.add(BSeleccionar, Control);
		Panel4.add(Panel6,NombreBoton);
		Ventana3.add(Panel5);
		Ventana3.add(Panel4);
		GridBagConstraints Arriba2 = new GridBagConstraints();
		Arriba2.gridx = 0;
		Arriba2.gridy = 1;
		Arriba2.insets = new Insets(5, 5, 5, 5);
		Arriba2.fill = GridBagConstraints.HORIZONTAL;
		Config.add(Ventana3, Arriba2);
	}

	/**
	 * The action commands must match the literals tested in actionPerformed. The component names
	 * must match those tested in focusGained and focusLost, because that is the only way the
	 * handlers know which field fired.
	 */
	private void DefinirEventos() {
		///botones
		BCerrar.setActionCommand("Cerrar");
		BCerrar.addActionListener(this);
		BAgnadir.setActionCommand("Incorporar");
		BAgnadir.addActionListener(this);
		BSeleccionar.setActionCommand("Seleccionar");
		BSeleccionar.addActionListener(this);
		//campos de texto tamagno
		Ancho.addFocusListener((FocusListener) this);
		Alto.addFocusListener((FocusListener) this);
		Nombre.addFocusListener((FocusListener)this);
		Ancho.setName("ancho");
		Alto.setName("alto");
		Nombre.setName("nombre");
	}

	/**************************************
	 ****CLASES INTERNAS****
	 ***/
	///ventana
	public class ManejadorVentana extends WindowAdapter {

		/**
		 * Closing through the window frame has the same effect as Cancelar: the dialog is disposed
		 * without registering anything.
		 */
		public void windowClosing(WindowEvent e) {
			AccionCerrar();
		}
	}

	// evento accion, sin detalle
	private void AccionAgnadir() {
		// diferenteVacio becomes true only when the width text parses as an integer; without that,
		// no name check or registration happens. cambiado records whether the first parse got
		// through, and the catch uses it to decide which field's text to select for correction.
		boolean diferenteVacio = false;
		int cambiado=0;
		//comprobacion tamagno valido (numero entero)
		int finAncho;
		try {
			// Empty or non-numeric text, such as "" or "abc", throws. The error is shown and
			// diferenteVacio stays false.
			finAncho = Integer.parseInt(Ancho.getText());
			cambiado=1;
			finAncho = Integer.parseInt(Ancho.getText());
			diferenteVacio = true;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,"Tamagno del icono no v\u00ef\u00bf\u00bdlido","Error",JOptionPane.ERROR_MESSAGE);
			if (cambiado != 0) {
				Alto.setSelectionEnd(Alto.getText().length());
				Alto.setSelectionStart(0);
			} else {
				Ancho.setSelectionEnd(Ancho.getText().length());
				Ancho.setSelectionStart(0);
			}
		}
		//comprobacion de que ya había icono cargado
		if (diferenteVacio) {
			// compruebe que el nombre, no existe (unico)
			if (Nombre.getText().equals("")) {
				// An empty name is rejected, and the field's text is selected so the next
				// keystrokes replace it.
				JOptionPane.showMessageDialog(null,"Debe introducir un nombre para el icono","Error",JOptionPane.ERROR_MESSAGE);
				Nombre.setSelectionEnd(Nombre.getText().length());
				Nombre.setSelectionStart(0);
			} else {
				// Names must be unique among registered icons. A name already in use leaves the
				// dialog open with the name selected.
				if (Icono.existe(Nombre.getText())) {
					JOptionPane.showMessageDialog(null,"Ya existe un icono con ese nombre","Error",JOptionPane.ERROR_MESSAGE);
					Nombre.setSelectionEnd(Nombre.getText().length());
					Nombre.setSelectionStart(0);
				} else {
					///al estar el icono añadido en prueba habría que añadirlo al sistema y borrarlo de prueba
					///guarda la ruta por si acaso.
					PanelConfigNotacion.ruta=Dibujo.prueba.ruta+Dibujo.prueba.nombre;
					PanelConfigGenIcono.ruta1=PanelConfigNotacion.ruta;
					PanelConfigIdentificador.ruta1=PanelConfigNotacion.ruta;
					// The icon is registered under the typed name, which may differ from the
					// file's base name stored in the Icono.
					Dibujo.prueba.Agnadir(Nombre.getText());
					// Dropping the pending icon and repainting clears the preview, so the next
					// selection starts fresh.
					Dibujo.prueba = null;//comenzamos con una nueva avatar
					Dibujo.repaint();
					///limpiamos la parte de configuracion para un nuevo icono
					Ancho.setEnabled(false);
					Ancho.setText("");
					Alto.setEnabled(false);
					Alto.setText("");
					Nombre.setText("");
					BAgnadir.setEnabled(false);
					dispose();
				}
			}
		}
	}

	private void AccionCerrar() {
		dispose();
	}

	/**
	 * A file chooser limited to gif, jpg and bmp extensions picks the image. objeto2 is the file
	 * name, objeto3 the full path and objeto4 the directory prefix.
	 */
	private void AccionSeleccionar() {
		JFileChooser fc = new JFileChooser();
		GUIExampleFileFilter filtro = new GUIExampleFileFilter();
		filtro.addExtension("gif");
		filtro.addExtension("jpg");
		filtro.addExtension("bmp");
		filtro.setDescription("Archivos de imagen");
		fc.setFileFilter(filtro);
		fc.setDialogTitle("Abrir icono");
		int seleccion = fc.showOpenDialog(null);
		if (seleccion == JFileChooser.APPROVE_OPTION) {
			String objeto2, objeto3,objeto4;
			objeto2 = fc.getSelectedFile().getName();
			objeto3 = fc.getSelectedFile().getPath();
			objeto4="";
			// The directory prefix is the full path minus the file name's length. For example,
			// "/img/logo.gif" (13 chars) minus "logo.gif" (8) leaves 5 chars, "/img/".
			int tama = objeto3.length() - objeto2.length();
			objeto4 = objeto3.substring(0, tama);
			int pos;
			String letras = "";
			// The extension is split off at the last dot. pos > 0 leaves a name with no dot, or
			// one whose only dot is the first character, whole, with an empty extension.
			pos = objeto2.lastIndexOf(".");
			if (pos > 0) {
				letras = objeto2.substring(pos + 1, objeto2.length());
				objeto2 = objeto2.substring(0, pos);
			}
			// A null image means it could not be loaded. The else branch then clears the pending
			// icon and disables the size fields and Incorporar.
			BufferedImage temImagen = ImageUtils.loadBufferedImage(fc.getSelectedFile().getPath());
			if (temImagen != null) {
				int anchox = temImagen.getWidth();
				int altox = temImagen.getHeight();
				///tamages máximos 400x300
				if (anchox > 400) {
					altox = (400 * altox) / anchox;
					anchox = 400;
				}
				if (altox > 300) {
					anchox = (300 * anchox) / altox;
					altox = 300;
				}
				///activa los controles
				Ancho.setEnabled(true);
				Ancho.setText(anchox + "");
				Alto.setEnabled(true);
				Alto.setText(altox + "");
				// The name field defaults to the file's base name, without its extension.
				Nombre.setText(objeto2);
				BAgnadir.setEnabled(true);
				// The pending Icono gets the base name, directory prefix, extension and scaled
				// size. The size fields then edit its ancho and alto directly.
				Dibujo.prueba=new Icono(objeto2,objeto4,letras,anchox,altox);
			} else {
				Dibujo.prueba=null;
				Ancho.setEnabled(false);
				Ancho.setText("");
				Alto.setEnabled(false);
				Alto.setText("");
				BAgnadir.setEnabled(false);
			}
		}
		// Repainting runs even when the chooser is cancelled, which leaves the previous preview
		// unchanged.
		Dibujo.repaint();
	}

	// enfoque
	public void focusLost(FocusEvent arg0) {
		String temp = ((JTextField) arg0.getSource()).getName();
		if (temp == "ancho") {
			String objeto2;
			objeto2 = Ancho.getText();
			try {
				int n2 = Integer.parseInt(objeto2);
				// The parsed value goes into the pending icon before the range check, so an
				// out-of-range value must be undone. Typing 5 sets ancho to 5, shows the error,
				// and then restores both the text and ancho from AntAncho, for example "400".
				Dibujo.prueba.ancho = n2;
				if (n2 < 10 || n2 > 400) {
						JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 400","Error",JOptionPane.ERROR_MESSAGE);
						Ancho.setText(AntAncho);
						Dibujo.prueba.ancho = Integer.parseInt(AntAncho);
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 400","Error",JOptionPane.ERROR_MESSAGE);
				Ancho.setText(AntAncho);
			}
		} else {
			// Height follows the same steps as width, with the 10 to 300 range matching the 300
			// cap applied when the image was selected.
			if (temp == "alto") {
				String objeto2;
				objeto2 = Alto.getText();
				try {
					int n2 = Integer.parseInt(objeto2);
					Dibujo.prueba.alto = n2;
					if (n2 < 10 || n2 > 300) {
						JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 300","Error",JOptionPane.ERROR_MESSAGE);
						Alto.setText(AntAlto);
						Dibujo.prueba.alto = Integer.parseInt(AntAlto);
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null,"Debe introducir un valor entero entre 10 y 300","Error",JOptionPane.ERROR_MESSAGE);
					Alto.setText(AntAlto);
				}
			}
		}
		Dibujo.repaint();
	}

	/**
	 * The current text is saved as the rollback value for focusLost, and the whole entry is
	 * selected so typing overwrites it. The name field is only selected, since it has no rollback.
	 */
	public void focusGained(FocusEvent arg0) {
		String temp = ((JTextField) arg0.getSource()).getName();
		if (temp == "ancho") {
			AntAncho = Ancho.getText();
			Ancho.setSelectionEnd(Ancho.getText().length());
			Ancho.setSelectionStart(0);
		} else {
			if (temp == "alto") {
				AntAlto = Alto.getText();
				Alto.setSelectionEnd(Alto.getText().length());
				Alto.setSelectionStart(0);
			} else if (temp=="nombre"){
				Nombre.setSelectionEnd(Nombre.getText().length());
				Nombre.setSelectionStart(0);
			}
		}
	}
	
	/**
	 * Commands are dispatched by the strings set in DefinirEventos.
	 */
	public void actionPerformed(ActionEvent e) {
		String comando = e.getActionCommand();
        if (comando == "Cerrar") {
        	AccionCerrar();
        }
        else if (comando == "Incorporar") {
        	AccionAgnadir();
        }
        else if (comando == "Seleccionar") {
        	AccionSeleccionar();
        }
	}
}
