/*
 * Three time states whose ordinals follow the order PAST, CURRENT, FUTURE.
 */
package co.lanvizo.data

enum class MilestoneClassification { PAST, CURRENT, FUTURE }
