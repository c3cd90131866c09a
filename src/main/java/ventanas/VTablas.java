/*
 * Shows the diagram's relations as tables in one panel: relation names on the left, the chosen
 * relation's attributes and foreign keys on the right, and all restrictions across the bottom. The
 * relation and restriction lists are filled once, in the constructor, from the static data held by
 * Relacion and Figura, so they show a snapshot taken when the panel is built. Clicking a row in
 * the relation list passes its Relacion to Recargar, which refills the attribute table and the
 * foreign-key list.
 */
package ventanas;

import gui.GUILista;
import gui.GUIListaCAjenas;
import gui.GUITablaAtributosNoEditable;

import welbeVan.Atributo;
import welbeVan.Figura;
import welbeVan.Relacion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class VTablas 
	extends 	JPanel 
	implements	MouseListener
{
	private static final long serialVersionUID = 1L;
	
	public GUILista LRelaciones;
	public GUITablaAtributosNoEditable LAtributos;
	public GUIListaCAjenas LAjenas;
	public GUILista LRestricciones;
	
	
	
	public VTablas(){
		super();
		
		this.setSize(800,540);

		this.setEnabled(true);
		
		this.requestFocus();
		
		crearComponentes();
		
		situarComponentes();
		
		this.setVisible(true);
	}
	
	

	
	private void crearComponentes() {
		String []CRelaciones={"Tablas"};
		this.LRelaciones = new GUILista(CRelaciones, false);
		this.LRelaciones.Tabla.addMouseListener(this);
		String []CAtributos={"Atributo", "Clave primaria","No nulo", "Tipo"};
		this.LAtributos = new GUITablaAtributosNoEditable(CAtributos);
		String []CAjenas={"Claves ajenas"};
		this.LAjenas = new GUIListaCAjenas();
		String []CRestricciones={"Restricciones"};
		this.LRestricciones = new GUILista(CRestricciones, false);
		
		LRelaciones.BorraTabla();

		// Each row is added together with its Relacion; mouseClicked later casts the selected
		// element back to Relacion.
		for(int contador = 0; contador < Relacion.numeroDeRelaciones(); contador++){
			Relacion RAux = (Relacion)Relacion.VerRelacion(contador);
			String []CampoLista ={RAux.nombre};
			
			LRelaciones.AgnadeFila(CampoLista, RAux);
		}
		LRelaciones.repaint();

		
		LRestricciones.BorraTabla();
		// Restrictions from Figura are added first, then those from Relacion, all into the same
		// list, and their rows carry no object.
		int numeroRestricciones = Figura.NumeroDeRestricciones();
		for(int contador = 0; contador < numeroRestricciones; contador++){
			String []CampoLista ={(String) Figura.VerRestriccion(contador)};
			LRestricciones.AgnadeFila(CampoLista, null);
		}
		numeroRestricciones = Relacion.numeroDeRestricciones();
		for(int contador = 0; contador < numeroRestricciones; contador++){
			String []CampoLista ={(String) Relacion.VerRestriccion(contador)};
			LRestricciones.AgnadeFila(CampoLista, null);
		}
		LRestricciones.repaint();
	}

	
	
	private void situarComponentes() {
		this.setLayout(new GridBagLayout());
		
		GridBagConstraints gbcRelaciones = new GridBagConstraints();
		gbcRelaciones.gridx = 0;
		gbcRelaciones.gridy = 0;
		// The relation list spans rows 0 to 2 in column 0, beside the attribute and foreign-key
		// blocks in column 2. The restrictions sit in row 3, under both.
		gbcRelaciones.gridheight = 3;
		// ipadx and ipady enlarge each component beyond its minimum size, and these paddings set
		// the block sizes inside the 800 by 540 panel.
		gbcRelaciones.ipadx = 200;
		gbcRelaciones.ipady = 165;
		gbcRelaciones.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gbcAtributos = new GridBagConstraints();
		gbcAtributos.gridx = 2;
		gbcAtributos.gridy = 0;
		gbcAtributos.gridwidth = 2;
		gbcAtributos.ipadx = 540;
		gbcAtributos.ipady = 83;
		gbcAtributos.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gbcAjenas = new GridBagConstraints();
		gbcAjenas.gridx = 2;
		gbcAjenas.gridy = 1;
		gbcAjenas.gridwidth = 2;
		gbcAjenas.ipadx = 540;
		gbcAjenas.ipady = 60;
		gbcAjenas.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gbcRestricciones = new GridBagConstraints();
		gbcRestricciones.gridx = 0;
		gbcRestricciones.gridy = 3;
		gbcRestricciones.gridwidth = 4;
		gbcRestricciones.ipadx = 780;
		gbcRestricciones.ipady = 50;
		gbcRestricciones.insets = new Insets(5,5,5,5);
		
		GridBagConstraints gbcExtra = new GridBagConstraints();
		gbcExtra.gridx = 2;
		gbcExtra.gridy = 4;
		gbcExtra.insets = new Insets(5,5,5,5);
		
		this.add(this.LRelaciones, gbcRelaciones);
		this.add(this.LAtributos, gbcAtributos);
		this.add(this.LAjenas, gbcAjenas);
		this.add(this.LRestricciones, gbcRestricciones);
	}
	

	
	
	

	
	
	public void Activar(){
	}

	
	
	public void Recargar(Relacion Prel) {
		{
			// Selects the relation's row by its identifier, so the list matches the relation being
			// shown even when Recargar is called without a click.
			int ultimoRelacion = LRelaciones.BuscarElemento(Prel.identificador);
			LRelaciones.Tabla.getSelectionModel().setSelectionInterval(ultimoRelacion, ultimoRelacion);
			
			int num_Atributos;
			// Cleared first so rows from the previously shown relation do not remain. Own
			// attributes are added before foreign ones, so a relation with 3 attributes and 1
			// foreign key gets 4 rows, with the foreign key last.
			LAtributos.BorraTabla();
			num_Atributos = Prel.numeroDeAtributos();
			for (int contador=0; contador<num_Atributos; contador++){
				Atributo attAux = (Atributo) Prel.VerAtributo(contador);
				LAtributos.AgnadeFila(attAux);
			}
			num_Atributos = Prel.numeroDeAjenas();
			for (int contador=0; contador<num_Atributos; contador++){
				Atributo attAux = (Atributo) Prel.VerAjena(contador);
				LAtributos.AgnadeFila(attAux);
			}
			LAtributos.repaint();

			LAjenas.Recargar(Prel);
		}
	}
	

	


	
	

	
	
		
	public void mouseClicked(MouseEvent arg0) {
		Relacion Vrel;
		
		Vrel = (Relacion)LRelaciones.ElementoSeleccionado();
		
		// When no Relacion comes back from the selection, the right-hand tables keep their current
		// content.
		if (Vrel != null){
			this.Recargar(Vrel);
		} 
	}
	
	public void mouseEntered(MouseEvent arg0) {}
	public void mouseExited(MouseEvent arg0) {}
	public void mousePressed(MouseEvent arg0) {}
	public void mouseReleased(MouseEvent arg0) {}

	
}
