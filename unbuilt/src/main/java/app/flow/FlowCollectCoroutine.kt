package app.flow

class FlowCollectCoroutine(private val flow: SourceFlow) {
    // Collecting the source flow never completes normally.
    suspend operator fun invoke(receiver: ValueSink): Nothing {
        val holder = kotlin.jvm.internal.u_2();
        // The collector is built once per call, from this call's holder and receiver.
        flow.collect(ValueCollector(holder, receiver))
    }
}
