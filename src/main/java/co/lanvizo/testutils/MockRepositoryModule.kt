/*
 * Implements RepositoryComponent by letting callers plug in each repository through a setter. Each
 * setter stores its repository in a private lateinit field, which the overriding getter then
 * returns. Setup code calls the setter for each repository that the code under test will touch,
 * then passes this object wherever a RepositoryComponent is expected. No property has a default,
 * so reading one that was never set throws UninitializedPropertyAccessException. The order among
 * the setters does not matter; what matters is that each setter runs before the first read of its
 * property.
 */
package co.lanvizo.testutils

import co.lanvizo.core.BookListRepository
import co.lanvizo.core.BookRepository
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.GenreRepository
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.GroupChatAblyRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.HomeFeedRepository
import co.lanvizo.core.MentionRepository
import co.lanvizo.core.MilestoneRepository
import co.lanvizo.core.PostRepository
import co.lanvizo.core.QuoteRepository
import co.lanvizo.core.ReadingLogRepository
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.SocialRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.RepositoryComponent

class MockRepositoryModule : RepositoryComponent {

    /**
     * Holds the reference exactly as it was passed. Every reader of bookRepository gets this same
     * object, so any state or stubbing on it is shared among them.
     */
    private lateinit var _bookRepository: BookRepository

    override val bookRepository: BookRepository
        get() = _bookRepository

    /**
     * Calling this again swaps the repository for all later reads. Callers that already read the
     * property still hold the old object.
     */
    fun setBookRepository(bookRepository: BookRepository) {
        this._bookRepository = bookRepository
    }

    private lateinit var _bookListRepository: BookListRepository

    override val bookListRepository: BookListRepository
        get() = _bookListRepository

    fun setBookListRepository(bookListRepository: BookListRepository) {
        this._bookListRepository = bookListRepository
    }

    private lateinit var _chatMessageRepository: ChatMessageRepository

    override val chatMessageRepository: ChatMessageRepository
        get() = _chatMessageRepository

    fun setChatMessageRepository(chatMessageRepository: ChatMessageRepository) {
        this._chatMessageRepository = chatMessageRepository
    }

    private lateinit var _clubRepository: ClubRepository

    override val clubRepository: ClubRepository
        get() = _clubRepository

    fun setClubRepository(clubRepository: ClubRepository) {
        this._clubRepository = clubRepository
    }

    private lateinit var _genreRepository: GenreRepository

    override val genreRepository: GenreRepository
        get() = _genreRepository

    fun setGenreRepository(genreRepository: GenreRepository) {
        this._genreRepository = genreRepository
    }

    private lateinit var _fableRepository: FableRepository

    override val fableRepository: FableRepository
        get() = _fableRepository

    fun setFableRepository(fableRepository: FableRepository) {
        this._fableRepository = fableRepository
    }

    private lateinit var _homeFeedRepository: HomeFeedRepository

    override val homeFeedRepository: HomeFeedRepository
        get() = _homeFeedRepository

    fun setHomeFeedRepository(homeFeedRepository: HomeFeedRepository) {
        this._homeFeedRepository = homeFeedRepository
    }

    private lateinit var _goodReadsImportRepository: GoodReadsImportRepository

    override val goodReadsImportRepository: GoodReadsImportRepository
        get() = _goodReadsImportRepository

    fun setGoodReadsImportRepository(goodReadsImportRepository: GoodReadsImportRepository) {
        this._goodReadsImportRepository = goodReadsImportRepository
    }

    private lateinit var _mentionRepository: MentionRepository

    override val mentionRepository: MentionRepository
        get() = _mentionRepository

    fun setMentionRepository(mentionRepository: MentionRepository) {
        this._mentionRepository = mentionRepository
    }

    private lateinit var _milestoneRepository: MilestoneRepository

    override val milestoneRepository: MilestoneRepository
        get() = _milestoneRepository

    fun setMilestoneRepository(milestoneRepository: MilestoneRepository) {
        this._milestoneRepository = milestoneRepository
    }

    private lateinit var _userRepository: UserRepository

    override val userRepository: UserRepository
        get() = _userRepository

    fun setUserRepository(userRepository: UserRepository) {
        this._userRepository = userRepository
    }

    /**
     * The post and reading-log fields are declared next to each other, but their setters sit
     * apart: setPostRepository comes just after, and setReadingLogRepository is at the end of the
     * class. Where they are placed has no effect, because each setter writes only its own field.
     */
    private lateinit var _postRepository: PostRepository

    override val postRepository: PostRepository
        get() = _postRepository

    private lateinit var _readingLogRepository: ReadingLogRepository

    override val readingLogRepository: ReadingLogRepository
        get() = _readingLogRepository

    fun setPostRepository(postRepository: PostRepository) {
        this._postRepository = postRepository
    }

    private lateinit var _quoteRepository: QuoteRepository

    override val quoteRepository: QuoteRepository
        get() = _quoteRepository

    fun setQuoteRepository(quoteRepository: QuoteRepository) {
        this._quoteRepository = quoteRepository
    }

    private lateinit var _socialRepository: SocialRepository

    override val socialRepository: SocialRepository
        get() = _socialRepository

    fun setSocialRepository(socialRepository: SocialRepository) {
        this._socialRepository = socialRepository
    }

    private lateinit var _reviewRepository: ReviewRepository

    override val reviewRepository: ReviewRepository
        get() = _reviewRepository

    fun setReviewRepository(reviewRepository: ReviewRepository) {
        this._reviewRepository = reviewRepository
    }

    private lateinit var _groupChatRepository: GroupChatRepository

    override val groupChatRepository: GroupChatRepository
        get() = _groupChatRepository

    /**
     * This is a second, separate group-chat repository with its own field and setter. Setting
     * groupChatRepository leaves this one unset, so code that reads both needs both setters
     * called.
     */
    private lateinit var _groupChatAblyRepository: GroupChatAblyRepository

    override val groupChatAblyRepository: GroupChatAblyRepository
        get() = _groupChatAblyRepository

    fun setGroupChatRepository(groupChatRepository: GroupChatRepository) {
        this._groupChatRepository = groupChatRepository
    }

    fun setGroupChatAblyRepository(groupChatAblyRepository: GroupChatAblyRepository) {
        this._groupChatAblyRepository = groupChatAblyRepository
    }

    /**
     * Must be called before readingLogRepository is first read. Declaring it last in the class
     * places no ordering rule on when tests call it relative to the other setters.
     */
    fun setReadingLogRepository(readingLogRepository: ReadingLogRepository) {
        this._readingLogRepository = readingLogRepository
    }
}
