package unnamed

public class ArrayListSerializer(element: TypeDescriptor) : ListDescriptorBase(element) {
    public override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
