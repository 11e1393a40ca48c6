package com.nortevio.jd.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of several fragments in one container: all are added (with their tags, hidden) on the first
 * switch, then the chosen one is shown and the others hidden, never removed. Indices follow the order of addFragment.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private final List<Fragment> addCommitted = new ArrayList<>();
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void addFragment(Fragment fragment, String tag) {
        fragments.add(fragment);
        tags.add(tag);
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void switchToFragment(int index) {
        switchToFragment(index, false);
    }

    /** With force, the transaction runs even when index is already current (after a restore). */
    public void switchToFragment(int index, boolean force) {
        if (index < 0 || index >= fragments.size() || (index == currentIndex && !force)) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded() && !addCommitted.contains(fragment)) {
                addCommitted.add(fragment);
                // added hidden in a transaction of its own, so that its first showing, like every later one, is an onHiddenChanged
                fragmentManager.beginTransaction().add(containerId, fragment, tags.get(i)).hide(fragment).commitAllowingStateLoss();
            }
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
