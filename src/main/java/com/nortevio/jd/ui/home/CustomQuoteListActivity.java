package com.nortevio.jd.ui.home;

import android.os.Bundle;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;

/**
 * Hosts CustomQuoteListFragment, which owns all of this screen's content and state.
 */
public class CustomQuoteListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_quote_list);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            pushFragment(new CustomQuoteListFragment());
        }
    }
}
