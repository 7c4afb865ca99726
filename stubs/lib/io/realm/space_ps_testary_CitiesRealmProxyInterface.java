/* Stand-in for the interface Realm's annotation processor writes for Cities: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_CitiesRealmProxyInterface {
    String realmGet$title();
}
