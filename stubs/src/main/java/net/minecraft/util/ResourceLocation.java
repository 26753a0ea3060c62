// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.util;

/** A resource name "domain:path"; the domain defaults to "minecraft". */
public class ResourceLocation {
    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        // A null path throws IllegalArgumentException here; the game's class fails it with a
        // NullPointerException.
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        this.resourceDomain = domain == null || domain.length() == 0 ? "minecraft" : domain;
        this.resourcePath = path;
    }

    /** getResourcePath */
    public String func_110623_a() {
        return resourcePath;
    }

    /** getResourceDomain */
    public String func_110624_b() {
        return resourceDomain;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceLocation)) {
            return false;
        }
        ResourceLocation location = (ResourceLocation) other;
        return resourceDomain.equals(location.resourceDomain) && resourcePath.equals(location.resourcePath);
    }

    @Override
    public int hashCode() {
        return 31 * resourceDomain.hashCode() + resourcePath.hashCode();
    }
}
