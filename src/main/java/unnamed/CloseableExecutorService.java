/*
 * An ExecutorService base class whose tasks are ListenableFutureTask objects, so each submit
 * result can be cast to ListenableFuture. close shuts the executor down and blocks until it
 * terminates. The common ForkJoinPool is left untouched.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public abstract class CloseableExecutorService extends AbstractExecutorService implements ClockSource, AutoCloseable {
   @Override
   public final void close() {
      if ((Object) this != ForkJoinPool.commonPool()) {
         boolean terminated = this.isTerminated();
         if (!terminated) {
            this.shutdown();
            boolean interrupted = false;

            // It waits in one-day slices until termination. An interrupt does not end the wait, so
            // close returns only after all tasks have finished.
            while (!terminated) {
               try {
                  terminated = this.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  if (!interrupted) {
                     // The first interrupt escalates to shutdownNow, which cancels running tasks.
                     // Later interrupts only keep the loop waiting.
                     this.shutdownNow();
                     interrupted = true;
                  }
               }
            }

            if (interrupted) {
               // The interrupt was absorbed while waiting, so the thread's interrupt flag is set
               // again for the caller.
               Thread.currentThread().interrupt();
            }
         }
      }
   }

   @Override
   public final ListenableFuture submitWithResult(Runnable runnable, Object result) {
      return (ListenableFuture) super.submit(runnable, result);
   }

   @Override
   public final RunnableFuture newTaskFor(Runnable runnable, Object result) {
      // Overriding both newTaskFor methods is what makes the ListenableFuture casts in every
      // submit variant valid.
      return com.google.common.util.concurrent.ListenableFutureTask.create(Executors.callable(runnable, result));
   }

   @Override
   public final RunnableFuture newTaskFor(Callable callable) {
      return com.google.common.util.concurrent.ListenableFutureTask.create(callable);
   }

   @Override
   public final ListenableFuture submitCallable(Callable callable) {
      return (ListenableFuture) super.submit(callable);
   }

   @Override
   public final Future submit(Runnable runnable) {
      return (ListenableFuture) super.submit(runnable);
   }

   @Override
   public final Future submit(Runnable runnable, Object result) {
      return (ListenableFuture) super.submit(runnable, result);
   }

   @Override
   public final Future submit(Callable callable) {
      return (ListenableFuture) super.submit(callable);
   }

   @Override
   public final ListenableFuture submitRunnable(Runnable runnable) {
      return (ListenableFuture) super.submit(runnable);
   }
}
