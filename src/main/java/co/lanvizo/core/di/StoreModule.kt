/*
 * Builds the stores on demand from the data, database and repository components. Each store is
 * created lazily, so the components are only reached when a store is first read.
 */
package co.lanvizo.core.di

import co.lanvizo.core.store.ReviewCache
import co.lanvizo.core.store.ReviewKey
import co.lanvizo.core.store.ReviewStoreFactory
import co.lanvizo.core.store.UserStore
import co.lanvizo.data.BookReview
import org.mobilenativefoundation.store.store5.MutableStore

class StoreModule(
    private val dataModule: DataComponent,
    private val databaseModule: DatabaseComponent,
    private val repositoryModule: RepositoryComponent
) : StoreComponent {
    /**
     * Pairs the review repository from the repository component with the one from the database
     * component, and keeps only the factory's store.
     */
    override val reviewStore: MutableStore<ReviewKey, BookReview> by lazy {
        ReviewStoreFactory(
            repositoryModule.reviewRepository,
            databaseModule.reviewRepository
        ).store
    }
    /**
     * Reading reviewCache first forces reviewStore to be built, because the cache wraps that same
     * store instance.
     */
    override val reviewCache by lazy {
        ReviewCache(
            reviewStore,
            dataModule.appStateRepository
        )
    }
    /**
     * Combines the user repository from the repository component with the one from the database
     * component.
     */
    override val userStore by lazy {
        UserStore(
            repositoryModule.userRepository,
            databaseModule.userRepository
        )
    }
}
