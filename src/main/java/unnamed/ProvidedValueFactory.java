/*
 * Supplies a new ProvidedValue on each get() and keeps no state.
 */
package unnamed;

public final class ProvidedValueFactory implements ConfigSource2 {
    @Override
    public final Object get() {
        return new ProvidedValue();
    }
}
