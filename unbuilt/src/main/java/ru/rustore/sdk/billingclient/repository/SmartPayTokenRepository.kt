/*
 * Sends a SmartPay token to the backend. create turns each signing certificate into a lower-case
 * hex SHA-256 fingerprint, then packs those with the token's appId and value and the package name
 * into a BillingRequest. It calls createSmartPay on the remote data source's api on the IO
 * dispatcher, and passes the response to SmartPayTokenMapper with an elapsed-realtime reading
 * taken after it returns.
 */
package ru.rustore.sdk.billingclient.repository

import android.content.pm.Signature
import android.os.SystemClock
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.rustore.sdk.billingclient.domain.model.SuperAppToken
import ru.rustore.sdk.billingclient.datasource.LocalSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.datasource.RemoteSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.datasource.TimeDataSource
import ru.rustore.sdk.billingclient.dto.BillingRequest
import ru.rustore.sdk.billingclient.dto.BillingResponse
import ru.rustore.sdk.billingclient.mapper.SignatureMapper
import ru.rustore.sdk.billingclient.mapper.SmartPayTokenMapper
import ru.rustore.sdk.billingclient.entity.LocalSmartPayToken

internal class SmartPayTokenRepository(private val remoteSmartPayTokenDataSource: RemoteSmartPayTokenDataSource,
                                       private val localSmartPayTokenDataSource: LocalSmartPayTokenDataSource,
                                       private val timeDataSource: TimeDataSource,
                                       private val smartPayTokenMapper: SmartPayTokenMapper,
                                       private val signatureMapper: SignatureMapper) {

    /**
     * Returns null on every read, and no stored token is loaded.
     */
    val localToken: LocalSmartPayToken?
        get() = null

    suspend fun create(token: SuperAppToken,
                       packageName: String,
                       signatures: Array<out Signature>) {
        val appId = token.appId
        val tokenValue = token.tokenValue
        // Lower-case hex SHA-256 digest of each signing certificate
        val hashedSignatures = signatures.map { signature ->
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(signature.toByteArray())
            val bytes = messageDigest.digest()
            val hexDigits = "0123456789abcdef".toCharArray()
            // Each byte takes two hex characters, so a 32-byte SHA-256 digest becomes a
            // 64-character string.
            val hexChars = CharArray(bytes.size * 2)
            for (index in bytes.indices) {
                val byte = bytes[index].toInt()
                // Masking with 0xff undoes the sign extension from toInt. For example, byte -1
                // gives 255, and 255 ushr 4 = 15, which maps to 'f'.
                hexChars[index * 2] = hexDigits[(byte and 0xff) ushr 4]
                // The low nibble needs only the 0xf mask, so byte 0x3A gives 'a' here after '3'
                // above.
                hexChars[index * 2 + 1] = hexDigits[byte and 0xf]
            }
            String(hexChars)
        }
        val request = BillingRequest(appId = appId,
            packageName = packageName,
            sha256CertFingerprintsHexList = hashedSignatures,
            smartPayToken = tokenValue,
        )
        val api = remoteSmartPayTokenDataSource.api
        // create suspends until the call finishes on the IO dispatcher, and any exception from
        // createSmartPay propagates out of create.
        val response: BillingResponse = withContext(Dispatchers.IO) {
            api.createSmartPay(request)
        }
        smartPayTokenMapper.map(response = response,
            createTimeElapsedRealtimeMillis = SystemClock.elapsedRealtime())
    }
}
