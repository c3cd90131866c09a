/*
 * Loads a semicolon-separated text table into a modal dialog and searches it by brute force over
 * attribute subsets for functional and multivalued dependencies. A load fills Atributos with the
 * header names and Tabla with the rows, then enables the three search buttons. Each search button
 * runs BuscarDependencias, BuscarMultivaluadas or both, which leave their results in the public
 * static vectors dependencias, dependenciasM, Claves and ClavesC, and then constructs a VDetector2
 * with a mode number. Cell values are compared case-insensitively throughout, and multi-column
 * values are built by appending a double quote after each cell, a character the loader strips from
 * every line.
 */
package ventanas;

import gui.GUIExampleFileFilter;

import welbeVan.Archivo;
import welbeVan.Dependencia;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class VDetector extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JButton BDependenciasF;
	private JButton BDependencias;
	private JButton BDependenciasM;
	private JButton BCargar;
	private JButton BCerrar;
	public JLabel Label;
	/**
	 * Header names in file order; position h here matches cell h in every row of Tabla. Static, so
	 * each construction and each load replaces it.
	 */
	public static Vector Atributos;
	/**
	 * Data rows, each a Vector of String cells; rows shorter than the header are dropped on load,
	 * so every index below Atributos.size() is valid in every row.
	 */
	private Vector Tabla;
	/**
	 * Functional dependencies from the last BuscarDependencias, as Dependencia objects whose X and
	 * Y hold attribute names, not indexes.
	 */
	public static Vector dependencias;
	/**
	 * Multivalued dependencies, always added in pairs X->>Y and X->>Z for the same X.
	 */
	public static Vector dependenciasM;
	/**
	 * Integer indexes of columns whose values are all distinct across rows, compared
	 * case-insensitively.
	 */
	public static Vector Claves;
	/**
	 * Dependencias whose X and Y together cover every attribute, gathered only when Claves is
	 * empty.
	 */
	public static Vector ClavesC;

	/**
	 * Modal on the given frame, so setVisible(true) blocks until the dialog is disposed; the three
	 * setup calls must run before it.
	 */
	public VDetector(JFrame V) {
		super(V, true);

		this.setSize(500, 320);
		this.setEnabled(true);
		this.setTitle("Detector de dependencias");
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * The search buttons start disabled because both searches index into Tabla and Atributos,
	 * which are only filled by a successful load.
	 */
	private void CrearElementos() {
		BDependencias = new JButton("Buscar posibles dependencias");
		BDependenciasF = new JButton("Buscar sï¿½lo dependencias funcionales");
		BDependenciasM = new JButton("Buscar sï¿½lo dependencias multivaluadas");
		BCargar = new JButton("Cargar tabla");
		BCerrar = new JButton("Cerrar");
		Atributos = new Vector();
		Tabla = new Vector();
		Label = new JLabel("No se cargï¿½ ninguna tabla");
		BDependencias.setEnabled(false);
		BDependenciasF.setEnabled(false);
		BDependenciasM.setEnabled(false);

	}

	/**
	 * Stacks the six components in one column, grid rows 0 to 5, each with a 5-pixel margin.
	 */
	private void PosicionarElementos() {
		GridBagConstraints GBC = new GridBagConstraints();
		GBC.gridx = 0;
		GBC.gridy = 0;
		GBC.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints GBCL = new GridBagConstraints();
		GBCL.gridx = 0;
		GBCL.gridy = 1;
		GBCL.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints GBD = new GridBagConstraints();
		GBD.gridx = 0;
		GBD.gridy = 2;
		GBD.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints GBDF = new GridBagConstraints();
		GBDF.gridx = 0;
		GBDF.gridy = 3;
		GBDF.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints GBDM = new GridBagConstraints();
		GBDM.gridx = 0;
		GBDM.gridy = 4;
		GBDM.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints GBC2 = new GridBagConstraints();
		GBC2.gridx = 0;
		GBC2.gridy = 5;
		GBC2.insets = new Insets(5, 5, 5, 5);

		this.setLayout(new GridBagLayout());
		this.add(BCargar, GBC);
		this.add(Label, GBCL);
		this.add(BDependencias, GBD);
		this.add(BDependenciasF, GBDF);
		this.add(BDependenciasM, GBDM);
		this.add(BCerrar, GBC2);

	}

	/**
	 * All five buttons share actionPerformed and are told apart only by the command string set
	 * here.
	 */
	private void DefinirEventos() {
		BDependenciasF.addActionListener(this);
		BDependenciasF.setActionCommand("DependenciasF");

		BDependenciasM.addActionListener(this);
		BDependenciasM.setActionCommand("DependenciasM");

		BDependencias.addActionListener(this);
		BDependencias.setActionCommand("Dependencias");

		BCargar.addActionListener(this);
		BCargar.setActionCommand("Cargar");

		BCerrar.addActionListener(this);
		BCerrar.setActionCommand("Cerrar");

	}

	/**
	 * Mode 2 follows a functional-only search, 3 a multivalued-only search, and 1 a search for
	 * both.
	 */
	public void actionPerformed(ActionEvent Evento) {
		String BotonPulsado = Evento.getActionCommand();

		if (BotonPulsado == "DependenciasF") {
			BuscarDependencias();
			VDetector2 D = new VDetector2(null, 2);
		} else if (BotonPulsado == "DependenciasM") {
			BuscarMultivaluadas();
			// Resets dependencias so it holds no functional results left from an earlier search.
			dependencias = new Vector();
			VDetector2 D = new VDetector2(null, 3);
		} else if (BotonPulsado == "Dependencias") {
			BuscarDependencias();
			BuscarMultivaluadas();
			VDetector2 D = new VDetector2(null, 1);
		} else if (BotonPulsado == "Cargar") {
			// Both vectors are replaced before the chooser opens, so they stay empty if the
			// chooser is cancelled.
			Atributos = new Vector();
			Tabla = new Vector();
			JFileChooser fc = new JFileChooser(Archivo.CARPETA_EJEMPLOS);
			// Filtro de ficheros
			GUIExampleFileFilter filter = new GUIExampleFileFilter();
			filter.addExtension("txt");
			filter.setDescription("Documentos de texto");
			fc.setFileFilter(filter);
			fc.setDialogTitle("Cargar tabla");

			if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				try {
					FileReader F = new FileReader(fc.getSelectedFile());
					BufferedReader BR = new BufferedReader(F);
					String Aux = BR.readLine();
					// Header: quotes removed, then split on ';'. Example: "A";"B";C becomes A;B;C
					// and yields A, B, C. The loop needs i > 0, so a ';' at position 0 ends the
					// split and the remainder, that ';' included, becomes one name.
					if (Aux != null) {
						Aux = Aux.replaceAll("\"", "");
						int i = Aux.indexOf(";");
						while (i > 0) {
							String AtrAux = Aux.substring(0, i);
							
							Atributos.add(AtrAux);
							
							Aux = Aux.substring(i + 1);
							i = Aux.indexOf(";");
						}
						
						// The text after the last ';' is the final name; a header with no ';'
						// gives a single attribute.
						Atributos.add(Aux);
						
					}
					
					while ((Aux = BR.readLine()) != null) {
						Vector T = new Vector();
						Aux = Aux.replaceAll("\"", "");
						int i = Aux.indexOf(";");
						while (i > 0) {
							T.add(Aux.substring(0, i));
							Aux = Aux.substring(i + 1);
							i = Aux.indexOf(";");

						}
						T.add(Aux);
						// Rows with fewer cells than the header are skipped; longer rows are kept,
						// but their extra cells are never read.
						if (T.size() >= Atributos.size()) {
							Tabla.add(T);
						}
					}
					BR.close();
					
					// Label text is the file name without .txt plus the header, e.g. tabla.txt
					// with A, B, C shows tabla(A,B,C). An empty file leaves Atributos empty, so
					// elementAt(-1) throws and the catch below runs.
					Aux = fc.getSelectedFile().getName().replaceAll("\\.txt$", "");
					Aux = Aux + "("; 
					for (int h=0; h<Atributos.size()-1; h++) {
						Aux = Aux + (String) Atributos.elementAt(h) + ",";
					}
					Aux = Aux + (String) Atributos.elementAt(Atributos.size()-1) + ")";
					
					Label.setText(Aux);
					
					BDependencias.setEnabled(true);
					BDependenciasF.setEnabled(true);
					BDependenciasM.setEnabled(true);
				} catch (Exception ex) {
					Label.setText("No se cargï¿½ ninguna tabla");
					BDependencias.setEnabled(false);
					BDependenciasF.setEnabled(false);
					BDependenciasM.setEnabled(false);
					JOptionPane.showMessageDialog(null, "Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else if (BotonPulsado == "Cerrar") {
			this.dispose();
		}

	}

	/**
	 * Finds single-column keys, then every functional dependency X->Y among non-key columns,
	 * prunes redundant ones, and finally appends key and candidate-key dependencies.
	 */
	private void BuscarDependencias() {
		int i, j;
		Vector V;
		String Aux;
		dependencias = new Vector();
		int Combinaciones = 1;

		// **************** SE BUSCAN LAS CLAVES DE LA TABLA
		Vector NoClaves = new Vector();
		Claves = new Vector();
		ClavesC = new Vector();
		// Las combinaciones serï¿½n las posibles llaves de las dependencias
		for (i = 0; i < Atributos.size(); i++) {
			Vector Valores = new Vector();
			for (j = 0; j < Tabla.size(); j++) {
				V = (Vector) Tabla.elementAt(j);
				agnadir((String) V.elementAt(i), Valores);
			}
			if (Valores.size() < Tabla.size()) {
				Combinaciones = Combinaciones * 2;
				NoClaves.add(new Integer(i));
			} else {
				Claves.add(new Integer(i));
			}
		}
		
		// **************** SE BUSCAN LAS OTRAS DEPENDENCIAS FUNCIONALES

		// Las combinaciones serï¿½n las posibles llaves de las dependencias
		for (i = 1; i < Combinaciones; i++) {
			int Bits = i;
			Vector OAtributos = new Vector();
			Vector AtributosNombres = new Vector();
			Vector NAtributos = new Vector();
			for (j = 0; j < NoClaves.size(); j++) {
				if (Bits % 2 == 1) {
					OAtributos.add(NoClaves.elementAt(j));
					AtributosNombres.add(Atributos.elementAt(((Integer) NoClaves.elementAt(j)).intValue()));
				} else {
					NAtributos.add(NoClaves.elementAt(j));
				}
				Bits = Bits / 2;
			}

			// En esta fase ya estarï¿½ fijado el vector de posibles llaves (la X en la dependencia) sólo buscar valores distintos de llave.
			// Por cada combinación habrá que comprobar los valores posibles para la Y.
			int Combinaciones2 = 1;
			// Combinaciones2 = 2^|NAtributos|, and each nonzero mask picks a nonempty Y disjoint
			// from X. When X takes every non-key column, Combinaciones2 is 1 and no Y is tried;
			// key columns never appear in X or Y here.
			for (j = 0; j < NAtributos.size(); j++) {
				Combinaciones2 = Combinaciones2 * 2;
			}
			for (j = 1; j < Combinaciones2; j++) {
				int Aux2 = j;
				Vector IAtributos = new Vector();
				Vector IAtributosNombres = new Vector();
				for (int k = 0; k < NAtributos.size(); k++) {
					if (Aux2 % 2 == 1) {
						int Aux3 = ((Integer) NAtributos.elementAt(k)).intValue();
						IAtributos.add(new Integer(Aux3));
						IAtributosNombres.add(Atributos.elementAt(Aux3));
					}
					Aux2 = Aux2 / 2;
				}

				// Se comprueba si ya existe la dependencia de clave OAtributos con valores IAtributos
				boolean Existe = false;
				// A candidate is skipped when a found dependency has the same Y names and an X
				// contained in this X, since the larger X adds nothing.
				for (int k = 0; k < dependencias.size(); k++) {
					Dependencia D = (Dependencia) dependencias.elementAt(k);
					if (iguales(IAtributosNombres, D.Y) && contenido(D.X, AtributosNombres)) {
						Existe = true;
					}
				}

				if (!Existe) {
					// Se agrupan por clave todas las posibles k agrupaciones.
					Vector ClavesC = new Vector();
					int k;
					for (k = 0; k < Tabla.size(); k++) {
						V = (Vector) Tabla.elementAt(k);
						Aux = "";
						for (int k2 = 0; k2 < OAtributos.size(); k2++) {
							Aux = Aux + (String) V.elementAt(((Integer) OAtributos.elementAt(k2)).intValue()) + "\"";
						}
						agnadir(Aux, ClavesC);
					}

					// Ahora se recorre cada una de las agrupaciones para comprobar si no existe alguna rupturaï¿½Se a priori
					boolean DependenciaF = true;

					for (k = 0; k < ClavesC.size() && DependenciaF; k++) {
						String Clave = (String) ClavesC.elementAt(k);
						Aux = null;
						for (int k2 = 0; k2 < Tabla.size() && DependenciaF; k2++) {
							Vector TAux = (Vector) Tabla.elementAt(k2);
							String Clave2 = "";
							String Clave3 = "";
							for (int k3 = 0; k3 < OAtributos.size(); k3++) {
								Clave2 = Clave2 + (String) TAux.elementAt(((Integer) OAtributos.elementAt(k3)).intValue()) + "\"";
							}

							if (Clave2.equalsIgnoreCase(Clave)) {
								for (int k3 = 0; k3 < IAtributos.size(); k3++) {
									Clave3 = Clave3 + (String) TAux.elementAt(((Integer) IAtributos.elementAt(k3)).intValue()) + "\"";
								}
								if (Aux == null) {
									Aux = Clave3.substring(0);
								} else if (!Aux.equalsIgnoreCase(Clave3)) {
									DependenciaF = false;
								}
							}
						}
					}

					if (DependenciaF) {
						dependencias.add(new Dependencia(AtributosNombres, IAtributosNombres));
					}
				}
			}
		}

		// Se eliminan las dependencias que son redundantes
		for (int k = dependencias.size() - 2; k >= 0; k--) {
			Dependencia D = (Dependencia) dependencias.elementAt(k);
			boolean Eliminar = false;
			for (int k2 = k + 1; !Eliminar && k2 < dependencias.size(); k2++) {
				Dependencia D2 = (Dependencia) dependencias.elementAt(k2);
				if (iguales(D.X, D2.X) && contenido(D.Y, D2.Y)) {
					Eliminar = true;
					dependencias.removeElementAt(k);
				}
			}
		}

		// Se buscan las claves candidatas si hace falta
		if (Claves.isEmpty()) {
			// Here every column is a non-key, so X and Y are disjoint and sizes summing to
			// Atributos.size() mean they cover the whole table. X and Y are copied into fresh
			// vectors.
			for (int k = 0; k < dependencias.size(); k++) {
				Dependencia D = (Dependencia) dependencias.elementAt(k);
				if (D.X.size() + D.Y.size() == Atributos.size()) {
					Vector Aux2 = new Vector();
					Vector Aux3 = new Vector();
					int k3;
					for (k3 = 0; k3 < D.X.size(); k3++) {
						Aux2.add(D.X.elementAt(k3));
					}
					for (k3 = 0; k3 < D.Y.size(); k3++) {
						Aux3.add(D.Y.elementAt(k3));
					}
					ClavesC.add(new Dependencia(Aux2, Aux3));
				}
			}
		}

		// Se eliminan las dependencias que son la union de otras dos
		for (int k = dependencias.size() - 1; k >= 0; k--) {
			Dependencia D = (Dependencia) dependencias.elementAt(k);
			boolean Eliminar = false;

			for (int k2 = 0; !Eliminar && k2 < dependencias.size(); k2++) {
				if (k2 != k) {
					Dependencia D2 = (Dependencia) dependencias.elementAt(k2);

					for (int k3 = 0; !Eliminar && k3 < dependencias.size(); k3++) {
						if (k3 != k2 && k3 != k) {
							Dependencia D3 = (Dependencia) dependencias.elementAt(k3);

							if (iguales(D.X, D2.X, D3.X) && iguales(D.Y, D2.Y, D3.Y)) {
								Eliminar = true;
								dependencias.removeElementAt(k);
							}
						}
					}
				}
			}
		}

		// Each key column k becomes k -> all other attributes, added after pruning so neither pass
		// can remove it.
		for (int k = 0; k < Claves.size(); k++) {
			int Clave = ((Integer) Claves.elementAt(k)).intValue();
			Vector X = new Vector();
			X.add(Atributos.elementAt(Clave));
			Vector Y = new Vector();
			for (int k2 = 0; k2 < Atributos.size(); k2++) {
				if (k2 != Clave) {
					Y.add(Atributos.elementAt(k2));
				}
			}
			Dependencia D = new Dependencia(X, Y);
			dependencias.add(D);
		}

		// Candidate keys are likewise appended last, untouched by pruning.
		for (int k = 0; k < ClavesC.size(); k++) {
			Dependencia D = (Dependencia) ClavesC.elementAt(k);
			dependencias.add(D);
		}

	}

	/**
	 * For tables of three or more attributes, tries every X that is neither empty nor all columns,
	 * splits the remaining columns into nonempty Y and Z, and keeps the split when the rows
	 * satisfy the swap rule of multivalued dependencies.
	 */
	private void BuscarMultivaluadas() {

		// Se recorre cada una de las combinaciones, que serï¿½n las dependencias X=>Y para
		// ver si hay dependencias.
		// Las combinaciones serï¿½n las posibles llaves de las dependencias
		dependenciasM = new Vector();
		if (Atributos.size() > 2) {
			int i;
			int Combinaciones = 1;
			for (i = 0; i < Atributos.size(); i++) {
				Combinaciones = Combinaciones * 2;
			}

			// Masks 1 to 2^n-2 exclude the empty X and the X holding every column.
			for (i = 1; i < Combinaciones - 1; i++) {
				int Aux = i;
				Vector OAtributos = new Vector();
				Vector AtributosNombres = new Vector();
				Vector NAtributos = new Vector();
				int j;
				for (j = 0; j < Atributos.size(); j++) {
					if (Aux % 2 == 1) {
						OAtributos.add(new Integer(j));
						AtributosNombres.add(Atributos.elementAt(j));
					} else {
						NAtributos.add(new Integer(j));
					}
					Aux = Aux / 2;
				}

				// En esta fase ya estï¿½s fijado el vector de posibles valores para la X en la dependencia.
				// Ahora se buscan dos valores de Y y Z cualesquiera
				int Combinaciones2 = 1;
				// j only reaches bits 0 to m-2 of the m remaining columns, so the last remaining
				// column always lands in Z; this visits each unordered {Y,Z} split once, with both
				// nonempty. Example: X={A}, rest B, C: m=2, only j=1, giving Y={B}, Z={C}. With
				// m=1 no split exists.
				for (j = 0; j < NAtributos.size() - 1; j++) {
					Combinaciones2 = Combinaciones2 * 2;
				}
				for (j = 1; j < Combinaciones2; j++) {
					int Aux2 = j;
					Vector IAtributos = new Vector();
					Vector IAtributosNombres = new Vector();
					Vector KAtributos = new Vector();
					Vector KAtributosNombres = new Vector();
					int k;
					for (k = 0; k < NAtributos.size(); k++) {
						int Aux3 = ((Integer) NAtributos.elementAt(k)).intValue();
						if (Aux2 % 2 == 1) {
							IAtributos.add(new Integer(Aux3));
							IAtributosNombres.add(Atributos.elementAt(Aux3));
						} else {
							KAtributos.add(new Integer(Aux3));
							KAtributosNombres.add(Atributos.elementAt(Aux3));
						}
						Aux2 = Aux2 / 2;
					}

					// Ahora se recorre la tabla para ver si realmente existen los pares generados
					boolean Dependencia = true;
					int Pares = 0;
					// Each unordered row pair k<k2 is compared once, with k2 always starting after
					// k.
					for (k = 0; k < Tabla.size() - 1 && Dependencia; k++) {
						Vector TAux = (Vector) Tabla.elementAt(k);
						int k2 = k + 1;
						// k2 serï¿½ una celda mayor por lo que sabemos que no han sido comprobadas las celdas anteriores
						String Clave1 = "";
						String Clave2 = "";
						String Clave3 = "";
						for (int k3 = 0; k3 < OAtributos.size(); k3++) {
							Clave1 = Clave1 + (String) TAux.elementAt(((Integer) OAtributos.elementAt(k3)).intValue()) + "\"";
						}
						for (int k3 = 0; k3 < IAtributos.size(); k3++) {
							Clave2 = Clave2 + (String) TAux.elementAt(((Integer) IAtributos.elementAt(k3)).intValue()) + "\"";
						}
						for (int k3 = 0; k3 < KAtributos.size(); k3++) {
							Clave3 = Clave3 + (String) TAux.elementAt(((Integer) KAtributos.elementAt(k3)).intValue()) + "\"";
						}

						for (; k2 < Tabla.size() && Dependencia; k2++) {
							TAux = (Vector) Tabla.elementAt(k2);
							String Clave1b = "";
							String Clave2b = "";
							String Clave3b = "";
							for (int k3 = 0; k3 < OAtributos.size(); k3++) {
								Clave1b = Clave1b + (String) TAux.elementAt(((Integer) OAtributos.elementAt(k3)).intValue()) + "\"";
							}
							for (int k3 = 0; k3 < IAtributos.size(); k3++) {
								Clave2b = Clave2b + (String) TAux.elementAt(((Integer) IAtributos.elementAt(k3)).intValue()) + "\"";
							}
							for (int k3 = 0; k3 < KAtributos.size(); k3++) {
								Clave3b = Clave3b + (String) TAux.elementAt(((Integer) KAtributos.elementAt(k3)).intValue()) + "\"";
							}
							// Ya se tienen los valores de La Celda k y la Celda k2
							// Si las dos celdas coinciden en X y difieren en Y y en Z, deben existir tambien
							// las celdas con los valores de Y y Z intercambiados

							if (Clave1.equalsIgnoreCase(Clave1b) && !Clave2.equalsIgnoreCase(Clave2b) && !Clave3.equalsIgnoreCase(Clave3b)) {
								// Existe un par
								Pares++;
								// Se buscan las dos combinaciones finales que deberï¿½n existir.
								boolean CombIY = false;
								boolean CombIZ = false;
								// The scan stops as soon as both swapped rows are found.
								for (int k4 = 0; k4 < Tabla.size() && (!CombIY || !CombIZ); k4++) {
									Vector TAux4 = (Vector) Tabla.elementAt(k4);
									String Clave1IZ = "";
									String Clave2IZ = "";
									String Clave3IZ = "";
									for (int k5 = 0; k5 < OAtributos.size(); k5++) {
										Clave1IZ = Clave1IZ + (String) TAux4.elementAt(((Integer) OAtributos.elementAt(k5)).intValue()) + "\"";
									}
									for (int k5 = 0; k5 < IAtributos.size(); k5++) {
										Clave2IZ = Clave2IZ + (String) TAux4.elementAt(((Integer) IAtributos.elementAt(k5)).intValue()) + "\"";
									}
									for (int k5 = 0; k5 < KAtributos.size(); k5++) {
										Clave3IZ = Clave3IZ + (String) TAux4.elementAt(((Integer) KAtributos.elementAt(k5)).intValue()) + "\"";
									}

									if (!CombIY && Clave1IZ.equalsIgnoreCase(Clave1) && Clave2IZ.equalsIgnoreCase(Clave2) && Clave3IZ.equalsIgnoreCase(Clave3b)) {
										CombIY = true;
									}
									if (!CombIZ && Clave1IZ.equalsIgnoreCase(Clave1) && Clave2IZ.equalsIgnoreCase(Clave2b) && Clave3IZ.equalsIgnoreCase(Clave3)) {
										CombIZ = true;
									}
								}

								if (!CombIY || !CombIZ) {
									Dependencia = false;
								}
							}
						}
					}

					// Pares > 0 rejects splits where no row pair agrees on X and differs on both Y
					// and Z, which would otherwise pass vacuously.
					if (Dependencia && Pares > 0) {
						dependenciasM.add(new Dependencia(AtributosNombres, IAtributosNombres));
						dependenciasM.add(new Dependencia(AtributosNombres, KAtributosNombres));
					}
				}
			}
		}
	}

	/**
	 * Set insertion by case-insensitive comparison: the first spelling seen is kept and later
	 * variants such as A after a are ignored.
	 */
	private void agnadir(String Nuevo, Vector Lista) {
		boolean Existe = false;
		for (int i = 0; i < Lista.size() && !Existe; i++) {
			String Aux = (String) Lista.elementAt(i);
			if (Aux.equalsIgnoreCase(Nuevo)) {
				Existe = true;
			}
		}
		if (!Existe) {
			Lista.add(Nuevo);
		}
	}

	/**
	 * True when the sizes match and every name in X appears in Y, compared case-insensitively;
	 * order does not matter.
	 */
	private boolean iguales(Vector X, Vector Y) {
		if (X.size() == Y.size()) {
			for (int i = 0; i < X.size(); i++) {
				String Aux = (String) X.elementAt(i);
				boolean Existe = false;
				for (int j = 0; j < Y.size(); j++) {
					if (Aux.equalsIgnoreCase((String) Y.elementAt(j))) {
						Existe = true;
					}
				}
				if (!Existe) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when every name in X appears in Y, case-insensitively; the size check rejects a larger
	 * X early, and an empty X gives true.
	 */
	private boolean contenido(Vector X, Vector Y) {
		if (X.size() <= Y.size()) {
			for (int i = 0; i < X.size(); i++) {
				String Aux = (String) X.elementAt(i);
				boolean Existe = false;
				for (int j = 0; j < Y.size(); j++) {
					if (Aux.equalsIgnoreCase((String) Y.elementAt(j))) {
						Existe = true;
					}
				}
				if (!Existe) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when X is exactly as large as Y and Z together and every name of Y and of Z appears in
	 * X, case-insensitively; used to spot a dependency made from two others.
	 */
	private boolean iguales(Vector X, Vector Y, Vector Z) {
		if (X.size() == (Y.size() + Z.size())) {
			int i;
			for (i = 0; i < Y.size(); i++) {
				String Aux = (String) Y.elementAt(i);
				boolean Existe = false;
				for (int j = 0; j < X.size(); j++) {
					if (Aux.equalsIgnoreCase((String) X.elementAt(j))) {
						Existe = true;
					}
				}
				if (!Existe) {
					return false;
				}
			}
			for (i = 0; i < Z.size(); i++) {
				String Aux = (String) Z.elementAt(i);
				boolean Existe = false;
				for (int j = 0; j < X.size(); j++) {
					if (Aux.equalsIgnoreCase((String) X.elementAt(j))) {
						Existe = true;
					}
				}
				if (!Existe) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

}
