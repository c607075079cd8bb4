/*
 * Scripts the connect pattern as 13-byte frames handed one per call to the listener's
 * handleNotification, while the RunnerThread calls runStep over and over. Step 1 sends the start
 * frame once. Steps 2 to 7 then form a cycle, and case 7 sends control back to step 2. Because
 * step never passes 7 while lastStep is 8, the runner loop ends only when stop sets the stopped
 * flag. The inherited counter and phase track progress inside a step and are zeroed before the
 * next step.
 */
package com.cydavo.koogeek.ble.session.sequence;

import com.cydavo.koogeek.ble.devices.commands.CommandBuilder;

/**
 * <p>Run connect to device.</p>
 */
public class ConnectSequence extends SequenceRunner {
    /**
     * These shared bytes follow the two CommandBuilder header bytes in every frame; only the five
     * bytes after subcode differ between packets.
     */
    private byte flag = 0x01;
    private byte code = 0x08;
    private byte opcode = 0x05;
    private byte subcode = 0x11;
    private byte marker = 0x55;
    private byte enabled = 0x10;
    private byte[] packetStart = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x0F, (byte) 0xC8, 0x7D, 0x00, 0x02, marker, enabled };
    private byte[] packetA = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, 0x32, 0x00, 0x03, marker, enabled };
    private byte[] packetB = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, 0x7D, 0x00, 0x03, marker, enabled };
    private byte[] packetC = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, 0x32, 0x00, 0x04, marker, enabled };
    private byte[] packetD = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, (byte) 0xA3, 0x00, 0x04, marker, enabled };
    private byte[] packetE = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, 0x32, 0x00, 0x05, marker, enabled };
    private byte[] packetF = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, (byte) 0xC8, 0x00, 0x05, marker, enabled };
    private byte[] packetG = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, (byte) 0xC8, 0x00, 0x06, marker, enabled };
    /**
     * Same bytes as packetF, and packetI below matches packetE.
     */
    private byte[] packetH = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, (byte) 0xC8, 0x00, 0x05, marker, enabled };
    private byte[] packetI = new byte[] { CommandBuilder.header[0], CommandBuilder.header[1], flag, code, opcode,
            subcode, 0x50, 0x0A, 0x32, 0x00, 0x05, marker, enabled };

    public ConnectSequence() {
        lastStep = 8;
    }

    @Override
    protected void runStep() {
        switch (step) {
            case 1:
                listener.handleNotification(packetStart);
                try {
                    // A stop() interrupt cuts this sleep short. The exception is printed and the
                    // step still advances, and the runner loop then exits on the stopped flag.
                    Thread.sleep(2000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                step++;
                counter = 0;
                break;
            case 2:
                if (counter < 20) {
                    // Phase cycles 0, 1, 2, so the twenty calls send A, B, A, A, B, A and so on,
                    // one frame per call.
                    if (phase == 0) {
                        listener.handleNotification(packetA);
                        phase++;
                    } else if (phase == 1) {
                        listener.handleNotification(packetB);
                        phase++;
                    } else if (phase == 2) {
                        listener.handleNotification(packetA);
                        phase = 0;
                    }

                    counter++;
                    // Phase and counter are zeroed here so the next step starts at its first
                    // frame.
                    if (counter == 20) {
                        phase = 0;
                        counter = 0;
                        step++;
                    }

                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 3:
                if (counter < 20) {
                    if (phase == 0) {
                        listener.handleNotification(packetC);
                        phase++;
                    } else if (phase == 1) {
                        listener.handleNotification(packetD);
                        phase++;
                    } else if (phase == 2) {
                        // Every third call sends nothing but still counts and sleeps, so the
                        // twenty calls send C seven times, send D seven times and skip six.
                        phase = 0;
                    }

                    counter++;
                    if (counter == 20) {
                        phase = 0;
                        counter = 0;
                        step++;
                    }
                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 4:
                if (counter < 10) {
                    counter++;
                    // Phase is not reset within this step, so only the first call sends E and the
                    // second sends F. The remaining eight calls only count and sleep 150 ms.
                    if (phase == 0) {
                        listener.handleNotification(packetE);
                        phase++;
                    } else if (phase == 1) {
                        listener.handleNotification(packetF);
                        phase++;
                    }

                    if (counter == 10) {
                        phase = 0;
                        counter = 0;
                        step++;
                    }

                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 5:
                if (counter < 15) {
                    // Fifteen copies of packetG, 150 ms apart; phase is already 0 from step 4.
                    listener.handleNotification(packetG);
                    counter++;

                    if (counter == 15) {
                        step++;
                        counter = 0;
                    }
                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 6:
                if (counter < 10) {
                    counter++;
                    if (phase == 0) {
                        listener.handleNotification(packetH);
                        phase++;
                    } else if (phase == 1) {
                        listener.handleNotification(packetI);
                        phase = 0;
                    }

                    if (counter == 10) {
                        phase = 0;
                        counter = 0;
                        step++;
                    }
                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 7:
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // One cycle of steps 2 to 7 sleeps 3000 + 3000 + 1500 + 2250 + 1500 + 2000 = 13250
                // ms, plus the runner's write delay before each call.
                step = 2;
                break;
        }
    }
}
