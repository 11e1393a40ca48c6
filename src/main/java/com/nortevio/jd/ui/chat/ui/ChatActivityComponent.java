/*
 * Declares the activity-scoped Dagger component for the chat screen, which injects a ChatActivity
 * and hands out its ChatPresenter using AppComponent and ChatActivityModule.
 */
package com.nortevio.jd.ui.chat.ui;

import com.nortevio.jd.global.AppComponent;
import com.nortevio.jd.ui.base.ActivityScope;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ChatActivityModule.class})
public interface ChatActivityComponent {

    ChatActivity inject(ChatActivity chatActivity);

    ChatPresenter getChatPresenter();
}
