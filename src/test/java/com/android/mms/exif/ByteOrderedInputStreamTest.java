/*
 * Tests a stream wrapper that reads multi-byte integers in a byte order that can be switched. It
 * is checked reading big-endian by default, reading little-endian after a switch and a seek, and
 * failing with EOFException on short input.
 */
package com.android.mms.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;

import org.junit.Test;

public class ByteOrderedInputStreamTest {

    /**
     * Each int is narrowed to a byte, so tests can write unsigned literals; 0xFF becomes the byte
     * -1.
     */
    private static ByteOrderedInputStream stream(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return new ByteOrderedInputStream(new ByteArrayInputStream(data));
    }

    @Test
    public void readsBigEndianByDefault() throws IOException {
        ByteOrderedInputStream in = stream(0x12, 0x34, 0xFF, 0xFF, 0xFF, 0xFE);
        assertEquals(ByteOrder.BIG_ENDIAN, in.getByteOrder());
        // The bytes 0x12, 0x34 read big-endian give 0x1234.
        assertEquals(0x1234, in.readUnsignedShort());
        // The bytes FF FF FF FE exceed the int range as unsigned, so the value comes back as the
        // long 0xFFFFFFFEL.
        assertEquals(0xFFFFFFFEL, in.readUnsignedInt());
        // 2 bytes for the short plus 4 for the int make 6.
        assertEquals(6, in.getBytesRead());
    }

    @Test
    public void readsLittleEndianAfterSwitch() throws IOException {
        ByteOrderedInputStream in = stream(0, 0, 0x34, 0x12, 0x78, 0x56, 0x34, 0x12);
        in.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        // Skips the two leading zero bytes, so reading starts at 0x34.
        in.seekTo(2);
        // Read little-endian, 0x34, 0x12 give 0x1234.
        assertEquals(0x1234, in.readShort());
        assertEquals(0x12345678, in.readInt());
    }

    @Test
    public void failsAtEndOfStream() throws IOException {
        ByteOrderedInputStream in = stream(0x01, 0x02, 0x03);
        // Uses two of the three bytes, leaving one where readInt needs four.
        in.readShort();
        try {
            in.readInt();
            fail("read past the end");
        } catch (EOFException expected) {
        }
        try {
            // Fewer than five bytes remain, however much the failed read used up.
            in.skipFully(5);
            fail("skipped past the end");
        } catch (EOFException expected) {
        }
    }
}
