/*
 * Reads and writes values through oz0; write returns a ValueStore for chaining.
 */
package unnamed

public abstract class ValueStore {

  public abstract fun read(`in`: oz0): Any?

  public abstract fun write(out: oz0, value: Any?): ValueStore
}
