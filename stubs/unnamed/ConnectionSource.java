// Stand-in for a Play services ads internal: a source of an HTTP connection, closed when done, used
// by the leftover RedirectingHttpFetcher.
package unnamed;

public abstract class ConnectionSource {
    public abstract void close();
}
