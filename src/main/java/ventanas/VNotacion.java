/*
 * Shows a modal dialog for configuring the notation of an ER diagram, and for saving it under a
 * name or loading a saved one. Each figure button in PFiguras shows one of three configuration
 * panels. All three share the same grid cell on the right. The save path chains the VNombre and
 * VReescribir dialogs and reads their answers from static fields. The load path replaces the
 * shared VPrincipal.Notacion_2. It then refreshes the figure panel, the toolbar icons, the
 * configuration panels and the diagram, so they all show the new notation.
 */
package ventanas;

import gui.GUIBarrasHerramientas;
import gui.GUIPaneles;

import welbeVan.Archivo;
import welbeVan.Notacion;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import paneles.PanelConfigGeneralizacion;
import paneles.PanelConfigIdentificador;
import paneles.PanelConfigNotacion;
import paneles.PanelDeFiguras;

/**
 * Ventana para gestionar la notacion que se usara en el diagrama ER.
 */
public class VNotacion extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * actionPerformed compares commands with ==, so each button's command must be set from these
	 * same constants in DefinirEventos.
	 */
	protected static final String EVT_CERRAR 		= "evtCerrar";
	protected static final String EVT_CARGAR 		= "evtNota";
	protected static final String EVT_GUARDAR 		= "evtGuardar";
	protected static final String EVT_ENTIDAD_FUERTE= "evtEF";
	protected static final String EVT_ENTIDAD_DEBIL	= "evtED";
	protected static final String EVT_INTERRELACION	= "evtI";
	protected static final String EVT_IDENTIFICADOR = "evtII";
	protected static final String EVT_ATRIBUTO 		= "evtA";
	protected static final String EVT_MULTIVALUADO 	= "evtAM";
	protected static final String EVT_GENERALIZACION= "evtG";
	
	/**
	 * Figure buttons on the left; each click chooses which configuration panel is shown on the
	 * right.
	 */
	private PanelDeFiguras PFiguras;
	/**
	 * These three panels share one grid cell, and each button branch makes exactly one of them
	 * visible.
	 */
	private PanelConfigNotacion PNotacion;
	private PanelConfigGeneralizacion PGeneralizacion;
	private PanelConfigIdentificador PIdentificador;
	
	private JButton Cargar;
	private JButton Guardar;
	private JButton Cerrar;
	
	
	// CONSTRUCTORA
	public VNotacion (JFrame CVentana)
	{
		// Modal over the given frame. The constructor does not show the dialog; the caller must
		// make it visible.
		super(CVentana, true);
		
		setSize(700, 650);
		setEnabled(true);
		setTitle("Configurar notacion");
		setLocationRelativeTo(null);
		setResizable(false);
		
		// Order matters: components must exist before they are placed and before listeners are
		// attached to them.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
	}
	
	
	/**
	 * Crea los elementos de la ventana
	 */
	private void CrearElementos()
	{
		PFiguras = new PanelDeFiguras();
		// Starts on figure index 0, the same index the strong entity button selects.
		PNotacion = new PanelConfigNotacion(0);
				
		PGeneralizacion = new PanelConfigGeneralizacion();
		// Hidden at start so that PNotacion is the panel shown in the shared cell.
		PGeneralizacion.setVisible(false);
		
		PIdentificador = new PanelConfigIdentificador();
		PIdentificador.setVisible(false);
		
		Cargar = new JButton("Cargar notacion");
		Guardar = new JButton("Guardar notacion");
		Cerrar = new JButton("Cerrar");
		
		Cargar.setFont(VPrincipal.Fuente);
		Guardar.setFont(VPrincipal.Fuente);
		Cerrar.setFont(VPrincipal.Fuente);
	}
	
	
	/**
	 * Posiciona los elementos de la ventana
	 */
	private void PosicionarElementos()
	{
		this.setLayout(new GridBagLayout());
		
		GridBagConstraints cGBC = new GridBagConstraints();
		cGBC.gridx = 0;
		cGBC.gridy = 0;
		cGBC.gridwidth = 2;
		cGBC.insets = new Insets(5, 5, 5, 5);
		JPanel temp = new JPanel();
		temp.setBorder(BorderFactory.createTitledBorder("Gestionar notaciones"));
		temp.setPreferredSize(new Dimension(650, 50));
		// The top row spans both columns and holds the load and save buttons.
		add(temp, cGBC);
		
			temp.setLayout(new GridBagLayout());
			
			cGBC = new GridBagConstraints();
			cGBC.gridx = 0;
			cGBC.gridy = 0;
			cGBC.insets = new Insets(5, 5, 5, 5);
			temp.add(Cargar, cGBC);
			cGBC = new GridBagConstraints();
			cGBC.gridx = 1;
			cGBC.gridy = 0;
			cGBC.insets = new Insets(5, 5, 5, 5);
			temp.add(Guardar, cGBC);
		
		cGBC = new GridBagConstraints();
		cGBC.gridx = 0;
		cGBC.gridy = 1;
		cGBC.anchor = GridBagConstraints.WEST;
		cGBC.insets = new Insets(5, 5, 5, 5);
		add(PFiguras, cGBC);
		
		cGBC = new GridBagConstraints();
		cGBC.gridx = 1;
		cGBC.gridy = 1;
		cGBC.anchor = GridBagConstraints.NORTH;
		cGBC.fill = GridBagConstraints.HORIZONTAL;
		cGBC.insets = new Insets(5, 5, 5, 5);
		// All three panels get the same constraints and cell. GridBagLayout ignores invisible
		// components, so whichever panel is visible fills the cell.
		add(PNotacion, cGBC);
		add(PGeneralizacion, cGBC);
		add(PIdentificador, cGBC);
		
		cGBC = new GridBagConstraints();
		cGBC.gridx = 0;
		cGBC.gridy = 1;
		cGBC.insets = new Insets(5, 5, 5, 5);
		
		cGBC = new GridBagConstraints();
		cGBC.gridx = 0;
		cGBC.gridy = 2;
		cGBC.gridwidth = 2;
		cGBC.anchor = GridBagConstraints.CENTER;
		cGBC.insets = new Insets(5, 5, 5, 5);
		add(Cerrar, cGBC);
	}
	
	
	/**
	 * Define los eventos de los elementos de la ventana
	 */
	private void DefinirEventos()
	{
		// Every figure button and the three dialog buttons report to this dialog, each with its
		// own command.
		PFiguras.BotonEntidad.addActionListener(this);
		PFiguras.BotonEntidad.setActionCommand(EVT_ENTIDAD_FUERTE);
		PFiguras.BotonEntidadDebil.addActionListener(this);
		PFiguras.BotonEntidadDebil.setActionCommand(EVT_ENTIDAD_DEBIL);
		PFiguras.BotonInterrelacion.addActionListener(this);
		PFiguras.BotonInterrelacion.setActionCommand(EVT_INTERRELACION);
		PFiguras.BotonIdentificacion.addActionListener(this);
		PFiguras.BotonIdentificacion.setActionCommand(EVT_IDENTIFICADOR);
		PFiguras.BotonAtributo.addActionListener(this);
		PFiguras.BotonAtributo.setActionCommand(EVT_ATRIBUTO);
		PFiguras.BotonMultivaluado.addActionListener(this);
		PFiguras.BotonMultivaluado.setActionCommand(EVT_MULTIVALUADO);
		PFiguras.BotonGeneralizacion.addActionListener(this);
		PFiguras.BotonGeneralizacion.setActionCommand(EVT_GENERALIZACION);
		
		Cerrar.addActionListener(this);
		Cerrar.setActionCommand(EVT_CERRAR);
		
		Cargar.addActionListener(this);
		Cargar.setActionCommand(EVT_CARGAR);
		
		Guardar.addActionListener(this);
		Guardar.setActionCommand(EVT_GUARDAR);
	}
	
	
	/**
	 * Maneja los eventos de la ventana
	 */
	public void actionPerformed(ActionEvent e)
	{
		GridBagConstraints GBC = new GridBagConstraints();
		GBC.gridx = 1;
		GBC.gridy = 1;
		GBC.fill = GridBagConstraints.HORIZONTAL;
		GBC.insets = new Insets(5, 5, 5, 5);
		
		String cmd = e.getActionCommand();
		
		// Each branch matches one command; unknown commands fall through to the final repaint.
		if (cmd == EVT_CERRAR)
		{
			dispose();
		}
		else if (cmd == EVT_GUARDAR)
		{
			// Pedir nombre
			new VNombre(null);
			// The name is read from VNombre's static field after its constructor returns. An empty
			// string means no name was given, so nothing is saved.
			if (VNombre.nombre.length() > 0)
			{// Se ha dado un nombre
				// Reserved names are rejected in any letter case; for example "navathe" is
				// refused, and nothing is saved.
				if (VNombre.nombre.equalsIgnoreCase("FYBD") || VNombre.nombre.equalsIgnoreCase("Navathe"))
				{// El nombre es un nombre reservado, hay que pedir que de otro nombre
					JOptionPane.showMessageDialog(null, "El nombre '" + VNombre.nombre + "' est\u00ef\u00bf\u00bd protegido. Por favor, elija otro",
																				"Nombre no v\u00ef\u00bf\u00bdlido",
																				JOptionPane.ERROR_MESSAGE);										
				}
				else
				{
					if (Notacion.existe(VNombre.nombre))
					{// Hay una notacion con ese nombre, le preguntamos si quiere sobrescribirla
						// VReescribir is modal and shows itself in its constructor. It empties its
						// static nombre when the user answers no or closes it, so a non-empty
						// value afterwards means overwriting was accepted.
						new VReescribir(null, VNombre.nombre);
						if (VReescribir.nombre.length() > 0)
						{// Si se ha de reescribir
							Archivo.ReGuardarNotacion(VNombre.nombre);
						}
						
					}// end if hay_otra
					else
					{// No hay ninguna notacion con ese nombre
						// No notation with this name exists, so it is saved as a new one.
						Archivo.GuardarNotacion(VNombre.nombre);
					}
				}// end if protegido
			}// end if nombre_dado
		}
		else if (cmd == EVT_CARGAR)
		{
			new VCargarNotacion(null);
			// A null value means no notation was chosen in the load dialog, and nothing changes.
			if (VCargarNotacion.notacion != null)
			{
				// Replaces the notation shared through VPrincipal, which other components read
				// when drawing.
				VPrincipal.Notacion_2 = new Notacion(VCargarNotacion.notacion);
				
				// Figure icons and toolbar icons depend on the notation, so both are rebuilt.
				PanelDeFiguras.Recargar();
				GUIBarrasHerramientas.RecargarIconos();
				
				// Resets the view to the strong entity configuration so that the visible panel
				// shows values from the new notation.
				PNotacion.Activar(0);
				PNotacion.setVisible(true);
				PGeneralizacion.setVisible(false);
				PIdentificador.setVisible(false);
				
				// The hidden panels are refreshed too, so they already hold the new notation when
				// shown.
				PGeneralizacion.Recargar();
				PIdentificador.Activar();
				
				GUIPaneles.PDiagrama.repaint();
			}
		}
		else if (cmd == EVT_ENTIDAD_FUERTE)
		{
			// Index mapping for Activar: 0 strong entity, 1 weak entity, 2 relationship, 3
			// attribute, 4 multivalued attribute.
			PNotacion.Activar(0);
			PNotacion.setVisible(true);
			PGeneralizacion.setVisible(false);
			PIdentificador.setVisible(false);
		}
		else if (cmd == EVT_ENTIDAD_DEBIL)
		{
			PNotacion.Activar(1);
			PNotacion.setVisible(true);
			PGeneralizacion.setVisible(false);
			PIdentificador.setVisible(false);
		}
		else if (cmd == EVT_INTERRELACION)
		{
			PNotacion.Activar(2);
			PNotacion.setVisible(true);
			PGeneralizacion.setVisible(false);
			PIdentificador.setVisible(false);
		}
		else if (cmd == EVT_IDENTIFICADOR)
		{
			// The identifier and generalization buttons use their own panels instead of PNotacion.
			PNotacion.setVisible(false);
			PGeneralizacion.setVisible(false);
			PIdentificador.setVisible(true);
		}
		else if (cmd == EVT_ATRIBUTO)
		{
			PNotacion.Activar(3);
			PNotacion.setVisible(true);
			PGeneralizacion.setVisible(false);
			PIdentificador.setVisible(false);
		}
		else if (cmd == EVT_MULTIVALUADO)
		{
			PNotacion.Activar(4);
			PNotacion.setVisible(true);
			PGeneralizacion.setVisible(false);
			PIdentificador.setVisible(false);
		}
		else if (cmd == EVT_GENERALIZACION)
		{
			PNotacion.setVisible(false);
			PGeneralizacion.setVisible(true);
			PIdentificador.setVisible(false);
		}
		// Repaints so that the changes in panel visibility take effect.
		repaint();
	}// end ActionPerformed
	

}// end VNotacion
