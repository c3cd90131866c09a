/*
 * Builds a toolbar-style button. Its icon is a GIF loaded from the iconos/menus folder, its
 * caption sits centred below the icon, and it carries a tooltip and the shared application font. A
 * flag picks one of two fixed sizes.
 */
package gui;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import ventanas.VPrincipal;

//Clase GUIBoton
//--------------
public class GUIBoton extends JButton
{
	private static final long serialVersionUID = 1L;

	// CONSTANTES

	public static final String CARPETA_ICONOS = "iconos" + System.getProperty("file.separator") + "menus" + System.getProperty("file.separator");

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------
    public GUIBoton(String nombre, String icono, String textoAyuda, boolean pequenio)
    {
    	super(nombre,new ImageIcon(CARPETA_ICONOS + icono + ".gif"));
    	setHorizontalTextPosition(AbstractButton.CENTER);
		setVerticalTextPosition(AbstractButton.BOTTOM);
		// When pequenio is true the button is 27x27 pixels, otherwise 35 wide by 27 high; the
		// maximum size matches, so layouts that respect it keep the button at that size.
		if(pequenio)
		{
    		setSize(27,27);
    		setMaximumSize(new Dimension(27,27));
		}
		else
		{
    		setSize(35,27);
    		setMaximumSize(new Dimension(35,27));
		}
		setToolTipText(textoAyuda);
		setFont(VPrincipal.Fuente);
    }

}
