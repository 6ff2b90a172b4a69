/*
 * Product flow state that carries only its ProductFlowArgs.
 */
package payment.flow

internal data class Started(
    override val flowArgs: ProductFlowArgs,
) : ProductState()
