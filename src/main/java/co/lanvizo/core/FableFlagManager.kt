/*
 * Serves FlagManager by passing each FableFlag read and write straight to a
 * DatabaseCommonRepository, which by default is the one from FableGraph's database.
 */
package co.lanvizo.core

import co.lanvizo.core.di.FableGraph

class FableFlagManager(
  val databaseCommonRepository: DatabaseCommonRepository = FableGraph.database.commonRepository
) : FlagManager {
  override suspend fun getValue(flag: FableFlag): Boolean {
    return databaseCommonRepository.getFlagValue(flag)
  }

  override suspend fun updateFlag(flag: FableFlag, value: Boolean) {
    databaseCommonRepository.updateFlag(flag, value)
  }
}
