/*
 * Draws a fixed preview of a generalization diagram: a supertype box, a connector shape and two
 * subtype boxes, with lines from the connector's centre to each box. The public fields mostrar,
 * doble and arco are set by the caller and choose how the preview looks on the next repaint.
 * Depending on them, it draws a double line to the supertype, a d or s letter or an arc on the
 * connector, and a small circle above the connector.
 */
package paneles;

import welbeVan.Figura;
import welbeVan.ImageUtils;
import welbeVan.LineaDoble;
import welbeVan.Punto;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import ventanas.VPrincipal;

public class PanelDeDibujoGeneralizacion extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int DISJUNTA_TOTAL = 0;
	private static final int DISJUNTA_PARCIAL = 1;

	/**
	 * Even values draw the double line or the exclusion circle. Values 0 and 1 give the letter d
	 * or the arc, and larger values give s or no arc.
	 */
	public int mostrar = DISJUNTA_TOTAL;
	public boolean doble = false;
	public boolean arco = true;

	public Figura f1, f2, f3, f4;

	public PanelDeDibujoGeneralizacion() {
		super();
		this.setFont(VPrincipal.Fuente);

		// Fixed geometry puts the centres at f1 (85,20), f2 (85,85), f3 (45,140) and f4 (125,140),
		// so all connecting lines meet at the connector's centre.
		f1 = new Figura(0);
		f1.x = 40;
		f1.y = 5;
		f1.ancho = 90;
		f1.alto = 30;

		f2 = new Figura(8);
		f2.x = 65;
		f2.y = 65;
		f2.ancho = 40;
		f2.alto = 40;

		f3 = new Figura(0);
		f3.x = 10;
		f3.y = 125;
		f3.ancho = 70;
		f3.alto = 30;

		f4 = new Figura(0);
		f4.x = 90;
		f4.y = 125;
		f4.ancho = 70;
		f4.alto = 30;

	}

	public void paint(Graphics g) {
		super.paint(g);

		// Relaciones
		if (doble && mostrar % 2 == 0) {
			LineaDoble ld = new LineaDoble(new Punto(f1.x + f1.ancho / 2,
					f1.y + f1.alto / 2),
					new Punto(f2.x + f2.ancho / 2, f2.y + f2.alto / 2));
			g.drawLine(ld.ox1, ld.oy1, ld.dx1, ld.dy1);
			g.drawLine(ld.ox2, ld.oy2, ld.dx2, ld.dy2);
		} else
			g.drawLine(f1.x + f1.ancho / 2, f1.y + f1.alto / 2, f2.x + f2.ancho
					/ 2, f2.y + f2.alto / 2);
		g.drawLine(f2.x + f2.ancho / 2, f2.y + f2.alto / 2, f3.x + f3.ancho / 2,
				f3.y + f3.alto / 2);
		g.drawLine(f2.x + f2.ancho / 2, f2.y + f2.alto / 2, f4.x + f4.ancho / 2,
				f4.y + f4.alto / 2);

		// Generalizaciones

		g.setFont(new Font("Courier", Font.PLAIN, 10));

		BufferedImage ImagenF1 = ImageUtils.loadBufferedImage(f1.icono());
		g.drawImage(ImageUtils.scaleToSize(f1.ancho, f1.alto, ImagenF1),
				f1.x, f1.y, f1.ancho, f1.alto, this);
		g.drawString("SUPERTIPO", f1.x + 18, f1.y + 18);

		BufferedImage ImagenF2 = ImageUtils.loadBufferedImage(f2.icono());
		g.drawImage(ImageUtils.scaleToSize(f2.ancho, f2.alto, ImagenF2),
				f2.x, f2.y, f2.ancho, f2.alto, this);

		BufferedImage ImagenF3 = ImageUtils.loadBufferedImage(f3.icono());
		g.drawImage(ImageUtils.scaleToSize(f3.ancho, f3.alto, ImagenF3),
				f3.x, f3.y, f3.ancho, f3.alto, this);
		g.drawString("SUBTIPO 1", f3.x + 8, f3.y + 18);

		BufferedImage ImagenF4 = ImageUtils.loadBufferedImage(f4.icono());
		g.drawImage(ImageUtils.scaleToSize(f4.ancho, f4.alto, ImagenF4),
				f4.x, f4.y, f4.ancho, f4.alto, this);
		g.drawString("SUBTIPO 2", f4.x + 8, f4.y + 18);

		g.setFont(new Font("Courier", Font.PLAIN, 12));
		// With arco set and mostrar at most 1, the arc spans 200 to 340 degrees of an ellipse 60
		// wide and 30 high at (55,80), which curves below the connector's centre.
		if (!arco) {
			if (mostrar <= 1)
				g.drawString("d", f2.x - 3 + f2.ancho / 2, f2.y + 2 + f2.alto
						/ 2);
			else
				g.drawString("s", f2.x - 3 + f2.ancho / 2, f2.y + 2 + f2.alto
						/ 2);
		} else {
			if (mostrar <= 1)
				g.drawArc(f2.x - 10, f2.y + 15, f2.ancho + 20, f2.alto - 10,
						200, 140);
		}

		// Dibujar Restriccion de Exclusion (si hay)

		if (!doble && mostrar % 2 == 0) {
			int tam = 10;
			
			g.setColor(Color.black);
			g.drawOval(f2.x + f2.ancho / 2 - tam / 2, f2.y - tam, tam, tam);
			g.setColor(Color.white);
			g.fillOval(f2.x + f2.ancho / 2 - tam / 2 + 1, f2.y - tam + 1,
					tam - 1, tam - 1);
		}
	}

}
