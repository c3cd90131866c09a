package welbeVan;

import java.io.Serializable;

/**
 * Punto del recorrido de un conector; se guarda con los diagramas.
 */
public class Punto implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int x, y;

	public Punto(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int x()
	{
		return x;
	}

	public int y()
	{
		return y;
	}

	public static boolean puntosDistintos(Punto p1, Punto p2)
	{
		return p1.x != p2.x || p1.y != p2.y;
	}
}
