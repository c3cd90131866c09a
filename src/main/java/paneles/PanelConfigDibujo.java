/*
 * Edits the drawing-area size and the two movement step sizes held in VPrincipal.Preferencias. The
 * fields start from the preferences. When a field gains focus, its current integer is stored as
 * its fallback. When it loses focus, the text is checked against that field's range and reset to
 * the fallback if it does not parse or is out of range. The two buttons fill the fields with
 * defaults or with a size derived from the drawn figures, and nothing reaches the preferences
 * until Aceptar copies all four fields back.
 */
package paneles;

import welbeVan.Figura;

import java.awt.BorderLayout;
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

import ventanas.VPrincipal;

public class PanelConfigDibujo extends JPanel implements FocusListener, ActionListener {

	private static final long serialVersionUID = 1L;
	
	private JButton BRestaurar;	
	private JButton BAjustar;
	
	//Tamagno del papel de dibujo
	private JTextField Alto;	
	private JTextField Ancho;
	private JPanel TamagnoArea;
	
	//Parametos generales	
	private JTextField PasoMoverFigura;	
	private JTextField PasoMoverDiagrama;
	private JPanel Parametros;
	
	//Guarda valores iniciales ante entrada incorrecta.
	private int Ant1;
	private int Ant2;
	private int Ant3;
	private int Ant4;
	private int Ant5;
	/**
	 * These hold the last accepted value of each of the four fields. focusGained refreshes them
	 * and focusLost writes them back when input is rejected, so a field that has never been
	 * focused falls back to the preference value it started with.
	 */
	private int AntAncho;
	private int AntAlto;
	private int AntPasoMoverFigura;
	private int AntPasoMoverDiagrama;
	
	public PanelConfigDibujo(){
		setLayout(new GridBagLayout());
		
		//Inicialización
		crearElementos();
	  	
		//Colocación
		situarComponentes();
		
		//Eventos
		definirEventos();
	}
	
	/**
	 * This must run before situarComponentes and definirEventos, which lay out and wire the
	 * components created here. The fallbacks are seeded from the same preference values as the
	 * field text, so a rejected first edit restores the stored preference.
	 */
	public void crearElementos(){
		
		// Tamagno del area de dibujo		
		Ancho = new JTextField(VPrincipal.Preferencias.tamagnoX+"");	
		Alto = new JTextField(VPrincipal.Preferencias.tamagnoY+"");
		AntAncho = VPrincipal.Preferencias.tamagnoX;
		AntAlto = VPrincipal.Preferencias.tamagnoY;
		
		// Tamagno del paso limitador al dibujar
		PasoMoverFigura = new JTextField(VPrincipal.Preferencias.pasoMinimo+"");	
		PasoMoverDiagrama = new JTextField(VPrincipal.Preferencias.pasoAlMover+"");
		AntPasoMoverFigura = VPrincipal.Preferencias.pasoMinimo;
		AntPasoMoverDiagrama = VPrincipal.Preferencias.pasoAlMover;
		
		BRestaurar = new JButton("Restaurar los valores por defecto");
		BAjustar = new JButton("Ajustar al tamagno del diagrama");
		
		TamagnoArea = new JPanel();
		TamagnoArea.setBorder(BorderFactory.createTitledBorder("\u00ef\u00bf\u00bdrea de impresion"));
		Parametros = new JPanel();
		Parametros.setBorder(BorderFactory.createTitledBorder("Par\u00ef\u00bf\u00bdmetros"));
	}
	
	private void situarComponentes(){
		
		// RECUADRO TAMAGNO AREA DE DIBUJO
		TamagnoArea.setLayout(new GridBagLayout());
		
		Container Dimensiones = new Container();
		Dimensiones.setLayout(new GridLayout(1,4));
		Dimensiones.add(new JLabel(" Ancho: "));
		Dimensiones.add(Ancho);
		Dimensiones.add(new JLabel("   Alto:"));
		Dimensiones.add(Alto);
		
		GridBagConstraints cD = new GridBagConstraints();
		cD.gridx = 0;
		cD.gridy = 0;
		cD.insets = new Insets(5,5,5,5);
		
		GridBagConstraints cBAjustar = new GridBagConstraints();
		cBAjustar.gridx = 1;
		cBAjustar.gridy = 0;
		cBAjustar.insets = new Insets(5,5,5,5);
					
		TamagnoArea.add(Dimensiones,cD);
		TamagnoArea.add(BAjustar, cBAjustar);
					
		// The size box goes in column 1 of this panel's grid, with the parameters box below it;
		// column 0 is used only by the restore button, which spans both columns in row 3.
		GridBagConstraints cTArea = new GridBagConstraints();
		cTArea.gridx = 1;
		cTArea.gridy = 1;
		cTArea.anchor = GridBagConstraints.NORTHWEST;
		cTArea.fill = GridBagConstraints.HORIZONTAL;
		cTArea.insets = new Insets(5,5,5,5);

		add(TamagnoArea, cTArea);
		
	  	// RECUADRO PARAMETROS	  	
		Parametros.setLayout(new BorderLayout());
		
		Container EtiquetasParametros = new Container();
		EtiquetasParametros.setLayout(new GridLayout(2,1));
		EtiquetasParametros.add(new JLabel(" Tamagno del paso al mover una figura:      "));
		EtiquetasParametros.add(new JLabel(" Tamagno del paso al mover el diagrama:    "));
		
		Container CampoTextoParametros = new Container();
		CampoTextoParametros.setLayout(new GridLayout(2,1));
		CampoTextoParametros.add(PasoMoverFigura);	
		CampoTextoParametros.add(PasoMoverDiagrama);	
		
		Parametros.add(EtiquetasParametros,BorderLayout.WEST);
		Parametros.add(CampoTextoParametros,BorderLayout.CENTER);
		
		GridBagConstraints cParam = new GridBagConstraints();
		cParam.gridx = 1;
		cParam.gridy = 2;
		cParam.anchor = GridBagConstraints.SOUTHWEST;
		cParam.fill = GridBagConstraints.HORIZONTAL;
		cParam.insets = new Insets(5,5,5,5);
		add(Parametros, cParam);
		
		// BOTON			
		GridBagConstraints cB = new GridBagConstraints();
		cB.gridx = 0;
		cB.gridy = 3;
		cB.gridwidth = 2;
		cB.anchor = GridBagConstraints.WEST;
		cB.insets = new Insets(5,5,5,5);
		add(BRestaurar, cB);
	}
	
	// guarda los cambios en las preferencias de VPrincipal
	public void Aceptar(){
		
		// Papel de dibujo
		VPrincipal.Preferencias.tamagnoX = Integer.parseInt(Ancho.getText());
		// Fields are parsed in order, so if this or a later field does not hold an integer,
		// parseInt throws NumberFormatException after the earlier preferences have already been
		// overwritten. Normally focusLost has already restored any invalid text before this runs.
		VPrincipal.Preferencias.tamagnoY = Integer.parseInt(Alto.getText());
		
		// Parametros
		VPrincipal.Preferencias.pasoMinimo = Integer.parseInt(PasoMoverFigura.getText());	
		VPrincipal.Preferencias.pasoAlMover = Integer.parseInt(PasoMoverDiagrama.getText());
	}
	
	public void Activar(){
	}

	// restaura los valores por defecto en los campos
	public void ValoresPorDefecto(){
		
		// Only the field text changes here: the preferences change only in Aceptar, and the
		// fallbacks are left alone. All four defaults lie inside the ranges that focusLost
		// enforces.
		Ancho.setText("800");
		Alto.setText("600");
		PasoMoverFigura.setText("15");
		PasoMoverDiagrama.setText("15");
	}
	
	// permite ajustar el tamagno del diagrama a partir de las dimensiones de las figuras dibujadas
	public void AjustarTamagno(){
		// Because both maxima start at 0, figures lying wholly at negative coordinates never lower
		// the result. With no figures both stay 0, which the clamp below turns into 400 by 300.
		int maxX = 0;
		int maxY = 0;
		
		// Each figure reaches to x plus half its width, using integer division. For example, x =
		// 1000 and ancho = 301 give 1150, which becomes maxX if it is larger. The clamp keeps 1150
		// because it lies within 400..2000, while an extent of 2600 would become 2000.
		for(int i=0; i<welbeVan.Figura.numeroDeFiguras(); i++){
			Figura actual = (Figura)welbeVan.Figura.VerFigura(i);
			if(actual.x + (actual.ancho/2) > maxX) maxX = actual.x + (actual.ancho/2) ;
			if(actual.y + (actual.alto/2) > maxY) maxY = actual.y + (actual.alto/2) ;
		}
		
		// Setting text from code fires no focus event, so the 400..2000 and 300..1500 ranges are
		// applied here before Aceptar reads them.
		Ancho.setText(""+Math.max(400, Math.min(2000, maxX)));
		Alto.setText(""+Math.max(300, Math.min(1500, maxY)));
	}
	
	private void definirEventos() {
	    // Action commands route both buttons into actionPerformed. The component names let
	    // focusGained and focusLost tell which text field fired, since all four share this
	    // listener.
	    BRestaurar.setActionCommand("Boton");
	    BRestaurar.addActionListener(this);
	    BAjustar.setActionCommand("Ajustar");
	    BAjustar.addActionListener(this);
	    Ancho.addFocusListener(this);
	    Alto.addFocusListener(this);
	    Ancho.setName("ancho");
	    Alto.setName("alto");
	    PasoMoverFigura.addFocusListener(this);
	    PasoMoverDiagrama.addFocusListener(this);
	    PasoMoverFigura.setName("PFigura");
	    PasoMoverDiagrama.setName("PDiagrama");
	}
	
    /**
     * Each branch handles one field the same way, with its own range: width 400..2000, height
     * 300..1500, figure step 5..300, diagram step 5..50. Accepted text is rewritten from the
     * parsed int, so "0800" becomes "800". Entering "abc" or "2500" in the width field shows an
     * error dialog and restores AntAncho; the catch handles the NumberFormatException raised by
     * non-integer text.
     */
    public void focusLost(FocusEvent e) {
        // Only the four text fields register this listener, so the cast holds.
        JTextField c = (JTextField) e.getSource();
        String nombre = c.getName();
        if(nombre == "ancho"){
            String cadena1 = Ancho.getText();
            try {
                int valor = Integer.parseInt(cadena1);
                if (valor < 400 || valor > 2000) {
                    JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 400 y 2000",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    Ancho.setText(AntAncho+"");
                } else {
                    Ancho.setText(valor+"");
                }
            } catch (Exception ex) {
            	JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 400 y 2000",
            			"Error", JOptionPane.ERROR_MESSAGE);
            	Ancho.setText(AntAncho+"");
            }
        }else if(nombre == "alto"){
            String cadena2 = Alto.getText();
            try {
                int valor = Integer.parseInt(cadena2);
                if (valor < 300 || valor > 1500) {
                    JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 300 y 1500",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    Alto.setText(AntAlto+"");
                } else {
                    Alto.setText(valor+"");
                }
            } catch (Exception ex) {
            	JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 300 y 1500",
            			"Error", JOptionPane.ERROR_MESSAGE);
            	Alto.setText(AntAlto+"");
            }
        }else if(nombre == "PFigura"){
            String cadena3 = PasoMoverFigura.getText();
            try {
                int valor = Integer.parseInt(cadena3);
                if (valor < 5 || valor > 300) {
                    JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 5 y 300",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    PasoMoverFigura.setText(AntPasoMoverFigura+"");
                } else {
                	PasoMoverFigura.setText(valor+"");
                }
            } catch (Exception ex) {
            	JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 5 y 300",
            			"Error", JOptionPane.ERROR_MESSAGE);
            	PasoMoverFigura.setText(AntPasoMoverFigura+"");
            }
        }else if(nombre == "PDiagrama"){
            String cadena4 = PasoMoverDiagrama.getText();
            try {
                int valor = Integer.parseInt(cadena4);
                if (valor < 5 || valor > 50) {
                    JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 5 y 50",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    PasoMoverDiagrama.setText(AntPasoMoverDiagrama+"");
                } else {
                	PasoMoverDiagrama.setText(valor+"");
                }
            } catch (Exception ex) {
            	JOptionPane.showMessageDialog(null, "Debe introducir un valor entero entre 5 y 50",
            			"Error", JOptionPane.ERROR_MESSAGE);
            	PasoMoverDiagrama.setText(AntPasoMoverDiagrama+"");
            }
        }
    }
    
    /**
     * This records the value on entry so that focusLost has something to restore. Because
     * focusLost resets rejected text, the text parsed here is normally a value the field already
     * accepted.
     */
    public void focusGained(FocusEvent e) {
        JTextField c = (JTextField) e.getSource();
        String nombre = c.getName();
        if(nombre == "ancho"){
               AntAncho = Integer.parseInt(Ancho.getText());
         }else if(nombre == "alto"){
                AntAlto = Integer.parseInt(Alto.getText());
        }else if(nombre == "PFigura"){
               AntPasoMoverFigura = Integer.parseInt(PasoMoverFigura.getText());
        }else if(nombre == "PDiagrama"){
               AntPasoMoverDiagrama = Integer.parseInt(PasoMoverDiagrama.getText());
        }
    }
    
	/**
	 * "Boton" comes from the restore button and "Ajustar" from the fit button. Both only change
	 * the field text and leave the preferences for Aceptar.
	 */
	public void actionPerformed(ActionEvent evento) {
		String comando = evento.getActionCommand();

		if (comando == "Boton") {
			ValoresPorDefecto();
		} else if (comando == "Ajustar") {
			AjustarTamagno();
		}
	}

}
