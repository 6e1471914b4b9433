/*
 * Holds the Contentful space and token values, the curated clubs listing entry id, and the field
 * ids read from that entry.
 */
package co.lanvizo.contentful

object ContentfulConstants {
    const val SPACE_ID = "YOUR_CONTENTFUL_SPACE_ID"
    const val TOKEN = "YOUR_CONTENTFUL_ACCESS_TOKEN"
    const val CURATED_CLUBS_LISTING_ID = "3eWhl3pSsoIsyVaOwKSlCr"

    //field ids
    const val CURATED_CLUBS_LIST_ID = "curatedClubsList"
    const val CURATED_CLUBS_FIELD_LIST_NAME = "listName"
    const val CURATED_CLUBS_FIELD_SLUGS = "slugs"
}
