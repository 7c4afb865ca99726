/* Stand-in for the interface Realm's annotation processor writes for Licenses: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_LicensesRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$title();
    void realmSet$title(String title);
}
