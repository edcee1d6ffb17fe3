// Stand-in for a Play services ads internal: the AutoValue base of the ping retry settings, used by
// the leftover PingStrategy.
package unnamed;

public abstract class BasePingStrategy {
    public abstract int maxAttempts();

    public abstract int initialBackoffMs();

    public abstract double backoffMultiplier();

    public abstract boolean bufferAfterMaxAttempts();
}
