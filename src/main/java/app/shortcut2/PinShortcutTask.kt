/*
 * Asks the launcher to pin a home-screen shortcut for a package's launcher activity in a given
 * user. It resolves that activity through RemotePackageManager, builds an intent into
 * PreShadowActivity carrying the user, package and class, and adds the app's icon when it can find
 * one. It returns true only if the pin request is accepted and the new id is then reported as
 * pinned.
 */
package app.shortcut2

import android.content.Intent
import android.graphics.drawable.Icon
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity
import app.log.ShortcutUtils
import app.util.CommonUtils
import me.kang.virtual.stub.PreShadowActivity
import virtual.pm.RemotePackageManager

suspend fun pinShortcutTask(activity: FragmentActivity, label: String, pkg: String, userId: Int): Boolean {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    intent.setPackage(pkg)
    val type = intent.resolveType(activity)
    // A null or empty result means the package has no launcher activity for this user, so no
    // shortcut is built.
    val resolveInfos = RemotePackageManager.queryIntentActivities(intent, type, (0L), userId.toInt()) ?: return false
    if (resolveInfos.isEmpty()) return false
    val info = resolveInfos.first()
    val name = info.activityInfo.name
    // For user 0, the id becomes shortcut.<package hash>.0.<millis>; the time suffix gives calls
    // made in different milliseconds distinct ids.
    val prefix = "shortcut.${pkg.hashCode()}.$userId"
    val shortcutId = "$prefix.${System.currentTimeMillis()}"
    val builder = ShortcutInfoCompat.Builder(activity, shortcutId).setShortLabel(label).setLongLabel(label)
    // The shortcut opens the launcher activity inside the virtual user through the stub activity.
    val shadowIntent = Intent(activity, PreShadowActivity::class.java).apply {
        putExtra("_VBOX_|_user_id_", userId)
        putExtra("launch_pkg", pkg)
        putExtra("class_name", name)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        setAction(Intent.ACTION_VIEW)
    }
    builder.setIntent(shadowIntent)
    // Looks in the virtual user first, then the host package manager; runCatching turns a
    // NameNotFoundException there into null.
    val app = RemotePackageManager.getApplicationInfo(userId.toInt(), pkg, 0L)
        ?: runCatching { activity.packageManager.getApplicationInfo(pkg, 0) }.getOrNull()
    // With no ApplicationInfo, the shortcut is requested without an icon.
    if (app != null) {
        val bitmap = CommonUtils.drawableToBitmap(app.loadIcon(activity.packageManager))
        builder.setIcon(IconCompat.createFromIcon(Icon.createWithBitmap(bitmap)))
    }
    // requestPinShortcut returns false when the launcher does not support pinning, which ends the
    // task before any check.
    val result = ShortcutManagerCompat.requestPinShortcut(activity, builder.build(), null)
    if (!result) return false
    // Checks by the generated id, so the result reflects this shortcut rather than an earlier one
    // for the same package.
    return ShortcutUtils.hasPinnedShortcut(activity, shortcutId)
}
