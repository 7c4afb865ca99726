/*
 * Status and message, with a RealmList of Payment objects.
 */
package space.ps.testary;

import io.realm.RealmList;

public class GloblePayments {
    public String status;
    public String msg;
    public RealmList<Payment> payments;
}
