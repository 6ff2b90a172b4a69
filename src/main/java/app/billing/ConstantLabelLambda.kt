/*
 * Maps a small integer code to a fixed value: invoke returns a constant label string for most
 * codes and Unit for codes 1, 12 and 13. The companion exposes one prebuilt instance per code, so
 * callers can pass these objects wherever a no-argument function returning a label is expected.
 * The instances hold no mutable state, so the same object returns the same value every time it is
 * invoked.
 */
package app.billing

import kotlin.jvm.internal.Lambda

/**
 * arity is only forwarded to the Lambda base, and every companion instance passes 0 to match the
 * no-argument function type. kind alone decides what invoke returns.
 */
class ConstantLabelLambda(
    arity: Int,
    val kind: Int
) : Lambda<Any?>(arity),
    () -> Any? {

    /**
     * The result depends only on kind. Several codes share a label: 4, 8 and 15 give
     * performPayment, 5, 9 and 16 give reset, and 19 and 20 give updateAction. A caller therefore
     * cannot recover the code from the string.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "getBanksList"
            1 -> Unit
            // Kind 2's label ends in (true) because the boolean literal is concatenated at run
            // time. Kind 6 is built the same way.
            2 -> "isBistroAvailable isPaylibSbpEnabled(" + true + ')'
            3 -> "onBistroClicked"
            4 -> "performPayment"
            5 -> "reset"
            6 -> "isMobileAvailable isPaylibMobileEnabled(" + true + ')'
            7 -> "onMobileClicked"
            8 -> "performPayment"
            9 -> "reset"
            10 -> "createPurchase"
            11 -> "getPurchasesV2"
            12 -> Unit
            13 -> Unit
            14 -> "onTinkoffClicked"
            15 -> "performPayment"
            16 -> "reset"
            17 -> "showError"
            18 -> "Библиотека находится в неконсистентном состоянии"
            19 -> "updateAction"
            20 -> "updateAction"
            21 -> "verifyCert failed"
            22 -> "init"
            23 -> "getTrustManager NoSuchAlgorithmException"
            24 -> "getTrustManager KeyStoreException"
            25 -> "Add activity to AndroidManifest.xml to use ActivityPaylibNativeApiProviderModule:\n" +
                    "<activity\n" +
                    "    android:name=\"com.sdkit.paylib.paylibnative.ui.activity.PaylibNativeActivity\"\n" +
                    "    android:configChanges=\"screenSize|keyboardHidden|keyboard\"\n" +
                    "    android:launchMode=\"singleTask\"\n" +
                    "    android:theme=\"@style/paylib_native_default_theme\"\n" +
                    "    android:windowSoftInputMode=\"adjustResize\" />"
            26 -> "onViewCreated"
            // Any code other than 0 through 27, including negative codes, falls to the final
            // branch and returns navigateBack.
            27 -> "closePaylib"
            else -> "navigateBack"
        }
    }

    companion object {
        @JvmField
        val GET_BANKS_LIST = ConstantLabelLambda(0, 0)
        @JvmField
        val UNIT_A = ConstantLabelLambda(0, 1)
        @JvmField
        val ON_BISTRO_CLICKED = ConstantLabelLambda(0, 3)
        @JvmField
        val BISTRO_PERFORM_PAYMENT = ConstantLabelLambda(0, 4)
        @JvmField
        val BISTRO_RESET = ConstantLabelLambda(0, 5)
        @JvmField
        val ON_MOBILE_CLICKED = ConstantLabelLambda(0, 7)
        @JvmField
        val MOBILE_PERFORM_PAYMENT = ConstantLabelLambda(0, 8)
        @JvmField
        val MOBILE_RESET = ConstantLabelLambda(0, 9)
        @JvmField
        val CREATE_PURCHASE = ConstantLabelLambda(0, 10)
        @JvmField
        val GET_PURCHASES_V2 = ConstantLabelLambda(0, 11)
        @JvmField
        val UNIT_B = ConstantLabelLambda(0, 12)
        @JvmField
        val UNIT_C = ConstantLabelLambda(0, 13)
        @JvmField
        val ON_TINKOFF_CLICKED = ConstantLabelLambda(0, 14)
        @JvmField
        val TINKOFF_PERFORM_PAYMENT = ConstantLabelLambda(0, 15)
        @JvmField
        val TINKOFF_RESET = ConstantLabelLambda(0, 16)
        @JvmField
        val SHOW_ERROR = ConstantLabelLambda(0, 17)
        @JvmField
        val LIBRARY_INCONSISTENT_STATE = ConstantLabelLambda(0, 18)
        @JvmField
        val UPDATE_ACTION_A = ConstantLabelLambda(0, 19)
        @JvmField
        val UPDATE_ACTION_B = ConstantLabelLambda(0, 20)
        @JvmField
        val VERIFY_CERT_FAILED = ConstantLabelLambda(0, 21)
        @JvmField
        val INIT = ConstantLabelLambda(0, 22)
        @JvmField
        val TRUST_MANAGER_NO_SUCH_ALGORITHM = ConstantLabelLambda(0, 23)
        @JvmField
        val TRUST_MANAGER_KEY_STORE_ERROR = ConstantLabelLambda(0, 24)
        @JvmField
        val ADD_ACTIVITY_TO_MANIFEST = ConstantLabelLambda(0, 25)
        @JvmField
        val ON_VIEW_CREATED = ConstantLabelLambda(0, 26)
        @JvmField
        val CLOSE_PAYLIB = ConstantLabelLambda(0, 27)
        /**
         * Code 28 has no case of its own and reaches the final branch, so this instance returns
         * navigateBack.
         */
        @JvmField
        val NAVIGATE_BACK = ConstantLabelLambda(0, 28)
    }
}
