/*
 * Runs a modal dialog that collects a method's name, visibility, return type and parameters, then
 * adds the method to the given figure. Parameters are gathered on the scratch method m and shown
 * through LParametros, which is reloaded after every add or remove. On confirmation a new
 * MetodoUML is built from the name, a visibility code, the selected return type and
 * m.clonarParametros(). The constructor must create, lay out and wire the components before
 * setVisible(true), which blocks for a modal dialog until it is disposed. Closing by window,
 * Cancel or Esc goes through AccionTerminar, which also clears PanelDeUML.prueba.
 */
package ventanas;

import gui.GUIListaParametros;
import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Figura;
import welbeVan.MetodoUML;
import welbeVan.ParametroUML;

import java.awt.Container;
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

public class VCrearMetodo extends JDialog implements ActionListener,KeyListener {
	
	private static final long serialVersionUID = 1L;
	private static final int TECLA_ENTER=KeyEvent.VK_ENTER;
	private static final int TECLA_ESC=KeyEvent.VK_ESCAPE;
	/**
	 * Scratch method that only accumulates parameters; it is never added to the figure itself,
	 * only its cloned parameters are.
	 */
	private MetodoUML m=new MetodoUML();
		
	/**
	 * Bound to m at field initialisation, so this declaration must stay after m or the list would
	 * receive null.
	 */
	private GUIListaParametros LParametros=new GUIListaParametros(m);
	
	/**
	 * Target of the new method; the constructor reads its nombre for the title, so a null figure
	 * throws there.
	 */
	private Figura figura;
	
	private JPanel 	PAtributo,
					PDominio,    	 							
					PArgumentos;
	
	private JRadioButton RBPublico,RBPrivado,RBProtegido;
							
	
	private JButton BCancelar,    	 
					BAgnadir,
					BAgregar,
					BBorrar;
	
	private JTextField TFNombre;
   										
	private GUISeleccionTipo Dominio;

	/**
	 * Because the dialog is modal and setVisible(true) is the last step, the constructor returns
	 * only after the dialog has been disposed.
	 */
	public VCrearMetodo(JFrame padre,Figura figura){
		super(padre,true);
		this.figura=figura;
		setSize(350,390);
		setEnabled(true);
		setTitle("Incorporar Metodo a "+this.figura.nombre); 
		// A null argument centres the dialog on the screen rather than on the parent.
		this.setLocationRelativeTo(null);
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}
	
	private void CrearElementos(){
		
		
		TFNombre=new JTextField();
		Dominio=new GUISeleccionTipo(true);
		PAtributo=new JPanel();
		PAtributo.setBorder(BorderFactory.createTitledBorder("Incorporar Metodo"));
		PDominio=new JPanel();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio retorno"));
		PArgumentos=new JPanel();
		PArgumentos.setBorder(BorderFactory.createTitledBorder("Argumentos"));

		RBPublico=new JRadioButton("Publico");
		RBPrivado=new JRadioButton("Privado");
		RBProtegido=new JRadioButton("Protegido");
		
		// Public is the default; the ButtonGroup below makes the three choices mutually exclusive.
		RBPublico.setSelected(true);
			
		ButtonGroup Grupo=new ButtonGroup();
		Grupo.add(RBPublico);
		Grupo.add(RBProtegido);
		Grupo.add(RBPrivado);
		
		
		
		
		
		BCancelar=new JButton("Cancelar");
		
		
		BAgnadir=new JButton("Incorporar");
		BBorrar=new JButton("Borrar");
		BAgregar=new JButton("Agregar");
		
		// Fills the list from m, which is still empty at this point.
		LParametros.Recargar();
		
	}
	
	private void PosicionarElementos(){
		setLayout(new GridBagLayout());
		
		// Two rows of three cells: label, empty filler label and name field on the first row, the
		// three visibility buttons on the second; the filler pushes the field into the third
		// column.
		PAtributo.setLayout(new GridLayout(2,3));
		
		PAtributo.add(new JLabel(" Nombre:    "));
		PAtributo.add(new JLabel(""));
		PAtributo.add(TFNombre);
		PAtributo.add(RBPublico);
		PAtributo.add(RBPrivado);
		PAtributo.add(RBProtegido);
		
				
		GridBagConstraints Posicion=new GridBagConstraints();
		Posicion.gridx=0;
		Posicion.gridy=0;
		Posicion.anchor=GridBagConstraints.WEST;
		Posicion.fill=GridBagConstraints.HORIZONTAL;
		Posicion.insets=new Insets(5,5,5,5);
		
		
		// Reused for both button containers, each with its own GridBagLayout, so each button sits
		// centred in its half.
		GridBagConstraints PosicionBoton=new GridBagConstraints();
		PosicionBoton.gridx=0;
		PosicionBoton.gridy=0;
		PosicionBoton.insets=new Insets(5,5,5,5);
		
		
		add(PAtributo,Posicion);
		
		
		// The list spans both columns of row 0 above Agregar and Borrar on row 1; ipadx and ipady
		// add 220 and 70 pixels to its minimum size.
		GridBagConstraints PosicionListaParametros=new GridBagConstraints();
		PosicionListaParametros.gridx=0;
		PosicionListaParametros.gridy=0;
		PosicionListaParametros.gridwidth=2;
		PosicionListaParametros.ipadx=220;
		PosicionListaParametros.ipady=70;
		PosicionListaParametros.insets=new Insets(5,5,5,5);
		
		
		GridBagConstraints PosicionAgregar=new GridBagConstraints();
		PosicionAgregar.gridx=0;
		PosicionAgregar.gridy=1;
		PosicionAgregar.insets=new Insets(5,5,5,5);
		
		
		GridBagConstraints PosicionBorrar=new GridBagConstraints();
		PosicionBorrar.gridx=1;
		PosicionBorrar.gridy=1;
		PosicionBorrar.insets=new Insets(5,5,5,5);
		
		
		PArgumentos.setLayout(new GridBagLayout());
		
		PArgumentos.add(LParametros,PosicionListaParametros);				
		PArgumentos.add(BAgregar,PosicionAgregar);		
		PArgumentos.add(BBorrar,PosicionBorrar);
		
		
		// The dialog stacks four rows in one column: attributes at 0, arguments at 1, return type
		// at 2, buttons at 3.
		GridBagConstraints PosicionArgumentos=new GridBagConstraints();
		PosicionArgumentos.gridx=0;
		PosicionArgumentos.gridy=1;
		PosicionArgumentos.anchor=GridBagConstraints.WEST;
		PosicionArgumentos.fill=GridBagConstraints.HORIZONTAL;
		PosicionArgumentos.insets=new Insets(5,5,5,5);
		
		add(PArgumentos,PosicionArgumentos);
		

		GridBagConstraints PosicionDominio=new GridBagConstraints();
		PosicionDominio.gridx=0;
		PosicionDominio.gridy=2;
		PosicionDominio.anchor=GridBagConstraints.WEST;
		PosicionDominio.fill=GridBagConstraints.HORIZONTAL;
		PosicionDominio.insets=new Insets(5,5,5,5);		
		
		PDominio.setLayout(new GridLayout(1,1));
		
		PDominio.add(Dominio);	
		
		add(PDominio,PosicionDominio);											
		

		
		
		
		// GridLayout(1,2) splits the bottom row into two equal halves, Incorporar on the left and
		// Cancelar on the right.
		Container LosBotones=new Container();		
		LosBotones.setLayout(new GridLayout(1,2));
		
		Container AgnadirContainer=new Container();		
		AgnadirContainer.setLayout(new GridBagLayout());
		AgnadirContainer.add(BAgnadir,PosicionBoton);
		Container TerminarContainer=new Container();		
		TerminarContainer.setLayout(new GridBagLayout());
		TerminarContainer.add(BCancelar,PosicionBoton);
		
		LosBotones.add(AgnadirContainer);
		LosBotones.add(TerminarContainer);
	
		GridBagConstraints PosicionContainer=new GridBagConstraints();
		PosicionContainer.gridx=0;
		PosicionContainer.gridy=3;
		PosicionContainer.anchor=GridBagConstraints.WEST;
		PosicionContainer.fill=GridBagConstraints.HORIZONTAL;
		PosicionContainer.insets=new Insets(5,5,5,5);
	
		add(LosBotones,PosicionContainer);

		
	}
	
	
	
	/**
	 * Each action command set here is matched in actionPerformed; Enter and Esc are caught only
	 * while the name field has focus.
	 */
	private void DefinirEventos(){
		addWindowListener(new ManejadorVentana());
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Terminar");
		BAgnadir.addActionListener(this);
		BAgnadir.setActionCommand("Incorporar");
		BBorrar.addActionListener(this);
		BBorrar.setActionCommand("Borrar");
		BAgregar.addActionListener(this);
		BAgregar.setActionCommand("Agregar");
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		TFNombre.addKeyListener(this);		
	}			
	
	/**
	 * Routes the window close button through AccionTerminar so it clears PanelDeUML.prueba just as
	 * Cancel does.
	 */
	public class ManejadorVentana extends WindowAdapter {
		

		public void windowClosing(WindowEvent e) {
			AccionTerminar();
		}
	}

	
	/**
	 * Replaces the return-type selector with a fresh GUISeleccionTipo and repeats its listener and
	 * command wiring, then re-adds the panel to the dialog with the same row 2 constraints used in
	 * PosicionarElementos.
	 */
	public void  recargarDominios(){
		PDominio.removeAll();
		
		Dominio=new GUISeleccionTipo(true);			
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		
		GridBagConstraints PosicionDominio=new GridBagConstraints();
		PosicionDominio.gridx=0;
		PosicionDominio.gridy=2;
		PosicionDominio.anchor=GridBagConstraints.WEST;
		PosicionDominio.fill=GridBagConstraints.HORIZONTAL;
		PosicionDominio.insets=new Insets(5,5,5,5);
		
		PDominio.setLayout(new GridLayout(1,1));
		
		PDominio.add(Dominio);
		
		add(PDominio,PosicionDominio);
		
		setVisible(true);
	}

	

	
		
	/**
	 * Empty name or a name the figure already has shows an error and keeps the dialog open;
	 * otherwise the method is added, the panel repainted, changes flagged, and the dialog disposed
	 * without clearing PanelDeUML.prueba.
	 */
	private void AccionAgnadir(){
		if (!TFNombre.getText().equals("")){


			if (figura.existeMetodo(TFNombre.getText()))
				error("La figura ya tiene un metodo con el mismo nombre, debe elegir otro nombre");
			else{
				// visibilidad: 0 publico, 1 protegido, 2 privado
				int pb=-1;
				// pb stays -1 only if none of the three buttons is selected; for example, Privado
				// selected gives pb=2.
				if (RBPublico.isSelected())
					pb=0;
				else if (RBPrivado.isSelected())
					pb=2;
				else if (RBProtegido.isSelected())
					pb=1;
				
				figura.agregarMetodo(new MetodoUML(TFNombre.getText(),pb,this.Dominio.ElementoSeleccionado(),m.clonarParametros()));
				GUIPaneles.PUML.repaint();							
				PanelDeUML.cambios(true);
				this.dispose();
			}
		}
		else{
			error("Debe introducir un  nombre para la clave");
		}
	}
	
	private void AccionTerminar(){
		PanelDeUML.prueba=null;
		dispose();
	}
	
	/**
	 * Does nothing when no parameter is selected in the list.
	 */
	private void AccionBorrar(){
		ParametroUML p;
		if ((p=LParametros.ElementoSeleccionado())!=null){
			m.eliminarParametro(p);
			LParametros.Recargar();
		}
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
				// The dialog object is not kept; once its construction returns, the selector is
				// rebuilt.
				VDominios DialogoDominio=new VDominios(null);
				this.recargarDominios();
			}
		}
		else if (tAction=="Agregar"){
			// VCrearParametro is modal and calls setVisible(true) in its constructor, so this line
			// waits until that dialog closes; the reload then shows any parameter it added to m.
			VCrearParametro Param=new VCrearParametro(null,m);
			LParametros.Recargar();
		}
		else if (tAction=="Borrar")
			AccionBorrar();
	}
	
	/**
	 * Enter confirms and Esc cancels, the same paths as the Incorporar and Cancelar buttons.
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
	
	
		
	/**
	 * A null parent centres the message on the screen; the call blocks until the user dismisses
	 * it.
	 */
	public void error(String e){
		
		JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);	
	}
}
