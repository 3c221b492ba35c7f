// Stand-in for emoji2's flatbuffer MetadataList (not served here): no emoji metadata is bundled here.
package b1;

public class MetadataList {
    public int listLength() {
        return 0;
    }
}
