// Stand-in for the Play services measurement service interface that receives activity events,
// used by the leftover ActivityPausedTask.
package unnamed;

public interface MeasurementApi {
    void onActivityPausedByScionActivityInfo(ActivityInfoFactory.ActivityInfo activity, long eventTime);
}
