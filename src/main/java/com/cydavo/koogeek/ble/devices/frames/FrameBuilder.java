/*
 * Builds eight-byte frames made of four header bytes, a command byte, 0x01, one argument byte and
 * an XOR checksum, and reads the command byte back from received frames. Each builder starts from
 * zeros, then copyHeader fills the first four bytes and appendChecksum the last; the header must
 * be copied first so the checksum covers it.
 */
package com.cydavo.koogeek.ble.devices.frames;

/**
 * Builds command frames for the device: header, payload and a trailing XOR checksum.
 */
public class FrameBuilder {
    public static final byte[] header = new byte[]{(byte) 0x55, (byte) 0xAA, (byte) 0x55, (byte) 0xAA};

    public static byte[] buildPowerFrame(boolean on) {
        byte[] result = new byte[]{0x00, 0x00, 0x00, 0x00, 0x05, 0x01, (byte) (on ? 0x01 : 0x00),
                0x00};
        copyHeader(result);
        appendChecksum(result);
        return result;
    }

    public static byte[] buildSwitchFrame(boolean on) {
        byte[] result = new byte[]{0x00, 0x00, 0x00, 0x00, (byte) 0x8A, 0x01, (byte) (on ? 0x02 : 0x01),
                0x00};
        copyHeader(result);
        appendChecksum(result);
        return result;
    }

    public static byte parseCommand(byte[] frame) {
        // Yields -1 when the frame is null, shorter than the header or starts with other bytes;
        // otherwise the byte right after the header.
        return hasHeader(frame) ? frame[4] : (byte) -1;
    }

    private static boolean hasHeader(byte[] frame) {
        byte[] prefix = header;
        if ((frame == null) || frame.length < prefix.length)
            return false;
        for (int i = 0, length = prefix.length; i < length; i++) {
            if (frame[i] != prefix[i])
                return false;
        }
        return true;
    }

    public static byte[] buildQueryFrame(boolean detail) {
        byte[] result = new byte[]{0x00, 0x00, 0x00, 0x00, (byte) 0x81, 0x01, (byte) (detail ? 0x01 : 0x00),
                0x00};
        copyHeader(result);
        appendChecksum(result);
        return result;
    }

    public static byte[] buildValueFrame(byte value) {
        byte[] result = new byte[]{0x00, 0x00, 0x00, 0x00, (byte) 0x83, 0x01, value,
                0x00};
        copyHeader(result);
        appendChecksum(result);
        return result;
    }

    public static byte[] buildRequestFrame(byte command) {
        byte[] result = new byte[]{0x00, 0x00, 0x00, 0x00, (byte) 0x87, 0x01, command,
                0x00};
        copyHeader(result);
        appendChecksum(result);
        return result;
    }

    private static void copyHeader(byte[] frame) {
        byte[] prefix = header;
        for (int i = 0, length = prefix.length; i < length; i++) {
            frame[i] = prefix[i];
        }
    }

    private static void appendChecksum(byte[] frame) {
        byte flag = 0;
        // The last slot is still zero, so the result is the XOR of the first seven bytes. The
        // header cancels out (0x55^0xAA^0x55^0xAA = 0), so power-on gives 0x05^0x01^0x01 = 0x05.
        for (byte value : frame) {
            flag ^= value;
        }
        frame[frame.length - 1] = flag;
    }
}
