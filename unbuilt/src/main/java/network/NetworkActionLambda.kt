/*
 * Bundles many small deferred actions into one function object. The mode set at construction
 * decides how subject and argument are cast and used when invoke() runs. Most modes only build
 * message strings, so a logger can receive the instance and the formatting cost is paid only on
 * evaluation. The remaining modes have side effects: running a context initializer, creating and
 * attaching a web view, setting button text, reading certificate resources, or building an OkHttp
 * client. A field of the wrong type surfaces as ClassCastException only on invocation, not at
 * construction.
 */
package network

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.network.RequestBuilder
import callers.CallerInfo
import com.sdkit.paylib.paylibnative.ui.activity.PaylibNativeActivity
import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton
import httpclient.HttpCallResult
import httpclient.HttpClientFactory
import httpmodel.HttpConfig
import httpmodel.HttpRequest
import initializers.ContextInitializer
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import payment.PaymentMethod
import payment.UrlState
import purchases.PurchaseParams
import ssl.SslProviderFactory
import webview.PaylibWebView
import webview.PaylibWebViewClient
import webview.WebViewContainer

/**
 * One lazily evaluated action per [mode], working on [subject] and [argument].
 */
class NetworkActionLambda(
    @JvmField val mode: Int,
    @JvmField val subject: Any?,
    @JvmField val argument: Any?,
) : () -> Any? {

    override operator fun invoke(): Any? = when (mode) {
        // String templates print a null tag id or a null exception as "null". For example, a
        // request with no tag yields "<-- [null] GET …".
        0 -> {
            val request = subject as RequestBuilder
            "<-- [${request.tag?.id}] ${request.method} ${request.url} FAILED: ${argument as Exception?}"
        }

        // Takes the status code and message from result.response. Unlike mode 0, argument must be
        // non-null here.
        1 -> {
            val request = subject as HttpRequest
            val callId = com.bumptech.glide.e_2.g(request)
            val method = request.method
            val url = request.url
            val result = argument as HttpCallResult
            "<-- [$callId] $method $url ${result.response.code} ${result.response.message}"
        }

        // Returns Unit after the side effect so every branch fits the Any? result type.
        2 -> {
            (subject as ContextInitializer).initialize(argument as Context)
            Unit
        }

        // Creates a transparent, full-size web view with JavaScript enabled and a
        // PaylibWebViewClient, adds it to the container and returns it. It creates and attaches a
        // View, so it has to run on the main thread.
        3 -> {
            val context = subject as Context
            val webView = PaylibWebView(context, null, 0)
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            webView.isFocusableInTouchMode = false
            webView.settings.mediaPlaybackRequiresUserGesture = false
            // This static call applies to every web view in the process, not only the one built
            // here.
            WebView.setWebContentsDebuggingEnabled(true)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = PaylibWebViewClient(webView, 0)
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            webView.isFocusableInTouchMode = false
            webView.settings.mediaPlaybackRequiresUserGesture = false
            WebView.setWebContentsDebuggingEnabled(true)
            webView.settings.javaScriptEnabled = true
            (argument as WebViewContainer).addView(webView)
            webView
        }

        // A null invoice id or null payment method prints as "null".
        4 -> "postInvoice(${subject as String?}, ${argument as PaymentMethod?})"

        5 -> "onCreate intent: ${(subject as PaylibNativeActivity).intent} savedInstanceState(${argument as Bundle?})"

        6 -> {
            PaylibButton.r(subject as PaylibButton).setText(argument as CharSequence?)
            Unit
        }

        7 -> "openBankApp urlState(${subject as UrlState?}) bankSchema(${argument as String?})"

        // use() closes each stream even when reading throws. Each list element must be a Number
        // resource id. With four resources where one is empty, three texts come back.
        8 -> {
            // Reads every raw certificate resource as text and drops the empty ones.
            (subject as List<*>).map { rawId ->
                (argument as SslProviderFactory).context.resources
                    .openRawResource((rawId as Number).toInt())
                    .use { stream -> InputStreamReader(stream, Charsets.UTF_8).readText() }
            }.filter { it.isNotEmpty() }
        }

        // The branch follows String.toBoolean() on params["disableSsl"]. Only "true", in any
        // letter case, skips pinning. A missing params map, a missing key or any other text takes
        // the pinned branch.
        9 -> {
            val clientFactory = subject as HttpClientFactory
            val config = argument as HttpConfig
            val builder = OkHttpClient.Builder()
            val sslConfigurator = clientFactory.sslConfigurator
            if (config.params?.get("disableSsl")?.toBoolean() == true) {
                // Debug mode: validates against the configured certificates without pinning.
                val sslProvider = sslConfigurator.securityConfig.sslProvider
                builder.sslSocketFactory(sslProvider.sslContext.socketFactory, sslProvider.trustManager)
            } else {
                val securityConfig = sslConfigurator.securityConfig
                val pinnerBuilder = CertificatePinner.Builder()
                // Several pins may share one host pattern; OkHttp accepts a connection when any
                // pin for a matching pattern fits the certificate chain.
                for (pin in securityConfig.pinningConfig.pins) {
                    pinnerBuilder.add(pin.pattern, pin.pin)
                }
                val pinner = pinnerBuilder.build()
                val sslProvider = securityConfig.sslProvider
                builder.sslSocketFactory(sslProvider.sslContext.socketFactory, sslProvider.trustManager)
                builder.certificatePinner(pinner)
            }
            // newBuilder() on the built client keeps the socket factory and pinner, while three
            // 30-second values are added before the final build.
            val timeoutBuilder = builder.build().newBuilder()
            val unit = TimeUnit.SECONDS
            timeoutBuilder.a(30L, unit)
            timeoutBuilder.d(30L, unit)
            timeoutBuilder.b(30L, unit)
            timeoutBuilder.build()
        }

        // simpleName is null for anonymous caller classes, which then prints as "null".
        10 -> "finishPaylib ${subject as String?} via ${(argument as CallerInfo).caller::class.simpleName}"

        11 -> {
            val params = subject as PurchaseParams
            "purchaseProduct: productId(\"${params.productId}\"), orderId(\"${params.orderId}\"), " +
                "quantity(\"${params.quantity}\") developerPayload(\"${params.developerPayload}\"), " +
                "via ${(argument as CallerInfo).caller::class.simpleName}"
        }

        else -> "startErrorActionScenario ${subject as com.sdkit.paylib.paylibnative.ui.routing.a_2?}, " +
            "screenStartParams ${argument as com.sdkit.paylib.paylibnative.ui.common.startparams.a_2?}"
    }
}
