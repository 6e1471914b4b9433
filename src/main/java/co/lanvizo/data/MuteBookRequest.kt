package co.lanvizo.data

import kotlinx.serialization.Serializable

// Request payloads for API
@Serializable data class MuteBookRequest(val book_id: String) : java.io.Serializable
