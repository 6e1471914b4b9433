package co.lanvizo.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The kit's vector icons.
 */
object FableIcons {
    val Back: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val InfoOutlined: ImageVector get() = Icons.Outlined.Info
    val Delete: ImageVector get() = Icons.Filled.Delete
    val Share: ImageVector get() = Icons.Filled.Share
    val ViewMore: ImageVector get() = Icons.Filled.MoreVert
}

/**
 * Drawable icons, each with the text that describes it.
 */
enum class FableIconographyResIds(@DrawableRes val drawableRes: Int, @StringRes val descriptionRes: Int) {
    IconReturn(R.drawable.ic_left_chevron, R.string.action_back),
    IconShare(R.drawable.ic_share, R.string.share),
    IconClubEdit(R.drawable.ic_edit, R.string.edit),
}

@Composable
fun FableIcon(
    vector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    Icon(imageVector = vector, contentDescription = contentDescription, modifier = modifier, tint = tint)
}

/**
 * Draws [resId]'s drawable; [contentDescription] names the entry whose text describes it.
 */
@Composable
fun FableIcon(
    resId: FableIconographyResIds,
    tint: Color,
    contentDescription: FableIconographyResIds?,
    modifier: Modifier = Modifier,
) {
    Icon(
        painter = painterResource(resId.drawableRes),
        contentDescription = contentDescription?.let { stringResource(it.descriptionRes) },
        modifier = modifier,
        tint = tint,
    )
}
