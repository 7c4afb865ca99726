package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_StudentsRealmProxyInterface;

/**
 * Realm model for a student of the signed-in user, as the server sends it. id is the primary key.
 */
public class Students extends RealmObject implements space_ps_testary_StudentsRealmProxyInterface {
    @PrimaryKey
    public String id;
    public String fullname,id_number,username,school_id,city_id,license_id,training_type,gender,creator_id;

    public Students() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public String realmGet$id_number() {
        return id_number;
    }
}
