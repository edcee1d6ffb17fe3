// Stand-in for a generated protobuf-lite message (the target a request is aimed at, which the
// leftover TargetApplier sets on a RequestMessage); its fields are unknown, so it holds none.
package unnamed;

public final class TargetSpec {
}
