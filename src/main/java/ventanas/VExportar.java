/*
 * Modal yes/no dialog asking whether to save the normalization process to a text file. Sí closes
 * the dialog and calls Archivo.GuardarNormalizacion, and No only closes it. The constructor
 * builds, lays out and wires the buttons, then blocks in setVisible(true) until one of them
 * disposes the dialog.
 */
package ventanas;

import welbeVan.Archivo;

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

public class VExportar extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;
	/**
	 * Action commands shared by DefinirEventos and actionPerformed. Both sides use these constants
	 * so the identity comparison matches.
	 */
	protected static final String EVT_SI = "evtSi";
	protected static final String EVT_NO = "evtNo";
	private JButton BSi;
	private JButton BNo;
	private JLabel LTitulo;
	
	public VExportar(JFrame principal){
		super(principal,true);
		this.setSize(350,90);
		this.setEnabled(true);
		this.setTitle("Normalizacion completa");
		this.setLocationRelativeTo(null);
		this.setLayout(new GridBagLayout());
		this.setResizable(false);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		this.setVisible(true);
	}
	
	private void CrearElementos(){
		BSi = new JButton("Sï¿½");
		BNo = new JButton("No");
		LTitulo = new JLabel("ï¿½Desea almacenar el proceso en un fichero de texto?");
	}
	
	private void PosicionarElementos(){
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx=0;
		gridBagConstraints1.gridy=0;
		gridBagConstraints1.gridwidth=5;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx=0;
		gridBagConstraints2.gridy=1;
		gridBagConstraints2.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx=4;
		gridBagConstraints3.gridy=1;
		// The large left inset pushes No toward the right edge, away from Sí under the wide title
		// label.
		gridBagConstraints3.insets = new Insets(5,165,5,5);
		
		this.add(LTitulo,gridBagConstraints1);		
		this.add(BSi,gridBagConstraints2);
		this.add(BNo,gridBagConstraints3);
		
	}
	
	private void DefinirEventos(){
		BSi.setActionCommand(EVT_SI);
		BSi.addActionListener(this);
		BNo.setActionCommand(EVT_NO);
		BNo.addActionListener(this);
	}
	
	public class ManejadorVentana extends WindowAdapter{
		@Override
		public void windowClosing(WindowEvent we){
			AccionNo();
		}
	}
	
	/**
	 * The dialog is disposed before saving, so the save runs with this dialog already closed.
	 */
	private void AccionSi(){
		this.dispose();
		Archivo.GuardarNormalizacion();
	}
	
	private void AccionNo(){
		this.dispose();
	}

	public void actionPerformed(ActionEvent evento) {
		String comando = evento.getActionCommand();
		// Compares by reference, which works only because the command strings are the exact
		// constants set in DefinirEventos.
		if(comando == EVT_SI) AccionSi();
		else if(comando == EVT_NO) AccionNo();
	}

}
