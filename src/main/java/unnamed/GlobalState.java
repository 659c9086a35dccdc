/*
 * Process-wide static holders: a double value and a boolean that defaults to true.
 */
package unnamed;

public class GlobalState {
     public static double value;
     public static boolean enabled = true;
}
