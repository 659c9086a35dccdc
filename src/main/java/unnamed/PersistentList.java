package unnamed;

import java.util.ArrayList;

/**
 * A list field of a stored object; the store gives every stored object an empty one instead of
 * null.
 */
public class PersistentList<E> extends ArrayList<E> {
}
