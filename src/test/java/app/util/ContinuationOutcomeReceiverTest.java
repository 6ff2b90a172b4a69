package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ContinuationOutcomeReceiverTest {
    @Test
    public void onlyTheFirstOutcomeResumes() {
        List<Object> resumed = new ArrayList<>();
        ContinuationOutcomeReceiver<String, RuntimeException> receiver =
                new ContinuationOutcomeReceiver<>(new Continuation<String>() {
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object result) {
                        resumed.add(result);
                    }
                });
        receiver.onResult("first");
        receiver.onError(new RuntimeException("late"));
        receiver.onResult("second");
        assertEquals(List.of("first"), resumed);
    }
}
