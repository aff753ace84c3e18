package com.belvinex.pailide.socket;

import com.belvinex.pailide.api.Global;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Hands out the socket.io connection to Global.SOCKET_URL (websocket transport, reconnecting on
 * network loss). Callers only register listeners on getSocket() and call disconnect() when their
 * screen closes, so the socket connects itself, and every getSocket() opens a fresh connection:
 * a closed screen's disconnect() and listeners never reach the socket of a newer screen.
 */
public class SingleSocket {

    private static volatile SingleSocket instance;

    private SingleSocket() {
    }

    public static SingleSocket getInstance() {
        if (instance == null) {
            synchronized (SingleSocket.class) {
                if (instance == null) {
                    instance = new SingleSocket();
                }
            }
        }
        return instance;
    }

    /**
     * A new, connecting socket. The handshake runs on socket.io's own thread and needs network
     * round trips, so listeners the caller registers right after this call see the connect.
     */
    public Socket getSocket() {
        IO.Options options = new IO.Options();
        // A new manager each time; otherwise socket.io reuses the cached socket of this URL.
        options.forceNew = true;
        options.reconnection = true;
        options.transports = new String[]{"websocket"};
        Socket socket;
        try {
            socket = IO.socket(Global.SOCKET_URL, options);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("bad socket url: " + Global.SOCKET_URL, e);
        }
        socket.connect();
        return socket;
    }
}
