package app.hookmethod

import android.content.Context
import app.hookanno.Hook
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.reflecthook.StaticMethodHook
import app.service.ContextServiceKey
import callback.IdCallback
import me.kang.virtual.hook.anno.Inject
import mirror.android.app.ContextImpl
import java.lang.reflect.Modifier

abstract class HookAnnotationProcessor(@JvmField val hookManager: ProxyHook) : IdCallback {
    /**
     * This runs inside the superclass constructor, before subclass property initializers, so
     * onInit must not rely on subclass fields.
     */
    init {
        val annotation = javaClass.getAnnotation(Inject::class.java)
        if (annotation != null) {
            // 处理子类
            val proxy = annotation.value.java
            brute(proxy)
        }
        onInit()
    }

    open fun onInit() {}

    protected fun brute(proxy: Class<*>) {
        proxy.declaredClasses.forEach {
            // 不能是抽象的
            if (!Modifier.isAbstract(it.modifiers)) {
                // 必须是 MethodHook 的子类
                if (MethodHook::class.java.isAssignableFrom(it)) {
                    // 过滤掉带 Hook 注解的类
                    if (it.getAnnotation(Hook::class.java) == null) {
                        try {
                            // Takes the first declared constructor. An inner class takes the
                            // enclosing instance, so it is passed this.
                            val constructor = it.declaredConstructors[0]
                            if (!constructor.isAccessible) {
                                constructor.isAccessible = true
                            }
                            val methodHook = if (constructor.parameterTypes.isEmpty()) {
                                constructor.newInstance() as MethodHook
                            } else {
                                constructor.newInstance(this) as MethodHook
                            }
                            hookManager.register(methodHook)
                        } catch (e: Throwable) {
                            // Any instantiation failure aborts construction of the whole
                            // processor.
                            throw RuntimeException("Unable to instance Hook : $it : ${e.message}")
                        }
                    }
                }
            }
        }
        // Class.methods lists only public methods, inherited ones included; every static one
        // without @Hook is registered.
        proxy.methods.forEach {
            if (Modifier.isStatic(it.modifiers)) {
                // 过滤掉带 Hook 注解的方法
                if (it.getAnnotation(Hook::class.java) == null) {
                    hookManager.register(StaticMethodHook(it))
                }
            }
        }
    }

    fun getHostContext(): Context {
        val mEnv = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
        return ContextImpl.getImpl.call(mEnv.context3) as Context
    }
}
