/*
 * Lists the current student's answers whose value is above 0, read from the local SQLite store
 * through DataBaseManager. The same query joins answers to their questions for
 * GlobalData.student_id. It runs when the view is created, on every resume, and whenever the page
 * becomes visible while resumed. Each run clears resultQuestionsList, refills it from the cursor
 * and installs a fresh adapter through showList.
 */
package space.ps.testary;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MistakesFragment extends Fragment {
    /**
     * Scratch object for the row being built; each cursor row gets a new instance before it is
     * added.
     */
    ResultQuestions resultQuestions;
    /**
     * Shared by all three loaders and read live by the adapter, so it is cleared before each
     * refill to avoid duplicate rows.
     */
    List<ResultQuestions>resultQuestionsList;
    RecyclerView rv;
    DataBaseManager dataBaseManager;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_mistakes, container, false);


        resultQuestionsList = new ArrayList<>();
        dataBaseManager=DataBaseManager.instance();

        rv = view.findViewById(R.id.resultMRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setNestedScrollingEnabled(false);


        // Single quotes in student_id are doubled to keep it a valid SQL literal. Like the
        // visible-hint query, this one keeps only the mistakes, the answers above 0.
        Cursor cursor = dataBaseManager.select("select * from answers left join questions on (questions.id = answers.question_id)"
                +"where Answers.student_id = '"+ String.valueOf(GlobalData.student_id).replace("'", "''") +"' and  Answers.answer > 0");
        // Clearing matters only on reloads; here the list was just created.
        resultQuestionsList.clear();
        while (cursor.moveToNext()){
            resultQuestions=new ResultQuestions();
            // Indices are positions in the joined row, with the answers columns first. Positions 1
            // to 5 match the answers order used for uploads, and the title is read at position 9.
            // Adding or removing a column in either table shifts these positions.
            resultQuestions.title=cursor.getString(9);
            resultQuestions.testary_id=cursor.getInt(2);
            resultQuestions.student_id=cursor.getInt(1);
            resultQuestions.answer=cursor.getInt(5);
            resultQuestions.question_id=cursor.getInt(4);
            resultQuestionsList.add(resultQuestions);
        }
        cursor.close();
        showList();



        return view;
    }


    @Override
    public void onResume() {

        super.onResume();

        // Reloads the mistakes on every resume so answers saved after creation are picked up.
        Cursor cursor = dataBaseManager.select("select * from answers left join questions on (questions.id = answers.question_id)"
                +"where Answers.student_id = '"+ String.valueOf(GlobalData.student_id).replace("'", "''") +"' and  Answers.answer > 0");
        resultQuestionsList.clear();
        while (cursor.moveToNext()){
            resultQuestions=new ResultQuestions();
            resultQuestions.title=cursor.getString(9);
            resultQuestions.testary_id=cursor.getInt(2);
            resultQuestions.student_id=cursor.getInt(1);
            resultQuestions.answer=cursor.getInt(5);
            resultQuestions.question_id=cursor.getInt(4);
            resultQuestionsList.add(resultQuestions);
        }
        cursor.close();
        showList();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isResumed() guards against this callback arriving before onCreateView, when
        // dataBaseManager and rv are still null. In that case the onResume load covers it.
        if (isVisibleToUser && isResumed()) {
            Cursor cursor = dataBaseManager.select("select * from answers left join questions on (questions.id = answers.question_id)"
                    +"where Answers.student_id = '"+ String.valueOf(GlobalData.student_id).replace("'", "''") +"' and  Answers.answer > 0");
            resultQuestionsList.clear();
            while (cursor.moveToNext()){
                resultQuestions=new ResultQuestions();
                resultQuestions.title=cursor.getString(9);
                resultQuestions.testary_id=cursor.getInt(2);
                resultQuestions.student_id=cursor.getInt(1);
                resultQuestions.answer=cursor.getInt(5);
                resultQuestions.question_id=cursor.getInt(4);
                resultQuestionsList.add(resultQuestions);
            }
            cursor.close();
            showList();

        }
    }

    /**
     * Shows resultQuestionsList in resultMRV, one row per answer with its question's title and
     * count.
     */
    private void showList() {
        // A new adapter is set on every reload, so all rows are rebound rather than compared with
        // the old list.
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.ratTitleTxt)).setText(resultQuestionsList.get(position).title);
                ((TextView) holder.itemView.findViewById(R.id.answerTxt)).setText("" + resultQuestionsList.get(position).answer);
            }

            @Override
            public int getItemCount() {
                // The count follows the list's current size, so a refill that kept the old adapter
                // would still need a notify call to redraw.
                return resultQuestionsList.size();
            }
        });
    }
}
