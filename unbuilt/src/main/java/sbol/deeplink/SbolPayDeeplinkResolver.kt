/*
 * Checks whether the bank app is installed and opens payment deeplinks. isSberAppInstalled returns
 * true only when the config has an sbol section and the release or alpha package name passes the
 * check. resolveDeeplink asks the support interactor whether the string is a payment deeplink and,
 * if so, opens it through the deeplink provider. The two methods share nothing but the injected
 * dependencies and the logger.
 */
package sbol.deeplink

import accessibility.SbolAccessibilityInteractor
import app.deeplink.DeeplinkProvider
import android.content.pm.PackageManager
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import deeplinksupport.DeeplinkSupportInteractor
import logging.LogLevel
import logging.LoggerFactory
import paydeeplink.PayDeeplinkFactory
import paylibconfig.PaylibConfig
import payment.flow.PaylibStateManager

internal class SbolPayDeeplinkResolver(
    private val paylibStateManager: PaylibStateManager,
    private val deeplinkHandler: DeeplinkProvider,
    private val payDeeplinkFactory: PayDeeplinkFactory,
    private val sbolAccesabilityInteractor: SbolAccessibilityInteractor,
    private val deeplinkSupportInteractor: DeeplinkSupportInteractor,
    private val config: PaylibConfig,
    loggerFactory: LoggerFactory,
) {

    private val logger = loggerFactory.get("SbolPayDeeplinkResolver")

    fun isSberAppInstalled(): Boolean {
        return if (config.sbolConfig != null) {
            val context = sbolAccesabilityInteractor.context
            val alphaPackage = "ru." + String(charArrayOf('s', 'b', 'e', 'r')) + "bankmobile_alpha"
            val releasePackage = "ru." + String(charArrayOf('s', 'b', 'e', 'r')) + "bankmobile"
            // The release build is looked up first, the alpha build only if it is missing
            val releaseInstalled = try {
                // A name counts as installed when this call returns without NameNotFoundException;
                // any other exception escapes to the caller.
                c_2.b(context, releasePackage)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            releaseInstalled || try {
                c_2.b(context, alphaPackage)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            false
        }
    }

    fun resolveDeeplink(payDeeplink: String): Result<Boolean> {
        // The result is success(true) only when the string is a payment deeplink and openDeeplink
        // returns true, and success(false) when either step says no. Anything thrown is logged at
        // ERROR and returned as a failure, but an error from the debug log on the next line stays
        // unwrapped.
        return runCatching {
            d_2.g(logger) { "payDeeplink is $payDeeplink" }
            // Failures while opening the deeplink are wrapped into DeeplinkOpenException
            runCatching {
                if (deeplinkSupportInteractor.isPaymentDeeplink(payDeeplink)) {
                    deeplinkHandler.openDeeplink(payDeeplink, null)
                } else {
                    false
                }
            }.getOrElse { error -> throw DeeplinkOpenException(error) }
        }.onFailure { error ->
            logger.log(LogLevel.ERROR, error) { "Failed open payment deeplink. Error => $error" }
        }
    }
}
