// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/**
 * A change to an attribute, known by its UUID. Operation 0 adds the amount, 1 adds base * amount,
 * 2 multiplies the result by (1 + amount).
 */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;
    private boolean saved = true;

    public AttributeModifier(UUID id, String name, double amount, int operation) {
        // A null name throws IllegalArgumentException here; vanilla's Validate.notEmpty throws
        // NullPointerException.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Modifier name cannot be empty");
        }
        if (operation < 0 || operation > 2) {
            throw new IllegalArgumentException("Invalid operation " + operation);
        }
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getID */
    public UUID func_111167_a() {
        return id;
    }

    /** getName */
    public String func_111166_b() {
        return name;
    }

    /** getOperation */
    public int func_111169_c() {
        return operation;
    }

    /** getAmount */
    public double func_111164_d() {
        return amount;
    }

    /** isSaved: whether the modifier is written with the entity */
    public boolean func_111165_e() {
        return saved;
    }

    /** setSaved */
    public AttributeModifier func_111168_a(boolean saved) {
        this.saved = saved;
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AttributeModifier && id.equals(((AttributeModifier) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id
            + ", serialize=" + saved + "}";
    }
}
