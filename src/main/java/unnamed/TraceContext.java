package unnamed;

final class TraceContext extends TraceContextBase {
  public static final TraceContextBase ROOT = new TraceContext(null, new SmallArrayMap<>(0)).freeze();

  public static final TraceContextBase ROOT_SAMPLED;

  static {
    TraceContextBase builder = new TraceContext(ROOT, new SmallArrayMap<>(0));
    com.google.common.base.n0.r("Can't mutate after handing to trace", !builder.frozen);
    com.google.common.base.n0.r("Key already present", !builder.hasSampledKey());
    builder.values.put(TraceContextBase.SAMPLED_KEY, true);
    ROOT_SAMPLED = builder.freeze();
  }

  public TraceContext(TraceContextBase parent, SmallArrayMap additionalContext) {
    super(parent, additionalContext);
  }
}
