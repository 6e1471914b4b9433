package co.lanvizo.ui.views

import androidx.annotation.DrawableRes
import co.lanvizo.ui.R

/**
 * Looks drawables up by name. A plant id names its drawable; an unknown id gives the book
 * placeholder.
 */
internal object FableDrawables {
    @DrawableRes
    fun forPlantId(plantId: String): Int =
        runCatching { R.drawable::class.java.getField(plantId).getInt(null) }
            .getOrDefault(R.drawable.placeholder_book)
}
