// Stand-in for Fabric API: sends packets to a connected player (no network here).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
