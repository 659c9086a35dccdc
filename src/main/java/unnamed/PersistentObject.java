package unnamed;

import java.io.Serializable;

/**
 * Base of every object kept in the DataStore. Stored objects are the ones queries hand out; a
 * detached copy made by copyFromRealm is not stored.
 */
public abstract class PersistentObject implements Serializable {

    /**
     * Removes this stored object from the store and from every stored list that holds it. Call it
     * inside a transaction; the commit writes the change.
     */
    public void deleteFromStore() {
        DataStore.delete(this);
    }
}
