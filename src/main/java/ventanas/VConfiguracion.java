/*
 * A modal settings dialog that hosts a GUIPanelesConfig built for one diagram kind, with Accept
 * and Cancel buttons beneath it. Accept tells four of the hosted option panels to apply their
 * settings, in a fixed order, then repaints the diagram panel, updates the standard toolbar's
 * arrows and disposes. Cancel only disposes.
 */
package ventanas;

import gui.GUIBarrasHerramientas;
import gui.GUIPaneles;
import gui.GUIPanelesConfig;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class VConfiguracion extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private GUIPanelesConfig Paneles;
	private JButton BAceptar, BCancelar;
	/**
	 * Action command keys set on the buttons and compared in actionPerformed.
	 */
	protected static final String EVT_ACEPTAR  ="evtAceptar";
	protected static final String EVT_CANCELAR ="evtCancelar";
	/**
	 * Public indices 0..2 for the three diagram kinds. The constructor's panel index is stored in
	 * p and passed unchanged to GUIPanelesConfig.
	 */
	public static final int PanelER       = 0;
	public static final int PanelEstrella = 1;
	public static final int PanelUML      = 2;
	private int p;

	public VConfiguracion(JFrame f, int panel)
	{
		super(f,true);
		setSize(920,400);
		setEnabled(true);
		setTitle("Configuracion");
		setLocationRelativeTo(null);
		setLayout(new GridBagLayout());
		setResizable(false);
		// p must be set before CrearElementos, which reads it to build the config panels.
		p=panel;
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}
	
	private void CrearElementos()
	{
		Paneles=new GUIPanelesConfig(p);
		BAceptar=new JButton("Aceptar");
		BCancelar=new JButton("Cancelar");
	}
	
	private void PosicionarElementos()
	{
		GridBagConstraints C1,C2;
		Container CAceptar,CCancelar,CBotones;
		//Paneles
		C1=new GridBagConstraints();
		C1.gridx=0;
		C1.gridy=0;
		C1.insets=new Insets(5,5,5,5);
		//Botones
		C2=new GridBagConstraints();
		C2.gridx=0;
		C2.gridy=0;
		C2.insets=new Insets(5,5,5,5);
		//Contenedor aceptar
		CAceptar=new Container();
		CAceptar.setLayout(new GridBagLayout());
		CAceptar.add(BAceptar,C2);
		//Contenedor cancelar
		CCancelar=new Container();
		CCancelar.setLayout(new GridBagLayout());
		CCancelar.add(BCancelar,C2);
		//Contenedor botones
		CBotones=new Container();
		CBotones.setLayout(new GridLayout(1, 2));
		CBotones.add(CAceptar);
		CBotones.add(CCancelar);
		C2=new GridBagConstraints();
		C2.gridx=0;
		C2.gridy=1;
		C2.anchor=GridBagConstraints.EAST;
		// The config panels take row 0 and the button pair takes row 1, anchored east.
		add(Paneles,C1);
		add(CBotones, C2);
	}
	
	private void DefinirEventos()
	{
		//Eventos botones final
		BAceptar.setActionCommand(EVT_ACEPTAR);
		BAceptar.addActionListener(this);
		BCancelar.setActionCommand(EVT_CANCELAR);
		BCancelar.addActionListener(this);
	}
	
	public class ManejadorVentana extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			AccionCancelar();
		}
	}
	
	/**
	 * Applies the settings of the drawing, ER, star and SQL sub-panels before repainting, so the
	 * repaint and the arrow update see the new values.
	 */
	private void AccionAceptar()
	{
		Paneles.PDibujo.Aceptar();
		Paneles.POpcionesER.Aceptar();
		Paneles.POpcionesEstrella.Aceptar();
		Paneles.PSQL.Aceptar();
		GUIPaneles.PDiagrama.repaint();
		GUIBarrasHerramientas.TBEstandar.corregirFlechas();
		this.dispose();
	}
	
	private void AccionCancelar()
	{
		this.dispose();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String comando;
		comando=e.getActionCommand();
		if(comando==EVT_ACEPTAR)
		{
			AccionAceptar();
		}
		else if(comando==EVT_CANCELAR)
		{
			AccionCancelar();
		}
	}
}
