package unnamed;

import android.os.Parcel;

/**
 * Binder stub that passes null to its base constructor and holds a static defaultValue fixed at 0.
 */
public class ParcelStub extends BinderBase implements ParcelTransactor {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public final boolean onTransact(Parcel data, int flags) {
        throw null;
    }

    protected ParcelStub() {
        super(null);
    }
}
