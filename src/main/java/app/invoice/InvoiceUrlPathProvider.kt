/*
 * Holds a regex matching exactly four decimal digits, such as "0420".
 */
package app.invoice

import java.util.regex.Pattern

internal class InvoiceUrlPathProvider {
    companion object {
        private val VERIFY_CODE_PATTERN: Pattern = Pattern.compile("^[0-9]{4}\$")
    }
}
