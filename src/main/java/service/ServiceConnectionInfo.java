/*
 * Holds one binding's binder, intent and flags, plus the set of client binders currently bound
 * through it.
 */
package service;

import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;

public final class ServiceConnectionInfo {
    public IBinder binder;
    public Intent intent;
    public int flags;
    public final HashSet bindings = new HashSet();
}
