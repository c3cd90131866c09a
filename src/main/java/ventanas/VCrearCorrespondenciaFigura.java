package ventanas;

import gui.GUISeleccionClave;
import gui.GUISeleccionFigura;

import welbeVan.Clave;
import welbeVan.ConectorEstrella;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import paneles.PanelDeEstrella;

/**
 * Modal dialog that links the key clave of figura with a key of another figure. The user picks a
 * figure in the first combo, which fills the key combo below it. Then "Asignar" or Enter records
 * the correspondence in both directions.
 */
public class VCrearCorrespondenciaFigura extends JDialog implements ActionListener, KeyListener {


	private static final long serialVersionUID = 1L;
	
	///////////////////////////////////////////////////////////////////
	//								ATRIBUTOS						 //
	///////////////////////////////////////////////////////////////////
	
	private static final int TECLA_ENTER = 10;
	/**
	 * Same values as KeyEvent.VK_ENTER (10) and KeyEvent.VK_ESCAPE (27). Only the combos have this
	 * key listener, so these keys act only while a combo has focus.
	 */
	private static final int TECLA_ESC = 27;
	
	private Figura figura;
	private Clave clave;
	private JPanel PFiguras, PClaves;
	private JButton BTerminar, BAsignar;
	private GUISeleccionFigura selecFigura;
	private GUISeleccionClave selecClave;
	/**
	 * Static, so every instance of this dialog shares it. It is set to null when the first entry
	 * of the figure combo is chosen.
	 */
	public static Figura figuraSeleccionada;
	public Clave claveSeleccionada;
	/**
	 * Item count of the figure combo just before the figure creation dialog opens. recargarFiguras
	 * compares against it to detect that the list grew. It starts at 0.
	 */
	private int numFigAnt;
	
	///////////////////////////////////////////////////////////////////
	//								METODOS Y FUNCIONES				 //
	///////////////////////////////////////////////////////////////////
	/**
	 * Ventana para asignar correspondencia entre una clave y la clave de otra figura.
	 * @param padre Ventana desde la que se llama
	 * @param fig Figura de la que se partira
	 * @param claveCor Clave con la cual se asignara la correspondencia
	 */
	public VCrearCorrespondenciaFigura(JFrame padre, Figura fig, Clave claveCor) {
		// Modal, so setVisible(true) at the end of the constructor blocks until dispose() is
		// called.
		super(padre, true);
		figura = fig;
		clave = claveCor;
		setSize(280,250);			
		setEnabled(true);
		setTitle("Asignar Correspondencia");
		setLocationRelativeTo(null);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		
		// Kept last because the modal call blocks. Every component and listener must exist before
		// it runs.
		setVisible(true);
	}
	
	/**
	 * Crea los elementos necesarios para la ventana
	 */
	private void CrearElementos(){
		PFiguras = new JPanel();
		PFiguras.setBorder(BorderFactory.createTitledBorder("Figuras"));
		PClaves = new JPanel();
		PClaves.setBorder(BorderFactory.createTitledBorder("Claves"));
		selecFigura = new GUISeleccionFigura(figura);
		BTerminar = new JButton("Cancelar");
		BAsignar = new JButton("Asignar");
	}
	
	/**
	 * Posiciona los elementos creados
	 */
	private void PosicionarElementos(){
		//POSICION DE LA VENTANA
		setLayout(new GridBagLayout());
		//POSICIONANDO EL PanePincipal
		PFiguras.setLayout(new GridLayout(2,1));
		PFiguras.add(new JLabel("Selecione una figura para asociar con la clave: " + clave.nombre()));
		PFiguras.add(selecFigura);
				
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
		
		this.add(PFiguras, cPanel);
		Container PTerminar = new Container();
		PTerminar.setLayout(new GridLayout(1,2));
		Container ConnyAsignar = new Container();
		ConnyAsignar.setLayout(new GridBagLayout());	
		ConnyAsignar.add(BAsignar, cBoton);
		Container ConnyTerminar = new Container();
		ConnyTerminar.setLayout(new GridBagLayout());	
		ConnyTerminar.add(BTerminar, cBoton);
		PTerminar.add(ConnyAsignar);
		PTerminar.add(ConnyTerminar);
		
		GridBagConstraints cBotones = new GridBagConstraints();
		cBotones.gridx=0;
		cBotones.gridy=2;
		cBotones.anchor = GridBagConstraints.NORTHWEST;
		cBotones.fill = GridBagConstraints.HORIZONTAL;
		cBotones.insets = new Insets(5,5,5,5);	
		this.add(PTerminar,cBotones);	
	          
	}
	
	/**
	 * Define y asigna los eventos de los componentes de la ventana.
	 */
	private void DefinirEventos(){
		this.addWindowListener(new ManejadorVentana());
		
		BTerminar.addActionListener(this);
		BTerminar.setActionCommand("Terminar");
		
		BAsignar.addActionListener(this);
		BAsignar.setActionCommand("Asignar");
		
		selecFigura.addActionListener(this);
		selecFigura.setActionCommand("Figura");
		selecFigura.addKeyListener(this);
	}
	
	/**
	 * Recarga todos lo componenetes con los datos correspondientes
	 */
	public void recargarFiguras(){

		// The combo is rebuilt from scratch to pick up new figures. The new instance has no
		// listeners, so they are attached again here.
		PFiguras.removeAll();
		selecFigura = new GUISeleccionFigura(figura);
		selecFigura.addActionListener(this);
		selecFigura.setActionCommand("Figura");
		selecFigura.addKeyListener(this);
		// Only when the count changed: the last entry is selected and loaded as
		// figuraSeleccionada. The key panel is not rebuilt here.
		if(numFigAnt != selecFigura.getItemCount()){
			numFigAnt = selecFigura.getItemCount();
			selecFigura.SeleccionarElemento(selecFigura.getItemCount()-1);
			figuraSeleccionada = (Figura) welbeVan.Figura.VerFiguraNom(selecFigura.ElementoSeleccionado());

		}
		PFiguras.setLayout(new GridLayout(2,1));
		PFiguras.add(new JLabel("Selecione una figura para asociar con la clave: " + clave.nombre()));
		PFiguras.add(selecFigura);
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
		
		
		this.add(PFiguras, cPanel);
		this.setVisible(true);
		
	}
	
	/**
	 * Recarga las claves dependiendo de lo que está seleccionado en el resto.
	 */
	public void recargarClaves() {
		// Requires figuraSeleccionada to be non-null. The keys offered are built from that figure
		// and the type of clave.
		selecClave = new GUISeleccionClave(figuraSeleccionada, clave.tipo());
		
		GridBagConstraints cPanel = new GridBagConstraints();
		cPanel.gridx=0;
		cPanel.gridy=1;
		cPanel.anchor = GridBagConstraints.NORTHWEST;
		cPanel.fill = GridBagConstraints.HORIZONTAL;
		cPanel.insets = new Insets(5,5,5,5);
	
		
		PClaves.removeAll();
		PClaves.setLayout(new GridLayout(2,1));
		PClaves.add(new JLabel("Selecione una clave para asociar con la clave: " + clave.nombre()));
		PClaves.add(selecClave);
		// Row 1 sits between the figure panel (row 0) and the buttons (row 2). Adding PClaves
		// again to the same container first removes it, so it is not duplicated.
		this.add(PClaves, cPanel);
		selecClave.addActionListener(this);
		selecClave.setActionCommand("Clave");
		selecClave.addKeyListener(this);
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
	 * Asigna la correspondencia entre la clave y la clave seleccionada de la
	 * otra figura de forma coherente. Si no puede definirse correctamente
	 * lanza mensajes advertidores al usuario.
	 */
	private void AccionAsignar () {
		// In both combos, index 0 means "nothing selected" and index 1 opens a creation dialog.
		// Only indices above 1 name an existing element.
		if(selecFigura.getSelectedIndex() > 1) {
			if(selecClave.getSelectedIndex() > 1) {
				if(clave.dominio() == claveSeleccionada.dominio()){
					if(clave.tipo() != claveSeleccionada.tipo()){
						// Se permite si la clave es de tipo 0, o si es de tipo 1 o 2 y la seleccionada de tipo 0
						if(clave.tipo() == 0 || ((clave.tipo() == 1 || clave.tipo() == 2) && claveSeleccionada.tipo() == 0)) {
							// The restriction is stored on both keys, each pointing to the other
							// figure. The connector goes from figuraSeleccionada to figura with
							// the key names in that same order.
							clave.agregarRestriccion(figuraSeleccionada, claveSeleccionada);
							claveSeleccionada.agregarRestriccion(figura, clave);
							ConectorEstrella.AgnadeConector(figuraSeleccionada.identificador(), figura.identificador(), new Vector<Long>(), claveSeleccionada.nombre(), clave.nombre());
							// This success path closes with dispose() directly, so
							// PanelDeEstrella.prueba is not cleared here as it is in
							// AccionTerminar.
							this.dispose();
							PanelDeEstrella.cambios = true;
						}	
						else {
							error("No puede asociar con una clave Primaria-Ajena una clave Ajena, ya que ambas se consideran ajenas");
						}
					}
					else {
						error("La claves claves a relacionar no pueden ser del mismo tipo\n");
					}
				}
				else {
					error("Las claves deben tener el mismo dominio");
				}
			}
			else {
				error("Debe seleccionar una clave");
			}
		}
		else {
			error("Debe seleccionar una figura con la que relacionar la clave");
		}
	}
	
	/**
	 * Limpia la referencia de prueba del panel de estrella y cierra la ventana.
	 */
	private void AccionTerminar () {
		// Cancel, Esc and closing the window all come through here, so the reference is cleared on
		// every exit except a successful assignment.
		PanelDeEstrella.prueba = null;
		this.dispose();
	}
	
	
	/**
	 * Gestión de los eventos sobre los componentes ActionEvent.
	 */
	public void actionPerformed(ActionEvent evento) {
		
		String comando = evento.getActionCommand();
		
		if (comando == "Asignar") {
			AccionAsignar();
		}
		
		else if (comando == "Terminar") {
			AccionTerminar();
		}
		
		else if (comando == "Figura") {
			int indice = selecFigura.getSelectedIndex();
						
			if (!(indice == 0)) {
				if (indice == 1) {
					// Recorded before the creation dialog opens, so recargarFiguras can tell
					// whether a figure was added.
					numFigAnt = selecFigura.getItemCount();
					new VCrearFigura(null);
					recargarFiguras();
				}
				else {
					figuraSeleccionada = (Figura) welbeVan.Figura.VerFiguraNom(selecFigura.ElementoSeleccionado());
					recargarClaves();
				}				
			}
			else {
				// Going back to index 0 empties the key panel and drops both selections.
				PClaves.removeAll();
				figuraSeleccionada = null;
				claveSeleccionada = null;
				this.setVisible(true);
			}
		}
		
		else if (comando == "Clave") {
			int indice = selecClave.getSelectedIndex();
						
			if (!(indice == 0)) {
				if (indice == 1) {
					// Figuras de tipo 11 solo admiten una clave primaria salvo que las preferencias permitan varias
					if ( (VPrincipal.Preferencias.variasPKTDimension == true) || 
							(figuraSeleccionada.tipo == 11 && !figuraSeleccionada.hayClavePrimaria) ||
							figuraSeleccionada.tipo == 10) {
						// The new key is created with the domain of clave, which AccionAsignar
						// requires to match.
						new VCrearClave(null,figuraSeleccionada, false, clave.dominio());
					}
					else if (figuraSeleccionada.tipo == 11 && figuraSeleccionada.hayClavePrimaria) {
						error("No puede agregar mas claves primarias a esta tabla");
					}
					// Reloaded in every case, so a key just created appears in the combo.
					recargarClaves();
				}
				else if (indice > 1) {
					String nombre = selecClave.ElementoSeleccionado();
					claveSeleccionada = figuraSeleccionada.VerClaveNombre(nombre);
				}
			}
			else {
				// Index 0 leaves no key selected, and AccionAsignar then rejects the assignment.
				claveSeleccionada = null;
			}	
		}

	}
	
	/**
	 * Gestión de los eventos tecleados sobre los componentes keyEvent.
	 */
	public void keyPressed(KeyEvent evento) {
		int tecla = evento.getKeyCode();

		if (tecla == TECLA_ENTER) {
			AccionAsignar();
		}
		else if (tecla == TECLA_ESC) {
			AccionTerminar();
		}

	}
		
	public void keyReleased(KeyEvent evento) {		
	}

	public void keyTyped(KeyEvent evento) {
	}
	
	/**
	 * Muestra un error con el mensaje pasado como parametro.
	 * @param error Mensaje a mostrar.
	 */
	public void error(String error){
		// A null parent shows the message centred on screen rather than over this dialog.
		JOptionPane.showMessageDialog (null , error , "Error" , JOptionPane.ERROR_MESSAGE);
	}

}
