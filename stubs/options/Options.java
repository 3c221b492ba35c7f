// Stand-in for Glide's Options: per-request decoding options.
package options;

public class Options {
}
