/*
 * Shows each Questions object as a row with its title and count. The plus and minus buttons change
 * that count inside Realm write transactions. The check images only swap visibility with each
 * other and store nothing. The question list and the Realm instance are static, so every adapter
 * instance shares them. Each bind also stores the list in GlobalData.Question_List, which
 * RatingActivity's confirm button reads.
 */
package space.ps.testary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.MyHolder> {
    int count = 0;
    /**
     * Static, so constructing a new adapter replaces the list for every instance.
     */
    static List<Questions> questionsList;
    /**
     * Opened once when the class is first loaded. Every write transaction in this adapter uses it.
     */
    static Realm db = Realm.getDefaultInstance();
    private final Context context;
    LayoutInflater layoutInflater;
    View view;
    private Activity activity;


    public RatingAdapter(Context c, List<Questions> questionsList) {
        context = c;
        RatingAdapter.questionsList = questionsList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rating, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.ratTitleTxt.setText(questionsList.get(position).title);
        // The count int is shown as text, for example 0 becomes "0".
        holder.countTxt.setText(""+questionsList.get(position).count);


        // The enabled and disabled check images replace each other on tap. No data changes.
        holder.imgCheckDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.imgCheckEn.setVisibility(View.VISIBLE);
                holder.imgCheckDis.setVisibility(View.GONE);
            }
        });
        holder.imgCheckEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.imgCheckEn.setVisibility(View.GONE);
                holder.imgCheckDis.setVisibility(View.VISIBLE);
            }
        });
        holder.plusImg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The count on a managed object must change inside a transaction. The text is set
                // by hand afterwards because the adapter is not notified of the change.
                db.beginTransaction();
                questionsList.get(position).count++;
                db.commitTransaction();
                holder.countTxt.setText(""+questionsList.get(position).count);
            }
        });
        // the counter never goes below zero
        holder.minusImg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // At zero the tap does nothing and no transaction is opened.
                if (questionsList.get(position).count != 0){
                    db.beginTransaction();
                    questionsList.get(position).count--;
                    db.commitTransaction();
                    holder.countTxt.setText(""+questionsList.get(position).count);
                }
            }
        });
        // This runs on every bind. GlobalData.Question_List therefore holds this list only after
        // at least one row has been bound.
        GlobalData.Question_List = questionsList;



    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }

    private String replaceArabicNumbers(CharSequence input) {
        String str = null;
        if (input != null) {
            str = input.toString().replaceAll("٠", "0")
                    .replaceAll("١", "1").replaceAll("٢", "2")
                    .replaceAll("٣", "3").replaceAll("٤", "4")
                    .replaceAll("٥", "5").replaceAll("٦", "6")
                    .replaceAll("٧", "7").replaceAll("٨", "8")
                    .replaceAll("٩", "9");
            return str;
        }
        return str;
    }


    /**
     * Finds the row's views once when it is inflated. onBindViewHolder then only sets text and
     * listeners.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView ratTitleTxt;
        private TextView ratingTxt;
        private RatingBar rating;
        private ImageView imgCheckEn;
        private ImageView imgCheckDis;
        LinearLayout ratingLy;
        private ImageView plusImg;
        private TextView countTxt;
        private ImageView minusImg;



        public MyHolder(View itemView) {
            super(itemView);

            ratTitleTxt = (TextView) itemView.findViewById(R.id.ratTitleTxt);
            ratingTxt = (TextView) itemView.findViewById(R.id.ratingTxt);
            rating = (RatingBar) itemView.findViewById(R.id.rating);
            imgCheckEn = (ImageView) itemView.findViewById(R.id.imgCheckEn);
            imgCheckDis = (ImageView) itemView.findViewById(R.id.imgCheckDis);
            ratingLy = (LinearLayout) itemView.findViewById(R.id.ratingLy);
            plusImg = (ImageView) itemView.findViewById(R.id.plusImg);
            countTxt = (TextView) itemView.findViewById(R.id.countTxt);
            minusImg = (ImageView) itemView.findViewById(R.id.minusImg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }

            });

        }


    }
}
