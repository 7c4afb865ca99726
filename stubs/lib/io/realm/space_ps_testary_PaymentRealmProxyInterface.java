/* Stand-in for the interface Realm's annotation processor writes for Payment: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_PaymentRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$student_id();
    void realmSet$student_id(String student_id);
    String realmGet$amount();
    void realmSet$amount(String amount);
    String realmGet$invoice();
    void realmSet$invoice(String invoice);
    String realmGet$created();
    void realmSet$created(String created);
    String realmGet$approve_date();
    void realmSet$approve_date(String approve_date);
    String realmGet$creator_id();
    void realmSet$creator_id(String creator_id);
    String realmGet$student_approve();
    void realmSet$student_approve(String student_approve);
}
