/*
 * Immutable value with four retry settings, exposed through accessor overrides and compared by
 * value with any BasePingStrategy.
 */
package unnamed;

// Value class holding the ping retry settings.
final class PingStrategy extends BasePingStrategy {
  public final int maxAttempts;

  public final int initialBackoffMs;

  public final double backoffMultiplier;

  public final boolean bufferAfterMaxAttempts;

  public PingStrategy(
      int maxAttempts,
      int initialBackoffMs,
      double backoffMultiplier,
      boolean bufferAfterMaxAttempts) {
    this.maxAttempts = maxAttempts;
    this.initialBackoffMs = initialBackoffMs;
    this.backoffMultiplier = backoffMultiplier;
    this.bufferAfterMaxAttempts = bufferAfterMaxAttempts;
  }

  @Override
  public final int maxAttempts() {
    return maxAttempts;
  }

  @Override
  public final int initialBackoffMs() {
    return initialBackoffMs;
  }

  @Override
  public final double backoffMultiplier() {
    return backoffMultiplier;
  }

  @Override
  public final boolean bufferAfterMaxAttempts() {
    return bufferAfterMaxAttempts;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so it can equal any BasePingStrategy
    // implementation with the same four values, not only another PingStrategy.
    if (o instanceof BasePingStrategy) {
      BasePingStrategy that = (BasePingStrategy) o;
      // The double is compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0, which
      // matches how hashCode treats it.
      return this.maxAttempts == that.maxAttempts()
          && this.initialBackoffMs == that.initialBackoffMs()
          && Double.doubleToLongBits(this.backoffMultiplier) == Double.doubleToLongBits(that.backoffMultiplier())
          && this.bufferAfterMaxAttempts == that.bufferAfterMaxAttempts();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying by 1000003 and then xoring, so field order changes the
    // result.
    h$ *= 1000003;
    h$ ^= maxAttempts;
    h$ *= 1000003;
    h$ ^= initialBackoffMs;
    h$ *= 1000003;
    // Folds the 64-bit pattern into an int by xoring its high and low halves, the same as
    // Double.hashCode.
    h$ ^= (Double.doubleToLongBits(backoffMultiplier) >>> 32) ^ Double.doubleToLongBits(backoffMultiplier);
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= bufferAfterMaxAttempts ? 1231 : 1237;
    return h$;
  }

  @Override
  public final String toString() {
    // The capacity is an estimate, 175 plus the printed length of each field; it affects only the
    // initial allocation, not the text.
    return new StringBuilder(175 + String.valueOf(maxAttempts).length() + String.valueOf(initialBackoffMs).length() + String.valueOf(backoffMultiplier).length() + String.valueOf(bufferAfterMaxAttempts).length())
        .append("PingStrategy{")
        .append("maxAttempts=")
        .append(maxAttempts)
        .append(", initialBackoffMs=")
        .append(initialBackoffMs)
        .append(", backoffMultiplier=")
        .append(backoffMultiplier)
        .append(", bufferAfterMaxAttempts=")
        .append(bufferAfterMaxAttempts)
        .append("}")
        .toString();
  }
}
