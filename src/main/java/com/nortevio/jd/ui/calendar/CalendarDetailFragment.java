/*
 * Shows one FinanceCalendar passed in as a fragment argument, along with its recent history
 * fetched from the quotes API. onCreate injects the argument, and onCreateView fills the static
 * fields from it. Each onResume starts a fetch on the io scheduler and observes the result on the
 * main thread. The result is then posted through a Handler to updateHistory, which rebuilds the
 * history rows. onStop cancels the current fetch.
 */
package com.nortevio.jd.ui.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.CalendarHistory;
import com.nortevio.data.CommonTitle;
import com.nortevio.data.FinanceCalendar;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.belromex.library.provider.ApiFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@FragmentWithArgs
public class CalendarDetailFragment extends BaseFragment {

    /**
     * The message code that MyHandler maps to updateHistory.
     */
    private static final int MESSAGE_TYPE_UPDATE_CALENDAR_HISTORY = 1;
    /**
     * Sent as the count argument of getCalendarHistories.
     */
    private static final int SIZE_OF_HISTORY = 4;
    private static final String TAG = "CalendarDetailFragment";
    /**
     * Shown in place of any empty or null text field.
     */
    private static final String DEFAULT_VALUE = "---";
    @Arg
    FinanceCalendar calendar;
    private View content;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment.
     */
    private final Handler handler = new MyHandler(this);
    /**
     * Replaced by each fetchHistories call and unsubscribed in onStop.
     */
    Subscription subscription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because updateCalendarValue reads calendar there.
        FragmentArgs.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_calendar_detail, container, false);
        // The static fields are filled at once; the history rows come later, from the fetch in
        // onResume.
        updateCalendarValue(calendar);
        return content;
    }

    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.leftActionImage = R.drawable.ic_action_previous_item;
        title.title = "数据解读";
        return title;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so returning to the screen reloads the history.
        fetchHistories();

    }

    private void fetchHistories() {
        String fid = calendar.ecFid;
        subscription = ApiFactory.getQuotesApi()
                .getCalendarHistories(fid, SIZE_OF_HISTORY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<CalendarHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "fetchHistories error ", e);
                    }

                    @Override
                    public void onNext(ArrayList<CalendarHistory> calendarHistories) {
                        // onNext already runs on the main thread, so the message only queues the
                        // update behind the current work.
                        Message message = Message.obtain();
                        message.what = MESSAGE_TYPE_UPDATE_CALENDAR_HISTORY;
                        message.obj = calendarHistories;
                        handler.sendMessage(message);
                    }
                });
    }

    private void updateHistory(List<CalendarHistory> calendarHistories) {
        // A response can arrive after the fragment detaches, when getActivity is null; nothing is
        // drawn then.
        if (getActivity() == null)
            return;
        LinearLayout historyContainer = (LinearLayout) content.findViewById(R.id.ll_calendar_history);
        // Clears earlier rows so a repeated fetch does not add duplicate rows.
        historyContainer.removeAllViews();
        for (CalendarHistory calendarHistory : calendarHistories) {
            LinearLayout historyItem = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.calendar_history_item, null);
            TextView timeTV = (TextView) historyItem.findViewById(R.id.tv_history_time);
            timeTV.setText(calendarHistory.datetime);
            TextView forecastTV = (TextView) historyItem.findViewById(R.id.tv_history_forecast);
            forecastTV.setText(calendarHistory.expected);
            TextView publishTV = (TextView) historyItem.findViewById(R.id.tv_history_publish);
            publishTV.setText(calendarHistory.value);
            historyContainer.addView(historyItem);
        }
    }

    private void updateCalendarValue(FinanceCalendar calendar) {
        LinearLayout commentContainer = (LinearLayout) content.findViewById(R.id.ll_comment);
        // The comment section is hidden entirely when there is no comment, rather than showing the
        // placeholder.
        if (TextUtils.isEmpty(calendar.comment)) {
            commentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            TextView comment = (TextView) content.findViewById(R.id.tv_comment_content);
            comment.setText(calendar.comment);
        }
        TextView title = (TextView) content.findViewById(R.id.tv_calendar_title);
        title.setText(calendar.ecName);
        TextView institution = (TextView) content.findViewById(R.id.tv_institution);
        institution.setText(defaultIfEmpty(calendar.ecOrg));
        TextView nextPublishTime = (TextView) content.findViewById(R.id.tv_next_time);
        //shorten the date
        nextPublishTime.setText(TextUtils.isEmpty(calendar.ecNextTime)? DEFAULT_VALUE :calendar.ecNextTime.substring(5));

        TextView analytics = (TextView) content.findViewById(R.id.tv_analytics);
        analytics.setText(defaultIfEmpty(calendar.ecMethod));

        TextView influence = (TextView) content.findViewById(R.id.tv_influence);
        influence.setText(defaultIfEmpty(calendar.ecEffect));

        TextView frequency = (TextView) content.findViewById(R.id.tv_frequency);
        frequency.setText(defaultIfEmpty(calendar.ecFrequency));

        TextView explanation = (TextView) content.findViewById(R.id.tv_explanation);
        explanation.setText(defaultIfEmpty(calendar.ecMeaning));

        TextView concernCause = (TextView) content.findViewById(R.id.tv_concern_cause);
        concernCause.setText(defaultIfEmpty(calendar.ecReason));
    }


    /**
     * Both null and "" map to DEFAULT_VALUE, and any other value is returned unchanged.
     */
    private String defaultIfEmpty(String value) {
        return TextUtils.isEmpty(value) ? DEFAULT_VALUE : value;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the fetch started in onResume, so results stop arriving once the fragment is
        // no longer visible.
        subscription.unsubscribe();
    }


    /**
     * A static class with a weak reference, so queued messages do not keep the fragment from being
     * collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CalendarDetailFragment> fragmentWeakReference;

        private MyHandler(CalendarDetailFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TYPE_UPDATE_CALENDAR_HISTORY:
                    // msg.obj holds the list that onNext placed in the message.
                    fragmentWeakReference.get().updateHistory((List<CalendarHistory>) msg.obj);
                    break;
                default:
                    break;
            }

        }
    }
}
