/*
 * Empty marker class; its annotations tie it to SingletonComponent and name DataModule as its
 * originating class.
 */
package com.ld.acc.core.data.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DataModule.class
)
public final class HiltWrapper_DataModule {
}
