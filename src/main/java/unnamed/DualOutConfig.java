package unnamed;

final class DualOutConfig extends DualOutConfigSpec {
  public final OutConfig primaryOutConfig;
  public final OutConfig secondaryOutConfig;

  public DualOutConfig(OutConfig primaryOutConfig, OutConfig secondaryOutConfig) {
    this.primaryOutConfig = primaryOutConfig;
    this.secondaryOutConfig = secondaryOutConfig;
  }

  @Override
  public final OutConfig primaryOutConfig() {
    return primaryOutConfig;
  }

  @Override
  public final OutConfig secondaryOutConfig() {
    return secondaryOutConfig;
  }

  @Override
  public final boolean equals(Object o) {
    boolean result;
    if (o != this) {
      compare: {
        if (o instanceof DualOutConfigSpec) {
          DualOutConfigSpec other = (DualOutConfigSpec)o;
          if (this.primaryOutConfig.equals(other.primaryOutConfig()) && this.secondaryOutConfig.equals(other.secondaryOutConfig())) {
            break compare;
          }
        }
        result = false;
        return result;
      }
    }

    result = true;
    return result;
  }

  @Override
  public final int hashCode() {
    return (this.primaryOutConfig.hashCode() ^ 1000003) * 1000003 ^ this.secondaryOutConfig.hashCode();
  }

  @Override
  public final String toString() {
    return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
  }
}
