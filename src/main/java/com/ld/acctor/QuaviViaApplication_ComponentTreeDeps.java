package com.ld.acctor;

import account.RemoteServiceClient;

import app.context.ApkNames;
import app.install2.AppHelperKt;
import app.log.Analytics;
import app.log.FileUtil2;
import app.log.HookBuilder;
import app.log.ManagerLock;
import app.log.ShortcutUtils;
import app.network.SecureStore;
import app.network.StorageUtils;
import app.sdk.FileUtils;
import app.sdk.SdkUtil;
import app.util.CommonUtils;

import analytics.AnalyticsDeps;

import intent.IntentClassLoaderUtil;

import component.ComponentDeps;

import hash.HashUtils;

import dagger.hilt.internal.aggregatedroot.codegen._com_ld_acctor_LDAccApplication;
import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ActivityComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ActivityRetainedComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_FragmentComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ServiceComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewModelComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewWithFragmentComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ActivityComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ActivityRetainedComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_FragmentComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ServiceComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewModelComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewWithFragmentComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_components_SingletonComponent;

/**
 * Lists everything Hilt needs to assemble the component tree for QuaviViaApplication. rootDeps names
 * the application root. aggregatedDeps names the classes whose modules and entry points go into
 * the components. defineComponentDeps names the standard Android components and their builders.
 * Each of those components must have a matching class in QuaviViaApplication_HiltComponents, and
 * adding a new component kind needs an entry here too.
 */
@ComponentTreeDeps(
    rootDeps = {_com_ld_acctor_LDAccApplication.class}, 
    aggregatedDeps = {
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class,
        io.sentry.config.a_2.class,
        AppHelperKt.class,
        app.account.FileUtils.class,
        ManagerLock.class,
        app.log.StorageUtils.class,
        FileUtil2.class,
        ShortcutUtils.class,
        HookBuilder.class,
        Analytics.class,
        HashUtils.class,
        IntentClassLoaderUtil.class,
        StorageUtils.class,
        SecureStore.class,
        AnalyticsDeps.class,
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class,
        io.sentry.config.a_2.class,
        AppHelperKt.class,
        app.account.FileUtils.class,
        ManagerLock.class,
        app.log.StorageUtils.class,
        FileUtil2.class,
        ShortcutUtils.class,
        HookBuilder.class,
        Analytics.class,
        HashUtils.class,
        IntentClassLoaderUtil.class,
        StorageUtils.class,
        SecureStore.class,
        AnalyticsDeps.class,
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class,
        io.sentry.config.a_2.class,
        AppHelperKt.class,
        app.account.FileUtils.class,
        ManagerLock.class,
        app.log.StorageUtils.class,
        FileUtil2.class,
        ShortcutUtils.class,
        HookBuilder.class,
        Analytics.class,
        HashUtils.class,
        IntentClassLoaderUtil.class,
        StorageUtils.class,
        SecureStore.class,
        AnalyticsDeps.class,
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class,
        io.sentry.config.a_2.class,
        AppHelperKt.class,
        app.account.FileUtils.class,
        ManagerLock.class,
        app.log.StorageUtils.class,
        FileUtil2.class,
        ShortcutUtils.class,
        HookBuilder.class,
        Analytics.class,
        HashUtils.class,
        IntentClassLoaderUtil.class,
        StorageUtils.class,
        SecureStore.class,
        AnalyticsDeps.class,
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class,
        io.sentry.config.a_2.class,
        AppHelperKt.class,
        app.account.FileUtils.class,
        ManagerLock.class,
        app.log.StorageUtils.class,
        FileUtil2.class,
        ShortcutUtils.class,
        HookBuilder.class,
        Analytics.class,
        HashUtils.class,
        IntentClassLoaderUtil.class,
        StorageUtils.class,
        SecureStore.class,
        AnalyticsDeps.class,
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class,
        io.sentry.config.a_2.class,
        AppHelperKt.class,
        app.account.FileUtils.class,
        ManagerLock.class,
        app.log.StorageUtils.class,
        FileUtil2.class,
        ShortcutUtils.class,
        HookBuilder.class,
        Analytics.class,
        HashUtils.class,
        IntentClassLoaderUtil.class,
        StorageUtils.class,
        SecureStore.class,
        AnalyticsDeps.class,
        RemoteServiceClient.class,
        ApkNames.class,
        ComponentDeps.class,
        FileUtils.class,
        SdkUtil.class,
        CommonUtils.class
    }, 
    defineComponentDeps = {
        _dagger_hilt_android_components_ActivityComponent.class,
        _dagger_hilt_android_components_ActivityRetainedComponent.class,
        _dagger_hilt_android_components_FragmentComponent.class,
        _dagger_hilt_android_components_ServiceComponent.class,
        _dagger_hilt_android_components_ViewComponent.class,
        _dagger_hilt_android_components_ViewModelComponent.class,
        _dagger_hilt_android_components_ViewWithFragmentComponent.class,
        _dagger_hilt_android_internal_builders_ActivityComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ActivityRetainedComponentBuilder.class,
        _dagger_hilt_android_internal_builders_FragmentComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ServiceComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ViewComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ViewModelComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ViewWithFragmentComponentBuilder.class,
        _dagger_hilt_components_SingletonComponent.class
    }
)

public final class QuaviViaApplication_ComponentTreeDeps {
}
