package feature.flags

/**
 * Feature flag whose value depends on a set of conditions
 *
 * @param value value returned when all conditions are met
 * @param conditions represents flag's conditions
 * @param defaultValue value returned when any condition is not met
 */
internal data class FeatureFlag(
    private val value: Any?,
    private val conditions: FlagConditions,
    private val defaultValue: Any?,
) {
    /**
     * Resolves the flag value for the given parameters
     *
     * @param placementId contains configured placement id (0 skips the placement check)
     * @param lineItemId contains received line item id (0 skips the line item check)
     * @param creativeId contains received creative id (0 skips the creative check)
     * @param userValue contains value specific for user (see [FeatureFlags.userValue])
     *
     * @return [value] if all conditions are met by parameters, otherwise [defaultValue]
     */
    fun resolve(
        placementId: Int,
        lineItemId: Int,
        creativeId: Int,
        userValue: Int,
    ): Any? {
        // An id check passes when its condition is null, its list is empty, or the received id is
        // 0, so 0 never restricts. For placementIds [5, 7], ids 5 and 0 match but 6 does not.
        val isPlacementIdMatching =
            conditions.placementIds == null || placementId == 0 || conditions.placementIds.ids.isEmpty() || conditions.placementIds.ids.contains(
                placementId
            )

        val isLineItemIdMatching =
            conditions.lineItemIds == null || lineItemId == 0 || conditions.lineItemIds.ids.isEmpty() || conditions.lineItemIds.ids.contains(
                lineItemId
            )

        val isCreativeIdMatching =
            conditions.creativeIds == null || creativeId == 0 || conditions.creativeIds.ids.isEmpty() || conditions.creativeIds.ids.contains(
                creativeId
            )

        // The bound is inclusive. With percentage 30, userValue 30 matches and 31 falls back to
        // defaultValue. A null percentage always matches.
        val isUserValueIdMatching = conditions.percentage == null || userValue <= conditions.percentage.value

        // All four checks must pass, and any single failure returns defaultValue.
        return if (isPlacementIdMatching && isLineItemIdMatching && isCreativeIdMatching && isUserValueIdMatching) value else defaultValue
    }
}
