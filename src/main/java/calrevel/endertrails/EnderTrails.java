/*
 * Registers a common-setup listener on the mod event bus, so the settings file is read once while
 * the mod loads.
 */
package calrevel.endertrails;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod("endertrails")
public class EnderTrails 
{
    public EnderTrails(IEventBus modEventBus)  
    {
        modEventBus.addListener(this::setup);
    }

    private void setup(FMLCommonSetupEvent event)
    {
        endertrailsconfig.load(); // config setup
    }
}
