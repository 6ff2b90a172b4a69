package feature.flags

/**
 * Line Item Id's assigned to a flag
 *
 * @param ids a list of Line Item Id's
 */
internal data class LineItemIds(
    val ids: List<Int>
)
