// Stand-in for the Play services measurement service call that uploads the queued batches and
// answers through a binder callback, used by the leftover FlushTask.
package unnamed;

public interface BatchUploader {
    void retrieveAndUploadBatches(ServiceImpl callback);
}
