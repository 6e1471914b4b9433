/*
 * Four capability flags, each false unless set.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Fields missing from input decode to false, and Java serialization also works.
 */
@Serializable
data class Capabilities(
    val image_upload: Boolean = false,
    val inactivity_timeout: Boolean = false,
    val strong_password: Boolean = false,
    val purge_messages: Boolean = false
) : java.io.Serializable
