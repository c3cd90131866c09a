/*
 * Prints the currently selected drawing panel as a single page. It renders the panel into an
 * off-screen image sized from the preferences, scales that image to the printable area inside the
 * print margins, and hands it to the same panel to paint. GUIPaneles.panelSeleccionado decides
 * which of the three panels is used.
 */
package gui;

import welbeVan.ImageUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import paneles.PanelDeDibujo;

import ventanas.VPrincipal;

public class GUIImprimir implements Printable
{
    public int print(Graphics g, PageFormat f, int numPage)
    {
        // Only page index 0 is produced; every other index returns NO_SUCH_PAGE, which tells the
        // printing system that the document ends after one page.
        if (numPage == 0)
        {
            BufferedImage b = new BufferedImage(VPrincipal.Preferencias.tamagnoX, VPrincipal.Preferencias.tamagnoY,BufferedImage.TYPE_INT_RGB);
            Graphics bg = b.getGraphics();
            // The image is filled white first, because a new TYPE_INT_RGB image starts black and
            // any area the panel leaves undrawn would print dark.
            bg.setColor(Color.white);
            bg.fillRect(0, 0, VPrincipal.Preferencias.tamagnoX, VPrincipal.Preferencias.tamagnoY);
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo) GUIPaneles.PDiagrama.guardarImagen(bg);
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella) GUIPaneles.PEstrella.guardarImagen(bg);
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML) GUIPaneles.PUML.guardarImagen(bg);
			// The margin is taken off both sides. For a 612x792 page with a margin of 36, the
			// image is scaled to 540 wide by 720 high.
			int altura = (int) f.getHeight() - 2 * PanelDeDibujo.margenImpresion;
			int anchura = (int) f.getWidth() - 2 * PanelDeDibujo.margenImpresion;
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo) GUIPaneles.PDiagrama.paint2(g, ImageUtils.scaleToSize(anchura, altura, b));
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella) GUIPaneles.PEstrella.paint2(g, ImageUtils.scaleToSize(anchura, altura, b));
			else if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML) GUIPaneles.PUML.paint2(g, ImageUtils.scaleToSize(anchura, altura, b));
            return Printable.PAGE_EXISTS; 
        }
        else {
            return Printable.NO_SUCH_PAGE;   
        }                 
    }
}
