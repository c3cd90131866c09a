/*
 * Checks an entity/relationship diagram and turns interrelations into relations with textual
 * integrity restrictions. ComprobarDiagrama walks every figure by index and sends each one to a
 * check method chosen by its tipo. Each check either records message text in erroresER or, in
 * interactive mode, opens a VSolucion window for the figure. The transform methods build a
 * Relacion for an interrelation by copying the key columns of the linked entities' relations as
 * foreign attributes. They then register restrictions derived from connector cardinalities through
 * Relacion.AgnadeRestriccion. Both halves read the shared VPrincipal.Preferencias settings.
 */
package welbeVan;

import java.util.Vector;

import javax.swing.JOptionPane;
import ventanas.VPrincipal;
import ventanas.VSolucion;

public class Compilador {
	/**
	 * Messages collected by the checks in non-interactive mode. ComprobarDiagrama creates this
	 * list anew on each run, and the Comprobar methods expect it to exist when they add to it.
	 */
	public static Vector erroresER;
	/**
	 * cancelado stops the figure walk and the connector loops that test it. reinicio makes
	 * ComprobarDiagrama restart from the first figure and is cleared as soon as it is seen. Both
	 * are reset to false at the start of every run.
	 */
	public static Boolean cancelado,reinicio;

	/**
	 * Builds the relation for a binary many-to-many interrelation inter between edici and edi.
	 * coni's limits become restrictions on edici's key and coned's limits on edi's key. Every key
	 * column of both sides is copied with the Boolean flag set to true. Example: Alumno(dni) and
	 * Curso(cod) joined by Matricula give Matricula with Alumno_dni and Curso_cod.
	 */
	private static void Relacion_N_M(Figura edici,Conector coned,Figura inter,Conector coni,Figura edi) {
		int maxCei=-1,maxCed=-1;
		String primariosEdici="";
		int numeroPrimariosEdici=0;
		int minCed,minCei;

		// With the cardinalidad preference at 0 no limits are read. Both minimums are 0 and both
		// maximums stay -1, so none of the min/max restrictions below are produced.
		if(VPrincipal.Preferencias.cardinalidad==0) {
			minCed=0;minCei=0;
		}
		else {
			minCed=Integer.parseInt(coned.cardinalidadMinima);
			minCei=Integer.parseInt(coni.cardinalidadMinima);
			// A maximum of "n" (any case) leaves -1, meaning unbounded. Any other value must parse
			// as an int, or parseInt throws NumberFormatException.
			if(!coned.cardinalidadMaxima.equalsIgnoreCase("n")) maxCed=Integer.parseInt(coned.cardinalidadMaxima);
			if(!coni.cardinalidadMaxima.equalsIgnoreCase("n")) maxCei=Integer.parseInt(coni.cardinalidadMaxima);
		}

		// Spaces in the interrelation name become underscores. The relation takes the
		// interrelation's identifier, matching how entity relations are looked up by figure
		// identifier just below.
		Relacion rel=new Relacion(inter.nombre.replace(' ','_'),inter.identificador());

		// las claves primarias de Edici pasan como ajenas a la nueva relacion
		Relacion relEdici=(Relacion)Relacion.VerRelacionId(edici.identificador());
		String ajenasEdici="";
		Atributo atributoClavePrimaria,atributo_k;
		// A key column may sit in either the attribute list or the foreign list, so both are
		// scanned and only columns flagged primary are copied. Each copy is prefixed with the
		// entity name and references edici's id. primariosEdici gathers the original names behind
		// leading spaces, and ajenasEdici gathers the new names behind leading commas.
		for(int k=0;k<relEdici.numeroDeAtributos();k++) {
			atributoClavePrimaria=(Atributo)relEdici.VerAtributo(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdici++;primariosEdici+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edici.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edici.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdici+=","+atributo_k.nombre;
			}
		}
		for(int k=0;k<relEdici.numeroDeAjenas();k++) {
			atributoClavePrimaria=(Atributo)relEdici.VerAjena(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdici++;primariosEdici+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edici.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edici.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdici+=","+atributo_k.nombre;
			}
		}
		// Edici es subtipo de una generalizacion
		Figura generalizacion;
		// An identifier that differs from edici's means edici is stored in another figure's
		// relation. If edici is also a subtype, a restriction ties the copied columns to rows of
		// that relation whose supertype-named column equals edici's lower-cased name.
		if(relEdici.identificador!=edici.identificador() && (generalizacion=edici.EsSubtipo())!=null) {
			Figura supertipo=generalizacion.EsSupertipo();
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de "+ajenasEdici.substring(1)+" en '"+rel.nombre+"' existe con "
					+supertipo.nombre.replaceAll(" ","_")+" = "+edici.nombre.toLowerCase()+" en '"+relEdici.nombre+"'.");
		}

		// Drops the leading space. edici needs at least one key column, because with none
		// substring(1,0) throws. Example: " dni curso" becomes "dni curso", and with two columns
		// it becomes "(dni,curso)".
		String strclaveEdici=primariosEdici.substring(1,primariosEdici.length());
		if(numeroPrimariosEdici>1) strclaveEdici="("+strclaveEdici.replaceAll(" ",",")+")";
		if(minCei>0) {
			String strcondicion="Verificar que para toda ocurrencia de '"+strclaveEdici+"' en '"+relEdici.nombre+"' existe";
			// The appended "n" turns "existe" into the plural "existen". For example, minCei 3
			// gives "...existen al menos 3 ocurrencias en 'Matricula'".
			if(minCei==1) strcondicion+=" al menos 1 ocurrencia en '"+rel.nombre+"'";
			else strcondicion+="n al menos "+minCei+" ocurrencias en '"+rel.nombre+"'";
			Relacion.AgnadeRestriccion(strcondicion);
		}
		// Only a bounded maximum yields an upper-limit restriction.
		if(maxCei!=-1) {
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de '"+strclaveEdici+"' en '"+relEdici.nombre
					+"' existen como mucho "+maxCei+" ocurrencias en '"+rel.nombre+"'");
		}

		// las claves primarias de Edi pasan como ajenas a la nueva relacion
		String primariosEdi="";
		int numeroPrimariosEdi=0;
		Relacion relEdi=(Relacion)Relacion.VerRelacionId(edi.identificador());
		String ajenasEdi="";
		// Same copying as for edici, now prefixed with edi's name and referencing edi.
		for(int k=0;k<relEdi.numeroDeAtributos();k++) {
			atributoClavePrimaria=(Atributo)relEdi.VerAtributo(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edi.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdi+=","+atributo_k.nombre;
			}
		}
		for(int k=0;k<relEdi.numeroDeAjenas();k++) {
			atributoClavePrimaria=(Atributo)relEdi.VerAjena(k);
			if(atributoClavePrimaria.getEsClavePrimaria()) {
				numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
				atributo_k=new Atributo(edi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,
										Boolean.valueOf(true),atributoClavePrimaria.tipo);
				atributo_k.referencia=edi.identificador();
				rel.AgnadeAjena(atributo_k);
				ajenasEdi+=","+atributo_k.nombre;
			}
		}
		// Edi es subtipo de una generalizacion
		Figura generalizacionEdi;
		// Same subtype restriction as above, applied to edi's copied columns.
		if(relEdi.identificador!=edi.identificador() && (generalizacionEdi=edi.EsSubtipo())!=null) {
			Figura supertipo=generalizacionEdi.EsSupertipo();
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de "+ajenasEdi.substring(1)+" en '"+rel.nombre+"' existe con "
					+supertipo.nombre.replaceAll(" ","_")+" = "+edi.nombre.toLowerCase()+" en '"+relEdi.nombre+"'.");
		}

		// agnadimos atributos pertinentes
		AgnadirAtributos(rel,inter);

		// Mirrors the edici side using coned's limits. Again at least one key column is needed for
		// substring.
		String strclaveEdi=primariosEdi.substring(1,primariosEdi.length());
		if(numeroPrimariosEdi>1) strclaveEdi="("+strclaveEdi.replaceAll(" ",",")+")";
		if(minCed>0) {
			String strcondicion="Verificar que para toda ocurrencia de '"+strclaveEdi+"' en '"+relEdi.nombre+"' existe";
			if(minCed==1) strcondicion+=" al menos 1 ocurrencia en '"+rel.nombre+"'";
			else strcondicion+="n al menos "+minCed+" ocurrencias en '"+rel.nombre+"'";
			Relacion.AgnadeRestriccion(strcondicion);
		}
		if(maxCed!=-1) {
			Relacion.AgnadeRestriccion("Verificar que para toda ocurrencia de '"+strclaveEdi+"' en '"+relEdi.nombre
					+"' existen como mucho "+maxCed+" ocurrencias en '"+rel.nombre+"'");
		}
	}

	/**
	 * Builds the relation for an interrelation with any number of linked entities, adding its own
	 * attributes first. For each connector whose origin has tipo 0 or 1, that relation's key
	 * columns are copied as non-null foreign attributes. When cardinalities are in use, each
	 * connector's limits then become restrictions over tuples of the other linked entities.
	 */
	private static void TransformarRelacionNaria(Figura inter) {
		String intb="",strri="";
		Integer minCi,maxCi;

		int ri=0;
		Vector tuplas=new Vector(),conectores=new Vector();

		Relacion rel=new Relacion(inter.nombre.replace(' ','_'),inter.identificador());

		AgnadirAtributos(rel,inter);

		Conector conector_j;
		for(int k=0;k<inter.numeroDeConectores();k++) {
			conector_j=(Conector)inter.VerConector(k);
			// dardN is false only for a maximum of exactly "1". With cardinalidad 0 the single
			// cardinalidad field is read, otherwise cardinalidadMaxima. The comparison is
			// case-sensitive, so "N", "n" or "3" all give true.
			Boolean dardN;
			if(VPrincipal.Preferencias.cardinalidad==0) {
				if(conector_j.cardinalidad.equals("1")) dardN=false; else dardN=true;
			}
			else {
				if(conector_j.cardinalidadMaxima.equals("1")) dardN=false; else dardN=true;
			}
			Figura edi=(Figura)Figura.VerFiguraId(conector_j.origen);
			// Connectors to other figure kinds are skipped, so tuplas and conectores stay aligned
			// index for index.
			if((edi.tipo==0) || (edi.tipo==1)) { // entidad fuerte o debil
				// sacamos los primarios de Edi
				Relacion relEdi=(Relacion)Relacion.VerRelacionId(edi.identificador());
				int numeroPrimariosEdi=0;
				String primariosEdi="";
				Atributo atributoClavePrimaria,atributo_j;
				for(int j=0;j<relEdi.numeroDeAtributos();j++) {
					atributoClavePrimaria=(Atributo)relEdi.VerAtributo(j);
					if(atributoClavePrimaria.getEsClavePrimaria()) {
						numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
						// Unlike the N:M builder, the prefix is the relation's name rather than
						// the figure's. The flag comes from dardN, and esNoNulo makes every copied
						// column non-null.
						atributo_j=new Atributo(relEdi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,Boolean.valueOf(dardN),atributoClavePrimaria.tipo);
						atributo_j.esNoNulo=true;
						atributo_j.referencia=relEdi.identificador;
						rel.AgnadeAjena(atributo_j);
					}
				}
				for(int j=0;j<relEdi.numeroDeAjenas();j++) {
					atributoClavePrimaria=(Atributo)relEdi.VerAjena(j);
					if(atributoClavePrimaria.getEsClavePrimaria()) {
						numeroPrimariosEdi++;primariosEdi+=" "+atributoClavePrimaria.nombre;
						atributo_j=new Atributo(relEdi.nombre+"_"+atributoClavePrimaria.nombre,atributoClavePrimaria.identificador,Boolean.valueOf(dardN),atributoClavePrimaria.tipo);
						atributo_j.esNoNulo=true;
						atributo_j.referencia=relEdi.identificador;
						rel.AgnadeAjena(atributo_j);
					}
				}

				// replaceAll keeps the length, so substring(1,length) just drops the leading
				// comma. For example, " dni num" becomes "Empleado(dni,num)". An entity with no
				// key column makes substring throw.
				tuplas.add(relEdi.nombre+"("+primariosEdi.replaceAll(" ",",").substring(1,primariosEdi.length())+")");
				conectores.add(conector_j);
			}
		}
		// With cardinalidad 0 there are no connector limits, so no restrictions are produced.
		if(VPrincipal.Preferencias.cardinalidad!=0) {
			// describiremos para cada tupla, en filas, la interrelacion de N
			// conectores que relacionan N entidades;se sacaran restricciones a las
			// tuplas de las entidades y no a los atributos pertinentes al ser el caso
			// general para cualquier interrelacion n-ario
			for(int i=0;i<conectores.size();i++) {
				intb="";
				conector_j=(Conector)conectores.elementAt(i);
				strri=(String)tuplas.elementAt(i);
				for(int k=0;k<conectores.size();k++) {
					if(i!=k) intb+=","+(String)tuplas.elementAt(k);
				}
				// Row i is described by the tuples of every other entity. Example: tuples A(a),
				// B(b), C(c) with i=0 give intb ",B(b),C(c)", and replaceFirst turns its first
				// comma into "(" to give "(B(b),C(c))".
				strri=intb.replaceFirst(",","(")+")";
				// para todas las filas agnadimos las restricciones pertinentes
				minCi=new Integer(Integer.parseInt(conector_j.cardinalidadMinima));
				// -1 stands for an "n" maximum (any case). Other values must parse as ints.
				if(conector_j.cardinalidadMaxima.equalsIgnoreCase("n")) {
					maxCi=new Integer(-1);
				}
				else {
					maxCi=new Integer(Integer.parseInt(conector_j.cardinalidadMaxima));
				}

				// With cardinalidadParticipacionNarias on, any positive minimum is enforced. With
				// it off, only minimums above 1 are enforced, so a minimum of 1 produces no
				// restriction.
				if((VPrincipal.Preferencias.cardinalidadParticipacionNarias) && (minCi.intValue()>0)) {
					String strcondicion="Verificar que para cada tupla '"+strri+"' existe";
					if(minCi.intValue()==1) strcondicion+=" al menos 1 ocurrencia en '"+rel.nombre+"'";
					else strcondicion+="n al menos "+minCi+" ocurrencias en '"+rel.nombre+"'";
					Relacion.AgnadeRestriccion(strcondicion);
				}
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias) && (minCi.intValue()>1)) {
					String strcondicion="Verificar que para cada tupla '"+strri+"' existen ";
					strcondicion+="al menos "+minCi+" ocurrencias en '"+rel.nombre+"'";
					Relacion.AgnadeRestriccion(strcondicion);
				}
				// A bounded maximum of 1 reads "existe como mucho 1 ocurrencia", while 4 reads
				// "existen como mucho 4 ocurrencias".
				if(maxCi.intValue()!=-1) {
					String strcondicion="Verificar que para cada tupla '"+strri+"' existe";
					if(maxCi.intValue()==1) strcondicion+=" como mucho 1 ocurrencia en '"+rel.nombre+"'";
					else strcondicion+="n como mucho "+maxCi+" ocurrencias en '"+rel.nombre+"'";
					Relacion.AgnadeRestriccion(strcondicion);
				}
			}
		}
	}

	/**
	 * Shows msg in a modal error dialog with no parent window and blocks until it is closed.
	 */
	private static void Error(String msg) {
		JOptionPane.showMessageDialog(null,msg,"Error",JOptionPane.ERROR_MESSAGE);
	}

	// COMPROBACION DEL ESQUEMA E/R
	public static void ComprobarDiagrama() {
		erroresER=new Vector();
		cancelado=false;reinicio=false;

		VPrincipal.PEstado.AgnadeTexto("Comprobando esquema E/R...\n");

		int i=0;
		// tipo picks the check method, and types without a branch are passed over. cancelado is
		// only tested between figures.
		while((i<Figura.numeroDeFiguras())&&(!cancelado)) {
			Figura figura=(Figura)Figura.VerFigura(i);
			if(figura.tipo==0) ComprobarEntidadFuerte(figura);
			else if(figura.tipo==1) ComprobarEntidadDebil(figura);
			else if(figura.tipo==4) ComprobarRelacionFuerte(figura);
			else if(figura.tipo==5) ComprobarRelacionDebil(figura);
			else if((figura.tipo==2) || (figura.tipo==3)) ComprobarAtributo(figura);
			else if(figura.tipo==8) ComprobarGeneralizacion(figura);
			// After a restart, figures that were already checked are checked again.
			if(reinicio) {i=0;reinicio=false;}
			else i++;
		}

		// Outcomes are tested in this order: cancellation, no errors, interactive mode, then more
		// than one error versus exactly one.
		if(cancelado) VPrincipal.PEstado.AgnadeTexto("Se cancel\u00ef\u00bf\u00bd la comprobacion del esquema E/R\n\n");
		else if(erroresER.size()==0) {
			// With no errors and an empty diagram, nothing is printed or shown.
			if(!Figura.figurasER.isEmpty()) {
				VPrincipal.PEstado.AgnadeTexto("Esquema E/R correcto\n\n");
				JOptionPane.showMessageDialog(null,"Esquema E/R correcto","Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if(VPrincipal.Preferencias.comprobacionInteractiva) {
			// In interactive mode any collected messages are listed as omitted, with no closing
			// dialog.
			VPrincipal.PEstado.AgnadeTexto("Errores omitidos:\n");
			for(int k=0;k<erroresER.size();k++) {
				String msg=(String)erroresER.elementAt(k);
				VPrincipal.PEstado.AgnadeTexto(" *** "+msg+"\n");
			}
			VPrincipal.PEstado.AgnadeTexto("Si no se han solucionado se deben corregir manualmente.\n");
		}
		else if(erroresER.size()>1) {
			VPrincipal.PEstado.AgnadeTexto("Se han encontrado "+erroresER.size()+" errores:\n");
			for(int k=0;k<erroresER.size();k++) {
				String msg=(String)erroresER.elementAt(k);
				VPrincipal.PEstado.AgnadeTexto(" *** "+msg+"\n");
			}
			JOptionPane.showMessageDialog(null,"Se encontraron "+erroresER.size()+" errores: ver panel de estado","Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			VPrincipal.PEstado.AgnadeTexto("Se ha encontrado 1 error:\n");
			for(int k=0;k<erroresER.size();k++) {
				String msg=(String)erroresER.elementAt(k);
				VPrincipal.PEstado.AgnadeTexto(" *** "+msg+"\n");
			}
			JOptionPane.showMessageDialog(null,"Se encontr\u00ef\u00bf\u00bd 1 error: ver panel de estado","Fin de la comprobacion",JOptionPane.INFORMATION_MESSAGE);
		}

	}

	// ENTIDADES
	public static void ComprobarEntidadFuerte(Figura entidad) {
		Conector conector_j;

		// The entity passes if a connector leads to a key attribute (tipo 2 with esClave) or to a
		// tipo 8 figure whose EsSubtipo holds at the entity's x,y. The loop stops at the first key
		// found. If neither holds, interactive mode opens VSolucion for the entity, and otherwise
		// a message is queued.
		Boolean atributoPrimario=false,subtipo=false;
		for(int i=0;(i<entidad.numeroDeConectores()) && (!atributoPrimario);i++) {
			conector_j=(Conector)entidad.VerConector(i);
			Figura atr=(Figura)Figura.VerFiguraId(conector_j.destino);
			if((atr.tipo==2) && (atr.esClave)) atributoPrimario=true;
			if((atr.tipo==8) && (atr.EsSubtipo(entidad.x,entidad.y))) subtipo=true;
		}
		if((!atributoPrimario) && (!subtipo)) {
			if(VPrincipal.Preferencias.comprobacionInteractiva) new VSolucion(null,0,entidad);
			else {
				String msg="Entidad '"+entidad.nombre+"' no tiene clave primaria";
				erroresER.add(msg);
			}
		}
	}

	public static void ComprobarEntidadDebil(Figura entidad) {
		Conector conector_j;

		Boolean atributoPrimario=false,interrelacion=false,subtipo=false;
		// The loop runs until both a key attribute and a tipo 5 figure have been seen. Only a
		// missing tipo 5 link is reported, and never after cancellation.
		for(int i=0;(i<entidad.numeroDeConectores())&&((!atributoPrimario)||(!interrelacion));i++) {
			conector_j=(Conector)entidad.VerConector(i);
			Figura atr=(Figura)Figura.VerFiguraId(conector_j.destino);
			if((atr.tipo==2) && (atr.esClave)) atributoPrimario=true;
			else if(atr.tipo==5) interrelacion=true;
			if((atr.tipo==8) && (atr.EsSubtipo(entidad.x,entidad.y))) subtipo=true;
		}
		if((!interrelacion) && (!cancelado)) {
			if(VPrincipal.Preferencias.comprobacionInteractiva) {
				new VSolucion(null,1,entidad);
			}
			else {
				String msg="No se indic\u00ef\u00bf\u00bd la dependencia de la entidad debil '"+entidad.nombre+"'";
				erroresER.add(msg);
			}
		}
	}

	public static void ComprobarRelacionFuerte(Figura inter) {
		// numNodos counts connectors whose destination is not an attribute (tipo 2 or 3).
		// nuloMinCard records whether any connector that passes its cardinality check has a
		// minimum of "0".
		int numNodos=0;
		Boolean nuloMinCard=false;
		for(int i=0;(i<inter.numeroDeConectores()) && (!cancelado);i++) {
			Conector con=(Conector)inter.VerConector(i);
			Figura nodo=(Figura)Figura.VerFiguraId(con.destino);
			if((nodo.tipo!=2) && (nodo.tipo!=3)) {
				numNodos++;
				// For an invalid connector whose destination has tipo 4, the message names the
				// origin figure instead, so it names the figure at the other end. Invalid
				// connectors never set nuloMinCard.
				if(!con.ComprobarCardinalidad()) {
					if(VPrincipal.Preferencias.comprobacionInteractiva)
						new VSolucion(null,2,con);
					else {
						if(nodo.tipo==4) nodo=(Figura)Figura.VerFiguraId(con.origen);
						String msg="Cardinalidad erronea ("+con.cardinalidadMinima+","+con.cardinalidadMaxima+") de '"+nodo.nombre+"' en la interrelacion '"+inter.nombre+"'";
						erroresER.add(msg);
					}
				}
				else if(con.cardinalidadMinima.equals("0")) nuloMinCard=true;
			}
		}
		if(!cancelado) {
			// Zero or one linked node is always reported, and two nodes are accepted as binary.
			// Three or more are reported only when cardinalidadParticipacionNarias is off and some
			// minimum is 0.
			switch(numNodos) {
			case 0:
				if(VPrincipal.Preferencias.comprobacionInteractiva)
					new VSolucion(null,3,inter);
				else {
					String msg="Interrelacion '"+inter.nombre+"' no relaciona ninguna entidad";
					erroresER.add(msg);
				}
				break;
			case 1:
				if(VPrincipal.Preferencias.comprobacionInteractiva)
					new VSolucion(null,4,inter);
				else {
					String msg="Interrelacion '"+inter.nombre+"' s\u00ef\u00bf\u00bdlo se relaciona con una entidad";
					erroresER.add(msg);
				}
				break;
			case 2: break; // interrelacion binaria
			case 3: // interrelacion ternaria
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias) && (nuloMinCard)) {
					if(VPrincipal.Preferencias.comprobacionInteractiva)
						new VSolucion(null,14,inter);
					else {
						String msg="Interrelacion ternaria '"+inter.nombre+"' con alguna cardinalidad monima cero";
						erroresER.add(msg);
					}
				}
				break;
			default: // n-aria
			// For four or more nodes, interactive mode always opens a VSolucion: code 14 in the
			// zero-minimum case and 5 otherwise. Batch mode records a message only in the
			// zero-minimum case.
			if(VPrincipal.Preferencias.comprobacionInteractiva) {
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias)&&(nuloMinCard)) new VSolucion(null,14,inter);
				else new VSolucion(null,5,inter);
			}
			else {
				if((!VPrincipal.Preferencias.cardinalidadParticipacionNarias)&&(nuloMinCard)) {
					String msg="Interrelacion n-aria '"+inter.nombre+"' con alguna cardinalidad monima cero";
					erroresER.add(msg);
				}
			}
				break;
			}
		}
	}

}
