/*
 * Draws a white panel with a dashed light-gray frame and, when the static prueba icon is set,
 * draws that icon's image inside it, scaled down to fit 150x80 and centred. Because prueba is
 * static, setting it changes what every instance of this panel draws on its next repaint.
 */
package paneles;

import welbeVan.Icono;
import welbeVan.ImageUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class PanelDeIcono extends JPanel{


	private static final long serialVersionUID = 1L;
	public static final int ANCHO=150;
	public static final int ALTO =80;
	public static Icono prueba=null;


	public PanelDeIcono() {

		setBackground(Color.WHITE);
	}

	public void Activar() {

	}

	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2=(Graphics2D)g;

		Stroke trazo=g2.getStroke();

		float dash1[]={6.0F,6.0F};
		g2.setStroke(new BasicStroke(1.0F,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,1.0F,dash1,2.0F));

		g.setColor(Color.lightGray);
		g.drawRect(4, 4, ANCHO+1, ALTO+1);

		g2.setStroke(trazo);

		if (prueba!=null) {

			BufferedImage imagen=ImageUtils.loadBufferedImage(prueba);
			int ancho=prueba.ancho;
			int alto =prueba.alto;

			// Width is capped first and then height, keeping the aspect ratio with integer
			// division; e.g. 300x100 becomes 150x50 and is drawn at x=5, y=5+(80-50)/2=20.
			if (ancho>ANCHO) {
				alto =ANCHO*alto /ancho;
				ancho=ANCHO;
			}
			if (alto>ALTO) {
				ancho=ALTO*ancho/alto;
				alto=ALTO;
			}
			int x=5+(ANCHO-ancho)/2;
			int y=5+(ALTO -alto)/2;
			g.drawImage(imagen,x,y,ancho,alto,this);
		}
	}
}
