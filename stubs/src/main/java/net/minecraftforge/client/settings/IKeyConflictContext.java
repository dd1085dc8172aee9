// Stand-in for Forge's IKeyConflictContext (host stand-in).
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}
