/*
 * Root singleton-scoped Dagger component. It joins the support injection module, ActivityBuilder
 * and the app, view model and fragment modules into one graph that injects a DaggerApplication.
 */
package com.dalvovan.android.di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.android.support.DaggerApplication;

import javax.inject.Singleton;

@Component(modules = {
        AndroidSupportInjectionModule.class,
        ActivityBuilder.class,
        AppModule.class,
        ViewModelModule.class,
        FragmentModule.class
})
@Singleton
public interface AppComponent extends AndroidInjector<DaggerApplication> {
    @Component.Builder
    interface Builder {
        /**
         * The Application passed here becomes a binding in the graph, so it must be set before
         * build is called.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
