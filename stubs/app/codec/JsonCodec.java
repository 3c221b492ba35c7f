// Stand-in for Firebase's JSON data encoder and report parser.
package app.codec;

import android.util.JsonReader;
import com.google.android.play.core.assetpacks.o1_2;
import java.io.IOException;

public final class JsonCodec {
    public static final o1_2 ENCODER = new o1_2(null, 0);

    public static Object parse(JsonReader reader) throws IOException {
        // Always null; Firebase's parser builds the report it reads.
        return null;
    }
}
