/*
 * Stand-in for the maker's RPC server, which can't be had here: a small HTTP server on loopback
 * that reads the Java-serialized request RpcHttpChannel posts to BASEURL + service name and
 * writes back a serialized response of the type the caller casts to. It serves feedback (kept in
 * memory), checkupdate (from a version table handed to it), registerapp (a licence server, so it
 * always refuses) and the forum's services (StandInForum); any other name is not found.
 *
 * Run: java -cp target/classes com.galmera.rpc.standin.StandInRpcServer PORT [versions.properties]
 * where the table has APPID.versionCode, APPID.link and APPID.changeLog for each app id.
 */
package com.galmera.rpc.standin;

import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.feedback.FeedbackRpcRequest;
import com.galmera.rpc.register.RegisterRpcRequest;
import com.galmera.rpc.update.UpdateRpcRequest;
import com.galmera.rpc.update.UpdateRpcResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StandInRpcServer implements HttpHandler {

  private final HttpServer _server;
  private final Properties _versions;
  private final StandInForum _forum = new StandInForum();
  private final List<FeedbackRpcRequest> _feedbacks = new ArrayList<FeedbackRpcRequest>();

  /**
   * @param port 0 takes a free port
   * @param versions the latest version of each app id, as APPID.versionCode, APPID.link and
   *          APPID.changeLog
   */
  public StandInRpcServer(int port, Properties versions) throws IOException {
    _versions = versions;
    _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    _server.createContext("/", this);
  }

  public void start() {
    _server.start();
  }

  public void stop() {
    _server.stop(0);
  }

  /**
   * The base URL to hand to a config, ending in '/'.
   */
  public String getBaseUrl() {
    return "http://" + _server.getAddress().getAddress().getHostAddress() + ":"
        + _server.getAddress().getPort() + "/";
  }

  /**
   * The feedback received so far, oldest first.
   */
  public synchronized List<FeedbackRpcRequest> getFeedbacks() {
    return new ArrayList<FeedbackRpcRequest>(_feedbacks);
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      String serviceName = path.substring(path.lastIndexOf('/') + 1);
      RpcRequest request;
      try (InputStream in = exchange.getRequestBody()) {
        request = (RpcRequest) new ObjectInputStream(in).readObject();
      } catch (ClassNotFoundException | ClassCastException e) {
        exchange.sendResponseHeaders(400, -1);
        return;
      }
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(answer(serviceName, request));
      out.flush();
      exchange.sendResponseHeaders(200, bytes.size());
      try (OutputStream body = exchange.getResponseBody()) {
        bytes.writeTo(body);
      }
    } finally {
      exchange.close();
    }
  }

  private RpcResponse answer(String serviceName, RpcRequest request) {
    if (FeedbackRpcRequest.RPC_FEEDBACK_SERVICES_NAME.equals(serviceName)) {
      synchronized (this) {
        _feedbacks.add((FeedbackRpcRequest) request);
      }
      return response(new RpcResponse(), RpcResponse.RESPONSE_OK);
    }
    if (UpdateRpcRequest.RPC_CHECKUPDATE_SERVICES_NAME.equals(serviceName)) {
      return checkUpdate((UpdateRpcRequest) request);
    }
    if (RegisterRpcRequest.RPC_REGISTER_SERVICES_NAME.equals(serviceName)) {
      return response(new RpcResponse(), RpcResponse.RESPONSE_ERROR_AUTH_FAILED);
    }
    RpcResponse forumResponse = _forum.answer(serviceName, request);
    if (forumResponse != null) {
      return forumResponse;
    }
    return response(new RpcResponse(), RpcResponse.RESPONSE_ERROR_SERVICE_NOT_FOUND);
  }

  private UpdateRpcResponse checkUpdate(UpdateRpcRequest request) {
    UpdateRpcResponse response = new UpdateRpcResponse();
    String versionCode = _versions.getProperty(request._appId + ".versionCode");
    if (versionCode == null) {
      return badRequest(response, "Unknown app id: " + request._appId);
    }
    response._latestVersionCode = Integer.parseInt(versionCode.trim());
    response._apkDownloadLink = _versions.getProperty(request._appId + ".link", "");
    response._changeLog = _versions.getProperty(request._appId + ".changeLog", "");
    return response(response, RpcResponse.RESPONSE_OK);
  }

  static <T extends RpcResponse> T response(T response, int returnCode) {
    response.setReturnCode(returnCode);
    return response;
  }

  static <T extends RpcResponse> T badRequest(T response, String errorMsg) {
    response.setErrorMsg(errorMsg);
    return response(response, RpcResponse.RESPONSE_ERROR_BAD_REQUEST);
  }

  public static void main(String[] args) throws IOException {
    Properties versions = new Properties();
    if (args.length > 1) {
      try (InputStream in = new FileInputStream(args[1])) {
        versions.load(in);
      }
    }
    StandInRpcServer server = new StandInRpcServer(Integer.parseInt(args[0]), versions);
    server.start();
    System.out.println("RPC stand-in listening on " + server.getBaseUrl());
  }
}
