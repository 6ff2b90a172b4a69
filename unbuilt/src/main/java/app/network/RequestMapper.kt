/*
 * Collects stateless lambdas exposed as JVM static fields: request and JSON setup, URL encoding of
 * values and name–value pairs, no-op event handlers, view-state reducers and an item value reader.
 */
package app.network

import java.net.URLEncoder
import app.sms.confirm.MobileConfirmViewState
import app.sms.confirm.MobileConfirmViewStateTag
import check.CheckViewState
import events.ErrorEvent
import events.NoticeEvent
import items.Item
import kotlinx.serialization.json.JsonBuilder
import state.Failure
import state.Idle
import state.Pending
import state.Success

object RequestMapper {
    /**
     * Sets method code 1 and returns the same builder so calls can chain.
     */
    @JvmStatic
    val CALL_METHOD: RequestBuilder.() -> RequestBuilder = {
        method = 1
        this
    }

    /**
     * Sets five builder flags; the partial variant below sets only two.
     */
    @JvmStatic
    val JSON_CONFIG: JsonBuilder.() -> Unit = {
        c = true
        g = true
        b = false
        d = true
        a = true
    }

    @JvmStatic
    val URL_ENCODE: (String) -> String = { value ->
        URLEncoder.encode(value, "UTF-8")
    }

    /**
     * Encodes only the value, not the name; for example ("q", "a b") gives "q=a+b".
     */
    @JvmStatic
    val PARAM_PAIR: (Pair<String, String>) -> String = { (name, value) ->
        name + "=" + URLEncoder.encode(value, "UTF-8")
    }

    @JvmStatic
    val JSON_CONFIG_PARTIAL: JsonBuilder.() -> Unit = {
        c = true
        b = false
    }

    @JvmStatic
    val IGNORE_ERROR: (ErrorEvent) -> Unit = { }

    @JvmStatic
    val IGNORE_NOTICE: (NoticeEvent) -> Unit = { }

    /**
     * Resets the tag to INITIAL and keeps every other field.
     */
    @JvmStatic
    val REDUCE_CONFIRM: MobileConfirmViewState.() -> MobileConfirmViewState = {
        copy(tag = MobileConfirmViewStateTag.INITIAL)
    }

    // A loaded value is replaced by Unit; every other state is kept as it is
    @JvmStatic
    val REDUCE_CHECK: CheckViewState.() -> CheckViewState = {
        copy(
            token = when (val prev = token) {
                is Success -> Success(Unit)
                is Pending, is Failure, is Idle -> prev
            }
        )
    }

    @JvmStatic
    val ITEM_VALUE: (Item<*>) -> Any? = { it.value }
}
