package ventanas;

import gui.GUIBarrasHerramientas;
import gui.GUIPaneles;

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

//******************************************************************************
//******************************************************************************
//****										****
//****       					VCrearFigura					****
//****										****
//******************************************************************************
//******************************************************************************
public class VCrearFigura extends JDialog implements ActionListener,KeyListener
{
	//**************************************************************************
	//****************************** Variables *********************************
	//**************************************************************************
	private static final long serialVersionUID = 1L;
	//** Teclas
	private static final int TECLA_ENTER = KeyEvent.VK_ENTER;	//** ENTER
	private static final int TECLA_ESC = KeyEvent.VK_ESCAPE;	//** ESC
	//** Elementos comunes
	private JPanel         PTipo;				//** Panel con Jradiobuttons
											//** para elegir el tipo de
											//** tabla
	//** Cuadros de Texto
	private JTextField     TFNombre;			//** Cuadro de texto del
											//** nombre
	//** Botones
	private JRadioButton RBTHechos;				//** Radiobutton para la tabla
												//** de hechos
	private JRadioButton RBTDimension;			//** Radiobutton para la tabla
												//** de dimensiones
	private JButton         BAceptar;
	private JButton         BCancelar;
	//**************************************************************************
	//******************************** VCrearFigura ******************************
	//**************************************************************************
	//      Constructores
	//--------------------------------------------------------------------------
	public VCrearFigura(JFrame p1)
	{
		//------  Creamos la ventana
		super(p1,true);			//** Editar la superclase
		// Fixed size. The name field's width comes from ipadx below, not from the text it holds.
		setSize(280,250);				//** Tamaño de la ventana
		setEnabled(true);				//** La ventana activa
		this.setTitle("Crear figura");
		this.setLocationRelativeTo(null);		//** Centrar la ventana
		//------------------------------------
		this.CrearElementos();
		this.PosicionarElementos();
		this.DefinirEventos();
		// The dialog is modal, so the constructor returns only after it has been disposed.
		this.setVisible(true);
	}
	//******************************************************************************
	//****************      		CrearElementos         		************************
	//******************************************************************************
	private void CrearElementos()
	{
		TFNombre=new JTextField();					//** Incicializar el cuadro
												//** de texto para el nombre
		PTipo=new JPanel();							//** Inicializar el panel
												//** del tipo de tabla
		PTipo.setBorder(BorderFactory.createTitledBorder("Tipo de tabla"));
		RBTHechos=new JRadioButton("Tabla de Hechos");
		RBTDimension=new JRadioButton("Tabla de Dimensiones");//** Inicializar el
		//** RadioButton de Tabla de Dimensiones
		if(PanelDeEstrella.hayTHechos)
		{
			// Only one fact table is allowed. Once one exists, that option is disabled and
			// Dimensiones is preselected. Otherwise neither option starts selected, so accepting
			// without a choice shows the "Debe elegir" error.
			RBTHechos.setSelected(false);
			RBTHechos.setEnabled(false);
			RBTDimension.setSelected(true);
		}
		// The group makes the two table types mutually exclusive.
		ButtonGroup OrientacionTipo=new ButtonGroup();	//** Grupo de RadioButton
		OrientacionTipo.add(RBTHechos);				//** Añadir el botón
														//** Hechos
		OrientacionTipo.add(RBTDimension);				//** Añadir el botón
														//** Dimension
		BAceptar=new JButton("Aceptar");			//** Inicializar el Botón
												//** de aceptar
		BCancelar=new JButton("Cancelar");			//** Inicializar el Botón
												//** de cancelar
	}
	//******************************************************************************
	//************************	PosicionarElementos         ***********************
	//******************************************************************************
	private void PosicionarElementos()
	{
		this.setLayout(new GridBagLayout());
		Container PTitulo = new Container();
		PTitulo.setLayout(new GridBagLayout());
		GridBagConstraints c4 =new GridBagConstraints();		//** Constraints
		c4.gridx=0;											//** Columna
		c4.gridy=0;											//** Fila
		c4.insets=new Insets(5,5,5,5);						//** Márgenes
		GridBagConstraints c5 =new GridBagConstraints();		//** Constraints
		c5.gridx=1;											//** Columna
		c5.gridy=0;											//** Fila
		// A JTextField built without text or column count is very narrow. ipadx adds 150 pixels to
		// its width.
		c5.ipadx=150;
		c5.insets=new Insets(5,5,5,5);						//** Márgenes
		PTitulo.add(new JLabel("Nombre: "),c4);
		PTitulo.add(TFNombre,c5);


		GridBagConstraints c =new GridBagConstraints();		//** Constraints
		c.gridx=0;											//** Columna
		c.gridy=0;											//** Fila
		c.anchor=GridBagConstraints.WEST;					//** Anclar a la izquierda
		c.insets=new Insets(5,5,5,5);						//** Márgenes
		this.add(PTitulo,c);
		//**********************************************************************
		//******************** Panel Tipo **************************************
		//**********************************************************************
		PTipo.setLayout(new GridLayout(1,2));
		PTipo.add(RBTHechos);
		PTipo.add(RBTDimension);

		GridBagConstraints c3=new GridBagConstraints();				//** Constraints
		c3.gridx=0;													//** Columna
		// Row 1 is empty and takes no height. The buttons go in row 4.
		c3.gridy=2;													//** Fila
		c3.anchor=GridBagConstraints.WEST;							//** Anclar a la izquierda
		c3.fill=GridBagConstraints.HORIZONTAL;						//** Ocupar la columna
		c3.insets=new Insets(5,5,5,5);								//** Márgenes
		this.add(PTipo,c3);
		//**********************************************************************
		//********************* Panel de Botones *******************************
		//**********************************************************************
		Container PBotones =new Container();					//** Panel con los botones
		PBotones.setLayout(new GridLayout(1,2));				//** Layout botones
		Container PB1=new Container();							//** Panel Botón aceptar
		PB1.setLayout(new GridBagLayout());
		// c4 is reused only for its cell and margins. Each button is alone in its own container.
		PB1.add(BAceptar,c4);									//** Botón aceptar
		Container PB2=new Container();							//** Panel Botón cancelar
		PB2.setLayout(new GridBagLayout());
		PB2.add(BCancelar,c4);									//** Botón cancelar
		PBotones.add(PB1);										//** Botón aceptar
		PBotones.add(PB2);										//** Botón cancelar
		GridBagConstraints constB=new GridBagConstraints();		//** Constraints
		constB.gridx=0;											//** Columna
		constB.gridy=4;											//** Fila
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
		BAceptar.addActionListener(this);						//** Listener Botones
		BAceptar.setActionCommand("Aceptar");					//** Comandos Botones
		BCancelar.addActionListener(this);						//** Listener Botones
		BCancelar.setActionCommand("Cancelar");					//** Comandos Botones
		// Enter and Esc work while the name field or either option has focus, but not while a
		// button has it.
		RBTHechos.addKeyListener(this);	//** Listener RadioButtons
		RBTDimension.addKeyListener(this);
		TFNombre.addKeyListener(this);	//** Listener cuadro de texto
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
			AccionCancelar();													//** Llamamos cancelar
		}
	}
	//--------------------------------------------------------------------------
	//      AccionAceptar
	//--------------------------------------------------------------------------
	//Cuando se produce el evento creamos la figura y se agrega a las figuras.
	//Si no se puede agregar no se cierra la ventana.
	//Si es la tabla de hechos se deshabilita su creación en la barra de
	//herramientas.
	//Hay que pintar el grafo una vez creada la tabla.
	//Por último se cierra la ventana
	//--------------------------------------------------------------------------
	private void AccionAceptar()
	{
		// Checks run in order: empty name, then length, then type. A 30-character name passes and
		// a 31-character name is rejected.
		if(!TFNombre.getText().equals(""))
		{
			if(TFNombre.getText().length()>30)
				error("Debe introducir un nombre de longitud menor que 30");
			else
			{
				boolean actualizar=false;
				// 10 marks a fact table and 11 a dimension table. Both are placed at 100,100.
				if (RBTHechos.isSelected())
				{
					//** 10: tabla de hechos
					if(Figura.AgnadeFigura(new Figura(10,100,100, TFNombre.getText())))
					{
						// Recording that the fact table exists disables that option the next time
						// this dialog opens. The toolbar entry for it is turned off as well.
						PanelDeEstrella.hayTHechos=true;
						GUIBarrasHerramientas.habilitarTablaHechos(false);
						actualizar=true;
					}
				}
				else if (RBTDimension.isSelected())
				{
					//** 11: tabla de dimensiones
					if(Figura.AgnadeFigura(new Figura(11,100,100,TFNombre.getText())))
						actualizar=true;
				}
				else
					error("Debe elegir el tipo de figura a crear");
				// If AgnadeFigura refused the figure, nothing is repainted and the dialog stays
				// open with the name kept for editing.
				if(actualizar)
				{
					GUIPaneles.PEstrella.repaint();
					PanelDeEstrella.cambios=true;
					dispose();													//** Cerramos la ventana
				}
			}
		}
		else
			error("Debe introducir un nombre para la figura");
	}

	//--------------------------------------------------------------------------
	//      AccionCancelar
	//--------------------------------------------------------------------------
	//Liberamos los recursos y cerramos la ventana
	//--------------------------------------------------------------------------
	private void AccionCancelar(){
		// Nothing is created and the change flag is left untouched.
		dispose();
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
		if (comando=="Aceptar")													//** Si el evento ha sido pulsar aceptar
		{
			AccionAceptar();
		}
		else if (comando=="Cancelar")											//** Si el evento ha sido pulsar Cancelar
		{
			AccionCancelar();
		}
	}
	@Override
	public void keyPressed(KeyEvent e)
	{
		int r = e.getKeyCode();
		// A key event carries one code, so at most one of the two actions runs.
		if(r== TECLA_ENTER)
			AccionAceptar();
		if(r==TECLA_ESC)
			AccionCancelar();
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
	public void error(String a)
	{
		JOptionPane.showMessageDialog(null,a,"Error",JOptionPane.ERROR_MESSAGE);
	}
}
