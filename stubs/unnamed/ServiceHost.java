// Stand-in for the Play services measurement client's service holder (the connected measurement
// service, as the batch uploader and as the activity-event receiver), used by the leftovers
// ActivityPausedTask and FlushTask.
package unnamed;

public class ServiceHost {
    public BatchUploader uploader;
    public MeasurementApi eventReceiver;
}
