// Stand-in for kotlinx.coroutines channel internals ChannelResult.Failed (shrunk name k_2).
package ac;

public class k_2 {
}
