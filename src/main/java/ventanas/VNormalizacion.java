package ventanas;

import welbeVan.Compilador;
import welbeVan.Dependencia;
import welbeVan.NormaAtributo;
import welbeVan.NormaRelacion;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;

/**
 * Modal dialog of the normalization, chosen by the Modo code: 0 chooses the schema, 2 how far to
 * normalize, 3 to 13 show one step of the normal forms. Each constructor returns only after
 * Aceptar/Siguiente or Cancelar disposes it. The outcome is left in Compilador.seleccion and
 * Compilador.cancelado, the report in buffer to buffer6, and the window position in PosX/PosY.
 */
public class VNormalizacion extends JDialog implements ActionListener {

	// CONSTANTES

	private static final long serialVersionUID = 1L; // serialVersionUID
	protected static final String EVT_SIGUIENTE = "evtSiguiente"; // siguiente
	protected static final String EVT_CANCELAR = "evtCancelar"; // cancelar

	// CODIGOS DE LOS MODOS

	public static final int MODO_ESQUEMA = 0;
	public static final int MODO_FORMAS = 2;
	public static final int MODO_FNBC = 10;
	public static final int MODO_5FN = 11;
	public static final int MODO_FNBC_DIRECTO = 13;

	// forma normal (1FN ... 6 = 5FN) cuyo buffer recibe el texto de cada modo
	private static final int[] FORMA = { 0, 0, 0, 1, 2, 3, 4, 5, 2, 3, 4, 6, 5, 4 };
	private static final String[] FORMAS = { "1FN", "2FN", "3FN", "FNBC", "4FN", "5FN" };

	// VARIABLES GLOBALES

	// informe: apertura, 1FN, 2FN, 3FN, FNBC, 4FN y 5FN
	public static String buffer = "", buffer1 = "", buffer2 = "", buffer3 = "", buffer4 = "", buffer5 = "", buffer6 = "";

	public static int PosX = 0; // pantalla: posicion X
	public static int PosY = 0; // pantalla: posicion Y

	// VARIABLES MIEMBRO

	private JButton BSiguiente; // pantalla: boton siguiente
	private JButton BCancelar; // pantalla: boton cancelar
	private JTextArea Texto; // pantalla: texto del paso
	private JComboBox Esquemas; // modo 0: esquemas
	private JSlider Barra; // modo 2: formas normales
	private JRadioButton RB1; // mantener
	private JRadioButton RB2; // descomponer

	private int Modo; // modo
	private NormaRelacion Rel; // esquema

	// CONSTRUCTOR 1

	public VNormalizacion(JFrame PPadre, int pModo) {
		this(PPadre, pModo, null);
	}

	// CONSTRUCTOR 2

	public VNormalizacion(JFrame PPadre, int pModo, NormaRelacion pRel) {
		super(PPadre, true);

		Modo = pModo;
		Rel = pRel;
		setResizable(false);
		Preparar();
	}

	// PREPARAR

	public void Preparar() {
		setSize(600, 400); // asignamos el tamagno de la ventana de dialogo
		setEnabled(true); // habilitamos la ventana de dialogo
		setTitle(Rel == null ? "Normalizar" : "Normalizacion paso a paso");
		setLocation(PosX, PosY); // posicionamos la ventana de dialogo
		// Closing the window counts as Cancelar.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new ManejadorVentana());
		CrearElementos(); // creamos los elementos

		String texto = "";
		int inicio = Buffer().length();
		switch (Modo) {
		case MODO_ESQUEMA:
			texto = "Elija el esquema que desea normalizar:";
			break;
		case MODO_FORMAS:
			texto = "Elija hasta que forma normal desea normalizar:";
			break;
		case 3:
			Compilador.Normalizar1FN2(Rel);
			break;
		case 4:
			Compilador.Comprobar2FN(Rel);
			break;
		case 5:
			Compilador.Comprobar3FN(Rel);
			break;
		case 6:
			Compilador.ComprobarFNBC(Rel);
			break;
		case 7:
			Compilador.Comprobar4FN(Rel);
			break;
		case 8:
			Compilador.Descomponer2FN(Rel);
			break;
		case 9:
			Compilador.Descomponer3FN(Raiz(), Rel);
			break;
		case 12:
			Compilador.Descomponer4FN(Raiz(), Rel);
			break;
		case MODO_FNBC:
		case MODO_FNBC_DIRECTO:
			texto = DivisionFNBC();
			buffer4 += texto;
			break;
		case MODO_5FN:
			Division5FN();
			break;
		}
		if (Modo >= 3 && texto.length() == 0)
			texto = Buffer().substring(inicio);
		Texto.setText(texto);

		PosicionarElementos(); // acomodamos los elementos
		BSiguiente.setActionCommand(EVT_SIGUIENTE);
		BSiguiente.addActionListener(this); // boton "siguiente"
		BCancelar.setActionCommand(EVT_CANCELAR);
		BCancelar.addActionListener(this); // boton "cancelar"

		// hacemos visible la ventana de dialogo
		setVisible(true);
	}

	// CREAR ELEMENTOS

	private void CrearElementos() {
		BSiguiente = new JButton(Modo < 3 ? "Aceptar" : "Siguiente"); // boton "siguiente"
		BSiguiente.setFont(new Font("Tahoma", Font.PLAIN, 11));
		BCancelar = new JButton("Cancelar normalizacion"); // boton "cancelar"
		BCancelar.setFont(new Font("Tahoma", Font.PLAIN, 11));
		Texto = new JTextArea(14, 50);
		Texto.setFont(new Font("Tahoma", Font.PLAIN, 12));
		Texto.setEditable(false);
		if (Modo == MODO_ESQUEMA) {
			Esquemas = new JComboBox();
			for (int i = 0; i < NormaRelacion.numeroDeRelaciones(); i++)
				Esquemas.addItem(((NormaRelacion) NormaRelacion.VerRelacion(i)).nombre);
			// The last entry, at index numeroDeRelaciones(), stands for every schema.
			Esquemas.addItem("Todos los esquemas");
			Esquemas.setSelectedIndex(NormaRelacion.numeroDeRelaciones());
		}
		if (Modo == MODO_FORMAS) {
			Barra = new JSlider(1, FORMAS.length, FORMAS.length);
			Hashtable<Integer, JLabel> etiquetas = new Hashtable<Integer, JLabel>();
			for (int i = 0; i < FORMAS.length; i++)
				etiquetas.put(i + 1, new JLabel(FORMAS[i]));
			Barra.setLabelTable(etiquetas);
			Barra.setPaintLabels(true);
			Barra.setMajorTickSpacing(1);
			Barra.setPaintTicks(true);
			Barra.setSnapToTicks(true);
		}
		if (Modo == MODO_FNBC || Modo == MODO_5FN || Modo == MODO_FNBC_DIRECTO) {
			RB1 = new JRadioButton(Modo == MODO_5FN ? "Mantener el esquema" : "Mantener el esquema en 3FN");
			RB2 = new JRadioButton("Descomponer el esquema");
			ButtonGroup grupo = new ButtonGroup();
			grupo.add(RB1);
			grupo.add(RB2);
			RB2.setSelected(true);
		}
	}

	// POSICIONAR ELEMENTOS

	private void PosicionarElementos() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 2;
		c.insets = new Insets(5, 5, 5, 5);
		add(new JScrollPane(Texto), c);
		if (Esquemas != null)
			add(Esquemas, c);
		if (Barra != null)
			add(Barra, c);
		if (RB1 != null) {
			add(RB1, c);
			add(RB2, c);
		}
		c.gridwidth = 1;
		c.gridy = 5;
		add(BCancelar, c);
		c.gridx = 1;
		add(BSiguiente, c);
	}

	// texto del informe que recibe este modo
	private String Buffer() {
		switch (FORMA[Modo]) {
		case 1: return buffer1;
		case 2: return buffer2;
		case 3: return buffer3;
		case 4: return buffer4;
		case 5: return buffer5;
		case 6: return buffer6;
		}
		return buffer;
	}

	// primer esquema del grupo de Rel, el que da nombre a sus descomposiciones
	private NormaRelacion Raiz() {
		return (NormaRelacion) NormaRelacion.VerRelacionId(Rel.identificador, 0);
	}

	// DIVISION FNBC

	/**
	 * Tentative split by the first dependency X->Y of Dependencia.problemas: normalizadas ends with
	 * the fragment X,Y (X as key) and an unchanged copy of Rel, and Rel loses Y and keeps X as key.
	 * The callers then keep 3FN with ReponerUltima and BorrarUltima, or decompose with BorrarUltima.
	 */
	private String DivisionFNBC() {
		Dependencia d = (Dependencia) Dependencia.problemas.elementAt(0);
		NormaRelacion copia = new NormaRelacion(Rel, 0);
		NormaRelacion nueva = new NormaRelacion(Raiz().nombre + NormaRelacion.numRelaciones(Rel.identificador), Rel.identificador);
		Separar(Rel.atributos, nueva.atributos, nueva, d);
		Separar(Rel.ajenas, nueva.ajenas, nueva, d);
		for (int i = 0; i < d.Y.size(); i++)
			Rel.BorrarAtributo(((Integer) d.Y.elementAt(i)).intValue());

		// FNBCPerdidas fills Dependencia.problemas, which the caller still reads
		Vector problemas = Dependencia.problemas;
		Dependencia.problemas = new Vector();
		Rel.FNBCPerdidas();
		Vector perdidas = Dependencia.problemas;
		Dependencia.problemas = problemas;
		NormaRelacion.normalizadas.add(copia);

		String texto = "El esquema '" + copia.nombre + "' se puede descomponer en:\n" + nueva.imprime() + "\n" + Rel.imprime() + "\n\n";
		if (perdidas.isEmpty())
			return texto + "No se pierde ninguna dependencia funcional.\n";
		texto += "Se pierden las dependencias funcionales:\n";
		for (int i = 0; i < perdidas.size(); i++)
			texto += ((Dependencia) perdidas.elementAt(i)).imprime() + "\n";
		return texto;
	}

	// copia en destino los atributos de X (como clave) y de Y; en origen X pasa a ser clave
	private static void Separar(Vector origen, Vector destino, NormaRelacion nueva, Dependencia d) {
		for (int i = 0; i < origen.size(); i++) {
			NormaAtributo a = (NormaAtributo) origen.elementAt(i);
			boolean enX = Compilador.existe(a.identificador, d.X);
			if (enX || Compilador.existe(a.identificador, d.Y)) {
				NormaAtributo na = new NormaAtributo(a);
				na.esClavePrimaria = enX;
				na.relacion = nueva.identificador;
				destino.add(na);
			}
			if (enX && !a.esClavePrimaria) {
				NormaAtributo clave = new NormaAtributo(a);
				clave.esClavePrimaria = true;
				origen.set(i, clave);
			}
		}
	}

	// DIVISION 5FN

	/**
	 * Appends three relations with Rel's identificador, each joining two of its three groups of
	 * foreign keys; the callers remove them on Cancelar or keep, and remove Rel on decompose.
	 */
	private void Division5FN() {
		Vector grupos = new Vector();
		Vector grupo = null;
		int referencia = -7; // valor que no es nunca una referencia
		for (int i = 0; i < Rel.numeroDeAjenas(); i++) {
			NormaAtributo a = (NormaAtributo) Rel.VerAjena(i);
			if (a.referencia != referencia) {
				referencia = a.referencia;
				grupo = new Vector();
				grupos.add(grupo);
			}
			grupo.add(a);
		}
		buffer6 += "El esquema '" + Rel.nombre + "' une tres grupos de claves ajenas y no tiene\n";
		buffer6 += "atributos propios; se puede descomponer en:\n";
		for (int k = 0; k < 3; k++) {
			NormaRelacion nueva = new NormaRelacion(Rel.nombre + NormaRelacion.numRelaciones(Rel.identificador), Rel.identificador);
			for (int g = 0; g < 3; g++)
				for (int i = 0; g != k && i < ((Vector) grupos.elementAt(g)).size(); i++)
					nueva.AgnadeAjena(new NormaAtributo((NormaAtributo) ((Vector) grupos.elementAt(g)).elementAt(i)));
			buffer6 += nueva.imprime() + "\n";
		}
		buffer6 += "\n";
	}

	// ACCION SIGUIENTE

	private void AccionSiguiente() {
		if (Modo == MODO_ESQUEMA)
			Compilador.seleccion = Esquemas.getSelectedIndex();
		if (Modo == MODO_FORMAS) {
			// seleccion still holds the schema chosen in mode 0
			buffer = "Esquema de partida:\n";
			for (int i = 0; i < NormaRelacion.numeroDeRelaciones(); i++)
				if (Compilador.seleccion == i || Compilador.seleccion == NormaRelacion.numeroDeRelaciones())
					buffer += ((NormaRelacion) NormaRelacion.VerRelacion(i)).imprime() + "\n";
			buffer += "\nDependencias funcionales:\n";
			for (int i = 0; i < Dependencia.dependencias.size(); i++)
				buffer += ((Dependencia) Dependencia.dependencias.elementAt(i)).imprime() + "\n";
			buffer += "\nDependencias multivaluadas:\n";
			for (int i = 0; i < Dependencia.dependenciasM.size(); i++)
				buffer += ((Dependencia) Dependencia.dependenciasM.elementAt(i)).imprimeM() + "\n";
			buffer += "\n";
			Compilador.seleccion = Barra.getValue();
		}
		if (RB1 != null) {
			Compilador.seleccion = RB1.isSelected() ? 1 : 2;
			if (Modo == MODO_5FN)
				buffer6 += (RB1.isSelected() ? "Se mantiene el esquema.\n\n" : "Descomponemos el esquema.\n\n");
			// Compilador writes the decomposition itself
			if ((Modo == MODO_FNBC || Modo == MODO_FNBC_DIRECTO) && RB1.isSelected())
				buffer4 += "Se mantiene el esquema en 3FN.\n\n";
		}
		PosX = getX(); // registramos la posicion X de la ventana
		PosY = getY(); // registramos la posicion Y de la ventana
		dispose(); // cerramos la ventana
	}

	// ACCION CANCELAR

	private void AccionCancelar() {
		Compilador.cancelado = true; // activamos la cancelacion de la normalizacion
		dispose(); // cerramos la ventana
	}

	public class ManejadorVentana extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent we) {
			AccionCancelar();
		}
	}

	public void actionPerformed(ActionEvent evento) {
		String comando = evento.getActionCommand();
		if (comando == EVT_SIGUIENTE)
			AccionSiguiente();
		else if (comando == EVT_CANCELAR)
			AccionCancelar();
	}
}
