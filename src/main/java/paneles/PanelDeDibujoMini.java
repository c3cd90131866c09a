/*
 * Previews an icon inside a dashed light-grey frame, scaled down to fit a 150 by 80 area while
 * keeping its aspect ratio and centred there. When no icon is set, it shows a short text instead.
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

import ventanas.VPrincipal;

public class PanelDeDibujoMini extends JPanel {


	
	private static final long serialVersionUID = 1L;

	public final static int ANCHO = 150;
	public final static int ALTO = 80;

	public Icono prueba = null;

	public PanelDeDibujoMini() {
		super();
		setBackground(Color.WHITE);
		this.setFont(VPrincipal.Fuente);

	}

	//----------- MÉTODOS PREDEFINIDOS -----------

	public void Activar() {

		
	}

	
	public void paint(Graphics g) {
		super.paint(g);

		Graphics2D g2 = (Graphics2D) g;
		Stroke solid = g2.getStroke();
		float guion[] = { 6, 6 };
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER, 1, guion, 2));
		g.setColor(Color.lightGray);
		// The dashed frame is one pixel larger than the 150 by 80 drawing area that starts at
		// (5,5). The original stroke is restored afterwards so the icon is not drawn dashed.
		g.drawRect(4, 4, 151, 81);
		g2.setStroke(solid);

		if (prueba != null) {
			BufferedImage ImagenGenerada = ImageUtils.loadBufferedImage(prueba);

			int anchoFinal = prueba.ancho;
			int altoFinal = prueba.alto;
			// Width is capped first and height second, using integer division. For a 300 by 100
			// icon, height becomes 150*100/300 = 50 and width 150, which fits, so it is drawn at
			// (5,20).
			if (anchoFinal > ANCHO) {
				altoFinal = ANCHO * altoFinal / anchoFinal;
				anchoFinal = ANCHO;
			}
			if (altoFinal > ALTO) {
				anchoFinal = ALTO * anchoFinal / altoFinal;
				altoFinal = ALTO;
			}

			int mx = (ANCHO - anchoFinal) / 2;
			int my = (ALTO - altoFinal) / 2;

			g.drawImage(ImagenGenerada, 5 + mx, 5 + my, anchoFinal, altoFinal,
					this);

		} else
			g.drawString("Icono no encontrado", 30, 50);

	}

	

}
