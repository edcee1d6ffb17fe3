// Stand-in for the generated builder of the leftover ConfigMessage2.
package unnamed;

public final class ConfigMessage2Builder extends WrapperBase implements ProtoMessageInterface {
    public ConfigMessage2Builder(ConfigMessage2 defaultInstance) {
        super(defaultInstance);
    }
}
