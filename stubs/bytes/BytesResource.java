// Stand-in for Glide's BytesResource: encoded image bytes.
package bytes;

import resource.Resource;

public class BytesResource implements Resource {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override public Object get() { return bytes; }

    @Override public void recycle() {}
}
