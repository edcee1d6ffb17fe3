// Stand-in for the holder of a Play services API client handed out by a supplier, used by the
// leftover GmsClientProvider.
package unnamed;

public final class ClientHolder {
    public final PlayServicesApiClient client;

    public ClientHolder(PlayServicesApiClient client) {
        this.client = client;
    }
}
