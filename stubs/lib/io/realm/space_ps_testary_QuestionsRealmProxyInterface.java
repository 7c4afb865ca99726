/* Stand-in for the interface Realm's annotation processor writes for Questions: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_QuestionsRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$title();
    void realmSet$title(String title);
    int realmGet$count();
    void realmSet$count(int count);
    String realmGet$sort();
    void realmSet$sort(String sort);
}
