/*
 * Keeps a shared static list of connectors that join two figures, which it finds by integer id
 * through Figura.VerFiguraId, and computes where each connector's labels sit. The constructor
 * computes the cardinality label positions (ObtenerCoordenadas) and the optional-marker position
 * (PosConectorOpcional) from the figures' centres and the intermediate points. Hit tests take
 * screen coordinates, turn them into model coordinates with PanelDeDibujo.zoom and
 * movidoX/movidoY, and walk the polyline from the origin centre through each intermediate point to
 * the destination centre. Undo and redo keep whole copies of the list: Clonar before a change,
 * Deshacer to go back, Repetir to go forward again.
 */
package welbeVan;

import java.io.Serializable;
import java.util.Vector;

import paneles.PanelDeDibujo;

import ventanas.VPrincipal;

public class Conector implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * All connectors; VerConector, VerConectorId and the search methods all read this one vector,
     * so any instance or static call sees the same state.
     */
    protected static Vector conectores = new Vector();
	/**
	 * Undo snapshot, set by Clonar or Repetir and read by Deshacer, which then sets it to null.
	 */
	protected static Vector conectoresAnt = new Vector();
	/**
	 * Redo snapshot, set by Deshacer and read by Repetir; Clonar sets it to null, so any new
	 * change discards the redo.
	 */
	protected static Vector conectoresPos = new Vector();

	/**
	 * Next id to hand out; contador(valor) resets it so new ids continue from a chosen value.
	 */
	protected static int contador = 0;

    /**
     * Side and corner codes returned by corteFigura, which returns -1 when no edge is crossed.
     */
    public static final int ABAJO = 0;

    public static final int IZQ = 1;

    public static final int DCH = 2;

    public static final int ARRIBA = 3;

    public static final int ESQ_INF_DCH = 4;

    public static final int ESQ_INF_IZQ = 5;

    public static final int ESQ_SUP_DCH = 6;

    public static final int ESQ_SUP_IZQ = 7;

	/**
	 * Each new instance takes the current counter and then increments it, so ids stay unique
	 * unless contador(valor) sets the counter back to a value already used.
	 */
	public int identificador = contador++;
	public Boolean opcional;
	public int origen;
	public int destino;
	public String cardinalidadMinima;
	public String cardinalidadMaxima;
	public String cardinalidad;
	/**
	 * First pair is filled by ObtenerCoordenadas(false) and the second by
	 * ObtenerCoordenadas(true), which adds 16 to x.
	 */
	public int posCardinalidadX, posCardinalidadY;
	public int posCardinalidad2X, posCardinalidad2Y;
	public int posOpcionalX, posOpcionalY;
	/**
	 * Vector of Punto ordered from the origin side to the destination side: index 0 is the bend
	 * next to the origin and the last index the bend next to the destination.
	 */
	public Vector puntosIntermedios;
	public String rol;

	/**
	 * Stays -1 until set elsewhere; while rol is "", PuntoSegnalaRol never reports a hit.
	 */
	public int posRolX, posRolY;



	/**
	 * pInt is stored by reference and must not be null, because numeroDePuntos calls size() on it.
	 * The fields are assigned before the two position calls because both read origen, destino and
	 * puntosIntermedios, and both figures must already be findable by id.
	 */
	public Conector(int or, int de, Vector pInt, String cardMin, String cardMax, String card, Boolean op) {
		origen = or;
		destino = de;
		puntosIntermedios = pInt;
		cardinalidadMinima = cardMin;
		cardinalidadMaxima = cardMax;
		cardinalidad = card;
		opcional = op;
        ObtenerCoordenadas(false);
        PosConectorOpcional();
		rol = "";
		posRolX = -1;
		posRolY = -1;
	}

	public int numeroDePuntos(){
		return puntosIntermedios.size();
	}

	/**
	 * True only when the circle-generalisation notation flag is off, the destination figure has
	 * tipo 8 and an odd clase, and that figure reports the origin's centre as a subtype position
	 * through EsSupertipo.
	 */
	public boolean doble() {
		if (VPrincipal.Notacion_2.generalizacionTotalCirculo) return false;
		Figura Fd = (Figura) Figura.VerFiguraId(destino);
		if (Fd.tipo != 8)
			return false;
		if (Fd.clase % 2 == 0)
			return false;
		Figura Fo = (Figura) Figura.VerFiguraId(origen);
		return Fd.EsSupertipo(Fo.x,Fo.y);
	}

	public Punto VerPunto(int i) {
		return (Punto) puntosIntermedios.elementAt(i);
	}

	/**
	 * Scans from the end so that a removal never shifts an index not yet visited, and removes
	 * every entry with this id. Unlike the static BorraConector(int), it does not touch the
	 * figures' key or exclusion data.
	 */
	public void BorraConector() {
		int index = conectores.size();
		while (index > 0) {
			index--;
			Conector con = (Conector) VerConector(index);
			if(con.identificador == identificador)
				conectores.removeElementAt(index);
		}
	}

	// Desplazamiento aproximado sobre el borde de la figura según el valor absoluto de la pendiente
	public Punto puntoEnElipse(float p){
		// The sign of the input is kept in x, because the table below is looked up by absolute
		// value.
		float x = p;
		int tamCir = PanelDeDibujo.tamagnoCirculo;
		int a = 0;
		int o = 0;
		if(p<0) p=-p;
		// Steeper slopes give a small horizontal offset a and a large vertical offset o: for |p| >
		// 10 the result is (0,25), and for |p| <= 0.05 it is (60,0). For example, p = 1.05 falls
		// in the "> 1" row, which gives a=21 and o=23.
		if (p>10) {a= 0; o=25;} else
		if (p>8) {a= 1; o=25;} else
		if (p>5) {a= 2; o=25;} else
		if (p>4) {a= 3; o=25;} else
		if (p>3.5) {a= 4; o=25;} else
		if (p>3) {a= 5; o=25;} else
		if (p>2.7) {a= 6; o=25;} else
		if (p>2.5) {a= 7; o=25;} else
		if (p>2.3) {a= 8; o=25;} else
		if (p>2.2) {a= 9; o=25;} else
		if (p>2.1) {a= 10; o=25;} else
		if (p>2) {a= 11; o=25;} else
		if (p>1.8) {a= 12; o=24;} else
		if (p>1.6) {a= 13; o=24;} else
		if (p>1.5) {a= 14; o=24;} else
		if (p>1.4) {a= 15; o=24;} else
		if (p>1.3) {a= 16; o=24;} else
		if (p>1.25) {a= 17; o=24;} else
		if (p>1.2) {a= 18; o=24;} else
		if (p>1.15) {a= 19; o=24;} else
		if (p>1.1) {a= 20; o=23;} else
		if (p>1) {a= 21; o=23;} else
		if (p>0.95) {a= 22; o=23;} else
		if (p>0.9) {a= 23; o=23;} else
		if (p>0.85) {a= 24; o=23;} else
		if (p>0.8) {a= 25; o=23;} else
		if (p>0.75) {a= 26; o=22;} else
		if (p>0.73) {a= 27; o=22;} else
		if (p>0.71) {a= 28; o=22;} else
		if (p>0.7) {a= 29; o=22;} else
		if (p>0.68) {a= 30; o=21;} else
		if (p>0.66) {a= 31; o=21;} else
		if (p>0.64) {a= 32; o=21;} else
		if (p>0.62) {a= 33; o=21;} else
		if (p>0.6) {a= 34; o=20;} else
        if (p>0.55) {a= 35; o=20;} else
		if (p>0.53) {a= 36; o=20;} else
		if (p>0.51) {a= 37; o=19;} else
		if (p>0.49) {a= 38; o=19;} else
        if (p>0.47) {a= 39; o=19;} else
		if (p>0.45) {a= 40; o=18;} else
		if (p>0.42) {a= 41; o=18;} else
		if (p>0.4) {a= 42; o=18;} else
		if (p>0.38) {a= 43; o=17;} else
		if (p>0.35) {a= 44; o=17;} else
		if (p>0.33) {a= 45; o=16;} else
		if (p>0.32) {a= 46; o=16;} else
		if (p>0.31) {a= 47; o=15;} else
		if (p>0.305) {a= 48; o=15;} else
		if (p>0.3) {a= 49; o=14;} else
		if (p>0.295) {a= 50; o=13;} else
		if (p>0.26) {a= 52; o=12;} else
		if (p>0.23) {a= 53; o=11;} else
		if (p>0.22) {a= 54; o=10;} else
		if (p>0.21) {a= 55; o=9;} else
		if (p>0.18) {a= 56; o=8;} else
		if (p>0.14) {a= 57; o=7;} else
		if (p>0.1) {a= 58; o=5;} else
		if (p>0.05) {a= 59; o=2;} else
		{a= 60; o=0;};
		Punto pto = new Punto(a,o);
		// For a positive slope the point is mirrored to the left and shifted by one circle width;
		// for example, with p = 1.05 and tamCagnoCirculo 10, x becomes -21-10 = -31.
		if (x>0) pto.x=-pto.x-tamCir;
		return pto;
		}

	/**
	 * Places the optional-marker circle just outside the destination figure, on the side facing
	 * the last segment. That segment runs from the last intermediate point, or from the origin
	 * centre when there are none, to the destination centre.
	 */
	public void PosConectorOpcional()
	{
		int tamCir = PanelDeDibujo.tamagnoCirculo;
		int xc,yc;

		Figura Fo = (Figura) Figura.VerFiguraId(origen);
		Figura Fd = (Figura) Figura.VerFiguraId(destino);
		int Dx = Fd.x;
		int Dy = Fd.y;
		int xFig,yFig;
		float m;
		xFig = Dx;
		yFig = Dy;
		int pi = numeroDePuntos();
		// The last intermediate point is used because it is the bend next to the destination
		// figure.
		if (pi != 0) {
			Dx = ((Punto) VerPunto(numeroDePuntos()-1)).x;
			Dy = ((Punto) VerPunto(numeroDePuntos()-1)).y;
		} else {
			Dx = Fo.x;
			Dy = Fo.y;
		}
		int alto, ancho;
		alto = Fd.alto;
		ancho = Fd.ancho;
		// Vertical segment: the circle is centred horizontally and placed below or above the
		// figure by half its height. For example, with the destination at (100,100), the origin at
		// (100,200), alto 40 and circle size 10, the result is xc=95, yc=120.
		if (xFig == Dx) {
			xc = xFig - tamCir/2;
			if (yFig < Dy)
				yc = yFig + alto/2;
			else
				yc = yFig - alto/2 - tamCir;
		} else {
			// Slope measured from the destination centre towards the other end of the segment; it
			// is only computed once equal x values have been excluded, so there is no division by
			// zero.
			m = ((float)Dy - yFig) / ((float)Dx - xFig);
			if (m == 0) {
				yc = yFig - tamCir/2;
				if (xFig < Dx)
					xc = xFig + ancho/2;
				else
					xc = xFig - ancho/2 - tamCir;
			} else {
				// When the other end lies above the centre, the circle goes above the figure.
				// Passing -m in the other case flips which side puntoEnElipse mirrors x to, so the
				// circle follows the segment horizontally.
				if (yFig > Dy) {
					Punto pto = ((Punto) puntoEnElipse(m));
					yc = yFig - pto.y - tamCir;
					xc = xFig + pto.x;
				} else {
					Punto pto = ((Punto) puntoEnElipse(-m));
					xc = xFig + pto.x;
					yc = yFig + pto.y;
				}
			}
		}
		posOpcionalX = xc;
		posOpcionalY = yc;
	}

	/**
	 * Computes one cardinality label position near one end of the connector. The false call uses
	 * the origin end, unless the origin's tipo is 4, in which case it uses the destination end;
	 * the true call always uses the destination end. The reference point is the nearest
	 * intermediate point or, when there are none, the other figure's centre.
	 */
	public void ObtenerCoordenadas(boolean segundacardinalidad) {
		int tamLetra = PanelDeDibujo.tamagnoLetra;
        // Estimated label width of three letters; for example, tamLetra 10 gives 30.
        int tamCard = (int)(tamLetra * 3.0f);
		int xc, yc;

        Figura Fo = (Figura) Figura.VerFiguraId(origen);
		Figura Fd = (Figura) Figura.VerFiguraId(destino);
		int x1,y1,Dx,Dy;
		int alto, ancho;
		float m;
		if ((Fo.tipo == 4) || segundacardinalidad) {
			Dx = Fd.x;
			Dy = Fd.y;
			alto = Fd.alto;
			ancho = Fd.ancho;
			int pi = numeroDePuntos();
			if (pi != 0) {
				Punto Pi = (Punto) VerPunto(numeroDePuntos()-1);
				x1 = Pi.x;
				y1 = Pi.y;
			} else {
				x1 = Fo.x;
				y1 = Fo.y;
			}
		} else {
			Dx = Fo.x;
			Dy = Fo.y;
			alto = Fo.alto;
			ancho = Fo.ancho;
			int pi = numeroDePuntos();
			if (pi != 0) {
				Punto Pi = (Punto) VerPunto(0);
				x1 = Pi.x;
				y1 = Pi.y;
			} else {
				x1 = Fd.x;
				y1 = Fd.y;
			}
		}
		// Vertical segment: the label goes to the left, below or above the figure. For example,
		// with a centre at (100,100), alto 40, tamLetra 10 and the other end below, the result is
		// xc=65, yc=130.
		if (Dx==x1) {
			if (Dy < y1) {
				xc = Dx - 5 - tamCard;
				yc = Dy + alto/2 + tamLetra;
			} else {
				xc = Dx - 5 - tamCard;
				yc = Dy - 5 - alto/2;
			}
		} else {
			m = ((float)y1 - Dy) / ((float)x1 - Dx);
			if(m<0) {
				// A slope steeper than the box diagonal (alto/ancho) means the line leaves through
				// the top or bottom edge, so y is fixed at that edge and x is moved along the line
				// by (alto/2)/m. Otherwise the line leaves through a side, so x is fixed and y
				// follows m.
				if (-m > ((float)alto/ancho)){
					if (Dy >= y1) {
						yc = Dy - 5 - alto/2;
						xc = (int) (Dx + (-alto/2)/m) - 5 - tamCard;
					} else {
						yc = Dy + alto/2 + tamLetra;
						xc = (int) (Dx + (alto/2)/m) + 5;
					}
				} else {
					if (Dy >= y1) {
						xc = Dx + ancho/2;
						yc = (int)(Dy + ancho/2 * m) + 5 + tamLetra;
					} else {
						xc = Dx - ancho/2 - tamCard;
						yc = (int)(Dy + (-ancho/2) * m) - 5;
					}
				}
			} else {
				if (m == 0){
					// Horizontal segment: the two cardinalities at the destination end are split
					// vertically, the second just above the line and the first below it.
					if (segundacardinalidad) yc = Dy - 5;
					else yc = Dy + 2 + tamLetra;
					if (Dx<x1) xc = Dx + ancho/2;
					else xc = Dx - ancho/2 - tamCard;
				} else {
					if ( m > ((float)alto/ancho)){
						if (Dy >= y1){
							yc = Dy - 5 - alto/2;
							xc = (int) (Dx + (-5-alto/2-tamLetra)/m) - 5 - tamCard;
							// If the spot found on the top edge ends up entirely left of the
							// figure's left edge, the label falls back to the side placement.
							if (xc + tamCard < Dx - ancho/2) {
								xc = Dx - ancho/2 - tamCard;
								yc = (int)(Dy + (-ancho/2) * m) + 5 + tamLetra;
							}
						} else {
							yc = Dy + alto/2 + tamLetra;
							xc = (int) (Dx + (5+alto/2+tamLetra)/m) + 5;
							// The same fallback for the bottom edge, used when the spot would
							// start past the right edge.
							if (xc > Dx + ancho/2) {
								xc = Dx + ancho/2;
								yc = (int)(Dy + ancho/2 * m) - 8;
							}
						}
					} else {
						if (Dy >= y1) {
							xc = Dx - ancho/2 - tamCard;
							yc = (int)(Dy + (-ancho/2) * m) + 5 + tamLetra;
						} else {
							xc = Dx + ancho/2;
							yc = (int)(Dy + ancho/2 * m) - 5;
						}
					}
				}
			}
		}
        if (segundacardinalidad) {
            posCardinalidad2X = xc + 16;
            posCardinalidad2Y = yc;
        }
        else
        {
            posCardinalidadX = xc;
            posCardinalidadY = yc;
        }
        // Only the false call recurses, so a single ObtenerCoordenadas(false) fills both positions
        // and the recursion is one level deep.
        if (!segundacardinalidad) ObtenerCoordenadas(true);
    }

	/**
	 * x,y are screen coordinates. The hit box runs in model units from 4 before posRolX to 12
	 * after it, and from 12 above posRolY to 3 below it, mapped to the screen as (model - scroll)
	 * * zoom. An empty role is never hit.
	 */
	public boolean PuntoSegnalaRol(int x, int y) {
		int tamRol = (int)((int)(PanelDeDibujo.tamagnoLetra * PanelDeDibujo.zoom) * 3.0f);
		return (x >= (posRolX - 4 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom &&
                x <= (posRolX - 4 - PanelDeDibujo.movidoX + 16) * PanelDeDibujo.zoom &&
                y >= (posRolY - 12 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom &&
                y <= (posRolY - 12 - PanelDeDibujo.movidoY + 15) * PanelDeDibujo.zoom &&
               !rol.equals(""));
	}

	/**
	 * The second cardinality uses the same 16-by-15 box as the role and counts only when
	 * cardinalidad is non-empty and the preference mode is not 1. The first uses a box tamCard
	 * wide and tamLetra tall that ends at the baseline posCardinalidadY, and counts only when both
	 * min and max are non-empty and the mode is not 0.
	 */
	public boolean PuntoSegnalaCardinalidad(boolean segundacardinalidad, int x, int y) {
		int tamLetra = (int)(PanelDeDibujo.tamagnoLetra * PanelDeDibujo.zoom);
		int tamCard = (int)(tamLetra * 3.0f);
		if (segundacardinalidad) {
            return (x >= (posCardinalidad2X - 4 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom &&
                    x <= (posCardinalidad2X - 4 - PanelDeDibujo.movidoX + 16) * PanelDeDibujo.zoom &&
                    y >= (posCardinalidad2Y - 12 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom &&
                    y <= (posCardinalidad2Y - 12 - PanelDeDibujo.movidoY + 15) * PanelDeDibujo.zoom &&
                   !cardinalidad.equals("") && VPrincipal.Preferencias.cardinalidad != 1);

        }
        else
        {
            return (x >= (posCardinalidadX - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom && x <= (posCardinalidadX - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom + tamCard
                && y <= (posCardinalidadY - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom && y >= (posCardinalidadY - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom - tamLetra
                && !cardinalidadMinima.equals("") && !cardinalidadMaxima.equals("") && VPrincipal.Preferencias.cardinalidad != 0);
		}
	}


	/**
	 * Takes screen coordinates, turns them into model coordinates and tests each segment in order
	 * (origin centre, then every intermediate point, then destination centre) with a tolerance of
	 * 3. It returns true at the first segment hit.
	 */
	public boolean PuntoPerteneceConector(int x, int y) {
		Punto pto1;
		int x1,x2;
		int y1,y2,i;
		Figura origen1 = (Figura)Figura.VerFiguraId(origen);
		int x1Ant = origen1.x;
		int y1Ant = origen1.y;
		Figura destino1 = (Figura)Figura.VerFiguraId(destino);
		x2 = destino1.x;
		y2 = destino1.y;
		int tam = numeroDePuntos();
		if (tam == 0){
            return (PuntoEnSegmento((int)(x/PanelDeDibujo.zoom + PanelDeDibujo.movidoX), (int)(y/PanelDeDibujo.zoom + PanelDeDibujo.movidoY), x1Ant, y1Ant, x2, y2, 3));
		}
		for (i=0; i<tam; i++){
            pto1 = VerPunto(i);
            x1 = pto1.x;
            y1 = pto1.y;
            if(PuntoEnSegmento((int)(x/PanelDeDibujo.zoom + PanelDeDibujo.movidoX), (int)(y/PanelDeDibujo.zoom + PanelDeDibujo.movidoY), x1Ant, y1Ant, x1, y1, 3)) return true;
            x1Ant = x1;
            y1Ant = y1;
        }
        return (PuntoEnSegmento((int)(x/PanelDeDibujo.zoom + PanelDeDibujo.movidoX), (int)(y/PanelDeDibujo.zoom + PanelDeDibujo.movidoY), x1Ant, y1Ant, x2, y2, 3));
    }

    // Segmentos casi horizontales o verticales se comprueban con una caja de tolerancia t;
    // el resto, comparando y con la recta que pasa por los extremos
    private boolean PuntoEnSegmento(int x, int y, int x1, int y1, int x2, int y2, int t){
    	// Segments with equal x or equal y, or with x or y ends at most 3 apart, are tested as a
    	// box widened by t on each side.
    	if (
            ((x1 == x2) || (y1 == y2))
            || ((x1 + 3 >= x2) && (x1 < x2)) || ((x1 - 3 <= x2) && (x1 > x2))
            || ((y1 >= y2 - 3) && (y1 < y2)) || ((y1 <= y2 + 3) && (y1 > y2))
    	) {

            return (((x1 - t <= x) && (x <= x2 + t)) || ((x1 + t >= x) && (x >= x2 - t)))
                    && (((y1 - t <= y) && (y <= y2 + t)) || ((y1 + t >= y) && (y >= y2 - t)));

        } else {
            // Sloped segments require the point to lie inside the segment's bounding box with no
            // tolerance, then compare y with the line's y at that x, computed with integer
            // division. For example, for (0,0)-(10,20) at x=5, yRecta is 10 and y must be between
            // 7 and 13.
            if ((((x1 <= x) && (x <= x2)) || ((x1 >= x) && (x >= x2)))
                    && (((y1 <= y) && (y <= y2)) || ((y1 >= y) && (y >= y2)))) {
                int yRecta = (x - x1) * (y2 - y1) / (x2 - x1) + y1;
                if (yRecta < 0) yRecta = -yRecta;
                return (y <= yRecta + t) && (y >= yRecta - t);
            }
            return false;
        }
    }

	/**
	 * a is the absolute cross product of (P-P1) and (P2-P1), which equals the distance from the
	 * line times the segment length, so a fixed t of 10000 allows a band whose width shrinks as
	 * the segment grows. For example, for (0,0)-(100,0) and the point (50,50), a is 5000, which is
	 * below t, so the point counts as on the segment.
	 */
	private boolean PuntoEnSegmento(int x, int y, int x1, int y1, int x2, int y2) {
		int t=10000;
		int a = (x-x1)*(y2-y1) - (y-y1)*(x2-x1);
		if (a<0) a=-a;
		if (x1 == x2) {
			if (y1<y2) {
				int y3=y1;y1=y2;y2=y3;
			}
			return (a<t &&	(y<=y1) && (y>=y2));
		} else {
			float m = ((float)y2 - y1) / ((float)x2 - x1);
			if (m<0) m=-m;
			// Steep or vertical segments are range-checked on y and flat ones on x; the swaps
			// order the ends so that y1 >= y2 or x1 >= x2 before comparing.
			if (m>1) {
				if (y1<y2) {
					int y3=y1;y1=y2;y2=y3;
				}
				return   (a<t &&	(y<=y1) && (y>=y2));
			} else {
           		if (x1<x2) {
					int x3=x1;x1=x2;x2=x3;
				}
				return (a<t &&	(x<=x1) && (x>=x2));
            }
        }
    }

	/**
	 * Mode 0 checks the single cardinalidad text and any other mode checks the min/max pair, with
	 * a single space meaning unset. For example, "1","3" is valid, "2","1" and "0","0" are not,
	 * and "0","n" is valid without parsing. Non-numeric text other than n or N makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public Boolean ComprobarCardinalidad(){
		int modoCardinalidad=VPrincipal.Preferencias.cardinalidad;
		if(modoCardinalidad==0){
			if(cardinalidad.equals(" ")) return false;
			else return true;
		}
		else{
			if(!cardinalidadMinima.equals(" ") && !cardinalidadMaxima.equals(" ")){
                if (!cardinalidadMaxima.equalsIgnoreCase("n")) {
                    int i = Integer.parseInt(cardinalidadMinima);
                    int t = Integer.parseInt(cardinalidadMaxima);
                    if (i > t || t==0) return false;
                }
				return true;
			}
			else return false;
		}
	}

	/**
	 * Treats (xini,yini) as a screen position and tests the point half a label width to the right
	 * and half a letter height up. It returns true when that point lies on a segment by the
	 * 6-argument test and lies outside both the origin and destination rectangles; a point exactly
	 * on a rectangle's edge counts as outside.
	 */
	public Boolean PosCorrecta(int xini, int yini)
	{
		int tamTexto = PanelDeDibujo.tamagnoLetra * 3;
		int tamAltura = (int)(PanelDeDibujo.tamagnoLetra * PanelDeDibujo.zoom);
		int xfin, yfin;
		xfin = xini + tamTexto/2;
		yfin = yini - tamAltura/2;
		int xMod = (int)(xfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoX);
		int yMod = (int)(yfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoY);
		Figura origen1 = (Figura)Figura.VerFiguraId(origen);
		int x1Ant = origen1.x;
		int y1Ant = origen1.y;
		Figura destino1 = (Figura)Figura.VerFiguraId(destino);
		int x2 = destino1.x;
		int y2 = destino1.y;
		int tam = numeroDePuntos();
		int x1,y1,i;
		Punto pto1;
		if (tam == 0) {
			if (PuntoEnSegmento((int)(xfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoX), (int)(yfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoY), x1Ant, y1Ant, x2, y2)){
				Figura orig = (Figura)Figura.VerFiguraId(origen);
				Figura dest = (Figura)Figura.VerFiguraId(destino);
				// The rectangle test uses the model point xMod,yMod, while the segment test
				// converts xfin,yfin itself; both come from the same conversion.
				if (((orig.x - orig.ancho / 2 >= xMod || orig.x + orig.ancho / 2 <= xMod || orig.y - orig.alto / 2 >= yMod || orig.y + orig.alto / 2 <= yMod)
					&& (dest.x - dest.ancho / 2 >= xMod || dest.x + dest.ancho / 2 <= xMod || dest.y - dest.alto / 2 >= yMod || dest.y + dest.alto / 2 <= yMod)))
					return true;
				else 
                    return false;
			}
		} else {
			for (i=0; i<tam; i++){
				pto1 = VerPunto(i);
				x1 = pto1.x;
				y1 = pto1.y;
				// A hit inside one of the figures on a middle segment does not end the search, so
				// later segments are still checked.
				if (PuntoEnSegmento((int)(xfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoX), (int)(yfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoY), x1Ant, y1Ant, x1, y1)){
                    Figura orig = (Figura)Figura.VerFiguraId(origen);
                    Figura dest = (Figura)Figura.VerFiguraId(destino);
                    if (((orig.x - orig.ancho / 2 >= xMod || orig.x + orig.ancho / 2 <= xMod || orig.y - orig.alto / 2 >= yMod || orig.y + orig.alto / 2 <= yMod)
                        && (dest.x - dest.ancho / 2 >= xMod || dest.x + dest.ancho / 2 <= xMod || dest.y - dest.alto / 2 >= yMod || dest.y + dest.alto / 2 <= yMod)))
                        return true;
				}
				x1Ant = x1;
				y1Ant = y1;
			}
		if (PuntoEnSegmento((int)(xfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoX), (int)(yfin/PanelDeDibujo.zoom + PanelDeDibujo.movidoY), x1Ant, y1Ant, x2, y2)){
            Figura orig = (Figura)Figura.VerFiguraId(origen);
            Figura dest = (Figura)Figura.VerFiguraId(destino);
            if (((orig.x - orig.ancho / 2 >= xMod || orig.x + orig.ancho / 2 <= xMod || orig.y - orig.alto / 2 >= yMod || orig.y + orig.alto / 2 <= yMod)
                && (dest.x - dest.ancho / 2 >= xMod || dest.x + dest.ancho / 2 <= xMod || dest.y - dest.alto / 2 >= yMod || dest.y + dest.alto / 2 <= yMod)))
                return true;
            else
                return false;
		}
		}
		return false;
	}

	/**
	 * A connector from a figure to itself is silently ignored. Duplicates are not checked here;
	 * conectorRepetido and conectorExiste answer that question.
	 */
	public static void AgnadeConector(int or, int des, Vector pInt, String cardMin, String cardMax, String card, Boolean op) {
		if (or!=des)
			conectores.add(new Conector(or,des,pInt,cardMin,cardMax,card,op));
	}

	public static void AgnadeConector(Conector con) {
		if (con.origen!=con.destino)
			conectores.add(con);
	}

	/**
	 * Before removing, it clears the key flag and drops the candidate entry when the destination
	 * has tipo 2 or 3. If the origin's exclusion group holds this connector, it removes that
	 * entry, or empties the whole group when the group has only two members, so that no group is
	 * left with a single member.
	 */
	public static void BorraConector(int i) {
		Conector cn = (Conector)conectores.elementAt(i);
		Figura de = ((Figura)Figura.VerFiguraId(cn.destino));
		if (de.tipo == 2 || de.tipo == 3){
			de.esClave = false;
			Figura.eliminarCandidata(de);
            }

		Figura fo = ((Figura)Figura.VerFiguraId(cn.origen));
		if(fo.hayExclusion()){
			int posExc = fo.perteneceAExclusion(cn.identificador);
			if(posExc!=-1){
				if(fo.numExclusiones()==2)
					fo.asignarCExclusion(new Vector());
				else
					fo.eliminarCExclusion(posExc);
			}
		}
		conectores.removeElementAt(i);
	}

	public static int numeroDeConectores() {
		return conectores.size();
	}

	/**
	 * Returns Object, so callers cast to Conector; an index out of range throws
	 * ArrayIndexOutOfBoundsException, as Vector.elementAt does.
	 */
	public static Object VerConector(int i) {
		return conectores.elementAt(i);
	}

	/**
	 * Searches from the end and returns the matching element, or null when no connector has that
	 * id.
	 */
	public static Object VerConectorId(int id){
		int index = conectores.size();
		while (index > 0) {
			index--;
			Conector cn = (Conector) VerConector(index);
			if (cn.identificador == id) {
				return conectores.elementAt(index);
			}
		}
		return null;
	}

	/**
	 * Matches either direction, so A-B also matches B-A; the loop stops at the first match.
	 */
	public static boolean conectorRepetido(int or, int des) {
		boolean terminado = false;
		for(int i=0; i<conectores.size() && !terminado; i++){
			if((((Conector)conectores.elementAt(i)).origen==or && ((Conector)conectores.elementAt(i)).destino==des)||
				(((Conector)conectores.elementAt(i)).origen==des && ((Conector)conectores.elementAt(i)).destino==or))
					terminado=true;
		}
		return terminado;
	}

	/**
	 * Unlike conectorRepetido, only the exact origin-to-destination direction matches.
	 */
	public static boolean conectorExiste(int or, int dest) {
		boolean terminado = false;
		for(int i=0; i<conectores.size() && !terminado; i++){
			if((((Conector)conectores.elementAt(i)).origen==or && ((Conector)conectores.elementAt(i)).destino==dest))
					terminado=true;
		}
		return terminado;
	}

	/**
	 * Replaces the list with a new vector, so snapshots already held in conectoresAnt or
	 * conectoresPos are left unchanged; contador is not reset.
	 */
	public static void BorrarTodos() {
		conectores = new Vector();
	}


	public static void contador(int valor) {
		contador=valor;
	}


	/**
	 * Vector.clone is shallow, so the snapshot shares its Conector objects with the live list.
	 * Undo therefore restores which connectors exist, but not field changes made to a shared
	 * connector.
	 */
	public static void Clonar() {
		conectoresAnt = (Vector) conectores.clone();
		conectoresPos = null;
	}

	/**
	 * Needs conectoresAnt set by Clonar or Repetir. Because it then sets conectoresAnt to null, it
	 * gives a single level of undo until the next Clonar or Repetir.
	 */
	public static void Deshacer() {
		conectoresPos = (Vector) conectores.clone();
		conectores = (Vector) conectoresAnt.clone();
		conectoresAnt = null;
	}

	/**
	 * Needs conectoresPos set by Deshacer; it saves the current list as the undo snapshot before
	 * restoring.
	 */
	public static void Repetir() {
		conectoresAnt = (Vector) conectores.clone();
		conectores = (Vector) conectoresPos.clone();
		conectoresPos = null;
	}
	
	public String cardinalidadMinima(){
	    return cardinalidadMinima;
	}

	public String cardinalidadMaxima(){
	    return cardinalidadMaxima;
	}
	
	public Object puntosIntermedios(){
	    return puntosIntermedios;
	}

    public int identificador(){
        return this.identificador;
    }
	
	/**
	 * Shallow copy: the new vector holds the same Punto objects.
	 */
	public Object clonarPuntosIntermedios(){
	    return (this.puntosIntermedios.clone());
	}

        /**
         * Exact direction only; returns the first match in list order, or null when there is none.
         */
        public static Conector buscarConector(int or, int dest){
        Conector cn;
	for(int i=0; i<conectores.size(); i++){
            cn = (Conector)conectores.elementAt(i);
            if (cn.origen == or && cn.destino == dest) {
                return cn;
            }
	}
	return null;
	}

	/**
	 * Probes, in screen coordinates because PuntoPerteneceConector expects them, the four corners
	 * first (lower right, lower left, upper left, upper right), then every pixel of the bottom and
	 * top edges from left to right, then the left and right edges from top to bottom. It returns
	 * the code of the first spot the connector passes through, or -1. Each probe walks all
	 * segments, so the cost grows with the figure's perimeter.
	 */
	public int corteFigura(Figura f) {
    	if (PuntoPerteneceConector((int)((f.x + f.ancho/2 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((f.y + f.alto/2 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return ESQ_INF_DCH;
    	if (PuntoPerteneceConector((int)((f.x - f.ancho/2 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((f.y + f.alto/2 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return ESQ_INF_IZQ;
    	if (PuntoPerteneceConector((int)((f.x - f.ancho/2 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((f.y - f.alto/2 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return ESQ_SUP_IZQ;
    	if (PuntoPerteneceConector((int)((f.x + f.ancho/2 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((f.y - f.alto/2 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return ESQ_SUP_DCH;

    	for (int j = f.x - f.ancho/2; j < f.x + f.ancho/2; j++) {
    		if (PuntoPerteneceConector((int)((j - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((f.y + f.alto/2 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return ABAJO;
    		if (PuntoPerteneceConector((int)((j - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((f.y - f.alto/2 - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return ARRIBA;
    	}
    	for (int j = f.y - f.alto/2; j < f.y + f.alto/2; j++) {
    		if (PuntoPerteneceConector((int)((f.x - f.ancho/2 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((j - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return IZQ;
    		if (PuntoPerteneceConector((int)((f.x + f.ancho/2 - PanelDeDibujo.movidoX) * PanelDeDibujo.zoom), (int)((j - PanelDeDibujo.movidoY) * PanelDeDibujo.zoom))) return DCH;
    	}
    	return -1;
    }

	public Punto puntoCorte(Figura f) {
                // mX and mY are the scroll offset scaled to screen pixels, while movX and movY are
                // the unscaled offset; both are used in the coordinates below.
                int mX = (int)(PanelDeDibujo.movidoX * PanelDeDibujo.zoom);
                int mY = (int)(PanelDeDibujo.movidoY * PanelDeDibujo.zoom);
                int movX = PanelDeDibujo.movidoX;
                int movY = PanelDeDibujo.movidoY;
    	// Same probing order as corteFigura, but it returns the first hit as a Punto instead of a
    	// side code, and Punto(-1,-1) when nothing is crossed.
    	if (PuntoPerteneceConector(f.x + f.ancho/2, f.y + f.alto/2)) return new Punto(f.x + f.ancho/2 - mX,f.y + f.alto/2 - mY);
    	if (PuntoPerteneceConector(f.x - f.ancho/2 - mX, f.y + f.alto/2)) return new Punto(f.x - f.ancho/2 - mX,f.y + f.alto/2 - mY);
    	if (PuntoPerteneceConector(f.x - f.ancho/2, f.y - f.alto/2)) return new Punto(f.x - f.ancho/2 - mX,f.y - f.alto/2 - mY);
    	if (PuntoPerteneceConector(f.x + f.ancho/2, f.y - f.alto/2)) return new Punto(f.x + f.ancho/2 - mX,f.y - f.alto/2 - mY);

    	for (int j = (int)((f.x - f.ancho/2) * PanelDeDibujo.zoom) - movX; j <= (int)((f.x + f.ancho/2) * PanelDeDibujo.zoom) - movX; j++) {
    		if (PuntoPerteneceConector(j,(int)((f.y + f.alto/2) * PanelDeDibujo.zoom) - movY)) return new Punto(j - mX, (int)((f.y + f.alto/2) * PanelDeDibujo.zoom) - movY);
    		if (PuntoPerteneceConector(j,(int)((f.y - f.alto/2) * PanelDeDibujo.zoom) - movY)) return new Punto(j - mX, (int)((f.y - f.alto/2) * PanelDeDibujo.zoom) - movY);
    	}

    	for (int j = (int)((f.y - f.alto/2) * PanelDeDibujo.zoom) - movY; j <= (int)((f.y + f.alto/2) * PanelDeDibujo.zoom) - movY; j++) {
                if (PuntoPerteneceConector((int)((f.x - f.ancho/2) * PanelDeDibujo.zoom) - movX,j)) return new Punto((int)((f.x - f.ancho/2) * PanelDeDibujo.zoom) - movX,j - mY);
    		if (PuntoPerteneceConector((int)((f.x + f.ancho/2) * PanelDeDibujo.zoom) - movX,j)) return new Punto((int)((f.x + f.ancho/2) * PanelDeDibujo.zoom) - movX,j - mY);
    	}
    	return new Punto(-1,-1);
    }

}
