package unnamed;

public final class Media3DatabaseLoader {
  static {
    // Registration runs once, when the class is first initialized.
    ModuleRegistry.register("media3.database");
  }
}
