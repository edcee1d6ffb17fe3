// Stand-in for the Play services phenotype process-reaper configuration (the flag that says
// whether to kill the process), used by the leftover ProcessRestarter.
package unnamed;

public class ReaperConfig {
    public final Object killCheck;

    public ReaperConfig(FlagSupplier killCheck) {
        this.killCheck = killCheck;
    }
}
