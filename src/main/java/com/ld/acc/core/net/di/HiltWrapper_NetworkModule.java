/*
 * Makes Hilt install NetworkModule's bindings in the application-wide SingletonComponent;
 * @OriginatingElement links this wrapper back to NetworkModule.
 */
package com.ld.acc.core.net.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = NetworkModule.class
)
public final class HiltWrapper_NetworkModule {
}
