/*
 * Lists every stored Payment, with no filter, through PaymentsAdapter inside a pull-to-refresh
 * container. The list is built in onCreateView and rebuilt by initData on every resume and after a
 * successful refresh, once DataFetch has fetched data for the logged-in user. The Realm opened
 * with the fragment backs these results and is closed in onDestroy.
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

public class PaymentsFragment extends Fragment {
    SwipeRefreshLayout swipeRefresh;
    RecyclerView rv;
    /**
     * Opened when the fragment object is created, which comes before onCreateView, so the first
     * query there can use it.
     */
    Realm db = Realm.getDefaultInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_payments, container, false);
        swipeRefresh=(SwipeRefreshLayout)root.findViewById(R.id.swipeRefresh);
        rv = (RecyclerView)root.findViewById(R.id.paymentsRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setNestedScrollingEnabled(false);
        RealmResults<Payment> payments = db.where(Payment.class).findAll();
        System.out.println("Log payments size "+payments.size());
        // getActivity() becomes the adapter's context, which it uses for colors and toasts.
        PaymentsAdapter paymentsAdapter = new PaymentsAdapter(getActivity(),payments);
        rv.setAdapter(paymentsAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks DataFetch to fetch data for the logged-in user. The spinner
                // is cleared on both outcomes, but the local list is re-read only on success.
                new DataFetch(getActivity(), new DataFetchCallback() {
                    @Override
                    public void Result(Object data, String method, boolean status) {
                        if (status) {
                            swipeRefresh.setRefreshing(false);
                            initData();
                        }else {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }).getData(GlobalData.MY_User.data.user.id, GlobalData.MY_User.data.user.accesstoken);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        // This also runs after onCreateView on the first display, so the adapter built there is
        // replaced right away.
        super.onResume();
        initData();

    }

    public void initData(){
        // A new adapter is built on every call, which also replaces the static results that
        // PaymentsAdapter shares across instances.
        RealmResults<Payment> payments = db.where(Payment.class).findAll();
        PaymentsAdapter paymentsAdapter = new PaymentsAdapter(getActivity(),payments);
        rv.setAdapter(paymentsAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this Realm is closed, the results held by the adapter can no longer be read.
        db.close();
    }
}
