/*
 * Defines two frozen root trace contexts. ROOT has no parent and no values. ROOT_SAMPLED is a
 * child of ROOT whose only own entry sets SAMPLED_KEY to true.
 */
package unnamed;

final class TraceContext extends TraceContextBase {
  /**
   * Static initializers run in source order, so ROOT exists before the block below uses it as a
   * parent.
   */
  public static final TraceContextBase ROOT = new TraceContext(null, new SmallArrayMap<>(0)).freeze();

  public static final TraceContextBase ROOT_SAMPLED;

  static {
    TraceContextBase builder = new TraceContext(ROOT, new SmallArrayMap<>(0));
    // Both checks guard the single put: the builder must not be frozen yet, and it must not
    // already hold the sampled key.
    com.google.common.base.Preconditions.checkState(!builder.frozen, "Can't mutate after handing to trace");
    com.google.common.base.Preconditions.checkState(!builder.hasSampledKey(), "Key already present");
    builder.values.put(TraceContextBase.SAMPLED_KEY, true);
    // Freezing publishes the context as read-only; a later mutation would fail the frozen check.
    ROOT_SAMPLED = builder.freeze();
  }

  public TraceContext(TraceContextBase parent, SmallArrayMap additionalContext) {
    super(parent, additionalContext);
  }
}
