/*
 * Declares the repositories that a repository module must expose. FableGraph.repository returns an
 * instance of it, read from FableInjector.repositoryModule. Its properties have no setters, so
 * callers can only read the repositories; how and when each one is built is left to the
 * implementing module.
 */
package co.lanvizo.core.di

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

interface RepositoryComponent {
  val bookListRepository: BookListRepository
  /**
   * Several names here, such as bookRepository, userRepository and reviewRepository, also appear
   * on DatabaseComponent but with different declared types from co.lanvizo.core, so
   * FableGraph.repository and FableGraph.database are separate entry points.
   */
  val bookRepository: BookRepository
  val clubRepository: ClubRepository
  val fableRepository: FableRepository
  val genreRepository: GenreRepository
  val homeFeedRepository: HomeFeedRepository
  val milestoneRepository: MilestoneRepository
  val quoteRepository: QuoteRepository
  val readingLogRepository: ReadingLogRepository
  val reviewRepository: ReviewRepository
  val socialRepository: SocialRepository
  val userRepository: UserRepository
  val groupChatRepository: GroupChatRepository
  val goodReadsImportRepository: GoodReadsImportRepository
  val groupChatAblyRepository: GroupChatAblyRepository
  val chatMessageRepository: ChatMessageRepository
  val mentionRepository: MentionRepository
  val postRepository: PostRepository
}
