// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraftforge.client.model.obj;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.standin.FrameLog;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.IModelCustom;
import net.minecraftforge.client.model.ModelFormatException;

/**
 * A Wavefront .obj model read from the class path (/assets/<domain>/<path>): vertices (v), texture
 * coordinates (vt), normals (vn) and faces (f) grouped into parts by "o" / "g" lines.
 * Drawing a part reports it to the frame log.
 */
public class WavefrontObject implements IModelCustom {
    private final String fileName;
    private final List<float[]> vertices = new ArrayList<float[]>();
    private final List<float[]> textureCoordinates = new ArrayList<float[]>();
    private final List<float[]> vertexNormals = new ArrayList<float[]>();
    /** Part name -> faces; each face is a list of {vertex, texture, normal} indices (0-based, -1 when absent). */
    private final Map<String, List<int[][]>> groups = new LinkedHashMap<String, List<int[][]>>();

    /**
     * Reads the file straight from the class path at /assets/<domain>/<path>, where Forge's class
     * reads it through the game's resource manager; a missing file is also reported to the frame
     * log before the ModelFormatException is thrown.
     */
    public WavefrontObject(ResourceLocation resource) {
        this.fileName = resource.func_110624_b() + ":" + resource.func_110623_a();
        String classPath = "/assets/" + resource.func_110624_b() + "/" + resource.func_110623_a();
        InputStream input = WavefrontObject.class.getResourceAsStream(classPath);
        if (input == null) {
            FrameLog.missing("model " + fileName);
            throw new ModelFormatException("IO Exception reading model format " + fileName,
                    new FileNotFoundException(classPath));
        }
        try {
            try {
                parse(new BufferedReader(new InputStreamReader(input, "UTF-8")));
            } finally {
                input.close();
            }
        } catch (IOException e) {
            throw new ModelFormatException("IO Exception reading model format " + fileName, e);
        }
    }

    private void parse(BufferedReader reader) throws IOException {
        List<int[][]> currentFaces = null;
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            String text = line.trim();
            if (text.length() == 0 || text.startsWith("#")) {
                continue;
            }
            String[] tokens = text.split("\\s+");
            String kind = tokens[0];
            if (kind.equals("v")) {
                vertices.add(numbers(tokens, 3, lineNumber, line));
            } else if (kind.equals("vt")) {
                textureCoordinates.add(numbers(tokens, 2, lineNumber, line));
            } else if (kind.equals("vn")) {
                vertexNormals.add(numbers(tokens, 3, lineNumber, line));
            } else if (kind.equals("o") || kind.equals("g")) {
                String name = text.substring(kind.length()).trim();
                if (name.length() == 0) {
                    throw error(lineNumber, line);
                }
                currentFaces = group(name);
            } else if (kind.equals("f")) {
                if (currentFaces == null) {
                    currentFaces = group("default");
                }
                currentFaces.add(face(tokens, lineNumber, line));
            }
            // mtllib, usemtl, s and other statements do not change the geometry
        }
    }

    private List<int[][]> group(String name) {
        List<int[][]> faces = groups.get(name);
        if (faces == null) {
            faces = new ArrayList<int[][]>();
            groups.put(name, faces);
        }
        return faces;
    }

    private float[] numbers(String[] tokens, int required, int lineNumber, String line) {
        if (tokens.length < required + 1) {
            throw error(lineNumber, line);
        }
        float[] values = new float[tokens.length - 1];
        try {
            for (int i = 1; i < tokens.length; i++) {
                values[i - 1] = Float.parseFloat(tokens[i]);
            }
        } catch (NumberFormatException e) {
            throw error(lineNumber, line);
        }
        return values;
    }

    private int[][] face(String[] tokens, int lineNumber, String line) {
        if (tokens.length < 4) {
            throw error(lineNumber, line);
        }
        int[][] corners = new int[tokens.length - 1][];
        for (int i = 1; i < tokens.length; i++) {
            String[] parts = tokens[i].split("/", -1);
            if (parts.length > 3) {
                throw error(lineNumber, line);
            }
            corners[i - 1] = new int[] {
                    index(parts[0], vertices.size(), false, lineNumber, line),
                    parts.length > 1 ? index(parts[1], textureCoordinates.size(), true, lineNumber, line) : -1,
                    parts.length > 2 ? index(parts[2], vertexNormals.size(), true, lineNumber, line) : -1
            };
        }
        return corners;
    }

    /** A 1-based (or negative, counted from the end) index into a list of the given size, as 0-based. */
    private int index(String token, int size, boolean optional, int lineNumber, String line) {
        if (token.length() == 0 && optional) {
            return -1;
        }
        int value;
        try {
            value = Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw error(lineNumber, line);
        }
        int index = value < 0 ? size + value : value - 1;
        if (index < 0 || index >= size) {
            throw new ModelFormatException("Error parsing entry ('" + line + "', line " + lineNumber + ") in file '"
                    + fileName + "' - index " + value + " out of range");
        }
        return index;
    }

    private ModelFormatException error(int lineNumber, String line) {
        return new ModelFormatException("Error parsing entry ('" + line + "', line " + lineNumber + ") in file '"
                + fileName + "' - Incorrect format");
    }

    /**
     * Draws no geometry: each part that holds at least one face is only named to the frame log, in
     * the order its first "o", "g" or face line appeared, where Forge's class tessellates the
     * faces of every group.
     */
    @Override
    public void renderAll() {
        for (Map.Entry<String, List<int[][]>> group : groups.entrySet()) {
            if (!group.getValue().isEmpty()) {
                FrameLog.model(fileName + " part " + group.getKey());
            }
        }
    }
}
