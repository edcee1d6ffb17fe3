/*
 * Abstract base that forwards every s59 method it overrides to a wrapped s59, passing the
 * arguments unchanged and returning its results. Methods a, c, h and o are final, so subclasses
 * always answer these from the wrapped instance. Methods b, e, f, k, l and m can be overridden to
 * change selected answers while the rest still forward.
 */
package unnamed;

public abstract class ForwardingTimeline extends s59 {
    /**
     * The wrapped instance is set once in the constructor, and this field shares the name e with
     * the method e.
     */
    public final s59 e;

    public ForwardingTimeline(s59 timeline) {
        this.e = timeline;
    }

    @Override
    public final int a(boolean flag) {
        return this.e.a(flag);
    }

    @Override
    public int b(Object obj) {
        return this.e.b(obj);
    }

    @Override
    public final int c(boolean flag) {
        return this.e.c(flag);
    }

    @Override
    public int e(int index, int option, boolean flag) {
        return this.e.e(index, option, flag);
    }

    @Override
    public s59.b f(int index, s59.b holder, boolean flag) {
        return this.e.f(index, holder, flag);
    }

    @Override
    public final int h() {
        return this.e.h();
    }

    @Override
    public int k(int index, int option, boolean flag) {
        return this.e.k(index, option, flag);
    }

    @Override
    public Object l(int index) {
        return this.e.l(index);
    }

    @Override
    public s59.d m(int index, s59.d holder, long value) {
        return this.e.m(index, holder, value);
    }

    @Override
    public final int o() {
        return this.e.o();
    }
}
