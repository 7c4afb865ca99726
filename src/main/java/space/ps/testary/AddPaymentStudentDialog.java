/*
 * Collects a payment for the student in GlobalData.student_id and sends it through
 * DataFetch.payment, together with the logged-in user's id and access token. The radio group
 * listener keeps sourceTxt in step with the chosen button. The submit handler checks the amount,
 * the bill and a chosen source before it makes the request. The callback closes the dialog only on
 * success, so a failed request leaves the form filled in for another try. Constructing the dialog
 * also shows it.
 */
package space.ps.testary;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

public class AddPaymentStudentDialog extends Dialog {

    private EditText amountStudentEdit;
    private EditText billStudentEdit;
    private EditText notesStudentEdit;
    private RadioGroup sourceRadioGroup;
    private Button paymentsBtn;

    /**
     * Holds "government" or "school" once a source button is checked, stays empty until the
     * listener fires, and is sent unchanged in the request.
     */
    String sourceTxt = "";

    public AddPaymentStudentDialog(Context context) {
        super(context);

        setTitle("اجراء");
        setCancelable(true);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_payment_student);

        amountStudentEdit = findViewById(R.id.amountStudentEdit);
        billStudentEdit = findViewById(R.id.billStudentEdit);
        notesStudentEdit = findViewById(R.id.notesStudentEdit);
        sourceRadioGroup = findViewById(R.id.sourceRadioGroup);
        paymentsBtn = findViewById(R.id.paymentsBtn);

        sourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id, such as -1 when the group is cleared, leaves sourceTxt at
                // its previous value.
                switch (checkedId){
                    case R.id.government :
                        System.out.println("Log government");
                        sourceTxt = "government";
                        break;
                    case R.id.school :
                        System.out.println("Log school");
                        sourceTxt = "school";
                        break;
                }
            }
        });


        paymentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String amountStr = amountStudentEdit.getText().toString();
                String billStr = billStudentEdit.getText().toString();
                String notesStr = notesStudentEdit.getText().toString();

                // The checks stop at the first failure, so only one toast shows per tap; the
                // amount and bill text are sent as typed, without parsing.
                if(amountStr.equals("")){
                    GlobalData.Toast(context,"الرجاء ادخال المبلغ");
                    return;
                }
                if(billStr.equals("")){
                    GlobalData.Toast(context,"الرجاء ادخال رقم الوصل");
                    return;
                }
                // RadioGroup reports -1 when no button is checked.
                if(sourceRadioGroup.getCheckedRadioButtonId() == -1){
                    GlobalData.Toast(context,"الرجاء اختيار نوع الوصل");
                    return;
                }

                new DataFetch(context, new DataFetchCallback() {
                    @Override
                    public void Result(Object data, String method, boolean status) {
                        // On success, data is cast to GloblePayments and its msg is shown before
                        // the dialog closes.
                        if (status) {
                            GloblePayments globlePayments = (GloblePayments) data;
                            GlobalData.Toast(context,globlePayments.msg);
                            dismiss();
                        }
                        else {
                            GloblePayments globlePayments = (GloblePayments) data;
                            // A null result on failure is treated as a connection problem, so a
                            // fixed toast takes the place of the server message.
                            if(globlePayments != null){
                                GlobalData.Toast(context,globlePayments.msg);
                            }else {
                                GlobalData.Toast(context,"الرجاء التأكد من اتصال الانترنت");
                            }

                        }
                    }
                }).payment(GlobalData.MY_User.data.user.id, GlobalData.student_id,
                        amountStr,billStr,sourceTxt,notesStr,GlobalData.MY_User.data.user.accesstoken);

            }
        });

        AddPaymentStudentDialog.this.show();
    }
}
