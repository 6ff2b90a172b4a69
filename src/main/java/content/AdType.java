package content;

/**
 * The kind of a content item. The order is the server's numbering: AdClickRouter and
 * BannerWebViewClient switch on the ordinal. 5 and 6 are numbers no router handles.
 */
public enum AdType {
    NONE,
    GOOGLE_PLAY_APPLICATION,
    PROMOTED_PLAY_APPLICATION,
    ONLINE_GAME,
    WEBSITE,
    UNUSED_5,
    UNUSED_6,
    EXTERNAL_BROWSER_URL,
    HTML,
    ROVIO_ITEM
}
