/*
 * Realm model for a question row keyed by a string id, with a title, a sort string and an integer
 * count that starts at 0. Each realmGet$/realmSet$ accessor reads or writes the matching public
 * field directly.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_QuestionsRealmProxyInterface;

public class Questions extends RealmObject implements space_ps_testary_QuestionsRealmProxyInterface {
    @PrimaryKey
    public String id;
    public String title;
    public int count;
    public String sort;

    public Questions() {
        // When the instance is a RealmObjectProxy, its object context is injected first, so the
        // count setter that follows goes through the proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$count(0);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public String realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(String sort) {
        this.sort = sort;
    }
}
