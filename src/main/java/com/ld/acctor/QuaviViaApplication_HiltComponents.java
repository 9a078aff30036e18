/*
 * Declares the abstract component classes and builder-binding modules that Dagger turns into this
 * application's component tree. Each nested component pairs a Hilt component interface with its
 * scope annotation and a nested Builder. The interfaces each component implements are the entry
 * points that managers and injectors reach by casting a generated component. Each builder module
 * pairs a nested Builder with the library builder type the managers request.
 */
package com.ld.acctor;

import com.ld.acc.core.sdk.AuthWebVeiwActivity_GeneratedInjector;
import com.ld.acc.core.sdk.accelerator.di.CoreInitEntryPoint;
import com.ld.acc.core.service.PackageChangeReceiver_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class QuaviViaApplication_HiltComponents {
    /**
     * The private constructor keeps the outer class a namespace only; it is never instantiated.
     */
    private QuaviViaApplication_HiltComponents() {
    }

    @DisableInstallInCheck
    public interface ServiceCBuilderModule {
        ServiceComponentBuilder bind(QuaviViaApplication_HiltComponents.ServiceC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ActivityRetainedCBuilderModule {
        ActivityRetainedComponentBuilder bind(QuaviViaApplication_HiltComponents.ActivityRetainedC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ActivityCBuilderModule {
        ActivityComponentBuilder bind(QuaviViaApplication_HiltComponents.ActivityC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ViewModelCBuilderModule {
        ViewModelComponentBuilder bind(QuaviViaApplication_HiltComponents.ViewModelC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ViewCBuilderModule {
        ViewComponentBuilder bind(QuaviViaApplication_HiltComponents.ViewC.Builder builder);
    }

    @DisableInstallInCheck
    public interface FragmentCBuilderModule {
        FragmentComponentBuilder bind(QuaviViaApplication_HiltComponents.FragmentC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ViewWithFragmentCBuilderModule {
        ViewWithFragmentComponentBuilder bind(QuaviViaApplication_HiltComponents.ViewWithFragmentC.Builder builder);
    }

    @ViewScoped
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Views inside a fragment get their component through the ViewWithFragment builder entry point
     * here. The FragmentEntryPoint supplies the fragment's default view-model factories.
     */
    @FragmentScoped
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        public interface Builder extends FragmentComponentBuilder {
        }
    }

    @ViewScoped
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        public interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * HiltViewModelFactory reads the view-model factories through the ViewModelFactoriesEntryPoint
     * this class implements.
     */
    @ViewModelScoped
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Implements MainActivity_GeneratedInjector, which is what makes the cast in
     * Hilt_MainActivity.inject succeed. Any other activity injected this way needs its injector
     * interface listed here. The builder entry points for fragments and views let their managers
     * create child components from this one.
     */
    @ActivityScoped
    public abstract static class ActivityC implements AuthWebVeiwActivity_GeneratedInjector, MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        public interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Implements the activity-component builder entry point, so ActivityComponentManager builds
     * each ActivityC from this retained component.
     */
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        public interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Implements only the service component and GeneratedComponent interfaces, so it exposes no
     * injector entry points.
     */
    @ServiceScoped
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
        public interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Implements QuaviViaApplication_GeneratedInjector, which
     * Hilt_QuaviViaApplication.hiltInternalInject casts to. It also exposes the builder entry points
     * used by the retained-activity and service managers.
     */
    @Singleton
    public abstract static class SingletonC implements CoreInitEntryPoint, PackageChangeReceiver_GeneratedInjector, QuaviViaApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }
}
