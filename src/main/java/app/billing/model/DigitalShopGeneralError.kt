/*
 * Data holder for an error's optional name, numeric code and description.
 */
package app.billing.model

internal data class DigitalShopGeneralError(
    val name: String?,
    val code: Int?,
    val description: String?,
)
