// Stand-in for protobuf-javalite internals (shrunk name d0_2), merged with an event callback.
package com.google.protobuf;

public interface d0_2 {
    void onEvent(String name, long value);
}
