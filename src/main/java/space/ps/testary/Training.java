/*
 * Realm model of a training, with id as the primary key, a title for lists and a notes text.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a training a lesson follows. notes holds its CRLF-separated points.
 */
public class Training extends RealmObject {
    @PrimaryKey
    public String id;
    public String title;
    public String notes;
}
