/*
 * Asks, in a modal dialog, whether to save the current diagram before leaving it, then carries out
 * the step the caller chose: quit, start a new diagram or open another. The dialog is modal, so
 * the constructor blocks at setVisible until the dialog is disposed, and callers can check
 * haCancelado as soon as it returns. Yes saves through Archivo first and continues only if that
 * save was not cancelled. No goes straight to the chosen step. Closing the window, or pressing
 * Escape while a button has focus, only records a cancel.
 */
package ventanas;

import welbeVan.Archivo;
import welbeVan.Icono;
import welbeVan.Notacion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class VSalir 
	extends JDialog 
	implements ActionListener, KeyListener 
{
	private static final long serialVersionUID = 1L;

	protected static final String EVT_SI = "evtSi";
	protected static final String EVT_NO = "evtNo";

	
	/**
	 * Compared against getKeyCode; 27 is the same value as KeyEvent.VK_ESCAPE.
	 */
	private static final int TECLA_ENTER = 10;
	private static final int TECLA_ESC = 27;

	
	/**
	 * Values for Accion, which decides what happens once the user answers.
	 */
	public static final int SALIR = 0;
	public static final int NUEVO = 1;
	public static final int ABRIR = 2;
	
	private JButton BSi;
	private JButton BNo;
	private JLabel LTitulo;
	
	private int Accion;
	/**
	 * Static, so it can still be read through haCancelado after dispose; each constructor resets
	 * it to false.
	 */
	private static boolean cancelado;
	
	
	
	public VSalir(JFrame Padre, int Accion){
		super(Padre, true);

		this.Accion = Accion;
		

		this.setEnabled(true);

		this.setTitle("No ha guardado los cambios");
		
		this.setLayout(new GridBagLayout());
		
		this.setResizable(false);

		cancelado = false;

		CrearElementos();
		
		PosicionarElementos();
		
		DefinirEventos();
		
		// El tamagno se ajusta al contenido
		this.pack();
		// Centred on the screen only after pack, because the final size is known only then.
		this.setLocationRelativeTo(null);
		
		// Blocks here until dispose, because the dialog is modal.
		this.setVisible(true);
	}
	
	
	
	
	
	private void CrearElementos() {
		this.BSi = new JButton("Si");
		this.BNo = new JButton("No");
		this.LTitulo = new JLabel("Confirme si desea guardar antes de salir del diagrama actual");
	}

	
	
	private void PosicionarElementos() {
		GridBagConstraints gbcTitulo = new GridBagConstraints();
		gbcTitulo.gridx = 0;
		gbcTitulo.gridy = 0;
		gbcTitulo.gridwidth = 5;
		gbcTitulo.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gbcSi = new GridBagConstraints();
		gbcSi.gridx = 0;
		gbcSi.gridy = 1;
		gbcSi.insets = new Insets(5,5,5,5);

		GridBagConstraints gbcNo = new GridBagConstraints();
		gbcNo.gridx = 4;
		gbcNo.gridy = 1;
		// The 165-pixel left inset pushes No to the far side of the row, away from Si.
		gbcNo.insets = new Insets(5,165,5,5);

		
		this.add(this.LTitulo, gbcTitulo);
		this.add(this.BSi, gbcSi);
		this.add(this.BNo, gbcNo);
	}

	
	private void DefinirEventos() {
		this.BSi.setActionCommand(EVT_SI);
		this.BSi.addActionListener(this);
		this.BNo.setActionCommand(EVT_NO);
		this.BNo.addActionListener(this);
		
		// The listener is on the buttons and not on the dialog, so Escape is noticed only while a
		// button has focus.
		this.BSi.addKeyListener(this);
		this.BNo.addKeyListener(this);
		
		this.addWindowListener(new ManejadorVentana());
	}
	
	
	
	

	
	public class ManejadorVentana extends WindowAdapter{
		public void windowClosing(WindowEvent e){
			AccionCancelar();
		}
	}
	
	
	

	
	
	/**
	 * The dialog is disposed before saving. If Archivo reports the save as cancelled, no further
	 * step runs and the current diagram stays open.
	 */
	private void AccionSi(){
		this.dispose();
		
		Archivo.Guardar();
		
		if (!Archivo.cancelado()){
			// Quitting also stores the user's icons and notations before the process exits.
			if (Accion == SALIR){
				Icono.GuardarIconosDelUsuario();
				Notacion.GuardarNotacionesDelUsuario();
				System.exit(0);
			} else if (Accion == NUEVO){
				Archivo.Nuevo();
			} else if (Accion == ABRIR){
				Archivo.Cargar(); 
			}	
		}
	}

	
	private void AccionNo(){
		// For SALIR the dialog is not disposed first, because System.exit ends the process anyway.
		if (Accion == SALIR) {
			Icono.GuardarIconosDelUsuario();
			Notacion.GuardarNotacionesDelUsuario();
			System.exit(0);
		} else if (Accion == NUEVO){
			this.dispose();
			Archivo.Nuevo();
		} else if (Accion == ABRIR){
			this.dispose();
			Archivo.Cargar();
		}
	}
	private void AccionCancelar(){
		cancelado = true;
		this.dispose();
	}
	
	
	public static boolean haCancelado(){
		return cancelado;
	}


	

	
	public void actionPerformed(ActionEvent AE) {
		String Comando;
		
		Comando =  AE.getActionCommand();
		
		if (Comando == EVT_SI){
			AccionSi();
		} else if (Comando == EVT_NO){
			AccionNo();
		} 
	}
	

	
	public void keyTyped(KeyEvent arg0) {}
	public void keyPressed(KeyEvent KE) {
		int Caracter;
		Caracter = KE.getKeyCode();
		if (Caracter == TECLA_ESC){
			AccionCancelar();
		}
	}
	public void keyReleased(KeyEvent arg0) {}	
}
