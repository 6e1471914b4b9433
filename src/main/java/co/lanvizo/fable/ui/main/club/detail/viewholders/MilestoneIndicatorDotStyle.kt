/*
 * Dot styles for the milestone indicator, passed into MilestoneCard.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

enum class MilestoneIndicatorDotStyle {
    ACTIVE,
    INACTIVE,
    GONE
}
