package app.task;

public final class HandlerHolder {


public static BannerPresenter primary;
public static BannerPresenter secondary;
}
