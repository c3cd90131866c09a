/*
 * Builds a large button whose icon comes from an Icono, scaled to 100x50 pixels, with the caption
 * below it, a cap of 200x90 pixels and the shared application font. Recargar swaps in a new icon
 * scaled the same way.
 */
package gui;

import welbeVan.Icono;
import welbeVan.ImageUtils;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import ventanas.VPrincipal;

//Clase GUIBotonGrande
//--------------------
public class GUIBotonGrande extends JButton
{
	private static final long serialVersionUID = 1L;

	// COMPORTAMIENTO

    //Metodos publicos
    //----------------

	public GUIBotonGrande(String nombre, Icono icono)
	{
		super(nombre,new ImageIcon(ImageUtils.scaleToSize(100, 50, ImageUtils.loadBufferedImage(icono))));
		setHorizontalTextPosition(AbstractButton.CENTER);
		setVerticalTextPosition(AbstractButton.BOTTOM);
		setMaximumSize(new Dimension(200,90));
		setFont(VPrincipal.Fuente);
	}
	
	/**
	 * Only the icon changes; the caption, size and font set in the constructor stay as they were.
	 */
	public void Recargar(Icono icono)
	{
		this.setIcon(new ImageIcon(ImageUtils.scaleToSize(100, 50, ImageUtils.loadBufferedImage(icono))));
	}
	
}
