/*
 * Fills a RecyclerView from a RealmResults of lessons. Each row looks up the lesson's Training by
 * id for the title, shows start and finish dates cut to yyyy-MM-dd with ASCII digits, and shows
 * countTxt only when the lesson has a student_date. Tapping a row with a student_date shows a
 * toast; otherwise the lesson and its training go into GlobalData and
 * StudentRatitngLessonsActivity opens. The list and Realm handle are static, so every instance
 * shares them.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

public class LessonsAdapter extends RecyclerView.Adapter<LessonsAdapter.MyHolder>{
    LayoutInflater layoutInflater;
    View view;
    private final Context context;
    /**
     * Each constructor call overwrites this shared list, so every adapter and holder reads the
     * latest one passed in.
     */
    static RealmResults<Lessons> lessonsRealmResults;
    /**
     * Opened once when the class is first loaded and not closed here; Realm instances stay bound
     * to the thread that opened them.
     */
    static Realm db = Realm.getDefaultInstance();
    static DataBaseManager manager;
    private Activity activity;
    public LessonsAdapter(Context context, RealmResults<Lessons> lessonsRealmResults) {
        this.context = context;
        this.lessonsRealmResults = lessonsRealmResults;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lesson, parent, false);
            MyHolder listHolder = new MyHolder(view);
            return listHolder;
    }

    private String replaceArabicNumbers(CharSequence input) {
        return input!=null?input.toString()
                .replaceAll("٠", "0")
                .replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9"):null;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        manager = DataBaseManager.instance();
        // Finds the first Training whose id equals this lesson's training_id.
        Training found_training = db.where(Training.class).equalTo("id",lessonsRealmResults.get(position).training_id).findFirst();
        holder.trainerTitleTxt.setText(found_training.title);
        // "2020-03-05 14:22:10" is cut to "2020-03-05", then any Arabic-Indic digits become ASCII.
        holder.lessonsStartDateTxt.setText(GlobalData.arabicToenglish(GlobalData.GetDateOnly(lessonsRealmResults.get(position).start_date)));
        holder.lessonsEndDateTxt.setText(GlobalData.arabicToenglish(GlobalData.GetDateOnly(lessonsRealmResults.get(position).finish_date)));
        // Both branches set visibility because holders are reused; a rated row would otherwise
        // leave countTxt shown on an unrated one.
        if(lessonsRealmResults.get(position).student_date!=null){
            holder.countTxt.setVisibility(View.VISIBLE);
        }else{
            holder.countTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lessonsRealmResults.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private TextView trainerTitleTxt;
        private TextView countTxt;
        private TextView lessonsStartDateTxt;
        private TextView lessonsEndDateTxt;
        public MyHolder(View itemView) {
            super(itemView);
            trainerTitleTxt=(TextView)itemView.findViewById(R.id.trainerTitleTxt);
            countTxt=(TextView)itemView.findViewById(R.id.countTxt);
            lessonsStartDateTxt=(TextView)itemView.findViewById(R.id.lessonsStartDateTxt);
            lessonsEndDateTxt=(TextView)itemView.findViewById(R.id.lessonsEndDateTxt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the holder's current adapter position at click time, not the one from
                    // binding.
                    if(lessonsRealmResults.get(getAdapterPosition()).student_date!=null){
                        GlobalData.Toast(context,"تم تقييم الدرس سابقاً");
                    }else{
                        // The training and lesson are stored in GlobalData before the activity
                        // starts.
                        GlobalData.MY_Training = db.where(Training.class).equalTo("id",lessonsRealmResults.get(getAdapterPosition()).training_id).findFirst();
                        GlobalData.MY_Lessons  = lessonsRealmResults.get(getAdapterPosition());
                        Intent activity = new Intent(v.getContext(), StudentRatitngLessonsActivity.class);
                        v.getContext().startActivity(activity);
                    }

                }
            });
        }

    }


}
