/*
 * Holds one shared DefaultModel, created when the class is first initialized, for callers that
 * need a default Model.
 */
package unnamed;

public final class ModelDefaults {
  public static final Model defaultInstance = new DefaultModel();
}
