/*
 * Maps a throwable to its direct cause, or null if it has none.
 */
package me.kang.virtual.hook.client

object CauseFunction : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        return throwable.cause
    }
}
