/*
 * Holds one immutable snapshot of club state as a single value: club entries keyed by string id,
 * members and preferences per club, milestones, highlights and prompts per club book, genre and
 * language filter sets, and pending open actions. It can be encoded with kotlinx.serialization and
 * also implements java.io.Serializable.
 */
package co.lanvizo.core

import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.Milestone
import co.lanvizo.data.PopularGenre
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property has a default, so a decoded payload missing a key falls back to an empty
 * collection, zero, false or null. Properties marked Transient are never written or read by
 * kotlinx encoding, so after a round trip genericClubsMap, fteGenres, fteLanguage,
 * clubOpenedActionLockout and horizontalScrollItemVisible return to their defaults. The deprecated
 * lists still decode beside their map replacements.
 */
@Serializable
data class Clubs(
    val timestamp: Long = 0L,
    val clubsMap: Map<String, ClubEntry> = emptyMap(),
    val featuredClubsPagerPosition: Int = 0,
    @Deprecated(replaceWith = ReplaceWith("featuredClubsMap"), message = "Use featuredClubsMap")
    val featuredClubs: List<String> = emptyList(),
    @Deprecated(replaceWith = ReplaceWith("joinedClubsMap"), message = "Use joinedClubsMap")
    val myClubs: List<String> = emptyList(),
    val featuredClubsMap: Map<String, ClubEntry> = emptyMap(),
    @Transient
    val genericClubsMap: Map<String, ClubEntry> = emptyMap(),
    val userClubsMap: Map<String, ClubEntry> = emptyMap(),
    val publicUserClubsMap: Map<String, List<String>> = emptyMap(),
    val members: Map<String, List<ClubMember>> = emptyMap(),
    val milestonesByClubBookIdMap: Map<String, List<Milestone>> = emptyMap(),
    val groupedHighlightsByClubBook: Map<String, List<GroupedHighlight>> = emptyMap(),
    val discussionPromptsByClubBook: Map<String, List<DiscussionPrompt>> = emptyMap(),
    val clubPrefsByClubId: Map<String, ClubPrefs> = emptyMap(),
    val updateProfileButtonClicked: Set<String> = emptySet(),
    val joinCheckResponse: ActionCheckResponse? = null,
    @Transient
    val horizontalScrollItemVisible: Boolean = false,
    @Transient
    val fteGenres: Set<String> = emptySet(),
    @Transient
    val fteLanguage: Set<LanguageValue> = emptySet(),
    val clubGenres: Set<GenreWithCount> = emptySet(),
    val clubLanguages: Set<ClubLanguage> = emptySet(),
    val clubTvGenres: Set<GenreWithCount> = emptySet(),
    val popularGenres: List<PopularGenre> = emptyList(),
    val pendingClubOpenedActions: Map<String, List<ClubOpenedAction>> = emptyMap(),
    @Transient
    val clubOpenedActionLockout: Set<String> = emptySet(),
) : java.io.Serializable
