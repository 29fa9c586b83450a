// Stand-in for Minecraft's enderman: it starts at 0 0 0, and the floor is y = 0.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;

public class EnderMan
{
    private final ServerLevel level;
    private double x, y, z;

    public EnderMan(ServerLevel level)
    {
        this.level = level;
    }

    public ServerLevel level()
    {
        return level;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public float getBbWidth()
    {
        return 0.6F;
    }

    public float getBbHeight()
    {
        return 2.9F;
    }

    public boolean teleport(double x, double y, double z)
    {
        // Only a target below y = 0 fails here; Minecraft's enderman also checks the blocks at its
        // target.
        if (y < 0)
            return false;
        this.x = x;
        this.y = y;
        this.z = z;
        return true;
    }
}
