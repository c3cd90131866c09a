/*
 * A modal dialog for editing the name, width and height of a Figura on the star diagram panel. The
 * constructor builds fields filled from the figure, lays them out, attaches listeners and then
 * shows the dialog, which blocks until it is disposed. When a field gains focus, its text is saved
 * in the matching Ant* string, and focusLost puts that text back if the new entry is empty, longer
 * than 30 characters or not an integer. Accepting, by button or Enter, checks the name and parses
 * both numbers. It then writes all three into the figure, widens it to fit the name, clears
 * PanelDeEstrella.prueba, repaints and sets the changes flag. Cancelling or closing the window
 * only clears prueba and disposes.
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

import paneles.PanelDeEstrella;

public class VConfigFiguraEstrella extends JDialog implements FocusListener, ActionListener, KeyListener
{
	private static final long serialVersionUID = 1L;
	private final static int TECLA_SUPR=127;
	private final static int TECLA_BACK=8;
	private final static int TECLA_IZQUIERDA=37;
	private final static int TECLA_DERECHA=39;
	private final static int TECLA_ENTER=10;
	/**
	 * The figure is edited in place, and only AccionAceptar writes to it, so cancelling leaves it
	 * untouched.
	 */
	private Figura figura;
	/**
	 * Rollback text for each field: the figure's values at first, then whatever the field held
	 * when it last gained focus.
	 */
	private String AntAncho,AntAlto,AntNombre;
	private JPanel PTamanyo;
	private JTextField TFNombre, TFAncho, TFAlto;
	private JButton BAceptar, BCancelar;

	public VConfigFiguraEstrella(JFrame f, Figura s)
	{
		// Modal owner dialog, so the setVisible(true) at the end of the constructor does not
		// return until dispose runs.
		super(f,true);
		figura=s;
		setSize(250,280);
		setEnabled(true);
		setTitle("Configurar elemento");
		setLocationRelativeTo(null);
		setResizable(false);
		// CrearElementos must come first because the other two methods use the fields it creates,
		// and setVisible comes last because a modal dialog blocks there.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}
	
	private void CrearElementos()
	{
		//Informacion entrada
		TFNombre=new JTextField();
		TFNombre.setText(figura.nombre);
		// Selecting the whole name means the first key the user types replaces it.
		TFNombre.setSelectionStart(0);
		TFNombre.setSelectionEnd(figura.nombre.length());
		AntNombre=figura.nombre;
		TFAncho=new JTextField();
		TFAncho.setText(figura.ancho+"");
		AntAncho=figura.ancho+"";
		TFAlto=new JTextField();
		TFAlto.setText(figura.alto+"");
		AntAlto=figura.alto+"";
		PTamanyo=new JPanel();
		PTamanyo.setBorder(BorderFactory.createTitledBorder("Dimensiones"));
		//Botones final
		BAceptar=new JButton("Aceptar");
		BCancelar=new JButton("Cancelar");
	}
	
	private void PosicionarElementos()
	{
		// CBase (column 0, row 0, 5 px insets) is shared by the name label and by the single
		// button inside each button container.
		GridBagConstraints C,CBase;
		Container CNombre,CAceptar,CCancelar,CBotones;
		//Contenedor nombre
		setLayout(new GridBagLayout());
		CNombre=new Container();
		CNombre.setLayout(new GridBagLayout());
		CBase=new GridBagConstraints();
		CBase.gridx=0;
		CBase.gridy=0;
		CBase.insets=new Insets(5,5,5,5);
		C=new GridBagConstraints();
		C.gridx=1;
		C.gridy=0;
		// ipadx adds 150 px to the name field's minimum width, so a short name does not collapse
		// the field.
		C.ipadx=150;
		C.insets=new Insets(5,5,5,5);
		CNombre.add(new JLabel("Nombre: "), CBase);
		CNombre.add(TFNombre,C);
		C=new GridBagConstraints();
		C.gridx=0;
		C.gridy=0;
		C.anchor=GridBagConstraints.WEST;
		C.insets=new Insets(5,5,5,5);
		add(CNombre,C);
		//Panel tamanyo
		PTamanyo.setLayout(new GridLayout(1, 4));
		PTamanyo.add(new JLabel(" Ancho:    "));
		PTamanyo.add(TFAncho);
		PTamanyo.add(new JLabel("   Alto: "));
		PTamanyo.add(TFAlto);
		C=new GridBagConstraints();
		C.gridx=0;
		// GridBagLayout skips empty rows, so rows 0, 2 and 5 simply stack name, dimensions and
		// buttons in that order.
		C.gridy=2;
		C.anchor=GridBagConstraints.WEST;
		C.fill=GridBagConstraints.HORIZONTAL;
		C.insets=new Insets(5,5,5,5);
		add(PTamanyo,C);
		//Contenedor aceptar
		CAceptar=new Container();
		CAceptar.setLayout(new GridBagLayout());
		CAceptar.add(BAceptar,CBase);
		//Contenedor cancelar
		CCancelar=new Container();
		CCancelar.setLayout(new GridBagLayout());
		CCancelar.add(BCancelar,CBase);
		//Contenedor botones
		CBotones=new Container();
		CBotones.setLayout(new GridLayout(1, 2));
		CBotones.add(CAceptar);
		CBotones.add(CCancelar);
		C=new GridBagConstraints();
		C.gridx=0;
		C.gridy=5;
		C.anchor=GridBagConstraints.WEST;
		C.fill=GridBagConstraints.HORIZONTAL;
		C.insets=new Insets(5,5,5,5);
		add(CBotones,C);
	}
	
	private void DefinirEventos()
	{
		//Eventos ventana
		addWindowListener(new ManejadorVentana());
		//Eventos botones final
		BAceptar.addActionListener(this);
		// These command strings are the values actionPerformed compares against.
		BAceptar.setActionCommand("Aceptar");
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");
		//Eventos campos texto
		TFNombre.addFocusListener(this);
		// The component names are how the shared focus handlers tell the three fields apart.
		TFNombre.setName("Nombre");
		TFAncho.addFocusListener(this);
		TFAncho.setName("Ancho");
		TFAlto.addFocusListener(this);
		TFAlto.setName("Alto");
		//Eventos teclado
		TFNombre.addKeyListener(this);
		TFAncho.addKeyListener(this);
		TFAlto.addKeyListener(this);
	}
	
	public class ManejadorVentana extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			AccionCancelar();
		}
	}
	
	/**
	 * Rejects a name that NombreRepetido reports or whose length falls outside 1..30 by quietly
	 * restoring the saved name and leaving the dialog open. If a number fails to parse, it shows
	 * an error and returns, with the figure unchanged and the dialog still open.
	 */
	private void AccionAceptar()
	{
		int nalto, nancho;
		if(figura.NombreRepetido(TFNombre.getText()))
		{
			TFNombre.setText(AntNombre);
		}
		else if(TFNombre.getText().length()<1 || TFNombre.getText().length()>30)
		{
			TFNombre.setText(AntNombre);
		}
		else
		{
			try
			{
				nalto=Integer.parseInt(TFAlto.getText());
				nancho=Integer.parseInt(TFAncho.getText());
			}
			catch(NumberFormatException excep)
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			figura.nombre=TFNombre.getText();
			figura.alto=nalto;
			figura.ancho=nancho;
			// Allows one character per 2*tamanyoLetra/3 units of width. For example, with
			// tamanyoLetra 12 the step is 8, so width 40 fits 5 characters; a 7-character name
			// exceeds that, and width becomes 7*12*2/3 = 56.
			if(figura.nombre.length()>(figura.ancho/((2*(PanelDeEstrella.tamanyoLetra)/3))))
				figura.ancho=figura.nombre.length()*(PanelDeEstrella.tamanyoLetra)*2/3;
			// Both accept and cancel clear the panel's prueba before the dialog closes.
			PanelDeEstrella.prueba=null;
			GUIPaneles.PEstrella.repaint();
			PanelDeEstrella.cambios=true;
			this.dispose();
		}
	}
	
	private void AccionCancelar()
	{
		PanelDeEstrella.prueba=null;
		this.dispose();
	}
	
	/**
	 * Checks only the field being left. The name must be 1..30 characters and the numbers must
	 * parse, and the parsed value is thrown away. Whether the name is repeated is checked only on
	 * accept.
	 */
	public void focusLost(FocusEvent e)
	{
		JTextField y=((JTextField) e.getSource());
		String txt;
		String nombre=y.getName();
		if(nombre=="Nombre")
		{
			txt=TFNombre.getText();
			if(txt.length()<1)
			{
				TFNombre.setText(AntNombre);
			}
			else if(txt.length()>30)
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un nombre de longitud menor que 30", "Error", JOptionPane.ERROR_MESSAGE);
				TFNombre.setText(AntNombre);
			}
		}
		else if(nombre=="Ancho")
		{
			txt=TFAncho.getText();
			try
			{
				int a=Integer.parseInt(txt);
			}
			catch(Exception excep)
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero", "Error", JOptionPane.ERROR_MESSAGE);
				TFAncho.setText(AntAncho);
			}
		}
		else if(nombre=="Alto")
		{
			txt=TFAlto.getText();
			try
			{
				int a=Integer.parseInt(txt);
			}
			catch(Exception excep)
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero", "Error", JOptionPane.ERROR_MESSAGE);
				TFAlto.setText(AntAlto);
			}
		}
	}
	
	/**
	 * Saves the field's current text so a bad edit can be rolled back to it on focus loss.
	 */
	public void focusGained(FocusEvent e)
	{
		JTextField y=((JTextField) e.getSource());
		String nombre=y.getName();
		if(nombre=="Nombre")
		{
			AntNombre=TFNombre.getText();
		}
		else if(nombre=="Ancho")
		{
			AntAncho=TFAncho.getText();
		}
		else if(nombre=="Alto")
		{
			AntAlto=TFAlto.getText();
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		String comando;
		comando=event.getActionCommand();
		if(comando=="Aceptar")
		{
			AccionAceptar();
		}
		else if(comando=="Cancelar")
		{
			AccionCancelar();
		}
	}

	/**
	 * Enter in any of the three fields runs the same accept path as the button.
	 */
	public void keyPressed(KeyEvent k)
	{
		int keyCode;
		keyCode=k.getKeyCode();
		if(keyCode==KeyEvent.VK_ENTER)//Enter
		{
			AccionAceptar();
		}
	}

	public void keyReleased(KeyEvent k)
	{
		
	}

	public void keyTyped(KeyEvent k)
	{
		
	}
}
