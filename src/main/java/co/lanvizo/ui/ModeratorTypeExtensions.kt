/*
 * Turns a ModeratorType into role wording read from Android resources: each function tests only
 * for COACH and takes the coach string, while any other value takes the moderator string. Nullable
 * name, pronoun and display-name arguments become empty text before formatting, so a null still
 * yields the template's surrounding words.
 */
package co.lanvizo.ui

import android.content.res.Resources
import androidx.annotation.StringRes
import co.lanvizo.data.ModeratorType

// A club led by a coach names the role "coach"; every other club names it "moderator".

@StringRes
fun ModeratorType.toTitleRes(): Int = if (this == ModeratorType.COACH) R.string.coach else R.string.moderator

/**
 * Without the JvmName, this and the extension above would both compile to the static
 * toTitleRes(ModeratorType) and clash.
 */
@StringRes
@JvmName("titleResOf")
fun toTitleRes(type: ModeratorType): Int = type.toTitleRes()

fun ModeratorType.toTitle(resources: Resources): String = resources.getString(toTitleRes())

fun ModeratorType.toTitlePronouns(resources: Resources, pronouns: String?): String = resources.getString(
    if (this == ModeratorType.COACH) R.string.coach_with_pronouns else R.string.moderator_with_pronouns,
    pronouns.orEmpty()
)

fun ModeratorType.toNoteTitle(resources: Resources): String =
    resources.getString(if (this == ModeratorType.COACH) R.string.coach_note else R.string.moderator_note)

fun ModeratorType.toActionedBy(resources: Resources): String =
    resources.getString(if (this == ModeratorType.COACH) R.string.coached_by else R.string.moderated_by)

fun ModeratorType.toActionedByName(resources: Resources, name: String?): String = resources.getString(
    if (this == ModeratorType.COACH) R.string.coached_by_name else R.string.moderated_by_name,
    name.orEmpty()
)

fun ModeratorType.toDisplayName(resources: Resources, displayName: String?): String = resources.getString(
    if (this == ModeratorType.COACH) R.string.coach_display_name_template else R.string.moderator_display_name_template,
    displayName.orEmpty()
)

fun ModeratorType.toPhotoContentDesc(resources: Resources): String =
    resources.getString(if (this == ModeratorType.COACH) R.string.cd_coach_photo else R.string.cd_moderator_photo)

/**
 * "Name moderates", or "Name and N others moderate" when the club has more than one moderator.
 */
fun ModeratorType.toNameAction(resources: Resources, name: String?, moderatorCount: Int): String = when {
    // A coach's line ignores moderatorCount, so a coached club never gets the "and N others" form.
    this == ModeratorType.COACH -> resources.getString(R.string.user_coaches, name.orEmpty())
    // The template gets the number of other moderators: a count of 3 passes 2, and a count of 1, 0
    // or below takes the single form.
    moderatorCount > 1 -> resources.getString(R.string.user_moderates_multiple_moderators, name.orEmpty(), moderatorCount - 1)
    else -> resources.getString(R.string.user_moderates, name.orEmpty())
}

fun ModeratorType.toYouAction(resources: Resources, moderatorCount: Int): String = when {
    this == ModeratorType.COACH -> resources.getString(R.string.you_coach)
    // As in toNameAction, the count leaves out the reader: 2 moderators passes 1.
    moderatorCount > 1 -> resources.getString(R.string.you_moderate_multiple_moderators, moderatorCount - 1)
    else -> resources.getString(R.string.you_moderate)
}
