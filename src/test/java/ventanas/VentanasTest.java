/*
 * Opens the exit prompt and the normalization window from the menus and checks how each one lays
 * out its content. The cabe helper requires every visible button and list to lie within the
 * window's content pane, and every button to be at least its preferred width.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import gui.GUILista;
import gui.GUIPaneles;
import paneles.PanelDeDibujo;

/**
 * Las ventanas muestran enteros sus botones y listas.
 */
public class VentanasTest {

	@After
	public void cerrar() throws Exception {
		sinDialogos();
	}

	/** Cada boton y lista de la ventana cabe en ella; los botones, con su ancho preferido. */
	private static void cabe(Window w) {
		// Each component's bounds are converted from its parent into content-pane coordinates, so
		// nested parts are compared with the same rectangle; hidden parts are skipped, and lists
		// are exempt from the width check.
		Container contenido = ((RootPaneContainer) w).getContentPane();
		Rectangle visible = new Rectangle(0, 0, contenido.getWidth(), contenido.getHeight());
		java.util.Vector<Component> partes = componentes(contenido, AbstractButton.class);
		partes.addAll(componentes(contenido, GUILista.class));
		for (Component c : partes) {
			if (!c.isShowing())
				continue;
			Rectangle r = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), contenido);
			assertTrue(c + " fuera de " + visible, visible.contains(r));
			assertTrue(c + " encogido", c instanceof GUILista || c.getWidth() >= c.getPreferredSize().width);
		}
	}

	@Test
	public void salirYNormalizarMuestranTodoSuContenido() throws Exception {
		arrancar();
		enEdt(new Runnable() { public void run() {
			GUIPaneles.CambiarPanel(3);
			// Marking the drawing as changed makes Nuevo ask through VSalir; answering No closes
			// it without saving.
			PanelDeDibujo.cambios = true;
		} });
		menu("Nuevo");
		VSalir salir = esperar(VSalir.class);
		cabe(salir);
		pulsar(salir, "No");
		esperarCierre(salir);

		enEdt(new Runnable() { public void run() {
			// The Tablas tab is enabled and the panel switched before Normalizacion is chosen,
			// which opens VNormalizar.
			GUIPaneles.ActivarTablas(true);
			GUIPaneles.CambiarPanel(0);
		} });
		menu("Normalizacion");
		VNormalizar normalizar = esperar(VNormalizar.class);
		cabe(normalizar);
		pulsar(normalizar, "Cerrar");
		esperarCierre(normalizar);
	}
}
