/*
 * Fills a ChatActivity's injected fields in a set order: the BaseActivity injector runs first,
 * then the chatPresenter field is set from the provider.
 */
package com.nortevio.jd.ui.chat.ui;

import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<ChatPresenter> chatPresenterProvider;

    public ChatActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<ChatPresenter> chatPresenterProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert chatPresenterProvider != null;
        this.chatPresenterProvider = chatPresenterProvider;
    }

    @Override
    public void injectMembers(ChatActivity instance) {
        // A null target is rejected before either step runs, so no half-filled injection can
        // happen.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is asked on each call; whether the same presenter comes back depends on
        // that provider, which DaggerChatActivityComponent wraps in a ScopedProvider.
        instance.chatPresenter = chatPresenterProvider.get();
    }

    public static MembersInjector<ChatActivity> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<ChatPresenter> chatPresenterProvider) {
        return new ChatActivity_MembersInjector(supertypeInjector, chatPresenterProvider);
    }
}
