// Stand-in for a Play services ads internal: a fetch request, used by the leftover
// RedirectingHttpFetcher.
package unnamed;

public interface FetchRequest {
}
