// Stand-in for a Play services ads internal: the object wrapper (IObjectWrapper) that hands a local
// object across a binder, used by the leftover ParcelableAdStub.
package unnamed;

public final class BinderWrapper<T> extends BinderStub2 {
    public final T value;

    public BinderWrapper(T value) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.value = value;
    }
}
