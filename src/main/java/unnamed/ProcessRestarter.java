/*
 * Kills the current process when the owner's kill check reports true, logging first; otherwise it
 * does nothing.
 */
package unnamed;

import android.util.Log;

final class ProcessRestarter implements Runnable {
    public final ReaperConfig owner;

    public ProcessRestarter(ReaperConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null result fails unboxing and a non-Boolean one fails the cast, so either throws
        // instead of killing.
        if ((Boolean)((FlagSupplier)this.owner.killCheck).get()) {
            Log.i("PhenotypeProcessReaper", "Killing process to refresh experiment configuration");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
