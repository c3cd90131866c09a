package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Dato;
import welbeVan.Figura;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import paneles.PanelDeEstrella;

/**
 * Modal dialog that edits the name, domain and the No Nulo / Unico flags of one Dato of a Figura.
 * Edits are written straight into dato, and each change that reaches it raises
 * PanelDeEstrella.cambios.
 */
public class VModificarDato extends JDialog implements ActionListener, KeyListener
{
      /* Caracteristicas Fisicas del JDialog*/
      private Figura figura;
      private Dato dato;
      private JPanel PDato;
      private JPanel PDominio;


      /* Botones.*/
      private JButton BCancelar, BAceptar;

      /* Cajas de texto.*/
      private JTextField TFDato;

      /*Opciones (Checkbox) que indican las caracteristicas del dato*/
      private JRadioButton RBCNoNulo;
      private JRadioButton RBCUnico;

      private GUISeleccionTipo Dominio;

      private static final long serialVersionUID = 1L;

      /*Constantes de Teclas*/
      private static final int TECLA_ESC = 27;     /* Tecla de Escape*/
      private static final int TECLA_ENTER = 10;   /* Tecla de Enter*/

      /*Cadena con el nombre del dato al comenzar la  ejecución.*/
      private String nombreAnt;

      /**
       * Constructor.
       * @param PadreVentana Marco en el cual vamos trabajar y que es padre de
       *  esta JDialog.
       * @param f Figura a la que pertenece el dato
       * @param d Dato que se va a modificar
       */
      public VModificarDato(JFrame PadreVentana, Figura f, Dato d)
      {
         // The dialog is modal and owned by the frame, so setVisible(true) at the end of the
         // constructor blocks until dispose is called. The constructor returns only after the
         // dialog closes.
         super(PadreVentana, true);

         /* Asignamos los parámetros.*/
         figura = f;
         dato = d;
         // The size is set before setLocationRelativeTo, so centering uses these 280x250
         // dimensions.
         setSize(280, 250);

         /* Habilitamos la ventana y definimos su título.*/
         setEnabled(true);
         /* El tipo 10 corresponde a un hecho.*/
         if (figura.tipo == 10){
             setTitle("Modificar Hecho " + dato.nombre());
         }
         else setTitle("Modificar Atributo " + dato.nombre());

         /* Centramos la ventana.*/
         setLocationRelativeTo(null);

         /* Invocaciones de los métodos.*/
         CrearElementos();
         // Order matters: components must exist before they are laid out and before listeners are
         // attached to them.
         PosicionarElementos();
         DefinirEventos();

         // This must stay last; code placed after it runs only once the modal dialog is closed.
         setVisible(true);
      }


      /**
       * Metodo.
       * Crea todos los elementos de la ventana.
       */
      private void CrearElementos()
      {
         /* Creamos la caja de texto para elegir el nombre del atributo.*/
         TFDato = new JTextField ();
         TFDato.setText(dato.nombre());
         nombreAnt = dato.nombre();

         /* Inicializar el objeto de tipo GUISeleccionTipo que facilita la elección del dominio.
         * true indica que el objeto GUISeleccionTipo cargará las opciones Nuevo... y Borrar ...*/
         Dominio = new GUISeleccionTipo(true);

         /*Creación de contendor para el nombre del dato.*/
         PDato = new JPanel();
         if (figura.tipo == 10){
             PDato.setBorder(BorderFactory.createTitledBorder("Hecho"));
         }
         else PDato.setBorder(BorderFactory.createTitledBorder("Atributo"));

         /* Creación (inicialización) de los botones de opción.*/
         RBCNoNulo = new JRadioButton ("No Nulo");
         RBCUnico =  new JRadioButton ("Unico");

         /* Definimos los atributos del dato.*/
         if (dato.esNoNulo()) RBCNoNulo.setSelected(true);
         // These two buttons are not in a ButtonGroup, so they toggle independently and both may
         // be on at once.
         if (dato.esUnico()) RBCUnico.setSelected(true);


         /*Creación de contendor para el dominio del dato.*/
         PDominio = new JPanel();
         PDominio.setBorder(BorderFactory.createTitledBorder( "Dominio"));
         // Preselects the stored domain, so pressing Aceptar without touching it counts as no
         // domain change.
         Dominio.SeleccionarElemento(dato.dominio());

         /* Creamos los botones Cancelar y Aceptar.*/
         BCancelar = new JButton("Cancelar");
         BAceptar =  new JButton("Aceptar");
      }
      /**
       * Metodo.
       * Posiciona todos los elementos de la ventana.
       */
      private void PosicionarElementos()
      {
          /*Definir el layout de esta ventana a GridBagLayout*/
          setLayout(new GridBagLayout());

          /* Posicionar cada elemento de lo que va a contener
           * el dialogo (cajas de texto, botones de opciones...) y añadir los
           * elementos a los paneles pertinentes (PDato, PDominio).*/

          /*Posicionar el nombre del atributo.*/
          PDato.setLayout(new GridLayout(2,2));
          if(figura.tipo == 10){
              PDato.add(new JLabel(" Hecho:    "));
          }
          else PDato.add(new JLabel(" Atributo:    "));
          // GridLayout(2,2) fills row by row: the label and the name field go on the first row,
          // the two flags on the second. Changing the add order moves them between cells.
          PDato.add(TFDato);
          PDato.add (RBCNoNulo);
          PDato.add (RBCUnico);

          GridBagConstraints gbcPDato = new GridBagConstraints();
          gbcPDato.gridx = 0; gbcPDato.gridy = 0;
          gbcPDato.anchor = GridBagConstraints.WEST;
          gbcPDato.fill = GridBagConstraints.HORIZONTAL;
          gbcPDato.insets = new Insets(5,5,5,5);

          /*Definimos gbc*/
          GridBagConstraints gbc = new GridBagConstraints();
          // gbc has no fill, so each button keeps its preferred size and sits centered in its own
          // container.
          gbc.gridx = 0; gbc.gridy = 0;
          gbc.insets = new Insets(5,5,5,5);

          /* Añadir el panel de PDato a esta ventana.*/
          add(PDato, gbcPDato);

          /*Posicionar el dominio del atributo.*/
          GridBagConstraints gbcPDominio = new GridBagConstraints();

          gbcPDominio.gridx = 0; gbcPDominio.gridy = 1;
          gbcPDominio.anchor = GridBagConstraints.WEST;
          gbcPDominio.fill = GridBagConstraints.HORIZONTAL;
          gbcPDominio.insets = new Insets(5,5,5,5);

           /* Posicionar el panel de PDominio dentro de la ventana.*/
          PDominio.setLayout(new GridLayout(1,1));
          PDominio.add(Dominio);
          add(PDominio, gbcPDominio);

          /* Posicionar los botones Aceptar y Cancelar.*/

          Container p = new Container ();
          // Two equal columns: Aceptar in the left half, Cancelar in the right.
          p.setLayout(new GridLayout(1,2));
          Container b1 = new Container ();
          b1.setLayout(new GridBagLayout());
          // Each button gets its own GridBagLayout container, so GridLayout stretches the
          // container, not the button.
          b1.add(BAceptar, gbc);
          Container b2 = new Container ();
          b2.setLayout(new GridBagLayout());
          b2.add(BCancelar, gbc);
          p.add(b1); p.add(b2);

          GridBagConstraints gbcBotones = new GridBagConstraints();
          gbcBotones.gridx = 0; gbcBotones.gridy = 2;
          gbcBotones.anchor = GridBagConstraints.WEST;
          gbcBotones.fill = GridBagConstraints.HORIZONTAL;
          gbcBotones.insets = new Insets(5,5,5,5);

          /* Colocar el panel de PBotones.*/

          add(p, gbcBotones);
      }

      /**
       * Metodo.
       * Define los eventos de los elementos de la ventana.
       */
      private void DefinirEventos()
      {
          /* Añadir un manejador de ventana al JDialog.*/
          addWindowListener( new ManejadorVentana() );

          /* Añadir action listener a los botones y definir
           * su comando de activación.*/
          BCancelar.addActionListener(this);
          BCancelar.setActionCommand("Cancelar");

          BAceptar.addActionListener(this);
          BAceptar.setActionCommand("Aceptar");

          /*Añadimos un actionlistener al campo en donde se eligen los dominios*/
          Dominio.addActionListener(this);
          // actionPerformed compares this command. A GUISeleccionTipo created later must be given
          // it again, as recargarDominios does.
          Dominio.setActionCommand("Dominio");

          /* Añadir un KeyListener a las cajas de texto para capturar
           * la tecla Enter y la de cancelación (ESC).*/

          TFDato.addKeyListener(this);
      }
      /**
       * Metodo.
       * Permite recargar el panel de dominios cuando se añade o elimina un dominio
       */
    public void recargarDominios()
    {

        // removeAll discards the old selector. The new instance needs its listener and command
        // registered again, or domain choices stop reaching actionPerformed.
        PDominio.removeAll();
        Dominio = new GUISeleccionTipo(true);
        Dominio.addActionListener(this);
        Dominio.setActionCommand("Dominio");

        /*Definimos gbc*/
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5,5,5,5);

        PDominio.setLayout(new GridLayout(1,1));
        PDominio.add(Dominio);
        // Restores the domain stored in dato, not what the user picked before the reload.
        Dominio.SeleccionarElemento(dato.dominio());
        // PDominio is already a child of the dialog, and AWT removes it before adding it again. It
        // is not duplicated, only re-constrained at row 1.
        add(PDominio, gbc);
        setVisible(true);

    }

    /**
       * Clase anidada.
       * Proporciona el manejador de eventos de esta ventana.
       */
      public class ManejadorVentana extends WindowAdapter
      {
          /**
           * Evento ocurre cuando el usuario intenta cerrar la ventana.
           * @param e se puede obtener el objeto que ocurrió el evento.
           */
          @Override
          public void windowClosing (WindowEvent e)
          {
             // Closing the window is treated like Cancelar, so PanelDeEstrella.prueba is cleared
             // on every exit path.
             AccionCancelar();
          }
      }


       /**
        * Método que se ejecuta cuando se pulsa el botón aceptar.
        */
       private void AccionAceptar()
       {
             /*Comprobar que es correcto el elemento.*/
             if (! TFDato.getText().equals ("")){

                 if (!dato.nombre().equals(TFDato.getText()) &&
                     (figura.ExisteClave(TFDato.getText()) || figura.ExisteDato(TFDato.getText()))){
                     JOptionPane.showMessageDialog(null, "La figura ya tiene un atributo con el mismo nombre, debe elegir un nombre nuevo",
                            "Error", JOptionPane.ERROR_MESSAGE);
                     return;
                 }
                //Cambiar el atributo no nulo si se ha modificado
                 if(dato.esNoNulo() != RBCNoNulo.isSelected()){
                     // The flags are written once the name is known not to clash.
                     dato.actualizarNoNulo(RBCNoNulo.isSelected());
                     PanelDeEstrella.cambios = true;
                 }
                //Cambiar el atributo unico si se ha modificado
                 if(dato.esUnico() != RBCUnico.isSelected()){
                     dato.actualizarUnico(RBCUnico.isSelected());
                     PanelDeEstrella.cambios = true;
                 }


                 // When the name is unchanged, no duplicate check is needed and only the domain is
                 // compared.
                 if (dato.nombre().equals(TFDato.getText())){
                     // With no domain change this closes through AccionCancelar. Flag changes made
                     // above are kept, but no repaint is requested.
                     if (dato.dominio().equals(Dominio.ElementoSeleccionado())) AccionCancelar();
                     else{
                         //Si hay un cambio de dominio
                         dato.actualizarDominio(Dominio.ElementoSeleccionado());
                         PanelDeEstrella.cambios = true;
                         GUIPaneles.PEstrella.repaint();
                         // Cleared before dispose, the same as in AccionCancelar.
                         PanelDeEstrella.prueba = null;
                         dispose();
                     }
                 }
                 else{
                     // Both the keys and the data of the figure are searched, so the new name
                     // collides with neither. This is reached only when the name differs, so the
                     // dato's own name never counts as a collision.
                     if(figura.ExisteClave(TFDato.getText()) || figura.ExisteDato(TFDato.getText())){
                        // The dialog stays open so another name can be entered.
                        JOptionPane.showMessageDialog(null, "La figura ya tiene un atributo con el mismo nombre, debe elegir un nombre nuevo",
                               "Error", JOptionPane.ERROR_MESSAGE);
                     }
                     else{
                        /*Lo modificamos*/
                        dato.actualizarNombre(TFDato.getText());

                        /*Actualizar el dominio del dato.*/
                        dato.actualizarDominio(Dominio.ElementoSeleccionado());

                        /*Actualizamos el panel de estrella final*/
                        GUIPaneles.PEstrella.repaint();
                        PanelDeEstrella.cambios = true;

                        /* Invocar por si la variable prueba de PanelDeEstrella
                         * hubiera sido el objeto que se modificase.*/
                          PanelDeEstrella.prueba = null;

                        /* Cerrar la ventana.*/
                        dispose();
                     }
                }
             }
             else /*El dato introducido es vacio*/
             {
                // Only an exactly empty text reaches here; a name made only of spaces passes the
                // check above.
                error("Debe introducir un  nombre para la clave");
             }
       }

       /**
        * Método que se ejecuta cuando se pulsa el botón cancelar o se cierra la ventana.
        */
       private void AccionCancelar()
       {
           /*Realmente no hacemos nada, no ha habido cambios.*/

           /* Invocar por si la variable prueba de PanelDeEstrella
            * hubiera sido el objeto que se eliminase.*/
           PanelDeEstrella.prueba = null;

           /* Cerrar la ventana.*/
           dispose();
       }

       /**
        * Método de ActionListener.
        @param ae objeto del cual podemos obtener el comando de acción.
        */
       @Override
       public void actionPerformed(ActionEvent ae)
       {

           String sActionCommand = ae.getActionCommand();
           // Commands are compared by reference. This matches because setActionCommand received
           // these same literals, which Java interns. A command string built at runtime would not
           // match.
           if(sActionCommand == "Aceptar")
           {
	       AccionAceptar();
           }
           else if (sActionCommand == "Cancelar")
           {
               AccionCancelar();
           }
           else if(sActionCommand == "Dominio")
           {
               /* Comprobar si se selecciona Nuevo en el control de gui*/
               if (Dominio.getSelectedIndex()==1)
               {
                   /* Al constructor de VDominios enviarle null para que no hace referencia a ninguna ventana madre*/
                   new VDominios(null);
                   // Index 1 is the Nuevo entry, present because the selector was built with true.
                   // The selector is rebuilt after the VDominios constructor returns, so domains
                   // added or removed there are listed.
                   recargarDominios();
               }
           }
       }

        /**
         * Función de KeyListener.
         * @param e se puede obtener el código de la tecla.
         */
        @Override
        public void keyPressed(KeyEvent e)
        {

           int code = e.getKeyCode();
           // The listener is attached only to TFDato, so Enter and Escape act only while the name
           // field has focus.
           if (code == TECLA_ENTER) AccionAceptar();
           else if (code == TECLA_ESC) AccionCancelar();
        }

       /**
        * Función de KeyListener.
        * @param e se puede obtener el código de la tecla.
        */
        @Override
        public void keyReleased(KeyEvent e){}

       /**
        * Función de KeyListener.
        * @param e se puede obtener el código de la tecla.
        */
        @Override
        public void keyTyped(KeyEvent e){}

      /**
       * Metodo.
       * Muestra ventana indicando el error que se ha producido.
       * @param s cadena con explicacion del error.
       */
      public void error(String s){
             // With a null parent the message is centered on screen rather than over this dialog.
             JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
      }
}
