// Stand-in for a Play services measurement client task (work queued for the measurement service,
// stamped with the time it was made), used by the leftover ActivityPausedTask.
package unnamed;

public abstract class MeasurementTask implements Runnable {
    public final ServiceHost service;
    public final long eventTime;
    public final boolean reportFailure;

    public MeasurementTask(ServiceHost service, boolean reportFailure) {
        this.service = service;
        this.eventTime = System.currentTimeMillis();
        this.reportFailure = reportFailure;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
