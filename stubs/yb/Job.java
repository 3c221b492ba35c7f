// Stand-in for kotlinx.coroutines' Job.
package yb;

public interface Job {
}
