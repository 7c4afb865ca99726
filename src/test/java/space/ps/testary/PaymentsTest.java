/*
 * Covers the payment screens against the server: a manager lists a student's payments and adds one
 * through a dialog, and a student accepts or rejects an unset payment. The dialog checks its
 * fields locally one at a time, and each missing field produces its own toast before anything is
 * sent. The server starts with three payments, so a new one lands at index 3.
 */
package space.ps.testary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PaymentsTest extends WithServer {

    /**
     * Reads the invoice number shown in the payments list at the given position.
     */
    static String invoice(PaymentStudentActivity activity, int position) {
        return ((TextView) row(activity, R.id.paymentsRV, position).findViewById(R.id.invoiceTxt)).getText().toString();
    }

    @Test
    public void managerSeesAStudentsPaymentsNewestFirstAndAddsOne() throws Exception {
        signIn("manager");
        GlobalData.student_id = "10";
        GlobalData.Student_Name = "أحمد خالد";
        PaymentStudentActivity activity = start(PaymentStudentActivity.class);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.paymentsRV)).getAdapter().getItemCount());
        // Invoice 1002 sits above 1001, so the list shows the newer payment first.
        assertEquals("1002", invoice(activity, 0));
        assertEquals("1001", invoice(activity, 1));

        activity.findViewById(R.id.paymentsBtn).performClick();
        AddPaymentStudentDialog dialog = (AddPaymentStudentDialog) ShadowDialog.getLatestDialog();
        // The dialog's submit button shares the paymentsBtn id with the activity's button, so it
        // is looked up on the dialog.
        View add = dialog.findViewById(R.id.paymentsBtn);
        add.performClick();
        // Each click stops at the first empty field, in the order amount, bill number, then the
        // government or school choice; filling one field moves the toast on to the next check.
        assertEquals("الرجاء ادخال المبلغ", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.amountStudentEdit)).setText("250");
        add.performClick();
        assertEquals("الرجاء ادخال رقم الوصل", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.billStudentEdit)).setText("1004");
        add.performClick();
        assertEquals("الرجاء اختيار نوع الوصل", ShadowToast.getTextOfLatestToast());
        ((RadioButton) dialog.findViewById(R.id.government)).setChecked(true);
        add.performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("تمت اضافة الدفعة بنجاح", ShadowToast.getTextOfLatestToast());

        // The new payment records the chosen radio as its source and starts with student_approve
        // unset.
        JsonObject payment = server.table("payments").get(3).getAsJsonObject();
        assertEquals("government", payment.get("source").getAsString());
        assertEquals("1", payment.get("creator_id").getAsString());
        assertEquals("unset", payment.get("student_approve").getAsString());
        // initData reloads the list, and the new invoice 1004 now heads it.
        activity.initData();
        assertEquals("1004", invoice(activity, 0));
    }

    @Test
    public void refusedPaymentKeepsTheDialogOpen() throws Exception {
        signIn("manager");
        GlobalData.student_id = "2";
        AddPaymentStudentDialog dialog = new AddPaymentStudentDialog(start(PaymentStudentActivity.class));
        ((EditText) dialog.findViewById(R.id.amountStudentEdit)).setText("250");
        ((EditText) dialog.findViewById(R.id.billStudentEdit)).setText("1004");
        ((RadioButton) dialog.findViewById(R.id.school)).setChecked(true);
        dialog.findViewById(R.id.paymentsBtn).performClick();
        // The server refuses student 2 and its message appears as a toast; the dialog stays open
        // and no payment is stored.
        waitFor(() -> "الطالب غير موجود".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, dialog.isShowing());
        assertEquals(3, server.table("payments").size());
    }

    @Test
    public void studentAnswersAnUnsetPayment() throws Exception {
        signIn("student");
        // Payment 2 is still unset, so the student may answer it.
        GlobalData.MY_Payment = Realm.getDefaultInstance().where(Payment.class).equalTo("id", "2").findFirst();
        PaymentDetailsStdActivity activity = start(PaymentDetailsStdActivity.class);
        assertEquals("1002", ((TextView) activity.findViewById(R.id.invoiceTxt)).getText().toString());
        View send = activity.findViewById(R.id.sendBtn);
        send.performClick();
        // Sending without picking yes or no is refused locally.
        assertEquals("الرجاء التأكيد بنعم او لا", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.yesBtn).performClick();
        // Yes then no: the last choice wins, so the server records no.
        activity.findViewById(R.id.noBtn).performClick();
        ((EditText) activity.findViewById(R.id.notesEdit)).setText("لم أدفع هذا المبلغ");
        send.performClick();
        waitFor(activity::isFinishing);
        assertEquals("تم تأكيد الدفعة بنجاح", ShadowToast.getTextOfLatestToast());
        JsonObject payment = server.table("payments").get(1).getAsJsonObject();
        assertEquals("no", payment.get("student_approve").getAsString());
        assertEquals("لم أدفع هذا المبلغ", payment.get("student_notes").getAsString());
        // The Realm object held in MY_Payment is updated along with the server row.
        assertEquals("no", GlobalData.MY_Payment.student_approve);
    }

    @Test
    public void anAnsweredPaymentIsRefusedWithTheServersMessage() throws Exception {
        signIn("student");
        GlobalData.MY_Payment = Realm.getDefaultInstance().where(Payment.class).equalTo("id", "1").findFirst();
        PaymentDetailsStdActivity activity = start(PaymentDetailsStdActivity.class);
        activity.findViewById(R.id.yesBtn).performClick();
        activity.findViewById(R.id.sendBtn).performClick();
        // Payment 1 already has an answer, so the server's refusal message is shown and the screen
        // stays open.
        waitFor(() -> "لا يمكن تأكيد هذه الدفعة".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // With the server down, the same send produces the connection toast instead.
        stopServer();
        activity.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> "الرجاء التأكد من اتصال الانترنت".equals(ShadowToast.getTextOfLatestToast()));
    }
}
