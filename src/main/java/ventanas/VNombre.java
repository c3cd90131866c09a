/*
 * Modal dialog that asks for a notation name and leaves the result in the static field nombre,
 * which callers read after the constructor returns. The field is reset to "" on each opening, so
 * Cancelar or closing the window leaves it empty.
 */
package ventanas;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class VNombre extends JDialog implements ActionListener{

	private static final long serialVersionUID = 1L; 
	
	private JTextField TF;
	private JButton BAceptar;
	private JButton BCancelar;
	/**
	 * Static and shared by every instance; it holds only the result of the most recent dialog.
	 */
	public  static String nombre; 
	
	public VNombre(JFrame Padre){
		super(Padre, true);
		setSize(450, 110);
		setEnabled(true);
		setTitle("Introduzca el nombre de la notacion");
		setLocationRelativeTo(null);
		setResizable(false);
		// Reset before showing, so a previous result never survives a cancelled dialog.
		nombre="";
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);		
	}

	private void CrearElementos() {
		TF= new JTextField();
		BCancelar= new JButton("Cancelar");
		BAceptar=new JButton("Aceptar");
		
	}

	private void PosicionarElementos() {
		GridBagConstraints cEtiqueta= new GridBagConstraints();
		cEtiqueta.gridx=   0;
		cEtiqueta.gridy=   0;
		cEtiqueta.insets= new Insets(5,5,5,5);
		GridBagConstraints cTexto= new GridBagConstraints();
		cTexto.gridx=1;
		cTexto.gridy=0;
		cTexto.ipadx=150;
		cTexto.insets=    new Insets(5,5,5,5);
		GridBagConstraints cAceptar= new GridBagConstraints();
		cAceptar.gridx=0;
		cAceptar.gridy=1;
		cAceptar.insets=    new Insets(5,5,5,5);
		GridBagConstraints cCancelar= new GridBagConstraints();
		cCancelar.gridx=1;
		cCancelar.gridy=1;
		cCancelar.insets=    new Insets(5,5,5,5);
		this.setLayout(new GridBagLayout());
		this.add(new JLabel("Nombre de la notacion: "),cEtiqueta);
		this.add(TF,cTexto);
		this.add(BAceptar,cAceptar);
		this.add(BCancelar,cCancelar);
	}

	private void DefinirEventos() {
		BAceptar.addActionListener(this);
		BAceptar.setActionCommand("Aceptar");
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");
	}

	public void actionPerformed(ActionEvent accion) {
		
		String comando= accion.getActionCommand();
		if (comando=="Aceptar"){
			// Spaces become underscores, for example "mi notacion" gives "mi_notacion"; the regex
			// " " matches only the space character, not tabs.
			nombre=this.TF.getText().replaceAll(" ","_");
			dispose();
		}
		else if (comando=="Cancelar"){
			dispose();
		}
		
	}

}
