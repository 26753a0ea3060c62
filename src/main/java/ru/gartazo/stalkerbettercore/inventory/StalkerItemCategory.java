/*
 * Broad groups that StalkerItemClassifier assigns; GENERIC is the fallback.
 */
package ru.gartazo.stalkerbettercore.inventory;

public enum StalkerItemCategory {
    WEAPON,
    ARMOR,
    ARTIFACT,
    CONSUMABLE,
    GENERIC
}
