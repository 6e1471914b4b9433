package co.lanvizo.core

import co.lanvizo.data.Purchases
import co.lanvizo.data.ReadingGoal
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AppState(
    override val version: Int = 1,
    val folios: Folios = Folios(),
    val appStateLicenses: AppStateLicenses? = null,
    val settings: Settings = Settings(),
    val clubs: Clubs = Clubs(),
    val books: Books = Books(),
    val license: LicenseKey = LicenseKey(),
    val chats: Chats = Chats(),
    val users: Users = Users(),
    val purchases: Purchases = Purchases(),
    val reader: Reader = Reader(),
    val reviews: Reviews = Reviews(),
    val notifications: Notifications = Notifications(),
    val notificationSettings: NotificationSettings = NotificationSettings(),
    val featuredBookLists: FeaturedBookLists = FeaturedBookLists(),
    val featuredWatchLists: FeaturedBookLists = FeaturedBookLists(),
    @Transient val searches: Searches = Searches(),
    val userReadingGoal: ReadingGoal = ReadingGoal(),
    val readerAgent: String = "FableReader/2",
    val currentGroupChat: String = "",
    val hasUnreadGroupChats: Boolean = false,
) : BaseAppState
