// Stand-in for NeoForge's loader, with the real Mixin and a real mod bus.
package host;

import calrevel.endertrails.EnderTrails;
import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.EnderMan;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class GameHost extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService
{
    private static final Map<IPropertyKey, Object> properties = new HashMap<>();
    private static IConsumer<Phase> phase;

    public void wire(Phase current, IConsumer<Phase> consumer)
    {
        super.wire(current, consumer);
        phase = consumer;
    }

    public String getName()
    {
        return "GameHost";
    }

    public boolean isValid()
    {
        return true;
    }

    public IClassProvider getClassProvider()
    {
        return null;
    }

    public IClassBytecodeProvider getBytecodeProvider()
    {
        return this;
    }

    public ITransformerProvider getTransformerProvider()
    {
        return null;
    }

    public IClassTracker getClassTracker()
    {
        return null;
    }

    public IMixinAuditTrail getAuditTrail()
    {
        return null;
    }

    public Collection<String> getPlatformAgents()
    {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer()
    {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name)
    {
        return GameHost.class.getClassLoader().getResourceAsStream(name);
    }

    public ClassNode getClassNode(String name) throws IOException
    {
        return getClassNode(name, true);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException
    {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException
    {
        ClassNode node = new ClassNode();
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class"))
        {
            new ClassReader(in).accept(node, readerFlags);
        }
        return node;
    }

    public IPropertyKey resolveKey(String name)
    {
        return new Key(name);
    }

    record Key(String name) implements IPropertyKey
    {
    }

    public <T> T getProperty(IPropertyKey key)
    {
        return getProperty(key, null);
    }

    public void setProperty(IPropertyKey key, Object value)
    {
        properties.put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue)
    {
        return (T)properties.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue)
    {
        return Objects.toString(properties.get(key), defaultValue);
    }

    public static IEventBus load()
    {
        MixinBootstrap.init();
        Mixins.addConfiguration("endertrails.mixins.json");
        phase.accept(Phase.DEFAULT);
        var transformer = ((GameHost)MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer()
        {
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes)
            {
                // Only classes under net/minecraft/ go through Mixin here; a ClassFileTransformer
                // that returns null leaves a class's bytes unchanged.
                return name.startsWith("net/minecraft/") ? transformer.transformClassBytes(name, name.replace('/', '.'), bytes) : null;
            }
        });
        IEventBus bus = BusBuilder.builder().build();
        // The mod is built directly on this bus, whereas NeoForge finds mod classes by their @Mod
        // annotation.
        new EnderTrails(bus);
        return bus;
    }

    public static void main(String[] args)
    {
        load().post(new FMLCommonSetupEvent());
        ServerLevel level = new ServerLevel();
        System.out.println(new EnderMan(level).teleport(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
        level.particles.forEach(System.out::println);
    }
}
