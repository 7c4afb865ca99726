/*
 * Plain Realm model; Login, Login2 and getData upsert its rows by id from server JSON.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a city. id is the primary key.
 */
public class Cities extends RealmObject {
    @PrimaryKey
    public String id;
    public String title;
}
