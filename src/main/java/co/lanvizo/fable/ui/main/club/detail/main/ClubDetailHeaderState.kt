/*
 * Holds the values that the club detail header needs in one immutable value, which is compared by
 * its contents because it is a data class.
 */
package co.lanvizo.fable.ui.main.club.detail.main

/**
 * All four button flags default to false, so a button stays hidden unless the caller passes true.
 */
data class ClubDetailHeaderState(
  val title: String,
  val isFeatured: Boolean,
  val toolbarImageResource: Int,
  val toolbarGradientResource: Int,
  val toolbarColorResource: Int,
  val toolbarImageUrl: String?,
  val clubColor: Int,
  val isShareButtonVisible: Boolean = false,
  val isJoinClubButtonVisible: Boolean = false,
  val isSettingsButtonVisible: Boolean = false,
  val isGiftButtonVisible: Boolean = false
)
