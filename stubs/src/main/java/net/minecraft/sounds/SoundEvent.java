// Stand-in for Minecraft's SoundEvent (host stand-in): a sound, named by its field.
package net.minecraft.sounds;

public class SoundEvent {
    private final String name;

    SoundEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
