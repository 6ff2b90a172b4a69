/*
 * Pairs the internal config parser with the JSON format that payInvoice uses.
 */
package app.invoice

import app.config.ConfigParser
import app.json.JsonFormat

internal class PaymentRequestBodyEncoder(
    val internalConfig: ConfigParser,
    val json: JsonFormat,
)
