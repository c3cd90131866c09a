/*
 * Modal dialog that lists the candidate keys, functional dependencies and multivalued dependencies
 * held in VDetector's static vectors, and lets the user import the ticked ones. The constructor's
 * modo picks the sections: 1 shows all of them, 2 shows only keys and functional dependencies, and
 * 3 shows only multivalued ones. PosicionarElementos numbers every dependency it shows with one
 * counter that runs across both lists, and it stores each checkbox in field CB1..CB20 by that
 * number. tratar later maps the number back, with functional dependencies first. On import,
 * attribute names are resolved to Atributo identifiers, and si and no collect the lines reported
 * as imported or rejected.
 */
package ventanas;

import welbeVan.Atributo;
import welbeVan.Dependencia;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class VDetector2 extends JDialog implements ActionListener{
private static final long serialVersionUID = 1L;
private JButton	BCargar,BCerrar;
/**
 * Checkbox slots 1 to 20, in display order. A slot stays null when fewer dependencies are shown,
 * and only the first twenty dependencies shown get a checkbox.
 */
private JCheckBox	CB1=null,CB2=null,CB3=null,CB4=null,CB5=null,
					CB6=null,CB7=null,CB8=null,CB9=null,CB10=null,
					CB11=null,CB12=null,CB13=null,CB14=null,CB15=null,
					CB16=null,CB17=null,CB18=null,CB19=null,CB20=null;
/**
 * Section selector from the constructor: 1, 2 or 3. tratar reads it again to know whether
 * functional dependencies occupy the first slots.
 */
private int modo;
/**
 * Text built up by tratar during one import: one line for each dependency imported, and one for
 * each dependency whose attribute names could not all be resolved.
 */
private String si, no;
	
public VDetector2(JFrame padre,int modo){

	super(padre,true);
	this.modo=modo;
	// Height grows by 3 pixels per dependency in the sections shown. For example, mode 1 with 4
	// functional and 2 multivalued dependencies gives 350 + 6*3 = 368. Any other modo leaves the
	// size unset.
	switch (modo){
		case 1:
			setSize(500, 350+((VDetector.dependencias.size()+VDetector.dependenciasM.size())*3));
			break;
		case 2:
			setSize(500, 350+(VDetector.dependencias.size()*3));
			break;
		case 3:
			setSize(500, 350+(VDetector.dependenciasM.size()*3));
			break;	
	}
	setEnabled( true );
	setTitle("Posibles dependencias");
	// The buttons must exist before PosicionarElementos adds them and DefinirEventos wires them,
	// so this order matters.
	CrearElementos();
	PosicionarElementos();
	DefinirEventos();
	this.setResizable(false);
	// The dialog is modal, so setVisible(true) blocks until it is disposed. Every component must
	// exist before this call.
	this.setVisible(true);
}

private void CrearElementos(){
	this.BCargar= new JButton("Importar las dependencias seleccionadas");
	this.BCerrar= new JButton("Cerrar");

}

/**
 * Builds a single-column box of labels and checkboxes in row 0 of the dialog, with a button row
 * beneath it. The gridy of 20 only places the buttons below row 0.
 */
private void PosicionarElementos(){
this.setLayout(new GridBagLayout());

JPanel panel1= new JPanel();
panel1.setLayout(new BoxLayout(panel1,BoxLayout.Y_AXIS));
GridBagConstraints gridBagConstraints1;
gridBagConstraints1= new GridBagConstraints();
gridBagConstraints1.gridx=0;
gridBagConstraints1.gridy=0;
gridBagConstraints1.insets= new Insets(5,5,5,5);
this.add(panel1,gridBagConstraints1);

// Running slot number shared by both dependency loops, so multivalued checkboxes follow the
// functional ones. tratar relies on this order.
int	a=0;
// Modes 1 and 2 show keys and functional dependencies.
if(modo<3){
	panel1.add( new JLabel("Posibles claves candidatas:"));
	
	// When no keys and no functional dependencies were found, the whole attribute set is shown as
	// the only candidate key.
	if ((VDetector.Claves.isEmpty()) && (VDetector.ClavesC.isEmpty()) && (VDetector.dependencias.isEmpty())){
		String	aux = "";
		for (int i=0; i<VDetector.Atributos.size(); i++)
			aux += "," + (String) VDetector.Atributos.elementAt(i);
		// substring(1) drops the comma that each loop pass prepends, so this needs at least one
		// attribute. For example, A and B build ",A,B", which is shown as "(A,B)".
		panel1.add( new JLabel("   * (" + aux.substring(1) + ")"));
	} else {
		for (int i=0; i<VDetector.Claves.size(); i++){
			// Claves holds Integer positions into Atributos, each one a single-attribute key.
			// ClavesC holds dependencies whose X lists the names of a composite key.
			int		ind = ((Integer) VDetector.Claves.elementAt(i)).intValue();
			panel1.add( new JLabel("   * " + VDetector.Atributos.elementAt(ind)));
		}
		for (int i=0; i<VDetector.ClavesC.size(); i++){
			Dependencia	dep = (Dependencia) VDetector.ClavesC.elementAt(i);
			String		aux = "";
			for (int k=0; k<dep.X.size(); k++)
				aux += "," + (String) dep.X.elementAt(k);
			panel1.add( new JLabel("   * (" + aux.substring(1) + ")"));
		}
	}
	panel1.add( new JLabel(" "));
	panel1.add( new JLabel("Posibles dependencias funcionales:"));
	for (int i=0; i<VDetector.dependencias.size(); i++){
		Dependencia	dep = (Dependencia) VDetector.dependencias.elementAt(i);
		String	aux1 = "",
			aux2 = "";
		for (int k=0; k<dep.X.size(); k++)
			aux1 += "," + dep.X.elementAt(k);
		for (int k=0; k<dep.Y.size(); k++)
			aux2 += "," + dep.Y.elementAt(k);
		// Shown as "X --> Y", for example "A,B --> C". Both sides need at least one name for
		// substring(1).
		String	aux = aux1.substring(1) + " --> " + aux2.substring(1);
		// The slot number picks the field, and each checkbox starts ticked. Past slot 19 no case
		// matches, so the dependency is not added to the panel at all, though a still advances.
		switch(a){
			case 0:
				CB1 = new JCheckBox(aux,true);
				panel1.add(CB1);
				break;
			case 1:
				CB2 = new JCheckBox(aux,true);
				panel1.add(CB2);
				break;
			case 2:
				CB3 = new JCheckBox(aux,true);
				panel1.add(CB3);
				break;
			case 3:
				CB4 = new JCheckBox(aux,true);
				panel1.add(CB4);
				break;
			case 4:
				CB5 = new JCheckBox(aux,true);
				panel1.add(CB5);
				break;
			case 5:
				CB6 = new JCheckBox(aux,true);
				panel1.add(CB6);
				break;
			case 6:
				CB7 = new JCheckBox(aux,true);
				panel1.add(CB7);
				break;
			case 7:
				CB8 = new JCheckBox(aux,true);
				panel1.add(CB8);
				break;
			case 8:
				CB9 = new JCheckBox(aux,true);
				panel1.add(CB9);
				break;
			case 9:
				CB10 = new JCheckBox(aux,true);
				panel1.add(CB10);
				break;
			case 10:
				CB11 = new JCheckBox(aux,true);
				panel1.add(CB11);
				break;
			case 11:
				CB12 = new JCheckBox(aux,true);
				panel1.add(CB12);
				break;
			case 12:
				CB13 = new JCheckBox(aux,true);
				panel1.add(CB13);
				break;
			case 13:
				CB14 = new JCheckBox(aux,true);
				panel1.add(CB14);
				break;
			case 14:
				CB15 = new JCheckBox(aux,true);
				panel1.add(CB15);
				break;
			case 15:
				CB16 = new JCheckBox(aux,true);
				panel1.add(CB16);
				break;
			case 16:
				CB17 = new JCheckBox(aux,true);
				panel1.add(CB17);
				break;
			case 17:
				CB18 = new JCheckBox(aux,true);
				panel1.add(CB18);
				break;
			case 18:
				CB19 = new JCheckBox(aux,true);
				panel1.add(CB19);
				break;
			case 19:
				CB20 = new JCheckBox(aux,true);
				panel1.add(CB20);
				break;
		
		}
		a++;
	}
	if(VDetector.dependencias.isEmpty()) panel1.add( new JLabel("   * Ninguna"));
	panel1.add( new JLabel(" "));
  }
// Odd modes, 1 and 3, show multivalued dependencies.
if(modo%2==1){
	panel1.add( new JLabel("Posibles dependencias multivaluadas:"));
	for (int i=0; i<VDetector.dependenciasM.size(); i++){
		Dependencia	dep = (Dependencia) VDetector.dependenciasM.elementAt(i);
		String	aux1 = "",
			aux2 = "";
		for (int k=0; k<dep.X.size(); k++)
			aux1 += "," + dep.X.elementAt(k);
		for (int k=0; k<dep.Y.size(); k++)
			aux2 += "," + dep.Y.elementAt(k);
		// Multivalued dependencies are drawn with a double arrow, "X --> --> Y".
		String	aux = aux1.substring(1) + " --> --> " + aux2.substring(1);
		
		// Same slot mapping, continuing from where the functional loop left a. In mode 1 with 3
		// functional dependencies, the first multivalued one goes into CB4.
		switch(a){
			case 0:
				CB1 = new JCheckBox(aux,true);
				panel1.add(CB1);
				break;
			case 1:
				CB2 = new JCheckBox(aux,true);
				panel1.add(CB2);
				break;
			case 2:
				CB3 = new JCheckBox(aux,true);
				panel1.add(CB3);
				break;
			case 3:
				CB4 = new JCheckBox(aux,true);
				panel1.add(CB4);
				break;
			case 4:
				CB5 = new JCheckBox(aux,true);
				panel1.add(CB5);
				break;
			case 5:
				CB6 = new JCheckBox(aux,true);
				panel1.add(CB6);
				break;
			case 6:
				CB7 = new JCheckBox(aux,true);
				panel1.add(CB7);
				break;
			case 7:
				CB8 = new JCheckBox(aux,true);
				panel1.add(CB8);
				break;
			case 8:
				CB9 = new JCheckBox(aux,true);
				panel1.add(CB9);
				break;
			case 9:
				CB10 = new JCheckBox(aux,true);
				panel1.add(CB10);
				break;
			case 10:
				CB11 = new JCheckBox(aux,true);
				panel1.add(CB11);
				break;
			case 11:
				CB12 = new JCheckBox(aux,true);
				panel1.add(CB12);
				break;
			case 12:
				CB13 = new JCheckBox(aux,true);
				panel1.add(CB13);
				break;
			case 13:
				CB14 = new JCheckBox(aux,true);
				panel1.add(CB14);
				break;
			case 14:
				CB15 = new JCheckBox(aux,true);
				panel1.add(CB15);
				break;
			case 15:
				CB16 = new JCheckBox(aux,true);
				panel1.add(CB16);
				break;
			case 16:
				CB17 = new JCheckBox(aux,true);
				panel1.add(CB17);
				break;
			case 17:
				CB18 = new JCheckBox(aux,true);
				panel1.add(CB18);
				break;
			case 18:
				CB19 = new JCheckBox(aux,true);
				panel1.add(CB19);
				break;
			case 19:
				CB20 = new JCheckBox(aux,true);
				panel1.add(CB20);
				break;
		
		}
		a++;
	}
	if( VDetector.dependenciasM.isEmpty()) panel1.add( new JLabel("   * Ninguna"));
	panel1.add( new JLabel(" "));
}
	
// The two buttons sit side by side in their own grid, Cargar on the left and Cerrar on the right.
Container panel2=new Container();
panel2.setLayout(new GridBagLayout());

GridBagConstraints gridBagConstraints2;
gridBagConstraints2=new GridBagConstraints();
gridBagConstraints2.gridx=0;
gridBagConstraints2.gridy=0;
gridBagConstraints2.insets=new Insets(5,5,5,5);

GridBagConstraints gridBagConstraints3;
gridBagConstraints3=new GridBagConstraints();
gridBagConstraints3.gridx=1;
gridBagConstraints3.gridy=0;
gridBagConstraints3.insets=new Insets(5,5,5,5);

panel2.add(this.BCargar,gridBagConstraints2);
panel2.add(this.BCerrar,gridBagConstraints3);

GridBagConstraints gridBagConstraints4;
gridBagConstraints4=new GridBagConstraints();
gridBagConstraints4.gridx=0;
gridBagConstraints4.gridy=20;
gridBagConstraints4.insets=new Insets(5,5,5,5);

this.add(panel2,gridBagConstraints4);


}


private void DefinirEventos(){
this.BCargar.addActionListener(this);
this.BCargar.setActionCommand("Cargar");
this.BCerrar.addActionListener(this);
this.BCerrar.setActionCommand("Cerrar");

}


/**
 * Cargar walks all twenty slots in order so each slot number reaches tratar, then reports the
 * results in one message. Cerrar disposes the dialog, which ends the modal setVisible call in the
 * constructor. The dialog stays open after an import.
 */
public void actionPerformed(ActionEvent e){
 String cmd = e.getActionCommand();
 // == compares references. It matches because both sides come from the same string literal, which
 // Java interns.
 if(cmd=="Cargar") {
	 // Reset so the message lists only this import.
	 si="";
	 no="";
	 for(int a=0;a<20;a++){
		 switch (a){
			case 	0:{
				tratar(CB1,a);
				break;
			}
			case 	1:{
				tratar(CB2,a);
				break;
			}
			case 	2:{
				tratar(CB3,a);
				break;
			}
			case 	3:{
				tratar(CB4,a);
				break;
			}
			case 	4:{
				tratar(CB5,a);
				break;
			}
			case 	5:{
				tratar(CB6,a);
				break;
			}
			case 	6:{
				tratar(CB7,a);
				break;
			}
			case 	7:{
				tratar(CB8,a);
				break;
			}
			case 	8:{
				tratar(CB9,a);
				break;
			}
			case 	9:{
				tratar(CB10,a);
				break;
			}
			case 	10:{
				tratar(CB11,a);
				break;
			}
			case 	11:{
				tratar(CB12,a);
				break;
			}
			case 	12:{
				tratar(CB13,a);
				break;
			}
			case 	13:{
				tratar(CB14,a);
				break;
			}
			case 	14:{
				tratar(CB15,a);
				break;
			}
			case 	15:{
				tratar(CB16,a);
				break;
			}
			case 	16:{
				tratar(CB17,a);
				break;
			}
			case 	17:{
				tratar(CB18,a);
				break;
			}
			case 	18:{
				tratar(CB19,a);
				break;
			}
			case 	19:{
				tratar(CB20,a);
				break;
			}
		}
	 }
	 String	aux = "";
	 if (si.length() > 0)
		 aux += "Se importaron las siguientes dependencias:\n\n" + si;
	 if(no.length() > 0)
		 aux += "\nNo se pudieron importar las siguientes dependencias:\n\n" + no;
	 // With nothing ticked, both lists stay empty and the message is blank.
	 JOptionPane.showMessageDialog(null, aux, "Dependencias importadas", JOptionPane.PLAIN_MESSAGE);
  
 } else if (cmd=="Cerrar")  
	      this.dispose();

}

/**
 * Imports the dependency in slot a when its checkbox exists and is ticked. The parameter shadows
 * the field CB1. If any name cannot be resolved, the checkbox text goes to no; otherwise it goes
 * to si.
 */
public void tratar(JCheckBox CB1,int a){
	if((CB1!=null) && (CB1.isSelected())){
		// Slots below numER are functional dependencies; the rest are multivalued, at index
		// a-numER. In mode 3 no functional ones are shown, so numER is 0. For example, in mode 1
		// with 3 functional dependencies, slot 4 maps to dependenciasM index 1.
		int	numER = (modo<3) ? VDetector.dependencias.size() : 0;
		if(a<numER){
			Dependencia	dep = (Dependencia) VDetector.dependencias.elementAt(a);
			Vector	idsX = new Vector();
			Vector	idsY = new Vector();
			// Each name is matched case-insensitively against the Atributo registry, and the
			// identificador of the first match is kept. A name with no match adds nothing.
			for (int k=0; k<dep.X.size(); k++){
				String	atr = (String) dep.X.elementAt(k);
				Atributo	atributo = null;
				boolean		encontrado = false;
				for (int j=0; !encontrado && j<Atributo.numeroDeAtributos(); j++){
					atributo = (Atributo) Atributo.VerAtributo(j);
					if (atributo.nombre.equalsIgnoreCase(atr)){
						idsX.add(Integer.valueOf(atributo.identificador));
						encontrado = true;
					}
				}
			}
			for (int k=0; k<dep.Y.size(); k++){
				String	atr = (String) dep.Y.elementAt(k);
				Atributo	atributo = null;
				boolean		encontrado = false;
				for (int j=0; !encontrado && j<Atributo.numeroDeAtributos(); j++){
					atributo = (Atributo) Atributo.VerAtributo(j);
					if (atributo.nombre.equalsIgnoreCase(atr)){
						idsY.add(Integer.valueOf(atributo.identificador));
						encontrado = true;
					}
				}
			}
			// A size mismatch means some name had no matching Atributo, and the dependency is
			// rejected. For example, X = A,B with only A defined gives 1 id for 2 names.
			if (dep.X.size() != idsX.size() || dep.Y.size() != idsY.size())
				no += "   * " + CB1.getText() + "\n";
			else {
				// The resolved identifier vectors form the dependency handed to
				// AgnadeDependenciaER.
				Dependencia	dep_ok = new Dependencia(idsX, idsY);
				dep_ok.AgnadeDependenciaER(dep_ok);
				Dependencia aux=new Dependencia(dep_ok);
				si += "   * " + CB1.getText() + "\n";
			}	
		} else {
			// Multivalued path. Names are resolved the same way, but the result goes through
			// AgnadeDependenciaMER and the Dependencia(dep_ok, true) constructor.
			Dependencia	dep = (Dependencia) VDetector.dependenciasM.elementAt(a-numER);
			Vector	idsX = new Vector();
			Vector	idsY = new Vector();
			for (int k=0; k<dep.X.size(); k++){
				String	atr = (String) dep.X.elementAt(k);
				Atributo	atributo = null;
				boolean		encontrado = false;
				for (int j=0; !encontrado && j<Atributo.numeroDeAtributos(); j++){
					atributo = (Atributo) Atributo.VerAtributo(j);
					if (atributo.nombre.equalsIgnoreCase(atr)){
						idsX.add(Integer.valueOf(atributo.identificador));
						encontrado = true;
					}
				}
			}
			for (int k=0; k<dep.Y.size(); k++){
				String	atr = (String) dep.Y.elementAt(k);
				Atributo	atributo = null;
				boolean		encontrado = false;
				for (int j=0; !encontrado && j<Atributo.numeroDeAtributos(); j++){
					atributo = (Atributo) Atributo.VerAtributo(j);
					if (atributo.nombre.equalsIgnoreCase(atr)){
						idsY.add(Integer.valueOf(atributo.identificador));
						encontrado = true;
					}
				}
			}
			if (dep.X.size() != idsX.size() || dep.Y.size() != idsY.size())
				no += "   * " + CB1.getText() + "\n";
			else {
				Dependencia	dep_ok = new Dependencia(idsX, idsY);
				dep_ok.AgnadeDependenciaMER(dep_ok);
				Dependencia aux=new Dependencia(dep_ok, true);
				si += "   * " + CB1.getText() + "\n";
			}
			
			
		}
	}
 
}

}
