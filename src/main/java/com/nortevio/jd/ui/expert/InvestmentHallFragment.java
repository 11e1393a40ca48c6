/*
 * Fragment that shows a chat list with a compose bar and reacts to bus events for new chats, room
 * changes, replies, keyboard state and touches. A full load cancels its own earlier requests,
 * resolves live rooms, joins the chat and replaces the list with the first page. Swipe refresh
 * pages from the saved readId and inserts the results, while a live-chat event merges records
 * after the adapter's last read id. Sending uses the saved room_id and the current chatId, which
 * is also the key for the unsent draft that keyboard events save and restore. Page-view tracking
 * depends on a static flag that is set between onStart and onStop.
 */
package com.nortevio.jd.ui.expert;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.ChatResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.RequestCodeType;
import com.nortevio.data.Result;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.expert.adapter.InvestmentHallRecycleAdapter;
import com.nortevio.jd.ui.expert.event.InvestmentHallRefreshDataEvent;
import com.nortevio.jd.ui.expert.event.InvestmentHallTouchEvent;
import com.nortevio.jd.ui.expert.event.JoinAndExitChatEvent;
import com.nortevio.jd.ui.expert.event.KeyBoardEvent;
import com.nortevio.jd.ui.expert.event.LiveChatEvent;
import com.nortevio.jd.ui.expert.event.LiveRoomChangedEvent;
import com.nortevio.jd.ui.expert.event.SendChatEvent;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.me.event.ChangeCompanyEvent;
import com.nortevio.jd.utils.Constants;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;

import ru.norderix.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Chat list of the investment hall. It listens on the bus from onCreate to onDestroy. It keeps one
 * unsent draft per chatId and runs cancellable requests: room lookups, a page fetch, a fetch of
 * new records and a send.
 */
public class InvestmentHallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TextWatcher{
    private static final String TAG = "LiveFragment";
    /**
     * Room lookup started by loadData; unSubscribe cancels it before the next full load.
     */
    private Subscription subscription;
    /**
     * Cursor returned by the last page response; onRefresh passes it back so the next page is
     * inserted into the current list.
     */
    private long readId;
    @BindView(R.id.list) SuperRecyclerView superRecyclerView;
    @BindView(R.id.swipe_container_empty_view) SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @BindView(R.id.et_content) EditText contentView;
    @BindView(R.id.tv_send_chat) TextView sendChatView;
    @BindView(R.id.ll_send_chat_container) LinearLayout sendChatContainerView;
    @BindView(R.id.tv_send_chat_temp) TextView sendChatTempView;
    @BindView(R.id.ll_send_chat_temp_container) LinearLayout senChatTempContainerView;
    @BindView(R.id.iv_icon) ImageView iconView;
    @BindView(R.id.progress_widget) ProgressWidget progressWidget;
    @BindView(R.id.pb_progress) ProgressBar progressBar;
    private InvestmentHallRecycleAdapter investmentHallRecyclerAdapter;
    private ProgressDialog progressDialog;
    private Subscription fetchChatSubscription;
    private Subscription fetchNewChatSubscription;
    private Subscription refreshSubscription;
    private Subscription sendChatSubscription;
    /**
     * Page size for fetchData; the incremental fetch in fetchNewData asks for 20 instead.
     */
    private int size = 15;
    /**
     * Drafts keyed by chatId: 0 for a new message, the replied chat's id for a reply.
     */
    private HashMap<Long,String> tempContentMap = new HashMap<>();
    /**
     * 0 after a tap on the compose placeholder and a reply target after a SendChatEvent; sendChat
     * sends it, and it keys the draft.
     */
    private long chatId;
    /**
     * Cleared after a successful send so the next keyboard-hide does not put the sent draft back
     * into tempContentMap; that hide resets it to true.
     */
    private boolean isSaveTempData = true;
    /**
     * Static, so it is shared by all instances; true only between onStart and onStop, and
     * trackClickEvent does nothing while it is false.
     */
    private static boolean trackClickStatus = false;

    @Subscribe
    public void onLiveChat(LiveChatEvent event) {
        Log.d(TAG, "---------onLiveChat: " + event.liveChat.toJson());
        // While this fragment is hidden, a new chat only sets the stored badge flag and posts a
        // BadgeEvent; nothing is fetched.
        if(this == null || isHidden()) {

            SharedPreferenceUtil.saveBoolean(getActivity(),
                    "has_new_live_chat", true);
            BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_CHAT));
        }else {
            // A hidden parent also raises the badge, but execution continues and the records are
            // still merged.
            if(getParentFragment().isHidden()) {
                SharedPreferenceUtil.saveBoolean(getActivity(),
                        "has_new_live_chat", true);
                BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_CHAT));
            }
            // Skipped while the full-screen progress view is up, so an incremental merge does not
            // run during a forced or error-recovery load.
            if (!progressWidget.isProgressDisplayed()) {
                // The adapter's last read id marks where the merge starts, so only records after
                // it are requested.
                fetchNewData(investmentHallRecyclerAdapter.getLastReadId());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        Log.d(TAG, "InvestmentHallFragment--onCreate");
        // One dialog is reused for every send.
        progressDialog = new ProgressDialog(getActivity());
        // The dialog can only be closed by the send request's onNext or onError, or at destroy.
        progressDialog.setCancelable(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (fetchChatSubscription != null) {
            fetchChatSubscription.unsubscribe();
        }
        unSubscribe();
        // The send request is kept out of unSubscribe, so a reload never cancels a pending send;
        // only destroy does.
        if (sendChatSubscription != null) {
            sendChatSubscription.unsubscribe();
        }
        // Dismissed here because the dialog cannot be cancelled by the user and the send callbacks
        // will no longer run.
        progressDialog.dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "------------onActivityCreated");
        super.onActivityCreated(savedInstanceState);

    }

    @Subscribe
    public void onLiveRoomChanged(LiveRoomChangedEvent event) {
        // When the stored room_id no longer matches the event's old room, posts an exit for that
        // old room. A reload follows only if this fragment is shown.
        if (SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0) != event.oldRoomId) {

            BusProvider.getInstance().post(new JoinAndExitChatEvent(false,event.oldRoomId));
        }
        if (!isHidden()) {
           loadData(false);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment_hall, container, false);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, view);
        progressWidget.setEmptyText("快发言，抢沙发！",R.id.empty_text);
        // Tapping the error view retries with a non-forced load.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loadData(false);
            }
        });
        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the list anchored to its last item, which fetchNewData also
        // scrolls to.
        linearLayoutManager.setStackFromEnd(true);
        superRecyclerView.setLayoutManager(linearLayoutManager);
        // Both the list and the empty-view swipe layout call onRefresh, so a pull works whether or
        // not chats exist.
        superRecyclerView.setRefreshListener(this);
        // Lets afterTextChanged recolour the send button as the draft changes.
        contentView.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built only here, after onCreateView, and the fetch callbacks rely on it.
        investmentHallRecyclerAdapter = new InvestmentHallRecycleAdapter(getActivity(),superRecyclerView.getRecyclerView());
        superRecyclerView.setAdapter(investmentHallRecyclerAdapter);
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    /**
     * Drives the spinner of whichever swipe layout is on screen: the empty view's when the empty
     * state shows, otherwise the list's.
     */
    private void setRefreshing(boolean b) {
        if(progressWidget.isEmptyViewDisplayed()) {
            swipeRefreshLayoutEmptyView.setRefreshing(b);
        }else {
            superRecyclerView.setRefreshing(b);
        }
    }

    /**
     * Does nothing if the full-screen progress already shows. A forced load, or recovery from the
     * error view, uses full-screen progress; otherwise the small bar appears over the current
     * list.
     */
    private void showLoading(boolean isForced) {
        if (progressWidget.isProgressDisplayed()) {
            return;
        }
        if(progressWidget.isErrorViewDisplayed()||isForced){
            progressWidget.showProgress();
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Cancels all its requests first so a late response from an earlier load cannot overwrite
     * this one. It then resolves live rooms, joins the chat and fetches the first page.
     */
    public void loadData(boolean isForced) {
        unSubscribe();
        showLoading(isForced);
        subscription = LiveRoomStrategy.handler(getActivity(), new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onNext(ArrayList<LiveRoom> liveRooms, boolean isCache) {
                // Only a non-cached empty result counts as no rooms. A cached empty list still
                // goes on to join and fetch, for example while fresh data is pending.
                if (!isCache && (liveRooms == null || liveRooms.size() == 0)) {
                    progressBar.setVisibility(View.GONE);
                    progressWidget.showEmpty();
                    Toast.makeText(getActivity(),"暂无直播室",Toast.LENGTH_SHORT).show();
                } else {
                    // Joins the chat and fetches with readId 0, which makes fetchData replace the
                    // list instead of inserting.
                    BusProvider.getInstance().post(new JoinAndExitChatEvent(true));
                    fetchData(0);
                }

            }

        },true,isForced);
    }


    /**
     * Cancels the previous incremental fetch so that only the newest cursor's result is merged.
     */
    public void fetchNewData(long readId) {
        if (fetchNewChatSubscription != null) {
            fetchNewChatSubscription.unsubscribe();
        }
        fetchNewChatSubscription = ApiFactory.getJryApi().getChats(SharedPreferenceUtil.
                        getSharedPreference(getActivity()).
                        getLong("record_id", 0),
                 readId, 20, "max")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure leaves the list unchanged; the next live-chat event asks again
                    // from the adapter's last read id.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ChatResult chatResult) {
                       if(progressWidget.isEmptyViewDisplayed()){
                           progressWidget.showContent();
                       }
                        //是否自动滚动到底部
                        boolean isScrollBottom = true;
                        // The reader's position is checked only when the parent is shown;
                        // otherwise the list always jumps to the bottom.
                        if (getParentFragment() != null && !getParentFragment().isHidden()) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) superRecyclerView.getRecyclerView().getLayoutManager();
                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            // Measured before the merge. With 100 items, a last visible position
                            // of 65 is below 70, so the list stays put; at 75 it scrolls to the
                            // end.
                            if (lastVisibleItem < investmentHallRecyclerAdapter.getItemCount() - 30) {
                                isScrollBottom = false;
                            }
                        }
                        investmentHallRecyclerAdapter.mergeData(chatResult.getChatlist());
                        if (isScrollBottom) {
                            superRecyclerView.getRecyclerView().scrollToPosition(investmentHallRecyclerAdapter.getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * readIdP 0 replaces the list with the first page; any other value inserts the page. It does
     * not cancel an earlier page fetch itself, which loadData does through unSubscribe.
     */
    public void fetchData(final long readIdP) {
        fetchChatSubscription = ApiFactory.getJryApi()
                .getChats(SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("record_id", 0), readIdP, size, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                       showError();
                    }

                    @Override
                    public void onNext(ChatResult chatResult) {
                        // Stored from every response so the next swipe refresh continues from
                        // here.
                        readId = chatResult.readId;
                        if (readIdP == 0) {
                            investmentHallRecyclerAdapter.refresh(chatResult.getChatlist());
                        } else {
                            investmentHallRecyclerAdapter.insert(chatResult.getChatlist());
                        }
                        // Runs after the adapter update because showSuccess picks empty or content
                        // from the item count.
                        showSuccess();
                        if (chatResult.getChatlist() == null || chatResult.getChatlist().size() == 0) {
                            // An empty page shows a toast only when the list already has content;
                            // an empty first load shows the empty view instead.
                            if(!progressWidget.isEmptyViewDisplayed()){
                                Toast.makeText(getActivity(), "已加载完全部数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Stops both spinners and the small bar, then shows the empty view for zero items and the list
     * otherwise.
     */
    private void showSuccess() {
        setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        if(investmentHallRecyclerAdapter.getItemCount()==0) {
            progressWidget.showEmpty();
        }else {
            progressWidget.showContent();
        }
    }

    /**
     * The error view replaces only the full-screen progress; when a list is already shown, a toast
     * keeps it visible.
     */
    private void showError() {
        setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        if(progressWidget.isProgressDisplayed()){
            progressWidget.showError();
        }else {
            Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.tv_send_chat_temp, R.id.tv_send_chat})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_chat_temp:
                if (!UserHelper.getInstance(getActivity()).isLogin()) {
                    startActivity(buildToLoginIntent());
                } else {
                    // A new message is not a reply, so the draft key and send target become 0.
                    chatId = 0;
                    contentView.setHint("说说你的观点");
                    showKeyBorad();
                }
                break;
            case R.id.tv_send_chat:
                sendChat();
                break;
        }
    }

    /**
     * Forced reload only when this fragment is shown; the full-screen progress is shown first, so
     * showLoading returns early.
     */
    @Subscribe
    public void onInvestmentHallRefreshData(InvestmentHallRefreshDataEvent event) {
        if (event.isRefresh && !isHidden()) {
            progressWidget.showProgress();
            loadData(true);
        }
    }
    /**
     * Unlike the refresh event, this reloads even while hidden.
     */
    @Subscribe
    public void onChangeCompany(ChangeCompanyEvent event){
        progressWidget.showProgress();
        loadData(true);
    }
    private void showKeyBorad() {
        // The keyboard is requested only if the input actually took focus.
        if(contentView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentView, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    @Subscribe
    public void onSendChat(SendChatEvent sendChatEvent) {
        if (!UserHelper.getInstance(getActivity()).isLogin()) {
            startActivity(buildToLoginIntent());
        } else {
            // Sets the reply target; the KeyBoardEvent that follows restores the draft kept for
            // it.
            this.chatId = sendChatEvent.chatId;
            contentView.setHint("回复"+sendChatEvent.nickName);
            showKeyBorad();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown it reloads with a non-forced load.
        if(!hidden) {
            loadData(false);
        }
        // Tracked only when nested in a parent fragment.
        if(getParentFragment() != null){
            trackClickEvent(hidden);
        }
    }

    /**
     * Reports an in-page event when shown and an interaction page view when hidden. It returns
     * early while detached or outside onStart to onStop.
     */
    void trackClickEvent(boolean hidden){
        if(getActivity() == null){
            return;
        }
        if(!trackClickStatus){
            return;
        }
        if(!hidden){
            LiveMobClickHelper.onLiveChatInPage(getActivity());
        }else{
            LiveMobClickHelper.onInteractionPvPage(getActivity());
        }
    }

    /**
     * True only when both the parent and this fragment are shown.
     */
    private boolean isVisibility(){
        return getParentFragment() != null && !getParentFragment().isHidden() && !isHidden();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before tracking, because trackClickEvent ignores calls while the flag is false.
        trackClickStatus = true;
        if(isVisibility()){
            trackClickEvent(false);
        }
        String imgUrl = UserHelper.getInstance(getActivity().getApplicationContext()).getUser().getImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            iconView.setImageResource(R.drawable.me_default_avatar);
        } else {
            // The default avatar covers both loading and a failed load.
            Picasso.with(getActivity()).load(imgUrl)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar).into(iconView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tracking the hide must come before the flag is cleared, or the call would return early.
        if(isVisibility()){
            trackClickEvent(true);
        }
        trackClickStatus = false;
    }

    /**
     * Cancels both room lookups and both fetches but not a pending send.
     */
    private void unSubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (fetchChatSubscription != null) {
            fetchChatSubscription.unsubscribe();
        }
        if (fetchNewChatSubscription != null) {
            fetchNewChatSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    public void sendChat(){
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        String content = contentView.getText().toString();

        // An empty draft sends nothing; the grey button colour is only a hint.
        if (content == null || "".equals(content)) {
            return;
        }

        // Blocks input until onNext or onError dismisses it.
        progressDialog.show();
        sendChatSubscription = ApiFactory.getJryApi()
                .sendChat(SharedPreferenceUtil.getSharedPreference(getActivity())
                                .getLong("room_id", 0),
                        content, chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the text and the stored draft are kept, so the user can
                        // retry.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "发送失败，请稍候再试", Toast.LENGTH_SHORT).show();
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);

                    }

                    @Override
                    public void onNext(Result result) {
                        progressDialog.dismiss();
                        // The server's message is shown whether or not the send succeeded.
                        Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                        // On success the field is cleared, the draft for this chatId is removed,
                        // and the next keyboard-hide is told not to save.
                        if (result.isSucces()) {
                            contentView.setText("");
                            tempContentMap.remove(chatId);
                            isSaveTempData = false;

                        }
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                        LiveMobClickHelper.onSendChat(getActivity());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Swipe refresh. The room lookup is kept in refreshSubscription, and paging continues from
        // readId by inserting into the list.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        refreshSubscription = LiveRoomStrategy.handler(getActivity(), new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onNext(ArrayList<LiveRoom> liveRooms, boolean isCache) {
                // Same rule as loadData: only a non-cached empty result shows the empty state;
                // that path also stops the pull spinner.
                if (!isCache && (liveRooms == null || liveRooms.size() == 0)) {
                    setRefreshing(false);
                    progressWidget.showEmpty();
                    Toast.makeText(getActivity(),"暂无直播室",Toast.LENGTH_SHORT).show();
                } else {
                    fetchData(readId);
                }

            }

        });

    }
    @Subscribe
    public void onKeyBoardEvent(KeyBoardEvent event) {
        // Showing the keyboard swaps the placeholder bar for the input bar, restores the draft for
        // chatId, and puts the cursor at its end.
        if(event.isShown) {
            senChatTempContainerView.setVisibility(View.GONE);
            sendChatContainerView.setVisibility(View.VISIBLE);
            contentView.setText(tempContentMap.get(chatId));
            contentView.setSelection(contentView.getText().length());
            ((MainActivity)getActivity()).setTabContainerVisibility(View.GONE);
        } else {
            senChatTempContainerView.setVisibility(View.VISIBLE);
            sendChatContainerView.setVisibility(View.GONE);
            // The draft is saved before the flag is reset, so exactly one save is skipped after a
            // successful send.
            if(isSaveTempData) {
                tempContentMap.put(chatId,contentView.getText().toString());
            }
            isSaveTempData = true;
            ((MainActivity)getActivity()).setTabContainerVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void dispatchTouchEvent(InvestmentHallTouchEvent investmentHallTouchEvent) {
        // When shown, closes the keyboard for a touch outside the input bar and tells the parent
        // to stop forwarding touches.
        if(!isHidden()){
            View v = getActivity().getCurrentFocus();
            //如果不是落在EditText区域，则需要关闭键盘
            if (isShouldHideInput(v, investmentHallTouchEvent.ev)) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                    ((ExpertFragment)getParentFragment()).setDispatchTouchEvent(false);
                }
            }
        }
    }

    public  boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the input has focus, its bar is visible and the touch lies
        // outside the bar. The comparisons are strict, so the bar's edge counts as outside. For a
        // bar at (0,1500) sized 1080x150, rawY 1600 returns false and rawY 1400 returns true.
        if (v != null && (v == contentView && sendChatContainerView.getVisibility() == View.VISIBLE)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            sendChatContainerView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + sendChatContainerView.getHeight();
            int right = left + sendChatContainerView.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的区域是输入区域
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    private Intent buildToLoginIntent(){
        // The request-code extras tell the login screen it was opened from this chat.
        Intent intent =  LoginActivity.getIntent(getActivity(),"live.chat","");
        intent.putExtra(Constants.INTENT_REQUEST_CODE_TYPE, RequestCodeType.INVESTMENT_HALL_TO_LOGIN);
        intent.putExtra(Constants.INTENT_REQUEST_CODE, Constants.REQUEST_CODE_LIVE_TO_LOGIN);
        return  intent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Only the send button's colour changes; sendChat itself rejects empty text.
        if(s.length() < 1) {
            sendChatView.setTextColor(getResources().getColor(R.color.no_enable_text_color));
        } else {
            sendChatView.setTextColor(getResources().getColor(R.color.enable_text_color));
        }

    }

}
