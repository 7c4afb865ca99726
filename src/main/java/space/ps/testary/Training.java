package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_TrainingRealmProxyInterface;

/**
 * Realm model for a training a lesson follows. notes holds its CRLF-separated points.
 */
public class Training extends RealmObject implements space_ps_testary_TrainingRealmProxyInterface {
    @PrimaryKey
    public String id;
    public String title;
    public String notes;

    public Training() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public String realmGet$notes() {
        return notes;
    }
}
