/*
 * Checks that a missing endertrails.properties gets MC-258347=true written, and that an enderman
 * teleport sends particles only while that setting is true. Each test writes or deletes the file,
 * then posts a common setup event before it looks at the result.
 */
package calrevel.endertrails;

import static org.junit.Assert.*;

import host.GameHost;
import java.nio.file.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.EnderMan;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.junit.Test;

public class EnderTrailsTest
{
    /**
     * Built once and shared by both tests; building it also installs the class transformer.
     */
    private static final IEventBus bus = GameHost.load();
    private static final Path config = Path.of("endertrails.properties");

    @Test
    public void missingsettingsarewritten() throws Exception
    {
        Files.deleteIfExists(config);
        bus.post(new FMLCommonSetupEvent());
        assertTrue(Files.readAllLines(config).contains("MC-258347=true"));
    }

    @Test
    public void teleportleavestrailwhenon() throws Exception
    {
        // The parser must skip the comment, the blank line and the line without '=', and accept
        // spaces around '=', so that false is read.
        Files.writeString(config, "# comment\n\nbroken\nMC-258347 = false\n");
        bus.post(new FMLCommonSetupEvent());
        assertEquals(0, particles(10, 0, 0));
        Files.writeString(config, "MC-258347=true\n");
        bus.post(new FMLCommonSetupEvent());
        assertEquals(21 * 4, particles(10, 0, 0));
        // The stub enderman refuses a target below y = 0, so a failed teleport must leave no
        // trail.
        assertEquals(0, particles(0, -1, 0));
    }

    private static int particles(double x, double y, double z)
    {
        ServerLevel level = new ServerLevel();
        new EnderMan(level).teleport(x, y, z);
        return level.particles.size();
    }
}
