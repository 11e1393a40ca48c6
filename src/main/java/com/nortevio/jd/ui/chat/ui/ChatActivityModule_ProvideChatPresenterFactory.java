/*
 * Dagger factory for the chat screen's ChatPresenter. Each get() asks
 * ChatActivityModule.provideChatPresenter again, so the factory itself keeps no instance. A null
 * result throws NullPointerException because the binding is not @Nullable.
 */
package com.nortevio.jd.ui.chat.ui;

import com.nortevio.jd.ui.chat.presenter.ChatPresenter;

import dagger.internal.Factory;

public final class ChatActivityModule_ProvideChatPresenterFactory implements Factory<ChatPresenter> {
    private final ChatActivityModule module;

    public ChatActivityModule_ProvideChatPresenterFactory(ChatActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ChatPresenter get() {
        ChatPresenter provided = module.provideChatPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ChatPresenter> create(ChatActivityModule module) {
        return new ChatActivityModule_ProvideChatPresenterFactory(module);
    }
}
