/*
 * Tests the Notacion window: preparar starts the program, makes a temporary folder and opens
 * VNotacion, and cerrar closes it and deletes iconos/simbolos/clase_verde.gif, the temporary
 * images and the folder. incorporar drives VAnadirIconos by choosing an image file, filling the
 * field named nombre and pressing Incorporar. Each test then checks where the new icon or the
 * notation's size shows up: the applied notation, the size boxes or the icon list and preview.
 */
package ventanas;

import static org.junit.Assert.*;
import static ventanas.Programa.*;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import paneles.PanelConfigGenIcono;
import paneles.PanelConfigIdentificador;
import paneles.PanelConfigNotacion;
import paneles.PanelDeDibujoMini;
import welbeVan.Icono;
import welbeVan.ImageUtils;

/**
 * Herramientas > Notacion: los paneles de iconos y "Incorporar nuevo icono".
 */
public class IconosTest {

	private VNotacion notacion;
	private File carpeta;

	@Before
	public void preparar() throws Exception {
		arrancar();
		carpeta = Files.createTempDirectory("iconos").toFile();
		menu("Notacion");
		notacion = esperar(VNotacion.class);
	}

	@After
	public void cerrar() throws Exception {
		pulsar(notacion, "Cerrar");
		esperarCierre(notacion);
		new File("iconos/simbolos/clase_verde.gif").delete();
		for (File f : carpeta.listFiles())
			f.delete();
		carpeta.delete();
		sinDialogos();
	}

	/** Imagen de prueba en la carpeta temporal. */
	private File imagen(String nombre, String formato) throws Exception {
		File f = new File(carpeta, nombre + "." + formato);
		// A 40x30 RGB image, black by default, written in the given format so the program has a
		// real file to read.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), formato, f);
		return f;
	}

	/** Incorpora la imagen con "Incorporar nuevo icono" del panel, con el nombre dado. */
	private static void incorporar(java.awt.Container panel, File imagen, final String nombre) throws Exception {
		pulsarComando(panel, "Incorporar");
		final VAnadirIconos v = esperar(VAnadirIconos.class);
		pulsar(v, "Seleccionar icono");
		elegirFichero(imagen);
		enEdt(new Runnable() { public void run() {
			// The name field is found by its component name nombre, not by its position among the
			// text fields.
			for (Component c : componentes(v, JTextField.class))
				if ("nombre".equals(c.getName()))
					((JTextField) c).setText(nombre);
		} });
		pulsar(v, "Incorporar");
		esperarCierre(v);
	}

	/**
	 * An icon added from clase.gif under the name clase_verde and applied with RB1 on the
	 * identificador panel must become interrelacionDebil under that name and still load as an
	 * image.
	 */
	@Test
	public void unIconoConOtroNombreSeEncuentraPorEseNombre() throws Exception {
		File clase = imagen("clase", "gif");
		pulsarComando(notacion, "evtII");
		PanelConfigIdentificador panel = (PanelConfigIdentificador) buscar(notacion, PanelConfigIdentificador.class);
		pulsarComando(panel, "RB1");
		incorporar(panel, clase, "clase_verde");
		pulsarComando(panel, "Aplicar");
		Icono aplicado = VPrincipal.Notacion_2.interrelacionDebil;
		assertEquals("clase_verde", aplicado.nombre);
		assertNotNull(ImageUtils.loadBufferedImage(aplicado));
	}

	/**
	 * The entity size is set to 150x70 before the panel opens, read back from its first two text
	 * fields, and restored before the assertion so that a failure leaves Notacion_2 as it was.
	 */
	@Test
	public void lasCajasMuestranElTamagnoDeLaNotacion() throws Exception {
		Icono fuerte = VPrincipal.Notacion_2.entidadFuerte;
		int ancho = fuerte.ancho, alto = fuerte.alto;
		fuerte.ancho = 150;
		fuerte.alto = 70;
		pulsarComando(notacion, "evtED");
		pulsarComando(notacion, "evtEF");
		PanelConfigNotacion panel = (PanelConfigNotacion) buscar(notacion, PanelConfigNotacion.class);
		java.util.Vector<Component> cajas = componentes(panel, JTextField.class);
		String leido = ((JTextField) cajas.get(0)).getText() + "x" + ((JTextField) cajas.get(1)).getText();
		fuerte.ancho = ancho;
		fuerte.alto = alto;
		assertEquals("150x70", leido);
	}

	/**
	 * After casa is added on the entity panel, the icon sol, added on the second tab of the
	 * general panel, must be the one selected in its GUISeleccionIcono list, and the preview must
	 * keep its jpg format.
	 */
	@Test
	public void laListaEligeElIconoRecienIncorporado() throws Exception {
		pulsarComando(notacion, "evtEF");
		incorporar((PanelConfigNotacion) buscar(notacion, PanelConfigNotacion.class), imagen("casa", "gif"), "casa");
		pulsarComando(notacion, "evtG");
		final JTabbedPane pestagnas = (JTabbedPane) buscar(notacion, JTabbedPane.class);
		enEdt(new Runnable() { public void run() { pestagnas.setSelectedIndex(1); } });
		PanelConfigGenIcono panel = (PanelConfigGenIcono) buscar(notacion, PanelConfigGenIcono.class);
		pulsarComando(panel, "RB1");
		incorporar(panel, imagen("sol", "jpg"), "sol");
		assertEquals("sol", ((JComboBox) buscar(panel, gui.GUISeleccionIcono.class)).getSelectedItem());
		assertEquals("jpg", ((PanelDeDibujoMini) buscar(panel, PanelDeDibujoMini.class)).prueba.formato);
	}
}
