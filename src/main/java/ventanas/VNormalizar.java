package ventanas;

import gui.GUIListaAjenasN;
import gui.GUIListaAtributosN;
import gui.GUIListaRelacionesN;

import welbeVan.Archivo;
import welbeVan.Compilador;
import welbeVan.NormaRelacion;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

//Definimos la ventana de normalizacion
public class VNormalizar extends JDialog implements ActionListener, MouseListener{
	private static final long serialVersionUID = 1L;
	
	//Declaramos los botones
	private JButton BDependencias, BDependenciasF, BDependenciasM, BNormalizar, BNormalizar2, BCargar, BGuardar, BGuardar2, BAgnadir1, BAgnadir2, BAgnadir3, BFusionar, BMover;
	private JButton BBorrar1, BBorrar2, BBorrar3, BCerrar;
	//Declaramos los objetos con las listas de elementos
	private GUIListaRelacionesN Tablas, TablasN;
	/**
	 * In each pair the plain list shows the initial schema in panel 1 and the N list the
	 * normalized schema in panel 2.
	 */
	private GUIListaAtributosN Atributos, AtributosN;
	private GUIListaAjenasN Ajenas, AjenasN;
	
	//Definimos la posicion en pantalla de la ventana
	public static int PosX = 0, PosY = 0;

	//Constructor
	public VNormalizar(JFrame vpadre) {
		//Formamos la ventana hija y fijamos ciertos comportamientos
		super(vpadre, true);
		setSize(1000,600);
		setEnabled(true);
		setTitle("Normalizar");
		// PosX and PosY are static and written only by the Cerrar button. A new dialog therefore
		// opens where the last one was closed through that button; other ways of closing leave the
		// stored position as it was.
		setLocation(VNormalizar.PosX, VNormalizar.PosY);
		//Llamadas necesarias para crear el contenido
		CrearElementos();
		PosicionarElementos();
		DefinirEventos();
		setResizable(false);
		// The dialog is modal, so setVisible blocks until it is closed. Anything the window needs
		// while shown must be set before this call.
		setVisible(true);
	}
	
	//Metodo que crea cada uno de los elementos de la ventana
	private void CrearElementos(){
		//Definimos la fuente que covendra a todos
		Font F = new Font("Tahoma",Font.PLAIN,11);
			
		//Creamos los botones
		BDependencias = new JButton("Detector de dependencias");
		BDependenciasF = new JButton("Dependencias funcionales");
		BDependenciasM = new JButton("Dependencias multivaluadas");
		BNormalizar2 = new JButton("Normalizar");
		BNormalizar = new JButton("Normalizar paso a paso");
		BCargar = new JButton("Cargar esquema");
		BGuardar = new JButton("Guardar esquema");
		BGuardar2 = new JButton("Guardar esquema");
		BAgnadir1 = new JButton("Incorporar");
		BAgnadir2 = new JButton("Incorporar");
		BAgnadir3 = new JButton("Incorporar");
		BBorrar1 = new JButton("Borrar");
		BBorrar2 = new JButton("Borrar");
		BBorrar3 = new JButton("Borrar");
		
		// Buttons that act on a selected row start disabled; mouseClicked enables them once a row
		// is chosen.
		BBorrar1.setEnabled(false);
		BBorrar2.setEnabled(false);
		BBorrar3.setEnabled(false);
		BAgnadir2.setEnabled(false);
		BAgnadir3.setEnabled(false);
		
		BCerrar = new JButton("Cerrar");
		BFusionar = new JButton("Fusionar");
		BMover = new JButton("Mover");
		BFusionar.setEnabled(false);
		BMover.setEnabled(false);
		
		//Ponemos la fuente escogida para todos los botones
		BDependenciasF.setFont(F);
		BDependencias.setFont(F);
		BDependenciasM.setFont(F);
		BNormalizar.setFont(F);
		BNormalizar2.setFont(F);
		BCargar.setFont(F);
		BGuardar.setFont(F);
		BGuardar2.setFont(F);
		BAgnadir1.setFont(F);
		BAgnadir2.setFont(F);
		BAgnadir3.setFont(F);
		BBorrar1.setFont(F);
		BBorrar2.setFont(F);
		BBorrar3.setFont(F);
		BCerrar.setFont(F);
		BFusionar.setFont(F);
		BMover.setFont(F);
		
		// Only the initial list is filled at start; the normalized lists stay empty until a
		// Normalizar button is pressed.
		Tablas = new GUIListaRelacionesN(false);
		Tablas.Recargar();
		TablasN = new GUIListaRelacionesN(true);
		
		Atributos = new GUIListaAtributosN();
		AtributosN = new GUIListaAtributosN();
		
		Ajenas = new GUIListaAjenasN(false);
		AjenasN = new GUIListaAjenasN(true);
		
		//Los botones de normalizacion solo se habilitan si hay relaciones
		BDependenciasF.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
		BDependenciasM.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
		BNormalizar.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
		BNormalizar2.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
	}

	//Método que establece la posición en la ventana de cada elemento
	private void PosicionarElementos() {
		//Declaramos las posiciones de cada elemento de la raiz
		GridBagConstraints PosBDependenciasF = new GridBagConstraints();
		PosBDependenciasF.gridx = 0;
		PosBDependenciasF.gridy = 0;
		PosBDependenciasF.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBDependencias = new GridBagConstraints();
		PosBDependencias.gridx = 1;
		PosBDependencias.gridy = 0;
		PosBDependencias.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBDependenciasM = new GridBagConstraints();
		PosBDependenciasM.gridx = 2;
		PosBDependenciasM.gridy = 0;
		PosBDependenciasM.insets= new Insets(5,5,5,5);
		
		GridBagConstraints PosTabla = new GridBagConstraints();
		PosTabla.gridx = 0;
		PosTabla.gridy = 1;
		PosTabla.gridheight = 10;
		PosTabla.fill = GridBagConstraints.BOTH;
		PosTabla.insets= new Insets(5,5,5,5);
		
		GridBagConstraints PosPanel1II = new GridBagConstraints();
		PosPanel1II.gridx = 1;
		PosPanel1II.gridy = 1;
		PosPanel1II.gridheight = 10;
		PosPanel1II.fill = GridBagConstraints.BOTH;
		PosPanel1II.insets= new Insets(5,5,5,5);
		
		//Ahora para los componentes del panel 1
		GridBagConstraints PosBCargar = new GridBagConstraints();
		PosBCargar.gridx = 0;
		PosBCargar.gridy = 0;
		PosBCargar.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBGuardar = new GridBagConstraints();
		PosBGuardar.gridx = 1;
		PosBGuardar.gridy = 0;
		PosBGuardar.insets= new Insets(5,5,5,5);
		GridBagConstraints PosTabla1 = new GridBagConstraints();
		PosTabla1.gridx = 0;
		PosTabla1.gridy = 1;
		PosTabla1.gridwidth = 2;
		PosTabla1.gridheight = 3;
		// ipadx and ipady add 320 pixels of width and 100 of height to each list. The three lists
		// span rows 1-3, 4-6 and 7-9, with their buttons in column 2.
		PosTabla1.ipady = 100;
		PosTabla1.ipadx = 320;
		PosTabla1.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBAgnadir1 = new GridBagConstraints();
		PosBAgnadir1.gridx = 2;
		PosBAgnadir1.gridy = 1;
		PosBAgnadir1.fill = GridBagConstraints.HORIZONTAL;
		PosBAgnadir1.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBFusionar = new GridBagConstraints();
		PosBFusionar.gridx = 2;
		PosBFusionar.gridy = 2;
		PosBFusionar.fill = GridBagConstraints.HORIZONTAL;
		PosBFusionar.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBBorrar1 = new GridBagConstraints();
		PosBBorrar1.gridx = 2;
		PosBBorrar1.gridy = 3;
		PosBBorrar1.anchor = GridBagConstraints.NORTH;
		PosBBorrar1.fill = GridBagConstraints.HORIZONTAL;
		PosBBorrar1.insets= new Insets(5,5,5,5);
		GridBagConstraints PosTabla2 = new GridBagConstraints();
		PosTabla2.gridx = 0;
		PosTabla2.gridy = 4;
		PosTabla2.gridwidth = 2;
		PosTabla2.gridheight = 3;
		PosTabla2.ipady = 100;
		PosTabla2.ipadx = 320;
		PosTabla2.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBAgnadir2 = new GridBagConstraints();
		PosBAgnadir2.gridx = 2;
		PosBAgnadir2.gridy = 4;
		PosBAgnadir2.fill = GridBagConstraints.HORIZONTAL;
		PosBAgnadir2.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBMover = new GridBagConstraints();
		PosBMover.gridx = 2;
		PosBMover.gridy = 5;
		PosBMover.fill = GridBagConstraints.HORIZONTAL;
		PosBMover.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBBorrar2 = new GridBagConstraints();
		PosBBorrar2.gridx = 2;
		PosBBorrar2.gridy = 6;
		PosBBorrar2.fill = GridBagConstraints.HORIZONTAL;
		PosBBorrar2.anchor = GridBagConstraints.NORTH;
		PosBBorrar2.insets= new Insets(5,5,5,5);
		GridBagConstraints PosTabla3 = new GridBagConstraints();
		PosTabla3.gridx = 0;
		PosTabla3.gridy = 7;
		PosTabla3.gridwidth = 2;
		PosTabla3.gridheight = 3;
		PosTabla3.ipady = 100;
		PosTabla3.ipadx = 320;
		PosTabla3.insets= new Insets(5,5,5,5);
		GridBagConstraints PosEmpty = new GridBagConstraints();
		PosEmpty.gridx = 2;
		PosEmpty.gridy = 7;
		PosEmpty.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBAgnadir3 = new GridBagConstraints();
		PosBAgnadir3.gridx = 2;
		PosBAgnadir3.gridy = 8;
		PosBAgnadir3.fill = GridBagConstraints.HORIZONTAL;
		PosBAgnadir3.insets= new Insets(5,5,5,5);
		GridBagConstraints PosBBorrar3 = new GridBagConstraints();
		PosBBorrar3.gridx = 2;
		PosBBorrar3.gridy = 9;
		PosBBorrar3.fill = GridBagConstraints.HORIZONTAL;
		PosBBorrar3.anchor = GridBagConstraints.NORTH;
		PosBBorrar3.insets= new Insets(5,5,5,5);
		
		GridBagConstraints PosCerrar = new GridBagConstraints();
		PosCerrar.gridx = 0;
		PosCerrar.gridy = 11;
		PosCerrar.gridwidth = 2;
		PosCerrar.insets= new Insets(5,5,5,5);

		//Declaramos los paneles
		JPanel Panel1 = new JPanel();
		Panel1.setBorder(BorderFactory.createTitledBorder("Esquema inicial"));
		Panel1.setLayout(new GridBagLayout());
		
		JPanel Panel2 = new JPanel();
		Panel2.setBorder(BorderFactory.createTitledBorder("Esquema normalizado"));
		Panel2.setLayout(new GridBagLayout());
		
		//Añadimos cada elemento al panel 1
		Panel1.add(BCargar,PosBCargar);
		Panel1.add(BGuardar,PosBGuardar);
		Panel1.add(Tablas,PosTabla1);
		Panel1.add(BAgnadir1,PosBAgnadir1);
		Panel1.add(BFusionar,PosBFusionar);
		Panel1.add(BBorrar1,PosBBorrar1);
		Panel1.add(Atributos,PosTabla2);
		Panel1.add(BAgnadir2,PosBAgnadir2);
		Panel1.add(BMover,PosBMover);
		Panel1.add(BBorrar2,PosBBorrar2);
		Panel1.add(Ajenas,PosTabla3);
		// The blank label fills the first button slot of the third block, which has only two
		// buttons. This keeps Incorporar and Borrar in the same relative rows as in the blocks
		// above.
		Panel1.add(new JLabel(" "),PosEmpty);
		Panel1.add(BAgnadir3,PosBAgnadir3);
		Panel1.add(BBorrar3,PosBBorrar3);
		
		//Añadimos cada elemento al panel 2
		Panel2.add(BGuardar2,PosBCargar);
		Panel2.add(TablasN,PosTabla1);
		Panel2.add(AtributosN,PosTabla2);
		Panel2.add(AjenasN,PosTabla3);
	
		//Declaramos los contenedores para meter dentro los paneles
		Container C1 = new Container();
		C1.setLayout(new GridBagLayout());
		C1.add(BNormalizar2,PosBDependenciasF);
		C1.add(BNormalizar,PosBDependencias);
		Container C2 = new Container();
		C2.setLayout(new GridBagLayout());
		C2.add(BDependencias,PosBDependenciasF);
		C2.add(BDependenciasF,PosBDependencias);
		C2.add(BDependenciasM,PosBDependenciasM);

		//Añadimos las partes a la ventana
		setLayout(new GridBagLayout());
		// Root grid: the action buttons are in row 0, both panels are in row 1 spanning ten rows,
		// and Cerrar is in row 11 across both columns.
		add(C2,PosBDependenciasF);
		add(C1,PosBDependencias);
		add(Panel1,PosTabla);
		add(Panel2,PosPanel1II);
		add(BCerrar,PosCerrar);
	}
	
	//Metodo que define los eventos del sistema
	private void DefinirEventos() {
		//Definimos la accion del raton sobre las listas de las tablas
		Tablas.Tabla.addMouseListener(this);
		// Each table gets a name that mouseClicked matches on. AtributosN and AjenasN get no
		// listener, so clicks there change nothing.
		Tablas.Tabla.setName("Tablas");
		Atributos.Tabla.addMouseListener(this);
		Atributos.Tabla.setName("Atributos");
		Ajenas.Tabla.addMouseListener(this);
		Ajenas.Tabla.setName("Ajenas");
		TablasN.Tabla.addMouseListener(this);
		TablasN.Tabla.setName("TablasN");
		
		//Definimos la pulsacion sobre los botones de acciones de las ventanas hijas
		BDependenciasF.addActionListener(this);
		// Each action command must match a string compared in actionPerformed, or the button does
		// nothing.
		BDependenciasF.setActionCommand("DependenciasF");
		BDependencias.addActionListener(this);
		BDependencias.setActionCommand("Dependencias");
		BDependenciasM.addActionListener(this);
		BDependenciasM.setActionCommand("DependenciasM");
		BCerrar.addActionListener(this);
		BCerrar.setActionCommand("Cerrar");
		BBorrar1.addActionListener(this);
		BBorrar1.setActionCommand("Borrar1");
		BBorrar2.addActionListener(this);
		BBorrar2.setActionCommand("Borrar2");
		BBorrar3.addActionListener(this);
		BBorrar3.setActionCommand("Borrar3");
		BAgnadir1.addActionListener(this);
		BAgnadir1.setActionCommand("Incorporar1");
		BAgnadir2.addActionListener(this);
		BAgnadir2.setActionCommand("Incorporar2");
		BAgnadir3.addActionListener(this);
		BAgnadir3.setActionCommand("Incorporar3");
		BGuardar.addActionListener(this);
		BGuardar.setActionCommand("Guardar");
		BGuardar2.addActionListener(this);
		BGuardar2.setActionCommand("Guardar2");
		BCargar.addActionListener(this);
		BCargar.setActionCommand("Cargar");
		BFusionar.addActionListener(this);
		BFusionar.setActionCommand("Fusionar");
		BMover.addActionListener(this);
		BMover.setActionCommand("Mover");
		BNormalizar.addActionListener(this);
		BNormalizar.setActionCommand("Normalizar");
		BNormalizar2.addActionListener(this);
		BNormalizar2.setActionCommand("Normalizar2");
	}

	//Metodo que define la accion que se ejecuta cuando se pulsa sobre un botón
	@Override
	public void actionPerformed(ActionEvent e) {
		//Definimos preliminarmente la acción
		NormaRelacion T;
		int num;
		String ID = e.getActionCommand();
		
		//Dependiendo de cada botón haremos una acción u otra
		if(ID=="DependenciasF")
			new VDependencias(null);
			
		else if(ID=="Dependencias")
				new VDetector(null);
		
		else if(ID=="DependenciasM")
			new VDependenciasM(null);
	
			
		else if(ID== "Fusionar"){ 
			num = NormaRelacion.numeroDeRelaciones();
			// Comparing the relation count before and after works only because this dialog returns
			// once the user closes it. A merge leaves fewer relations, so any change triggers the
			// reload.
			new VListaRelaciones(null,Tablas.ElementoSeleccionado());
			//Si hubo cambios actualizamos la tabla de tablas
			if (NormaRelacion.numeroDeRelaciones()!=num){
				Tablas.Recargar();
				//Vaciamos los atributos y las ajenas
				Atributos.Limpiar();
				Ajenas.Limpiar();
				BBorrar1.setEnabled(false);
				BFusionar.setEnabled(false);
				BBorrar2.setEnabled(false);
				BMover.setEnabled(false);
				BBorrar3.setEnabled(false);
				BAgnadir2.setEnabled(false);
				BAgnadir3.setEnabled(false);
			}
		}
		else if(ID== "Mover"){
			T = Tablas.ElementoSeleccionado();
			//Llamamos a mover tabla
			num = T.numeroDeAtributos() + T.numeroDeAjenas();
			// Example: a relation with 3 attributes and 1 foreign key sums to 4. Moving one
			// attribute out gives 3, so both lists reload. A change that leaves the sum the same
			// is not detected.
			new VListaTablas(null,T,Atributos.ElementoSeleccionado());
			//Si hubo cambios actualizaremos la lista de atributos y la de ajenas
			if (T.numeroDeAtributos()+T.numeroDeAjenas()!=num){
				Atributos.Recargar(T);
				Ajenas.Recargar(T);
				BBorrar2.setEnabled(false);
				BBorrar3.setEnabled(false);
			}
			BMover.setEnabled(false);
		}
		
		else if(ID== "Normalizar"){
			Compilador.Normalizar();
			// The normalized schema is rebuilt, so its attribute and foreign key lists are emptied
			// until a normalized relation is clicked again.
			TablasN.Recargar();
			AtributosN.Limpiar();
			AjenasN.Limpiar();
		}
		
		else if(ID== "Normalizar2"){
			Compilador.Normalizar2();
			TablasN.Recargar();
			AtributosN.Limpiar();
			AjenasN.Limpiar();
		}

		else if(ID== "Cerrar"){
			// The position is stored before dispose so the next VNormalizar opens at the same
			// place.
			PosX = this.getX();
			PosY = this.getY();
			this.dispose();
			
		}
		else if(ID== "Cargar"){
			Archivo.CargarEsquema();
			Tablas.Recargar();
			Atributos.Limpiar();
			Ajenas.Limpiar();
			//Habilitamos los botones de normalización si cabe
			BDependenciasF.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BDependenciasM.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BNormalizar.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BNormalizar2.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BBorrar1.setEnabled(false);
			BFusionar.setEnabled(false);
			BBorrar2.setEnabled(false);
			BMover.setEnabled(false);
			BBorrar3.setEnabled(false);
			BAgnadir2.setEnabled(false);
			BAgnadir3.setEnabled(false);
		}
		
		else if(ID== "Guardar"){
			Archivo.GuardarEsquema();
		}
		
		else if(ID== "Guardar2"){
			Archivo.GuardarEsquemaNormalizado();
		}
		
		else if(ID== "Incorporar1"){
			//Creamos una nueva tabla
			T = new NormaRelacion();
			Tablas.Recargar();
			Atributos.Limpiar();
			Ajenas.Limpiar();
			BDependenciasF.setEnabled(true);
			BDependenciasM.setEnabled(true);
			BNormalizar.setEnabled(true);
			BNormalizar2.setEnabled(true);
			// The reload clears the relation selection, so every button that needs one is disabled
			// again. This matches the state after Cargar and Borrar1.
			BBorrar1.setEnabled(false);
			BFusionar.setEnabled(false);
			BBorrar2.setEnabled(false);
			BMover.setEnabled(false);
			BBorrar3.setEnabled(false);
			BAgnadir2.setEnabled(false);
			BAgnadir3.setEnabled(false);
		}
		
		else if(ID== "Incorporar2"){
			// Incorporar2 is enabled only after a relation row is clicked, and is disabled again
			// whenever the relation list reloads, so a relation is selected here.
			T = Tablas.ElementoSeleccionado();
			//Incorporamos un atributo a la tabla seleccionada
			T.CrearAtributo();
			//Actualizamos la lista de atributos
			Atributos.Recargar(T);
			BBorrar2.setEnabled(false);
			BMover.setEnabled(false);
			BAgnadir3.setEnabled(T.numeroDeAtributos()>0);
		}
		
		else if(ID== "Incorporar3"){
			T = Tablas.ElementoSeleccionado();
			num = T.numeroDeAjenas();
			new VAjenas(null,T);
			// Lists are refreshed only when the dialog added at least one foreign key. A dialog
			// closed without adding leaves the lists and buttons as they were.
			if (T.numeroDeAjenas()>num){
				//Actualizamos las listas
				Atributos.Recargar(T);
				Ajenas.Recargar(T);
				BBorrar2.setEnabled(false);
				BMover.setEnabled(false);
				BBorrar3.setEnabled(false);
				BAgnadir3.setEnabled(T.numeroDeAtributos()>0);

			}
		}

		else if(ID== "Borrar1") {
			// The relation is removed by its row index. Afterwards the count may be zero, which
			// disables the normalization buttons below.
			NormaRelacion.BorrarRelacion(Tablas.ElementoSeleccionadoInd());
			Tablas.Recargar();
			Atributos.Limpiar();
			Ajenas.Limpiar();
			//Habilitamos los botones de normalización si cabe
			BDependenciasF.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BDependenciasM.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BNormalizar.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BNormalizar2.setEnabled(NormaRelacion.numeroDeRelaciones()>0);
			BBorrar1.setEnabled(false);
			BFusionar.setEnabled(false);
			BBorrar2.setEnabled(false);
			BMover.setEnabled(false);
			BBorrar3.setEnabled(false);
			BAgnadir2.setEnabled(false);
			BAgnadir3.setEnabled(false);
		}
		
		else if(ID== "Borrar2") {
			T = Tablas.ElementoSeleccionado();
			//Borramos el elemento seleccionado en la lista de atributos
			T.BorrarAtributo(Atributos.ElementoSeleccionado());
			//Actualizamos las listas de atributos y de ajenas
			Atributos.Recargar(T);
			Ajenas.Recargar(T);
			// Both lists were rebuilt, so their selections are gone and the buttons that need one
			// are disabled.
			BBorrar2.setEnabled(false);
			BMover.setEnabled(false);
			BBorrar3.setEnabled(false);
			BAgnadir3.setEnabled(T.numeroDeAtributos()>0);
		}
		
		else if(ID== "Borrar3") {
			T = Tablas.ElementoSeleccionado();
			//Borramos el elemento seleccionado en la lista de ajenas
			T.BorrarAjena(Ajenas.ElementoSeleccionadoInd());
			//Actualizamos la lista de ajenas
			Ajenas.Recargar(T);
			BBorrar3.setEnabled(false);
			BAgnadir3.setEnabled(T.numeroDeAtributos()>0);
		}
	}
	
	//Metodo que define la acción cuando se pulsa sobre las listas
	@Override
	public void mouseClicked(MouseEvent e) {
		//Definimos una tabla como origen
		NormaRelacion t;
		
		//Preliminarmente, obtenemos el nombre de la Tabla
		String IDTabla = ((JTable)e.getSource()).getName();
		// The names set in DefinirEventos are the only way these branches tell the lists apart, so
		// they must match exactly. The cast holds because this listener is only added to the four
		// Tabla components.
		if(IDTabla=="Tablas"){
			//Rellenamos las listas de atributos y de ajenas
			Atributos.Recargar(Tablas.ElementoSeleccionado());
			Ajenas.Recargar(Tablas.ElementoSeleccionado());
			//Habilitamos los botones para borrar la tabla e incorporar atributos
			BBorrar1.setEnabled(true);
			// Merging needs at least two relations, so with one it stays disabled.
			BFusionar.setEnabled(NormaRelacion.numeroDeRelaciones()>1);
			BBorrar2.setEnabled(false);
			BMover.setEnabled(false);
			BBorrar3.setEnabled(false);
			BAgnadir2.setEnabled(true);
			// Incorporar3 is offered only while the selected relation has at least one attribute.
			// Incorporar2, Borrar2 and Borrar3 reapply that rule after each change.
			BAgnadir3.setEnabled(Tablas.ElementoSeleccionado().numeroDeAtributos()>0);
		}
		else if(IDTabla=="TablasN"){
			//Rellenamos las listas de atributos y de ajenas
			AtributosN.Recargar(TablasN.ElementoSeleccionado());
			AjenasN.Recargar(TablasN.ElementoSeleccionado());
		}
		else if(IDTabla=="Atributos"){
			//Habilitamos el boton de borrar y mover
			BBorrar2.setEnabled(true);
			// Moving an attribute needs another relation to receive it, so more than one must
			// exist.
			BMover.setEnabled(NormaRelacion.numeroDeRelaciones()>1);
		}
		else if(IDTabla=="Ajenas"){
			//Habilitamos o deshabilitamos el botón de borrar según sea necesario
			if ((t=Tablas.ElementoSeleccionado())==null)
				BBorrar3.setEnabled(false);
			else
				BBorrar3.setEnabled(t.numeroDeAjenas()>0);
		}
	}
	
	//Metodos obligados
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}
