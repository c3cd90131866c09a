/*
 * Builds a small icon-only button from a GIF named by icono in the imgs folder, fixed at 20x20
 * pixels, with a tooltip and the shared application font.
 */
package gui;

import java.awt.Dimension;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import ventanas.VPrincipal;

//Clase GUIBotoncito
//------------------
public class GUIBotoncito extends JButton
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	public static final String CARPETA_ICONOS = "imgs" + File.separator;

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------
    public GUIBotoncito(String icono, String textoAyuda)
    {
    	// The path is relative, so it resolves against the working directory the program runs in.
    	super(new ImageIcon(CARPETA_ICONOS + icono + ".gif"));
		setSize(20,20);
		setMaximumSize(new Dimension(20,20));
		setToolTipText(textoAyuda);
		setFont(VPrincipal.Fuente);
    }

}
