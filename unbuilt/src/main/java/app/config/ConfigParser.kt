package app.config

import app.provider.ConfigProvider

import org.json.JSONException
import org.json.JSONObject

class ConfigParser(@JvmField val configProvider: ConfigProvider) {
    /**
     * Only JSONException is caught, so malformed or non-object text yields null while any other
     * exception still propagates.
     */
    fun parseConfig(): JSONObject? = try {
        JSONObject(configProvider.provide())
    } catch (e: JSONException) {
        null
    }
}
