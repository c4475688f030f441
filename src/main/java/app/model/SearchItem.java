/*
 * Holds the display fields and link for one search result row.
 */
package app.model;

public class SearchItem {
    public String title, link, imageUrl, uploader, duration;
    /**
     * Defaults to 0, which SearchResultsAdapter shows as a track row; 1 makes the position an ad
     * row.
     */
    public int type;

    public SearchItem(String title, String link, String imageUrl, String uploader, String duration, String likes) {
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.uploader = uploader;
        this.duration = duration;
    }

}
