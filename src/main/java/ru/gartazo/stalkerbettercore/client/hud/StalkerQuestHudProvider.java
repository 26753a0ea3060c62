/*
 * Supplies the HUD with a quest title and objective, read by reflection from the noppes.npcs
 * client and player-data classes. getQuest keeps a static cache that it refreshes at most every
 * 500 ms. A refresh tries the quest-tracker HUD component first and falls back to the first titled
 * active quest. Fields are read through the class hierarchy, and their text is stripped of
 * formatting codes before it reaches QuestHudEntry.
 */
package ru.gartazo.stalkerbettercore.client.hud;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public final class StalkerQuestHudProvider {
    /**
     * Lookups run at most once per interval, and a null result is cached too, so an absent quest
     * is not looked up again until the interval ends.
     */
    private static final long REFRESH_INTERVAL_MS = 500L;
    private static long nextRefreshTime;
    private static QuestHudEntry cachedQuest;

    private StalkerQuestHudProvider() {
    }

    public static QuestHudEntry getQuest(Minecraft minecraft) {
        long now = System.currentTimeMillis();
        if (now < nextRefreshTime) {
            return cachedQuest;
        }
        nextRefreshTime = now + REFRESH_INTERVAL_MS;
        cachedQuest = findQuest(minecraft);
        return cachedQuest;
    }

    private static QuestHudEntry findQuest(Minecraft minecraft) {
        // The tracker component's quest wins; the player's active-quest list is only a fallback.
        QuestHudEntry tracked = readCustomNpcTrackedQuest();
        if (tracked != null) {
            return tracked;
        }
        return readCustomNpcActiveQuest(minecraft);
    }

    private static QuestHudEntry readCustomNpcTrackedQuest() {
        // Any absent class, method or enum constant, and any runtime error during the reflective
        // calls, yields null, so the HUD shows no quest instead of failing.
        try {
            Class<?> managerClass = Class.forName("noppes.npcs.client.gui.hud.ClientHudManager");
            Object manager = managerClass.getMethod("getInstance").invoke(null);
            Method getComponents = managerClass.getMethod("getHudComponents");
            Object componentsObject = getComponents.invoke(manager);
            if (!(componentsObject instanceof Map)) {
                return null;
            }

            Class<?> enumClass = Class.forName("noppes.npcs.client.gui.hud.EnumHudComponent");
            Object questTracker = Enum.valueOf(enumClass.asSubclass(Enum.class), "QuestTracker");
            Object component = ((Map<?, ?>) componentsObject).get(questTracker);
            // A component whose hasData field is missing, null, not a Boolean or false counts as
            // empty.
            if (component == null || !getBooleanField(component, "hasData")) {
                return null;
            }

            String title = firstTextLine(getFieldValue(component, "questTitleLines"));
            String objective = firstTextLine(getFieldValue(component, "objectiveLines"));
            // A title is required, but the objective may be empty.
            if (title.length() == 0) {
                return null;
            }
            return new QuestHudEntry(title, objective);
        } catch (ReflectiveOperationException ignored) {
            return null;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static QuestHudEntry readCustomNpcActiveQuest(Minecraft minecraft) {
        if (minecraft == null || minecraft.field_71439_g == null) {
            return null;
        }
        try {
            Class<?> playerDataClass = Class.forName("noppes.npcs.controllers.data.PlayerData");
            // The static get method is invoked with a null receiver. If it returns null,
            // getFieldValue passes null along, and the instanceof check below ends the lookup.
            Object playerData = playerDataClass.getMethod("get", EntityPlayer.class).invoke(null, minecraft.field_71439_g);
            Object questData = getFieldValue(playerData, "questData");
            Object activeQuests = getFieldValue(questData, "activeQuests");
            if (!(activeQuests instanceof Map) || ((Map<?, ?>) activeQuests).isEmpty()) {
                return null;
            }

            // Map iteration order decides which active quest is shown: the first entry with a
            // non-empty cleaned title wins, and no objective is given for it.
            for (Object questDataEntry : ((Map<?, ?>) activeQuests).values()) {
                Object quest = getFieldValue(questDataEntry, "quest");
                // String.valueOf turns a null title into "null", which cleanText maps back to
                // empty.
                String title = cleanText(String.valueOf(getFieldValue(quest, "title")));
                if (title.length() > 0) {
                    return new QuestHudEntry(title, "");
                }
            }
            return null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static boolean getBooleanField(Object target, String fieldName) throws ReflectiveOperationException {
        Object value = getFieldValue(target, fieldName);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    /**
     * Searches the runtime class and then each superclass for a declared field with this name, so
     * inherited private fields are found. A null target or an absent field gives null rather than
     * an exception.
     */
    private static Object getFieldValue(Object target, String fieldName) throws ReflectiveOperationException {
        if (target == null) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                type = type.getSuperclass();
            }
        }
        return null;
    }

    private static String firstTextLine(Object lines) {
        if (!(lines instanceof List)) {
            return "";
        }
        for (Object line : (List<?>) lines) {
            String cleanLine = cleanText(String.valueOf(line));
            if (cleanLine.length() > 0) {
                return cleanLine;
            }
        }
        return "";
    }

    /**
     * Drops each section sign or ampersand together with the character after it, then trims, so
     * "&aHunt " becomes "Hunt". A marker at the very end is kept because no character follows it.
     */
    private static String cleanText(String text) {
        if (text == null || "null".equals(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean skipNext = false;
        for (int i = 0; i < text.length(); i++) {
            char current = text.charAt(i);
            if (skipNext) {
                skipNext = false;
                continue;
            }
            if ((current == '\u00a7' || current == '&') && i + 1 < text.length()) {
                skipNext = true;
                continue;
            }
            builder.append(current);
        }
        return builder.toString().trim();
    }

    /**
     * Title and objective pair that only this provider creates; both values built here are
     * non-null, and the objective may be empty.
     */
    public static final class QuestHudEntry {
        private final String title;
        private final String objective;

        private QuestHudEntry(String title, String objective) {
            this.title = title;
            this.objective = objective;
        }

        public String getTitle() {
            return this.title;
        }

        public String getObjective() {
            return this.objective;
        }
    }
}
