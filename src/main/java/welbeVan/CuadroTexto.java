/*
 * A text field subclass whose inner field texto selects all of its text on gaining focus; the
 * listener is attached to texto, not to this component.
 */
package welbeVan;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class CuadroTexto extends JTextField {
	public JTextField texto = new JTextField();
	public CuadroTexto() {
		this.texto.addFocusListener(new FocusListener() {
			public void  focusLost(FocusEvent e) {
			}
			public void  focusGained(FocusEvent e) {
				texto.selectAll();
			}
		});
	}
}
