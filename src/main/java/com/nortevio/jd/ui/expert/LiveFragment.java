/*
 * Drives a live-room screen: a feed of live items with top points and an optional pinned top
 * message, a row of teacher avatars, badges on two shortcut buttons, and a "new point" banner.
 * Loading goes through loadData with a bit mask of LoadType flags. It cancels the matching
 * requests, shows a loading state, asks LiveRoomStrategy to resolve the room, then fetchData
 * starts one request per flag. Each request's result ends in showContent, showEmpty or showError
 * for that flag. Room and record ids are read from shared preferences on every request. Bus events
 * received between onCreate and onDestroy trigger reloads, dialogs and badge updates.
 */
package com.nortevio.jd.ui.expert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.Point;
import com.nortevio.data.RequestCodeType;
import com.nortevio.data.Roomer;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopMessage;
import com.nortevio.data.e.TopMessageType;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.expert.adapter.LiveRecyclerAdapter;
import com.nortevio.jd.ui.expert.dialog.ExpertDialog;
import com.nortevio.jd.ui.expert.event.ExpertDialogEvent;
import com.nortevio.jd.ui.expert.event.JoinAndExitChatEvent;
import com.nortevio.jd.ui.expert.event.LivePointEvent;
import com.nortevio.jd.ui.expert.event.LiveRefreshDataEvent;
import com.nortevio.jd.ui.expert.event.LiveRoomChangedEvent;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.me.event.ChangeCompanyEvent;
import com.nortevio.jd.utils.Constants;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.UserHelper;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;

import ru.norderix.progressswitcher.ProgressWidget;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private static final String TAG = "LiveFragment";
    @BindView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @BindView(R.id.iv_goto_mynote)
    ImageView gotoMyNoteView;
    @BindView(R.id.iv_goto_strategy)
    ImageView gotoStrategyView;
    @BindView(R.id.ll_teacher_icon_container)
    LinearLayout iconContainerView;
    @BindView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @BindView(R.id.progress_widget_icon)
    ProgressWidget iconProgressWidget;
    @BindView(R.id.list)
    SuperRecyclerView superRecyclerView;
    @BindView(R.id.tv_new_point)
    TextView newPointView;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    private BadgeView gotoMyNoteBadgeView;
    private BadgeView gotoStrategyBadgeView;
    private LinearLayoutManager linearLayoutManager;
    private LiveRecyclerAdapter liveLoadMoreRecyclerAdapter;

    /**
     * Set false when a first-page fetch starts and true when any page arrives; a top message
     * switches the list to content only once live data has loaded.
     */
    private boolean hasFetchLiveData = false;

    private Subscription topSubscription;
    private Subscription liveDataSubscription;
    private Subscription teacherDataSubscription;
    private Subscription topPointSubscription;
    /**
     * The room lookup from the latest loadData call; unSubscribe cancels it only for the full ALL
     * mask.
     */
    private Subscription subscription;

    // Bit flags, combined with | to load several parts at once
    private enum LoadType {
        /**
         * ALL is 0x000F, the OR of all four bits. Pull-to-refresh passes
         * LIVE_LOAD|TOP_MESSAGE|TOP_POINT = 0x0002|0x0004|0x0008 = 0x000E, which leaves teacher
         * loading out.
         */
        TEACHER_LOAD(0x0001), LIVE_LOAD(0X0002), TOP_MESSAGE(0X0004), TOP_POINT(0X0008), ALL(0x000F);

        public int value;
        LoadType(int value) {
            this.value = value;
        }
    }

    private ExpertDialog expertDialog;
    /**
     * Static, so it is shared by every instance. It is true only between onStart and onStop, and
     * trackClickEvent reports nothing outside that window.
     */
    private static boolean trackClickStatus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"LiveFragment--onCreate");
        // Registering here rather than with the view keeps the @Subscribe methods receiving events
        // for the fragment's whole life, until onDestroy unregisters.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"LiveFragment--onDestroy");
        BusProvider.getInstance().unregister(this);
        // ALL also cancels the room lookup, so no callback reaches a destroyed fragment's views
        // through this fragment's subscriptions.
        unSubscribe(LoadType.ALL.value);
    }

    @Subscribe
    public void onLivePoint(LivePointEvent event){
        Log.d(TAG,"---------onLivePoint");
        // The event only reveals the banner; the list is reloaded when the user taps it in
        // newPointClick.
        showNewPointView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        // All @BindView fields are null until this call, so the setup below must come after it.
        ButterKnife.bind(this, view);
        progressWidget.setEmptyText("老师今天还没发言？快发纸条问问", com.nortevio.jd.R.id.empty_text);
        iconProgressWidget.setEmptyText("暂时没有老师", com.nortevio.jd.R.id.tv_empty_view);
        // Retrying from the feed's error area reloads live data, top message and top points (mask
        // 0x000E) with isForced set, so the full progress view replaces the error view.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LoadType.LIVE_LOAD.value | LoadType.TOP_MESSAGE.value | LoadType.TOP_POINT.value, false, true);
            }
        });
        // Retrying from the avatar row's error area reloads only the teacher list (mask 0x0001).
        iconProgressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LoadType.TEACHER_LOAD.value, false, true);
            }
        });
        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(linearLayoutManager);
        superRecyclerView.setRefreshListener(this);
        // Converts dp to pixels for the current density and truncates. At density 2.0, 6 dp
        // becomes 12 px, 5 dp becomes 10 px and 10 dp becomes 20 px.
        int px_6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, getResources().getDisplayMetrics());
        int px_5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        int px_10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
        // Each badge is a 6 dp square, set in 5 dp from the right and 10 dp down from the top of
        // its shortcut icon.
        gotoMyNoteBadgeView = createBadgeView(gotoMyNoteView, px_6,px_6,px_5,px_10);
        gotoStrategyBadgeView = createBadgeView(gotoStrategyView, px_6,px_6,px_5,px_10);
        // The initial badge state comes from the stored flags; later changes arrive as BadgeEvent.
        showHideBadgeView(BadgeEvent.BadgeType.ALL);

        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_point_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_point_hide);
        return view;
    }

    /**
     * Attaches a small coloured badge to the given view. The caller shows or hides it later from
     * stored flags.
     */
    private BadgeView createBadgeView(View view,int width,int height,int marginRight,int marginTop){
        BadgeView badgeView = new BadgeView(getActivity(), view);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#CCff6d00"));
        badgeView.setWidth(width);
        badgeView.setHeight(height);
        badgeView.setBadgeMargin(marginRight, marginTop);
        return badgeView;
    }


    /**
     * ALL refreshes both badges. Any other type, such as NEW_POINT posted by the banner methods
     * below, matches no case and changes nothing here.
     */
    private void showHideBadgeView(BadgeEvent.BadgeType type){
        switch (type){
            case LIVE_STRATEGY:
                showHideStrategyBadgeView();
                break;
            case NOTE:
                showHideNoteBadgeView();
                break;
            case ALL:
                showHideNoteBadgeView();
                showHideStrategyBadgeView();
                break;
        }
    }

    private void showHideStrategyBadgeView(){
        // A missing "has_new_strategy" key counts as false, so the badge stays hidden until
        // something stores true.
        boolean hasNewStrategy = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_strategy",false);
        if (hasNewStrategy) {
            gotoStrategyBadgeView.show();
        } else {
            gotoStrategyBadgeView.hide();
        }
    }

    private void showHideNoteBadgeView(){
        boolean hasNewNote = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_note",false);
        if (hasNewNote) {
            gotoMyNoteBadgeView.show();
        } else {
            gotoMyNoteBadgeView.hide();
        }
    }

    @Subscribe
    public void OnShowBadgeView(BadgeEvent event) {
        // The badge views exist only after onCreateView. An event that arrives earlier is ignored,
        // and the initial showHideBadgeView call picks up the stored state instead.
        if(gotoMyNoteBadgeView != null) {
            showHideBadgeView(event.type);
        }
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // The empty-state layout shares onRefresh with the list, so pulling either one runs the
        // same reload.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter needs the inner RecyclerView, so it is built here, after onCreateView.
        // Passing this as the load-more listener lets the adapter's own load-more item reach
        // onMoreAsked, just like scrolling near the end.
        liveLoadMoreRecyclerAdapter = new LiveRecyclerAdapter(getActivity(), superRecyclerView.getRecyclerView());
        liveLoadMoreRecyclerAdapter.setOnLoadMoreClickListener(this);
        superRecyclerView.setAdapter(liveLoadMoreRecyclerAdapter);
        superRecyclerView.setMoreListener(this);
    }

    @OnClick(R.id.tv_new_point)
    public void newPointClick(View view) {
        // fetchTeacherZoneAndLiveData(0) starts a first-page load at once. loadData then cancels
        // that liveDataSubscription and requests the first page again after the room check, with
        // lazy room loading.
        superRecyclerView.getRecyclerView().scrollToPosition(0);
        fetchTeacherZoneAndLiveData(0l);
        loadData(LoadType.LIVE_LOAD.value,true,false);

    }

    /**
     * Both animations are loaded in onCreateView and used only by the banner methods below.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    private void hideNewPointView() {
        // The stored flag is cleared, and NEW_POINT posted, only when it was set, so each change
        // is announced once.
        if(SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point",false)){
            SharedPreferenceUtil.saveBoolean(getActivity(),"has_new_point",false);
            BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.NEW_POINT));
        }
        // Hiding runs only from VISIBLE, so repeated calls do not replay the hide animation.
        if (newPointView.getVisibility() == View.VISIBLE) {
            newPointView.setVisibility(View.GONE);
            newPointView.startAnimation(hideAnimation);
        }

    }

    private void showNewPointView() {
        // Mirrors hideNewPointView: the flag is stored and announced only on a false-to-true
        // change, and the show animation plays only from GONE.
        if(!SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point",false)){
            SharedPreferenceUtil.saveBoolean(getActivity(),"has_new_point",true);
            BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.NEW_POINT));
        }
        if (newPointView.getVisibility() == View.GONE) {
            newPointView.setVisibility(View.VISIBLE);
            newPointView.startAnimation(showAnimation);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads all four parts with lazy room loading; being hidden cancels
        // every request, including the room lookup.
        if (!hidden) {
            loadData(LoadType.ALL.value, true, false);
        } else {
            unSubscribe(LoadType.ALL.value);
        }
        // Page tracking applies only when this fragment is nested in a parent fragment.
        if(getParentFragment() != null){
            trackClickEvent(hidden);
        }

    }

    /**
     * Reports nothing without an attached activity or outside onStart..onStop. Otherwise a shown
     * page is reported through onLiveInPage and a hidden page through onLivePvPage.
     */
    void trackClickEvent(boolean hidden) {
        if(getActivity() == null){
            return;
        }
        if(!trackClickStatus){
            return;
        }
        if(!hidden){
            LiveMobClickHelper.onLiveInPage(getActivity());
        }else {
            LiveMobClickHelper.onLivePvPage(getActivity());
        }
    }

    private boolean isVisibility(){
        // Counts as on screen only when nested, with neither the parent nor this fragment hidden.
        return getParentFragment() != null && !getParentFragment().isHidden() && !isHidden();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before tracking so the call below gets past the gate; onStop does the
        // reverse, tracking first and then clearing it.
        trackClickStatus = true;
        if(isVisibility()){
            trackClickEvent(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(isVisibility()){
            trackClickEvent(true);
        }
        trackClickStatus = false;
    }

    /**
     * Either of two swipe layouts can be on screen: the empty-state one while progressWidget shows
     * its empty view, and the list's own otherwise. The spinner state goes to whichever is
     * visible.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (progressWidget.isEmptyViewDisplayed()) {
            swipeRefreshLayoutEmptyView.setRefreshing(isRefreshing);
        } else {
            superRecyclerView.setRefreshing(isRefreshing);
        }
    }

    private boolean isRefreshing() {
        return progressWidget.isEmptyViewDisplayed() ? swipeRefreshLayoutEmptyView.isRefreshing() : superRecyclerView.getSwipeToRefresh().isRefreshing();

    }

    private void showLoading(int loadType,boolean isForce){
        // Live loading is skipped while the full progress view is already up. An error view, or a
        // forced load, switches to the full progress view. Otherwise the small bar appears only if
        // no swipe spinner is already running, so two indicators are never shown.
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value && !progressWidget.isProgressDisplayed()) {
            if(progressWidget.isErrorViewDisplayed() || isForce){
                progressWidget.showProgress();
            }else if(!isRefreshing()){
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if ((loadType & LoadType.TEACHER_LOAD.value) == LoadType.TEACHER_LOAD.value){
            // The avatar row shows progress only after an error or on a forced load; otherwise
            // existing avatars stay until the result arrives.
            if(iconProgressWidget.isErrorViewDisplayed() || isForce){
                iconProgressWidget.showProgress();
            }
        }

    }

    private void showError(int loadType) {
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // The error view replaces the widget only while the full progress view is showing. A
            // failed refresh over existing items keeps them and just stops the indicators.
            if (progressWidget.isProgressDisplayed()){
                progressWidget.showError();
            }

        }
        if ((loadType & LoadType.TEACHER_LOAD.value) == LoadType.TEACHER_LOAD.value){
            if (iconProgressWidget.isProgressDisplayed()){
                iconProgressWidget.showError();
            }
        }

    }

    private void showContent(int loadType) {
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // Both indicators are stopped before the content is shown, so a finished refresh
            // leaves no spinner behind.
            progressWidget.showContent();
        }
        if ((loadType & LoadType.TEACHER_LOAD.value) == LoadType.TEACHER_LOAD.value){
            iconProgressWidget.showContent();
        }

    }

    /**
     * The empty texts set in onCreateView are what these empty views show.
     */
    private void showEmpty(int loadType) {
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            progressWidget.showEmpty();
        }
        if ((loadType & LoadType.TEACHER_LOAD.value) == LoadType.TEACHER_LOAD.value){
            iconProgressWidget.showEmpty();
        }

    }

    /**
     * A null param means lastTimestamp defaults to 0, which is the first page.
     */
    private void loadData(int loadType, boolean isLazyLoadRoom, boolean isForced) {
        loadData(loadType,isLazyLoadRoom,isForced,null);
    }

    private void loadData(final int loadType, boolean isLazyLoadRoom, boolean isForced, final HashMap param) {
        // Cancelling the same parts first keeps an older request from landing after a newer one. A
        // sub-mask keeps the room lookup from the previous call alive, and the new lookup below
        // overwrites its reference.
        unSubscribe(loadType);
        showLoading(loadType,isForced);
        // LiveRoomStrategy resolves the room, passing isLazyLoadRoom and isForced through
        // unchanged; its callbacks run the fetches or set the error state.
        subscription = LiveRoomStrategy.handler(getActivity(), new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError() {
                LogUtils.i("LiveRoomStrategy  ----- error");
                showError(loadType);
            }
            @Override
            public void onNext(ArrayList<LiveRoom> list, boolean isCache) {
                // A fresh empty room list ends in the empty state and a toast. A cached result
                // goes on to fetch even when empty: isCache true with zero rooms still reaches
                // fetchData.
                if (!isCache && (list == null || list.size() == 0)) {
                    showEmpty(loadType);
                    Toast.makeText(getActivity(), "暂无直播室", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the exact ALL mask, 0x000F, posts the join-chat event; partial masks
                    // such as 0x000E do not.
                    if (loadType == LoadType.ALL.value) {
                        BusProvider.getInstance().post(new JoinAndExitChatEvent(true));
                    }
                    fetchData(loadType,param);
                }
            }
        }, isLazyLoadRoom, isForced);
    }

    /**
     * Starts an independent request for each flag in the mask. Each one updates its own part of
     * the screen when it finishes, so their order does not matter.
     */
    private void fetchData(int loadType, HashMap param) {
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            long lastTimestamp = 0L;
            // A "lastTimestamp" entry selects a later page; without one the value stays 0 and the
            // first page loads.
            if (param != null && param.containsKey("lastTimestamp")){
                lastTimestamp = (long) param.get("lastTimestamp");
            }
            fetchTeacherZoneAndLiveData(lastTimestamp);
        }
        if ((loadType & LoadType.TOP_POINT.value) == LoadType.TOP_POINT.value) {
            fetchTopPoint();
        }
        if ((loadType & LoadType.TEACHER_LOAD.value) == LoadType.TEACHER_LOAD.value) {
            fetchTeacherData();
        }
        if ((loadType & LoadType.TOP_MESSAGE.value) == LoadType.TOP_MESSAGE.value) {
            fetchTopMessage();
        }
    }

    public void fetchTopMessage() {
        // The user type picks which top message the server returns. Errors are ignored, leaving
        // any current top message in place.
        topSubscription = ApiFactory.getMobileServiceApi().getTopMessage(UserHelper.getInstance(getActivity()).getUser().getUserType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TopMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TopMessage topMessage) {
                // A NONE result removes any top message the adapter holds.
                if (topMessage.type != TopMessageType.NONE) {
                    // Read before adding, so the code can tell whether this message is new to the
                    // list.
                    boolean hasTopMessage = liveLoadMoreRecyclerAdapter.hasTopMessage();
                    liveLoadMoreRecyclerAdapter.addTopMessage(topMessage);
                    if (hasFetchLiveData){
                        showContent(LoadType.LIVE_LOAD.value);
                    }
                    // Jumps to the top only for a newly added message while the user is near the
                    // top. A first visible position of 3 scrolls to 0; a position of 25 stays put.
                    if (((LinearLayoutManager) superRecyclerView.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() < 10 && !hasTopMessage) {
                        superRecyclerView.getRecyclerView().scrollToPosition(0);
                    }
                } else {
                    liveLoadMoreRecyclerAdapter.removeTopMessage();
                }
            }
        });
    }
    public void fetchTopPoint() {

    }

    public void fetchTeacherZoneAndLiveData(final long lastTimestamp) {
        // Timestamp 0 is the first page: the banner is hidden, the live-data flag is reset, and
        // the page is fetched together with top points. Any other value appends the next page of
        // 15 items.
        if (lastTimestamp == 0l) {
            hideNewPointView();
            hasFetchLiveData = false;
            // First page: load live items together with the top points and put the points in front
            liveDataSubscription = Observable.zip(
                    ApiFactory.getJryApi().getTeacherZoneAndLives(SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L), SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("record_id", 0L), lastTimestamp, 15),
                    ApiFactory.getJryApi().getTopPoints(SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L)),
                    new Func2<ArrayList<TeacherZoneAndLive>, ArrayList<Point>, ArrayList<TeacherZoneAndLive>>() {
                        @Override
                        public ArrayList<TeacherZoneAndLive> call(ArrayList<TeacherZoneAndLive> liveDataList, ArrayList<Point> points) {
                            // The points go in at index 0, in their own order and ahead of the
                            // live items. Null points leave the list as it was.
                            if (points != null){
                                liveDataList.addAll(0, points);
                            }
                            return liveDataList;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ArrayList<TeacherZoneAndLive>>() {
                @Override
                public void onCompleted() {
                    // The spinner is stopped on completion because onNext changes the widget state
                    // but not the swipe state.
                    setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG,"fetchTeacherZoneAndLiveData -- onError");
                    liveLoadMoreRecyclerAdapter.showError();
                    // The toast appears only when the adapter holds more than one item; otherwise
                    // the error view alone reports the failure.
                    if(liveLoadMoreRecyclerAdapter.getItemCount() > 1) {
                        Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                    showError(LoadType.LIVE_LOAD.value);
                }

                @Override
                public void onNext(ArrayList<TeacherZoneAndLive> teacherZoneAndLives) {
                    hasFetchLiveData = true;
                    if (lastTimestamp == 0l) {
                        liveLoadMoreRecyclerAdapter.refreshLiveData(teacherZoneAndLives);
                    } else {
                        liveLoadMoreRecyclerAdapter.add(teacherZoneAndLives);
                    }
                    // More than one adapter item means content; one or none shows the empty view.
                    if(liveLoadMoreRecyclerAdapter.getItemCount() > 1){
                        showContent(LoadType.LIVE_LOAD.value);
                    }else{
                        showEmpty(LoadType.LIVE_LOAD.value);
                    }
                }
            });
        } else {
            // The later-page path has no zip and no top points. Its results are appended, and the
            // first-page state is left alone.
            liveDataSubscription = ApiFactory.getJryApi().getTeacherZoneAndLives(SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L), SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("record_id", 0L), lastTimestamp, 15)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<TeacherZoneAndLive>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG,"fetchTeacherZoneAndLiveData -- onError");
                            liveLoadMoreRecyclerAdapter.showError();
                            if(liveLoadMoreRecyclerAdapter.getItemCount() > 1) {
                                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                            }
                            showError(LoadType.LIVE_LOAD.value);
                        }

                        @Override
                        public void onNext(ArrayList<TeacherZoneAndLive> teacherZoneAndLives) {
                            if (lastTimestamp == 0l) {
                                liveLoadMoreRecyclerAdapter.refreshLiveData(teacherZoneAndLives);
                            } else {
                                liveLoadMoreRecyclerAdapter.add(teacherZoneAndLives);
                            }
                            if(liveLoadMoreRecyclerAdapter.getItemCount() > 1){
                                showContent(LoadType.LIVE_LOAD.value);
                            }else{
                                showEmpty(LoadType.LIVE_LOAD.value);
                            }
                        }
                    });
        }

    }

    /**
     * Loads the teachers for the stored room and record and rebuilds the avatar row from the
     * result.
     */
    public void fetchTeacherData() {
        teacherDataSubscription = ApiFactory.getJryApi().getRoomers(
                SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L)
                , SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("record_id", 0L))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<Roomer>>() {
                    @Override
                    public void onCompleted() {
                        setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG,"fetchTeacherData -- onError");
                        showError(LoadType.TEACHER_LOAD.value);
                    }

                    @Override
                    public void onNext(ArrayList<Roomer> result) {
                        // The row is cleared before adding, so a reload never duplicates avatars.
                        iconContainerView.removeAllViews();
                        if(result.size() > 0) {
                            for(final Roomer roomer:result) {
                                addIcon(roomer);
                            }
                        }
                        // An empty list shows the avatar widget's empty text instead of an empty
                        // row.
                        if(result.size() < 1){
                            showEmpty(LoadType.TEACHER_LOAD.value);
                        }else{
                            showContent(LoadType.TEACHER_LOAD.value);
                        }
                    }
                });
    }

    private void addIcon(final Roomer roomer) {
        // Inflated with the row as parent for layout params, but not attached; the view is added
        // at the end.
        ImageView iconView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.expert_circular_image, iconContainerView, false);
        // Blank or null URLs skip Picasso and leave the layout's own image. Other URLs are resized
        // to a 45 dp square, with the default avatar shown while loading and on error.
        if (roomer.getImgUrl() != null && !"".equals(roomer.getImgUrl().trim())){
            int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, getResources().getDisplayMetrics());
            Picasso.with(getActivity()).load(roomer.getImgUrl()).resize(size,size).placeholder(R.drawable.me_default_avatar).error(R.drawable.me_default_avatar).into(iconView);
        }

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> param = new HashMap<>();
                param.put("teacher",roomer.getUsername());
                LiveMobClickHelper.onClickAvatarInTop(getActivity(),roomer.getUsername());
                showDialog(roomer);
            }
        });
        iconContainerView.addView(iconView);
    }

    @Subscribe
    public void onShowDialog(ExpertDialogEvent event) {
        // Avatar taps from the list arrive through the bus and share the dialog path with the
        // top-row avatars.
        LiveMobClickHelper.onClickAvatarInList(getActivity(),event.live.getUsername());
        showDialog(event.live);
    }

    private void showDialog(Object object) {
        if(UserHelper.getInstance(getActivity()).isLogin()){
            // One dialog is created lazily and reused; each call only replaces its data and the
            // room id.
            if (expertDialog == null) {
                expertDialog = new ExpertDialog(getActivity());
            }
            expertDialog.setData(object, SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L));
            expertDialog.show();
        }else {
            // Users who are not logged in go to login instead, with the tapped item passed along
            // as the source.
            startActivity(buildToLoginIntent(object));
        }
    }

    @Subscribe
    public void onLiveRefreshData(LiveRefreshDataEvent event) {
        // Only a flagged refresh reaches a visible fragment. The list and avatars are cleared
        // before a forced full reload.
        if (event.isRefresh && !isHidden()){
            liveLoadMoreRecyclerAdapter.clear();
            iconContainerView.removeAllViews();
            loadData(LoadType.ALL.value, false, true);
        }
    }

    @Subscribe
    public void onChangeCompany(ChangeCompanyEvent event) {
        // A company change is handled like a flagged refresh, and hidden fragments ignore it.
        if (!isHidden()){
            liveLoadMoreRecyclerAdapter.clear();
            iconContainerView.removeAllViews();
            loadData(LoadType.ALL.value, false, true);
        }
    }

    @Subscribe
    public void onLiveRoomChanged(LiveRoomChangedEvent event) {
        if (!isHidden()){
            liveLoadMoreRecyclerAdapter.clear();
            iconContainerView.removeAllViews();
            // A room change also reloads everything, but without forcing. Unless the live area
            // shows an error, only the small progress bar appears over the cleared list.
            loadData(LoadType.ALL.value, false, false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything except the teachers (mask 0x000E), without lazy room
        // loading or forcing.
        loadData(LoadType.LIVE_LOAD.value | LoadType.TOP_MESSAGE.value | LoadType.TOP_POINT.value, false, false);
    }


    @OnClick(R.id.iv_goto_mynote)
    public void gotoMyNote(View view) {
        if(UserHelper.getInstance(getActivity()).isLogin()){
            Intent intent = new Intent(getActivity(), MyNoteActivity.class);
            startActivity(intent);
        }else {
            startActivity(buildToLoginIntent(null));
        }
    }

    @OnClick(R.id.iv_goto_strategy)
    public void gotoStrategy(View view) {
        Intent intent = new Intent(getActivity(), StrategyActivity.class);
        startActivity(intent);
    }

    private Intent buildToLoginIntent(Object o) {
        // The source defaults to the stored room id as text, "0" when none is stored. A Roomer or
        // TeacherZoneAndLive replaces it with that item's username; any other object keeps the
        // room id.
        String sourceId = SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L)+"";
        if (o != null){
            if (o instanceof Roomer){
                sourceId = ((Roomer)o).getUsername();
            }else if (o instanceof TeacherZoneAndLive){
                sourceId = ((TeacherZoneAndLive)o).getUsername();
            }
        }
        Intent intent = LoginActivity.getIntent(getActivity(),"live", sourceId);
        intent.putExtra(Constants.INTENT_REQUEST_CODE_TYPE, RequestCodeType.LIVE_TO_LOGIN);
        intent.putExtra(Constants.INTENT_REQUEST_CODE, Constants.REQUEST_CODE_LIVE_TO_LOGIN);
        return intent;
    }

    private void unSubscribe(int loadType) {
        // The room lookup is cancelled only for the exact ALL mask. Every other flag cancels just
        // its own subscription, and null checks skip requests that never started.
        if (loadType == LoadType.ALL.value && subscription != null){
            subscription.unsubscribe();
        }
        if ((loadType & LoadType.TOP_MESSAGE.value) == LoadType.TOP_MESSAGE.value && topSubscription != null){
            topSubscription.unsubscribe();
        }
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value && liveDataSubscription != null){
            liveDataSubscription.unsubscribe();
        }
        if ((loadType & LoadType.TEACHER_LOAD.value) == LoadType.TEACHER_LOAD.value && teacherDataSubscription != null){
            teacherDataSubscription.unsubscribe();
        }
        if ((loadType & LoadType.TOP_POINT.value) == LoadType.TOP_POINT.value && topPointSubscription != null){
            topPointSubscription.unsubscribe();
        }
    }

    @Override
    public void onMoreAsked(int totalCount, int currentPosition) {
        // The next page starts from the adapter's last timestamp. If that value is 0, the
        // first-page path runs and the list is reloaded instead of extended.
        fetchTeacherZoneAndLiveData(liveLoadMoreRecyclerAdapter.getLastTimestamp());
    }
}
