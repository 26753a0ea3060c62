/*
 * Holds one equipment model's triangles for each body part and draws them through OpenGL display
 * lists, compiling each part's list on its first render. delete frees those lists but keeps the
 * vertex data, so a later renderPart compiles the list again.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import java.util.EnumMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class SbcEquipmentModel {

    /**
     * Floats per vertex, in this order: position x, y, z; texture u, v; normal x, y, z.
     */
    private static final int STRIDE = 8;

    private final String id;
    private final Map<EquipmentModelPart, float[]> vertices;
    private final Map<EquipmentModelPart, Integer> displayLists = new EnumMap<EquipmentModelPart, Integer>(EquipmentModelPart.class);

    public SbcEquipmentModel(String id, Map<EquipmentModelPart, float[]> vertices) {
        this.id = id;
        // EnumMap's copy constructor throws when given an empty map that is not itself an EnumMap.
        this.vertices = new EnumMap<EquipmentModelPart, float[]>(vertices);
    }

    public String getId() {
        return id;
    }

    public boolean hasPart(EquipmentModelPart part) {
        float[] data = vertices.get(part);
        // A part counts only if it has at least one full triangle: 3 vertices × 8 floats = 24
        // values.
        return data != null && data.length >= STRIDE * 3;
    }

    public void renderPart(EquipmentModelPart part) {
        int displayList = getDisplayList(part);
        if (displayList > 0) {
            GL11.glCallList(displayList);
        }
    }

    public void delete() {
        for (Integer displayList : displayLists.values()) {
            if (displayList == null || displayList.intValue() <= 0) {
                continue;
            }
            GL11.glDeleteLists(displayList.intValue(), 1);
        }
        displayLists.clear();
    }

    private int getDisplayList(EquipmentModelPart part) {
        Integer existing = displayLists.get(part);
        if (existing != null) {
            return existing.intValue();
        }

        float[] data = vertices.get(part);
        if (data == null || data.length < STRIDE * 3) {
            // Caches 0 for a part without a triangle so the check is not repeated. A failed
            // glGenLists is not cached, so it is retried on the next call.
            displayLists.put(part, Integer.valueOf(0));
            return 0;
        }

        int displayList = GL11.glGenLists(1);
        if (displayList <= 0) {
            return 0;
        }

        GL11.glNewList(displayList, GL11.GL_COMPILE);
        GL11.glBegin(GL11.GL_TRIANGLES);
        for (int offset = 0; offset < data.length; offset += STRIDE) {
            GL11.glNormal3f(data[offset + 5], data[offset + 6], data[offset + 7]);
            GL11.glTexCoord2f(data[offset + 3], data[offset + 4]);
            GL11.glVertex3f(data[offset], data[offset + 1], data[offset + 2]);
        }
        GL11.glEnd();
        GL11.glEndList();

        displayLists.put(part, Integer.valueOf(displayList));
        return displayList;
    }
}
