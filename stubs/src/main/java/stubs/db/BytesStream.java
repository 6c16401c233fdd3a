/*
 * Provider stand-in (not the real provider program): the streams that data exports answer. Dubbo's
 * Hessian writes a plain InputStream in a form it cannot read back, so the stand-in answers this
 * serializable stream of bytes instead (its writeReplace makes Hessian write its fields).
 */
package stubs.db;

import java.io.InputStream;
import java.io.Serializable;

public class BytesStream extends InputStream implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] bytes;
	private int pos;

	public BytesStream(byte[] bytes) {
		this.bytes = bytes;
	}

	protected Object writeReplace() {
		return this;
	}

	@Override
	public int read() {
		return pos < bytes.length ? bytes[pos++] & 0xff : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) {
		if (pos >= bytes.length) {
			return -1;
		}
		int n = Math.min(len, bytes.length - pos);
		System.arraycopy(bytes, pos, b, off, n);
		pos += n;
		return n;
	}

	@Override
	public int available() {
		return bytes.length - pos;
	}
}
