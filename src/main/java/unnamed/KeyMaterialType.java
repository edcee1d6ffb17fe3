package unnamed;

/**
 * Names kinds of key material as shared constant instances, each wrapping the label that toString
 * returns.
 */
public final class KeyMaterialType {
  public static final KeyMaterialType UNKNOWN_KEYMATERIAL =
      new KeyMaterialType("UNKNOWN_KEYMATERIAL");
  public static final KeyMaterialType SYMMETRIC = new KeyMaterialType("SYMMETRIC");
  public static final KeyMaterialType ASYMMETRIC_PRIVATE =
      new KeyMaterialType("ASYMMETRIC_PRIVATE");
  public static final KeyMaterialType ASYMMETRIC_PUBLIC = new KeyMaterialType("ASYMMETRIC_PUBLIC");
  public static final KeyMaterialType REMOTE = new KeyMaterialType("REMOTE");

  public final String name;

  /**
   * equals is not overridden, so two instances with the same name compare unequal, and matching
   * against the constants works by reference.
   */
  public KeyMaterialType(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
