/*
 * Modal dialog that scrolls the view of the currently selected panel, either the model diagram
 * (PanelDeDibujo) or the star panel (PanelDeEstrella), with four arrow buttons. Each press reads
 * the step from the text field and shifts that panel's static movidoX or movidoY offset, clamped
 * to between 0 and the preferences' tamagnoX or tamagnoY. It then asks the standard toolbar to
 * correct its arrows and repaints the panel. The step field is checked when it loses focus and, if
 * invalid, reverted to the value it held when focus arrived.
 */
package ventanas;

import gui.GUIBarrasHerramientas;
import gui.GUIBoton;
import gui.GUIPaneles;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;

public class VMover extends JDialog implements ActionListener, FocusListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Used both as the buttons' action commands and as the values actionPerformed compares against
	 * by identity, so each button must be given these same constants.
	 */
	protected static final String EVT_ARRIBA	  = "evtArriba";
	protected static final String EVT_ABAJO 	 = "evtAbajo";
	protected static final String EVT_IZQUIERDA	 = "evtIzquierda";
	protected static final String EVT_DERECHA	 = "evtDerecha";
	
	private GUIBoton BArriba;
	private GUIBoton BAbajo;
	private GUIBoton BIzquierda;
	private GUIBoton BDerecha;
	private JTextField Paso; 
	/**
	 * Step value to restore when the typed step is rejected; set on creation and on each focus
	 * gain.
	 */
	private int PasoAnt;
	
	public VMover(JFrame Padre){
		super(Padre, true);
		setSize(400, 300);
		setEnabled(true);
		setTitle("Mover vista");
		setLocationRelativeTo(null);
		// The window's close button only disposes the dialog; any offsets already applied stay.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);	
		setResizable(false);
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
		
	}

	private void CrearElementos() {
		BArriba= new GUIBoton("","flecha_arriba","Arriba",true);
		BAbajo=new GUIBoton("","flecha_abajo","Abajo",true);
		BIzquierda=new GUIBoton("","flecha_izquierda","Izquierda",true);
		BDerecha=new GUIBoton("","flecha_derecha","Derecha",true);
		Paso=new JTextField();
		// Starts from the step stored in the preferences; the edited value is only used locally.
		Paso.setText(""+VPrincipal.Preferencias.pasoAlMover);
		PasoAnt=VPrincipal.Preferencias.pasoAlMover;
	}

	private void PosicionarElementos() {
		// Arrow buttons on the four edges, with the step label and field in the centre.
		this.setLayout(new BorderLayout());
		this.add(BArriba,BorderLayout.NORTH);
		this.add(BAbajo,BorderLayout.SOUTH);
		this.add(BIzquierda,BorderLayout.WEST);
		this.add(BDerecha,BorderLayout.EAST);
		Container panelPaso= new Container();
		panelPaso.setLayout(new GridBagLayout());
		GridBagConstraints cEtiqueta= new GridBagConstraints();
		cEtiqueta.gridx=   0;
		cEtiqueta.gridy=   0;
		// The 35-pixel outer insets on the label and field pad the centre area away from the side
		// arrows.
		cEtiqueta.insets= new Insets(5,35,5,5);
		GridBagConstraints cPaso= new GridBagConstraints();
		cPaso.gridx=   1;
		cPaso.gridy=   0;
		cPaso.ipadx=25;
		cPaso.insets= new Insets(5,5,5,35);
		panelPaso.add(new JLabel("Tamagno del paso"), cEtiqueta);
		panelPaso.add(Paso, cPaso);
		this.add(panelPaso,BorderLayout.CENTER);
	}

	private void DefinirEventos() {
		Paso.addFocusListener(this);
		Paso.setName("Paso");
		
		BArriba.setActionCommand(EVT_ARRIBA);
		BArriba.addActionListener(this);
		
		BAbajo.setActionCommand(EVT_ABAJO);
		BAbajo.addActionListener(this);
		
		BIzquierda.setActionCommand(EVT_IZQUIERDA);
		BIzquierda.addActionListener(this);
		
		BDerecha.setActionCommand(EVT_DERECHA);
		BDerecha.addActionListener(this);
		
	}
	
	public void actionPerformed(ActionEvent evento) {

		// Commands other than the four arrows are ignored.
		String argumento=evento.getActionCommand();
		
		if (argumento==EVT_ARRIBA)
			AccionArriba();
		else if (argumento==EVT_ABAJO)
			AccionAbajo();
		else if (argumento==EVT_IZQUIERDA)
			AccionIzquierda();
		else if (argumento==EVT_DERECHA)
			AccionDerecha();
		
	}

	// Panel 3: diagrama de expresion; panel 1: estrella
	private void AccionArriba() {
	
		// A non-integer step throws in parseInt and is swallowed, so nothing moves. Moving up
		// subtracts the step and clamps at 0: movidoY 30 with step 50 gives -20, stored as 0. If
		// neither panel index is selected, nothing changes.
		String cadenaPaso= Paso.getText();
		int paso=0;
		try{
			paso=Integer.parseInt(cadenaPaso);
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
				PanelDeDibujo.movidoY-=paso;
				if (PanelDeDibujo.movidoY<0)
					PanelDeDibujo.movidoY=0;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PDiagrama.repaint();
			}
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
				PanelDeEstrella.movidoY-=paso;
				if (PanelDeEstrella.movidoY<0)
					PanelDeEstrella.movidoY=0;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PEstrella.repaint();
			}
			
		}catch(Exception E){
			
		}

	}

	private void AccionAbajo() {
		
		// Moving down adds the step and clamps at tamagnoY: with tamagnoY 2000, movidoY 1980 and
		// step 50, 2030 is stored as 2000.
		String cadenaPaso= Paso.getText();
		int paso=0;
		try{
			paso=Integer.parseInt(cadenaPaso);
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
				PanelDeDibujo.movidoY+=paso;
				if (PanelDeDibujo.movidoY>VPrincipal.Preferencias.tamagnoY)
					PanelDeDibujo.movidoY=VPrincipal.Preferencias.tamagnoY;
				
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PDiagrama.repaint();
			}
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
				PanelDeEstrella.movidoY+=paso;
				if (PanelDeEstrella.movidoY>VPrincipal.Preferencias.tamagnoY)
					PanelDeEstrella.movidoY=VPrincipal.Preferencias.tamagnoY;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PEstrella.repaint();
			}
			
		}catch(Exception E){
			
		}
		
		
	}

	private void AccionIzquierda() {
	
		// Same as AccionArriba on the horizontal offset: the step is subtracted from movidoX and
		// the result is clamped at 0.
		String cadenaPaso= Paso.getText();
		int paso=0;
		try{
			paso=Integer.parseInt(cadenaPaso);
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
				PanelDeDibujo.movidoX-=paso;
				if (PanelDeDibujo.movidoX<0)
					PanelDeDibujo.movidoX=0;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PDiagrama.repaint();
			}
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
				PanelDeEstrella.movidoX-=paso;
				if (PanelDeEstrella.movidoX<0)
					PanelDeEstrella.movidoX=0;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PEstrella.repaint();
			}
			
		}catch(Exception E){
			
		}
		
		
	}

	private void AccionDerecha() {
		
		// Same as AccionAbajo on the horizontal offset: movidoX grows by the step and is clamped
		// at tamagnoX.
		String cadenaPaso= Paso.getText();
		int paso=0;
		try{
			paso=Integer.parseInt(cadenaPaso);
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo){
				PanelDeDibujo.movidoX+=paso;
				if (PanelDeDibujo.movidoX>VPrincipal.Preferencias.tamagnoX)
					PanelDeDibujo.movidoX=VPrincipal.Preferencias.tamagnoX;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PDiagrama.repaint();
			}
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella){
				PanelDeEstrella.movidoX+=paso;
				if (PanelDeEstrella.movidoX>VPrincipal.Preferencias.tamagnoX)
					PanelDeEstrella.movidoX=VPrincipal.Preferencias.tamagnoX;
				GUIBarrasHerramientas.TBEstandar.corregirFlechas();
				GUIPaneles.PEstrella.repaint();
			}
			
		}catch(Exception E){
			
		}

		
	}

	public void focusLost(FocusEvent evento) {
		// Accepts integers from 5 to 1000 inclusive. For example "3" or "abc" shows the error
		// message and restores PasoAnt, while "500" is kept as typed.
		if (((JTextField) evento.getSource()).getName()== "Paso"){
				String valor= this.Paso.getText();
				try{ int entero= Integer.parseInt(valor);
					 if ((entero < 5) || (entero >1000 )){						 
						 JOptionPane.showMessageDialog(null,
								"Debe introducir un valor entero entre 10 y 1000",
								"Error",
								JOptionPane.ERROR_MESSAGE);
						 Paso.setText(""+PasoAnt);
					 }
				}
				catch (Exception E){
					JOptionPane.showMessageDialog(null,
							"Debe introducir un valor entero entre 10 y 1000",
							"Error",
							JOptionPane.ERROR_MESSAGE);
					Paso.setText(""+PasoAnt);
				 }	
		}

	}

	public void focusGained(FocusEvent evento) {
		if (((JTextField) evento.getSource()).getName()== "Paso"){
			      	// Records the value present when editing begins, so a rejected entry reverts
			      	// to it rather than to the preference.
			      	PasoAnt=Integer.parseInt(Paso.getText());
		}
	}


}
