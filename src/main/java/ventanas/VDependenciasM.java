/*
 * Provides a modal dialog for building multivalued dependencies between fields of relations. Each
 * of the two relation selectors feeds its own field table. The fields selected in both tables are
 * turned into the shared `dependencia` field and previewed in the label. The preview is rebuilt on
 * every selector action, table click or selection change, and `Incorporar` stores that current
 * value through `Dependencia.AgnadeDependenciaM` and reloads the list below. The constructor must
 * create the components before laying them out and wiring events, because both of those steps read
 * the fields.
 */
package ventanas;

import gui.GUIListaCampos;
import gui.GUIListaDependenciasM;
import gui.GUISeleccionRelacion;

import welbeVan.Dependencia;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VDependenciasM extends JDialog
				     		   implements ActionListener, MouseListener, ListSelectionListener
{
	private static final long serialVersionUID = 1L;

	private JLabel LabelDependencia;
	private JButton BAgnadir, BCerrar;
	private JButton BDetector;
	private GUISeleccionRelacion SelRelacion1;
	private GUISeleccionRelacion SelRelacion2;
	private GUIListaCampos   LAtributos1;
	private GUIListaCampos   LAtributos2;
	private GUIListaDependenciasM LDependencias;
	private Dependencia dependencia;
	
	/**
	 * Read only by the constructor through `setLocation`, so changing them before creating the
	 * dialog moves the next one. With both at 0 the dialog opens at the top-left of the screen.
	 */
	public static int PosX = 0;
	public static int PosY = 0;
	
	/**
	 * Because the dialog is modal and `setVisible(true)` is the last step, the constructor returns
	 * only after the dialog is closed with `dispose`.
	 */
	public VDependenciasM (JFrame principal)
    {
        super(principal, true);
        setSize(700,500);
        
        setEnabled(true);
        setTitle("Dependencias multivaluadas");
        setLocation(PosX,PosY);
        setResizable(false);
        
        // This order is required: `PosicionarElementos` and `DefinirEventos` use the components
        // created here, and a null field would throw.
        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        
        setVisible(true);

    }

	private void CrearElementos() 
	{
    	// Placeholder text; it is overwritten at the end of this method with the real preview.
    	LabelDependencia     = new JLabel   ("   {  } --> --> {  }");
    	
    	BAgnadir = new JButton("Incorporar");
    	BAgnadir.setEnabled(false);
    	
    	BCerrar = new JButton("Cerrar");
    	BDetector = new JButton("Usar el detector de dependencias");
    	
    	SelRelacion1 = new GUISeleccionRelacion();
    	SelRelacion2 = new GUISeleccionRelacion();
    	
    	LAtributos1 = new GUIListaCampos();
    	// Each table is loaded from whatever relation its selector starts on.
    	LAtributos1.Recargar(SelRelacion1.RelacionSeleccionada());
    	
    	LAtributos2 = new GUIListaCampos();
    	LAtributos2.Recargar(SelRelacion2.RelacionSeleccionada());
    	
    	LDependencias = new GUIListaDependenciasM();
    	
    	// `Incorporar` is enabled only when both sides have at least one selected field. For
    	// example, 2 fields on the left and 0 on the right leave it disabled.
    	if (LAtributos1.numElementosSeleccionados()>0 && LAtributos2.numElementosSeleccionados()>0)
    		 BAgnadir.setEnabled(true);
		 else BAgnadir.setEnabled(false);
					    		
		// The dependency is built even when one side is empty, so the label always matches the
		// current selection.
		dependencia = new Dependencia (LAtributos1.ElementosSeleccionados(),LAtributos2.ElementosSeleccionados());
		LabelDependencia.setText("   "+dependencia.imprimeM());
	}
	
	private void PosicionarElementos() 
	{
        
        // Grid: row 0 holds the two selectors in columns 0 and 2. Row 1 holds the tables with the
        // arrow label between them. Row 2 holds the button and preview across 3 columns. Row 3
        // holds the list. Row 4 holds `Detector` on the left and `Cerrar` on the right.
        GridBagConstraints c0 = new GridBagConstraints();
        c0.gridx = 0;
        c0.gridy = 0;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 2;
        c1.gridy = 0;
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 0;
        c2.gridy = 1;
        // Internal padding enlarges each table's minimum size by 250 by 100 pixels.
        c2.ipadx = 250;
        c2.ipady = 100;
        c2.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c3 = new GridBagConstraints();
        c3.gridx = 1;
        c3.gridy = 1;
        c3.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c4 = new GridBagConstraints();
        c4.gridx = 2;
        c4.gridy = 1;
        c4.ipadx = 250;
        c4.ipady = 100;
        c4.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c5 = new GridBagConstraints();
        c5.gridx = 0;
        c5.gridy = 2;
        c5.gridwidth = 3;
        c5.fill = GridBagConstraints.HORIZONTAL;
        c5.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c6 = new GridBagConstraints();
        c6.gridx = 0;
        c6.gridy = 3;
        c6.gridwidth = 3;
        c6.fill = GridBagConstraints.HORIZONTAL;
        c6.ipady = 200;
        c6.ipadx = 600;
        c6.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c7 = new GridBagConstraints();
        c7.gridx = 2;
        c7.gridy = 4;
        c7.anchor = GridBagConstraints.EAST;
        c7.insets = new Insets(5, 5, 5, 5);
        
        GridBagConstraints c8 = new GridBagConstraints();
        c8.gridx = 0;
        c8.gridy = 4;
        c8.anchor = GridBagConstraints.WEST;
        c8.insets = new Insets(5, 5, 5, 5);
        
        // Groups the button and the preview label in one horizontal row so they share a single
        // grid cell.
        Container cont = new Container();
        cont.setLayout(new BoxLayout (cont, BoxLayout.X_AXIS));
        cont.add(BAgnadir);
        cont.add(LabelDependencia);
        
        
        // The layout must be set before adding with `GridBagConstraints`; the dialog's default
        // layout would reject those constraints.
        this.setLayout(new GridBagLayout());
        this.add(BDetector, c8);
        
        this.add(SelRelacion1, c0);
        this.add(SelRelacion2, c1);
        
        this.add(LAtributos1, c2);
        this.add(new JLabel("   ==>   "), c3);
        this.add(LAtributos2, c4);
        
        this.add(cont, c5);
        
        this.add(LDependencias, c6);

        this.add(BCerrar, c7);
	}

	private void DefinirEventos() 
	{
        // Each source gets a distinct action command that `actionPerformed` matches on.
        SelRelacion1.addActionListener(this);
        SelRelacion1.setActionCommand("SelRelacion1");
        
    	SelRelacion2.addActionListener(this);
    	SelRelacion2.setActionCommand("SelRelacion2");
    	
        BAgnadir.addActionListener(this);
		BAgnadir.setActionCommand("Incorporar");
		
		BCerrar.addActionListener(this);
		BCerrar.setActionCommand("Cerrar");
		
		BDetector.addActionListener(this);
		BDetector.setActionCommand("Detector");
			    		
		// Fields are picked in the tables, which fire no action events, so clicks and selection
		// changes are caught here to refresh the preview and the button.
		LAtributos1.Tabla.addMouseListener(this);
		LAtributos2.Tabla.addMouseListener(this);	
		LAtributos1.Tabla.getSelectionModel().addListSelectionListener(this);
		LAtributos2.Tabla.getSelectionModel().addListSelectionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent ae) 
	{
		String comando;
		
		comando = ae.getActionCommand();
		
		if (comando == "Incorporar")
		{
			// Stores the dependency currently shown in the label, then reloads the list so it
			// appears.
			Dependencia.AgnadeDependenciaM(dependencia);
			LDependencias.Recargar();
		}
		
		else if (comando == "Cerrar")
		{
			 this.dispose();
		}
		
		else if(comando == "Detector")
		{
			// The list is reloaded right after the detector window is created.
			new VDetector (null);
			LDependencias.Recargar();
		}
		
		else if(comando == "SelRelacion1")
		{
			LAtributos1.Recargar(SelRelacion1.RelacionSeleccionada());
			// Moves the right selector to the same item as the left one, then rebuilds the preview
			// from both tables.
			SelRelacion2.SeleccionarElemento(SelRelacion1.ElementoSeleccionado());
									
			dependencia = new Dependencia (LAtributos1.ElementosSeleccionados(),LAtributos2.ElementosSeleccionados());
			LabelDependencia.setText("   "+dependencia.imprimeM());
		}
		else if(comando == "SelRelacion2")
		{
			// The button is disabled while the right table reloads. The check after the branches
			// enables it again only if both sides still have selections.
			BAgnadir.setEnabled(false);
			LAtributos2.Recargar(SelRelacion2.RelacionSeleccionada());
					
			dependencia = new Dependencia (LAtributos1.ElementosSeleccionados(),LAtributos2.ElementosSeleccionados());
			LabelDependencia.setText("   "+dependencia.imprimeM());
						
		}			
		
		// Runs after every command, including `Cerrar`.
		if (LAtributos1.numElementosSeleccionados()>0 && LAtributos2.numElementosSeleccionados()>0)
   		 BAgnadir.setEnabled(true);
		 else BAgnadir.setEnabled(false);
		
		
	}

	@Override
	public void mouseClicked(MouseEvent me) 
	{
		// The event argument is never used, which is what lets `valueChanged` call this method
		// with null.
		if (LAtributos1.numElementosSeleccionados()>0 && LAtributos2.numElementosSeleccionados()>0)
    		 BAgnadir.setEnabled(true);
			 else BAgnadir.setEnabled(false);
		
		dependencia = new Dependencia (LAtributos1.ElementosSeleccionados(),LAtributos2.ElementosSeleccionados());
		LabelDependencia.setText("   "+dependencia.imprimeM());
	}

	/**
	 * The empty handlers are required by `MouseListener`; only clicks matter here.
	 */
	@Override
	public void mousePressed(MouseEvent me) {
	}

	@Override
	public void mouseReleased(MouseEvent me) {
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Selection events are not filtered on `getValueIsAdjusting`, so a drag refreshes the
		// preview at each step.
		mouseClicked(null);
	}

	@Override
	public void mouseEntered(MouseEvent me) {
	}

	@Override
	public void mouseExited(MouseEvent me) {
	}
}
