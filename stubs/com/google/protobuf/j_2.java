// Stand-in for protobuf-javalite internals CodedOutputStream.OutOfSpaceException (shrunk name j_2).
package com.google.protobuf;

import java.io.IOException;

public final class j_2 extends IOException {
}
