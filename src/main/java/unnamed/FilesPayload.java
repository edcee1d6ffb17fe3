/*
 * An immutable value holding a required list of files and an optional orgId, with equals, hashCode
 * and toString over both. Its Builder enforces the list: setFiles rejects null through
 * NullErrors.fail, and build reports a missing list through BuildErrors.fail. orgId may stay null.
 * equals accepts any Report.Files and compares through its getters, so another implementation with
 * an equal list and orgId compares equal.
 */
package unnamed;

import java.util.List;

final class FilesPayload extends Report.Files {


    public final List files;
    public final String orgId;


    public FilesPayload(List files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final List getFiles() {
        return this.files;
    }

    @Override
    public final String getOrgId() {
        return this.orgId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Report.Files) {
            Report.Files eVar = (Report.Files) obj;
            if (this.files.equals(eVar.getFiles())) {
                String str = this.orgId;
                // A null orgId equals only another null orgId.
                if (str == null) {
                    if (eVar.getOrgId() == null) {
                        return true;
                    }
                } else if (str.equals(eVar.getOrgId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003. A null orgId contributes 0, so the
        // result is then (files.hashCode() ^ 1000003) * 1000003.
        int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        return (str == null ? 0 : str.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        return "FilesPayload{files=" + this.files + ", orgId=" + this.orgId + "}";
    }

    public static final class Builder extends Report.Files.Builder {

        public List files;
        public String orgId;

        @Override
        public final Report.Files.Builder setFiles(List list) {
            if (list != null) {
                this.files = list;
                return this;
            }
            NullErrors.fail("Null files");
            return null;
        }


        @Override
        public final Report.Files.Builder setOrgId(String str) {
            this.orgId = str;
            return this;
        }


        @Override
        public final Report.Files build() {
            // Collects the names of missing required properties; an empty string means everything
            // required is set.
            String str = this.files == null ? " files" : "";
            if (str.isEmpty()) {
                return new FilesPayload(this.files, this.orgId);
            }
            BuildErrors.fail("Missing required properties:" + str);
            return null;
        }
    }
}
