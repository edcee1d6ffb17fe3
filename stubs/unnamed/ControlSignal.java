// Stand-in for a control-flow signal of a script engine (continue, break, return, by name), used
// by the leftover Expression.
package unnamed;

public final class ControlSignal {
    public final String name;

    public ControlSignal(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
