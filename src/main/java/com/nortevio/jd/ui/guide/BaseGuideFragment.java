/*
 * Base for guide pages that fade in one child view over two seconds the first time the page
 * becomes visible. Subclasses name that view through getAnimationPartResource. Once the animation
 * starts, shown makes every later visibility call return at once, without reaching super.
 */
package com.nortevio.jd.ui.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.nortevio.jd.ui.base.BaseFragment;

public class BaseGuideFragment extends BaseFragment{
    /**
     * Subclasses override this with the id of the view to fade in.
     */
    protected int getAnimationPartResource(){
        return 0;
    }

    private boolean shown = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Once shown, later hints never reach super.setUserVisibleHint.
        if (shown){
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           // With no view yet, shown stays false, so the fade runs on a later visible call.
           if (getView() != null) {
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
                alphaAnimation1.setDuration(2000);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation1);
                if (getView().findViewById(getAnimationPartResource()) != null){
                    getView().findViewById(getAnimationPartResource()).setVisibility(View.VISIBLE);
                    getView().findViewById(getAnimationPartResource()).startAnimation(animationSet);
                    shown = true;
                }

            }
        }
    }
}
