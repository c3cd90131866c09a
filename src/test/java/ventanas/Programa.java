package ventanas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import welbeVan.Atributo;
import welbeVan.Dependencia;
import welbeVan.Relacion;

/**
 * Arranca el programa como VPrincipal.main, una vez, y lo maneja como un usuario: espera las
 * ventanas y pulsa sus botones y menus.
 */
public class Programa {

	/** Excepciones que el programa no atrapa, tambien las del hilo de eventos. */
	public static final Vector<Throwable> fallos = new Vector<Throwable>();

	public static synchronized void arrancar() throws Exception {
		if (VPrincipal.ventana == null) {
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread t, Throwable e) { fallos.add(e); }
			});
			VPrincipal.main(new String[0]);
		}
		long fin = System.currentTimeMillis() + 20000;
		while (VPrincipal.ventana == null || !VPrincipal.ventana.isShowing()) {
			if (System.currentTimeMillis() > fin)
				throw new AssertionError("la ventana principal no se abre");
			Thread.sleep(50);
		}
		enEdt(new Runnable() { public void run() { } });
	}

	public static void enEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Espera a que se muestre una ventana de la clase dada. */
	public static <T extends Window> T esperar(Class<T> clase) throws Exception {
		long fin = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < fin) {
			for (Window w : Window.getWindows())
				if (clase.isInstance(w) && w.isShowing())
					return clase.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no se abre " + clase.getSimpleName());
	}

	public static void esperarCierre(Window w) throws Exception {
		long fin = System.currentTimeMillis() + 10000;
		while (w.isShowing()) {
			if (System.currentTimeMillis() > fin)
				throw new AssertionError("no se cierra " + w.getClass().getSimpleName());
			Thread.sleep(50);
		}
		enEdt(new Runnable() { public void run() { } });
	}

	public static AbstractButton boton(Container c, String texto) {
		for (Component h : c.getComponents()) {
			if (h instanceof AbstractButton && texto.equals(((AbstractButton) h).getText()))
				return (AbstractButton) h;
			if (h instanceof JMenu) {
				for (Component m : ((JMenu) h).getMenuComponents())
					if (m instanceof JMenuItem && texto.equals(((JMenuItem) m).getText()) && m.isEnabled())
						return (JMenuItem) m;
			} else if (h instanceof Container) {
				AbstractButton b = boton((Container) h, texto);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Boton de una barra de herramientas por su orden (action command). */
	public static AbstractButton comando(Container c, String comando) {
		for (Component h : c.getComponents()) {
			if (h instanceof AbstractButton && h.isShowing() && comando.equals(((AbstractButton) h).getActionCommand()))
				return (AbstractButton) h;
			if (h instanceof Container) {
				AbstractButton b = comando((Container) h, comando);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Pulsa el boton de barra de herramientas con ese action command. */
	public static void pulsarComando(Container c, String comando) throws Exception {
		AbstractButton encontrado = comando(c, comando);
		for (long fin = System.currentTimeMillis() + 10000; encontrado == null && System.currentTimeMillis() < fin; encontrado = comando(c, comando))
			Thread.sleep(50);
		final AbstractButton b = encontrado;
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
		enEdt(new Runnable() { public void run() { } });
	}

	/** Pulsa y suelta el raton en (x, y) de c, como un clic del usuario. */
	public static void clic(final Component c, final int x, final int y) throws Exception {
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			long t = System.currentTimeMillis();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, t, 0, x, y, 0, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
		} });
		enEdt(new Runnable() { public void run() { } });
	}

	/** Pulsa en (x0, y0), arrastra hasta (x1, y1) y suelta, como el usuario con el raton. */
	public static void arrastrar(final Component c, final int x0, final int y0, final int x1, final int y1) throws Exception {
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			long t = System.currentTimeMillis();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, 0, x0, y0, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, MouseEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, MouseEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
		} });
		enEdt(new Runnable() { public void run() { } });
	}

	/** Cierra los dialogos que sigan abiertos y falla si habia alguno. */
	public static void sinDialogos() throws Exception {
		final StringBuilder abiertos = new StringBuilder();
		enEdt(new Runnable() { public void run() {
			for (Window w : Window.getWindows())
				if (w instanceof java.awt.Dialog && w.isShowing()) {
					abiertos.append(((java.awt.Dialog) w).getTitle()).append(' ');
					w.dispose();
				}
		} });
		if (abiertos.length() > 0)
			throw new AssertionError("dialogo inesperado: " + abiertos);
		if (!fallos.isEmpty()) {
			Throwable e = fallos.firstElement();
			fallos.clear();
			throw new AssertionError("excepcion en el programa", e);
		}
	}

	/** Pulsa el boton del mensaje (JOptionPane) que se muestre y devuelve su texto. */
	public static String mensaje() throws Exception {
		return mensaje(0);
	}

	/** Igual, con el boton de ese orden: 1 es Cancelar en una confirmacion. */
	public static String mensaje(int boton) throws Exception {
		long fin = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < fin) {
			for (Window w : Window.getWindows()) {
				JOptionPane p = w.isShowing() ? (JOptionPane) buscar((Container) w, JOptionPane.class) : null;
				if (p != null) {
					pulsar(p, ((AbstractButton) componentes(p, AbstractButton.class).get(boton)).getText());
					esperarCierre(w);
					return String.valueOf(p.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no se muestra ningun mensaje");
	}

	/** Pulsa el boton o elemento de menu con ese texto; lo que abra puede ser modal. */
	public static void pulsar(Container c, String texto) throws Exception {
		final AbstractButton b = boton(c, texto);
		if (b == null)
			throw new AssertionError("no hay boton " + texto);
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
	}

	/** Pulsa un elemento de los menus de la ventana principal. */
	public static void menu(String texto) throws Exception {
		pulsar(VPrincipal.ventana.getJMenuBar(), texto);
	}

	/** Primer componente de la clase dada dentro de c. */
	public static Component buscar(Container c, Class<?> clase) {
		for (Component h : c.getComponents()) {
			if (clase.isInstance(h))
				return h;
			if (h instanceof Container) {
				Component d = buscar((Container) h, clase);
				if (d != null)
					return d;
			}
		}
		return null;
	}

	/** Todos los componentes de la clase dada dentro de c, en orden. */
	public static Vector<Component> componentes(Container c, Class<?> clase) {
		Vector<Component> v = new Vector<Component>();
		for (Component h : c.getComponents()) {
			if (clase.isInstance(h))
				v.add(h);
			else if (h instanceof Container)
				v.addAll(componentes((Container) h, clase));
		}
		return v;
	}

	public static Vector<Integer> ids(int... ids) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i : ids)
			v.add(i);
		return v;
	}

	/** Agnade una figura al diagrama del panel activo, como hace su panel de dibujo. */
	public static welbeVan.Figura figura(final int tipo, final int x, final int y, final String nombre) throws Exception {
		final welbeVan.Figura[] f = new welbeVan.Figura[1];
		enEdt(new Runnable() { public void run() {
			f[0] = new welbeVan.Figura(tipo, x, y, nombre);
			welbeVan.Figura.AgnadeFigura(f[0]);
			VPrincipal.habilitarTransformar(true);
		} });
		return f[0];
	}

	/** Elige el fichero f en el selector de ficheros que se muestre. */
	public static void elegirFichero(final java.io.File f) throws Exception {
		javax.swing.JFileChooser elegido = null;
		for (long fin = System.currentTimeMillis() + 10000; elegido == null && System.currentTimeMillis() < fin; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isShowing() && buscar((Container) w, javax.swing.JFileChooser.class) != null)
					elegido = (javax.swing.JFileChooser) buscar((Container) w, javax.swing.JFileChooser.class);
		final javax.swing.JFileChooser fc = elegido;
		enEdt(new Runnable() { public void run() {
			fc.setSelectedFile(f);
			fc.approveSelection();
		} });
	}

	/** Tabla del modelo relacional con los atributos dados; los primeros claves de la clave. */
	public static Relacion tabla(String nombre, int id, int claves, String... atributos) {
		Relacion r = new Relacion(nombre, id);
		for (int i = 0; i < atributos.length; i++)
			r.AgnadeAtributo(new Atributo(atributos[i], id * 10 + i, i < claves, "ENTERO"));
		return r;
	}

	public static void vaciarTablas() {
		Relacion.BorrarTodos();
		Atributo.BorrarTodos();
		Dependencia.dependenciasER = new Vector();
		Dependencia.dependenciasMER = new Vector();
	}
}
