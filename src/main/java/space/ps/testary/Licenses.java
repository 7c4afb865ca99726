/*
 * Realm model for a license entry: a string primary key id and a title, with realmGet$/realmSet$
 * accessors that read and write the public fields for the Realm proxy interface.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_LicensesRealmProxyInterface;

public class Licenses extends RealmObject implements space_ps_testary_LicensesRealmProxyInterface {

    @PrimaryKey
    public String id;
    public String title;

    /**
     * Proxy instances attach their Realm context when they are constructed.
     */
    public Licenses() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
}
