/*
 * Packs many single-argument callbacks into one Function1 class. Each instance stores a receiver
 * captured when it is created and an opcode. invoke casts the receiver and the argument to the
 * types that opcode expects, then forwards both to one target. An opcode paired with the wrong
 * receiver or argument type fails with ClassCastException at call time, not at construction.
 */
package app.dispatch

import android.app.Activity
import android.app.Application
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import coil3.disk.DiskLruCache
import coil3.request.ImageRequests_androidKt
import coil3.transform.Transformation
import com.ld.acc.base.createInstallApkClickIntent
import com.ld.acc.core.compose.disposeViewModelStore
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.sdk.accelerator.impl.MegaAcceleratorListener
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.game.ui.gamedetail.components.handleApkStateClick
import com.ld.acc.ui.component.progressive.ProgressiveRenderState
import com.ld.acctor.navigation.AppNavigatorImpl
import com.ld.acctor.navigation.applyHomeAlpha
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask
import com.ld.mediapicker.MediaPicker
import com.ld.mediapicker.MediaPickerCallback
import com.ld.mediapicker.MediaResult
import com.ld.xinstall.ui.XInstallActivity
import com.quavivia.base.internal.InitResult
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.future.FutureKt
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Single-argument function that forwards to one of several targets selected
 * by [opcode], passing [receiver] together with the invocation argument.
 */
class DispatchFunction(
    val receiver: Any?,
    val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * The result is whatever the chosen target returns, boxed as Any?. For example, opcode 1 with
     * an XInstallActivity receiver and a String argument returns the value of isPermissionGranted
     * for that pair.
     */
    override fun invoke(value: Any?): Any? = when (opcode) {
        // Opcode 0 needs an Application receiver and a String argument and returns the result of
        // createInstallApkClickIntent.
        0 -> (receiver as Application).createInstallApkClickIntent(value as String)
        1 -> XInstallActivity.isPermissionGranted(receiver as XInstallActivity, value as String)
        // For opcodes 2 to 11 only the casts shown here are enforced, so the caller must pair each
        // opcode with exactly these receiver and argument types.
        2 -> ContextMenuGesturesKt.a(receiver as ContextMenuState, value as Offset)
        3 -> LazyStaggeredGridIntervalContent.f(receiver as StaggeredGridItemSpan, value as Int)
        4 -> LazyStaggeredGridState.c(receiver as LazyStaggeredGridState, value as Float)
        5 -> BasicTextContextMenuProviderKt.c(receiver as BasicTextContextMenuProvider, value as DisposableEffectScope)
        // Opcode 6 passes the argument on uncast, so any value, including null, reaches the
        // target.
        6 -> SnapshotStateObserver.c(receiver as SnapshotStateObserver, value)
        7 -> PlatformFontVariationSettings_androidKt.a(receiver as Density, value as FontVariation.Setting)
        // Opcodes 8 and 11 take a Kotlin Ref holder as the receiver instead of a plain value.
        8 -> NavGraphNavigator.c(receiver as Ref.ObjectRef<*>, value as String)
        9 -> ReceiveContentNode.a(receiver as ReceiveContentNode, value as DragAndDropEvent)
        10 -> DiskLruCache.d(receiver as DiskLruCache, value as IOException)
        11 -> ImageRequests_androidKt.b(receiver as Ref.IntRef, value as Transformation)
        12 -> (receiver as ViewModelStore).disposeViewModelStore(value as DisposableEffectScope)
        13 -> ActivityProvider.isEmptyOrSameActivity(receiver as Activity, value as WeakReference<*>)
        // Opcodes 14 to 19 share one shape: the receiver is an init result, event, accelerator
        // info, exception, status or progress value, and the argument is an AcceleratorUiState.
        14 -> MegaSdkServiceImpl.withInitFailureMessage(receiver as InitResult, value as AcceleratorUiState)
        15 -> MegaSdkServiceImpl.applyEventFailure(receiver as AcceleratorEventInfo, value as AcceleratorUiState)
        16 -> MegaSdkServiceImpl.withAccelerationStarted(receiver as GameAcceleratorInfo, value as AcceleratorUiState)
        17 -> MegaSdkServiceImpl.withStartFailureMessage(receiver as Exception, value as AcceleratorUiState)
        18 -> MegaAcceleratorListener.withStatus(receiver as AcceleratorStatus, value as AcceleratorUiState)
        19 -> MegaAcceleratorListener.withProgress(receiver as AcceleratorProgress, value as AcceleratorUiState)
        // Opcode 20 calls handleApkStateClick as an extension on the download task, with the
        // ApkState as argument.
        20 -> (receiver as IApkDownloadTask).handleApkStateClick(value as ApkState)
        // The list casts use star projections, so the element types are not checked here.
        21 -> ProgressiveRenderState.Companion.restoreFromSaved(
            receiver as ImmutableList<*>,
            value as List<*>,
        )
        22 -> (receiver as MutableFloatState).applyHomeAlpha(value as GraphicsLayerScope)
        23 -> AppNavigatorImpl.navigateAndClearStack(receiver as NavHostController, value as NavOptionsBuilder)
        24 -> MediaPicker.dispatchResult(receiver as MediaPickerCallback, value as MediaResult)
        // Opcodes 25 to 28 and the fallback take Kotlin reflection or serialization types and
        // check nothing beyond these casts.
        25 -> TypeReference.a(receiver as TypeReference, value as KTypeProjection)
        26 -> FutureKt.a(receiver as CompletableFuture<*>, value as Throwable)
        27 -> SerialDescriptorImpl.b(receiver as SerialDescriptorImpl, value as Int)
        // Every opcode not listed, 29 or any other value, reaches the else branch below, which
        // needs a PluginGeneratedSerialDescriptor receiver and an Int argument.
        28 -> ObjectSerializer.a(receiver as ObjectSerializer<*>, value as ClassSerialDescriptorBuilder)
        else -> PluginGeneratedSerialDescriptor.a(receiver as PluginGeneratedSerialDescriptor, value as Int)
    }
}
