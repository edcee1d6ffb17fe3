// Stand-in for a tracing context (values layered over a parent context, frozen once handed out),
// used by the leftover TraceContext.
package unnamed;

public class TraceContextBase {
    public static final Object SAMPLED_KEY = new Object();

    public final TraceContextBase parent;
    public final SmallArrayMap values;
    public boolean frozen;

    public TraceContextBase(TraceContextBase parent, SmallArrayMap values) {
        this.parent = parent;
        this.values = values;
    }

    public final boolean hasSampledKey() {
        return values.containsKey(SAMPLED_KEY) || (parent != null && parent.hasSampledKey());
    }

    public final TraceContextBase freeze() {
        frozen = true;
        return this;
    }
}
