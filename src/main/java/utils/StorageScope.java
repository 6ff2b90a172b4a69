package utils;

/** Lifetime of a value the ad page stores (also called as CookieType and StorageLife). */
public enum StorageScope {
    WIDGET, SESSION, APP
}
