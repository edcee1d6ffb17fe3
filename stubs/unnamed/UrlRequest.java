// Stand-in for a Play services ads internal: a fetch request for a URL, used by the leftover
// RedirectingHttpFetcher.
package unnamed;

public final class UrlRequest implements FetchRequest {
    public final String url;

    public UrlRequest(String url) {
        this.url = url;
    }
}
