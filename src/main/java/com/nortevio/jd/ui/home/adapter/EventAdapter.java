/*
 * Feeds a load-more RecyclerView with ImportantEvent items, choosing a row layout from each
 * event's numeric message type. onCreateMyHolder inflates the layout, the holder binds its views
 * through ButterKnife, and onBindMyViewHolder passes the item to the holder's bind. Each subclass
 * bind first runs BaseViewHolder.bind, which sets the time, the category, the date header and the
 * bottom separator by comparing the row's day with today and with its neighbours. It then fills
 * its own title, image and clicks. Images load through Picasso, scaled to the ImageView width.
 */
package com.nortevio.jd.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.ImportantEvent;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.dialog.PictureDialog;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.LogUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.joda.time.DateTime;

/**
 * <p/>
 * 重要事件列表的Adapter
 * <p/>
 */
public class EventAdapter extends LoadMoreAdapter<ImportantEvent> {
    private final static String TAG = "EventAdapter";
    /**
     * The context passed to the superclass, kept here to start activities, open the picture
     * dialog, read resources and drive Picasso.
     */
    private Context context;

    public EventAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Maps the view type from getMyItemViewType to a layout: 0 is video, 1 and 4 are short
     * message, 2 is article, 3 is activity and 5 is Fx168. Any other value matches no case, and
     * null is returned.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int itemType) {
        BaseViewHolder viewHolder = null;
        // itemType 为消息类型的数值
        switch (itemType) {
            case 5:
                viewHolder = new Fx168ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item_fx168, parent, false));
                break;
            case 3:
                viewHolder = new ActivityViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_list_item_activity, parent, false));
                break;
            case 2:
                viewHolder = new ArticleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_list_item_article, parent, false));
                break;
            case 0:
                viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_list_item_video, parent, false));
                break;
            case 1:
            case 4:
                viewHolder = new ShortMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_list_item_shortmessage, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Every holder built in onCreateMyHolder extends BaseViewHolder, so the cast holds and the
     * call reaches the subclass bind.
     */
    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position, getItem(position));
    }

    @Override
    protected int getMyItemViewType(int position) {
        return getItem(position).messageType.getValue();
    }

    /**
     * Click target of the video, article and activity rows. The whole event travels in the "data"
     * extra, with IMPORTANT_EVENT under "type".
     */
    private void goToWebView(ImportantEvent event) {
        Log.d(TAG, "------------------event: " + event.toJson());

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", WebViewActivity.DataType.IMPORTANT_EVENT);
        intent.putExtra("data", event);
        context.startActivity(intent);
    }

    /**
     * Returns the publish time of the last loaded item, or the current time when the list is
     * empty. For example, with three items whose last publishTimeMs is 1000, it returns 1000.
     */
    public long getTimestamp() {
        return data.size() == 0 ? System.currentTimeMillis() : getItem(data.size() - 1).publishTimeMs;
    }

    // 置顶时在文字前加上红底的“重要”标签，可选加粗正文
    private CharSequence createTopString(boolean top, String strContent, boolean langeTextSize) {
        // The prefix has seven characters: two spaces, the two-character label, then three spaces.
        // Spans ending at exclusive index 6 style indices 0 to 5. The red block is therefore the
        // label padded by two spaces on each side, index 6 stays a plain gap, and the content
        // starts at index 7.
        SpannableString spn;
        if (top) {
            spn = new SpannableString("  重要   " + strContent);
            spn.setSpan(new BackgroundColorSpan(Color.parseColor("#E72E39")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spn.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan with this constructor takes pixels, hence the 14sp conversion.
            spn.setSpan(new AbsoluteSizeSpan((int) DensityUtil.sp2px(context.getResources(), 14)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The langeTextSize flag only adds bold, here running from index 7, the first content
            // character, to the end.
            if (langeTextSize) {
                spn.setSpan(new StyleSpan(Typeface.BOLD), 7, spn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            spn = new SpannableString(strContent);
            if (langeTextSize) {
                spn.setSpan(new StyleSpan(Typeface.BOLD), 0, spn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spn;
    }

    /**
     * Builds a standalone label view with the same text and red background as the span, sized
     * wrap_content with 15px horizontal padding.
     */
    private TextView createPinTextView() {
        TextView tvTop = new TextView(this.context);
        tvTop.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTop.setGravity(Gravity.CENTER_VERTICAL);
        tvTop.setText("重要");
        tvTop.setTextSize((int) DensityUtil.sp2px(context.getResources(), 12));
        tvTop.setTextColor(Color.WHITE);
        tvTop.setPadding(15, 0, 15, 0);
        tvTop.setBackgroundColor(Color.parseColor("#E72E39"));
        return tvTop;
    }

    /**
     * Scales a bitmap uniformly so its width matches the target ImageView's current width, keeping
     * the aspect ratio. imageView must be set before Picasso runs the transformation, as showImage
     * does.
     */
    static class MyTransformation implements Transformation {
        ImageView imageView;

        @Override
        public Bitmap transform(Bitmap source) {
            // A view not yet laid out reports width 0, and a zero-sized source cannot be scaled,
            // so these cases return the bitmap unchanged.
            if (source == null || imageView.getWidth() <= 0 || source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }
            Matrix m = new Matrix();
            // Example: a 720px-wide view and a 360x200 source give scale 2.0 and a 720x400 result;
            // a 1440x800 source gives 0.5 and the same 720x400 result.
            float scale = imageView.getWidth() / (float) source.getWidth();
            if (scale == 0f) {
                return source;
            }
            m.postScale(scale, scale);
            if (scale == 0f) {
                return source;
            }

            Bitmap squaredBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
            // Picasso expects the input to be recycled when a new bitmap is returned. createBitmap
            // may return source itself, and that bitmap must not be recycled.
            if (squaredBitmap != source) {
                source.recycle();
            }
            return squaredBitmap;
        }

        /**
         * Picasso caches transformed results by this key, so putting the width in it keeps results
         * for differently sized views apart.
         */
        @Override
        public String key() {
            return "myTransformation(" + imageView.getWidth() + ")";
        }
    }

    /**
     * Shared row holder; each subclass binds its content views and overrides bind, calling
     * super.bind first.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_event_time)
        TextView evenTimeText;
        @BindView(R.id.tv_event_type)
        TextView eventTypeText;
        @BindView(R.id.tv_event_date)
        TextView eventDate;
        @BindView(R.id.include_event_date)
        View eventDateContainer;
        @BindView(R.id.v_separator_container)
        View bottomSeperator;
        @BindView(R.id.event_time_ll)
        LinearLayout evenTimell;
        @BindView(R.id.top_view)
        View topView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife picks the binder from the runtime class, so this base constructor also
            // binds the subclass's fields.
            ButterKnife.bind(this, itemView);
        }

        void bind(int position, ImportantEvent event) {
            evenTimeText.setText(DateUtil.format(event.publishTimeMs, "HH:mm"));
            eventTypeText.setText(event.category);

            // Pinned rows and rows from today use the today backgrounds. Both
            // branches set every background because recycled holders keep the previous row's look.
            DateTime thisDt = new DateTime(event.publishTimeMs);
            // Compares calendar days in the device's default time zone, not a 24-hour window.
            boolean isToday = thisDt.toLocalDate().equals(DateTime.now().toLocalDate());
            if (event.top || isToday) {
                itemView.setBackgroundColor(Color.TRANSPARENT);
                eventTypeText.setBackgroundResource(R.drawable.bg_event_today_tag);
                evenTimell.setBackgroundResource(R.drawable.bg_event_time_ll_today);
                topView.setBackgroundResource(R.drawable.bg_event_time_ll_today);
            } else {
                itemView.setBackgroundColor(Color.parseColor("#f4f4f4"));
                eventTypeText.setBackgroundResource(R.drawable.bg_event_tag);
                evenTimell.setBackgroundResource(R.drawable.bg_event_time_ll);
                topView.setBackgroundResource(R.drawable.bg_event_time_ll);
            }
            // Only non-pinned rows from before today can show the date header. The first row shows
            // it whenever that holds; a later row shows it only when its day differs from the
            // previous item's. Example: three such rows on days A, A and B get headers at
            // positions 0 and 2.
            if (position > 0) {
                ImportantEvent preEvent = getItem(position - 1);
                DateTime preDt = new DateTime(preEvent.publishTimeMs);
                if (!event.top && !isToday && !thisDt.toLocalDate().equals(preDt.toLocalDate())) {
                    eventDateContainer.setVisibility(View.VISIBLE);

                    topView.setVisibility(View.VISIBLE);

                    eventDate.setText("以下为" + thisDt.toString("YYYY年MM月dd日") + "内容");
                } else {
                    // INVISIBLE keeps topView's space in the layout, unlike GONE on the header
                    // container.
                    topView.setVisibility(View.INVISIBLE);
                    eventDateContainer.setVisibility(View.GONE);
                }
            } else {
                if (!event.top && !isToday) {
                    eventDateContainer.setVisibility(View.VISIBLE);

                    topView.setVisibility(View.VISIBLE);

                    eventDate.setText("以下为" + thisDt.toString("YYYY年MM月dd日") + "内容");
                } else {
                    topView.setVisibility(View.INVISIBLE);
                    eventDateContainer.setVisibility(View.GONE);
                }
            }
            // A non-pinned row whose day differs from the next item's hides its separator; pinned
            // rows and same-day neighbours keep it. The last two positions skip the check: with
            // getItemCount() of 10, positions 8 and 9 always show the separator.
            if (position < getItemCount() - 2) {
                ImportantEvent next = getItem(position + 1);
                DateTime nextDt = new DateTime(next.publishTimeMs);
                if (!event.top && !thisDt.toLocalDate().equals(nextDt.toLocalDate())) {
                    bottomSeperator.setVisibility(View.GONE);
                } else {
                    bottomSeperator.setVisibility(View.VISIBLE);
                }
            } else {
                bottomSeperator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row for message type 0; a tap anywhere on it goes through goToWebView.
     */
    public class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_video_title)
        TextView videoText;
        @BindView(R.id.iv_video)
        ImageView videoImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position, final ImportantEvent event) {
            super.bind(position, event);

            videoText.setText(createTopString(event.top, event.title, false));
            videoText.setTextColor(context.getResources().getColor(event.important ? R.color.text_important : R.color.text_unimportant));
            // Both branches set visibility because a recycled holder may still show the previous
            // row's image; a null or empty img hides the view.
            if (!TextUtils.isEmpty(event.img)) {
                videoImage.setVisibility(View.VISIBLE);
                showImage(context, videoImage, event.img);
            } else {
                videoImage.setVisibility(View.GONE);
            }
            // Set on every bind so the listener captures the event now shown, not the one this
            // recycled holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(event);
                }
            });
        }
    }

    /**
     * Row for message types 1 and 4; it shows the event's content, not its title.
     */
    public class ShortMessageViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_shortmsg)
        TextView textView;
        @BindView(R.id.iv_shortmessage)
        ImageView imageView;

        public ShortMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position, final ImportantEvent event) {
            super.bind(position, event);
            textView.setText(createTopString(event.top, event.content, false));
            textView.setTextColor(context.getResources().getColor(event.important ? R.color.text_important : R.color.text_unimportant));
            if (!TextUtils.isEmpty(event.img)) {
                imageView.setVisibility(View.VISIBLE);
                // Tapping the image passes its URL to PictureDialog. With no image the view is
                // hidden, so a listener left from an earlier row cannot fire.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureDialog pictureDialog = new PictureDialog(EventAdapter.this.context);
                        pictureDialog.show(event.img);
                    }
                });
                showImage(context, imageView, event.img);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for message type 2; it is the only holder that asks createTopString for a bold title.
     */
    public class ArticleViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_article_title)
        TextView title;
        @BindView(R.id.iv_article_image)
        ImageView articleImage;
        @BindView(R.id.tv_viewall)
        TextView viewallText;

        public ArticleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position, final ImportantEvent event) {
            super.bind(position, event);
            // Beside an image, tv_viewall gets the bg_event_have_pic background and white text;
            // without one it gets no background (resource 0) and grey text. Both branches reset it
            // for recycled holders.
            if (!TextUtils.isEmpty(event.img)) {
                articleImage.setVisibility(View.VISIBLE);
                showImage(context, articleImage, event.img);
                viewallText.setBackgroundResource(R.drawable.bg_event_have_pic);
                viewallText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                articleImage.setVisibility(View.GONE);
                viewallText.setBackgroundResource(0);
                viewallText.setTextColor(Color.parseColor("#7e8aa2"));
            }

            title.setText(createTopString(event.top, event.title, true));
            title.setTextColor(context.getResources().getColor(event.important ? R.color.text_important : R.color.text_unimportant));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(event);
                }
            });
        }
    }

    /**
     * Row for message type 3; its tv_in label follows the same image-dependent styling as the
     * article's tv_viewall.
     */
    public class ActivityViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_activity_title)
        TextView textView;
        @BindView(R.id.iv_activity_image)
        ImageView imageView;
        @BindView(R.id.tv_in)
        TextView inText;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position, final ImportantEvent event) {
            super.bind(position, event);
            textView.setText(createTopString(event.top, event.title, false));
            textView.setTextColor(context.getResources().getColor(event.important ? R.color.text_important : R.color.text_unimportant));
            if (!TextUtils.isEmpty(event.img)) {
                imageView.setVisibility(View.VISIBLE);
                showImage(context, imageView, event.img);
                inText.setBackgroundResource(R.drawable.bg_event_have_pic);
                inText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                imageView.setVisibility(View.GONE);
                inText.setBackgroundResource(0);
                inText.setTextColor(Color.parseColor("#7e8aa2"));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebView(event);
                }
            });
        }
    }

    /**
     * Row for message type 5; it shows the title and an optional comment and sets no click
     * listener.
     */
    public class Fx168ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_fx168)
        TextView textView;
        @BindView(R.id.tv_fx168_comment)
        TextView comment;

        public Fx168ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position, ImportantEvent event) {
            super.bind(position, event);

            textView.setText(createTopString(event.top, event.title, false));
            textView.setTextColor(context.getResources().getColor(event.important ? R.color.text_important : R.color.text_unimportant));
            if (!TextUtils.isEmpty(event.comment)) {
                comment.setText(event.comment);
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders a view, possibly one without a parent, into a drawable. UNSPECIFIED specs let it
     * measure at its natural size, and layout applies that size before drawing. The result wraps a
     * mutable ARGB_8888 copy of the drawing cache, taken before destroyDrawingCache releases it.
     */
    public static BitmapDrawable convertViewToDrawable(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight() + 5, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-view.getScrollX(), -view.getScrollY() - 5);
        view.draw(c);
        view.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = view.getDrawingCache();
        Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
        view.destroyDrawingCache();
        return new BitmapDrawable(viewBmp);
    }

    /**
     * Starts an asynchronous Picasso load of imageUrl into iv with a fresh MyTransformation tied
     * to iv, so the scaling uses iv's width at transform time.
     */
    private static void showImage(Context context, final ImageView iv, String imageUrl) {
        MyTransformation transform = new MyTransformation();
        transform.imageView = iv;
        LogUtils.i(imageUrl);
        Picasso.with(context).load(imageUrl).transform(transform).into(iv);
    }
}
