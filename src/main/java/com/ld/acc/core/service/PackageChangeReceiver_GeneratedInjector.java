/*
 * Entry point installed in the singleton component; Hilt_PackageChangeReceiver casts its component
 * to this type to inject a PackageChangeReceiver.
 */
package com.ld.acc.core.service;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PackageChangeReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface PackageChangeReceiver_GeneratedInjector {
  void injectPackageChangeReceiver(PackageChangeReceiver packageChangeReceiver);
}
