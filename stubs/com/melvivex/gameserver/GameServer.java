// Stand-in for the game's server (image host and tracker endpoint), which is not rebuilt here: a small HTTP
// server on 127.0.0.1 at a free port that serves the files put into it and keeps each body POSTed to it.
package com.melvivex.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer
{
  private final HttpServer mServer;
  private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
  private final List<String> mPostedBodies = new CopyOnWriteArrayList<>();

  public GameServer() throws IOException {
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/", this::Handle);
    mServer.start();
  }

  /** The server's root URL, ending in a slash. */
  public String getUrl() {
    return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
  }

  public void Put(String aName, byte[] aBytes) {
    mFiles.put("/" + aName, aBytes);
  }

  public List<String> getPostedBodies() {
    return mPostedBodies;
  }

  public void Stop() {
    mServer.stop(0);
  }

  private void Handle(HttpExchange aExchange) throws IOException {
    byte[] aBody = new byte[0];
    int aStatus = 200;
    if (aExchange.getRequestMethod().equals("POST")) {
      try (InputStream aInput = aExchange.getRequestBody()) {
        mPostedBodies.add(new String(aInput.readAllBytes(), StandardCharsets.UTF_8));
      }
    } else if (mFiles.containsKey(aExchange.getRequestURI().getPath())) {
      aBody = mFiles.get(aExchange.getRequestURI().getPath());
    } else {
      aStatus = 404;
    }
    aExchange.sendResponseHeaders(aStatus, aBody.length > 0 ? aBody.length : -1);
    try (OutputStream aOutput = aExchange.getResponseBody()) {
      aOutput.write(aBody);
    }
  }
}
