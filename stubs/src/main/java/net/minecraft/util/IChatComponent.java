// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

import java.util.List;

/** A chat message: its own text plus appended sibling components. */
public interface IChatComponent extends Iterable<IChatComponent> {
    /** appendSibling */
    IChatComponent func_150257_a(IChatComponent component);

    /** appendText */
    IChatComponent func_150258_a(String text);

    /** getSiblings */
    List<IChatComponent> func_150253_a();

    /** getUnformattedTextForChat: this component's own text */
    String func_150261_e();

    /** getUnformattedText: the text of this component and its siblings */
    String func_150260_c();

    /** getFormattedText: like the unformatted text, each part followed by a formatting reset */
    String func_150254_d();
}
