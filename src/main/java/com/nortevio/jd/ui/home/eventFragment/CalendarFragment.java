/*
 * Shows one day of finance calendar entries at a time, picked from a row of seven weekday tabs.
 * Each tab is a text view and an image view; onCreateView collects them into matching lists with
 * Sunday at index 0, and updateUI marks today's tab. A tab click turns its index into a day offset
 * from today, fetches that day and stores the offset in currentOffset. reload reuses that offset
 * when the company changes or the device date rolls over. Results come from the mobile API on an
 * IO thread and replace the adapter's contents on the main thread, and a click on a non-event item
 * opens a detail screen.
 */
package com.nortevio.jd.ui.home.eventFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.calendar.CalendarDetailActivity;
import com.nortevio.jd.ui.home.adapter.CalendarEventAdapter;
import com.nortevio.jd.ui.me.event.ChangeCompanyEvent;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalendarFragment extends BaseEventFragment {
    private static final String TAG = CalendarFragment.class.getSimpleName();

    /**
     * Kept when the view is recreated, because setupSuperRecyclerView creates it only while it is
     * null.
     */
    CalendarEventAdapter adapter;
    private DateChangedReceiver dateChangedReceiver;
    private List<TextView> dateViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Day offset from today of the tab last chosen, where 0 is today; reload fetches this day
     * again.
     */
    private int currentOffset = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_calender;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // onCreateView runs again each time the view is recreated while the fragment's fields
        // survive, so stale views must be removed first.
        dateViews.clear();
        imageViews.clear();

        // Order matters: the list index must equal DAY_OF_WEEK minus one, so date7 sits at index 0
        // for Sunday and date1 to date6 fill indexes 1 to 6 for Monday to Saturday.
        dateViews.add((TextView) view.findViewById(R.id.tv_date7));
        dateViews.add((TextView) view.findViewById(R.id.tv_date1));
        dateViews.add((TextView) view.findViewById(R.id.tv_date2));
        dateViews.add((TextView) view.findViewById(R.id.tv_date3));
        dateViews.add((TextView) view.findViewById(R.id.tv_date4));
        dateViews.add((TextView) view.findViewById(R.id.tv_date5));
        dateViews.add((TextView) view.findViewById(R.id.tv_date6));

        imageViews.add((ImageView) view.findViewById(R.id.iv_date7));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date1));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date2));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date3));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date4));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date5));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date6));

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view does.
        dateChangedReceiver = new DateChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        getActivity().registerReceiver(dateChangedReceiver, intentFilter);
        updateUI();
        return view;
    }

    /**
     * date changed receiver
     */
    class DateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After the date rolls over, the today mark moves and the stored offset counts from
            // the new day, so both the tab highlight and the list are refreshed.
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                updateUI();
                reload();
            }
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Calendar numbers Sunday as 1 and Saturday as 7; subtracting one matches the list index,
        // so Wednesday (4) gives 3.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < dateViews.size(); i++) {
            TextView tv = dateViews.get(i);
            // The tag holds the index that the shared listener turns into a day offset.
            tv.setTag(i);
            tv.setOnClickListener(listener);
            ImageView iv = imageViews.get(i);
            iv.setTag(i);
            iv.setOnClickListener(listener);
            // Only today's tab gets a label and bold text; every other tab is cleared back to grey
            // with no text.
            if (dayOfWeek == i) {
                iv.setImageResource(R.drawable.ellipse_today_select);
                tv.setTextColor(Color.parseColor("#ff6d00"));
                tv.setText("今天");
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            } else {
                iv.setImageResource(R.drawable.ellipse);
                tv.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
                tv.setText(null);
                tv.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    protected void reload() {
        // Fetches the day last chosen, not necessarily today.
        retrieveCalendar(currentOffset);
    }

    @Subscribe
    public void onChangeCompany(ChangeCompanyEvent event) {
        // Skips a company change that arrives before the adapter exists; otherwise the old rows
        // are cleared before the new fetch.
        if (adapter != null) {
            adapter.clear();
            reload();
        }
    }

    @Override
    protected void setupSuperRecyclerView(SuperRecyclerView superRecyclerView) {
        if (adapter == null) {
            adapter = new CalendarEventAdapter(getActivity());
        }
        // An extra layout space of 300 pixels makes the RecyclerView lay out rows beyond the
        // visible area ahead of scrolling.
        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });
        superRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when nothing is shown, and then goes back to today by resetting the offset
        // to 0.
        if (adapter.isEmpty()) {
            retrieveCalendar(0);
            currentOffset = 0;
        }
    }

    /**
     * Builds a one-day window from the start of the target day to the start of the next, in the
     * default time zone; for example, offset -2 asks for the whole day before yesterday.
     */
    private void retrieveCalendar(int offset) {
        DateTime dateTime = DateTime.now();
        dateTime = dateTime.plusDays(offset);
        long startTime = dateTime.withTimeAtStartOfDay().getMillis();
        long endTime = dateTime.plusDays(1).withTimeAtStartOfDay().getMillis();
        Observable<ArrayList<FinanceCalendar>> observable = ApiFactory.getMobileServiceApi().getFinanceCalendar(startTime, endTime);
        // The request runs on the IO scheduler and the callbacks run on the main thread;
        // onCompleted and onError report success or failure to onLoadingFinished.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<FinanceCalendar>>() {
            @Override
            public void onCompleted() {
                onLoadingFinished(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onLoadingFinished(false);
            }

            @Override
            public void onNext(final ArrayList<FinanceCalendar> financeCalendars) {
                // The fragment may be detached by the time results arrive; in that case they are
                // dropped.
                if (null == getActivity()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each fetch covers a whole day, so the results go through refresh instead
                        // of being appended.
                        adapter.refresh(financeCalendars);
                    }
                });
            }
        });
    }

    @Subscribe
    public void onCalendarItemClick(CalendarEventAdapter.CalendarClickEvent event) {
        FinanceCalendar financeCalendar = adapter.getItem(event.position);
        // Items whose category equals the EVENT type value open no detail screen.
        if (!financeCalendar.category.equals(FinanceCalendar.Type.EVENT.value)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CalendarDetailActivity.class);
            // The item travels as an intent extra under the key the detail activity reads.
            intent.putExtra("financeCalendar", financeCalendar);
            startActivity(intent);
        }
    }

    /**
     * Maps a tab index to a day offset in a week that runs Monday to Sunday, with Sunday last. If
     * today is Wednesday (dayOfWeek 3), tab 1 gives 1 - 3 = -2 and tab 0 gives 7 - 3 = +4. If
     * today is Sunday (0), tab 0 gives 0 and tab 2 gives 2 - 7 = -5.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs every tab switch to the tracker before the fetch.
            Tracker.getInstance(v.getContext()).addLog(new LogData.Builder(v.getContext()).event("calendar_switch"));
            int offset = 0;
            int index = (int) v.getTag();
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            if (index == 0) {
                if (dayOfWeek == 0) {
                    offset = 0;
                } else {
                    offset = 7 - dayOfWeek;
                }
            } else {
                if (dayOfWeek == 0) {
                    offset = index - 7;
                } else {
                    offset = index - dayOfWeek;
                }
            }
            retrieveCalendar(offset);
            // Stored so that reload and the date receiver fetch this same day again.
            currentOffset = offset;
            dateViews.get(index).setTypeface(dateViews.get(index).getTypeface(), Typeface.BOLD);
            // The chosen tab gets the selected ellipse, with a separate variant when it is today;
            // every other tab goes back to the plain or today ellipse and normal weight.
            imageViews.get(index).setImageResource(index == dayOfWeek ? R.drawable.ellipse_today_select : R.drawable.ellipse_select);
            for (int i = 0; i < dateViews.size(); i++) {
                if (index != i) {
                    dateViews.get(i).setTypeface(null, Typeface.NORMAL);
                    imageViews.get(i).setImageResource(i == dayOfWeek ? R.drawable.ellipse_today : R.drawable.ellipse);
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Counts a calendar page view in both analytics services each time the page becomes
            // visible to the user.
            MobclickAgent.onEvent(getActivity(), "calendar_page");
            Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("calendar_page"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it the activity would keep a
        // receiver for a destroyed view.
        getActivity().unregisterReceiver(dateChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
