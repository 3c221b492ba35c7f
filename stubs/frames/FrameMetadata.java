// Stand-in for play-services vision Frame.Metadata: size, image format (NV21 = 17), rotation (0..3 quarter turns) of a frame.
package frames;

public final class FrameMetadata {
  public int width;
  public int height;
  public int format = 17;
  public int rotation;
  public int id;
  public long timestampMillis;
}
