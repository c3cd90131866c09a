/*
 * Builds a GridBagLayout panel holding a relation list, attribute list, foreign-key list, SQL text
 * panel, restriction list, a legend label and an export button. The constructor creates every
 * component before placing it. Recargar reloads the relation and restriction lists, empties the
 * attribute, foreign-key and SQL views, and shows the legend only when Figura reports at least one
 * restriction. Pressing the button writes the schema through Archivo.GuardarEsquemaTxt.
 */
package paneles;

import gui.GUIListaAjenas;
import gui.GUIListaAtributos;
import gui.GUIListaRelaciones;
import gui.GUIListaRestricciones;
import gui.GUIPanelTexto;

import welbeVan.Archivo;
import welbeVan.Figura;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelDeTablas extends JPanel implements ActionListener{


	private static final long serialVersionUID = 1L;

	/**
	 * These fields are static, so each construction overwrites them and they point at the
	 * components of the most recently built panel.
	 */
	public static GUIListaRelaciones     LRelaciones;
	public static GUIListaAtributos      LAtributos;
	public static GUIListaAjenas         LAjenas;
	public static GUIListaRestricciones  LRestricciones;
	public static GUIPanelTexto          PanelSQL;
	public static JPanel                 PSQL;
	public static JLabel                 Leyenda;
	private static JButton                Boton;

	public PanelDeTablas() {

		setLayout(new GridBagLayout());

		crearComponentes();
		situarComponentes();
	}

	/**
	 * This must run before situarComponentes, which reads every field set here; the other order
	 * would pass null or stale components to add.
	 */
	private void crearComponentes() {

		LRelaciones    = new GUIListaRelaciones();
		LAtributos     = new GUIListaAtributos();
		LAjenas        = new GUIListaAjenas();
		LRestricciones = new GUIListaRestricciones(true);
		PanelSQL       = new GUIPanelTexto(true);
		PSQL           = new JPanel();
		Leyenda        = new JLabel(" * Restricciones del modelo E/R agnadidas por el usuario");
		Boton          = new JButton("Exportar esquema");

	}

	private void situarComponentes() {

		GridBagConstraints cRelaciones=new GridBagConstraints();
		// Relations fill column 0 over rows 0-2, and the attribute, foreign-key and SQL views
		// stack in columns 2-3 over the same rows. Restrictions span all four columns in row 3.
		cRelaciones.gridx=0; cRelaciones.gridy=0; cRelaciones.gridheight=3;
		cRelaciones.fill=GridBagConstraints.BOTH; cRelaciones.insets=new Insets(5,5,5,5);

		GridBagConstraints cAtributos=new GridBagConstraints();
		cAtributos.gridx=2; cAtributos.gridy=0; cAtributos.gridwidth=2;
		cAtributos.fill=GridBagConstraints.BOTH; cAtributos.insets=new Insets(5,5,5,5);

		GridBagConstraints cAjenas=new GridBagConstraints();
		cAjenas.gridx=2; cAjenas.gridy=1; cAjenas.gridwidth=2;
		cAjenas.fill=GridBagConstraints.BOTH; cAjenas.insets=new Insets(5,5,5,5);

		GridBagConstraints cPSQL=new GridBagConstraints();
		cPSQL.gridx=2; cPSQL.gridy=2; cPSQL.gridwidth=2;
		cPSQL.fill=GridBagConstraints.BOTH; cPSQL.insets=new Insets(5,5,5,5);
		// A 1x1 GridLayout makes the SQL text panel fill the whole titled frame.
		PSQL.setLayout(new GridLayout(1,1));
		PSQL.setBorder(BorderFactory.createTitledBorder("Consulta SQL"));
		PSQL.add(PanelSQL);

		GridBagConstraints cRestricciones=new GridBagConstraints();
		cRestricciones.gridx=0; cRestricciones.gridy=3; cRestricciones.gridwidth=4;
		cRestricciones.fill=GridBagConstraints.BOTH; cRestricciones.insets=new Insets(5,4,5,5);

		GridBagConstraints cLeyenda=new GridBagConstraints();
		cLeyenda.gridx=0; cLeyenda.gridy=4; cLeyenda.gridwidth=4;
		cLeyenda.anchor=GridBagConstraints.WEST;
		cLeyenda.fill  =GridBagConstraints.BOTH;
		cLeyenda.insets=new Insets(5,5,5,5);

		GridBagConstraints cBoton=new GridBagConstraints();
		// The button shares row 4 with the legend; because the legend anchors west and the button
		// anchors east, they sit at opposite ends of the same cells.
		cBoton.gridx=0; cBoton.gridy=4; cBoton.gridwidth=4;
		cBoton.anchor=GridBagConstraints.EAST;
		cBoton.insets=new Insets(5,5,5,5);

		// Minimum sizes stop GridBagLayout from shrinking these components below usable dimensions
		// when the container is small.
		LRelaciones   .setMinimumSize(new Dimension(200,380));
		LAtributos    .setMinimumSize(new Dimension(570,123));
		LAjenas       .setMinimumSize(new Dimension(570, 60));
		PSQL          .setMinimumSize(new Dimension(566,116));
		LRestricciones.setMinimumSize(new Dimension(810,116));

		add(LRelaciones   , cRelaciones   );
		add(LAtributos    , cAtributos    );
		add(LAjenas       , cAjenas       );
		add(PSQL          , cPSQL         );
		add(LRestricciones, cRestricciones);
		add(Leyenda,        cLeyenda      );
		add(Boton,          cBoton        );

		// The legend stays hidden until Recargar finds at least one restriction.
		Leyenda.setVisible(false);

		Boton.addActionListener(this);
	}

	public void Activar()     {  Recargar();  }

	/**
	 * The attribute, foreign-key and SQL views are emptied rather than reloaded, so they stay
	 * blank until other code fills them.
	 */
	public void Recargar() {
		LRelaciones.Recargar();
		LAtributos.Limpiar();
		LAjenas.Limpiar();
		PanelSQL.BorrarPanel();
		LRestricciones.Recargar();

		if (Figura.NumeroDeRestricciones()>0)   Leyenda.setVisible(true);
		else                                    Leyenda.setVisible(false);
	}
	
	/**
	 * The event itself is ignored, and each button press saves the schema as text.
	 */
	public void actionPerformed(ActionEvent e) {
		Archivo.GuardarEsquemaTxt();
	}
}
