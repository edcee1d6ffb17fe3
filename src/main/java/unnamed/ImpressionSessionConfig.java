/*
 * Validates and holds the settings of an impression session: creative and impression kinds, two
 * session owners and a boolean option. create calls CoroutineErrors.fail for rejected combinations
 * and then returns null. Only accepted inputs reach the constructor.
 */
package unnamed;

public final class ImpressionSessionConfig {
    public final CreativeKind creativeType;
    public final ImpressionKind impressionType;
    public final SessionOwner impressionOwner;
    public final SessionOwner secondaryOwner;
    public final boolean optionEnabled;

    public ImpressionSessionConfig(CreativeKind creativeType, ImpressionKind impressionType, SessionOwner impressionOwner, SessionOwner secondaryOwner, boolean optionEnabled) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.secondaryOwner = secondaryOwner;
        this.optionEnabled = optionEnabled;
    }

    public static ImpressionSessionConfig create(CreativeKind creativeType, ImpressionKind impressionType, SessionOwner impressionOwner, SessionOwner secondaryOwner, boolean optionEnabled) {
        // A NONE impression owner is rejected before either kind is looked at.
        if (impressionOwner == SessionOwner.NONE) {
            CoroutineErrors.fail("Impression owner is none");
            return null;
        }
        boolean javascriptCreative;
        // Records the case of a JavaScript-defined creative with a NATIVE owner; it is rejected
        // after the impression-kind check, with the same message.
        if (creativeType == CreativeKind.DEFINED_BY_JAVASCRIPT && impressionOwner == SessionOwner.NATIVE) {
            javascriptCreative = true;
        } else {
            javascriptCreative = false;
        }
        // A NATIVE owner with either kind set to DEFINED_BY_JAVASCRIPT therefore fails with this
        // message.
        if (impressionType == ImpressionKind.DEFINED_BY_JAVASCRIPT && impressionOwner == SessionOwner.NATIVE) {
            CoroutineErrors.fail("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
            return null;
        }
        if (javascriptCreative) {
            CoroutineErrors.fail("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
            return null;
        } else {
            // Reached for any owner other than NONE, and for NATIVE only when neither kind is
            // DEFINED_BY_JAVASCRIPT; secondaryOwner and optionEnabled are not checked.
            return new ImpressionSessionConfig(creativeType, impressionType, impressionOwner, secondaryOwner, optionEnabled);
        }
    }

}
