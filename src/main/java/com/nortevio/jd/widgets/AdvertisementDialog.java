/*
 * A full-window dialog that shows an advertisement image loaded with Picasso and opens the message
 * in WebViewActivity when the image is tapped. Call setTopMessage before show. show displays the
 * dialog only for a message whose type is not NONE and whose image URL is not empty. The Target
 * swaps the progress bar and the image as the load advances, and it relies on views bound in
 * onCreate, which runs on the first show. The close button dismisses at once; the image tap
 * dismisses half a second after starting the activity.
 */
package com.nortevio.jd.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.TopMessage;
import com.nortevio.data.e.TopMessageType;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AdvertisementDialog extends Dialog {

    @BindView(R.id.iv_image) ImageView imageView;
    @BindView(R.id.pb_image_progress) ProgressBar progressBar;

    private TopMessage topMessage;
    /**
     * Uses the Looper of the thread that builds the dialog, so the delayed dismiss runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private int horizontalPadding;
    private int verticalPadding;

    public AdvertisementDialog(Context context) {
        super(context, android.R.style.Theme_Light);
    }

    /**
     * Picasso keeps only a weak reference to a Target, so this one lives in a field to stay
     * reachable until the load finishes.
     */
    private Target target = new Target() {
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
             progressBar.setVisibility(View.GONE);
             imageView.setVisibility(View.VISIBLE);
             imageView.setImageBitmap(bitmap);
        }

        // On failure only the spinner is hidden; the image view keeps whatever visibility it had.
        @Override public void onBitmapFailed(Drawable errorDrawable) {
            progressBar.setVisibility(View.GONE);
        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    };

    /**
     * Scales the bitmap down, keeping its aspect ratio, to fit the screen minus the paddings,
     * using the side that overflows most. E.g. on a 1080x1920 screen with 90 and 300 px paddings
     * the box is 900x1320; a 1800x1320 bitmap has ratios 2.0 and 1.0, so the scale is 0.5 and the
     * result is 900x660. A bitmap that already fits is returned unchanged.
     */
    private Bitmap resizeBitmap(Bitmap bitmap){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int maxWidth = metrics.widthPixels - horizontalPadding * 2;
        int maxHeight = metrics.heightPixels - verticalPadding * 2;

        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            Matrix matrix = new Matrix();

            double widthRatio = 1.0 * bitmap.getWidth() / maxWidth;
            double heightRatio = 1.0 * bitmap.getHeight() / maxHeight;

            float scale = 0;
            if (widthRatio > heightRatio) {
                scale = 1.0f * maxWidth / bitmap.getWidth();
            }
            else {
                scale = 1.0f * maxHeight / bitmap.getHeight();
            }

            if (scale != 0) {
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_advertisement);
        // A transparent window background drops the light theme's background, so only the layout's
        // own content shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);

        // Converts the paddings from dp to pixels, e.g. 30 dp at density 2.0 gives 60 px.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());
    }

    public void setTopMessage(TopMessage topMessage) {
        this.topMessage = topMessage;
    }

    @Override public void show() {
        if (topMessage != null
                && topMessage.getType() != TopMessageType.NONE
                && !TextUtils.isEmpty(topMessage.getImgUrl())) {
            // super.show runs onCreate on the first display, so the views the Target uses are
            // bound before the load starts.
            super.show();
            Picasso.with(getContext()).load(topMessage.getImgUrl()).into(target);
        }
    }

    @OnClick({R.id.iv_image, R.id.iv_close}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("data", topMessage);
                intent.putExtra("type", WebViewActivity.DataType.TOP_MESSAGE);
                getContext().startActivity(intent);
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        AdvertisementDialog.this.dismiss();
                    }
                }, 500);
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }
}
