/*
 * Modal dialog that edits an existing UML method of a figure: its name, visibility, return domain
 * and parameter list. Parameter edits go to a working MetodoUML (mAux) seeded with the method's
 * parameters and name, and the list widget shows only that object. Accepting, by the Aceptar
 * button or Enter in the name field, writes the return domain first, then checks the name against
 * the figure, and finally lets actulizarDatos write visibility and parameters, flag the diagram as
 * changed and close the dialog. Cancel, Esc or closing the window go through accionTerminar and
 * leave the method's name, visibility and parameters as they were.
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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

public class VModificarMetodo extends JDialog implements ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Compared with KeyEvent.getKeyCode(); 10 and 27 are the values of KeyEvent.VK_ENTER and
	 * KeyEvent.VK_ESCAPE.
	 */
	private static final int TECLA_ENTER = 10;
	private static final int TECLA_ESC = 27; 
	
	private Figura 		 figura;
	private MetodoUML 	 metodo;
	
	private JPanel   	 PAtributo;
	private JPanel 	 	 PDominio;
	private JPanel 	 	 PArgumentos;

	private JRadioButton RBPublico;
	private JRadioButton RBPrivado;
	private JRadioButton RBProtegido;

	private JButton 	 BCancelar;
	private JButton 	 BAgnadir;
	private JButton 	 BAgregar;
	private JButton 	 BBorrar;

	private JTextField   TFNombre;

	private GUISeleccionTipo  Dominio;
	private GUIListaParametros LParametros;
	/**
	 * Working method whose parameter list is edited by Incorporar and Borrar; metodo only receives
	 * these parameters when the dialog is accepted.
	 */
	private MetodoUML mAux;
	
	@SuppressWarnings("static-access")
	public VModificarMetodo(JFrame Padre, Figura figura, MetodoUML metodo){
		// Modal, so the setVisible(true) at the end of the constructor blocks the caller until
		// dispose() runs.
		super(Padre, true);
		this.figura= figura;
		this.metodo= metodo;
		this.mAux = new MetodoUML();
		// mAux is filled before CrearElementos because LParametros is built on it and
		// CrearElementos already calls Recargar.
		this.mAux.actualizarParametros(metodo.clonarParametros());
		this.mAux.cambiarNombre(metodo.nombre());
		LParametros = new GUIListaParametros(mAux);
		setSize(350, 390);
		setEnabled(true);
		setTitle("Modificar "+metodo.nombre());
		setLocationRelativeTo(null);
		// Order matters: PosicionarElementos and DefinirEventos use the components CrearElementos
		// creates, and setVisible must come last because it blocks.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();	
		setVisible(true);		
	}

	private void CrearElementos() {
		TFNombre= new JTextField();
		TFNombre.setText(metodo.nombre());
		Dominio= new GUISeleccionTipo(true);
		// Preselects the stored return domain, so accionAgnadir only writes a domain if the user
		// picks a different one.
		Dominio.SeleccionarElemento(metodo.dominioRetorno());

		PAtributo= new JPanel();
		PAtributo.setBorder(BorderFactory.createTitledBorder("Incorporar Metodo"));

		PDominio= new JPanel();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio retorno"));

		PArgumentos= new JPanel();
		PArgumentos.setBorder(BorderFactory.createTitledBorder("Argumentos"));

		RBPublico=  new JRadioButton("Publico");
		RBProtegido=new JRadioButton("Protegido");
		RBPrivado=  new JRadioButton("Privado");

		// Provisional default; the visibility mapping below overrides it, and the ButtonGroup
		// keeps exactly one button selected.
		RBPublico.setSelected(true);

		ButtonGroup b1=new ButtonGroup();
		b1.add(RBPublico);
		b1.add(RBProtegido);
		b1.add(RBPrivado);

		// 0 = publico, 1 = protegido, otro = privado
		if (metodo.visibilidad()==0)
			RBPublico.setSelected(true);
		else if (metodo.visibilidad()==1)
			RBProtegido.setSelected(true);
		else
			RBPrivado.setSelected(true);


		BCancelar= new JButton("Cancelar");
		BAgnadir=  new JButton("Aceptar");
		BBorrar=   new JButton("Borrar");
		BAgregar=  new JButton("Incorporar");
		LParametros.Recargar();
	}

	private void PosicionarElementos() {

		setLayout(new GridBagLayout());
		// Two rows of three cells: label, empty spacer, name field, then the radio buttons in the
		// order Publico, Privado, Protegido.
		PAtributo.setLayout(new GridLayout(2,3));
		PAtributo.add(new JLabel(" Nombre:    "));
		PAtributo.add(new JLabel(""));
		PAtributo.add(TFNombre);
		PAtributo.add(RBPublico);    
		PAtributo.add(RBPrivado);
		PAtributo.add(RBProtegido);
		GridBagConstraints cAtributo= new GridBagConstraints();
		cAtributo.gridx=        0;
		cAtributo.gridy=        0;
		cAtributo.anchor=       GridBagConstraints.WEST;
		cAtributo.fill=         GridBagConstraints.HORIZONTAL;
		cAtributo.insets=       new Insets(5,5,5,5);
		// Shared by both button containers; each has its own GridBagLayout, so each button sits
		// centred in its half of the bottom row.
		GridBagConstraints cBotones= new GridBagConstraints();
		cBotones.gridx=0;
		cBotones.gridy=0;
		cBotones.insets=    new Insets(5,5,5,5);

		add(PAtributo,cAtributo);

		PArgumentos.setLayout(new GridBagLayout());
		GridBagConstraints cParametros = new GridBagConstraints();
		cParametros.gridx= 0;
		cParametros.gridy= 0;
		cParametros.gridwidth= 2;
		// Adds 220 by 70 pixels to the parameter list's minimum size so it stays readable inside
		// the panel.
		cParametros.ipadx=220; cParametros.ipady=70;
		cParametros.insets= new Insets(5,5,5,5);
		GridBagConstraints cAgregar = new GridBagConstraints();
		cAgregar.gridx= 0;
		cAgregar.gridy= 1;
		cAgregar.insets= new Insets(5,5,5,5);
		GridBagConstraints cBorrar = new GridBagConstraints();
		cBorrar.gridx= 1;
		cBorrar.gridy= 1;
		cBorrar.insets= new Insets(5,5,5,5);

		PArgumentos.add(LParametros,cParametros);
		PArgumentos.add(BAgregar,cAgregar);
		PArgumentos.add(BBorrar,cBorrar);

		GridBagConstraints cArgumentos= new GridBagConstraints();
		cArgumentos.gridx=        0;
		cArgumentos.gridy=        1;
		cArgumentos.anchor=       GridBagConstraints.WEST;
		cArgumentos.fill=         GridBagConstraints.HORIZONTAL;
		cArgumentos.insets=       new Insets(5,5,5,5);
		add(PArgumentos,cArgumentos);		


		GridBagConstraints cDominio= new GridBagConstraints();
		cDominio.gridx=        0;
		cDominio.gridy=        2;
		cDominio.anchor=       GridBagConstraints.WEST;
		cDominio.fill=         GridBagConstraints.HORIZONTAL;
		cDominio.insets=       new Insets(5,5,5,5);

		PDominio.setLayout(new GridLayout(1, 1));
		PDominio.add(Dominio);
		add(PDominio,cDominio);
		
		// One row, two equal cells: Aceptar on the left, Cancelar on the right.
		Container caja= new Container();
		caja.setLayout(new GridLayout(1,2));
		Container CAgnadir= new Container();
		CAgnadir.setLayout(new GridBagLayout());
		CAgnadir.add(BAgnadir,cBotones);				

		Container CCancelar= new Container();
		CCancelar.setLayout(new GridBagLayout());
		CCancelar.add(BCancelar,cBotones);
		caja.add(CAgnadir);
		caja.add(CCancelar);


		GridBagConstraints cBotonera= new GridBagConstraints();
		cBotonera.gridx=        0;
		cBotonera.gridy=        3;
		cBotonera.anchor=       GridBagConstraints.WEST;
		cBotonera.fill=         GridBagConstraints.HORIZONTAL;
		cBotonera.insets=       new Insets(5,5,5,5);
		add(caja,cBotonera);
		
	}

	private void DefinirEventos() {
		// Closing the window runs the same path as Cancelar.
		addWindowListener(new ManejadorVentana());

		BCancelar.addActionListener(this);		
		BCancelar.setActionCommand("Terminar");

		BAgnadir.addActionListener(this);		
		BAgnadir.setActionCommand("Incorporar");

		BBorrar.addActionListener(this);		
		BBorrar.setActionCommand("Borrar");

		BAgregar.addActionListener(this);		
		BAgregar.setActionCommand("Agregar");

		// Selecting a domain fires the "Dominio" command; actionPerformed only reacts when index 1
		// is chosen.
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");

		TFNombre.addKeyListener(this);
		


	}
	/**
	 * Rebuilds the domain selector after the domain window has been used, so its list is read
	 * again. The new selector preselects metodo's stored return domain, not the choice left in the
	 * old one, and is re-added at grid row 2 with the same constraints as in PosicionarElementos.
	 */
	public void recargarDominios(){
		PDominio.removeAll();
		Dominio= new GUISeleccionTipo(true);
		Dominio.SeleccionarElemento(metodo.dominioRetorno());
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		GridBagConstraints cDominio= new GridBagConstraints();
		cDominio.gridx=        0;
		cDominio.gridy=        2;
		cDominio.anchor=       GridBagConstraints.WEST;
		cDominio.fill=         GridBagConstraints.HORIZONTAL;
		cDominio.insets=       new Insets(5,5,5,5);

		PDominio.setLayout(new GridLayout(1, 1));
		PDominio.add(Dominio);
		add(PDominio,cDominio);	
		setVisible(true);
	}
	public class ManejadorVentana extends WindowAdapter{
		/**
		 * Routes the window's close button to accionTerminar.
		 */
		public void windowClosing (WindowEvent evento){
			accionTerminar();
		}
	}

	/**
	 * An empty name does nothing and the dialog stays open. The return domain is written before
	 * the name is checked, so a name rejected as duplicate still leaves the new domain in place
	 * while visibility and parameters stay unchanged and the dialog stays open. An unchanged name
	 * skips the duplicate check and goes straight to actulizarDatos.
	 */
	private void accionAgnadir() {
		if (!(TFNombre.getText().equals(""))){			

			if (!metodo.dominioRetorno().equals(Dominio.ElementoSeleccionado())){
				metodo.cambiarDominioRetorno(Dominio.ElementoSeleccionado());
				PanelDeUML.cambios(true);
				GUIPaneles.PUML.repaint();
			}
			
			if (!metodo.nombre().equals(TFNombre.getText())){
					if (figura.existeMetodo(TFNombre.getText()))
						error("La figura ya tiene un metodo con el mismo nombre, debe elegir otro nombre");
					else{
						metodo.cambiarNombre(TFNombre.getText());
						PanelDeUML.cambios(true);
						GUIPaneles.PUML.repaint();
						this.actulizarDatos();
					}
			}
			else
				this.actulizarDatos();
		}

	}
	private void accionTerminar() {
		// Clears the shared PanelDeUML.prueba reference before closing; mAux is simply dropped,
		// discarding parameter edits.
		PanelDeUML.prueba = null;
		dispose();
	}
	/**
	 * Removes the selected parameter from mAux only; with no selection nothing happens.
	 */
	private void accionBorrar() {
		ParametroUML uml;
		if ((uml= this.LParametros.ElementoSeleccionado())!= null){
			this.mAux.eliminarParametro(uml);
			this.LParametros.Recargar();
		
		}
	}
	/**
	 * Maps the selected radio button to code 0 (public), 1 (protected) or 2 (private). The change
	 * flag is raised only if the code differs, for example stored 0 with Privado selected sets the
	 * flag and stores 2. Parameters are written back only when sonDistintos reports a difference;
	 * the dialog is then closed.
	 */
	public void actulizarDatos(){
		if (RBPublico.isSelected()){
			if (metodo.visibilidad()!=0)
				PanelDeUML.cambios(true);
			metodo.cambiarVisibilidad(0);	
		}
		else if (RBProtegido.isSelected()){
			if (metodo.visibilidad()!=1)
				PanelDeUML.cambios(true);
			metodo.cambiarVisibilidad(1);
		}
		else{
			if (metodo.visibilidad()!= 2)
				PanelDeUML.cambios(true);
			metodo.cambiarVisibilidad(2);
		}
if (MetodoUML.sonDistintos(mAux.clonarParametros(), metodo.clonarParametros())) {
			
			metodo.actualizarParametros(mAux.clonarParametros());
			PanelDeUML.cambios(true);
		}
		
		dispose();
	}
	public void actionPerformed(ActionEvent evento) {
		// Commands are the strings set in DefinirEventos; "Incorporar" belongs to Aceptar, while
		// Incorporar (BAgregar) sends "Agregar".
		String argumento=evento.getActionCommand();

		if (argumento=="Incorporar"){
			this.accionAgnadir();
		}
		else if (argumento=="Terminar"){
			this.accionTerminar();
		}
		else if (argumento=="Dominio"){
			if (Dominio.getSelectedIndex()==1){
				// After the domain window's constructor returns, the selector is rebuilt to pick
				// up its current domain list.
				new VDominios(null);
				this.recargarDominios();
			}

		}
		else if (argumento=="Agregar"){
			// The parameter window receives mAux, and the list is reloaded once its constructor
			// returns.
			new VCrearParametro(null,mAux);
			LParametros.Recargar();
		}
		else if (argumento=="Borrar"){
			this.accionBorrar();
		}


	}

	public void keyPressed(KeyEvent evento) {
		// Registered only on the name field: Enter accepts and Esc cancels.
		int tecla=evento.getKeyCode();
		if (tecla == VModificarMetodo.TECLA_ENTER)
			accionAgnadir();
		else if (tecla == VModificarMetodo.TECLA_ESC)
			accionTerminar();
	}

	public void keyReleased(KeyEvent KE) {
	}

	public void keyTyped(KeyEvent KE) {
	}


	public void error(String error){
		// A null parent lets JOptionPane use its default frame; the modal message blocks until
		// dismissed.
		JOptionPane.showMessageDialog(null,error,"Error",JOptionPane.ERROR_MESSAGE);
	}

	@SuppressWarnings("unused")
	private FocusListener nuevoFocus(){
		return new FocusListener (){		
			public void focusLost(FocusEvent evento) {}			
			public void focusGained(FocusEvent evento) {
				((JTextField)evento.getSource()).selectAll();	
			}
		};
	}
}
