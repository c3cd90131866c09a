/*
 * Builds a small E/R diagram once per class, converts it to UML with the toolbar command, and then
 * runs every test against the shared UML figures and ConectorUML list. Nothing is reset between
 * tests, so connectors and methods added by one test remain for the next. The tests take figures
 * by index 0, 1 and 2 and rely on these being Cliente, Producto and Tienda in creation order.
 * Clicks map figure coordinates to panel coordinates by subtracting the scroll offsets movidoX and
 * movidoY.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import gui.GUIPaneles;
import paneles.PanelDeUML;
import welbeVan.Conector;
import welbeVan.ConectorUML;
import welbeVan.Figura;
import welbeVan.MetodoUML;
import welbeVan.ParametroUML;

/**
 * El modelo UML, que se obtiene del E/R con "Transformar a UML".
 */
public class UMLTest {

	@After
	public void cerrar() throws Exception {
		sinDialogos();
	}

	/** Diagrama E/R con Cliente, Producto y Tienda, y la relacion Compra, pasado a UML. */
	@BeforeClass
	public static void aUML() throws Exception {
		arrancar();
		Figura[] e = { figura(0, 100, 100, "Cliente"), figura(0, 500, 100, "Producto"), figura(0, 100, 400, "Tienda") };
		for (int i = 0; i < 3; i++) {
			// Each entity gets a key attribute 80 pixels above it, named id followed by the entity
			// name, such as idCliente.
			Figura k = figura(2, e[i].x, e[i].y - 80, "id" + e[i].nombre);
			k.esClave = true;
			Conector.AgnadeConector(new Conector(e[i].identificador(), k.identificador(), new Vector(), "1", "1", "1", false));
		}
		Figura compra = figura(4, 300, 100, "Compra");
		// Only Cliente and Producto take part in Compra, so Tienda starts with no association.
		Conector.AgnadeConector(new Conector(e[0].identificador(), compra.identificador(), new Vector(), "0", "n", "N", false));
		Conector.AgnadeConector(new Conector(e[1].identificador(), compra.identificador(), new Vector(), "0", "n", "N", false));
		pulsarComando(VPrincipal.barrasHerramientas, "evtTransformarUML");
		assertEquals(GUIPaneles.IndiceUML, GUIPaneles.panelSeleccionado);
	}

	@Test
	public void deERaUMLUnaRelacionBinariaEsUnaAsociacion() throws Exception {
		// Counts the UML connectors named Compra; a binary relationship must yield exactly one.
		int compra = 0;
		for (int i = 0; i < ConectorUML.numeroDeConectores(); i++)
			if (((ConectorUML) ConectorUML.VerConector(i)).relacion().equals("Compra"))
				compra++;
		assertEquals(1, compra);
	}

	@Test
	public void menuDibujarUMLArmaCadaHerramientaYDibujaTrasUnaSeleccion() throws Exception {
		String[] elementos = { "Asociacion", "Asociacion a trazos", "Cualificador", "Generalizacion/especializacion" };
		int[] tipos = { 16, 17, 15, 14 };
		for (int i = 0; i < elementos.length; i++) {
			// prueba is cleared so each menu item must set it again; the empty enEdt call lets the
			// events queued by the menu run before prueba is read.
			PanelDeUML.prueba = null;
			menu(elementos[i]);
			enEdt(new Runnable() { public void run() { } });
			assertNotNull(elementos[i], PanelDeUML.prueba);
			assertEquals(elementos[i], tipos[i], PanelDeUML.prueba.tipo);
			assertEquals(1, PanelDeUML.cursorTipo);
		}
		PanelDeUML.prueba = null;

		// tras elegir una clase, la asociacion del menu se dibuja entre las dos que se pulsan,
		// con un codo en el papel vacio
		Figura producto = (Figura) Figura.VerFigura(1);
		Figura tienda = (Figura) Figura.VerFigura(2);
		int conectores = ConectorUML.numeroDeConectores();
		// First click selects Tienda. After choosing Asociacion, the clicks go to Tienda, then to
		// empty paper at (500,400) to make a bend, then to Producto, which should add exactly one
		// connector.
		clic(GUIPaneles.PUML, tienda.x - PanelDeUML.movidoX, tienda.y - PanelDeUML.movidoY);
		menu("Asociacion");
		clic(GUIPaneles.PUML, tienda.x - PanelDeUML.movidoX, tienda.y - PanelDeUML.movidoY);
		clic(GUIPaneles.PUML, 500 - PanelDeUML.movidoX, 400 - PanelDeUML.movidoY);
		clic(GUIPaneles.PUML, producto.x - PanelDeUML.movidoX, producto.y - PanelDeUML.movidoY);
		sinDialogos();
		assertEquals(conectores + 1, ConectorUML.numeroDeConectores());
	}

	@Test
	public void modificarUnMetodoBorraUnParametro() throws Exception {
		final Figura cliente = (Figura) Figura.VerFigura(0);
		final MetodoUML comprar = new MetodoUML("comprar", MetodoUML.PUBLICO);
		comprar.agregarParametro(new ParametroUML("producto", "ENTERO"));
		comprar.agregarParametro(new ParametroUML("cantidad", "ENTERO"));
		cliente.agregarMetodo(comprar);
		// como la opcion "Modificar comprar" del menu contextual del metodo
		SwingUtilities.invokeLater(new Runnable() { public void run() { new VModificarMetodo(null, cliente, comprar); } });
		final VModificarMetodo v = esperar(VModificarMetodo.class);
		enEdt(new Runnable() { public void run() {
			((JTable) buscar(v, JTable.class)).setRowSelectionInterval(0, 0);
		} });
		pulsar(v, "Borrar");
		pulsar(v, "Aceptar");
		esperarCierre(v);
		assertEquals(1, comprar.NumeroParametros());
		assertEquals("cantidad", ((ParametroUML) comprar.VerParametro(0)).nombre());
	}

	@Test
	public void renombrarUnaDeDosAsociaciones() throws Exception {
		final Figura cliente = (Figura) Figura.VerFigura(0);
		final Figura producto = (Figura) Figura.VerFigura(1);
		final Figura tienda = (Figura) Figura.VerFigura(2);
		// dos asociaciones nuevas, como las dibuja el panel: con el mismo nombre
		enEdt(new Runnable() { public void run() {
			// Both connectors get the same blank name " "; the later assertion checks that the
			// clicked one is the one renamed.
			ConectorUML.AgnadeConector(new ConectorUML(producto.identificador(), tienda.identificador(), new Vector(), " ", " ", " ", " ", " "));
			ConectorUML.AgnadeConector(new ConectorUML(cliente.identificador(), tienda.identificador(), new Vector(), " ", " ", " ", " ", " "));
		} });
		ConectorUML nueva = (ConectorUML) ConectorUML.VerConector(ConectorUML.numeroDeConectores() - 1);
		menu("Texto");
		// The click lands at Cliente's x, midway between Cliente (y 100) and Tienda (y 400), at y
		// 250, on the Cliente–Tienda line added last, which the Texto tool opens for editing.
		clic(GUIPaneles.PUML, cliente.x - PanelDeUML.movidoX, (cliente.y + tienda.y) / 2 - PanelDeUML.movidoY);
		final VConfigConectorUML v = esperar(VConfigConectorUML.class);
		// el nombre y unas cardinalidades validas
		enEdt(new Runnable() { public void run() {
			// The first text field takes the name Frecuenta and every later one takes "1", giving
			// valid cardinalities.
			boolean nombre = true;
			for (java.awt.Component c : componentes(v, JTextField.class)) {
				((JTextField) c).setText(nombre ? "Frecuenta" : "1");
				nombre = false;
			}
		} });
		pulsar(v, "Aceptar");
		esperarCierre(v);
		assertEquals("Frecuenta", nueva.relacion());
	}
}
