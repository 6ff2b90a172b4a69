package feature.flags

/**
 * Placement Id's assigned to a flag
 *
 * @param ids a list of Placement Id's
 */
internal data class PlacementIds(
    val ids: List<Int>
)
