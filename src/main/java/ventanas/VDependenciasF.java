/*
 * Modal dialog for defining functional dependencies over figures: each of the two selectors
 * supplies a figure whose fields fill one attribute table, and the rows chosen in the left and
 * right tables become the two sides of a Dependencia printed beside Incorporar. The constructor
 * creates, places and wires the widgets before showing the dialog. Every selection or figure
 * change rebuilds the field dependencia, and Incorporar, enabled only while both tables have a
 * selected row, hands it to Dependencia.AgnadeDependenciaER.
 */
package ventanas;

import gui.GUIListaCamposF;
import gui.GUIListaDependenciasF;
import gui.GUISeleccionRelacionF;

import welbeVan.Dependencia;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VDependenciasF extends JDialog implements ActionListener,MouseListener,ListSelectionListener{
	private static final long serialVersionUID = 1L;
    private JLabel LabelDependencia;
    private JButton BAgnadir;
    private JButton BCerrar;
    private JButton BDetector;
    private GUISeleccionRelacionF SelRelacion1;
    private GUISeleccionRelacionF SelRelacion2;
    private GUIListaCamposF LAtributos1;
    private GUIListaCamposF LAtributos2;
    private GUIListaDependenciasF LDependencias;
    /**
     * Current candidate built from both tables' selections; replaced on every change and passed on
     * by Incorporar.
     */
    private Dependencia dependencia;


    /**
     * Creation, layout and listener wiring have to run before setVisible, which on this modal
     * dialog blocks until it is closed.
     */
    public VDependenciasF(JFrame frame) {
        super(frame, true);
        setSize(700, 500);
        setEnabled(true);
        setTitle("Dependencias funcionales");
        // With a null argument setLocationRelativeTo centres the dialog on the screen.
        setLocationRelativeTo(null);
        setResizable(false);
        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        setVisible(true);
    }


    /**
     * Builds the widgets, loads each table from its selector's current figure, then sets the
     * button state and the first dependency from the rows selected at that point.
     */
    private void CrearElementos(){

        LabelDependencia = new JLabel("   {  } --> {  }");
        BAgnadir = new JButton("Incorporar");
        BAgnadir.setEnabled(false);
        BCerrar = new JButton("Cerrar");
        BDetector = new JButton("Usar el detector de dependencias");
        SelRelacion1 = new GUISeleccionRelacionF();
        SelRelacion2 = new GUISeleccionRelacionF();
        LAtributos1 = new GUIListaCamposF();
        // FiguraSeleccionada is only asked for when the selector holds at least one figure; with
        // none, the table is left as constructed.
        if (SelRelacion1.numElementos()>0){
            LAtributos1.Recargar(SelRelacion1.FiguraSeleccionada());
        }
        LAtributos2 = new GUIListaCamposF();
        if (SelRelacion2.numElementos()>0){
            LAtributos2.Recargar(SelRelacion2.FiguraSeleccionada());
        }
        LDependencias = new GUIListaDependenciasF();
        // En función de los campos seleccionados
        if ((LAtributos1.numElementosSeleccionados()>0)&&
        	(LAtributos2.numElementosSeleccionados()>0)){
            BAgnadir.setEnabled(true);
        } else {
            BAgnadir.setEnabled(false);
        }
        // Created even with nothing selected, so the label shows the dependency's printed form in
        // place of the placeholder.
        dependencia = new
                Dependencia(
                    LAtributos1.ElementosSeleccionados(),
                    LAtributos2.ElementosSeleccionados());
        LabelDependencia.setText("   " + dependencia.imprime());
    }


    /**
     * Grid of three columns and five rows: selectors on top, the two tables with the arrow between
     * them, the Incorporar bar, the stored dependency list, and the detector and Cerrar buttons
     * anchored left and right at the bottom.
     */
    private void PosicionarElementos() {
        // Posición de la selección de las relaciones
        GridBagConstraints selRelaciones1 = new GridBagConstraints();
        selRelaciones1.gridx = 0;
        selRelaciones1.gridy = 0;
        selRelaciones1.fill = GridBagConstraints.HORIZONTAL;
        selRelaciones1.insets = new Insets(5, 5, 5, 5);
        GridBagConstraints selRelaciones2 = new GridBagConstraints();
        selRelaciones2.gridx = 2;
        selRelaciones2.gridy = 0;
        selRelaciones2.fill = GridBagConstraints.HORIZONTAL;
        selRelaciones2.insets = new Insets(5, 5, 5, 5);
        // Posición de los atributos
        GridBagConstraints atributos1 = new GridBagConstraints();
        atributos1.gridx = 0;
        atributos1.gridy = 1;
        // Padding of 250 by 100 pixels is added to each table's minimum size.
        atributos1.ipadx = 250;
        atributos1.ipady = 100;
        atributos1.insets = new Insets(5, 5, 5, 5);
        GridBagConstraints atributos12 = new GridBagConstraints();
        atributos12.gridx = 1;
        atributos12.gridy = 1;
        atributos12.insets = new Insets(5, 5, 5, 5);
        GridBagConstraints atributos2 = new GridBagConstraints();
        atributos2.gridx = 2;
        atributos2.gridy = 1;
        atributos2.ipadx = 250;
        atributos2.ipady = 100;
        atributos2.insets = new Insets(5, 5, 5, 5);
        // Posición de la barra
        GridBagConstraints barra = new GridBagConstraints();
        barra.gridx = 0;
        barra.gridy = 2;
        // A three-column span places the bar under both tables and the arrow.
        barra.gridwidth = 3;
        barra.fill = GridBagConstraints.HORIZONTAL;
        barra.insets = new Insets(5, 5, 5, 5);
        // Posicion de dependencias creadas
        GridBagConstraints dependencias = new GridBagConstraints();
        dependencias.gridx = 0;
        dependencias.gridy = 3;
        dependencias.gridwidth = 3;
        dependencias.fill = GridBagConstraints.HORIZONTAL;
        dependencias.ipady = 200;
        dependencias.ipadx = 600;
        dependencias.insets = new Insets(5, 5, 5, 5);
        // Posicion del botón de cerrar
        GridBagConstraints posCerrar = new GridBagConstraints();
        posCerrar.gridx = 2;
        posCerrar.gridy = 4;
        posCerrar.anchor = GridBagConstraints.EAST;
        posCerrar.insets = new Insets(5, 5, 5, 5);
        // Posicion del botón del detector automático de dependencias
        GridBagConstraints posDetector = new GridBagConstraints();
        posDetector.gridx = 0;
        posDetector.gridy = 4;
        posDetector.anchor = GridBagConstraints.WEST;
        posDetector.insets = new Insets(5, 5, 5, 5);
        // Contenedor de la barra
        Container contenedorBarra;
        // Horizontal BoxLayout keeps the button and the dependency text on one line in one grid
        // cell.
        contenedorBarra = new Container();
        contenedorBarra.setLayout(
                new BoxLayout(contenedorBarra, BoxLayout.X_AXIS));
        contenedorBarra.add(BAgnadir);
        contenedorBarra.add(LabelDependencia);
        // Inserción de los elementos en la ventana
        setLayout(new GridBagLayout());
        add(BDetector, posDetector);
        add(SelRelacion1, selRelaciones1);
        add(SelRelacion2, selRelaciones2);
        add(LAtributos1, atributos1);
        add(new JLabel("   ==>   "), atributos12);
        add(LAtributos2, atributos2);
        add(contenedorBarra, barra);
        add(LDependencias, dependencias);
        add(BCerrar, posCerrar);
    }


    /**
     * All action sources report to actionPerformed here; their command strings must match the
     * literals compared there.
     */
    private void DefinirEventos(){
        SelRelacion1.addActionListener(this);
        SelRelacion1.setActionCommand("SelRelacion1");
        SelRelacion2.addActionListener(this);
        SelRelacion2.setActionCommand("SelRelacion2");
        BAgnadir.addActionListener(this);
        BAgnadir.setActionCommand("Incorporar");
        BCerrar.addActionListener(this);
        BCerrar.setActionCommand("Cerrar");
        BDetector.addActionListener(this);
        BDetector.setActionCommand("Detector");
        // Selecting attributes is done in the tables, so clicks and selection changes are what
        // rebuild the dependency and re-check the button.
        LAtributos1.Tabla.addMouseListener(this);
        LAtributos2.Tabla.addMouseListener(this);
        // Listening to the selection models catches keyboard changes too; when a click also
        // changes the selection the dependency is just rebuilt twice from the same rows.
        LAtributos1.Tabla.getSelectionModel().addListSelectionListener(this);
        LAtributos2.Tabla.getSelectionModel().addListSelectionListener(this);
    }


    /**
     * Picks a branch by action command, then for every command re-applies the rule that Incorporar
     * is enabled only when both tables have a selected row.
     */
    public void actionPerformed(ActionEvent e) {
        String cadena = e.getActionCommand();
        if (cadena=="Incorporar"){
            // Unlike the relation dialog's AgnadeDependencia, this stores through
            // AgnadeDependenciaER, then reloads the list so the entry appears.
            Dependencia.AgnadeDependenciaER(dependencia);
            LDependencias.Recargar();
        } else if (cadena=="Cerrar"){
            dispose();
        } else if (cadena=="Detector"){
            // The dependency list is reloaded once the detector's constructor has returned.
            new VDetector(null);
            LDependencias.Recargar();
        } else if (cadena=="SelRelacion1"){
            // Reloads the first table for the chosen figure and asks the second selector to select
            // the same element; the second table is not reloaded in this branch.
            LAtributos1.Recargar(SelRelacion1.FiguraSeleccionada());
            SelRelacion2.SeleccionarElemento(SelRelacion1.ElementoSeleccionado());
            dependencia = new
                Dependencia(
                    LAtributos1.ElementosSeleccionados(),
                    LAtributos2.ElementosSeleccionados());
            LabelDependencia.setText("   " + dependencia.imprime());
        } else if (cadena=="SelRelacion2"){
            // Turned off before the second table is reloaded; the check after the branches turns
            // it back on when both tables have selections.
            BAgnadir.setEnabled(false);
            LAtributos2.Recargar(SelRelacion2.FiguraSeleccionada());
            dependencia = new
                Dependencia(
                    LAtributos1.ElementosSeleccionados(),
                    LAtributos2.ElementosSeleccionados());
            LabelDependencia.setText("   " + dependencia.imprime());
        }
        if ((LAtributos1.numElementosSeleccionados()>0)&&(LAtributos2.numElementosSeleccionados()>0)){
            BAgnadir.setEnabled(true);
        } else {
            BAgnadir.setEnabled(false);
        }
    }


	/**
	 * Fires on clicks and selection changes in either attribute table: re-checks the button rule
	 * and rebuilds the dependency from the new selections.
	 */
	public void mouseClicked(MouseEvent e) {
        if ((LAtributos1.numElementosSeleccionados()>0)&&(LAtributos2.numElementosSeleccionados()>0)){
            BAgnadir.setEnabled(true);
        } else {
            BAgnadir.setEnabled(false);
        }
        // The event is not used, so valueChanged can call this method with null.
        dependencia = new
                Dependencia(
                    LAtributos1.ElementosSeleccionados(),
                    LAtributos2.ElementosSeleccionados());
        LabelDependencia.setText("   " + dependencia.imprime());
	}
	public void valueChanged(ListSelectionEvent e) {
		mouseClicked(null);
	}
	/**
	 * Empty MouseListener methods required by the interface.
	 */
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}

}
