/*
 * Shows a blank placeholder layout and adds the real child fragment, named by its class, into
 * R.id.content only when lazyLoad is called. The class name is kept in the saved state and also
 * serves as the child's tag. After recreation, onViewCreated uses it to find the child again and
 * re-adds the child if it is not already added. setUserVisibleHint is passed on to the child once
 * the child exists.
 */
package com.nortevio.jd.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;

public class LazyLoadFragment extends BaseFragment{

    private static final String KEY_CLASS = "key_class";

    private Fragment theLazyOne;

    private String className;

    public LazyLoadFragment() {}

    /**
     * Only this constructor sets className; the no-arg constructor used on recreation relies on
     * the saved state instead.
     */
    public LazyLoadFragment(String className) {
        this.className = className;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lazy_blank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            className = savedInstanceState.getString(KEY_CLASS);
            theLazyOne = getChildFragmentManager().findFragmentByTag(className);
            if (theLazyOne != null && !theLazyOne.isAdded()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.add(R.id.content, theLazyOne, className).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Creates the child by reflection from className, but only on the first call; later calls do
     * nothing. If a restore found no child under the tag, theLazyOne is still null, so this call
     * creates a new child.
     */
    public void lazyLoad() {
        if (theLazyOne == null) {
            theLazyOne = Fragment.instantiate(getContext(), className);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.content, theLazyOne, className).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_CLASS, className);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (theLazyOne != null) {
            theLazyOne.setUserVisibleHint(isVisibleToUser);
        }
    }
}
