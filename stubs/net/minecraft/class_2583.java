// Stand-in for the game: Style (colour, bold, italic, underline, click and hover events).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(Map.of());

    private final Map<String, Object> values;

    private class_2583(Map<String, Object> values) { this.values = values; }

    private class_2583 with(String key, Object value) {
        Map<String, Object> copy = new HashMap<>(values);
        copy.put(key, value);
        return new class_2583(copy);
    }

    public class_2583 method_10977(class_124 color) { return with("color", color); }
    public class_2583 method_10982(Boolean bold) { return with("bold", bold); }
    public class_2583 method_10978(Boolean italic) { return with("italic", italic); }
    public class_2583 method_30938(Boolean underlined) { return with("underlined", underlined); }
    public class_2583 method_10958(class_2558 clickEvent) { return with("clickEvent", clickEvent); }
    public class_2583 method_10949(class_2568 hoverEvent) { return with("hoverEvent", hoverEvent); }

    /**
     * Any formatting but field_1067 becomes the colour here; the game's Style sets italic,
     * underline and the other modifiers as flags of their own.
     */
    class_2583 withFormatting(class_124 formatting) {
        return formatting == class_124.field_1067 ? method_10982(true) : method_10977(formatting);
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2583 style && values.equals(style.values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
