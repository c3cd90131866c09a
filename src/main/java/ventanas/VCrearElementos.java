/*
 * Modal dialog where the user types names, one per line, into a text area and adds each one to the
 * given Figura through agregarElementoEstrella. The constructor builds the widgets, places them,
 * wires the buttons, packs and shows the dialog; because the dialog is modal, the constructor
 * returns only after dispose. Lines that existeNombreEnTablaEstrella reports as taken are skipped
 * with an error box, while the rest are still added. Accepting and cancelling both clear the
 * static PanelDeEstrella.prueba, and any successful add sets PanelDeEstrella.cambios and repaints
 * GUIPaneles.PEstrella.
 */
package ventanas;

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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import paneles.PanelDeEstrella;

//******************************************************************************
//******************************************************************************
//****										****
//****       					VCrearElementos					****
//****										****
//******************************************************************************
//******************************************************************************
public class VCrearElementos extends JDialog implements ActionListener,KeyListener
{
	//**************************************************************************
	//****************************** Variables *********************************
	//**************************************************************************
	private static final long serialVersionUID = 1L;
	//** Teclas
	private static final int TECLA_ENTER = KeyEvent.VK_ENTER;	//** ENTER
	private static final int TECLA_ESC = KeyEvent.VK_ESCAPE;	//** ESC
	//** Variables secundarias
	private Figura f;							//** Figura a editar
	//** Paneles
	private JPanel         Panel;
	//** Botones
	private JButton        BTerminar;
	private JButton        BAgnadir;
	//** Cuadros de Texto
	private JTextArea      TArea;

	//**************************************************************************
	//******************************** VCrearElementos ******************************
	//**************************************************************************
	//      Constructores
	//--------------------------------------------------------------------------
	public VCrearElementos(JFrame p1,Figura figura, boolean nul)
	{
		//------  Creamos la ventana
		super(p1,true);			//** Editar la superclase
		// The figure is stored before CrearElementos and PosicionarElementos run, because the
		// title and one of the labels read its name.
		f=figura;						//** Recogemos figura a editar
		setEnabled(true);				//** La ventana activa
		this.setTitle("Incorporar elementos a "+f.nombre);
		this.setLocationRelativeTo(null);		//** Centrar la ventana
		//------------------------------------
		this.CrearElementos();
		this.PosicionarElementos();
		this.DefinirEventos();
		// pack sizes the dialog from the preferred sizes of its contents, so no fixed size is set
		// here, and it must run after every component has been added.
		this.pack();
		this.setVisible(true);
	}

	//******************************************************************************
	//***************************     CrearElementos         **********************
	//******************************************************************************
	private void CrearElementos()
	{
		// Five rows give the area its preferred height; its width comes from the horizontal fill
		// of its grid cell, and the scroll pane added later handles longer lists.
		TArea=new JTextArea("",5,1);					//** Inicializar el cuadro
		//** de texto para los elementos
		Panel=new JPanel();							//** Inicializar el Panel
		//** elementos
		Panel.setBorder(BorderFactory.createTitledBorder("Incorporar Elementos"));
		BTerminar=new JButton("Cancelar");			//** Inicializar el Botón
		//** de Terminar
		BAgnadir=new JButton("Incorporar");			//** Inicializar el Botón
		//** de Añadir
	}

	//******************************************************************************
	//************************	PosicionarElementos         ***********************
	//******************************************************************************
	private void PosicionarElementos()
	{
		//**********************************************************************
		//*************************** Panel Elementos **************************
		//**********************************************************************
		this.setLayout(new GridBagLayout());
		// The three instruction lines stack in a 3x1 grid so they keep their order and share one
		// width.
		Container etiquetas=new Container();
		etiquetas.setLayout(new GridLayout(3,1));
		etiquetas.add(new JLabel(" Introduzca los elementos (claves, atributos, etc.)"));
		etiquetas.add(new JLabel(" que desee agnadir a "+f.nombre()+"."));
		etiquetas.add(new JLabel(" Debe introducir uno por linea."));
		Container pTA=new Container();
		pTA.setLayout(new GridLayout(1,1));
		pTA.add(new JScrollPane(TArea));
		GridBagConstraints c1=new GridBagConstraints();					//** Constraints
		c1.gridx=0;														//** Columna
		c1.gridy=0;														//** Fila
		c1.anchor=GridBagConstraints.WEST;								//** Anclar a la izquierda
		c1.fill=GridBagConstraints.HORIZONTAL;							//** Ocupar la columna
		c1.insets=new Insets(5,5,5,5);									//** Márgenes

		// The area occupies grid rows 1 and 2, and the buttons go in row 4, so row 3 holds nothing
		// and takes no height.
		GridBagConstraints c2=new GridBagConstraints();					//** Constraints
		c2.gridx=0;														//** Columna
		c2.gridy=1;														//** Fila
		c2.gridheight=2;
		c2.anchor=GridBagConstraints.WEST;								//** Anclar a la izquierda
		c2.fill=GridBagConstraints.HORIZONTAL;							//** Ocupar la columna
		c2.insets=new Insets(5,5,5,5);									//** Márgenes
		//**********************************************************************
		//********************* Panel de Botones *******************************
		//**********************************************************************
		GridBagConstraints boton=new GridBagConstraints();		//** Constraints
		// One constraints object serves both button holders, because GridBagLayout keeps its own
		// copy of the constraints on each add; each button stays centred in its half of the 1x2
		// grid.
		boton.gridx=0;											//** Columna
		boton.gridy=0;											//** Fila
		boton.insets=new Insets(5,5,5,5);						//** Márgenes
		this.add(etiquetas,c1);
		this.add(pTA,c2);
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
		// Closing the window goes through AccionTerminar, so the title-bar close button clears
		// prueba exactly as Cancelar does.
		addWindowListener(new ManejadorVentana());				//** Listener Ventana
		// The command strings set here are the values that actionPerformed compares to choose
		// AccionTerminar or AccionAgnadir.
		BTerminar.addActionListener(this);						//** Listener Botones
		BTerminar.setActionCommand("Terminar");					//** Comandos Botones
		BAgnadir.addActionListener(this);						//** Listener Botones
		BAgnadir.setActionCommand("Incorporar");				//** Comandos Botones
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
			AccionTerminar();
		}
	}
	//--------------------------------------------------------------------------
	//      AccionAgnadir
	//--------------------------------------------------------------------------
	//Cada línea del texto es un elemento que se agrega a la figura.
	//--------------------------------------------------------------------------
	private void AccionAgnadir()
	{
		// With an empty area nothing happens and the dialog stays open.
		if(!TArea.getText().equals(""))
		{
			String dato=TArea.getText();
			String dato1="";
			// Each pass takes one line off the front of dato until the remainder is used up; for
			// "a\n\nb" it handles "a", skips the empty middle line, and then handles "b".
			while(dato!="")
			{
				if(dato.indexOf("\n")!=-1)
				{
					// dato1 is the text before the first newline, so it never contains the newline
					// itself.
					dato1=dato.substring(0,dato.indexOf("\n"));
					// An empty line, produced by two newlines in a row, is skipped without any
					// message.
					if(!dato1.equals("") && !dato1.equals("\n"))
						if(f.existeNombreEnTablaEstrella(dato1))
						{
							// A taken name does not stop the loop; the lines after it are still
							// processed once the user closes the box.
							error("La figura ya tiene un dato con el nombre "+"\""+dato1+"\""+", debe elegir otro nombre."+
									"\nNo se agrega este elemento");
						}
						else
						{
							PanelDeEstrella.cambios=true;
							f.agregarElementoEstrella(dato1);
						}

					// Skipping one character past the newline puts the next line at the front of
					// dato.
					dato=dato.substring(dato.indexOf("\n")+1);
				}
				else if(dato!="")
				{
					// With no newline left, the remainder is the last line, and setting dato to ""
					// ends the loop after this pass.
					dato1=dato;
					dato="";
					if(!dato1.equals("") && !dato1.equals("\n"))
					{
						if(f.existeNombreEnTablaEstrella(dato1))
						{
							error("La figura ya tiene un dato con el nombre "+"\""+dato1+"\""+", debe elegir otro nombre."+
									"\nNo se agrega este elemento");
						}
						else
						{
							f.agregarElementoEstrella(dato1);
							PanelDeEstrella.cambios=true;
						}
					}
				}
			}
			// These steps run whatever the number of lines that were added or rejected, so the
			// dialog always closes after a non-empty submission.
			PanelDeEstrella.prueba=null;
			GUIPaneles.PEstrella.repaint();
			this.dispose();
		}
	}
	/**
	 * Cancelling leaves the figure unchanged and does not touch cambios; it only clears prueba and
	 * closes.
	 */
	private void AccionTerminar()
	{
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
		// The commands come from the setActionCommand calls in DefinirEventos.
		if (comando=="Incorporar")												//** Si el evento ha sido pulsar Incorporar
			AccionAgnadir();
		else if (comando=="Terminar")											//** Si el evento ha sido pulsar Terminar
			AccionTerminar();
	}
	@Override
	public void keyPressed(KeyEvent e)
	{
		// Enter adds the lines and Escape cancels, the same as the two buttons.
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
	public void error(String a)
	{
		// The box has no parent and is modal, so AccionAgnadir pauses on each rejected line until
		// the user dismisses it.
		JOptionPane.showMessageDialog(null,a,"Error",JOptionPane.ERROR_MESSAGE);
	}
}
