package feature.flags

/**
 * Conditions, for a [FeatureFlag]
 *
 * @param placementIds list of placement ID's
 * @param lineItemIds list of line item ID's
 * @param creativeIds list of creative ID's
 * @param percentage flag is returned if user's value does not exceed the configured percentage, otherwise
 * [FeatureFlag] default value is returned
 */
internal data class FlagConditions(
    val placementIds: PlacementIds?,
    val lineItemIds: LineItemIds?,
    val creativeIds: CreativeIds?,
    val percentage: Percentage?,
)
