/*
 * Pairs a title with an ordered list of club slug strings.
 */
package co.lanvizo.data

data class ContentfulClubList(val title: String, val clubSlugs: List<String>)
