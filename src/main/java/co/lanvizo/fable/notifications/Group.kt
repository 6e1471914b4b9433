/*
 * Common contract for notification groups: a stable id plus a user-visible name.
 */
package co.lanvizo.fable.notifications

interface Group {
    val groupId: String
    val name: String
}
