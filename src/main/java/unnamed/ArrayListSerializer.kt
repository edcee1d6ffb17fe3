/*
 * Reports the serial name kotlin.collections.ArrayList; all other descriptor behaviour comes from
 * ListDescriptorBase.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class ArrayListSerializer(element: SerialDescriptor) : ListDescriptorBase(element) {
    public override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
