/*
 * Sorts an IGameInfo into one of two singleton categories, each carrying its own type string.
 */
package com.ld.acc.core.data.module

sealed class GameType(val type: String) {
    companion object {
        fun getType(iGameInfo: IGameInfo): GameType {
            return when (iGameInfo) {
                is VirtualGame -> {
                    Virtual
                }
                is Game -> {
                    Normal
                }
                else -> {
                    Normal
                }
            }
        }
    }

    object Normal : GameType("Normal")
    object Virtual : GameType("Virtual")
}
