/*
 * Rewrites service call arguments according to a mode fixed at construction. Modes 1 and 2 edit
 * arguments in beforeCall, run EventChannel.processArgs and return true; mode 0 edits in call and
 * invokes the method directly; any other mode uses the inherited behaviour.
 */
package hook2;

import analytics.EventChannel;

import app.compat.AndroidCompat;
import app.hook.service.ServiceMethodHook;

import env.HostEnv;

import android.content.ComponentName;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mirror.android.content.AttributionSourceS;

public final class ProxyHook extends ServiceMethodHook {

	/*
	 * The current operation mode of this class. 0: clear the trailing integer
	 * argument, 1: replace the package of the component name argument, 2:
	 * replace the trailing package name or attribution source
	 */
	public final int 
		mode;

	public ProxyHook(String method, int mode) {
		super(method, 14);
		this.mode = mode;
	}

	@Override
	public boolean beforeCall(Object who, Method method, Object... args) {

		switch (mode) {
		case 1:
			String packagename = HostEnv.getPackageName2();
			// Only the last ComponentName argument is replaced: its class name is kept and its
			// package swapped for the host package, and nothing changes when none is found.
			int componentname_pos = AndroidCompat.lastIndexOfType(args, ComponentName.class);
			if (componentname_pos != -1) {
				ComponentName oldComponentName = (ComponentName) args[componentname_pos];
				ComponentName fakeComponentName = new ComponentName(packagename, oldComponentName.getClassName());
				args[componentname_pos] = fakeComponentName;
			}

			EventChannel.processArgs(args);
			return true;
		case 2:
			// Guards against null or empty args and a null last element; a last argument that is
			// neither a String nor, on Android S and later, an AttributionSource is left as is.
			if (args != null && args.length - 1 >= 0 && args[args.length - 1] != null) {
				if (args[args.length - 1] instanceof String)
					args[args.length - 1] = HostEnv.getPackageName2();
				else if (AndroidCompat.isAtLeastS() && AttributionSourceS.TYPE != null
						&& AttributionSourceS.TYPE.isInstance(args[args.length - 1]))
					args[args.length - 1] = io.sentry.config.a_2.g(HostEnv.getUserId(), HostEnv.getPackageName2(),
							args[args.length - 1]);
			}
			EventChannel.processArgs(args);
			return true;
		}

		return super.beforeCall(who, method, args);
	}

	@Override
	public Object call(final Object who, final Method method, final Object... args)
			throws IntentSender.SendIntentException, PackageManager.NameNotFoundException, RemoteException,
			IllegalAccessException, InvocationTargetException {

		switch (mode) {
		case 0:
			// Zeroes the last argument only when it is an Integer, so a trailing 5 becomes 0
			// before the reflective call.
			if (args[args.length - 1] instanceof Integer)
				args[args.length - 1] = 0;

			return method.invoke(who, args);
		}

		return super.call(who, method, args);
	}
}
