// Stand-in for emoji2's TypefaceEmojiRasterizer (not served here); only the emoji metadata internals reach it.
package androidx.emoji2.text;

public final class TypefaceEmojiRasterizer {
    public final Object metadataRepo;
    public final int index;

    public TypefaceEmojiRasterizer(Object repo, int index) {
        this.metadataRepo = repo;
        this.index = index;
    }

    /**
     * Both values here are fixed; emoji2 reads them from the font metadata.
     */
    public final int getCodepointsLength() {
        return 1;
    }

    // the codepoint
    public final int getId() {
        return 0;
    }
}
