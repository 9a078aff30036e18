/*
 * A second do-nothing () -> Unit callback with its own shared instance.
 */
package app.install

class NoOpCallbackAlt : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = NoOpCallbackAlt()
    }
}
