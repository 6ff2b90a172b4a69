/*
 * Kinds of content a WebPlayerDialog shows; the dialog and container branch on these for layout,
 * top bar, back key and analytics labels.
 */
package ads.web;

public enum PlayerType {
    EXTERNAL_LINK, ONLINE_GAME, WEB_BROWSER, HTML_PLAYBACK, ROVIO
}
