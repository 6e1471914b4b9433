/*
 * Declares the database-backed repositories the app reads and writes through. They cover
 * annotations, books, book lists and book parameters, clubs and club lists, group chats, owned
 * books, reviews, series, social connections, user posts and users, plus common and general data
 * repositories. Implementations expose each one as a property, so callers get a repository from
 * the graph instead of constructing it.
 */
package co.lanvizo.core.di

import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubListRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.DatabaseCommonRepository
import co.lanvizo.core.DatabaseDataRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.DatabaseUserRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.DatabaseReviewRepository
import co.lanvizo.core.database.DatabaseSeriesRepository

interface DatabaseComponent {
    val annotationRepository: DatabaseAnnotationRepository
    val bookRepository: DatabaseBookRepository
    val bookListRepository: DatabaseBookListRepository
    val bookParamsRepository: DatabaseBookParamsRepository
    val clubRepository: DatabaseClubRepository
    val clubListRepository: DatabaseClubListRepository
    val commonRepository: DatabaseCommonRepository
    val dataRepository: DatabaseDataRepository
    val groupChatRepository: DatabaseGroupChatRepository
    val ownedBookRepository: DatabaseOwnedBookRepository
    val reviewRepository: DatabaseReviewRepository
    val seriesRepository: DatabaseSeriesRepository
    val socialConnectionRepository: DatabaseSocialConnectionRepository
    val userPostRepository: DatabaseUserPostRepository
    val userRepository: DatabaseUserRepository
}
