package androidx.navigation.common;

public final class R {

  private R() {
  }

  public static final class attr {

    public static int action = 2130968576;

    public static int argType = 2130968638;

    public static int destination = 2130968946;

    public static int enterAnim = 2130969005;

    public static int exitAnim = 2130969016;

    public static int launchSingleTop = 2130969203;

    public static int mimeType = 2130969390;

    public static int nullable = 2130969452;

    public static int popEnterAnim = 2130969499;

    public static int popExitAnim = 2130969500;

    public static int popUpTo = 2130969501;

    public static int popUpToInclusive = 2130969502;

    public static int popUpToSaveState = 2130969503;

    public static int restoreState = 2130969536;

    public static int route = 2130969542;

    public static int startDestination = 2130969630;

    public static int uri = 2130969862;

    private attr() {
    }
  }

  public static final class styleable {

    public static int NavAction_android_id = 0;

    public static int NavAction_destination = 1;

    public static int NavAction_enterAnim = 2;

    public static int NavAction_exitAnim = 3;

    public static int NavAction_launchSingleTop = 4;

    public static int NavAction_popEnterAnim = 5;

    public static int NavAction_popExitAnim = 6;

    public static int NavAction_popUpTo = 7;

    public static int NavAction_popUpToInclusive = 8;

    public static int NavAction_popUpToSaveState = 9;

    public static int NavAction_restoreState = 10;

    public static int NavArgument_android_defaultValue = 1;

    public static int NavArgument_android_name = 0;

    public static int NavArgument_argType = 2;

    public static int NavArgument_nullable = 3;

    public static int NavDeepLink_action = 1;

    public static int NavDeepLink_android_autoVerify = 0;

    public static int NavDeepLink_mimeType = 2;

    public static int NavDeepLink_uri = 3;

    public static int NavGraphNavigator_startDestination = 0;

    public static int Navigator_android_id = 1;

    public static int Navigator_android_label = 0;

    public static int Navigator_route = 2;

    public static int[] NavAction = new int[] {16842960, 2130968946, 2130969005, 2130969016,
        2130969203, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969536};

    public static int[] NavArgument = new int[] {16842755, 16843245, 2130968638, 2130969452};

    public static int[] NavDeepLink = new int[] {16844014, 2130968576, 2130969390, 2130969862};

    public static int[] NavGraphNavigator = new int[] {2130969630};

    public static int[] Navigator = new int[] {16842753, 16842960, 2130969542};

    private styleable() {
    }
  }
}
