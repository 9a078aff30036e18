/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.install

class NoOpCallback : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = NoOpCallback()
    }
}
