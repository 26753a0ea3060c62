/*
 * Parses the binary equipment model format into an SbcEquipmentModel. The stream holds a four-byte
 * magic, a version that must equal 1 and a part count, then for each part an id, a vertex count
 * and eight big-endian floats per vertex. A mismatch, a bad count or an early end of stream raises
 * IOException.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public final class SbcEquipmentModelReader {

    private static final byte[] MAGIC = new byte[] { 'S', 'B', 'C', 'M' };
    private static final int VERSION = 1;
    private static final int STRIDE = 8;
    private static final int MAX_VERTICES_PER_PART = 250000;

    public SbcEquipmentModel read(String id, InputStream input) throws IOException {
        DataInputStream stream = new DataInputStream(input);
        readMagic(stream);

        int version = stream.readUnsignedShort();
        if (version != VERSION) {
            throw new IOException("Unsupported SBCM version " + version + " for " + id);
        }

        int partCount = stream.readUnsignedByte();
        Map<EquipmentModelPart, float[]> parts = new EnumMap<EquipmentModelPart, float[]>(EquipmentModelPart.class);
        for (int index = 0; index < partCount; index++) {
            EquipmentModelPart part = EquipmentModelPart.fromId(stream.readUnsignedByte());
            int vertexCount = stream.readInt();
            // A count must be whole triangles and at most 250000 vertices, which caps a part at
            // 2,000,000 floats. For example, 36 passes and 35 is rejected.
            if (vertexCount < 0 || vertexCount > MAX_VERTICES_PER_PART || vertexCount % 3 != 0) {
                throw new IOException("Invalid SBCM vertex count " + vertexCount + " for " + id);
            }

            float[] data = new float[vertexCount * STRIDE];
            for (int valueIndex = 0; valueIndex < data.length; valueIndex++) {
                data[valueIndex] = stream.readFloat();
            }

            // Data for an unknown part id is still read, so the stream stays aligned with the next
            // part. A repeated id replaces the earlier data.
            if (part != null) {
                parts.put(part, data);
            }
        }

        return new SbcEquipmentModel(id, parts);
    }

    private void readMagic(DataInputStream stream) throws IOException {
        byte[] magic = new byte[MAGIC.length];
        stream.readFully(magic);
        for (int i = 0; i < MAGIC.length; i++) {
            if (magic[i] != MAGIC[i]) {
                throw new IOException("Invalid SBCM magic");
            }
        }
    }
}
