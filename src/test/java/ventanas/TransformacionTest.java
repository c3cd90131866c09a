/*
 * Builds an E/R diagram inside the running application and drives the check, transform,
 * step-by-step transform and SQL export commands from end to end. The assertions read the status
 * panel text, the static Relacion list and the generated SQL. preparar resets the drawing before
 * each test, and cerrar closes any dialogs left open after it. entidad and unir create figures and
 * connectors on the event thread. diagrama combines them into one fixed schema with a
 * generalization, an N:M relationship and a 1:N relationship, which every test then transforms.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gui.GUIPaneles;
import paneles.PanelDeDibujo;
import paneles.PanelDeTablas;
import welbeVan.Conector;
import welbeVan.Figura;
import welbeVan.Relacion;

/**
 * Del diagrama E/R a las tablas y al SQL: Comprobar esquema, Transformar, Transformar paso a
 * paso, la pestagna Tablas y Exportar SQL.
 */
public class TransformacionTest {

	@Before
	public void preparar() throws Exception {
		arrancar();
		enEdt(new Runnable() { public void run() {
			GUIPaneles.CambiarPanel(3);
			// cambios is cleared before Nuevo so that starting a new diagram does not open the
			// unsaved-changes prompt that VentanasTest triggers by setting it true.
			PanelDeDibujo.cambios = false;
			welbeVan.Archivo.Nuevo();
			VPrincipal.PEstado.BorrarPanel();
			VPrincipal.Preferencias.comprobacionInteractiva = false;
		} });
	}

	@After
	public void cerrar() throws Exception {
		sinDialogos();
	}

	private static Conector unir(final Figura a, final Figura b, final String min, final String max) throws Exception {
		// A one-element array carries the connector out of the anonymous Runnable, whose captured
		// locals must be final; it is read once enEdt has returned.
		final Conector[] c = new Conector[1];
		enEdt(new Runnable() { public void run() {
			// The last cardinality label comes from max: "1" stays "1", and any other value, such
			// as "n", becomes "N".
			c[0] = new Conector(a.identificador(), b.identificador(), new Vector(), min, max, max.equals("1") ? "1" : "N", false);
			Conector.AgnadeConector(c[0]);
		} });
		return c[0];
	}

	/**
	 * The key attribute is placed 60 pixels up and left of the entity, and each extra attribute 60
	 * to the right, stacked 40 pixels higher per index; for y=150 the second attribute lands at
	 * 150-60-40=50.
	 */
	private static Figura entidad(int x, int y, String nombre, String clave, String... atributos) throws Exception {
		Figura e = figura(0, x, y, nombre);
		Figura k = figura(2, x - 60, y - 60, clave);
		k.esClave = true;
		k.dominio = "ENTERO";
		unir(e, k, "1", "1");
		for (int i = 0; i < atributos.length; i++) {
			Figura a = figura(2, x + 60, y - 60 - 40 * i, atributos[i]);
			a.dominio = "VARCHAR";
			unir(e, a, "1", "1");
		}
		return e;
	}

	/**
	 * Returns the text of the first text component found in the status panel, where the check and
	 * transform messages appear.
	 */
	private static String estado() {
		return ((JTextComponent) buscar(VPrincipal.PEstado, JTextComponent.class)).getText();
	}

	/** Persona con subtipos Alumno y Profesor; Alumno N:M Curso; Departamento 1:N Persona. */
	private static void diagrama() throws Exception {
		Figura persona = entidad(300, 150, "Persona", "dni", "nombre");
		Figura g = figura(8, 300, 260, "");
		g.dependencia = 1;
		Figura alumno = entidad(150, 400, "Alumno", "nexp");
		Figura profesor = entidad(450, 400, "Profesor", "nrp");
		// The same figure g is linked to Persona, Alumno and Profesor; the assertions later treat
		// Persona as the supertype.
		unir(persona, g, "1", "1");
		unir(alumno, g, "1", "1");
		unir(profesor, g, "1", "1");
		Figura curso = entidad(150, 650, "Curso", "cod", "titulo");
		Figura matricula = figura(4, 150, 550, "Matricula");
		unir(alumno, matricula, "0", "n");
		unir(curso, matricula, "0", "n");
		Figura depto = entidad(600, 150, "Departamento", "id");
		Figura trabaja = figura(4, 450, 150, "Trabaja");
		unir(depto, trabaja, "1", "1");
		unir(persona, trabaja, "0", "n");
	}

	/**
	 * Linear search by name; a missing table fails with the current list of names, so the mismatch
	 * is visible in the report.
	 */
	private static String sqlDe(String tabla) {
		for (int i = 0; i < Relacion.numeroDeRelaciones(); i++)
			if (((Relacion) Relacion.VerRelacion(i)).nombre.equals(tabla))
				return ((Relacion) Relacion.VerRelacion(i)).SentenciaSql();
		throw new AssertionError("no hay tabla " + tabla + " en " + tablas());
	}

	/**
	 * Names are joined in list order with spaces and trimmed, so an empty list gives "" and the
	 * tests can compare the order exactly.
	 */
	private static String tablas() {
		String s = "";
		for (int i = 0; i < Relacion.numeroDeRelaciones(); i++)
			s += ((Relacion) Relacion.VerRelacion(i)).nombre + " ";
		return s.trim();
	}

	/** Pulsa Siguiente en cada paso, eligiendo la opcion dada donde se ofrezca. */
	private static void pasos(String opcion) throws Exception {
		// After each Siguiente the loop waits 200 ms for a following step window; it returns only
		// once no VTransformacion is showing. Where the option button is absent, the step is
		// simply advanced.
		while (true) {
			VTransformacion v = esperar(VTransformacion.class);
			javax.swing.AbstractButton rb = boton(v, opcion);
			if (rb != null)
				rb.doClick();
			pulsar(v, "Siguiente");
			esperarCierre(v);
			Thread.sleep(200);
			boolean otro = false;
			for (java.awt.Window w : java.awt.Window.getWindows())
				otro |= w instanceof VTransformacion && w.isShowing();
			if (!otro)
				return;
		}
	}

	@Test
	public void comprobarEsquema() throws Exception {
		diagrama();
		menu("Comprobar esquema");
		assertEquals("Esquema E/R correcto", mensaje());

		// A second unconnected figure of the same kind as g makes the check fail with the
		// missing-supertype message.
		figura(8, 700, 600, "");
		menu("Comprobar esquema");
		assertNotEquals("Esquema E/R correcto", mensaje());
		assertTrue(estado(), estado().contains("Generalizacion/especializacion sin supertipo"));
	}

	@Test
	public void transformarYExportarSQL() throws Exception {
		diagrama();
		menu("Transformar");
		assertEquals("Esquema E/R correcto", mensaje());
		VGeneralizacion v = esperar(VGeneralizacion.class);
		// The single-table option is why Alumno and Profesor get no tables of their own in the
		// list below.
		pulsar(v, "Una onica tabla con toda la informacion (supertipo y subtipos)");
		pulsar(v, "Aceptar");
		esperarCierre(v);
		assertTrue(GUIPaneles.Paneles.isEnabledAt(GUIPaneles.IndiceTabla));
		assertEquals("Persona Curso Departamento Matricula", tablas());
		assertTrue(sqlDe("Persona").contains("FOREIGN KEY (Departamento_id) REFERENCES Departamento(id)"));
		// el subtipo Alumno no tiene tabla propia: la clave ajena va a la de su supertipo
		assertTrue(sqlDe("Matricula"), sqlDe("Matricula").contains("REFERENCES Persona(dni)"));

		// la pestagna Tablas muestra el SQL de cada tabla
		final javax.swing.JTable lista = PanelDeTablas.LRelaciones.Tabla;
		// Row 3 is Matricula, the fourth name in the order asserted above.
		java.awt.Rectangle fila = lista.getCellRect(3, 0, true);
		clic(lista, fila.x + 5, fila.y + 5);
		// Dialogs opened by the click are closed before PanelSQL is read.
		sinDialogos();
		assertTrue(((JTextComponent) buscar(PanelDeTablas.PanelSQL, JTextComponent.class)).getText().contains("CREATE TABLE Matricula"));

		File fichero = File.createTempFile("esquema", ".sql");
		menu("Exportar SQL");
		elegirFichero(fichero);
		assertTrue(mensaje().startsWith("Se export"));
		String sql = new String(Files.readAllBytes(fichero.toPath()), "UTF-8");
		fichero.delete();
		assertTrue(sql, sql.contains("CREATE TABLE Matricula"));
		assertTrue(sql, sql.contains("REFERENCES Persona(dni)"));
		assertTrue(sql, sql.contains("nombre            CHAR "));
		assertFalse(sql, sql.contains("(-1)"));
	}

	@Test
	public void transformarPasoAPaso() throws Exception {
		diagrama();
		menu("Transformar paso a paso");
		assertEquals("Esquema E/R correcto", mensaje());
		// With one table per subtype, Alumno carries the supertype key dni plus its own nexp, so
		// the foreign key from Matricula becomes the composite pair below.
		pasos("Una tabla para cada uno de los subtipos (incluyen la del supertipo)");
		assertTrue(estado(), estado().contains("Esquema E/R transformado"));
		assertEquals("Alumno Profesor Curso Departamento Matricula", tablas());
		assertTrue(sqlDe("Matricula").contains("FOREIGN KEY (Alumno_dni,Alumno_nexp) REFERENCES Alumno(dni,nexp)"));
	}

	@Test
	public void cancelarElPrimerPaso() throws Exception {
		diagrama();
		menu("Transformar paso a paso");
		// Consumes the schema-correct message that appears before the first step window.
		mensaje();
		VTransformacion v = esperar(VTransformacion.class);
		pulsar(v, "Cancelar transformacion");
		esperarCierre(v);
		// After a cancel, the status panel reports only the check and the Tablas tab stays
		// disabled.
		assertTrue(estado(), estado().contains("la comprobacion del esquema E/R"));
		assertFalse(GUIPaneles.Paneles.isEnabledAt(GUIPaneles.IndiceTabla));
	}
}
