package app.util;

/**
 * Builds an address from a fixed prefix and the parts appended to it.
 */
public class UrlBuilder {
    private final StringBuilder url;

    private UrlBuilder(String prefix) {
        this.url = new StringBuilder(prefix);
    }

    public static UrlBuilder withPrefix(String prefix) {
        return new UrlBuilder(prefix);
    }

    public UrlBuilder append(String part) {
        url.append(part);
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
