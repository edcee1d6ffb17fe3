// Stand-in for a Play services ads internal: the ad configuration of a request pipeline; no member
// of it is read, used by the leftover PipelineFactory.
package unnamed;

public final class AdConfiguration {
}
