/*
 * Holds two static boolean switches and fills them from a properties-style text file in the
 * loader's config directory. When the file is absent, load writes the default text and the field
 * defaults stay in effect. Otherwise it reads key=value lines and skips comments, blank lines and
 * unknown keys.
 */
package calrevel.endertrails;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public class endertrailsconfig
{
    public static boolean dragoneggtrailfix = true;
    public static boolean endermentrailfix = true;

    private static final Path config = FMLPaths.CONFIGDIR.get().resolve("endertrails.properties");
    private static final String ref = 
        """
            # Ender Trails settings


            # true - dragon egg trail particles will actually follow the egg
            # false - dragon egg trail particles will be a random direction
            MC-2157=true


            # true - teleporting endermen will leave a trail of particles from their original location
            # false - teleporting endermen won't leave a trail of particles from their original location
            MC-258347=true
            """;

    public static void load()
    {
        // A missing file is created from ref, and this run keeps the field defaults.
        if (!Files.exists(config))
        {
            save();
            return;
        }

        try
        {
            for (String line : Files.readAllLines(config))
            {
                if (line.startsWith("#") || line.isBlank())
                    continue;

                // The limit of 2 keeps any later '=' inside the value. A line with no '=' gives
                // one part and is skipped.
                String[] parts = line.split("=", 2);
                if (parts.length != 2)
                    continue;

                String key = parts[0].trim();
                // parseBoolean returns true only for "true", in any letter case, so a value such
                // as "yes" or "1" sets the switch to false.
                boolean tf = Boolean.parseBoolean(parts[1].trim());

                switch (key)
                {
                    case "MC-2157":
                        dragoneggtrailfix = tf;
                        break;
                    case "MC-258347":
                        endermentrailfix = tf;
                        break;
                }
            }
        } 
        catch (IOException excep)
        {
            // On a read failure, switches already set by earlier lines keep their new values, and
            // the rest keep their defaults.
            excep.printStackTrace();
        }
    }

    private static void save()
    {
        try
        {
            Files.writeString(config, ref);
        } 
        catch (IOException excep)
        {
            excep.printStackTrace();
        }
    }
}
