/*
 * Zero-argument function object whose every call triggers the view model's refresh.
 */
package com.ld.acc.space.ui.space

internal class RefreshSelectUnimportedGame(
    private val receiver: SelectUnimportedGameViewModel
) : () -> Unit {
    override operator fun invoke() {
        receiver.refresh()
    }
}
