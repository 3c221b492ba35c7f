// Stand-in for PageIndicatorView's AnimationType (shrunk name qa.g_2).
package qa;

public enum g_2 { NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN }
