/*
 * Dagger module that binds the Application given to its constructor as the app's singleton
 * Application.
 */
package com.nortevio.jd.global;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }
}
