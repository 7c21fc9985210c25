// Stand-in for the WeChat SDK (another app, not rebuilt): a message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** What the message carries. */
	public interface IMediaObject {
	}
}
