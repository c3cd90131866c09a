/*
 * Starts the whole program with Programa.arrancar and checks the main window, its menu bar and the
 * tabs: Tablas is disabled, Esquema Estrella and Modelo E-R sit at their indices, and the E-R
 * diagram panel starts selected.
 */
package ventanas;

import static org.junit.Assert.*;

import javax.swing.JTabbedPane;

import org.junit.Test;

import gui.GUIPaneles;

public class ArranqueTest {

	@Test
	public void abreLaVentanaPrincipalConSusPestagnas() throws Exception {
		Programa.arrancar();
		JTabbedPane p = GUIPaneles.Paneles;
		assertTrue(VPrincipal.ventana.isShowing());
		assertNotNull(VPrincipal.ventana.getJMenuBar());
		assertEquals("Tablas", p.getTitleAt(GUIPaneles.IndiceTabla));
		assertFalse(p.isEnabledAt(GUIPaneles.IndiceTabla));
		assertEquals("Esquema Estrella", p.getTitleAt(GUIPaneles.IndiceEstrella));
		assertEquals("Modelo E-R", p.getTitleAt(2));
		assertSame(GUIPaneles.PDiagrama, p.getSelectedComponent());
		assertEquals(GUIPaneles.IndiceModelo, GUIPaneles.panelSeleccionado);
	}
}
