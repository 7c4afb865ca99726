/* Stand-in for the interface Realm's annotation processor writes for Students: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_StudentsRealmProxyInterface {
    String realmGet$id();
    String realmGet$fullname();
    String realmGet$id_number();
}
