/*
 * Binds a Realm list of students to rows that show name and ID number, and turns row taps into
 * navigation that depends on the saved user's permission. The static fields act as shared state:
 * studentList is replaced by every new adapter, and dataBaseManager is assigned on a row tap,
 * which selectAnswers needs before it can query. A rating action copies the student's SQL answers
 * into GlobalData and opens ResultActivity when any exist, or RatingActivity when none do. The
 * training and payment buttons only publish the selected student's name and id to GlobalData
 * before opening their screens. A long press on a row opens a confirmation dialog.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.MyHolder> {

    private final Context context;
    /**
     * Set from the constructor's cast and handed to the long-press confirmation dialog.
     */
    private Activity activity;
    View view;
    LayoutInflater layoutInflater;
    /**
     * Static, so each constructor call overwrites it for all instances. Holders created by an
     * earlier adapter look students up in the latest list.
     */
    static RealmResults<Students> studentList;
    /**
     * Opened once when the class is loaded and shared by every adapter instance. It is separate
     * from the instance StudentActivity opens and closes.
     */
    static Realm db = Realm.getDefaultInstance();
    /**
     * Null until a row tap assigns DataBaseManager.instance(), and selectAnswers dereferences it.
     */
    static DataBaseManager dataBaseManager;
    /**
     * Rebuilt at the start of each rating lookup. GlobalData receives this same list object, not a
     * copy.
     */
    static List<Answers> answersList;
    static ResultQuestions resultQuestionsMist;
    static List<ResultQuestions> resultQuestionsMistList;
    static ResultQuestions resultQuestions;




    /**
     * The context must be an Activity, since it is cast to one here. Any other Context type throws
     * ClassCastException.
     */
    public StudentAdapter(Context context, RealmResults<Students> studentL) {
        this.context = context;
        studentList = studentL;
        activity = (Activity) context;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating against the RecyclerView resolves the row root's layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false);

        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {

        // The name and ID come from the shared static list by position, the same list whose size
        // getItemCount reports.
        holder.nameStudentTxt.setText(studentList.get(position).fullname);
        holder.idStudentTxt.setText(studentList.get(position).id_number);
        // Rows are recycled, so the button strip a tap opened is closed again. Only the manager
        // branch sets anything back to VISIBLE. For the other roles the hidden views stay at their
        // layout defaults. For roles not listed here, such as student, nothing else is changed.
        holder.btnLy.setVisibility(View.GONE);
        // The permission is read from GlobalData on every bind, so a change to MY_User applies to
        // rows as they are rebound.
        if(GlobalData.MY_User.data.user.permision.equals("trainer")){
            holder.paymentsLy.setVisibility(View.GONE);
            holder.paymentsBtn.setVisibility(View.GONE);
        }else if (GlobalData.MY_User.data.user.permision.equals("tester")){
            holder.paymentsLy.setVisibility(View.GONE);
            holder.paymentsBtn.setVisibility(View.GONE);
        }else if (GlobalData.MY_User.data.user.permision.equals("manager")){
            // Managers get the payments controls only: rating and training are hidden and payments
            // shown. The trainer and tester branches do the reverse and hide payments.
            holder.ratLy.setVisibility(View.GONE);
            holder.ratBtn.setVisibility(View.GONE);
            holder.tranLy.setVisibility(View.GONE);
            holder.tranBtn.setVisibility(View.GONE);

            holder.paymentsLy.setVisibility(View.VISIBLE);
            holder.paymentsBtn.setVisibility(View.VISIBLE);
        }





    }

    @Override
    public int getItemCount() {
        // Counts the static list, so it follows whichever RealmResults the most recent adapter was
        // built with.
        return studentList.size();
    }

    /**
     * Caches the row's views and attaches the tap and long-press listeners once per holder.
     * Holders are recycled, so the handlers look the student up through getAdapterPosition when
     * the event fires rather than keeping a position from creation.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameStudentTxt, idStudentTxt;

        private LinearLayout btnLy, ratLy, tranLy,paymentsLy;

        private Button ratBtn, tranBtn, paymentsBtn;

        public MyHolder(View v) {
            super(v);
            // Each id must exist in row_student. findViewById returns null for a missing one, and
            // the bind calls on that view would then throw.
            nameStudentTxt = (TextView) v.findViewById(R.id.nameStudentTxt);
            idStudentTxt = (TextView) v.findViewById(R.id.idStudentTxt);

            paymentsLy = (LinearLayout) v.findViewById(R.id.paymentsLy);
            ratLy = (LinearLayout) v.findViewById(R.id.ratLy);
            tranLy = (LinearLayout) v.findViewById(R.id.tranLy);

            btnLy = (LinearLayout) v.findViewById(R.id.btnLy);

            ratBtn = (Button) v.findViewById(R.id.ratBtn);
            tranBtn = (Button) v.findViewById(R.id.tranBtn);
            paymentsBtn = (Button) v.findViewById(R.id.paymentsBtn);

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Returning true consumes the long press, so the tap listener does not also run
                    // when the finger lifts.
                    AlterDialog(context,activity,"","هل تريد حذف الطالب ؟",studentList.get(getAdapterPosition()).id);

                    return true;
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {

                    // Assigned here, before any selectAnswers call below. A long press does not
                    // touch it, so the query helper works only after at least one tap.
                    dataBaseManager = DataBaseManager.instance();
                    ShareMange save = new ShareMange(context);
                    // The user is reloaded from ShareMange on each tap, so the branch taken
                    // follows the latest saved permission rather than the value parsed at startup.
                    GlobalData.MY_User = new Gson().fromJson(save.getDataString(GlobalData.Key_Testary), Global.class);

                    if (GlobalData.MY_User.data.user.permision.equals("trainer")){

                        // A tap toggles the button strip. Listeners are attached only when the
                        // strip opens, and each opening replaces the previous ones, since a view
                        // holds a single click listener.
                        if (btnLy.getVisibility() == View.VISIBLE) {
                            btnLy.setVisibility(View.GONE);

                        } else {
                            btnLy.setVisibility(View.VISIBLE);


                            ratBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {

                                    answersList = new ArrayList<>();
                                    answersList.clear();

                                    // The selected student is published through GlobalData because
                                    // ResultActivity and RatingActivity are started here without
                                    // extras.
                                    GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                                    GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                                    // A first cursor only counts rows and is closed at once; a
                                    // second query is opened for reading. Example: a student with
                                    // three answer rows gives count 3, builds three Answers and
                                    // opens ResultActivity. With zero rows no list is built and
                                    // RatingActivity opens instead.
                                    Cursor mCursor = selectAnswers(studentList.get(getAdapterPosition()).id);
                                    int count = mCursor.getCount();
                                    mCursor.close();

                                    if (count > 0) {

                                        Cursor myCursor = selectAnswers(studentList.get(getAdapterPosition()).id);
                                        // Logs each column's index and name to standard output
                                        // before the rows are read.
                                        for (int i = 0; i < myCursor.getColumnNames().length; i++) {
                                            System.out.println("Log getColumnNames " + i + " " + myCursor.getColumnNames()[i]);

                                        }

                                        // Columns are read by index from select *, so the mapping
                                        // depends on the answers table's column order. Index 1 is
                                        // student_id, 2 user_id, 3 session_date, 4 question_id, 5
                                        // answer and 7 start_date. Columns 0 and 6 are not copied.
                                        while (myCursor.moveToNext()) {

                                            Answers answers = new Answers();
                                            answers.student_id = myCursor.getString(1);
                                            System.out.println("Log student_id " + myCursor.getString(1));
                                            answers.user_id = myCursor.getString(2);
                                            System.out.println("Log user_id " + myCursor.getString(2));
                                            answers.session_date = myCursor.getString(3);
                                            System.out.println("Log session_date " + myCursor.getString(3));
                                            answers.question_id = myCursor.getInt(4);
                                            answers.answer = myCursor.getInt(5);
                                            answers.start_date = myCursor.getString(7);

                                            answersList.add(answers);

                                        }
                                        myCursor.close();

                                        // Both GlobalData lists get the same reference, so a
                                        // change made through either one is seen by the other.
                                        GlobalData.Question_Result_Answers_List = answersList;
                                        GlobalData.Question_Result_List = answersList;
                                        GlobalData.Question_Result_Mist_List = resultQuestionsMistList;

                                        Intent intent = new Intent(view.getContext(), ResultActivity.class);
                                        view.getContext().startActivity(intent);

                                    } else {

                                        Intent intent = new Intent(view.getContext(), RatingActivity.class);
                                        view.getContext().startActivity(intent);

                                    }

                                }
                            });
                            // The training and payment buttons pass only the student's name and id
                            // through GlobalData; nothing is read from the database.
                            tranBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {


                                    GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                                    GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                                    Intent intent = new Intent(view.getContext(), TrainerActivity.class);
                                    view.getContext().startActivity(intent);

                                }
                            });
                            // For trainers, onBindViewHolder hides the payments button this
                            // listener belongs to.
                            paymentsBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {


                                    GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                                    GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                                    Intent intent = new Intent(view.getContext(), PaymentStudentActivity.class);
                                    view.getContext().startActivity(intent);

                                }
                            });

                        }


                    }
                    else if (GlobalData.MY_User.data.user.permision.equals("student")){

                    }else if (GlobalData.MY_User.data.user.permision.equals("tester")){

                        // Testers have no button strip. A tap runs the same count-then-load
                        // sequence as the rating button directly, opening ResultActivity when
                        // answers exist and RatingActivity otherwise.
                        answersList = new ArrayList<>();
                        answersList.clear();

                        Cursor mCursor = selectAnswers(studentList.get(getAdapterPosition()).id);
                        RealmResults<Answers> answers = db.where(Answers.class).equalTo("student_id", studentList.get(getAdapterPosition()).id).findAll();


                        GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                        // Setting the student after the count query has been opened does not
                        // change the result, because both steps use the row's current adapter
                        // position.
                        GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                        int count = mCursor.getCount();
                        mCursor.close();

                        if (count > 0) {

                            Cursor myCursor = selectAnswers(studentList.get(getAdapterPosition()).id);
                            for (int i = 0; i < myCursor.getColumnNames().length; i++) {
                                System.out.println("Log getColumnNames " + i + " " + myCursor.getColumnNames()[i]);

                            }

                            while (myCursor.moveToNext()) {

                                Answers answers1 = new Answers();
                                answers1.student_id = myCursor.getString(1);
                                System.out.println("Log student_id " + myCursor.getString(1));
                                answers1.user_id = myCursor.getString(2);
                                System.out.println("Log user_id " + myCursor.getString(2));
                                answers1.session_date = myCursor.getString(3);
                                System.out.println("Log session_date " + myCursor.getString(3));
                                answers1.question_id = myCursor.getInt(4);
                                answers1.answer = myCursor.getInt(5);
                                answers1.start_date = myCursor.getString(7);

                                answersList.add(answers1);

                            }
                            myCursor.close();

                            GlobalData.Question_Result_Answers_List = answersList;
                            GlobalData.Question_Result_List = answersList;
                            GlobalData.Question_Result_Mist_List = resultQuestionsMistList;

                            Intent intent = new Intent(view.getContext(), ResultActivity.class);
                            view.getContext().startActivity(intent);

                        } else {

                            Intent intent = new Intent(view.getContext(), RatingActivity.class);
                            view.getContext().startActivity(intent);

                        }

                    }else if (GlobalData.MY_User.data.user.permision.equals("manager")){

                        // Same toggle and listeners as the trainer branch, but onBindViewHolder
                        // hides the rating and training buttons for managers, so the open strip
                        // offers payments.
                        if (btnLy.getVisibility() == View.VISIBLE) {
                            btnLy.setVisibility(View.GONE);

                        } else {
                            btnLy.setVisibility(View.VISIBLE);


                            ratBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {

                                    answersList = new ArrayList<>();
                                    answersList.clear();

                                    GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                                    GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                                    Cursor mCursor = selectAnswers(studentList.get(getAdapterPosition()).id);
                                    int count = mCursor.getCount();
                                    mCursor.close();

                                    if (count > 0) {

                                        Cursor myCursor = selectAnswers(studentList.get(getAdapterPosition()).id);
                                        for (int i = 0; i < myCursor.getColumnNames().length; i++) {
                                            System.out.println("Log getColumnNames " + i + " " + myCursor.getColumnNames()[i]);

                                        }

                                        while (myCursor.moveToNext()) {

                                            Answers answers = new Answers();
                                            answers.student_id = myCursor.getString(1);
                                            System.out.println("Log student_id " + myCursor.getString(1));
                                            answers.user_id = myCursor.getString(2);
                                            System.out.println("Log user_id " + myCursor.getString(2));
                                            answers.session_date = myCursor.getString(3);
                                            System.out.println("Log session_date " + myCursor.getString(3));
                                            answers.question_id = myCursor.getInt(4);
                                            answers.answer = myCursor.getInt(5);
                                            answers.start_date = myCursor.getString(7);

                                            answersList.add(answers);

                                        }
                                        myCursor.close();

                                        GlobalData.Question_Result_Answers_List = answersList;
                                        GlobalData.Question_Result_List = answersList;
                                        GlobalData.Question_Result_Mist_List = resultQuestionsMistList;

                                        Intent intent = new Intent(view.getContext(), ResultActivity.class);
                                        view.getContext().startActivity(intent);

                                    } else {

                                        Intent intent = new Intent(view.getContext(), RatingActivity.class);
                                        view.getContext().startActivity(intent);

                                    }

                                }
                            });
                            tranBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {


                                    GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                                    GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                                    Intent intent = new Intent(view.getContext(), TrainerActivity.class);
                                    view.getContext().startActivity(intent);

                                }
                            });
                            paymentsBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {


                                    GlobalData.Student_Name = studentList.get(getAdapterPosition()).fullname;
                                    GlobalData.student_id = studentList.get(getAdapterPosition()).id;

                                    Intent intent = new Intent(view.getContext(), PaymentStudentActivity.class);
                                    view.getContext().startActivity(intent);

                                }
                            });

                        }

                    }

                }

            });
        }
    }

    /**
     * Builds the confirmation with the given title and message. The row long press calls it with
     * the student's id.
     */
    public static void AlterDialog(Context context,final Activity activity, String title, String message,String id) {


        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();



                    }
                })
                .setNegativeButton("لا",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert);

        alertDialog.show();
    }

    private static Cursor selectAnswers(String studentId) {
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so ab'c
        // becomes 'ab''c' and stays one literal. The caller owns the returned cursor and must
        // close it, and dataBaseManager has to be set first.
        return dataBaseManager.select("select * from answers where student_id = " + DatabaseUtils.sqlEscapeString(studentId));
    }

    private String replaceArabicNumbers(CharSequence chars) {
        if (chars != null) {
            String charsString = chars.toString();
            return charsString.replaceAll("٠", "0")
                    .replaceAll("١", "1")
                    .replaceAll("٢", "2")
                    .replaceAll("٣", "3")
                    .replaceAll("٤", "4")
                    .replaceAll("٥", "5")
                    .replaceAll("٦", "6")
                    .replaceAll("٧", "7")
                    .replaceAll("٨", "8")
                    .replaceAll("٩", "9");
        }
        return null;
    }

}
