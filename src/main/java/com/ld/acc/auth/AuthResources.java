/*
 * Declares no fields or methods and, being final with a private constructor, cannot be subclassed.
 */
package com.ld.acc.auth;

public final class AuthResources {
    private AuthResources() {
        // 防止工具类被实例化
    }
}
