/*
 * Holds one packet at a time in a fixed buffer: beginPacket reserves the two length bytes and
 * writes the opcode, the write methods append at position, and endPacket fills in the length,
 * writes the bytes to output and rewinds. The read methods walk the same position through a
 * received payload, so one instance is used for writing or for reading, not both at once.
 */
package client.net;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One packet at a time: [length: 2 bytes][opcode: 1 byte][payload], numbers big-endian, strings as
 * UTF-8 ended by a 0 byte. Written with beginPacket ... endPacket, which sends it; read with the read methods.
 */
public class PacketBuffer {
    public byte[] buffer;
    public int position;
    public OutputStream output;

    public PacketBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public PacketBuffer(byte[] payload) {
        buffer = payload;
    }

    public void beginPacket(int opcode) {
        // Skips the two length bytes, which endPacket fills once the size is known.
        position = 2;
        writeByte(opcode);
    }

    public void newPacket(int opcode) {
        beginPacket(opcode);
    }

    public void begin(int opcode) {
        beginPacket(opcode);
    }

    public void createPacket(int opcode) {
        beginPacket(opcode);
    }

    public void startPacket(int opcode) {
        beginPacket(opcode);
    }

    public void writeOpcode(int opcode) {
        beginPacket(opcode);
    }

    public void endPacket() {
        // Counts opcode and payload but not the length field: an opcode plus one int gives
        // position 7 and length 5, sent as 00 05. Only the low 16 bits are kept.
        int length = position - 2;
        buffer[0] = (byte) (length >> 8);
        buffer[1] = (byte) length;
        // With no output set the packet is dropped, but position is still reset.
        if (output != null) {
            try {
                output.write(buffer, 0, position);
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        position = 0;
    }

    public void sendPacket() {
        endPacket();
    }

    public void send() {
        endPacket();
    }

    public void finishPacket() {
        endPacket();
    }

    public void writeByte(int value) {
        buffer[position++] = (byte) value;
    }

    public void putByte(int value) {
        writeByte(value);
    }

    public void writeShort(int value) {
        // Writes only the low 16 bits, high byte first.
        writeByte(value >> 8);
        writeByte(value);
    }

    public void putShort(int value) {
        writeShort(value);
    }

    public void writeInt(int value) {
        writeShort(value >> 16);
        writeShort(value);
    }

    public void putInt(int value) {
        writeInt(value);
    }

    public void putLong(long value) {
        writeInt((int) (value >> 32));
        writeInt((int) value);
    }

    public void writeString(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
        writeByte(0);
    }

    public void putString(String text) {
        writeString(text);
    }

    public int readByte() {
        return buffer[position++] & 0xff;
    }

    public int readShort() {
        // Unsigned, so the result is 0-65535.
        return readByte() << 8 | readByte();
    }

    public int readInt() {
        return readShort() << 16 | readShort();
    }

    public long readLong() {
        // The low half is masked so that its sign bit does not spread into the high half.
        return (long) readInt() << 32 | readInt() & 0xffffffffL;
    }

    public String readString() {
        int start = position;
        while (buffer[position] != 0) {
            position++;
        }
        // The length excludes the terminator, and the post-increment moves position past it.
        return new String(buffer, start, position++ - start, StandardCharsets.UTF_8);
    }

    public boolean hasMore() {
        // Compares against the whole array, so a buffer larger than its data still reports more.
        return position < buffer.length;
    }
}
