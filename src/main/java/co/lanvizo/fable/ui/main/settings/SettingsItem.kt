/*
 * Holds the data for one settings row, keyed by id through Identifiable, with integer resource
 * fields using 0 for unset. The secondary constructor reorders its parameters into the primary
 * constructor: it passes a null titleString, maps action to actionFunc and maps fableAction to
 * action.
 */
package co.lanvizo.fable.ui.main.settings

import co.lanvizo.core.Identifiable
import co.lanvizo.redux.FableAction

data class SettingsItem(
    override val id: String,
    val title: Int = 0,
    val titleString: String? = null,
    val drawableStart: Int = 0,
    val drawableTint: Int = 0,
    val action: FableAction? = null,
    val actionFunc: (() -> Unit)? = null,
    val buttonText: Int = 0,
    val buttonFunc: (() -> Unit)? = null,
) : Identifiable {
    // The names SettingsFragment builds its rows with.
    constructor(
        key: String,
        textId: Int,
        iconId: Int = 0,
        iconTint: Int = 0,
        action: (() -> Unit)? = null,
        fableAction: FableAction? = null,
        actionText: Int = 0,
        buttonAction: (() -> Unit)? = null,
    ) : this(key, textId, null, iconId, iconTint, fableAction, action, actionText, buttonAction)
}
