// Stand-in for the Play core app-update options (the update type a flow is started for), used by
// the leftover UpdateRequester.
package unnamed;

public class UpdateOptions {
    public final int updateType;

    private UpdateOptions(int updateType) {
        this.updateType = updateType;
    }

    public static Builder builder(int updateType) {
        return new Builder(updateType);
    }

    public static final class Builder {
        private final int updateType;

        private Builder(int updateType) {
            this.updateType = updateType;
        }

        public UpdateOptions build() {
            return new UpdateOptions(updateType);
        }
    }
}
