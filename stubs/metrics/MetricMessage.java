// Stand-in for a Firebase Performance protobuf message.
package metrics;

import com.google.protobuf.x_2;

public final class MetricMessage extends x_2 {
}
