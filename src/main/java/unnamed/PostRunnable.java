/*
 * Runnable that, when run, hands its owner and wrapped runnable on to the background executor.
 */
package unnamed;

final class PostRunnable implements Runnable {
   public final RunnableOwner owner;
   public final Runnable runnable;

   public PostRunnable(RunnableOwner owner, Runnable runnable) {
      this.owner = owner;
      this.runnable = runnable;
   }

   @Override
   public final void run() {
      ClockSource executor = ExecutorDefaults.backgroundExecutor;
      // The inner runnable runs on the background executor, not on the thread that calls run.
      WrappedRunnable wrapped = new WrappedRunnable(this.owner, this.runnable);
      ((ExecutorWrapper) executor).execute(wrapped);
   }
}
