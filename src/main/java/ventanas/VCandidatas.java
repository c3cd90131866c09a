/*
 * Runs a modal dialog for adding alternative (candidate) keys to a relation figure. Choosing a
 * relation reloads the field list and the list of existing alternatives. Selecting fields with the
 * mouse rebuilds `alternativa`, a Vector of Integer figure ids, and a label showing their names.
 * Incorporar adds that Vector to the figure's candidatas only if it matches no existing candidate
 * and differs from the set of key attributes reached through the figure's connectors. It then
 * records the dependency, reloads the list and marks the drawing as changed.
 */
package ventanas;

import gui.GUIListaAlternativas;
import gui.GUIListaCamposF;
import gui.GUISeleccionRelacionA;

import welbeVan.Conector;
import welbeVan.Figura;
import paneles.PanelDeDibujo;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Listens to its own buttons, the relation selector and mouse and key events on the field table.
 * The shared state is the `alternativa` field.
 */
public class VCandidatas extends JDialog implements ActionListener, MouseListener, KeyListener {

	private static final long serialVersionUID = 1L;
	private JLabel LabelDependencia;
	private JButton BAgnadir, BCerrar;
	private GUISeleccionRelacionA SelRelacion1;
	private GUIListaCamposF LAtributos1;
	private GUIListaAlternativas LAlternativas;
	/**
	 * Holds the ids of the fields currently selected in LAtributos1, reassigned from
	 * ElementosSeleccionados on each refresh. This Vector is what Incorporar stores in the
	 * figure's candidatas.
	 */
	private Vector alternativa;

	public VCandidatas(JFrame parent) {
		super(parent, true);
		setSize(700, 500);
		setEnabled(true);
		setTitle("Claves alternativas");
		setLocationRelativeTo(null);
		setResizable(false);
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setVisible(true);
	}

	/**
	 * The initial lists and selection are loaded only when the selector offers at least one
	 * relation.
	 */
	private void CrearElementos() {
		LabelDependencia = new JLabel("   {  }");
		BAgnadir = new JButton("Incorporar");
		BAgnadir.setEnabled(false);
		BCerrar = new JButton("Cerrar");
		SelRelacion1 = new GUISeleccionRelacionA();
		LAtributos1 = new GUIListaCamposF();
		LAlternativas = new GUIListaAlternativas();
		//carga iniciales
		if (SelRelacion1.numElementos() > 0) {
			LAtributos1.Recargar(SelRelacion1.FiguraSeleccionada());
			LAlternativas.Recargar(SelRelacion1.FiguraSeleccionada());
			this.alternativa = LAtributos1.ElementosSeleccionados();
			String nombres = "";
			Figura temp;
			// The ids are turned into names with spaces replaced by underscores and joined by ",
			// ". For example, "fecha alta" and "id" become "fecha_alta, id" once the trailing
			// separator is cut.
			for (int i = 0; i < alternativa.size(); i++) {
				temp = (Figura) Figura.VerFiguraId(((Integer) alternativa.elementAt(i)).intValue());
				nombres = nombres + temp.nombre.replaceAll(" ", "_") + ", ";
			}
			// A length above 2 means at least one name was added. Otherwise the label keeps its "{
			// }" placeholder.
			if (nombres.length() > 2) {
				LabelDependencia.setText("   " + nombres.substring(0, nombres.length() - 2));
			}
		}
		// Incorporar is enabled only while at least one field is selected.
		if (LAtributos1.numElementosSeleccionados() > 0) {
			BAgnadir.setEnabled(true);
		} else {
			BAgnadir.setEnabled(false);
		}
	}

	/**
	 * Rows from top to bottom: relation selector, field list, the Incorporar button with its label
	 * across three columns, the alternatives list across three columns, and Cerrar in the middle
	 * column.
	 */
	private void PosicionarElementos() {
		GridBagConstraints Fila  = new GridBagConstraints();
		Fila.gridx = 0;
		Fila.gridy = 0;
		Fila.fill = GridBagConstraints.HORIZONTAL;
		Fila.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Columna  = new GridBagConstraints();
		Columna.gridx = 2;
		Columna.gridy = 0;
		Columna.fill = GridBagConstraints.HORIZONTAL;
		Columna.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Columna2  = new GridBagConstraints();
		Columna2.gridx = 0;
		Columna2.gridy = 1;
		Columna2.ipadx = 250;
		Columna2.ipady = 100;
		Columna2.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Columna3  = new GridBagConstraints();
		Columna3.gridx = 1;
		Columna3.gridy = 1;
		Columna3.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Columna4  = new GridBagConstraints();
		Columna4.gridx = 2;
		Columna4.gridy = 1;
		Columna4.ipadx = 250;
		Columna4.ipady = 100;
		Columna4.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Fila2  = new GridBagConstraints();
		Fila2.gridx = 0;
		Fila2.gridy = 2;
		Fila2.gridwidth = 3;
		Fila2.fill = GridBagConstraints.HORIZONTAL;
		Fila2.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Fila3  = new GridBagConstraints();
		Fila3.gridx = 0;
		Fila3.gridy = 3;
		Fila3.gridwidth = 3;
		Fila3.fill = GridBagConstraints.HORIZONTAL;
		Fila3.ipady = 200;
		Fila3.ipadx = 600;
		Fila3.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints Columna5  = new GridBagConstraints();
		Columna5.gridx = 1;
		Columna5.gridy = 4;
		Columna5.insets = new Insets(5, 5, 5, 5);
		Container contenedor = new Container();
		contenedor.setLayout(new BoxLayout(contenedor, BoxLayout.X_AXIS));
		contenedor.add(BAgnadir);
		contenedor.add(LabelDependencia);
		setLayout(new GridBagLayout());
		add(SelRelacion1, Fila);
		add(LAtributos1, Columna2);
		add(contenedor, Fila2);
		add(LAlternativas, Fila3);
		add(BCerrar, Columna5);
	}

	/**
	 * The relation selector fires the "SelRelacion1" command. The field table's mouse events drive
	 * the selection refresh.
	 */
	private void DefinirEventos() {
		SelRelacion1.addActionListener(this);
		SelRelacion1.setActionCommand("SelRelacion1");
		BAgnadir.addActionListener(this);
		BAgnadir.setActionCommand("Incorporar");
		BCerrar.addActionListener(this);
		BCerrar.setActionCommand("Cerrar");
		//escuchar sobre lista atributos
		LAtributos1.Tabla.addMouseListener((MouseListener) this);
		// keyPressed consumes every key press, so the table's key bindings do not act. Selection
		// changes therefore come from the mouse, which is what refreshes alternativa.
		LAtributos1.Tabla.addKeyListener(this);
	}

	
	/**
	 * Compares two Vectors of Integer as sets: the sizes must match, and each element of original
	 * must appear somewhere in buscado. Order is ignored, so [3,5] equals [5,3], and two empty
	 * Vectors are equal. Repeated values are not counted, so [3,3] equals [3,5].
	 */
	public static boolean iguales(Vector original, Vector buscado) {
		//inicial
		if (original.size() != buscado.size()) {
			return false;
		}
		int elemento;
		boolean salir = false;
		for (int i = 0; i < original.size(); i++) {
			elemento = ((Integer) original.elementAt(i)).intValue();
			salir = false;
			for (int j = 0; j < buscado.size(); j++) {
				if (elemento == ((Integer) buscado.elementAt(j)).intValue()) {
					salir=true;
				}
			}
			if (salir==false) {
				return false;
			}
		}
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		String temp = e.getActionCommand();
        if (temp == "Incorporar") {
			Figura Actual;
			Actual = SelRelacion1.FiguraSeleccionada();
			if (Actual != null) {
				boolean salir = false;
				// Every existing candidate is checked, and salir becomes true if any has the same
				// fields as the selection.
				for (int i = 0; i < Actual.candidatas.size(); i++) {
					if (iguales((Vector) Actual.candidatas.elementAt(i), alternativa)) {
						salir = true;
					}
				}
				
				if (salir == false) {
					//compruebo no sea PK, por no ser estricto valgo el propio elemento
					Vector clave = new Vector();
					Conector temp2;
					Figura temp3;
					// Follows each connector to its destination figure and keeps the ids of those
					// with tipo 2 and esClave set. These are the relation's key attributes.
					for (int j = 0; j < Actual.numeroDeConectores(); j++) {
						temp2 = (Conector) Actual.VerConector(j);
						temp3 = (Figura) Figura.VerFiguraId(temp2.destino);
						//solo los atributos clave
						if (temp3.tipo == 2 && temp3.esClave) {
							clave.add(new Integer(temp3.identificador()));
						}
						
					}
					//a partir de aqui comparo con todas las que son claves
					if (!iguales(clave, alternativa)) {
						// The selection Vector itself is stored as the new candidate, the
						// dependency is recorded on the figure, the list is reloaded, and the
						// drawing is flagged as changed.
						Actual.candidatas.add(alternativa);
						Actual.AgnadeDependencia(alternativa);
						LAlternativas.Recargar(Actual);
						PanelDeDibujo.cambios = true;
					}
				}
			}
		} else if (temp == "Cerrar") {
			dispose();
		} else if (temp == "SelRelacion1") {
			LAtributos1.Recargar(SelRelacion1.FiguraSeleccionada());
			LAlternativas.Recargar(SelRelacion1.FiguraSeleccionada());
			this.alternativa = LAtributos1.ElementosSeleccionados();
			String nombres = "";
			Figura figura;
			for (int i = 0; i < alternativa.size(); i++) {
				figura = (Figura) Figura.VerFiguraId(((Integer) alternativa.elementAt(i)).intValue());
				nombres = nombres + figura.nombre.replaceAll(" ", "_") + ", ";
			}
			if (nombres.length() > 2) {
				LabelDependencia.setText("   " + nombres.substring(0, nombres.length() - 2));
			} else {
				LabelDependencia.setText("   {  }");
			}
		}
		//si activado
		if (LAtributos1.numElementosSeleccionados() > 0) {
			BAgnadir.setEnabled(true);
		} else {
			BAgnadir.setEnabled(false);
		}	
	}

	/**
	 * Refreshes the button state, alternativa and the label from the table's current selection.
	 * With nothing selected, the label keeps its previous text.
	 */
	public void mouseClicked(MouseEvent arg0) {
		if (LAtributos1.numElementosSeleccionados() > 0) {
			BAgnadir.setEnabled(true);
		} else {
			BAgnadir.setEnabled(false);
		}
		this.alternativa=LAtributos1.ElementosSeleccionados();
		String nombres="";
		Figura temp;
		for (int i =0; i<alternativa.size(); i++) {
			temp=(Figura) Figura.VerFiguraId(((Integer)alternativa.elementAt(i)).intValue());
			nombres=nombres+temp.nombre.replaceAll(" ","_")+", ";
		}
		if (nombres.length()>2) {
			LabelDependencia.setText("   "+nombres.substring(0,nombres.length()-2));
		}
	}

	public void mouseEntered(MouseEvent arg0) {}
	public void mouseExited(MouseEvent arg0) {}
	public void mousePressed(MouseEvent arg0) {}
	/**
	 * Forwarding the release means a drag selection is also picked up. A plain click refreshes
	 * twice, once on release and once on click.
	 */
	public void mouseReleased(MouseEvent arg0) {
		mouseClicked(arg0);
	}
	public void keyPressed(KeyEvent arg0) {
		// Consuming the key press stops keyboard changes to the selection that would not refresh
		// alternativa.
		arg0.consume();
	}
	public void keyReleased(KeyEvent arg0) {}
	public void keyTyped(KeyEvent arg0) {}
}
