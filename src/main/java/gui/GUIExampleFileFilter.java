package gui;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

//Clase GUIExampleFileFilter
//--------------------------
//Filtro de los selectores de ficheros: acepta las carpetas y los ficheros
//con alguna de sus extensiones.
public class GUIExampleFileFilter extends FileFilter
{
	private Vector<String> extensiones = new Vector<String>();
	private String descripcion = "";

	public void addExtension(String extension)
	{
		extensiones.add(extension.toLowerCase());
	}

	public void setDescription(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public String getDescription()
	{
		return descripcion;
	}

	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		String nombre = f.getName();
		int punto = nombre.lastIndexOf('.');
		return punto > 0 && extensiones.contains(nombre.substring(punto + 1).toLowerCase());
	}
}
