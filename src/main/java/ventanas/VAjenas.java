/*
 * Modal dialog in which the user picks another relation and then, for each primary-key attribute
 * of that relation, chooses which attribute of the edited relation refers to it. Choosing a
 * relation in SelReferencia hides all five rows, then shows one row per primary key found, first
 * among the chosen relation's own attributes and then among its foreign attributes. Each shown row
 * keeps its referenced attribute in the Ajena field with the same number, and numClaves counts
 * them. Accept reads the own attribute chosen on each counted row, rejects repeats, and passes
 * each pair to relacion.CrearAjena. The constructor creates, lays out and wires the components
 * before showing the dialog, so every field exists before any event arrives.
 */
package ventanas;

import gui.GUISeleccionAjena;
import gui.GUISeleccionReferencia;

import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 ******************************************************************************
 *	Clase VAjenas
 ******************************************************************************
 *
 *	Muestra una ventana en la que se permite seleccionar las claves ajenas
 *	necesarias para parametrizar una relacion con una tabla.
 *
 *	Datos miembro:
 *		private final static int TECLA_ENTER
 *		private final static int TECLA_ESC
 *		GUISeleccionReferencia SelReferencia
 *		GUISeleccionAjena SelAjena1,SelAjena2,SelAjena3,SelAjena4,SelAjena5
 *		JLabel Label1,Label2,Label3,Label4,Label5
 *		JButton BAceptar
 *		JButton BCancelar
 *		NormaRelacion relacion
 *
 *	Metodos publicos:
 *		public VAjenas(JFrame ventana,NormaRelacion r)
 *		public void actionPerformed(ActionEvent e)
 *
 *	Metodos privados:
 *		private void CrearElementos()
 *		private void PosicionarElementos()
 *		private void DefinirEventos()
 * 
 */

public class VAjenas extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    private final static int TECLA_ENTER = 10;
    private final static int TECLA_ESC = 27;

    private GUISeleccionReferencia SelReferencia;
    private GUISeleccionAjena SelAjena1, SelAjena2, SelAjena3, SelAjena4, SelAjena5;
    private JLabel Label1, Label2, Label3, Label4, Label5;
    private JButton BAceptar, BCancelar;
    private NormaRelacion relacion;
    /**
     * Number of primary-key attributes found for the currently chosen relation; it bounds how many
     * rows Accept reads and is reset to zero on every new choice.
     */
    private int numClaves = 0;
    /**
     * Referenced attribute shown on row 1; Accept pairs it with the own attribute picked in
     * SelAjena1, and likewise Ajena2 to Ajena5 for rows 2 to 5.
     */
    private NormaAtributo Ajena1;
    private NormaAtributo Ajena2;
    private NormaAtributo Ajena3;
    private NormaAtributo Ajena4;
    private NormaAtributo Ajena5;

    /**
     * Constructor
     * 
     * @param frame Ventana padre
     * @param r Relacion mantenida por la ventana modificable
     */
    public VAjenas(JFrame frame, NormaRelacion r)
    {
        // The dialog is modal, so the setVisible(true) call at the end of the constructor does not
        // return until Accept or Cancel calls dispose.
        super(frame, true);
        // Must be assigned before CrearElementos, which passes relacion to SelReferencia.Recargar.
        relacion = r;
        setSize(450, 130);
        setEnabled(true);
        this.setTitle("Claves ajenas de " + r.nombre);
        setLocationRelativeTo(null);
        setResizable(false);
        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        setVisible(true);
    }

    /**
     * Crea los elementos grificos: seleccion de referencia 'a', hasta cinco selecciones
     * de atributos entre tablas ajenas y atributos propios
     * y los botones de aceptar y cancelar
     */
    private void CrearElementos()
    {
        // All five label and selector rows start hidden and only appear once a relation with
        // primary keys is chosen.
        Label1 = new JLabel("referencia a ");
        Label1.setVisible(false);
        Label2 = new JLabel("referencia a ");
        Label2.setVisible(false);
        Label3 = new JLabel("referencia a ");
        Label3.setVisible(false);
        Label4 = new JLabel("referencia a ");
        Label4.setVisible(false);
        Label5 = new JLabel("referencia a ");
        Label5.setVisible(false);

        SelAjena1 = new GUISeleccionAjena();
        SelAjena1.setVisible(false);
        SelAjena2 = new GUISeleccionAjena();
        SelAjena2.setVisible(false);
        SelAjena3 = new GUISeleccionAjena();
        SelAjena3.setVisible(false);
        SelAjena4 = new GUISeleccionAjena();
        SelAjena4.setVisible(false);
        SelAjena5 = new GUISeleccionAjena();
        SelAjena5.setVisible(false);
        SelReferencia = new GUISeleccionReferencia();
        SelReferencia.Recargar(relacion);
        BCancelar = new JButton("Cancelar");
        BAceptar = new JButton("Aceptar");
        // Accept stays disabled until actionPerformed receives a non-null relation from
        // SelReferencia, so it cannot be pressed before any choice.
        BAceptar.setEnabled(false);
    }

    /**
     * Posiciona los componentes por la ventana de formulario:
     * seleccion de tabla ajena con hasta cinco campos asociados
     */
    private void PosicionarElementos()
    {
        // Construccion de los recuadros (restricciones)
        GridBagConstraints GBC0 = new GridBagConstraints();
        // Row 0 holds the relation chooser across both columns, rows 1 to 5 hold the stacked key
        // rows, and row 7 holds the two buttons side by side.
        GBC0.gridx = 0;
        GBC0.gridy = 0;
        GBC0.gridwidth = 2;
        GBC0.insets = new Insets(5,5,5,5);
        GridBagConstraints GBC1 = new GridBagConstraints();
        GBC1.gridx = 0;
        GBC1.gridy = 1;
        GBC1.gridwidth = 2;
        GBC1.gridheight = 5;
        GBC1.insets = new Insets(5,5,5,5);
        GridBagConstraints GBC2 = new GridBagConstraints();
        GBC2.gridx = 0;
        GBC2.gridy = 7;
        GBC2.insets = new Insets(5,5,5,5);
        GridBagConstraints GBC3 = new GridBagConstraints();
        GBC3.gridx = 1;
        GBC3.gridy = 7;
        GBC3.insets = new Insets(5,5,5,5);

        // Generacion de la ventana montada con sus restricciones
        Container C0 = new Container(); 
        Container C1 = new Container(); 
        Container C2 = new Container(); 
        Container C3 = new Container(); 
        Container C4 = new Container(); 
        Container C5 = new Container(); 
        Container C6 = new Container(); 
        // Each of C1 to C5 puts one selector and its label side by side, and C6 stacks those five
        // rows vertically.
        C1.setLayout(new BoxLayout(C1,BoxLayout.X_AXIS));
        C2.setLayout(new BoxLayout(C2,BoxLayout.X_AXIS));
        C3.setLayout(new BoxLayout(C3,BoxLayout.X_AXIS));
        C4.setLayout(new BoxLayout(C4,BoxLayout.X_AXIS));
        C5.setLayout(new BoxLayout(C5,BoxLayout.X_AXIS));
        C0.setLayout(new BoxLayout(C0,BoxLayout.X_AXIS));
        C6.setLayout(new BoxLayout(C6,BoxLayout.Y_AXIS));

        C0.add(new JLabel("Tabla a la que referenciar:  "));
        C0.add(SelReferencia);
        C1.add(SelAjena1);
        C1.add(Label1);
        C2.add(SelAjena2);
        C2.add(Label2);
        C3.add(SelAjena3);
        C3.add(Label3);
        C4.add(SelAjena4);
        C4.add(Label4);
        C5.add(SelAjena5);
        C5.add(Label5);
        C6.add(C1);
        C6.add(C2);
        C6.add(C3);
        C6.add(C4);
        C6.add(C5);

        this.setLayout(new GridBagLayout());
        this.add(C0,GBC0);
        this.add(C6,GBC1);
        this.add(BAceptar,GBC2);
        this.add(BCancelar,GBC3);
    }

    /**
     * Define los eventos: seleccion de referencia, botones aceptar y cancelar
     */
    private void DefinirEventos()
    {
        // Seleccion de tabla ajena con referencia
        SelReferencia.addActionListener(this);
        // actionPerformed compares these commands with ==, which matches because identical string
        // literals in Java are interned and so share one instance.
        SelReferencia.setActionCommand("SelReferencia");
        // Aceptar
        BAceptar.addActionListener(this);
        BAceptar.setActionCommand("Aceptar");
        // Cancelar
        BCancelar.addActionListener(this);
        BCancelar.setActionCommand("Cancelar");
    }

    /**
     * Acciones realizadas
     * -> seleccionar una nueva referencia
     * -> pulsar uno de los dos botones
     *
     * @param e Evento generado
     */
    public void actionPerformed(ActionEvent e)
    {
        // Local
        int i,deboAceptar;
        NormaAtributo AtrI,AtrJ;
        String cmd = e.getActionCommand();

        //########## Se pulsa el boton de aceptar ##########
        if (cmd == "Aceptar")
        {
            // Se comprueba que no se haya seleccionado un mismo
            // atributo para varias referencias
            Vector<NormaAtributo> V = new Vector<NormaAtributo>();
            // Gathers the own attribute chosen on each counted row; the switch maps the index to
            // its selector, so an index of 5 or more adds nothing and V never exceeds five
            // entries.
            for (i=0;i<numClaves;i++)
                switch (i)
                {
                case 0: V.add(SelAjena1.AtributoSeleccionado());break;
                case 1: V.add(SelAjena2.AtributoSeleccionado());break;
                case 2: V.add(SelAjena3.AtributoSeleccionado());break;
                case 3: V.add(SelAjena4.AtributoSeleccionado());break;
                case 4: V.add(SelAjena5.AtributoSeleccionado());break;
                }
            // Set to 1 when any two collected attributes share the same identificador.
            deboAceptar=0;
            // Pairwise comparison of every entry with each later one; with identifiers 4, 7, 4 the
            // pair at positions 0 and 2 matches and the flag becomes 1. With zero or one entry the
            // outer loop does not run.
            for (i=0;i<(V.size()-1);i++)
            {	AtrI = (NormaAtributo)V.elementAt(i);
            for (int j=i+1;j<V.size();j++)
            {	AtrJ = (NormaAtributo)V.elementAt(j);
            if (AtrI.identificador == AtrJ.identificador) deboAceptar=1;
            }
            }
            // On a repeat the error is shown and the dialog stays open, so the user can change the
            // selection and press Accept again.
            if (deboAceptar !=0)
            {	JOptionPane.showMessageDialog(null,
                        "Un mismo atributo no puede referenciar a varios",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
            else
            {	for (i=(V.size()-1);i>=0;i--)
            {	AtrI = (NormaAtributo)V.elementAt(i);
            // Walks from the last row down to the first; position i pairs V's entry with Ajena
            // i+1, the attribute shown on the same row.
            switch(i)
            {
            case 0: relacion.CrearAjena(AtrI,Ajena1);break;
            case 1: relacion.CrearAjena(AtrI,Ajena2);break;
            case 2: relacion.CrearAjena(AtrI,Ajena3);break;
            case 3: relacion.CrearAjena(AtrI,Ajena4);break;
            case 4: relacion.CrearAjena(AtrI,Ajena5);break;
            }
            }
            // Closed only after every pair has been passed to CrearAjena.
            dispose();
            }
        }
        //########## Se pulsa el boton de cancelar ##########
        else if (cmd == "Cancelar")
        {	dispose();
        }
        //########## Se ha seleccionado referencia a ##########
        else if (cmd == "SelReferencia")
        {	// Los campos de seleccion pueden considerarse ocultos hasta
            // que se calcule la relacion seleccionada
            Label1.setVisible(false);
            Label2.setVisible(false);
            Label3.setVisible(false);
            Label4.setVisible(false);
            Label5.setVisible(false);
            SelAjena1.setVisible(false);
            SelAjena2.setVisible(false);
            SelAjena3.setVisible(false);
            SelAjena4.setVisible(false);
            SelAjena5.setVisible(false);
            // Restarting the count refills the rows from row 1 for the new choice.
            numClaves=0;
            NormaRelacion R;
            // A null result disables Accept and, with numClaves at zero, shrinks the dialog back
            // to its base height.
            if ((R = SelReferencia.RelacionSeleccionada()) != null)
            {	// En un principio las primary keys ajenas se obtendran de la relación
                // First pass: primary-key attributes among the chosen relation's own attributes
                // fill rows in the order they are found.
                for (i=0;i<R.numeroDeAtributos();i++)
                {	AtrI = (NormaAtributo)R.VerAtributo(i);
                if (AtrI.esClavePrimaria)
                {	switch (numClaves)
                {
                // Each filled row reloads its selector with the edited relation's attributes,
                // labels it with the referenced relation and attribute, and records that attribute
                // in the matching Ajena field.
                case 0:	SelAjena1.Recargar(relacion);
                SelAjena1.setVisible(true);
                Label1.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label1.setVisible(true);
                Ajena1 = AtrI;
                break;
                case 1:	SelAjena2.Recargar(relacion);
                SelAjena2.setVisible(true);
                Label2.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label2.setVisible(true);
                Ajena2 = AtrI;
                break;
                case 2:	SelAjena3.Recargar(relacion);
                SelAjena3.setVisible(true);
                Label3.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label3.setVisible(true);
                Ajena3 = AtrI;
                break;
                case 3:	SelAjena4.Recargar(relacion);
                SelAjena4.setVisible(true);
                Label4.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label4.setVisible(true);
                Ajena4 = AtrI;
                break;
                case 4:	SelAjena5.Recargar(relacion);
                SelAjena5.setVisible(true);
                Label5.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label5.setVisible(true);
                Ajena5 = AtrI;
                break;
                }
                // Incremented for every primary key, including any past the fifth, which gets no
                // row but still adds to the height and to the Accept loop bound.
                numClaves++;
                }
                }
                // En un principio las primary keys ajenas se obtendran de las ajenas de la relación
                for (i=0;i<R.numeroDeAjenas();i++)
                {	AtrI = (NormaAtributo)R.VerAjena(i);
                // Second pass continues numbering after the first, over the chosen relation's
                // foreign attributes also marked as primary key; a relation with own key id and
                // foreign key cod fills row 1 with id and row 2 with cod, leaving numClaves at 2.
                if (AtrI.esClavePrimaria)
                {	switch (numClaves)
                {
                case 0:	SelAjena1.Recargar(relacion);
                SelAjena1.setVisible(true);
                Label1.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label1.setVisible(true);
                Ajena1 = AtrI;
                break;
                case 1:	SelAjena2.Recargar(relacion);
                SelAjena2.setVisible(true);
                Label2.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label2.setVisible(true);
                Ajena2 = AtrI;
                break;
                case 2:	SelAjena3.Recargar(relacion);
                SelAjena3.setVisible(true);
                Label3.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label3.setVisible(true);
                Ajena3 = AtrI;
                break;
                case 3:	SelAjena4.Recargar(relacion);
                SelAjena4.setVisible(true);
                Label4.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label4.setVisible(true);
                Ajena4 = AtrI;
                break;
                case 4:	SelAjena5.Recargar(relacion);
                SelAjena5.setVisible(true);
                Label5.setText("  referencia a "+R.nombre+"("+AtrI.nombre+")");
                Label5.setVisible(true);
                Ajena5 = AtrI;
                break;
                }
                numClaves++;
                }
                }
                // Enabled even when no primary key was found; Accept then collects nothing, makes
                // no CrearAjena call and just closes.
                BAceptar.setEnabled(true);
            }
            else BAceptar.setEnabled(false);
            // Grows by 22 pixels per key row; two keys give a height of 130+44=174.
            setSize(450,130+(numClaves*22));
        }
    }
}
