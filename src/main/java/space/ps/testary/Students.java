/*
 * Realm model of a student record with every field a string; id is the primary key, so no two
 * stored records share it.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a student of the signed-in user, as the server sends it. id is the primary key.
 */
public class Students extends RealmObject {
    @PrimaryKey
    public String id;
    public String fullname,id_number,username,school_id,city_id,license_id,training_type,gender,creator_id;
}
