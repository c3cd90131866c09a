/*
 * Previews an icon like PanelDeDibujoMini but in a 75 by 40 area, scaled to fit with its aspect
 * ratio kept and centred inside a dashed frame. When no icon is set, only the frame is drawn.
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

public class PanelDeDibujoMini2 extends JPanel {

	

	private static final long serialVersionUID = 1L;

	public final static int ANCHO = 75;
	public final static int ALTO = 40;

	public Icono prueba = null;

	public PanelDeDibujoMini2() {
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
		g.drawRect(4, 4, 76, 41);
		g2.setStroke(solid);

		if (prueba != null) {
			BufferedImage ImagenGenerada = ImageUtils.loadBufferedImage(prueba);

			int anchoFinal = prueba.ancho;
			int altoFinal = prueba.alto;
			// For a 100 by 100 icon, the width cap gives 75 by 75. The height cap then gives
			// 40*75/75 = 40 by 40, centred with mx (75-40)/2 = 17, so it is drawn at (22,5).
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

		}

	}

	

}
