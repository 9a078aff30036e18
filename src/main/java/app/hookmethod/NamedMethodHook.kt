package app.hookmethod

/**
 * The name is fixed at construction, and getMethodName is final, so subclasses cannot change it.
 */
abstract class NamedMethodHook(@JvmField val methodName: String) : MethodHook() {
    final override fun getMethodName(): String {
        return methodName
    }
}
