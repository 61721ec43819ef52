// Small replacement for Fabric API's PacketSender (not the real library): the sender handed to
// JOIN listeners.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
