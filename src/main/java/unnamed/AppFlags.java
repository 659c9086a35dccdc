/*
 * Holds one mutable static boolean flag, false until code sets it.
 */
package unnamed;

public class AppFlags {
     public static boolean enabled = false;
}
