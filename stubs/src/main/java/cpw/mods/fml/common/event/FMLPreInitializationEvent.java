// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package cpw.mods.fml.common.event;

import java.io.File;

/**
 * First lifecycle event: gives the mod its configuration directory.
 */
public class FMLPreInitializationEvent {
    private final File configDirectory;

    /** Host only: the launcher passes run/config. */
    public FMLPreInitializationEvent(File configDirectory) {
        this.configDirectory = configDirectory;
    }

    public File getModConfigurationDirectory() {
        return configDirectory;
    }
}
