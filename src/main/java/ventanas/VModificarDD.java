/*
 * Modal dialog that edits one degenerate-dimension item of a figure: its name, its domain and its
 * primary, not-null and unique flags. The constructor builds, lays out and wires the widgets, then
 * shows the dialog and blocks until dispose. AccionAceptar rejects empty or clashing names, writes
 * each flag that differs, and then applies the name and domain. Any applied change sets
 * PanelDeEstrella.cambios and repaints GUIPaneles.PEstrella. Both closing paths clear
 * PanelDeEstrella.prueba.
 */
package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.DimensionDegenerada;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import paneles.PanelDeEstrella;

/**
 * Ventana para la modificacion de un dato 
 *
 */
public class VModificarDD extends JDialog implements ActionListener, KeyListener
{
	private static final long serialVersionUID = 1L;
	
	private static final int TECLA_ESC = 27;
	private static final int TECLA_ENTER = 10;
	
	private Figura figura;
	private DimensionDegenerada d;
	
	private JPanel PDato;
	private JPanel PDominio;
	
	private JButton BCancelar;
	private JButton BAceptar;
	
	private JTextField TFNombre;
	private JRadioButton RBCNoNulo;
	private JRadioButton RBCUnico;
	private JRadioButton  RBCPrimaria;
	
	private GUISeleccionTipo Dominio;
	
	private String nombreAnt;
	
	/**
	 * Creo el dialogo, dado la figura, y el dato a modificar 
	 * @param padre JFrame Ventana a la cual pertenece
	 * @param figura Figura donde se encuentra el dato 
	 * @param d Dato a modifcar
	 */
	public VModificarDD (JFrame padre, Figura figura, DimensionDegenerada d)
	{
		// The true argument makes the dialog modal, so the constructor returns only after the
		// dialog is disposed.
		super (padre,true);
		this.figura=figura;
		this.d=d;
			
		this.setSize (500,250);
		this.setEnabled (true);
		this.setTitle ("Modificar Dimension Degenerada "+this.d.nombre());
		this.setLocationRelativeTo(null);
					
		// CrearElementos must run first because the layout and listener steps use the components
		// it creates.
		CrearElementos ();
		PosicionarElementos ();
		DefinirEventos ();
			
		this.setVisible (true);
	}
	
	/**
	 * Creamos los elementos de la ventana 
	 */
	private void CrearElementos()
	{
		TFNombre= new JTextField ();
		TFNombre.setText(d.nombre());
		nombreAnt=d.nombre();
		Dominio= new GUISeleccionTipo (true);
		
		PDato= new JPanel ();
		// The border reads "Hecho" when figura.tipo is 10 and "Atributo" for every other value;
		// the label in PosicionarElementos follows the same rule.
		if (figura.tipo==10)
			PDato.setBorder(BorderFactory.createTitledBorder("Hecho"));
		else
			PDato.setBorder(BorderFactory.createTitledBorder("Atributo"));
		
		RBCPrimaria= new JRadioButton ("Clave Primaria");
		RBCNoNulo= new JRadioButton ("No Nulo");
		RBCUnico= new JRadioButton ("Unico");
		
		// The three buttons are not grouped, so any combination can be checked. Not-null and
		// unique are preselected only when the item is not a primary key.
		if (d.esClavePrimaria()==true)			
			RBCPrimaria.setSelected(true);
		if (d.esNoNulo()==true && d.esClavePrimaria()==false)
			RBCNoNulo.setSelected(true);
		if (d.esUnico()==true && d.esClavePrimaria()==false)
			RBCUnico.setSelected(true);				
		
		
		PDominio= new JPanel ();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
			Dominio.SeleccionarElemento(d.dominio());
		BCancelar= new JButton ("Cancelar");
		BAceptar= new JButton ("Aceptar");
	}
	
	/**
	 * Se acomodan los elementos de la ventana 
	 */
	private void PosicionarElementos ()
	{
		this.setLayout(new GridBagLayout());
			//Nombre del atributo
			PDato.setLayout(new GridLayout(2,3));
				if (figura.tipo==10)
					PDato.add(new JLabel (" Hecho:    "));
				else
					PDato.add(new JLabel (" Atributo:    "));
				PDato.add(this.TFNombre);
				PDato.add(new JLabel());
				PDato.add (RBCPrimaria);	
				PDato.add(this.RBCNoNulo);
				PDato.add(this.RBCUnico);		
			GridBagConstraints C1;
			C1= new GridBagConstraints ();
				C1.gridx=0;
				C1.gridy=0;
				C1.anchor=GridBagConstraints.WEST;
				C1.fill=GridBagConstraints.HORIZONTAL;
				C1.insets=new Insets (5,5,5,5);
				
				GridBagConstraints C2;
					C2=new GridBagConstraints();
						C2.gridx=0;
						C2.gridy=0;
						C2.insets=new Insets (5,5,5,5);
			this.add(this.PDato,C1);
			
			GridBagConstraints C3;
			C3= new GridBagConstraints ();
				C3.gridx=0;
				C3.gridy=1;
				C3.anchor=GridBagConstraints.WEST;
				C3.fill=GridBagConstraints.HORIZONTAL;
				C3.insets=new Insets (5,5,5,5);
			
			PDominio.setLayout(new GridLayout (1,1));
				PDominio.add(Dominio);
			this.add (PDominio, C3);
			
			Container Pb= new Container ();
				Pb.setLayout(new GridLayout (1,2));
				
				Container Cp= new Container();
					Cp.setLayout(new GridBagLayout ());
					Cp.add(BAceptar,C2);
				
				Container C= new Container ();
					C.setLayout(new GridBagLayout());
					C.add(this.BCancelar,C2);
				
				Pb.add(Cp);
				Pb.add(C);		
			
				GridBagConstraints C4;
				C4= new GridBagConstraints ();
				C4.gridx=0;
				C4.gridy=2;
				C4.anchor=GridBagConstraints.WEST;
				C4.fill=GridBagConstraints.HORIZONTAL;
				C4.insets=new Insets (5,5,5,5);
				
			this.add(Pb,C4);
	}	
		
	/**
	 * Definimos los eventos de la ventana
	 */
	private void DefinirEventos()
	{
		this.addWindowListener(new ManejadorVentana ());
		
		this.BCancelar.addActionListener(this);
		this.BCancelar.setActionCommand ("Cancelar");
		this.BAceptar.addActionListener(this);
		this.BAceptar.setActionCommand ("Aceptar");
		this.Dominio.addActionListener(this);
		this.Dominio.setActionCommand("Dominio");
		
		this.TFNombre.addKeyListener(this);
	}
	
	/**
	 * Recarga los dominios
	 *
	 */
	public void recargarDominios()
	{
		// Rebuilds the selector after VDominios closes so it lists the current domains,
		// reselecting the item's stored domain and re-adding the listener and command to the new
		// instance.
		PDominio.removeAll();
		Dominio= new GUISeleccionTipo (true);		
			GridBagConstraints C3;
			C3= new GridBagConstraints ();
				C3.gridx=0;
				C3.gridy=1;
				C3.anchor=GridBagConstraints.WEST;
				C3.fill=GridBagConstraints.HORIZONTAL;
				C3.insets=new Insets (5,5,5,5);
			
			PDominio.setLayout(new GridLayout (1,1));
				PDominio.add(Dominio);
				Dominio.SeleccionarElemento (d.dominio());
				Dominio.addActionListener(this);
				Dominio.setActionCommand("Dominio");
		this.add (PDominio, C3);
		
		this.setVisible (true);
	}
		
	/**
	 * Clase para hacer el manejo del evento windowClosing, el cual se informo ya ser cancelar
	 *
	 */
	public class ManejadorVentana extends WindowAdapter
	{
		public ManejadorVentana ()
		{
		}
		
		
		public void windowClosing(WindowEvent arg0) 		
		{
			AccionCancelar ();
		}
	}
	
	/**
	 * Aciones hechas cuando se presiona el Boton Aceptar
	 *
	 */
	private void AccionAceptar ()
	{
		// Unlike the key dialog, an empty name here shows an error and keeps the dialog open.
		if (!TFNombre.getText().equals(""))
		{
			
			// This clash check runs before any flag is written, so a rejected name leaves the item
			// fully unchanged.
			if (d.nombre().equals(TFNombre.getText())==false &&
				(figura.ExisteClave(TFNombre.getText())==true ||
				figura.ExisteDato(TFNombre.getText())==true))
			{
				error ("La figura ya tiene un atributo con el mismo nombre, debe elegir un nombre nuevo");
				return;
			}
			
			// The three flags are applied once the name is known not to clash. They stay changed,
			// with the change flag set, even if nothing else changed.
			if (d.esNoNulo()!=RBCNoNulo.isSelected())
			{
				// Each flag is written only when it differs from the box. For a primary-key item
				// opened with not-null set, that box starts unchecked, so accepting without
				// touching it calls actualizarNoNulo(false).
				d.actualizarNoNulo(RBCNoNulo.isSelected());
				
				PanelDeEstrella.cambios=true;
			}
			if (d.esClavePrimaria()!=RBCPrimaria.isSelected())
			{
				d.actualizarClavePrimaria(RBCPrimaria.isSelected());
				PanelDeEstrella.cambios=true;
			}	
			if (d.esUnico()!=RBCUnico.isSelected())
			{
				d.actualizarUnico(RBCUnico.isSelected());			    	
				PanelDeEstrella.cambios=true;
			}
			
	    	// With the same name and same domain the dialog closes through AccionCancelar, but any
	    	// flag changes written above stay applied.
	    	if (d.nombre().equals(TFNombre.getText())==true)
	    	{
	    		if (d.dominio().equals(Dominio.ElementoSeleccionado())==true)
	    			AccionCancelar ();
	    		else
	    		{
	    			d.actualizarDominio(Dominio.ElementoSeleccionado());
	    			PanelDeEstrella.cambios=true;
	    			GUIPaneles.PEstrella.repaint();
	    			PanelDeEstrella.prueba=null;
	    			dispose();
	    		}	
	    	}	
		    else
		    {
		    	if (figura.ExisteClave(TFNombre.getText())==true ||
		    		figura.ExisteDato(TFNombre.getText())==true)
		    	{
		    		error ("La figura ya tiene un atributo con el mismo nombre, debe elegir un nombre nuevo");
		    	}
		    	else
		    	{
		    		// Name and domain are written together; the domain is written even when it is
		    		// unchanged.
		    		d.actualizarNombre(TFNombre.getText());		    	
		    		d.actualizarDominio(Dominio.ElementoSeleccionado());
		    		GUIPaneles.PEstrella.repaint();
		    		PanelDeEstrella.cambios=true;
		    		PanelDeEstrella.prueba=null;
			    	dispose();
		    	}
		    }
		}
		else
		{
			error ("Debe introducir un  nombre para la clave");
		}	
	}
	
	
	/**
	 * Accion realizada cuando se presina el botton cancelar 
	 *
	 */
	private void AccionCancelar ()
	{
		// Shared exit for Cancel, Escape and window close: clears PanelDeEstrella.prueba and
		// closes without touching the item.
		PanelDeEstrella.prueba=null;
		dispose();
	}
	
	/**
	 * Evento realizado cuando se presiona un boton para decidir que es lo que se realizara
	 */
	public void actionPerformed(ActionEvent e) 
	{		
		// Commands come from the strings set in DefinirEventos; anything else is ignored.
		String Aux= e.getActionCommand();
		if (Aux=="Aceptar")
		{
			AccionAceptar ();
		}
		else if (Aux=="Cancelar")
		{
			AccionCancelar ();
		}
		else if (Aux=="Dominio")
		{	
			// Index 1 opens the domain editor, and then the selector is rebuilt so new or removed
			// domains show up.
			if (Dominio.getSelectedIndex()==1)
			{
				new VDominios(null);
				this.recargarDominios();
			}
		}
	}
	
	
	/**
	 * Eventos para verificar que se presiono la tecla enter como ACEPTAR y la tecla esc como CANCELAR
	 */
	public void keyPressed(KeyEvent e) 
	{
		// Only TFNombre has this listener, so Enter accepts and Escape cancels only while the name
		// field has focus.
		int Tecla= e.getKeyCode();
		
		if (Tecla==TECLA_ENTER)
		{
			AccionAceptar ();			
		}	
		else if (Tecla==TECLA_ESC)
		{
			AccionCancelar ();
		}
	}
	
	public void keyReleased(KeyEvent e) 
	{}
	public void keyTyped(KeyEvent e) 
	{}
	
	public void error (String Error)
	{
		JOptionPane.showMessageDialog(null, Error,"Error",JOptionPane.ERROR_MESSAGE);
	}
}
