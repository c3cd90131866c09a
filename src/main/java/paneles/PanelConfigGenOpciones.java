/*
 * Chooses how generalization constraints are drawn: a double line or a circle for a total
 * specialization, and a letter or an arc for disjunction. The radio buttons and the combo only
 * update the preview panel Dibujo (doble, arco, mostrar) and repaint it. Aplicar copies the two
 * radio choices into VPrincipal.Notacion_2 and the main diagram is then repainted, while
 * Establecer reads them back from Notacion_2. The combo picks which of four disjoint/overlapping,
 * total/partial cases the preview shows, and its choice is never stored.
 */
package paneles;

import gui.GUIPaneles;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ventanas.VPrincipal;

public class PanelConfigGenOpciones extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	private JRadioButton RB1;
	private JRadioButton RB2;
	private JRadioButton RB3;
	private JRadioButton RB4;
	public JComboBox Mostrar;
	
	private JPanel PanelC;
	private JPanel PanelD;
	
	private JButton Aplicar;
	private PanelDeDibujoGeneralizacion Dibujo;

	
	public PanelConfigGenOpciones(){
		//Inicialización
		crearElementos();
	  	
		//Colocación
		situarComponentes();
		
		//Eventos
		definirEventos();
	}
	
	
	public void crearElementos(){
		
		PanelC = new JPanel();
		PanelC.setBorder(BorderFactory.createTitledBorder("Restriccion de completud"));
		PanelC.setFont(VPrincipal.Fuente);
		
		PanelD = new JPanel();
		PanelD.setBorder(BorderFactory.createTitledBorder("Restriccion de disyuncion"));
		PanelD.setFont(VPrincipal.Fuente);
		
		RB1 = new JRadioButton("Lonea doble");
		RB2 = new JRadioButton("C\u00ef\u00bf\u00bdrculo");
		RB3 = new JRadioButton("Marcar con una letra");
		RB4 = new JRadioButton("Marcar con un arco");
		
		RB1.setFont(VPrincipal.Fuente);
		RB2.setFont(VPrincipal.Fuente);
		RB3.setFont(VPrincipal.Fuente);
		RB4.setFont(VPrincipal.Fuente);
	    
	    // Once Establecer has selected one button in each group, the group keeps exactly one of
	    // its two buttons selected. That is what lets a single boolean per group hold the choice.
	    ButtonGroup grupo1 = new ButtonGroup();
	    grupo1.add(RB1);
	    grupo1.add(RB2);
	    
	    ButtonGroup grupo2 = new ButtonGroup();
	    grupo2.add(RB3);
	    grupo2.add(RB4);
	    
	    // Item order matters because the selected index, 0 to 3, is copied straight into
	    // Dibujo.mostrar. Index 0 is disjoint total and index 3 is overlapping partial.
	    Mostrar = new JComboBox<String>();
	    Mostrar.removeAllItems();
	    Mostrar.addItem("Disjunta, total");
	    Mostrar.addItem("Disjunta, parcial");
	    Mostrar.addItem("Solapada, total");
	    Mostrar.addItem("Solapada, parcial");
	    Mostrar.setFont(VPrincipal.Fuente);
	    
	    Dibujo = new PanelDeDibujoGeneralizacion();
	    
        Aplicar = new JButton("Aplicar cambios");
        Aplicar.setFont(VPrincipal.Fuente);
        
        // This is called after Dibujo is created, because Establecer writes into it. It also runs
        // before definirEventos, so setting the radio buttons here triggers no listener.
        Establecer();
        
	}
	
	private void situarComponentes(){
		
		//Panel contenedor
		this.setLayout(new GridBagLayout());
		
		// Panel de la pestagna.
		JPanel Config = new JPanel();
		Config.setBorder(BorderFactory.createTitledBorder("Configurar generalizacion"));
		Config.setLayout(new GridBagLayout());
	  	
		GridBagConstraints cDibujo = new GridBagConstraints();
		cDibujo.gridx = 0;
		cDibujo.gridy = 0;
		// Internal padding makes the preview 160 pixels wider and 180 pixels taller than its
		// preferred size. gridheight 2 lets it cover both rows beside the two constraint boxes.
		cDibujo.ipadx = 160;
		cDibujo.ipady = 180;
		cDibujo.gridheight=2;
		cDibujo.insets = new Insets(5,5,5,5);
		Config.add(Dibujo,cDibujo);
		
		GridBagConstraints cMostrar = new GridBagConstraints();
		cMostrar.gridx = 0;
		cMostrar.gridy = 1;
		cMostrar.anchor = GridBagConstraints.SOUTH;
		cMostrar.insets = new Insets(5,5,5,5);
		Config.add(Mostrar,cMostrar);
		
		GridBagConstraints cPanelC = new GridBagConstraints();
		cPanelC.gridx = 1;
		cPanelC.gridy = 0;
		cPanelC.fill = GridBagConstraints.HORIZONTAL;
		cPanelC.insets = new Insets(5,5,5,5);
		Config.add(PanelC,cPanelC);
		
		GridBagConstraints cPanelD = new GridBagConstraints();
		cPanelD.gridx = 1;
		cPanelD.gridy = 1;
		cPanelD.fill = GridBagConstraints.HORIZONTAL;
		cPanelD.insets = new Insets(5,5,5,5);
		Config.add(PanelD,cPanelD);
		
		PanelC.setLayout(new GridLayout(3,1));
		PanelC.add(new JLabel(" Marcar especializacion total mediante:"));
		PanelC.add(RB1);
		PanelC.add(RB2);
		
		PanelD.setLayout(new GridLayout(3,1));
		PanelD.add(RB3);
		PanelD.add(new JLabel("   (d = disjunta, s = solapada)"));
		PanelD.add(RB4);
		
		// el combo queda por encima del dibujo que comparte su celda
		Config.setComponentZOrder(Mostrar, 0);
		
		GridBagConstraints cConfig = new GridBagConstraints();
		cConfig.gridx = 0;
		cConfig.gridy = 0;
		cConfig.anchor = GridBagConstraints.NORTH;
		cConfig.insets = new Insets(5,5,5,5);
		
		GridBagConstraints cAplicar = new GridBagConstraints();
		cAplicar.gridx = 0;
		cAplicar.gridy = 2;
		cAplicar.gridwidth = 2;
		cAplicar.fill = GridBagConstraints.HORIZONTAL;
		cAplicar.insets = new Insets(5,5,5,5);
		Config.add(Aplicar, cAplicar);
		
		this.add(Config,cConfig);
		
	}
	
	private void definirEventos() {	  
	    Mostrar.setActionCommand("Combo");
	    Mostrar.addActionListener(this);
	    Aplicar.setActionCommand("Aplicar");
	    Aplicar.addActionListener(this);
	    RB1.setActionCommand("RB1");
	    RB1.addActionListener(this);
	    RB2.setActionCommand("RB2");
	    RB2.addActionListener(this);
	    RB3.setActionCommand("RB3");
	    RB3.addActionListener(this);
	    RB4.setActionCommand("RB4");
	    RB4.addActionListener(this);
	}
	
	public void actionPerformed (ActionEvent evento) {
		
		String comando = evento.getActionCommand();
		
		// Changing the combo affects only the preview; nothing here writes to Notacion_2.
		if(comando == "Combo") {		 
			Dibujo.mostrar = Mostrar.getSelectedIndex();
		}else if(comando == "Aplicar") {		 
			Aplicar();
			// repinta el panel del diagrama
			GUIPaneles.PDiagrama.repaint();
		}else if(comando == "RB1" || comando == "RB2") {		 
			// With RB1 and RB2 in one group, both lines give the same value: doble is true exactly
			// when RB1 is selected. Likewise, arco below is true exactly when RB4 is selected.
			Dibujo.doble = RB1.isSelected();
			Dibujo.doble = !RB2.isSelected();
		}else if(comando == "RB4" || comando == "RB3") {		 
			Dibujo.arco = RB4.isSelected();
			Dibujo.arco = !RB3.isSelected();
		}
		// Repaints this panel so the preview reflects the new doble, arco or mostrar after every
		// action.
		repaint();
	}
	
	public void Establecer(){
		
		// Circle and arc are the stored options, so false selects the double line or the letter.
		// For example, generalizacionTotalCirculo false and generalizacionDisjuntaArco true select
		// RB1 and RB4, giving doble true and arco true.
		if(VPrincipal.Notacion_2.generalizacionTotalCirculo) RB2.setSelected(true);
		else RB1.setSelected(true);
		
		if(VPrincipal.Notacion_2.generalizacionDisjuntaArco) RB4.setSelected(true);
		else RB3.setSelected(true);
		
		Dibujo.doble = RB1.isSelected();
		Dibujo.arco = RB4.isSelected();
		
		repaint();
	}
	
	/**
	 * Only the two radio choices are saved; the combo selection and the rest of the preview state
	 * are not.
	 */
	public void Aplicar() {	
		
		//Restricciones extra
		VPrincipal.Notacion_2.generalizacionTotalCirculo = RB2.isSelected();
		VPrincipal.Notacion_2.generalizacionDisjuntaArco = RB4.isSelected();
	}

}
