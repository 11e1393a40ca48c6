/*
 * One guide page: it inflates its fixed layout and names the image in it that the base guide
 * fragment animates.
 */
package com.nortevio.jd.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.jd.R;

public class GuideFragment2 extends BaseGuideFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout attributes are dropped.
        View rootView = inflater.inflate(R.layout.fragment_guide_2, null);
        return rootView;
    }

    @Override
    protected int getAnimationPartResource() {
        return R.id.iv_guide_2;
    }
}
