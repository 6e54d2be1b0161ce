// Stand-in for the game: PlayerEntity, with its inventory, hands, open screen and the messages it receives.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1657 {
    private final MinecraftServer server;
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_5819 random = class_5819.method_43047();
    /**
     * Null means no screen here; the game instead falls back to the player's own inventory
     * handler.
     */
    public class_1703 field_7512;
    public boolean spectator;
    private int syncId;

    protected class_1657(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }
    public UUID method_5667() { return profile.getId(); }
    public MinecraftServer method_5682() { return server; }
    public class_1661 method_31548() { return inventory; }
    public class_5819 method_59922() { return random; }
    public boolean method_7325() { return spectator; }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.method_5438(40);
    }

    /** overlay: shown on the action bar rather than in the chat. */
    public void method_7353(class_2561 message, boolean overlay) { print((overlay ? "(action bar) " : "") + message.getString()); }

    /**
     * A null menu is still kept here; the game then returns an empty result without opening a
     * screen.
     */
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) method_7346();
        field_7512 = factory.createMenu(++syncId, inventory, this);
        print("(screen opened) " + factory.method_5476().getString());
        return OptionalInt.of(syncId);
    }

    public void method_7346() {
        class_1703 handler = field_7512;
        field_7512 = null;
        if (handler == null) return;
        handler.method_7595(this);
        print("(screen closed)");
    }

    void print(String line) { server.print("[" + profile.getName() + "] " + line); }
}
