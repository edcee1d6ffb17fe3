package unnamed

/**
 * Source-only marker for fields.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
public annotation class SourceFieldMarker
