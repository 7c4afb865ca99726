package space.ps.testary;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the login and getData payload; DataFetch copies each field into its own table.
 */
public class Data extends RealmObject {
    public User user;
    public RealmList<Schools> schools;
    public RealmList<Cities> cities;
    public RealmList<Lessons> lessons;
    public RealmList<Licenses> licenses;
    public RealmList<Students> students;
    public RealmList<Questions> questions;
    public RealmList<Training> trainings;
    public RealmList<Payment> payments;

    public User realmGet$user() {
        return user;
    }
}
