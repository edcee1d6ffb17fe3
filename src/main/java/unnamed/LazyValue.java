package unnamed;

/** Caches the value of a source the first time it is requested. */
public final class LazyValue implements ContextSupplier {
    /**
     * Sentinel marking value as not yet computed, so a source that yields null is still cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value;
    public volatile ConfigSource2 provider;

    public static ContextSupplier of(ConfigSource2 source) {
        // Sources that already memoize are returned as they are rather than wrapped again.
        if ((Object) source instanceof LazyValue || (Object) source instanceof PackageInfoProvider) return source;

        var lazyValue = new LazyValue();
        lazyValue.value = UNINITIALIZED;
        lazyValue.provider = source;
        return lazyValue;
    }

    @Override
    public Object get() {
        var value = this.value;
        if (value == UNINITIALIZED) {
            ValueSupplier provider = this.provider;
            // The value is written before provider is cleared, so a null provider here means
            // another thread has finished and value must be read again.
            if (provider == null) return this.value;
            value = provider.get();
            this.value = value;
            this.provider = null;
        }
        return value;
    }
}
