package com.quavivia.base;

/**
 * Local proxy listener info returned after HTTP proxy startup succeeds.
 */
public class LDHttpProxyInfo {

    /** Local listen port. */
    public int port;

    /** Proxy authentication username. */
    public String username;

    /** Proxy authentication password. */
    public String password;
}
