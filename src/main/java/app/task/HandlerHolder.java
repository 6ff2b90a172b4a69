package app.task;

public final class HandlerHolder {


public static HtmlViewWrapper primary;
public static HtmlViewWrapper secondary;
}
