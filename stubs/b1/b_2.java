// Stand-in for emoji2's flatbuffer MetadataList (shrunk name, not served here): no emoji metadata is bundled here.
package b1;

public class b_2 {
    // list length
    public int c() {
        return 0;
    }
}
