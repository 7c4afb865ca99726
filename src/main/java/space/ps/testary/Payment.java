/*
 * Realm model for one payment record, keyed by id, with every other detail kept as a string. Each
 * realmGet$/realmSet$ pair reads or writes the matching public field and fulfils the Realm proxy
 * interface. PaymentDetailsStdActivity reads id, created, amount and invoice from the instance
 * held in GlobalData.MY_Payment.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_PaymentRealmProxyInterface;

public class Payment extends RealmObject implements space_ps_testary_PaymentRealmProxyInterface {

    /**
     * Primary key, so Realm holds at most one Payment per id.
     */
    @PrimaryKey
    public String id;
    /**
     * Amounts and dates are stored as text, so any arithmetic or date comparison needs parsing
     * first.
     */
    public String student_id,amount,invoice,created,approve_date,creator_id,student_approve;

    /**
     * Realm needs this public no-argument constructor. When the instance is a Realm-managed proxy,
     * it first attaches the Realm context.
     */
    public Payment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$student_id() {
        return student_id;
    }

    @Override
    public void realmSet$student_id(String student_id) {
        this.student_id = student_id;
    }

    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public String realmGet$invoice() {
        return invoice;
    }

    @Override
    public void realmSet$invoice(String invoice) {
        this.invoice = invoice;
    }

    @Override
    public String realmGet$created() {
        return created;
    }

    @Override
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public String realmGet$approve_date() {
        return approve_date;
    }

    @Override
    public void realmSet$approve_date(String approve_date) {
        this.approve_date = approve_date;
    }

    @Override
    public String realmGet$creator_id() {
        return creator_id;
    }

    @Override
    public void realmSet$creator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    @Override
    public String realmGet$student_approve() {
        return student_approve;
    }

    @Override
    public void realmSet$student_approve(String student_approve) {
        this.student_approve = student_approve;
    }
}
