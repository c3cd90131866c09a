/*
 * Drives the running program through its toolbar, turning a diagram from ER into UML and back
 * again. preparar selects the ER panel (index 3) and starts a new diagram. It then adds an entity
 * Alumno joined to a key attribute dni with domain ENTERO and presses evtTransformarUML, so each
 * test begins in UML with Alumno present. The tests then press evtTransformarER, once with the
 * changed flag clear and once with it set.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.awt.event.WindowEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gui.GUIPaneles;
import paneles.PanelDeDibujo;
import paneles.PanelDeUML;
import welbeVan.Conector;
import welbeVan.Figura;

/**
 * "Transformar a UML" y "Transformar a ER", uno tras otro, con los botones de sus barras.
 */
public class IdaYVueltaUMLTest {

	@Before
	public void preparar() throws Exception {
		arrancar();
		enEdt(new Runnable() { public void run() {
			// When an earlier test left the UML panel selected, crearER runs before panel 3 is
			// chosen.
			if (GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML)
				GUIPaneles.crearER();
			GUIPaneles.CambiarPanel(3);
			// With the flag clear, Nuevo starts the diagram without the pending-changes question
			// the second test provokes.
			PanelDeDibujo.cambios = false;
			welbeVan.Archivo.Nuevo();
		} });
		Figura alumno = figura(0, 300, 300, "Alumno");
		Figura dni = figura(2, 300, 200, "dni");
		dni.esClave = true;
		dni.dominio = "ENTERO";
		Conector.AgnadeConector(new Conector(alumno.identificador(), dni.identificador(), new Vector(), "1", "1", "1", false));
		// The UML changed flag is cleared before the transform for the same reason.
		PanelDeUML.cambios(false);
		pulsarComando(VPrincipal.barrasHerramientas, "evtTransformarUML");
		assertNotNull(Figura.VerFiguraNom("Alumno"));
	}

	@After
	public void cerrar() throws Exception {
		// Fails the test if a dialog is still open or the program threw an uncaught exception.
		sinDialogos();
	}

	@Test
	public void deUMLaERConservaLosDominios() throws Exception {
		PanelDeDibujo.cambios = false;
		pulsarComando(VPrincipal.barrasHerramientas, "evtTransformarER");
		assertEquals(3, GUIPaneles.panelSeleccionado);
		// The domain set on dni in preparar must survive the round trip.
		assertEquals("ENTERO", ((Figura) Figura.VerFiguraNom("dni")).dominio);
	}

	@Test
	public void unaPreguntaCerradaNoDetieneLaSiguienteTransformacion() throws Exception {
		// A set flag makes evtTransformarER show VSalir; closing it by its window must keep panel
		// 3 and leave the next UML transform working.
		PanelDeDibujo.cambios = true;
		pulsarComando(VPrincipal.barrasHerramientas, "evtTransformarER");
		final VSalir salir = esperar(VSalir.class);
		enEdt(new Runnable() { public void run() {
			salir.dispatchEvent(new WindowEvent(salir, WindowEvent.WINDOW_CLOSING));
		} });
		esperarCierre(salir);
		assertEquals(3, GUIPaneles.panelSeleccionado);

		PanelDeUML.cambios(false);
		pulsarComando(VPrincipal.barrasHerramientas, "evtTransformarUML");
		assertNotNull(Figura.VerFiguraNom("Alumno"));
	}
}
