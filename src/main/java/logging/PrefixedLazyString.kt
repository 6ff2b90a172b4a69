package logging

/**
 * Mode 0 marks the message as coming from the sandbox; any other mode passes it through.
 */
class PrefixedLazyString(
    @JvmField val mode: Int,
    @JvmField val delegate: () -> Any?,
) : () -> String? {

    override operator fun invoke(): String? = when (mode) {
        0 -> "[SANDBOX] " + (delegate.invoke() as String?)
        else -> delegate.invoke() as String?
    }
}
