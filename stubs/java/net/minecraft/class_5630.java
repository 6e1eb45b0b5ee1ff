// Stand-in for Minecraft's StackReference (intermediary class_5630): one slot to get and set.
package net.minecraft;

import java.util.function.Predicate;
import java.util.function.Supplier;

public final class class_5630 {
    public static final class_5630 field_27860 = new class_5630(() -> class_1799.field_8037, stack -> false);

    private final Supplier<class_1799> getter;
    private final Predicate<class_1799> setter;

    public class_5630(Supplier<class_1799> getter, Predicate<class_1799> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public class_1799 method_32327() {
        return getter.get();
    }

    /** Sets the stack; false when the slot refuses it. */
    public boolean method_32332(class_1799 stack) {
        return setter.test(stack);
    }
}
