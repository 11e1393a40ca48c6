/*
 * Dagger component exposing the Application from AppModule. The Builder must be given a non-null
 * AppModule before build(). initialize wraps the module's factory in a ScopedProvider, so the
 * first getApplication result is kept and returned afterwards, matching @Singleton.
 */
package com.nortevio.jd.global;

import android.app.Application;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Application> provideApplicationProvider;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.provideApplicationProvider = ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));
    }

    @Override
    public Application getApplication() {
        return provideApplicationProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // build() fails early without a module, because the factory's null check is only an
            // assert, and asserts are usually disabled.
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }
    }
}
