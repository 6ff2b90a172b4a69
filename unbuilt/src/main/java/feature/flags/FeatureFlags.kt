package feature.flags

/**
 * Feature flags configuring behaviour of the system
 *
 * @param isAdResponseVASTEnabled feature flag enabling the VAST ad response
 * @param isExoPlayerEnabled feature flag enabling ExoPlayer
 * @param videoStabilityFailsafeTimeout video stability failsafe timeout
 * @param rewardGivenAfterErrorDelay delay of the reward given after an error
 * @param userValue value assigned to a user, compared against [FlagConditions.percentage]
 */
internal data class FeatureFlags(
    val isAdResponseVASTEnabled: FeatureFlag = FeatureFlag(
        false,
        FlagConditions(null, null, null, null),
        false
    ),
    val isExoPlayerEnabled: FeatureFlag = FeatureFlag(
        false,
        FlagConditions(null, null, null, null),
        false
    ),
    val videoStabilityFailsafeTimeout: FeatureFlag = FeatureFlag(
        2500L,
        FlagConditions(null, null, null, null),
        2500L
    ),
    val rewardGivenAfterErrorDelay: FeatureFlag = FeatureFlag(
        Long.MAX_VALUE,
        FlagConditions(null, null, null, null),
        Long.MAX_VALUE
    ),
    val userValue: Int = 100,
)
