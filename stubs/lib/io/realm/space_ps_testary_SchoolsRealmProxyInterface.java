/* Stand-in for the interface Realm's annotation processor writes for Schools: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_SchoolsRealmProxyInterface {
    String realmGet$data();
    String realmGet$id();
    String realmGet$title();
    void realmSet$data(String data);
    void realmSet$id(String id);
    void realmSet$title(String title);
}
