package welbeVan;

/**
 * Area rectangular: (ox, oy) es la esquina de origen y (dx, dy) la de destino.
 */
public class Rectangulo
{
	public int ox, oy, dx, dy;

	public Rectangulo(int ox, int oy, int dx, int dy)
	{
		this.ox = ox;
		this.oy = oy;
		this.dx = dx;
		this.dy = dy;
	}

	public Rectangulo(Rectangulo r)
	{
		this(r.ox, r.oy, r.dx, r.dy);
	}
}
