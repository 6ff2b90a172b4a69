package events;

/**
 * Posted on the event bus when an ad widget changes state; 11 = closed.
 */
public final class WidgetEvent {
    public final int type;

    public WidgetEvent(int type) {
        this.type = type;
    }
}
