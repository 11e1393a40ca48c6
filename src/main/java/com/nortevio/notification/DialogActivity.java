package com.nortevio.notification;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a push that arrived while the app was in front (ForegroundHandler). While it is open,
 * further pushes go to the status bar (CommonHandler checks isRunning). "View" fires the
 * notification's own tap intent; "close" just closes.
 */
public class DialogActivity extends Activity {
    public static final String KEY_CONTENT_INTENT = "content_intent";
    public static boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.notification_dialog);
        NotificationMessage message = getIntent().getParcelableExtra(Definition.KEY_MESSAGE);
        if (message != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(message.title);
            ((TextView) findViewById(R.id.tv_content)).setText(message.text);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            PendingIntent contentIntent = getIntent().getParcelableExtra(KEY_CONTENT_INTENT);
            if (contentIntent != null) {
                try {
                    contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
