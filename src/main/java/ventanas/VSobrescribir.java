/*
 * Asks, in a modal dialog, whether an existing domain with the given name should be overwritten.
 * The answer goes into the static Dominio.respuesta: true for Yes, false for No or for closing the
 * window. The constructor blocks at setVisible until one of these disposes the dialog, so the
 * caller reads the answer right after it returns.
 */
package ventanas;

import welbeVan.Dominio;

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

public class VSobrescribir 
	extends JDialog 
	implements ActionListener
{
	private static final long serialVersionUID = 1L;

	protected static final String EVT_SI = "evtSi";
	protected static final String EVT_NO = "evtNo";

	public static final int SALIR = 0;
	public static final int NUEVO = 1;
	public static final int ABRIR = 2;
	
	private JButton BSi;
	private JButton BNo;
	private JLabel LTitulo;
	private String Nombre;

	
	
	
	public VSobrescribir(JFrame Padre, String Nombre){
		super(Padre, true);

		// Must be stored before CrearElementos, which builds the question text from it; a null
		// name shows up as the text null.
		this.Nombre = Nombre;
		
		// The fixed size is set before centring, so setLocationRelativeTo centres a 350 by 90
		// pixel window.
		this.setSize(350,90);

		this.setEnabled(true);

		this.setTitle("Dominio existente");
		
		this.setLocationRelativeTo(null);
		
		this.setLayout(new GridBagLayout());
		
		this.setResizable(false);

		CrearElementos();
		
		PosicionarElementos();
		
		DefinirEventos();
		
		this.setVisible(true);
	}
	
	
	
	
	
	private void CrearElementos() {
		this.BSi = new JButton("S\u00ef\u00bf\u00bd");
		this.BNo = new JButton("No");
		this.LTitulo = new JLabel("El dominio '" + Nombre + "' ya existe, \u00ef\u00bf\u00bddesea sobreescribirlo?");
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
		this.addWindowListener(new ManejadorVentana());
	}
	
	
	
	

	
	/**
	 * Closing the window counts as No, so Dominio.respuesta is set whichever way this dialog is
	 * closed.
	 */
	public class ManejadorVentana extends WindowAdapter{
		public void windowClosing(WindowEvent e){
			AccionNo();
		}
	}
	
	
	

	
	
	private void AccionSi(){
		Dominio.respuesta = true;
		
		this.dispose();
	}

	
	private void AccionNo(){
		Dominio.respuesta = false;

		this.dispose();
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
	
}
