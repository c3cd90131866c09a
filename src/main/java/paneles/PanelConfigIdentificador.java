/*
 * A Swing panel that edits the icons used to draw an identifying interrelationship in
 * VPrincipal.Notacion_2, either as one icon or as four oriented icons (up, down, left, right).
 * Activar copies the notation's icons into working copies held by the preview panels. The icon
 * lists, the size fields and the add-icon dialog then change only those copies. Aplicar or
 * Aplicar2 writes them back, sets the orientation flag to match, and asks figures, toolbar and
 * diagram to reload. actionPerformed dispatches on action-command strings, and the focus handlers
 * check the typed sizes; the flags podemos and iconoIncorporado decide what the list handlers may
 * overwrite.
 */
package paneles;

import gui.GUIBarrasHerramientas;
import gui.GUIBoton;
import gui.GUIBotoncito;
import gui.GUIPaneles;
import gui.GUISeleccionIcono;

import welbeVan.Figura;
import welbeVan.Icono;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ventanas.VAnadirIconos;
import ventanas.VPrincipal;

/**
 * One instance listens to every button, radio button, icon list and size field it creates, so the
 * handlers tell sources apart only by action command or component name.
 */
public class PanelConfigIdentificador extends JPanel implements FocusListener, ActionListener {
		
	private boolean iconoIncorporado=false; // Variable que indica si se esta dentro de SelIcono y se ha añadido un icono
    private boolean podemos=true; // podemos hacer un IconoSeleccionado y actualizar dibujo1,2,3 y 4
    private String rutaGuardada; // En el metodo incorporar, dada que al incorporar se selecciona el ultimo icono se memoriza la seleccion anterior para no perderla
    private String nombreGuardado; // y restaurarla al aplicar los cambios
    
    private static final long serialVersionUID = 1L;
    /**
     * Public and static: this file never assigns it and only reads it as the name shown in the
     * single-icon preview after a new icon is added.
     */
    public static String ruta1;
	
    private JTextField Alto;
    private JTextField Ancho;
	private JTextField Alto2;
    private JTextField Ancho2;
    private JPanel Tamagno;
    private JPanel Tamagno2;
    private JPanel Config1;
    private JPanel Config2;
    /**
     * The single-icon preview; its prueba field is the working copy that the "SelIcono" handler,
     * the size fields and Aplicar read and write.
     */
    private PanelDeDibujoMini Dibujo;
	private JButton BAplicar;
	private JButton BAplicar2;
	private JButton BAgnadir;
	/**
	 * Text of each size field when it last gained focus, or as Activar set it; focusLost puts it
	 * back when the new text is rejected.
	 */
	private String AntAncho;
	private String AntAlto;
	private String AntAncho2;
	private String AntAlto2;
	private GUISeleccionIcono SelIcono;
	private JRadioButton RB1;
	private JRadioButton RB2;
	/**
	 * Add buttons of the four oriented rows; all four share one action command, so any of them
	 * reloads all four lists.
	 */
	private GUIBotoncito BAgnadir1;
	private GUIBotoncito BAgnadir2;
	private GUIBotoncito BAgnadir3;
	private GUIBotoncito BAgnadir4;
	private GUIBoton BArriba;
	private GUIBoton BAbajo;
	private GUIBoton BIzquierda;
	private GUIBoton BDerecha;
	private GUISeleccionIcono SelIcono1;
	private GUISeleccionIcono SelIcono2;
	private GUISeleccionIcono SelIcono3;
	private GUISeleccionIcono SelIcono4;
	/**
	 * Previews for the up, down, left and right icons, in that order; Aplicar2 stores them in the
	 * four dependencia fields in the same order.
	 */
	private PanelDeDibujoMini2 Dibujo1;
	private PanelDeDibujoMini2 Dibujo2;
	private PanelDeDibujoMini2 Dibujo3;
	private PanelDeDibujoMini2 Dibujo4;
	
	
	/**
	 * The order matters: the widgets must exist before situarComponentes lays them out, and
	 * listeners are attached last. As a result, the Activar call made during layout changes list
	 * selections before this panel listens, so none of those early selection events reaches
	 * actionPerformed.
	 */
	public PanelConfigIdentificador() {
		super();
		crearElementos();
	    situarComponentes();
	    definirEventos();
	  }
	
	/**
	 * Only builds and styles the widgets; none of them is placed or wired here.
	 */
	public void crearElementos() {
		SelIcono=new GUISeleccionIcono();
		Ancho=new JTextField();
		Alto=new JTextField();
		Ancho2=new JTextField();
		Alto2=new JTextField();
		BAgnadir=new JButton("Incorporar nuevo icono");
		BAplicar=new JButton("Aplicar cambios");
		BAplicar2=new JButton("Aplicar cambios");
		BAgnadir.setFont(VPrincipal.Fuente);
		BAplicar.setFont(VPrincipal.Fuente);
		BAplicar2.setFont(VPrincipal.Fuente);
		Tamagno=new JPanel();
		Tamagno.setBorder(BorderFactory.createTitledBorder("Tamagno por defecto"));
		Tamagno.setFont(VPrincipal.Fuente);
		Tamagno2=new JPanel();
		Tamagno2.setBorder(BorderFactory.createTitledBorder("Tamagno por defecto"));
		Tamagno2.setFont(VPrincipal.Fuente);
		Config1=new JPanel();
		Config1.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Interrelacion identificadora'"));
		Config1.setFont(VPrincipal.Fuente);
		Config2=new JPanel();
		Config2.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Interrelacion identificadora'"));
		Config2.setFont(VPrincipal.Fuente);
		Dibujo=new PanelDeDibujoMini();
		RB1 = new JRadioButton("Un onico icono");
		RB2 = new JRadioButton("Iconos orientados");
		RB1.setFont(VPrincipal.Fuente);
		RB2.setFont(VPrincipal.Fuente);
	    // The group keeps at most one of the two modes selected, and the initial choice comes from
	    // the notation's identificadoraOrientada flag.
	    ButtonGroup group = new ButtonGroup();
	    group.add(RB1);
	    group.add(RB2);
	    // Only the sub-panel for the chosen mode stays visible; both share one cell of the panel's
	    // grid.
	    RB1.setSelected(!VPrincipal.Notacion_2.identificadoraOrientada);
	    RB2.setSelected(VPrincipal.Notacion_2.identificadoraOrientada);
	    if (RB1.isSelected()) Config2.setVisible(false);
		else Config1.setVisible(false);
		BAgnadir1=new GUIBotoncito("mas","Incorporar nuevo icono");
		BAgnadir2=new GUIBotoncito("mas","Incorporar nuevo icono");
		BAgnadir3=new GUIBotoncito("mas","Incorporar nuevo icono");
		BAgnadir4=new GUIBotoncito("mas","Incorporar nuevo icono");
		SelIcono1=new GUISeleccionIcono();
		SelIcono2=new GUISeleccionIcono();
		SelIcono3=new GUISeleccionIcono();
		SelIcono4=new GUISeleccionIcono();
		Dibujo1=new PanelDeDibujoMini2();
		Dibujo2=new PanelDeDibujoMini2();
		Dibujo3=new PanelDeDibujoMini2();
		Dibujo4=new PanelDeDibujoMini2();
		BArriba=new GUIBoton("","mover_arriba","Identificador arriba",true);
		BAbajo=new GUIBoton("","mover_abajo","Identificador abajo",true);
		BIzquierda=new GUIBoton("","mover_izquierda","Identificador izquierda",true);
		BDerecha=new GUIBoton("","mover_derecha","Identificador derecha",true);
	}
	
	/**
	 * The panel is one column: row 0 holds the two radio buttons, and row 1 holds Config1 and
	 * Config2 in the same cell, with visibility deciding which one shows.
	 */
	private void situarComponentes() {
		setLayout(new GridBagLayout());
		GridBagConstraints c0 = new GridBagConstraints();c0.gridx = 0;c0.gridy = 0;c0.fill = GridBagConstraints.HORIZONTAL;c0.insets = new Insets(5, 5, 5, 5);
		// GridBagLayout copies the constraints when a component is added, so objects like c, c1
		// and c2 can be reassigned and reused below without moving components already placed.
		GridBagConstraints c1 = new GridBagConstraints();c1.gridx = 0;c1.gridy = 1;c1.fill = GridBagConstraints.HORIZONTAL;c1.insets = new Insets(5, 5, 5, 5);add(Config1, c1);Config1.setLayout(new GridBagLayout());
		Container auxi=new Container();
		auxi.setLayout(new GridLayout(1,2));
		auxi.add(RB1);
		auxi.add(RB2);
		add(auxi,c0);
		
		////// Configuracion icono 1
		GridBagConstraints c;
		Container aux=new Container();
		aux.setLayout(new GridLayout(1,2));
		Container aux3=new Container();
		aux3.setLayout(new GridBagLayout());
		Container aux4=new Container();
		aux4.setLayout(new GridBagLayout());
	    // The internal padding gives the preview panel room to draw, because the panel itself sets
	    // no preferred size here.
	    c = new GridBagConstraints();c.gridx = 0;c.gridy = 0;c.ipadx=150;c.ipady=80;c.insets = new Insets(5, 5, 5, 5);
	    GridBagConstraints c2 = new GridBagConstraints();c2.gridx = 0;c2.gridy = 0;c2.ipadx=80;c2.insets = new Insets(5, 5, 5, 5);
		aux3.add(Dibujo  ,c);
		aux4.add(Tamagno ,c2);
	    aux.add(aux3);
	    aux.add(aux4);
	    c = new GridBagConstraints();c.gridx = 0;c.gridy = 1;c.insets = new Insets(5, 5, 5, 5);c.fill = GridBagConstraints.HORIZONTAL;
	    Config1.add(aux,c);
	    // Two rows by two columns, one label before each text field.
	    Tamagno.setLayout(new GridLayout(2, 2));
	    Tamagno.add(new JLabel("  Ancho:"));
	    Tamagno.add(Ancho);
	    Tamagno.add(new JLabel("  Alto:"));
	    Tamagno.add(Alto);
	    ////// Fin de Configuracion icono 1
	    
	    ////// Seleccion e incorporacion de icono
	    aux=new Container();
	    aux.setLayout(new GridLayout(1,2));
		aux3=new Container();aux3.setLayout(new GridBagLayout());
		aux4=new Container();aux4.setLayout(new GridBagLayout());
	    c = new GridBagConstraints();c.gridx = 0;c.gridy = 0;c.insets = new Insets(5, 5, 5, 5);
		aux3.add(BAgnadir  ,c);
		aux4.add(SelIcono ,c);
	    aux.add(aux3);
	    aux.add(aux4);
	    // Config1 rows: 1 holds preview and size box, 2 holds the add button and the icon list, 3
	    // holds the apply button.
	    c1 = new GridBagConstraints();c1.gridx = 0;c1.gridy = 2;c1.insets = new Insets(5, 5, 5, 5);c1.fill = GridBagConstraints.HORIZONTAL;
		c2 = new GridBagConstraints();c2.gridx = 0;c2.gridy = 3;c2.insets = new Insets(5, 5, 5, 5);c2.fill = GridBagConstraints.HORIZONTAL;
		Config1.add(BAplicar   ,c2);
		Config1.add(aux   ,c1);
		Config1.add(BAplicar   ,c2);
	    ////// Fin de Seleccion e incorporacion de icono
	    
	  /* **************************************************************************************************************************************************************
	   * ********************************************************		PARTE II		**************************************************************
	   * **************************************************************************************************************************************************************
	   */
		c0 = new GridBagConstraints();c0.gridx = 0;c0.gridy = 0;c0.fill = GridBagConstraints.HORIZONTAL;c0.insets = new Insets(5, 5, 5, 5);
	    c1 = new GridBagConstraints();c1.gridx = 0;c1.gridy = 1;c1.fill = GridBagConstraints.HORIZONTAL;c1.insets = new Insets(5, 5, 5, 5);
	    c2 = new GridBagConstraints();c2.gridx = 0;c2.gridy = 2;c2.fill = GridBagConstraints.HORIZONTAL;c2.insets = new Insets(5, 5, 5, 5);
	    GridBagConstraints c3 = new GridBagConstraints();c3.gridx = 0;c3.gridy = 3;c3.fill = GridBagConstraints.HORIZONTAL;c3.insets = new Insets(5, 5, 5, 5);
	    GridBagConstraints c8 = new GridBagConstraints();c8.gridx = 0;c8.gridy = 4;c8.fill = GridBagConstraints.HORIZONTAL;c8.insets = new Insets(5, 5, 5, 5);
	    GridBagConstraints c9 = new GridBagConstraints();c9.gridx = 0;c9.gridy = 5;c9.fill = GridBagConstraints.HORIZONTAL;c9.insets = new Insets(5, 5, 5, 5);
			
		// c4 to c7 are the four columns of each oriented row: move button, preview, icon list and
		// add button; the same four objects serve all four rows.
		GridBagConstraints c4 = new GridBagConstraints();c4.gridx = 0;c4.gridy = 0;c4.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints c5 = new GridBagConstraints();c5.gridx = 1;c5.gridy = 0;c5.ipadx=75;c5.ipady=40;c5.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints c6 = new GridBagConstraints();c6.gridx = 2;c6.gridy = 0;c6.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints c7 = new GridBagConstraints();c7.gridx = 3;c7.gridy = 0;c7.insets = new Insets(5, 5, 5, 5);
			
		// Rows for up, down, left and right, each pairing one move button with its own preview,
		// list and add button.
		aux3 = new Container();aux3.setLayout(new GridBagLayout());aux3.add(BArriba,c4);aux3.add(Dibujo1,c5);aux3.add(SelIcono1,c6);aux3.add(BAgnadir1,c7);
		aux4 = new Container();aux4.setLayout(new GridBagLayout());aux4.add(BAbajo,c4);aux4.add(Dibujo2,c5);aux4.add(SelIcono2,c6);aux4.add(BAgnadir2,c7);
		Container aux5 = new Container();aux5.setLayout(new GridBagLayout());aux5.add(BIzquierda,c4);aux5.add(Dibujo3,c5);aux5.add(SelIcono3,c6);aux5.add(BAgnadir3,c7);
		Container aux6 = new Container();aux6.setLayout(new GridBagLayout());aux6.add(BDerecha,c4);aux6.add(Dibujo4,c5);aux6.add(SelIcono4,c6);aux6.add(BAgnadir4,c7);
		
		Config2.setLayout(new GridBagLayout());
		
	    Config2.add(aux3,c0);
		Config2.add(aux4,c1);
		Config2.add(aux5,c2);
		Config2.add(aux6,c3);
		// Under the four rows come a single size box and a single apply button, shared by all four
		// oriented icons.
		Config2.add(Tamagno2,c8);Config2.add(BAplicar2,c9);
		
		// One row of four cells here, whereas the single-icon size box is two by two.
		Tamagno2.setLayout(new GridLayout(1, 4));
		Tamagno2.add(new JLabel("  Ancho:"));
		Tamagno2.add(Ancho2);
		Tamagno2.add(new JLabel("  Alto:"));
		Tamagno2.add(Alto2);
		
		// c1 now has gridy 1 again, so Config2 goes into the same cell as Config1.
		add(Config2,c1);
		// Fills every list, preview and size field from the notation once the layout exists.
		Activar();
			
	}
	public void Aceptar(){
		
	}
	/**
	 * Stores the single-icon choice and switches the notation to the non-oriented mode. The
	 * preview's fields are first restored if an added icon is pending, then copied into a new
	 * Icono so later edits to the preview no longer touch the notation. Finally figures, toolbar
	 * button and diagram are reloaded.
	 */
	public void Aplicar(){
		VPrincipal.Notacion_2.identificadoraOrientada=false;
		
		// Si se ha incorporado un icono en este panel, se restauran la ruta y el nombre memorizados
		if (iconoIncorporado){	Dibujo.prueba.nombre=nombreGuardado; Dibujo.prueba.ruta=rutaGuardada; iconoIncorporado=false; }
		
		VPrincipal.Notacion_2.interrelacionDebil=new Icono(Dibujo.prueba);
		// The values 3 here and below are passed unchanged to the reload calls; their meaning is
		// defined outside this file.
		PanelDeFiguras.BotonIdentificacion.Recargar(Dibujo.prueba);
		Figura.RecargarIconos(3);
		GUIBarrasHerramientas.RecargarIcono(3);
		GUIPaneles.PDiagrama.repaint();
		
		}
		/**
		 * Oriented mode: each of the four previews becomes a new Icono in its dependencia field,
		 * and after each one Figura.RecargarIconos gets 4, 5, 6 and 7 in turn; the figure panel's
		 * button and the toolbar take the up icon.
		 */
		public void Aplicar2(){
			VPrincipal.Notacion_2.identificadoraOrientada=true;
			
			VPrincipal.Notacion_2.dependenciaArriba=new Icono(Dibujo1.prueba);
			PanelDeFiguras.BotonIdentificacion.Recargar(Dibujo1.prueba);
			GUIBarrasHerramientas.RecargarIcono(3);
			Figura.RecargarIconos(4);
			
			VPrincipal.Notacion_2.dependenciaAbajo=new Icono(Dibujo2.prueba);
			Figura.RecargarIconos(5);
			
			VPrincipal.Notacion_2.dependenciaIzquierda=new Icono(Dibujo3.prueba);
			Figura.RecargarIconos(6);
			
			VPrincipal.Notacion_2.dependenciaDerecha=new Icono(Dibujo4.prueba);
			Figura.RecargarIconos(7);
			
			GUIPaneles.PDiagrama.repaint();
		}
		
	/**
	 * Moves the notation into the panel. It shows the sub-panel for the notation's mode, selects
	 * the notation's icons in the five lists and gives each preview a new Icono built from the
	 * matching notation icon. Because of that step, edits in the panel stay off the notation until
	 * Aplicar or Aplicar2.
	 */
	public void Activar(){		
		RB1.setSelected(!VPrincipal.Notacion_2.identificadoraOrientada);
	    RB2.setSelected(VPrincipal.Notacion_2.identificadoraOrientada);
	    if (RB1.isSelected()){ Config2.setVisible(false);Config1.setVisible(true);}
		else { Config1.setVisible(false);Config2.setVisible(true);}
	    
		Icono g;
		g=VPrincipal.Notacion_2.interrelacionDebil;
		// The list is set first, since its selection event fills the boxes with the list icon's
		// size; the boxes then show the notation's own size.
		SelIcono.SeleccionarElemento(g);
		AntAncho=g.ancho+"";
		AntAlto=g.alto+"";
		Ancho.setText(AntAncho);
		Alto.setText(AntAlto);
		// Replacing prueba after the list selection means whatever the selection event wrote into
		// the old copy is dropped, and the preview shows exactly the notation's icon.
		Dibujo.prueba=new Icono(g);
		Dibujo.repaint();
		
		// Only the up icon sets the shared oriented size fields; the other three rows update list
		// and preview alone.
		g=VPrincipal.Notacion_2.dependenciaArriba;
		AntAncho2=g.ancho+"";
		AntAlto2=g.alto+"";
		Ancho2.setText(AntAncho2);
		Alto2.setText(AntAlto2);
		SelIcono1.SeleccionarElemento(g);
		Dibujo1.prueba=new Icono(g);
		Dibujo1.repaint();
		
		g=VPrincipal.Notacion_2.dependenciaAbajo;
		SelIcono2.SeleccionarElemento(g);
		Dibujo2.prueba=new Icono(g);
		Dibujo2.repaint();
		
		g=VPrincipal.Notacion_2.dependenciaIzquierda;
		SelIcono3.SeleccionarElemento(g);
		Dibujo3.prueba=new Icono(g);
		Dibujo3.repaint();
		
		g=VPrincipal.Notacion_2.dependenciaDerecha;
		SelIcono4.SeleccionarElemento(g);
		Dibujo4.prueba=new Icono(g);
		Dibujo4.repaint();
		
		
	}

	
	/**
	 * Each list and button gets a distinct action command, except the four oriented add buttons,
	 * which share "Incorporar1". The size fields are told apart by setName, because focus events
	 * carry no command.
	 */
	private void definirEventos() {
	    BAgnadir.setActionCommand("Incorporar");
	    BAgnadir.addActionListener(this);
	    BAgnadir1.setActionCommand("Incorporar1");
	    BAgnadir1.addActionListener(this);
	    BAgnadir2.setActionCommand("Incorporar1");
	    BAgnadir2.addActionListener(this);
	    BAgnadir3.setActionCommand("Incorporar1");
	    BAgnadir3.addActionListener(this);
	    BAgnadir4.setActionCommand("Incorporar1");
	    BAgnadir4.addActionListener(this);
	    RB1.setActionCommand("RB1");
	    RB1.addActionListener(this);
	    RB2.setActionCommand("RB2");
	    RB2.addActionListener(this);
	    BAplicar.setActionCommand("Aplicar");
	    BAplicar.addActionListener(this);
	    BAplicar2.setActionCommand("Aplicar2");
	    BAplicar2.addActionListener(this);
	    SelIcono.setActionCommand("SelIcono");
	    SelIcono.addActionListener(this);
	    SelIcono1.setActionCommand("SelIcono1");
	    SelIcono1.addActionListener(this);
	    SelIcono2.setActionCommand("SelIcono2");
	    SelIcono2.addActionListener(this);
	    SelIcono3.setActionCommand("SelIcono3");
	    SelIcono3.addActionListener(this);
	    SelIcono4.setActionCommand("SelIcono4");
	    SelIcono4.addActionListener(this);

	    // Both focus methods serve all four fields and branch on these names.
	    Ancho.addFocusListener(this);
	    Alto.addFocusListener(this);
	    Ancho.setName("ancho");
	    Alto.setName("alto");
	    Ancho2.addFocusListener(this);
	    Alto2.addFocusListener(this);
	    Ancho2.setName("ancho2");
	    Alto2.setName("alto2");
	  }
	
	  /**
	   * Checks a size field when the user leaves it. The parsed value is written into the preview
	   * first and then range-checked; width must be 10 to 400 and height 10 to 300. For example,
	   * typing 500 in Ancho sets the width to 500, shows the error and sets text and width back to
	   * AntAncho. Text that is not an integer, such as "abc" or an empty field, makes parseInt
	   * throw before any assignment, so only the text is restored.
	   */
	  @Override
	  public void focusLost(FocusEvent evento) {
	    String nombreCampo = ((JTextField) evento.getSource()).getName();
	    if (nombreCampo=="ancho") {
	      String nuevoAncho = Ancho.getText();
	      try {
	        int ancho = Integer.parseInt(nuevoAncho);
	        Dibujo.prueba.ancho=ancho;
	        if (ancho < 10 || ancho > 400) {
	          JOptionPane.showMessageDialog(null,
	              "Debe introducir un valor entero entre 10 y 400", "Error",
	              JOptionPane.ERROR_MESSAGE);
	          Ancho.setText(AntAncho);
	          Dibujo.prueba.ancho=Integer.parseInt(AntAncho);
	        }
	      }
	      catch (Exception e) {
	        // si ha habido error en el parse lo reponemos
	        JOptionPane.showMessageDialog(null,
	            "Debe introducir un valor entero entre 10 y 400", "Error",
	            JOptionPane.ERROR_MESSAGE);
	        Ancho.setText(AntAncho);
	      }
	    }
	    else if (nombreCampo=="alto") {
	      String nuevoAlto = Alto.getText();
	      try {
	        int alto = Integer.parseInt(nuevoAlto);
	        Dibujo.prueba.alto=alto;
	        if (alto < 10 || alto > 300) {
	          JOptionPane.showMessageDialog(null,
	              "Debe introducir un valor entero entre 10 y 300", "Error",
	              JOptionPane.ERROR_MESSAGE);
	          Alto.setText(AntAlto);
	          Dibujo.prueba.alto=Integer.parseInt(AntAlto);
	        }
	      }
	      catch (Exception e) {
	        JOptionPane.showMessageDialog(null,
	            "Debe introducir un valor entero entre 10 y 300", "Error",
	            JOptionPane.ERROR_MESSAGE);
	        Alto.setText(AntAlto);
	      }
	    }else if (nombreCampo=="ancho2") {
		      // The oriented size fields are shared, so one value is written into all four
		      // previews at once, and a rejected value is rolled back in all four.
		      String nuevoAncho2 = Ancho2.getText();
		      try {
		        int ancho2 = Integer.parseInt(nuevoAncho2);
		        Dibujo1.prueba.ancho=ancho2;
		        Dibujo2.prueba.ancho=ancho2;
		        Dibujo3.prueba.ancho=ancho2;
		        Dibujo4.prueba.ancho=ancho2;
		        if (ancho2 < 10 || ancho2 > 400) {
		          JOptionPane.showMessageDialog(null,
		              "Debe introducir un valor entero entre 10 y 400", "Error",
		              JOptionPane.ERROR_MESSAGE);
		          Ancho2.setText(AntAncho2);
		          Dibujo1.prueba.ancho=Integer.parseInt(AntAncho2);
		          Dibujo2.prueba.ancho=Integer.parseInt(AntAncho2);
		          Dibujo3.prueba.ancho=Integer.parseInt(AntAncho2);
		          Dibujo4.prueba.ancho=Integer.parseInt(AntAncho2);
		        }
		      }
		      catch (Exception e) {
		        // si ha habido error en el parse lo reponemos
		        JOptionPane.showMessageDialog(null,
		            "Debe introducir un valor entero entre 10 y 400", "Error",
		            JOptionPane.ERROR_MESSAGE);
		        Ancho2.setText(AntAncho2);
		      }
		    }
		    else if (nombreCampo=="alto2") {
		      String nuevoAlto2 = Alto2.getText();
		      try {
		        int alto2 = Integer.parseInt(nuevoAlto2);
		        Dibujo1.prueba.alto=alto2;
		        Dibujo2.prueba.alto=alto2;
		        Dibujo3.prueba.alto=alto2;
		        Dibujo4.prueba.alto=alto2;
		        if (alto2 < 10 || alto2 > 300) {
		          JOptionPane.showMessageDialog(null,
		              "Debe introducir un valor entero entre 10 y 300", "Error",
		              JOptionPane.ERROR_MESSAGE);
		          Alto2.setText(AntAlto2);
		          Dibujo1.prueba.alto=Integer.parseInt(AntAlto2);
		          Dibujo2.prueba.alto=Integer.parseInt(AntAlto2);
		          Dibujo3.prueba.alto=Integer.parseInt(AntAlto2);
		          Dibujo4.prueba.alto=Integer.parseInt(AntAlto2);
		        }
		      }
		      catch (Exception e) {
		        JOptionPane.showMessageDialog(null,
		            "Debe introducir un valor entero entre 10 y 300", "Error",
		            JOptionPane.ERROR_MESSAGE);
		        Alto2.setText(AntAlto2);
		      }
		    }
	    // All five previews repaint whichever field lost focus, which is simpler than tracking the
	    // one that changed.
	    Dibujo.repaint();
	    Dibujo1.repaint();Dibujo2.repaint();Dibujo3.repaint();Dibujo4.repaint();
	  }

	  /**
	   * Remembers the text before editing so focusLost can roll back to it, then selects the whole
	   * text so typing replaces it.
	   */
	  @Override
	  public void focusGained(FocusEvent evento) {
	    String nombreCampo = ((JTextField) evento.getSource()).getName();

	    if (nombreCampo=="ancho") {
	      AntAncho = Ancho.getText();
		  // Setting the end before the start selects from 0 to the length, that is, all of the
		  // current text.
		  Ancho.setSelectionEnd(Ancho.getText().length());
		  Ancho.setSelectionStart(0);
	      
	    }
	    else if (nombreCampo=="alto") {
	      AntAlto = Alto.getText();
		  Alto.setSelectionEnd(Alto.getText().length());
		  Alto.setSelectionStart(0);
	    }else if (nombreCampo=="ancho2") {
	      AntAncho2 = Ancho2.getText();
		  Ancho2.setSelectionEnd(Ancho2.getText().length());
		  Ancho2.setSelectionStart(0);
	      
	    }
	    else if (nombreCampo=="alto2") {
	      AntAlto2 = Alto2.getText();
		  Alto2.setSelectionEnd(Alto2.getText().length());
		  Alto2.setSelectionStart(0);
	    }
	  }

	/**
	 * Handles every command registered in definirEventos; an unknown command does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent evento) {
		String bttn = evento.getActionCommand();
		if (bttn == "Incorporar") {
	       		// numIconos is the number of icons before the dialog, counted from the icon lists, since
	       		// this panel's list may not show yet the icons added from another panel. If it
	       		// grew, numIconos is passed as the element to select. For example, 5 before and 6 after
	       		// passes 5.
	       		int numIconos=Icono.iconosDefecto.size() + Icono.iconosUsuario.size();
	       		// While the dialog runs and the list reloads, events from SelIcono carry another
	       		// command, so the "SelIcono" branch does not overwrite the preview. The normal
	       		// command is back before the new icon is selected, so the preview takes its fields.
	       		SelIcono.setActionCommand("SelIconoRecarga");
		        new VAnadirIconos(null);
		        SelIcono.Recargar();
		        SelIcono.setActionCommand("SelIcono");
				iconoIncorporado=false;
		        // If the list did not grow (the dialog was closed without adding), nothing is
		        // selected and the flag stays false.
		        if (numIconos<SelIcono.NumeroDeElementos()) {
		        	// Selecting the new element fires the "SelIcono" branch, which copies the new
		        	// icon into the preview and clears iconoIncorporado. The flag is therefore set
		        	// only after this call, or it would be lost.
		        	SelIcono.SeleccionarElemento(numIconos);
		        	iconoIncorporado=true;
		        	// The saved path and name are those the selection event just copied from the
		        	// new icon; Aplicar puts them back before storing the icon.
		        	rutaGuardada=Dibujo.prueba.ruta; 
		        	nombreGuardado=Dibujo.prueba.nombre;
		    	    // Until then the preview shows an empty path and ruta1 as its name.
		    	    Dibujo.prueba.ruta="";
		    	    Dibujo.prueba.nombre=ruta1;
	        		Dibujo.repaint();
		        }
		}else if (bttn == "Incorporar1") {
				// podemos is false only around the four reloads, so the selection events they may
				// fire leave the four previews and the shared size fields unchanged.
				new VAnadirIconos(null);
				podemos=false;
				
				
				SelIcono1.Recargar();
	            SelIcono2.Recargar();
	            SelIcono3.Recargar();
	            SelIcono4.Recargar();
	            podemos=true;

		}else if (bttn == "Aplicar") {
		    Aplicar();
		}else if (bttn == "Aplicar2") {
		    Aplicar2();
		}else if (bttn == "RB1" || bttn == "RB2") {
					 // The radio buttons only switch the visible sub-panel; the notation's mode
					 // changes only when Aplicar or Aplicar2 runs.
					 if (RB1.isSelected()) {Config2.setVisible(false);Config1.setVisible(true);}
			 else { Config1.setVisible(false);Config2.setVisible(true);}
		}else if (bttn == "SelIcono") {
			// Choosing an icon by hand replaces the preview's name, path, format and size, and
			// clears iconoIncorporado, so Aplicar stores this choice rather than the one saved by Incorporar.
			Icono g=SelIcono.IconoSeleccionado();
			Dibujo.prueba.nombre=g.nombre;
			Dibujo.prueba.ruta=g.ruta;
			Dibujo.prueba.formato=g.formato;
			Dibujo.prueba.ancho=g.ancho;
			Dibujo.prueba.alto=g.alto;
			iconoIncorporado=false;
			Ancho.setText(g.ancho+"");
			Alto.setText(g.alto+"");
			Dibujo.repaint();
		}
		else if (bttn == "SelIcono1") {
			// Skipped while podemos is false, during the reload that follows adding an icon.
			if (podemos){
			Icono g=SelIcono1.IconoSeleccionado();
			Dibujo1.prueba.nombre=g.nombre;
			Dibujo1.prueba.ruta=g.ruta;
			Dibujo1.prueba.formato=g.formato;
			Dibujo1.prueba.ancho=g.ancho;
			Dibujo1.prueba.alto=g.alto;
			// All four oriented handlers write the shared size fields, so after several selections
			// the fields show the size of the icon chosen last.
			Ancho2.setText(g.ancho+"");
			Alto2.setText(g.alto+"");
			Dibujo1.repaint();
			}
		}
		else if (bttn == "SelIcono2") {
			if (podemos){
			Icono g=SelIcono2.IconoSeleccionado();
			Dibujo2.prueba.nombre=g.nombre;
			Dibujo2.prueba.ruta=g.ruta;
			Dibujo2.prueba.formato=g.formato;
			Dibujo2.prueba.ancho=g.ancho;
			Dibujo2.prueba.alto=g.alto;
			Ancho2.setText(g.ancho+"");
			Alto2.setText(g.alto+"");
			Dibujo2.repaint();
			}
		}
		else if (bttn == "SelIcono3") {
			if (podemos){
			Icono g=SelIcono3.IconoSeleccionado();
			Dibujo3.prueba.nombre=g.nombre;
			Dibujo3.prueba.ruta=g.ruta;
			Dibujo3.prueba.formato=g.formato;
			Dibujo3.prueba.ancho=g.ancho;
			Dibujo3.prueba.alto=g.alto;
			Ancho2.setText(g.ancho+"");
			Alto2.setText(g.alto+"");
			Dibujo3.repaint();
			}
		}
		else if (bttn == "SelIcono4") {
			if (podemos){
			Icono g=SelIcono4.IconoSeleccionado();
			Dibujo4.prueba.nombre=g.nombre;
			Dibujo4.prueba.ruta=g.ruta;
			Dibujo4.prueba.formato=g.formato;
			Dibujo4.prueba.ancho=g.ancho;
			Dibujo4.prueba.alto=g.alto;
			Ancho2.setText(g.ancho+"");
			Alto2.setText(g.alto+"");
			Dibujo4.repaint();
			}
		}

	}
	
}
