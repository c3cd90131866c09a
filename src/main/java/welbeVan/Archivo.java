/*
 * Reads and writes the application's documents and exports, with every method static and most of
 * them opening a Swing file chooser first. GUIPaneles.panelSeleccionado picks which diagram kind
 * (entity/relationship, star schema or UML) each operation works on. Diagrams are stored with Java
 * object serialization as a fixed sequence of counts and objects. Nested vectors are written as
 * separate objects before their owner, and the owner is written with those vectors temporarily
 * emptied. The Cargar branches must read in exactly the order the matching Guardar method writes.
 * Shared static state is a remembered file per diagram kind, the cancel flag that cancelado()
 * reports, and the ampliar value set around the VAmpliar dialog.
 */
package welbeVan;

import gui.GUIBarrasHerramientas;
import gui.GUIExampleFileFilter;
import gui.GUIImprimir;
import gui.GUIPaneles;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import paneles.PanelDeDibujo;
import paneles.PanelDeEstrella;
import paneles.PanelDeTablas;
import paneles.PanelDeUML;

import ventanas.VAmpliar;
import ventanas.VDominios;
import ventanas.VNormalizacion;
import ventanas.VPrincipal;

public class Archivo
{
/**
 * File the entity/relationship diagram was last saved to or loaded from. Null means Guardar has no
 * target and falls back to GuardarComo. Nuevo sets it to null only while the model panel is
 * selected, and a successful Cargar of a .dgr or .dgrx file sets it.
 */
private static File ficheroER = null;
/**
 * Same role as ficheroER for the star schema panel. GuardarComo stores the name exactly as typed,
 * and GuardarEstrella appends ".eee" each time it opens the stream, so "ventas" is always written
 * to "ventas.eee".
 */
private static File ficheroEstrella = null;
/**
 * Same role as ficheroER for the UML panel. It may also hold a name without ".uml", which
 * GuardarUML completes when opening the stream.
 */
private static File ficheroUML = null;

/**
 * Starting directory for every chooser in this class. It is relative to the working directory and
 * ends with the platform separator so file names can be appended directly.
 */
public static final String CARPETA_EJEMPLOS= "ejemplos"+System.getProperty("file.separator");
/**
 * Set to 0 just before a VAmpliar is constructed in Imprimir and GuardarImagen, then read as soon
 * as the constructor returns. Only the value 1 at that point makes those methods enlarge the
 * canvas size stored in the preferences.
 */
public static int ampliar=0;

private static int versionCompilacion = 1;
/**
 * True when the most recent GuardarComo ended with its chooser dismissed. GuardarComo and Guardar
 * reset it to false at the start, and cancelado() exposes it. Declining the compatibility warning
 * in GuardarComo leaves it false.
 */
private static boolean canceladoGuardar = false;

/**
 * Empties the diagram of the selected panel so a new one can be started or a file loaded into it.
 * Cargar calls it after the input stream is open and before reading, so a file that cannot be
 * opened leaves the current diagram untouched. A file that fails partway is read on top of an
 * already cleared diagram.
 */
public static void Nuevo()
{
	// Figures and the window title are reset for every panel, including panels matched by none of
	// the branches below.
	Figura.BorrarTodos();
	VPrincipal.definirTitulo("");
	
	// Star schema branch: its connectors, the domains and the panel's editing state are reset, and
	// only ficheroEstrella is forgotten. The E/R and UML file names survive.
	if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
	{
		ConectorEstrella.BorrarTodos();
		Dominio.BorrarTodos();
		VDominios.LDominios.Limpiar();
		PanelDeEstrella.cambios=false;
		// Clearing cambios marks the empty diagram as unmodified. Transformation is disabled
		// because there are no figures left to transform.
		PanelDeEstrella.prueba=null;
		PanelDeEstrella.reiniciarVariables();
		VPrincipal.habilitarTransformar(false);
		VPrincipal.habilitarDeshacerRepetir();
		ficheroEstrella=null;
	}
	
	else
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
		{
			Conector.BorrarTodos();
			Dominio.BorrarTodos();
			Relacion.BorrarTodos();
			Atributo.BorrarTodos();
			// The dependency lists are replaced with fresh vectors rather than emptied. Anything
			// still holding the old vectors keeps their contents while Dependencia's static fields
			// point at the new ones.
			Dependencia.dependenciasER=new Vector<Dependencia>();
			Dependencia.dependencias=new Vector<Dependencia>();
			Dependencia.dependenciasMER=new Vector<Dependencia>();
			Dependencia.dependenciasM=new Vector<Dependencia>();
			// The table view is deactivated here. Cargar reactivates it only when the loaded file
			// contains relations.
			GUIPaneles.ActivarTablas(false);
			PanelDeTablas.LRelaciones.Limpiar();
			PanelDeTablas.LAtributos.Limpiar();
			PanelDeTablas.LAjenas.Limpiar();
			PanelDeTablas.PanelSQL.BorrarPanel();
			VDominios.LDominios.Limpiar();
			
			VPrincipal.habilitarTransformar(false);
			VPrincipal.habilitarDeshacerRepetir();
			PanelDeDibujo.cambios=false;
			PanelDeDibujo.prueba=null;
			// -1 is the drawing panel's marker for no single selection. The two selection vectors
			// are replaced so no stale figure or connector remains selected.
			PanelDeDibujo.seleccionado=-1;
			PanelDeDibujo.seleccionados=new Vector();
			PanelDeDibujo.seleccionadosC=new Vector();
			ficheroER = null;
		}
		else if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
		{
			ConectorUML.BorrarTodos();
			Dominio.BorrarTodos();
			PanelDeUML.reiniciarVariables();
			VDominios.LDominios.Limpiar();
			VPrincipal.habilitarTransformar(false);
			VPrincipal.habilitarDeshacerRepetir();
			PanelDeUML.cambios(false);
			PanelDeUML.prueba=null;
			ficheroUML = null;
		}
		
}

/**
 * Asks for a target file for the selected panel, records it in that panel's file field and title,
 * then calls the matching writer. For the model panel, the filter chosen in the dialog decides the
 * format, not the extension typed. Typing "tienda" with the .dgrx filter gives ficheroER
 * ".../tienda.dgrx" and the title "tienda.dgrx".
 */
public static void GuardarComo()
{
	canceladoGuardar=false;
	// The E/R model offers two formats. .dgr is the older layout written by GuardarER, and .dgrx
	// is the layout written by GuardarERX with a version value and exclusion data.
	if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
	{			
		JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
		GUIExampleFileFilter filter = new GUIExampleFileFilter();
		GUIExampleFileFilter filter2 = new GUIExampleFileFilter();
		
		filter.addExtension("dgr");
		filter.setDescription("Diagrama entidad/relacion(Modo compatiblidad)");
		fc.addChoosableFileFilter(filter);
		
		filter2.addExtension("dgrx");
		filter2.setDescription("Diagrama entidad/relacion");
		fc.addChoosableFileFilter(filter2);
		
		// The .dgrx filter is preselected so the newer format is the default choice.
		fc.setFileFilter(filter2);
		fc.setDialogTitle("Guardar diagrama E/R");
		// Without the accept-all filter, only the two diagram filters can be chosen, so the
		// identity checks below tell the formats apart.
		fc.setAcceptAllFileFilterUsed(false);
		if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			ficheroER=fc.getSelectedFile();
			String nombreArchivo2=ficheroER.getAbsolutePath();
			String nombreArchivo=ficheroER.getName();
						
			// getFileFilter returns the filter object active when the dialog closed. Reference
			// comparison with the filters created above identifies which format was picked.
			if(filter== fc.getFileFilter())
			{
				Object[] mensaje = new Object[1];
				mensaje[0]= "Esta guardando el diagrama con un formato obsoleto\n"+
							"que puede no incluir todos los elementos del diagrama.\n" +
							"Se recomienda guardar con el otro tipo de fichero\n\n" +
							"\u00ef\u00bf\u00bdDesea continuar con el guardado?";
				
				// With OK_CANCEL_OPTION, the OK button returns OK_OPTION, which has the same value
				// as YES_OPTION, so this comparison accepts OK.
				if(JOptionPane.showConfirmDialog(null, mensaje,
						"Guardar en modo de compatiblidad", JOptionPane.OK_CANCEL_OPTION)== JOptionPane.YES_OPTION)
				{
					// When the extension is missing, both the title and ficheroER get it. Later
					// Guardar calls can then choose GuardarER from the remembered name's suffix.
					if(nombreArchivo.endsWith(".dgr"))
					{
						VPrincipal.definirTitulo(nombreArchivo);
					}
					else
					{
						VPrincipal.definirTitulo(nombreArchivo+".dgr");
						
						nombreArchivo2=nombreArchivo2+".dgr";
						ficheroER = new File(nombreArchivo2);
					}	
					
					GuardarER();						
				}	
				else
				{
					// Declining the warning forgets the chosen file, so the next Guardar opens the
					// chooser again instead of writing anywhere.
					ficheroER=null;
					JOptionPane.showMessageDialog(null, "NO se ha guardado el diagrama","Diagrama NO guardado", JOptionPane.INFORMATION_MESSAGE);
				}				
			}
			else
				if(filter2== fc.getFileFilter())
				{
					// Same naming step for the .dgrx format. A name already ending in ".dgrx" is
					// used unchanged.
					if(nombreArchivo.endsWith(".dgrx"))
					{
						VPrincipal.definirTitulo(nombreArchivo);
					}
					else
					{
						VPrincipal.definirTitulo(nombreArchivo+".dgrx");
						
						nombreArchivo2=nombreArchivo2+".dgrx";
						ficheroER = new File(nombreArchivo2);
					}	
					GuardarERX();
				}
										
		}
		else
			canceladoGuardar=true;			
	}
	else
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{
			// The star schema has a single format, so no accept-all removal or filter comparison
			// is needed.
			JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
			GUIExampleFileFilter filter = new GUIExampleFileFilter();
			filter.addExtension("eee");
			filter.setDescription("Esquema en estrella");
			fc.setFileFilter(filter);
			fc.setDialogTitle("Guardar Esquema en estrella");
			
			if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
			{
				ficheroEstrella=fc.getSelectedFile();
				String nombreArchivo=ficheroEstrella.getName();
				if(nombreArchivo.endsWith(".eee"))
				{
					VPrincipal.definirTitulo(nombreArchivo);
				}
				
				else
				{
					// Here only the title gains ".eee". ficheroEstrella keeps the typed name and
					// GuardarEstrella appends the extension when writing.
					VPrincipal.definirTitulo(nombreArchivo+".eee");
				}

				GuardarEstrella();					
			}
			else
				canceladoGuardar=true;
		}
		else
			if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
				// The UML panel follows the same pattern as the star schema with the ".uml"
				// extension.
				JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
				GUIExampleFileFilter filter = new GUIExampleFileFilter();
				filter.addExtension("uml");
				filter.setDescription("Esquema UML");
				fc.setFileFilter(filter);
				fc.setDialogTitle("Guardar Esquema UML");
				
				if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					ficheroUML=fc.getSelectedFile();
					String nombreArchivo=ficheroUML.getName();
					if(nombreArchivo.endsWith(".uml"))
					{
						VPrincipal.definirTitulo(nombreArchivo);
					}
					
					else
					{
						// As with the star schema, the extension is added only to the title.
						// GuardarUML completes the file name when it opens the stream.
						VPrincipal.definirTitulo(nombreArchivo+".uml");
					}

					GuardarUML();					
				}
				else
					canceladoGuardar=true;
			}
}

/**
 * Writes the E/R diagram in the .dgr layout, which has no leading version value and no exclusion
 * lists. Order: figure count and figures (each preceded by its candidates), figure restrictions,
 * relation restrictions, connectors, domains, relations, dependenciasER, dependenciasMER and
 * preferences. The first branch of Cargar reads the same order. ficheroER must be set beforehand.
 * If it is null, getName throws and the catch below shows the error dialog.
 */
public static void GuardarER()
{
	try
	{
		FileOutputStream fichero;
		// Adding File to a String uses the file's path, so a remembered "plano" is written as
		// "plano.dgr".
		if(ficheroER.getName().endsWith(".dgr"))
			fichero = new FileOutputStream(ficheroER);
		else
			fichero = new FileOutputStream(ficheroER+".dgr");
		
		ObjectOutput objeto = new ObjectOutputStream(fichero);
		// Counts are written as Integer objects through writeObject, and the loader casts them
		// back with (Integer).
		objeto.writeObject(Figura.numeroDeFiguras());
		Vector<Vector<Object>> candidatas2;
		Vector<Object> candidatas2Individual;
		
		for(int i=0; i<Figura.numeroDeFiguras(); i++)
		{
			//candidatas 	Vector<Vector<Object>>
			Figura figura = (Figura)Figura.VerFigura(i);
			// For each figure, the candidate vectors go first: their number, then for each one its
			// size and elements. A figure with two candidates of sizes 1 and 3 writes 2, 1, e1, 3,
			// e1, e2, e3 before the figure itself.
			objeto.writeObject((figura.candidatas.size()));
			for(int j=0; j<figura.candidatas.size(); j++)
			{
				candidatas2Individual = (Vector)figura.candidatas.elementAt(j);
				objeto.writeObject((candidatas2Individual.size()));
				for(int k=0; k<candidatas2Individual.size(); k++)
					objeto.writeObject(candidatas2Individual.elementAt(k));
			}
			// candidatas is swapped for an empty vector while the figure is serialized and then
			// restored. The figure object therefore goes into the stream with no candidates, and
			// Cargar reattaches the ones read just before it. The clone is shallow, so the
			// restored vector holds the same inner vectors.
			candidatas2 = (Vector)figura.candidatas.clone();
			figura.candidatas = new Vector<Vector<Object>>();
			objeto.writeObject(figura);
			figura.candidatas = candidatas2; 
		}
		
		// Figure restrictions are written one by one. Cargar casts each back to String and passes
		// it to Figura.AgnadirRestriccion.
		objeto.writeObject(Figura.NumeroDeRestricciones());
		for(int i=0; i<Figura.NumeroDeRestricciones(); i++)
		{
			objeto.writeObject(Figura.VerRestriccion(i));
		}
		
		// Relation restrictions use the same count-then-items pattern and are read back with
		// Relacion.AgnadeRestriccion.
		objeto.writeObject(Relacion.numeroDeRestricciones());
		for(int i=0; i<Relacion.numeroDeRestricciones(); i++)
		{
			objeto.writeObject(Relacion.VerRestriccion(i));
		}
		
		objeto.writeObject(Conector.numeroDeConectores());
		for(int i=0; i<Conector.numeroDeConectores(); i++)
		{
			//puntosIntermedios Vector<Punto>
			Conector conector = (Conector)Conector.VerConector(i);
			// Intermediate points go first, then the connector with puntosIntermedios emptied, and
			// the clone is put back afterwards. This is the same detach-and-restore step used for
			// the figures' candidates.
			objeto.writeObject(conector.numeroDePuntos());
			for(int j=0; j<conector.numeroDePuntos(); j++)
				objeto.writeObject(conector.VerPunto(j));
			
			Vector<Punto> vectorAuxiliar = (Vector)conector.puntosIntermedios.clone();
			conector.puntosIntermedios = new Vector<Punto>();
			objeto.writeObject(conector);
			conector.puntosIntermedios = vectorAuxiliar;
		}
		
		// Domains are written whole, with no nested vectors taken out.
		objeto.writeObject(Dominio.numeroDeDominios());
		for(int i=0; i<Dominio.numeroDeDominios(); i++)
		{
			Dominio dominio = (Dominio)Dominio.VerDominio(i);
			objeto.writeObject(dominio);
		}
					
		objeto.writeObject(Relacion.numeroDeRelaciones());
		for(int i=0; i<Relacion.numeroDeRelaciones(); i++)
		{
			//atributos Vector<Atributo>
			//ajenas Vector<Atributo>
			Relacion relacion = (Relacion)Relacion.VerRelacion(i);
			// For each relation, its attributes and then its foreign attributes (ajenas) are
			// written before the relation, which is serialized with both lists emptied and then
			// restored.
			objeto.writeObject(relacion.numeroDeAtributos());
			for(int j=0; j<relacion.numeroDeAtributos(); j++)
				objeto.writeObject(relacion.VerAtributo(j));
			objeto.writeObject(relacion.numeroDeAjenas());
			for(int j=0; j<relacion.numeroDeAjenas(); j++)
				objeto.writeObject(relacion.VerAjena(j));
			
			Vector<Atributo> vectorAuxiliar = (Vector)relacion.atributos.clone();
			Vector<Atributo> vectorAuxiliar2 = (Vector)relacion.ajenas.clone();
			relacion.atributos = new Vector<Atributo>();
			relacion.ajenas = new Vector<Atributo>();
			objeto.writeObject(relacion);
			relacion.atributos = vectorAuxiliar;
			relacion.ajenas = vectorAuxiliar2;
		}
		
		// Only the X and Y lists of each dependency are stored, each as a size followed by its
		// elements. The Dependencia object itself is never serialized, and Cargar rebuilds it with
		// new Dependencia(X, Y).
		objeto.writeObject(Dependencia.dependenciasER.size());
		for(int i=0; i<Dependencia.dependenciasER.size(); i++)
		{
			Dependencia dep;
			dep= (Dependencia) Dependencia.dependenciasER.elementAt(i);
			
			objeto.writeObject(dep.X.size());
			for(int j=0; j<dep.X.size(); j++)
				objeto.writeObject(dep.X.elementAt(j));
			
			objeto.writeObject(dep.Y.size());
			for(int j=0; j<dep.Y.size(); j++)
				objeto.writeObject(dep.Y.elementAt(j));
		}
		
		// dependenciasMER is written after dependenciasER in the same way. Swapping these two
		// blocks would make Cargar load each list into the other.
		objeto.writeObject(Dependencia.dependenciasMER.size());
		for(int i=0; i<Dependencia.dependenciasMER.size(); i++)
		{
			Dependencia dep;
			dep= (Dependencia) Dependencia.dependenciasMER.elementAt(i);
			
			objeto.writeObject(dep.X.size());
			for(int j=0; j<dep.X.size(); j++)
				objeto.writeObject(dep.X.elementAt(j));
			
			objeto.writeObject(dep.Y.size());
			for(int j=0; j<dep.Y.size(); j++)
				objeto.writeObject(dep.Y.elementAt(j));
		}
	
		// Preferences go last. Every loader reads them after everything else and passes them to
		// Inicializar.
		objeto.writeObject(VPrincipal.Preferencias);
					
		objeto.close();
		JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el diagrama con \u00ef\u00bf\u00bdxito", "Diagrama guardado", JOptionPane.INFORMATION_MESSAGE);
		// The modified flag is cleared only after close succeeds. Any exception leaves it set and
		// shows the error dialog instead.
		PanelDeDibujo.cambios=false;
	}
	catch(Exception e)
	{
		JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
	}
}

/**
 * Writes the E/R diagram in the .dgrx layout. It matches GuardarER except for two additions: a
 * leading version value, and each figure's exclusion list written after its candidates. The second
 * E/R branch of Cargar reads this layout and casts the leading value to Double.
 */
public static void GuardarERX()
{
	try
	{
		FileOutputStream fichero;
		if(ficheroER.getName().endsWith(".dgrx"))
			fichero = new FileOutputStream(ficheroER);
		else
			fichero = new FileOutputStream(ficheroER+".dgrx");
		
		ObjectOutput objeto = new ObjectOutputStream(fichero);
		
		// Version value from VPrincipal.versionCompilacionER. Cargar reads it only to move past
		// it.
		objeto.writeObject(VPrincipal.versionCompilacionER());
		objeto.writeObject(Figura.numeroDeFiguras());
		Vector<Vector<Object>> candidatas2;
		Vector<Integer> c_exclusion2;
		Vector<Object> candidatas2Individual;
		
		for(int i=0; i<Figura.numeroDeFiguras(); i++)
		{
			//candidatas 	Vector<Vector<Object>>
			Figura figura = (Figura)Figura.VerFigura(i);
			objeto.writeObject((figura.candidatas.size()));
			for(int j=0; j<figura.candidatas.size(); j++)
			{
				candidatas2Individual = (Vector)figura.candidatas.elementAt(j);
				objeto.writeObject((candidatas2Individual.size()));
				for(int k=0; k<candidatas2Individual.size(); k++)
					objeto.writeObject(candidatas2Individual.elementAt(k));
			}
			
			//exclusion
			if(!figura.hayExclusion())
			{
				objeto.writeObject(0);
				c_exclusion2=null;
			}
			else
			{
				// Otherwise the count and each exclusion entry are written. A copy is kept so the
				// figure can be serialized with an empty exclusion list and then given its entries
				// back.
				objeto.writeObject(figura.numExclusiones());
				for(int j=0; j<figura.numExclusiones(); j++)
				{
					objeto.writeObject(figura.verExclusion(j));
				}
				c_exclusion2 = (Vector<Integer>) figura.ClonarExclusion();
			}
			candidatas2 = (Vector)figura.candidatas.clone();
			// The exclusion list and the candidates are both emptied before the figure is written,
			// then restored right after. Cargar rebuilds both from the values written just before
			// the figure.
			figura.asignarCExclusion(new Vector<Integer>());
			figura.candidatas = new Vector<Vector<Object>>();
			objeto.writeObject(figura);
			figura.candidatas = candidatas2; 
			figura.asignarCExclusion(c_exclusion2);
		}
		
		objeto.writeObject(Figura.NumeroDeRestricciones());
		for(int i=0; i<Figura.NumeroDeRestricciones(); i++)
		{
			objeto.writeObject(Figura.VerRestriccion(i));
		}
		
		objeto.writeObject(Relacion.numeroDeRestricciones());
		for(int i=0; i<Relacion.numeroDeRestricciones(); i++)
		{
			objeto.writeObject(Relacion.VerRestriccion(i));
		}
		
		// From here on the stream matches GuardarER: restrictions, connectors, domains, relations,
		// both dependency lists and preferences.
		objeto.writeObject(Conector.numeroDeConectores());
		for(int i=0; i<Conector.numeroDeConectores(); i++)
		{
			//puntosIntermedios Vector<Punto>
			Conector conector = (Conector)Conector.VerConector(i);
			objeto.writeObject(conector.numeroDePuntos());
			for(int j=0; j<conector.numeroDePuntos(); j++)
				objeto.writeObject(conector.VerPunto(j));
			
			Vector<Punto> vectorAuxiliar = (Vector)conector.puntosIntermedios.clone();
			conector.puntosIntermedios = new Vector<Punto>();
			objeto.writeObject(conector);
			conector.puntosIntermedios = vectorAuxiliar;
		}
		
		objeto.writeObject(Dominio.numeroDeDominios());
		for(int i=0; i<Dominio.numeroDeDominios(); i++)
		{
			Dominio dominio = (Dominio)Dominio.VerDominio(i);
			objeto.writeObject(dominio);
		}
					
		objeto.writeObject(Relacion.numeroDeRelaciones());
		for(int i=0; i<Relacion.numeroDeRelaciones(); i++)
		{
			//atributos Vector<Atributo>
			//ajenas Vector<Atributo>
			Relacion relacion = (Relacion)Relacion.VerRelacion(i);
			objeto.writeObject(relacion.numeroDeAtributos());
			for(int j=0; j<relacion.numeroDeAtributos(); j++)
				objeto.writeObject(relacion.VerAtributo(j));
			objeto.writeObject(relacion.numeroDeAjenas());
			for(int j=0; j<relacion.numeroDeAjenas(); j++)
				objeto.writeObject(relacion.VerAjena(j));
			
			Vector<Atributo> vectorAuxiliar = (Vector)relacion.atributos.clone();
			Vector<Atributo> vectorAuxiliar2 = (Vector)relacion.ajenas.clone();
			relacion.atributos = new Vector<Atributo>();
			relacion.ajenas = new Vector<Atributo>();
			objeto.writeObject(relacion);
			relacion.atributos = vectorAuxiliar;
			relacion.ajenas = vectorAuxiliar2;
		}
		
		objeto.writeObject(Dependencia.dependenciasER.size());
		for(int i=0; i<Dependencia.dependenciasER.size(); i++)
		{
			Dependencia dep;
			dep= (Dependencia) Dependencia.dependenciasER.elementAt(i);
			
			objeto.writeObject(dep.X.size());
			for(int j=0; j<dep.X.size(); j++)
				objeto.writeObject(dep.X.elementAt(j));
			
			objeto.writeObject(dep.Y.size());
			for(int j=0; j<dep.Y.size(); j++)
				objeto.writeObject(dep.Y.elementAt(j));
		}
		
		objeto.writeObject(Dependencia.dependenciasMER.size());
		for(int i=0; i<Dependencia.dependenciasMER.size(); i++)
		{
			Dependencia dep;
			dep= (Dependencia) Dependencia.dependenciasMER.elementAt(i);
			
			objeto.writeObject(dep.X.size());
			for(int j=0; j<dep.X.size(); j++)
				objeto.writeObject(dep.X.elementAt(j));
			
			objeto.writeObject(dep.Y.size());
			for(int j=0; j<dep.Y.size(); j++)
				objeto.writeObject(dep.Y.elementAt(j));
		}
	
		objeto.writeObject(VPrincipal.Preferencias);
					
		objeto.close();
		JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el diagrama con \u00ef\u00bf\u00bdxito", "Diagrama guardado", JOptionPane.INFORMATION_MESSAGE);
		// As in GuardarER, only a save that reaches this point marks the E/R drawing as
		// unmodified.
		PanelDeDibujo.cambios=false;
	}
	catch(Exception e)
	{
		JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
	}
}

/**
 * Writes the star schema: version value, figure count and figures, then connectors, domains and
 * preferences. For each figure, its keys (each preceded by its restrictions), its degenerate
 * dimensions and its data are written before the figure, which is serialized with keys and data
 * emptied. The star branch of Cargar also accepts files without the version value.
 */
public static void GuardarEstrella()
{
	try
	{
		FileOutputStream fichero;
		if(ficheroEstrella.getName().endsWith(".eee"))
			fichero = new FileOutputStream(ficheroEstrella);
		else
			fichero = new FileOutputStream(ficheroEstrella+".eee");
		
		ObjectOutput objeto = new ObjectOutputStream(fichero);
		
		objeto.writeObject(VPrincipal.versionCompilacionEstrella());
		
		objeto.writeObject(Figura.numeroDeFiguras());
		
		Vector<Restriccion> restricciones;
		
		for(int i=0; i<Figura.numeroDeFiguras(); i++)
		{
			Figura figura = (Figura)Figura.VerFigura(i);
			// Each key contributes its restriction count, its restrictions, then the key itself
			// serialized with an empty restriction list.
			objeto.writeObject((figura.NumeroClaves()));
			
			for(int j=0; j<figura.NumeroClaves(); j++)
			{
				Clave auxiliarClave = (Clave)figura.VerClave(j);
				objeto.writeObject((auxiliarClave.restriccionesSize()));
				// The restriction list is copied before the key is emptied so it can be restored
				// once the key is written.
				restricciones = (Vector<Restriccion>)auxiliarClave.clonarRestricciones();
				for(int k=0; k<auxiliarClave.restriccionesSize(); k++)
				{						
					Restriccion aux= (Restriccion)auxiliarClave.restriccionAt(k);
					objeto.writeObject(aux);
				}
				auxiliarClave.actualizarRestricciones(new Vector<Restriccion>());
				objeto.writeObject(auxiliarClave);
				auxiliarClave.actualizarRestricciones(restricciones);
			}
			
			// Degenerate dimensions are written individually but not removed from the figure
			// before it is serialized, unlike keys and data. Cargar replaces them with
			// ActualizarDD using the ones read here.
			objeto.writeObject(figura.NumeroDD());
			for(int j=0; j<figura.NumeroDD(); j++)
			{
				objeto.writeObject((DimensionDegenerada)figura.VerDD(j));
			}
					
			objeto.writeObject(figura.NumeroDatos());
			for(int j=0; j<figura.NumeroDatos(); j++)
			{
				objeto.writeObject((Dato)figura.VerDato(j));
			}
			
			// Keys and data are copied, emptied for the figure's serialization, and then restored,
			// so the in-memory figure is unchanged after saving.
			Vector<Clave> vClaves = (Vector)figura.ClonarClaves();
			Vector<Dato> vDatos = (Vector)figura.ClonarDatos();
			figura.ActualizarClaves(new Vector<Clave>());
			figura.ActualizarDatos(new Vector<Dato>());
			objeto.writeObject(figura);
			figura.ActualizarClaves(vClaves);
			figura.ActualizarDatos(vDatos); 
		}
		
		// Star connectors expose their points through methods rather than a field. The same
		// write-points, empty, write-connector, restore sequence is followed through
		// puntosIntermedios and newPuntosIntermedios.
		objeto.writeObject(ConectorEstrella.numeroDeConectores());
		for(int i=0; i<ConectorEstrella.numeroDeConectores(); i++)
		{
			ConectorEstrella conector = (ConectorEstrella)ConectorEstrella.VerConector(i);
			objeto.writeObject(conector.numeroDePuntos());
			for(int j=0; j<conector.numeroDePuntos(); j++)
				objeto.writeObject(conector.verPunto(j));
			
			Vector<Punto> vectorAuxiliar = (Vector)conector.puntosIntermedios().clone();
			conector.newPuntosIntermedios(new Vector<Punto>());
			objeto.writeObject(conector);
			conector.newPuntosIntermedios(vectorAuxiliar);
		}
		
		objeto.writeObject(Dominio.numeroDeDominios());
		for(int i=0; i<Dominio.numeroDeDominios(); i++)
		{
			Dominio dominio = (Dominio)Dominio.VerDominio(i);
			objeto.writeObject(dominio);
		}
			
		objeto.writeObject(VPrincipal.Preferencias);
					
		objeto.close();
		JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el diagrama con \u00ef\u00bf\u00bdxito", "Diagrama guardado", JOptionPane.INFORMATION_MESSAGE);
		// Marks the star diagram as saved only after the stream has been closed without error.
		PanelDeEstrella.cambios=false;
	}
	
	catch(Exception e)
	{
		JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
	}
}

/**
 * Writes the UML diagram: version value, figure count and figures, connectors, domains and
 * preferences. For each figure, attributes are written one by one, then methods, each method
 * preceded by its parameters and serialized with an empty parameter list. The figure is then
 * written with attributes and methods emptied and restored afterwards.
 */
public static void GuardarUML()
{
	try
	{
		FileOutputStream fichero;
		if(ficheroUML.getName().endsWith(".uml"))
			fichero = new FileOutputStream(ficheroUML);
		else
			fichero = new FileOutputStream(ficheroUML+".uml");
		
		ObjectOutput objeto = new ObjectOutputStream(fichero);
		
		objeto.writeObject(VPrincipal.versionCompilacionUML());
		objeto.writeObject(Figura.numeroDeFiguras());
		Vector<AtributoUML> atri2;
		Vector<MetodoUML> metod2;
		Vector<ParametroUML> param;
		
		for(int i=0; i<Figura.numeroDeFiguras(); i++)
		{
			//atributosAuxiliar 	Vector<AtributoUML>  metodosAuxiliar	Vector<MetodoUML> 
			Figura figura = (Figura)Figura.VerFigura(i);
			// Attributes are written with their count first so Cargar knows how many to read
			// before the method block.
			objeto.writeObject((figura.numeroAtributos()));
			for(int j=0; j<figura.numeroAtributos(); j++)
					objeto.writeObject((AtributoUML)figura.verAtributoUML(j));
			
			objeto.writeObject((figura.numeroMetodos()));
			for(int j=0; j<figura.numeroMetodos(); j++)
			{
				MetodoUML aux = (MetodoUML)figura.verMetodoUML(j);
				// Parameters are copied before the method's list is emptied. The copy is given
				// back once the method object is in the stream.
				objeto.writeObject((aux.NumeroParametros()));
				param = aux.clonarParametros();
				for(int k=0; k<aux.NumeroParametros(); k++)
				{
					objeto.writeObject((ParametroUML)aux.VerParametro(k));
				}
				aux.actualizarParametros(new Vector<ParametroUML>());
				objeto.writeObject(aux);
				aux.actualizarParametros(param);
			}
			// Attributes and methods are copied and emptied while the figure is serialized. Cargar
			// restores them from the items written above.
			atri2 = (Vector)figura.clonarAtributos();
			metod2 = (Vector)figura.clonarMetodos();
			figura.actualizarAtributos(new Vector<AtributoUML>());
			figura.actualizarMetodos(new Vector<MetodoUML>());
			objeto.writeObject(figura);
			figura.actualizarAtributos(atri2);
			figura.actualizarMetodos(metod2); 
		}
		
		objeto.writeObject(ConectorUML.numeroDeConectores());
		for(int i=0; i<ConectorUML.numeroDeConectores(); i++)
		{
			//puntosIntermedios Vector<Punto>
			ConectorUML conector = (ConectorUML)ConectorUML.VerConector(i);
			objeto.writeObject(conector.numeroDePuntos());
			for(int j=0; j<conector.numeroDePuntos(); j++)
				objeto.writeObject(conector.VerPunto(j));
			
			// UML connectors use clonarPuntosIntermedios and actualizarPuntosIntermedios for the
			// same detach-and-restore step as the other connectors.
			Vector<Punto> vectorAuxiliar = (Vector)conector.clonarPuntosIntermedios();
			conector.actualizarPuntosIntermedios(new Vector<Punto>());
			objeto.writeObject(conector);
			conector.actualizarPuntosIntermedios(vectorAuxiliar);
		}
		
		objeto.writeObject(Dominio.numeroDeDominios());
		for(int i=0; i<Dominio.numeroDeDominios(); i++)
		{
			Dominio dominio = (Dominio)Dominio.VerDominio(i);
			objeto.writeObject(dominio);
		}
		
		
		objeto.writeObject(VPrincipal.Preferencias);
					
		objeto.close();
		JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el diagrama con \u00ef\u00bf\u00bdxito", "Diagrama guardado", JOptionPane.INFORMATION_MESSAGE);
		// The UML panel's change flag is cleared through a method call rather than a field, as in
		// Nuevo.
		PanelDeUML.cambios(false);
	}
	
	catch(Exception e)
	{
		JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
	}
}

/**
 * Saves the selected panel's diagram to its remembered file, or asks for one through GuardarComo
 * when none is remembered. For the E/R model, the remembered name's suffix picks the format. A
 * name ending in neither ".dgr" nor ".dgrx" writes nothing and shows no message.
 */
public static void Guardar()
{
	// Reset here because the star and UML paths with a remembered file never reach GuardarComo.
	// Without it, cancelado() would report a cancel left over from an earlier dialog.
	canceladoGuardar=false;
	if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
	{
		if (ficheroER == null)
		{
			GuardarComo();
		}
		else
		{
			String nombreArchivo=ficheroER.getName();
			
			// ".dgr" is tested first. A name ending in ".dgrx" does not end in ".dgr", so the two
			// checks cannot both match.
			if(nombreArchivo.endsWith(".dgr"))
				GuardarER();
			else
				if(nombreArchivo.endsWith(".dgrx"))
					GuardarERX();
		}
	}	
	else 
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{
			if (ficheroEstrella == null)
			{
				GuardarComo();
			}
			else
			{
				GuardarEstrella();
			}
		}
		else
			if (GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
				if (ficheroUML == null)
				{
					GuardarComo();
				}
				else
				{
					GuardarUML();
				}
			}
	
}

/**
 * Lets the user pick a file for the selected panel, clears the current diagram with Nuevo, and
 * rebuilds it by reading objects in the order the matching Guardar method wrote them. Any
 * exception, including a ClassCastException from a file of another layout, shows the error dialog
 * and leaves the remembered file as Nuevo left it.
 */
public static void Cargar()
{
	// Used only by the star schema branch. It becomes 1 when the file's first object is not a
	// version value.
	int fallo=0;
	if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceModelo)
	{
		JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);							
		GUIExampleFileFilter filter = new GUIExampleFileFilter();
		GUIExampleFileFilter filter2 = new GUIExampleFileFilter();
		
		filter.addExtension("dgr");
		filter.setDescription("Diagrama entidad/relacion(Modo compatiblidad)");
		fc.addChoosableFileFilter(filter);

		filter2.addExtension("dgrx");
		filter2.setDescription("Diagrama entidad/relacion");
		fc.addChoosableFileFilter(filter2);
		
		fc.setFileFilter(filter2);
		fc.setDialogTitle("Cargar diagrama");
		fc.setAcceptAllFileFilterUsed(false);			
		if(fc.showOpenDialog(null)== JFileChooser.APPROVE_OPTION)
		{
			// The .dgr branch. Choosing this filter for a .dgrx file makes the first cast below
			// fail, because that file starts with a Double rather than the Integer figure count.
			if(filter== fc.getFileFilter())
			{
				FileInputStream f= null;
				try{
					f= new FileInputStream(fc.getSelectedFile());
					ObjectInput objeto = new ObjectInputStream(f);
					
					Nuevo();
					
					// .dgr files have no version value, so the first object is the figure count.
					int a= (Integer)objeto.readObject(); 			//Figuras
					int id=0;
					
					Vector<Vector<Object>> candidatas2;
					Vector<Object> candidatas2Individual;
					int cantCandidatas;
					int cantElementosPorCandidata;
					
					for(int i=0; i<a; i++)
					{
						//candidatas 	Vector<Vector<Object>>
						cantCandidatas = (Integer)objeto.readObject();
						candidatas2 =  new Vector<Vector<Object>>();
						for(int j=0; j<cantCandidatas; j++)
						{
							cantElementosPorCandidata = (Integer)objeto.readObject();
							candidatas2Individual = new Vector<Object>();
							for(int k=0; k<cantElementosPorCandidata; k++)
								candidatas2Individual.add(objeto.readObject());
							candidatas2.add(candidatas2Individual);
						}
						Figura figura = (Figura)objeto.readObject();
						if(figura.identificador > id)
							id = figura.identificador; 
						// The figure came out of the stream with an empty candidate list. The
						// vectors read just before it are attached before it is registered.
						figura.candidatas = candidatas2;
						Figura.AgnadeFigura(figura);
					}
					
					int restricciones= (Integer)objeto.readObject();
					for(int i=0; i<restricciones; i++)
					{
						Figura.AgnadirRestriccion((String)objeto.readObject());
					}
					
					int restricciones2= (Integer)objeto.readObject();
					for(int i=0; i<restricciones2; i++)
					{
						Relacion.AgnadeRestriccion((String)objeto.readObject());
					}
					int b= (Integer)objeto.readObject();			//Conectores
					int id2=0;
					int cantPuntosPorVector;
					Vector<Punto> vectorPunto;
					
					for(int i=0; i<b; i++)
					{
						//puntosIntermedios Vector<Punto>
						cantPuntosPorVector = (Integer)objeto.readObject();
						vectorPunto = new Vector<Punto>();
						for(int j=0; j<cantPuntosPorVector; j++)
							vectorPunto.add((Punto)objeto.readObject());
						
						// Points were written before their connector, so they are collected first
						// and attached once the connector is read.
						Conector conector = (Conector)objeto.readObject();
						if(conector.identificador>id2)
							id2=conector.identificador;
						conector.puntosIntermedios = vectorPunto;
						Conector.AgnadeConector(conector);
						
					}
					// The largest loaded connector identifier plus one is handed to
					// Conector.contador. Connectors with identifiers 3, 7 and 5 give 8.
					Conector.contador(id2+1);
					
					int c= (Integer)objeto.readObject();			//Dominios
					for(int i=0; i<c; i++)
					{
						// Each domain is registered through its own AgnadeDominio. The domain list
						// window is reloaded once after the loop.
						Dominio dominio=(Dominio)objeto.readObject();
						dominio.AgnadeDominio();
					}
					VDominios.LDominios.Recargar();
								
					int d= (Integer)objeto.readObject();			//Relaciones
					
					int cntAtributos;
					Vector<Atributo> cuenta;
					int cntAuxiliares;
					Vector<Atributo> cuenta2;
					for(int i=0; i<d; i++)
					{
						//atributos Vector<Atributo>
						//ajenas Vector<Atributo>
						cuenta=new Vector<Atributo>();
						cntAtributos=(Integer)objeto.readObject();
						for(int j=0; j<cntAtributos; j++)
						{
							// Each attribute read is wrapped with the Atributo copy constructor
							// before being stored, and the foreign attributes below are handled
							// the same way.
							cuenta.add(new Atributo((Atributo)objeto.readObject()));
						}
						
						cuenta2 = new Vector<Atributo>();
						cntAuxiliares=(Integer)objeto.readObject();
						for(int k=0; k<cntAuxiliares; k++)
						{
							cuenta2.add(new Atributo((Atributo)objeto.readObject()));
						}
						
						// The relation is rebuilt with the Relacion copy constructor, and the two
						// attribute lists read before it are attached to that new object. The loop
						// itself stores the relation in no list.
						Relacion relacion = new Relacion((Relacion)objeto.readObject());
						relacion.atributos = cuenta;
						relacion.ajenas = cuenta2;
					}
					
					Dependencia dep;
					Vector<Integer> X;
					Vector<Integer> Y;
					int cantDep;
					int cantX;
					int cantY;
					
					// Dependencies are rebuilt from their X and Y integer lists into
					// dependenciasER. The next block does the same for dependenciasMER, in the
					// order they were saved.
					dep = null;
					cantDep=(Integer)objeto.readObject();
					for(int i=0; i<cantDep; i++)
					{	
						X = new Vector<Integer>();
						Y = new Vector<Integer>();
						cantX=(Integer)objeto.readObject();
						for(int j=0; j<cantX; j++)
						{
							X.add((Integer)objeto.readObject());
						}
						
						cantY=(Integer)objeto.readObject();
						for(int k=0; k<cantY; k++)
						{
							Y.add((Integer)objeto.readObject());
						}
						dep = new Dependencia(X, Y);
						Dependencia.dependenciasER.add(dep);
					}
					
					dep = null;
					cantDep=(Integer)objeto.readObject();
					for(int i=0; i<cantDep; i++)
					{	
						X = new Vector<Integer>();
						Y = new Vector<Integer>();
						cantX=(Integer)objeto.readObject();
						for(int j=0; j<cantX; j++)
						{
							X.add((Integer)objeto.readObject());
						}
						
						cantY=(Integer)objeto.readObject();
						for(int k=0; k<cantY; k++)
						{
							Y.add((Integer)objeto.readObject());
						}
						dep = new Dependencia(X, Y);
						Dependencia.dependenciasMER.add(dep);
					}		
					
					// The table panel is reloaded only after relations and both dependency lists
					// are in place.
					GUIPaneles.PTablas.Recargar();
					
					Preferencias temp;
					temp = (Preferencias)objeto.readObject();	
					// The loaded preferences are passed to Inicializar on the existing
					// VPrincipal.Preferencias object instead of replacing that field.
					VPrincipal.Preferencias.Inicializar(temp);
					
					objeto.close();
					JOptionPane.showMessageDialog(null,"Se carg\u00ef\u00bf\u00bd el diagrama con \u00ef\u00bf\u00bdxito", "Diagrama cargado", JOptionPane.INFORMATION_MESSAGE);
					PanelDeDibujo.cambios=false;
					
					// The file is remembered and shown in the title only after every object has
					// been read.
					ficheroER = fc.getSelectedFile();
					VPrincipal.definirTitulo(ficheroER.getName());
				
					// Transformation is enabled only when figures were loaded, and the table view
					// only when relations were loaded.
					if(Figura.numeroDeFiguras()>0)
						VPrincipal.habilitarTransformar(true);
					if(Relacion.numeroDeRelaciones()>0)
						GUIPaneles.ActivarTablas(true);
					
				}
			
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
					// Closes the underlying file stream when reading fails. Errors from close are
					// ignored so the error dialog is the only report.
					try { if(f != null) f.close(); } catch(Exception e2) {}
				}
				
			}
			else
				if(filter2== fc.getFileFilter() )
				{
					try{
						FileInputStream f= new FileInputStream(fc.getSelectedFile());
						ObjectInput objeto = new ObjectInputStream(f);
						
						Nuevo();
						double aa;
						// .dgrx files start with the version value, which is read as a Double and
						// not used further. A .dgr file chosen under this filter fails at this
						// cast after Nuevo has already run.
						aa = (Double)objeto.readObject();
						int a= (Integer)objeto.readObject(); 			//Figuras
						int id=0;
						
						Vector<Vector<Object>> candidatas2;
						Vector<Integer> c_exclusion2;
						Vector<Object> candidatas2Individual;
						int cantCandidatas;
						int cantElementosPorCandidata;
						int c_exclusion;	
						
						for(int i=0; i<a; i++)
						{
							//candidatas 	Vector<Vector<Object>>
							cantCandidatas = (Integer)objeto.readObject();
							candidatas2 =  new Vector<Vector<Object>>();
							for(int j=0; j<cantCandidatas; j++)
							{
								cantElementosPorCandidata = (Integer)objeto.readObject();
								candidatas2Individual = new Vector<Object>();
								for(int k=0; k<cantElementosPorCandidata; k++)
									candidatas2Individual.add(objeto.readObject());
								candidatas2.add(candidatas2Individual);
							}
							// The exclusion list follows the candidates. A stored count of 0 gives
							// the figure an empty vector, not the null that GuardarERX may have
							// left on the figure in memory.
							c_exclusion=(Integer)objeto.readObject();
							c_exclusion2 = new Vector<Integer>();
							for(int j=0; j<c_exclusion; j++)
							{	
								c_exclusion2.add((Integer)objeto.readObject());											
							}
							
							Figura figura = (Figura)objeto.readObject();
							if(figura.identificador > id)
								id = figura.identificador; 
							figura.candidatas = candidatas2;
							// Candidates and exclusions are attached before the figure is
							// registered, matching the order GuardarERX removed them in.
							figura.asignarCExclusion(c_exclusion2);
							Figura.AgnadeFigura(figura);
						}
						
						int restricciones= (Integer)objeto.readObject();
						for(int i=0; i<restricciones; i++)
						{
							Figura.AgnadirRestriccion((String)objeto.readObject());
						}
						
						int restricciones2= (Integer)objeto.readObject();
						for(int i=0; i<restricciones2; i++)
						{
							Relacion.AgnadeRestriccion((String)objeto.readObject());
						}
						int b= (Integer)objeto.readObject();			//Conectores
						int id2=0;
						int cantPuntosPorVector;
						Vector<Punto> vectorPunto;
						
						for(int i=0; i<b; i++)
						{
							//puntosIntermedios Vector<Punto>
							cantPuntosPorVector = (Integer)objeto.readObject();
							vectorPunto = new Vector<Punto>();
							for(int j=0; j<cantPuntosPorVector; j++)
								vectorPunto.add((Punto)objeto.readObject());
							
							Conector conector = (Conector)objeto.readObject();
							if(conector.identificador>id2)
								id2=conector.identificador;
							conector.puntosIntermedios = vectorPunto;
							Conector.AgnadeConector(conector);
							
						}
						// Same identifier rule as the .dgr branch: the counter receives the
						// largest loaded connector identifier plus one.
						Conector.contador(id2+1);
						
						int c= (Integer)objeto.readObject();			//Dominios
						for(int i=0; i<c; i++)
						{
							Dominio dominio=(Dominio)objeto.readObject();
							dominio.AgnadeDominio();
						}
						VDominios.LDominios.Recargar();
									
						int d= (Integer)objeto.readObject();			//Relaciones
						
						int cntAtributos;
						Vector<Atributo> cuenta;
						int cntAuxiliares;
						Vector<Atributo> cuenta2;
						for(int i=0; i<d; i++)
						{
							//atributos Vector<Atributo>
							//ajenas Vector<Atributo>
							cuenta=new Vector<Atributo>();
							cntAtributos=(Integer)objeto.readObject();
							for(int j=0; j<cntAtributos; j++)
							{
								cuenta.add(new Atributo((Atributo)objeto.readObject()));
							}
							
							cuenta2 = new Vector<Atributo>();
							cntAuxiliares=(Integer)objeto.readObject();
							for(int k=0; k<cntAuxiliares; k++)
							{
								cuenta2.add(new Atributo((Atributo)objeto.readObject()));
							}
							
							Relacion relacion = new Relacion((Relacion)objeto.readObject());
							relacion.atributos = cuenta;
							relacion.ajenas = cuenta2;
						}
						
						Dependencia dep;
						Vector<Integer> X;
						Vector<Integer> Y;
						int cantDep;
						int cantX;
						int cantY;
						
						dep = null;
						cantDep=(Integer)objeto.readObject();
						for(int i=0; i<cantDep; i++)
						{	
							X = new Vector<Integer>();
							Y = new Vector<Integer>();
							cantX=(Integer)objeto.readObject();
							for(int j=0; j<cantX; j++)
							{
								X.add((Integer)objeto.readObject());
							}
							
							cantY=(Integer)objeto.readObject();
							for(int k=0; k<cantY; k++)
							{
								Y.add((Integer)objeto.readObject());
							}
							dep = new Dependencia(X, Y);
							Dependencia.dependenciasER.add(dep);
						}
						
						dep = null;
						cantDep=(Integer)objeto.readObject();
						for(int i=0; i<cantDep; i++)
						{	
							X = new Vector<Integer>();
							Y = new Vector<Integer>();
							cantX=(Integer)objeto.readObject();
							for(int j=0; j<cantX; j++)
							{
								X.add((Integer)objeto.readObject());
							}
							
							cantY=(Integer)objeto.readObject();
							for(int k=0; k<cantY; k++)
							{
								Y.add((Integer)objeto.readObject());
							}
							dep = new Dependencia(X, Y);
							Dependencia.dependenciasMER.add(dep);
						}			
						
						// From here the branch repeats the .dgr ending: reload tables, apply
						// preferences, clear the change flag and remember the file.
						GUIPaneles.PTablas.Recargar();
						
						Preferencias temp;
						temp = (Preferencias)objeto.readObject();	
						VPrincipal.Preferencias.Inicializar(temp);
						
						objeto.close();
						JOptionPane.showMessageDialog(null,"Diagrama cargado exitosamente", "Diagrama cargado", JOptionPane.INFORMATION_MESSAGE);
						PanelDeDibujo.cambios=false;
						
						ficheroER = fc.getSelectedFile();
						VPrincipal.definirTitulo(ficheroER.getName());
					
						if(Figura.numeroDeFiguras()>0)
							VPrincipal.habilitarTransformar(true);
						if(Relacion.numeroDeRelaciones()>0)
							GUIPaneles.ActivarTablas(true);
						
					}
				
					catch(Exception e)
					{
						JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
				
		}
	}
	else
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{
			JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
			GUIExampleFileFilter filter = new GUIExampleFileFilter();
			filter.addExtension("eee");
			filter.setDescription("Esquema en estrella");
			fc.setFileFilter(filter);
			fc.setDialogTitle("Cargar Esquema en estrella");
			
			if(fc.showOpenDialog(null)== JFileChooser.APPROVE_OPTION)
			{
				
				// id tracks the largest identificadorEstrella among loaded figures. aa holds the
				// first object of the stream so it can be reused as the figure count.
				int id=0;
				Object aa=null;
				try
				{
					FileInputStream f= new FileInputStream(fc.getSelectedFile());
					ObjectInput objeto = new ObjectInputStream(f);
					int a;
					
					Nuevo();
					// Older files have no leading version number; in that case the first object is already the figure count
					try
					{
						// A current file starts with a Double, so fallo stays 0 and the figure
						// count is the next object. In a file without the version value, the first
						// object is the Integer count, so the cast throws, the catch sets fallo to
						// 1, and the finally block reuses aa. If readObject itself throws, aa
						// stays null and unboxing it fails, which the outer catch reports.
						aa = objeto.readObject();
						double aax = (Double)aa;
					}
					catch(Exception e)
					{
						double aad = 0.0;
						fallo=1;
					}
					finally
					{
						// The whole load runs inside finally, so it runs after either outcome of
						// the version probe above.
						if(fallo==0)
							a= (Integer)objeto.readObject();
						else
							a=(Integer)aa;
						
						Vector<Clave> claves2;
						Vector<Dato> datos2;
						Vector<DimensionDegenerada> DD2;
						Vector<Restriccion> restricciones;
						int cantClaves;
						int cantRestricciones;
						int cantDatos;
						int cantDD;
						for(int i=0; i<a; i++)
						{
							// Each key is rebuilt from its restriction list, then the key object,
							// which was saved with its restrictions emptied.
							cantClaves = (Integer)objeto.readObject();
							claves2 = new Vector<Clave>();
							for(int j=0; j<cantClaves; j++)
							{
								cantRestricciones = (Integer)objeto.readObject();
								restricciones = new Vector<Restriccion>();
								for(int k=0; k<cantRestricciones; k++)
								{
									restricciones.add((Restriccion)objeto.readObject());
								}
								Clave clave = (Clave)objeto.readObject();
								clave.actualizarRestricciones(restricciones);
								claves2.add(clave);
							}
							
							cantDD = (Integer)objeto.readObject();
							DD2 = new Vector<DimensionDegenerada>();
							for(int j=0; j<cantDD; j++)
								DD2.add((DimensionDegenerada)objeto.readObject());
							
							cantDatos = (Integer)objeto.readObject();
							datos2 = new Vector<Dato>();
							for(int j=0; j<cantDatos; j++)
								datos2.add((Dato)objeto.readObject());
				
							// Keys, degenerate dimensions and data are all read before the figure
							// object, because GuardarEstrella writes them in that order.
							Figura figura = (Figura)objeto.readObject();
							if(figura.identificadorEstrella > id)
								id = figura.identificadorEstrella; 
							
							// 10: tabla de hechos
							if(figura.tipo == 10)
							{
								// A loaded fact table sets hayTHechos and passes false to
								// habilitarTablaHechos on the toolbar.
								PanelDeEstrella.hayTHechos=true;
								GUIBarrasHerramientas.habilitarTablaHechos(false);
							}
							
							figura.ActualizarClaves(claves2);
							figura.ActualizarDatos(datos2);
							figura.ActualizarDD(DD2);
							
							// comprobarListaElementos runs only after keys, data and degenerate
							// dimensions have been attached, and before the figure is registered.
							figura.comprobarListaElementos();
							
							Figura.AgnadeFigura(figura);
						}
						
						int b= (Integer)objeto.readObject();			//Conectores
						int id2=0;
						int cantPuntosPorVector;
						Vector<Punto> vectorPunto;
						
						for(int i=0; i<b; i++)
						{
							cantPuntosPorVector = (Integer)objeto.readObject();
							vectorPunto = new Vector<Punto>();
							for(int j=0; j<cantPuntosPorVector; j++)
								vectorPunto.add((Punto)objeto.readObject());
							
							ConectorEstrella conector = (ConectorEstrella)objeto.readObject();
							if(conector.identificador()>id2)
								id2=conector.identificador();
							conector.newPuntosIntermedios(vectorPunto);
							ConectorEstrella.AgnadeConector(conector);
						}
						// Same identifier rule as the E/R connectors: the star connector counter
						// receives one more than the largest loaded identifier.
						ConectorEstrella.contador(id2+1);
						
						int c=(Integer)objeto.readObject();			//Dominios
						for(int i=0; i<c; i++)
						{
							Dominio dominio=(Dominio)objeto.readObject();
							dominio.AgnadeDominio();
						}
						VDominios.LDominios.Recargar();
						
						Preferencias temp;
						temp = (Preferencias)objeto.readObject();	
						VPrincipal.Preferencias.Inicializar(temp);
						
						objeto.close();
						JOptionPane.showMessageDialog(null,"Diagrama cargado exitosamente", "Diagrama cargado", JOptionPane.INFORMATION_MESSAGE);
						PanelDeEstrella.cambios=false;		
						// The star file is remembered only after a complete read. A failure leaves
						// ficheroEstrella null, as Nuevo set it.
						ficheroEstrella = fc.getSelectedFile();
						VPrincipal.definirTitulo(ficheroEstrella.getName());
					}
					
				}
			
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
				}				
			}
		}
		else
			if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceUML)
			{
				JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
				GUIExampleFileFilter filter = new GUIExampleFileFilter();
				filter.addExtension("uml");
				filter.setDescription("Esquema UML");
				fc.setFileFilter(filter);
				fc.setDialogTitle("Cargar Esquema UML");
				
				if(fc.showOpenDialog(null)== JFileChooser.APPROVE_OPTION)
				{
					try
					{
						FileInputStream f= new FileInputStream(fc.getSelectedFile());
						ObjectInput objeto = new ObjectInputStream(f);
						
						Nuevo();
						double aa=0.0;
						// UML files always start with the version value, which is read as a Double
						// and not used further.
						aa = (Double)objeto.readObject();
						int a= (Integer)objeto.readObject();
						
						Vector<AtributoUML> atributosAuxiliar2;
						Vector<MetodoUML> metodosAuxiliar2;
						int cantAtributoUML;
						int cantMetodoUML;
						int cantParametros;
						int id=0;
						Vector<ParametroUML> metodo;
						MetodoUML aux;
						for(int i=0; i<a; i++)
						{
							cantAtributoUML = (Integer)objeto.readObject();
							atributosAuxiliar2 = new Vector<AtributoUML>();
							for(int j=0; j<cantAtributoUML; j++)
									atributosAuxiliar2.add((AtributoUML)objeto.readObject());
							
							cantMetodoUML = (Integer)objeto.readObject();
							metodosAuxiliar2 = new Vector<MetodoUML>();
							for(int j=0; j<cantMetodoUML; j++)
							{	
								// Each method's parameters come before the method object, which
								// was saved with an empty parameter list and gets them back here.
								cantParametros = (Integer)objeto.readObject();
								metodo= new Vector<ParametroUML>(); 
								for(int k=0; k<cantParametros; k++)
								{
									metodo.add((ParametroUML)objeto.readObject());
								}
								aux = (MetodoUML)objeto.readObject();
								aux.actualizarParametros(metodo);
								metodosAuxiliar2.add(aux);
							}
							Figura figura = (Figura)objeto.readObject();
							if(figura.identificadorUML > id)
								id = figura.identificadorUML; 
							// Attributes and methods are reattached before the figure is
							// registered.
							figura.actualizarAtributos(atributosAuxiliar2);
							figura.actualizarMetodos(metodosAuxiliar2);
							Figura.AgnadeFigura(figura);
						}
						
						int b= (Integer)objeto.readObject();
						int id2=0;
						int cantPuntosPorVector;
						Vector<Punto> vectorPunto;
						for(int i=0; i<b; i++)
						{
							cantPuntosPorVector = (Integer)objeto.readObject();
							vectorPunto = new Vector<Punto>();
							for(int j=0; j<cantPuntosPorVector; j++)
								vectorPunto.add((Punto)objeto.readObject());
							ConectorUML conector = (ConectorUML)objeto.readObject();
							if(conector.identificador()>id2)
								id2=conector.identificador();
							conector.actualizarPuntosIntermedios(vectorPunto);
							ConectorUML.AgnadeConector(conector);
						}
						
						// UML connectors follow the same counter rule: largest loaded identifier
						// plus one.
						ConectorUML.contador(id2+1);
						
						int c=(Integer)objeto.readObject();
						for(int i=0; i<c; i++)
						{
							Dominio dominio=(Dominio)objeto.readObject();
							dominio.AgnadeDominio();
						}
						VDominios.LDominios.Recargar();
						
						Preferencias temp;
						temp = (Preferencias)objeto.readObject();	
						VPrincipal.Preferencias.Inicializar(temp);
						
						objeto.close();
						JOptionPane.showMessageDialog(null,"Se carg\u00ef\u00bf\u00bd el diagrama con \u00ef\u00bf\u00bdxito", "Diagrama cargado", JOptionPane.INFORMATION_MESSAGE);
						PanelDeUML.cambios(false);
						
						ficheroUML = fc.getSelectedFile();
						VPrincipal.definirTitulo(ficheroUML.getName());
					}
				
					catch(Exception e)
					{
						JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
					}
					
				}
			}
	
}

/**
 * Saves only the preferences object to a .pre file, appending the extension when the chosen name
 * lacks it. Both branches write the same single object. A successful .pre file can be read back
 * with CargarConfiguracion.
 */
public static void GuardarConfiguracion()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("pre");
	filter.setDescription("Archivo de preferencias");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Guardar configuracion");
	
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
			FileOutputStream fichero;
			if(fc.getSelectedFile().getName().endsWith(".pre"))
			{
				fichero = new FileOutputStream(fc.getSelectedFile());
							
				ObjectOutput objeto = new ObjectOutputStream(fichero);			
				objeto.writeObject(VPrincipal.Preferencias);			
				objeto.close();
				JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd la configuracion con \u00ef\u00bf\u00bdxito", "Configuracion guardada", JOptionPane.INFORMATION_MESSAGE);		
			}
			
			else
			{
				fichero = new FileOutputStream(fc.getSelectedFile()+".pre");
				ObjectOutput objeto = new ObjectOutputStream(fichero);			
				objeto.writeObject(VPrincipal.Preferencias);			
				objeto.close();
				JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd la configuracion con \u00ef\u00bf\u00bdxito", "Configuracion guardada", JOptionPane.INFORMATION_MESSAGE);	
			}	
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Reads one Preferencias object from the chosen file and passes it to Inicializar on the current
 * preferences. Diagram contents are not touched.
 */
public static void CargarConfiguracion()
{
JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);		
	
		
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("pre");
	filter.setDescription("Archivo de preferencias");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Cargar configuracion");
	
	if(fc.showOpenDialog(null)== JFileChooser.APPROVE_OPTION)
	{
		try
		{
			FileInputStream f= new FileInputStream(fc.getSelectedFile());
			ObjectInput objeto = new ObjectInputStream(f);
			
			Preferencias temp = (Preferencias)objeto.readObject();	
			VPrincipal.Preferencias.Inicializar(temp);
			
			objeto.close();
			JOptionPane.showMessageDialog(null,"Configuracion cargada exitosamente", "Configuracion cargada", JOptionPane.INFORMATION_MESSAGE);
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Writes the SQL script for the E/R relations, only while the table panel is selected. When
 * Atributo.haySinTipo reports an attribute without a type, the export is refused before any
 * chooser opens. The script text comes entirely from Relacion.ExportarSQL.
 */
public static void ExportarSQL()
{
	if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceTabla)
	{
		if(Atributo.haySinTipo())
			JOptionPane.showMessageDialog(null,"Debe indicar el tipo de todos los atributos antes de exportar", "Error", JOptionPane.ERROR_MESSAGE);
		else
		{
			JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
			
			
			GUIExampleFileFilter filter = new GUIExampleFileFilter();
			filter.addExtension("sql");
			filter.setDescription("Script SQL");
			fc.setFileFilter(filter);
			fc.setDialogTitle("Exportar SQL");
			if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
			{
				try
				{
					PrintWriter writer;
					if(fc.getSelectedFile().getName().endsWith(".sql"))
						writer = new PrintWriter(fc.getSelectedFile());
					else
						writer = new PrintWriter(fc.getSelectedFile() + ".sql");
						
					Relacion.ExportarSQL(writer);
					writer.close();
					JOptionPane.showMessageDialog(null,"Se export\u00ef\u00bf\u00bd el script SQL con \u00ef\u00bf\u00bdxito", "SQL exportado", JOptionPane.INFORMATION_MESSAGE);	
				}
				
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(null,"Error al exportar", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}

/**
 * Writes only the domains, as a count followed by each Dominio, in the same layout as the domain
 * section of the diagram files. This runs only while the model panel is selected.
 */
public static void GuardarDominiosBinario()
{
	if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo)
	{
		JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
		
		
		GUIExampleFileFilter filter = new GUIExampleFileFilter();
		filter.addExtension("dom");
		filter.setDescription("Archivo de dominios");
		fc.setFileFilter(filter);
		fc.setDialogTitle("Guardar dominios");
		if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				FileOutputStream fichero;
				if(fc.getSelectedFile().getName().endsWith(".dom"))
					fichero = new FileOutputStream(fc.getSelectedFile());
				else
					fichero = new FileOutputStream(fc.getSelectedFile()+".dom");
					
				ObjectOutput objeto = new ObjectOutputStream(fichero);
				
				objeto.writeObject(Dominio.numeroDeDominios());
				for(int i=0; i<Dominio.numeroDeDominios(); i++)
				{
					Dominio dominio = (Dominio)Dominio.VerDominio(i);
					objeto.writeObject(dominio);
				}
				objeto.close();
				JOptionPane.showMessageDialog(null,"Se guardaron los dominios con \u00ef\u00bf\u00bdxito", "Dominios guardados", JOptionPane.INFORMATION_MESSAGE);	
			}
			
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}

/**
 * Reads a domain file written by GuardarDominiosBinario and adds its domains to the existing ones
 * without clearing them first. A failure partway keeps the domains already added. Success marks
 * the drawing as modified.
 */
public static void CargarDominiosBinario()
{
	if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo)
	{
		JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
		
		
		GUIExampleFileFilter filter = new GUIExampleFileFilter();
		filter.addExtension("dom");
		filter.setDescription("Archivo de dominios");
		fc.setFileFilter(filter);
		fc.setDialogTitle("Cargar dominios");
		if(fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				FileInputStream fichero = new FileInputStream(fc.getSelectedFile());
				ObjectInput objeto = new ObjectInputStream(fichero);
				int c=(Integer)objeto.readObject();
				for(int i=0; i<c; i++)
				{
					Dominio dominio=(Dominio)objeto.readObject();
					dominio.AgnadeDominio();
				}
				VDominios.LDominios.Recargar();
				objeto.close();
				JOptionPane.showMessageDialog(null,"Dominios cargados exitosamente", "Dominios cargados", JOptionPane.INFORMATION_MESSAGE);	
				PanelDeDibujo.cambios=true;
			}
		
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}

/**
 * Prints the current diagram through a PrinterJob that renders with GUIImprimir. First it measures
 * how far figures reach, and offers to enlarge the canvas size in the preferences when they go
 * past it. The measurement walks Figura's list whatever panel is selected.
 */
public static void Imprimir()
{
	int iniciox=0;
	int inicioy=0;
		
	for(int i=0; i<Figura.numeroDeFiguras();i++)
	{
		Figura figura = (Figura)Figura.VerFigura(i);
		// Each figure's reach is x plus half its width, and y plus half its height. A figure at x
		// 500 with ancho 120 reaches 560.
		if(figura.x+(figura.ancho/2)>iniciox)
			iniciox=figura.x+(figura.ancho/2);
		
		if(figura.y+(figura.alto/2)>inicioy)
			inicioy=figura.y+(figura.alto/2);
	}
	
	// Only when some figure reaches past the stored canvas size is VAmpliar shown. After it, only
	// the dimension that overflows is raised to the measured reach.
	if(iniciox > VPrincipal.Preferencias.tamagnoX || inicioy > VPrincipal.Preferencias.tamagnoY )
	{
		Archivo.ampliar=0;
		new VAmpliar(null);
		if(Archivo.ampliar==1)
		{
			if(iniciox > VPrincipal.Preferencias.tamagnoX)
				VPrincipal.Preferencias.tamagnoX=iniciox;
			if(inicioy > VPrincipal.Preferencias.tamagnoY)
				VPrincipal.Preferencias.tamagnoY=inicioy;
			GUIPaneles.PDiagrama.repaint();
		}
	}
	
	// Shown before the print dialog so the advice appears while the orientation can still be
	// chosen.
	JOptionPane.showMessageDialog(null,"Para una mejor impresion seleccione la opcion 'Horizontal' o 'Apaisada'","Atencion",JOptionPane.INFORMATION_MESSAGE);	
			
	PrinterJob printerJob = PrinterJob.getPrinterJob();
	printerJob.setPrintable( new GUIImprimir());
	try
	{
		// printDialog returns false when the user cancels, and then nothing is printed. A
		// PrinterException is only written to standard error, with no dialog.
		boolean doPrint = printerJob.printDialog();
		if( doPrint )
			printerJob.print();
	} catch( PrinterException exception )
	{
		exception.printStackTrace();
	}
}

/**
 * Renders the selected panel into an image the size of the stored canvas and saves it as JPEG. The
 * same reach check as Imprimir may first enlarge that size. The image is drawn before the chooser
 * opens and is discarded if the chooser is dismissed.
 */
public static void GuardarImagen()
{
	int iniciox=0;
	int inicioy=0;
		
	for(int i=0; i<Figura.numeroDeFiguras();i++)
	{
		Figura figura = (Figura)Figura.VerFigura(i);
		if(figura.x+(figura.ancho/2)>iniciox)
			iniciox=figura.x+(figura.ancho/2);
		
		if(figura.y+(figura.alto/2)>inicioy)
			inicioy=figura.y+(figura.alto/2);
	}
	
	if(iniciox > VPrincipal.Preferencias.tamagnoX || inicioy > VPrincipal.Preferencias.tamagnoY )
	{
		Archivo.ampliar=0;
		new VAmpliar(null);
		if(Archivo.ampliar==1)
		{
			if(iniciox > VPrincipal.Preferencias.tamagnoX)
				VPrincipal.Preferencias.tamagnoX=iniciox;
			if(inicioy > VPrincipal.Preferencias.tamagnoY)
				VPrincipal.Preferencias.tamagnoY=inicioy;
			GUIPaneles.PDiagrama.repaint();
		}
	}
	
	// TYPE_INT_RGB has no alpha channel, which suits JPEG output. The white fill gives the image a
	// background before the panel draws on it.
	BufferedImage imagen = new BufferedImage(VPrincipal.Preferencias.tamagnoX, VPrincipal.Preferencias.tamagnoY, BufferedImage.TYPE_INT_RGB);
    Graphics g = imagen.getGraphics();
    
    g.setColor(Color.white);
    g.fillRect(0, 0, VPrincipal.Preferencias.tamagnoX, VPrincipal.Preferencias.tamagnoY);
	
    // Each panel draws itself through its own guardarImagen. A panel matched by none of the
    // branches leaves the image plain white.
    if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceModelo)
    	GUIPaneles.PDiagrama.guardarImagen(g);
    else
        if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceEstrella)
        	GUIPaneles.PEstrella.guardarImagen(g);
        else
        	if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceUML)
        		GUIPaneles.PUML.guardarImagen(g);
	
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
		
	
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("jpg");
	filter.setDescription("JPEG");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Guardar imagen");
	
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
			File file = fc.getSelectedFile();
			
			// The extension is added when missing, so "plano" is saved as "plano.jpg".
			if(!file.getName().endsWith(".jpg"))
			{
				file = new File(fc.getSelectedFile() + ".jpg");
			}
			
			ImageIO.write(imagen, "jpg", file);
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Saves the working notation VPrincipal.Notacion_2 as n plus ".not" in the notation folder. It
 * first sets the notation's name to n and appends a Notacion built from it to notacionesUsuario.
 * Errors are reported by showing the exception itself as the dialog message.
 */
public static void GuardarNotacion(String n)
{
	try
	{
		FileOutputStream fichero = new FileOutputStream(new File(Notacion.CARPETA_NOTACIONES+n+".not"));
		ObjectOutput objeto = new ObjectOutputStream(fichero);
		
		VPrincipal.Notacion_2.nombre=n; 
		// The list entry is added before the object is written, so it exists even when writeObject
		// later fails.
		Notacion.notacionesUsuario.add(new Notacion(VPrincipal.Notacion_2));
		objeto.writeObject(VPrincipal.Notacion_2);
	
		objeto.close();
		JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd la notacion con \u00ef\u00bf\u00bdxito", "Notacion guardada", JOptionPane.INFORMATION_MESSAGE);
	}
	
	catch(Exception e)
	{
		JOptionPane.showMessageDialog(null,e, "Error", JOptionPane.ERROR_MESSAGE);
	}
}

/**
 * Rewrites a saved user notation matched by name, ignoring case, using the stored name rather than
 * the one passed in. The old list entry is removed so GuardarNotacion's add does not duplicate it.
 * Only the first match is handled, and a name with no match does nothing.
 */
public static void ReGuardarNotacion(String n)
{
	for(int i=0; i<Notacion.notacionesUsuario.size(); i++)
	{
		if(((Notacion)Notacion.notacionesUsuario.elementAt(i)).nombre.equalsIgnoreCase(n))
		{
			// Se sobrescribe el fichero con el nombre guardado, el que figura en notaciones.txt
			String nombre=((Notacion)Notacion.notacionesUsuario.elementAt(i)).nombre;
			Notacion.notacionesUsuario.removeElementAt(i);
			GuardarNotacion(nombre);
			return;
		}
	}
}

/**
 * Saves the normalization relations and Dependencia.dependencias to a .esq file. Each relation is
 * written with its attributes and foreign attributes first, then itself with both lists emptied
 * and restored. This matches the relation and dependency sections of the E/R layouts, so
 * CargarEsquema reads it back.
 */
public static void GuardarEsquema()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("esq");
	filter.setDescription("Archivo de esquema relacional");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Guardar esquema");
	
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
			FileOutputStream fichero;
			if(fc.getSelectedFile().getName().endsWith(".esq"))
				fichero = new FileOutputStream(fc.getSelectedFile());
			else
				fichero = new FileOutputStream(fc.getSelectedFile() + ".esq");
				
			ObjectOutput objeto = new ObjectOutputStream(fichero);
			
			objeto.writeObject(NormaRelacion.numeroDeRelaciones());
			for(int i=0; i<NormaRelacion.numeroDeRelaciones(); i++)
			{
				NormaRelacion relacion = (NormaRelacion)NormaRelacion.VerRelacion(i);
				objeto.writeObject(relacion.numeroDeAtributos());
				for(int j=0; j<relacion.numeroDeAtributos(); j++)
					objeto.writeObject(relacion.VerAtributo(j));
				objeto.writeObject(relacion.numeroDeAjenas());
				for(int j=0; j<relacion.numeroDeAjenas(); j++)
					objeto.writeObject(relacion.VerAjena(j));
				
				// Attribute lists are copied, emptied for serialization, and restored, so the
				// in-memory relations keep their attributes.
				Vector<NormaAtributo> vectorAuxiliar = (Vector)relacion.atributos.clone();
				Vector<NormaAtributo> vectorAuxiliar2 = (Vector)relacion.ajenas.clone();
				relacion.atributos = new Vector<NormaAtributo>();
				relacion.ajenas = new Vector<NormaAtributo>();
				objeto.writeObject(relacion);
				relacion.atributos = vectorAuxiliar;
				relacion.ajenas = vectorAuxiliar2;
			}
			
			objeto.writeObject(Dependencia.dependencias.size());
			for(int i=0; i<Dependencia.dependencias.size(); i++)
			{
				Dependencia dep;
				dep= (Dependencia) Dependencia.dependencias.elementAt(i);
				
				objeto.writeObject(dep.X.size());
				for(int j=0; j<dep.X.size(); j++)
					objeto.writeObject(dep.X.elementAt(j));
				
				objeto.writeObject(dep.Y.size());
				for(int j=0; j<dep.Y.size(); j++)
					objeto.writeObject(dep.Y.elementAt(j));
			}
			
			objeto.close();
			JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el esquema con \u00ef\u00bf\u00bdxito", "Esquema guardado", JOptionPane.INFORMATION_MESSAGE);
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Replaces the normalization schema with one read from a .esq file, only while the table panel is
 * selected. Both relation lists and the attribute registry are emptied before reading, and
 * Dependencia.dependencias is replaced once the relations are loaded. Success marks the drawing as
 * modified.
 */
public static void CargarEsquema()
{
	if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceTabla)
	{
		JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);		
		GUIExampleFileFilter filter = new GUIExampleFileFilter();
		filter.addExtension("esq");
		filter.setDescription("Archivo de esquema relacional");
		fc.setFileFilter(filter);
		fc.setDialogTitle("Cargar esquema");
		
		if(fc.showOpenDialog(null)== JFileChooser.APPROVE_OPTION)
		{
			try
			{
				FileInputStream f= new FileInputStream(fc.getSelectedFile());
				ObjectInput objeto = new ObjectInputStream(f);
				
				// The attribute registry is emptied before any NormaAtributo is built, so the
				// counter loop after the relations only sees entries added during this load.
				NormaAtributo.atributos = new Vector<NormaAtributo>();
				
				NormaRelacion.BorrarTodos();
				NormaRelacion.BorrarNormalizados();
				
				int a= (Integer)objeto.readObject();
				
				int cantAtributos;
				int cantAjenas;
				Vector<NormaAtributo> atributos;
				Vector<NormaAtributo> ajenas;
				int id=0;
				for(int i=0; i<a; i++)
				{
					atributos= new Vector<NormaAtributo>(); 
					cantAtributos = (Integer)objeto.readObject();
					for(int j=0; j<cantAtributos; j++)
					{
						atributos.add(new NormaAtributo((NormaAtributo)objeto.readObject()));
					}
					
					ajenas= new Vector<NormaAtributo>(); 
					cantAjenas = (Integer)objeto.readObject();
					for(int j=0; j<cantAjenas; j++)
					{
						ajenas.add(new NormaAtributo((NormaAtributo)objeto.readObject()));
					}
					
					// Like the E/R loader, the relation is rebuilt with its copy constructor, and
					// the attribute lists read before it are attached to the result.
					NormaRelacion relacion = new NormaRelacion((NormaRelacion)objeto.readObject());
					if(relacion.identificador>id)
						id=relacion.identificador;
					relacion.atributos = atributos;
					relacion.ajenas = ajenas; 
				}
				// The relation counter is set to one past the largest loaded identifier.
				// Identifiers 1, 4 and 2 give 5.
				NormaRelacion.contador=id+1;
				// Igual con los atributos: los nuevos toman identificadores tras los cargados
				for(int j=0; j<NormaAtributo.atributos.size(); j++)
					NormaAtributo.contador=Math.max(NormaAtributo.contador, ((NormaAtributo)NormaAtributo.atributos.elementAt(j)).identificador+1);
				// The dependency list is replaced only after all relations have been read. A
				// failure in the relations leaves the previous dependencies in place.
				Dependencia.dependencias= new Vector<Dependencia>();
				
				Dependencia dep;
				Vector<Integer> X;
				Vector<Integer> Y;
				int cantDep;
				int cantX;
				int cantY;
				cantDep=(Integer)objeto.readObject();
				for(int i=0; i<cantDep; i++)
				{	
					X = new Vector<Integer>();
					Y = new Vector<Integer>();
					cantX=(Integer)objeto.readObject();
					for(int j=0; j<cantX; j++)
					{
						X.add((Integer)objeto.readObject());
					}
					
					cantY=(Integer)objeto.readObject();
					for(int k=0; k<cantY; k++)
					{
						Y.add((Integer)objeto.readObject());
					}
					dep = new Dependencia(X, Y);
					Dependencia.dependencias.add(dep);
				}
				
				objeto.close();
				JOptionPane.showMessageDialog(null,"Se carg\u00ef\u00bf\u00bd el esquema con \u00ef\u00bf\u00bdxito", "Esquema cargado", JOptionPane.INFORMATION_MESSAGE);
				PanelDeDibujo.cambios=true;
				
			}
		
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	else
		if(GUIPaneles.panelSeleccionado==GUIPaneles.IndiceEstrella)
		{
			
		}
}

/**
 * Same file layout as GuardarEsquema, but writes the normalized relations instead of the
 * originals. CargarEsquema loads such a file into the ordinary relation list.
 */
public static void GuardarEsquemaNormalizado()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("esq");
	filter.setDescription("Archivo de esquema relacional");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Guardar esquema");
	
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
			FileOutputStream fichero;
			if(fc.getSelectedFile().getName().endsWith(".esq"))
				fichero = new FileOutputStream(fc.getSelectedFile());
			else
				fichero = new FileOutputStream(fc.getSelectedFile() + ".esq");
				
			ObjectOutput objeto = new ObjectOutputStream(fichero);
			
			objeto.writeObject(NormaRelacion.numeroDeNormalizadas());
			for(int i=0; i<NormaRelacion.numeroDeNormalizadas(); i++)
			{
				NormaRelacion relacion = (NormaRelacion)NormaRelacion.VerNormalizada(i);
				objeto.writeObject(relacion.numeroDeAtributos());
				for(int j=0; j<relacion.numeroDeAtributos(); j++)
					objeto.writeObject(relacion.VerAtributo(j));
				objeto.writeObject(relacion.numeroDeAjenas());
				for(int j=0; j<relacion.numeroDeAjenas(); j++)
					objeto.writeObject(relacion.VerAjena(j));
				
				Vector<NormaAtributo> vectorAuxiliar = (Vector)relacion.atributos.clone();
				Vector<NormaAtributo> vectorAuxiliar2 = (Vector)relacion.ajenas.clone();
				relacion.atributos = new Vector<NormaAtributo>();
				relacion.ajenas = new Vector<NormaAtributo>();
				objeto.writeObject(relacion);
				relacion.atributos = vectorAuxiliar;
				relacion.ajenas = vectorAuxiliar2;
			}
			
			objeto.writeObject(Dependencia.dependencias.size());
			for(int i=0; i<Dependencia.dependencias.size(); i++)
			{
				Dependencia dep;
				dep= (Dependencia) Dependencia.dependencias.elementAt(i);
				
				objeto.writeObject(dep.X.size());
				for(int j=0; j<dep.X.size(); j++)
					objeto.writeObject(dep.X.elementAt(j));
				
				objeto.writeObject(dep.Y.size());
				for(int j=0; j<dep.Y.size(); j++)
					objeto.writeObject(dep.Y.elementAt(j));
			}
			
			objeto.close();
			JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el esquema con \u00ef\u00bf\u00bdxito", "Esquema guardado", JOptionPane.INFORMATION_MESSAGE);
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Writes the normalization trace as plain text: the leading buffer, then one headed section per
 * normal form, from first normal form to fourth. The fifth normal form section is added only when
 * its buffer is not empty.
 */
public static void GuardarNormalizacion()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("txt");
	filter.setDescription("Documentos de texto");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Guardar proceso de normalizacion");
	
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
			PrintWriter writer;
			if(fc.getSelectedFile().getName().endsWith(".txt"))
				writer = new PrintWriter(fc.getSelectedFile());
			else
				writer = new PrintWriter(fc.getSelectedFile() + ".txt");
				
			
			// The leading buffer is written with no heading. Each following section begins with
			// its own line break before the heading marker.
			writer.write(VNormalizacion.buffer);
			writer.write("<<\nPrimera forma normal\n" +
						 "--------------------\n" +
						 ">>\n\n" + 
						 VNormalizacion.buffer1);
			writer.write("\n<<\nSegunda forma normal\n" +
						 "--------------------\n" +
						 ">>\n\n" + 
						 VNormalizacion.buffer2);
			writer.write("\n<<\nTercera forma normal\n" +
						 "--------------------\n" +
						 ">>\n\n" + 
						 VNormalizacion.buffer3);
			writer.write("\n<<\nForma normal de Boyce-Codd\n" +
						 "--------------------------\n" +
						 ">>\n\n" + 
						 VNormalizacion.buffer4);
			writer.write("\n<<\nCuarta forma normal\n" +
						 "-------------------\n" +
						 ">>\n\n" + 
						 VNormalizacion.buffer5);
			String aux = "\n<<\nQuinta forma normal\n" +
						"-------------------\n" +
			 			">>\n\n";
			if(VNormalizacion.buffer6.length()>0)
				writer.write(aux+VNormalizacion.buffer6);
			writer.close();
			JOptionPane.showMessageDialog(null,"Se guard\u00ef\u00bf\u00bd el proceso de normalizacion con \u00ef\u00bf\u00bdxito",
										  "Proceso de normalizacion guardado", 
										  JOptionPane.INFORMATION_MESSAGE);	
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Writes the relational schema text from Relacion.esquema(), only on the table panel and only when
 * every attribute has a type according to Atributo.haySinTipo.
 */
public static void GuardarEsquemaTxt()
{
	if(GUIPaneles.panelSeleccionado == GUIPaneles.IndiceTabla)
	{
		if(Atributo.haySinTipo())
			JOptionPane.showMessageDialog(null,"Debe indicar el dominio de todos los atributos antes de exportar", "Error", JOptionPane.ERROR_MESSAGE);
		else
		{
			JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
			GUIExampleFileFilter filter = new GUIExampleFileFilter();
			filter.addExtension("txt");
			filter.setDescription("Documentos de texto");
			fc.setFileFilter(filter);
			fc.setDialogTitle("Guardar esquema relacional");
			if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
			{
				try
				{
					PrintWriter writer;
					if(fc.getSelectedFile().getName().endsWith(".txt"))
						writer = new PrintWriter(fc.getSelectedFile());
					else
						writer = new PrintWriter(fc.getSelectedFile() + ".txt");
					writer.write(Relacion.esquema());
					writer.close();
					JOptionPane.showMessageDialog(null,"Se export\u00ef\u00bf\u00bd el esquema relacional con \u00ef\u00bf\u00bdxito", 
												  "Esquema relacional exportado", JOptionPane.INFORMATION_MESSAGE);	
				}
				
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}

/**
 * Writes each domain as a line "nombre=tipo". CargarDominios parses that layout, splitting at the
 * first '=' and deriving the length from the type text.
 */
public static void GuardarDominios()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
	
	
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("txt");
	filter.setDescription("Documentos de texto");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Guardar dominios");
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
			PrintWriter writer;
			if(fc.getSelectedFile().getName().endsWith(".txt"))
				writer = new PrintWriter(fc.getSelectedFile());
			else
				writer = new PrintWriter(fc.getSelectedFile()+".txt");
				
			for(int i=0; i<Dominio.numeroDeDominios(); i++)
			{
				Dominio dominio = (Dominio)Dominio.VerDominio(i);
				writer.write(dominio.nombre + "=" + dominio.tipo + "\n");
			}
			writer.close();
			JOptionPane.showMessageDialog(null,"Se guardaron los dominios con \u00ef\u00bf\u00bdxito", "Dominios guardados", JOptionPane.INFORMATION_MESSAGE);	
		}
		
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al guardar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/**
 * Reads "nombre=tipo" lines and adds a Dominio for each, deriving a length from the type text,
 * then refreshes the attribute and domain views. Domains are added as they are parsed, so a bad
 * line stops the load with the earlier lines' domains kept. A line without '=' gives index -1 and
 * substring throws.
 */
public static void CargarDominios()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);	
	
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("txt");
	filter.setDescription("Documentos de texto");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Cargar dominios");
	if(fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		FileReader f = null;
		try
		{
			f = new FileReader(fc.getSelectedFile());
			BufferedReader b = new BufferedReader(f);
			
			String str= null;
			Dominio dominio;
			while((str=b.readLine())!=null)
			{
				int a= str.indexOf("=");
				String nombre;
				String tipo;
				nombre = str.substring(0, a);
				tipo = str.substring(a+1);
				
				int maximo;
				int actual;
				dominio = null;
				// Dates carry no length, so 0 is stored.
				if(tipo.startsWith("Fecha"))
				{
					dominio = new Dominio(nombre, tipo, 0);
				}
				else
					if(tipo.startsWith("Entero"))
					{
						// The length is the count of characters between the last '.' and the last
						// ')'. For "Entero(0..999)" that is 13 - 9 - 1 = 3.
						maximo = tipo.lastIndexOf(")") - tipo.lastIndexOf(".") -1;
						
						dominio = new Dominio(nombre, tipo, maximo);
					}
					else
						if(tipo.startsWith("Cadena"))
						{
							// For a string type, the length is the number inside the last
							// parentheses, so "Cadena(30)" gives 30. Non-numeric text there makes
							// parseInt throw and the load stop.
							a = tipo.lastIndexOf("(");
							String temporal = tipo.substring(a+1, tipo.lastIndexOf(")")); 
							maximo = Integer.parseInt(temporal);
							
							dominio = new Dominio(nombre, tipo, maximo);
						}
						else
						{
							// Any other type is treated as a list of items. The length is the
							// longest item with the two characters around it discounted, which
							// assumes each item is wrapped in two characters and the last is
							// followed by ")".
							maximo=0;
							a = tipo.indexOf("(");
							String temporal = tipo.substring(a+1); 
							while(temporal.contains(","))
							{
								// Searching from index 1 skips a comma at position 0. Each item's
								// length is its comma position minus 2. For "'ab','cde')", the
								// comma at 4 gives 2.
								a = temporal.indexOf(",",1);
								actual=a-2;
								if(actual > maximo)
									maximo=actual;
								temporal = temporal.substring(a+1);	
							}
							
							// The last item has no comma after it, so three characters are
							// discounted (two wrappers and the closing parenthesis). "'cde')"
							// gives 6 - 3 = 3, and the maximum ends as 3.
							actual = temporal.length()-3;
							if(actual> maximo)
								maximo=actual;
							
							dominio = new Dominio(nombre, tipo, maximo);
						}
					
					dominio.AgnadeDominio();
				
			}
			
			// The attribute combo is refreshed, and the attribute list too when a relation is
			// selected, so the new domains can be picked right away.
			PanelDeTablas.LAtributos.RecargarCombo();
			Relacion relacion;
			if((relacion=PanelDeTablas.LRelaciones.ElementoSeleccionado()) != null)
				PanelDeTablas.LAtributos.Recargar(relacion);
			
			PanelDeDibujo.cambios=true;
			VDominios.LDominios.Recargar();
			b.close();
			JOptionPane.showMessageDialog(null,"Dominios cargados exitosamente", "Dominios cargados", JOptionPane.INFORMATION_MESSAGE);
			PanelDeDibujo.cambios=true;
		}
	
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al cargar", "Error", JOptionPane.ERROR_MESSAGE);
			try { if(f != null) f.close(); } catch(Exception e2) {}
		}
	}
}



/**
 * Exports the star schema as an SQL script to a file chosen by the user, delegating the statements
 * to tranformacion. The ".sql" extension is added when missing. No panel check is made.
 */
public static void TransformarSQL()
{
	JFileChooser fc=new JFileChooser(CARPETA_EJEMPLOS);
	
	
	GUIExampleFileFilter filter = new GUIExampleFileFilter();
	filter.addExtension("sql");
	filter.setDescription("Script SQL");
	fc.setFileFilter(filter);
	fc.setDialogTitle("Exportar SQL");
	if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
	{
		try
		{
				PrintWriter writer;
				if(fc.getSelectedFile().getName().endsWith(".sql"))
					writer = new PrintWriter(fc.getSelectedFile());
				else
					writer = new PrintWriter(fc.getSelectedFile() + ".sql");
				
				tranformacion(writer);
				
				writer.close();
				JOptionPane.showMessageDialog(null,"Se export\u00ef\u00bf\u00bd el script SQL con \u00ef\u00bf\u00bdxito", "SQL exportado", JOptionPane.INFORMATION_MESSAGE);	
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error al exportar", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}			
}

/**
 * Writes a CREATE TABLE statement for every star figure, ordered so a table is written after the
 * tables its foreign keys refer to. Keys of type 1 or 2 count as references, checked through their
 * restrictions' ids against figures already written. Each outer pass writes every table it can.
 * When a pass writes none, the first pending table is forced out, so each outer iteration removes
 * at least one table and the loop ends.
 */
public static void tranformacion(PrintWriter writer)
{
	Vector<Figura> FiguraOrdenada = new Vector<Figura>();
	Vector<Figura> aceptadas = new Vector<Figura>();
	// The figure list is cloned so tables can be removed as they are written without changing
	// Figura.figurasEstrella.
	Vector<Figura> ordenar = (Vector)Figura.figurasEstrella.clone();
	
	Figura figura;
	Clave clave;
	Dato dato;
	Restriccion restriccion;
	Dominio dominio;
	// Tables are written once every table their foreign keys refer to has been written
	while(ordenar.size()>0)
	{
		boolean entrado=false;
		int h=0;
		while(h<ordenar.size())
		{
			figura=(Figura)ordenar.elementAt(h);
			boolean claveAjenaEnFigura=false;
			boolean aceptar = true;
			String sql = "";
			for(int i=0; i<figura.NumeroClaves(); i++)
			{
				boolean aceptadaAjena = false; 
				clave =(Clave)figura.VerClave(i);
				// A reference key is satisfied when any of its restrictions has the id of an
				// already written figure. A single unsatisfied key blocks the whole table for this
				// pass.
				if(clave.tipo()== 1 || clave.tipo()== 2)				
				{
					claveAjenaEnFigura=true;
					for(int j=0; j<aceptadas.size(); j++)
					{
						boolean buscado = false;
						Figura auxiliar=(Figura)aceptadas.elementAt(j);
						for(int k=0; k<clave.restriccionesSize(); k++)
						{
							if(((Restriccion)clave.restriccionAt(k)).id()== auxiliar.identificador())
							{
								buscado=true;
								aceptadaAjena=true;
							}
						}
					}
					if(aceptadaAjena==false)
					{
						aceptar=false;
					}
				}
			}
			
			// A table without reference keys is written immediately. All its keys form the primary
			// key, followed by its data columns and then its degenerate dimension columns.
			if(claveAjenaEnFigura==false)
			{
				entrado=true;
				sql = sql + "CREATE TABLE "+ figura.nombre + "\n(\n";
				
				for(int i=0; i<figura.NumeroClaves(); i++)
				{
					clave =(Clave)figura.VerClave(i);
					sql = sql + "\t" + clave.nombre();
					dominio= (Dominio)Dominio.VerDominio(clave.dominio());
					
					sql = sql + transformarDominio(dominio);	
					
					sql = sql + ",\n";
				}
				
				for(int i=0; i<figura.NumeroDatos(); i++)
				{
					dato =(Dato)figura.VerDato(i);
					sql = sql + "\t" + dato.nombre();
					dominio= (Dominio)Dominio.VerDominio(dato.dominio());
									
					sql = sql + transformarDominio(dominio);
					
					if(dato.esNoNulo())
						sql = sql + "\t\tNOT NULL";				
					if(dato.esUnico())
						sql = sql + "\t\tUNIQUE";					
					
					sql = sql + ",\n";
				}
				sql = sql + columnasDimensionesDegeneradas(figura);
				
				sql = sql + "\tPRIMARY KEY(";
				
				clave =(Clave)figura.VerClave(0);
				sql = sql + clave.nombre();
			
				for(int i=1; i<figura.NumeroClaves(); i++)
				{
					clave =(Clave)figura.VerClave(i);
					sql = sql + ", " + clave.nombre();
				}
				// The first closing parenthesis ends the PRIMARY KEY list and the second ends the
				// table column list.
				sql = sql + "));\n";
				
				
				// PrintWriter.write reports I/O failures through checkError rather than by
				// throwing, so this catch sees only runtime errors.
				try
				{
					writer.write(sql+"\n\n");
					aceptadas.add(ordenar.elementAt(h));
					// Removing at h without incrementing lets the next pending table slide into
					// position h for the next iteration.
					ordenar.removeElementAt(h);
				}
				catch(Exception e)
				{
					JOptionPane.showMessageDialog(null,"Error al exportar", "Error", JOptionPane.ERROR_MESSAGE);
				}					
			}					
			else
			{
				// Written this pass only when every reference key is satisfied. Otherwise h
				// advances and the table waits for a later pass. With Ventas referring to Producto
				// and Tiempo, the first pass writes Producto and Tiempo and the second pass writes
				// Ventas.
				if(claveAjenaEnFigura==true && aceptar==true)
				{
					entrado=true;
					sql = sql + "CREATE TABLE "+ figura.nombre + "\n(\n";
					// In a fact table (tipo 10) that has some key of type 0 or 2, type-1 keys are
					// marked NOT NULL.
					boolean nn=false;
					
					// 10: tabla de hechos
					if(figura.tipo==10)
					{
						for(int i=0; i<figura.NumeroClaves(); i++)
						{
							if( (((Clave)figura.VerClave(i)).tipo()== 0)||
								(((Clave)figura.VerClave(i)).tipo()== 2))
								nn=true;
						}
					}
										
					for(int i=0; i<figura.NumeroClaves(); i++)
					{
						clave =(Clave)figura.VerClave(i);
						sql = sql + "\t" + clave.nombre();
						dominio= (Dominio)Dominio.VerDominio(clave.dominio());
						sql = sql + transformarDominio(dominio);
						if(figura.tipo==10 && ((Clave)figura.VerClave(i)).tipo()== 1 && nn)
							sql = sql + "\t\tNOT NULL";
								
						sql = sql + ",\n";
					}
					
					for(int i=0; i<figura.NumeroDatos(); i++)
					{
						
						dato =(Dato)figura.VerDato(i);
						sql = sql + "\t" + dato.nombre();
						dominio= (Dominio)Dominio.VerDominio(dato.dominio());
										
						sql = sql + transformarDominio(dominio);
						
						if(dato.esNoNulo())
							sql = sql + "\t\tNOT NULL";				
						if(dato.esUnico())
							sql = sql + "\t\tUNIQUE";					
						
						sql = sql + ",\n";
					}
					sql = sql + columnasDimensionesDegeneradas(figura);
					
					
					sql = sql + "\tPRIMARY KEY(";
					
					// A fact table's primary key is the leading run of keys of type 0 or 2. Keys
					// A(2), B(2), C(1) give PRIMARY KEY(A, B). When the first key is of neither
					// type, the primary key is every key plus every degenerate dimension, so C(1),
					// D(1) with dimension x give PRIMARY KEY(C, D, x).
					if(figura.tipo==10)
					{
						int i=0; 
						while(i<figura.NumeroClaves() && (((Clave)figura.VerClave(i)).tipo()== 0 ||
														((Clave)figura.VerClave(i)).tipo()== 2))
						
						{
							if(i==0)
							{
								clave =(Clave)figura.VerClave(i);
								sql = sql + clave.nombre();
							}
							else
							{
								clave =(Clave)figura.VerClave(i);
								sql = sql + ", " + clave.nombre();
							}
							i++;
						}
						
						if(i==0)
						{
							clave =(Clave)figura.VerClave(i);
							sql = sql + clave.nombre();
							int j;
							for(j=1; j<figura.NumeroClaves(); j++)
							{
								clave =(Clave)figura.VerClave(j);
								sql = sql + ", " + clave.nombre();
							}
							
							if(figura.NumeroDD()>0)
							{
								if(j>0)
								{
									sql = sql + ", ";
								}
								DimensionDegenerada dim = (DimensionDegenerada)figura.VerDD(0);
								sql = sql + dim.nombre();
								for(int k=1; k<figura.NumeroDD(); k++)
								{
									dim = (DimensionDegenerada)figura.VerDD(k);
									sql = sql + ", " + dim.nombre();
								}
							}
						}
						
						sql = sql + "),\n";
				
						// Every key of type 1 or 2 gets a FOREIGN KEY clause. Each of its
						// restrictions appends "table (column)", with the table name found by the
						// restriction's id.
						for(int j=0; j<figura.NumeroClaves(); j++)
						{
							if( (((Clave)figura.VerClave(j)).tipo()== 1)||
								(((Clave)figura.VerClave(j)).tipo()== 2)	)						
								
							{
								sql = sql + "\tFOREIGN KEY(";
								clave =(Clave)figura.VerClave(j);
								sql = sql + clave.nombre() + ") REFERENCES ";
							
								for(int k=0; k<clave.restriccionesSize(); k++)
								{
									restriccion= (Restriccion)clave.restriccionAt(k);
									sql = sql + ((Figura)Figura.VerFiguraId(restriccion.id())).nombre;
									sql = sql + " (";
									sql = sql + restriccion.nombre() + ")";	
								}
								// j is advanced and restored only to see whether this is the last
								// key. With three keys, j = 2 becomes 3, which is not less than 3,
								// so ");" closes the statement instead of ",\n".
								j++;
								if(j<figura.NumeroClaves())
								{
									sql = sql + ",\n";
									j--;
								}
								else
								{
									sql = sql + ");";
									j--;
								}
							}							
						}
					}
					else
					{
						// Outside fact tables, the primary key is the first key plus the type-0
						// keys directly after it. Every key from the first later non-type-0 key
						// onward gets a FOREIGN KEY clause whatever its type. Keys id(0), cli(1)
						// give PRIMARY KEY(id) and FOREIGN KEY(cli).
						clave =(Clave)figura.VerClave(0);
						sql = sql + clave.nombre();
						int i;
						for(i=1; i<figura.NumeroClaves() && ((Clave)figura.VerClave(i)).tipo()== 0; i++)
						{
							sql = sql + ", " + ((Clave)figura.VerClave(i)).nombre();
						}
						sql = sql + "),\n";
				
						for(int j=i; j<figura.NumeroClaves(); j++)
						{
							sql = sql + "\tFOREIGN KEY(";
							clave =(Clave)figura.VerClave(j);
							sql = sql + clave.nombre() + ") REFERENCES ";
						
							for(int k=0; k<clave.restriccionesSize(); k++)
							{
								restriccion= (Restriccion)clave.restriccionAt(k);
								sql = sql + ((Figura)Figura.VerFiguraId(restriccion.id())).nombre;
								sql = sql + " (";
								sql = sql + restriccion.nombre() + ")";	
							}
							j++;
							if(j<figura.NumeroClaves())
							{
								sql = sql + ",\n";
								j--;
							}
							else
							{
								sql = sql + ");";
								j--;
							}
							
						}
					}
					
					
					try
					{
						writer.write(sql+"\n\n");
						aceptadas.add(ordenar.elementAt(h));
						ordenar.removeElementAt(h);
					}
					catch(Exception e)
					{
						JOptionPane.showMessageDialog(null,"Error al exportar", "Error", JOptionPane.ERROR_MESSAGE);
					}	
				}
				else
					h++;
			}
		}
		
		// No table could be written in this pass: the first pending one is written anyway
		if(entrado==false)
		{
			// The fallback writes the first pending table with the same statement layout as the
			// reference branch, without checking its references.
			h=0;
			
			figura=(Figura)ordenar.elementAt(h);
			String sql = "";
			sql = sql + "CREATE TABLE "+ figura.nombre + "\n(\n";
			
			for(int i=0; i<figura.NumeroClaves(); i++)
			{
				clave =(Clave)figura.VerClave(i);
				sql = sql + "\t" + clave.nombre();
				dominio= (Dominio)Dominio.VerDominio(clave.dominio());
								
				sql = sql + transformarDominio(dominio);
				
				sql = sql + ",\n";
			}
			
			for(int i=0; i<figura.NumeroDatos(); i++)
			{
				dato =(Dato)figura.VerDato(i);
				sql = sql + "\t" + dato.nombre();
				dominio= (Dominio)Dominio.VerDominio(dato.dominio());
								
				sql = sql + transformarDominio(dominio);
				
				if(dato.esNoNulo())
					sql = sql + "\t\tNOT NULL";				
				if(dato.esUnico())
					sql = sql + "\t\tUNIQUE";					
				
				sql = sql + ",\n";
			}
			sql = sql + columnasDimensionesDegeneradas(figura);
			
			sql = sql + "\tPRIMARY KEY(";
			
			if(figura.tipo==10)
			{
				int i=0; 
				while(i<figura.NumeroClaves() && (((Clave)figura.VerClave(i)).tipo()== 0 ||
												((Clave)figura.VerClave(i)).tipo()== 2))
				
				{
					if(i==0)
					{
						clave =(Clave)figura.VerClave(i);
						sql = sql + clave.nombre();
					}
					else
					{
						clave =(Clave)figura.VerClave(i);
						sql = sql + ", " + clave.nombre();
					}
					i++;
				}
				
				if(i==0)
				{
					clave =(Clave)figura.VerClave(i);
					sql = sql + clave.nombre();
					int j;
					for(j=1; j<figura.NumeroClaves(); j++)
					{
						clave =(Clave)figura.VerClave(j);
						sql = sql + ", " + clave.nombre();
					}
					
					if(figura.NumeroDD()>0)
					{
						if(j>0)
						{
							sql = sql + ", ";
						}
						DimensionDegenerada dim = (DimensionDegenerada)figura.VerDD(0);
						sql = sql + dim.nombre();
						for(int k=1; k<figura.NumeroDD(); k++)
						{
							dim = (DimensionDegenerada)figura.VerDD(k);
							sql = sql + ", " + dim.nombre();
						}
					}
				}
				
				sql = sql + "),\n";
		
				for(int j=0; j<figura.NumeroClaves(); j++)
				{
					if( (((Clave)figura.VerClave(j)).tipo()== 1)||
						(((Clave)figura.VerClave(j)).tipo()== 2)	)						
						
					{
						sql = sql + "\tFOREIGN KEY(";
						clave =(Clave)figura.VerClave(j);
						sql = sql + clave.nombre() + ") REFERENCES ";
					
						for(int k=0; k<clave.restriccionesSize(); k++)
						{
							restriccion= (Restriccion)clave.restriccionAt(k);
							sql = sql + ((Figura)Figura.VerFiguraId(restriccion.id())).nombre();
							sql = sql + " (";
							sql = sql + restriccion.nombre() + ")";	
						}
						j++;
						if(j<figura.NumeroClaves())
						{
							sql = sql + ",\n";
							j--;
						}
						else
						{
							sql = sql + ");";
							j--;
						}
					}							
				}
			}
			else
			{
				clave =(Clave)figura.VerClave(0);
				sql = sql + clave.nombre();
				int i;
				for(i=1; i<figura.NumeroClaves() && ((Clave)figura.VerClave(i)).tipo()== 0; i++)
				{
					sql = sql + ", " + ((Clave)figura.VerClave(i)).nombre();
				}
				sql = sql + "),\n";
		
				for(int j=i; j<figura.NumeroClaves(); j++)
				{
					sql = sql + "\tFOREIGN KEY(";
					clave =(Clave)figura.VerClave(j);
					sql = sql + clave.nombre() + ") REFERENCES ";
				
					for(int k=0; k<clave.restriccionesSize(); k++)
					{
						restriccion= (Restriccion)clave.restriccionAt(k);
						sql = sql + ((Figura)Figura.VerFiguraId(restriccion.id())).nombre();
						sql = sql + " (";
						sql = sql + restriccion.nombre() + ")";	
					}
					j++;
					if(j<figura.NumeroClaves())
					{
						sql = sql + ",\n";
						j--;
					}
					else
					{
						sql = sql + ");";
						j--;
					}
					
				}
			
			
			}
			
			
			try
			{
				writer.write(sql+"\n\n");
				aceptadas.add(ordenar.elementAt(h));
				ordenar.removeElementAt(h);
			}
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(null,"Error al exportar", "Error", JOptionPane.ERROR_MESSAGE);
			}					
		}
	}		
}

/**
 * Columnas de las dimensiones degeneradas de una tabla de hechos, escritas como sus datos.
 */
private static String columnasDimensionesDegeneradas(Figura figura)
{
	// Returns one column line per degenerate dimension, each ending in ",\n" so the PRIMARY KEY
	// line can follow it directly. Returns an empty string for a figure without any.
	String sql = "";
	for(int i=0; i<figura.NumeroDD(); i++)
	{
		DimensionDegenerada dim = (DimensionDegenerada)figura.VerDD(i);
		sql = sql + "\t" + dim.nombre();
		sql = sql + transformarDominio((Dominio)Dominio.VerDominio(dim.dominio()));
		
		if(dim.esNoNulo())
			sql = sql + "\t\tNOT NULL";				
		if(dim.esUnico())
			sql = sql + "\t\tUNIQUE";					
		
		sql = sql + ",\n";
	}
	return sql;
}

/**
 * Builds the type part of a column line: tabs followed by the SQL type name stored in the
 * preferences for the domain's kind, chosen by the prefix of the domain's tipo. A null domain
 * gives "UNDEFINED", and a tipo matching no prefix gives an empty string. With tipoCadena set to
 * VARCHAR, a domain "Cadena(30)" of length 30 yields three tabs then "VARCHAR(30)".
 */
public static String transformarDominio(Dominio dominio)
{
	String sql = "";
	
	String TE = VPrincipal.Preferencias.tipoEntero;
	String TC = VPrincipal.Preferencias.tipoCadena;
	String TF = VPrincipal.Preferencias.tipoFecha;										
	String TEn = VPrincipal.Preferencias.tipoEnum;
	String TR = VPrincipal.Preferencias.tipoReal;
	String TB = VPrincipal.Preferencias.tipoBool;
	String TH = VPrincipal.Preferencias.tipoHora;
	
	if(dominio==null)
		sql = sql + "\t\tUNDEFINED       ";
	else
		if(dominio.tipo.startsWith("Ent"))
		{
			int X = dominio.longitud;
			sql = sql + "\t\t\t" + TE;
			// Integer length is written only when longitudEnt is set and the stored length is
			// positive. Length 0 gives the bare type name.
			if(VPrincipal.Preferencias.longitudEnt)
			{
				
				if(X>0)
					sql = sql + "("+ X +")";
				X=X*1000;
				Integer aux= X;	
			}
			else
			{
				Integer aux = 0;
			}	
		}
		else
			if(dominio.tipo.startsWith("Cadena"))
			{
				int X = dominio.longitud;
				sql = sql + "\t\t\t" + TC;
				// A string type gets its length whenever it is positive, independent of
				// longitudEnt.
				if(X>0)
					sql = sql + "("+ X +")";
				Integer aux= X;					
			}
			else
				if(dominio.tipo.startsWith("Enu"))
				{
					sql = sql + "\t\t\t" + TEn;
					// With enumeracion set, the tipo text from index 9 on is appended as written,
					// which requires a tipo of at least 9 characters. Otherwise only the stored
					// length is appended in parentheses.
					if(VPrincipal.Preferencias.enumeracion)
					{
						sql = sql + dominio.tipo.substring(9,dominio.tipo.length());
						int X= dominio.tipo.substring(9,dominio.tipo.length()).length()-2;
						Integer aux= X;
					}
					else
					{
						int X = dominio.longitud;
						sql = sql + "(" + X + ")";
						Integer aux = Integer.valueOf(X).toString().length();
					}
				}
				else
					if(dominio.tipo.startsWith("Fecha"))
					{
						sql = sql + "\t\t\t" + TF;
					}
					else
						if(dominio.tipo.startsWith("Real"))
						{
							int X = dominio.longitud;
							sql = sql + "\t\t\t" + TR;
							// Real types follow the integer rule: the length appears only when
							// longitudEnt is set and the length is positive.
							if(VPrincipal.Preferencias.longitudEnt)
							{
								
								if(X>0)
									sql = sql + "("+ X +")";
								X=X*1000;
								Integer aux= X;	
							}
							else
							{
								Integer aux = 0;
							}
						}
						else
							if(dominio.tipo.startsWith("Bool"))
							{
								sql = sql + "\t\t\t" + TB;		
							}
							else
								if(dominio.tipo.startsWith("Hora"))
								{
									sql = sql + "\t\t\t" + TH;
								}
	
	return sql;
}

/**
 * Reports whether the last GuardarComo ended with its chooser dismissed. After a Guardar that
 * wrote to a remembered file, it reads false because Guardar resets the flag first.
 */
static public boolean cancelado()
{
	return canceladoGuardar;
}

}
