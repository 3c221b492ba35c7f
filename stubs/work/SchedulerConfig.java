// Stand-in for Google datatransport internals: SchedulerConfig.
package work;

public final class SchedulerConfig {
}
