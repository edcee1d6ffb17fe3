package unnamed;

public class ImageCaptureAdapter implements Converter<DataPacket<androidx.camera.core.o>, androidx.camera.core.o> {
}
