/*
 * Provider that builds a new ExecutionContext on every call. It pairs the default executor,
 * checked for null, with the value from the supplier.
 */
package unnamed;

public final class ExecutorSupplier2 implements ConfigSource2 {
   public final ContextSupplier supplier;

   public ExecutorSupplier2(PackageInfoProvider supplier) {
      this.supplier = supplier;
   }

   @Override
   public final ExecutionContext get() {
      ClockSource executor = ExecutorDefaults.defaultExecutor;
      ProvisionNullChecks.checkProvidedNotNull(executor);
      // The supplier is read again on each get, so no value is cached between calls.
      com.google.android.gms.internal.ads.g value = (com.google.android.gms.internal.ads.g) this.supplier.get();
      return new ExecutionContext(executor, value);
   }
}
