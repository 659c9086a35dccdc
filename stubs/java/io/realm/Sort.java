// Stand-in for Realm's io.realm.Sort (Realm's Android library needs native code that cannot run on
// the JVM): the two orders that RealmResults.sort takes.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
