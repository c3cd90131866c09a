/*
 * Modal dialog that adds a key to a Figura in the star-schema panel, as primary, foreign (ajena)
 * or both at once. The constructor builds, lays out and wires the widgets, then blocks in
 * setVisible until the dialog is disposed. AccionAgnadir picks the key kind from the two radio
 * buttons. A primary key goes straight to the figure. A foreign or primary-foreign key first opens
 * VCrearCorrespondenciaFigura and is added only if at least one restriction was attached to it. A
 * successful add repaints GUIPaneles.PEstrella and sets PanelDeEstrella.cambios; the cancel paths
 * clear PanelDeEstrella.prueba.
 */
package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Clave;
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

public class VCrearClave extends JDialog implements ActionListener, KeyListener{

    private static final long serialVersionUID = 1L;
    private static final int TECLA_ENTER = 10;
    private static final int TECLA_ESC = 27;
    private Figura figura;
    private JPanel PClave;
    private JPanel PDominio;
    private JRadioButton RBCPrimaria;
    private JRadioButton RBCAjena;
    private JButton BTerminar;
    private JButton BAgnadir;
    private JTextField TFClave;
    private GUISeleccionTipo Dominio;
    /**
     * When false, the foreign option is disabled and the domain is preset from domClavePri.
     */
    private boolean permitirAjenas;
    /**
     * Domain name selected in the selector when foreign keys are not allowed.
     */
    private String domClavePri="";

    public VCrearClave(JFrame padre, Figura figura, boolean permitirAjenas,String domClavePri) {
        super(padre, true);
        this.figura = figura;
        this.permitirAjenas=permitirAjenas;
        this.domClavePri=domClavePri;
        setSize(280, 250);
        setEnabled(true);
        setTitle("Incorporar Clave (PK, FK) a " + this.figura.nombre);
        this.setLocationRelativeTo(null);
        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        setVisible(true);
    }

    private void CrearElementos() {
        TFClave = new JTextField();
        Dominio = new GUISeleccionTipo(true);
        // Index 2 is the default domain for new keys; recargarDominios applies the same default.
        Dominio.SeleccionarElemento(2);
        PClave = new JPanel();
        PClave.setBorder(BorderFactory.createTitledBorder("Incorporar Clave"));
        PDominio = new JPanel();
        PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
        RBCPrimaria = new JRadioButton("Clave Primaria");
        RBCAjena = new JRadioButton("Clave Ajena");
        RBCPrimaria.setSelected(true);
        // Tipo 11: tabla de dimension
        if ((!VPrincipal.Preferencias.variasPKTDimension) && (figura.tipo == 11) && (figura.hayClavePrimaria))
        {
        	// Reached when VPrincipal.Preferencias.variasPKTDimension is false and the dimension
        	// table already has a primary key. The dialog then opens on foreign, and primary
        	// cannot be chosen.
        	RBCPrimaria.setSelected(false);
        	RBCAjena.setSelected(true);
        	RBCPrimaria.setEnabled(false);
        }
        if (figura.tipo == 11)
        {
	        // Only dimension tables group the two buttons, making them exclusive. For other
	        // figures both can be on at once, which AccionAgnadir treats as a primary-foreign key.
	        ButtonGroup grupo = new ButtonGroup();
	        grupo.add(RBCPrimaria);
	        grupo.add(RBCAjena);
        }
        if (!this.permitirAjenas)
        {
         // Runs after the dimension-table check, so it selects primary again even if that check
         // chose foreign; in a grouped pair this also clears foreign.
         RBCAjena.setEnabled(false);
         RBCPrimaria.setSelected(true);
         // Replaces the index 2 default with the named domain.
         Dominio.SeleccionarElemento(domClavePri);
        }
        
        BTerminar = new JButton("Cancelar");
        BAgnadir = new JButton("Incorporar");
    }

    private void PosicionarElementos(){
        this.setLayout(new GridBagLayout());
        
        //Panel Clave
        PClave.setLayout(new GridLayout(2, 2));
        // The 2x2 grid holds the label and key field on top and the two key buttons below.
        PClave.add(new JLabel(" Clave:    "));
        PClave.add(TFClave);
        PClave.add(RBCPrimaria);
        PClave.add(RBCAjena);
        
        // GridBagConstraints
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.insets = new Insets(5, 5, 5, 5);
        // gbc3 has no fill, so each button keeps its preferred size, centred in its own container.
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 0;
        gbc3.gridy = 0;
        gbc3.insets = new Insets(5, 5, 5, 5);

        this.add(PClave, gbc1);
        
        //PANEL DE DOMINIO
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = new Insets(5, 5, 5, 5);
        PDominio.setLayout(new GridLayout(1, 1));
        PDominio.add(Dominio);
        this.add(PDominio, gbc2);

        
        // Panel Botones
        Container contenedorBotonesClaves_Categoria_Medida = new Container();
        // The buttons row is two inner containers in a 1x2 grid, one per button, placed at row 2
        // under the domain panel.
        contenedorBotonesClaves_Categoria_Medida.setLayout(new GridLayout(1, 2));
        Container contenedorBAnyadirClaves_Categoria_Medida = new Container();
        contenedorBAnyadirClaves_Categoria_Medida.setLayout(new GridBagLayout());
        contenedorBAnyadirClaves_Categoria_Medida.add(BAgnadir, gbc3);
        Container contenedorBTerminarClaves_Categoria_Medida = new Container();
        contenedorBTerminarClaves_Categoria_Medida.setLayout(new GridBagLayout());
        contenedorBTerminarClaves_Categoria_Medida.add(BTerminar, gbc3);
        contenedorBotonesClaves_Categoria_Medida.add(contenedorBAnyadirClaves_Categoria_Medida);
        contenedorBotonesClaves_Categoria_Medida.add(contenedorBTerminarClaves_Categoria_Medida);
        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 0;
        gbc5.gridy = 2;
        gbc5.anchor = GridBagConstraints.WEST;
        gbc5.fill = GridBagConstraints.HORIZONTAL;
        gbc5.insets = new Insets(5, 5, 5, 5);
        this.add(contenedorBotonesClaves_Categoria_Medida, gbc5);
        
    }

    private void DefinirEventos() {
        this.addWindowListener(new ManejadorVentana());
        BTerminar.addActionListener(this);
        BTerminar.setActionCommand("Terminar");
        BAgnadir.addActionListener(this);
        BAgnadir.setActionCommand("Incorporar");
        Dominio.addActionListener(this);
        Dominio.setActionCommand("Dominio");
        // Enter and Esc are handled only while the key field has focus.
        TFClave.addKeyListener(this);

    }

    
    /**
     * Rebuilds the domain selector with the same listener, command and index 2 default, then adds
     * the panel again at row 1. actionPerformed calls it after VDominios returns.
     */
    public void recargarDominios(){
    	 PDominio.removeAll();
    	  Dominio = new GUISeleccionTipo(true);
          Dominio.addActionListener(this);
           Dominio.setActionCommand("Dominio");
          Dominio.SeleccionarElemento(2);
          GridBagConstraints gbc2 = new GridBagConstraints();
          gbc2.gridx = 0;
          gbc2.gridy = 1;
          gbc2.anchor = GridBagConstraints.WEST;
          gbc2.fill = GridBagConstraints.HORIZONTAL;
          gbc2.insets = new Insets(5, 5, 5, 5);
          PDominio.setLayout(new GridLayout(1, 1));
          PDominio.add(Dominio);
          this.add(PDominio, gbc2);
          this.setVisible(true);
    	
    }
    
    public class ManejadorVentana extends WindowAdapter {
        public void windowClosing(WindowEvent evento) {
            // Closing from the title bar takes the same path as Cancel.
            AccionTerminar();
        }
    }

    private void AccionAgnadir() {
        // An empty name shows an error and leaves the dialog open.
        if (!   TFClave.getText().equals("")) {
                // The name must not already exist in the figure according to
                // existeNombreEnTablaEstrella; otherwise the dialog stays open with an error.
                if (this.figura.existeNombreEnTablaEstrella(TFClave.getText())) 
                {
                	error("La figura ya tiene un dato con el mismo nombre, debe elegir otro nombre para la clave");
                }
	                else if (RBCPrimaria.isSelected()&&!RBCAjena.isSelected())
	                {
	                    // Primary only gives kind 0. The key is added from its name, code and
	                    // domain, with no Clave object and no linking dialog.
	                    this.figura.AnyadirClave(TFClave.getText(), 0, Dominio.ElementoSeleccionado());
	                    JOptionPane.showMessageDialog( null, "Clave Primaria "+TFClave.getText()+" creada con exito\n", "Clave creada con exito", JOptionPane.INFORMATION_MESSAGE);
	                    // Set after adding, so a later dialog on a dimension table can lock out a
	                    // second primary key.
	                    this.figura.hayClavePrimaria=true;
	                    GUIPaneles.PEstrella.repaint();
	                    PanelDeEstrella.cambios=true;
	                    dispose();
	                }
	                else if (!RBCPrimaria.isSelected()&&RBCAjena.isSelected()) //ajena
	                {
	                	// Foreign only gives kind 1. The Clave is built first so
	                	// VCrearCorrespondenciaFigura can attach restrictions to it; the check
	                	// below runs after that constructor returns.
	                	Clave clave= new Clave(TFClave.getText(),1, Dominio.ElementoSeleccionado());
	                	new VCrearCorrespondenciaFigura(null, this.figura, clave);
	                	
	                	// With no restriction the key is never added to the figure, and the dialog
	                	// stays open with an error.
	                	if (clave.restriccionesSize()==0 )
	                		error("Debe asociar a la clave ajena una clave primaria  en otra tabla");
	                	else
	                	{
	                		this.figura.AnyadirClave(clave);
	                		JOptionPane.showMessageDialog( null, "Clave Ajena "+clave.nombre()+" creada con exito\n", "Clave creada con exito", JOptionPane.INFORMATION_MESSAGE);
	                		GUIPaneles.PEstrella.repaint();
	                		PanelDeEstrella.cambios=true;
	                		dispose();
	                	}
	                	
	                }
	                else if (RBCPrimaria.isSelected()&&RBCAjena.isSelected()) // primaria-ajena
	                {
	                	// Both buttons selected, which can happen only when they are ungrouped,
	                	// gives kind 2. It is linked and checked the same way as a foreign key.
	                	Clave clave= new Clave(TFClave.getText(),2, Dominio.ElementoSeleccionado());
	                	new VCrearCorrespondenciaFigura(null, this.figura, clave);
	                	
	                	if (clave.restriccionesSize()==0 )
	                		error("Debe asociar a la clave primaria-ajena una clave" +
	                				"primaria en otra tabla");
	                	else
	                	{
	                		this.figura.AnyadirClave(clave);
	                		GUIPaneles.PEstrella.repaint();
	                		PanelDeEstrella.cambios=true;
	                		JOptionPane.showMessageDialog( null, "Clave Primaria-Ajena "+clave.nombre()+" creada con exito\n", "Clave creada con exito", JOptionPane.INFORMATION_MESSAGE);
	                		dispose();
	                	}
	                }
	                else
	                	error("Debe selecionar algun tipo de clave");
        }
        else
        {
        
            error("Debe introducir un  nombre para la clave");

        }
    }

    private void AccionTerminar()
    {
    	// Cancel, Esc and window closing clear this static field before the dialog goes away.
    	PanelDeEstrella.prueba=null;
        dispose();
    }

  

    // Acciones para los eventos
    public void actionPerformed(ActionEvent e) {
        // Reference equality matches here because each command was set from the same string
        // literal in DefinirEventos.
        String manejador=e.getActionCommand();
        if (manejador== "Incorporar") {
            AccionAgnadir();
        } else if (manejador== "Terminar") {
            AccionTerminar();
        } else if ((manejador== "Dominio")&& (Dominio.getSelectedIndex()==1)){
            	// VDominios gets no parent; once its constructor returns, the selector is rebuilt
            	// and set back to index 2.
            	new VDominios(null);
                 recargarDominios();
           }
    }

    /**
     * Enter adds and Esc cancels, the same as the two buttons.
     */
    public void keyPressed(KeyEvent e){
        int key = e.getKeyCode();
        if (key == TECLA_ENTER) {
            AccionAgnadir();
        }
        else if (key == TECLA_ESC) {
            AccionTerminar();
        }
    }

    public void keyReleased(KeyEvent e){
    }

    public void keyTyped(KeyEvent e){
    }


    /**
     * Shows a modal error box with no parent component; afterwards the user is back in the
     * still-open dialog.
     */
    public void error(String msg)
    {
        JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);  
        
    }

    

}
