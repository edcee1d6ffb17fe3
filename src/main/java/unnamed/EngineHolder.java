/*
 * Builds one Engine from two sources and options at construction and keeps it in a final field.
 */
package unnamed;

public final class EngineHolder {

    public final Engine engine;

    public EngineHolder(EngineSource first, EngineSource second, EngineOptions options) {
        this.engine = new Engine(first, second, options);
    }
}
