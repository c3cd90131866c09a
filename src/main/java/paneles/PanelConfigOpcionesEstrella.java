package paneles;

import gui.GUIBarrasHerramientas;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import ventanas.VPrincipal;

/**
 * Panel for star schema preferences. Like PanelConfigOpciones, it reads Preferencias at
 * construction and writes only in Aceptar.
 */
public class PanelConfigOpcionesEstrella extends JPanel implements ActionListener
{
	
	private static final long serialVersionUID = 1L;
	
	//MANEJADORES DE ELEMENTOS
	private JCheckBox ChB1, // Permitir varias tablas de hechos
					  ChB2,	// Permitir varias Clave primaria en una tabla de dimension
					  ChB3; // Mostrar rectongulo delimitando el área de impresión
	
	// PAENLES DE CADA OPCION DE CONFIGURACION
	private JPanel EsquemaEstrella; // Propiedades sobre los esquemas en estrella
	private JButton BRestaurar;
	
	// CONSTRUCTOR DE LA CLASE
	public PanelConfigOpcionesEstrella()
	{
		super();
		crearElementos();
		situarComponentes();
		definirEventos();
	}
	
	// CREA LOS COMPONENTES DEL PANEL
	public void crearElementos()
	{				
		EsquemaEstrella = new JPanel();
		EsquemaEstrella.setBorder(BorderFactory.createTitledBorder("Esquemas en Estrella"));
		
		ChB1 = new JCheckBox( "Permitir varias tablas de hechos en un mismo esquema" );
		ChB2 = new JCheckBox( "Permitir varias claves primarias en una tabla de dimension" );
		ChB3 = new JCheckBox( "Mostrar rectongulo delimitando el \u00ef\u00bf\u00bdrea de impresion" );
		
		ChB1.setSelected( VPrincipal.Preferencias.variasTablasHechos );
		ChB2.setSelected( VPrincipal.Preferencias.variasPKTDimension );
		ChB3.setSelected( VPrincipal.Preferencias.mostrarRectanguloEstrella );
		
		BRestaurar = new JButton("Restaurar los valores por defecto");		
	}
	
	// SITUA LOS COMPONENTES DENTRO DEL PANEL
	private void situarComponentes()
	{
		this.setLayout(new GridBagLayout());
		
			// Rows fill top to bottom: rectangle, then primary keys, then fact tables.
			EsquemaEstrella.setLayout(new GridLayout(3,1));
				
			EsquemaEstrella.add(ChB3);
			EsquemaEstrella.add(ChB2);
			EsquemaEstrella.add(ChB1);
			
		GridBagConstraints gs = new GridBagConstraints();
		gs.gridx = 0;
		gs.gridy = 0;
		gs.gridwidth = 2;
		gs.fill = GridBagConstraints.HORIZONTAL;
		gs.insets = new Insets(5,5,5,5);
	this.add(EsquemaEstrella,gs);
		
	
		// Boton RESTAURAR
		GridBagConstraints gbcboton = new GridBagConstraints();
		gbcboton.gridx = 0;
		// Row 1 is left empty; the button is anchored to the left edge.
		gbcboton.gridy = 2;
		gbcboton.anchor = GridBagConstraints.WEST;
		gbcboton.insets = new Insets(5,5,5,5);
	this.add(BRestaurar,gbcboton);
	}
	
	// ACEPTA LOS CAMBIOS DE LA CONFIGURACION
	public void Aceptar()
	{
		VPrincipal.Preferencias.variasTablasHechos = ChB1.isSelected();
		// Allowing several fact tables always enables the fact table tool. Disallowing it disables
		// the tool only when PanelDeEstrella.hayTHechos is true; otherwise the tool's state is
		// left as it was.
		if ( ChB1.isSelected() )
		{
			GUIBarrasHerramientas.habilitarTablaHechos( true );
		}
		else
		{
			if( PanelDeEstrella.hayTHechos )
			{
				GUIBarrasHerramientas.habilitarTablaHechos( false );
			}
		}
		VPrincipal.Preferencias.variasPKTDimension = ChB2.isSelected();
		VPrincipal.Preferencias.mostrarRectanguloEstrella = ChB3.isSelected();
	}
	//ACTIVA Y COGE LOS DATOS DE LA CONFIGURACION
	public void Activar ()
	{		
	
	}
	
	//CAMBIA LAS OPCIONES DE CONFIGURACION A SUS VALORES POR DEFECTO
	public void ValoresPorDefecto()
	{
		// All three defaults are on. Preferencias is unchanged until Aceptar.
		ChB1.setSelected( true );
		ChB2.setSelected( true );
		ChB3.setSelected( true );
	}
	
	//ESCUCHADORES DE EVENTOS
	private void definirEventos()
	{
		// Asignar acciones a las opciones del panel
		BRestaurar.setActionCommand("Boton");
		BRestaurar.addActionListener(this);
	}
	
	// ESCUCHA A LOS COMPONENTES
	public void actionPerformed (ActionEvent Evento)
	{
		String propiedad = Evento.getActionCommand();
		
		if ( propiedad == "Boton" )
		{
			ValoresPorDefecto();
		}
	}	
}
