/*
 * Last guide page: it inflates its layout, wires two buttons to post on the shared bus, and names
 * the image the base class animates.
 */
package com.nortevio.jd.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.jd.R;
import com.nortevio.tools.BusProvider;

/**
 * The last guide page: "log in" posts GuideLoginEvent, "start" posts GuideButtonEvent; SplashActivity takes both.
 */
public class GuideFragment5 extends BaseGuideFragment {
    /**
     * Empty marker type; subscribers tell the two buttons apart by the event's class alone.
     */
    public static class GuideLoginEvent {
    }

    public static class GuideButtonEvent {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide_5, null);
        // A new event is posted on each tap, so two quick taps post twice.
        rootView.findViewById(R.id.btn_guide_login).setOnClickListener(v -> BusProvider.getInstance().post(new GuideLoginEvent()));
        rootView.findViewById(R.id.btn_guide_start).setOnClickListener(v -> BusProvider.getInstance().post(new GuideButtonEvent()));
        return rootView;
    }

    @Override
    protected int getAnimationPartResource() {
        return R.id.iv_guide_5;
    }
}
