/*
 * Shows a full-screen popup with a banner image scaled to the display width, a close icon, and
 * login and register buttons, sliding it in from the bottom of a parent view. The constructor
 * inflates the layout, loads the scaled image and wires the listeners. setTrack stores two
 * tracking strings, and either button later passes them into the intent it starts. The close icon,
 * both buttons and a released back key each dismiss the popup first.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.me.RegisterActivity;
import com.nortevio.tools.DensityUtil;

public class PreLoginWindow extends PopupWindow {
    private Context context;
    /**
     * These stay empty until setTrack is called. The buttons read them at click time, so values
     * set any time before a click are the ones passed on.
     */
    private String sourceType = "";
    private String sourceId = "";

    public PreLoginWindow(Context context, int backgroundId) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;

        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.widget_pre_login, null);
        setContentView(v);

        ImageView ivAdvertisement = (ImageView) getContentView().findViewById(R.id.iv_advertisement);
        Bitmap bitmap = getResizedImage(context, backgroundId);
        ivAdvertisement.setImageBitmap(bitmap);

        // Focus is needed so the content view's key listener receives the back key.
        setOutsideTouchable(true);
        setFocusable(true);

        setListener();
    }

    public void setTrack(String sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * Scales the bitmap uniformly so its width matches the display width. A 720×400 image on a
     * 1080-wide display gives scale 1.5 and a 1080×600 result. The height follows the same factor,
     * so it may end up taller or shorter than the screen.
     */
    private static Bitmap getResizedImage(Context context, int backgroundId) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), backgroundId);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Rect rc = new Rect();
        wm.getDefaultDisplay().getRectSize(rc);

        Matrix matrix = new Matrix();
        float scale = (float) rc.width() / bmp.getWidth();

        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // createBitmap can return the source itself when nothing changes, so the original is
        // recycled only when a new bitmap was made.
        if (resizeBmp != bmp) {
            bmp.recycle();
        }
        return resizeBmp;
    }

    private void setListener() {
        View v = getContentView();
        v.setFocusableInTouchMode(true);
        // Consumes both the down and up events of the back key but dismisses only on up. Any other
        // key returns false and passes on.
        v.setOnKeyListener((view, keyCode, event) -> {
            boolean handle = true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    dismiss();
                }
            } else {
                handle = false;
            }
            return handle;
        });

        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnShowLogin = (Button) v.findViewById(R.id.btn_login);
        btnShowLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                Intent intent = LoginActivity.getIntent(context, sourceType, sourceId);
                context.startActivity(intent);
            }
        });

        Button btnShowRegister = (Button) v.findViewById(R.id.btn_register);
        btnShowRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                Intent intent = RegisterActivity.getIntent(context, sourceType, sourceId);
                context.startActivity(intent);
            }
        });
    }

    public void showAtLocation(View parent) {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        // If the device lacks either a hardware back or a home key, 48dp of bottom padding is
        // added to the content before showing.
        if (!hasBackKey || !hasHomeKey) {
            int paddingBottom = (int) DensityUtil.dp2px(context.getResources(), 48);
            getContentView().setPadding(0, 0, 0, paddingBottom);
        }

        setAnimationStyle(R.style.animation_prelogin);

        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
