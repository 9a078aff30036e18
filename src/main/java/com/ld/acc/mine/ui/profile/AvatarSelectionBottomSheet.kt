package com.ld.acc.mine.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

/**
 * 头像来源选择：拍照、从相册选择、取消
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvatarSelectionBottomSheet(
    onDismiss: () -> Unit,
    onTakePhoto: () -> Unit,
    onSelectFromGallery: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        dragHandle = ComposableSingletonsAvatarSelectionBottomSheetKt.lambda_1,
    ) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            AvatarSelectionOption(stringResource(R.string.profile_avatar_camera), onTakePhoto)
            HorizontalDivider(thickness = 0.5.dp)
            AvatarSelectionOption(stringResource(R.string.profile_avatar_gallery), onSelectFromGallery)
            HorizontalDivider(thickness = 8.dp)
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsAvatarSelectionBottomSheetKt.lambda_2,
            )
        }
    }
}

@Composable
private fun AvatarSelectionOption(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center,
    )
}
