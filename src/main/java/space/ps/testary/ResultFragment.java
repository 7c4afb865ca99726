/*
 * Shows the answers in GlobalData.Question_Result_List as a vertical list through ResultAdapter.
 * It relies on ResultDialog having filled that list before ResultActivity started.
 */
package space.ps.testary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResultFragment extends Fragment {
    RecyclerView rv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_result, container, false);

        rv = (RecyclerView) v.findViewById(R.id.resultRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);

        System.out.println("Log Question_Result_List size "+  GlobalData.Question_Result_List.size());
        // ResultAdapter stores this list object itself in its static field, so later changes to
        // the global list show up on the next bind.
        rv.setAdapter(new ResultAdapter(getActivity(), GlobalData.Question_Result_List));

        
        
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed())
            {


            }
        }
    }
}
