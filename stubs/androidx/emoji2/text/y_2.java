// Stand-in for emoji2's MetadataRepo.Node (shrunk name, not served here); only the emoji metadata internals reach it.
package androidx.emoji2.text;

public final class y_2 {
    public y_2(int size) {
    }

    public final void a(r_2 metadata, int start, int end) {
    }
}
