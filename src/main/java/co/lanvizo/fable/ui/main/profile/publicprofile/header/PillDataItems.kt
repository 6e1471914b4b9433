/*
 * Builds the data for three explainer modals, one each for match, editor and moderator pills. Each
 * pairs a PillType with a drawable, a title, a subtitle and a button label, all given as resource
 * ids. All three are built once, when the object is constructed. Only the match explainer changes
 * with the user's category setting, which is read from the repository at construction.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.PillExplainerData
import co.lanvizo.data.PillItem
import co.lanvizo.data.PillType
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.settings.genres.CategorySelection

/**
 * Callers may pass their own repository; otherwise the one from FableGraph.data is used.
 */
class PillDataItems(
    appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
) {

    /**
     * The setting is read only once, so a later change to the user's categories does not reach an
     * instance that already exists. It must be declared above the items below, because Kotlin runs
     * property initializers in order and getMatch reads it.
     */
    private val type = CategorySelection.getContent(appStateRepository.getUserCategorySettings())

    /**
     * All three items are built eagerly, so each one is fixed for the life of the instance.
     */
    val matchItem: PillExplainerData = getMatch()
    val editorItem: PillExplainerData = getEditor()
    val modItem: PillExplainerData = getMod()


    private fun getMatch(): PillExplainerData {
        return PillExplainerData(
            modalType = PillType.MATCH,
            pillItem = PillItem(
                drawable = R.drawable.explainer_match,
                title = when (type) {
                    // BOOKS, TV_SHOWS and BOTH each get their own title. Any other value falls
                    // back to the book wording.
                    CategorySelection.BOOKS -> R.string.profile_explainer_title_match_book
                    CategorySelection.TV_SHOWS -> R.string.profile_explainer_title_match_tv
                    CategorySelection.BOTH -> R.string.profile_explainer_title_match_both
                    else -> R.string.profile_explainer_title_match_book
                },
                subtitle = when (type) {
                    // This uses the same mapping as the title, including the book fallback, so the
                    // title and subtitle always match.
                    CategorySelection.BOOKS -> R.string.profile_explainer_subtitle_match_book
                    CategorySelection.TV_SHOWS -> R.string.profile_explainer_subtitle_match_tv
                    CategorySelection.BOTH -> R.string.profile_explainer_subtitle_match_both
                    else -> R.string.profile_explainer_subtitle_match_book
                },
                button1Text = R.string.got_it,
            )
        )
    }

    /**
     * The editor and moderator explainers use generic strings that do not depend on the category
     * setting.
     */
    private fun getEditor(): PillExplainerData {
        return PillExplainerData(
            modalType = PillType.EDITOR,
            pillItem = PillItem(
                drawable = R.drawable.explainer_editor,
                title = R.string.profile_explainer_title_edit_generic,
                subtitle = R.string.profile_explainer_subtitle_edit_generic,
                button1Text = R.string.got_it,
            )
        )
    }

    private fun getMod(): PillExplainerData {
        return PillExplainerData(
            modalType = PillType.MODERATOR,
            pillItem = PillItem(
                drawable = R.drawable.explainer_moderator,
                title = R.string.profile_explainer_title_mod,
                subtitle = R.string.profile_explainer_subtitle_mod,
                button1Text = R.string.got_it,

                )
        )
    }
}
