/*
 * Modal dialog that edits one UML attribute of a figure in place: its name, its visibility
 * (public, protected or private), its key kind (none, primary or alternate) and its domain. The
 * constructor builds the widgets, lays them out and wires the listeners in that order, then shows
 * the dialog. Accepting, by the button or by Enter in the name field, goes through accionAceptar
 * and then actulizarDatos, which writes every value back to the attribute and closes the dialog.
 * Each real change also calls PanelDeUML.cambios(true). Cancelling, by the button, Esc or closing
 * the window, goes through accionTerminar.
 */
package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.AtributoUML;
import welbeVan.Figura;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

/**
 * The dialog is itself the action listener for both buttons and the domain selector, and the key
 * listener for the name field.
 */
public class VModificarAtributo extends JDialog implements ActionListener, KeyListener{	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These values equal KeyEvent.VK_ENTER and KeyEvent.VK_ESCAPE.
	 */
	private static final int TECLA_ENTER = 10;
	private static final int TECLA_ESC = 27;
	/**
	 * The figure is only used to reject a new name that clashes with another of its attributes;
	 * the attribute is changed directly, not copied.
	 */
	private Figura figura;
	private AtributoUML atributo;
	
	private JPanel PAtributo, PDominio, PClave;
	private JRadioButton RBPublico, RBPrivado, RBProtegido, RBCPrimaria, RBCAlternativa;
	private JButton BCancelar, BAgnadir;
	private JTextField TFNombre;
	private GUISeleccionTipo Dominio;
	private String nombreAnt;
	
	
	/**
	 * Because the dialog is modal, the final setVisible(true) does not return until dispose() is
	 * called. The three build steps must keep their order, since layout and event wiring use the
	 * fields that CrearElementos creates.
	 */
	public VModificarAtributo(JFrame padre, Figura fig, AtributoUML atr){
		super(padre,true);
		figura = fig;
		atributo = atr;		
		  
		setSize(300, 300);
		setEnabled(true);
		setTitle("Modificar " + atributo.nombre());
		// Passing null centres the dialog on the screen, not on the parent frame.
		setLocationRelativeTo(null);
        
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		
		setVisible(true);
	}
	
	//Pre: -	
	//Post: Crea los elementos necesarios para generar la ventana
	private void CrearElementos(){
		TFNombre = new JTextField();
		TFNombre.setText(atributo.nombre());
		nombreAnt = atributo.nombre();
		
		Dominio = new GUISeleccionTipo (true);
        // The selector starts on the attribute's current domain, so accepting without touching it
        // leaves the domain unchanged.
        Dominio.SeleccionarElemento(atributo.dominio());
        
        PAtributo = new JPanel();
        PAtributo.setBorder(BorderFactory.createTitledBorder("Atributo"));
        PDominio = new JPanel();
        PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
        PClave = new JPanel();
        PClave.setBorder(BorderFactory.createTitledBorder("ï¿½Clave?"));
		
        RBPublico = new JRadioButton("Publico");
		RBProtegido = new JRadioButton("Protegido");
		RBPrivado = new JRadioButton("Privado");
		
		ButtonGroup grupo = new ButtonGroup();
		grupo.add(RBPublico);
		grupo.add(RBProtegido);
		grupo.add(RBPrivado);
		// Visibility codes are 0 public, 1 protected, and anything else private; for example a
		// stored 2 selects Privado.
		if(atributo.visibilidad() == 0){
			RBPublico.setSelected(true);
		}
		else{
			if(atributo.visibilidad() == 1){
				RBProtegido.setSelected(true);
			}
			else{
				RBPrivado.setSelected(true);
			}
		}
		
		// These two buttons are not in a ButtonGroup, so both can be off, meaning key code 0.
		// seleccionadoRB keeps them mutually exclusive.
		RBCPrimaria = new JRadioButton("Clave Primaria");
		RBCAlternativa = new JRadioButton("Clave Alternativa");
		// Key codes are 0 none, 1 primary and 2 alternate; any other stored value leaves both
		// buttons off, and accepting then saves it as 0.
		if(atributo.clave()==0){
			RBCPrimaria.setSelected(false);
			RBCAlternativa.setSelected(false);
		}else{
			if(atributo.clave()==1){
				RBCPrimaria.setSelected(true);
				RBCAlternativa.setSelected(false);
			}else{
				if(atributo.clave()==2){
					RBCPrimaria.setSelected(false);
					RBCAlternativa.setSelected(true);
				}
			}
		}
		
		BCancelar = new JButton("Cancelar");
		BAgnadir = new JButton("Incorporar");
	}
	
	//Pre: -	
	//Post: Posiciona los elementos dentro de la ventana	
	private void PosicionarElementos(){
		this.setLayout(new GridBagLayout());
		        
		// GridLayout fills row by row: the first row is label, blank cell and text field, the
		// second the three visibility buttons.
		PAtributo.setLayout(new GridLayout(2,3));
		PAtributo.add(new JLabel(" Nombre:    "));
		PAtributo.add(new JLabel(""));
		PAtributo.add(TFNombre);
		
		// The on-screen order is Publico, Privado, Protegido, which differs from the order of the
		// visibility codes.
		PAtributo.add(RBPublico);
		PAtributo.add(RBPrivado);
		PAtributo.add(RBProtegido);
		
		PClave.setLayout(new GridLayout(1,2));
		PClave.add(RBCPrimaria);
		PClave.add(RBCAlternativa);
		
		GridBagConstraints restricciones = new GridBagConstraints();
		restricciones.gridx = 0; 
		restricciones.gridy = 0; 
		restricciones.anchor = GridBagConstraints.WEST;
		restricciones.fill = GridBagConstraints.HORIZONTAL;
	 	restricciones.insets = new Insets(5,5,5,5);
	 	
	 	GridBagConstraints restricciones2 = new GridBagConstraints();
		restricciones2.gridx = 0; 
		restricciones2.gridy = 1; 
		restricciones2.anchor = GridBagConstraints.WEST;
		restricciones2.fill = GridBagConstraints.HORIZONTAL;
	 	restricciones2.insets = new Insets(5,5,5,5);
	 	
	 	// With no fill, each button is centred in its own GridBag container instead of being
	 	// stretched.
	 	GridBagConstraints restricciones5 = new GridBagConstraints();
		restricciones5.gridx = 0; 
		restricciones5.gridy = 0; 
	 	restricciones5.insets = new Insets(5,5,5,5);
	 	
	 	
	 	add(PAtributo, restricciones);
 	 	add(PClave, restricciones2);
	 	
 	 	GridBagConstraints restricciones3 = new GridBagConstraints();
		restricciones3.gridx = 0; 
		restricciones3.gridy = 2; 
		restricciones3.anchor = GridBagConstraints.WEST;
		restricciones3.fill = GridBagConstraints.HORIZONTAL;
	 	restricciones3.insets = new Insets(5,5,5,5);
	 	
	 	PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);
		
	 	add(PDominio, restricciones3);
	 	GridBagConstraints restricciones4 = new GridBagConstraints();
		restricciones4.gridx = 0; 
		restricciones4.gridy = 3; 
		restricciones4.anchor = GridBagConstraints.WEST;
		restricciones4.fill = GridBagConstraints.HORIZONTAL;
	 	restricciones4.insets = new Insets(5,5,5,5);
	 	
	 	
	 	// The one-by-two grid splits the bottom row into two equal halves, Incorporar on the left
	 	// and Cancelar on the right.
	 	Container c1 = new Container();
	 	c1.setLayout(new GridLayout(1,2));
	 	
	 	Container c2 = new Container();
	 	c2.setLayout(new GridBagLayout());
	 	c2.add(BAgnadir, restricciones5);
	 	
	 	Container c3 = new Container();
	 	c3.setLayout(new GridBagLayout());
	 	c3.add(BCancelar, restricciones5);
	 	
	 	c1.add(c2);
	 	c1.add(c3);
	 	
	 	add(c1, restricciones4);
	}
	
	//Pre: los elementos de la clase ya han sido creados	
	//Post: Define los eventos de los distintos elementos existentes en la ventana	
	private void DefinirEventos(){
		// Closing the window is treated like Cancelar.
		addWindowListener(new ManejadorVentana()); 
        
        BCancelar.addActionListener(this);
        BCancelar.setActionCommand("Terminar");
        BAgnadir.addActionListener(this);
        BAgnadir.setActionCommand("Incorporar");
        
        // A command is needed here because actionPerformed tells sources apart only by command
        // string.
        Dominio.addActionListener(this);	  
        Dominio.setActionCommand("Dominio");
        
        TFNombre.addKeyListener(this);
        
        RBCPrimaria.addItemListener(new seleccionadoRB());
        RBCAlternativa.addItemListener(new seleccionadoRB());
	}
	
	//Pre: Se ha modificado el dominio	
	//Post: Se actualiza el panel de dominio al nuevo dominio
	public void recargarDominios(){
		// The selector is rebuilt so that it picks up domains added in VDominios. It is reselected
		// to the attribute's stored domain, not to the entry that opened the editor. PDominio is
		// added back at row 2, the same cell it held before.
		PDominio.removeAll();	
		Dominio = new GUISeleccionTipo(true);
		Dominio.SeleccionarElemento(atributo.dominio());	
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		
		GridBagConstraints limitaciones = new GridBagConstraints();
		limitaciones.gridx = 0; 
		limitaciones.gridy = 2; 
		limitaciones.anchor = GridBagConstraints.WEST;
		limitaciones.fill = GridBagConstraints.HORIZONTAL;
		limitaciones.insets = new Insets(5,5,5,5);	
		PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);
		add(PDominio, limitaciones);
		setVisible(true);
	}
	
	
	////////////////////////////////////
	///						         ///
	///         GESTION DE EVENTOS    ///
	///		                          ///
	/////////////////////////////////////
	
	//Clase que gestiona el evento "Ventana Cerrada"
	public class ManejadorVentana extends WindowAdapter {
		/**
		 * Closing the window goes through accionTerminar so it has the same effect as Cancelar.
		 */
		public void windowClosing(WindowEvent e) { 
			accionTerminar();
		}
	}
	
	//Acciï¿½n que se realiza al pulsar el boton "Aceptar"
	private void accionAceptar(){
		// An empty name makes Enter or Incorporar do nothing, and the dialog stays open.
		if (!TFNombre.getText().equals("")){
			// The domain is written before the name is checked, so a changed domain is kept even
			// when the new name is rejected.
			if(!atributo.dominio().equals(Dominio.ElementoSeleccionado())){
				atributo.cambiarDominio(Dominio.ElementoSeleccionado());
				PanelDeUML.cambios(true);
				GUIPaneles.PUML.repaint();
			}
			if(!atributo.nombre().equals(TFNombre.getText())){
				// On a clash the error is shown and the dialog stays open for another name; key
				// and visibility are then not saved.
				if (figura.existeAtributo(TFNombre.getText())){
					error("La figura ya tiene un atributo con el mismo nombre, debe elegir otro nombre");	
				}else{
					atributo.cambiarNombre(TFNombre.getText());
					PanelDeUML.cambios(true);
					GUIPaneles.PUML.repaint();
					actulizarDatos();
				}	
			}else{
				
				actulizarDatos();
			}
		}
	}
	
	//Actualiza los datos del atributo a partir de los parametros de especificacion introducidos
	public void actulizarDatos(){
		// The attribute is then set to each code selected in the dialog. Changes are flagged only
		// when a code differs, for example stored key 0 with Clave Primaria ticked. This method
		// does not repaint, so changes to key or visibility alone do not refresh the diagram here.
		if(RBCPrimaria.isSelected()){
			if(atributo.clave()!=1){
				PanelDeUML.cambios(true);
				
			}
			atributo.cambiarClave(1);
		}
		else{
			if(RBCAlternativa.isSelected()){
				if(atributo.clave()!=2){
					PanelDeUML.cambios(true);
				}
				atributo.cambiarClave(2);
			}
			else{
				if(atributo.clave()!=0){
					PanelDeUML.cambios(true);
				}
				atributo.cambiarClave(0);
			}
		}
		if(RBPublico.isSelected()){
			if(atributo.visibilidad()!=0){
				PanelDeUML.cambios(true);
			}
			atributo.cambiarVisibilidad(0);
		}
		else{
			if(RBProtegido.isSelected()){
				if(atributo.visibilidad()!=1){
					PanelDeUML.cambios(true);
				}
				atributo.cambiarVisibilidad(1);
			}
			else{
				if(atributo.visibilidad()!=2){
					PanelDeUML.cambios(true);
				}
				atributo.cambiarVisibilidad(2);
			}
		}
		
		// Disposing ends the modal wait in the constructor.
		dispose();
	}
	
	//Accion que se realiza al pulsar el boton "Cancelar"
	private void accionTerminar(){
		// The static PanelDeUML.prueba is cleared before closing, and nothing on the attribute is
		// changed.
		PanelDeUML.prueba=null;
		dispose();
	}
	
	public class seleccionadoRB implements ItemListener{

		/**
		 * Only a selection is handled: ticking one key button clears the other. Unticking the
		 * selected one leaves both off.
		 */
		public void itemStateChanged(ItemEvent evento) {
			//obtengo el texto del componente sobre el que se ha generado el evento
			String texto = ((JRadioButton)evento.getSource()).getText();
			//obtengo el estado en el que ha quedado el RadioButton
			int estado = evento.getStateChange();
			
			if (estado == ItemEvent.SELECTED){
				if(texto.equals("Clave Primaria")){
					RBCPrimaria.setSelected(true);
					RBCAlternativa.setSelected(false);
				}
				else{
					if(texto.equals("Clave Alternativa")){
						RBCPrimaria.setSelected(false);
						RBCAlternativa.setSelected(true);
					}
				}
			}
		}
	}
	
	
	/////////////////////////////////////////
	///										 ///
	///          INTERFACES/CLASES		 ///
	/// 		                             ///
	////////////////////////////////////////
	
    //Acciones asociadas a la pulsacion de botones, casillas, etc, en la ventana
		public void actionPerformed(ActionEvent evento) {
			String accion = evento.getActionCommand();
			// Commands are matched by == against the same literals passed to setActionCommand.
			if (accion == "Incorporar") accionAceptar();
			else if (accion == "Terminar") accionTerminar();	
			else if ((accion == "Dominio") && (Dominio.getSelectedIndex() == 1)){
				new VDominios(null);
				recargarDominios();
			}
		}
		
	//Eventos del teclado
		
	//Pre: -	
	//Post: En caso de pulsar INTRO, se ejecuta la acciï¿½n de aceptar, 
//	       y en caso de pulsar ESC, se ejecuta la acciï¿½n de cancelar
		public void keyPressed(KeyEvent evento) {
			int tecla = evento.getKeyCode();
			// These keys only act while the name field has focus, since it is the only component
			// with this listener.
			if (tecla == TECLA_ENTER) accionAceptar();
		    else if (tecla == TECLA_ESC) accionTerminar();
		}
		public void keyReleased(KeyEvent evento) {}
		public void keyTyped(KeyEvent evento) {}
		
		
	//Muestra un mensaje de error	
	public void error(String msj){
		 // With a null parent the message is not tied to this dialog's window.
		 JOptionPane.showMessageDialog(null, msj, "Error",JOptionPane.ERROR_MESSAGE);		
	}	
		
	//Pre: -	
	//Post: Selecciona todo el texto contenido en el objeto JTextField cuando obtiene el foco
	private FocusListener nuevoFocus() {
		return new FocusListener(){
			public void focusLost(FocusEvent e) {
				
			}
			public void focusGained(FocusEvent e) {
				((JTextField) e.getSource()).selectAll();
			}
		};
	}
}
