// Stand-in for kotlinx.coroutines ChildHandle: the link to the parent job.
package app.jobs;

public interface ChildLink {
    CoroutineJob getParent();
}
