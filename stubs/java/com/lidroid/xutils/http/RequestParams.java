// Stand-in for xUtils 2 (not served by any registry): headers and form body fields of one request.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	/** Replaces any header of the same name when the request is sent. */
	public void setHeader(String name, String value) {
		headers.add(new HeaderItem(true, new BasicHeader(name, value)));
	}

	/** Sent beside any header of the same name. */
	public void addHeader(String name, String value) {
		headers.add(new HeaderItem(false, new BasicHeader(name, value)));
	}

	/** Form fields of a POST body, sent URL-encoded in UTF-8. */
	public void addBodyParameter(List<NameValuePair> nameValuePairs) {
		bodyParams.addAll(nameValuePairs);
	}

	public List<HeaderItem> getHeaders() {
		return headers;
	}

	List<NameValuePair> getBodyParams() {
		return bodyParams;
	}

	public class HeaderItem {
		public final boolean overwrite;
		public final Header header;

		public HeaderItem(boolean overwrite, Header header) {
			this.overwrite = overwrite;
			this.header = header;
		}
	}
}
