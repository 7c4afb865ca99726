/*
 * Shows one payment and lets the student approve or reject it with optional notes. The payment
 * comes from GlobalData.MY_Payment and the caller from GlobalData.MY_User, so both must be set
 * before this screen starts. The yes and no buttons only record a choice in yesOrNoStr and swap
 * their backgrounds. The send button checks that a choice exists, posts it through
 * DataFetch.approvePayment and closes the screen once the server accepts it.
 */
package space.ps.testary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class PaymentDetailsStdActivity extends AppCompatActivity {

    private TextView dateTxt,amountTxt,invoiceTxt;

    private EditText notesEdit;

    private Button sendBtn;
    private Button yesBtn,noBtn;
    /**
     * Empty until yes or no is tapped, and send refuses to post while it is empty. After a tap it
     * holds only "yes" or "no".
     */
    String yesOrNoStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Arabic locale is applied to the base resources before setContentView, so the layout
        // inflates with it.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_payment_details_std);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is handled in onOptionsItemSelected, which closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateTxt = findViewById(R.id.dateTxt);
        amountTxt = findViewById(R.id.amountTxt);
        invoiceTxt = findViewById(R.id.invoiceTxt);

        notesEdit = findViewById(R.id.notesEdit);

        sendBtn = findViewById(R.id.sendBtn);

        yesBtn = findViewById(R.id.yesBtn);
        noBtn = findViewById(R.id.noBtn);

        dateTxt.setText(GlobalData.MY_Payment.created);
        amountTxt.setText(GlobalData.MY_Payment.amount);
        invoiceTxt.setText(GlobalData.MY_Payment.invoice);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlighting one button always resets the other, so only the current choice
                // looks selected.
                yesBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_yes));
                noBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_normal));
                yesOrNoStr="yes";
                System.out.println("Log yesOrNoStr " + yesOrNoStr );
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_yes));
                yesBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_normal));
                yesOrNoStr="no";
                System.out.println("Log yesOrNoStr " + yesOrNoStr );
            }
        });


        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Notes are sent as typed, even when empty; only the yes/no choice is required.
                String notesStr = notesEdit.getText().toString();
                System.out.println("Log yesOrNoStr " + yesOrNoStr );

                if (yesOrNoStr.equals("")){
                    GlobalData.Toast(getApplicationContext(),"الرجاء التأكيد بنعم او لا");
                }else{

                    new DataFetch(v.getContext(), new DataFetchCallback() {
                        @Override
                        public void Result(Object data, String method, boolean status) {
                            // On success the server message is shown and the screen finishes. On
                            // failure data may be null, and then the connectivity message is shown
                            // instead of a server message.
                            if (status){

                                GloblePayments globlePayments = (GloblePayments) data;
                                GlobalData.Toast(getApplicationContext(),globlePayments.msg);
                                finish();

                            }else{

                                GloblePayments globlePayments = (GloblePayments) data;

                                if(globlePayments != null){
                                    GlobalData.Toast(getApplicationContext(),globlePayments.msg);

                                }else{

                                    GlobalData.Toast(getApplicationContext(),"الرجاء التأكد من اتصال الانترنت");
                                }

                            }
                        }
                    }).approvePayment(
                            GlobalData.MY_Payment.id,
                            GlobalData.MY_User.data.user.id,
                            yesOrNoStr,
                            notesStr,
                            GlobalData.MY_User.data.user.accesstoken
                    );
                }

            }
        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // finish() closes the screen, and the default handling still runs afterwards.
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);

    }
}
