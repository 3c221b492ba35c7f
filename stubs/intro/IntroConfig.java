// Stand-in for the onboarding intro's configuration: the version of the intro slides.
package intro;

public final class IntroConfig {
    public static int version = 1;
}
