/*
 * Maps a ShortcutInfoCompat to its id, usable as a function value.
 */
package app.shortcut2

import androidx.core.content.pm.ShortcutInfoCompat

object ShortcutIdMapper : (ShortcutInfoCompat) -> String {
    override fun invoke(shortcut: ShortcutInfoCompat): String = shortcut.id
}
