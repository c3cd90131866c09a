package paneles;

import gui.GUISeleccionCardinalidad;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ventanas.VPrincipal;

/**
 * Panel for E/R model preferences. Controls are loaded from VPrincipal.Preferencias only in
 * crearElementos, and written back only in Aceptar.
 */
public class PanelConfigOpciones extends JPanel implements ActionListener
{
	
	private static final long serialVersionUID = 1L;
	
	//MANEJADORES DE ELEMENTOS
	private JCheckBox ChB1, // Eliminar elementos relacionados
					  ChB3; // Mostrar rectongulo delimitando el área de impresión
		
	private GUISeleccionCardinalidad SelCard;
	
	// PAENLES DE CADA OPCION DE CONFIGURACION
	private JPanel ModeloER, // Propiedades sobre el modelo E/R
				   Transformacion;
	
	private JCheckBox ChB4,		//Corregir errores durante la comprobacion
					  ChB5;		//Utilizar cardinalidades de participacion en las interrelaciones n-arias
	
	private JButton BRestaurar;
	
	// CONSTRUCTOR DE LA CLASE
	public PanelConfigOpciones()
	{
		super();
		crearElementos();
		situarComponentes();
		definirEventos();
	}
	
	// CREA LOS COMPONENTES DEL PANEL
	public void crearElementos()
	{				
		ModeloER = new JPanel();
		ModeloER.setBorder(BorderFactory.createTitledBorder("Modelo E/R"));
		
		ChB1 = new JCheckBox( "Al eliminar un elemento, eliminar todos los elementos relacionados con \u00ef\u00bf\u00bdl" );
		ChB3 = new JCheckBox( "Mostrar rectongulo delimitando el \u00ef\u00bf\u00bdrea de impresion" );
		
		// Read once at construction. Activar is empty, so later changes to Preferencias are not
		// shown here.
		ChB1.setSelected( VPrincipal.Preferencias.eliminarRelacionados );
		ChB3.setSelected( VPrincipal.Preferencias.mostrarRectangulo);
		
		SelCard = new GUISeleccionCardinalidad();
		// The stored cardinality value is used directly as a list index.
		SelCard.setSelectedIndex(VPrincipal.Preferencias.cardinalidad);
		
		Transformacion = new JPanel();
		Transformacion.setBorder(BorderFactory.createTitledBorder("Transformacion"));
		
		ChB4 = new JCheckBox( "Corregir errores en el diagrama E-R durante la comprobacion" );
		ChB5 = new JCheckBox( "Utilizar cardinalidades de participacion en las interrelaciones N-arias" );
		
		ChB4.setSelected( VPrincipal.Preferencias.comprobacionInteractiva );
		ChB5.setSelected( VPrincipal.Preferencias.cardinalidadParticipacionNarias);
		
		BRestaurar = new JButton("Restaurar los valores por defecto");		
	}
	
	// SITUA LOS COMPONENTES DENTRO DEL PANEL
	private void situarComponentes()
	{
		this.setLayout(new GridBagLayout());
		
			ModeloER.setLayout(new GridLayout(3,1));
			//Fila con la etiqueta y el selector de cardinalidad
				Container C1 = new Container();
				C1.setLayout(new GridLayout(1,2));
				C1.add(new JLabel("       Tipo de cardinalidad a utilizar:"));
				C1.add(SelCard);
			
			// GridLayout(3,1) fills rows top to bottom, so the rectangle option appears above the
			// delete option.
			ModeloER.add(ChB3);
			ModeloER.add(ChB1);
			ModeloER.add(C1);
			
		GridBagConstraints gs = new GridBagConstraints();
		gs.gridx = 0;
		gs.gridy = 0;
		gs.gridwidth = 2;
		gs.fill = GridBagConstraints.HORIZONTAL;
		gs.insets = new Insets(5,5,5,5);
	this.add(ModeloER,gs);
		
			Transformacion.setLayout(new GridLayout(2,1));
				
			Transformacion.add(ChB4);
			Transformacion.add(ChB5);
		
		GridBagConstraints gs2 = new GridBagConstraints();
		gs2.gridx = 0;
		gs2.gridy = 1;
		gs2.gridwidth = 2;
		gs2.fill = GridBagConstraints.HORIZONTAL;
		gs2.insets = new Insets(5,5,5,5);
	this.add(Transformacion,gs2);
	
		// Boton RESTAURAR
		GridBagConstraints gbcboton = new GridBagConstraints();
		gbcboton.gridx = 0;
		gbcboton.gridy = 2;
		gbcboton.anchor = GridBagConstraints.WEST;
		gbcboton.insets = new Insets(5,5,5,5);
	this.add(BRestaurar,gbcboton);
	}
	
	// ACEPTA LOS CAMBIOS DE LA CONFIGURACION
	public void Aceptar()
	{
		VPrincipal.Preferencias.eliminarRelacionados = ChB1.isSelected();
		VPrincipal.Preferencias.mostrarRectangulo = ChB3.isSelected();
		VPrincipal.Preferencias.comprobacionInteractiva=ChB4.isSelected();
		VPrincipal.Preferencias.cardinalidadParticipacionNarias = ChB5.isSelected();
		
		VPrincipal.Preferencias.cardinalidad = SelCard.ElementoSeleccionado();
	}
	//ACTIVA Y COGE LOS DATOS DE LA CONFIGURACION
	public void Activar ()
	{		
	
	}
	
	//CAMBIA LAS OPCIONES DE CONFIGURACION A SUS VALORES POR DEFECTO
	public void ValoresPorDefecto()
	{
		// Only the controls change. Preferencias keeps its values until Aceptar runs. The defaults
		// are: no cascade delete, rectangle shown, correction and N-ary participation on, and
		// cardinality index 1.
		ChB1.setSelected(false);
		ChB3.setSelected(true);		
		ChB4.setSelected(true);
		ChB5.setSelected(true);
		SelCard.setSelectedIndex(1);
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
		
		// "Boton" is the only command registered here.
		if ( propiedad == "Boton" )
		{
			ValoresPorDefecto();
		}
	}	
}
