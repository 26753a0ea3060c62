/*
 * Tests the SBCM model reader against byte streams built in memory and against two model files
 * shipped in the resources. The read helper writes the magic, a short version and a part count
 * byte, and then, for each part, an id byte, an int vertex count and float data. The refused
 * helper builds a single part and expects an IOException with an exact message. Messages for
 * version and vertex count end with the model name passed to the reader, here test.
 */
package ru.gartazo.stalkerbettercore.client.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** The SBCM reader: parts by id with whole triangles; wrong magic, version or vertex count are refused. */
public class SbcEquipmentModelReaderTest {
    /**
     * partAndCount holds pairs of part id and vertex count, so its length over two is the part
     * count written.
     */
    private static SbcEquipmentModel read(String magic, int version, int... partAndCount) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes(magic);
        out.writeShort(version);
        out.writeByte(partAndCount.length / 2);
        for (int i = 0; i < partAndCount.length; i += 2) {
            out.writeByte(partAndCount[i]);
            out.writeInt(partAndCount[i + 1]);
            // Eight floats of 0.5 per vertex, capped at 99 vertices: a count of 3 writes 24
            // floats, 250002 writes only 792, and -3 writes none. The expected messages can only
            // come from the reader refusing on the count itself.
            for (int v = 0; v < Math.min(partAndCount[i + 1], 99) * 8; v++) {
                out.writeFloat(0.5F);
            }
        }
        return new SbcEquipmentModelReader().read("test", new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static void refused(String message, String magic, int version, int count) {
        try {
            read(magic, version, 1, count);
            fail(message);
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void readsThePartsItKnows() throws IOException {
        // Three parts given as id and count pairs: 9 with 3, 0 with 6 and 4 with 0. Of the parts
        // checked, only HEAD must be present.
        SbcEquipmentModel model = read("SBCM", 1, 9, 3, 0, 6, 4, 0);
        assertTrue(model.hasPart(EquipmentModelPart.HEAD));
        assertFalse(model.hasPart(EquipmentModelPart.LEGRIGHT));
        assertFalse(model.hasPart(EquipmentModelPart.BODY));
        for (String file : new String[] {"armorset/sunrise", "helmet/sphere"}) {
            model = new SbcEquipmentModelReader().read(file, getClass().getResourceAsStream(
                    "/assets/stalkerbettercore/models/equipment/" + file + ".sbcm"));
            // Helmet files must contain a HEAD part and armour-set files a BODY part.
            assertTrue(file, model.hasPart(file.startsWith("helmet") ? EquipmentModelPart.HEAD : EquipmentModelPart.BODY));
        }
    }

    @Test
    public void refusesWrongMagicVersionAndVertexCount() {
        refused("Invalid SBCM magic", "SBCX", 1, 3);
        refused("Unsupported SBCM version 2 for test", "SBCM", 2, 3);
        // 4 is not a multiple of three, so it is not whole triangles; -3 and 250002 are both
        // multiples of three (250002 = 3 × 83334), yet they must still be refused.
        refused("Invalid SBCM vertex count 4 for test", "SBCM", 1, 4);
        refused("Invalid SBCM vertex count -3 for test", "SBCM", 1, -3);
        refused("Invalid SBCM vertex count 250002 for test", "SBCM", 1, 250002);
    }
}
