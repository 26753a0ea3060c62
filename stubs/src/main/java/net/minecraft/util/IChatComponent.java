// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

/** A chat message: its own text plus appended sibling components. */
public interface IChatComponent extends Iterable<IChatComponent> {
    /** getUnformattedTextForChat: this component's own text */
    String func_150261_e();

    /** getUnformattedText: the text of this component and its siblings */
    String func_150260_c();
}
