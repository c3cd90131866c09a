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

/**
 * Dialog con la que se puede crear una Dimension Degenerada.
 * Para añadir con el nombre y el dominio introducido, y volver a la ventana principal.
 * O para volver sin hacer ninguna modificación.
 */
public class VCrearDD extends JDialog implements ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;
	
	///////////////////////////////////////////////////////////////////
	//								ATRIBUTOS						 //
	///////////////////////////////////////////////////////////////////
	
	
	private static final int TECLA_ESC = 27;
	private static final int TECLA_ENTER = 10;
	
	private Figura figura;
	private JPanel PDD, PDominio;
	private JButton BTerminar, BAgnadir;
	private JRadioButton RBCNoNulo, RBCUnico, RBCPrimaria;
	private JTextField TFDD;
	private GUISeleccionTipo Dominio;
	
	///////////////////////////////////////////////////////////////////
	//								METODOS Y FUNCIONES				 //
	///////////////////////////////////////////////////////////////////
	/**
	 * Crea una ventana con la que introducir una dimension degenerada 
	 * mediante un nombre y un dominio
	 * @param padre ventana de la que es llamada
	 * @param fig Figura a la que se desea incorporar la dimension degenerada
	 */
	public VCrearDD(JFrame padre, Figura fig) {
		// Modal: the constructor does not return until the dialog is disposed.
		super(padre, true);
		figura = fig;
		setSize(500,250);		//	ANCHO  ALTO	
		setEnabled(true);
		// figura must be non-null. Its name is read here for the title and its domain later for
		// the preselection.
		setTitle("Incorporar Dimension Degenerada a " + figura.nombre);
		setLocationRelativeTo(null);
        
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
        
		setVisible(true);
	}
	
	/**
	 * Crea los elementos necesarios para la ventana
	 */
	private void CrearElementos(){
		TFDD = new JTextField();
		Dominio = new GUISeleccionTipo(true);
		PDD = new JPanel();
		PDD.setBorder(BorderFactory.createTitledBorder("Incorporar Dimension Degenerada"));
		
		RBCPrimaria = new JRadioButton("Clave Primaria");
		RBCNoNulo = new JRadioButton("No Nulo");
		RBCUnico = new JRadioButton("Unico");

		PDominio = new JPanel();
		PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
		BTerminar = new JButton("Cancelar");
		BAgnadir = new JButton("Incorporar");
	}
	
	/**
	 * Posiciona los elementos creados
	 */
	private void PosicionarElementos(){
		//	Configurando la distribución de la ventana.
		setLayout(new GridBagLayout());
		// Two rows of three cells. The empty label fills the third cell of the name row so the
		// three options line up underneath. No ButtonGroup is used, so the options can be selected
		// independently.
		PDD.setLayout(new GridLayout(2,3));
		PDD.add(new JLabel(" Dimension Degenerada:    "));
		PDD.add(TFDD);
		PDD.add(new JLabel());
		PDD.add(RBCPrimaria);
		PDD.add(RBCNoNulo);
		PDD.add(RBCUnico);
		
		GridBagConstraints cPanel = new GridBagConstraints();
		cPanel.gridx=0;
		cPanel.gridy=0;
		cPanel.anchor = GridBagConstraints.NORTHWEST;
		cPanel.fill = GridBagConstraints.HORIZONTAL;
		cPanel.insets = new Insets(5,5,5,5);
		
		GridBagConstraints cBoton = new GridBagConstraints();
		cBoton.gridx=0;
		cBoton.gridy=0;
		cBoton.insets = new Insets(5,5,5,5);
		
		add(PDD, cPanel);
		
		GridBagConstraints cDominio = new GridBagConstraints();
		cDominio.gridx=0;
		cDominio.gridy=1;
		cDominio.anchor = GridBagConstraints.NORTHWEST;
		cDominio.fill = GridBagConstraints.HORIZONTAL;
		cDominio.insets = new Insets(5,5,5,5);
		
		PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);
		// The domain combo starts on the domain of the figure.
		Dominio.SeleccionarElemento(figura.dominio);
		add(PDominio, cDominio);

		Container PBotones = new Container();
		PBotones.setLayout(new GridLayout(1,2));
		
		Container ConnyAgnadir = new Container();
		ConnyAgnadir.setLayout(new GridBagLayout());	
		ConnyAgnadir.add(BAgnadir, cBoton);
		
		Container ConnyTerminar = new Container();
		ConnyTerminar.setLayout(new GridBagLayout());	
		ConnyTerminar.add(BTerminar, cBoton);
		
		PBotones.add(ConnyAgnadir);
		PBotones.add(ConnyTerminar);
		
		GridBagConstraints cBotones = new GridBagConstraints();
		cBotones.gridx=0;
		cBotones.gridy=2;
		cBotones.anchor = GridBagConstraints.NORTHWEST;
		cBotones.fill = GridBagConstraints.HORIZONTAL;
		cBotones.insets = new Insets(5,5,5,5);		
		add(PBotones, cBotones);
	}
	
	/**
	 * Define y asigna los eventos de los componentes de la ventana.
	 */
	private void DefinirEventos(){
		this.addWindowListener(new ManejadorVentana());
		
		BTerminar.addActionListener(this);
		BTerminar.setActionCommand("Terminar");
		
		BAgnadir.addActionListener(this);
		BAgnadir.setActionCommand("Incorporar");
		
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		
		// Only the name field has the key listener, so Enter and Esc act while typing the name.
		TFDD.addKeyListener(this);
		// Selecting the whole text on focus lets the user overwrite the name in one go.
		TFDD.addFocusListener(nuevoFocus());
		
	}
	
	/**
	 * Recarga todos lo componentes con los datos correspondientes
	 */
	public void recargarDominios() {
		
		// Borrando e instanciando de nuevo el GUISeleccionTipo
		PDominio.removeAll();
		// The new combo has no listeners and does not restore the earlier selection. Both are
		// re-established by the following lines, except the selection.
		Dominio = new GUISeleccionTipo(true);
		
		// Asignando manejadores	
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		
		// Indicando posiciones
		GridBagConstraints cDominio = new GridBagConstraints();
		cDominio.gridx=0;
		cDominio.gridy=1;
		cDominio.anchor = GridBagConstraints.NORTHWEST;
		cDominio.fill = GridBagConstraints.HORIZONTAL;
		cDominio.insets = new Insets(5,5,5,5);
		
		// Añadiendo de nuevo el JPanel
		PDominio.setLayout(new GridLayout(1,1));
		PDominio.add(Dominio);
		// Placed again in row 1, between the name panel and the buttons.
		add(PDominio, cDominio);
		
		// Modificando ventanas
		this.setVisible(true);

	}
	
	///////////////////////////////////////////////////////////////////
	//							MANEJADOR DE VENTANA				 //
	///////////////////////////////////////////////////////////////////
		
	public class ManejadorVentana extends WindowAdapter {
			public void windowClosing(WindowEvent e) {
			 AccionTerminar();
			}
	}
	
	///////////////////////////////////////////////////////////////////
	//								MANEJADOR DE EVENTOS			 //
	///////////////////////////////////////////////////////////////////
	
	/**
	 * Añade la nueva dimension degenerada.
	 * Comprobando si el nombre a sido introducido y si este ya existe
	 * en caso contrario lanza mensajes advertidores al usuario.
	 */
	private void AccionAgnadir () {
		// An empty name does nothing and shows no message. The text is not trimmed, so a name made
		// only of spaces passes this check.
		if(!(TFDD.getText().equals(""))) {
			// The name must not clash with any key, data attribute or degenerate dimension already
			// in the figure.
			if(!figura.ExisteClave(TFDD.getText()) && !figura.ExisteDato(TFDD.getText()) && !figura.ExisteDD(TFDD.getText())){
				// The domain is read from the combo at this moment, so whatever is selected when
				// adding is what gets stored.
				figura.AnyadirDD(TFDD.getText(), Dominio.ElementoSeleccionado(), RBCNoNulo.isSelected(), RBCUnico.isSelected(), RBCPrimaria.isSelected());
				// Repaints the star panel before closing so the new attribute is shown at once.
				GUIPaneles.PEstrella.repaint();
				PanelDeEstrella.cambios = true;
				// Closing through AccionTerminar also clears PanelDeEstrella.prueba.
				AccionTerminar();
			}
			else {
				JOptionPane.showMessageDialog(null, "La figura ya tiene un atributo con el mismo nombre, debe elegir uno nuevo", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Finaliza el uso de la ventana.
	 */
	private void AccionTerminar(){
		PanelDeEstrella.prueba = null;
		dispose();
	}
	
	public void actionPerformed(ActionEvent evento) {
		
		String comando = evento.getActionCommand();
		if (comando == "Incorporar") {
			AccionAgnadir();
		}
		else if (comando == "Terminar") {
			AccionTerminar();
		}
		
		else if (comando == "Dominio") {
			int indice = Dominio.getSelectedIndex();

			// Index 1 opens the domain editor and then rebuilds the combo so new domains are
			// listed. Other indices only change the selection.
			if (indice == 1) {
				new VDominios(null);
				recargarDominios();
			}
		}
	}
	
	private FocusListener nuevoFocus () {
    	return new FocusListener() {
    		// The cast holds because this listener is attached only to TFDD.
    		public void focusGained(FocusEvent evento) {
    			((JTextField) evento.getSource()).selectAll();
    		}
    		
    		public void focusLost(FocusEvent evento) {
    		}
    	};
    }

	/**
     * Tratamiento de las pulsaciones de las teclas Enter y Escape.
     * 
     * @param evento tecla presionada
     */
    public void keyPressed(KeyEvent evento) {
        int tecla = evento.getKeyCode();
        
        if (tecla == TECLA_ENTER) {
        	AccionAgnadir();
		}
        else if (tecla == TECLA_ESC) {
        	AccionTerminar();
        }
   
    }

    /**
     * Tratamiento de las teclas soltadas.
     * 
     * @param evento tecla liberada
     */
    public void keyReleased(KeyEvent evento) {
    }

    /**
     * Tratamiento de las pulsaciones de las teclas.
     * 
     * @param evento tecla tecleada
     */
    public void keyTyped(KeyEvent evento) {
    }
	

}
