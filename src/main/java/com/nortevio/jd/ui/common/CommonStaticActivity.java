/*
 * Shows a static content page chosen by a LayoutType sent in the launching intent. onCreate sets
 * the layout, makes the title bar's left button close the screen, and then inflates the chosen
 * layout into the view stub, with a title taken from the same LayoutType.
 */
package com.nortevio.jd.ui.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.widgets.titlebar.TitleView;

import java.io.Serializable;

public class CommonStaticActivity extends BaseActivity {
    public static final String COMMON_STATIC_TYPE_KEY = "common_static_type_key";

    @BindView(R.id.home_title)
    TitleView mTitleView;

    @BindView(R.id.load_view)
    ViewStub load_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_static);
        initTitleView();
        loadview();
    }

    void initTitleView(){
        mTitleView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void loadview() {
        LayoutType lt = (LayoutType) getIntent().getSerializableExtra(COMMON_STATIC_TYPE_KEY);
        // If the intent has no LayoutType extra, nothing is inflated and the title bar keeps its
        // default from the layout.
        if (lt != null) {
            // A title id of 0 hides the title bar instead of looking up a string resource.
            if (lt.title == 0) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setTitleText(getString(lt.title));
            }
            // The layout resource must be set before inflate(), and a ViewStub can be inflated
            // only once.
            load_view.setLayoutResource(lt.value);
            load_view.inflate();
        }
    }


    /**
     * Pairs a layout resource (value) with a title string resource (title); the enum is
     * Serializable, so it can travel as an intent extra under COMMON_STATIC_TYPE_KEY.
     */
    public enum LayoutType implements Serializable {
        GOLD_INSTRUCTION_LAYOUT(R.layout.layout_gold_instruction, R.string.static_gold_instruction_title),
        ;

        public int value;
        public int title;

        LayoutType(int value, int title) {
            this.value = value;
            this.title = title;
        }
    }
}
