/*
 * Posts an entity to a caller-given url on whatever thread runs it and reports to the Handler. The
 * body is sent as what 0, a ConnectException gives what 1 and any other IOException gives what 2,
 * each with a String in obj.
 */
package so.putao.community;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpEntity;

/**
* 请求指定地址的线程方法
*/
final class UrlRequestTask implements Runnable {

	final String url;
	final HttpEntity entity;
	final Handler handler;

	UrlRequestTask(String url, HttpEntity entity, Handler handler) {
		this.url = url;
		this.entity = entity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String body = CommunityHelper.getApiClient().post(url, entity).execute().getBody();
			Message msg = handler.obtainMessage(0);
			msg.obj = body;
			handler.sendMessage(msg);
		} catch (ConnectException e) {
			// Must stay above the IOException catch, since ConnectException is its subclass.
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
