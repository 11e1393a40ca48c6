package com.nortevio.jd.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.webview.SimpleWebViewActivity;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;

import org.joda.time.LocalTime;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_version)
    TextView appVersion;
    @BindView(R.id.ll_service_usage)
    TextView serviceUsage;
    @BindView(R.id.tv_copyright)
    TextView copyright;

    /**
     * Maximum gap in milliseconds between title taps, compared against differences of
     * SystemClock.uptimeMillis.
     */
    private static final long MIN_CLICK_INTERVAL=600;
    private long lastClickTime;

    /**
     * Count of consecutive quick title taps; any slow tap resets it to zero.
     */
    private int secretNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before the setText calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        initTitle();
        appVersion.setText("版本 1.1.0");
        serviceUsage.setText("服务与使用条款");
        // The year comes from today's date in the default time zone, via Joda-Time.
        copyright.setText("Copyright © " + new LocalTime().toDateTimeToday().getYear() + " 示例集团版权所有");

        Tracker.getInstance(this).addLog(new LogData.Builder(this).pv("app_about"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_service_usage)
    public void onServiceAndUsageClick(View view) {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        // Passes a bundled asset page and its title to SimpleWebViewActivity under the url and
        // title extra keys.
        intent.putExtra("url", "file:///android_asset/usage.htm");
        intent.putExtra("title", "服务与使用条款");
        startActivity(intent);
    }

    @OnClick(R.id.iv_left_action)
    public void onBackClick(View view) {
        finish();
    }

    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于金兜财富");
        ((ImageView) findViewById(R.id.iv_left_action)).setImageResource(R.drawable.ic_action_previous_item);
    }

    // Five quick taps on the title enable the debug settings
    @OnClick(R.id.tv_title)
    public void onAboutClick(View view) {
        long currentTimeTick = SystemClock.uptimeMillis();
        long intervalTime = currentTimeTick-lastClickTime;
        lastClickTime = currentTimeTick;
        // Example: taps at 0, 300, 600, 900, 1200 and 1500 ms after a gap over 600 ms. The first
        // tap resets the count, and each later one increments it, so the sixth tap reaches five
        // and saves the flag. More quick taps push the count past five without showing the toast
        // again.
        if (intervalTime < MIN_CLICK_INTERVAL) {
            secretNumber++;
            if (5 == secretNumber) {
                SharedPreferenceUtil.saveBoolean(this,"debug_setting", true);
                Toast.makeText(this, "调试模式已开启",Toast.LENGTH_SHORT).show();
            }
        } else {
            secretNumber = 0;
        }
    }
}
