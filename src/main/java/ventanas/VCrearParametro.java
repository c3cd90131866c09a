/*
 * Runs a modal dialog that adds one named, typed parameter to the MetodoUML passed in. The
 * parameter is added to that shared object directly, so the caller sees it as soon as the
 * constructor returns, which happens only after the dialog closes. Names already present in the
 * method are rejected with a message, while an empty name is ignored silently. Choosing option 1
 * in the type selector opens the domains dialog and rebuilds the selector afterwards.
 */
package ventanas;

import gui.GUISeleccionTipo;

import welbeVan.MetodoUML;
import welbeVan.ParametroUML;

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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VCrearParametro extends JDialog implements ActionListener,KeyListener {
	
	private static final long serialVersionUID = 1L;
	private static final int TECLA_ESC=KeyEvent.VK_ESCAPE;
	private static final int TECLA_ENTER=KeyEvent.VK_ENTER;
	
	/**
	 * Owned by the caller and changed in place; this dialog never copies it.
	 */
	private MetodoUML m;
		
	private JPanel PParametro,
					PDominio;
	
								
	
	private JButton BTerminar,    	 
					BAgnadir;
	
	private JTextField TFNombre;
   										
	private GUISeleccionTipo Dominio;

	/**
	 * The title reads m.nombre(), so m must not be null; setVisible(true) comes last and blocks
	 * until the dialog is disposed.
	 */
	public VCrearParametro(JFrame padre,MetodoUML m){

		super(padre,true);
		this.m=m;
		setSize(280,250);
		setEnabled(true);
		setTitle("Incorporar Parametro a "+this.m.nombre()); 
		this.setLocationRelativeTo(null);
		CrearElementos(); 
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}
	
	private void CrearElementos(){
		
		
		TFNombre=new JTextField();
		Dominio=new GUISeleccionTipo(true);
		PParametro=new JPanel();
		PParametro.setBorder(BorderFactory.createTitledBorder("Incorporar Parametro"));
		PDominio=new JPanel();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
		
		BTerminar=new JButton("Cancelar");
		
		
		BAgnadir=new JButton("Incorporar");
		
	}
	
	private void PosicionarElementos(){
		setLayout(new GridBagLayout());
		
		// With a nonzero row count GridLayout ignores the column count, so two components in one
		// row yield two columns: label left, field right.
		PParametro.setLayout(new GridLayout(1,1));
		
		PParametro.add(new JLabel(" Parametro:    "));
		PParametro.add(TFNombre);		
		
		GridBagConstraints Posicion=new GridBagConstraints();
		Posicion.gridx=0;
		Posicion.gridy=0;
		Posicion.anchor=GridBagConstraints.WEST;
		Posicion.fill=GridBagConstraints.HORIZONTAL;
		Posicion.insets=new Insets(5,5,5,5);
		
		
		// Reused for both button containers so each button is centred in its half of the bottom
		// row.
		GridBagConstraints PosicionBoton=new GridBagConstraints();
		PosicionBoton.gridx=0;
		PosicionBoton.gridy=0;
		PosicionBoton.insets=new Insets(5,5,5,5);


		
		
		add(PParametro,Posicion);								
		

		// Rows of the dialog: parameter name at 0, type at 1, buttons at 2.
		GridBagConstraints PosicionDominio=new GridBagConstraints();
		PosicionDominio.gridx=0;
		PosicionDominio.gridy=1;
		PosicionDominio.anchor=GridBagConstraints.WEST;
		PosicionDominio.fill=GridBagConstraints.HORIZONTAL;
		PosicionDominio.insets=new Insets(5,5,5,5);		
		
		PDominio.setLayout(new GridLayout(1,1));
		
		PDominio.add(Dominio);	
		
		add(PDominio,PosicionDominio);											
		

		
		
		
		Container LosBotones=new Container();		
		LosBotones.setLayout(new GridLayout(1,2));
		
		Container AgnadirContainer=new Container();		
		AgnadirContainer.setLayout(new GridBagLayout());
		AgnadirContainer.add(BAgnadir,PosicionBoton);
		Container TerminarContainer=new Container();		
		TerminarContainer.setLayout(new GridBagLayout());
		TerminarContainer.add(BTerminar,PosicionBoton);
		
		LosBotones.add(AgnadirContainer);
		LosBotones.add(TerminarContainer);
	
		GridBagConstraints PosicionContainer=new GridBagConstraints();
		PosicionContainer.gridx=0;
		PosicionContainer.gridy=2;
		PosicionContainer.anchor=GridBagConstraints.WEST;
		PosicionContainer.fill=GridBagConstraints.HORIZONTAL;
		PosicionContainer.insets=new Insets(5,5,5,5);
	
		add(LosBotones,PosicionContainer);

		
	}
	
	
	
	private void DefinirEventos(){
		addWindowListener(new ManejadorVentana());
		BTerminar.addActionListener(this);
		BTerminar.setActionCommand("Terminar");
		BAgnadir.addActionListener(this);
		BAgnadir.setActionCommand("Incorporar");
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		TFNombre.addKeyListener(this);		
		// Selecting the whole text on focus lets typing replace the current name.
		TFNombre.addFocusListener(nuevoFocus());
	}			
	
	public class ManejadorVentana extends WindowAdapter {
		

		public void windowClosing(WindowEvent e) {
			AccionTerminar();
		}
	}

	
	/**
	 * Uses gridy=1 because the type panel is the second row of this dialog.
	 */
	public void  recargarDominios(){
		PDominio.removeAll();
		
		Dominio=new GUISeleccionTipo(true);			
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		
		GridBagConstraints PosicionDominio=new GridBagConstraints();
		PosicionDominio.gridx=0;
		PosicionDominio.gridy=1;
		PosicionDominio.anchor=GridBagConstraints.WEST;
		PosicionDominio.fill=GridBagConstraints.HORIZONTAL;
		PosicionDominio.insets=new Insets(5,5,5,5);
		
		PDominio.setLayout(new GridLayout(1,1));
		
		PDominio.add(Dominio);
		
		add(PDominio,PosicionDominio);
		
		setVisible(true);
	}

	

	
		
	/**
	 * With an empty name nothing happens; a duplicate keeps the dialog open after the error;
	 * otherwise the parameter is added to m and the dialog closes.
	 */
	private void AccionAgnadir(){
		if (!TFNombre.getText().equals("")){


			if (m.estaEnParametros(TFNombre.getText()))
				JOptionPane.showMessageDialog(null, "Ya existe un parametro con el mismo nombre, debe elegir uno nuevo", "Error", JOptionPane.ERROR_MESSAGE);	
			else{
				ParametroUML p=new ParametroUML(TFNombre.getText(),this.Dominio.ElementoSeleccionado());
				m.agregarParametro(p);
				
				AccionTerminar();
			}
		}
	}
	
	/**
	 * Only disposes; unlike VCrearMetodo it touches no shared state.
	 */
	private void AccionTerminar(){
		dispose();
	}
	

	
	public void actionPerformed(ActionEvent e) {
		String tAction=e.getActionCommand();
		if (tAction=="Incorporar")
			AccionAgnadir();
		else if (tAction=="Terminar")
			AccionTerminar();
		else if (tAction=="Dominio"){
			// la opcion 1 abre el dialogo de dominios y recarga la lista
			if (this.Dominio.getSelectedIndex()==1){
				VDominios DialogoDominio=new VDominios(null);
				this.recargarDominios();
			}
		}
	}
	/**
	 * The listener casts the event source to JTextField, so it must only be attached to text
	 * fields.
	 */
	private FocusListener nuevoFocus(){
		return new FocusListener() {
			public void focusLost(FocusEvent e) {
								
			}
			public void focusGained(FocusEvent e) {
				((JTextField)e.getSource()).selectAll();
			}		
		};
	}    
	/**
	 * Registered only on the name field: Enter confirms, Esc closes without adding.
	 */
	public void keyPressed(KeyEvent e) {
		int charCode=e.getKeyCode();
		if (charCode==TECLA_ENTER)
			this.AccionAgnadir();
		else if (charCode==TECLA_ESC)
			this.AccionTerminar();

					
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}	
	
	
}
