/*
 * Scripts the reset pattern. Step 1 sends packetStart once and waits 2 s, then steps 2 to 5 loop,
 * with step 5 returning to step 2. As lastStep is 6 and step never passes 5, only stop() ends the
 * runner loop. Each call writes at most one frame through the listener's handleNotification and
 * then sleeps.
 */
package com.cydavo.koogeek.ble.session.sequence;

import com.cydavo.koogeek.ble.devices.commands.CommandBuilder;

/**
 * <p>Run reset the device</p>
 */
public class ResetSequence extends SequenceRunner {
    /**
     * Shared bytes placed after the two CommandBuilder header bytes; only the five bytes after
     * subcode vary between packets.
     */
    private byte flag = 0x01;
    private byte code = 0x08;
    private byte opcode = 0x05;
    private byte subcode = 0x11;
    private byte marker = 0x55;
    private byte enabled = 0x10;

    private byte[] packetStart = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x0F, (byte) 0xC8, (byte) 0xF4, 0x01, 0x02, marker, enabled };
    private byte[] packetA = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x28, 0x20, 0x03, 0x07, marker, enabled };
    private byte[] packetB = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x28, (byte) 0xE8, 0x03, 0x07, marker, enabled };
    private byte[] packetC = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x28, (byte) 0xB0, 0x04, 0x07, marker, enabled };
    private byte[] packetD = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x02, (byte) 0x80, 0x20, 0x03, 0x05, marker, enabled };
    private byte[] packetE = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x01, (byte) 0x80, 0x20, 0x03, 0x02, marker, enabled };
    private byte[] packetF = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x03, (byte) 0x80, 0x20, 0x03, 0x05, marker, enabled };

    public ResetSequence() {
        lastStep = 6;
    }

    @Override
    protected void runStep() {
        switch (step) {
            case 1:
                listener.handleNotification(packetStart);
                step++;
                counter = 0;
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                break;
            case 2:
                // counter selects A, B, then C on three calls, each followed by a 5000 ms sleep; C
                // resets counter and moves on.
                if (counter == 0) {
                    listener.handleNotification(packetA);
                    counter++;
                } else if (counter == 1) {
                    listener.handleNotification(packetB);
                    counter++;
                } else if (counter == 2) {
                    listener.handleNotification(packetC);
                    counter = 0;
                    step++;
                }

                try {
                    // A stop() interrupt ends this 5 s sleep early. The exception is printed, and
                    // the runner loop then exits on the stopped flag.
                    Thread.sleep(5000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                // Two copies of packetD 800 ms apart here, then three of packetE 1200 ms apart in
                // step 4.
                if (counter < 2) {
                    listener.handleNotification(packetD);

                    counter++;
                    if (counter == 2) {
                        counter = 0;
                        step++;
                    }
                    try {
                        Thread.sleep(800L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 4:
                if (counter < 3) {
                    listener.handleNotification(packetE);
                    counter++;
                    if (counter == 3) {
                        counter = 0;
                        step++;
                    }
                    try {
                        Thread.sleep(1200L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 5:
                listener.handleNotification(packetF);
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // One cycle of steps 2 to 5 sleeps 3 × 5000 + 2 × 800 + 3 × 1200 + 500 = 20700 ms
                // over nine calls, plus the runner's write delay before each.
                step = 2;
                break;
        }
    }
}
