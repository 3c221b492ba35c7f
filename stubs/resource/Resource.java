// Stand-in for Glide's Resource: a loaded value that can be released.
package resource;

public interface Resource {
    Object get();

    void recycle();
}
