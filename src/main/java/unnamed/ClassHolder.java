/*
 * Groups three nested types: an InputStream whose read always throws NullPointerException, and an
 * empty abstract base with one empty final subclass.
 */
package unnamed;

import java.io.InputStream;

public class ClassHolder {

    public static class ThrowingInputStream extends InputStream {
        @Override
        public final int read() {
            throw null;
        }
    }

    public static final class DerivedHolder extends BaseHolder {

    }

    public abstract static class BaseHolder {

    }
}
