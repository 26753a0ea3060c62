// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The common part of chat components: the siblings and the joined texts. */
public abstract class ChatComponentStyle implements IChatComponent {
    protected List<IChatComponent> siblings = new ArrayList<IChatComponent>();

    private List<IChatComponent> flatten() {
        List<IChatComponent> all = new ArrayList<IChatComponent>();
        all.add(this);
        for (IChatComponent sibling : siblings) {
            for (IChatComponent part : sibling) {
                all.add(part);
            }
        }
        return all;
    }

    /** This component, then its siblings and theirs, depth first. */
    @Override
    public Iterator<IChatComponent> iterator() {
        return flatten().iterator();
    }

    @Override
    public final String func_150260_c() {
        StringBuilder builder = new StringBuilder();
        for (IChatComponent part : this) {
            builder.append(part.func_150261_e());
        }
        return builder.toString();
    }
}
