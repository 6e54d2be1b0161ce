// Stand-in for the game: ServerPlayerEntity, a connected player with a permission level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public int permissionLevel;

    public class_3222(MinecraftServer server, GameProfile profile) { super(server, profile); }

    public void method_43496(class_2561 message) { method_7353(message, false); }

    public class_2168 method_5671() { return new class_2168(method_5682(), this, permissionLevel); }
}
