/*
 * Value class that pairs a primary and a secondary output config. Equality and hashing are based
 * on both configs.
 */
package unnamed;

import androidx.camera.core.processing.util.OutConfig;

final class DualOutConfig extends androidx.camera.core.processing.concurrent.DualOutConfig {
  public final OutConfig primaryOutConfig;
  public final OutConfig secondaryOutConfig;

  /**
   * Both configs must be non-null, because equals and hashCode call methods on them.
   */
  public DualOutConfig(OutConfig primaryOutConfig, OutConfig secondaryOutConfig) {
    this.primaryOutConfig = primaryOutConfig;
    this.secondaryOutConfig = secondaryOutConfig;
  }

  @Override
  public final OutConfig getPrimaryOutConfig() {
    return primaryOutConfig;
  }

  @Override
  public final OutConfig getSecondaryOutConfig() {
    return secondaryOutConfig;
  }

  @Override
  public final boolean equals(Object o) {
    boolean result;
    if (o != this) {
      compare: {
        // The comparison is against the base type through its getters, so an instance equals any
        // other implementation that holds equal configs.
        if (o instanceof androidx.camera.core.processing.concurrent.DualOutConfig) {
          androidx.camera.core.processing.concurrent.DualOutConfig other = (androidx.camera.core.processing.concurrent.DualOutConfig)o;
          if (this.primaryOutConfig.equals(other.getPrimaryOutConfig()) && this.secondaryOutConfig.equals(other.getSecondaryOutConfig())) {
            // Leaving the labeled block skips result = false and falls through to result = true.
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
    // Mixes both hashes with the constant 1000003, so primary and secondary are not
    // interchangeable. Equal configs always produce equal hashes, which keeps the equals and
    // hashCode contract.
    return (this.primaryOutConfig.hashCode() ^ 1000003) * 1000003 ^ this.secondaryOutConfig.hashCode();
  }

  @Override
  public final String toString() {
    return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
  }
}
