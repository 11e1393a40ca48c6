/*
 * Supplies the chat screen's bindings from the one ChatActivity given at construction: the
 * activity itself, and a ChatPresenter built around that same activity.
 */
package com.nortevio.jd.ui.chat.ui;

import com.nortevio.jd.ui.base.ActivityScope;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatActivityModule {

    private ChatActivity chatActivity;

    public ChatActivityModule(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Provides
    @ActivityScope
    ChatActivity provideChatActivity() {
        return chatActivity;
    }

    @Provides
    @ActivityScope
    ChatPresenter provideChatPresenter() {
        return new ChatPresenter(chatActivity);
    }
}
