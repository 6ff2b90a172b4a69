/*
 * Sends a payment for an invoice. payInvoice gathers device details, optional custom-user data
 * from the internal config, and a component list derived from the chosen payment method, then
 * posts them all as JSON. buildDeviceInfo prefers values from the info provider and falls back to
 * platform Build fields, persisting a generated device id in preferences. The reply is decoded by
 * ServiceCall with tag 2, which reads the json property of this class.
 */
package app.invoice

import android.os.Build
import app.body.CustomUser
import app.body.PaymentKind
import app.body.PaymentMethodItem
import app.body.PaymentRequestBody
import app.info.InfoProvider
import app.json.JsonFormat
import app.json.JsonFormatImpl
import app.network.InvoiceApi
import app.payment.App2SbolMethod
import app.payment.CardMethod
import app.payment.InvoiceType
import app.payment.LoyaltyMethod
import app.payment.MobileBankMethod
import app.payment.NewCardMethod
import app.payment.PaymentComponentKind
import app.payment.PaymentMethod
import app.payment.SbpMethod
import app.payment.TinkoffMethod
import app.request.RequestParams
import app.util.toPairs
import kotlinx.serialization.encodeToString
import logging.LoggerFactory
import logging.debug
import java.util.UUID

internal class InvoiceNetworkClientImpl(
    private val invoiceUrlPathProvider: InvoiceUrlPathProvider,
    private val networkClient: InvoiceApi,
    private val infoProvider: InfoProvider,
    private val paymentRequestBodyEncoder: PaymentRequestBodyEncoder,
    val json: JsonFormat,
    loggerFactory: LoggerFactory,
) {
    private val logger = loggerFactory.create("InvoiceNetworkClientImpl")

    /**
     * Each field falls back on its own: a null source or a null field gives "ANDROID", the OS
     * release, the model or the manufacturer, while the four optional fields just stay null.
     */
    private fun buildDeviceInfo(): RequestParams {
        val deviceInfoSource = infoProvider.deviceInfoSource
        val preferences = infoProvider.deviceIdStorage.preferences
        return RequestParams(
            devicePlatformType = deviceInfoSource?.devicePlatformType ?: "ANDROID",
            devicePlatformVersion = deviceInfoSource?.devicePlatformVersion ?: Build.VERSION.RELEASE,
            deviceModel = deviceInfoSource?.deviceModel ?: Build.MODEL,
            deviceManufacturer = deviceInfoSource?.deviceManufacturer ?: Build.MANUFACTURER,
            // The device id is generated once and then kept in the preferences
            deviceId = preferences.getString("device_id", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).apply() },
            surface = deviceInfoSource?.surface,
            surfaceVersion = deviceInfoSource?.surfaceVersion,
            channel = deviceInfoSource?.channel,
            connector = deviceInfoSource?.authConnector
        )
    }

    /**
     * Returns whatever the network client's postJson yields, which ServiceCall produces from the
     * response.
     */
    suspend fun payInvoice(
        invoiceId: String,
        paymentMethod: PaymentMethod
    ): Any? {
        logger.debug { "payInvoice(${invoiceId}, ${paymentMethod})" }
        val deviceInfo = buildDeviceInfo()
        val internalConfig = paymentRequestBodyEncoder.internalConfig
        // If parse() returns null, the uid is null and no custom user is sent.
        val customUserUid = internalConfig.parse()?.optString("custom_user_uid")
        // The custom user is only sent when light mode is enabled
        val customUser = if (internalConfig.parse()?.optBoolean("is_light_mode_enabled") == true) {
            // With light mode on but no uid, this still yields no custom user.
            customUserUid?.let { CustomUser(it) }
        } else {
            null
        }
        // Because components is built by a when expression without else, every PaymentMethod
        // subtype must have a branch here.
        val body = PaymentRequestBody(
            customUser = customUser,
            deviceInfo = deviceInfo.toPairs().toMap(),
            components = when (paymentMethod) {
                is CardMethod -> listOf(PaymentMethodItem(PaymentKind.PAYMENT, "card", paymentMethod.token))
                is App2SbolMethod -> listOf(PaymentMethodItem(PaymentKind.PAYMENT, "app2sbol", "0"))
                is NewCardMethod -> buildList {
                    add(PaymentMethodItem(PaymentKind.PAYMENT, "new", "0"))
                    // A NewCardMethod with bindCard set sends two items, PAYMENT "new" then
                    // BINDING "add"; otherwise it sends only the first.
                    if (paymentMethod.bindCard) add(PaymentMethodItem(PaymentKind.BINDING, "add", "0"))
                }
                is LoyaltyMethod -> paymentMethod.items.map {
                    // Each loyalty component kind maps one-to-one onto the request's PaymentKind,
                    // keeping its type value and value.
                    val kind = when (it.kind) {
                        PaymentComponentKind.PAYMENT -> PaymentKind.PAYMENT
                        PaymentComponentKind.PREPARE_PAYMENT -> PaymentKind.PREPARE_PAYMENT
                        PaymentComponentKind.PAYMENT_LOYALTY_POINTS -> PaymentKind.PAYMENT_LOYALTY_POINTS
                        PaymentComponentKind.RECURRENT_LOYALTY_POINTS -> PaymentKind.RECURRENT_LOYALTY_POINTS
                    }
                    PaymentMethodItem(kind, it.typeValue, it.value)
                }
                is SbpMethod -> listOf(PaymentMethodItem(PaymentKind.PAYMENT, "sbp", "0"))
                is MobileBankMethod -> listOf(PaymentMethodItem(PaymentKind.PAYMENT, "mobile_b", paymentMethod.phone))
                is TinkoffMethod -> listOf(PaymentMethodItem(PaymentKind.PAYMENT, "tinkoff_p", "0"))
            },
            appId = (paymentMethod as? App2SbolMethod)?.appId,
            sbpId = (paymentMethod as? SbpMethod)?.sbpId,
            tinkoffPid = (paymentMethod as? TinkoffMethod)?.tinkoffId,
            tinkoffPayload = (paymentMethod as? TinkoffMethod)?.tinkoffPayload,
        )
        // Posts to smartpay/v1/invoices/{invoiceId}, so for id "42" the path ends in invoices/42.
        // The body is encoded with the encoder's json cast to JsonFormatImpl, so any other
        // JsonFormat implementation there throws ClassCastException.
        return networkClient.postJson(
            uri = "smartpay/v1/invoices/$invoiceId",
            invoiceType = InvoiceType.INVOICE,
            body = (paymentRequestBodyEncoder.json as JsonFormatImpl).format.encodeToString(body),
            responseParser = ServiceCall(owner = this, tag = 2),
        )
    }
}
