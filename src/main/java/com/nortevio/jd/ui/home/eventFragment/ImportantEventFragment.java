/*
 * Lists important events page by page. The first page is fetched without a cursor, and each
 * further page uses the publish time of the last item shown. retrieveEvents picks the request by
 * its reset flag, and the same flag decides, on the main thread, whether the results replace the
 * list or are appended. Loads start when the fragment resumes with an empty adapter, when the
 * company changes, and when the list asks for more through onMoreAsked.
 */
package com.nortevio.jd.ui.home.eventFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.ImportantEvent;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.home.adapter.EventAdapter;
import com.nortevio.jd.ui.me.event.ChangeCompanyEvent;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImportantEventFragment extends BaseEventFragment implements OnMoreListener {
    private static final String TAG = "ImportantEventFragment";
    /**
     * Created once in setupSuperRecyclerView and kept when the view is recreated.
     */
    EventAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_import;
    }

    @Override
    protected void reload() {
        // The timestamp is not used when reset is true, because the reset request takes no time
        // argument.
        retrieveEvents(System.currentTimeMillis(), true);
    }

    @Subscribe
    public void onChangeCompany(ChangeCompanyEvent event) {
        // Assumes setupSuperRecyclerView has already created the adapter when this event arrives.
        adapter.clear();
        reload();
    }

    @Override
    protected void setupSuperRecyclerView(SuperRecyclerView superRecyclerView) {
        if (adapter == null) {
            adapter = new EventAdapter(getActivity());
            // The fragment serves both as the adapter's load-more click listener and as the
            // recycler's more listener.
            adapter.setOnLoadMoreClickListener(this);
        }
        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter.isEmpty()) {
            retrieveEvents(System.currentTimeMillis(), true);
        }
    }

    private void retrieveEvents(long timestamp, final boolean reset) {
        // Anonymous users request type 0, and logged-in users send their own user type.
        int type = 0;
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            type = UserHelper.getInstance(getActivity()).getUser().getUserType();
        }
        String userToken = UserHelper.getInstance(getActivity()).getToken();
        // A reset asks for the newest events; otherwise the timestamp marks where the next page
        // starts.
        Observable<List<ImportantEvent>> observable = reset ? ApiFactory.getMobileServiceApi().getImportEvents(type, userToken) : ApiFactory.getMobileServiceApi().getImportEvents(type, timestamp, userToken);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ImportantEvent>>() {
            @Override
            public void onCompleted() {
                onLoadingFinished(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onLoadingFinished(false);
            }

            @Override
            public void onNext(final List<ImportantEvent> importantEventList) {
                if (null == getActivity()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reset replaces the shown list, while a later page is appended after
                        // it.
                        if (reset) {
                            adapter.refresh(importantEventList);
                        } else {
                            adapter.add(importantEventList);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "news_page");
            Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("news_page"));
        }
    }

    @Override
    public void onMoreAsked(int totalCount, int currentPosition) {
        // Uses the last shown item's publish time as the cursor, so the adapter must not be empty,
        // since getTimestamp reads the last item.
        retrieveEvents(adapter.getTimestamp(), false);
    }
}
