/*
 * Shows a modal dialog listing the restrictions stored through Figura, adding a typed restriction
 * and deleting the selected one. The constructor reloads the list and then shows the dialog. Each
 * add or delete updates Figura and reloads the list. It also sets PanelDeDibujo.cambios, which
 * VPrincipal checks before exiting. The list is a static component shared by every dialog
 * instance, so each instance adds its mouse listener to the list's table and removes it in
 * dispose.
 */
package ventanas;

import gui.GUIListaRestricciones;
import gui.GUIPanelTextoEditable;

import welbeVan.Figura;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import paneles.PanelDeDibujo;

/**
 * Ventana de las restricciones que modela el
 * diagrama.
 */
public class VRestricciones extends JDialog implements ActionListener, MouseListener
{
	private static final long serialVersionUID = 1L;

	protected static final String EVT_CERRAR 		= "evtCerrar";
	protected static final String EVT_AgnADIR 		= "evtAgnadir";
	protected static final String EVT_BORRAR		= "evtBorrar";

	/**
	 * Static and shared, so it outlives each dialog. That is why dispose must detach this dialog's
	 * listener from its table.
	 */
	public static GUIListaRestricciones Restricciones = new GUIListaRestricciones(false);
	
	private JPanel PRestric;		// Panel de restricciones ya definidas
	private JPanel PAgnadir;		// Panel para agnadir restricciones
	private JButton BAgnadir;
	private JButton BBorrar;
	private JButton BCerrar;
	
	private GUIPanelTextoEditable texto;
	
	
	// CONSTRUCTORA
	public VRestricciones (JFrame CVentana)
	{// INICIO constructora
		// Modal; the constructor ends with setVisible(true), so it returns only after the dialog
		// is closed.
		super(CVentana, true);
		
		setSize(550, 480);
		setEnabled(true);
		setTitle("Restricciones");
		setLocationRelativeTo(null);
		setLayout(new GridBagLayout());
		// Closing from the title bar also calls the overridden dispose below, so the listener is
		// removed on every exit path.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		
		// Syncs the shared list with the current restrictions before the dialog is shown.
		Restricciones.Recargar();
		
		setVisible(true);
	}// FIN constructora
	
	/**
	 * Crea los elementos de la ventana
	 */
	private void CrearElementos()
	{// INICIO crearelementos
		// paneles
		PRestric = new JPanel();
		PRestric.setBorder(BorderFactory.createTitledBorder("Restricciones almacenadas"));
		BBorrar = new JButton("Borrar restriccion seleccionada");
		// Stays disabled until a click on the table selects a row.
		BBorrar.setEnabled(false);
		PAgnadir = new JPanel();
		PAgnadir.setBorder(BorderFactory.createTitledBorder("Incorporar restriccion"));
		texto = new GUIPanelTextoEditable(true);
		BAgnadir = new JButton("Incorporar");
		BCerrar = new JButton("Cerrar");
	}// FIN crearelementos
	
	/**
	 * Posiciona los elementos de la ventana
	 */
	private void PosicionarElementos()
	{// INICIO posicionarelementos
		{ // colocamos todo en el panel de operaciones
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			// Internal padding enlarges the list's minimum size inside its titled panel.
			c.ipadx = 450;
			c.ipady = 150;
			c.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints cBorrar = new GridBagConstraints();
			cBorrar.gridx = 0;
			cBorrar.gridy = 1;
			cBorrar.insets = new Insets(5, 5, 5, 5);

			PRestric.setLayout(new GridBagLayout());
			PRestric.add(Restricciones, c);
			PRestric.add(BBorrar, cBorrar);
		}

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(PRestric, c);
		
		{
			PAgnadir.setLayout(new GridBagLayout());
			
			GridBagConstraints cAgnadir = new GridBagConstraints();
			cAgnadir.gridx = 0;
			cAgnadir.gridy = 1;
			cAgnadir.insets = new Insets(5, 5, 5, 5);
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.ipady = 60;
			c.ipadx = 450;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(5, 5, 5, 5);
			PAgnadir.add(texto, c);
			PAgnadir.add(BAgnadir, cAgnadir);
		}
	
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(PAgnadir, c);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(BCerrar, c);
	}// FIN posicionarelementos
	
	
	/**
	 * Define los eventos de los elementos de la ventana
	 */
	private void DefinirEventos()
	{// INICIO definireventos
		BAgnadir.setActionCommand(EVT_AgnADIR);
		BAgnadir.addActionListener(this);
		BBorrar.setActionCommand(EVT_BORRAR);
		BBorrar.addActionListener(this);
		BCerrar.setActionCommand(EVT_CERRAR);
		BCerrar.addActionListener(this);
		
		// Clicks on the table enable or disable the delete button; see mouseClicked.
		Restricciones.Tabla.addMouseListener(this);
		
		Restricciones.requestFocus();
	}// FIN definireventos	
	
	/**
	 * Agnade una nueva restriccion
	 */
	private void AccionAgnadir()
	{// INICIO AccionAgnadir
		// Empty text is ignored, so no blank restriction is stored.
		if (!texto.EstaVacio())
		{
			Figura.AgnadirRestriccion(texto.VerTexto());
			
			Restricciones.Recargar();
			texto.BorrarPanel();
			// Marks the drawing as changed, so closing the main window asks before exiting.
			PanelDeDibujo.cambios = true;
		}
		
	}// FIN AccionAgnadir
	
	/**
	 * Borra la restriccion seleccionada
	 */
	private void AccionBorrar()
	{
		// Index -1 means no row is selected, and then nothing is deleted.
		if (Restricciones.ElementoSeleccionadoInd() != -1)
		{
			Figura.BorrarRestriccion(Restricciones.ElementoSeleccionadoInd());
			
			Restricciones.Recargar();
			
			PanelDeDibujo.cambios = true;
		}
		// Runs whether or not something was deleted; the button stays enabled only while at least
		// one restriction remains.
		BBorrar.setEnabled((Figura.NumeroDeRestricciones() > 0));
	}// end AccionBorrar
	
	
	/**
	 * Sale
	 */
	private void AccionCerrar()
	{// INICIO AccionCerrar
		dispose();
	}// FIN AccionCerrar
	
	public void dispose()
	{
		// Without this, each opened dialog would leave another listener on the shared table.
		Restricciones.Tabla.removeMouseListener(this);
		super.dispose();
	}
	
	/**
	 * Maneja los eventos de la ventana
	 */
	public void actionPerformed(ActionEvent e)
	{// INICIO actionperformed
		String cmd = e.getActionCommand();
		
		if (cmd == EVT_AgnADIR)
			AccionAgnadir();
		else if (cmd == EVT_BORRAR)
			AccionBorrar();
		else if (cmd == EVT_CERRAR)
			AccionCerrar();
	}// FIN actionperformed
	
	
	/*** MANEJADORES DE EVENTOS ***/
	
	public void mouseClicked(MouseEvent e)
	{
		// Enables the delete button exactly when a row is selected after the click.
		if (Restricciones.ElementoSeleccionadoInd() != -1)
			BBorrar.setEnabled(true);
		else
			BBorrar.setEnabled(false);
	}// end mouseClicked
	
	/**
	 * Required by MouseListener; only clicks matter here.
	 */
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
