package welbeVan;

import javax.swing.JOptionPane;

/**
 * Error.java
 *
 * Description: Clase encargada de mostrar ventanas con mensajes de error
 */
public class Error
{
	public static void error(String mensaje)
	{
		// A null parent uses a default frame; the modal dialog blocks until the user dismisses it.
		JOptionPane.showMessageDialog(null, mensaje, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
