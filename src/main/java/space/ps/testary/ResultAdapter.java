/*
 * Shows each stored Answers entry as its question's title and the saved answer number. For each
 * bind it looks up the matching Questions object in Realm by id. The list is static and replaced
 * by each new adapter. ResultFragment builds the adapter from GlobalData.Question_Result_List.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyHolder> {

    /**
     * Static, so a new adapter replaces the list for every instance.
     */
    static List<Answers> answersList;
    static Realm db = Realm.getDefaultInstance();
    private final Context context;
    LayoutInflater layoutInflater;
    View view;
    private Activity activity;


    public ResultAdapter(Context c, List<Answers> answersList) {
        context = c;
        ResultAdapter.answersList = answersList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Runs one Realm query per bound row. Questions.id is matched as text, so the int
        // question_id is turned into a String first, for example 7 becomes "7".
        Questions question = db.where(Questions.class).equalTo("id",""+answersList.get(position).question_id).findFirst();

        holder.ratTitleTxt.setText(question.title);
        // The answer is the count saved for that question when the rating was confirmed.
        holder.answerTxt.setText(""+answersList.get(position).answer);




    }

    @Override
    public int getItemCount() {
        return answersList.size();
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


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView ratTitleTxt;
        private TextView answerTxt;

        public MyHolder(View itemView) {
            super(itemView);

            ratTitleTxt = (TextView) itemView.findViewById(R.id.ratTitleTxt);
            answerTxt = (TextView) itemView.findViewById(R.id.answerTxt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }

            });

        }


    }
}
