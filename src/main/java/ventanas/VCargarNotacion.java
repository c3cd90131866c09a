package ventanas;

import gui.GUIListaNotaciones;

import welbeVan.Notacion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal picker for a stored notation. The choice is left in the static notacion, which stays null
 * if the user cancels or closes the window.
 */
public class VCargarNotacion extends JDialog implements ActionListener, MouseListener {
	
	private static final long serialVersionUID = 1L;
	
	private GUIListaNotaciones Notaciones;
	private JButton BCancelar;
	
	public static Notacion notacion;
	
	/**
	 * Constructor de la clase
	 */
	public VCargarNotacion(JFrame Padre)
	{
		super(Padre, true);
		
		//Caracterï¿½sticas propias de la ventana
		setSize(200, 230);
		setEnabled(true);
		setTitle("Notaciones almacenadas");
		setLocationRelativeTo(null);
		setResizable(false);
		
		//Mï¿½todos propios
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		
		// This blocks until dispose(). CrearElementos has already reset notacion, so an earlier
		// choice never carries over.
		setVisible(true);
	}

	/**
	 * Inicializa los componentes
	 */
	private void CrearElementos()
	{
		//Componentes
		Notaciones = new GUIListaNotaciones();
		BCancelar = new JButton("Cancelar");
		
		//Definicion de la notacion leida
		notacion=null;
	}
	
	/**
	 * Define el propio layout y coloca los componentes
	 */
	private void PosicionarElementos()
	{
		//Objeto auxiliar
		GridBagConstraints constraints;
		
		//Lista de notaciones
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// The padding gives the list about 150 extra pixels each way inside the 200x230 window.
		constraints.ipadx = 150;
		constraints.ipady = 150;
		constraints.insets = new Insets(5, 5, 5, 5);
		
		//Boton cancelar
		GridBagConstraints constraintsCancelar = new GridBagConstraints();
		constraintsCancelar.gridx = 0;
		constraintsCancelar.gridy = 1;
		constraintsCancelar.insets = new Insets(5, 5, 5, 5);
		
		//Se selecciona el layout
		setLayout(new GridBagLayout());
		
		//Se agregan los componentes segï¿½n el orden
		add(Notaciones, constraints);
		add(BCancelar, constraintsCancelar);
	}
	
	/**
	 * Incluye los eventos que gestionan los componentes
	 */
	private void DefinirEventos()
	{
		//Lista y botones
		Notaciones.Tabla.addMouseListener(this);
		// Clicks are caught on the list's Tabla, so picking a row is handled in mouseClicked, not
		// through an action command.
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");
	}

	@Override
	public void actionPerformed(ActionEvent evento) {
		//ï¿½se ha pulsado el botï¿½n cancelar -> cerrar la ventana
		if(evento.getActionCommand() == "Cancelar")
			dispose();
	}
	
	/**
	 * Only a left click on a row whose index is below the user notation count plus two closes the
	 * dialog. Any other click leaves it open and notacion unchanged.
	 */
	@Override
	public void mouseClicked(MouseEvent evento) {
		//El usuario ha hecho clic sobre la notacion deseada en la lista
		if(Notaciones.ElementoSeleccionadoInd()<(Notacion.notacionesUsuario.size()+2) && evento.getButton() == MouseEvent.BUTTON1)
		{
			//Guardo la notacion y cierro la ventana
			notacion = (Notacion) Notaciones.ElementoSeleccionado();
			dispose();
		}
	}
	
	@Override
	public void mouseEntered(MouseEvent evento) {}
	
	@Override
	public void mouseExited(MouseEvent evento) {}
	
	@Override
	public void mousePressed(MouseEvent evento) {}

	@Override
	public void mouseReleased(MouseEvent evento) {}
	
}
