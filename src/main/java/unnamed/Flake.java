package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * A single flake: its position, size, speeds and scaled bitmap.
 */
public class Flake {
     /**
      * Scaled flake bitmaps, cached by width so they are not recreated
      * for every new flake.
      */
     static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
     
     /** The current x position of the flake */
     public float x;
     /** The current y position of the flake */
     public float y;
     /** The current width of the flake */
     public int width;
     /** The current height of the flake */
     public int height;
     /** The current speed at which the flake is falling */
     public float fallSpeed;
     /** The current rotation angle of the flake */
     public float rotation;
     /** Random sway angle between -45 and 45 */
     public float swayAngle;
     /** The bitmap for this flake. */
     public Bitmap bitmap;
     
     /**
      * Create a new Flake with a random position, size, speed, and angle.
      * 
      * @param maxWidth Width of the area within which the flake's x position
      *             is chosen
      * @param source Bitmap to use for this flake. The size is randomized
      * @return The newly created Flake object.
      */
     public static Flake create(float maxWidth, Bitmap source) {
        Flake flake = new Flake();
        // Width ranges from 5 to 104 px, because the int cast truncates 5 plus a value in [0,
        // 100).
        flake.width = (int)(5 + ((float)Math.random() * 100));
        // Keeps the source's aspect ratio, e.g. a 100x50 source at width 40 gives height 20.
        flake.height = (int)( ((float)source.getHeight() / source.getWidth()) * flake.width);
        
        // x falls in [0, maxWidth - width), so the flake starts fully inside horizontally.
        flake.x = ((float)Math.random() * (maxWidth - flake.width));
        // y falls between -2*height and -height, so flakes start above the top edge and enter
        // staggered.
        flake.y = 0 - (flake.height + ((float)Math.random() * flake.height));
        // Fall speed ranges from 50 to 200, rotation from -90 to 90.
        flake.fallSpeed = 50 + ((float)Math.random() * 150);
        flake.rotation = (((float)Math.random() * 180) - 90);
        flake.swayAngle = (((float)Math.random() * 90) - 45);
        
        // The cache is keyed by width only, so every flake must come from the same source bitmap
        // or it reuses another source's scaled copy.
        flake.bitmap = bitmapCache.get(flake.width);
        if (flake.bitmap == null) {
                flake.bitmap = Bitmap.createScaledBitmap(source, flake.width, flake.height, true);
                bitmapCache.put(flake.width, flake.bitmap);
        }
        
        return flake;
     }

}
