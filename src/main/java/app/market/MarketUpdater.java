/*
 * Opens this app's listing in a market app with download requested, using update state that
 * callers must first store in the static fields below. launchMarketUpdate reads the Context
 * through a weak reference and returns without doing anything if it, updateInfo or request is
 * missing, if mode is 1, or if AppConfig reports no market. Otherwise it builds a market details
 * URI for request.packageName and binds the intent to the configured market package.
 */
package app.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MarketUpdater {
	private static final String TAG = "MarketUpdateAgent";

	/**
	 * Held weakly so this static field does not keep a Context alive; get() can return null once
	 * it is collected.
	 */
	public static WeakReference<Context> contextRef = new WeakReference<>(null);
	public static boolean updateInProgress;
	public static boolean enabled = true;

	public static UpdateRequest request;
	public static UpdateInfo2 updateInfo;
	public static UpdateCallback listener;
	public static boolean autoInstall;

	public static void launchMarketUpdate() {
		final Context context = contextRef.get();
		if (context == null || updateInfo == null || request == null) {
			return;
		}
		if (updateInfo.mode == 1
				|| !(Boolean) AppConfig.marketExists.get()) {
			AppConfig.log(TAG, "MiMarket doesn't exist");
			return;
		}
		Uri uri = Uri.parse("market://details?ref="
				+ "update_sdk" + "&back="
				+ true + "&startDownload="
				+ true + "&id="
				+ request.packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW,
				uri);
		intent.setPackage((String) AppConfig.marketPackage
				.get());
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> apps = manager
				.queryIntentActivities(intent, 0);
		// only launch when exactly one usable market activity answers
		if (apps != null && apps.size() == 1) {
			ActivityInfo ai = apps.get(
					0).activityInfo;
			if (ai != null && ai.exported && ai.enabled) {
				// Needed because the stored Context need not be an Activity, and starting an
				// activity from a non-Activity context requires a new task.
				intent.addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

}
