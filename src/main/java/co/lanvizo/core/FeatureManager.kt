package co.lanvizo.core

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.utils.DeviceProvider
import co.lanvizo.utils.isNotNullOrEmpty
import java.security.MessageDigest
import kotlin.math.abs

/**
 * Keeps track of a set of enabled features.
 * Remote values can be overridden locally by the on/off sets.
 */
class FeatureManager(
    getStringSet: (String) -> Set<String>,
    private val saveSets: (Map<String, Set<String>>) -> Unit,
    private val getCurrentUserId: () -> String = { Common.state.getCurrentUser().id },
    private val deviceProvider: DeviceProvider = FableGraph.app.deviceProvider,
    private val track: (FableAnalytics) -> Unit = Common::track,
) {
    private var remote = getStringSet(REMOTE)
    private var cache = getStringSet(CACHE)
    private var on = getStringSet(ON)
    private var off = getStringSet(OFF)
    private var bucket = getStringSet(BUCKET)

    init {
        // A non-empty cache replaces the stored remote set at startup.
        if (cache.isNotEmpty()) {
            remote = cache
        }
    }

    fun getRemote(): Set<String> = remote

    private fun saveFlags() = saveSets(mapOf(
        ON to on,
        OFF to off,
        REMOTE to remote,
    ))

    fun setCache(cache: Set<String>) {
        this.cache = cache
        saveSets(mapOf(CACHE to cache))
    }

    fun set(flags: Set<String>, enabled: Boolean) {
        if (enabled) {
            setOn(flags)
        } else {
            setOff(flags)
        }
    }

    fun setOn(on: Set<String>) {
        this.on += on
        // Keeps on and off disjoint, so the latest call wins.
        off -= on
        saveFlags()
    }

    fun setOff(off: Set<String>) {
        this.off += off
        on -= off
        saveFlags()
    }

    fun setRemote(remote: Set<String>) {
        this.remote = remote
        // Keys in the new remote set drop their local overrides and recorded buckets, while
        // overrides for other keys stay.
        on -= remote
        off -= remote
        saveFlags()
    }

    fun unset(remote: Set<String>) {
        this.remote -= remote
        on -= remote
        off -= remote
        saveFlags()
    }

    // Returns true if remote is true, unless reversed by local on/off
    private fun isEnabled(feature: FeatureFlag): Boolean {
        return if (on.contains(feature.key)) {
            true
        } else if (off.contains(feature.key)) {
            false
        } else {
            feature.key in remote
        }
    }

    /**
     * Returns true if all of the queried flags are set to true.
     */
    fun isEnabled(vararg features: FeatureFlag): Boolean = features.all { isEnabled(it) }

    fun isUserInBucket(feature: FeatureFlag, optUserId: String? = null): Boolean {
        // Uses the explicit id unless null or empty, then the current user unless "unknown", then
        // the device id.
        val userId = optUserId.takeIf { it.isNotNullOrEmpty() } ?: getCurrentUserId().takeIf { it != "unknown" } ?: deviceProvider.getDeviceId()
        // If its already been bucketed once and recorded, use that value
        val bucketed = when {
            feature.key in on -> true
            feature.key in off -> false
            else -> calculateLocalExperiment(feature, userId).also {
                set(setOf(feature.key), it)
                track(FableAnalytics.Launch.ExperimentBucketed(feature.key, it))
            }
        }
        return bucketed
    }

    /**
     * Returns true if the value calculated locally based on user id and [percentBucket]
     * is less than or equal to the percentBucket
     */
    private fun calculateLocalExperiment(flag: FeatureFlag, userId: String): Boolean {
        // The compare is inclusive, so percentBucket 30 accepts percentiles 0..30, which is 31 of
        // the 100 possible values.
        return hashPercentile(flag.key, userId) <= flag.percentBucket
    }

    /**
     * Returns a percentile, using a consistent hash function,
     * given a key and any string of letters and numbers.
     * The percentile is 0-99
     */
    private fun hashPercentile(key: String, userId: String): Int {
        // The hex digest's hashCode may be negative, so % 100 gives -99..99 and abs folds it to
        // 0..99; e.g. -1234 % 100 = -34, giving 34. Prefixing the key gives each flag its own
        // split for the same user.
        return abs(sha256(key + userId).hashCode() % SCALING_FACTOR)
    }

    private fun sha256(input: String): String {
        return MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray())
            .fold("") { str, it -> str + "%02x".format(it) }
    }

    /**
     * Returns the opposite of [isEnabled]
     */
    fun isNotEnabled(vararg features: FeatureFlag): Boolean = !isEnabled(*features)

    /**
     * Returns a list of all known keys in their final state
     */
    fun getIterableFlagsList(): List<FeatureFlagItem> {
        return FeatureFlag.values().map {
            val value = when (it.key) {
                in on -> {
                    FlagValue.ON
                }
                in off -> {
                    FlagValue.OFF
                }
                else -> {
                    if (it.percentBucket > 0) FlagValue.UNSET else FlagValue.REMOTE
                }
            }
            val result = if (it.percentBucket > 0) {
                // Uses only getCurrentUserId, without the fallbacks of isUserInBucket, so this can
                // differ from the recorded bucket.
                hashPercentile(it.key, getCurrentUserId()) <= it.percentBucket
            } else {
                remote.contains(it.key)
            }
            FeatureFlagItem(it, value, result)
        }
    }

    /**
     * Returns a list of all received keys, not present in the FeatureFlag class
     */
    fun getUnknownFlagsList(): List<String> {
        return remote
            .minus(FeatureFlag.values().map { it.key }.toSet())
            .sorted()
    }

    companion object {
        const val SCALING_FACTOR = 100
        const val REMOTE = "remote_feature_flags"
        const val CACHE = "cached_feature_flags"
        const val ON = "on_feature_flags"
        const val OFF = "off_feature_flags"
        const val BUCKET = "bucket"
    }
}
