/*
 * Modal dialog that asks how to turn the generalization of supertype nombre into tables, and
 * reports the choice through static fields of Compilador. One option is chosen from three grouped
 * radio buttons, with a hint line under each, plus an optional "remember" checkbox. Closing the
 * window does nothing, so the dialog ends only through Aceptar. That writes seleccion and recordar
 * before disposing. The caller reads those fields after the blocking setVisible(true) in the
 * constructor returns.
 */
package ventanas;

import welbeVan.Compilador;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class VGeneralizacion extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	protected static final String EVT_ACEPTAR = "evtAceptar";
	private JButton BAceptar;
	private JRadioButton RB1;
	private JRadioButton RB2;
	private JRadioButton RB3;
	private JCheckBox CB;
	/**
	 * Supertype name, stored before layout because PosicionarElementos puts it in the prompt
	 * label.
	 */
	private String nombre;
	
	public VGeneralizacion(JFrame principal, String nSupertipo){
		super(principal,true);
		this.nombre = nSupertipo;
		this.setSize(500,350);
		this.setEnabled(true);
		this.setLocationRelativeTo(null);
		this.setTitle("Transformar generalizacion");
		// The close button is disabled so Compilador.seleccion cannot be left unset by dismissing
		// the dialog.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		this.setVisible(true);
	}
	
	private void CrearElementos(){
		BAceptar = new JButton("Aceptar");
		RB1 = new JRadioButton("Una onica tabla con toda la informacion (supertipo y subtipos)");
		RB2 = new JRadioButton("Una tabla para cada uno de los tipos de entidad (supertipo y subtipos)");
		RB3 = new JRadioButton("Una tabla para cada uno de los subtipos (incluyen la del supertipo)");
		// The group allows a single selection, and with RB2 preselected the user can only switch
		// the choice, never clear it.
		ButtonGroup grupo = new ButtonGroup();
		grupo.add(RB1);
		grupo.add(RB2);
		grupo.add(RB3);
		RB2.setSelected(true);
		CB = new JCheckBox("Recordar mi decision para el resto de generalizaciones");
	}
	
	private void PosicionarElementos(){
		this.setLayout(new GridBagLayout());
		JPanel contenedor = new JPanel();
		// Eight rows hold the prompt, three radio/hint pairs and the checkbox, in that order.
		contenedor.setLayout(new GridLayout(8,1));
		contenedor.add(new JLabel("Elija el modo de transformar la generalizacion con supertipo '" + nombre + "'"));
		contenedor.add(RB1);
		JLabel hint1 = new JLabel("         Acceso mï¿½s eficiente");
		hint1.setFont(new Font("Tahoma",Font.ITALIC,12));
		contenedor.add(hint1);
		contenedor.add(RB2);
		JLabel hint2 = new JLabel("         Mejor la semontica");
		hint2.setFont(new Font("Tahoma",Font.ITALIC,12));
		contenedor.add(hint2);
		contenedor.add(RB3);
		JLabel hint3 = new JLabel("         Acceso eficiente, peor la semontica");
		hint3.setFont(new Font("Tahoma",Font.ITALIC,12));
		contenedor.add(hint3);
		contenedor.add(CB);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx=0;
		gridBagConstraints1.gridy=0;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		this.add(contenedor,gridBagConstraints1);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx=0;
		gridBagConstraints2.gridy=1;
		gridBagConstraints2.insets = new Insets(5,5,5,5);
		this.add(BAceptar,gridBagConstraints2);
	}
	
	private void DefinirEventos(){
		BAceptar.setActionCommand(EVT_ACEPTAR);
		BAceptar.addActionListener(this);
	}
	
	private void AccionAceptar(){
		// Maps the selection to 1 (one table), 2 (one table per type) or 3 (one per subtype). With
		// exactly one button selected, exactly one assignment runs.
		if(RB1.isSelected()) Compilador.seleccion=1;
		if(RB2.isSelected()) Compilador.seleccion=2;
		if(RB3.isSelected()) Compilador.seleccion=3;
		// Written on every accept, so an earlier true value is overwritten when the box is
		// unchecked.
		Compilador.recordar=CB.isSelected();
		this.dispose();
	}
	
	public void actionPerformed(ActionEvent evento) {
		String comando = evento.getActionCommand();
		// Identity comparison works because the command is the same EVT_ACEPTAR constant.
		if(comando == EVT_ACEPTAR) AccionAceptar();
	}

}
