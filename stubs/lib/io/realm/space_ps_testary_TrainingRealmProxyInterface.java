/* Stand-in for the interface Realm's annotation processor writes for Training: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_TrainingRealmProxyInterface {
    String realmGet$id();
    String realmGet$title();
    String realmGet$notes();
}
