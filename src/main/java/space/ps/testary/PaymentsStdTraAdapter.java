/*
 * Binds Payment rows to row_payment items for PaymentStudentActivity's per-student list, filling
 * in date, amount and invoice. Unlike PaymentsAdapter, it sets no background color and opens no
 * details screen. The results are kept in a static field, so the latest constructor call decides
 * what every instance of this class shows.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

public class PaymentsStdTraAdapter extends RecyclerView.Adapter<PaymentsStdTraAdapter.MyHolder> {

    static DataBaseManager manager;
    /**
     * Static and shared: each new adapter overwrites the list that all existing instances and
     * holders read.
     */
    static RealmResults<Payment> paymentRealmResults;
    /**
     * Opened when the class first loads and shared by every instance.
     */
    static Realm db =Realm.getDefaultInstance();
    private Activity activity;
    private final Context context;
    LayoutInflater layoutInflater;
    View view;
    public PaymentsStdTraAdapter(Context context, RealmResults<Payment> payments){
        this.context = context;
        paymentRealmResults = payments;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView invoiceTxt,amountTxt,dateTxt;
        private LinearLayout rowLy;

        public MyHolder(View itemView) {
            super(itemView);
             invoiceTxt=(TextView)itemView.findViewById(R.id.invoiceTxt);
             amountTxt=(TextView)itemView.findViewById(R.id.amountTxt);
             dateTxt=(TextView)itemView.findViewById(R.id.dateTxt);
            rowLy = (LinearLayout)itemView.findViewById(R.id.rowLy);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row root's layout_ attributes apply.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Values are read from the shared results at bind time. No background is set here, so a
        // row keeps whatever row_payment defines.
        holder.dateTxt.setText(paymentRealmResults.get(position).created);
        holder.amountTxt.setText(paymentRealmResults.get(position).amount);
        holder.invoiceTxt.setText(paymentRealmResults.get(position).invoice);
    }

    @Override
    public int getItemCount() {
        // Size of the shared static results, so it follows the last list passed to any
        // constructor.
        return paymentRealmResults.size();
    }

    /**
     * Swaps Arabic-Indic digits for ASCII digits one by one, so "٢٠٢" becomes "202". Other
     * characters pass through unchanged, and null gives null.
     */
    private String replaceArabicNumbers(CharSequence number){
        if(number != null){
            return number.toString()
                    .replaceAll("٠","0")
                    .replaceAll("١","1")
                    .replaceAll("٢","2")
                    .replaceAll("٣","3")
                    .replaceAll("٤","4")
                    .replaceAll("٥","5")
                    .replaceAll("٦","6")
                    .replaceAll("٧","7")
                    .replaceAll("٨","8")
                    .replaceAll("٩","9")
                    ;
        }else return null;
    }
}
