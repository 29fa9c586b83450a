// Stand-in for Minecraft's server level: it keeps the particles that it would send to players.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.util.RandomSource;

public class ServerLevel
{
    public final List<String> particles = new ArrayList<>();

    public boolean isClientSide()
    {
        return false;
    }

    public RandomSource getRandom()
    {
        return new RandomSource();
    }

    /**
     * Records each particle; spread and speed are ignored.
     */
    public int sendParticles(String type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed)
    {
        for (int i = 0; i < count; i++)
            particles.add(type + " " + x + " " + y + " " + z);
        return count;
    }
}
