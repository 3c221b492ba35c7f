// Stand-in for protobuf-javalite internals AbstractMessageLite (shrunk name a_2).
package com.google.protobuf;

public abstract class a_2 {
    // serialized size
    public int h(j1_2 schema) {
        return 0;
    }
}
