/*
 * The ways the Web SDK can reach a page, from web managed to injected late.
 */
package com.ld.hybridge

enum class AndroidWebSdkDeliveryStatus {
    WebManaged,
    DocumentStartInstalled,
    LateInjectionPending,
    LateInjected,
}
