/* Stand-in for Realm's RealmQuery: filters the stored objects of one class by field values. */
package io.realm;

import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final RealmResults<E> results = new RealmResults<>();

    RealmQuery(List<E> objects) {
        // The results are a snapshot taken here; Realm's results update live as the data changes.
        results.addAll(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        results.removeIf(object -> !Objects.equals(RealmResults.valueOf(object, fieldName), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return results;
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }
}
