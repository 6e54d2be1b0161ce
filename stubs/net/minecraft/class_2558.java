// Stand-in for the game: ClickEvent.
package net.minecraft;

public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    /**
     * The game's action enum has several constants; this stub declares one.
     */
    public enum class_2559 {
        field_11749
    }
}
