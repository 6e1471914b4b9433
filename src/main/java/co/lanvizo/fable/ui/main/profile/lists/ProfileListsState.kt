/*
 * Keeps the active lists keyed by string and derives filtered views from them. Each getter
 * refilters the map on every read, in the map's iteration order, and an empty map gives empty
 * lists.
 */
package co.lanvizo.fable.ui.main.profile.lists

import co.lanvizo.data.UserBookListV2

data class ProfileListsState(
  val activeLists: Map<String, UserBookListV2> = emptyMap(),
  val showPrivacyIcon: Boolean = false,
) {
  val systemLists: List<UserBookListV2>
    get() = activeLists.values.filter { it.isSystem }
  val customLists: List<UserBookListV2>
    get() = activeLists.values.filter { it.isCustom }
  /**
   * Keeps a list only when its systemType is in the bookEntries set, so any list whose type is
   * outside that set is left out.
   */
  val bookSystemLists: List<UserBookListV2>
    get() {
      val bookSystemTypes = UserBookListV2.SystemType.bookEntries
      return activeLists.values.filter { it.systemType in bookSystemTypes }
    }
  /**
   * Uses the same test as bookSystemLists but against showEntries.
   */
  val seriesSystemLists: List<UserBookListV2>
    get() {
      val showSystemTypes = UserBookListV2.SystemType.showEntries
      return activeLists.values.filter { it.systemType in showSystemTypes }
    }
}
