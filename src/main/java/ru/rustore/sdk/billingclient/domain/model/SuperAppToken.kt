/*
 * Pairs a token string with the numeric app id it belongs to; equality compares both.
 */
package ru.rustore.sdk.billingclient.domain.model

internal data class SuperAppToken(
    val tokenValue: String,
    val appId: Long
)
