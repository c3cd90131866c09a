package ventanas;

import gui.GUISeleccionTipo;

import welbeVan.Clave;
import welbeVan.Figura;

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

import paneles.PanelDeEstrella;

// ventana de la clave origen del conector
public class VCrearClaveOrigenConector extends JDialog implements ActionListener,KeyListener {
	/**
	 * Modal dialog that creates a key on the origin figure of a connector. The result goes to
	 * PanelDeEstrella: on creation it receives the new key and claOrigenCreado is set; on cancel
	 * it receives null.
	 */
	private static final long serialVersionUID = 1L;
	private static final int TECLA_SUPR = 127;
	private static final int TECLA_BACK = 8;
	private static final int TECLA_IZQUIERDA = 37;
	private static final int TECLA_DERECHA = 39;
	/**
	 * Enter and Esc are compared with getKeyCode, where they equal KeyEvent.VK_ENTER and
	 * KeyEvent.VK_ESCAPE.
	 */
	private static final int TECLA_ENTER = 10;
	private static final int TECLA_ESC = 27;
	// objetos de dominio
	private Figura fOrigen;
	// elementos de presentacion
	private JPanel PClave;			// panel de incorporar la clave
	private JPanel PDominio;		// panel de incorporar el dominio
	private JRadioButton RBCPrimaria;// clave primaria
	private JRadioButton RBCAjena;	// clave ajena
	private JButton BCrear;			// crear la clave
	private JButton BCancelar;		// no crear
	private JTextField TFClave;		// texto donde se introduce el nombre de la clave
	private GUISeleccionTipo Dominio;
	// constructor
	public VCrearClaveOrigenConector(JFrame padre,Figura fOrigen)
	{
		// The dialog is modal, so the constructor returns only after the dialog is disposed.
		// fOrigen must be non-null, since its name and type are read while building.
		super(padre,true);
		// lee las figuras origen
		this.fOrigen=fOrigen;
		setSize (280,250);
		setEnabled(true);		// ventana habilitada
		setTitle ("Asociar clave en "+this.fOrigen.nombre);
		setLocationRelativeTo(null);
		// Order matters: positioning and events use the components created here.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}
	
	// presentacion --- comienzo
	// creacion de elementos
	private void CrearElementos()
	{
		TFClave=new JTextField ();
		// definicion del panel de dominio
		Dominio=new GUISeleccionTipo(true);
		// Preselect index 2, because index 1 opens the domain editor from actionPerformed. The
		// listener is attached later, so this selection fires nothing.
		Dominio.SeleccionarElemento(2);
		// el panel de la clave
		PClave=new JPanel();
		PClave.setBorder(BorderFactory.createTitledBorder("Incorporar Clave"));
		// el panel del dominio
		PDominio=new JPanel();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
		// los cuadros de eleccion de clave primaria o ajena
		RBCPrimaria=new JRadioButton("Clave Primaria");
		RBCAjena=new JRadioButton("Clave Ajena");
		// tipo de clave
		RBCPrimaria.setSelected(false);
		RBCAjena.setSelected(true);
		if(!VPrincipal.Preferencias.variasPKTDimension && fOrigen.tipo==11 && fOrigen.hayClavePrimaria)
			RBCPrimaria.setEnabled(false);
		// The group is built only for a type 11 figure. Otherwise both buttons can be ticked,
		// giving type 2, or both cleared, which AccionAgnadir rejects.
		if(fOrigen.tipo==11)
		{
			ButtonGroup grupo=new ButtonGroup();
			grupo.add(RBCPrimaria); grupo.add(RBCAjena);			
		}
		// definicion del boton de crear
		BCrear=new JButton("Crear");
		// definicion del boton de cancelar
		BCancelar=new JButton("Cancelar");
	}

	// posicionar los elementos
	private void PosicionarElementos()
	{
		// posicionamos los objetos
			// posicionamos primero los objetos que hay dentro del panel de la clave
			setLayout(new GridBagLayout());
			// Layout del panel de referenciar clave
			PClave.setLayout(new GridLayout(2,2));
			// 2x2 grid: label and name field on the first row, the two key type buttons on the
			// second.
			PClave.add(new JLabel(" Clave:    "));
			PClave.add(TFClave);
			PClave.add(RBCPrimaria);PClave.add(RBCAjena);
			// valores del panel de clave
			GridBagConstraints valoresClave=new GridBagConstraints();
			valoresClave.gridx=0;valoresClave.gridy=0;
			valoresClave.anchor=GridBagConstraints.WEST;
			valoresClave.fill=GridBagConstraints.HORIZONTAL;
			valoresClave.insets=new Insets(5,5,5,5);  
					
			// valores comunes para los botones
			GridBagConstraints valoresBotones=new GridBagConstraints();
			// Shared by both button containers. Each has its own GridBagLayout, so cell 0,0 is its
			// only cell and the button sits centred in its half of the 1x2 row.
			valoresBotones.gridx=0;valoresBotones.gridy=0;
			valoresBotones.insets=new Insets(5,5,5,5);  
				
			// posicionamiento del panel de la clave
			add(PClave,valoresClave);
			
			// posicionamos los objetos del dominio
			GridBagConstraints valoresDominio=new GridBagConstraints();
			// Rows of the dialog: 0 is the key panel, 1 the domain panel, 2 the buttons.
			valoresDominio.gridx=0;valoresDominio.gridy=1;
			valoresDominio.anchor=GridBagConstraints.WEST;
			valoresDominio.fill=GridBagConstraints.HORIZONTAL;
			valoresDominio.insets=new Insets(5,5,5,5);  
			// posicionamiento del panel del tipo
			PDominio.setLayout(new GridLayout(1,1));
			PDominio.add(Dominio);
			// posicionamiento del panel de eleccion de tipo
			add(PDominio,valoresDominio);

			// posicionamiento de los botones
				// creamos los contenedores de los botones
			Container contenedorPrincipal=new Container();
			contenedorPrincipal.setLayout(new GridLayout(1,2));
			Container contBCrear=new Container();
			contBCrear.setLayout(new GridBagLayout());	
			contBCrear.add(BCrear,valoresBotones); // celda fila 0 columna 0
			Container contBCancelar=new Container();
			contBCancelar.setLayout(new GridBagLayout());
			contBCancelar.add(BCancelar,valoresBotones);
				
			  // colocamos los contenedores en el contenedor principal
			contenedorPrincipal.add(contBCrear);
			contenedorPrincipal.add(contBCancelar);
				// colocamos el contenedor principal en la ventana
			GridBagConstraints valoresContenedorPrincipal=new GridBagConstraints();
			valoresContenedorPrincipal.gridx=0;valoresContenedorPrincipal.gridy=2;
			valoresContenedorPrincipal.anchor=GridBagConstraints.WEST;
			valoresContenedorPrincipal.fill=GridBagConstraints.HORIZONTAL;
			valoresContenedorPrincipal.insets=new Insets(5,5,5,5);

		add(contenedorPrincipal,valoresContenedorPrincipal);
	}
	// definir eventos de la ventana y cada uno de los objetos graficos
	private void DefinirEventos()
	{
		// la propia ventana
		addWindowListener(new ManejadorVentana());
		// el boton de crear
		BCrear.addActionListener(this);
		BCrear.setActionCommand("Crear");
		// el boton de cancelar
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");
		// el cuadro de seleccion de elemento
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		// el texto donde se introduce el nombre de la clave
		TFClave.addKeyListener(this);
	}
	// recargar la lista de dominios despues de que se ha anyadido o eliminado uno
	public void recargarDominios()
	{
		// Rebuilds the selector so it lists the domains as left by VDominios. The listener is
		// attached before SeleccionarElemento(2), so that selection fires "Dominio", which is
		// ignored because the index is not 1.
		PDominio.removeAll();
		Dominio=new GUISeleccionTipo(true);
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		Dominio.SeleccionarElemento(2);
		// posicionamos lo objetos
		GridBagConstraints valoresDominio=new GridBagConstraints();
		valoresDominio.gridx=0; valoresDominio.gridy=1;
		valoresDominio.anchor=GridBagConstraints.WEST;
		valoresDominio.fill=GridBagConstraints.HORIZONTAL;
		valoresDominio.insets=new Insets(5,5,5,5);
		// actualizo el panel
		PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);
		// posicion el Panel del Dominio
		add(PDominio,valoresDominio);
		// hacer visible la ventana
		this.setVisible(true); 
	}
	// clases internas
	// presenta el manejador de la ventana
	public class ManejadorVentana extends WindowAdapter
	{
		// responde al evento de cerrar la ventana
		public void windowClosing(WindowEvent e){AccionTerminar();}
	}
	// presentacion ----- fin
	
	// acciones ------- comienzo
	// agnadir la clave
	private void AccionAgnadir()
	{
		// texto no vacio
		if(!TFClave.getText().equals(""))
		{
			// no existe una clave o dato con igual nombre
			if(!fOrigen.ExisteClave(TFClave.getText()) && !fOrigen.ExisteDato (TFClave.getText()))
			{
				// Key type code from the buttons: primary alone gives 0, foreign alone 1, both 2.
				// None selected is an error.
				if(RBCPrimaria.isSelected() && !RBCAjena.isSelected())  // clave primaria
				{
					Clave claveNueva=new Clave(TFClave.getText(),0,Dominio.ElementoSeleccionado());
					fOrigen.AnyadirClave (claveNueva);
					// Only the pure primary branch marks the figure as holding a primary key.
					fOrigen.hayClavePrimaria=true;
					// 1. asigno la clave al panel
					PanelDeEstrella.asignarClaveOrigenConector(claveNueva);
					// 2. inicio edicion
					PanelDeEstrella.cambios=true;
					// 3. digo que se ha creado la clave
					PanelDeEstrella.claOrigenCreado=true;
					// Disposed after the panel state is set, since disposing ends the modal wait
					// in the constructor.
					dispose();
				}
				else if(!RBCPrimaria.isSelected() && RBCAjena.isSelected())  // clave ajena
				{
					Clave claveNueva=new Clave(TFClave.getText(),1,Dominio.ElementoSeleccionado());
					fOrigen.AnyadirClave (claveNueva);
					// 1. asigno la clave al panel
					PanelDeEstrella.asignarClaveOrigenConector(claveNueva);
					// 2. inicio edicion
					PanelDeEstrella.cambios=true;
					// 3. digo que se ha creado la clave
					PanelDeEstrella.claOrigenCreado=true;					
					dispose();
				}
				else if(RBCPrimaria.isSelected() && RBCAjena.isSelected())  // clave primaria y ajena
				{
					Clave claveNueva=new Clave(TFClave.getText(),2,Dominio.ElementoSeleccionado());
					fOrigen.AnyadirClave (claveNueva);
					// 1. asigno la clave al panel
					PanelDeEstrella.asignarClaveOrigenConector(claveNueva);
					// 2. inicio edicion
					PanelDeEstrella.cambios=true;
					// 3. digo que se ha creado la clave
					PanelDeEstrella.claOrigenCreado=true;					
					dispose();
				}
				else
					error("Debe selecionar algun tipo de clave");
			}
			else
				error("La figura ya tiene un dato con el mismo nombre, debe elegir otro nombre para la clave");
		}
		else
			error("Debe introducir un  nombre para la clave");
	}
	// terminar
	private void AccionTerminar()
	{
		// borrar el valor de la referencia
		PanelDeEstrella.asignarClaveOrigenConector(null);
		// Cancel, Esc and closing the window all end here. The panel is left with a null key and
		// claOrigenCreado is not touched.
		dispose();
	}		
	// eventos producidos
	public void actionPerformed(ActionEvent e)
	{		
		String accion=e.getActionCommand();
		if(accion=="Crear") AccionAgnadir();
		else if (accion=="Cancelar") AccionTerminar();
		else if(accion=="Dominio" && Dominio.getSelectedIndex()==1)
		{
			// Selecting index 1 opens the domain editor, then the selector is rebuilt to show its
			// changes.
			new VDominios(null);
			recargarDominios();
		}
	}
	// eventos del teclado
	public void keyPressed(KeyEvent e)
	{
		int tecla=e.getKeyCode();
		if (tecla==TECLA_ENTER) AccionAgnadir();
		else if(tecla==TECLA_ESC) AccionTerminar();
	}
	public void keyReleased(KeyEvent e){}
	public void keyTyped(KeyEvent e){}
	// acciones ------ fin
	
	// error
	public void error(String mensaje)
	{
		// With a null parent the message is not placed over this dialog.
		JOptionPane.showMessageDialog(null,mensaje,"Error",JOptionPane.ERROR_MESSAGE);
	}
}
