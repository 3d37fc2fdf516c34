// Stands in for the shop's back end (not the real one): the media files its data points at,
// generated in code: a second of silent WAV audio, a one-second MP4 video (one uncompressed
// H.264 I_PCM frame) and a blank PNG image.
package com.valvoza.backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class Media {
    private Media() {}

    private static final int W = 64, H = 64;
    private static byte[] wav, mp4, png;

    static String type(String name) {
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".png") || name.endsWith(".jpg")) return "image/png";
        return "application/octet-stream";
    }

    static synchronized byte[] bytes(String name) {
        return switch (type(name)) {
            case "audio/wav" -> wav != null ? wav : (wav = wav());
            case "video/mp4" -> mp4 != null ? mp4 : (mp4 = mp4());
            case "image/png" -> png != null ? png : (png = png());
            default -> new byte[1024];
        };
    }

    /** One second of 8 kHz 16-bit mono silence. */
    static byte[] wav() {
        int rate = 8000, n = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n);
        return b.array();
    }

    static byte[] png() {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, H);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An MP4 (moov first) with one video track of one second: a single grey I_PCM frame. */
    static byte[] mp4() {
        byte[] sps = new Bits().u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(W / 16 - 1).ue(H / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing().nal(0x67);
        byte[] pps = new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0).trailing().nal(0x68);
        // IDR slice header: first_mb 0, type I, pps 0, frame_num 0, idr_pic_id 0, ref marking, qp delta 0.
        Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).se(0);
        for (int mb = 0; mb < (W / 16) * (H / 16); mb++) {
            slice.ue(25).align(); // mb_type I_PCM, then raw 4:2:0 samples
            for (int i = 0; i < 256; i++) slice.u(8, 128);
            for (int i = 0; i < 128; i++) slice.u(8, 128);
        }
        byte[] idr = slice.trailing().nal(0x65);
        byte[] sample = ByteBuffer.allocate(4 + idr.length).putInt(idr.length).put(idr).array();
        byte[] ftyp = box("ftyp", "isom", 512, "isomiso2avc1mp41");
        int moovSize = moov(sps, pps, sample.length, 0).length;
        byte[] moov = moov(sps, pps, sample.length, ftyp.length + moovSize + 8);
        return concat(ftyp, moov, box("mdat", sample));
    }

    private static byte[] moov(byte[] sps, byte[] pps, int sampleSize, int offset) {
        byte[] matrix = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000)
                .putInt(0).putInt(0).putInt(0).putInt(0x40000000).array();
        byte[] avcC = box("avcC", (byte) 1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1, (short) sps.length, sps,
                (byte) 1, (short) pps.length, pps);
        byte[] avc1 = box("avc1", new byte[6], (short) 1, (short) 0, (short) 0, new byte[12], (short) W, (short) H,
                0x480000, 0x480000, 0, (short) 1, new byte[32], (short) 0x18, (short) -1, avcC);
        byte[] stbl = box("stbl", box("stsd", 0, 1, avc1), box("stts", 0, 1, 1, 1000), box("stsc", 0, 1, 1, 1, 1),
                box("stsz", 0, 0, 1, sampleSize), box("stco", 0, 1, offset));
        byte[] minf = box("minf", box("vmhd", 1, 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, 1000, 1000, (short) 0x55C4, (short) 0),
                box("hdlr", 0, 0, "vide", 0, 0, 0, "VideoHandler\0"), minf);
        byte[] tkhd = box("tkhd", 3, 0, 0, 1, 0, 1000, 0, 0, 0, 0, matrix, W << 16, H << 16);
        byte[] mvhd = box("mvhd", 0, 0, 0, 1000, 1000, 0x10000, (short) 0x100, new byte[10], matrix, new byte[24], 2);
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    /** An ISO box: size, type, then the parts (int, short, byte, ASCII text or raw bytes). */
    private static byte[] box(String type, Object... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(b)) {
            d.writeInt(0);
            d.writeBytes(type);
            for (Object p : parts) {
                if (p instanceof Integer i) d.writeInt(i);
                else if (p instanceof Short s) d.writeShort(s);
                else if (p instanceof Byte x) d.writeByte(x);
                else if (p instanceof String s) d.writeBytes(s);
                else d.write((byte[]) p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] out = b.toByteArray();
        ByteBuffer.wrap(out).putInt(out.length);
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** An H.264 bit writer (u(n), ue(v), se(v)) that ends in a NAL unit with emulation prevention. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) { return ue(v <= 0 ? -2 * v : 2 * v - 1); }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        Bits trailing() { return u(1, 1).align(); }

        byte[] nal(int header) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(header);
            int zeros = 0;
            for (byte b : out.toByteArray()) {
                if (zeros >= 2 && (b & 0xff) <= 3) {
                    o.write(3);
                    zeros = 0;
                }
                o.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return o.toByteArray();
        }
    }
}
