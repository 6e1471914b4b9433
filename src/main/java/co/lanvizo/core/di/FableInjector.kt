/*
 * Holds the app-wide component instances; each lateinit must be assigned before any read, or
 * Kotlin throws.
 */
package co.lanvizo.core.di

object FableInjector {
  lateinit var appModule: AppComponent
  lateinit var storeModule: StoreComponent
  lateinit var apiModule: ApiComponent
  lateinit var dataModule: DataComponent
  lateinit var databaseModule: DatabaseComponent
  lateinit var repositoryModule: RepositoryComponent
}
