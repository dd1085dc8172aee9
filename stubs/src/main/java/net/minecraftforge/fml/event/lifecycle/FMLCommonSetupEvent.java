// Stand-in for Forge's FMLCommonSetupEvent (host stand-in): posted on the mod bus at start-up.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
