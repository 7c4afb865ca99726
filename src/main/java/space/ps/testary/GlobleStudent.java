/*
 * Status and message, with a RealmList of Students objects.
 */
package space.ps.testary;

import io.realm.RealmList;

public class GlobleStudent {
    public String status;
    public String msg;
    public RealmList<Students> students;
}
