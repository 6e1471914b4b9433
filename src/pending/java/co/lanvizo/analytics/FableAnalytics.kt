package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

sealed class FableAnalytics(
    val title: String,
    val properties: Map<String, Any?>
) {
    /**
     * Defaults to the title, so all events of one type share a key; subclasses append a property
     * to tell instances apart.
     */
    open val exclusionKey: String
        get() = title

    override fun toString(): String = "FableAnalytics { title=$title properties=$properties }"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps events of different subclasses unequal even when title
        // and properties match; data subclasses replace this with their own generated equals.
        if (javaClass != other?.javaClass) return false

        other as FableAnalytics

        if (title != other.title) return false
        if (properties != other.properties) return false

        return true
    }

    /**
     * Built from the same two fields as equals, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    companion object {
        const val ORIGIN = "origin"
        const val STARTING_FROM = "starting_from"
        const val BOOK_ID = "book_id"
        const val CLUB_DATA = "club_data"
        const val ENABLED_FLAGS = "available_flags"
    }

    sealed class Auth(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {

        /**
         * apiName, not the enum name, is the value sent under auth_method.
         */
        enum class AuthMethod(val apiName: String) {
            PASSWORD(METHOD_PASSWORD),
            GOOGLE(METHOD_GOOGLE),
            MICROSOFT(METHOD_MICROSOFT)
        }

        class Login(method: AuthMethod) :
            Auth(
                EVENT_LOGIN,
                mapOf(PROP_METHOD to method.apiName)
            )

        class Signup(method: AuthMethod) :
            Auth(
                EVENT_SIGNUP,
                mapOf(PROP_METHOD to method.apiName)
            )

        companion object {
            const val EVENT_LOGIN = "user_login"
            const val EVENT_SIGNUP = "user_signup"

            const val PROP_METHOD = "auth_method"

            const val METHOD_PASSWORD = "password"
            const val METHOD_GOOGLE = "google"
            const val METHOD_MICROSOFT = "microsoft"
        }
    }

    sealed class App(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {

        class AttemptedRateTheApp(origin: AnalyticsOrigin) : App(
            EVENT_ATTEMPTED_RATING_DIALOG,
            mapOf(PROP_STARTING_FROM to origin.apiName)
        )

        companion object {
            private const val EVENT_ATTEMPTED_RATING_DIALOG = "attempted_rate_the_app"

            private const val PROP_STARTING_FROM = "starting_from"
        }
    }

    sealed class BirthDateAnalytics(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        data class BirthDateConfirmationYes(
            val birthDate: String,
            val currentAge: Int?,
            val onboarding: Boolean
        ) : FableAnalytics(
            BIRTH_DATE_CONFIRMATION_YES,
            mapOf(
                BIRTH_DATE to birthDate,
                CURRENT_AGE to currentAge,
                ONBOARDING to onboarding
            )
        )

        data object BirthDatePickerViewed : FableAnalytics(
            BIRTH_DATE_PICKER_VIEWED,
            emptyMap()
        )

        companion object {
            private const val BIRTH_DATE = "birthdate"
            private const val BIRTH_DATE_CONFIRMATION_YES = "birthdate_confirmation_yes"
            private const val BIRTH_DATE_PICKER_VIEWED = "birthdate_picker_viewed"
            private const val CURRENT_AGE = "current_age"
            private const val ONBOARDING = "onboarding"
        }
    }

    sealed class Club(title: String, properties: Map<String, Any?>) :
        FableAnalytics(title, properties) {
        class AttemptedShareByProfile(culturalClubs: List<CulturalClubData>, origin: AnalyticsOrigin) : Club(
            "attempted_share",
            buildList {
                /**
                 * Only the first club is reported; an empty list or a null result from
                 * formatJoinedClub leaves club_data out of the map.
                 */
                culturalClubs.firstOrNull()?.formatJoinedClub()?.let { add(CLUB_DATA to it) }
                add(STARTING_FROM to origin.apiName)
            }.toMap()
        )
        /**
         * Same event title as AttemptedShareByProfile; the two differ only in sending the origin
         * under origin rather than starting_from.
         */
        class AttemptedShareMembershipDetail(culturalClubs: List<CulturalClubData>, origin: AnalyticsOrigin) : Club(
            "attempted_share",
            buildList {
                culturalClubs.firstOrNull()?.formatJoinedClub()?.let { add(CLUB_DATA to it) }
                add(ORIGIN to origin.apiName)
            }.toMap()
        )
        class AttemptedJoinClub(club: ScopedCulturalClub) : Club(
            "attempted_join_cultural_club",
            club.asProperties().toMap()
        ) {
            // Adds the club value to the key, so attempts on different clubs are kept apart; a
            // missing entry prints as null.
            override val exclusionKey: String = "${super.exclusionKey}/${properties[CLUBS_KEY]}"
        }
        class JoinedClub(club: ScopedCulturalClub) : Club(
            "joined_cultural_club",
            club.asProperties().toMap()
        ) {
            override val exclusionKey: String = "${super.exclusionKey}/${properties[CLUBS_KEY]}"
        }
        class AttemptedFlagSubmission(
            flags: List<String>,
            clubs: List<CulturalClubData>
        ) : Club("flagged_cultural_representation", buildList {
            /**
             * Flags are always sent, even when the list is empty, while an empty club list is left
             * out.
             */
            add(ENABLED_FLAGS to flags)
            clubs.takeIf { it.isNotEmpty() }?.let { add(CLUB_DATA to it) }
        }.toMap()) {
            // The list's string form goes into the key, e.g. title/[a, b], so a different flag set
            // or order gives a different key.
            override val exclusionKey: String = "${super.exclusionKey}/${properties[ENABLED_FLAGS]}"
        }

    }
}
