/*
 * Handles view-model callbacks chosen by id: id 0 dispatches a request configured with the state's
 * link, and any other id acts as a state reducer.
 */
package webpayment

import app.network.RequestConfigurator
import app.state.ViewState

class EventHandler(
    private val viewModel: WebPaymentViewModel,
    private val id: Int
) : (Any?) -> Any {

    override operator fun invoke(p0: Any?): Any {
        return when (id) {
            0 -> {
                // A null state still dispatches, just with a null url.
                val state = p0 as ViewState?
                val url: String? = state?.url
                viewModel.dispatch(RequestConfigurator(url, 5))
                Unit
            }

            else -> {
                // Reducer: keeps the current state and link, refreshes the sandbox flag
                val viewState = p0 as WebPaymentViewState
                viewState.copy(isSandbox = viewModel.config.isSandbox())
            }
        }
    }
}
