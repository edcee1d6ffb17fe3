/*
 * Service task that runs batch retrieval and upload through the host's uploader. It passes along a
 * callback runnable.
 */
package unnamed;

final class FlushTask extends ServiceTask {
   public final ServiceHost host;
   public final Runnable runnable;

   public FlushTask(ServiceHost host, Runnable runnable) {
      // Passes the host and the flag true to the ServiceTask constructor.
      super(host, true);
      this.runnable = runnable;
      this.host = host;
   }

   @Override
   public final void execute() {
      BatchUploader uploader = this.host.uploader;
      // The uploader must already be set on the host when the task executes.
      Checks.checkNotNull(uploader);
      Runnable callback = this.runnable;
      ServiceImpl service = new ServiceImpl(this, callback);
      uploader.retrieveAndUploadBatches(service);
   }
}
