/*
 * Pushes data recorded offline to the server whenever a connectivity broadcast finds wifi or
 * mobile up. It reads every local student, plus the answers and lessons whose is_upload is 0, from
 * the SQLite store behind DataBaseManager and serialises them with Gson. It posts them through
 * DataFetch.exam2 and DataFetch.lessons with the signed-in user's id and access token from
 * GlobalData.MY_User. Each upload callback then flags the rows it sent with is_upload = 1, so the
 * flag decides what the next broadcast sends.
 */
package space.ps.testary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set on each connected broadcast and used later inside the upload callbacks to flag the rows
     * that were sent.
     */
    DataBaseManager manager;

    ArrayList<Student> studentArrayList;
    Student student;

    ArrayList<Answers> answersArrayList;
    Answers answers;

    ArrayList<LessonsSql> lessonsArrayList;
    LessonsSql lessonsSql;


    ArrayList<Integer> examIdArrayList;


    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wifi and mobile are both checked, so isConnected is true for either. A network that
        // is still connecting also counts.
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // The lists are rebuilt on every broadcast, so rows collected for an earlier upload are
        // never added to this one.
        studentArrayList = new ArrayList<>();
        answersArrayList = new ArrayList<>();
        lessonsArrayList = new ArrayList<>();
        boolean isConnected = (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) ||
                (mobNetwork != null && mobNetwork.isConnectedOrConnecting());

        // Any exception in the reads or while starting an upload, including from a null
        // GlobalData.MY_User, is printed and the broadcast ends. Rows that were not flagged stay
        // at 0 for the next change.
        try {

            if (isConnected) {


                System.out.println("Log isConnected " + isConnected);

                manager = DataBaseManager.instance();

                Cursor studentCursor = manager.select("select * from student");
                // Both cursors are opened before either is read. The student list is needed by the
                // answers upload, and again by the lessons upload.
                Cursor answersCursor = manager.select("select * from answers where is_upload = 0");


                // An upload happens whenever there is at least one answer with is_upload = 0. All
                // the phone's students are sent each time, an empty list when there are none.


                    while (studentCursor.moveToNext()){

                        student = new Student();
                        // Only columns 0, 1 and 4 of each student row are sent, as Id, name and
                        // school_id.
                        student.Id = studentCursor.getString(0);
                        student.name = studentCursor.getString(1);
                        student.school_id = studentCursor.getString(4);
                        studentArrayList.add(student);

                    }
                    studentCursor.close();

                    Gson gson = new Gson();
                   final String  studentsJson = gson.toJson(studentArrayList);

                    System.out.println("Log  student jsonData " + studentsJson );


                    // With no pending answers, exam2 is not called and nothing in answers changes.
                    if (answersCursor.getCount() > 0){

                        while (answersCursor.moveToNext()){

                            answers = new Answers();
                            // Positions 0 to 5 follow the answers table's column order.
                            answers.Id = answersCursor.getInt(0);
                            answers.student_id = answersCursor.getString(1);
                            answers.user_id = answersCursor.getString(2);
                            answers.session_date = answersCursor.getString(3);
                            answers.question_id = answersCursor.getInt(4);
                            answers.answer = answersCursor.getInt(5);
                            answersArrayList.add(answers);
                        }
                        // answers still refers to the last row read, so lastAnswerId is that row's
                        // id. The update flags pending rows with ids up to it. For example, if
                        // rows 3, 4 and 7 were sent and row 8 is saved before the reply arrives,
                        // row 8 stays at 0 for the next upload.
                        final int lastAnswerId = answers.Id;

                        final String  answersJson = gson.toJson(answersArrayList);

                        System.out.println("Log  answers jsonData  " + answersJson );



                        new DataFetch(context, new DataFetchCallback() {
                            @Override
                            public void Result(Object data, String method, boolean status) {
                                if (status){
                                    Global global = (Global) data;
                                    System.out.println("Log global status " + global.status  );
                                    System.out.println("Log global msg " + global.msg );
                                    // Only the rows sent are flagged, and only after the server
                                    // reports success. A failure leaves them at 0, so they are
                                    // retried on the next connectivity change.
                                    manager.sqlCommand("UPDATE answers SET is_upload = 1  WHERE  is_upload = 0 AND id <= ?", new Object[]{lastAnswerId});


                                }else{
                                    System.out.println("Log data IsSuccess " + status  );
                                }

                            }
                        }).exam2(studentsJson,answersJson,
                                GlobalData.MY_User.data.user.id,
                                GlobalData.MY_User.data.user.accesstoken
                                );

                    }
                    // Closed whether or not it had rows; the student cursor was already closed
                    // after its loop.
                    answersCursor.close();

                // Recorded lessons go up with the students read above, whether or not there are
                // any, and the ones sent are flagged only after the server reports success, like
                // the answers.
                Cursor lessonsCursor = manager.select("select * from lessons where is_upload = 0");
                if (lessonsCursor.getCount() > 0){

                    while (lessonsCursor.moveToNext()){

                        lessonsSql = new LessonsSql();
                        // Positions 0 to 6 follow the lessons table's column order.
                        lessonsSql.id = lessonsCursor.getInt(0);
                        lessonsSql.student_id = lessonsCursor.getString(1);
                        lessonsSql.trainer_id = lessonsCursor.getString(2);
                        lessonsSql.training_id = lessonsCursor.getString(3);
                        lessonsSql.notes = lessonsCursor.getString(4);
                        lessonsSql.seesion_date = lessonsCursor.getString(5);
                        lessonsSql.start_date = lessonsCursor.getString(6);
                        lessonsArrayList.add(lessonsSql);
                    }
                    // lastLessonId works like lastAnswerId: lessons saved with a higher id after
                    // this read stay at 0 until a later upload.
                    final int lastLessonId = lessonsSql.id;

                    new DataFetch(context, new DataFetchCallback() {
                        @Override
                        public void Result(Object data, String method, boolean status) {
                            if (status){
                                manager.sqlCommand("UPDATE lessons SET is_upload = 1  WHERE  is_upload = 0 AND id <= ?", new Object[]{lastLessonId});
                            }else{
                                System.out.println("Log lessons IsSuccess " + status  );
                            }
                        }
                    }).lessons(new Gson().toJson(studentArrayList), new Gson().toJson(lessonsArrayList),
                            GlobalData.MY_User.data.user.id,
                            GlobalData.MY_User.data.user.accesstoken);
                }
                lessonsCursor.close();

            }
        }catch (Exception e){e.printStackTrace();}
    }


}
