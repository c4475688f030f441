/*
 * Holds a saved track's title and the link passed to the player.
 */
package app.model;

public class OfflineTrack {
    public String title, link;

    public OfflineTrack(String title, String link) {
        this.title = title;
        this.link = link;
    }

}
