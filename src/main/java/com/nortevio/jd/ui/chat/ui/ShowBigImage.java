package com.nortevio.jd.ui.chat.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.utils.ImageUtils;
import com.nortevio.widgets.ToastUtil;

/**
 * A chat image at screen size. It is given the local file ("uri"), or, when that is not here yet, the image's
 * "remotepath" and "secret": the image then shows only once it has been downloaded to its place in the chat's
 * image folder. A tap closes it.
 */
public class ShowBigImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        ImageView image = (ImageView) findViewById(R.id.iv_big_image);
        Uri uri = getIntent().getParcelableExtra("uri");
        String path = uri != null ? uri.getPath() : ImageUtils.getImagePath(getIntent().getStringExtra("remotepath"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = ImageUtils.decodeScaledBitmap(path, metrics.widthPixels, metrics.heightPixels);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.default_image);
            ToastUtil.showToast(this, R.string.image_not_downloaded);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
