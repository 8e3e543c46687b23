package unnamed;

import kotlin.jvm.functions.Function1;

/** A task's success listener: hands the result to the function. */
public final class ListenerAdapter implements Function1 {
    private final Function1 function;

    public ListenerAdapter(int kind, Function1 function) {
        this.function = function;
    }

    @Override
    public Object invoke(Object result) {
        return function.invoke(result);
    }
}
