/*
 * Immutable record of one log event, holding its kind code, name, payload and timestamp.
 */
package unnamed;

public final class LogEntry {
    public final long timestamp;
    public final String name;
    public final String payload;
    public final int kind;

    /**
     * The arguments come in kind, name, payload, timestamp order, which differs from the order the
     * fields are declared in.
     */
    public LogEntry(int kind, String name, String payload, long timestamp) {
        this.timestamp = timestamp;
        this.name = name;
        this.payload = payload;
        this.kind = kind;
    }
}
