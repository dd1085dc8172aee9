// Stand-in for Forge's FMLClientSetupEvent (host stand-in): posted on the mod bus at start-up.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
