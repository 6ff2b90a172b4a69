/*
 * Holds two static HtmlViewWrapper slots, shared by any code that reads them.
 */
package app.task;

public final class AdViewHolder {


public static HtmlViewWrapper primary;
public static HtmlViewWrapper secondary;
}
