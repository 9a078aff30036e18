package app.shortcut

import app.api.HostApiClass
import app.locator.ServiceRegistry
import me.kang.virtual.stub.StubShortcutActivity

/**
 * Fixed names for the shortcut and badge actions, the stub activity and the notification channels.
 * The first access also runs the host API lookup in init.
 */
object ShortcutConfig {
    init {
        // Looks up the host API service when this object is first used; the result is not kept.
        ServiceRegistry.get(HostApiClass::class.java) as HostApiClass
    }

    val shortcutAction = ".virtual.action.shortcut"
    val badgerChangeAction = ".virtual.action.BADGER_CHANGE"
    val stubActivityName = StubShortcutActivity::class.java.name
    val defaultChannelId = "vbox_default"
    val daemonChannelId = "vbox_daemon"
}
