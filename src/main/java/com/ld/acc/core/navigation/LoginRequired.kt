/*
 * Declares no members; route types mark themselves by implementing it.
 */
package com.ld.acc.core.navigation

interface LoginRequired
