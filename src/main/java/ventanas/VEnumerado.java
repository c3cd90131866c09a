/*
 * Modal dialog that asks for up to twenty values and, once they are all filled in, joins them into
 * one quoted, comma-separated string. The constructor creates all twenty fields but lays out only
 * the first max, wires the accept button and window closing to AccionAceptar, then shows itself.
 * Because the dialog is modal, setVisible(true) blocks, so a caller reads Cadena and LongMax only
 * after the constructor returns. The dialog hides only when every shown field is non-empty;
 * otherwise an error message appears.
 */
package ventanas;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class VEnumerado extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;
	/**
	 * How many of the twenty fields are shown and read. It must stay between 0 and 20, since
	 * elementAt fails past the vector's size.
	 */
	private int MaxElts;
	/**
	 * Holds TFV1..TFV20 in order, so index i is the field labelled "Valor i+1".
	 */
	private Vector VectorTF;
	private JTextField TFV1;
	private JTextField TFV2;
	private JTextField TFV3;
	private JTextField TFV4;
	private JTextField TFV5;
	private JTextField TFV6;
	private JTextField TFV7;
	private JTextField TFV8;
	private JTextField TFV9;
	private JTextField TFV10;
	private JTextField TFV11;
	private JTextField TFV12;
	private JTextField TFV13;
	private JTextField TFV14;
	private JTextField TFV15;
	private JTextField TFV16;
	private JTextField TFV17;
	private JTextField TFV18;
	private JTextField TFV19;
	private JTextField TFV20;
	private JButton BAceptar;
	
	/**
	 * Result string. For the values a and bcd it ends as 'a','bcd'.
	 */
	public String Cadena;
	/**
	 * Length of the longest value, for example 3 for a and bcd. It is 0 when any shown field was
	 * left empty or when max is 0.
	 */
	public int LongMax;
	
	public VEnumerado(JFrame principal, int max){
		super(principal,true);
		this.MaxElts = max;
		// Height grows 20 pixels per value: max=5 gives 300x200.
		this.setSize(300,(100+max*20));
		this.setEnabled(true);
		this.setTitle("Definir valores");
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		
		// The fields must exist before PosicionarElementos reads VectorTF, and listeners must be
		// wired before the blocking setVisible call.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		this.setVisible(true);
	}
	
	private void CrearElementos(){
		TFV1 = new JTextField();TFV2 = new JTextField();TFV3 = new JTextField();TFV4 = new JTextField();TFV5 = new JTextField();
		TFV6 = new JTextField();TFV7 = new JTextField();TFV8 = new JTextField();TFV9 = new JTextField();TFV10 = new JTextField();
		TFV11 = new JTextField();TFV12 = new JTextField();TFV13 = new JTextField();TFV14 = new JTextField();TFV15 = new JTextField();
		TFV16 = new JTextField();TFV17 = new JTextField();TFV18 = new JTextField();TFV19 = new JTextField();TFV20 = new JTextField();
		VectorTF = new Vector();
		VectorTF.add(TFV1);VectorTF.add(TFV2);VectorTF.add(TFV3);VectorTF.add(TFV4);VectorTF.add(TFV5);VectorTF.add(TFV6);VectorTF.add(TFV7);
		VectorTF.add(TFV8);VectorTF.add(TFV9);VectorTF.add(TFV10);VectorTF.add(TFV11);VectorTF.add(TFV12);VectorTF.add(TFV13);VectorTF.add(TFV14);
		VectorTF.add(TFV15);VectorTF.add(TFV16);VectorTF.add(TFV17);VectorTF.add(TFV18);VectorTF.add(TFV19);VectorTF.add(TFV20);
		BAceptar = new JButton("Aceptar");
	}
	
	private void PosicionarElementos(){
		this.setLayout(new GridBagLayout());
		Container contenedor = new Container();
		// One row per shown value, with a label column and a field column.
		contenedor.setLayout(new GridLayout(this.MaxElts,2));
		
		for(int i=0 ; i<this.MaxElts ; i++){
			contenedor.add(new JLabel("Valor "+(i+1)+":                    "));
			contenedor.add((JTextField)VectorTF.elementAt(i));
		}
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx=0;
		gridBagConstraints1.gridy=0;
		gridBagConstraints1.fill=GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx=0;
		gridBagConstraints2.gridy=1;
		gridBagConstraints2.insets = new Insets(5,5,5,5);
		
		this.add(contenedor,gridBagConstraints1);
		this.add(BAceptar,gridBagConstraints2);
	
	}
	
	private void DefinirEventos(){
		this.addWindowListener(new ManejadorVentana());
		BAceptar.addActionListener(this);
		BAceptar.setActionCommand("Aceptar");
	}

	
	/**
	 * Routes the window's close button through the same check as Aceptar, so closing also fills
	 * Cadena and LongMax.
	 */
	public class ManejadorVentana extends WindowAdapter{
		@Override
		public void windowClosing(WindowEvent we){
			AccionAceptar();
		}
	}
	
	/**
	 * Resets both results on every attempt, so a failed earlier try leaves nothing behind.
	 */
	private void AccionAceptar(){
		this.Cadena = "";
		this.LongMax = 0;
		boolean flag = true;
		
		// Stops at the first empty field. For fields a, "" and c, only 'a', is appended before
		// flag turns false.
		for(int i=0 ; i<this.MaxElts && flag ; i++){
			JTextField TF = (JTextField) VectorTF.elementAt(i);
			if(!TF.getText().equals("")){
				Cadena = Cadena + "'" + TF.getText() + "',";
				if(TF.getText().length()>this.LongMax)
					this.LongMax = TF.getText().length();
			}
			else flag=false;
		}

		if(flag){
			// Drops the trailing comma: 'a','bcd', becomes 'a','bcd'. The LongMax guard skips this
			// when max is 0, where Cadena is empty and substring(0,-1) would throw.
			if(this.LongMax>0) Cadena = Cadena.substring(0, Cadena.length()-1);
			this.setVisible(false);
		}
		else{
			// Clears LongMax so an incomplete entry reads as 0, while Cadena keeps the partial
			// text.
			this.LongMax = 0;
			JOptionPane.showMessageDialog(null,"Faltan valores por introducir","Error",JOptionPane.ERROR_MESSAGE);
		}
	}


	public void actionPerformed(ActionEvent evento) {
		String comando = evento.getActionCommand();
		// The match relies on the command being the same interned literal set in DefinirEventos.
		if(comando == "Aceptar") AccionAceptar();
	}

}
