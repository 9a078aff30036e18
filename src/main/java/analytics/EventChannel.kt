package analytics

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 进程内事件通道：模块用 post 发出事件（如 toast.ServiceRecord 提示），界面层收集 events 处理。
 */
object EventChannel {
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    @JvmStatic
    fun post(event: Any) {
        _events.tryEmit(event)
    }
}
