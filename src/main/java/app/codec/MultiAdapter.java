/*
 * Adapts one object to several interfaces, with the kind fixed at construction choosing the branch
 * taken in serialize and createComponent. Serialize turns a Report into UTF-8 JSON bytes for kind
 * 2 and writes a MetricMessage into an exactly sized byte array otherwise. CreateComponent maps
 * kinds 0 to 8 to registrar calls, executors or a user-agent publisher. The label formatters,
 * toTask and parse behave the same for every kind.
 */
package app.codec;

import android.util.JsonReader;

import androidx.appcompat.widget.w3_2;

import backup.BackupNotifier;

import chart.AxisLabelFormatter;
import chart.ValueLabelFormatter;

import com.google.android.play.core.assetpacks.o1_2;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.protobuf.i_2;
import com.google.protobuf.x_2;
import com.belredex.obnerix.util.PriceFormatter;

import components.InstanceFactory;

import detection.DetectionMethod;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import metrics.MetricMessage;

import platform.LibraryVersion;
import platform.DefaultUserAgentPublisher;
import platform.GlobalLibraryVersionRegistrar;

import reports.Report;

import tasks.AsyncResult;
import tasks.TaskContinuation;

import transport.PayloadEncoder;

/**
 * Multi-use adapter whose behaviour is selected by a kind id, replacing
 * otherwise separate small adapter classes.
 */
public final class MultiAdapter
        implements
        JsonParser,
        PayloadEncoder,
        TaskContinuation,
        AxisLabelFormatter,
        ValueLabelFormatter,
        InstanceFactory {

    /**
     * Set once in the constructor; serialize only tests for 2, while createComponent handles 0 to
     * 8 and sends any other value to its default branch.
     */
    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object serialize(Object data) {
        // Any kind other than 2 casts data to MetricMessage, so passing a Report there, or a
        // MetricMessage with kind 2, throws ClassCastException.
        switch (kind) {
            case 2:
                return serializeJson((Report) data);
            default: {
                x_2 message = (MetricMessage) data;
                try {
                    int size = message.h(null);
                    // The array length comes straight from the size call above, so the output
                    // writes into a buffer that never grows.
                    byte[] bytes = new byte[size];
                    i_2 output = new i_2(bytes, size);
                    message.i(output);
                    // every reserved byte must have been written
                    if (output.p - output.q != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                    return bytes;
                } catch (IOException e) {
                    // The checked IOException is wrapped in an unchecked one so serialize can keep
                    // a signature without a throws clause.
                    throw new RuntimeException("Serializing " + MetricMessage.class.getName()
                            + " to a byte array threw an IOException (should never happen).", e);
                }
            }
        }
    }

    /**
     * Encodes with the shared JsonCodec.ENCODER into an in-memory StringWriter; if encoding
     * throws, whatever text was written before the exception is still returned as bytes.
     */
    private static byte[] serializeJson(Report data) {
        o1_2 encoder = JsonCodec.ENCODER;
        StringWriter writer = new StringWriter();
        try {
            encoder.encode(data, writer);
        } catch (IOException e) {
            // ignored: output goes to an in-memory writer
        }
        return writer.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String toIntString(float value) {
        // The cast truncates toward zero, so 3.9f gives "3" and -2.7f gives "-2"; values beyond
        // int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return Integer.toString((int) value);
    }

    @Override
    public String formatValue(float value) {
        return PriceFormatter.formatFloatPrice(value, true);
    }

    @Override
    public AsyncResult toTask(Object arg) {
        // Returns an already completed result holding null, whatever the argument.
        return BackupNotifier.completed(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object createComponent(w3_2 container) {
        // Kinds 1, 2 and 3 each read a different ExecutorsRegistrar field rather than calling a
        // registrar with the container.
        switch (kind) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 3:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 4:
                return DetectionMethod.INSTANCE;
            case 5:
                return TransportRegistrar.a(container);
            case 6:
                return FirebaseInstallationsRegistrar.a(container);
            case 7:
                return FirebasePerfRegistrar.a(container);
            case 8: {
                Set versions = container.i(LibraryVersion.class);
                // lazily create the shared registry (double-checked locking)
                GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.instance;
                if (registry == null) {
                    synchronized (GlobalLibraryVersionRegistrar.class) {
                        // Reading again inside the lock means a thread that lost the race reuses
                        // the instance the winner stored instead of creating a second registry.
                        registry = GlobalLibraryVersionRegistrar.instance;
                        if (registry == null) {
                            registry = new GlobalLibraryVersionRegistrar(0);
                            GlobalLibraryVersionRegistrar.instance = registry;
                        }
                    }
                }
                // Every call builds a new publisher, but all of them share the one registry
                // created above.
                return new DefaultUserAgentPublisher(versions, registry);
            }
            default: {
                return FirebaseSessionsRegistrar.a(container);
            }
        }
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        // Both branches delegate to JsonCodec.parse, and any IOException from the reader
        // propagates to the caller.
        switch (kind) {
            case 0:
                return JsonCodec.parse(reader);
            default:
                return JsonCodec.parse(reader);
        }
    }
}
