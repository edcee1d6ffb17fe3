// Stand-in for the Firebase Crashlytics report model's files payload (its files and organization
// id, and its builder), used by the leftover FilesPayload.
package unnamed;

import java.util.List;

public final class Report {
    private Report() {
    }

    public abstract static class Files {
        public abstract List getFiles();

        public abstract String getOrgId();

        public abstract static class Builder {
            public abstract Builder setFiles(List files);

            public abstract Builder setOrgId(String orgId);

            public abstract Files build();
        }
    }
}
