/*
 * Shows one article, either a live message or a strategy, taken from the starting intent. The
 * title, formatted update time and author nickname go into text views, and the HTML body goes into
 * a WebView. A script appended to the body makes each image not wrapped in a link call the
 * picture_dialog JavaScript bridge, which opens a PictureDialog for that image's source on the UI
 * thread. The back icon finishes the activity.
 */
package com.nortevio.jd.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.Strategy;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.dialog.PictureDialog;
import com.nortevio.tools.DateUtil;

public class ArticleDetailActivity extends ActionBarActivity {

    public static final String INTENT_LIVE_TYPE = "liveType";
    public static final String INTENT_LIVE_MESSAGE = "liveMessage";

    public enum Type {
        LIVE,
        STRATEGY
    }

    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_date)
    TextView dateView;
    @BindView(R.id.tv_content)
    WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // JavaScript and the bridge are set up before showData loads the HTML, so the appended
        // script finds window.picture_dialog when it runs.
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.addJavascriptInterface(new JavascriptInterface(this), "picture_dialog");
        showData();
        initTitle();
    }

    /**
     * Returns a script block that, once loaded, walks all img elements and skips those whose
     * parent is an anchor, so those images keep the link's behaviour. On each other image it sets
     * a click handler that passes the image's src to the bridge's show method.
     */
    private String addJavaScript() {
        return
                "<script>\n" +
                "function addImageClickEvent() {\n" +
                "  var objs = document.getElementsByTagName(\"img\");\n" +
                "  for (var i = 0; i < objs.length; i++) {\n" +
                "    if (objs[i].parentNode.nodeName === \"A\" || objs[i].parentNode.nodeName === \"a\") {\n" +
                "      continue;\n" +
                "    };\n" +
                "    objs[i].onclick = function() {\n" +
                "      var src = this.src;\n" +
                "      window.picture_dialog.show(src);\n" +
                "    }\n" +
                "  };\n" +
                "}\n" +
                "addImageClickEvent();\n" +
                "</script>";
    }

    private void showData() {
        Intent intent = getIntent();
        if (intent != null) {
            ArticleDetailActivity.Type type = (Type) intent.getSerializableExtra(INTENT_LIVE_TYPE);
            // Any type other than LIVE, including a missing extra, falls to the strategy branch,
            // so the parcelable under INTENT_LIVE_MESSAGE must match the type sent.
            if (type == ArticleDetailActivity.Type.LIVE) {
                TeacherZoneAndLive liveMessage = intent.getParcelableExtra(INTENT_LIVE_MESSAGE);
                titleView.setText(liveMessage.getTitle());
                dateView.setText(DateUtil.format(liveMessage.getUpdateTime(), "yyyy-MM-dd HH:mm"));
                ((TextView)findViewById(R.id.tv_nickname)).setText(liveMessage.getNickname());
                // The script is appended after the content, so the img elements already exist when
                // addImageClickEvent runs. With a null base URL the page loads as about:blank, so
                // relative image paths do not resolve.
                contentView.loadDataWithBaseURL(null, liveMessage.getContent() + "\n" + addJavaScript(), "text/html", "utf-8", null);

            } else {
                Strategy strategy = intent.getParcelableExtra(INTENT_LIVE_MESSAGE);
                titleView.setText(strategy.getTitle());
                dateView.setText(DateUtil.format(strategy.getUpdateTime(), "yyyy-MM-dd HH:mm"));
                ((TextView)findViewById(R.id.tv_nickname)).setText(strategy.getNickname());
                contentView.loadDataWithBaseURL(null, strategy.getContent() + "\n" + addJavaScript(), "text/html", "utf-8", null);
            }
        }
    }

    @OnClick(R.id.iv_left_action)
    public void onBackClick(View view) {
        finish();
    }

    protected void initTitle() {
        ImageView ivLeftAction = (ImageView) findViewById(R.id.iv_left_action);
        ivLeftAction.setImageResource(R.drawable.ic_action_previous_item);
    }

    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void show(final String img) {
            ((ActionBarActivity) context).runOnUiThread(new Runnable() {
                public void run() {
                    new PictureDialog(context).show(img);
                }
            });
        }
    }
}
