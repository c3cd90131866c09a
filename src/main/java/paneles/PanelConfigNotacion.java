package paneles;

import gui.GUIBarrasHerramientas;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ventanas.VAnadirIconos;
import ventanas.VPrincipal;

/**
 * Panel that edits the icon of one of the five figure types. Changes go to the preview icon in
 * Dibujo and reach VPrincipal.Notacion_2 only when Aplicar runs.
 */
public class PanelConfigNotacion extends JPanel implements FocusListener, ActionListener
{
	//SEGUN FIGURA QUE SE SELECCIONE
	public static final int ENTIDAD_FUERTE = 0;
	public static final int ENTIDAD_DEBIL = 1;
	public static final int INTERRELACION = 2;	
	public static final int ATRIBUTO = 3;
	public static final int MULTIVALUADO = 4;
	
	private static final long serialVersionUID = 1L;
	
	public static String ruta;
	
	private int figura; //indica la figura que estamos tratando
	
	/**
	 * Set only after a newly incorporated icon was picked. While it is true, rutaGuardada and nombreGuardado
	 * hold the preview's ruta and nombre from before that pick. Aplicar puts them back and clears
	 * the flag.
	 */
	private boolean iconoIncorporado=false;
	private String rutaGuardada, nombreGuardado;
	
	private JTextField Alto,
					   Ancho;
	
	private JPanel Tamagno,		//Panel que contendra el tamaño 
				   Config;		//Panel que contendra toda la configuracion
	
	private PanelDeDibujoMini Dibujo; //Panel para dibujar el icono de ejemplo
	
	private JButton BAplicar,
					BAgnadir;
	
	/**
	 * Last accepted text of each size box. It is restored when the typed value is not an integer
	 * or is out of range, and refreshed by Activar and focusGained.
	 */
	private String AntAncho,	//Guarda el ancho antes de modificarlo
				   AntAlto;		//Guarda el alto antes de modificarlo
	
	private GUISeleccionIcono SelIcono;
	
	// CONSTRUCTOR DE LA CLASE
	public PanelConfigNotacion(int figura)
	{
		super();
		this.figura = figura;
		// Order matters: situarComponentes ends by calling Activar, which needs every component
		// from crearElementos. Listeners are attached last, after Activar has filled the fields.
		crearElementos();
		situarComponentes();
		definirEventos();
	}
	
	// CREA LOS COMPONENTES DEL PANEL
	public void crearElementos()
	{
		SelIcono = new GUISeleccionIcono();
		SelIcono.setFont( VPrincipal.Fuente);
		
		Ancho = new JTextField();
		Alto = new JTextField();
		
		BAgnadir = new JButton("Incorporar nuevo icono");
		BAplicar = new JButton("Aplicar cambios");
		BAgnadir.setFont( VPrincipal.Fuente);
		BAplicar.setFont( VPrincipal.Fuente);
		
		Tamagno = new JPanel();
		Tamagno.setBorder(BorderFactory.createTitledBorder("Tamagno por defecto"));
		Tamagno.setFont( VPrincipal.Fuente);
		
		Config = new JPanel();
		Config.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Entidad fuerte'"));
		Config.setFont( VPrincipal.Fuente);

		Dibujo = new PanelDeDibujoMini();
		Dibujo.setFont( VPrincipal.Fuente);	
	}
	
	// SITUA LOS COMPONENTES DENTRO DEL PANEL
	private void situarComponentes()
	{
		this.setLayout(new GridBagLayout());
		
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.insets = new Insets(5, 5, 5, 5);
		this.add(Config, gbc);
							
			Config.setLayout(new GridBagLayout());
			
			Container C5 = new Container();
			C5.setLayout(new GridLayout(1,2));
			
			Container C6 = new Container();
			C6.setLayout(new GridBagLayout());
				
			Container C7 = new Container();
			C7.setLayout(new GridBagLayout());
							
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 0;
			gbc2.gridy = 0;
			gbc2.ipadx = 150;
			gbc2.ipady = 80;
			gbc2.insets = new Insets(5, 5, 5, 5);
			
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 0;
			gbc3.gridy = 0;
			gbc3.ipadx = 80;
			gbc3.insets = new Insets(5, 5, 5, 5);
				
			C6.add(Dibujo, gbc2);			
			C7.add(Tamagno, gbc3);			
			
			C5.add(C6);
			C5.add(C7);
			
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.gridx = 0;
			gbc4.gridy = 0;
			gbc4.insets = new Insets(5, 5, 5, 5);
			gbc4.fill = GridBagConstraints.HORIZONTAL;
		Config.add(C5, gbc4);			
			
				Tamagno.setLayout(new GridLayout(2,2));
				
				JLabel LAncho = new JLabel("  Ancho:");
				LAncho.setFont( VPrincipal.Fuente);
			    Tamagno.add(LAncho);
				Tamagno.add(Ancho);
				JLabel LAlto = new JLabel("  Alto:");
				LAlto.setFont( VPrincipal.Fuente);
			    Tamagno.add(LAlto);
				Tamagno.add(Alto);
			
			Container C8 = new Container();
			C8.setLayout(new GridLayout(1,2));
			
			Container C9 = new Container();
			C9.setLayout(new GridBagLayout());
						
			Container C10 = new Container();
			C10.setLayout(new GridBagLayout());
						
			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.gridx = 0;
			gbc5.gridy = 0;
			gbc5.insets = new Insets(5, 5, 5, 5);
			
			C9.add(BAgnadir, gbc5);
			C10.add(SelIcono, gbc5);
						
			C8.add(C9);
			C8.add(C10);
			
			// Fila con el boton INCORPORAR y el selector de iconos
			GridBagConstraints gbcboton2 = new GridBagConstraints();
			gbcboton2.gridx = 0;
			gbcboton2.gridy = 1;
			gbcboton2.insets = new Insets(5,5,5,5);
			gbcboton2.fill = GridBagConstraints.HORIZONTAL;
		
		// Boton APLICAR
		GridBagConstraints gbcboton = new GridBagConstraints();
		gbcboton.gridx = 0;
		gbcboton.gridy = 2;
		gbcboton.insets = new Insets(5,5,5,5);
		gbcboton.fill = GridBagConstraints.HORIZONTAL;
	Config.add(BAplicar,gbcboton);
		Config.add(C8,gbcboton2);
	
		// Fills the title, size boxes, selector and preview for the starting figure.
		Activar(figura);
	}
	
	// ACEPTA LOS CAMBIOS
	public void Aceptar()
	{
		
	}
	
	//APLICA LOS CAMBIOS SOBRE TODOS LOS TIPOS DE ICONOS
	public void Aplicar()
	{
		// Restores the preview's ruta and nombre saved by Incorporar before the preview is stored.
		if(iconoIncorporado)
		{
			Dibujo.prueba.nombre = nombreGuardado;
			Dibujo.prueba.ruta = rutaGuardada;
			iconoIncorporado=false;
		}
		
		// The index passed to RecargarIconos and RecargarIcono is not this panel's constant for
		// every type. ATRIBUTO (3) uses 8 and MULTIVALUADO (4) uses 9, so the constants cannot be
		// passed straight through.
		switch(figura)
		{
		
			case ENTIDAD_FUERTE:
			{
				VPrincipal.Notacion_2.entidadFuerte = new Icono (Dibujo.prueba);
				PanelDeFiguras.BotonEntidad.Recargar(Dibujo.prueba);				
				GUIBarrasHerramientas.RecargarIcono(0);
				Figura.RecargarIconos(0);
				break;
			}
			case ENTIDAD_DEBIL:
			{
				VPrincipal.Notacion_2.entidadDebil = new Icono (Dibujo.prueba);
			    PanelDeFiguras.BotonEntidadDebil.Recargar(Dibujo.prueba);				
			    Figura.RecargarIconos(1);
			    GUIBarrasHerramientas.RecargarIcono(1);
				break;
			}
			case INTERRELACION:
			{
				VPrincipal.Notacion_2.interrelacionFuerte = new Icono (Dibujo.prueba);
				PanelDeFiguras.BotonInterrelacion.Recargar(Dibujo.prueba);								
				Figura.RecargarIconos(2);
				GUIBarrasHerramientas.RecargarIcono(2);
				
				break;
			}
			case ATRIBUTO:
			{
				VPrincipal.Notacion_2.atributo = new Icono (Dibujo.prueba);
				PanelDeFiguras.BotonAtributo.Recargar(Dibujo.prueba);				
				Figura.RecargarIconos(8);
				GUIBarrasHerramientas.RecargarIcono(8);
				
				break;
			}
			case MULTIVALUADO:
			{
				VPrincipal.Notacion_2.atributoMultivaluado = new Icono (Dibujo.prueba);
				PanelDeFiguras.BotonMultivaluado.Recargar(Dibujo.prueba);				
				Figura.RecargarIconos(9);
				GUIBarrasHerramientas.RecargarIcono(9);
				break;
			}
		}
		// Repaints the diagram so figures already drawn show the new icon.
		GUIPaneles.PDiagrama.repaint();
	}
	
	/**
	 * figura must be one of the five constants. Any other value leaves i null, and reading i.ancho
	 * then throws NullPointerException.
	 */
	public void Activar (int figura)
	{
		Icono i=null;
		this.figura=figura;
		
		switch(this.figura)
		{
			case ENTIDAD_FUERTE:
			{
				i=VPrincipal.Notacion_2.entidadFuerte;
				Config.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Entidad fuerte'"));
				break;
			}
			case ENTIDAD_DEBIL:
			{
				i=VPrincipal.Notacion_2.entidadDebil;
				Config.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Entidad debil'"));
				break;
			}
			case INTERRELACION:
			{
				i=VPrincipal.Notacion_2.interrelacionFuerte;
				Config.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Interrelacion'"));
				break;
			}
			case ATRIBUTO:
			{
				i=VPrincipal.Notacion_2.atributo;
				Config.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Atributo'"));
				break;
			}
			case MULTIVALUADO:
			{
				i=VPrincipal.Notacion_2.atributoMultivaluado;
				Config.setBorder(BorderFactory.createTitledBorder("Configurar icono 'Atributo multivaluado'"));
				break;
			}		
		}
		
		// The list is set first, since its selection event fills the boxes with the list icon's
		// size; the boxes then show the notation's own size.
		SelIcono.SeleccionarElemento(i);
		AntAncho = i.ancho + "";
		AntAlto = i.alto + "";
		Ancho.setText(AntAncho);
		Alto.setText(AntAlto);
		
		// The preview holds its own Icono built from the current one. Only Aplicar assigns back to
		// Notacion_2.
		Dibujo.prueba=new Icono(i);
		Dibujo.repaint();
	}
	
	private void definirEventos()
	{
		// Asignar acciones a las opciones del panel
		BAgnadir.setActionCommand("Incorporar");
		BAgnadir.addActionListener(this);
		
		BAplicar.setActionCommand("Aplicar");
		BAplicar.addActionListener(this);
		
		SelIcono.setActionCommand("SelIcono");
		SelIcono.addActionListener(this);
		
		
		Ancho.addFocusListener(this);
		Alto.addFocusListener(this);
				
		// Asignar nombres a las cajas de texto
		Ancho.setName("ancho");
		Alto.setName("alto");
	}
	
	// Metodo que se activa cuando se deja de seleccionar la caja de texto
	@Override
	public void focusLost( FocusEvent evento ) 
	{
		// Boxes are told apart by the names set in definirEventos.
		String nombreCaja = ((JTextField)evento.getSource()).getName();	
		if ( nombreCaja == "ancho" )
		{
			String cadena = Ancho.getText();
			try 
			{
				// The parsed value goes into the preview before the range check, then is rolled
				// back to AntAncho if it is outside 10..400.
				int tamagno = Integer.parseInt(cadena);
				Dibujo.prueba.ancho = tamagno;
				if ( tamagno < 10 || tamagno > 400 ) 
				{
					JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 10 y 400", "Error", JOptionPane.ERROR_MESSAGE);
					Ancho.setText( AntAncho );
					Dibujo.prueba.ancho= Integer.parseInt(AntAncho);
				}
			} 
			catch (Exception e) 
			{
				// Parsing failed before any assignment, so the preview width keeps its previous
				// value and only the text is reset.
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 10 y 400", "Error", JOptionPane.ERROR_MESSAGE);
				Ancho.setText( AntAncho );
			}	
		}
		
		else if ( nombreCaja == "alto" )
		{
			String cadena = Alto.getText();
			try 
			{
				int tamagno = Integer.parseInt(cadena);
				Dibujo.prueba.alto = tamagno;
				// Height allows 10..300, a narrower range than the width's 10..400.
				if ( tamagno < 10 || tamagno > 300) 
				{
					JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 10 y 300", "Error", JOptionPane.ERROR_MESSAGE);
					Alto.setText( AntAlto );
					Dibujo.prueba.alto = Integer.parseInt(AntAlto);
				}
			} 
			catch (Exception e) 
			{
				JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 10 y 300", "Error", JOptionPane.ERROR_MESSAGE);
				Alto.setText( AntAlto );
			}	
		}
		// Repaints in every case, including after a rollback.
		Dibujo.repaint();
	}

	// Metodo que se activa cuando se selecciona una caja de texto
	@Override
	public void focusGained(FocusEvent evento) 
	{
		String nombreCaja = ((JTextField)evento.getSource()).getName();	
		if ( nombreCaja == "ancho" )
		{
			// Saves the current text as the fallback and selects all of it, so typing replaces the
			// old value.
			AntAncho = Ancho.getText();
			Ancho.setSelectionEnd(Ancho.getText().length());
			Ancho.setSelectionStart(0);
		}
		else if ( nombreCaja == "alto" )
		{
			AntAlto = Alto.getText();
			Alto.setSelectionEnd(Alto.getText().length());
			Alto.setSelectionStart(0);
		}
	}
	
	// ESCUCHA A LOS COMPONENTES
	@Override
	public void actionPerformed(ActionEvent Evento)
	{
		String propiedad = Evento.getActionCommand();
		
		if ( propiedad == "Incorporar" )
		{
			// Icon count before the add dialog, taken from the icon lists, since this panel's list
			// may not show yet the icons added from another panel. If it grows, the new icon is the
			// last one, at index n; for example, with 5 icons before, index 5 is selected.
			int n = Icono.iconosDefecto.size() + Icono.iconosUsuario.size();
			// With this command, selection events fired by Recargar match no branch, so they do
			// not overwrite the preview. The normal command is restored before the new icon is
			// selected, so the preview takes its fields.
			SelIcono.setActionCommand("SelIcono2");
			new VAnadirIconos(null);
			SelIcono.Recargar();
			SelIcono.setActionCommand("SelIcono");
			iconoIncorporado=false;
			
			if( n < SelIcono.NumeroDeElementos() )
			{
				SelIcono.SeleccionarElemento(n);	
				iconoIncorporado=true;
				// Saves the preview's ruta and nombre so Aplicar can restore them.
				rutaGuardada=Dibujo.prueba.ruta;
				nombreGuardado=Dibujo.prueba.nombre;
				Dibujo.prueba.ruta="";
				Dibujo.prueba.nombre=ruta;
				Dibujo.repaint();
			}
		}
		else if ( propiedad == "Aplicar" )
		{
			Aplicar();
		}	
		else if ( propiedad == "SelIcono" )
		{
			// Picking an icon from the list copies its five fields into the preview. It also
			// clears iconoIncorporado, so Aplicar keeps this pick.
			Icono i =SelIcono.IconoSeleccionado();

			Dibujo.prueba.nombre=i.nombre;
			Dibujo.prueba.ruta=i.ruta;
			Dibujo.prueba.formato=i.formato;
			Dibujo.prueba.ancho=i.ancho;
			Dibujo.prueba.alto=i.alto;
			iconoIncorporado=false;
			Ancho.setText(i.ancho+"");
			Alto.setText(i.alto+"");
			Dibujo.repaint();
		}
	}
}
