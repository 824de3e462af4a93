package org.appcelerator.titanium;

/**
 * Binary data with its MIME type, such as a photo. Scripts read it as blob.mimeType and
 * blob.length.
 */
public class TiBlob
{
	private final byte[] bytes;
	private final String mimeType;

	public TiBlob(byte[] bytes, String mimeType)
	{
		this.bytes = bytes;
		this.mimeType = mimeType;
	}

	public byte[] getBytes()
	{
		return bytes;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public int getLength()
	{
		return bytes.length;
	}
}
