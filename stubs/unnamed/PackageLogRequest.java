// Stand-in for the Play services logging request of a package (its package name, source type and
// event), used by the leftover PackageEventLogger.
package unnamed;

public final class PackageLogRequest {
    public String packageName = "";
    public int sourceType;
    public PackageEvent event;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setEvent(PackageEvent event) {
        this.event = event;
    }

    public static final class Builder extends WrapperBase<PackageLogRequest, Builder> {
        private Builder() {
            super(new PackageLogRequest());
        }

        @Override
        protected PackageLogRequest copy(PackageLogRequest message) {
            PackageLogRequest copy = new PackageLogRequest();
            copy.packageName = message.packageName;
            copy.sourceType = message.sourceType;
            copy.event = message.event;
            return copy;
        }
    }
}
