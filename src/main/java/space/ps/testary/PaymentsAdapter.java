/*
 * Binds Payment rows to row_payment items, showing date, amount and invoice, and tints green each
 * row whose student_approve is anything but "unset". Tapping an unset row stores it in
 * GlobalData.MY_Payment and opens PaymentDetailsStdActivity; tapping a rated row only shows a
 * toast. The results list lives in a static field, so every instance of this adapter shares it and
 * each constructor call replaces it.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.MyHolder> {

    static DataBaseManager manager;
    /**
     * Static: holds the list from the most recent constructor call, and all holders and instances
     * read from it.
     */
    static RealmResults<Payment> paymentRealmResults;
    /**
     * Static, so the default Realm is opened once when the class is first loaded and is shared by
     * every adapter instance.
     */
    static Realm db =Realm.getDefaultInstance();
    private Activity activity;
    private final Context context;
    LayoutInflater layoutInflater;
    View view;
    public PaymentsAdapter(Context context, RealmResults<Payment> payments){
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
                    // Only payments not yet rated by the student open the details screen
                    if (paymentRealmResults.get(getAdapterPosition()).student_approve.equals("unset")){
                        // The Intent carries no extras; the chosen payment is handed over through
                        // this global, which is set before startActivity.
                        GlobalData.MY_Payment=paymentRealmResults.get(getAdapterPosition());
                        Intent intent = new Intent(v.getContext(), PaymentDetailsStdActivity.class);
                        v.getContext().startActivity(intent);
                    }else {
                        GlobalData.Toast(context, "لقد قمت بتقييم هادا السجل سابقاً");
                    }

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
        // Each field is read through get(position) on the shared results, so a row shows the Realm
        // data as it is at bind time.
        holder.dateTxt.setText(paymentRealmResults.get(position).created);
        holder.amountTxt.setText(paymentRealmResults.get(position).amount);
        holder.invoiceTxt.setText(paymentRealmResults.get(position).invoice);

        // Any student_approve other than "unset" marks the row green; an unset one clears what a
        // recycled row showed. equals is called on the stored value, so a null value throws here.
        if (!paymentRealmResults.get(position).student_approve.equals("unset")){
            holder.rowLy.setBackgroundColor(context.getResources().getColor(R.color.color_green));
        }else {
            holder.rowLy.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared static results, not a list owned by this instance.
        return paymentRealmResults.size();
    }

    /**
     * Swaps each Arabic-Indic digit for its ASCII digit and leaves other characters alone, so
     * "١٢٣" becomes "123". A null input gives null.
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
