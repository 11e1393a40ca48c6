/*
 * Dagger singleton component built from AppModule, exposing the Application instance.
 */
package com.nortevio.jd.global;

import android.app.Application;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    Application getApplication();
}
