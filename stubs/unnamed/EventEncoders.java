// Stand-in for the Firebase sessions JSON encoders of the session models (each writes its model's
// fields), used by the leftover AnalyticsConfigFactory.
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class EventEncoders {
    private EventEncoders() {
    }

    public static final class AnalyticsEventEncoder implements ObjectEncoder<AnalyticsEvent> {
        public static final AnalyticsEventEncoder INSTANCE = new AnalyticsEventEncoder();

        /**
         * The body is empty, so this stub writes no fields for an event, unlike the Firebase
         * sessions encoders, which write their model's fields.
         */
        @Override
        public void encode(AnalyticsEvent value, ObjectEncoderContext context) {
        }
    }

    public static final class AnalyticsEventInfoEncoder implements ObjectEncoder<AnalyticsEventInfo> {
        public static final AnalyticsEventInfoEncoder INSTANCE = new AnalyticsEventInfoEncoder();

        /**
         * Empty too: no fields of the event info are written in this stub.
         */
        @Override
        public void encode(AnalyticsEventInfo value, ObjectEncoderContext context) {
        }
    }

    public static final class CollectionStatusEncoder implements ObjectEncoder<CollectionStatus> {
        public static final CollectionStatusEncoder INSTANCE = new CollectionStatusEncoder();

        /**
         * Empty too: this stub writes no fields of the collection status.
         */
        @Override
        public void encode(CollectionStatus value, ObjectEncoderContext context) {
        }
    }

    public static final class ApplicationConfigEncoder implements ObjectEncoder<ApplicationConfig> {
        public static final ApplicationConfigEncoder INSTANCE = new ApplicationConfigEncoder();

        @Override
        public void encode(ApplicationConfig value, ObjectEncoderContext context) throws IOException {
            context.add(FieldDescriptor.of("appId"), value.appId);
            context.add(FieldDescriptor.of("androidAppInfo"), value.packageIdentity);
        }
    }

    public static final class PackageIdentityEncoder implements ObjectEncoder<PackageIdentity> {
        public static final PackageIdentityEncoder INSTANCE = new PackageIdentityEncoder();

        @Override
        public void encode(PackageIdentity value, ObjectEncoderContext context) throws IOException {
            context.add(FieldDescriptor.of("packageName"), value.packageName);
            context.add(FieldDescriptor.of("versionName"), value.versionName);
            context.add(FieldDescriptor.of("appBuildVersion"), value.appBuildVersion);
            context.add(FieldDescriptor.of("currentProcessDetails"), value.currentProcessDetails);
            context.add(FieldDescriptor.of("appProcessDetails"), value.appProcessDetails);
        }
    }

    public static final class ProcessDetailsEncoder implements ObjectEncoder<ProcessDetails> {
        public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();

        @Override
        public void encode(ProcessDetails value, ObjectEncoderContext context) throws IOException {
            context.add(FieldDescriptor.of("processName"), value.processName);
            context.add(FieldDescriptor.of("pid"), value.pid);
            context.add(FieldDescriptor.of("importance"), value.importance);
            context.add(FieldDescriptor.of("defaultProcess"), value.isDefaultProcess);
        }
    }
}
