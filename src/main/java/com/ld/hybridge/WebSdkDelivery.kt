/*
 * Lists two delivery modes, NativeManaged and WebManaged, with no behavior of their own.
 */
package com.ld.hybridge

public enum class WebSdkDelivery {
    NativeManaged,
    WebManaged,
}
