package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Clave;
import welbeVan.Figura;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
 * <p>Title: VModificarElemento</p>
 * <p>Description: Clase que sirve para cambiar el tipo de un elemento del
 * diseño Dimensional dentro de una figura, por ejemplo a Clave o Atributo</p>
 */

public class VModificarElemento extends JDialog implements ActionListener, KeyListener
{
      /* Caracteristicas Fisicas del JDialog*/
      private Figura f;
      private String n;
      private JPanel PTipo;
      private JPanel PDominio;

      /* RadioButtons para las opciones del tipo de elemento*/
      private JRadioButton RBCPrimaria;
      /**
       * Only Clave, Atributo and Dimension Degenerada share BGTipo. The two key buttons are
       * grouped only for figures of tipo 11; otherwise both may be selected together to make a
       * primaria-ajena key.
       */
      private JRadioButton RBCAjena;
      private JRadioButton RBCClave;
      private JRadioButton RBCDato;
      private JRadioButton RBCDD;

      /* Botones.*/
      private JButton BCancelar, BAceptar;

      /* Cajas de texto.*/
      private JTextField TFNombre;

      private GUISeleccionTipo Dominio;

      private static final long serialVersionUID = 1L;
      
      /*Constantes de Teclas*/
      private static final int TECLA_ENTER = 10;   /* Tecla de Enter*/
      private static final int TECLA_ESC = 27;     /* Tecla de Escape*/

      /**
       * Constructor.
       * @param PadreVentana Marco en el cual vamos trabajar y que es padre de
       *    esta JDialog.
       *@param f Figura a la que pertenece el dato
       *@param n Nombre del dato que se  va a modificar
       */
      public VModificarElemento(JFrame PadreVentana, Figura f, String n)
      {
         // The dialog is modal, so setVisible(true) below blocks until dispose. The constructor
         // returns only after the dialog is closed.
         super(PadreVentana, true);

         /* Asignamos los parámetros.*/
         this.f = f;
         this.n = n;

         /* Habilitamos la ventana y definimos su título.*/
         setEnabled(true);
         setTitle("Modificar Elemento " + n);

         /* Centramos la ventana.*/
         setLocationRelativeTo(null);

         /* Invocaciones de los métodos.*/
         CrearElementos();
         PosicionarElementos();
         DefinirEventos();

         // pack sizes the dialog to the preferred sizes of its placed components, so it must
         // follow PosicionarElementos.
         pack();

         setVisible(true);
      }


      /**
       * Metodo.
       * Crea todos los elementos de la ventana.
       */
      private void CrearElementos()
      {
          /* Creamos la caja de texto para elegir el nombre del atributo.*/
          TFNombre = new JTextField ();
          // The field starts with the current name. AccionAceptar compares the text against n to
          // tell whether the element was renamed.
          TFNombre.setText(n);

         /* Inicializar el objeto de tipo GUISeleccionTipo que facilita la elección del dominio.
          * true indica que el objeto GUISeleccionTipo cargará las opciones Nuevo... y Borrar ...*/
          Dominio = new GUISeleccionTipo(true);

          /*Creación de contendor para el tipo del dato.*/
          PTipo = new JPanel();
          PTipo.setBorder(BorderFactory.createTitledBorder("Tipo de dato"));

          /*Creación de contendor para el dominio del dato.*/
          PDominio = new JPanel();
          PDominio.setBorder(BorderFactory.createTitledBorder( "Dominio"));

          /* Creación (inicialización) de los botones de opción.*/
          RBCPrimaria = new JRadioButton ("Clave Primaria");
          RBCAjena = new JRadioButton ("Clave Ajena");
          RBCClave = new JRadioButton ("Clave");
          RBCDato = new JRadioButton ("Atributo");
          RBCDD = new JRadioButton ("Dimension Degenerada");

          /* Crear un objeto ButtonGroup.*/
          ButtonGroup BGTipo = new ButtonGroup();

          /* Añadir los botones de opción RBC al grupo.*/
          BGTipo.add(RBCClave);
          BGTipo.add(RBCDato);
          // No button of this group is preselected, so pressing Aceptar without a choice ends in
          // the "Debe seleccionar el tipo" error.
          BGTipo.add(RBCDD);

          /* Creamos los botones Cancelar y Aceptar.*/
          BCancelar = new JButton("Cancelar");
          BAceptar =  new JButton("Aceptar");

          /* Inhabilitar opción Clave Primaria y pre-seleccionar Clave Ajena
           * si las preferencias no permiten varias claves primarias por tabla (tipo 11)
           * y la figura ya tiene una.
           */
          if ( !VPrincipal.Preferencias.variasPKTDimension)
          {
              // This reads hayClavePrimaria, which AccionAceptar sets after creating a primary
              // key. RBCAjena is preselected so a key kind is still chosen while Primaria is
              // disabled.
              if (f.tipoFigura() == 11 && f.hayClavePrimaria ){
                  RBCPrimaria.setEnabled(false);
                  RBCAjena.setSelected (true);
              }
          }

          if (f.tipo == 11){

              // Here Primaria and Ajena exclude each other, so the primaria-ajena branch (tipo 2)
              // can never be reached for these figures. DD is also hidden.
              ButtonGroup bgClave = new ButtonGroup ();
              bgClave.add(RBCPrimaria);
              bgClave.add(RBCAjena);
              RBCDD.setVisible(false);
          }

          /* Llamamos a funcion que oculta las claves*/
          ocultarClaves();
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
           * elementos a los paneles pertinentes (PTipo, PDominio).*/

          /*Posicionar el nombre del atributo.*/
          PTipo.setLayout(new GridLayout(3,3));
          PTipo.add(new JLabel(" Nombre    "));
          PTipo.add(TFNombre);
          //Creamos un label vacio para que quede la posicion bien.
          //La otra opcion es invertir el orden en el que se añaden
          PTipo.add(new JLabel(""));
          // GridLayout(3,3) fills row by row. Row 1 holds Nombre, the field and the blank label;
          // row 2 holds Clave, Atributo and DD; row 3 holds Primaria and Ajena. Without the blank
          // label every radio button would shift back one cell.
          PTipo.add(RBCClave);
          PTipo.add(RBCDato);
          PTipo.add(RBCDD);
          PTipo.add(RBCPrimaria);
          PTipo.add(RBCAjena);

          /*Definir el layout para los elementos de esta ventana.*/
          GridBagConstraints gbcPTipo = new GridBagConstraints();
          gbcPTipo.gridx = 0; gbcPTipo.gridy = 0;
          gbcPTipo.anchor = GridBagConstraints.WEST;
          gbcPTipo.fill = GridBagConstraints.HORIZONTAL;
          gbcPTipo.insets = new Insets(5,5,5,5);

          /*Definimos gbc*/
          GridBagConstraints gbc = new GridBagConstraints();
          gbc.gridx = 0; gbc.gridy = 0;
          gbc.insets = new Insets(5,5,5,5);

          /* Añadir el panel de PTipo a esta ventana.*/
          add(PTipo, gbcPTipo);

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
          p.setLayout(new GridLayout(1,2));
          Container b1 = new Container ();
          b1.setLayout(new GridBagLayout());
          // gbc has no fill, so each button keeps its preferred size, centered in its half of the
          // GridLayout(1,2) row.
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
          Dominio.setActionCommand("Dominio");

          /* Añadir un KeyListener a las cajas de texto para capturar
           * la tecla Enter y la de cancelación (ESC).*/
          TFNombre.addKeyListener(this);
          // Selects the whole name when the field gains focus, so typing replaces it.
          TFNombre.addFocusListener(nuevoFocus());

          RBCClave.addActionListener (this);
          // Clave shows the key options. Atributo and DD share the command "Datos", so both hide
          // them.
          RBCClave.setActionCommand ("Claves");

          RBCDD.addActionListener (this);
          RBCDD.setActionCommand ("Datos");

          RBCDato.addActionListener (this);
          RBCDato.setActionCommand ("Datos");

      }
      /**
       * Metodo.
       * Permite recargar el panel de dominios cuando se añade o elimina un dominio
       */
    public void recargarDominios()
    {

        // The rebuilt selector needs its listener and command again. Nothing here reselects the
        // previously chosen domain.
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
        // PDominio is already in the dialog, and AWT removes it before adding it again, so it is
        // only re-constrained at row 1.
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
             // Closing the window goes through AccionCancelar, which clears
             // PanelDeEstrella.prueba.
             AccionCancelar();
          }
      }
      /**
       * Método que se ejecuta cuando se pulsa el botón aceptar.
       */
      private void AccionAceptar()
      {
            /*Comprobar que es correcto el elemento.*/
            if (! TFNombre.getText().equals("")){
                // The duplicate check applies only to a changed name, so keeping the name never
                // collides with the element itself.
                if (!TFNombre.getText().equals(n) && f.existeNombreEnTablaEstrella(TFNombre.getText())){
                    error ("La figura ya tiene un dato con el mismo nombre, debe elegir otro nombre para el dato");
                    // Returns early, leaving the dialog open for another name.
                    return;
                }

                if (RBCClave.isSelected()) /*Es una clave*/
                {
                    // Key kinds are 0 for Primaria only, 1 for Ajena only and 2 for both. With
                    // neither selected, control falls to the last error.
                    if (RBCPrimaria.isSelected() && !RBCAjena.isSelected()){ /*Clave primaria (tipo 0)*/
                      // The key is added under the new name first. The old element is then removed
                      // by its original name n, because the text may differ.
                      f.AnyadirClave(TFNombre.getText(), 0, Dominio.ElementoSeleccionado());
                      /*Eliminamos la clave candidata de los datos*/
                      f.eliminarElemento(n);

                      PanelDeEstrella.cambios = true;

                      /* Informar a la figura que ya hay una clave primaria
                         * y actualizar "el panel grafico"*/

                      f.hayClavePrimaria = true;
                      // hayClavePrimaria is set before the repaint. It is the flag CrearElementos
                      // checks to disable Primaria the next time.
                      GUIPaneles.PEstrella.repaint();
                      /* Cerrar la ventana.*/
                      dispose();

                      // This is shown after dispose, so the success message appears once this
                      // dialog is closed, centered on screen.
                      JOptionPane.showMessageDialog(null, "Clave Primaria " +
                                                    TFNombre.getText() + " creada con exito\n",
                                                    "Clave creada con exito", JOptionPane.INFORMATION_MESSAGE);
                    } else
                    if (!RBCPrimaria.isSelected() && RBCAjena.isSelected()){ /*Clave Ajena (tipo 1)*/

                      // The Clave is built first but is added to f only if
                      // VCrearCorrespondenciaFigura leaves at least one restriction on it.
                      Clave c = new Clave(TFNombre.getText(), 1, Dominio.ElementoSeleccionado());


                            /*Asignarle a la clave la figura que es correspondiente.
                             * Preguntarle en que tabla es primaria la columna que es clave candidata,
                             * creando clave ajena.
                             */
                            new  VCrearCorrespondenciaFigura (null, f, c);

                            /*Compruebo que se han asignado clave primarias, si no se han asignado,
                            no cambiar el tipo de dato*/
                            if (c.restriccionesSize() == 0) error ("Debe asociar a la clave ajena una clave primaria  en otra tabla");

                            else{
                                  /*Se a asignado al menos una clave correspondiente */

                                  f.AnyadirClave(c);
                                  // Reached only when restriccionesSize is nonzero. With zero,
                                  // nothing in f changes and the dialog stays open for another
                                  // try.
                                  PanelDeEstrella.cambios = true;
                                  
                                  /*Eliminamos la clave candidata de los datos*/
                                  f.eliminarElemento(n);
                                  /*Actualizamos el panel de estrella final*/
                                  GUIPaneles.PEstrella.repaint();

                                  /* Cerrar la ventana.*/
                                  dispose();
                                  
                                  // The message takes the name from c.nombre(), while the
                                  // primary-key message uses the field text.
                                  JOptionPane.showMessageDialog(null, "Clave Ajena " + c.nombre () + " creada con exito\n",
                                                            "Clave creada con exito", JOptionPane.INFORMATION_MESSAGE);

                            }
                        } else
                           if (RBCPrimaria.isSelected() && RBCAjena.isSelected()) /*Es una clave primaria-ajena (tipo 2)*/
                           {

                               /*Crear la clave primaria-ajena */

                               Clave c = new Clave(TFNombre.getText(), 2, Dominio.ElementoSeleccionado());

                               /*Asignarle a la clave la figura que es correspondiente.
                                * Preguntarle en cuantas tablas es primaria la columna que es clave candidata
                                * Es clave ajena
                                */
                               new  VCrearCorrespondenciaFigura (null, f, c);

                               /*Compruebo que se han asignado clave primarias, si no se han asignado,
                                      no cambiar el tipo de dato*/

                               if (c.restriccionesSize() == 0)  error ("Debe asociar a la clave primaria-ajena una clave" +
                                                            "primaria en otra tabla");

                               else{
                                      // Same rule as for the foreign key: the key is added only
                                      // when at least one restriction was assigned.
                                      f.AnyadirClave(c);
                                      PanelDeEstrella.cambios = true;
                                      
                                      /*Eliminamos la clave candidata de los datos*/
                                      f.eliminarElemento(n);
                                      /*Actualizamos el panel de estrella final*/
                                      GUIPaneles.PEstrella.repaint();
                                      
                                      /* Cerrar la ventana.*/
                                      dispose();

                                      JOptionPane.showMessageDialog(null, "Clave Primaria-Ajena " +
                                                                    c.nombre () + " creada con exito\n",
                                                                    "Clave creada con exito", JOptionPane.INFORMATION_MESSAGE);

                               }
                           }
                           else   error ("Debe selecionar algun tipo de clave");
                   }
                else if (RBCDato.isSelected()) /*No es una clave*/
                        {
                          /*Añadir el nombre del atributo*/
                          f.AnyadirDato(TFNombre.getText(), Dominio.ElementoSeleccionado(), false, false);
                          // Both boolean arguments are false, whatever values the element had
                          // before.
                          PanelDeEstrella.cambios = true;

                          /*Eliminamos la clave candidata del conjunto de Datos*/
                          f.eliminarElemento(n);
                          /*Actualizamos el panel de estrella final*/
                          GUIPaneles.PEstrella.repaint();

                          /* Cerrar la ventana.*/
                          dispose();

                          /* Mostrar el mensaje de creación del atributo*/
                          JOptionPane.showMessageDialog(null, "Atributo " +
                                                        TFNombre.getText() + " creado con exito\n",
                                                        "Atributo creado con exito", JOptionPane.INFORMATION_MESSAGE);
                       } else

                         /*Dimension Degenerada*/
                         if (RBCDD.isSelected())
                         {

                             // RBCPrimaria keeps its state while hidden. A Primaria choice made
                             // before switching to DD is passed here.
                             f.AnyadirDD(TFNombre.getText(), Dominio.ElementoSeleccionado(), false, false, RBCPrimaria.isSelected());
                             PanelDeEstrella.cambios = true;

                             /*Eliminamos la clave candidata del conjunto de Datos*/
                             f.eliminarElemento(n);
                             /*Actualizamos el panel de estrella final*/
                             GUIPaneles.PEstrella.repaint();

                             /* Cerrar la ventana.*/
                             dispose();
                             JOptionPane.showMessageDialog(null, "Dimension degenerada " +
                                                           TFNombre.getText() + " creada con exito\n",
                                                           "Dimension degenerada creada con exito", JOptionPane.INFORMATION_MESSAGE);
                          }
                          else error ("Debe seleccionar el tipo de dato al que"+
                                         "corresponde este elemento");
             }
             else /*El dato introducido es vacio*/
             {
                // Only an exactly empty text reaches here; a name made only of spaces passes.
                error("Debe introducir un nombre");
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

          // Comparison is by reference. It matches because setActionCommand was given these same
          // interned literals.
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
                  /* Al constructor de VDominios enviarle null*/
                  new VDominios(null);
                  // Index 1 is the Nuevo entry. The selector is rebuilt after the VDominios
                  // constructor returns.
                  recargarDominios();
              }
          }
          else if(sActionCommand == "Claves")
          {
              mostrarClaves();
          }
          else if(sActionCommand == "Datos")
          {
              ocultarClaves();
          }
      }

      /**
       * Metodo.
       * Muestra las opciones de claves.
       */
      private void mostrarClaves()
      {
          RBCAjena.setVisible(true);
          RBCPrimaria.setVisible(true);
          // Replaces any domain already chosen, so switching between Clave and the other kinds
          // resets it each time.
          Dominio.SeleccionarElemento(2);
      }

      /**
       * Método.
       * Oculta las opciones de claves.
       */
      private void ocultarClaves()
      {
          RBCAjena.setVisible(false);
          RBCPrimaria.setVisible(false);
          // Also called from CrearElementos, so Dominio must be created before this runs. The
          // initial selection is element 0.
          Dominio.SeleccionarElemento(0);
      }

      /**
       * Función de KeyListener.
       * @param e se puede obtener el código de la tecla.
       */
      @Override
      public void keyPressed(KeyEvent e)
      {

          int code = e.getKeyCode();
          // Only TFNombre has this listener, so Enter and Escape act only while the name field has
          // focus.
          if (code == TECLA_ENTER) AccionAceptar();
          else if (code == TECLA_ESC) AccionCancelar();
      }

      /**
       * Función de KeyListener.
       * @param e se puede obtener el código de la tecla.
       */
      @Override
      public void keyReleased(KeyEvent e) {}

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
          // With a null parent the message is centered on screen.
          JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
      }

      /**
       * Familia FocusListener.
       * Devuelve un foco que seleccionará el contenido de la caja de texto al ganar el foco.
       * @return El focus listener incializado.
       */
      private FocusListener nuevoFocus()
      {
          // The cast in focusGained assumes the source is a JTextField. DefinirEventos attaches
          // this listener only to TFNombre.
          return new FocusListener()
          {
              /**     * No hace nada al perder el foco.
              @param e Evento que se ha producido al perder el foco.              */
              @Override
              public void focusLost(FocusEvent e) { }
              /**             * Al ganar el foco este método lo que hace es seleccionar
             * el contenido de la caja de texto.              * @param e Evento del tipo FocusEvent.              */
              @Override
              public void focusGained(FocusEvent e)
              { ( (JTextField ) e.getSource()).selectAll();
              }
          };
      }
}
