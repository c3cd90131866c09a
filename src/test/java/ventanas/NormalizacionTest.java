/*
 * Runs the normalization window (VNormalizar) on relations built directly with tabla and
 * dependencies added to Dependencia's static lists, which preparar empties before each test. A run
 * follows a fixed order. abrir opens the window, a button starts the run, elegir answers the
 * schema dialog and then the form slider, any decision dialogs are answered, and terminar declines
 * the export and closes. Results are read from the normalized relations through normalizadas and
 * from the text buffers of VNormalizacion.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.util.Vector;

import javax.swing.JSlider;

import org.junit.Before;
import org.junit.Test;

import gui.GUIPaneles;
import welbeVan.Dependencia;
import welbeVan.NormaRelacion;

/**
 * La ventana de normalizacion, abierta desde la pestagna Tablas, con sus dos botones.
 */
public class NormalizacionTest {

	@Before
	public void preparar() throws Exception {
		arrancar();
		vaciarTablas();
	}

	/** Abre la ventana de normalizacion desde Herramientas > Normalizacion. */
	private VNormalizar abrir() throws Exception {
		enEdt(new Runnable() { public void run() {
			// The tables tab is enabled and shown before the menu item is pressed.
			GUIPaneles.ActivarTablas(true);
			GUIPaneles.CambiarPanel(0);
		} });
		menu("Normalizacion");
		return esperar(VNormalizar.class);
	}

	/** Elige todos los esquemas y las formas hasta la dada (1 = 1FN ... 6 = 5FN). */
	private void elegir(final int formas) throws Exception {
		// -1 leaves the schema combo untouched, which selects every schema.
		elegir(-1, formas);
	}

	/** Elige un esquema (-1: todos) y las formas hasta la dada. */
	private void elegir(final int indice, final int formas) throws Exception {
		// The first VNormalizacion dialog holds the schema combo; the second holds the form
		// slider.
		final VNormalizacion esquema = esperar(VNormalizacion.class);
		if (indice >= 0)
			enEdt(new Runnable() { public void run() {
				((javax.swing.JComboBox) buscar(esquema, javax.swing.JComboBox.class)).setSelectedIndex(indice);
			} });
		pulsar(esquema, "Aceptar");
		// Waiting for the close matters: esperar returns any showing VNormalizacion, so it could
		// return this same dialog again.
		esperarCierre(esquema);
		final VNormalizacion barra = esperar(VNormalizacion.class);
		enEdt(new Runnable() { public void run() {
			((JSlider) buscar(barra, JSlider.class)).setValue(formas);
		} });
		pulsar(barra, "Aceptar");
		esperarCierre(barra);
	}

	/**
	 * Answers No to exporting the report, then closes the normalization window.
	 */
	private void terminar(VNormalizar ventana) throws Exception {
		VExportar exportar = esperar(VExportar.class);
		pulsar(exportar, "No");
		esperarCierre(exportar);
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}

	/**
	 * Joins the imprime text of each normalized relation, each followed by ";"; with none it
	 * returns an empty string.
	 */
	private static String normalizadas() {
		String s = "";
		for (int i = 0; i < NormaRelacion.numeroDeNormalizadas(); i++)
			s += ((NormaRelacion) NormaRelacion.VerNormalizada(i)).imprime() + ";";
		return s;
	}

	@Test
	public void normalizarHastaFNBCSeparaLaDependenciaTransitiva() throws Exception {
		tabla("R", 1, 1, "A", "B", "C", "D");
		// tabla numbers attributes id*10+i, so A=10, B=11, C=12, D=13 with A as key; ids 11->12 is
		// B->C, transitive through A->B.
		Dependencia.dependenciasER.add(new Dependencia(ids(11), ids(12)));
		VNormalizar ventana = abrir();
		// el menu carga las tablas y habilita los botones
		assertEquals(1, NormaRelacion.numeroDeRelaciones());
		assertTrue(boton(ventana, "Dependencias multivaluadas").isEnabled());
		assertNotNull(boton(ventana, "Detector de dependencias"));
		assertTrue(boton(ventana, "Detector de dependencias").isShowing());

		pulsar(ventana, "Normalizar");
		// Forms up to 4 stop at FNBC.
		elegir(4);
		terminar(ventana);

		// The transitive part B->C moves to R1 with key B, and C leaves R.
		assertEquals("R(A: clave primaria,B,D);R1(B: clave primaria,C);", normalizadas());
		// The buffers carry the report, so the failure message shows the whole text.
		assertTrue(VNormalizacion.buffer, VNormalizacion.buffer.contains("R(A: clave primaria,B,C,D)"));
		assertTrue(VNormalizacion.buffer3, VNormalizacion.buffer3.contains("no se encuentra en 3FN"));
		assertTrue(VNormalizacion.buffer3, VNormalizacion.buffer3.contains("{ B } --> { C }"));
	}

	@Test
	public void pasoAPasoRecorreLasFormasYDescompone() throws Exception {
		tabla("R", 1, 1, "A", "B", "C", "D");
		Dependencia.dependenciasER.add(new Dependencia(ids(11), ids(12)));
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar paso a paso");
		elegir(4);
		// 1FN, 2FN, 3FN con su descomposicion y FNBC de cada parte
		String[] pasos = { "1FN", "2FN", "3FN", "Descomponemos", "'R' se encuentra en FNBC", "'R1' se encuentra en FNBC" };
		for (int i = 0; i < pasos.length; i++) {
			VNormalizacion paso = esperar(VNormalizacion.class);
			String texto = ((javax.swing.JTextArea) buscar(paso, javax.swing.JTextArea.class)).getText();
			assertTrue(texto, texto.contains(pasos[i]));
			pulsar(paso, "Siguiente");
			esperarCierre(paso);
		}
		terminar(ventana);
		assertEquals("R(A: clave primaria,B,D);R1(B: clave primaria,C);", normalizadas());
	}

	@Test
	public void detectorDeDependenciasDeUnaTablaConLineaEnBlanco() throws Exception {
		// A y B no determinan C por separado, juntos si: 1 y 12 no son 11 y 2
		java.io.File fichero = java.io.File.createTempFile("tabla", ".txt");
		java.nio.file.Files.write(fichero.toPath(), "A;B;C\n1;12;x\n11;2;y\n1;2;y\n11;12;y\n\n".getBytes());
		tabla("R", 1, 1, "A", "B", "C");
		VNormalizar ventana = abrir();
		pulsar(ventana, "Detector de dependencias");
		VDetector detector = esperar(VDetector.class);
		pulsar(detector, "Cargar tabla");
		elegirFichero(fichero);
		// Polls for up to ten seconds until DependenciasF is enabled, which marks the file as
		// loaded; only then is the file deleted.
		for (long fin = System.currentTimeMillis() + 10000; !comando(detector, "DependenciasF").isEnabled() && System.currentTimeMillis() < fin; )
			Thread.sleep(50);
		fichero.delete();
		pulsarComando(detector, "DependenciasF");
		VDetector2 posibles = esperar(VDetector2.class);
		String encontradas = "";
		for (int i = 0; i < VDetector.dependencias.size(); i++) {
			Dependencia d = (Dependencia) VDetector.dependencias.elementAt(i);
			encontradas += d.X + "->" + d.Y + " ";
		}
		// The two rows 1;2 and 11;12 share C=y, while A alone or B alone maps to both x and y.
		assertTrue(encontradas, encontradas.contains("[A, B]->[C]"));
		posibles.dispose();
		esperarCierre(posibles);
		pulsar(detector, "Cerrar");
		esperarCierre(detector);
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}

	/** S(A,B,C) con clave (A,B) y C->B esta en 3FN pero no en FNBC. */
	private VNormalizar decidirFNBC(String respuesta) throws Exception {
		return decidirFNBC(respuesta, -1, 4);
	}

	private VNormalizar decidirFNBC(String respuesta, int esquema, int formas) throws Exception {
		// A=20, B=21, C=22 with A and B as key; ids 22->21 is C->B, a non-key attribute
		// determining part of the key.
		tabla("S", 2, 2, "A", "B", "C");
		Dependencia.dependenciasER.add(new Dependencia(ids(22), ids(21)));
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar");
		elegir(esquema, formas);
		// After the forms are chosen, a dialog asks whether to decompose S.
		VNormalizacion decision = esperar(VNormalizacion.class);
		pulsar(decision, respuesta);
		// Cancelling closes the dialog by itself; the other two answers need Siguiente.
		if (!respuesta.equals("Cancelar normalizacion"))
			pulsar(decision, "Siguiente");
		esperarCierre(decision);
		return ventana;
	}

	@Test
	public void fnbcDescomponer() throws Exception {
		terminar(decidirFNBC("Descomponer el esquema"));
		// Decomposing on C->B gives S(A,C) and S1(C,B).
		assertEquals("S(A: clave primaria,C: clave primaria);S1(C: clave primaria,B);", normalizadas());
		assertTrue(VNormalizacion.buffer4.contains("Descomponemos el esquema"));
		// el esquema inicial queda como estaba
		assertEquals("S(A: clave primaria,B: clave primaria,C)", ((NormaRelacion) NormaRelacion.VerRelacion(0)).imprime());
	}

	@Test
	public void fnbcMantener() throws Exception {
		terminar(decidirFNBC("Mantener el esquema en 3FN"));
		// Keeping 3FN leaves S as the only normalized schema, with its original key.
		assertEquals("S(A: clave primaria,B: clave primaria,C);", normalizadas());
		// el informe guarda la division propuesta y la decision
		assertTrue(VNormalizacion.buffer4, VNormalizacion.buffer4.contains("se puede descomponer en"));
		assertTrue(VNormalizacion.buffer4, VNormalizacion.buffer4.contains("Se mantiene el esquema en 3FN"));
	}

	@Test
	public void fnbcCancelarVaciaElResultado() throws Exception {
		VNormalizar ventana = decidirFNBC("Cancelar normalizacion");
		// Cancelling leaves no normalized schemas, and no export dialog follows, so terminar is
		// not used.
		assertEquals(0, NormaRelacion.numeroDeNormalizadas());
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}

	@Test
	public void unSoloEsquemaSigueTrasLaDecisionFNBC() throws Exception {
		terminar(decidirFNBC("Descomponer el esquema", 0, 6));
		// Choosing schema 0 and forms up to 6 (5FN) must still reach the 4FN stage after the FNBC
		// decision.
		assertTrue(VNormalizacion.buffer5, VNormalizacion.buffer5.contains("4FN"));
	}

	@Test
	public void cadaEsquemaSeComprueba3FNConSusPropiasDependencias() throws Exception {
		// A=30 … F=35 with A and B as key; A->{C,D} is a partial dependency and E->F a transitive
		// one.
		tabla("R", 3, 2, "A", "B", "C", "D", "E", "F");
		Dependencia.dependenciasER.add(new Dependencia(ids(30), ids(32, 33)));
		Dependencia.dependenciasER.add(new Dependencia(ids(34), ids(35)));
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar");
		elegir(3);
		terminar(ventana);
		String b3 = VNormalizacion.buffer3;
		assertFalse(b3, b3.contains("'R1' no se encuentra"));
		// indexOf equal to lastIndexOf means "Descomponemos" appears at most once in the 3FN
		// report.
		assertEquals(b3, b3.indexOf("Descomponemos"), b3.lastIndexOf("Descomponemos"));
		// Each dependency gets its own schema, and R keeps only the key and E.
		assertEquals("R(A: clave primaria,B: clave primaria,E);R1(A: clave primaria,C,D);R2(E: clave primaria,F);", normalizadas());
	}

	@Test
	public void normalizarDivideEn5FNLaUnionDeTresEsquemas() throws Exception {
		// T (id 4) gets foreign attributes k5, k6 and k7 (identifiers 45–47) referencing tables A,
		// B and C (ids 5–7), whose keys are 50, 60 and 70.
		welbeVan.Relacion t = new welbeVan.Relacion("T", 4);
		for (int i = 5; i <= 7; i++) {
			tabla("" + (char) ('A' + i - 5), i, 1, "k" + i);
			welbeVan.Atributo a = new welbeVan.Atributo("k" + i, 40 + i, true, "ENTERO");
			a.referencia = i;
			t.AgnadeAjena(a);
		}
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar");
		elegir(6);
		// With forms up to 5FN, a decision dialog offers to split T.
		VNormalizacion quinta = esperar(VNormalizacion.class);
		pulsar(quinta, "Descomponer el esquema");
		pulsar(quinta, "Siguiente");
		esperarCierre(quinta);
		terminar(ventana);
		String n = normalizadas();
		// After the split, T itself no longer appears among the normalized schemas.
		assertFalse(n, n.contains("T("));
		assertTrue(n, n.contains("T1(k6: clave primaria,k7: clave primaria)"));
		assertTrue(n, n.contains("T3(k5: clave primaria,k6: clave primaria)"));
		assertTrue(VNormalizacion.buffer6, VNormalizacion.buffer6.contains("Descomponemos"));
	}

	/** Pulsa Siguiente en cada paso hasta que se ofrece exportar el informe. */
	private static void siguienteHastaElFinal() throws Exception {
		// Each pass over the open windows presses Siguiente on a showing step dialog and returns
		// once VExportar shows; the loop sleeps 50 ms between passes and gives up after 30
		// seconds, so the number of steps need not be known.
		for (long fin = System.currentTimeMillis() + 30000; System.currentTimeMillis() < fin; Thread.sleep(50))
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof VExportar && w.isShowing())
					return;
				if (w instanceof VNormalizacion && w.isShowing()) {
					pulsar((VNormalizacion) w, "Siguiente");
					esperarCierre(w);
				}
			}
		fail("no se llega al final de la normalizacion");
	}

	@Test
	public void pasoAPasoLlegaAlMismoEsquemaQueNormalizar() throws Exception {
		// K1=50, K2=51, M=52, Q=53, N=54 with K1 and K2 as key; K1->{M,Q} is partial and M->Q
		// transitive.
		tabla("T", 5, 2, "K1", "K2", "M", "Q", "N");
		Dependencia.dependenciasER.add(new Dependencia(ids(50), ids(52, 53)));
		Dependencia.dependenciasER.add(new Dependencia(ids(52), ids(53)));
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar paso a paso");
		elegir(3);
		siguienteHastaElFinal();
		terminar(ventana);
		// Step by step must reach the same three schemas as a single Normalizar run would.
		assertEquals("T(K1: clave primaria,K2: clave primaria,N);T1(K1: clave primaria,M);T2(M: clave primaria,Q);", normalizadas());
	}

	/** Normaliza hasta 4FN el esquema dado, con la dependencia multivaluada X->->Y. */
	private VNormalizar normalizar4FN(int x, int y) throws Exception {
		// The dependency goes to the multivalued list; forms up to 5 reach 4FN, and the window
		// stays open for the caller.
		Dependencia.dependenciasMER.add(new Dependencia(ids(x), ids(y)));
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar");
		elegir(5);
		VExportar exportar = esperar(VExportar.class);
		pulsar(exportar, "No");
		esperarCierre(exportar);
		return ventana;
	}

	@Test
	public void la4FNReferenciaLaClaveAjenaAlEsquemaDividido() throws Exception {
		// Cur=60, Prof=61, Texto=62, all three in the key; ids 60 and 61 give Cur->->Prof.
		tabla("Curso", 6, 3, "Cur", "Prof", "Texto");
		VNormalizar ventana = normalizar4FN(60, 61);
		assertEquals("Curso(Cur: clave primaria,Texto: clave primaria);Curso1(Prof: clave primaria,Cur: clave primaria);", normalizadas());
		// las claves ajenas de Curso1 se muestran al elegirlo
		javax.swing.JTable tablasN = ((gui.GUIListaRelacionesN) componentes(ventana, gui.GUIListaRelacionesN.class).get(1)).Tabla;
		clic(tablasN, 5, tablasN.getRowHeight() + 5);
		// fallos collects uncaught exceptions, including those on the event thread, so it must
		// stay empty after the click.
		assertTrue(String.valueOf(fallos), fallos.isEmpty());
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}

	@Test
	public void la4FNNoCambiaElEsquemaInicial() throws Exception {
		// E=70, A=71, B=72 with E as key; the multivalued dependency is A->->B.
		tabla("R", 7, 1, "E", "A", "B");
		VNormalizar ventana = normalizar4FN(71, 72);
		assertEquals("R(E: clave primaria,A,B)", ((NormaRelacion) NormaRelacion.VerRelacion(0)).imprime());
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}

	@Test
	public void trasCargarUnEsquemaLosAtributosNuevosNoRepitenIdentificador() throws Exception {
		// The private static counter is read and written through reflection with a null target.
		java.lang.reflect.Field contador = welbeVan.NormaAtributo.class.getDeclaredField("contador");
		contador.setAccessible(true);
		VNormalizar ventana = abrir();
		javax.swing.JTable tablas = ((gui.GUIListaRelacionesN) componentes(ventana, gui.GUIListaRelacionesN.class).get(0)).Tabla;
		int inicio = contador.getInt(null);
		pulsarComando(ventana, "Incorporar1");
		clic(tablas, 5, 5);
		pulsarComando(ventana, "Incorporar2");
		pulsarComando(ventana, "Incorporar2");
		java.io.File fichero = new java.io.File(System.getProperty("java.io.tmpdir"), "esquema" + System.nanoTime() + ".esq");
		pulsarComando(ventana, "Guardar");
		elegirFichero(fichero);
		mensaje();
		// como al arrancar de nuevo el programa
		contador.setInt(null, inicio);
		pulsarComando(ventana, "Cargar");
		elegirFichero(fichero);
		mensaje();
		fichero.delete();
		clic(tablas, 5, 5);
		pulsarComando(ventana, "Incorporar2");
		NormaRelacion r = (NormaRelacion) NormaRelacion.VerRelacion(0);
		assertEquals(3, r.numeroDeAtributos());
		java.util.HashSet<Integer> distintos = new java.util.HashSet<Integer>();
		for (int i = 0; i < 3; i++)
			distintos.add(((welbeVan.NormaAtributo) r.VerAtributo(i)).identificador);
		// Three attributes with three distinct identifiers show that the counter moved past the
		// loaded ones.
		assertEquals(3, distintos.size());
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}

	@Test
	public void guardarElInformeDeLaNormalizacion() throws Exception {
		tabla("R", 1, 1, "A", "B", "C", "D");
		Dependencia.dependenciasER.add(new Dependencia(ids(11), ids(12)));
		VNormalizar ventana = abrir();
		pulsar(ventana, "Normalizar");
		elegir(3);
		VExportar exportar = esperar(VExportar.class);
		// The first button of VExportar is pressed by whatever text it shows; terminar presses No
		// instead.
		pulsar(exportar, ((javax.swing.JButton) componentes(exportar, javax.swing.JButton.class).get(0)).getText());
		java.io.File fichero = new java.io.File(System.getProperty("java.io.tmpdir"), "informe" + System.nanoTime() + ".txt");
		elegirFichero(fichero);
		mensaje();
		// The saved report must hold both the original schema and the split-off R1.
		String informe = new String(java.nio.file.Files.readAllBytes(fichero.toPath()));
		fichero.delete();
		assertTrue(informe, informe.contains("R(A: clave primaria,B,C,D)"));
		assertTrue(informe, informe.contains("R1(B: clave primaria,C)"));
		pulsar(ventana, "Cerrar");
		esperarCierre(ventana);
	}
}
