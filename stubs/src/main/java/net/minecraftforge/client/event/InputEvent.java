// Stand-in for Forge's InputEvent (host stand-in): a key press on the client.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key extends InputEvent {
    }
}
