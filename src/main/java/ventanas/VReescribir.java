package ventanas;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Ventana para preguntar si se quiere reescribir una notacion
 * que ya existe.
 */
public class VReescribir extends JDialog implements ActionListener
{// INICIO clase
	
	private static final long serialVersionUID = 1L;
	
	protected static final String EVT_SI 	= "evtSi";
	protected static final String EVT_NO	= "evtNo";
	
	private JButton BSi;
	private JButton BNo;
	
	/**
	 * The static answer. It holds the name passed in when the user accepts, and "" when the user
	 * declines or closes the window. All instances share it, so only one prompt should be open at
	 * a time.
	 */
	public static String nombre;	
	
	// CONSTRUCTORA
	public VReescribir (JFrame CVentana, String nombre)
	{// INICIO constructora
		super(CVentana, true);
		
		VReescribir.nombre = nombre;
		
		setSize(350, 90);
		setEnabled(true);
		setTitle("Ya existe una notacion con ese nombre");
		setLocationRelativeTo(null);
		setLayout(new GridBagLayout());
		setResizable(false);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		
		// The dialog is modal, so this blocks until it is disposed, and the caller can read nombre
		// right after the constructor.
		setVisible(true);
	}// FIN constructora
	
	/**
	 * Crea los elementos de la ventana
	 */
	private void CrearElementos()
	{// INICIO crearelementos
		BSi 		= new JButton("S\u00ef\u00bf\u00bd");
		BNo			= new JButton("No");
	}// FIN crearelementos
	
	/**
	 * Posiciona los elementos de la ventana
	 */
	private void PosicionarElementos()
	{// INICIO posicionarelementos
		GridBagConstraints c;
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// Spans columns 0 to 4, so the buttons in columns 0 and 4 sit under its two ends.
		c.gridwidth = 5;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(new JLabel("\u00ef\u00bf\u00bdDesea sobrescribir la notacion '" + nombre + "'?"), c);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(BSi, c);
		
		c = new GridBagConstraints();
		c.gridx = 4;
		c.gridy = 1;
		// A left inset of 165 pushes No toward the right edge.
		c.insets = new Insets(5, 165, 5, 5);
		this.add(BNo, c);		
	}// FIN posicionarelementos
	
	
	/**
	 * Define los eventos de los elementos de la ventana
	 */
	private void DefinirEventos()
	{// INICIO definireventos
		BSi.setActionCommand(EVT_SI);
		BSi.addActionListener(this);
		BNo.setActionCommand(EVT_NO);
		BNo.addActionListener(this);
		
		// Cerrar la ventana equivale a responder que no
		this.addWindowListener(new ManejadorVentana());
	}// FIN definireventos
	
	
	/*** MANEJADORES DE EVENTOS ***/
	
	public class ManejadorVentana extends WindowAdapter
	{// INICIO manejadorventana
		public void windowClosing(WindowEvent e)
		{// INICIO windowclosing
			// Closing counts as no. Otherwise the name stored by the constructor would read as a
			// yes.
			AccionNo();
		}// FIN windowclosing
	}// FIN manejadorventana	
	
	/* ACCIONES */
	
	/**
	 * Acepta sobrescribir y sale
	 */
	private void AccionSi()
	{// INICIO AccionSi
		// Leaves nombre as given, which the caller reads as a yes.
		dispose();
	}// FIN AccionSi
	
	
	/**
	 * Rechaza sobrescribir y sale
	 */
	private void AccionNo()
	{// INICIO AccionNo
		nombre = "";
		dispose();
	}// FIN AccionNo
	
	/**
	 * Maneja los eventos de la ventana
	 */
	public void actionPerformed(ActionEvent e)
	{// INICIO actionperformed
		String cmd = e.getActionCommand();
		
		if (cmd == EVT_SI)
			AccionSi();
		else if (cmd == EVT_NO)
			AccionNo();
	}// FIN actionperformed 
	
}// FIN clase
