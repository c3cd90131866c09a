/*
 * Drives Herramientas > Notacion on real files under notaciones/ relative to the working
 * directory. preparar keeps the bytes of notaciones.txt, and cerrar writes them back, deletes the
 * notation files the tests create, and fails on leftover dialogs. guardar types a name into
 * VNombre and accepts it. cargar selects a row in VCargarNotacion, clicks it, and waits for the
 * dialog to close.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import welbeVan.Icono;
import welbeVan.Notacion;

/**
 * Herramientas > Notacion: guardar, sobrescribir y cargar notaciones.
 */
public class NotacionTest {

	private final File lista = new File("notaciones/notaciones.txt");
	private final File mia = new File("notaciones/Mia.not");
	private byte[] original;

	@Before
	public void preparar() throws Exception {
		arrancar();
		// Read before each test so that cerrar can restore the list exactly.
		original = Files.readAllBytes(lista.toPath());
	}

	@After
	public void cerrar() throws Exception {
		Files.write(lista.toPath(), original);
		mia.delete();
		new File("notaciones/MIA.not").delete();
		new File("notaciones/Propia.not").delete();
		sinDialogos();
	}

	private VNotacion abrir() throws Exception {
		menu("Notacion");
		return esperar(VNotacion.class);
	}

	private static void guardar(VNotacion v, final String nombre) throws Exception {
		pulsar(v, "Guardar notacion");
		final VNombre n = esperar(VNombre.class);
		enEdt(new Runnable() { public void run() { ((JTextField) buscar(n, JTextField.class)).setText(nombre); } });
		pulsar(n, "Aceptar");
		esperarCierre(n);
	}

	private static void cargar(VNotacion v, final int fila) throws Exception {
		pulsar(v, "Cargar notacion");
		VCargarNotacion c = esperar(VCargarNotacion.class);
		final JTable t = (JTable) buscar(c, JTable.class);
		// The row is selected on the event thread before the click, which is aimed 5 px inside its
		// first cell.
		enEdt(new Runnable() { public void run() { t.setRowSelectionInterval(fila, fila); } });
		java.awt.Rectangle r = t.getCellRect(fila, 0, true);
		clic(t, r.x + 5, r.y + 5);
		esperarCierre(c);
	}

	@Test
	public void cargarUnaNotacionDeFabricaNoLaCambia() throws Exception {
		VNotacion v = abrir();
		// Index 1 of the built-in notations is the one the test expects to stay named Navathe.
		Notacion navathe = (Notacion) Notacion.notacionesDefecto.elementAt(1);
		cargar(v, 1);
		// Loading must give VPrincipal a separate object, so saving it as Propia leaves the
		// built-in name unchanged.
		assertNotSame(navathe, VPrincipal.Notacion_2);
		guardar(v, "Propia");
		assertTrue(mensaje().startsWith("Se guard"));
		assertEquals("Navathe", navathe.nombre);
		pulsar(v, "Cerrar");
		esperarCierre(v);
	}

	@Test
	public void guardarYSobrescribirUnaNotacion() throws Exception {
		VNotacion v = abrir();
		guardar(v, "Mia");
		assertTrue(mensaje().startsWith("Se guard"));
		assertTrue(mia.exists());

		// se sale y se vuelve a entrar: la lista se escribe y se lee de notaciones/
		Notacion.GuardarNotacionesDelUsuario();
		Notacion.notacionesUsuario = new Vector();
		Notacion.CargarNotacionDelUsuario();
		assertTrue(Notacion.existe("Mia"));

		// Mia.not is deleted, then saving as MIA must bring up VReescribir, write Mia.not again
		// and leave the list file holding just Mia.
		mia.delete();
		guardar(v, "MIA");
		VReescribir r = esperar(VReescribir.class);
		pulsar(r, "S\u00ef\u00bf\u00bd");
		esperarCierre(r);
		assertTrue(mensaje().startsWith("Se guard"));
		assertTrue(mia.exists());
		Notacion.GuardarNotacionesDelUsuario();
		assertEquals("Mia", new String(Files.readAllBytes(lista.toPath()), "UTF-8"));
		pulsar(v, "Cerrar");
		esperarCierre(v);
	}

	@Test
	public void salirSinPoderGuardarLasListasAvisa() throws Exception {
		File simbolos = new File("iconos/simbolos/simbolos.txt");
		byte[] iconos = simbolos.exists() ? Files.readAllBytes(simbolos.toPath()) : null;
		// notaciones.txt and simbolos.txt are replaced by directories so that writing either list
		// fails.
		lista.delete();
		lista.mkdir();
		simbolos.delete();
		simbolos.mkdir();
		try {
			// lo que hace Salir antes de System.exit
			javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() {
				Icono.GuardarIconosDelUsuario();
				Notacion.GuardarNotacionesDelUsuario();
			} });
			assertTrue(mensaje().contains("simbolos.txt"));
			assertTrue(mensaje().contains("notaciones.txt"));
		} finally {
			lista.delete();
			simbolos.delete();
			if (iconos != null)
				Files.write(simbolos.toPath(), iconos);
		}
	}
}
