// Stand-in for emoji2's MetadataRepo.Node (not served here); only the emoji metadata internals reach it.
package androidx.emoji2.text;

public final class Node {
    public Node(int size) {
    }

    /**
     * Empty here; AndroidX builds a codepoint trie.
     */
    public final void put(TypefaceEmojiRasterizer metadata, int start, int end) {
    }
}
