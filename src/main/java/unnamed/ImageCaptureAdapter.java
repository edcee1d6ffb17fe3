/*
 * Declares a Converter from a camera processing Packet of ImageProxy to an ImageProxy, adding no
 * members of its own.
 */
package unnamed;

public class ImageCaptureAdapter implements Converter<androidx.camera.core.processing.Packet<androidx.camera.core.ImageProxy>, androidx.camera.core.ImageProxy> {
}
