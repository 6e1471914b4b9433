/*
 * Holds one club row as an immutable value; being a data class, it gets field-by-field equality
 * and copy() for changing single fields.
 */
package co.lanvizo.sqldelight

/**
 * Only _id, id and time_cached are non-null, and several flag-like fields are Long? rather than
 * Boolean.
 */
public data class Club(
  public val _id: Long,
  public val id: String,
  public val title: String?,
  public val creator_id: String?,
  public val current_book_id: String?,
  public val date_created: String?,
  public val last_update: String?,
  public val hero_image: String?,
  public val about_us: String?,
  public val rules: String?,
  public val access_type: String?,
  public val membership_required: Long?,
  public val featured: Long?,
  public val feature_text: String?,
  public val invite_url: String?,
  public val theme: String?,
  public val member_count: Long?,
  public val genres_json: String?,
  public val labels_json: String?,
  public val member_pics_snapshot_json: String?,
  public val time_cached: Long,
  public val member_date: String?,
  public val rooms_enabled: Long?,
  public val is_moderator: Boolean?,
  public val moderator_ids: String?,
  public val moderator_count: Long?
)
