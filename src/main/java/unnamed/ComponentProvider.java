package unnamed;

/**
 * Declares four abstract getters that a subclass implements to supply store, codec, cursor and
 * factory components.
 */
public abstract class ComponentProvider extends ComponentBase {
    public abstract StoreComponent getStore();
    public abstract CodecComponent getCodec();
    public abstract CursorComponent getCursor();
    public abstract FactoryComponent getFactory();
}
