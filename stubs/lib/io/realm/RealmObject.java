/* Stand-in for Realm's RealmObject, the base of the app's models. */
package io.realm;

public abstract class RealmObject {
}
