/*
 * Drives the E/R diagram tab through the running program's menus, toolbar, mouse and dialogs, then
 * checks the static model state those actions change: the Figura, Conector and Dominio lists and
 * PanelDeDibujo's selection, zoom and cambios flag. Before each test, preparar starts a new
 * diagram with Archivo.Nuevo, clears cambios and picks the arrow cursor, and cerrar calls
 * sinDialogos after it. Figures are placed at screen coordinates with figura, and unir links them
 * by adding Conector objects straight to the model. All this state is static and shared, so a test
 * that changes a preference puts it back in a finally block.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gui.GUIPaneles;
import paneles.PanelDeDibujo;
import welbeVan.Conector;
import welbeVan.Dominio;
import welbeVan.Figura;

/**
 * Edicion del diagrama E/R en la pestagna "Modelo E-R".
 */
public class EdicionERTest {

	/**
	 * Drawing panel taken from GUIPaneles once the program is running; clicks, drags and key
	 * events are sent to it.
	 */
	private PanelDeDibujo panel;

	/**
	 * The reset is wrapped in enEdt because it touches Swing and model state, and cambios starts
	 * false so each test that asserts it sees only its own edits.
	 */
	@Before
	public void preparar() throws Exception {
		arrancar();
		panel = GUIPaneles.PDiagrama;
		enEdt(new Runnable() { public void run() {
			PanelDeDibujo.cambios = false;
			welbeVan.Archivo.Nuevo();
			panel.cursor(PanelDeDibujo.FLECHA);
		} });
	}

	@After
	public void cerrar() throws Exception {
		sinDialogos();
	}

	/**
	 * Adds a conector to the model between the two figures' identificadores, with an empty list of
	 * points and the fixed arguments "0", "n", "N" and false, so no mouse path is needed to join
	 * them.
	 */
	private static void unir(final Figura a, final Figura b) throws Exception {
		enEdt(new Runnable() { public void run() {
			Conector.AgnadeConector(new Conector(a.identificador(), b.identificador(), new Vector(), "0", "n", "N", false));
		} });
	}

	/**
	 * Deleting the first figure shifts the others' positions in the list, and an exclusion drawn
	 * afterwards must still reach Empleado through its conectors to Dirige and Trabaja.
	 */
	@Test
	public void exclusionTrasBorrarUnaFigura() throws Exception {
		figura(0, 100, 400, "Borrada");
		Figura e = figura(0, 100, 100, "Empleado");
		Figura r1 = figura(4, 400, 100, "Dirige");
		Figura r2 = figura(4, 400, 300, "Trabaja");
		unir(e, r1);
		unir(e, r2);
		// se borra la primera figura: las demas cambian de posicion, no de identificador
		clic(panel, 100, 400);
		menu("Eliminar");
		enEdt(new Runnable() { public void run() { } });
		assertEquals(3, Figura.numeroDeFiguras());

		// The tool is toggled on and off around two clicks: (250,100) is halfway along the line
		// from Empleado (100,100) to Dirige (400,100), and (250,200) is halfway to Trabaja
		// (400,300), so both clicks land on Empleado's conectors.
		pulsarComando(VPrincipal.barrasHerramientas, "evtRelacionExclusiva");
		clic(panel, 250, 100);
		clic(panel, 250, 200);
		pulsarComando(VPrincipal.barrasHerramientas, "evtRelacionExclusiva");
		// The exclusion is recorded on the shared entity Empleado, not on the interrelacion
		// Dirige.
		assertTrue(e.hayExclusion());
		assertFalse(r1.hayExclusion());
	}

	/**
	 * With eliminarRelacionados on, deleting Empleado at (500,100) also removes Pertenece and both
	 * conectors, so only Departamento is left.
	 */
	@Test
	public void borrarEnCascadaUnaEntidadDeUnaInterrelacion() throws Exception {
		Figura f = figura(0, 100, 100, "Departamento");
		figura(4, 300, 100, "Pertenece");
		figura(0, 500, 100, "Empleado");
		unir(f, (Figura) Figura.VerFigura(1));
		unir((Figura) Figura.VerFigura(2), (Figura) Figura.VerFigura(1));
		// The preference is static and shared by every test, so the finally block puts it back
		// even when the deletion fails.
		VPrincipal.Preferencias.eliminarRelacionados = true;
		try {
			clic(panel, 500, 100);
			menu("Eliminar");
			sinDialogos();
		} finally {
			VPrincipal.Preferencias.eliminarRelacionados = false;
		}
		assertEquals(1, Figura.numeroDeFiguras());
		assertEquals(0, Conector.numeroDeConectores());
	}

	/**
	 * A second copy must replace the first one rather than add to it: three originals plus one
	 * pasted group of three give six figures.
	 */
	@Test
	public void copiarYPegarUnGrupo() throws Exception {
		figura(0, 100, 100, "A");
		figura(0, 300, 100, "B");
		figura(0, 500, 100, "C");
		menu("Seleccionar todo");
		menu("Copiar");
		// una segunda copia sustituye a la primera
		menu("Seleccionar todo");
		menu("Copiar");
		clic(panel, 700, 500);
		menu("Pegar");
		enEdt(new Runnable() { public void run() { } });
		sinDialogos();
		assertEquals(6, Figura.numeroDeFiguras());
		// The last pasted figure gets the name Copia 1 de C and an identificador that VerFiguraId
		// can find.
		assertNotNull(Figura.VerFiguraId(((Figura) Figura.VerFigura(5)).identificador()));
		assertEquals("Copia 1 de C", ((Figura) Figura.VerFigura(5)).nombre);
	}

	/**
	 * Nuevo must clear the selection index and the group selection but keep the six domains,
	 * VARCHAR among them.
	 */
	@Test
	public void nuevoConservaLosDominiosYOlvidaLaSeleccion() throws Exception {
		figura(0, 100, 100, "A");
		figura(0, 300, 100, "B");
		clic(panel, 300, 100);
		// Clicking B at (300,100) selects index 1, so the later -1 shows that Nuevo reset it.
		assertEquals(1, PanelDeDibujo.seleccionado);
		menu("Nuevo");
		enEdt(new Runnable() { public void run() { } });
		assertEquals(-1, PanelDeDibujo.seleccionado);
		assertTrue(PanelDeDibujo.seleccionados.isEmpty());
		assertEquals(6, Dominio.numeroDeDominios());
		assertNotNull(Dominio.VerDominio("VARCHAR"));
		// una flecha sin seleccion no hace nada
		enEdt(new Runnable() { public void run() {
			panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		} });
	}

	/**
	 * Turns Dirige into an agregacion, which becomes the second figure with tipo 9, prints the
	 * diagram to a JPEG and looks for the agregacion's dotted left border in the image.
	 */
	@Test
	public void imprimirAImagenDibujaLasAgregaciones() throws Exception {
		Figura r = figura(4, 300, 200, "Dirige");
		menu("Agregacion");
		clic(panel, 300, 200);
		assertEquals(2, Figura.numeroDeFiguras());
		Figura agregacion = (Figura) Figura.VerFigura(1);
		assertEquals(9, agregacion.tipo);

		File fichero = File.createTempFile("agregacion", ".jpg");
		menu("Imprimir a imagen");
		elegirFichero(fichero);
		enEdt(new Runnable() { public void run() { } });
		BufferedImage img = ImageIO.read(fichero);
		fichero.delete();
		// el borde izquierdo, de puntos, se ve en la imagen
		int x = agregacion.x - agregacion.ancho / 2 - PanelDeDibujo.margen;
		// Scans the 40 rows from 20 above to 20 below Dirige's centre at that x; a pixel counts as
		// dark when its lowest (blue) byte is under 128, and more than five dark pixels show the
		// border was drawn.
		int oscuros = 0;
		for (int y = r.y - 20; y < r.y + 20; y++)
			if ((img.getRGB(x, y) & 0xff) < 128)
				oscuros++;
		assertTrue("borde de la agregacion: " + oscuros, oscuros > 5);
	}

	/**
	 * Incorporating a text restriction and saving the data dictionary after a click on its table
	 * must each set PanelDeDibujo.cambios.
	 */
	@Test
	public void cambiosSinGuardarSeAvisan() throws Exception {
		menu("Restricciones");
		VRestricciones v = esperar(VRestricciones.class);
		final javax.swing.JTextArea texto = (javax.swing.JTextArea) buscar(v, javax.swing.JTextArea.class);
		enEdt(new Runnable() { public void run() { texto.setText("Todo empleado dirige como mucho un proyecto"); } });
		pulsar(v, "Incorporar");
		pulsar(v, "Cerrar");
		esperarCierre(v);
		assertTrue(PanelDeDibujo.cambios);

		// The flag is cleared between the two halves, so the second assertion reflects only the
		// dictionary save.
		PanelDeDibujo.cambios = false;
		figura(0, 100, 100, "A");
		menu("Diccionario de datos");
		VDiccionario d = esperar(VDiccionario.class);
		clic(((javax.swing.JTable) buscar(d, javax.swing.JTable.class)), 5, 5);
		pulsar(d, "Guardar");
		pulsar(d, "Cerrar");
		esperarCierre(d);
		assertTrue(PanelDeDibujo.cambios);
	}

	/**
	 * Clicking an aggregated figure with the Texto tool must open VConfigFigura and no
	 * VAgregacion; the sleep after dispose gives any other window time to appear before all
	 * windows are checked.
	 */
	@Test
	public void textoSobreUnaFiguraAgregadaAbreUnDialogo() throws Exception {
		figura(4, 300, 200, "Dirige");
		menu("Agregacion");
		clic(panel, 300, 200);
		menu("Texto");
		clic(panel, 300, 200);
		VConfigFigura v = esperar(VConfigFigura.class);
		enEdt(new Runnable() { public void run() { } });
		v.dispose();
		Thread.sleep(300);
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof VAgregacion && w.isShowing());
	}

	/**
	 * Saves to a unique .dgrx name in the temp folder, starts a new diagram and opens the file
	 * again, expecting one figure named Cliente and still six domains.
	 */
	@Test
	public void guardarComoYAbrirSinPreguntarPorLosDominiosPrimitivos() throws Exception {
		figura(0, 100, 100, "Cliente");
		File fichero = new File(System.getProperty("java.io.tmpdir"), "er" + System.nanoTime() + ".dgrx");
		menu("Guardar como");
		elegirFichero(fichero);
		// mensaje takes the save confirmation, and cambios being false afterwards shows that
		// saving reset the flag.
		mensaje();
		assertFalse(PanelDeDibujo.cambios);
		menu("Nuevo");
		menu("Abrir");
		elegirFichero(fichero);
		// sin preguntar antes si se sobrescribe VARCHAR
		assertEquals("Diagrama cargado exitosamente", mensaje());
		fichero.delete();
		sinDialogos();
		assertEquals(1, Figura.numeroDeFiguras());
		assertEquals("Cliente", ((Figura) Figura.VerFigura(0)).nombre);
		assertEquals(6, Dominio.numeroDeDominios());
	}

	/**
	 * Incorporating NOMBRES twice brings up VSobrescribir; pressing its first button must leave
	 * Cadena(60) in row 6, the first row after the six primitive domains.
	 */
	@Test
	public void sobrescribirUnDominioSeVeEnLaLista() throws Exception {
		menu("Dominios");
		VDominios v = esperar(VDominios.class);
		incorporarDominio(v, "NOMBRES", "Cadena", "40");
		incorporarDominio(v, "NOMBRES", "Cadena", "60");
		VSobrescribir s = esperar(VSobrescribir.class);
		pulsar(s, ((javax.swing.JButton) componentes(s, javax.swing.JButton.class).get(0)).getText());
		esperarCierre(s);
		assertEquals("Cadena(60)", VDominios.LDominios.Tabla.getValueAt(6, 1));
		// VARCHAR es primitivo: no se pregunta ni se cambia
		incorporarDominio(v, "VARCHAR", "Cadena", "25");
		// Redefining VARCHAR adds no row, so the list stays at seven, and its tipo stays Cadena.
		assertEquals(7, VDominios.LDominios.Tabla.getRowCount());
		assertEquals("Cadena", ((Dominio) Dominio.VerDominio("VARCHAR")).tipo);
		pulsar(v, "Cerrar");
		esperarCierre(v);
	}

	/**
	 * COLORES is created as an enumerated domain with three values, then reopened with Modificar
	 * dominio to check what the size field shows.
	 */
	@Test
	public void modificarUnDominioEnumeradoEmpiezaPorSuNumeroDeElementos() throws Exception {
		menu("Dominios");
		VDominios v = esperar(VDominios.class);
		incorporarDominio(v, "COLORES", "Enumerado", "3");
		final VEnumerado valores = esperar(VEnumerado.class);
		enEdt(new Runnable() { public void run() {
			String[] colores = { "rojo", "verde", "azul" };
			for (int i = 0; i < 3; i++)
				((javax.swing.JTextField) componentes(valores, javax.swing.JTextField.class).get(i)).setText(colores[i]);
		} });
		pulsar(valores, "Aceptar");
		esperarCierre(valores);
		// Row 6 holds COLORES, after the six primitive domains; clicking 5 pixels inside its first
		// cell selects it.
		java.awt.Rectangle fila = VDominios.LDominios.Tabla.getCellRect(6, 0, true);
		clic(VDominios.LDominios.Tabla, fila.x + 5, fila.y + 5);
		pulsar(v, "Modificar dominio");
		enEdt(new Runnable() { public void run() { } });
		// tres valores, aunque el mas largo, "verde", tenga cinco letras
		assertEquals("3", ((javax.swing.JTextField) componentes(v, javax.swing.JTextField.class).get(1)).getText());
		pulsar(v, "Cerrar");
		esperarCierre(v);
	}

	/**
	 * Puts the name in the first text field, chooses the type in the GUISeleccionTipo combo and
	 * writes the size or count in the second field inside enEdt, then presses Incorporar; the
	 * fields are picked by their order in componentes.
	 */
	private static void incorporarDominio(VDominios v, final String nombre, final String clase, final String numero) throws Exception {
		final Vector<java.awt.Component> campos = componentes(v, javax.swing.JTextField.class);
		final javax.swing.JComboBox tipo = (javax.swing.JComboBox) buscar(v, gui.GUISeleccionTipo.class);
		enEdt(new Runnable() { public void run() {
			((javax.swing.JTextField) campos.get(0)).setText(nombre);
			tipo.setSelectedItem(clase);
			((javax.swing.JTextField) campos.get(1)).setText(numero);
		} });
		pulsar(v, "Incorporar");
		enEdt(new Runnable() { public void run() { } });
	}

	/**
	 * Adding the first candidate row as a clave alternativa and then deleting it must each set
	 * cambios; Empleado is joined to dni and nss so the table has rows to choose from.
	 */
	@Test
	public void clavesAlternativasMarcanCambios() throws Exception {
		Figura e = figura(0, 100, 100, "Empleado");
		unir(e, figura(2, 300, 100, "dni"));
		unir(e, figura(2, 300, 200, "nss"));
		menu("Claves alternativas");
		VCandidatas v = esperar(VCandidatas.class);
		Vector<java.awt.Component> tablas = componentes(v, javax.swing.JTable.class);
		clic(tablas.get(0), 5, 5);
		pulsar(v, "Incorporar");
		enEdt(new Runnable() { public void run() { } });
		assertEquals(1, e.candidatas.size());
		assertTrue(PanelDeDibujo.cambios);

		PanelDeDibujo.cambios = false;
		final gui.GUIListaAlternativas alternativas = (gui.GUIListaAlternativas) buscar(v, gui.GUIListaAlternativas.class);
		clic(alternativas.Tabla, 5, 5);
		// The Borrar command is sent straight to the list's actionPerformed, not through a button.
		enEdt(new Runnable() { public void run() {
			alternativas.actionPerformed(new java.awt.event.ActionEvent(alternativas, 0, "Borrar"));
		} });
		assertEquals(0, e.candidatas.size());
		assertTrue(PanelDeDibujo.cambios);
		pulsar(v, "Cerrar");
		esperarCierre(v);
	}

	/**
	 * With everything selected, dragging dni from (300,100) to (400,200) moves Empleado by the
	 * same amount, so it stays 200 to the left of dni at the same y.
	 */
	@Test
	public void arrastrarElGrupoDesdeUnaFiguraConectada() throws Exception {
		Figura e = figura(0, 100, 100, "Empleado");
		Figura dni = figura(2, 300, 100, "dni");
		unir(e, dni);
		menu("Seleccionar todo");
		arrastrar(panel, 300, 100, 400, 200);
		assertTrue(dni.x > 300);
		assertEquals(dni.x - 200, e.x);
		assertEquals(dni.y, e.y);
	}

	/**
	 * Acercar adds 0.05 to the zoom that Centrar left, compared within 1e-9 for floating-point
	 * rounding, and Vista inicial brings it back to exactly 1.
	 */
	@Test
	public void zoomTrasCentrar() throws Exception {
		menu("Centrar");
		enEdt(new Runnable() { public void run() { } });
		double centrado = PanelDeDibujo.zoom;
		pulsarComando(VPrincipal.barrasHerramientas, "evtAcercar");
		assertEquals(centrado + 0.05, PanelDeDibujo.zoom, 1e-9);
		menu("Vista inicial");
		enEdt(new Runnable() { public void run() { } });
		assertEquals(1, PanelDeDibujo.zoom, 0);
	}
}
