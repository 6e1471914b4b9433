package co.lanvizo.client

import kotlinx.serialization.Serializable

interface FableApi {
    @Serializable data class PatchClubMembershipRequest(val last_access_at: String) : java.io.Serializable
    @Serializable data class Vote(val choice_id: String) : java.io.Serializable
    @Serializable data class SurveyAnswer(val question: String, val answer: List<String>) : java.io.Serializable
}
