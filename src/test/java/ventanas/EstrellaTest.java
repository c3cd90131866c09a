/*
 * Exercises the Esquema Estrella tab: preparar switches to panel 1, clears PanelDeEstrella.cambios
 * and starts a new diagram, and estrella builds a fact table with two dimensions directly in the
 * model. The tests then use menus, clicks and dialogs to draw tables, change the type of a key,
 * start a conector and export SQL, and check the model, the cambios flag or the exported text.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gui.GUIPaneles;
import paneles.PanelDeEstrella;
import welbeVan.Clave;
import welbeVan.ConectorEstrella;
import welbeVan.Figura;

/**
 * La pestagna "Esquema Estrella".
 */
public class EstrellaTest {

	@Before
	public void preparar() throws Exception {
		arrancar();
		enEdt(new Runnable() { public void run() {
			GUIPaneles.CambiarPanel(1);
			PanelDeEstrella.cambios = false;
			welbeVan.Archivo.Nuevo();
		} });
	}

	@After
	public void cerrar() throws Exception {
		sinDialogos();
	}

	/** Tienda(idTienda) y Producto(idProd), dimensiones de Ventas(fkTienda, fkProd; ticket). */
	private static Figura estrella() throws Exception {
		// Fact table (tipo 10) at (400,500); the dimensions (tipo 11) go at (200,150) and
		// (600,150).
		Figura ventas = figura(10, 400, 500, "Ventas");
		String[] nombres = { "Tienda", "Producto" };
		for (int i = 0; i < 2; i++) {
			Figura d = figura(11, 200 + 400 * i, 150, nombres[i]);
			Clave k = new Clave("id" + nombres[i], Clave.CLAVE_PRIMARIA, "ENTERO");
			d.AnyadirClave(k);
			Clave fk = new Clave("fk" + nombres[i], Clave.CLAVE_AJENA, "ENTERO");
			ventas.AnyadirClave(fk);
			// Each pair of keys points at the other through a restriction, and a ConectorEstrella
			// links the two tables by the key names.
			fk.agregarRestriccion(d, k);
			k.agregarRestriccion(ventas, fk);
			ConectorEstrella.AgnadeConector(ventas.identificador(), d.identificador(), new Vector(), fk.nombre(), k.nombre());
		}
		// ticket, added with AnyadirDD, is the degenerate dimension the SQL test expects in
		// Ventas' primary key next to the two foreign keys.
		ventas.AnyadirDD("ticket", "ENTERO", true, false, true);
		ventas.AnyadirDato("importe", "REAL", true, false);
		return ventas;
	}

	/**
	 * After Tablas is enabled and the view switches to it and back, both table menus must still
	 * draw: the i-th click creates figure i with tipo 10 and then 11.
	 */
	@Test
	public void tablasDesdeElMenuDibujarTrasVerLasTablas() throws Exception {
		enEdt(new Runnable() { public void run() {
			GUIPaneles.ActivarTablas(true);
			GUIPaneles.CambiarPanel(0);
			GUIPaneles.CambiarPanel(1);
		} });
		String[] tablas = { "Tabla de hechos", "Tabla de dimensiones" };
		for (int i = 0; i < tablas.length; i++) {
			menu(tablas[i]);
			clic(GUIPaneles.PEstrella, 200 + 300 * i, 200);
			assertEquals(tablas[i], i + 1, Figura.numeroDeFiguras());
			assertEquals(10 + i, ((Figura) Figura.VerFigura(i)).tipo);
		}
	}

	@Test
	public void cancelarElCambioDeTipoDeUnaClaveConservaLosCambios() throws Exception {
		Figura ventas = estrella();
		Figura tienda = (Figura) Figura.VerFigura(1);
		// de ajena a primaria en Ventas y de primaria a ajena en Tienda, tras cambiar el dominio
		cancelarCambioDeTipo(ventas, ventas.VerClaveNombre("fkTienda"), true);
		cancelarCambioDeTipo(tienda, tienda.VerClaveNombre("idTienda"), false);
	}

	/**
	 * Opens VModificarClave later on the event queue, sets the domain to REAL and flips the key
	 * kind, accepts and answers the message with mensaje(1); the new domain, exactly one
	 * restriction and the cambios flag must remain.
	 */
	private static void cancelarCambioDeTipo(final Figura f, final Clave k, final boolean primaria) throws Exception {
		PanelDeEstrella.cambios = false;
		javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { new VModificarClave(null, f, k); } });
		final VModificarClave v = esperar(VModificarClave.class);
		enEdt(new Runnable() { public void run() {
			((javax.swing.JComboBox) buscar(v, gui.GUISeleccionTipo.class)).setSelectedItem("REAL");
			boton(v, "Clave Primaria").setSelected(primaria);
			boton(v, "Clave Ajena").setSelected(!primaria);
		} });
		pulsar(v, "Aceptar");
		mensaje(1);
		esperarCierre(v);
		assertEquals("REAL", k.dominio());
		assertEquals(1, k.restriccionesSize());
		assertTrue(PanelDeEstrella.cambios);
	}

	/**
	 * Ventas is selected first, at (400,500), and a click on Tienda after choosing Conector must
	 * open VElegirClaveOrigen.
	 */
	@Test
	public void conectorDeEstrellaDesdeElMenuTrasUnaSeleccion() throws Exception {
		estrella();
		PanelDeEstrella p = GUIPaneles.PEstrella;
		clic(p, 400, 500);
		assertEquals(0, PanelDeEstrella.seleccionado);
		menu("Conector");
		// el primer clic elige el origen del conector, no su destino
		clic(p, 200, 150);
		VElegirClaveOrigen origen = esperar(VElegirClaveOrigen.class);
		origen.dispose();
		esperarCierre(origen);
	}

	/**
	 * Export first shows a check ending in correcto, then asks for the file and reports the
	 * export; the Ventas table must have the three-column primary key and declare ticket and
	 * importe as columns.
	 */
	@Test
	public void sqlDeEstrellaConDimensionDegenerada() throws Exception {
		estrella();
		File fichero = File.createTempFile("estrella", ".sql");
		menu("Exportar SQL");
		assertTrue(mensaje().endsWith("correcto"));
		elegirFichero(fichero);
		assertTrue(mensaje().startsWith("Se export"));
		String sql = new String(Files.readAllBytes(fichero.toPath()), "UTF-8");
		fichero.delete();
		String ventas = sql.substring(sql.indexOf("CREATE TABLE Ventas"));
		assertTrue(sql, ventas.contains("PRIMARY KEY(fkTienda, fkProducto, ticket)"));
		// cada columna de la clave primaria esta declarada
		assertTrue(sql, ventas.contains("\tticket\t\t\t"));
		assertTrue(sql, ventas.contains("\timporte\t\t\t"));
	}
}
