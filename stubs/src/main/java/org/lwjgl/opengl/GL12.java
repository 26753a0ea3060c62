// Stand-in for LWJGL (host of StalkerBetterCore): not the real library code.
package org.lwjgl.opengl;

/**
 * OpenGL 1.2 constants.
 */
public final class GL12 {
    public static final int GL_RESCALE_NORMAL = 0x803A;

    private GL12() {
    }
}
