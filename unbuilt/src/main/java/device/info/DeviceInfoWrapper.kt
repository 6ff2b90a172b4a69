/*
 * Exposes device info where each non-null value from overrides wins and otherwise falls back to
 * android.os.Build or a fixed string. authConnector, packageName and channel have no fallback, so
 * they stay null whenever the override is null.
 */
package device.info

import android.os.Build
import config.DeviceInfoSource

internal class DeviceInfoWrapper(
    private val overrides: DeviceInfoSource
) : DeviceInfoSource {

    /**
     * Each getter re-reads overrides on every access rather than caching a value.
     */
    override val deviceManufacturer: String
        get() = overrides.deviceManufacturer ?: Build.MANUFACTURER
    override val deviceModel: String
        get() = overrides.deviceModel ?: Build.MODEL
    override val devicePlatformVersion: String
        get() = overrides.devicePlatformVersion ?: Build.VERSION.RELEASE
    override val devicePlatformType: String
        get() = overrides.devicePlatformType ?: "ANDROID"
    override val authConnector: String?
        get() = overrides.authConnector
    override val packageName: String?
        get() = overrides.packageName
    override val surface: String
        get() = overrides.surface ?: "PAYLIB_SDK"
    override val surfaceVersion: String
        get() = overrides.surfaceVersion ?: "27.3.0.333"
    override val channel: String?
        get() = overrides.channel
}
