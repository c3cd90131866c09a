/*
 * Modal dialog that adds a new attribute to a Figura in the UML diagram. The constructor builds
 * the widgets, lays them out, wires the listeners and then shows the dialog, so it returns only
 * once the dialog has been disposed. The Incorporar button and the Enter key in the name field
 * both lead to AccionAgnadir. That method checks the name, turns the radio buttons into numeric
 * codes, adds an AtributoUML to the figure, repaints the shared UML panel and flags unsaved
 * changes. Cancel, Esc and closing the window all go through AccionTerminar, which clears
 * PanelDeUML.prueba before disposing.
 */
package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.AtributoUML;
import welbeVan.Figura;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

import paneles.PanelDeUML;

public class VCrearAtributo extends JDialog implements ActionListener, KeyListener{

    private static final long serialVersionUID = 1L;
    /**
     * Key codes checked in keyPressed; they equal KeyEvent.VK_ENTER and KeyEvent.VK_ESCAPE.
     */
    private static final int TECLA_ENTER = 10;
    private static final int TECLA_ESC = 27;
    /**
     * Figure that receives the attribute; its nombre goes into the title, and its existing
     * attributes are checked for duplicate names.
     */
    private Figura figura;
    private JPanel PAtributo;
    private JPanel PDominio;
    private JPanel PClave;
    private JRadioButton RBPublico;
    private JRadioButton RBPrivado;
    private JRadioButton RBProtegido;
    private JRadioButton RBCPrimaria;
    private JRadioButton RBCAlternativa;
    private JButton BCancelar;
    private JButton BAgnadir;
    private JTextField TFNombre;
    /**
     * Domain selector; recargarDominios replaces it with a new instance, so its listener and
     * command must be set again there.
     */
    private GUISeleccionTipo Dominio;

    public VCrearAtributo(JFrame padre, Figura figura) {
        // Passing true makes the dialog modal, so it blocks input to the parent frame while it is
        // open.
        super(padre, true);
        this.figura = figura;
        setSize(300, 300);
        setEnabled(true);
        setTitle("Incorporar Atributo" + " a " + this.figura.nombre);
        this.setLocationRelativeTo(null);
        // The three setup steps must run in this order. Layout adds the fields that CrearElementos
        // creates, and DefinirEventos registers listeners on them, so running either earlier would
        // hit null fields. setVisible comes last because on a modal dialog it blocks until
        // dispose.
        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        setVisible(true);
    }

    private void CrearElementos() {
        TFNombre = new JTextField();
        Dominio = new GUISeleccionTipo(true);
        PAtributo = new JPanel();
        PAtributo.setBorder(BorderFactory.createTitledBorder("Incorporar Atributo"));
        PDominio = new JPanel();
        PDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
        PClave = new JPanel();
        PClave.setBorder(BorderFactory.createTitledBorder("\u00ef\u00bf\u00bdClave?"));
        RBPublico = new JRadioButton("Publico");
        RBProtegido = new JRadioButton("Protegido");
        RBPrivado = new JRadioButton("Privado");
        // Publico starts selected, and the three visibility buttons share a ButtonGroup, so one
        // visibility is always selected when AccionAgnadir reads them.
        RBPublico.setSelected(true);
        // The two key buttons are in no ButtonGroup. seleccionadoRB keeps them exclusive, but an
        // ungrouped radio button turns off when clicked again, so neither may end up selected,
        // which gives key code 0.
        RBCPrimaria = new JRadioButton("Clave Primaria");
        RBCAlternativa = new JRadioButton("Clave Alternativa");
        
        ButtonGroup grupo = new ButtonGroup();
        grupo.add(RBPublico);
        grupo.add(RBProtegido);
        grupo.add(RBPrivado);
  
        BCancelar = new JButton("Cancelar");
        BAgnadir = new JButton("Incorporar");
        
    }

    /**
     * Stacks four rows in column 0 of the dialog's GridBagLayout: the attribute panel (row 0), key
     * panel (row 1), domain panel (row 2) and buttons (row 3).
     */
    private void PosicionarElementos(){
        this.setLayout(new GridBagLayout());
        // Panel Atributo
        PAtributo.setLayout(new GridLayout(2, 3));
        // The 2x3 grid fills row by row: the label, an empty spacer and the name field on top, and
        // the three visibility buttons below.
        PAtributo.add(new JLabel(" Nombre:    "));
        PAtributo.add(new JLabel(""));
        PAtributo.add(TFNombre);
        PAtributo.add(RBPublico);
        PAtributo.add(RBPrivado);
        PAtributo.add(RBProtegido);
        
        //Panel CLAVE
        PClave.setLayout(new GridLayout(1, 2));
        PClave.add(RBCPrimaria);
        PClave.add(RBCAlternativa);

        // GridBagConstraints
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.insets = new Insets(5, 5, 5, 5);
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = new Insets(5, 5, 5, 5);
        // gbc3 has no fill and the default centre anchor, so each button keeps its preferred size,
        // centred in its own GridBagLayout container.
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 0;
        gbc3.gridy = 0;
        gbc3.insets = new Insets(5, 5, 5, 5);

        this.add(PAtributo, gbc1);
        this.add(PClave, gbc2);
        

        GridBagConstraints gbc6 = new GridBagConstraints();
        gbc6.gridx = 0;
        gbc6.gridy = 2;
        gbc6.anchor = GridBagConstraints.WEST;
        gbc6.fill = GridBagConstraints.HORIZONTAL;
        gbc6.insets = new Insets(5, 5, 5, 5);
        PDominio.setLayout(new GridLayout(1, 1));
        PDominio.add(Dominio);
        this.add(PDominio, gbc6);

        // Panel Botones
        Container contenedorBotonesClaves_Categoria_Medida = new Container();
        // The buttons row is a 1x2 grid of two inner containers, one per button, so each button
        // sits centred in an equal half instead of stretching.
        contenedorBotonesClaves_Categoria_Medida.setLayout(new GridLayout(1, 2));
        Container contenedorBAnyadirClaves_Categoria_Medida = new Container();
        contenedorBAnyadirClaves_Categoria_Medida.setLayout(new GridBagLayout());
        contenedorBAnyadirClaves_Categoria_Medida.add(BAgnadir, gbc3);
        Container contenedorBTerminarClaves_Categoria_Medida = new Container();
        contenedorBTerminarClaves_Categoria_Medida.setLayout(new GridBagLayout());
        contenedorBTerminarClaves_Categoria_Medida.add(BCancelar, gbc3);
        contenedorBotonesClaves_Categoria_Medida.add(contenedorBAnyadirClaves_Categoria_Medida);
        contenedorBotonesClaves_Categoria_Medida.add(contenedorBTerminarClaves_Categoria_Medida);
        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 0;
        gbc5.gridy = 3;
        gbc5.anchor = GridBagConstraints.WEST;
        gbc5.fill = GridBagConstraints.HORIZONTAL;
        gbc5.insets = new Insets(5, 5, 5, 5);
        this.add(contenedorBotonesClaves_Categoria_Medida, gbc5);
        
    }

    private void DefinirEventos() {
        this.addWindowListener(new ManejadorVentana());
        BCancelar.addActionListener(this);
        BCancelar.setActionCommand("Terminar");
        BAgnadir.addActionListener(this);
        BAgnadir.setActionCommand("Incorporar");
       // The selector fires actionPerformed with the command Dominio; the handler reacts only when
       // index 1 is chosen.
       Dominio.addActionListener(this);
        Dominio.setActionCommand("Dominio");
        // Only the name field gets the key listener, so Enter and Esc work only while it has
        // focus.
        TFNombre.addKeyListener(this);
        RBCPrimaria.addItemListener(new seleccionadoRB());
        RBCAlternativa.addItemListener(new seleccionadoRB());

    }

    
    /**
     * Rebuilds the domain selector from scratch. It removes the old one, creates a new
     * GUISeleccionTipo with the same listener and command, and adds the panel again at row 2.
     * actionPerformed calls it after the VDominios constructor returns.
     */
    public void recargarDominios(){
    	 PDominio.removeAll();
    	  Dominio = new GUISeleccionTipo(true);
          Dominio.addActionListener(this);
           Dominio.setActionCommand("Dominio");
          GridBagConstraints gbc6 = new GridBagConstraints();
          gbc6.gridx = 0;
          gbc6.gridy = 2;
          gbc6.anchor = GridBagConstraints.WEST;
          gbc6.fill = GridBagConstraints.HORIZONTAL;
          gbc6.insets = new Insets(5, 5, 5, 5);
          PDominio.setLayout(new GridLayout(1, 1));
          PDominio.add(Dominio);
          this.add(PDominio, gbc6);
          this.setVisible(true);
    	
    }
    
    
    public class ManejadorVentana extends WindowAdapter {
        /**
         * Closing from the title bar takes the same path as Cancel, so PanelDeUML.prueba is
         * cleared either way.
         */
        public void windowClosing(WindowEvent evento) {
            AccionTerminar();
        }
    }
    
    // Hace excluyentes las opciones de clave primaria y alternativa
    public class seleccionadoRB implements ItemListener {
        
        /**
         * Deselect events are ignored, including the one fired when the other button is turned off
         * here, so the handler does not recurse. For example, with Clave Primaria on, clicking
         * Clave Alternativa selects it and turns Clave Primaria off.
         */
        public void itemStateChanged(ItemEvent e) {
        	JRadioButton r = (JRadioButton) e.getSource();
        	
        	String RadioButtonTexto = r.getText();
        	
        	if (e.getStateChange() == ItemEvent.SELECTED) {
        		// The buttons are told apart by their label text, so changing a label in
        		// CrearElementos means changing it here too.
        		if (RadioButtonTexto.equals("Clave Primaria")) {
        			RBCPrimaria.setSelected(true);
        			RBCAlternativa.setSelected(false);
        		} else if (RadioButtonTexto.equals("Clave Alternativa")) {
        			RBCPrimaria.setSelected(false);
        			RBCAlternativa.setSelected(true);
        		}
        	}
        }
    }
    
    
    private void AccionAgnadir() {
        // An empty name is rejected before any lookup, and the dialog stays open.
        if (!   TFNombre.getText().equals("")) {
        		// A duplicate name shows an error and keeps the dialog open so the user can edit
        		// the name.
        		if (figura.existeAtributo(TFNombre.getText())) {
        			 error("La figura ya tiene un atributo con el mismo nombre, debe elegir otro nombre");
        		}
        		else{
        			// Visibility codes are Publico 0, Protegido 1 and Privado 2. The starting -1
        			// is always replaced, because one button of the group is always selected.
        			int visibilidad=-1;
        			int clave=0;
        			 if (RBPublico.isSelected())
        				 visibilidad= 0;
        			 else if (RBPrivado.isSelected())
        				 visibilidad= 2;
        			 else if (RBProtegido.isSelected())
        				 visibilidad= 1;
        			 // Key codes are 0 for none, 1 for Clave Primaria and 2 for Clave Alternativa;
        			 // for example, Clave Alternativa alone gives 2.
        			 if  (RBCPrimaria.isSelected())
        				 clave= 1;
        			 else if  (RBCAlternativa.isSelected())
        				 clave= 2;
        			 // The domain is whatever the selector holds at the moment of adding.
        			 AtributoUML atributo=new AtributoUML( TFNombre.getText(),visibilidad, clave, Dominio.ElementoSeleccionado());
	                 figura.agregarAtributo(atributo);
	                 // Repainting the shared static panel shows the new attribute, and
	                 // PanelDeUML.cambios(true) marks the diagram as modified.
	                 GUIPaneles.PUML.repaint();
	                 PanelDeUML.cambios(true);
	                 // The dialog closes only on success; every error path leaves it open.
	                 this.dispose();
                
        		}
            
        }
        else
        {
        
            error("Debe introducir un  nombre para la clave");

        }
    }

    private void AccionTerminar()
    {
    	// Cancel, Esc and window closing all clear this static field before the dialog is
    	// discarded.
    	PanelDeUML.prueba=null;
        dispose();
    }

  

    // Acciones para los eventos
    public void actionPerformed(ActionEvent e) {
        // The comparisons use reference equality, which matches here because each command was set
        // from the same string literal in DefinirEventos.
        String manejador=e.getActionCommand();
        if (manejador== "Incorporar") {
            AccionAgnadir();
        } else if (manejador== "Terminar") {
            AccionTerminar();
        } else if ((manejador== "Dominio")&& (Dominio.getSelectedIndex()==1)){
            	// VDominios gets no parent; the selector is rebuilt after its constructor returns.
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
