// Stand-in for LWJGL (host of StalkerBetterCore): not the real library code.
package org.lwjgl.opengl;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.standin.FrameLog;

/**
 * OpenGL 1.1 as the host draws: state changes do nothing. Display lists remember what was compiled into
 * them, and calling one logs it as a model part with the bound texture; immediate-mode primitives outside
 * a list are logged as shapes (with the fills). Only the translation of the model-view matrix is followed.
 */
public final class GL11 {
    public static final int GL_LINES = 0x0001;
    public static final int GL_LINE_LOOP = 0x0002;
    public static final int GL_TRIANGLES = 0x0004;
    public static final int GL_QUADS = 0x0007;

    public static final int GL_DEPTH_BUFFER_BIT = 0x00000100;
    public static final int GL_COLOR_BUFFER_BIT = 0x00004000;
    public static final int GL_ENABLE_BIT = 0x00002000;
    public static final int GL_SCISSOR_BIT = 0x00080000;

    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_SCISSOR_TEST = 0x0C11;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_COMPILE = 0x1300;
    public static final int GL_LINEAR = 0x2601;
    public static final int GL_TEXTURE_MAG_FILTER = 0x2800;
    public static final int GL_TEXTURE_MIN_FILTER = 0x2801;

    private static final Map<Integer, String> LISTS = new HashMap<Integer, String>();
    private static final Deque<double[]> MATRICES = new ArrayDeque<double[]>();
    private static int nextList = 1;
    private static int compiling;
    private static StringBuilder compiled;
    private static int color = 0xFFFFFFFF;
    private static double translateX;
    private static double translateY;
    private static int mode = -1;
    private static int vertices;
    private static double minX;
    private static double minY;
    private static double maxX;
    private static double maxY;

    private GL11() {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
        color = channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glPushMatrix() {
        MATRICES.push(new double[] { translateX, translateY });
    }

    public static void glPopMatrix() {
        double[] top = MATRICES.poll();
        if (top != null) {
            translateX = top[0];
            translateY = top[1];
        }
    }

    public static void glTranslatef(float x, float y, float z) {
        glTranslated(x, y, z);
    }

    public static void glTranslated(double x, double y, double z) {
        // The offset is added as given, so an earlier glRotatef or glScalef never turns or scales
        // it as real OpenGL would.
        translateX += x;
        translateY += y;
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }

    public static void glLineWidth(float width) {
    }

    public static void glTexParameteri(int target, int pname, int param) {
    }

    public static int glGenLists(int range) {
        int first = nextList;
        // A range of 0 still reserves one number and returns it; OpenGL generates no names for a
        // range of 0 and returns 0.
        nextList += Math.max(1, range);
        return first;
    }

    public static void glNewList(int list, int mode) {
        // The mode is ignored and every list behaves as GL_COMPILE: primitives drawn while
        // compiling are only recorded, never logged.
        compiling = list;
        compiled = new StringBuilder();
    }

    public static void glEndList() {
        if (compiling > 0) {
            LISTS.put(Integer.valueOf(compiling), compiled.length() == 0 ? "empty" : compiled.toString());
        }
        compiling = 0;
        compiled = null;
    }

    public static void glCallList(int list) {
        String content = LISTS.get(Integer.valueOf(list));
        if (content != null) {
            FrameLog.model("display list " + list + " (" + content + ") texture " + TextureManager.boundTexture());
        }
    }

    public static void glDeleteLists(int list, int range) {
        for (int i = 0; i < range; i++) {
            LISTS.remove(Integer.valueOf(list + i));
        }
    }

    public static void glBegin(int primitive) {
        mode = primitive;
        vertices = 0;
        minX = Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }

    public static void glEnd() {
        String what = describe(mode, vertices);
        if (compiling > 0) {
            compiled.append(compiled.length() == 0 ? "" : ", ").append(what);
        } else if (vertices > 0) {
            int x = (int) Math.round(minX);
            int y = (int) Math.round(minY);
            FrameLog.shape(what + " at " + x + "," + y + " " + ((int) Math.round(maxX) - x) + "x"
                    + ((int) Math.round(maxY) - y) + " #" + String.format(Locale.ROOT, "%08X", color));
        }
        mode = -1;
    }

    public static void glNormal3f(float x, float y, float z) {
    }

    public static void glTexCoord2f(float s, float t) {
    }

    public static void glVertex2f(float x, float y) {
        vertex(x, y);
    }

    public static void glVertex3f(float x, float y, float z) {
        vertex(x, y);
    }

    private static void vertex(double x, double y) {
        vertices++;
        double vx = x + translateX;
        double vy = y + translateY;
        minX = Math.min(minX, vx);
        minY = Math.min(minY, vy);
        maxX = Math.max(maxX, vx);
        maxY = Math.max(maxY, vy);
    }

    private static String describe(int primitive, int count) {
        switch (primitive) {
            case GL_TRIANGLES:
                return plural(count / 3, "triangle");
            case GL_QUADS:
                return plural(count / 4, "quad");
            case GL_LINES:
                return plural(count / 2, "line");
            case GL_LINE_LOOP:
                return "line loop of " + plural(count, "point");
            default:
                return plural(count, "vertex");
        }
    }

    private static String plural(int count, String noun) {
        return count + " " + (count == 1 ? noun : "vertex".equals(noun) ? "vertices" : noun + "s");
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255.0F)));
    }
}
