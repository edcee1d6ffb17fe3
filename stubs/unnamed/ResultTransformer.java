// Stand-in for a Play services ads internal: a function from a value (here a failure) to a result,
// used by the leftover RtbErrorHandler.
package unnamed;

public interface ResultTransformer {
    Object apply(Object input);
}
