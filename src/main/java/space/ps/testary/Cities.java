package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_CitiesRealmProxyInterface;

/**
 * Realm model for a city. id is the primary key.
 */
public class Cities extends RealmObject implements space_ps_testary_CitiesRealmProxyInterface {
    @PrimaryKey
    public String id;
    public String title;

    public Cities() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$title() {
        return title;
    }
}
