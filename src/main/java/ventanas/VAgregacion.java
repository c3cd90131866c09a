package ventanas;

import welbeVan.Figura;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 ******************************************************************************
 *	Clase VAgregacion
 ******************************************************************************
 *
 *	Muestra una ventana en la que se introduce el nombre de una agregacion
 *	recien creada.
 *
 *	Datos miembro:
 *		private final static int TECLA_ENTER
 *		private final static int TECLA_ESC
 *		JTextField TF
 *		JButton BAceptar
 *		JButton BCancelar
 *		Figura figura
 *
 *	Metodos publicos:
 *		public VAgregacion(JFrame ventana,Figura f)
 *		public void actionPerformed(ActionEvent e)
 *		public void keyPressed(KeyEvent e)
 *
 *	Metodos privados:
 *		private void CrearElementos()
 *		private void PosicionarElementos()
 *		private void DefinirEventos()
 * 
 */

public class VAgregacion extends JDialog implements ActionListener, KeyListener {
    private static final long serialVersionUID = 1L;

    /**
     * Compared with getKeyCode(), these match the Enter and Escape key codes of KeyEvent.
     */
    private final static int TECLA_ENTER = 10;
    private final static int TECLA_ESC = 27;

    private JTextField TF;
    private JButton BAceptar, BCancelar;
    private Figura figura;

    /**
     * Constructor
     * 
     * @param frame Ventana padre
     * @param f Agregacion recien creada
     */
    public VAgregacion(JFrame frame, Figura f)
    {
        // Modal dialog: setVisible(true) at the end of the constructor blocks the caller until
        // dispose() runs, so figura.nombre is already updated when the constructor returns.
        super(frame, true);
        figura = f;
        setSize(450, 110);
        setEnabled(true);
        setTitle("Introduzca el nombre de la agregacion");
        setLocationRelativeTo(null);
        setResizable(false);
        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        // Must stay the last step, because on a modal dialog this call blocks and later code would
        // only run after the dialog closes.
        setVisible(true);
    }

    /**
     * Crea los elementos grificos: cuadro de texto y los botones de aceptar y cancelar
     */
    private void CrearElementos()
    {
        TF = new JTextField();
        // The field starts with the current name, so Cancelar or Escape leaves figura.nombre
        // exactly as it was.
        TF.setText(figura.nombre);
        BCancelar = new JButton("Cancelar");
        BAceptar = new JButton("Aceptar");
    }

    /**
     * Posiciona los componentes por la ventana de formulario
     */
    private void PosicionarElementos()
    {
        // Construccion de los recuadros (restricciones)
        GridBagConstraints GBC1 = new GridBagConstraints();
        GBC1.gridx = 0;
        GBC1.gridy = 0;
        GBC1.insets = new Insets(5,5,5,5);
        GridBagConstraints GBC2 = new GridBagConstraints();
        GBC2.gridx = 1;
        GBC2.gridy = 0;
        // Widens the text field 150 pixels beyond its preferred size, so names are readable in the
        // fixed 450 pixel window.
        GBC2.ipadx = 150;
        GBC2.insets = new Insets(5,5,5,5);
        GridBagConstraints GBC3 = new GridBagConstraints();
        GBC3.gridx = 0;
        GBC3.gridy = 1;
        GBC3.insets = new Insets(5,5,5,5);
        GridBagConstraints GBC4 = new GridBagConstraints();
        GBC4.gridx = 1;
        GBC4.gridy = 1;
        GBC4.insets = new Insets(5,5,5,5);

        // Generacion de la ventana montada con sus restricciones
        this.setLayout(new GridBagLayout());
        this.add(new JLabel("Nombre de la agregacion: "),GBC1);
        this.add(TF,GBC2);
        this.add(BAceptar,GBC3);
        this.add(BCancelar,GBC4);
    }

    /**
     * Define los eventos: botones aceptar y cancelar
     */
    private void DefinirEventos()
    {
        // Aceptar
        BAceptar.addActionListener(this);
        BAceptar.setActionCommand("Aceptar");
        // Cancelar
        BCancelar.addActionListener(this);
        BCancelar.setActionCommand("Cancelar");
        // Caja de texto
        TF.addKeyListener(this);
    }

    /**
     * Acciones realizadas al pulsar alguno de los dos botones
     *
     * @param EV Evento generado al accionar el boton
     */
    public void actionPerformed(ActionEvent EV)
    {
        String cmd = EV.getActionCommand();
        if (cmd == "Aceptar")
        {	figura.nombre = TF.getText();
        dispose();
        }
        else if (cmd == "Cancelar")
        {	dispose();
        }
    }

    /**
     * Detecta cuando se pulsa la tecla intro o escape al editar el nombre de la agregacion
     *
     * @param e Evento generado al pulsar la tecla
     */
    public void keyPressed(KeyEvent e) {
        int cod = e.getKeyCode();
        // Enter does the same as Aceptar, but only while the text field has focus, since the key
        // listener is registered on it alone.
        if (cod == TECLA_ENTER) // asume tecla INTRO
        {	figura.nombre = TF.getText();
        dispose();
        }
        else if (cod == TECLA_ESC) // asume tecla ESCAPE
        {	dispose();
        }
    }

    /**
     * Required by KeyListener; only keyPressed reacts.
     */
    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}
}
