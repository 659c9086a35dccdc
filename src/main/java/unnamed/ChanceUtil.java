/*
 * Returns true when a random roll from 1 to 100 is at most percentage.
 */
package unnamed;

import java.util.Random;

public class ChanceUtil {

    public static boolean rollPercent(int percentage) {
        Random rand = new Random();
        int result = rand.nextInt(100) + 1;

        return result <= percentage;
    }
}
