// Stand-in for the Play services phenotype poll run after a delay (nothing is polled here), used
// by the leftover ScheduledFutureSupplier.
package unnamed;

public final class PollTask implements Runnable {
    public static final PollTask INSTANCE = new PollTask();

    private PollTask() {
    }

    @Override
    public void run() {
    }
}
