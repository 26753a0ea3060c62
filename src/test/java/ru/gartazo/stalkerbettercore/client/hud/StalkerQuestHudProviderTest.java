/*
 * Fills the CustomNPCs quest tracker component by hand and reads back what the HUD quest provider
 * reports. The provider holds its last answer between re-reads. read therefore sleeps 510 ms
 * before calls that must see new data, and skips the wait when the held answer is expected. Title
 * lines made only of formatting are skipped, and colour and format codes are removed. When no
 * usable title is left, the player's active quest is used.
 */
package ru.gartazo.stalkerbettercore.client.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import net.minecraft.client.Minecraft;

import noppes.npcs.client.gui.hud.ClientHudManager;
import noppes.npcs.client.gui.hud.EnumHudComponent;
import noppes.npcs.client.gui.hud.QuestTrackerComponent;
import noppes.npcs.controllers.data.PlayerData;

import org.junit.Test;

import ru.gartazo.stalkerbettercore.GameConsole;

/** The quest the HUD reads from CustomNPCs: colour codes cleaned, empty lines skipped, re-read twice a second. */
public class StalkerQuestHudProviderTest {
    private static StalkerQuestHudProvider.QuestHudEntry read(boolean wait) throws InterruptedException {
        if (wait) {
            // Just over half a second, longer than the provider's re-read interval.
            Thread.sleep(510L);
        }
        return StalkerQuestHudProvider.getQuest(Minecraft.func_71410_x());
    }

    @Test
    public void cleansTheTrackedQuestThenFallsBackToTheActiveOne() throws Exception {
        GameConsole.start();
        QuestTrackerComponent tracker = (QuestTrackerComponent) ClientHudManager.getInstance().getHudComponents()
                .get(EnumHudComponent.QuestTracker);
        assertNull(read(false));

        tracker.hasData = true;
        tracker.questTitleLines.addAll(Arrays.asList("§r &l", "§6Find &lthe scientist "));
        tracker.objectiveLines.add("&7Reach the bunker§");
        StalkerQuestHudProvider.QuestHudEntry quest = read(true);
        assertEquals("Find the scientist", quest.getTitle());
        // A trailing § with no code letter after it is kept as written.
        assertEquals("Reach the bunker§", quest.getObjective());
        tracker.questTitleLines.clear();
        // Read without waiting, so the cleared title list is not seen yet and the held title comes
        // back.
        assertEquals("Find the scientist", read(false).getTitle());

        // A title line of the text null alone must not count as a title, so the quest started next
        // is reported instead.
        tracker.questTitleLines.add("null");
        PlayerData.get(Minecraft.func_71410_x().field_71439_g).questData.startQuest("§aGo home");
        quest = read(true);
        assertEquals("Go home", quest.getTitle());
        // The active-quest fallback gives an empty objective, not null.
        assertEquals("", quest.getObjective());
    }
}
