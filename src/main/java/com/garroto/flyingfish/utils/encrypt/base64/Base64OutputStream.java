/*
 * Encodes written bytes as Base64 onto a wrapped stream: write packs bytes into a 24-bit buffer,
 * and commit turns each group of up to three bytes into four characters from Shared, padding short
 * groups with '='. close must be called so that a final partial group is emitted before the
 * wrapped stream closes.
 */
package com.garroto.flyingfish.utils.encrypt.base64;

import com.pnf.dex2jar0;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream {

    private OutputStream outputStream = null;
    private int buffer = 0;
    private int bytecounter = 0;
    private int linecounter = 0;
    private int linelength = 0;

    public Base64OutputStream(OutputStream outputStream, int wrapAt) {
        this.outputStream = outputStream;
        linelength = wrapAt;
    }

    private Base64OutputStream(OutputStream outputStream) {
        this(outputStream, 76);
    }

    @Override
    public final void write(int b)
            throws IOException {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        byte ab[];
        ab = new byte[1];
        ab[0] = (byte) b;
        // Subtraction binds tighter than the shift, so the first, second and third bytes land at
        // shifts 16, 8 and 0; writing 'M', 'a', 'n' builds 0x4D616E, which commit emits as "TWFu".
        int value = (ab[0] & 0xff) << 16 - bytecounter * 8;
        buffer = buffer | value;
        if (++bytecounter == 3) {
            commit();
        }
    }


    @Override
    public final void close()
            throws IOException {

        commit();

        this.outputStream.close();
    }

    protected final void commit()
            throws IOException {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        if (bytecounter > 0) {
            // linecounter grows by 4, so a break occurs only when linelength is a multiple of 4,
            // such as 76; a length of 0 disables wrapping, and no CRLF follows the final line.
            if (linelength > 0 && linecounter == linelength) {
                outputStream.write("\r\n".getBytes());
                linecounter = 0;
            }

            char c1 = Shared.chars.charAt(buffer << 8 >>> 26);
            char c2 = Shared.chars.charAt(buffer << 14 >>> 26);
            // One buffered byte yields two characters and "==", and two bytes yield three
            // characters and "=".
            char c3 = bytecounter < 2 ? Shared.pad : Shared.chars.charAt(buffer << 20 >>> 26);
            char c4 = bytecounter < 3 ? Shared.pad : Shared.chars.charAt(buffer << 26 >>> 26);
            outputStream.write(c1);
            outputStream.write(c2);
            outputStream.write(c3);
            outputStream.write(c4);
            linecounter += 4;
            bytecounter = 0;
            buffer = 0;
        }
    }
}
