package feature.flags

/**
 * Creative Id's assigned to a flag
 *
 * @param ids a list of Creative Id's
 */
internal data class CreativeIds(
    val ids: List<Int>
)
