package com.nortevio.jd.ui.home.eventFragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.BusProvider;

/**
 * A list page of the home bottom pager: its layout holds the SuperRecyclerView; pulling down
 * reloads; it hears the bus while it lives.
 */
public abstract class BaseEventFragment extends BaseFragment {
    protected SuperRecyclerView superRecyclerView;

    protected abstract int getLayoutResource();

    protected abstract void reload();

    protected abstract void setupSuperRecyclerView(SuperRecyclerView superRecyclerView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        superRecyclerView = (SuperRecyclerView) view.findViewById(R.id.super_recycler_view);
        superRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        setupSuperRecyclerView(superRecyclerView);
        return view;
    }

    /**
     * Ends the refresh and load-more states of the list; a failure is told to the user.
     */
    protected void onLoadingFinished(boolean success) {
        if (superRecyclerView != null) {
            superRecyclerView.setRefreshing(false);
            superRecyclerView.setLoadingMore(false);
            superRecyclerView.showRecycler();
        }
        if (!success && getActivity() != null) {
            showToast("网络不给力，请稍后再试");
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
