/*
 * Implements ChatActivityComponent by hand-wiring providers. A Builder collects the module and
 * AppComponent, build() checks that both are present, and initialize creates one scoped presenter
 * provider. inject and getChatPresenter share that provider, so the presenter placed in the
 * activity and any later getChatPresenter() result are the same instance for each component.
 */
package com.nortevio.jd.ui.chat.ui;

import com.nortevio.jd.global.AppComponent;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerChatActivityComponent implements ChatActivityComponent {
    private MembersInjector<ChatActivity> chatActivityMembersInjector;
    private Provider<ChatPresenter> provideChatPresenterProvider;
    private DaggerChatActivityComponent(Builder builder){
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // ScopedProvider keeps the first presenter it creates, so the module's factory runs at
        // most once per component instance.
        this.provideChatPresenterProvider = ScopedProvider.create(ChatActivityModule_ProvideChatPresenterFactory.create(builder.chatActivityModule));
        // The supertype step is a no-op injector, so nothing is set on BaseActivity's fields here;
        // only chatPresenter is filled.
        this.chatActivityMembersInjector = ChatActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), provideChatPresenterProvider);
    }

    @Override
    public ChatActivity inject(ChatActivity chatActivity) {
        chatActivityMembersInjector.injectMembers(chatActivity);
        // Returns the same activity so a caller can inject and keep the reference in one
        // expression.
        return chatActivity;
    }

    @Override
    public ChatPresenter getChatPresenter(){
        return provideChatPresenterProvider.get();
    }

    public static final class Builder {
        private ChatActivityModule chatActivityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters must be called before build(); a missing module or AppComponent throws
         * IllegalStateException, and passing null to either setter throws NullPointerException
         * right away.
         */
        public ChatActivityComponent build() {
            if (chatActivityModule == null) {
                throw new IllegalStateException("chatActivityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerChatActivityComponent(this);
        }

        public Builder chatActivityModule(ChatActivityModule chatActivityModule) {
            if (chatActivityModule == null) {
                throw new NullPointerException("chatActivityModule");
            }
            this.chatActivityModule = chatActivityModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
