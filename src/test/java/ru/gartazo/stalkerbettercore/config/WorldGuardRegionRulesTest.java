/*
 * Writes a worldguard section to a temporary config file, loads it once with
 * Config.synchronizeConfiguration, and checks the radiation rate that Config returns for region
 * names. The section gives names starting with rad_ a default rate of 0.07. It also lists rules as
 * name=rate or prefix*=rate, along with entries that do not follow that form.
 */
package ru.gartazo.stalkerbettercore.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The WorldGuard region rules read from the config: name=rate, prefix*, default prefix rate, highest wins. */
public class WorldGuardRegionRulesTest {
    @BeforeClass
    public static void load() throws Exception {
        File file = new File(Files.createTempDirectory("sbc-cfg").toFile(), "stalkerbettercore.cfg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(("worldguard {\n    S:worldGuardDefaultPrefixIntensity=0.07\n"
                + "    S:worldGuardRadiationPrefixes <\n        rad_\n     >\n"
                + "    S:worldGuardRadiationRegions <\n        rad_high=0.35\n        Swamp_Deep=0.6\n        swamp*=0.2\n"
                + "        rad_calm=0\n        broken\n        bad=lots\n        =1\n     >\n}\n").getBytes("UTF-8"));
        out.close();
        Config.synchronizeConfiguration(file);
    }

    @Test
    public void exactNameGivesItsRateWhateverTheCase() {
        assertEquals(0.35F, Config.getWorldGuardRadiationIntensity("RAD_HIGH"), 0.0F);
        // rad_highland is not rad_high, but it starts with rad_, so it gets the default 0.07;
        // RAD_HIGH above shows that names match in any case.
        assertEquals(0.07F, Config.getWorldGuardRadiationIntensity("rad_highland"), 0.0F);
        assertEquals(0.0F, Config.getWorldGuardRadiationIntensity("village"), 0.0F);
        // Names with no rule and no prefix, the empty name among them, give 0.
        assertEquals(0.0F, Config.getWorldGuardRadiationIntensity(""), 0.0F);
    }

    @Test
    public void starMatchesThePrefixAndTheHighestMatchingRateWins() {
        assertEquals(0.2F, Config.getWorldGuardRadiationIntensity("swamp_edge"), 0.0F);
        // swamp_deep matches both Swamp_Deep=0.6 and swamp*=0.2, and the higher 0.6 is returned.
        assertEquals(0.6F, Config.getWorldGuardRadiationIntensity("swamp_deep"), 0.0F);
    }

    @Test
    public void prefixWithoutARuleGetsTheDefaultRate() {
        assertEquals(0.07F, Config.getWorldGuardRadiationIntensity("rad_other"), 0.0F);
        // An explicit rule of 0 beats the prefix default, so rad_calm gives 0 and not 0.07.
        assertEquals(0.0F, Config.getWorldGuardRadiationIntensity("rad_calm"), 0.0F);
    }

    @Test
    public void badEntriesAreSkipped() {
        assertEquals(0.0F, Config.getWorldGuardRadiationIntensity("broken"), 0.0F);
        assertEquals(0.0F, Config.getWorldGuardRadiationIntensity("bad"), 0.0F);
    }
}
