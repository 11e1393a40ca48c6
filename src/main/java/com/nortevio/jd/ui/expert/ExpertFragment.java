/*
 * Hosts a two-tab screen: a live tab and an investment hall tab shown as child fragments through a
 * FragmentSwitcher, plus a quote price strip and a right action widget. The work is split across
 * lifecycle steps. onCreate restores the selected tab and registers on the event bus. onCreateView
 * binds the views, onViewCreated builds the child fragments and IM packet listeners, and
 * onActivityCreated sets up the unread badge. Packet listeners hop to the main thread and re-post
 * what they receive as bus events. onJoinOrExitChat then turns join or leave events into room
 * enter and leave packets while the chat connection is up. Quote subscription follows the resume,
 * pause and hidden state.
 */
package com.nortevio.jd.ui.expert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.listener.AuthListener;
import com.nortevio.im.listener.LiveChatListener;
import com.nortevio.im.listener.LivePointListener;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.LiveChat;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.common.HomeRightActionAdapter;
import com.nortevio.jd.ui.expert.event.JoinAndExitChatEvent;
import com.nortevio.jd.ui.expert.event.KeyBoardEvent;
import com.nortevio.jd.ui.expert.event.LiveChatEvent;
import com.nortevio.jd.ui.expert.event.LivePointEvent;
import com.nortevio.jd.ui.expert.view.ExpertLinearLayout;
import com.nortevio.jd.ui.expert.view.GlobalQuotePriceView;
import com.nortevio.jd.ui.quote.QuoteDetailActivity;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.widgets.FragmentSwitcher;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.LogUtils;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ExpertFragment extends BaseFragment implements ExpertLinearLayout.OnSoftKeyboardListener {
    @BindView(R.id.ll_expert_container)
    ExpertLinearLayout expertLinearLayout;
    @BindView(R.id.rl_top_tab_container)
    RelativeLayout topTabContainerView;
    @BindView(R.id.rb_export_live)
    RadioButton exportLiveButton;
    @BindView(R.id.rb_investment_hall)
    RadioButton investmentHallButton;
    @BindView(R.id.global_quote_price_view)
    GlobalQuotePriceView globalQuotePriceView;
    @BindView(R.id.right_action_container)
    RelativeLayout rightActionContainer;
    /**
     * Created in initChildFragment during onViewCreated, so it is null before the view exists.
     */
    FragmentSwitcher switcher;
    private static final String ARG_SELECTED_INDEX = "selectedIndex";
    private BadgeView exportLiveButtonBadgeView;
    /**
     * 0 selects the live tab and 1 the investment hall tab. It is written by onTabClick and saved
     * and restored across recreation.
     */
    private int selectedIndex;
    private static final String TAG = "ExpertFragment";
    private LivePointListener livePointListener;
    private AuthListener authListener;
    private LiveChatListener liveChatListener;
    private HomeRightActionAdapter rightActionAdapter;

    @Override
    public void onSoftKeyboardShown(boolean isShown) {
        BusProvider.getInstance().post(new KeyBoardEvent(isShown));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "ExpertFragment--onCreate");
        // A missing key leaves the field at 0, so a fresh fragment opens on the live tab.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SELECTED_INDEX)) {
            selectedIndex = savedInstanceState.getInt(ARG_SELECTED_INDEX);
        }
        // Registration happens here, before the badge view exists, which is why OnShowBadgeView
        // checks it for null.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        globalQuotePriceView.stop();
        // The leave event is posted before unregistering, so this fragment's own onJoinOrExitChat
        // can still receive it and send the leave packet.
        BusProvider.getInstance().post(new JoinAndExitChatEvent(false));
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_SELECTED_INDEX,selectedIndex);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export, container, false);
        ButterKnife.bind(this, view);
        // The layout reports keyboard visibility back through onSoftKeyboardShown, which relays it
        // on the bus as a KeyBoardEvent.
        expertLinearLayout.setOnSoftKeyboardListener(this);
        return view;
    }

    private void initListener() {

        // Each IM callback posts to a main-looper Handler before touching the bus, so bus
        // subscribers run on the main thread whatever thread delivered the packet.
        livePointListener = new LivePointListener(getActivity()) {
            @Override
            public void onLivePoint(final LivePoint message) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new LivePointEvent(message));
                    }
                });
            }
        };

        authListener = new AuthListener(getActivity()) {

            @Override
            public void onAuthed(AuthResult authResult) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "---------ExpertFragment--onAuthed");
                        BusProvider.getInstance().post(new JoinAndExitChatEvent(true));
                    }
                });
            }

            @Override
            public void onAuthedFailed() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "---------ExpertFragment--onAuthedFailed");
                        BusProvider.getInstance().post(new JoinAndExitChatEvent(true));
                    }
                });
            }
        };

        liveChatListener = new LiveChatListener(getActivity()) {
            @Override
            public void onLiveChat(final LiveChat liveChat) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new LiveChatEvent(liveChat));
                    }
                });
            }
        };

        // The three listeners are added in onViewCreated and removed in onDestroyView, so each
        // view lifetime adds one set.
        ChatProxy.getInstance().addPacketListener(livePointListener);
        ChatProxy.getInstance().addPacketListener(authListener);
        ChatProxy.getInstance().addPacketListener(liveChatListener);
    }

    private void removeListener() {
        ChatProxy.getInstance().removePacketListener(livePointListener);
        ChatProxy.getInstance().removePacketListener(authListener);
        ChatProxy.getInstance().removePacketListener(liveChatListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createBadgeView();
        showHideBadgeView(BadgeEvent.BadgeType.ALL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeListener();
        // Only this field is nulled here. The other bound fields keep their views after the view
        // is destroyed.
        rightActionContainer = null;
    }

    private void createBadgeView() {
        // Both values are dp converted to pixels. At a density of 3.0, px_6 is 18 and px_10 is 30.
        int px_6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        int px_10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        exportLiveButtonBadgeView = new BadgeView(getActivity(), topTabContainerView);
        exportLiveButtonBadgeView.setBadgeBackgroundColor(Color.parseColor("#CCff6d00"));
        exportLiveButtonBadgeView.setWidth(px_6);
        exportLiveButtonBadgeView.setHeight(px_6);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The badge sits just right of the screen's horizontal middle. On a 1080-pixel-wide
        // display at density 3.0 the margins are 1080 / 2 + 30 = 570 horizontally and 30
        // vertically.
        exportLiveButtonBadgeView.setBadgeMargin(point.x / 2 + px_10, px_10);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChildFragment(savedInstanceState);
        // On a restore this reopens the saved tab. Otherwise selectedIndex is 0 and the live tab
        // opens.
        switcher.switchToFragment(selectedIndex, true);
        initListener();
        // The widget goes in at index 0 so it sits beneath any children the container already has
        // in drawing order.
        rightActionContainer.addView(getRightAction(), 0);
    }

    private View getRightAction() {
        // The adapter is created here, so refreshRightAction must not run before onViewCreated.
        // setUserVisibleHint guards this with its getView check.
        rightActionAdapter = new HomeRightActionAdapter(getActivity().getApplicationContext());
        rightActionAdapter.setListener(new HomeRightActionAdapter.OnClickRightActionListener() {
            @Override
            public void onOpenAccount(View view) {
                WebViewActivity.openAccount(getActivity());
            }
        });
        return rightActionAdapter.getRightActionWidget();
    }

    private void refreshRightAction() {
        rightActionAdapter.refresh();
    }

    private void showHideBadgeView(BadgeEvent.BadgeType type) {
        // Only these four types reach the live badge check. Any other type, such as LIVE_CHAT,
        // does nothing here.
        switch (type) {
            case NOTE:
            case NEW_POINT:
            case LIVE_STRATEGY:
            case ALL:
                showHideLiveBadgeView();
                break;
        }
    }

    private void showHideLiveBadgeView() {
        boolean hasNewNote = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_note", false);
        boolean hasNewStrategy = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_strategy", false);
        boolean hasNewPoint = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point", false);
        // The badge shows if any one of the three stored flags is true. An absent flag reads as
        // false.
        if (!hasNewNote && !hasNewStrategy && !hasNewPoint) {
            exportLiveButtonBadgeView.hide();
            return;
        }
        // When the badge is already visible, show is skipped, so repeated events do not show it
        // again.
        if (!exportLiveButtonBadgeView.isShown()) {
            exportLiveButtonBadgeView.show();
        }
    }

    @Subscribe
    public void OnShowBadgeView(final BadgeEvent event) {
        // Bus events can arrive after onCreate but before onActivityCreated has built the badge,
        // and those are dropped.
        if (exportLiveButtonBadgeView != null) {
            showHideBadgeView(event.type);
        }
    }

    private void initChildFragment(@Nullable Bundle savedInstanceState) {
        switcher = new FragmentSwitcher(getChildFragmentManager(), R.id.fl_export_container);
        // After recreation the child fragment manager has already restored both children, so they
        // are looked up by tag instead of created again. This avoids duplicate fragments in the
        // container.
        if (savedInstanceState != null) {
            switcher.addFragment(getChildFragmentManager().findFragmentByTag("LiveFragment"),"LiveFragment");
            switcher.addFragment(getChildFragmentManager().findFragmentByTag("InvestmentHallFragment"),"InvestmentHallFragment");
        } else {
            // Insertion order fixes the indexes: 0 is LiveFragment and 1 is
            // InvestmentHallFragment. onTabClick and onHiddenChanged rely on this order.
            switcher.addFragment(new LiveFragment(), "LiveFragment");
            switcher.addFragment(new InvestmentHallFragment(), "InvestmentHallFragment");
        }
    }

    @OnClick({R.id.rb_export_live, R.id.rb_investment_hall})
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.rb_export_live:
                selectedIndex = 0;
                switcher.switchToFragment(0);
                break;
            case R.id.rb_investment_hall:
                // Opening the hall tab clears the unread live chat flag and posts a LIVE_CHAT
                // badge event so listeners can refresh.
                SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_live_chat", false);
                BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_CHAT));
                selectedIndex = 1;
                switcher.switchToFragment(1);
                break;
        }
    }

    @Subscribe
    public void onSwitchTab(final SwitchTabEvent event) {
        if (getView() != null) {
            // The click is deferred with a post to the view's message queue, and getView is
            // checked again inside the runnable because the view may be destroyed in between.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    // Any index other than 0 selects the hall tab. performClick goes through the
                    // bound click listener, so onTabClick updates selectedIndex and the badge flag
                    // as a real tap would.
                    if (event.index == 0) {
                        getView().findViewById(R.id.rb_export_live).performClick();
                    } else {
                        getView().findViewById(R.id.rb_investment_hall).performClick();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden through hide and show still gets onResume, so quote data is subscribed
        // only while it is visible. onHiddenChanged covers the later show.
        if (!isHidden()) {
            globalQuotePriceView.subscribeQuoteData();
        }
        refreshRightAction();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The unsubscribe runs even when the fragment was hidden and never subscribed.
        globalQuotePriceView.unsubscribe();
        LogUtils.e("Unsubscribe");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When this fragment reappears with the hall tab showing, the unread live chat flag is
            // cleared the same way a hall tab click does it.
            if (!switcher.getFragment(1).isHidden()) {
                SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_live_chat", false);
                BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_CHAT));
            }
            globalQuotePriceView.subscribeQuoteData();
        } else {
            globalQuotePriceView.unsubscribe();
        }
        if (switcher != null) {
            // The casts follow the insertion order set in initChildFragment, and the current child
            // learns whether it became hidden.
            if (switcher.getCurrentIndex() == 0) {
                ((LiveFragment) switcher.getFragment(0)).trackClickEvent(hidden);
            } else if (switcher.getCurrentIndex() == 1) {
                ((InvestmentHallFragment) switcher.getFragment(1)).trackClickEvent(hidden);
            }
        }
    }

    @OnClick(R.id.global_quote_price_view)
    public void onGotoQuoteDetail(View view) {
        String categoryId = globalQuotePriceView.getCurrentCategoryId();
        // A null or empty category id leaves the screen unchanged. Otherwise the id is passed to
        // QuoteDetailActivity under "category_id".
        if (!TextUtils.isEmpty(categoryId)) {
           Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
           intent.putExtra("category_id", categoryId);
           startActivity(intent);
        }
    }

    public void setDispatchTouchEvent(boolean isDispatchTouchEvent) {
        expertLinearLayout.setDispatchTouchEvent(isDispatchTouchEvent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view and the right action adapter exist, so the refresh
        // runs only once a view is present.
        if (getView() != null) {
            refreshRightAction();
        }
    }

    @Subscribe
    public void onJoinOrExitChat(JoinAndExitChatEvent event){
        // When the chat proxy reports no connection, both join and leave events are dropped and no
        // packet is queued for later.
        if (ChatProxy.getInstance().isConnected()) {
            if (event.isJoin) {
                LiveRoomStrategy.handler(getActivity(), new LiveRoomStrategy.CallBack() {
                    @Override
                    public void onNext(ArrayList<LiveRoom> liveRooms, boolean isCache) {
                        // The room id is read from preferences when the strategy callback fires,
                        // not taken from the liveRooms list. An absent key gives 0 and still sends
                        // an enter packet.
                        long roomId = SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L);
                        Log.d(TAG, "-----------加入直播互动房间，roomId"+roomId);
                        ImPacket packet = new ImPacket.PacketBuilder<>()
                                .withCommand(Command.LIVE_ROOM_CHAT_ENTER)
                                .withContent(new com.nortevio.im.model.LiveRoom(roomId))
                                .build();
                        ChatProxy.getInstance().sendPacket(packet);
                    }

                    @Override
                    public void onError() {
                        //ignore
                    }

                    @Override
                    public void onCompleted() {
                        //ignore
                    }
                });
            } else {
                // For a leave, a nonzero id carried by the event overrides the stored one. If both
                // are 0, no leave packet is sent.
                long roomId = SharedPreferenceUtil.getSharedPreference(getActivity()).getLong("room_id", 0L);
                if (event.roomId != 0L){
                    roomId = event.roomId;
                }
                if (roomId != 0L){
                    Log.d(TAG, "-----------退出直播互动房间，roomId"+roomId);
                    ImPacket packet = new ImPacket.PacketBuilder<>()
                            .withCommand(Command.LIVE_ROOM_CHAT_LEAVE)
                            .withContent(new com.nortevio.im.model.LiveRoom(roomId))
                            .build();
                    ChatProxy.getInstance().sendPacket(packet);
                }
            }
        }
    }

    /**
     * Posted on the bus to select a tab from outside. onSwitchTab treats index 0 as the live tab
     * and every other value as the hall tab.
     */
    public static class SwitchTabEvent {
        public int index = 0;
        public SwitchTabEvent(int index) {
            this.index = index;
        }
    }
}
