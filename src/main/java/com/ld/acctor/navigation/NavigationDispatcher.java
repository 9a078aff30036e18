/*
 * Single-argument function that holds nothing but an integer kind. invoke casts its argument to
 * the type that kind expects and forwards it to one static method. Kinds 0 to 17 mostly take a
 * NavHostController and call AppNavigatorImpl; kinds 18 to 21 take an AppProp and call
 * TopLevelDestination. The higher kinds take a File, MediaItem, Context or Character for other
 * libraries. Because the instance captures no state, one object per kind can serve any number of
 * calls.
 */
package com.ld.acctor.navigation;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;

import com.ld.acc.core.data.module.AppProp;
import com.ld.monitor.PathLogSource;
import com.ld.video.component.VideoPreviewKt;
import com.ld.video.model.MediaItem;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class NavigationDispatcher implements Function1 {
   public final int kind;

   public NavigationDispatcher(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (kind) {
          case 0:
              return AppNavigatorImpl.openBindPhoneScreen((NavHostController) arg);
          case 1:
              // Kinds 1 and 14 take a NavOptionsBuilder, not a controller. Passing a
              // NavHostController to them throws ClassCastException.
              return AppNavigatorImpl.applyBoostSingleTop((NavOptionsBuilder) arg);
          case 2:
              return AppNavigatorImpl.openHomeScreen((NavHostController) arg);
          case 3:
              return AppNavigatorImpl.openDeleteAccountScreen((NavHostController) arg);
          case 4:
              return AppNavigatorImpl.openDebugScreen((NavHostController) arg);
          case 5:
              return AppNavigatorImpl.openAccountSecurityScreen((NavHostController) arg);
          case 6:
              return AppNavigatorImpl.openLoginScreen((NavHostController) arg);
          case 7:
              return AppNavigatorImpl.navigateBackAction((NavHostController) arg);
          case 8:
              return AppNavigatorImpl.openGameScreen((NavHostController) arg);
          case 9:
              return AppNavigatorImpl.openDownloadScreen((NavHostController) arg);
          case 10:
              return AppNavigatorImpl.openSpaceScreen((NavHostController) arg);
          case 11:
              return AppNavigatorImpl.openSettingsScreen((NavHostController) arg);
          case 12:
              return AppNavigatorImpl.openNicknameModifyScreen((NavHostController) arg);
          case 13:
              return AppNavigatorImpl.openSelectUnimportedGameScreen((NavHostController) arg);
          case 14:
              return AppNavigatorImpl.applyGameSingleTop((NavOptionsBuilder) arg);
          case 15:
              return AppNavigatorImpl.dismissDialogAction((NavHostController) arg);
          case 16:
              return AppNavigatorImpl.openMineScreen((NavHostController) arg);
          case 17:
              return AppNavigatorImpl.openRealNameAuthScreen((NavHostController) arg);
          case 18:
              // Kinds 18 to 21 take an AppProp and return what the matching TopLevelDestination
              // method builds from it.
              return TopLevelDestination.homeDestinationOf((AppProp) arg);
          case 19:
              return TopLevelDestination.gameDestinationOf((AppProp) arg);
          case 20:
              return TopLevelDestination.settingsDestinationOf((AppProp) arg);
          case 21:
              return TopLevelDestination.mineDestinationOf((AppProp) arg);
          case 22:
              // From kind 22 on, each kind expects a different argument type, so the kind chosen
              // at construction must match the value later passed in. For example, kind 22 must
              // get a File.
              return PathLogSource.isLogFile((File) arg);
          case 23:
              return VideoPreviewKt.mediaItemKey((MediaItem) arg);
          case 24:
              return ProcessTextApi23Impl.a((Context) arg);
          case 25:
              // Kinds 25 to 28 and the default all take a Character. Every kind from 29 up, and
              // any negative kind, reaches InstantKt.c.
              return InstantKt.f((Character) arg);
          case 26:
              return InstantKt.e((Character) arg);
          case 27:
              return InstantKt.a((Character) arg);
          case 28:
              return InstantKt.d((Character) arg);
          default:
              return InstantKt.c((Character) arg);
      }
   }
}
