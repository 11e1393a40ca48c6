/*
 * Full-screen black dialog with one image view. show(url) loads the picture into it with Picasso
 * and uses the default image while it loads and if it fails.
 */
package com.nortevio.jd.ui.expert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nortevio.jd.R;
import com.squareup.picasso.Picasso;

/**
 * 大图对话框: shows one picture full screen; a tap closes it.
 */
public class PictureDialog extends Dialog {

    private ImageView pictureView;

    public PictureDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);
        // The view exists only after onCreate, which the first show() triggers.
        pictureView = (ImageView) findViewById(R.id.iv_picture);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The dialog may be reused; each call loads the given picture.
     */
    public void show(String url) {
        // Must run before the load: on the first call pictureView is null until show() has run
        // onCreate.
        show();
        Picasso.with(getContext())
                .load(url)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(pictureView);
    }
}
