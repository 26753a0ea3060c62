/*
 * Holds the mod version string that preInit logs; it cannot be instantiated.
 */
package ru.gartazo.stalkerbettercore;

public class Tags {

    public static final String VERSION = "0.1.0";

    private Tags() {}
}
