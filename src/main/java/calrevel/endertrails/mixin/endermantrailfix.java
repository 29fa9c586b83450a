/*
 * Draws a trail of portal particles along the path of a successful enderman teleport, on the
 * server only. The HEAD injection stores the position before the jump in three instance fields.
 * The RETURN injection reads them back, so both must run in that order within the same teleport
 * call. Each injection does nothing while the config switch is off.
 */
package calrevel.endertrails.mixin;

import calrevel.endertrails.endertrailsconfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.EnderMan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnderMan.class)
public class endermantrailfix 
{
    @Unique
    private double endertrails$oX;
    @Unique
    private double endertrails$oY;
    @Unique
    private double endertrails$oZ;

    @Inject(method = "teleport(DDD)Z", at = @At("HEAD"))
    private void endertrails$originalpos(double x, double y, double z, CallbackInfoReturnable<Boolean> cir) 
    {
        if (!endertrailsconfig.endermentrailfix)
            return;
            
        EnderMan enderdude = (EnderMan)(Object)this;

        // Positions are recorded only on the server, because the trail method also returns early
        // on the client.
        if (!enderdude.level().isClientSide())
        {
            this.endertrails$oX = enderdude.getX();
            this.endertrails$oY = enderdude.getY();
            this.endertrails$oZ = enderdude.getZ();
        }
    }

    @Inject(method = "teleport(DDD)Z", at = @At("RETURN"))
    private void endertrails$trail(double x, double y, double z, CallbackInfoReturnable<Boolean> cir)
    {
        if (!endertrailsconfig.endermentrailfix)
            return;
    
        // A failed teleport leaves the entity where it was, so no trail is drawn.
        if (!cir.getReturnValue())
            return;
    
        EnderMan enderdude = (EnderMan)(Object)this;
    
        if (enderdude.level().isClientSide())
            return;
    
        ServerLevel sl = (ServerLevel)enderdude.level();
        RandomSource rand = sl.getRandom();
    
        double dX = enderdude.getX() - this.endertrails$oX;
        double dY = enderdude.getY() - this.endertrails$oY;
        double dZ = enderdude.getZ() - this.endertrails$oZ;
    
        // one trail point every half block
        double blocks = Math.sqrt(dX * dX + dY * dY + dZ * dZ);
        // The cast truncates. A 1.3-block jump gives 2 steps, and a jump under half a block gives
        // 0 steps and draws nothing, which also keeps the division below from being by zero.
        int steps = (int)(blocks / 0.5);
    
        if (steps == 0)
            return;
    
        // The inclusive bound gives steps+1 points from the start (t=0) to the new position (t=1).
        // With 2 steps, t is 0, 0.5 and 1.
        for (int i = 0; i <= steps; i++)
        {
            double t = (double) i / steps;
    
            double px = this.endertrails$oX + dX * t;
            double py = this.endertrails$oY + dY * t;
            double pz = this.endertrails$oZ + dZ * t;
    
            // Four particles go at each point. Each is scattered across the bounding box width
            // horizontally and anywhere up its height, measured from the feet.
            for (int j = 0; j < 4; j++)
            {
                double width = enderdude.getBbWidth();
                double height = enderdude.getBbHeight();
                // A count of 1 with zero spread and zero speed places each particle exactly at the
                // computed spot.
                sl.sendParticles(
                    ParticleTypes.PORTAL,
                    px + (rand.nextDouble() - 0.5) * width,
                    py + rand.nextDouble() * height,
                    pz + (rand.nextDouble() - 0.5) * width,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
                );
            }
        }
    }
}
