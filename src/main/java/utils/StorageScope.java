package utils;

/** Lifetime of a value the ad page stores. */
public enum StorageScope {
    WIDGET, SESSION, APP
}
