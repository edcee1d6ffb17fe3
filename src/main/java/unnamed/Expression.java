package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

// Core expression interface for a scripting language — all evaluatable types (values, callables, signals).
public interface Expression {
    // Canonical singleton instances for value types and control-flow signals.
    NullValue2 nullValue = new NullValue2();
    /**
     * Interface fields are implicitly public static final, so each of these is created once and
     * shared by every implementation.
     */
    UndefinedValue undefinedValue = new UndefinedValue();
    ControlSignal continueSignal = new ControlSignal("continue");
    ControlSignal breakSignal = new ControlSignal("break");
    ControlSignal returnSignal = new ControlSignal("return");
    BooleanValue trueValue = new BooleanValue(Boolean.TRUE);
    BooleanValue falseValue = new BooleanValue(Boolean.FALSE);
    StringValue emptyString = new StringValue("");

    Double toNumber();

    Boolean toBoolean();

    String toStringValue();

    // Invokes the named member with the given arguments in the given scope.
    Expression invoke(String name, ScriptScope scope, ArrayList args);

    Expression unwrap();

    Iterator iterator();
}
