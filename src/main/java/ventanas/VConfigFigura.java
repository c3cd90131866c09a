/*
 * Runs a modal dialog that edits one diagram figure: its name, width and height, plus options that
 * depend on the figure's numeric tipo (entities, relationships, simple or multivalued attributes,
 * and generalizations as tipo 8). The constructor builds the components, lays them out and wires
 * listeners in that order, then blocks in setVisible until the dialog is disposed. Accepting
 * validates name, height and width, writes the values back into the figure, keeps the owning
 * entity's alternative keys and functional dependencies in step, repaints the diagram and marks it
 * changed. Cancelling or closing writes nothing back and only clears PanelDeDibujo.prueba before
 * disposing.
 */
package ventanas;

import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.Icono;
import welbeVan.ImageUtils;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

import paneles.PanelDeDibujo;

/**
 * The dialog is its own focus, action and key listener, so a single actionPerformed dispatches
 * every button, radio and combo event by its action command string.
 */
public class VConfigFigura extends JDialog implements FocusListener, ActionListener, KeyListener
{
	//-------------------------------------------ATRIBUTOS
	
	private static final long serialVersionUID = 1L;

	private static final int TECLA_SUPR=127;
	private static final int TECLA_BACK=8;
	private static final int TECLA_IZQUIERDA=37;
	private static final int TECLA_DERECHA=39;
	/**
	 * Only ENTER and ESC are compared in keyPressed; the values match the KeyEvent virtual key
	 * codes returned by getKeyCode.
	 */
	private static final int TECLA_ENTER=10;
	private static final int TECLA_ESC=27;
	
	//figura que se configura
	private Figura figura;

	//almacenamiento de los valores previos a la modificacion del componente
	private String AntAncho;
	private String AntAlto;
	private String AntNombre;
	
	//Paneles y componentes utilizados en el formulario
	private JPanel PClave, PTamagno, PTipo, PIdent;
	/**
	 * The three editable fields; DefinirEventos gives them the component names "Nombre", "Ancho"
	 * and "Alto" that focusGained uses to tell them apart.
	 */
	private JTextField TFNombre, TFAncho, TFAlto;
	private JRadioButton RBtipo1, RBtipo2; 
	private JRadioButton RBatrib1, RBatrib2, RBatrib3;
	private JRadioButton RBclave, RBclave2;
	
	/**
	 * Identification-dependency toggle for relationships, replaced by the selector toggle for
	 * generalizations; the four menu items below pick an orientation and share one ButtonGroup.
	 */
	private JRadioButton RBident;
	private JRadioButtonMenuItem RBident1, RBident2, RBident3, RBident4; 

	/**
	 * Domain chooser, shown only for attributes and generalizations; its value goes into
	 * figura.dominio on accept.
	 */
	private GUISeleccionTipo Dominio;	
	private JButton BAceptar, BCancelar;

	//------------------------------------CONSTRUCTORA
	
	public VConfigFigura(JFrame padre, Figura elemento)
	{
		// The dialog is modal, so setVisible(true) at the end of the constructor does not return
		// until dispose is called by accept, cancel or window closing.
		super(padre, true);
		figura=elemento;
		
		setSize(350, 380);
		setEnabled(true); 
		setTitle("Configurar elemento"); 
		setLocationRelativeTo(null);
		setResizable(false);
		// Order matters: PosicionarElementos adds and reads the components made here, and
		// DefinirEventos registers listeners on them, so neither can run first.
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();	
		setVisible(true);
	}
	
	//-------------------------------------------MÉTODOS DE CONFIGURACION DE LA INTERFAZ
	
	private void CrearElementos()
	{
		// The whole name is preselected so typing replaces it rather than appending.
		TFNombre=new JTextField();    
		TFNombre.setText(figura.nombre);
		TFNombre.setSelectionStart(0);
		TFNombre.setSelectionEnd(figura.nombre.length());
		AntNombre=figura.nombre;
		
		TFAncho=new JTextField();
		TFAncho.setText(figura.ancho+"");
		AntAncho=figura.ancho+"";
		
		TFAlto=new JTextField();
		TFAlto.setText(figura.alto+"");
		AntAlto=figura.alto+"";
		
		PClave=new JPanel();
		PClave.setBorder(BorderFactory.createTitledBorder("Clave"));
		PClave.setLayout(new GridLayout(1,2));
		
		PTamagno=new JPanel();
		PTamagno.setBorder(BorderFactory.createTitledBorder("Tamagno"));
		
		PTipo=new JPanel();
		PTipo.setBorder(BorderFactory.createTitledBorder("Tipo de "+figura.tipo()));
		// Generalizations replace both panel titles, as the next blocks also do for PIdent.
		if(figura.tipo==8)	PTipo.setBorder(BorderFactory.createTitledBorder("Propiedades"));
		
		PIdent=new JPanel();
		PIdent.setBorder(BorderFactory.createTitledBorder("Dependencia en identificacion"));
		if(figura.tipo==8)	PIdent.setBorder(BorderFactory.createTitledBorder("Direccion"));
		
		RBclave=new JRadioButton("Clave primaria");    
		RBclave2=new JRadioButton("Clave alternativa");    
		RBatrib1=new JRadioButton("Obligatorio");    
		RBatrib1.setActionCommand("Obligatorio");	
		RBatrib2=new JRadioButton("Opcional");    
		RBatrib2.setActionCommand("Opcional");
		RBatrib3=new JRadioButton("Derivado");    
		RBatrib3.setActionCommand("Derivado");	
		
		RBident=new JRadioButton("Dependencia en identificacion");	
		RBident.setActionCommand("Ident"); 
		// A weak relationship (tipo 5) starts with the dependency toggle on; for other types it
		// starts off.
		RBident.setSelected(figura.tipo==5); 
		
		RBident1=new JRadioButtonMenuItem(); 
		RBident2=new JRadioButtonMenuItem(); 
		RBident3=new JRadioButtonMenuItem(); 
		RBident4=new JRadioButtonMenuItem(); 
		
		// Each branch only chooses the captions of the two type buttons and which one is selected,
		// from the current tipo pair.
		if(figura.tipo==0 || figura.tipo==1)
		{				
			RBtipo1=new JRadioButton("Entidad fuerte");	
			RBtipo1.setSelected(figura.tipo==0);
			RBtipo2=new JRadioButton("Entidad debil");	
			RBtipo2.setSelected(figura.tipo==1);
		}
		else if(figura.tipo==4 || figura.tipo==5)
		{
			RBtipo1=new JRadioButton("Interrelacion fuerte");	
			RBtipo1.setSelected(figura.tipo==4);
			RBtipo2=new JRadioButton("Interrelacion debil");	
			RBtipo2.setSelected(figura.tipo==5);
			
			// For each of the four directions the notation's icon image is loaded; if it loads it
			// is scaled to 60x25 and shown with a caption, otherwise the icon's own nombre is used
			// as text and the flag records the failure. The first item is created selected.
			Icono arriba=VPrincipal.Notacion_2.dependenciaArriba;
			boolean icono0=true;
			BufferedImage img=ImageUtils.loadBufferedImage(arriba);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident1=new JRadioButtonMenuItem("Arriba",new ImageIcon(image), true); 
			}
			else     { RBident1=new JRadioButtonMenuItem(arriba.nombre, true); icono0=false;}
			
			Icono abajo=VPrincipal.Notacion_2.dependenciaAbajo;
			boolean icono1=true;
			img=ImageUtils.loadBufferedImage(abajo);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident2=new JRadioButtonMenuItem("Abajo",new ImageIcon(image)); 
			}
			else     { RBident2=new JRadioButtonMenuItem(abajo.nombre); icono1=false;} 
			
			Icono izda=VPrincipal.Notacion_2.dependenciaIzquierda;
			boolean icono2=true;
			img=ImageUtils.loadBufferedImage(izda);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident3=new JRadioButtonMenuItem("Izquierda",new ImageIcon(image)); 
			}
			else     { RBident3=new JRadioButtonMenuItem(izda.nombre); icono2=false;}
			
			Icono dcha=VPrincipal.Notacion_2.dependenciaDerecha;
			boolean icono3=true;
			img=ImageUtils.loadBufferedImage(dcha);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident4=new JRadioButtonMenuItem("Derecha",new ImageIcon(image)); 
			}
			else     { RBident4=new JRadioButtonMenuItem(dcha.nombre); icono3=false;}
			
			// One error message covers all four icons, shown after every load has been tried.
			if(icono0==false || icono1==false || icono2==false || icono3==false)
			{
				JOptionPane.showMessageDialog(null, "Alguno de los iconos de dependencia en identificacion no se ha encontrado\nRevise la notacion en el panel de configuracion", "Error al cargar los iconos", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if(figura.tipo==2 || figura.tipo==3)
		{
			RBtipo1=new JRadioButton("Simple");	
			RBtipo1.setSelected(figura.tipo==2);
			RBtipo2=new JRadioButton("Multivaluado");	
			RBtipo2.setSelected(figura.tipo==3);
		}
		else if(figura.tipo==8)
		{
			//clase: 0/1 solapamiento, 2/3 exclusion; impar=totalidad, par=parcialidad
			RBtipo1=new JRadioButton("Solapamiento");	
			// Worked example: clase 3 selects Exclusion (3 >= 2) and Totalidad (3 % 2 == 1).
			RBtipo1.setSelected(figura.clase<=1);
			RBtipo2=new JRadioButton("Exclusion");	
			RBtipo2.setSelected(figura.clase>=2);
			
			// For generalizations the attribute buttons are rebuilt as Totalidad and Parcialidad,
			// replacing the ones with action commands created above.
			RBatrib1=new JRadioButton("Totalidad");	
			RBatrib1.setSelected(figura.clase % 2==1);
			RBatrib2=new JRadioButton("Parcialidad");	
			RBatrib2.setSelected(figura.clase % 2==0);
			
			RBident=new JRadioButton("Atributo selector");	
			RBident.setActionCommand("Selector"); 
			// The selector counts as on when the figure already has a non-empty name, and the name
			// field is editable only while it is on.
			RBident.setSelected(!figura.nombre.equals(""));
			TFNombre.setEnabled(RBident.isSelected()); 
			
			Icono arriba=VPrincipal.Notacion_2.generalizacionArriba;
			boolean icono0=true;
			BufferedImage img=ImageUtils.loadBufferedImage(arriba);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident1=new JRadioButtonMenuItem("Supertipo arriba", new ImageIcon(image), true); 
			}
			else 	{RBident1=new JRadioButtonMenuItem(arriba.nombre, true);icono0=false;}
			
			Icono dcha=VPrincipal.Notacion_2.generalizacionDerecha;
			boolean icono1=true;
			img=ImageUtils.loadBufferedImage(dcha);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident2=new JRadioButtonMenuItem("Supertipo dcha",new ImageIcon(image)); 
			}
			else	{ RBident2=new JRadioButtonMenuItem(dcha.nombre);icono1=false;}
			
			Icono abajo=VPrincipal.Notacion_2.generalizacionAbajo;
			boolean icono2=true;
			img=ImageUtils.loadBufferedImage(abajo);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident3=new JRadioButtonMenuItem("Supertipo abajo",new ImageIcon(image)); 
			}
			else	{ RBident3=new JRadioButtonMenuItem(abajo.nombre);icono2=false;}
			
			Icono izda=VPrincipal.Notacion_2.generalizacionIzquierda;
			boolean icono3=true;
			img=ImageUtils.loadBufferedImage(izda);
			if(img!=null)
			{
				Image image=ImageUtils.scaleToSize(60,25, img);  
				RBident4=new JRadioButtonMenuItem("Supertipo izda",new ImageIcon(image)); 
			}
			else	{RBident4=new JRadioButtonMenuItem(izda.nombre);icono3=false;}
			
			if(icono0==false || icono1==false || icono2==false || icono3==false)
			{
				JOptionPane.showMessageDialog(null, "Alguno de los iconos de generalizacion/especializacion no se ha encontrado\nRevise la notacion en el panel de configuracion", "Error al cargar los iconos", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		// Shared setup applied to whichever four items the branches left in place.
		RBident1.setActionCommand("Ident1");
		RBident1.setFont(new Font("Tahoma", 0, 11));
		RBident2.setActionCommand("Ident2");
		RBident2.setFont(new Font("Tahoma", 0, 11));
		RBident3.setActionCommand("Ident3");
		RBident3.setFont(new Font("Tahoma", 0, 11));
		RBident4.setActionCommand("Ident4");
		RBident4.setFont(new Font("Tahoma", 0, 11));
		
		// Each group keeps its pair exclusive. RBatrib3 stays outside grupoAtrib, so Derivado can
		// be combined with Obligatorio or Opcional; the two key buttons are not grouped and rely
		// on the item listener instead.
		ButtonGroup grupoTipo=new ButtonGroup();
		grupoTipo.add(RBtipo1); grupoTipo.add(RBtipo2);
		
		ButtonGroup grupoAtrib=new ButtonGroup();
		grupoAtrib.add(RBatrib1); grupoAtrib.add(RBatrib2);
		
		ButtonGroup grupoIdent=new ButtonGroup();
		grupoIdent.add(RBident1);
		grupoIdent.add(RBident2);
		grupoIdent.add(RBident3);
		grupoIdent.add(RBident4);
		
		BAceptar=new JButton("Aceptar");
		BCancelar=new JButton("Cancelar");
		
		Dominio=new GUISeleccionTipo(true);
	}
	
	private void PosicionarElementos()
	{
		// Dialog rows: 0 name, 1 key panel (or domain for generalizations), 2 size, 3 type, 4
		// orientation, 5 attribute domain, 6 buttons.
		setLayout(new GridBagLayout());
		Container panel1=new Container();
		panel1.setLayout(new GridBagLayout());
		// r1 is also reused later to place each of the two buttons.
		GridBagConstraints r1=new GridBagConstraints();
		{
			r1.gridx=0;
			r1.gridy=0;
			r1.insets=new Insets(5,5,5,5);
		}
		GridBagConstraints r2=new GridBagConstraints();
		{
			r2.gridx=1;
			r2.gridy=0;
			// ipadx widens the name field by 150 pixels beyond its preferred width.
			r2.ipadx=150;
			r2.insets=new Insets(5,5,5,5);
		}
		// For a generalization the selector toggle takes the place of the "Nombre" label, sharing
		// row 0 with the field.
		if(figura.tipo==8)	panel1.add(RBident, r1);
		else panel1.add(new JLabel("Nombre: "), r1); 
		panel1.add(TFNombre, r2);
		
		GridBagConstraints r3=new GridBagConstraints();
		{
			r3.gridx=0;
			r3.gridy=0;
			r3.anchor=GridBagConstraints.WEST;
			r3.insets= new Insets(5, 5, 5, 5);
		}
		add(panel1, r3);
		
		if(figura.tipo==2)
		{
			GridBagConstraints r;
			r=new GridBagConstraints();
			{
				r.gridx=0;
				r.gridy=1;
				r.anchor=GridBagConstraints.WEST;
				r.fill=GridBagConstraints.HORIZONTAL;
				r.insets=new Insets(5, 5, 5, 5);
			}
			
			//si la entidad participa en una generalizacion sin ser supertipo, solo aparece la opcion de clave alternativa
			if(figura.numeroDeConectores()==1)
			{
				// The owner of a single-connector attribute is taken as the figure whose id is
				// stored as the connector's origin.
				Figura fig1=(Figura)Figura.VerFiguraId(((Conector)figura.VerConector(0)).origen);
				if(fig1.tipo==0 || fig1.tipo==1)
				{
					boolean ok=true;
					if(fig1.participaEnGeneralizacion())
					{
						Figura fig2=null;
						if((fig2=fig1.EsSupertipo())==null)	ok=false;
					}
					
					// When ok holds both key options are offered and preselected from the figure;
					// otherwise only the alternative option is shown.
					if(ok==true)
					{
						PClave.add(RBclave);
						PClave.add(RBclave2);
						add(PClave, r);
						RBclave.setSelected(figura.esClave); 
						RBclave2.setSelected(figura.esAlternativa());
					}
					else
					{
						PClave.add(RBclave2);
						add(PClave, r);
						RBclave2.setSelected(figura.esAlternativa());
					}
				}
			}
		}
		
		// Size row uses a 1x4 grid: label, width field, label, height field.
		PTamagno.setLayout(new GridLayout(1,4));
		PTamagno.add(new JLabel(" Ancho:    "));
		PTamagno.add(TFAncho);
		PTamagno.add(new JLabel("   Alto: "));
		PTamagno.add(TFAlto);
		
		GridBagConstraints r4=new GridBagConstraints();
		{
			r4.gridx=0;
			r4.gridy=2;
			r4.anchor=GridBagConstraints.WEST;
			r4.fill=GridBagConstraints.HORIZONTAL;
			r4.insets=new Insets(5, 5, 5, 5);
		}
		add(PTamagno, r4);
		
		// Default layout with just the two type buttons. The branches below reset the layout;
		// adding a component already in PTipo first removes it, so the buttons are not duplicated.
		PTipo.setLayout(new GridLayout(1,2));
		PTipo.add(RBtipo1);
		PTipo.add(RBtipo2);
		GridBagConstraints r5=new GridBagConstraints();
		{
			r5.gridx=0;
			r5.gridy=3;
			r5.anchor=GridBagConstraints.WEST;
			r5.fill=GridBagConstraints.HORIZONTAL;
			r5.insets=new Insets(5, 5, 5, 5);
		}
		
		// Attributes with exactly one connector get a 3x2 grid; obligatory versus optional is read
		// from that connector's opcional flag and Derivado from the figure.
		if((figura.tipo==2 || figura.tipo==3) && figura.numeroDeConectores()==1)
		{
			PTipo.setLayout(new GridLayout(3,2));
			PTipo.add(RBtipo1);
			PTipo.add(RBtipo2);
			PTipo.add(RBatrib1);
			PTipo.add(RBatrib2);
			PTipo.add(RBatrib3);

			Conector c=(Conector)figura.VerConector(0);
			RBatrib1.setSelected(!c.opcional);
			RBatrib2.setSelected(c.opcional);	
			RBatrib3.setSelected(figura.derivado);	
		}
		else if(figura.tipo==5 || figura.tipo==4)
		{
			// Adding the type buttons to cont removes them from PTipo, so for relationships PTipo
			// ends up holding only the dependency toggle.
			PTipo.setLayout(new GridLayout(1, 1));
			Container cont=new Container();
			cont.setLayout(new GridLayout(1, 2));
			cont.add(RBtipo1);
			cont.add(RBtipo2);
			PTipo.add(RBident);
		
			// Row-major 2x2 fill with order 1,3,2,4 puts Arriba and Izquierda on the top row,
			// Abajo and Derecha below.
			PIdent.setLayout(new GridLayout(2, 2));
			PIdent.add(RBident1); 
			PIdent.add(RBident3);	
			PIdent.add(RBident2); 
			PIdent.add(RBident4);
			
			GridBagConstraints r6=new GridBagConstraints();
			{
				r6.gridx=0;
				r6.gridy=4;
				r6.anchor=GridBagConstraints.WEST;
				r6.fill=GridBagConstraints.HORIZONTAL;
				r6.insets=new Insets(5, 5, 5, 5);	
			}
			// The orientation panel appears only when the notation treats identifying dependencies
			// as oriented.
			if(VPrincipal.Notacion_2.identificadoraOrientada)	add(PIdent, r6);
			
			// With the toggle off the items are disabled; with it on, dependencia values 1 to 4
			// select the items in creation order.
			if(RBident.isSelected()==false)
			{
				RBident1.setEnabled(false); RBident2.setEnabled(false);
				RBident3.setEnabled(false); RBident4.setEnabled(false);
			}
			else
			{
				RBident1.setSelected(figura.dependencia==1);
				RBident2.setSelected(figura.dependencia==2);
				RBident3.setSelected(figura.dependencia==3);
				RBident4.setSelected(figura.dependencia==4);	
			}
		}
		else if(figura.tipo==8)
		{
			// Generalizations show overlap/exclusion and total/partial as a 2x2 grid.
			PTipo.setLayout(new GridLayout(2, 2));
			PTipo.add(RBtipo1);
			PTipo.add(RBtipo2);
			PTipo.add(RBatrib1);
			PTipo.add(RBatrib2);
		
			// Here the items go in order 1,2,3,4, so the top row is arriba and dcha, the bottom
			// row abajo and izda.
			PIdent.setLayout(new GridLayout(2, 2));
			PIdent.add(RBident1); 
			PIdent.add(RBident2);	
			PIdent.add(RBident3); 
			PIdent.add(RBident4);
			
			RBident1.setSelected(figura.dependencia==1);
			RBident2.setSelected(figura.dependencia==2);
			RBident3.setSelected(figura.dependencia==3);
			RBident4.setSelected(figura.dependencia==4);	
			
			GridBagConstraints r6 = new GridBagConstraints();
			{
				r6.gridx = 0;
				r6.gridy = 4;
				r6.anchor = GridBagConstraints.WEST;
				r6.fill = GridBagConstraints.HORIZONTAL;
				r6.insets = new Insets(5, 5, 5, 5);
			}
			
			if(VPrincipal.Notacion_2.generalizacionOrientada)
			{
				add(PIdent, r6);
			}	
		}
		// PTipo is added only after a branch has decided its final contents and layout.
		add(PTipo, r5);
		
		GridBagConstraints r7= new GridBagConstraints();
		{
			r7.gridx=0;
			r7.gridy=6;
			r7.anchor=GridBagConstraints.WEST;
			r7.fill=GridBagConstraints.HORIZONTAL;
			r7.insets=new Insets(5, 5, 5, 5);
		}
		
		// Each button sits alone in a GridBagLayout container, which centres it within its half of
		// the 1x2 button row.
		Container cont2=new Container();
		cont2.setLayout(new GridLayout(1,2));
		
		Container cont3=new Container();
		cont3.setLayout(new GridBagLayout());
		cont3.add(BAceptar, r1); 
		
		Container cont4 = new Container();
		cont4.setLayout(new GridBagLayout());
		cont4.add(BCancelar,r1);
		
		cont2.add(cont3);
		cont2.add(cont4);
		
		// Attributes put the domain chooser in row 5, preselect the figure's domain and enlarge
		// the dialog to 420 pixels high.
		if(figura.tipo==2 || figura.tipo==3)
		{
			GridBagConstraints r8=new GridBagConstraints();
			{
				r8.gridx=0;
				r8.gridy=5;
				r8.anchor=GridBagConstraints.WEST;
				r8.fill=GridBagConstraints.HORIZONTAL;
				r8.insets=new Insets(5, 5, 5, 5);
			}
			
			JPanel panelDominio=new JPanel();
			
			panelDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
			panelDominio.setLayout(new GridLayout(1,1));
			panelDominio.add(Dominio);
			Dominio.SeleccionarElemento(figura.dominio);
			
			add(panelDominio,r8); 
			setSize(350,420);
		}
		
		// Generalizations use row 1 for the domain, which is free because only tipo 2 adds the key
		// panel there; it is enabled only while the selector is on.
		if(figura.tipo==8)
		{
			GridBagConstraints r8=new GridBagConstraints();
			{
				r8.gridx=0;
				r8.gridy=1;
				r8.anchor=GridBagConstraints.WEST;
				r8.fill=GridBagConstraints.HORIZONTAL;
				r8.insets=new Insets(5, 5, 5, 5);
			}
			
			JPanel panelDominio=new JPanel();
			
			panelDominio.setBorder(BorderFactory.createTitledBorder("Dominio"));
			panelDominio.setLayout(new GridLayout(1,1));
			panelDominio.add(Dominio);
			Dominio.SeleccionarElemento(figura.dominio);
			
			add(panelDominio,r8); 
			Dominio.setEnabled(RBident.isSelected());
			setSize(350,420);
		}
		
		add(cont2,r7);	
	}	
	
	private void DefinirEventos()
	{
		// Closing the window goes through the same path as Cancelar.
		addWindowListener(new ManejadorVentana());
		
		BAceptar.addActionListener(this);
		BAceptar.setActionCommand("Aceptar");		
		BCancelar.addActionListener(this);
		BCancelar.setActionCommand("Cancelar");
		
		// Focus listeners keep the Ant* snapshots current; setName gives focusGained the key to
		// tell the fields apart.
		TFNombre.addFocusListener(this);
		TFNombre.setName("Nombre");
		TFAncho.addFocusListener(this);
		TFAncho.setName("Ancho");
		TFAlto.addFocusListener(this);
		TFAlto.setName("Alto");
		Dominio.addActionListener(this);
		Dominio.setActionCommand("Dominio");
		RBident.addActionListener(this);
		RBident.setActionCommand("Ident");
		// Generalizations re-tag the toggle so actionPerformed handles it in the "Selector" branch
		// instead of "Ident".
		if(figura.tipo==8)	RBident.setActionCommand("Selector");
		// Only relationships react to the strong/weak buttons, enabling or clearing the dependency
		// toggle.
		if(figura.tipo==5 || figura.tipo==4)
		{
			RBtipo1.addActionListener(this); RBtipo1.setActionCommand("Fuerte");
			RBtipo2.addActionListener(this); RBtipo2.setActionCommand("Debil");
		}	
		
		// Enter and Escape work only while one of the three text fields has keyboard focus.
		TFNombre.addKeyListener(this);
		TFAncho.addKeyListener(this);
		TFAlto.addKeyListener(this);
		
		// Each key button gets its own listener instance; the listener holds no state, so sharing
		// one would behave the same.
		RBclave.addItemListener(new seleccionadoRB());
		RBclave2.addItemListener(new seleccionadoRB());
	}
	
	//------------------------------------------GESTION DE EVENTOS
	
	/**Evento producido al cerrar la ventana*/
	public class ManejadorVentana extends WindowAdapter
	{
		/**
		 * Closing by the window frame writes nothing to the figure.
		 */
		public void windowClosing(WindowEvent ev)
		{
			AccionCancelar();
		}
	}	
	public class seleccionadoRB implements ItemListener
	{
		/**
		 * Identifies the button by its caption. Deselecting the other button fires a DESELECTED
		 * event, which is ignored, so the two calls do not recurse; clicking a selected ungrouped
		 * button can still leave both off.
		 */
		public void itemStateChanged(ItemEvent ev) 
		{
			String name=((JRadioButton)ev.getSource()).getText();
			if(ev.getStateChange()==ItemEvent.SELECTED)
			{
				if(name.equals("Clave primaria"))
				{
					RBclave.setSelected(true);RBclave2.setSelected(false);
				}
				else if(name.equals("Clave alternativa"))
				{
					RBclave.setSelected(false); RBclave2.setSelected(true);
				}
			}
		}
	}		
	
	private void AccionAceptar()
	{
		// && short-circuits, so only the first failing check shows its message and restores its
		// field, and the dialog stays open.
		if(comprobarNombreCorrecto()==true && comprobarAlturaCorrecta()==true && comprobarAnchuraCorrecta()==true)
		{
			//si se repite el nombre se pone el nombre anterior
			if(figura.NombreRepetido(TFNombre.getText())==true)
			{
				TFNombre.setText(AntNombre);
			}
			else
			{
				figura.nombre=TFNombre.getText();
				
				//si se ha introducido correctamente las dimensiones del elemento
				int alto=Integer.parseInt(TFAlto.getText());
				figura.alto=alto;
				
				int ancho=Integer.parseInt(TFAncho.getText());
				figura.ancho=ancho;
				//que el tamagno del elemento se adapte al nombre introducido		
				if(figura.nombre.length()>figura.ancho/(2*PanelDeDibujo.tamagnoLetra/3))
				{
					figura.ancho=(figura.nombre.length()*PanelDeDibujo.tamagnoLetra*2)/3;
				}
				
				if(figura.tipo==0 || figura.tipo==1)
				{
					// Entities take their strong or weak type directly from the two type buttons.
					if(RBtipo1.isSelected())  figura.CambiarTipo(0);
					else	figura.CambiarTipo(1);
				}
				else if(figura.tipo==4 || figura.tipo==5)
				{
					// Relationship type follows the dependency toggle, not the type buttons: on
					// gives 5, off gives 4.
					if(RBident.isSelected()==false)	figura.CambiarTipo(4);
					else              	 			figura.CambiarTipo(5);
					
					//sin dependencia en identificacion => dependencia desactivada
					if(RBident.isSelected()==false)	figura.dependencia=0;
					else if(RBident.isSelected())
					{
						// Each direction stores dependencia 1 to 4 together with its own icono
						// index; if none is selected both keep their previous values.
						if(RBident1.isSelected()==true) { figura.dependencia=1; figura.icono=4; }
						else if(RBident2.isSelected()==true) { figura.dependencia=2; figura.icono=5; }
						else if(RBident3.isSelected()==true) { figura.dependencia=3; figura.icono=6; }
						else if(RBident4.isSelected()==true) { figura.dependencia=4; figura.icono=7; }
					}
				}
				else if(figura.tipo==2 || figura.tipo==3)
				{
					if(RBtipo1.isSelected()==true)  
					{
						figura.CambiarTipo(2);
					}
					else 
					{
						// A multivalued attribute loses key status, and the static
						// AgnadeDependencia is called to update dependencies for the changed
						// figure.
						figura.CambiarTipo(3);
						
						//si se ha hecho multivaluado, deja de ser clave
						figura.esClave=false;
						//actualizar la dependencia funcional
						Figura.AgnadeDependencia(figura);
					}
					
					// Optional and derived flags are written only when the attribute has exactly
					// one connector, mirroring when they were shown.
					if(figura.numeroDeConectores()==1)
					{
						((Conector)figura.VerConector(0)).opcional=RBatrib2.isSelected();
						figura.derivado=RBatrib3.isSelected();
					}				
					
					// The domain is written for both simple and multivalued attributes.
					figura.dominio=Dominio.ElementoSeleccionado();
					
					if(figura.tipo==2)
					{
						// esClave is set before the primary key is rebuilt below, so an attribute
						// marked alternative is already excluded from it.
						figura.esClave=RBclave.isSelected();
	
						if(figura.numeroDeConectores()==1)
						{
							// Candidate key made of this attribute alone, compared as a set
							// against the owner's candidatas.
							Vector<Integer> nueva=new Vector<Integer>();
							nueva.add(figura.identificador());
							
							//si es alternativa
							if(RBclave2.isSelected()==true)
							{
								Figura fig1=(Figura)Figura.VerFiguraId(((Conector)figura.VerConector(0)).origen);
								//si no existia previamente	
								boolean existe=false;
								// Scans every stored candidate key so an equal one is not added
								// twice.
								for(int i=0; i<fig1.candidatas.size(); i++)
								{
									Vector<Integer> cand=(Vector<Integer>)fig1.candidatas.elementAt(i);
									if(iguales(cand,nueva)==true) existe=true;
								}
								
								if(existe==false)
								{
									// Rebuilds the owner's primary key from every simple attribute
									// reached through its connectors' destinations that has
									// esClave set.
									Vector<Integer> clave=new Vector<Integer>();
									for(int i=0; i<fig1.numeroDeConectores(); i++)
									{
										Figura fig2=(Figura)Figura.VerFiguraId(((Conector)fig1.VerConector(i)).destino);
										if(fig2.tipo==2 && fig2.esClave==true)
										{
											clave.add(fig2.identificador());
										}
									}
									//si no coincide con la clave primaria
									if(iguales(clave,nueva)==false)
									{
										//insercion de la nueva clave alternativa
										fig1.candidatas.add(nueva);
										//actualizar dependencia funcional interna
										fig1.AgnadeDependencia(nueva);
									}
								}
							}
							//si no es alternativa
							else
							{
								// Unmarking the alternative option removes the single-attribute
								// candidate key for this attribute, dropping its dependency first.
								Figura fig1=(Figura)Figura.VerFiguraId(((Conector)figura.VerConector(0)).origen);
								for(int i=0; i<fig1.candidatas.size(); i++)
								{
									Vector<Integer> cand=(Vector<Integer>)fig1.candidatas.elementAt(i);;
									if(iguales(cand,nueva)==true)
									{
										//la candidata formada solo por este atributo se borra
										fig1.BorraDependencia(cand);
										fig1.candidatas.removeElementAt(i); 
									}
								}
							}
						}
						
						// Dependencies are refreshed once more after key and candidate changes.
						Figura.AgnadeDependencia(figura);
					}				
				}
				else if(figura.tipo==8)
				{
					// Without a selector the generalization drops its name and domain; the name
					// check skipped them for this case.
					if(RBident.isSelected()==false)
					{
						figura.nombre="";
						figura.dominio="";
					}
					else figura.dominio=Dominio.ElementoSeleccionado();
					
					// Orientation is written only under an oriented generalization notation; each
					// direction has its own dependencia and icono pair.
					if(VPrincipal.Notacion_2.generalizacionOrientada)
					{
						if(RBident1.isSelected()==true){ figura.dependencia=1; figura.icono=10; }
						else if(RBident2.isSelected()==true) { figura.dependencia=2; figura.icono=13; }
						else if(RBident3.isSelected()==true) { figura.dependencia=3; figura.icono=12; }
						else if(RBident4.isSelected()==true) { figura.dependencia=4; figura.icono=11; }			
					}
					
					// Encodes clase from the two pairs: Solapamiento gives 0 or 1, Exclusion 2 or
					// 3, plus one for Totalidad; Exclusion with Totalidad gives 3.
					if(RBatrib1.isSelected()) figura.clase= (RBtipo1.isSelected()==true)? 1 : 3;
					else					  figura.clase= (RBtipo1.isSelected()==true)? 0 : 2;
				}
				
				// Clears the temporary drawing object, repaints the diagram and flags unsaved
				// changes before closing.
				PanelDeDibujo.prueba=null;
				GUIPaneles.PDiagrama.repaint();
				PanelDeDibujo.cambios=true;
				
				dispose();
			}
		}
	}
	
	private void AccionCancelar()
	{
		// All edits live only in the components until accepted, so the figure keeps its previous
		// values.
		PanelDeDibujo.prueba=null;
		dispose();
	}	
	
	//Metodos globales
	private boolean comprobarNombreCorrecto()
	{
		//en una generalizacion sin atributo selector no hace falta nombre
		if(figura.tipo==8)
		{
			// A generalization without a selector needs no name, so any text passes.
			if(RBident.isSelected()==false) return true;
		}
		
		//comprobar la correccion del nombre
		String nom=TFNombre.getText();
		// Accepted lengths are 1 to 30 inclusive; an empty or 31-character name shows an error and
		// restores the snapshot.
		if(nom.length()<1)
		{
			JOptionPane.showMessageDialog(null, "Debe introducir un nombre", "Error", JOptionPane.ERROR_MESSAGE);
			TFNombre.setText(AntNombre);
			return false;
		}
		else if(nom.length()>30)
		{
			JOptionPane.showMessageDialog(null, "Debe introducir un nombre de longitud menor que 30", "Error", JOptionPane.ERROR_MESSAGE);
			TFNombre.setText(AntNombre);
			return false;
		}
		return true;
	}
	
	private boolean comprobarAlturaCorrecta()
	{
		//comprobar la correccion del Alto
		String val=TFAlto.getText(); int elt=0;
		// Accepted heights are 30 to 150 inclusive. Non-numeric or empty text makes parseInt
		// throw, and the catch treats it like an out-of-range value: "20" or "abc" both restore
		// AntAlto.
		try
		{
			elt=Integer.parseInt(val);
			//si no tiene un nº valido como Alto del elemento
			if(elt<30 || elt>150)
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 30 y 150", "Error", JOptionPane.ERROR_MESSAGE);
				TFAlto.setText(AntAlto);
				return false;
			}
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 30 y 150", "Error", JOptionPane.ERROR_MESSAGE);
			TFAlto.setText(AntAlto);
			return false;
		}
		return true;
	}

	private boolean comprobarAnchuraCorrecta()
	{
		//comprobar la correccion del Ancho
		String val=TFAncho.getText(); int elt=0;
		// Same scheme for width with range 50 to 200 inclusive; "250" shows the message and
		// restores AntAncho.
		try
		{
			elt=Integer.parseInt(val);
			//si no tiene un nº valido como Ancho del elemento
			if(elt<50 || elt>200)
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 50 y 200", "Error", JOptionPane.ERROR_MESSAGE);
				TFAncho.setText(AntAncho);
				return false;
			}
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 50 y 200", "Error", JOptionPane.ERROR_MESSAGE);
			TFAncho.setText(AntAncho);
			return false;
		}
		return true;
	}
	
	//--------------------------------------GESTION DE EVENTOS
	
	public void focusLost(FocusEvent e)
	{
		// Losing focus changes no state; snapshots are taken only when focus is gained.
		String nombre=((JTextField)e.getSource()).getName();
	}
	
	public void focusGained(FocusEvent e)
	{
		String nombre=((JTextField)e.getSource()).getName();
		// Snapshot taken on entry, so a failed check restores the value the field had when
		// entered, not necessarily the figure's. Example: typing 80 in Ancho, leaving and
		// returning makes AntAncho "80".
		if(nombre=="Nombre")			AntNombre=TFNombre.getText();
		else if(nombre=="Ancho")	AntAncho=TFAncho.getText();
		else if(nombre=="Alto")		AntAlto=TFAlto.getText();
	}
	
	public void keyTyped(KeyEvent e) {}

	public void keyPressed(KeyEvent e)
	{
		int ucTecla=(int)e.getKeyCode();	
		
		// Enter runs the full accept path, including validation messages, from any of the three
		// fields.
		if(ucTecla==TECLA_ENTER)			AccionAceptar();
		if(ucTecla==TECLA_ESC)	  	AccionCancelar();
	}
		
	public void keyReleased(KeyEvent e) {}
	
	
	public void actionPerformed(ActionEvent ev)
	{
		String evento=ev.getActionCommand();
		
		// Commands are compared against the literals set in DefinirEventos and CrearElementos.
		if(evento=="Aceptar")			AccionAceptar();
		else if(evento=="Cancelar") 	AccionCancelar();
		else if(evento=="Selector")
		{
			// The selector controls both the name field and, for generalizations, the domain
			// chooser.
			TFNombre.setEnabled(RBident.isSelected());
			{
				if(figura.tipo==8)
				{
					Dominio.setEnabled(RBident.isSelected());
				}
			}
		}
		else if(evento=="Ident")
		{
			// The four orientation items follow the dependency toggle; their selection is kept
			// while disabled.
			if(RBident.isSelected()==false)
			{
				RBident1.setEnabled(false); RBident2.setEnabled(false);
				RBident3.setEnabled(false); RBident4.setEnabled(false);
			}
			else
			{
				RBident1.setEnabled(true); RBident2.setEnabled(true);
				RBident3.setEnabled(true); RBident4.setEnabled(true);
			}			
		}
		else if(evento=="Debil")
		{
			// Choosing weak only re-enables the toggle; it is not turned on automatically.
			RBident.setEnabled(true);
		}
		else if(evento=="Fuerte")
		{
			// Choosing strong turns the dependency off and disables the toggle with all four
			// orientations.
			RBident.setEnabled(false);
			RBident.setSelected(false);
			RBident1.setEnabled(false); RBident2.setEnabled(false);
			RBident3.setEnabled(false); RBident4.setEnabled(false);
		}
		else if(evento=="Dominio")
		{
			//si se elige la opcion de crear un nuevo dominio
			if(Dominio.getSelectedIndex()==1)
			{
				// Index 1 of the chooser opens VDominios; this dialog is then disposed and a new
				// one is built for the same figure, so unaccepted edits are lost and the domain
				// list is reloaded.
				VDominios d=new VDominios(null);
				
				dispose();
				VConfigFigura vcf=new VConfigFigura(null,figura);
			}
		}
	}		
	
	//--------------------------------------------MÉTODOS GLOBALES 
	
	public static boolean iguales(Vector primera, Vector segunda)
	{
		// Compares as sets of Integer: sizes must match and each element of the first must appear
		// in the second, order ignored. {3,7} equals {7,3}; with duplicates, {3,3} also equals
		// {3,7}. Elements that are not Integer make the cast throw.
		if(primera.size()!=segunda.size())	return false;
		else
		{
			for(int i=0; i<primera.size(); i++)
			{
				int e=(Integer)primera.elementAt(i);
				boolean encontrado=false;
				for(int j=0; j<segunda.size(); j++)
				{
					if(e==((Integer)segunda.elementAt(j)).intValue())
					{
						encontrado=true;
					}
				}
				
				if(encontrado==false)	return false;
			}
			
			return true;
		}
	}
	
}
