/*
 * Realm model for a user record with fifteen public String fields, keyed by id. Realm reads and
 * writes these fields through the realmGet$ and realmSet$ accessors of the proxy interface. In
 * this class each accessor only returns or assigns its matching field, so on an unmanaged instance
 * direct field access and accessor calls see the same value.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_UserRealmProxyInterface;

public class User extends RealmObject implements space_ps_testary_UserRealmProxyInterface {


    /**
     * Primary key: Realm keeps at most one stored User for each id value.
     */
    @PrimaryKey
    public String id;

    public String school_id;

    public String permision;

    public String license_id;

    public String password;

    public String level;

    public String username;

    public String status;

    public String id_number;

    public String gender;

    public String accesstoken;

    public String training_type;

    public String creator_id;

    public String city_id;

    public String fullname;

    /**
     * The no-argument constructor Realm needs; when the instance is a Realm proxy it attaches that
     * proxy's object context, and a plain new User() skips this step.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters from here down return this object's field as it is, with no conversion or null
     * check.
     */
    @Override
    public String realmGet$accesstoken() {
        return accesstoken;
    }

    @Override
    public String realmGet$city_id() {
        return city_id;
    }

    @Override
    public String realmGet$creator_id() {
        return creator_id;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$id_number() {
        return id_number;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$license_id() {
        return license_id;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$permision() {
        return permision;
    }

    @Override
    public String realmGet$school_id() {
        return school_id;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$training_type() {
        return training_type;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    /**
     * Setters from here down assign the given value unchanged, null included, to the matching
     * field.
     */
    @Override
    public void realmSet$accesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    @Override
    public void realmSet$city_id(String city_id) {
        this.city_id = city_id;
    }

    @Override
    public void realmSet$creator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    @Override
    public void realmSet$fullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$id_number(String id_number) {
        this.id_number = id_number;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public void realmSet$license_id(String license_id) {
        this.license_id = license_id;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$permision(String permision) {
        this.permision = permision;
    }

    @Override
    public void realmSet$school_id(String school_id) {
        this.school_id = school_id;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$training_type(String training_type) {
        this.training_type = training_type;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

}
