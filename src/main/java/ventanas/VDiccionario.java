/*
 * Modal dialog for editing the free-text description of a diagram figure. Clicking an entry in the
 * GUIListaTiposER table loads that figure's descripcion into the editable text panel. Guardar
 * writes the panel text back to the selected figure and sets PanelDeDibujo.cambios. With no
 * selection, both the click and Guardar do nothing.
 */
package ventanas;

import gui.GUIListaTiposER;
import gui.GUIPanelTextoEditable;

import welbeVan.Figura;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import paneles.PanelDeDibujo;

public class VDiccionario extends JDialog implements ActionListener, MouseListener{
private static final long serialVersionUID = 1L;
private JButton						BGuardar, BCerrar;
/**
 * List of figures. Clicks are heard on its Tabla, and ElementoSeleccionado gives the figure that
 * both handlers act on.
 */
private GUIListaTiposER				SelRelacion1;
private GUIPanelTextoEditable		Texto;

public VDiccionario(JFrame padre){

	super(padre,true);
	setSize(600, 300);
	setEnabled( true );
	setTitle("Diccionario de datos");
	// setLocationRelativeTo(null) centres the dialog on the screen. The later setVisible call
	// blocks until dispose, because the dialog is modal.
	this.setLocationRelativeTo(null);
	this.setResizable(false);
	CrearElementos();
	PosicionarElementos();
	DefinirEventos();
	this.setVisible(true);
	
}
private void CrearElementos(){
	BGuardar = new JButton("Guardar");
	BCerrar = new JButton("Cerrar");
	SelRelacion1 = new GUIListaTiposER();
	Texto = new GUIPanelTextoEditable(true);
}
/**
 * The list and the text panel share row 0, with internal padding setting their size. Cerrar and
 * Guardar take row 1, with Guardar pushed to the east edge of its cell.
 */
private void PosicionarElementos(){

	GridBagConstraints gridBagConstraints1;
	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx=0;
	gridBagConstraints1.gridy=0;
	gridBagConstraints1.ipadx=150;
	gridBagConstraints1.ipady=160;
	gridBagConstraints1.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.insets= new Insets(5,5,5,5);

	GridBagConstraints gridBagConstraints2;
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx=1;
	gridBagConstraints2.gridy=0;
	gridBagConstraints2.ipadx=300;
	gridBagConstraints2.ipady=150;
	gridBagConstraints2.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints2.insets= new Insets(5,5,5,5);

	GridBagConstraints gridBagConstraints3;
	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx=0;
	gridBagConstraints3.gridy=1;
	gridBagConstraints3.insets= new Insets(5,5,5,5);

	GridBagConstraints gridBagConstraints4;
	gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.gridx=1;
	gridBagConstraints4.gridy=1;
	gridBagConstraints4.anchor= GridBagConstraints.EAST;
	gridBagConstraints4.insets= new Insets(5,5,5,5);
	
	GridBagConstraints gridBagConstraints5;
	gridBagConstraints5 = new GridBagConstraints();
	gridBagConstraints5.gridx=2;
	gridBagConstraints5.gridy=1;
	gridBagConstraints5.ipadx=250;
	gridBagConstraints5.ipady=100;
	gridBagConstraints5.insets= new Insets(5,5,5,5);
	
	GridBagConstraints gridBagConstraints6;
	gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints6.gridx=0;
	gridBagConstraints6.gridy=2;
	gridBagConstraints6.gridwidth=3;
	gridBagConstraints6.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints6.insets=new Insets(5,5,5,5);

	GridBagConstraints gridBagConstraints7;
	gridBagConstraints7 = new GridBagConstraints();
	gridBagConstraints7.gridx=0;
	gridBagConstraints7.gridy=3;
	gridBagConstraints7.gridwidth=3;
	gridBagConstraints7.fill= GridBagConstraints.HORIZONTAL;
	gridBagConstraints7.ipady=200;
	gridBagConstraints7.ipadx=600;
	gridBagConstraints7.insets= new Insets(5,5,5,5);

	GridBagConstraints gridBagConstraints8;
	gridBagConstraints8 = new GridBagConstraints();
	gridBagConstraints8.gridx=1;
	gridBagConstraints8.gridy=4;
	gridBagConstraints8.insets= new Insets(5,5,5,5);

	// ordenamos los elementos en la pantalla
	this.setLayout(new GridBagLayout());
	this.add(SelRelacion1,gridBagConstraints1);
	this.add(Texto,gridBagConstraints2);
	this.add(BCerrar,gridBagConstraints3);
	this.add(BGuardar,gridBagConstraints4);
	
}

private void DefinirEventos(){
	this.BGuardar.addActionListener(this);
	// This command string must match the literal tested in actionPerformed, which compares by
	// reference.
	this.BGuardar.setActionCommand("Incorporar");
	this.BCerrar.addActionListener(this);
	this.BCerrar.setActionCommand("Cerrar");
	// The listener is attached to the table so that clicks on its rows reach mouseClicked.
	this.SelRelacion1.Tabla.addMouseListener(this);
}
public void actionPerformed(ActionEvent e){
 String cmd = e.getActionCommand();
 // Setting cambios flags the drawing as modified. It is set only when a figure is selected.
 if(cmd=="Incorporar") {
	 
	 Figura figura=SelRelacion1.ElementoSeleccionado();
	 if(figura!=null) {
		 figura.descripcion=this.Texto.VerTexto();
		 PanelDeDibujo.cambios=true;
	 }
 }
 else if (cmd=="Cerrar")  
	 this.dispose();
}
public void mouseClicked(MouseEvent e){
	Figura seleccionada=SelRelacion1.ElementoSeleccionado();
	if(seleccionada!=null){
		// Clearing first makes the panel show only the clicked figure's description, instead of
		// adding it after the previous one.
		this.Texto.BorrarPanel();
		this.Texto.AgnadeTexto(seleccionada.descripcion);
	}
	
}
/**
 * The remaining MouseListener methods are required by the interface and do nothing.
 */
public void mousePressed(MouseEvent e){}
public void mouseReleased(MouseEvent e){}
public void mouseEntered(MouseEvent e){}
public void mouseExited(MouseEvent e){}
}
