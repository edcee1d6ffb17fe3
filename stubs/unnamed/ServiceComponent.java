// Stand-in for a Play services ads internal: the service component of the ads runtime; no member of
// it is read, used by the leftover RedirectingHttpFetcher.
package unnamed;

public final class ServiceComponent {
}
