/*
 * Modal dialog that merges the given relation with another one picked from a GUIComboRelacion. The
 * constructor stores the relation, builds and lays out the widgets, wires both buttons, and loads
 * the combo through Recargar(relacion). It then blocks in setVisible(true). Aceptar passes the
 * combo's selection and the stored relation to NormaRelacion.Fusionar and closes, while Cancelar
 * only closes.
 */
package ventanas;

import gui.GUIComboRelacion;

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

public class VListaRelaciones extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;
	private GUIComboRelacion Relaciones;
	private JButton BAceptar;
	private JButton BCancelar;

	private NormaRelacion relacion;
	
	public VListaRelaciones(JFrame principal, NormaRelacion rel){
		super(principal,true);
		// Stored first because PosicionarElementos reads relacion.nombre for the label.
		this.relacion = rel;
		this.setSize(400,130);
		this.setEnabled(true);
		this.setTitle("Fusionar dos tablas");
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		// The combo is filled before the blocking setVisible call. Placed after it, the list would
		// load only once the dialog had closed.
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
		// Places the label and combo on one line so they read as a single sentence.
		contenedor.setLayout(new BoxLayout(contenedor,BoxLayout.X_AXIS));
		contenedor.add(new JLabel("Fusionar '" + this.relacion.nombre + "' con "));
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
			// The selected relation is passed first and the dialog's own relation second. The
			// dialog then closes whether or not the merge changed anything.
			NormaRelacion.Fusionar(Relaciones.RelacionSeleccionada(),relacion);
			this.dispose();
		}
	}
	
}
