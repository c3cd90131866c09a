/*
 * Modal dialog that asks for the minimum and maximum cardinality of an entity in a relationship
 * or, when the razon flag is set, a single correspondence type (1, N or M). The result goes back
 * through the static PanelDeDibujo.prueba object: its nombre gets the minimum text and its aux the
 * maximum text. Accepting, cancelling or closing all write there. Because the dialog is modal and
 * the constructor ends with setVisible(true), the constructor returns only after dispose, so the
 * caller can read prueba as soon as it returns.
 */
package ventanas;

import welbeVan.Figura;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import paneles.PanelDeDibujo;

public class VCardinalidades extends JDialog implements KeyListener{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These equal KeyEvent.VK_ESCAPE and KeyEvent.VK_ENTER, which keyPressed compares against
	 * getKeyCode().
	 */
	private final static int TECLA_ESC = 27;
	private final static int TECLA_ENTER = 10;
	
	private JTextField TFMinimo;
	private JTextField TFMaximo;
	
	private String Entidad;
	private String Relacion;
	private String Min;
	private String Max;
	/**
	 * Initial text for the single field in razon mode; Min and Max fill the two fields otherwise.
	 */
	private String Cardi;
	
	/**
	 * True selects the one-field 1/N/M mode, false the (min, max) mode; it drives the field
	 * contents, the layout and the validation.
	 */
	private boolean Razon;
	
	
	/**
	 * Constructor de la clase
	 */
	public VCardinalidades(JFrame ventana, String entidad, String relacion, String min, String max, String cardi, boolean razon)
	{
		super(ventana,true);
		Entidad = entidad;
		Relacion = relacion;
		Min = min;
		Max = max;
		Cardi= cardi;
		Razon = razon;
		setSize(650,60);
		setEnabled(true);
		setTitle("Introduzca la cardinalidad");
		setLocationRelativeTo(null);
		// The window's close button does nothing by itself; ManejadorVentana routes it to
		// AccionCancelar, which disposes the dialog after writing the cancel values.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		
		//Mï¿½todos propios
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		
		setVisible(true);
	}
	
	/**
	 * Inicializa los componentes
	 */
	private void CrearElementos()
	{
		//Cuadros de texto para los valores
		TFMinimo = new JTextField();
		TFMinimo.setText(Min);
		
		TFMaximo = new JTextField();
		if (Razon)
			TFMaximo.setText(Cardi);
		else
			TFMaximo.setText(Max);
		
		// A single space is how this dialog stores an empty value, so it is shown as a blank
		// field; for example, the values written by a previous cancel reopen as empty boxes.
		if(TFMinimo.getText().equals(" "))
			TFMinimo.setText("");
		if(TFMaximo.getText().equals(" "))
			TFMaximo.setText("");
	}
	
	/**
	 * Define el propio layout y coloca los componentes
	 */
	private void PosicionarElementos()
	{
		//Objeto auxiliar
		GridBagConstraints constraints;
		
		//Etiqueta de titulo
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 4;
		constraints.insets = new Insets(5,5,5,5);
		
		//Parentesis de apertura
		GridBagConstraints constraintsAbrir = new GridBagConstraints();
		constraintsAbrir.gridx = 4;
		constraintsAbrir.gridy = 0;
		constraintsAbrir.insets = new Insets(5,5,5,5);
		
		//Caja con el valor mï¿½nimo
		GridBagConstraints constraintsMinimo = new GridBagConstraints();
		constraintsMinimo.gridx = 5;
		constraintsMinimo.gridy = 0;
		constraintsMinimo.ipadx = 15;
		constraintsMinimo.insets = new Insets(5,5,5,5);
		
		//Coma
		GridBagConstraints constraintsComa = new GridBagConstraints();
		constraintsComa.gridx = 6;
		constraintsComa.gridy = 0;
		constraintsComa.insets = new Insets(5,5,5,5);
		
		//Caja con el valor mï¿½ximo
		GridBagConstraints constraintsMaximo = new GridBagConstraints();
		constraintsMaximo.gridx = 7;
		constraintsMaximo.gridy = 0;
		constraintsMaximo.ipadx = 15;
		constraintsMaximo.insets = new Insets(5,5,5,5);
		
		//Parentesis de cierre
		GridBagConstraints constraintsCerrar = new GridBagConstraints();
		constraintsCerrar.gridx = 8;
		constraintsCerrar.gridy = 0;
		constraintsCerrar.insets = new Insets(5,5,5,5);
		
		//Se selecciona el layout
		setLayout(new GridBagLayout());
		
		// The label spans columns 0 to 3 and the parentheses, fields and comma take columns 4 to
		// 8. In razon mode only TFMaximo is shown, placed in the minimum's column 5, while
		// TFMinimo stays off screen but still exists.
		if(Razon)//si es razon/interrelacion total/parcial
		{
			JLabel label = new JLabel("Tipo de correspondencia de '"+Entidad+"' en la interrelacion '"+Relacion+"': ");
			label.setFont(VPrincipal.Fuente);
			add(label, constraints);
			add(TFMaximo, constraintsMinimo);
		}
		else
		{
			JLabel label = new JLabel("Cardinalidad monima y m\u00ef\u00bf\u00bdxima de '"+Entidad+"' en la interrelacion '"+Relacion+"': ");
			label.setFont(VPrincipal.Fuente);
			add(label, constraints);
			add(new JLabel("("), constraintsAbrir);
			add(TFMinimo, constraintsMinimo);
			add(new JLabel(","), constraintsComa);
			add(TFMaximo, constraintsMaximo);
			add(new JLabel(")"), constraintsCerrar);
		}
		
	    //Debug
		TFMinimo.setName("minimo");
		TFMaximo.setName("maximo");
	}
	
	/**
	 * Incluye los eventos que gestionan los componentes
	 */
	private void DefinirEventos()
	{
		//Ventana
		addWindowListener(new ManejadorVentana());
		
		//Cuadros de texto
		TFMinimo.addKeyListener(this);
		TFMaximo.addKeyListener(this);
	}
	
	/**
	 * Implementa la acciï¿½n a realizar cuando se cierra la ventana
	 */
	public class ManejadorVentana extends WindowAdapter
	{
		public void windowClosing(WindowEvent evento)
		{
			AccionCancelar();
		}
	}
	
	/**
	 * Lee los datos de los cuadros de texto y, en funciï¿½n de si son correctos o no,
	 * muestra un mensaje de error o asigna los nuevos valores
	 */
	private void AccionAceptar()
	{
		// Empty fields become " " before being copied into prueba. That text then fails every
		// check, because parseInt throws on it and it is none of 1, N or M.
		if (TFMinimo.getText().equals(""))
			TFMinimo.setText(" ");
		if (TFMaximo.getText().equals(""))
			TFMaximo.setText(" ");
		if(PanelDeDibujo.prueba == null)
			PanelDeDibujo.prueba = new Figura(6);
		
		// Both values are written before validation, so a rejected entry leaves them in prueba
		// while the dialog stays open for correction.
		PanelDeDibujo.prueba.nombre = TFMinimo.getText();
		PanelDeDibujo.prueba.aux = TFMaximo.getText();
		
		if(Razon)
		{   
			//Es una interrelacion
			if(!TFMaximo.getText().equals("1") && !TFMaximo.getText().equalsIgnoreCase("n") && !TFMaximo.getText().equalsIgnoreCase("m"))
			{
				//Es incorrecto
	   			JOptionPane.showMessageDialog(null, "Debe introducir 1, N \u00ef\u00bf\u00bd M", "Tipo de correspondencia incorrecta", JOptionPane.ERROR_MESSAGE);
	   			// Undoes the " " substitution so an empty field looks empty again after the error
	   			// message.
	   			if(TFMaximo.getText().equals(" "))
    				TFMaximo.setText("");
			}
			else
			{
				//Es correcto
				PanelDeDibujo.prueba.nombre="0";
    			dispose();
			}
		}
		else
		{
			//Es una entidad
			int min=-1, max=-1;
			// Stays true until the minimum parses, so the catch block can tell which field failed.
			// For example, "a" in the minimum shows the minimum message, while "1" with a maximum
			// of "x" shows the maximum message.
			boolean error1=true;
			
			try
			{
				min = Integer.parseInt(TFMinimo.getText());
				error1 = false;
				// N or M in either case means no upper bound and is stored as -1, which skips the
				// max check. For example (0,n) is accepted, (1,0) fails max<1, (3,2) fails max<min
				// and (-1,5) fails min<0.
				if(TFMaximo.getText().equalsIgnoreCase("n") || TFMaximo.getText().equalsIgnoreCase("m"))
					max=-1;
				else
					max = Integer.parseInt(TFMaximo.getText());
				
				if((min<0))
				{   
					//Errï¿½neo
					JOptionPane.showMessageDialog(null, "La cardinalidad monima debe ser un entero mayor o igual que cero", "Cardinalidad monima incorrecta", JOptionPane.ERROR_MESSAGE);
	    			if(TFMinimo.getText().equals(" "))
	    				TFMinimo.setText("");
	    			if(TFMaximo.getText().equals(" "))
	    				TFMaximo.setText("");
				}
				else if(max!=-1 && (max<1 || max<min))
				{
					//Errï¿½neo
					JOptionPane.showMessageDialog(null, "La cardinalidad m\u00ef\u00bf\u00bdxima debe ser N, M o un entero mayor que cero", "Cardinalidad m\u00ef\u00bf\u00bdxima incorrecta", JOptionPane.ERROR_MESSAGE);
	    			if(TFMaximo.getText().equals(" "))
	    				TFMaximo.setText("");
	    			if(TFMinimo.getText().equals(" "))
	    				TFMinimo.setText("");
				}
				else
				{
					//Correcto
					dispose();
				}
			}
			catch(Exception e)
			{
				// Reached when the maximum is neither N, M nor an integer after a valid minimum.
				if(error1 == false)
	    		{
					JOptionPane.showMessageDialog(null, "La cardinalidad m\u00ef\u00bf\u00bdxima debe ser N, M o un entero mayor que cero", "Cardinalidad m\u00ef\u00bf\u00bdxima incorrecta", JOptionPane.ERROR_MESSAGE);
	    			if(TFMaximo.getText().equals(" "))
	    				TFMaximo.setText("");
	    			if(TFMinimo.getText().equals(" "))
	    				TFMinimo.setText("");
	    		}
	    		else
	    		{
	    			JOptionPane.showMessageDialog(null, "La cardinalidad monima debe ser un entero mayor o igual que cero", "Cardinalidad monima incorrecta", JOptionPane.ERROR_MESSAGE);
	    			if(TFMinimo.getText().equals(" "))
	    				TFMinimo.setText("");
	    			if(TFMaximo.getText().equals(" "))
	    				TFMaximo.setText("");
	    		}
			}
		}
	}
	
	/**
	 * Writes " " to both values. A successful accept never leaves aux as a single space, so the
	 * caller can tell a cancel apart.
	 */
	private void AccionCancelar()
	{
		if(PanelDeDibujo.prueba == null)
			PanelDeDibujo.prueba = new Figura(6);
		PanelDeDibujo.prueba.nombre = " ";
		PanelDeDibujo.prueba.aux = " ";
		dispose();
	}
	
	@Override
	public void keyPressed(KeyEvent evento) {
		int key = evento.getKeyCode();
		// Only the text fields carry this listener, so Enter and Esc act only while one of them
		// has focus. Enter runs validation, and the dialog closes only if the values are valid.
		if (key == TECLA_ENTER)	AccionAceptar();
		if (key == TECLA_ESC) AccionCancelar();
	}

	@Override
	public void keyReleased(KeyEvent evento) {}

	@Override
	public void keyTyped(KeyEvent evento) {}
}
