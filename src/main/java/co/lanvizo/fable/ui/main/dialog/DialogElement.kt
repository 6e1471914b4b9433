/*
 * Describes the contents of a dynamic dialog as immutable element values that hold resource IDs,
 * data and click callbacks rather than views. Each subclass hands the sealed base a fixed integer
 * type code, so rendering code can branch on it. Padding and background are open on the base and
 * redeclared as constructor parameters by every subclass except SpaceElement, which keeps null
 * padding and a zero background.
 */
package co.lanvizo.fable.ui.main.dialog

import android.text.Layout
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import co.lanvizo.ui.R

sealed class DialogElement(
    val type: Int,
    open val rootPadding: ResourceRect? = null,
    open val bgResId: Int = 0,
) {

    /**
     * Each subclass passes exactly one of these distinct codes (0 to 7), so a new subclass needs a
     * new unused code.
     */
    companion object {
        const val TYPE_SPACE = 0
        const val TYPE_TEXT = 1
        const val TYPE_BUTTON = 2
        const val TYPE_IMAGE = 3
        const val TYPE_BOOK = 4
        const val TYPE_BULLET_LIST = 5
        const val TYPE_BOOK_LIST = 6
        const val TYPE_ICON = 7
    }

    /**
     * Both textResId and text default to empty values (0 and null), so a caller supplies one of
     * them. maxLines defaults to Int.MAX_VALUE, which in effect sets no line limit.
     */
    data class TextElement(
        @StringRes val textResId: Int = 0,
        val text: String? = null,
        @StyleRes val textStyleResId: Int,
        @ColorRes val textColorResId: Int = 0,
        val gravity: Int,
        val breakStrategy: Int = Layout.BREAK_STRATEGY_HIGH_QUALITY,
        val maxLines: Int = Int.MAX_VALUE,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
        val onClick: ((View, DynamicDialog?) -> Unit)? = null,
    ) : DialogElement(TYPE_TEXT)

    /**
     * Has no rootPadding or bgResId parameters, so these always stay at the base defaults.
     */
    data class SpaceElement(
        @DimenRes val spaceHeightResId: Int,
        val includeSwoosh: Boolean = false,
    ) : DialogElement(TYPE_SPACE)

    /**
     * Unlike TextElement, onClick is required here. The DynamicDialog argument is nullable, so
     * handlers must cope without a dialog.
     */
    data class ButtonElement(
        @StringRes val textResId: Int,
        val style: Style,
        val width: Width = Width.WRAP,
        @ColorRes val colorHintResId: Int = R.color.fable_green,
        val onClick: (View, DynamicDialog?) -> Unit,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
    ) : DialogElement(TYPE_BUTTON) {

        enum class Style {
            COLORED, TRANSPARENT, BORDERED
        }

        enum class Width {
            WRAP, FILL, FILL_MAX_400
        }
    }

    data class ImageElement(
        @DrawableRes val imageResId: Int,
        @DimenRes val heightResId: Int,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
    ) : DialogElement(TYPE_IMAGE)

    data class BookElement(
        val book: Book,
        @DimenRes val heightResId: Int,
        @DrawableRes val iconResId: Int = 0,
        @DimenRes val iconHeightResId: Int = 0,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
    ) : DialogElement(TYPE_BOOK)

    data class BulletListElement(
        val textResIds: List<Int>,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
    ) : DialogElement(TYPE_BULLET_LIST)

    data class BookListElement(
        val list: UserBookListV2,
        @DimenRes val heightResId: Int = 0,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
    ) : DialogElement(TYPE_BOOK_LIST)

    /**
     * Any circle colour can pair with any icon, giving twelve combinations.
     */
    data class IconElement(
        val color: CircleColor,
        val icon: Icon,
        override val rootPadding: ResourceRect? = null,
        override val bgResId: Int = 0,
    ) : DialogElement(TYPE_ICON) {

        enum class CircleColor { YELLOW, GREEN, RED, TRANSPARENT }

        enum class Icon { EXCLAMATION, TRASH_CAN, CHECKMARK }
    }
}
