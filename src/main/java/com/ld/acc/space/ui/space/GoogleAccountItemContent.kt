/*
 * Renders one Google account row from an untyped list and marks only the account whose name equals
 * loadingAccountName as loading.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ld.acc.core.sdk.VirtualAppManager

@Composable
public fun LazyItemScope.GoogleAccountItemContent(
    items: List<Any?>,
    index: Int,
    loadingAccountName: String?,
    onRemoveAccount: (String) -> Unit,
) {
    // The as cast throws ClassCastException if this element is not a GoogleAccountInfo.
    val account = items[index] as VirtualAppManager.GoogleAccountInfo
    // Accounts are matched by name, so two accounts with the same name would both show as loading.
    val isLoadingThis = loadingAccountName == account.name
    GoogleAccountListItem(account.name, isLoadingThis, { onRemoveAccount(account.name) })
}
