/*
 * Runs a modal dialog for managing the stored data domains, which are shown in one shared static
 * list. The user can add integer-range, string, real and enumerated domains, modify or delete
 * user-defined ones, and import or export the whole set through Archivo. Button and combo events
 * reach actionPerformed, which dispatches on the command string. AccionCombo shows the input
 * fields that fit the chosen type, and AccionAgnadir or AccionMod validate them and build a type
 * string such as Entero(-5..10). After any change the attribute combos of PanelDeTablas are
 * reloaded and the change flag of the active panel is set. The add button swaps between an add
 * command and a modify command, and any click on the list puts it back into add mode.
 */
package ventanas;

import gui.GUIListaDominios;
import gui.GUIPaneles;
import gui.GUISeleccionTipo;

import welbeVan.Archivo;
import welbeVan.Atributo;
import welbeVan.Dominio;
import welbeVan.Figura;
import welbeVan.Relacion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeTablas;
import paneles.PanelDeUML;

/**
 * Acts as the listener for its own buttons, its type selector and the shared domain table, so
 * every action enters through actionPerformed or mouseClicked.
 */
public class VDominios extends JDialog implements ActionListener, MouseListener {

	private static final long			serialVersionUID	= 1L;
	/**
	 * Neither key code is read anywhere in the dialog's own methods.
	 */
	private static final int			TECLA_ENTER			= KeyEvent.VK_ENTER;
	private static final int			TECLA_ESC			= KeyEvent.VK_ESCAPE;

	//Botones y acciones asociadas
	protected static final String		EVT_CERRAR			= "evtCerrar";
	/**
	 * Action commands for the buttons and the type selector, set in DefinirEventos and matched in
	 * actionPerformed. EVT_AgnADIR and EVT_MOD take turns on the same add button.
	 */
	protected static final String		EVT_AgnADIR			= "evtAgnadir";
	protected static final String		EVT_BORRAR			= "evtBorrar";
	protected static final String		EVT_IMPORTAR		= "evtImportar";
	protected static final String		EVT_EXPORTAR		= "evtExportar";
	protected static final String		EVT_COMBO			= "evtCombo";
	protected static final String		EVT_MODIFICAR		= "evtModificar";
	protected static final String		EVT_MOD				= "evtMod";

	/**
	 * Static, so the list and its table outlive each dialog and are shared with the rest of the
	 * program. Each dialog adds itself as a mouse listener on the table and removes itself once
	 * closed.
	 */
	public static GUIListaDominios		LDominios			= new GUIListaDominios();

	//Paneles, botones y campos
	private JPanel						PDominios;
	/**
	 * Input area used both to add a new domain and to edit a selected one, depending on the add
	 * button's current command.
	 */
	private JPanel						PAgnadir;

	private JButton						BAgnadir;
	private JButton						BImportar;
	private JButton						BExportar;
	private JButton						BBorrar;
	private JButton						BCerrar;

	private JButton						BModificar;

	private JLabel						LNombre;
	private JLabel						LTipo;
	private JLabel						LLongMin;
	private JLabel						LLongMax;
	/**
	 * TFLongMin holds one number whose meaning depends on the type: minimum value, string length,
	 * precision or element count. TFLongMax is used only for the integer maximum.
	 */
	private JTextField					TFNombre;
	private JTextField					TFLongMin;
	private JTextField					TFLongMax;
	private GUISeleccionTipo			SelTipo;
	private JTextArea					TADescripcion;

	/**
	 * Highest table index that still belongs to a primitive domain. It gates modify and delete
	 * through comparisons of the form index > numDomPrimitivos.
	 */
	private int							numDomPrimitivos	= 0;

	/**
	 * Builds, lays out and wires the components in that order, because each step uses fields
	 * created by the step before.
	 */
	public VDominios(JFrame frame) {
		super(frame, true);	//Modal
		setSize(550, 480);
		setEnabled(true);
		setTitle("Dominios");
		setLocationRelativeTo(null);
		setLayout(new GridBagLayout());
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();

		//Visible siempre al final
		this.setVisible(true);
		// The dialog is modal, so setVisible(true) blocks until it is disposed. This line
		// therefore runs only after closing and detaches the dialog from the shared table, so a
		// closed dialog no longer reacts to clicks.
		LDominios.Tabla.removeMouseListener(this);
	};

	/**
	 * Creates every component with the input fields hidden. The add, modify and delete buttons
	 * start disabled until a type is chosen or a user row is clicked.
	 */
	private void CrearElementos() {

		// Rows whose index is greater than this value are user domains. For example, if
		// numDomPrimitivos() returns 6, this holds 5, so only indexes 6 and up can be modified or
		// deleted.
		numDomPrimitivos = VPrincipal.numDomPrimitivos() - 1;

		// Frames the domain list and its import, export, modify and delete buttons.
		PDominios = new JPanel();
		PDominios.setBorder(BorderFactory.createTitledBorder("Dominios almacenados"));

		BBorrar = new JButton("Borrar dominio");
		BImportar = new JButton("Importar dominios");
		BExportar = new JButton("Exportar dominios");
		BModificar = new JButton("Modificar dominio");
		BAgnadir = new JButton("Incorporar");
		BCerrar = new JButton("Cerrar");

		// Stays disabled until AccionCombo sees a real type selected.
		BAgnadir.setEnabled(false);
		BModificar.setEnabled(false);
		BBorrar.setEnabled(false);
		// Export needs at least one domain to write.
		BExportar.setEnabled(!LDominios.estaVacia());

		PAgnadir = new JPanel();
		PAgnadir.setBorder(BorderFactory.createTitledBorder("Incorporar dominio"));

		LNombre = new JLabel(" Nombre");
		TFNombre = new JTextField();

		LTipo = new JLabel("  Tipo de dato");
		// Type combo; the selection indexes used in this class are 0 for no type, then 1 to 4 for
		// Entero, Cadena, Real and Enumerado.
		SelTipo = new GUISeleccionTipo(false);

		// Label text is replaced in AccionCombo to fit the chosen type.
		LLongMin = new JLabel(" Longitud m\u00ef\u00bf\u00bdxima");
		LLongMin.setVisible(false);
		TFLongMin = new JTextField();
		TFLongMin.setVisible(false);

		LLongMax = new JLabel("  Valor m\u00ef\u00bf\u00bdximo  ");
		LLongMax.setVisible(false);
		TFLongMax = new JTextField();
		TFLongMax.setVisible(false);

		// Descripción del dominio (oculta)
		TADescripcion = new JTextArea();
		TADescripcion.setVisible(false);

		// Fills the shared list from the current domains, so it is fresh each time the dialog
		// opens.
		LDominios.Recargar();
	}

	/**
	 * Places the list across four columns on row 0 of the domain panel with its four buttons under
	 * it, then stacks the domain panel, the input panel and the close button vertically in the
	 * dialog.
	 */
	private void PosicionarElementos() {

		// The padding reserves roughly 450 by 200 pixels for the list.
		GridBagConstraints inic = new GridBagConstraints();
		inic.gridx = 0;
		inic.gridy = 0;
		inic.gridwidth = 4;
		inic.ipadx = 450;
		inic.ipady = 200;
		inic.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		GridBagConstraints ind1 = new GridBagConstraints();
		ind1.gridx = 0;
		ind1.gridy = 1;
		ind1.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		GridBagConstraints ind2 = new GridBagConstraints();
		ind2.gridx = 1;
		ind2.gridy = 1;
		ind2.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		GridBagConstraints ind3 = new GridBagConstraints();
		ind3.gridx = 2;
		ind3.gridy = 1;
		ind3.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		GridBagConstraints ind4 = new GridBagConstraints();
		ind4.gridx = 3;
		ind4.gridy = 1;
		ind4.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		PDominios.setLayout(new GridBagLayout());
		// The same LDominios instance is added to every new dialog, since it is static.
		PDominios.add(LDominios, inic);
		PDominios.add(BImportar, ind1);
		PDominios.add(BExportar, ind2);
		PDominios.add(BModificar, ind3);
		PDominios.add(BBorrar, ind4);

		GridBagConstraints pos1 = new GridBagConstraints();
		pos1.gridx = 0;
		pos1.gridy = 0;
		pos1.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		this.add(PDominios, pos1);

		// Three rows by four columns gives 12 cells: eight labels and fields, three blank labels,
		// and the add button, which lands in the bottom-right cell.
		PAgnadir.setLayout(new GridLayout(3, 4));
		PAgnadir.add(LNombre);
		PAgnadir.add(TFNombre);
		PAgnadir.add(LTipo);
		PAgnadir.add(SelTipo);
		PAgnadir.add(LLongMin);
		PAgnadir.add(TFLongMin);
		PAgnadir.add(LLongMax);
		PAgnadir.add(TFLongMax);
		// Spacers that push BAgnadir into the last grid cell.
		PAgnadir.add(new JLabel(""));
		PAgnadir.add(new JLabel(""));
		PAgnadir.add(new JLabel(""));
		PAgnadir.add(BAgnadir);

		GridBagConstraints pos2 = new GridBagConstraints();
		pos2.gridx = 0;
		pos2.gridy = 1;
		// Widens the input panel toward the width of the domain panel above it.
		pos2.ipadx = 154;
		pos2.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		this.add(PAgnadir, pos2);

		GridBagConstraints pos3 = new GridBagConstraints();
		pos3.gridx = 0;
		pos3.gridy = 2;
		pos3.insets = new Insets(5, 5, 5, 5);//top, left, bottom, right

		this.add(BCerrar, pos3);
	}

	/**
	 * Registers this dialog on every button and on the type combo, and adds select-all-on-focus to
	 * the three text fields.
	 */
	private void DefinirEventos() {

		BAgnadir.setActionCommand(EVT_AgnADIR);
		BAgnadir.addActionListener(this);

		BBorrar.setActionCommand(EVT_BORRAR);
		BBorrar.addActionListener(this);

		BModificar.setActionCommand(EVT_MODIFICAR);
		BModificar.addActionListener(this);

		BImportar.setActionCommand(EVT_IMPORTAR);
		BImportar.addActionListener(this);

		BExportar.setActionCommand(EVT_EXPORTAR);
		BExportar.addActionListener(this);

		BCerrar.setActionCommand(EVT_CERRAR);
		BCerrar.addActionListener(this);

		// Changing the type fires EVT_COMBO, which redraws the fields through AccionCombo.
		SelTipo.setActionCommand(EVT_COMBO);
		SelTipo.addActionListener(this);

		//Comprobar si el elemento se ha seleccionado
		LDominios.Tabla.addMouseListener(this);

		//Foco inicial en la lista de dominios
		LDominios.requestFocus();

		// Each field selects its whole text when focused, so typing replaces the old value.
		TFNombre.addFocusListener(nuevoFocus(TFNombre));
		TFLongMax.addFocusListener(nuevoFocus(TFLongMax));
		TFLongMin.addFocusListener(nuevoFocus(TFLongMin));
	}

	/**
	 * Returns the input panel to its initial state: empty fields, type index 0 and the length
	 * fields hidden. It leaves the add button's command and the type combo's enabled state
	 * unchanged.
	 */
	private void LimpiarPanelAgnadir() {
		TFNombre.setText("");
		TFLongMin.setText("");
		TFLongMax.setText("");
		// Index 0 leads AccionCombo into its last branch, which hides the fields.
		SelTipo.SeleccionarElemento(0);
		LLongMin.setVisible(false);
		TFLongMin.setVisible(false);
		LLongMax.setVisible(false);
		TFLongMax.setVisible(false);
	}

	/**
	 * Validates the input panel for the selected type, builds a type string and a length, and
	 * stores a new domain. Each failed check shows an error dialog and adds nothing, and the
	 * export button is updated at the end either way.
	 */
	private void AccionAgnadir() {
		String nombre;
		String tipo;
		String textoMin;
		String textoMax;
		int valor = 0;
		int valorMax = 0;
		// Turns false when a number fails to parse, so the later range checks are skipped after
		// that error is shown.
		Boolean ok = true;

		// The name is tested first, so a missing name is reported before any type field.
		if ((nombre = TFNombre.getText()).equals("")) {
			JOptionPane.showMessageDialog(this, "Debe introducir el nombre del dominio", "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			// Integer domains need both bounds. Both are parsed so that each bad field gets its
			// own error message.
			if (SelTipo.ElementoSeleccionado().equals("Entero")) {
				// The short-circuit || means textoMax is assigned only when textoMin is non-empty.
				// Once both tests pass, both strings are set.
				if ((textoMin = TFLongMin.getText()).equals("") || (textoMax = TFLongMax.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir el rango de valores del dominio", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Valor monimo' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					try {
						valorMax = Integer.parseInt(textoMax);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Valor m\u00ef\u00bf\u00bdximo' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor > valorMax) {
							JOptionPane.showMessageDialog(this, "'Valor monimo' no puede ser mayor que 'Valor m\u00ef\u00bf\u00bdximo'", "Error", JOptionPane.ERROR_MESSAGE);
						} else {
							// Length is the longer of the two bound texts, sign included. For
							// example, -5 and 100 give Entero(-5..100) with length 3.
							tipo = "Entero(" + textoMin + ".." + textoMax + ")";
							int longitud;
							if (textoMin.length() > textoMax.length()) {
								longitud = textoMin.length();
							} else {
								longitud = textoMax.length();
							}
							// AgnadeDominio reports whether the domain was stored. The attribute
							// combos, the form and the change flags update only on true.
							Dominio D = new Dominio(nombre, tipo, longitud);
							// Reloads the attribute combo, and also the attribute list when a
							// relation is selected, so the new domain can be picked at once.
							if (D.AgnadeDominio()) {
								PanelDeTablas.LAtributos.RecargarCombo();
								Relacion relsel;
								if ((relsel = PanelDeTablas.LRelaciones.ElementoSeleccionado()) != null) {
									PanelDeTablas.LAtributos.Recargar(relsel);
								}
								LimpiarPanelAgnadir();
								// Marks unsaved changes in the active panel. Any index other than
								// the model or star index falls to the UML panel.
								if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
									PanelDeDibujo.cambios = true;
								}
								else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
									PanelDeEstrella.cambios = true;
								}
								else {
									PanelDeUML.cambios(true);
								}
							}
							// Reloads the list after every valid attempt, whether or not the
							// domain was stored.
							LDominios.Recargar();
						}
					}
				}
			} else if (SelTipo.ElementoSeleccionado().equals("Cadena")) {
				// Strings need a positive length, which is also used as the domain length. For
				// example, 30 gives Cadena(30) with length 30.
				if ((textoMin = TFLongMin.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir la longitud m\u00ef\u00bf\u00bdxima de la cadena", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Longitud m\u00ef\u00bf\u00bdxima' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor <= 0) {
							JOptionPane.showMessageDialog(this, "'Longitud m\u00ef\u00bf\u00bdxima' debe ser un entero positivo", "Error", JOptionPane.ERROR_MESSAGE);
						} else {
							// textoMin has already parsed without error, so parsing it again here
							// cannot throw.
							tipo = "Cadena(" + textoMin + ")";
							int longitud = Integer.parseInt(textoMin);
							Dominio D = new Dominio(nombre, tipo, longitud);
							if (D.AgnadeDominio()) {
								PanelDeTablas.LAtributos.RecargarCombo();
								Relacion relsel;
								if ((relsel = PanelDeTablas.LRelaciones.ElementoSeleccionado()) != null) {
									PanelDeTablas.LAtributos.Recargar(relsel);
								}
								LimpiarPanelAgnadir();
								if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
									PanelDeDibujo.cambios = true;
								}
								else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
									PanelDeEstrella.cambios = true;
								}
								else {
									PanelDeUML.cambios(true);
								}
							}
							LDominios.Recargar();
						}
					}
				}
			} else if (SelTipo.ElementoSeleccionado().equals("Real")) {
				// Reals take one positive precision, used as the length, such as Real(8) with
				// length 8.
				if ((textoMin = TFLongMin.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir la precision maxima del real", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Precision m\u00ef\u00bf\u00bdxima' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor <= 0) {
							JOptionPane.showMessageDialog(this, "'Precision m\u00ef\u00bf\u00bdxima' debe ser un entero positivo", "Error", JOptionPane.ERROR_MESSAGE);
						} else {
							tipo = "Real(" + textoMin + ")";
							int longitud = Integer.parseInt(textoMin);
							Dominio D = new Dominio(nombre, tipo, longitud);
							if (D.AgnadeDominio()) {
								PanelDeTablas.LAtributos.RecargarCombo();
								Relacion relsel;
								if ((relsel = PanelDeTablas.LRelaciones.ElementoSeleccionado()) != null) {
									PanelDeTablas.LAtributos.Recargar(relsel);
								}
								LimpiarPanelAgnadir();
								if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
									PanelDeDibujo.cambios = true;
								}
								else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
									PanelDeEstrella.cambios = true;
								}
								else {
									PanelDeUML.cambios(true);
								}
							}
							LDominios.Recargar();
						}
					}
				}
			} else if (SelTipo.ElementoSeleccionado().equals("Enumerado")) {
				// Enumerated domains ask for an element count from 2 to 19 inclusive; 1 and 20 are
				// both rejected.
				if ((textoMin = TFLongMin.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir el n\u00ef\u00bf\u00bdmero m\u00ef\u00bf\u00bdximo de elementos", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Elementos' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor <=1 || valor >=20){
							JOptionPane.showMessageDialog(this, "'Elementos' debe ser un entero positivo mayor que 1 y menor que 20", "Error", JOptionPane.ERROR_MESSAGE);
						}
						else {
							// Builds the value list in a VEnumerado window and reads its Cadena
							// and LongMax fields once the constructor returns, then disposes of
							// it.
							VEnumerado E = new VEnumerado(null,Integer.parseInt(textoMin));
							tipo = "Enumerado(" + E.Cadena +")";
							int longitud = E.LongMax;
							E.dispose();
							// A non-positive LongMax means no usable values came back, so nothing
							// is created and the list is not reloaded.
							if (longitud > 0){
								// This constructor also receives the element count.
								Dominio EN = new Dominio(nombre, tipo, longitud,valor);
								if (EN.AgnadeDominio()) {
									PanelDeTablas.LAtributos.RecargarCombo();
									Relacion relsel;
									if ((relsel = PanelDeTablas.LRelaciones.ElementoSeleccionado()) != null) {
										PanelDeTablas.LAtributos.Recargar(relsel);
									}
									LimpiarPanelAgnadir();
									if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
										PanelDeDibujo.cambios = true;
									}
									else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
										PanelDeEstrella.cambios = true;
									}
									else {
										PanelDeUML.cambios(true);
									}
								}
								LDominios.Recargar();
							}
						}
					}
				}
			} 
		}
		// Refreshes export availability after any outcome, since a new domain can make the list
		// non-empty.
		BExportar.setEnabled(!LDominios.estaVacia());
	}

	/**
	 * Deletes the selected domain only when it is a user domain, meaning its index is above
	 * numDomPrimitivos.
	 */
	private void AccionBorrar() {
		Dominio d;
		if ((d = LDominios.ElementoSeleccionado()) != null && LDominios.ElementoSeleccionadoInd() > numDomPrimitivos) {
			// Clears the domain name in the figures that use it. d was read before the removal, so
			// its name is still at hand.
			Figura.ActualizaDominio(d.nombre, "");
			// Removes by table index, which assumes the table rows line up with Dominio's own
			// indexes.
			Dominio.BorraDominio(LDominios.ElementoSeleccionadoInd());
			// Attributes lose this domain and the attribute combo is reloaded only when the model
			// panel is active. The other panels only get their change flag set.
			if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
				Atributo.BorrarDominio(d.nombre);
				PanelDeTablas.LAtributos.RecargarCombo();
				PanelDeDibujo.cambios = true;
			}
			else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
				PanelDeEstrella.cambios = true;
			}
			else {
				PanelDeUML.cambios(true);
			}
			LDominios.Recargar();
		}
		BExportar.setEnabled(!LDominios.estaVacia());
		// Depends only on whether any domain is left, not on whether a row is still selected.
		BBorrar.setEnabled(Dominio.numeroDeDominios() > 0);
	}

	/**
	 * Shows the fields that fit the selected type and enables the add button for any of the four
	 * types. Integer uses both fields, the other three use only TFLongMin with a relabelled
	 * caption, and any other selection hides everything and disables the add button.
	 */
	private void AccionCombo() {
		if (SelTipo.ElementoSeleccionado().equals("Entero")) {
			LLongMin.setText(" Valor monimo       ");
			LLongMin.setVisible(true);
			TFLongMin.setVisible(true);
			LLongMax.setVisible(true);
			TFLongMax.setVisible(true);
			BAgnadir.setEnabled(true);
		} else if (SelTipo.ElementoSeleccionado().equals("Cadena")) {
			LLongMin.setText(" Longitud m\u00ef\u00bf\u00bdxima");
			LLongMin.setVisible(true);
			TFLongMin.setVisible(true);
			LLongMax.setVisible(false);
			TFLongMax.setVisible(false);
			BAgnadir.setEnabled(true);
		} else if (SelTipo.ElementoSeleccionado().equals("Real")) {
			LLongMin.setText(" Precision");
			LLongMin.setVisible(true);
			TFLongMin.setVisible(true);
			LLongMax.setVisible(false);
			TFLongMax.setVisible(false);
			BAgnadir.setEnabled(true);
		}
		else if (SelTipo.ElementoSeleccionado().equals("Enumerado")) {
			LLongMin.setText(" Elementos (num)");
			LLongMin.setVisible(true);
			TFLongMin.setVisible(true);
			LLongMax.setVisible(false);
			TFLongMax.setVisible(false);
			BAgnadir.setEnabled(true);
		}
		else {
			// Reached for index 0 after LimpiarPanelAgnadir.
			LLongMin.setVisible(false);
			TFLongMin.setVisible(false);
			LLongMax.setVisible(false);
			TFLongMax.setVisible(false);
			BAgnadir.setEnabled(false);
		}
	}

	/**
	 * dispose also lets the blocked setVisible in the constructor return, which detaches the table
	 * listener.
	 */
	private void AccionCerrar() {
		dispose();
	}

	/**
	 * Enters edit mode for the selected domain: the add button gets the EVT_MOD command and the
	 * form is filled from the domain's type string.
	 */
	private void AccionModificar() {
		Dominio d;
		if ((d = LDominios.ElementoSeleccionado()) != null) {
			//Cambiar "Incorporar" por "Modificar"
			BAgnadir.removeActionListener(this);
			// The listener is removed before it is added again, so exactly one registration exists
			// and one click triggers one action.
			BAgnadir.setText("Modificar");
			BAgnadir.setActionCommand(EVT_MOD);
			BAgnadir.addActionListener(this);

			// The button is switched before this check, so a primitive row leaves it in modify
			// mode after the error is shown.
			if (LDominios.ElementoSeleccionadoInd() > numDomPrimitivos) {
				TFNombre.setText(d.nombre);
				// Counting the pieces that split on the separator yields the element count. For
				// example, Enumerado('a','b','c') splits into three parts, so the field shows 3.
				// The type combo is locked so the kind of domain cannot change while editing.
				if (d.tipo.startsWith("Enum")){
					SelTipo.SeleccionarElemento(4);
					SelTipo.setEnabled(false);
					// The values are stored as 'a','b',... in tipo; longitud is the longest value.
					TFLongMin.setText(Integer.toString(d.tipo.split("','").length));
				}
				else if (d.tipo.startsWith("Ent")) {
					// Tested after Enum, so the earlier branch takes enumerated types before this
					// Ent prefix is checked.
					SelTipo.SeleccionarElemento(1);
					SelTipo.setEnabled(false);
					// For Entero(-5..10), the text from after ( up to the first . gives -5, and
					// the text from after .. up to ) gives 10.
					TFLongMin.setText(d.tipo.substring(d.tipo.indexOf("(") + 1, d.tipo.indexOf(".")));
					TFLongMax.setText(d.tipo.substring(d.tipo.indexOf("..") + 2, d.tipo.indexOf(")")));
				} else {
					// Cadena and Real keep a single number in parentheses; for example, Cadena(30)
					// fills 30.
					TFLongMin.setText(d.tipo.substring(d.tipo.indexOf("(") + 1, d.tipo.indexOf(")")));
					if (d.tipo.startsWith("Cad")) {
						SelTipo.SeleccionarElemento(2);
						SelTipo.setEnabled(false);
					} else if (d.tipo.startsWith("Real")) {
						SelTipo.SeleccionarElemento(3);
						SelTipo.setEnabled(false);
					}
				}
				// Shows and labels the fields for the type just selected, since selecting by index
				// here may not fire the combo's action.
				AccionCombo();
			} else {
				JOptionPane.showMessageDialog(this, "NO puede modificar los dominios primitivos", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Applies the edited form to the selected domain in place, using the same checks and type
	 * strings as AccionAgnadir, then always leaves edit mode.
	 */
	public void AccionMod() {
		String nombre;
		// Stays empty if any check fails or the enumerated window returns no values. The final
		// guard treats an empty tipo as invalid input.
		String tipo = "";
		String textoMin;
		String textoMax;
		int valor = 0;
		int valorMax = 0;
		int longitud = 0;
		Boolean ok = true;

		// Read at the start, before anything could change the selection.
		Dominio d = LDominios.ElementoSeleccionado();

		// An empty name returns early and keeps the dialog in edit mode. Every other path ends by
		// clearing the form and restoring add mode, even when a type check failed.
		if ((nombre = TFNombre.getText()).equals("")) {
			JOptionPane.showMessageDialog(this, "Debe introducir el nombre del dominio", "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			// Each branch mirrors the matching branch of AccionAgnadir but only sets tipo and
			// longitud here; storing is done once at the end.
			if (SelTipo.ElementoSeleccionado().equals("Entero")) {
				if ((textoMin = TFLongMin.getText()).equals("") || (textoMax = TFLongMax.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir el rango de valores del dominio", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Valor monimo' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					try {
						valorMax = Integer.parseInt(textoMax);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Valor m\u00ef\u00bf\u00bdximo' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor > valorMax) {
							JOptionPane.showMessageDialog(this, "'Valor monimo' no puede ser mayor que 'Valor m\u00ef\u00bf\u00bdximo'", "Error", JOptionPane.ERROR_MESSAGE);
						} else {
							tipo = "Entero(" + textoMin + ".." + textoMax + ")";
							if (textoMin.length() > textoMax.length()) {
								longitud = textoMin.length();
							} else {
								longitud = textoMax.length();
							}
						}
					}
				}
			} else if (SelTipo.ElementoSeleccionado().equals("Cadena")) {
				if ((textoMin = TFLongMin.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir la longitud m\u00ef\u00bf\u00bdxima de la cadena", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Longitud m\u00ef\u00bf\u00bdxima' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor <= 0) {
							JOptionPane.showMessageDialog(this, "'Longitud m\u00ef\u00bf\u00bdxima' debe ser un entero positivo", "Error", JOptionPane.ERROR_MESSAGE);
						} else {
							tipo = "Cadena(" + textoMin + ")";
							longitud = Integer.parseInt(textoMin);
						}
					}
				}
			} else if (SelTipo.ElementoSeleccionado().equals("Real")) {
				if ((textoMin = TFLongMin.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir la precision maxima del real", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Precision m\u00ef\u00bf\u00bdxima' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor <= 0) {
							JOptionPane.showMessageDialog(this, "'Precision m\u00ef\u00bf\u00bdxima' debe ser un entero positivo", "Error", JOptionPane.ERROR_MESSAGE);
						} else {
							tipo = "Real(" + textoMin + ")";
							longitud = Integer.parseInt(textoMin);
						}
					}
				}
			} else if (SelTipo.ElementoSeleccionado().equals("Enumerado")) {
				if ((textoMin = TFLongMin.getText()).equals("")) {
					JOptionPane.showMessageDialog(this, "Debe introducir el n\u00ef\u00bf\u00bdmero m\u00ef\u00bf\u00bdximo de elementos", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					try {
						valor = Integer.parseInt(textoMin);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(this, "El campo 'Elementos' no contiene un entero v\u00ef\u00bf\u00bdlido", "Error", JOptionPane.ERROR_MESSAGE);
						ok = false;
					}
					if (ok) {
						if (valor <=1 || valor >=20){
							JOptionPane.showMessageDialog(this, "'Elementos' debe ser un entero positivo mayor que 1 y menor que 20", "Error", JOptionPane.ERROR_MESSAGE);
						}
						else {
							VEnumerado E = new VEnumerado(null,Integer.parseInt(textoMin));
							tipo = "Enumerado(" + E.Cadena +")";
							longitud  = E.LongMax;
							E.dispose();
							// Clearing tipo makes the final guard skip the update.
							if (longitud <= 0) {
								tipo = "";
							}
						}
					}
				}
			}

			// Solo se aplica el cambio si los datos introducidos eran validos
			if (!tipo.equals("") && (!d.nombre.equals(nombre) || !d.tipo.equals(tipo) || d.longitud != longitud)) {
				// The domain is updated only if the name, type string or length really differ from
				// what is stored.
				if (!d.nombre.equals(nombre)) {
					//Actualizar las figuras que usan el dominio
					Figura.ActualizaDominio(d.nombre, nombre);
					// The figures are updated before the name is overwritten, because the old name
					// is what finds them.
					d.nombre = nombre;
				}
				// Type and length are written in any case, since an unchanged value is simply set
				// again.
				d.tipo = tipo;
				d.longitud = longitud;
				// Attribute combos and lists reload only on the model panel, as in AccionBorrar.
				// The other panels just get their change flag set.
				if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo) {
					PanelDeDibujo.cambios = true;
					PanelDeTablas.LAtributos.RecargarCombo();
					Relacion relsel;
					if ((relsel = PanelDeTablas.LRelaciones.ElementoSeleccionado()) != null) {
						PanelDeTablas.LAtributos.Recargar(relsel);
					}
				}
				else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella) {
					PanelDeEstrella.cambios = true;
				}
				else {
					PanelDeUML.cambios(true);
				}
				LDominios.Recargar();
			}
			// Runs on success and on failed validation alike, so an invalid edit drops the form
			// and leaves edit mode.
			LimpiarPanelAgnadir();
			BExportar.setEnabled(!LDominios.estaVacia());
			// Undoes the lock set by AccionModificar.
			SelTipo.setEnabled(true);

			// Restores add mode, again removing before adding so only one listener is registered.
			BAgnadir.removeActionListener(this);
			BAgnadir.setText("Incorporar");
			BAgnadir.setActionCommand(EVT_AgnADIR);
			BAgnadir.addActionListener(this);
		}
	}

	//ActionListener
	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are compared by reference with the constants registered in DefinirEventos, so
		// any new command must be set and checked with the same constant.
		String orden = e.getActionCommand();
		if (orden == EVT_AgnADIR) {
			AccionAgnadir();
		} else if (orden == EVT_BORRAR) {
			AccionBorrar();
		} else if (orden == EVT_IMPORTAR) {
			// Import can add domains, so export availability is checked again. Export does not
			// change the list.
			Archivo.CargarDominios();
			BExportar.setEnabled(!LDominios.estaVacia());
		} else if (orden == EVT_EXPORTAR) {
			Archivo.GuardarDominios();
		} else if (orden == EVT_CERRAR) {
			AccionCerrar();
		} else if (orden == EVT_COMBO) {
			AccionCombo();
		} else if (orden == EVT_MODIFICAR) {
			AccionModificar();
		} else if (orden == EVT_MOD) {
			AccionMod();
		}
	}

	/**
	 * Any click on the table cancels an edit in progress: the form is cleared, the type combo
	 * unlocked and the add button returned to add mode.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if (LDominios.ElementoSeleccionado() != null) {
			LimpiarPanelAgnadir();
			BExportar.setEnabled(!LDominios.estaVacia());
			SelTipo.setEnabled(true);
			BAgnadir.removeActionListener(this);
			BAgnadir.setText("Incorporar");
			BAgnadir.setActionCommand(EVT_AgnADIR);
			BAgnadir.addActionListener(this);
			// Modify and delete are enabled only for user domains, so clicking a primitive row or
			// an empty area disables both.
			if (LDominios.ElementoSeleccionadoInd() > numDomPrimitivos) {
				BBorrar.setEnabled(true);
				BModificar.setEnabled(true);
			} else {
				BBorrar.setEnabled(false);
				BModificar.setEnabled(false);
			}
		} else {
			BBorrar.setEnabled(false);
			BModificar.setEnabled(false);
		}
	}

	/**
	 * The other mouse events are not needed and are left empty.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Makes a focus listener for field t; t is final so the anonymous class can capture it.
	 */
	private FocusListener nuevoFocus(final JTextField t) {
		return new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
			}

			@Override
			public void focusGained(FocusEvent e) {
				// Selecting everything on focus lets a new value replace the old one without
				// clearing it by hand.
				t.selectAll();
			}
		};
	}
}
