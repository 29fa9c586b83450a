// Stand-in for NeoForge's paths: the working directory stands in for the game directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths
{
    CONFIGDIR;

    public Path get()
    {
        // Not a config subfolder, unlike NeoForge.
        return Path.of("");
    }
}
