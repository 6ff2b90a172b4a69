package N4;

import com.dorlebex.sdk.api.SDKInitializationListener;
import com.dorlebex.sdk.api.general.EventMessage;

import eventbus.EventHandler;

import java.util.ArrayList;
import java.util.Set;

/** Passes the start-up outcome posted on the bus to the app's listeners. */
public class GeneralEventHolder {
    public Set<SDKInitializationListener> listeners;

    @EventHandler
    public void onHandleEvent(EventMessage message) {
        for (SDKInitializationListener listener : new ArrayList<>(listeners)) {
            if (message.getMessageType() == EventMessage.MessageType.INIT_SDK) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(message.getError());
            }
        }
    }
}
