/*
 * Unit tests of how ProfileListsState derives its sections from activeLists, run on plain objects
 * with no app or server.
 */
package co.lanvizo.fable.ui.main.profile.lists

import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserBookListV2.SystemType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The lists tab splits a profile's lists into reading, watch and custom sections. */
class ProfileListsStateTest {

    /**
     * Builds a list with only its id, type and optional systemType set, leaving every other field
     * to its default.
     */
    private fun list(id: String, type: String, systemType: SystemType? = null) =
        UserBookListV2(id = id, type = type, systemType = systemType)

    @Test
    fun systemListsGoToTheirMediaSectionAndCustomListsStayApart() {
        val state = ProfileListsState(
            activeLists = listOf(
                list("reading", UserBookListV2.TYPE_SYSTEM, SystemType.CURRENTLY_READING),
                list("watching", UserBookListV2.TYPE_SYSTEM, SystemType.CURRENTLY_WATCHING),
                list("mine", UserBookListV2.TYPE_CUSTOM),
            ).associateBy { it.id }
        )

        assertEquals(listOf("reading"), state.bookSystemLists.map { it.id })
        assertEquals(listOf("watching"), state.seriesSystemLists.map { it.id })
        // associateBy builds an insertion-ordered map, so systemLists follows the order of the
        // input lists.
        assertEquals(listOf("reading", "watching"), state.systemLists.map { it.id })
        assertEquals(listOf("mine"), state.customLists.map { it.id })
    }

    @Test
    fun aSystemListWithoutSystemTypeIsInNoMediaSection() {
        val state = ProfileListsState(activeLists = mapOf("x" to list("x", UserBookListV2.TYPE_SYSTEM)))

        // A system list with a null systemType is left out of both media sections but still counts
        // among systemLists.
        assertEquals(emptyList<UserBookListV2>(), state.bookSystemLists)
        assertEquals(emptyList<UserBookListV2>(), state.seriesSystemLists)
        assertEquals(listOf("x"), state.systemLists.map { it.id })
    }
}
