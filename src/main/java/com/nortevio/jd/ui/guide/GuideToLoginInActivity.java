/*
 * Full-screen screen without a title bar that offers login, register or close. Login and register
 * each start their activity with "main" and an empty string, then finish, so backing out of those
 * screens does not return here. Close and the back key both finish with a top_to_bottom_exit
 * animation.
 */
package com.nortevio.jd.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.me.RegisterActivity;

public class GuideToLoginInActivity extends AppCompatActivity {
    private static final int REQUEST_LOGIN = 101;
    private static final int REQUEST_REGISTER = 102;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide_to_login);
        // Connects the @OnClick handlers through the generated binder; the returned unbinder is
        // not kept.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        startActivity(LoginActivity.getIntent(this, "main", ""));
        finish();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick() {
        startActivity(RegisterActivity.getIntent(this, "main", ""));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the close button, so it uses the same exit animation.
        onCloseClick();
    }

    @OnClick(R.id.bt_close)
    public void onCloseClick() {
        finish();

        // Enter animation 0 shows the screen underneath without animation while this one leaves
        // with top_to_bottom_exit.
        overridePendingTransition(0, R.anim.top_to_bottom_exit);
    }
}
