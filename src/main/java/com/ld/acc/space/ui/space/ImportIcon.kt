/*
 * Shows the local-import drawable untinted; the null content description makes accessibility
 * services treat it as decorative, so nearby text must label it.
 */
package com.ld.acc.space.ui.space

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

@Composable
fun ImportIcon() {
    Icon(
        painterResource(R.drawable.ic_local_import),
        contentDescription = null,
        tint = Color.Unspecified
    )
}
