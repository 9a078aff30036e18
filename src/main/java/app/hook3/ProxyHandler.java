/*
 * Method hook whose integer kind picks its behavior: with kind 1 it passes the call's argument
 * array to ArgumentFixer.fix and always lets the call go ahead, and any other kind defers to the
 * base hook's decision. getMethodName returns the name given to the constructor.
 */
package app.hook3;

import app.hookmethod.MethodHook;
import hookargs.ArgumentFixer;

import java.lang.reflect.Method;

public class ProxyHandler extends MethodHook {

    public final int kind;
    public final String name;

    public ProxyHandler(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override
    public boolean shouldInvoke(Object obj, Method method, Object... objArr) {
        switch (this.kind) {
            case 1:
                ArgumentFixer.fix(objArr);
                return true;
            default:
                return super.shouldInvoke(obj, method, objArr);
        }
    }

    @Override
    public String getMethodName() {
        switch (this.kind) {
            case 0:
                return this.name;
            default:
                return this.name;
        }
    }
}
