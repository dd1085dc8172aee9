// Stand-in for Forge's KeyConflictContext (host stand-in).
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME
}
