// Stand-in for a Play services ads internal: a dagger module holding the provider of the parsed ad
// response, used by the leftover JsonObjectSupplier.
package unnamed;

public final class ResponseSource {
    public final ValueProvider provider;

    public ResponseSource(ValueProvider provider) {
        this.provider = provider;
    }
}
