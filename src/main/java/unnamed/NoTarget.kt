/*
 * Binary-retained annotation whose empty target list permits no use site.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target()
public annotation class NoTarget
