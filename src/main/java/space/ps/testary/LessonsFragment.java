/*
 * Keeps its own Realm handle from construction to onDestroy. onCreateView sets up a vertical
 * RecyclerView with a LessonsAdapter over all Lessons and wires the swipe refresh. onResume and
 * each successful refresh call initData, which queries again and sets a new adapter. initData
 * needs rv, so it only works after onCreateView.
 */
package space.ps.testary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Shows every stored lesson. Pull-to-refresh fetches from the server through DataFetch and rebuilds
 * the list on success.
 */
public class LessonsFragment extends Fragment {
    RecyclerView rv;
    SwipeRefreshLayout swipeRefresh;
    Realm db;
    public LessonsFragment() {
        // Opened in the constructor on the thread that creates the fragment, and closed in
        // onDestroy.
        db = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons, container, false);

        swipeRefresh =(SwipeRefreshLayout)view.findViewById(R.id.swipeRefresh);

        rv = (RecyclerView) view.findViewById(R.id.lessonsRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);

        RealmResults<Lessons> lessons_db=db.where(Lessons.class).findAll();
        // Payments are queried only to print their count.
        RealmResults<Payment> payments = db.where(Payment.class).findAll();
        System.out.println("Log payments size "+payments.size());


        LessonsAdapter adapter = new LessonsAdapter(getActivity(), lessons_db);
        rv.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    DataFetch dataFetch = new DataFetch(getActivity(),new DataFetchCallback() {
                        @Override
                        public void Result(Object data, String method, boolean status) {
                            // The spinner stops on both outcomes; only a success reloads the list.
                            if(status){
                                swipeRefresh.setRefreshing(false);
                                initData();
                            }else{
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    });
                    // GlobalData.MY_User and its data.user must be set before a refresh, or this
                    // line throws.
                    dataFetch.getData(GlobalData.MY_User.data.user.id,GlobalData.MY_User.data.user.accesstoken);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView and on every return to the fragment, so the list is queried
        // again each time it comes back.
        initData();

    }
    public void initData(){
        // A fresh adapter replaces the old one instead of notifying it; because the adapter's list
        // field is static, this also changes the list any earlier adapter reads.
        RealmResults<Lessons> lessons_db=db.where(Lessons.class).findAll();
        LessonsAdapter adapter = new LessonsAdapter(getActivity(),lessons_db );
        rv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only this fragment's handle; the adapter's static handle stays open.
        db.close();
    }
}
