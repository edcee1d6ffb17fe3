/*
 * Runs one of thirty WebAppInterface actions chosen by an integer case id fixed when the Runnable
 * is built. Cases 0 to 3 launch coroutine jobs. The other cases call static WebAppInterface
 * methods directly on the running thread.
 */
package unnamed;

public final class RunnableSwitch implements Runnable {
   public final int caseId;
   public final WebAppInterface webAppInterface;

   public RunnableSwitch(WebAppInterface webAppInterface, int caseId) {
      this.caseId = caseId;
      this.webAppInterface = webAppInterface;
   }

   @Override
   public final void run() {
      // The id is read once per run, so one RunnableSwitch always runs the same action each time
      // it is run.
      int caseId = this.caseId;
      WebAppInterface target = webAppInterface;
      switch (caseId) {
         case 0:
            {
               WebAppInterface.Companion companion = WebAppInterface.Companion;
               kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getIO();
               // launch returns at once: the job runs later on the IO dispatcher, and the Job it
               // returns is discarded.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scheduler), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WebAppInterface.PrimaryAvrJob(target, null));
               return;
            }
         case 1:
            {
               WebAppInterface.Companion companion = WebAppInterface.Companion;
               kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getIO();
               // Same launch pattern as case 0, with a different job type.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scheduler), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WebAppInterface.PrimarySccrJob(target, null));
               return;
            }
         case 2:
            {
               WebAppInterface.Companion companion = WebAppInterface.Companion;
               kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getIO();
               // Same launch pattern again, with the PrimaryAcbJob type.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scheduler), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WebAppInterface.PrimaryAcbJob(target, null));
               return;
            }
         case 3:
            {
               WebAppInterface.Companion companion = WebAppInterface.Companion;
               // Unlike cases 0 to 2, this job is launched on the main dispatcher instead of the IO
               // dispatcher.
               kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getMain();
               // The Main dispatcher needs a main-thread dispatcher on the classpath, so this case
               // depends on that platform setup.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scheduler), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WebAppInterface.PrimaryAdsZeroJob(target, null));
               return;
            }
         case 4:
            // From this case on, the action runs synchronously on the thread that calls run, with
            // no dispatcher switch.
            WebAppInterface.runQueuedTask(target);
            return;
         case 5:
            WebAppInterface.secondaryAdsOne(target);
            return;
         case 6:
            WebAppInterface.secondaryAdsZero(target);
            return;
         case 7:
            WebAppInterface.secondaryAvr(target);
            return;
         case 8:
            WebAppInterface.primaryAdsOne(target);
            return;
         case 9:
            WebAppInterface.initAppLock(target);
            return;
         case 10:
            WebAppInterface.appLockAcd(target);
            return;
         case 11:
            WebAppInterface.loadApp(target);
            return;
         case 12:
            WebAppInterface.disableTracking(target);
            return;
         case 13:
            WebAppInterface.updateData(target);
            return;
         case 14:
            WebAppInterface.loadSingleApp(target);
            return;
         case 15:
            WebAppInterface.showCountdown(target);
            return;
         case 16:
            WebAppInterface.primaryMicR(target);
            return;
         case 17:
            WebAppInterface.secondaryMicR(target);
            return;
         case 18:
            WebAppInterface.secondarySccr(target);
            return;
         case 19:
            WebAppInterface.updateDataStatus(target);
            return;
         case 20:
            WebAppInterface.secondaryAcb(target);
            return;
         case 21:
            WebAppInterface.blurAppGrid(target);
            return;
         case 22:
            WebAppInterface.secondaryAdsP(target);
            return;
         case 23:
            WebAppInterface.dataAcp(target);
            return;
         case 24:
            WebAppInterface.primaryNtv(target);
            return;
         case 25:
            WebAppInterface.exportTimeline(target);
            return;
         case 26:
            WebAppInterface.tertiaryAdsP(target);
            return;
         case 27:
            WebAppInterface.primaryAdsP(target);
            return;
         case 28:
            WebAppInterface.initLinkedAdSlider(target);
            return;
         // Every id outside 0 to 28, including negative ones, falls through to the pro-user ad
         // slider setup.
         default:
            // Because default catches any unknown id, a mistyped case id runs this action silently
            // instead of failing.
            WebAppInterface.initProUserAdSlider(target);
            return;
      }
   }
}
