// Stand-in for protobuf-javalite internals ByteString (shrunk name g_2).
package com.google.protobuf;

public final class g_2 {
}
