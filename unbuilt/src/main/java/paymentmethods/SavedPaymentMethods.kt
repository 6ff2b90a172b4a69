/*
 * Holds the observable list of saved payment methods together with the single method that is
 * marked for deletion.
 */
package paymentmethods

import kotlinx.coroutines.flow.MutableStateFlow

import paymentmodel.PaymentMethod
import paymentmodel.PaymentMethodSelection
import paymentselector.PaymentMethodSelector

internal class SavedPaymentMethods(
    private val paymentMethodSelector: PaymentMethodSelector,
) {
    val methods: MutableStateFlow<List<PaymentMethod>> = MutableStateFlow(emptyList())
    val pendingDeletion: MutableStateFlow<PaymentMethod?> = MutableStateFlow(null)

    fun findMethod(id: String): PaymentMethod? = methods.value.find { it.id == id }

    /**
     * An id that is not in the list is ignored. A match is first recorded as pending deletion and
     * then passed by id to the selector.
     */
    fun deleteMethod(id: String) {
        findMethod(id)?.let {
            pendingDeletion.value = it
            paymentMethodSelector.select(
                PaymentMethodSelection(it.id),
            )
        }
    }
}
