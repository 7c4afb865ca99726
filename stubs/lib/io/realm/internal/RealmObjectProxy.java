/* Stand-in for Realm's RealmObjectProxy; this store makes no proxies, so no model is one. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
