package ventanas;

import welbeVan.Archivo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class VAmpliar extends JDialog implements ActionListener
{
    private static final long serialVersionUID = 1L;

    // EVT_ se utilizan para los comandos de tipo evento (eventos/teclas)
    protected final static String EVT_SI = "evtSi";
    protected final static String EVT_NO = "evtNo";

    public final static int SALIR = 0;
    public final static int NUEVO = 1;
    public final static int ABRIR = 2;

    private JButton BSi,BNo;
    private JLabel LTitulo;
    private int Accion;

    public VAmpliar(JFrame V)
    {
        super(V, true);

        this.setEnabled(true);
        this.setTitle("Atencion: hay elementos fuera del \u00ef\u00bf\u00bdrea de impresion");
        this.setLayout(new GridBagLayout());
        this.setResizable(false);

        CrearElementos();
        PosicionarElementos();
        DefinirEventos();
        // El tamagno se ajusta al contenido
        pack();
        setLocationRelativeTo(null);

        // Modal: blocks the caller until Si or No disposes the dialog.
        setVisible(true);
    }

    private void CrearElementos()
    {
        BSi = new JButton("S\u00ef\u00bf\u00bd");
        BNo = new JButton("No");
        LTitulo = new JLabel("\u00ef\u00bf\u00bdDesea ampliar el \u00ef\u00bf\u00bdrea de impresion y abarcar todo el diagrama?");
    }

    private void PosicionarElementos()
    {
        GridBagConstraints GBC1 = new GridBagConstraints();
        GBC1.gridx = 0;
        GBC1.gridy = 0;
        GBC1.gridwidth = 5;
        GBC1.insets = new Insets(5,5,5,5);

        GridBagConstraints GBC2 = new GridBagConstraints();
        GBC2.gridx = 0;
        GBC2.gridy = 1;
        GBC2.insets = new Insets(5,5,5,5);

        GridBagConstraints GBC4 = new GridBagConstraints();
        GBC4.gridx = 4;
        GBC4.gridy = 1;
        // The 165 pixel left inset pushes No toward the right edge, away from Si, under the
        // five-column title.
        GBC4.insets = new Insets(5,165,5,5);

        // Generacion de la ventana montada con sus restricciones
        add(LTitulo,GBC1);
        add(BSi,GBC2);
        add(BNo,GBC4);
    }

    /**
     * Definicion de los eventos y los comandos de accion
     */
    private void DefinirEventos()
    {
        BSi.setActionCommand(EVT_SI);
        BSi.addActionListener(this);
        BNo.setActionCommand(EVT_NO);
        BNo.addActionListener(this);
    }

    /**
     * Desarrollo de los eventos a la escucha
     */
    public class ManejadorVentana extends WindowAdapter 
    {
        public void windowClosing (WindowEvent e) 
        { AccionNo(); }
    }

    private void AccionSi()
    {	dispose();
        // This flag is the only effect of the dialog; both statements run in the same event
        // handler, so it is set before the blocked setVisible call in the constructor returns.
        Archivo.ampliar=1;
    }

    private void AccionNo()
    {	dispose();
    }

    /**
     * Ejecuta las acciones correspondientes al evento a la escucha
     * 
     * @param EV Evento generado por el usuario que se pasa a escuchar
     */
    public void actionPerformed(ActionEvent EV)
    {
        // Obtenemos el comando que se corresponde con la accion
        String Evento = EV.getActionCommand();
        // The command strings are the constants assigned in DefinirEventos.
        if (Evento == EVT_SI)
            AccionSi();
        else if (Evento == EVT_NO)
            AccionNo();
    }

}
