/*
 * Decides which blocks and entities count as interactive for the prompt-based interaction by
 * matching their ids against configured wildcard patterns. Values and patterns are both
 * lower-cased with hyphens turned into underscores. For blocks, a built-in deny list is checked
 * before the configured allow list, so a block that matches a deny pattern is never interactive
 * whatever the configuration says.
 */
package ru.gartazo.stalkerbettercore.player;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import ru.gartazo.stalkerbettercore.config.Config;
import ru.gartazo.stalkerbettercore.entity.physics.StalkerManualPickupEntity;

public final class StalkerInteractionRules {
    /**
     * Each pattern is tested against the block's registry id, its class name and func_149739_a,
     * and a match on any one of the three denies the block.
     */
    private static final String[] BLOCK_INTERACTION_DENY_PATTERNS = {
            "carpentersblocks:*",
            "*carpentersblocks*",
            "*carpenter*",
            "stalkermodels:*",
            "*stalkermodels*",
            "*stalker_models*"
    };

    private StalkerInteractionRules() {
    }

    /**
     * Dropped items always count, pickup entities only once ready, and anything else only when it
     * matches the dialog patterns.
     */
    public static boolean isInteractiveEntity(Entity entity) {
        return entity instanceof EntityItem
                || (entity instanceof StalkerManualPickupEntity && ((StalkerManualPickupEntity) entity).isPickupReady())
                || isDialogEntity(entity);
    }

    public static boolean isDialogEntity(Entity entity) {
        return entity != null
                && !(entity instanceof EntityItem)
                && !(entity instanceof StalkerManualPickupEntity)
                && matchesAny(getEntityId(entity), Config.interactiveEntityPatterns);
    }

    public static boolean isInteractiveBlock(World world, int x, int y, int z) {
        if (world == null || !world.func_72899_e(x, y, z)) {
            return false;
        }

        Block block = world.func_147439_a(x, y, z);
        if (block == null || block == Blocks.field_150350_a || isBlockedInteractiveBlock(block)) {
            return false;
        }

        return matchesAny(getBlockId(block), Config.interactiveBlockPatterns);
    }

    public static boolean shouldBlockVanillaBlockActivation(World world, int x, int y, int z) {
        return Config.interactionPromptEnabled && isInteractiveBlock(world, x, y, z);
    }

    private static String getEntityId(Entity entity) {
        String id = EntityList.func_75621_b(entity);
        // Without a registered name the class name is used, so patterns can still target such
        // entities by a fragment of their class name, for example *somefragment*.
        return id == null ? entity.getClass().getName() : id;
    }

    private static String getBlockId(Block block) {
        GameRegistry.UniqueIdentifier id = GameRegistry.findUniqueIdentifierFor(block);
        return id == null ? block.getClass().getName() : id.toString();
    }

    private static boolean isBlockedInteractiveBlock(Block block) {
        return matchesAny(getBlockId(block), BLOCK_INTERACTION_DENY_PATTERNS)
                || matchesAny(block.getClass().getName(), BLOCK_INTERACTION_DENY_PATTERNS)
                || matchesAny(block.func_149739_a(), BLOCK_INTERACTION_DENY_PATTERNS);
    }

    /**
     * A null value normalises to the empty string, which only catch-all patterns such as * or **
     * can match. A null pattern array matches nothing.
     */
    private static boolean matchesAny(String value, String[] patterns) {
        String normalized = normalize(value);
        if (patterns == null) {
            return false;
        }
        for (String pattern : patterns) {
            if (matches(normalized, normalize(pattern))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supports only the exact, *, prefix*, *suffix and *infix* forms. A star anywhere else is
     * literal, so a*b matches only the text a*b. For example, mod:* matches mod:door through the
     * prefix branch. An empty pattern never matches, not even an empty value.
     */
    private static boolean matches(String value, String pattern) {
        if (pattern.length() == 0) {
            return false;
        }
        if ("*".equals(pattern) || value.equals(pattern)) {
            return true;
        }
        if (pattern.startsWith("*") && pattern.endsWith("*")) {
            return value.contains(pattern.substring(1, pattern.length() - 1));
        }
        if (pattern.startsWith("*")) {
            return value.endsWith(pattern.substring(1));
        }
        if (pattern.endsWith("*")) {
            return value.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return false;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT).replace('-', '_');
    }
}
