// Stand-in for a library singleton component (shrunk name) that MultiAdapter hands out as a component instance.
package detection;

public final class DetectionMethod {
  public static final DetectionMethod INSTANCE = new DetectionMethod();

  private DetectionMethod() {
  }
}
