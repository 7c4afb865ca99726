/*
 * A modal dialog opened right after a rating is saved. Its constructor inflates the layout, reads
 * the newest answers row to learn the student id, wires two buttons and then shows itself. The
 * result button loads all of that student's rows into GlobalData and starts ResultActivity. The
 * exit button goes to StudentActivity.
 */
package space.ps.testary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class ResultDialog extends Dialog {

    Activity activity;
    DataBaseManager manager;
    int lastStudentId;
    ArrayList<Answers> answersArrayList;
    RecyclerView rv;
    ResultQuestions resultQuestions;
    private TextView soundTxt;
    private ImageView signImage;
    private TextView signKindTxt;
    private TextView signDetailsTxt;
    ArrayList<String> fileNames;
    File[] listFile;


    public ResultDialog(Context con) {
        super(con);
        // Not cancelable, so the dialog can only be left through its two buttons.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_result);
        // The Context must be an Activity: the result button finishes it.
        activity = (Activity) con;

        answersArrayList = new ArrayList<>();
        Button exitBtn = (Button) findViewById(R.id.exitBtn);
        Button resultBtn = (Button) findViewById(R.id.resultBtn);
        TextView markTxt = (TextView) findViewById(R.id.markTxt);
        manager = DataBaseManager.instance();
        // read the student id of the most recently stored answer
        Cursor results = manager.select("select * from answers order by id desc limit 1");
        // The query has limit 1, so this loop runs at most once.
        while (results.moveToNext()){
            System.out.println("Log id" + results.getInt(1));
            // Column 1 is read as the student id and overwrites GlobalData.student_id. If the
            // table is empty, lastStudentId stays 0.
            lastStudentId = results.getInt(1);
            GlobalData.student_id = String.valueOf(lastStudentId);

        }
        results.close();
        resultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes every stored row for that student into a fresh list. Columns 1 to 5 and
                // column 7 are copied into each Answers object.
                answersArrayList = new ArrayList<>();
                // lastStudentId is an int, so it is concatenated into the SQL without quotes.
                Cursor results = manager.select("select * from answers where student_id = "+lastStudentId);
                for (int i = 0; i <results.getColumnNames().length ; i++){
                    System.out.println("Log getColumnNames "+  i +" "+ results.getColumnNames()[i]);
                }

                while (results.moveToNext()){

                    Answers answers = new Answers();
                    answers.student_id = results.getString(1);
                    answers.user_id = results.getString(2);
                    answers.session_date = results.getString(3);
                    answers.question_id = results.getInt(4);
                    answers.answer = results.getInt(5);
                    // Column indexes are positional, so they depend on the answers table's column
                    // order. Column 6 is not read.
                    answers.start_date = results.getString(7);

                    answersArrayList.add(answers);
                }
                results.close();

                GlobalData.Question_Result_List = answersArrayList;
                // Both globals point to the same list object.
                GlobalData.Question_Result_Answers_List = answersArrayList;

                // The dialog is dismissed first so it is not still attached to the window of the
                // activity finished below.
                dismiss();
                Intent in = new Intent(v.getContext(), ResultActivity.class);
                v.getContext().startActivity(in);
                activity.finish();


            }
        });
        // Starts StudentActivity without finishing the activity that opened this dialog.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent in = new Intent(v.getContext(), StudentActivity.class);
                v.getContext().startActivity(in);



            }
        });

        // Shown from the constructor, so callers only need to construct the dialog.
        show();
    }
}
