/*
 * Immutable reading of a zone's radiation per second that is never negative.
 */
package ru.gartazo.stalkerbettercore.zone;

public final class ZoneSample {
    public static final ZoneSample NONE = new ZoneSample(0.0f);

    private final float radiationPerSecond;

    private ZoneSample(float radiationPerSecond) {
        this.radiationPerSecond = Math.max(0.0f, radiationPerSecond);
    }

    public static ZoneSample radiation(float radiationPerSecond) {
        // Zero, negative or NaN rates return the shared NONE instead of a new object.
        return radiationPerSecond > 0.0f ? new ZoneSample(radiationPerSecond) : NONE;
    }

    public float getRadiationPerSecond() {
        return radiationPerSecond;
    }

    public boolean hasRadiation() {
        return radiationPerSecond > 0.0f;
    }
}
