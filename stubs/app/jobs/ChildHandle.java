// Stand-in for kotlinx.coroutines ChildHandle: the link to the parent job.
package app.jobs;

public interface ChildHandle {
    Job getParent();
}
