/*
 * Sends an RpcRequest to an HTTP endpoint and reads back an RpcResponse, with both carried as
 * Java-serialized objects in the message bodies. The constructor builds one HTTP/1.1 client from
 * the Config. invokeBlockingRPC stamps the request with the configured version and credentials,
 * posts it to the base URL joined with the service name, and deserializes the reply.
 * RpcHttpContentProducer writes the request body when the client sends the entity, and each call
 * blocks until the whole reply has been read.
 */
package com.galmera.rpc.http;

import com.galmera.logger.LoggerFactory;
import com.galmera.rpc.RpcChannel;
import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class RpcHttpChannel implements RpcChannel {
	/**
	 * Built once per channel and used by every call; the reuse strategy set below closes the
	 * connection after each exchange.
	 */
	protected DefaultHttpClient _client;
	protected String _baseServices;
	protected Config _config;
	public RpcHttpChannel(Config config) throws URISyntaxException {
		_config = config; 
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, _config.getEncoding());
		HttpConnectionParams.setConnectionTimeout(params, config.getConnectionTimeOut());
		HttpConnectionParams.setTcpNoDelay(params, true);
		// The base URL is read once here, so later Config changes do not reach this channel.
		_baseServices = config.getBaseUrl();
		_client = new DefaultHttpClient(params);
		_client.setReuseStrategy(new NoConnectionReuseStrategy());
		LoggerFactory.logger.info(RpcHttpChannel.class,"create rpc http channel instance,base url:"+_baseServices);
	}

	public RpcResponse invokeBlockingRPC(RpcRequest request)
			throws URISyntaxException, IOException, ClassNotFoundException {
		// Plain concatenation, so the base must end with a separator: a base ending in "/" plus
		// "checkupdate" posts to base/checkupdate.
		URI postURI = new URI(_baseServices + request.getServiceName());
		LoggerFactory.logger.info(RpcHttpChannel.class,"invoke rpc call to url:"+postURI.toString());
		// auth
		request.setVersion(_config.getVerionCode());
		request.setUserID(_config.getUserID());
		request.setPassWord(_config.getPassword());
		
		HttpPost httpPost = new HttpPost(postURI);
		EntityTemplate entity = new EntityTemplate(new RpcHttpContentProducer(request));
		entity.setContentType(_config.getContentType());
		entity.setContentEncoding(_config.getEncoding());
		entity.setChunked(false);
		httpPost.setEntity(entity);
		HttpResponse httpResponse = _client.execute(httpPost);
		StatusLine status = httpResponse.getStatusLine();
		// Any status other than 200 fails; the body is consumed first so the connection is
		// released before the IOException reaches the caller.
		if (status.getStatusCode() != HttpStatus.SC_OK) {
			LoggerFactory.logger.error(RpcHttpChannel.class,"invoke rpc response failed code and reason:["+status.getStatusCode()+"] "+status.getReasonPhrase());
			EntityUtils.consume(httpResponse.getEntity());
			throw new IOException("HTTP Response code: "
					+ status.getStatusCode() + " - "
					+ status.getReasonPhrase());
		}

		InputStream instream = null;
		RpcResponse ret = null;
		try {
			instream = httpResponse.getEntity().getContent();
			// The body must hold one serialized RpcResponse or subclass; otherwise readObject
			// throws ClassNotFoundException or the cast throws ClassCastException.
			ObjectInputStream oos = new ObjectInputStream(instream);
			ret = (RpcResponse) oos.readObject();
			LoggerFactory.logger.info(RpcHttpChannel.class,"invoke rpc call success response return code:"+ret.getReturnCode());
		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException ignore) {
				}
			}
		}

		return ret;
	}

	static class RpcHttpContentProducer implements ContentProducer {
		private final RpcRequest _request;

		public RpcHttpContentProducer(RpcRequest request) {
			this._request = request;
		}

		/**
		 * Called by the client while sending; the request is serialized straight onto the
		 * connection stream, which is flushed but left for the client to close.
		 */
		public void writeTo(OutputStream outputStream) throws IOException {
			ObjectOutputStream oos = new ObjectOutputStream(outputStream);
			oos.writeObject(_request);
			oos.flush();
		}
	}
}
