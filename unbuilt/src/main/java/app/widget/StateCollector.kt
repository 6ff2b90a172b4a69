package app.widget

import app.flow.ViewStateCollector

/**
 * Forwards each label value from the model into the view.
 */
class StateCollector(
    private val state: WidgetModel,
    private val view: WidgetView,
) {
    // Never returns normally: the state flow keeps feeding the view until the coroutine is cancelled.
    suspend fun collect() {
        state.label.collect(ViewStateCollector(view, 2))
    }
}
