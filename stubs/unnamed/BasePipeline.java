/*
 * Stand-in for a library's pipeline base class, extended by the leftover DefaultPipeline.
 */
package unnamed;

public class BasePipeline {
}
