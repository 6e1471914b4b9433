/*
 * Plain enum with two constants and no fields or methods.
 */
package co.lanvizo.data

enum class PostSubscribeAction {
    JOIN_PUBLIC_CLUB, CHAT_PUBLIC_CLUB;
}
