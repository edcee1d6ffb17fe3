// Stand-in for the Play services logging message of a package event (its name and type), used by
// the leftover PackageEventLogger.
package unnamed;

public final class PackageEvent {
    public String name = "";
    public int type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final class Builder extends WrapperBase<PackageEvent, Builder> {
        private Builder() {
            super(new PackageEvent());
        }

        @Override
        protected PackageEvent copy(PackageEvent message) {
            PackageEvent copy = new PackageEvent();
            copy.name = message.name;
            copy.type = message.type;
            return copy;
        }
    }
}
