/* Stand-in for Realm's RealmList: a plain List that Gson can fill. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
