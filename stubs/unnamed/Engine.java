/*
 * Stand-in for a library's engine, built by the leftover EngineHolder from two sources and its
 * options, which it holds.
 */
package unnamed;

public final class Engine {
    public final EngineSource first;
    public final EngineSource second;
    public final EngineOptions options;

    public Engine(EngineSource first, EngineSource second, EngineOptions options) {
        this.first = first;
        this.second = second;
        this.options = options;
    }
}
