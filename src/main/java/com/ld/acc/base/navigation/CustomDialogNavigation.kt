/*
 * Registers a navigation dialog destination for custom dialogs and adds a NavController helper
 * that opens one. The route carries only a random content id and the dismiss flags. The composable
 * content itself is stored in DialogDataManager under that id, and the destination looks it up
 * there. When the dialog is dismissed, the stored content is cleaned up and onNavigateBack is
 * called.
 */
package com.ld.acc.base.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute
import com.ld.acc.base.ui.dialog.CustomDialog
import com.ld.acc.base.ui.dialog.DialogDataManager
import com.ld.acc.core.navigation.navigateSafely
import java.util.UUID

fun NavGraphBuilder.customDialogSection(onNavigateBack: () -> Unit) {
    dialog<CustomDialogRoute>(
        typeMap = emptyMap(),
        deepLinks = emptyList(),
        dialogProperties = DialogProperties(),
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<CustomDialogRoute>()
        // May return null. In that case the else branch below leaves the destination instead of
        // showing an empty dialog.
        val contentProvider = DialogDataManager.getCustomDialogContent(route.contentId)

        if (contentProvider != null) {
            // Only the back-press, outside-click and width flags come from the route;
            // decorFitsSystemWindows is always false here.
            CustomDialog(
                onDismissRequest = {
                    DialogDataManager.cleanupCustomDialog(route.contentId)
                    onNavigateBack()
                },
                properties = DialogProperties(
                    dismissOnBackPress = route.dismissOnBackPress,
                    dismissOnClickOutside = route.dismissOnClickOutside,
                    usePlatformDefaultWidth = route.usePlatformDefaultWidth,
                    decorFitsSystemWindows = false,
                ),
                content = contentProvider,
            )
        } else {
            // Keyed on contentId, so the back navigation runs once for this id and not on every
            // recomposition. It also runs from an effect rather than during composition.
            LaunchedEffect(route.contentId) {
                onNavigateBack()
            }
        }
    }
}

fun NavController.navigateToCustomDialog(
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    usePlatformDefaultWidth: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    // The UUID suffix gives each call its own id, so stacked dialogs never overwrite each other's
    // stored content.
    val contentId = "custom_dialog_${UUID.randomUUID()}"

    // The content must be stored before navigating, so the destination's lookup finds it.
    DialogDataManager.setCustomDialogContent(contentId, content)
    navigateSafely(
        CustomDialogRoute(
            contentId = contentId,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
        ),
    )
}
