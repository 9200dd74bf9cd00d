package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server (no game rules): listens on a loopback port, accepts one client, prints each
 * packet the client sends and sends the packets of a script, one a line: `OPCODE byte:1 short:10 int:100
 * long:5 str:Coins` (big-endian; str = UTF-8 + 0 byte, may hold spaces); `wait OPCODE` waits until the client
 * has sent that opcode; blank lines and # comments are skipped. Frame: [length: 2 bytes = opcode + payload]
 * [opcode][payload]. Run: java stubs/GameServer.java PORT SCRIPT
 */
public class GameServer {
    private final int requestedPort;
    private final List<String> script;
    private final List<byte[]> received = new ArrayList<>();
    private final List<byte[]> unseen = new ArrayList<>();
    private ServerSocket serverSocket;
    private Socket client;
    private OutputStream out;
    private boolean closed;
    private Thread thread;

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(Integer.parseInt(args[0]), Files.readAllLines(Path.of(args[1])));
        server.start();
        System.out.println("listening on " + server.port());
        server.thread.join();
    }

    private int sentCount;

    public GameServer(int port, List<String> scriptLines) {
        requestedPort = port;
        script = scriptLines;
    }

    public void start() {
        try {
            serverSocket = new ServerSocket(requestedPort, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        thread = new Thread(() -> {
            try {
                Socket socket = serverSocket.accept();
                synchronized (this) {
                    client = socket;
                    out = socket.getOutputStream();
                    notifyAll();
                }
                Thread reader = new Thread(() -> read(socket), "GameServer reader");
                reader.setDaemon(true);
                reader.start();
                int next = 0;
                for (String line : script) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#"))
                        continue;
                    if (line.startsWith("wait ")) {
                        next = waitFor(Integer.parseInt(line.substring(5).trim()), next);
                        if (next < 0)
                            return;
                    } else {
                        send(line);
                    }
                }
                reader.join();
            } catch (IOException | RuntimeException | InterruptedException e) {
                if (!closed)
                    e.printStackTrace();
            }
        }, "GameServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public synchronized List<byte[]> received() {
        return new ArrayList<>(received);
    }

    /** The first not yet returned packet with this opcode, [opcode, payload...], waiting up to 5 s; or null. */
    public synchronized byte[] awaitPacket(int opcode) {
        long end = System.currentTimeMillis() + 5000;
        for (long left = 5000; left > 0; left = end - System.currentTimeMillis()) {
            for (byte[] packet : unseen)
                if ((packet[0] & 0xff) == opcode) {
                    unseen.remove(packet);
                    return packet;
                }
            pause(left);
        }
        return null;
    }

    /** Sends one script line now, waiting up to 5 s for the client to connect. */
    public void send(String line) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        try {
            String[] parts = line.trim().split("\\s+(?=(byte|short|int|long|str):)");
            data.writeShort(0);
            data.writeByte(Integer.parseInt(parts[0]));
            for (int i = 1; i < parts.length; i++) {
                String value = parts[i].substring(parts[i].indexOf(':') + 1);
                switch (parts[i].substring(0, parts[i].indexOf(':'))) {
                    case "byte" -> data.writeByte(Integer.parseInt(value));
                    case "short" -> data.writeShort(Integer.parseInt(value));
                    case "int" -> data.writeInt(Integer.parseInt(value));
                    case "long" -> data.writeLong(Long.parseLong(value));
                    default -> {
                        data.write(value.getBytes(StandardCharsets.UTF_8));
                        data.writeByte(0);
                    }
                }
            }
            byte[] frame = bytes.toByteArray();
            frame[0] = (byte) ((frame.length - 2) >> 8);
            frame[1] = (byte) (frame.length - 2);
            synchronized (this) {
                long end = System.currentTimeMillis() + 5000;
                for (long left = 5000; out == null && !closed && left > 0; left = end - System.currentTimeMillis())
                    pause(left);
                if (out == null)
                    throw new IOException("no client");
                out.write(frame);
                out.flush();
                sentCount++;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("-> " + line.trim());
    }

    /** How many packets have been sent to the client. */
    public synchronized int sentCount() {
        return sentCount;
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
        try {
            if (client != null)
                client.close();
            serverSocket.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void pause(long millis) {
        try {
            wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    /** Waits until a packet with this opcode is received at index from or later; returns the index after it. */
    private synchronized int waitFor(int opcode, int from) {
        for (; !closed; pause(0))
            for (int i = from; i < received.size(); i++)
                if ((received.get(i)[0] & 0xff) == opcode)
                    return i + 1;
        return -1;
    }

    private void read(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] packet = new byte[in.readUnsignedShort()];
                in.readFully(packet);
                StringBuilder text = new StringBuilder("<- " + (packet[0] & 0xff) + ":");
                for (int i = 1; i < packet.length; i++)
                    text.append(' ').append(packet[i] & 0xff);
                System.out.println(text);
                synchronized (this) {
                    received.add(packet);
                    unseen.add(packet);
                    notifyAll();
                }
            }
        } catch (IOException e) {
            synchronized (this) { // the client has gone
                closed = true;
                notifyAll();
            }
        }
    }
}
