// Stand-in for the game: Formatting, the colours and styles of text.
package net.minecraft;

public enum class_124 {
    field_1054("yellow", 'e'), field_1060("green", 'a'), field_1061("red", 'c'), field_1063("dark_gray", '8'),
    field_1064("dark_purple", '5'), field_1065("gold", '6'), field_1067("bold", 'l'), field_1068("white", 'f'),
    field_1075("aqua", 'b'), field_1080("gray", '7');

    private final String name;
    private final char code;

    class_124(String name, char code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Exact match; the game first lowercases the name and drops non-letters.
     */
    public static class_124 method_533(String name) {
        for (class_124 f : values()) if (f.name.equals(name)) return f;
        return null;
    }

    public char method_36145() { return code; }
}
