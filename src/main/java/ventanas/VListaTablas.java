/*
 * Modal dialog that moves one attribute of a relation to another relation chosen from a
 * GUIComboRelacion. The constructor stores the relation and attribute, builds and lays out the
 * widgets, and wires both buttons. It loads the combo with Recargar(relacion), then blocks in
 * setVisible(true). Aceptar calls MoverAtributo(relacion, atributo) on the selected relation and
 * closes, while Cancelar only closes.
 */
package ventanas;

import gui.GUIComboRelacion;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class VListaTablas extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;
	private GUIComboRelacion Relaciones;
	private JButton BAceptar;
	private JButton BCancelar;

	private NormaRelacion relacion;
	private NormaAtributo atributo;
	
	public VListaTablas(JFrame principal, NormaRelacion rel, NormaAtributo atr){
		super(principal,true);
		this.relacion = rel;
		// Both values must be stored before PosicionarElementos, which reads atributo.nombre for
		// the label.
		this.atributo = atr;
		this.setSize(400,130);
		this.setEnabled(true);
		this.setTitle("Mover atributo");
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		// Loaded before the blocking setVisible call so the list is filled while the dialog is on
		// screen.
		Relaciones.Recargar(this.relacion);
		this.setVisible(true);
	}
	
	private void CrearElementos(){
		Relaciones = new GUIComboRelacion();
		BCancelar = new JButton("Cancelar");
		BAceptar = new JButton("Aceptar");
	}
	
	private void PosicionarElementos(){
		GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
		gridBagConstraints0.gridx=0;
		gridBagConstraints0.gridy=0;
		gridBagConstraints0.gridwidth=2;
		gridBagConstraints0.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx=0;
		gridBagConstraints1.gridy=1;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx=1;
		gridBagConstraints2.gridy=1;
		gridBagConstraints2.insets = new Insets(5,5,5,5);
		
		Container contenedor = new Container();
		// Places the label and combo on one horizontal line so they read as one sentence.
		contenedor.setLayout(new BoxLayout(contenedor,BoxLayout.X_AXIS));
		contenedor.add(new JLabel("Mover el atributo '" + this.atributo.nombre + "' a la tabla "));
		contenedor.add(Relaciones);
		
		this.setLayout(new GridBagLayout());
		this.add(contenedor,gridBagConstraints0);
		this.add(BAceptar, gridBagConstraints1);
		this.add(BCancelar, gridBagConstraints2);
	}
	
	private void DefinirEventos(){
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");
		BAceptar.addActionListener(this);
		BAceptar.setActionCommand("Aceptar");
	}

	public void actionPerformed(ActionEvent evento) {
		String comando = evento.getActionCommand();
		// Reference comparison matches because the commands are the same interned literals set in
		// DefinirEventos.
		if(comando == "Cancelar") this.dispose();
		else if(comando == "Aceptar"){
			// The move is invoked on the chosen target relation, and the source relation and
			// attribute are passed in. The dialog closes right after.
			Relaciones.RelacionSeleccionada().MoverAtributo(relacion,atributo);
			this.dispose();
		}
	}
	
}
