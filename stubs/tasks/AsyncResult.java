// Stand-in for a play-services Task result.
package tasks;

public class AsyncResult {
}
