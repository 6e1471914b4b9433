/*
 * Lets callers supply every database repository that a DatabaseComponent exposes, rather than
 * having the component build them. Each repository follows the same pattern: a private lateinit
 * backing field, an overriding getter that returns that field, and a public setter that writes it.
 * Setup code calls the setters it needs and then hands this object to code that expects a
 * DatabaseComponent, which reads the repositories back through the getters. Reading a repository
 * whose setter was never called throws UninitializedPropertyAccessException, so each setter must
 * run before the matching property is first read.
 */
package co.lanvizo.testutils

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
import co.lanvizo.core.di.DatabaseComponent

/**
 * The backing fields are the only state here. The instance keeps whatever objects were last set
 * and never creates, wraps or copies them itself.
 */
class MockDatabaseComponent : DatabaseComponent {

    /**
     * Stays unset until its setter runs. Because the field is lateinit, reading it too early
     * throws UninitializedPropertyAccessException instead of returning null.
     */
    private lateinit var _annotationRepository: DatabaseAnnotationRepository

    /**
     * The getter reads the field on every access rather than caching it. A later setter call is
     * therefore seen by every subsequent read, including reads by code that got this component
     * earlier.
     */
    override val annotationRepository: DatabaseAnnotationRepository
        get() = _annotationRepository

    /**
     * May be called more than once, and each call replaces the previous repository, so the last
     * one set wins. The parameter is non-null, so Kotlin callers cannot reset the field to unset.
     */
    fun setDatabaseAnnotationRepository(databaseAnnotationRepository: DatabaseAnnotationRepository) {
        this._annotationRepository = databaseAnnotationRepository
    }

    private lateinit var _bookListRepository: DatabaseBookListRepository

    override val bookListRepository: DatabaseBookListRepository
        get() = _bookListRepository

    fun setDatabaseBookListRepository(databaseBookListRepository: DatabaseBookListRepository) {
        this._bookListRepository = databaseBookListRepository
    }

    private lateinit var _bookRepository: DatabaseBookRepository

    override val bookRepository: DatabaseBookRepository
        get() = _bookRepository

    fun setDatabaseBookRepository(databaseBookRepository: DatabaseBookRepository) {
        this._bookRepository = databaseBookRepository
    }

    private lateinit var _bookParamsRepository: DatabaseBookParamsRepository

    override val bookParamsRepository: DatabaseBookParamsRepository
        get() = _bookParamsRepository

    fun setDatabaseBookParamsRepository(databaseBookParamsRepository: DatabaseBookParamsRepository) {
        this._bookParamsRepository = databaseBookParamsRepository
    }

    private lateinit var _clubListRepository: DatabaseClubListRepository

    override val clubListRepository: DatabaseClubListRepository
        get() = _clubListRepository

    fun setDatabaseClubListRepository(databaseClubListRepository: DatabaseClubListRepository) {
        this._clubListRepository = databaseClubListRepository
    }

    private lateinit var _clubRepository: DatabaseClubRepository

    override val clubRepository: DatabaseClubRepository
        get() = _clubRepository

    fun setDatabaseClubRepository(databaseClubRepository: DatabaseClubRepository) {
        this._clubRepository = databaseClubRepository
    }

    /**
     * The backing field carries a database prefix that the overriding commonRepository property
     * lacks. The getter and the setter below must both keep pointing at this same field if either
     * is renamed.
     */
    private lateinit var _databaseCommonRepository: DatabaseCommonRepository

    override val commonRepository: DatabaseCommonRepository
        get() = _databaseCommonRepository

    fun setDatabaseCommonRepository(databaseCommonRepository: DatabaseCommonRepository) {
        this._databaseCommonRepository = databaseCommonRepository
    }

    private lateinit var _groupChatRepository: DatabaseGroupChatRepository

    override val groupChatRepository: DatabaseGroupChatRepository
        get() = _groupChatRepository

    fun setDatabaseGroupChatRepository(databaseGroupChatRepository: DatabaseGroupChatRepository) {
        this._groupChatRepository = databaseGroupChatRepository
    }

    private lateinit var _ownedBookRepository: DatabaseOwnedBookRepository

    override val ownedBookRepository: DatabaseOwnedBookRepository
        get() = _ownedBookRepository

    fun setDatabaseOwnedBookRepository(databaseOwnedBookRepository: DatabaseOwnedBookRepository) {
        this._ownedBookRepository = databaseOwnedBookRepository
    }

    /**
     * The review and series repositories are imported from core.database rather than core. They
     * are still wired through the same field, getter and setter pattern.
     */
    private lateinit var _reviewRepository: DatabaseReviewRepository

    override val reviewRepository: DatabaseReviewRepository
        get() = _reviewRepository

    fun setDatabaseReviewRepository(databaseReviewRepository: DatabaseReviewRepository) {
        this._reviewRepository = databaseReviewRepository
    }

    private lateinit var _seriesRepository: DatabaseSeriesRepository

    override val seriesRepository: DatabaseSeriesRepository
        get() = _seriesRepository

    fun setDatabaseSeriesRepository(databaseSeriesRepository: DatabaseSeriesRepository) {
        this._seriesRepository = databaseSeriesRepository
    }

    private lateinit var _socialConnectionRepository: DatabaseSocialConnectionRepository

    override val socialConnectionRepository: DatabaseSocialConnectionRepository
        get() = _socialConnectionRepository

    fun setDatabaseSocialConnectionRepository(databaseSocialConnectionRepository: DatabaseSocialConnectionRepository) {
        this._socialConnectionRepository = databaseSocialConnectionRepository
    }

    private lateinit var _userPostRepository: DatabaseUserPostRepository

    override val userPostRepository: DatabaseUserPostRepository
        get() = _userPostRepository

    fun setDatabaseUserPostRepository(databaseUserPostRepository: DatabaseUserPostRepository) {
        this._userPostRepository = databaseUserPostRepository
    }

    private lateinit var _userRepository: DatabaseUserRepository

    override val userRepository: DatabaseUserRepository
        get() = _userRepository

    fun setDatabaseUserRepository(databaseUserRepository: DatabaseUserRepository) {
        this._userRepository = databaseUserRepository
    }

    /**
     * The data repository follows the same rule as the rest: dataRepository fails if it is read
     * before setDatabaseDataRepository has stored a value.
     */
    private lateinit var _dataRepository: DatabaseDataRepository

    override val dataRepository: DatabaseDataRepository
        get() = _dataRepository

    fun setDatabaseDataRepository(databaseDataRepository: DatabaseDataRepository) {
        this._dataRepository = databaseDataRepository
    }
}
