// Stand-in for emoji2's TypefaceEmojiRasterizer (shrunk name, not served here); only the emoji metadata internals reach it.
package androidx.emoji2.text;

public final class r_2 {
    public final Object a;
    public final int b;

    public r_2(Object repo, int index) {
        this.a = repo;
        this.b = index;
    }

    // codepoint count
    public final int b() {
        return 1;
    }

    // codepoint
    public final int c() {
        return 0;
    }
}
