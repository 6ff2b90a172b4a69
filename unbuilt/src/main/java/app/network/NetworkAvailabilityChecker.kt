package app.network

import android.net.NetworkCapabilities
import connectivity.InternetDetector
import connectivity.NetworkDetector

/** 检查是否存在可用网络连接。 */
class NetworkAvailabilityChecker(
    private val networkDetector: NetworkDetector,
    private val internetDetector: InternetDetector,
) {
    /**
     * 遍历所有网络，检查是否有蜂窝或 Wi-Fi 且具备互联网能力的连接。
     */
    fun hasConnectedNetwork(): Boolean {
        val connectivityManager = networkDetector.connectivityManager
        var hasNetwork = false
        // Stops at the first network on cellular (0) or Wi-Fi (1) transport that also has the
        // internet capability (12). Networks with null capabilities are skipped, and if none match
        // the result is false.
        for (network in connectivityManager.allNetworks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                hasNetwork = true
                break
            }
        }
        return hasNetwork
    }
}
