/*
 * Gives read-only access to the app's components. Each getter reads FableInjector at call time, so
 * it throws if that module is still unassigned.
 */
package co.lanvizo.core.di

object FableGraph {
  val api: ApiComponent
    get() = FableInjector.apiModule

  val repository: RepositoryComponent
    get() = FableInjector.repositoryModule

  val data: DataComponent
    get() = FableInjector.dataModule

  val database: DatabaseComponent
    get() = FableInjector.databaseModule

  val app: AppComponent
    get() = FableInjector.appModule

  val store: StoreComponent
    get() = FableInjector.storeModule
}
