package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
@Suppress("unused")
sealed class ActivityObject : java.io.Serializable, Identifiable {

  /**
   * Serialized under type name "Highlight", so renaming this class keeps the wire format
   * unchanged.
   */
  @SerialName("Highlight")
  @Serializable
  data class ActivityHighlight(
    override val id: String,
    override val name: String = "",
    val content: String? = null
  ): ActivityObject(), Identifiable, java.io.Serializable {
    /**
     * Empty companion lets extension functions be declared on ActivityHighlight.Companion.
     */
    companion object
  }

}
