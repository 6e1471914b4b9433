/*
 * Builds each repository on demand from one shared Context and API instance, and exposes them
 * through the RepositoryComponent properties. Every repository sits behind its own lazy delegate,
 * so nothing is built until its property is first read. The public properties only forward to
 * those delegates. Callers therefore get the same instance per module for as long as the module
 * lives.
 */
package co.lanvizo.core.di

import android.content.Context
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.BookRepository
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.FableApiInstance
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

/**
 * Holds the Context and API instance for its whole lifetime, since any lazy repository may still
 * be built later on first access.
 */
class RepositoryModule(
    private val context: Context,
    private val apiInstance: FableApiInstance
) : RepositoryComponent {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build each repository
     * at most once per module instance, and every later read returns that same object.
     */
    private val bookRepositoryLazy by lazy { BookRepository(apiInstance) }
    /**
     * Repositories built with both context and apiInstance get the Context this module was given,
     * not one per caller; the rest take only apiInstance.
     */
    private val bookListRepositoryLazy by lazy {BookListRepository(context, apiInstance) }
    private val chatMessageRepositoryLazy by lazy { ChatMessageRepository(context, apiInstance) }
    private val clubRepositoryLazy by lazy {ClubRepository(apiInstance) }
    private val fableRepositoryLazy by lazy {FableRepository(apiInstance) }
    private val goodReadsImportRepositoryLazy by lazy {GoodReadsImportRepository(apiInstance) }
    private val genreRepositoryLazy by lazy { GenreRepository(apiInstance) }
    /**
     * Same lazy single-instance rule as the others, just wrapped over several lines.
     */
    private val groupChatRepositoryLazy by lazy {
        GroupChatRepository(
            context, apiInstance
        )
    }
    /**
     * The only repository here built with no arguments, so it shares neither the Context nor the
     * API instance with the others.
     */
    private val groupChatAblyRepositoryLazy by lazy {GroupChatAblyRepository() }
    private val homeFeedRepositoryLazy by lazy { HomeFeedRepository(apiInstance) }
    private val milestoneRepositoryLazy by lazy { MilestoneRepository(apiInstance) }
    private val postRepositoryLazy by lazy { PostRepository(context, apiInstance) }
    private val quoteRepositoryLazy by lazy { QuoteRepository(context, apiInstance) }
    private val reviewRepositoryLazy by lazy { ReviewRepository(context, apiInstance) }
    private val mentionRepositoryLazy by lazy { MentionRepository(apiInstance) }
    private val socialRepositoryLazy by lazy { SocialRepository(apiInstance) }
    private val userRepositoryLazy by lazy { UserRepository(context, apiInstance) }
    private val readingLogRepositoryLazy by lazy { ReadingLogRepository(apiInstance) }

    /**
     * Each override returns the lazy field's value rather than a new object, so reading it twice,
     * e.g. bookRepository then bookRepository again, yields the identical instance.
     */
    override val bookListRepository: BookListRepository
        get() = bookListRepositoryLazy
    override val bookRepository: BookRepository
        get() = bookRepositoryLazy
    override val chatMessageRepository: ChatMessageRepository
        get() = chatMessageRepositoryLazy
    override val clubRepository: ClubRepository
        get() = clubRepositoryLazy
    override val fableRepository: FableRepository
        get() = fableRepositoryLazy
    override val goodReadsImportRepository: GoodReadsImportRepository
        get() = goodReadsImportRepositoryLazy
    override val genreRepository: GenreRepository
        get() = genreRepositoryLazy
    override val groupChatRepository: GroupChatRepository
        get() = groupChatRepositoryLazy
    override val groupChatAblyRepository: GroupChatAblyRepository
        get() = groupChatAblyRepositoryLazy
    override val homeFeedRepository: HomeFeedRepository
        get() = homeFeedRepositoryLazy
    override val milestoneRepository: MilestoneRepository
        get() = milestoneRepositoryLazy
    override val userRepository: UserRepository
        get() = userRepositoryLazy
    override val postRepository: PostRepository
        get() = postRepositoryLazy
    override val quoteRepository: QuoteRepository
        get() = quoteRepositoryLazy
    override val reviewRepository: ReviewRepository
        get() = reviewRepositoryLazy
    override val mentionRepository: MentionRepository
        get() = mentionRepositoryLazy
    override val socialRepository: SocialRepository
        get() = socialRepositoryLazy
    override val readingLogRepository: ReadingLogRepository
        get() = readingLogRepositoryLazy
}
