/*
 * Builds a vertical column of large buttons, one for each diagram element, each showing the icon
 * that the current notation in VPrincipal.Notacion_2 defines. The button references are static, so
 * the static Recargar can refresh their icons after the notation changes. The constructor must run
 * first, or those fields are still null. Building a second panel would overwrite the fields, so
 * Recargar would then update only the last panel's buttons.
 */
package paneles;

import gui.GUIBotonGrande;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ventanas.VPrincipal;

public class PanelDeFiguras extends JPanel {

	private static final long serialVersionUID = 1L;

	

	public static GUIBotonGrande BotonEntidad;
	public static GUIBotonGrande BotonEntidadDebil;
	public static GUIBotonGrande BotonInterrelacion;
	public static GUIBotonGrande BotonIdentificacion;
	public static GUIBotonGrande BotonAtributo;
	public static GUIBotonGrande BotonMultivaluado;
	public static GUIBotonGrande BotonGeneralizacion;

	public PanelDeFiguras() {
		super();
		agnadirBotones();
	}


	
	protected void agnadirBotones() {

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		BotonEntidad = new GUIBotonGrande("Entidad fuerte", VPrincipal.Notacion_2.entidadFuerte);
		
		this.add(BotonEntidad);

		BotonEntidadDebil = new GUIBotonGrande("Entidad debil", VPrincipal.Notacion_2.entidadDebil);
		
		this.add(BotonEntidadDebil);

		BotonInterrelacion = new GUIBotonGrande("Interrelacion", VPrincipal.Notacion_2.interrelacionFuerte);
	
		this.add(BotonInterrelacion);

		// The identifying relationship and generalization buttons each have two icon variants,
		// chosen by the notation's orientation flags. Recargar repeats the same choice so a
		// refresh matches the initial build.
		if (VPrincipal.Notacion_2.identificadoraOrientada) {
			BotonIdentificacion = new GUIBotonGrande(
					"Interrelacion identificadora", VPrincipal.Notacion_2.dependenciaArriba);
		} else {
			BotonIdentificacion = new GUIBotonGrande(
					"Interrelacion identificadora",
					VPrincipal.Notacion_2.interrelacionDebil);
		}
		this.add(BotonIdentificacion);

		BotonAtributo = new GUIBotonGrande("Atributo", VPrincipal.Notacion_2.atributo);
		
		this.add(BotonAtributo);

		BotonMultivaluado = new GUIBotonGrande("Atributo multivaluado", VPrincipal.Notacion_2.atributoMultivaluado);
		
		this.add(BotonMultivaluado);

		if (VPrincipal.Notacion_2.generalizacionOrientada) {
			BotonGeneralizacion = new GUIBotonGrande(
					"Generalizacion/especializacion",
					VPrincipal.Notacion_2.generalizacionArriba);
		} else {
			BotonGeneralizacion = new GUIBotonGrande(
					"Generalizacion/especializacion",
					VPrincipal.Notacion_2.generalizacion);
		}
		
		this.add(BotonGeneralizacion);

	}

	
	/**
	 * Reassigns each button's icon from the notation as it currently stands, in the same order and
	 * with the same flag checks as agnadirBotones.
	 */
	public static void Recargar() {
		BotonEntidad.Recargar(VPrincipal.Notacion_2.entidadFuerte);
		BotonEntidadDebil.Recargar(VPrincipal.Notacion_2.entidadDebil);
		BotonInterrelacion.Recargar(VPrincipal.Notacion_2.interrelacionFuerte);
		if (VPrincipal.Notacion_2.identificadoraOrientada) {
			BotonIdentificacion.Recargar(VPrincipal.Notacion_2.dependenciaArriba);
		} else {
			BotonIdentificacion.Recargar(VPrincipal.Notacion_2.interrelacionDebil);
		}
		BotonAtributo.Recargar(VPrincipal.Notacion_2.atributo);
		BotonMultivaluado.Recargar(VPrincipal.Notacion_2.atributoMultivaluado);
		if (VPrincipal.Notacion_2.generalizacionOrientada) {
			BotonGeneralizacion.Recargar(VPrincipal.Notacion_2.generalizacionArriba);
		} else {
			BotonGeneralizacion.Recargar(VPrincipal.Notacion_2.generalizacion);
		}
	}



}
