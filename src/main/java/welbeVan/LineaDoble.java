/*
 * Computes two segments parallel to the segment from origen to destino, one on each side of it,
 * each given as origin and destination coordinates, so a double line can be drawn. The offset
 * depends on the case: vertical, horizontal, or any other slope.
 */
package welbeVan;

import java.io.Serializable;

public class LineaDoble implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int ox1, oy1, dx1, dy1;
    public int ox2, oy2, dx2, dy2;

    public LineaDoble(Punto origen, Punto destino)
    {
        // Copia por si quedan igual
        ox1 = origen.x;
        oy1 = origen.y;
        dx1 = destino.x;
        dy1 = destino.y;
        ox2 = origen.x;
        oy2 = origen.y;
        dx2 = destino.x;
        dy2 = destino.y;

        // Axis-aligned lines are offset by distancia-1, which is 3 pixels on each side; sloped
        // lines are offset by up to distancia.
        int distancia = 4;

        if (origen.x == destino.x)
        {
            ox1 = origen.x-(distancia-1); oy1 = origen.y;
            dx1 = destino.x-(distancia-1); dy1 = destino.y;
            ox2 = origen.x+(distancia-1); oy2 = origen.y;
            dx2 = destino.x+(distancia-1); dy2 = destino.y;
            return;
        }

        int difX =  Math.abs(destino.x-origen.x);
        int difY =  Math.abs(destino.y-origen.y);
        float pendiente = ((float)destino.y-origen.y)/((float)destino.x-origen.x);

        if (difY == 0)
        {
            ox1 = origen.x; oy1 = origen.y-(distancia-1);
            dx1 = destino.x; dy1 = destino.y-(distancia-1);
            ox2 = origen.x; oy2 = origen.y+(distancia-1);
            dx2 = destino.x; dy2 = destino.y+(distancia-1);
            return;
        }

        // id and iv are truncated to int. At 45 degrees, sin and cos are about 0.707, so 4*0.707 =
        // 2.83 gives 2 for both.
        double a = Math.atan(((double)difY)/difX);
        int id = (int)(distancia*Math.sin(a));
        int iv = (int)(distancia*Math.cos(a));

        // The sign of the slope decides which diagonal the perpendicular offset follows, so each
        // offset segment stays parallel to the original.
        if (pendiente < 0)
        {
            ox1 = origen.x-id; oy1 = origen.y-iv;
            dx1 = destino.x-id; dy1 = destino.y-iv;
            ox2 = origen.x+id; oy2 = origen.y+iv;
            dx2 = destino.x+id; dy2 = destino.y+iv;
        }
        else
        {
            ox1 = origen.x+id; oy1 = origen.y-iv;
            dx1 = destino.x+id; dy1 = destino.y-iv;
            ox2 = origen.x-id; oy2 = origen.y+iv;
            dx2 = destino.x-id; dy2 = destino.y+iv;
        }
    }
}
