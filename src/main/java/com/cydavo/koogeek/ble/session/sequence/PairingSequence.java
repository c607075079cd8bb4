/*
 * Scripts the pairing pattern. Step 1 sends packetA once, then steps 2 to 6 loop, with step 6
 * returning to step 2; with lastStep at 7, the runner ends only when stopped. Step 3 sends nothing
 * and only counts repeats of step 2 in repeatCount, a field of this class rather than the
 * inherited repeat.
 */
package com.cydavo.koogeek.ble.session.sequence;

import com.cydavo.koogeek.ble.devices.commands.CommandBuilder;

/**
 * <p>Run pairing to device.</p>
 */
public class PairingSequence extends SequenceRunner {
    /**
     * Counts passes through step 3 and is reset to 0 once it reaches 10, so each cycle counts
     * afresh.
     */
    private int repeatCount = 0;
    private byte flag = 0x01;
    private byte code = 0x08;
    private byte opcode = 0x05;
    private byte subcode = 0x11;
    private byte marker = 0x55;
    private byte enabled = 0x10;
    private byte[] packetA = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x0F, (byte) 0xC8, (byte) 0xFA, 0x00, 0x02, marker, enabled };
    private byte[] packetB = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x01, 0x20, (byte) 0xFA, 0x00, 0x05, marker, enabled };
    private byte[] packetC = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x01, 0x20, 0x64, 0x00, 0x05, marker, enabled };
    private byte[] packetD = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x02, 0x60, (byte) 0xFA, 0x00, 0x05, marker, enabled };
    private byte[] packetE = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x03, 0x40, (byte) 0xFA, 0x00, 0x03, marker, enabled };
    private byte[] packetF = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, 0x64, 0x00, 0x03, marker, enabled };
    private byte[] packetG = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, (byte) 0xFA, 0x00, 0x03, marker, enabled };

    public PairingSequence() {
        lastStep = 7;
    }

    @Override
    protected void runStep() {
        switch (step) {
            case 1:
                // Sent once per start; no later step returns to step 1.
                listener.handleNotification(packetA);
                step++;
                counter = 0;
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                // Entered with counter 0, so two calls send B then C, 150 ms apart, before moving
                // to step 3.
                if (counter == 0) {
                    listener.handleNotification(packetB);
                } else if (counter == 1) {
                    listener.handleNotification(packetC);
                }
                try {
                    Thread.sleep(150L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                counter++;
                if (counter == 2) {
                    counter = 0;
                    step++;
                }
                break;
            case 3:
                // On the first pass repeatCount becomes 1 and control returns to step 2; on the
                // tenth it becomes 10 and goes on to step 4. Step 2 therefore runs ten times per
                // cycle (once on entry and nine repeats), twenty frames in all.
                if (repeatCount < 10) {
                    // Wait once before the first repeat of step 2.
                    if (repeatCount == 0) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    step = 2;
                    repeatCount++;
                    if (repeatCount == 10) {
                        repeatCount = 0;
                        step = 4;
                    }
                }
                break;
            case 4:
                if (counter < 10) {
                    counter++;
                    // Steps 4 and 5 each write ten single frames: packetD at 600 ms spacing, then
                    // packetE at 700 ms.
                    listener.handleNotification(packetD);
                    try {
                        Thread.sleep(600L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    if (counter == 10) {
                        counter = 0;
                        step++;
                    }
                }
                break;
            case 5:
                if (counter < 10) {
                    counter++;
                    listener.handleNotification(packetE);

                    if (counter == 10) {
                        counter = 0;
                        step++;
                    }
                    try {
                        Thread.sleep(700L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 6:
                if (counter < 20) {
                    counter++;
                    // Phase cycles F, G, F over twenty calls, and counter is zeroed so the next
                    // step 2 starts with packetB.
                    if (phase == 0) {
                        listener.handleNotification(packetF);
                        phase++;
                    } else if (phase == 1) {
                        listener.handleNotification(packetG);
                        phase++;
                    } else if (phase == 2) {
                        listener.handleNotification(packetF);
                        phase = 0;
                    }
                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    if (counter == 20) {
                        phase = 0;
                        counter = 0;
                        // One cycle from step 2 sleeps 3000 + 500 + 6000 + 7000 + 3000 = 19500 ms
                        // across 70 runStep calls, plus the runner's write delay before each call.
                        step = 2;
                    }
                }
                break;
        }
    }
}
