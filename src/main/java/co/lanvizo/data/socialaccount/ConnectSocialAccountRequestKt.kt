@file:JvmName("ConnectSocialAccountRequestKt")

package co.lanvizo.data.socialaccount

/**
 * Twitter
 */
const val TWITTER_PROVIDER_ID = "twitter.com"
