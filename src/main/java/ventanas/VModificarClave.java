/*
 * Modal dialog that edits one key of a figure: its name, its domain and its key type (0 primary, 1
 * foreign, 2 both). The constructor creates the widgets, lays them out, wires the listeners and
 * then shows the dialog, which blocks until dispose is called. Accept runs AccionAceptar. It
 * rejects empty or clashing names, applies domain and name changes through Figura and
 * ConectorEstrella, and then calls comprobar. comprobar compares the radio buttons with the stored
 * type, removes restrictions on the linked figures when needed and may open
 * VCrearCorrespondenciaFigura. Every applied edit sets the shared PanelDeEstrella.cambios flag and
 * repaints GUIPaneles.PEstrella, and cancel clears PanelDeEstrella.prueba.
 */
package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Clave;
import welbeVan.ConectorEstrella;
import welbeVan.Figura;
import welbeVan.Restriccion;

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

import paneles.PanelDeEstrella;

/**
 * Ventana para la Modificacion de una clave 
 *
 */
public class VModificarClave extends JDialog implements ActionListener, KeyListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * keyPressed compares key codes against these values; 10 and 27 are the AWT key codes for
	 * Enter and Escape.
	 */
	private static final int TECLA_ENTER = 10;
	private static final int TECLA_ESC = 27;
		
	private Figura figura;
	private Clave clave;
	
	private JPanel PClave;
	private JPanel PDominio;
	
	private JRadioButton RBCPrimaria;
	private JRadioButton RBCAjena;
	private JButton BCancelar;
	private JButton BAceptar;
	private JTextField TFClave;
	private GUISeleccionTipo Dominio;
	
	private String nombreAnt;
	
	/**
	 * Creo la clase, proporcinada la figura y la clave 
	 * @param padre
	 * @param figura
	 * @param clave
	 */
	public VModificarClave (JFrame padre, Figura figura, Clave clave)
	{
		// The true argument makes the dialog modal, so the setVisible call at the end of the
		// constructor does not return until the dialog is disposed; callers see the edited key
		// only after the constructor returns.
		super (padre,true);
		
		this.figura=figura;
		this.clave= clave;
		
		this.setSize (280,250);
		this.setEnabled (true);
		this.setTitle ("Modificar Clave "+this.clave.nombre());
		this.setLocationRelativeTo(null);
					
		// The order is required: PosicionarElementos and DefinirEventos both use components that
		// CrearElementos creates, and would hit null fields if run first.
		CrearElementos ();
		PosicionarElementos ();
		DefinirEventos ();
			
		this.setVisible (true);
	}
	
	/**
	 * Creamos los elemetnos de la ventana 
	 */
	private void CrearElementos()
	{
		TFClave= new JTextField ();
		TFClave.setText(clave.nombre());
		nombreAnt=clave.nombre();
		Dominio= new GUISeleccionTipo (true);
		
		PClave= new JPanel ();
		PClave.setBorder(BorderFactory.createTitledBorder("Clave"));
		PDominio= new JPanel ();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
		
		RBCPrimaria=new JRadioButton ("Clave Primaria");		
		RBCAjena=new JRadioButton ("Clave Ajena");		
		
		// The buttons start from the stored type. Type 0 selects primary and type 1 selects
		// foreign. Any other value, such as 2, selects both buttons.
		if (clave.tipo()==0)
			this.RBCPrimaria.setSelected(true);
		else if (clave.tipo()==1)
		{			this.RBCAjena.setSelected(true);
					// If the preferences forbid several primary keys, tipoFigura() returns 11 and
					// the figure already has a primary key, the primary option is disabled so this
					// foreign key cannot become a second primary key.
					if (!VPrincipal.Preferencias.variasPKTDimension && 
						 this.figura.tipoFigura()==11 &&
						 this.figura.hayClavePrimaria)
								this.RBCPrimaria.setEnabled(false);
		}
		else 
		{
			this.RBCPrimaria.setSelected(true);
			this.RBCAjena.setSelected(true);
		}	
		
		
		// The buttons are grouped only when figura.tipo is 11, which makes them mutually exclusive
		// there; elsewhere they toggle independently, so both can be selected to mean type 2.
		if (figura.tipo==11)
		{
			ButtonGroup grupo= new ButtonGroup();
			grupo.add(this.RBCPrimaria);
			grupo.add(this.RBCAjena);
		}
		
		
		
		Dominio.SeleccionarElemento(clave.dominio());
		BCancelar= new JButton ("Cancelar");
		BAceptar= new JButton ("Aceptar");
	}
	
	/**
	 * Posicionamos los elementos
	 */
	private void PosicionarElementos ()
	{
		// Rows of the outer grid: row 0 holds the key panel, row 1 the domain selector and row 2
		// the buttons.
		this.setLayout(new GridBagLayout());
			//Nombre de la clave
			PClave.setLayout(new GridLayout(2,2));
				PClave.add(new JLabel (" Clave:    "));
				PClave.add(this.TFClave);
			PClave.add (this.RBCPrimaria);
			PClave.add (this.RBCAjena);
			
		
			GridBagConstraints C1;
			C1= new GridBagConstraints ();
				C1.gridx=0;
				C1.gridy=0;
				C1.anchor=GridBagConstraints.WEST;
				C1.fill=GridBagConstraints.HORIZONTAL;
				C1.insets=new Insets (5,5,5,5);
				
				// C2 is reused for both button containers; GridBagLayout copies the constraints
				// when a component is added, so sharing the object is fine.
				GridBagConstraints C2;
					C2=new GridBagConstraints();
						C2.gridx=0;
						C2.gridy=0;
						C2.insets=new Insets (5,5,5,5);
			this.add(this.PClave,C1);
			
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
			
			// Pb splits the width into two equal cells. Each cell holds a GridBag container that
			// centres its button.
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
	 * Creamos la asignacion de los eventos
	 */
	private void DefinirEventos()
	{
		this.addWindowListener(new ManejadorVentana ());

		this.BCancelar.addActionListener(this);
		this.BCancelar.setActionCommand ("Cancelar");
		this.BAceptar.addActionListener(this);
		this.BAceptar.setActionCommand ("Aceptar");
		// The command string lets actionPerformed tell a selector change apart from the two
		// buttons.
		this.Dominio.addActionListener(this);
		this.Dominio.setActionCommand("Dominio");
		
		this.TFClave.addKeyListener(this);
		// Selecting the whole name on focus means typing replaces it instead of appending to it.
		this.TFClave.addFocusListener(nuevoFocus());
	}
	
	//Y recargamos los dominio
	public void recargarDominios()
	{
		// Runs after VDominios closes, so the selector lists the current domains. The new selector
		// needs its listener and command again, and it preselects the key's stored domain, not any
		// unsaved choice.
		PDominio.removeAll();
		Dominio= new GUISeleccionTipo (true);
		Dominio.SeleccionarElemento (clave.dominio());		
			Dominio.addActionListener(this);
			Dominio.setActionCommand("Dominio");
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
		
		this.setVisible (true);
	}
		
	/**
	 * Clase para hacer el manejo del evento windowClosing, el cual se informo ya ser cancelar.
	 *
	 */
	public class ManejadorVentana extends WindowAdapter
	{
		public ManejadorVentana ()
		{
		}
		
		
		/**
		 * Closing the window from its frame is treated exactly like pressing Cancel.
		 */
		public void windowClosing(WindowEvent arg0) 		
		{
			AccionCancelar ();
		}
	}
	
	/**
	 * Acciones realizadas cuando presione "Aceptar"
	 *
	 */
	private void AccionAceptar ()
	{
		// An empty name does nothing: no message is shown and the dialog stays open.
		if (!TFClave.getText().equals(""))
		{
			// The domain change is applied before the name is checked, so it is kept even if the
			// rename below is rejected as a duplicate.
			if (this.clave.dominio().equals(Dominio.ElementoSeleccionado())==false)
				{
					clave.cambiarDominio(Dominio.ElementoSeleccionado());
		    		PanelDeEstrella.cambios=true;
		    		GUIPaneles.PEstrella.repaint();
				}
  			// An unchanged name skips the clash check and goes straight to the type logic.
  			if (clave.nombre().equals(TFClave.getText())==true)
			{
  				comprobar ();
 			}
  			else
  			{
  				// The new name must not match any existing key or data item of the same figure.
  				if (figura.ExisteClave(TFClave.getText())==true ||
  					figura.ExisteDato(TFClave.getText())==true)
  				{
  					error ("La figura ya tiene un dato con el mismo nombre, debe elegir otro nombre para la clave");
  				}
  				else
  				{
  					String NombreNuevo= this.TFClave.getText();
  					// Restrictions and star connectors are renamed while clave still carries its
  					// old name, before cambiarNombre changes it.
  					Figura.CambiarNombreClaveRestricciones(figura, clave, NombreNuevo);
  					ConectorEstrella.CambiarNombreClave(figura, clave, NombreNuevo);
  					clave.cambiarNombre(TFClave.getText());
  					PanelDeEstrella.cambios=true;
  					GUIPaneles.PEstrella.repaint();
					
  					if (this.clave.dominio().equals(Dominio.ElementoSeleccionado())==false)
    					{
    						clave.cambiarDominio(Dominio.ElementoSeleccionado());
    		    			PanelDeEstrella.cambios=true;
    		    			GUIPaneles.PEstrella.repaint();
    					}	
  					comprobar ();
  				}
  			}			
		}
	}
	
	/**
	 * Comprueba el tipo de clave seleccionado y aplica el cambio correspondiente.
	 * Tipos de clave: 0 primaria, 1 ajena, 2 primaria y ajena.
	 */
	public void comprobar ()
	{
		// Each branch pairs the button state with the stored type. For example, primary alone with
		// stored type 1 or 2 converts to a primary key, while primary alone with type 0 means no
		// change.
		if (RBCPrimaria.isSelected()==true && RBCAjena.isSelected()==false && 
			(clave.tipo()==1 ||
		     clave.tipo()==2))
		{
			//intento convertir una clave ajena en clave primaria
			if (clave.restriccionesSize()==0)
			{
				//Es una clave ajena que no tiene restricciones, por lo que no se rompen restricciones
				//al convertirla en clave primaria
				clave.cambiarTipo(0);
				figura.hayClavePrimaria=true;
				PanelDeEstrella.cambios=true;
				GUIPaneles.PEstrella.repaint();
				dispose();
			}
			else
			{
				//Es una clave que si tiene restricciones
				Object []o={"La clave tiene restricciones de integridad, si continua " +
							 "rompera dichas restricciones\n" +
							 "Desea continuar?"};
				// Only OK and Cancel are handled. Closing the confirm window returns
				// CLOSED_OPTION, which leaves the key unchanged and this dialog open.
				int  respuesta=JOptionPane.showConfirmDialog(null,o , "Combertir a clave ajena",JOptionPane.OK_CANCEL_OPTION);
				
				if (respuesta==JOptionPane.OK_OPTION)
				{
					//Elimino las restricciones de la clave ajena
					for (int i=0 ; i<clave.restriccionesSize();i++)
					{
						// Each restriction names the other figure by id and its key by name; the
						// reverse restriction there is removed before this key's own list and
						// connector are cleared.
						Restriccion r=(Restriccion) clave.restriccionAt(i);
						Figura f= (Figura) Figura.VerFiguraId(r.id());
						Clave c= f.VerClaveNombre(r.nombre());
						c.eliminarRestriccion(figura, clave);
					}
					clave.eliminarTodasLasRestriciones();
					ConectorEstrella.eliminarConector(figura,clave );
					figura.hayClavePrimaria=true;
					clave.cambiarTipo(0);
					PanelDeEstrella.cambios=true;
					GUIPaneles.PEstrella.repaint();
					dispose();
				}
				else if (respuesta==JOptionPane.CANCEL_OPTION)
				{
					GUIPaneles.PEstrella.repaint();
					dispose();
				}
			}	
		}
		else if (RBCPrimaria.isSelected()==true && RBCAjena.isSelected()==false && 
				 clave.tipo()==0)
		{
			// No type change was requested, so the dialog closes through the cancel path.
			this.AccionCancelar();
		}
		else if (((RBCAjena.isSelected()==true && RBCPrimaria.isSelected()==false) ||
				(RBCAjena.isSelected()==true && RBCPrimaria.isSelected()==true)) &&
				clave.tipo()==0)
		{
				// Converts a primary key to foreign (type 1) or to both (type 2), depending on
				// whether primary is still selected.
				if (clave.restriccionesSize()==0)
				{
					//Es una clave primaria que no tiene restricciones, 
					//por lo que no se rompen restricciones al convertirla en clave ajena
					//pero se debe establecer la nueva relacion.
					if (this.RBCPrimaria.isSelected()==false)
						clave.cambiarTipo(1);
					else 
						clave.cambiarTipo(2);
					figura.hayClavePrimaria=false;
					
					//Creamos la relacion
					new VCrearCorrespondenciaFigura(null, figura, clave);

					// No restriction after the correspondence dialog means no link was made. The
					// key goes back to type 0 with primary reselected, and this dialog stays open.
					if (clave.restriccionesSize()==0)
					{
						error("Debe asociar a la clave ajena una clave primaria " +
							    " en otra tabla");
						clave.cambiarTipo(0);
						GUIPaneles.PEstrella.repaint();
						this.RBCPrimaria.setSelected(true);
						figura.hayClavePrimaria=true;
					}
					else
					{
						GUIPaneles.PEstrella.repaint();
						PanelDeEstrella.cambios=true;
						// The domain selector is reset to its first entry before closing.
						this.Dominio.SeleccionarElemento(0);
						dispose();
					}
				}
				else
				{
					//Es una clave que si tiene restricciones
					Object []o={"La clave tiene restricciones de integridad, si continua\n" +
								" rompera dichas restricciones y las otras claves, al ser ajenas, " +
								"dejaran de ser claves\n" +
								"Desea continuar?"};
					// On OK, every key on another figure that refers to this one loses its
					// restriction and is turned into a plain data item by convertirClaveADato.
					// After that the flow matches the case with no restrictions.
					int  respuesta=JOptionPane.showConfirmDialog(null,o , "Combertir a clave primaria",JOptionPane.OK_CANCEL_OPTION);
					if (respuesta==JOptionPane.OK_OPTION)
					{
						//Elimino las restricciones de la clave y convierto en datos las claves ajenas asociadas
						for (int i=0 ; i<clave.restriccionesSize();i++)
						{
							Restriccion r=(Restriccion) clave.restriccionAt(i);
							
							Figura f= (Figura) Figura.VerFiguraId(r.id());
							Clave c= f.VerClaveNombre(r.nombre());  
							c.eliminarRestriccion(figura, clave);
							f.convertirClaveADato(c);
						}
						clave.eliminarTodasLasRestriciones();
						ConectorEstrella.eliminarConector(figura,clave );
						figura.hayClavePrimaria=false;
						PanelDeEstrella.cambios=true;
						if (this.RBCPrimaria.isSelected()==false)
							clave.cambiarTipo(1);
						else 
							clave.cambiarTipo(2);
						figura.hayClavePrimaria=false;
						
						//Creamos la relacion
						new VCrearCorrespondenciaFigura(null, figura, clave);
						
						if (clave.restriccionesSize()==0)
						{
							
							error("Debe asociar a la clave ajena una clave primaria " +
								    " en otra tabla");
							clave.cambiarTipo(0);
							GUIPaneles.PEstrella.repaint();
							this.RBCPrimaria.setSelected(true);
							figura.hayClavePrimaria=true;
						}
						else
						{
							GUIPaneles.PEstrella.repaint();
							PanelDeEstrella.cambios=true;
							this.Dominio.SeleccionarElemento(0);
							
							dispose();
						}
					}
					else if (respuesta==JOptionPane.CANCEL_OPTION)
					{
						GUIPaneles.PEstrella.repaint();
						dispose();
					}
				}
		}
		else if (RBCAjena.isSelected()==true && RBCPrimaria.isSelected()==false &&
				 clave.tipo()==1)
		{
			this.AccionCancelar();
		}
		else if (RBCAjena.isSelected()==true && RBCPrimaria.isSelected()==false &&
				 clave.tipo()==2)
		{
			//Es de tipo primaria ajena y quiero pasarla a clave ajena pura
			clave.cambiarTipo(1);
			PanelDeEstrella.cambios=true;
			GUIPaneles.PEstrella.repaint();
			dispose();
		}
		else if (RBCAjena.isSelected()==true && RBCPrimaria.isSelected()==true &&
				 clave.tipo()==1)
		{
			//Es de tipo ajena y quiero pasarla a clave primaria ajena
			clave.cambiarTipo(2);
			PanelDeEstrella.cambios=true;
			GUIPaneles.PEstrella.repaint();
			dispose();
		}
		else if (RBCAjena.isSelected()==true && RBCPrimaria.isSelected()==true &&
				 clave.tipo()==2)
		{
			//Es de tipo primaria ajena y quiero dejarla igual
			this.AccionCancelar();
		}
		else
		{
			// Reached when neither button is selected; the error is shown and the dialog stays
			// open.
			error ("Debe selecionar algun tipo de clave");
		}	
		
	}
	
	
	/**
	 * Accion realizada cuando se presina el botton cancelar 
	 *
	 */
	private void AccionCancelar ()
	{
		// Clears the shared PanelDeEstrella.prueba field before closing; every cancel path,
		// including Escape and window close, comes through here.
		PanelDeEstrella.prueba = null;
		dispose();
	}
	
	/**
	 * Evento realizado cuando se presiona un boton para decidir que es lo que se realizara
	 */
	public void actionPerformed(ActionEvent e) 
	{		
		// The command strings set in DefinirEventos choose the action; any other command is
		// ignored.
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
			// Index 1 of the selector opens the domain editor and then rebuilds the selector. Any
			// other index is just kept as the current choice until Accept.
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
		// Only TFClave has this key listener, so Enter and Escape work only while the name field
		// has focus.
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
		// With a null parent, the message box is not tied to this dialog's frame.
		JOptionPane.showMessageDialog(null, Error,"Error",JOptionPane.ERROR_MESSAGE);
	}
	
	private FocusListener nuevoFocus()
	{
	  return new FocusListener()
	  {
			public void focusLost(FocusEvent e)
			{}
			public void focusGained(FocusEvent e)
			{
				// The source is always TFClave, the only component this listener is added to.
				JTextField campo= (JTextField) e.getSource();
				campo.selectAll();
			}
				
		};
	}
	
}
