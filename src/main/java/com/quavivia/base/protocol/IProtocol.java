/*
 * Pluggable module contract: a named, toggleable unit initialized with a Context and invoked by
 * method name.
 */
package com.quavivia.base.protocol;

import android.content.Context;

public interface IProtocol {

    <T> T invokeMethod(String methodName, Object... params);

    void init(Context context);

    String getName();

    boolean isEnabled();

    void setEnable(boolean enable);
}
