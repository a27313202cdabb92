package com.veldano.streaming;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media server that R5Stream publishes to and plays from, on 127.0.0.1 and a free
 * port. It keeps each session's opening line and every packet a publisher writes, and sends the
 * given 8 kHz PCM to each playing stream.
 */
public class MediaServerStandIn implements Closeable {

    public static class Packet {
        public int type;
        public boolean lastInGroup;
        public long ts;
        public byte[] data;
    }

    public final List<String> sessions = new CopyOnWriteArrayList<String>();
    public final List<Packet> packets = new CopyOnWriteArrayList<Packet>();
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
    private final ServerSocket server;
    private final short[] playbackAudio;

    public MediaServerStandIn(short[] playbackAudio) throws IOException {
        this.playbackAudio = playbackAudio;
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    clients.add(s);
                    new Thread(() -> serve(s)).start();
                }
            } catch (IOException closed) {
            }
        }).start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            String session = in.readUTF();
            sessions.add(session);
            if (session.startsWith("PLAY")) {
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                out.writeInt(playbackAudio.length);
                for (short v : playbackAudio) {
                    out.writeShort(v);
                }
                out.flush();
            }
            while (true) {
                Packet p = new Packet();
                p.type = in.readByte();
                p.lastInGroup = in.readByte() == 1;
                p.ts = in.readLong();
                p.data = new byte[in.readInt()];
                in.readFully(p.data);
                packets.add(p);
            }
        } catch (IOException closed) {
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : clients) {
            s.close();
        }
    }
}
