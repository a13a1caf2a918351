/*
 * Posts an HTTP entity to one fixed interface address on whatever thread runs it, then reports to
 * the Handler. what 0 carries the response body, what 1 a network-error text and what 2 a
 * read-error text.
 */
package so.putao.community;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpEntity;

/**
* 请求固定接口地址的线程方法
*/
final class InterfaceRequestTask implements Runnable {

	final HttpEntity entity;
	final Handler handler;

	InterfaceRequestTask(HttpEntity entity, Handler handler) {
		this.entity = entity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
            String url = "http://android1.server.example/PT_SERVER/interface.s";
			String body = CommunityHelper.getApiClient().post(url, entity).execute().getBody();
			Message msg = handler.obtainMessage(0);
			msg.obj = body;
			handler.sendMessage(msg);
		} catch (ConnectException e) {
			// This branch catches connection failures only because it comes before IOException,
			// its superclass; swapped, they would arrive as what 2.
			Message msg = handler.obtainMessage(1);
			msg.obj = "网络异常";
			handler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = handler.obtainMessage(2);
			msg.obj = "Read stram error.";
			handler.sendMessage(msg);
		}
	}
}
