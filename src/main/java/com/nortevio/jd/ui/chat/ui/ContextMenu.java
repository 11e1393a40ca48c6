package com.nortevio.jd.ui.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;

/**
 * The long-press menu of a chat message (copy, delete). It answers its caller with the chosen action as result
 * code and the message's list position as the "position" extra; a touch outside closes it with no choice.
 */
public class ContextMenu extends Activity {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.context_menu_for_text);
        position = getIntent().getIntExtra("position", -1);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(ChatPresenter.RESULT_CODE_COPY);
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(ChatPresenter.RESULT_CODE_DELETE);
            }
        });
    }

    private void choose(int resultCode) {
        setResult(resultCode, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
