/*
 * Has no members, and its private constructor blocks instantiation.
 */
package com.ld.acc.base;

public final class Constants {
    private Constants() {
    }
}
