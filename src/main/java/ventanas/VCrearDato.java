package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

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
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import paneles.PanelDeEstrella;

//******************************************************************************
//******************************************************************************
//****										****
//****       					VCrearDato					****
//****										****
//******************************************************************************
//******************************************************************************
public class VCrearDato extends JDialog implements ActionListener,KeyListener
{
	//**************************************************************************
	//****************************** Variables *********************************
	//**************************************************************************
	private static final long serialVersionUID = 1L;
	/**
	 * Enter and Esc only take effect while the name field has focus, because TFDato is the only
	 * component that registers this dialog as its KeyListener.
	 */
	private static final int TECLA_ESC = KeyEvent.VK_ESCAPE;	//** ESC
	private static final int TECLA_ENTER = KeyEvent.VK_ENTER;	//** ENTER
	//** Variables secundarias
	private Figura figura;						//** Figura a editar
	//** Elementos comunes
	private JPanel         PDato;				//** Panel donde se elligen los
											//** atributos del dato
	private JPanel         PDominio;
	//** Botones
	private JButton        BTerminar;
	private JButton        BAgnadir;
	//** RadioButtons
	private JRadioButton   RBCNoNulo;
	private JRadioButton   RBCUnico;
	//** Cuadros de Texto
	private JTextField     TFDato;				//** Cuadro de texto del dato
	//** Comboboxes
	private GUISeleccionTipo Dominio;			//** Combo de Selección del
											//** dominio

	//**************************************************************************
	//******************************** VCrearDato ******************************
	//**************************************************************************
	//      Constructores
	//--------------------------------------------------------------------------
	public VCrearDato(JFrame p1,Figura f)
	{
		//------  Creamos la ventana
		super(p1,true);			//** Editar la superclase
		// The figure must not be null. Its tipo and nombre are read right below to build the
		// title.
		figura=f;						//** Recogemos figura a editar
		setSize(280,250);				//** Tamaño de la ventana
		setEnabled(true);				//** La ventana activa
		// Type 10 is the fact table, which VCrearFigura creates with 10. Every other type gets the
		// attribute wording here, in the panel border and in the label.
		if(figura.tipo==10)				//** Tabla de hechos
			this.setTitle("Incorporar Hecho a "+figura.nombre);
		else
			this.setTitle("Incorporar Atributo a "+figura.nombre);
		// With a null argument the dialog is centered on the screen, not on p1. The 280x250 size
		// is set first so the centering uses it.
		this.setLocationRelativeTo(null);		//** Centrar la ventana
		//------------------------------------
		this.CrearElementos();
		// Components must exist before they are laid out. Listeners are attached only after the
		// default domain has been selected, so that selection reaches no "Dominio" handler and
		// cannot open the domain editor.
		this.PosicionarElementos();
		this.DefinirEventos();
		// The dialog is modal, so this call blocks until dispose() runs. The constructor returns
		// only after the dialog has closed.
		this.setVisible(true);
	}

	//******************************************************************************
	//***************       	CrearElementos         		************************
	//******************************************************************************
	private void CrearElementos()
	{
		TFDato=new JTextField();					//** Incicializar el cuadro
												//** de texto para el atributo
		Dominio= new GUISeleccionTipo(true);		//** Inicializar el combo de
												//** selección de dominios
		PDato=new JPanel();							//** Inicializar el Panel
												//** aatributos
		if(figura.tipo==10)
			this.PDato.setBorder(BorderFactory.createTitledBorder("Incorporar hecho"));
		else
			this.PDato.setBorder(BorderFactory.createTitledBorder("Incorporar Atributo"));
		// The two radio buttons share no ButtonGroup. Each works as an independent flag and both
		// can be on at once. No Nulo starts selected.
		RBCNoNulo=new JRadioButton("No Nulo");			//** Inicializar el
												//** RadioButton de no nulo
		RBCUnico=new JRadioButton("Unico");				//** Inicializar el
												//** RadioButton de Unico
		PDominio=new JPanel();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
		BTerminar=new JButton("Cancelar");			//** Inicializar el Botón
												//** de Terminar
		BAgnadir=new JButton("Incorporar");			//** Inicializar el Botón
												//** de Añadir
		RBCNoNulo.setSelected(true);				//** RBCno nulo marcado
	}

	//******************************************************************************
	//************************	PosicionarElementos         ***********************
	//******************************************************************************
	private void PosicionarElementos()
	{

		//**********************************************************************
		//*************************** Panel Atributos **************************
		//**********************************************************************
		this.setLayout(new GridBagLayout());
		// The two-by-two grid fills row by row: label and name field on top, No Nulo and Unico
		// below.
		PDato.setLayout(new GridLayout(2,2));					//** Layout Atributos

		if(figura.tipo==10)
			PDato.add(new JLabel(" Hecho:    "));					//** Atributo
		else
			PDato.add(new JLabel(" Atributo:    "));

		PDato.add(TFDato);										//** Atributo
		PDato.add(RBCNoNulo);									//** Atributo
		PDato.add(RBCUnico);									//** Atributo
		GridBagConstraints constraints=new GridBagConstraints();//** Constraints
		constraints.gridx=0;									//** Columna
		constraints.gridy=0;									//** Fila
		constraints.anchor=GridBagConstraints.WEST;				//** Anclar a la izquierda
		constraints.fill=GridBagConstraints.HORIZONTAL;			//** Ocupar la columna
		constraints.insets=new Insets(5,5,5,5);					//** Márgenes
		//**********************************************************************
		//********************* Panel de Botones *******************************
		//**********************************************************************
		GridBagConstraints boton=new GridBagConstraints();		//** Constraints
		// One constraint object serves both buttons. Each button sits alone in its own
		// GridBagLayout container, so cell 0,0 just centers it there.
		boton.gridx=0;											//** Columna
		boton.gridy=0;											//** Fila
		boton.insets=new Insets(5,5,5,5);						//** Márgenes
		// Dialog rows: 0 holds the data panel, 1 the domain panel, 2 the buttons.
		this.add(PDato,constraints);
		//**********************************************************************
		//****************************** Panel Dominios ************************
		//**********************************************************************
		GridBagConstraints constrD=new GridBagConstraints();	//** Constraints
		constrD.gridx=0;										//** Columna
		constrD.gridy=1;										//** Fila
		constrD.anchor=GridBagConstraints.WEST;					//** Anclar a la izquierda
		constrD.fill=GridBagConstraints.HORIZONTAL;				//** Ocupar la columna
		constrD.insets=new Insets(5,5,5,5);						//** Márgenes
		PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);

		//************************
		// Ponemos el dominio de la figura por defecto
		//************************

		Dominio.SeleccionarElemento(figura.dominio);
		// The combo already shows the figure's own domain when the panel is added.
		this.add(PDominio,constrD);
		//**********************************************************************
		//********************* Panel de Botones *******************************
		//**********************************************************************
		Container PBotones =new Container();					//** Panel con los botones
		PBotones.setLayout(new GridLayout(1,2));				//** Layout botones
		Container PB1=new Container();							//** Panel Botón agnadir
		PB1.setLayout(new GridBagLayout());
		PB1.add(BAgnadir,boton);								//** Botón Agnadir
		Container PB2=new Container();							//** Panel Botón terminar
		PB2.setLayout(new GridBagLayout());
		PB2.add(BTerminar,boton);								//** Botón terminar
		PBotones.add(PB1);										//** Botón Agnadir
		PBotones.add(PB2);										//** Botón Terminar
		GridBagConstraints constB=new GridBagConstraints();		//** Constraints
		constB.gridx=0;											//** Columna
		constB.gridy=2;											//** Fila
		constB.anchor=GridBagConstraints.WEST;					//** Anclar a la izquierda
		constB.fill=GridBagConstraints.HORIZONTAL;				//** Ocupar la columna
		constB.insets=new Insets(5,5,5,5);						//** Márgenes
		this.add(PBotones,constB);
	}
	//******************************************************************************
	//**************************		DefinirEventos            *********************
	//******************************************************************************
	private void DefinirEventos()
	{
		this.addWindowListener(new ManejadorVentana());			//** Listener Ventana
		BTerminar.addActionListener(this);						//** Listener Botones
		BTerminar.setActionCommand("Terminar");					//** Comandos Botones
		BAgnadir.addActionListener(this);						//** Listener Botones
		BAgnadir.setActionCommand("Incorporar");				//** Comandos Botones
		Dominio.addActionListener(this);							//** Listener Combo
		Dominio.setActionCommand("Dominio");						//** Comandos Combo
		TFDato.addKeyListener(this);
		// Selecting all on focus lets typing replace the whole name at once.
		TFDato.addFocusListener(nuevoFocus());
	}
	//******************************************************************************
	//**************************		RecargarDominios          *********************
	//******************************************************************************
	//--------------------------------------------------------------------------
	//      recargarDominios
	//--------------------------------------------------------------------------
	//En esta función se recargan los dominios disponibles cuando se crea un
	//nuevo dominio.
	//Esto es debido a que el combobox no se puede actualizar sino que hay
	//que recargarlo en el panel. Para ello se crea uno nuevo y se pone donde
	//corresponde. Al hacerlo hay que poner los actionListener de nuevo.
	//--------------------------------------------------------------------------
	public void recargarDominios()
	{
		// The old combo is dropped together with its listener. The new one needs addActionListener
		// and setActionCommand again, or a later choice of index 1 would do nothing.
		PDominio.removeAll();
		this.Dominio=new GUISeleccionTipo(true);
		this.Dominio.addActionListener(this);
		this.Dominio.setActionCommand("Dominio");
		GridBagConstraints constrD=new GridBagConstraints();	//** Constraints
		constrD.gridx=0;										//** Columna
		constrD.gridy=1;										//** Fila
		constrD.anchor=GridBagConstraints.WEST;					//** Anclar a la izquierda
		constrD.fill=GridBagConstraints.HORIZONTAL;				//** Ocupar la columna
		constrD.insets=new Insets(5,5,5,5);						//** Márgenes
		PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);
		// Re-adding PDominio keeps a single copy, since AWT removes a component from its current
		// parent before adding it. The constraints repeat row 1 so the panel stays between the
		// data panel and the buttons.
		this.add(PDominio,constrD);
		// The new combo starts on its own default entry. figura.dominio is only applied when the
		// dialog is first built.
		this.setVisible(true);
	}
	//******************************************************************************
	//**************************		ManejadorVentana          *********************
	//******************************************************************************
	//--------------------------------------------------------------------------
	//      ManejadorVentana
	//--------------------------------------------------------------------------
	public class ManejadorVentana extends WindowAdapter
	{
		// se ha cerrado de la ventana
		@Override
		public void windowClosing(WindowEvent e)
		{
			// Closing from the title bar goes through the same cleanup as Cancel and Esc.
			AccionTerminar();													//** Llamamos terminar
		}
	}
	/**
	 * An empty name does nothing and the dialog stays open. The text is not trimmed, so a name
	 * made only of blanks is accepted. A name already used as a key or a datum shows an error and
	 * keeps the dialog open for another name.
	 */
	private void AccionAgnadir()
	{
		if(!TFDato.getText().equals("")){
			if(!figura.ExisteClave(TFDato.getText()) && !figura.ExisteDato(TFDato.getText()))
			{
				// Stores the name with the selected domain and the two flags as they are currently
				// checked.
				figura.AnyadirDato(TFDato.getText(),
						Dominio.ElementoSeleccionado(),
						RBCNoNulo.isSelected(),
						RBCUnico.isSelected());											//** Agnadimos el atributo a la figura
				GUIPaneles.PEstrella.repaint();
				// The change flag is set only after a datum has really been added.
				PanelDeEstrella.cambios=true;
				AccionTerminar();													//** Llamamos terminar
			}
			else
				JOptionPane.showMessageDialog(null,"La figura ya tiene un atributo con el mismo nombre, debe elegir uno nuevo","Error",JOptionPane.ERROR_MESSAGE);
		}
	}
	//--------------------------------------------------------------------------
	//      AccionTerminar
	//--------------------------------------------------------------------------
	//Se limpia PanelDeEstrella.prueba y se cierra la ventana.
	//--------------------------------------------------------------------------
	private void AccionTerminar()
	{
		// Every way out clears PanelDeEstrella.prueba before disposing: cancel, Esc, window close
		// or a successful add.
		PanelDeEstrella.prueba=null;
		this.dispose();
	}
	//******************************************************************************
	//**************************		actionPerformed           *********************
	//******************************************************************************
	//--------------------------------------------------------------------------
	//      actionPerformed
	//--------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		String comando;
		comando= ae.getActionCommand();
		// The three commands are the ones set in DefinirEventos. Any other command is ignored.
		if (comando=="Incorporar")												//** Si el evento ha sido pulsar Incorporar
			AccionAgnadir();
		else if (comando=="Terminar")											//** Si el evento ha sido pulsar Terminar
			AccionTerminar();
		else if(comando=="Dominio")
		{
			int seleccion=this.Dominio.getSelectedIndex();
			// Index 1 of the domain combo opens the domain editor. Any other index is simply kept
			// as the chosen domain.
			if(seleccion==1)
			{
				new VDominios(null);
				// The combo is rebuilt after the VDominios constructor returns, so domains created
				// there become selectable.
				this.recargarDominios();
			}
		}
	}
	private FocusListener nuevoFocus()
	{
		return(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				((JTextField)e.getSource()).selectAll();
			}
			@Override
			public void focusLost(FocusEvent e)
			{
			}
		});
	}
	@Override
	public void keyPressed(KeyEvent e)
	{
		// Enter tries to add and closes the dialog only on success. Esc cancels.
		int e1=e.getKeyCode();
		if(e1==TECLA_ENTER)AccionAgnadir();
		else if(e1==TECLA_ESC)AccionTerminar();
	}
	@Override
	public void keyReleased(KeyEvent arg0)
	{

	}
	@Override
	public void keyTyped(KeyEvent arg0)
	{

	}
	//******************************************************************************
}
