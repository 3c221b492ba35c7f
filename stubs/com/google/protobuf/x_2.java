// Stand-in for protobuf-javalite internals GeneratedMessageLite (shrunk name x_2).
package com.google.protobuf;

import java.io.IOException;

public abstract class x_2 extends a_2 {
    // writeTo
    public void i(i_2 output) throws IOException {
    }
}
