package welbeVan;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ImageUtils {
    public static String[] getAvailableFormats() {
        return ImageIO.getReaderFormatNames();    
    }

    /**
     * Returns null if reading fails. The error is only printed.
     */
    public static BufferedImage loadBufferedImage(String path)
    {
        // Decodifica la imagen del fichero indicado
    	BufferedImage image = null;
        try
        {
        	image = ImageIO.read(new File(path));
        }
        catch(Exception e)
        {
        	System.out.println("Fallo el comando: " + e );
        }
    	
    	return image;
    }

    /**
     * Builds the path the same way the symbols file writes it: ruta+nombre.formato.
     */
    public static BufferedImage loadBufferedImage(Icono icono)
    {
        // Decodifica la imagen del fichero del icono
    	BufferedImage image = null;
        
    	try
        {
        	image = ImageIO.read(new File(icono.ruta+icono.nombre+"."+icono.formato));
        }
        catch(Exception e)
        {
        	System.out.println("Fallo el comando: " + e );
        }
    
    	return image;
    }
    
    /**
     * Comprueba si una imagen es al menos tan grande como las dimensiones dadas
     * @param width
     * @param height
     * @param image 
     * 
     * @return true si la imagen no es menor que las dimensiones dadas
     */
    public static boolean isGreaterThanMinSize(int width, int height, BufferedImage image){
    	int imageHeight = image.getHeight();
    	int imageWidth = image.getWidth();
    	// Equal dimensions count as large enough.
    	if ( imageHeight < height || imageWidth < width){
    		return false;
    	}
    	else{
    		return true;
    	}
    }
    
    /**
     * Redimensina una imagen para que quepa dentro de unas dimensiones específicas
     * Mantiene el ratio
     * @param maxW ancho máximo
     * @param maxH alto máximo
     * @param image 
     * 
     * @return imagen redimensionada y mantiene el ratio de la imagen original
     */
    public static Image scaleToSize(int maxW, int maxH, BufferedImage image) {
        int h = image.getHeight();
        int w = image.getWidth();
        double scaleX = (double)maxW / w;
        double scaleY = (double)maxH / h;
        // The smaller factor makes both sides fit. Example: 400x200 into 100x100 gives 0.25 and
        // 0.5, so 0.25 and a 100x50 result. Smaller images get enlarged.
        double scale = Math.min(scaleX, scaleY);

        // The int cast truncates, so a side can come out one pixel short.
        Image img = image.getScaledInstance( (int) ( scale * w ), (int) ( scale * h ), Image.SCALE_SMOOTH);
        return img;
    }
    
    /**
     * Redimensiona la imagen en tiempo de ejecución y mantiene el ratio de la imagen original
     * @param scale el taamño - image size * scale = nuevo tamaño de la imagen
     * @param image la imagen original
     * 
     * @return imagen redimensionada y mantiene el ratio de la imagen original
     */

    public static BufferedImage scale(double scale, BufferedImage image) {
    	// At 1.0 the same instance is returned, not a copy.
    	if (scale == 1.0f) return image;
    	AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(scale, scale), null);
    	// A null destination makes filter create a new image.
    	BufferedImage imageDest = op.filter(image, null);
    	
        return imageDest;
    }

}
