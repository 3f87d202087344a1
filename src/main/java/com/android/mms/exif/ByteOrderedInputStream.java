/*
 * Wraps another stream to count the bytes it consumes and to decode 16- and 32-bit integers in a
 * byte order the caller can change. Every read and skip goes to the wrapped stream and adds what
 * it consumed to a running count. readShort and readInt fill a shared scratch array through
 * readFullyRange, then decode it through a ByteBuffer view that uses the current order. That view
 * starts big endian, as ByteBuffer.wrap does. The count lets seekTo turn an absolute position into
 * a forward skip.
 */
package com.android.mms.exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * An input stream to parse EXIF data area, which can be in either little or big endian order.
 */

class ByteOrderedInputStream extends FilterInputStream {

    /**
     * View over the shared scratch array, so each readShort or readInt overwrites the bytes of the
     * previous call.
     */
    private final ByteBuffer byteBuffer;
    private final byte[] buffer = new byte[8];
    /**
     * Counts only bytes consumed through this wrapper; reading the wrapped stream directly is not
     * counted.
     */
    private int bytesRead = 0;

    protected ByteOrderedInputStream(InputStream in) {
        super(in);
        byteBuffer = ByteBuffer.wrap(buffer);
    }

    public ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    public int getBytesRead() {
        return bytesRead;
    }

    public void readFully(byte[] buffer) throws IOException {
        readFullyRange(buffer, 0, buffer.length);
    }

    public void readFullyRange(byte[] buffer, int offset, int length) throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            // A read may return fewer bytes than asked, so this loops; end of stream before length
            // bytes throws EOFException and leaves a partial fill.
            final int bytesCount = read(buffer, offset + totalRead, length - totalRead);
            if (bytesCount < 0) {
                throw new EOFException();
            }
            totalRead += bytesCount;
        }
    }

    public String readString(int length, Charset charset) throws IOException {
        byte[] bytes = new byte[length];
        readFully(bytes);

        return new String(bytes, charset);
    }

    @Override
    public int read() throws IOException {
        final int readByte = in.read();
        // The -1 returned at end of stream adds nothing to the count.
        bytesRead += readByte >= 0 ? 1 : 0;

        return readByte;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        final int byteCount = in.read(buffer);
        bytesRead += byteCount >= 0 ? byteCount : 0;

        return byteCount;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        final int byteCount = in.read(buffer, offset, length);
        bytesRead += byteCount >= 0 ? byteCount : 0;

        return byteCount;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        final long skipBytes = in.skip(byteCount);
        bytesRead += (int) skipBytes;

        return skipBytes;
    }

    public long readUnsignedInt() throws IOException {

        // Masking keeps the 32 bits unsigned, so the bytes FF FF FF FF give 4294967295 instead of
        // -1.
        return ((long) readInt()) & 0xffffffffL;
    }

    public int readInt() throws IOException {
        // The rewind sets the position back to 0 so getInt decodes these four bytes; without it,
        // later calls would read stale bytes and then underflow.
        readFullyRange(buffer, 0, 4);
        ((Buffer) byteBuffer).rewind();

        return byteBuffer.getInt();
    }

    public int readUnsignedShort() throws IOException {

        // For example, the bytes FF FF decode to -1 and the mask turns that into 65535.
        return readShort() & 0xffff;
    }

    public short readShort() throws IOException {
        readFullyRange(buffer, 0, 2);
        ((Buffer) byteBuffer).rewind();

        return byteBuffer.getShort();
    }

    public void setByteOrder(ByteOrder order) {
        // Applies only to later readShort and readInt calls.
        byteBuffer.order(order);
    }

    public void skipFully(long byteCount) throws IOException {
        long skippedBytes = 0;
        while (skippedBytes < byteCount) {
            long skipped = skip(byteCount - skippedBytes);
            // skip may return 0 before end of stream, so one byte is read to tell the two cases
            // apart; -1 ends the loop and leads to EOFException.
            if (skipped <= 0) {
                if (read() < 0) {
                    break;
                }
                skipped = 1;
            }
            skippedBytes += skipped;
        }
        if (skippedBytes != byteCount) {
            throw new EOFException();
        }
    }

    public void seekTo(long position) throws IOException {
        // With 10 bytes read, seeking to 24 skips 14. A position behind the count gives a negative
        // skip, so the loop does not run and the check throws EOFException.
        final long bytesToSkip = position - bytesRead;

        skipFully(bytesToSkip);
    }
}
