/*
 * Hosts the guide pager. onCreateView inflates the layout, binds the views, attaches a
 * GuidePagerAdapter and links the circle indicator to the pager. Back moves one page left, or
 * finishes the activity from the first page. The bindings are released in onDestroyView.
 */
package com.nortevio.jd.ui.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.indicator_guide)
    CirclePageIndicator indicatorGuide;
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The adapter has three pages, so a limit of 4 keeps every page created while swiping.
        vpGuide.setOffscreenPageLimit(4);
        // The pages are nested fragments, so they go through the child fragment manager.
        vpGuide.setAdapter(new GuidePagerAdapter(getChildFragmentManager()));
        indicatorGuide.setViewPager(vpGuide);

        return rootView;
    }

    @Override
    public boolean handleBack(){
        if (vpGuide.getCurrentItem() == 0){
            getActivity().finish();
        }else{
            vpGuide.setCurrentItem(vpGuide.getCurrentItem() - 1);
        }
        // Both branches return true, so the back press is always consumed here.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
