/*
 * A Realm model for a school, with a string primary key id, a title and a data string. The
 * realmGet$ and realmSet$ methods implement the generated proxy interface by reading and writing
 * the plain fields.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_SchoolsRealmProxyInterface;

public class Schools extends RealmObject implements space_ps_testary_SchoolsRealmProxyInterface {
    /**
     * Realm keeps id unique among stored Schools objects.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String data;

    /**
     * When the instance is a Realm proxy, this binds it to its Realm context. A plain instance
     * created with new skips that step.
     */
    public Schools() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On an unmanaged instance these accessors read and write the fields directly.
     */
    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
