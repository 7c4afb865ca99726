/* Stand-in for the interface Realm's annotation processor writes for User: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_UserRealmProxyInterface {
    String realmGet$accesstoken();
    String realmGet$city_id();
    String realmGet$creator_id();
    String realmGet$fullname();
    String realmGet$gender();
    String realmGet$id();
    String realmGet$id_number();
    String realmGet$level();
    String realmGet$license_id();
    String realmGet$password();
    String realmGet$permision();
    String realmGet$school_id();
    String realmGet$status();
    String realmGet$training_type();
    String realmGet$username();
    void realmSet$accesstoken(String accesstoken);
    void realmSet$city_id(String city_id);
    void realmSet$creator_id(String creator_id);
    void realmSet$fullname(String fullname);
    void realmSet$gender(String gender);
    void realmSet$id(String id);
    void realmSet$id_number(String id_number);
    void realmSet$level(String level);
    void realmSet$license_id(String license_id);
    void realmSet$password(String password);
    void realmSet$permision(String permision);
    void realmSet$school_id(String school_id);
    void realmSet$status(String status);
    void realmSet$training_type(String training_type);
    void realmSet$username(String username);
}
