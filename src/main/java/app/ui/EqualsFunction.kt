package app.ui

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to Any.equals.
class EqualsFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags) {

    /**
     * Uses the receiver's own equals, so the result follows its class.
     */
    operator fun invoke(receiver: Any, other: Any?): Boolean {
        return receiver.equals(other)
    }

    companion object {
        /**
         * Single shared instance. Arity 2 counts the receiver and the argument.
         */
        @JvmField
        val equalsFunction = EqualsFunction(2, Any::class.java, "equals", "equals(Ljava/lang/Object;)Z", 0)
    }
}
