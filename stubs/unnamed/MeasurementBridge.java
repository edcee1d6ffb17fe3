// Stand-in for the Play services measurement client's activity-lifecycle bridge (holds the
// measurement service the lifecycle events go to), used by the leftover ActivityPausedTask.
package unnamed;

public class MeasurementBridge {
    public final ServiceHost service;

    public MeasurementBridge(ServiceHost service) {
        this.service = service;
    }
}
